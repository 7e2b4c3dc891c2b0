/*
 * Robolectric tests that drive the add-car, my-cars, fill-in and vehicle-information screens
 * against a StubServer. Each test starts a fresh server and logged-in user, seeds vehicles or
 * offers straight into the server's lists, and builds activities from intents. It then clicks
 * views and checks both the intent of the screen started next and the fields the server stored.
 * Screens are chained by taking the started intent with next() and building the following activity
 * from it. Results travel back by hand through receiveResult, because separately built activities
 * do not deliver them to each other.
 */
package com.calnevel.haibao;

import static com.calnevel.haibao.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevel.haibao.bean.database.DatabaseHelper;
import com.calnevel.haibao.bean.database.bean.CityInfo;
import com.calnevel.haibao.widget.MyDialogTextView;
import com.j256.ormlite.table.TableUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import server.QuoteApi;
import server.StubServer;
import server.User;
import server.VehicleApi;

/** Adding a car, my cars, filling in a car's missing data and the vehicle-information page. */
@RunWith(RobolectricTestRunner.class)
public class CarFlowTest {

	/**
	 * Started anew for every test in setUp and stopped in tearDown, so seeded vehicles never carry
	 * over between tests.
	 */
	private StubServer server;
	/**
	 * The logged-in user; car() uses its id as the owner of each seeded vehicle, so
	 * vehiclesOf(server, user) finds them.
	 */
	private User user;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		user = TestSupport.logIn(server, "13900000010");
		// Empties the cached city table so the city list is loaded from the server in each test
		// rather than from rows a previous test stored.
		TableUtils.clearTable(DatabaseHelper.getInstance().getConnectionSource(), CityInfo.class);
		// Without a location property the city list has no located-city row, which is why the
		// lists below count exactly six rows.
		System.clearProperty("haibao.location");
	}

	@After
	public void tearDown() {
		server.stop();
		// Cleared again after the test so a location set here cannot reach other test classes
		// running in the same JVM.
		System.clearProperty("haibao.location");
	}

	/**
	 * Polls through TestSupport.waitFor until the view's text equals the expected string, for
	 * screens that fill fields after an asynchronous server reply.
	 */
	private static void waitForText(final Activity a, final int id, final String text) throws Exception {
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(a, id));
			}
		});
	}

	/** waits for the screen to start the next one, and returns its intent */
	private static Intent next(final Activity a, Class<?> screen) throws Exception {
		// A one-element array is used because the anonymous Callable can only capture effectively
		// final locals, yet must hand back the intent it found.
		final Intent[] started = new Intent[1];
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity removes the intent from the shadow's queue, so two clicks
				// on one screen are matched by two next() calls in the same order.
				started[0] = shadowOf(a).getNextStartedActivity();
				return started[0] != null;
			}
		});
		// Fails at once if the screen started is not the expected class, before any extra is read.
		assertEquals(screen.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	/** a plated car of the user in 上海; with details, all a quote needs */
	private VehicleApi.Vehicle car(String license, boolean details) {
		VehicleApi.Vehicle v = new VehicleApi.Vehicle();
		// Ids come from the server so seeded cars look like ones the app created.
		v.id = server.nextId();
		v.userId = user.id;
		v.license = license;
		v.citycode = "310100";
		v.cityname = "上海";
		v.name = "张三";
		// Without details the frame code, engine number, model and registration date stay null,
		// which routes the car's quote button to the fill-in screen in "patch" mode.
		if (details) {
			v.framecode = "LSVAB4187E2000001";
			v.engineno = "E0001";
			v.model = "大众朗逸 1.6L 手动 2016款 舒适版";
			v.model_code = v.model_id = "f-lavida-1";
			v.regdate = "2015-03-01";
		}
		// Added straight into the server's vehicle list, bypassing the app's add-car request.
		VehicleApi.vehicles(server).add(v);
		return v;
	}

	@Test
	public void addsACarThenGoesOnByWhatTheServerAllows() throws Exception {
		// a new car: the city from the list gives the plate prefix, then the plate and the owner
		AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class, intent(AddCarActivity.class, "addcar", "1")).setup().get();
		add.findViewById(R.id.carinsure_rl_city).performClick();
		Intent toCities = next(add, CityListActivity.class);
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, toCities).setup().get();
		final ListView list = (ListView) cities.findViewById(R.id.carinsure_list);
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Six cities and no located-city row, since the location property is cleared in
				// setUp.
				return list.getAdapter() != null && list.getAdapter().getCount() == 6;
			}
		});
		// Position 4 in that order is 苏州; the view argument may be null because only the position
		// and id are used by the handler.
		list.performItemClick(null, 4, 4); // 北京 广州 南京 上海 苏州 深圳
		// Hands the city list's result to the add-car screen by hand, which fills the plate prefix
		// from it.
		shadowOf(add).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		waitForText(add, R.id.carinsure_et_carnum, "苏E");
		// Typed in lower case; the stored license below is upper case, so the plate is normalised
		// before it is saved.
		type(add, R.id.carinsure_et_carnum, "苏e54321");
		type(add, R.id.carinsure_et_owner, "王小明");
		add.findViewById(R.id.carinsure_btn_sure).performClick();
		Intent fill = next(add, FillInfoAvtivity.class);
		// The user has only the car just added at this point, so index 0 is that car.
		VehicleApi.Vehicle added = VehicleApi.vehiclesOf(server, user).get(0);
		assertEquals(added.id, fill.getStringExtra("vehicleid"));
		assertEquals("patch", fill.getStringExtra("actionType"));
		// 320500 is the city code sent for 苏州, the city picked above.
		assertEquals("苏E54321 320500 王小明", added.license + " " + added.citycode + " " + added.name);

		// a stored car confirmed as the home page opens it: its start dates, or, with a quote ahead, the quote sheet
		VehicleApi.Vehicle v = car("沪A12345", true);
		// Extras as the home page passes them for a car it already knows; license_flag "0" marks a
		// plated car.
		AddCarActivity confirm = Robolectric.buildActivity(AddCarActivity.class, intent(AddCarActivity.class, "cityname", "上海",
				"name", "张三", "license", "沪A12345", "citycode", "310100", "license_flag", "0")).setup().get();
		assertEquals("确认车辆", text(confirm, R.id.txt_title));
		confirm.findViewById(R.id.carinsure_btn_sure).performClick();
		// With no offer on the server yet, the start-date screen gets an empty BizDate.
		assertEquals("", next(confirm, ConfirmDateActivity.class).getStringExtra("BizDate"));
		QuoteApi.Offer offer = new QuoteApi.Offer();
		offer.id = server.nextId();
		offer.userId = user.id;
		offer.vehicleId = v.id;
		// An offer starting five days ahead makes the same button open the quote sheet instead of
		// the start dates.
		offer.bizStart = offer.forceStart = LocalDate.now().plusDays(5);
		QuoteApi.offers(server).add(offer);
		confirm.findViewById(R.id.carinsure_btn_sure).performClick();
		Intent sheet = next(confirm, ComparisonResultActivity.class);
		assertEquals(v.id + " 1", sheet.getStringExtra("vehicleid") + " " + sheet.getStringExtra("newQuate"));
		// Two cars: the one added above and the seeded one, so confirming a stored car adds no
		// third.
		assertEquals(2, VehicleApi.vehiclesOf(server, user).size());
	}

	@Test
	public void refusesAnIncompleteFormAndACityNotInsured() throws Exception {
		// The location is read from this property; 拉萨 is a city outside the six the server
		// insures.
		System.setProperty("haibao.location", "拉萨市");
		AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class, intent(AddCarActivity.class, "addcar", "1")).setup().get();
		// The trailing 市 of the located name is dropped for display.
		waitForText(add, R.id.carinsure_txt_city, "拉萨");
		add.findViewById(R.id.carinsure_btn_sure).performClick();
		assertEquals("请输入车主姓名", ShadowToast.getTextOfLatestToast());
		type(add, R.id.carinsure_et_owner, "王小明");
		// Owner filled but a plate too short, so the next check in order fails.
		type(add, R.id.carinsure_et_carnum, "藏A1");
		add.findViewById(R.id.carinsure_btn_sure).performClick();
		assertEquals("请输入完整车牌号码", ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.carinsure_txt_noregister).performClick(); // a new car, no plate
		add.findViewById(R.id.carinsure_btn_sure).performClick();
		// Polled because the city check can finish after the click returns; the toast is the sign
		// the city was refused.
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "请选择投保城市".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Each refusal left the server without any vehicle for the user.
		assertTrue(VehicleApi.vehiclesOf(server, user).isEmpty());

		// a fix without a city name: its notice is no city
		System.setProperty("haibao.location", "市");
		AddCarActivity unlocated = Robolectric.buildActivity(AddCarActivity.class, intent(AddCarActivity.class, "addcar", "1")).setup().get();
		TextView city = (TextView) unlocated.findViewById(R.id.carinsure_txt_city);
		// The notice may be set as the text or as the hint, so both are joined before the search.
		TestSupport.waitFor(() -> (city.getText() + " " + city.getHint()).contains("定位失败,请手动选择"));
		type(unlocated, R.id.carinsure_et_owner, "王小明");
		type(unlocated, R.id.carinsure_et_carnum, "藏A12345");
		unlocated.findViewById(R.id.carinsure_btn_sure).performClick();
		// With a plate and owner given, the missing city is what stops the save.
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listsMyCarsOpensOneAndDeletesOneBySwiping() throws Exception {
		VehicleApi.Vehicle complete = car("沪A12345", true);
		VehicleApi.Vehicle lacking = car("沪B67890", false);
		MyCarActivity mine = Robolectric.buildActivity(MyCarActivity.class).setup().get();
		final ListView list = (ListView) mine.findViewById(R.id.car_list);
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 2;
			}
		});
		// Idling lays out the rows so getChildAt returns views.
		shadowOf(Looper.getMainLooper()).idle();
		// The car seeded last is row 0, so first is the car without details and second the
		// complete one.
		View first = list.getChildAt(0), second = list.getChildAt(1); // newest first
		assertEquals("沪B67890", ((TextView) first.findViewById(R.id.car_item_license)).getText().toString());

		// each row's quote button goes to the step the car allows
		first.findViewById(R.id.car_goto_price).performClick();
		// The car lacking details goes to the fill-in screen to patch it.
		assertEquals("patch", next(mine, FillInfoAvtivity.class).getStringExtra("actionType"));
		second.findViewById(R.id.car_goto_price).performClick();
		// The complete car skips filling in and goes to the start dates.
		next(mine, ConfirmDateActivity.class);

		// a tapped row shows the car, which leads to editing it and to choosing coverages
		second.findViewById(R.id.my_car_ll).performClick();
		Intent toInfo = next(mine, CarInfoActivity.class);
		final CarInfoActivity info = Robolectric.buildActivity(CarInfoActivity.class, toInfo).setup().get();
		waitForText(info, R.id.car_info_carNum, "沪A12345");
		assertEquals(complete.model, text(info, R.id.car_info_brand));
		assertEquals(complete.framecode, text(info, R.id.car_info_cdkey));
		assertEquals("张三", text(info, R.id.car_info_owner));
		info.findViewById(R.id.img_service).performClick();
		Intent edit = next(info, MyCarEditActivity.class);
		// The edit screen gets the car's id and its city code 310100.
		assertEquals(complete.id + " 310100", edit.getStringExtra("id") + " " + edit.getStringExtra("citycode"));
		info.findViewById(R.id.car_info_compare).performClick();
		next(info, InsureSelectActivity.class);
		// Opening coverage selection also finishes the information page.
		assertTrue(info.isFinishing());

		// swiped left, the first row shows its delete button
		long t = SystemClock.uptimeMillis();
		// Aims at the vertical middle of the first row, 10 px inside the list's right edge.
		float y = first.getTop() + first.getHeight() / 2f, x = list.getWidth() - 10;
		// Down, a move 200 px left and an up 400 px left within 100 ms make a leftward swipe that
		// opens the row's delete button.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 200, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 400, y, 0));
		// The delete text is the first child of the row's first child; its parent is what becomes
		// visible.
		TextView delete = (TextView) ((ViewGroup) ((ViewGroup) first).getChildAt(0)).getChildAt(0);
		assertEquals(View.VISIBLE, ((View) delete.getParent()).getVisibility());
		delete.performClick();
		// The toast and the list dropping to one row are both awaited, since the delete request is
		// asynchronous.
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 1;
			}
		});
		// Only the complete car remains on the server; the swiped one is gone.
		assertEquals(complete, VehicleApi.vehiclesOf(server, user).get(0));
		assertFalse(VehicleApi.vehicles(server).contains(lacking));
	}

	@Test
	public void reachingTheEndOfMyCarsAsksForTheNextPageOnce() throws Exception {
		// Twelve cars, plates 沪A1000A to 沪A1000L, more than one page.
		for (int i = 0; i < 12; i++) car("沪A1000" + (char) ('A' + i), false);
		MyCarActivity mine = Robolectric.buildActivity(MyCarActivity.class).setup().get();
		ListView list = (ListView) mine.findViewById(R.id.car_list);
		// The first page holds ten rows.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		// Selecting row 9 puts the list's end in view, the condition for asking for the next page.
		list.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		// a fling at the end passes through three scroll states: one request, one loading dialog
		int dialogs = ShadowDialog.getShownDialogs().size();
		// Called directly in the order a fling produces; only one loading dialog must appear
		// across all three states, meaning one request.
		mine.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		mine.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		mine.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
		// The second page adds the remaining two cars, 10 + 2 = 12.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 12);
	}

	/** FillInfoAvtivity as a car's quote button opens it, once the fields asked for are shown */
	private FillInfoAvtivity openFillInfo(Intent intent) throws Exception {
		// The activity is built from the given intent as its caller would start it.
		final FillInfoAvtivity fill = Robolectric.buildActivity(FillInfoAvtivity.class, intent).setup().get();
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The VIN row is shown only after the car's missing fields are known, so this
				// waits for the server's reply.
				return fill.findViewById(R.id.fillinfo_rl_VIN).getVisibility() == View.VISIBLE;
			}
		});
		return fill;
	}

	@Test
	public void fillsInTheMissingDataThenGoesOnToTheStartDates() throws Exception {
		VehicleApi.Vehicle v = car("沪B67890", false);
		v.policy_biz_enddate = LocalDate.now().plusDays(10).toString(); // known from a renewal booking
		v.policy_force_enddate = LocalDate.now().plusDays(20).toString();
		// The patch-mode entry, the same as the quote button of a car lacking details.
		FillInfoAvtivity fill = openFillInfo(intent(FillInfoAvtivity.class, "vehicleid", v.id, "actionType", "patch"));
		// The model row is among the fields asked for.
		assertEquals(View.VISIBLE, fill.findViewById(R.id.fillinfo_rl_brand).getVisibility());

		// the model among those found for the VIN
		type(fill, R.id.fillifno_et_VIN, "lsvab4187h2000002");
		fill.findViewById(R.id.fillinfo_rl_brand).performClick();
		Intent toModels = next(fill, ConfirmCarInfoActivity.class);
		ConfirmCarInfoActivity models = Robolectric.buildActivity(ConfirmCarInfoActivity.class, toModels).setup().get();
		ListView found = (ListView) models.findViewById(R.id.lv_brand);
		assertEquals(4, found.getAdapter().getCount()); // the maker's 2017 models
		shadowOf(Looper.getMainLooper()).idle();
		// Row 1 of the four models found for the VIN.
		found.getChildAt(1).performClick();
		// The chosen model reaches the fill-in screen through the result handed back here.
		shadowOf(fill).receiveResult(toModels, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
		assertEquals("大众朗逸 1.6L 自动 2017款 豪华版", text(fill, R.id.fillinfo_brand));

		type(fill, R.id.fillinfo_et_engine, "e0002");
		// pickDate takes a zero-based month, so 2018, 4, 20 becomes 2018-05-20 as the assertion
		// below shows.
		pickDate(fill, R.id.fillinfo_rl_register, 2018, 4, 20);
		fill.findViewById(R.id.fillinfo_btn_next).performClick();
		Intent dates = next(fill, ConfirmDateActivity.class);
		// Each start date is the day after the stored end date: end now+10 gives BizDate now+11,
		// and end now+20 gives ForceDate now+21.
		assertEquals(LocalDate.now().plusDays(11).toString(), dates.getStringExtra("BizDate"));
		assertEquals(LocalDate.now().plusDays(21).toString(), dates.getStringExtra("ForceDate"));
		// VIN and engine number are stored upper case; f-lavida-4 is the code of the second model
		// found.
		assertEquals("LSVAB4187H2000002 E0002 2018-05-20 f-lavida-4", v.framecode + " " + v.engineno + " " + v.regdate + " " + v.model_code);
	}

	@Test
	public void anUnknownVinOpensTheCatalogueAndACarTooEarlyToQuoteGoesHome() throws Exception {
		VehicleApi.Vehicle v = car("沪B67890", false);
		// Both policies end 200 days ahead, far enough that the save leads home rather than to a
		// quote.
		v.policy_biz_enddate = v.policy_force_enddate = LocalDate.now().plusDays(200).toString();
		FillInfoAvtivity fill = openFillInfo(intent(FillInfoAvtivity.class, "vehicleid", v.id, "actionType", "patch"));
		// Checked before any field is filled, the VIN is reported missing first.
		fill.findViewById(R.id.fillinfo_btn_next).performClick();
		assertEquals("请输入车辆识别代码", ShadowToast.getTextOfLatestToast());
		type(fill, R.id.fillifno_et_VIN, "LZZAB4187H2000002");
		type(fill, R.id.fillinfo_et_engine, "E0002");
		pickDate(fill, R.id.fillinfo_rl_register, 2018, 4, 20);
		fill.findViewById(R.id.fillinfo_btn_next).performClick();
		// With the other fields set, the model is what is still missing.
		assertEquals("请选择车辆的品牌型号", ShadowToast.getTextOfLatestToast());

		// no model is known for the VIN: the model from the catalogue
		fill.findViewById(R.id.fillinfo_rl_brand).performClick();
		// With no models known for this VIN, the brand row opens the catalogue instead of the VIN
		// candidates.
		Intent toCatalogue = next(fill, CarSelectorActivity.class);
		// Built directly at the model level of the catalogue, as its family screen would open it
		// for 朗逸.
		CarModelListActivity models = Robolectric.buildActivity(CarModelListActivity.class,
				intent(CarModelListActivity.class, "uuid", "f-lavida", "name", "朗逸")).setup().get();
		final ListView list = (ListView) models.findViewById(R.id.car_name_select_lv);
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 4;
			}
		});
		list.performItemClick(null, 0, 0);
		// A cancelled result with no data, yet the brand field is filled below, so the pick
		// reaches the fill-in screen by a path other than this result.
		shadowOf(fill).receiveResult(toCatalogue, Activity.RESULT_CANCELED, null);
		assertEquals("大众朗逸 1.4T 手动 2016款 舒适版", text(fill, R.id.fillinfo_brand));
		fill.findViewById(R.id.fillinfo_btn_next).performClick();
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The notice dialog appears only after the save reply arrives, so it is polled
				// for.
				return ShadowDialog.getLatestDialog() instanceof MyDialogTextView;
			}
		});
		MyDialogTextView dialog = (MyDialogTextView) ShadowDialog.getLatestDialog();
		assertTrue(dialog.text_dialog_content.getText().toString().startsWith("您的保单将于"));
		dialog.btn_confirm.performClick();
		// Confirming the notice goes to the home page with back_from "payActivity".
		Intent home = next(fill, MainActivity.class);
		assertEquals("payActivity", home.getStringExtra("back_from"));
		// The server now holds the catalogue's first model code for the car.
		assertEquals("f-lavida-1", v.model_code);
	}

	@Test
	public void nextWithoutTheCarsFieldsSaysSo() throws Exception {
		// a car the server no longer has: its fields are refused, and 下一步 has nothing to fill in
		FillInfoAvtivity fill = Robolectric.buildActivity(FillInfoAvtivity.class,
				intent(FillInfoAvtivity.class, "vehicleid", "no-such-car", "actionType", "patch")).setup().get();
		// Waits until the loading dialog closes, meaning the request for the unknown car has
		// failed.
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		fill.findViewById(R.id.fillinfo_btn_next).performClick();
		// With no car loaded there are no fields to check, and this toast is shown instead.
		assertEquals("未获取到车辆信息，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vehicleInfoPageGoesHomeOrOnToTypingTheDataIn() throws Exception {
		VehicleApi.Vehicle v = car("沪B67890", false);
		DealImageActivity page = Robolectric.buildActivity(DealImageActivity.class,
				intent(DealImageActivity.class, "vehicleid", v.id, "license_flag", "0")).setup().get();
		assertEquals("车辆信息", text(page, R.id.txt_title));
		page.findViewById(R.id.back_txt).performClick();
		// The home page is started with exactly FLAG_ACTIVITY_CLEAR_TOP and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next(page, MainActivity.class).getFlags());

		page.findViewById(R.id.txt_right).performClick(); // 手动输入
		Intent typing = next(page, FillInfoAvtivity.class);
		assertEquals(v.id, typing.getStringExtra("vehicleid"));
		// The intent from this page, built into the fill-in screen, loads that car's fields.
		openFillInfo(typing); // the fields of that car are asked for and shown
		page.findViewById(R.id.img_back).performClick();
		// The top-bar back image finishes the page itself.
		assertTrue(page.isFinishing());
	}
}
