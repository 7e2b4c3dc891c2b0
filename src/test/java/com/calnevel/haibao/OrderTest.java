/*
 * Robolectric tests that drive the order screens against a test server started for each test. They
 * cover submitting an order with another holder and a coupon, refusing an incomplete holder, the
 * paged order list and its buttons for each state, the detail screen's pay, delete and coverage
 * rows, and evaluating a finished order. setUp logs a user in and registers one car, which order()
 * attaches to each order it creates. unpaidOrder instead goes through the app's HTTP endpoints,
 * creating and then sending the order. Each screen is built on its own, and the intents it starts
 * are read from its shadow and used to build the next screen or handed back as results.
 */
package com.calnevel.haibao;

import static com.calnevel.haibao.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevel.haibao.utils.IndentUtils;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.widget.MyDialogTextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import server.OrderApi;
import server.StubServer;
import server.User;
import server.VehicleApi;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	private StubServer server;
	private User user;
	/**
	 * The one car that setUp puts on the server; order() passes it to every order made through
	 * OrderApi.createOrder.
	 */
	private VehicleApi.Vehicle car;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// The returned user's id and sessionCode are what post() appends to every form, so each
		// test's HTTP calls act as this logged-in user.
		user = TestSupport.logIn(server, "13800000007");
		car = new VehicleApi.Vehicle();
		car.id = server.nextId();
		car.userId = user.id;
		car.license = "粤B12345";
		car.name = "张三";
		car.model = "大众朗逸";
		// The car object itself is added to the server's vehicle list, so the server holds this
		// same instance rather than a copy made here.
		VehicleApi.vehicles(server).add(car);
	}

	@After
	public void tearDown() {
		// Runs after every test, whether it passed or failed, so no test sees another test's
		// server.
		server.stop();
	}

	/** an order for the user, as the quote flow makes it */
	private String order(String premium) {
		// The same premium fills both the order total and its single coverage "A". An order made
		// with "3000" therefore shows ￥3000.00 on the submit screen. The logo points under the
		// server's own /files path.
		return OrderApi.createOrder(server, user, "PICC", "人保财险", server.getUrl() + "/files/logo-PICC.png", premium, car,
				Arrays.asList(new OrderApi.Coverage("A", "车损险", premium)));
	}

	/** a call to the stand-in as the logged-in app makes it */
	private String post(String name, String form) throws Exception {
		// Posts to /hb-biz/app/<name>, with auid and ascode taken from the logged-in user and
		// appended to the form.
		HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/hb-biz/app/" + name).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// "&auid=" is appended directly to form, so form must be a non-empty list of fields.
			// Values are sent exactly as written, without URL encoding, which is why the Chinese
			// text goes through as raw UTF-8.
			out.write((form + "&auid=" + user.id + "&ascode=" + user.sessionCode).getBytes(StandardCharsets.UTF_8));
		}
		// With the \A delimiter, the Scanner returns the whole body as a single token. next()
		// throws if the body is empty.
		String reply = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		// Fails with the whole reply as its message unless the reply contains "0000". Callers can
		// therefore parse the reply without checking it again.
		assertTrue(reply, reply.contains("0000"));
		return reply;
	}

	/** an order made as the quote sheet makes it, then sent to the insurer: it waits for payment */
	private String unpaidOrder(String premium) throws Exception {
		// Keeps the word characters after "list":". For example, a reply ending in "list":"a1b2"}
		// gives a1b2. If the pattern does not match, replaceAll returns the whole reply unchanged.
		// Because "." does not match newlines, the reply has to be on one line.
		String oid = post("user-createorder", "qid=1&insur_code=PICC&premium=" + premium).replaceAll(".*\"list\":\"(\\w+)\".*", "$1");
		// Sends the created order to "hebao" with a delivery address and with owner and holder
		// fields that hold the same person. sameas_owner=1 agrees with that.
		post("hebao", "oid=" + oid + "&deliv_user=李四&deliv_phone=13900000000&deliv_city=440300&deliv_cityname=深圳市"
				+ "&deliv_address=南山区1号&sameas_owner=1&user_name=张三&user_idno=440304198001010017&user_phone=13800000007"
				+ "&pl_user_name=张三&pl_user_idno=440304198001010017&pl_user_phone=13800000007");
		return oid;
	}

	/**
	 * Sets the owner's name, ID number and phone in the static helpers before building the page,
	 * because the page is expected to show them. It then waits until the receiver field shows 李四,
	 * the default address fetched from the server. Every caller must have added that address with
	 * address-add first, or the wait never ends.
	 */
	private SubmitIndentActivity submitPage(String oid) throws Exception {
		IntentUtil.setOwnerName("张三");
		IntentUtil.setOwnerIdNo("440304198001010017");
		IndentUtils.setOwnerPhone("13800000007");
		// insure_price is passed as text with its 元 suffix. The displayed price in the tests
		// (￥3000.00) follows the order's premium.
		Intent intent = new Intent().putExtra("oid", oid).putExtra("companyLogo", "").putExtra("companyName", "人保财险")
				.putExtra("insure_count", "1").putExtra("insure_price", "3000.00元");
		SubmitIndentActivity page = Robolectric.buildActivity(SubmitIndentActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> "李四".equals(text(page, R.id.submit_indent_et_receiver)));
		return page;
	}

	/** the order list's own adapter, without the pull list's header */
	private static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// PullToRefreshListView adds header rows, so getAdapter() returns a HeaderViewListAdapter.
		// Unwrapping it makes counts and positions refer to orders only; for example, 10 orders
		// give a count of 10.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** the row's view at this position of the order list */
	private static View row(ListView list, int position) {
		// Asks the adapter for a new row (null convertView) instead of reading a child of the
		// list. This works whether or not the row is laid out on screen.
		return rows(list).getView(position, null, list);
	}

	@Test
	public void orderIsSubmittedWithAnotherHolderAndACouponThenOpensPay() throws Exception {
		// Gives the user a default address, which submitPage waits to see as the receiver.
		post("address-add", "name=李四&phone=13900000000&cityname=深圳市&citycode=440300&address=南山区1号&isdefault=1");
		String oid = order("3000");
		SubmitIndentActivity page = submitPage(oid);
		assertEquals("￥3000.00", text(page, R.id.submit_indent_txt_price));
		assertEquals("张三", text(page, R.id.submit_indent_txt_owner));

		page.findViewById(R.id.submit_indent_txt_change_owner).performClick();
		Intent toHolder = shadowOf(page).getNextStartedActivityForResult().intent;
		EditInsuredActivity holder = Robolectric.buildActivity(EditInsuredActivity.class, toHolder).setup().get();
		((TextView) holder.findViewById(R.id.edit_insured_et_name)).setText("王五");
		((TextView) holder.findViewById(R.id.edit_insured_et_idNum)).setText("11010519491231002X");
		((TextView) holder.findViewById(R.id.edit_insured_et_phone)).setText("13700000000");
		holder.findViewById(R.id.edit_insured_btn_sure).performClick();
		shadowOf(page).receiveResult(toHolder, shadowOf(holder).getResultCode(), shadowOf(holder).getResultIntent());
		assertEquals("王五", text(page, R.id.submit_indent_txt_owner));

		page.findViewById(R.id.submit_indent_rl_coupon).performClick();
		Intent toCoupon = shadowOf(page).getNextStartedActivityForResult().intent;
		CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, toCoupon).setup().get();
		ListView couponList = ((PullToRefreshListView) coupons.findViewById(R.id.coupon_list)).getRefreshableView();
		// Waits until the coupon list holds 4 rows, then clicks position 1, which the test expects
		// to be the 50元 coupon.
		TestSupport.waitFor(() -> couponList.getCount() == 4);
		couponList.performItemClick(null, 1, 0);
		shadowOf(page).receiveResult(toCoupon, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		assertEquals("50元", text(page, R.id.submit_indent_txt_used_coupon));

		while (shadowOf(page).getNextStartedActivity() != null) ;
		page.findViewById(R.id.submit_indent_btn_submit).performClick();
		// peek waits without taking the intent; getNextStartedActivity then takes it.
		TestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent toPay = shadowOf(page).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
		OrderApi.Order sent = OrderApi.find(server, user, oid);
		assertEquals(sent.pay_url, toPay.getStringExtra("url"));
		// State "4" is expected once the order has been sent. incompleteHolderIsRefused shows an
		// order still at "1" when sending is refused.
		assertEquals("4", sent.state);
		assertEquals("王五", sent.insur_username);
		assertEquals("13700000000", sent.insur_phone);
		// 3000 premium minus the 50元 coupon gives 2950.00 to pay.
		assertEquals("2950.00", sent.pay_money);
	}

	@Test
	public void incompleteHolderIsRefused() throws Exception {
		post("address-add", "name=李四&phone=13900000000&cityname=深圳市&citycode=440300&address=南山区1号&isdefault=1");
		String oid = order("3000");
		SubmitIndentActivity page = submitPage(oid);
		// After the same-owner control is clicked, only the holder's name is filled in. The page
		// must toast 请填写完整 and leave the order untouched on the server.
		page.findViewById(R.id.submit_indent_same_owner).performClick();
		((TextView) page.findViewById(R.id.user_name)).setText("王五");
		page.findViewById(R.id.submit_indent_btn_submit).performClick();
		assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
		assertEquals("1", OrderApi.find(server, user, oid).state);
	}

	@Test
	public void ordersArePagedAndEachRowActsByItsState() throws Exception {
		for (int i = 0; i < 10; i++) {
			order(String.valueOf(1000 + i));
		}
		String unpaid = unpaidOrder("2000");
		String first = order("3000");
		IndentActivity activity = Robolectric.buildActivity(IndentActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.indent_list);
		ListView list = pull.getRefreshableView();
		TestSupport.waitFor(() -> rows(list) != null && rows(list).getCount() == 10);

		// a load-more that fails on the network is stopped, and the next one asks for the same page
		TestSupport.offline(() -> TestSupport.pull(pull, -300));
		// This load-more runs online. If the failed attempt had moved the page on, it would ask
		// for an empty page and the count would stay at 10 instead of reaching 12.
		TestSupport.pull(pull, -300);
		TestSupport.waitFor(() -> rows(list).getCount() == 12);

		// the newest first: the one to check and submit, then the unpaid one
		View toSubmit = row(list, 0);
		assertEquals("立即核保", text(toSubmit, R.id.indent_list_item_btn_pay));
		View toPay = row(list, 1);
		assertEquals(View.VISIBLE, toPay.findViewById(R.id.indent_list_item_btn_pay).getVisibility());
		assertEquals("2000.00元", text(toPay, R.id.indent_list_item_count));
		toPay.findViewById(R.id.indent_list_item_btn_pay).performClick();
		Intent payIntent = shadowOf(activity).getNextStartedActivity();
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
		assertEquals("订单支付", text(pay, R.id.txt_title));
		assertEquals(OrderApi.find(server, user, unpaid).pay_url,
				shadowOf((WebView) pay.findViewById(R.id.web_view)).getLastLoadedUrl());
		// Opening the pay screen only loads pay_url in the WebView, so the order's state stays at
		// "4".
		assertEquals("4", OrderApi.find(server, user, unpaid).state);

		toSubmit.findViewById(R.id.indent_list_item_btn_pay).performClick();
		Intent submit = shadowOf(activity).getNextStartedActivity();
		assertEquals(first, submit.getStringExtra("oid"));
		SubmitIndentActivity page = Robolectric.buildActivity(SubmitIndentActivity.class, submit).setup().get();
		assertEquals("￥3000.00", text(page, R.id.submit_indent_txt_price));

		// a deletion that fails on the network leaves the order on the list
		TestSupport.offline(() -> {
			// The delete button and the confirm button in the dialog are both clicked while
			// offline. The count is still 12 afterwards.
			row(list, 2).findViewById(R.id.indent_list_item_btn_delete).performClick();
			((MyDialogTextView) ShadowDialog.getLatestDialog()).btn_confirm.performClick();
		});
		assertEquals(12, rows(list).getCount());
		row(list, 2).findViewById(R.id.indent_list_item_btn_delete).performClick();
		((MyDialogTextView) ShadowDialog.getLatestDialog()).btn_confirm.performClick();
		TestSupport.waitFor(() -> rows(list).getCount() == 11);
		// OrderApi.orders holds every order on the server, so 12 minus the one deleted leaves 11.
		assertEquals(11, OrderApi.orders(server).size());
	}

	@Test
	public void oneOrderIsShownPaidForAndDeleted() throws Exception {
		String oid = unpaidOrder("2000");
		OrderApi.Order order = OrderApi.find(server, user, oid);
		// Changes the server's own order object before the list loads it, so the detail screen
		// renders without these amounts and is expected to show ￥0.00 in its pl_money field.
		order.force_money = order.tax_money = "";// no 交强险 in the order
		IndentActivity activity = Robolectric.buildActivity(IndentActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.indent_list)).getRefreshableView();
		TestSupport.waitFor(() -> rows(list) != null && rows(list).getCount() == 1);
		row(list, 0).findViewById(R.id.indent_list_item_rl_car).performClick();
		Intent toInfo = shadowOf(activity).getNextStartedActivity();

		IndentInfoActivity info = Robolectric.buildActivity(IndentInfoActivity.class, toInfo).setup().get();
		TestSupport.waitFor(() -> oid.equals(text(info, R.id.indent_info_num)));
		assertEquals("张三", text(info, R.id.indent_info_pl_user_name));
		assertEquals("南山区1号", text(info, R.id.indent_info_receiver_address));
		assertEquals("人保财险", text(info, R.id.indent_info_insure_company));
		assertEquals("￥0.00", text(info, R.id.indent_info_pl_money));
		info.findViewById(R.id.indent_info_btn_pay).performClick();
		assertEquals(OrderApi.find(server, user, oid).pay_url, shadowOf(info).getNextStartedActivity().getStringExtra("url"));

		// A second detail screen is built from the same intent. Deleting from it removes the
		// server's only order and must finish the screen.
		IndentInfoActivity again = Robolectric.buildActivity(IndentInfoActivity.class, toInfo).setup().get();
		TestSupport.waitFor(() -> oid.equals(text(again, R.id.indent_info_num)));
		again.findViewById(R.id.indent_info_btn_delete).performClick();
		((MyDialogTextView) ShadowDialog.getLatestDialog()).btn_confirm.performClick();
		TestSupport.waitFor(() -> OrderApi.orders(server).isEmpty());
		assertTrue(again.isFinishing());
	}

	@Test
	public void detailHidesOnlyTheCompulsoryRow() throws Exception {
		// A compulsory coverage "3" 交强险 and a damage coverage "1" 车辆损失险. The detail list should
		// hold both rows but hide the type of the first one.
		OrderApi.createOrder(server, user, "PICC", "人保财险", "", "2950", car, Arrays.asList(
				new OrderApi.Coverage("3", "交强险", "950.00"), new OrderApi.Coverage("1", "车辆损失险", "2000.00")));
		IndentActivity orders = Robolectric.buildActivity(IndentActivity.class).setup().get();
		ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.indent_list)).getRefreshableView();
		// The local ListView named rows and the method rows() live side by side. Java treats
		// rows(rows) as a call to the method with the local as its argument.
		TestSupport.waitFor(() -> rows(rows) != null && rows(rows).getCount() == 1);
		row(rows, 0).findViewById(R.id.indent_list_item_rl_car).performClick();
		IndentInfoActivity info = Robolectric.buildActivity(IndentInfoActivity.class,
				shadowOf(orders).getNextStartedActivity()).setup().get();
		ListView list = (ListView) info.findViewById(R.id.indent_info_list);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.insure_list_type).getVisibility());
		// Passes the first row as convertView. The adapter must set the type back to VISIBLE, or
		// the GONE left from the compulsory row would remain.
		row = list.getAdapter().getView(1, row, list); // the same view, bound again as rows scroll
		assertEquals(View.VISIBLE, row.findViewById(R.id.insure_list_type).getVisibility());
		assertEquals("车辆损失险 2000.00元", text(row, R.id.insure_list_type) + " " + text(row, R.id.insure_list_count));
	}

	@Test
	public void finishedOrderIsEvaluatedFromTheListAndTheDetail() throws Exception {
		String oid = unpaidOrder("2000");
		// Marks the order finished on the server before the list loads, so both the list row and
		// the detail screen show their evaluate controls.
		OrderApi.complete(server, oid);
		IndentActivity activity = Robolectric.buildActivity(IndentActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.indent_list)).getRefreshableView();
		TestSupport.waitFor(() -> rows(list) != null && rows(list).getCount() == 1);
		View row = row(list, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.indent_list_item_rl_evaluate).getVisibility());

		row.findViewById(R.id.indent_list_item_rl_car).performClick();
		IndentInfoActivity info = Robolectric.buildActivity(IndentInfoActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, info.findViewById(R.id.indent_info_evaluate).getVisibility());
		info.findViewById(R.id.indent_info_btn_evaluate).performClick();
		// The detail screen starts the evaluation screen for a result, and the list row starts it
		// plainly. Both must carry the same orderId.
		Intent fromInfo = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("PICC", fromInfo.getStringExtra("companyid"));

		row.findViewById(R.id.indent_list_item_btn_evaluate).performClick();
		Intent fromList = shadowOf(activity).getNextStartedActivity();
		assertEquals(fromInfo.getStringExtra("orderId"), fromList.getStringExtra("orderId"));
		IndentEvaluateActivity evaluate = Robolectric.buildActivity(IndentEvaluateActivity.class, fromList).setup().get();
		assertEquals("人保财险", text(evaluate, R.id.indent_evaluate_company));
		// Nothing is stored before submission. Afterwards the test expects "3" together with the
		// typed comment, with no rating touched.
		assertNull(OrderApi.evaluation(server, oid));
		((TextView) evaluate.findViewById(R.id.indent_evaluate_et_comment)).setText("理赔很快");
		evaluate.findViewById(R.id.indent_evaluate_submit).performClick();
		TestSupport.waitFor(evaluate::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("3", "理赔很快"), Arrays.asList(OrderApi.evaluation(server, oid)));
	}
}
