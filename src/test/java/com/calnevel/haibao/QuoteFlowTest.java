/*
 * Robolectric tests that walk the car-insurance quote screens against a test server. They cover
 * quick quote on the home page and the promotion page, the coverage list, start dates, the quote
 * sheet, the order and the pay screen, cars the server refuses, and renewal booking. Each test
 * logs in 13800000013 and adds its cars with car(). next() waits for the intent a screen starts,
 * checks its target class and builds that screen. The located city comes from the haibao.location
 * system property, which tearDown clears. Static helpers such as IntentUtil's vehicle id and owner
 * details carry state between screens.
 */
package com.calnevel.haibao;

import static com.calnevel.haibao.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevel.haibao.bean.database.DatabaseHelper;
import com.calnevel.haibao.bean.database.bean.CityInfo;
import com.calnevel.haibao.utils.IndentUtils;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.widget.MyDialogTextView;
import com.j256.ormlite.table.TableUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

import server.OrderApi;
import server.QuoteApi;
import server.StubServer;
import server.User;
import server.VehicleApi;

/** Quick quote, coverages, start dates, the quote sheet, an order, and the renewal booking, screen by screen. */
@RunWith(RobolectricTestRunner.class)
public class QuoteFlowTest {

	private StubServer server;
	private User user;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		user = TestSupport.logIn(server, "13800000013");
	}

	@After
	public void tearDown() {
		// Clears the location property set by the two quick-quote tests, so a later test's
		// MainActivity does not inherit it.
		System.clearProperty("haibao.location");
		server.stop();
	}

	/** a car of the user with the details a quote needs (model from the catalogue, or "" for none) */
	private VehicleApi.Vehicle car(String license, String model, String policyEnd) {
		// The car is registered on the server as this very object. Later changes made by the
		// server, such as a booking, can therefore be read from the returned instance.
		VehicleApi.Vehicle v = new VehicleApi.Vehicle();
		v.id = server.nextId();
		v.userId = user.id;
		v.license = license;
		v.citycode = "440300";
		v.cityname = "深圳";
		v.name = "张三";
		v.framecode = "LSVAB4187D2000001";
		v.engineno = "E123456";
		v.regdate = "2018-05-01";
		v.model_code = model;
		// Business and compulsory policies end on the same date. "" means no end date, as used for
		// cars the server quotes. A date 200 days ahead is what carsTheServerWontQuote refuses.
		v.policy_biz_enddate = v.policy_force_enddate = policyEnd;
		VehicleApi.vehicles(server).add(v);
		return v;
	}

	/** waits for the screen to open the next one, checks which, and opens it with the intent given */
	private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// Waits without taking the intent, then takes it, so an intent that is late is not missed.
		// The class check fails with both names if the screen opened something else.
		TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void quickQuoteOnTheHomePageAndThePromotionPage() throws Exception {
		System.setProperty("haibao.location", "市"); // a fix without a city name: its notice is no city
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View home = main.mCarInsuranceFragment.getView();
		TextView located = (TextView) home.findViewById(R.id.carinsure_txt_city);
		// The failure notice is matched in the text or the hint combined, since it may appear in
		// either.
		TestSupport.waitFor(() -> (located.getText() + " " + located.getHint()).contains("定位失败,请手动选择"));
		home.findViewById(R.id.carinsure_btn_sure).performClick();
		// The form refuses to quote without a city.
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.carinsure_rl_city).performClick();
		Intent toCities = shadowOf(main).getNextStartedActivityForResult().intent;
		// Handing back 深圳 as the picked city must fill the plate prefix with 粤B.
		shadowOf(main).receiveResult(toCities, Activity.RESULT_OK, new Intent().putExtra("city", "深圳"));
		TestSupport.waitFor(() -> "粤B".equals(text(main, R.id.carinsure_et_carnum)));
		((TextView) home.findViewById(R.id.carinsure_et_carnum)).setText("粤B12345");
		((TextView) home.findViewById(R.id.carinsure_et_owner)).setText("张三");
		while (shadowOf(main).getNextStartedActivity() != null) ;
		home.findViewById(R.id.carinsure_btn_sure).performClick();
		FillInfoAvtivity fill = next(main, FillInfoAvtivity.class);
		VehicleApi.Vehicle added = VehicleApi.find(server, user, fill.getIntent().getStringExtra("vehicleid"));
		assertEquals("粤B12345 440300 张三", added.license + " " + added.citycode + " " + added.name);

		// With the city table emptied, PromActivity has no stored cities and must fill its list
		// before the count rises above 0.
		TableUtils.clearTable(DatabaseHelper.getInstance().getConnectionSource(), CityInfo.class); // a fresh install
		CarInsuranceActivity prom = Robolectric.buildActivity(CarInsuranceActivity.class).setup().get();
		prom.findViewById(R.id.carinsure_rl_city).performClick();
		Intent toProm = shadowOf(prom).getNextStartedActivityForResult().intent;
		PromActivity cities = Robolectric.buildActivity(PromActivity.class, toProm).setup().get();
		ListView list = (ListView) cities.findViewById(R.id.prom_city_list);
		TestSupport.waitFor(() -> list.getCount() > 0);
		int guangzhou = 0;
		while (!"广州".equals(list.getItemAtPosition(guangzhou))) guangzhou++;
		list.performItemClick(null, guangzhou, 0);
		shadowOf(prom).receiveResult(toProm, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		TestSupport.waitFor(() -> "粤A".equals(text(prom, R.id.carinsure_et_carnum)));
		// Marks the car as having no plate. The added car is then expected to have license_flag
		// "1" and the code 440100 for 广州.
		prom.findViewById(R.id.carinsure_img_noregistion).performClick();
		((TextView) prom.findViewById(R.id.carinsure_et_owner)).setText("李四");
		while (shadowOf(prom).getNextStartedActivity() != null) ;
		prom.findViewById(R.id.carinsure_btn_sure).performClick();
		fill = next(prom, FillInfoAvtivity.class);
		assertEquals("1", fill.getIntent().getStringExtra("LicenseNo"));
		added = VehicleApi.find(server, user, fill.getIntent().getStringExtra("vehicleid"));
		assertEquals("1 440100 李四", added.license_flag + " " + added.citycode + " " + added.name);
	}

	@Test
	public void quickQuoteInTheLocatedCityWithAPlateThenWithout() throws Exception {
		System.setProperty("haibao.location", "深圳市");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(() -> "粤B".equals(text(main, R.id.carinsure_et_carnum)));
		type(main, R.id.carinsure_et_carnum, "粤B67890");
		type(main, R.id.carinsure_et_owner, "王五");
		while (shadowOf(main).getNextStartedActivity() != null) ;
		main.findViewById(R.id.carinsure_btn_sure).performClick();
		FillInfoAvtivity fill = next(main, FillInfoAvtivity.class);
		VehicleApi.Vehicle added = VehicleApi.find(server, user, fill.getIntent().getStringExtra("vehicleid"));
		// With a plate typed, license_flag is "0" and the city code comes from the located 深圳市.
		assertEquals("粤B67890 0 440300", added.license + " " + added.license_flag + " " + added.citycode);

		// 未上牌: a new car without a plate; a second tap goes back to the plate
		main.findViewById(R.id.carinsure_txt_noregister).performClick();
		main.findViewById(R.id.carinsure_btn_sure).performClick();
		fill = next(main, FillInfoAvtivity.class);
		assertEquals("1", fill.getIntent().getStringExtra("LicenseNo"));
		added = VehicleApi.find(server, user, fill.getIntent().getStringExtra("vehicleid"));
		// Without a plate, the license is empty and license_flag is "1". Tapping again must
		// re-enable the plate field.
		assertEquals(" 1 440300", added.license + " " + added.license_flag + " " + added.citycode);
		main.findViewById(R.id.carinsure_img_noregistion).performClick();
		assertTrue(main.findViewById(R.id.carinsure_et_carnum).isEnabled());

		// a new car confirmed on another screen leaves its 未上牌 flag stored; this form goes by its own
		Robolectric.buildActivity(AddCarActivity.class, intent(AddCarActivity.class, "cityname", "深圳", "name", "王五",
				"license", "", "citycode", "440300", "license_flag", "1")).setup();
		type(main, R.id.carinsure_et_carnum, "粤B24680");
		while (shadowOf(main).getNextStartedActivity() != null) ;
		main.findViewById(R.id.carinsure_btn_sure).performClick();
		added = VehicleApi.find(server, user, next(main, FillInfoAvtivity.class).getIntent().getStringExtra("vehicleid"));
		assertEquals("粤B24680 0", added.license + " " + added.license_flag);
	}

	@Test
	public void coveragesThenDatesThenTheQuoteSheetThenAnOrderToPay() throws Exception {
		VehicleApi.Vehicle v = car("粤B54321", "f-lavida-1", "");
		Bundle carInfo = new Bundle();
		carInfo.putString("id", v.id);
		carInfo.putString("CityCode", v.citycode);
		CarInfoActivity info = Robolectric.buildActivity(CarInfoActivity.class, new Intent().putExtra("carInfo", carInfo))
				.setup().get();
		TestSupport.waitFor(() -> "粤B54321".equals(text(info, R.id.car_info_carNum)));
		info.findViewById(R.id.car_info_compare).performClick();
		InsureSelectActivity select = next(info, InsureSelectActivity.class);
		// The luxury view can be absent until the coverage list arrives, so the null check comes
		// before reading its text.
		TestSupport.waitFor(() -> select.findViewById(R.id.insure_select_txt_luxury) != null
				&& "豪华型".equals(text(select, R.id.insure_select_txt_luxury)));
		select.findViewById(R.id.img_service).performClick(); // 客服
		assertEquals(WebActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
		// a row bound again for a coverage without a "who it suits" keeps none of the last one's text
		ListView coverages = (ListView) select.findViewById(R.id.luxury_list);
		// Row 1 is bound fresh and shows both its intro and its description. Row 2 is then bound
		// into the same view and must clear the description to "".
		View row = coverages.getAdapter().getView(1, null, coverages);
		assertEquals("投保率95%:所有车主 赔偿自己车辆因事故造成的损失", text(row, R.id.insure_select_item_short_intro) + " "
				+ text(row, R.id.insure_select_item_type_describe));
		assertEquals("", text(coverages.getAdapter().getView(2, row, coverages), R.id.insure_select_item_type_describe));
		select.findViewById(R.id.insure_select_line_luxury).performClick();
		select.findViewById(R.id.insure_select_btn_show_result).performClick();
		ConfirmDateActivity dates = next(select, ConfirmDateActivity.class);
		// With no policy end date, both start dates default to tomorrow.
		String tomorrow = LocalDate.now().plusDays(1).toString();
		assertEquals(tomorrow, text(dates, R.id.confirm_date_business_date_txt));
		assertEquals(tomorrow, text(dates, R.id.confirm_date_SALI_date_txt));
		dates.findViewById(R.id.confirm_date_sure_btn).performClick();

		ComparisonResultActivity sheet = next(dates, ComparisonResultActivity.class);
		List<QuoteApi.Offer> offers = QuoteApi.offers(server);
		QuoteApi.Offer offer = offers.get(offers.size() - 1);
		// The fourteen coverage codes sent in the last offer, in order. The order's quotelist is
		// later expected to have the same size, 14.
		assertEquals("[10001, 20001, 30001, 20002, 30002, 20003, 30003, 20004, 30004, 20005, 30005, 20006, 20007, 30007]",
				offer.coverages.keySet().toString());
		ListView rows = (ListView) sheet.findViewById(R.id.comparison_result_list);
		TestSupport.waitFor(() -> rows.getCount() == 3);
		View cheapest = rows.getAdapter().getView(0, null, rows);
		// The cheapest row is expected to be PAIC, priced at its total premium formatted to two
		// decimals.
		String premium = String.format("%.2f", QuoteApi.totalPremium(offer, "PAIC"));
		assertEquals("平安产险 " + premium + "元", text(cheapest, R.id.comparison_result_list_item_name) + " "
				+ text(cheapest, R.id.comparison_result_list_item_price));
		rows.performItemClick(null, 0, 0);

		ComparisonResultItemActivity detail = next(sheet, ComparisonResultItemActivity.class);
		assertEquals("平安产险", text(detail, R.id.comparison_result_item_name));
		// The detail shows the premium as a float. For example, "2950.00" becomes 2950.0 and
		// displays as "2950.0元".
		assertEquals(Float.parseFloat(premium) + "元", text(detail, R.id.comparison_result_item_txt_price_count));
		// The default address, owner name, ID and phone are set before pay is tapped, because the
		// submit screen waits to show them.
		post("address-add", "name=李四&phone=13900000000&cityname=深圳市&citycode=440300&address=南山区1号&isdefault=1");
		IntentUtil.setOwnerName("张三");
		IntentUtil.setOwnerIdNo("440304198001010017");
		IndentUtils.setOwnerPhone("13800000013");
		detail.findViewById(R.id.comparison_result_item_pay_btn).performClick();

		SubmitIndentActivity submit = next(detail, SubmitIndentActivity.class);
		OrderApi.Order order = OrderApi.find(server, user, submit.getIntent().getStringExtra("oid"));
		assertEquals("PAIC " + premium + " 粤B54321 14", order.insur_id + " " + order.pay_money + " " + order.car_license
				+ " " + order.quotelist.size());
		TestSupport.waitFor(() -> "李四".equals(text(submit, R.id.submit_indent_et_receiver)));
		submit.findViewById(R.id.submit_indent_btn_submit).performClick();
		PayActivity pay = next(submit, PayActivity.class);
		assertEquals(order.pay_url, pay.getIntent().getStringExtra("url"));
		// order was fetched before submission and is not looked up again. The check relies on find
		// returning the object that the server updates itself.
		assertEquals("4", order.state);
	}

	@Test
	public void carsTheServerWontQuote() throws Exception {
		// policies that end too far ahead: the coverage screen's 查看结果 shows why
		VehicleApi.Vehicle late = car("粤B11111", "f-lavida-1", LocalDate.now().plusDays(200).toString());
		// InsureSelectActivity takes its car from IntentUtil's vehicle id rather than from an
		// intent extra.
		IntentUtil.setVehicleId(late.id);
		InsureSelectActivity select = Robolectric.buildActivity(InsureSelectActivity.class).setup().get();
		TestSupport.waitFor(() -> select.findViewById(R.id.insure_select_txt_luxury) != null
				&& "豪华型".equals(text(select, R.id.insure_select_txt_luxury)));
		select.findViewById(R.id.insure_select_btn_show_result).performClick();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogTextView);
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_content);
		assertTrue(message.getText().toString(), message.getText().toString().contains("到期前90天内再来报价"));

		// a model the catalogue lacks: the quote sheet of the home page's car says so
		VehicleApi.Vehicle unknown = car("粤B22222", "no-such-model", "");
		ComparisonResultActivity sheet = Robolectric.buildActivity(ComparisonResultActivity.class,
				new Intent().putExtra("vehicleid", unknown.id).putExtra("newQuate", "1")).setup().get();
		TestSupport.waitFor(() -> sheet.findViewById(R.id.comparison_result_empty).getVisibility() == View.VISIBLE);
		assertEquals("未找到该车辆的品牌型号，请重新选择", text(sheet, R.id.comparison_result_empty));
	}

	@Test
	public void coverageScreenWithoutItsListCloses() throws Exception {
		IntentUtil.setVehicleId(car("粤B44444", "f-lavida-1", "").id);
		ActivityController<InsureSelectActivity> offline = Robolectric.buildActivity(InsureSelectActivity.class);
		// Setup runs while offline, so the coverage list never loads and the screen must finish on
		// its own.
		TestSupport.offline(() -> offline.setup());
		TestSupport.waitFor(offline.get()::isFinishing);

		IntentUtil.setVehicleId("no-such-car"); // a car the user no longer has
		// A vehicle id the server does not know must give the toast 车辆不存在 and close the screen.
		InsureSelectActivity refused = Robolectric.buildActivity(InsureSelectActivity.class).setup().get();
		TestSupport.waitFor(refused::isFinishing);
		assertEquals("车辆不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void renewalIsBookedThroughTheDateScreen() throws Exception {
		VehicleApi.Vehicle v = car("粤B33333", "f-lavida-1", "");
		BookingInsuranceActivity booking = Robolectric.buildActivity(BookingInsuranceActivity.class).setup().get();
		ListView list = (ListView) booking.findViewById(R.id.booking_list);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		// The car without a policy end date is listed as 可投保.
		assertEquals("粤B33333 可投保", text(row, R.id.car_license) + " " + text(row, R.id.already_booking_txt));
		row.findViewById(R.id.reserve_flag_img).performClick();
		ConfirmDateActivity dates = next(booking, ConfirmDateActivity.class);
		dates.findViewById(R.id.confirm_date_sure_btn).performClick();
		TestSupport.waitFor(() -> dates.isFinishing());
		String tomorrow = LocalDate.now().plusDays(1).toString();
		// v is the server's own instance, so the booking's changes are read straight from it.
		// These are reserve_flag "1" and both end dates set to tomorrow.
		assertEquals("1 " + tomorrow + " " + tomorrow, v.reserve_flag + " " + v.policy_biz_enddate + " " + v.policy_force_enddate);
	}

	/** a call to the stand-in as the logged-in app makes it */
	private void post(String name, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/hb-biz/app/" + name).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write((form + "&auid=" + user.id + "&ascode=" + user.sessionCode).getBytes(StandardCharsets.UTF_8));
		}
		// Opening the input stream sends the request. The reply is closed unread, so this post
		// does not check the server's answer.
		c.getInputStream().close();
	}
}
