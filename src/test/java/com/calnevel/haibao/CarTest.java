/*
 * Robolectric tests for the car catalogue, the paged model search, the choice among models found
 * for a VIN, the insurance city list and editing a stored car. Each test starts a fresh StubServer
 * and logged-in user, empties the cached city table and clears the location property. It also sets
 * Constant.INSURESLISTBEAN to null, so a non-null value afterwards shows that a save reply
 * arrived. Screens are chained by taking the intent a screen started from its shadow and building
 * the next activity from it. Results are passed back through receiveResult, and model picks are
 * also read from IntentUtil's stored values.
 */
package com.calnevel.haibao;

import static com.calnevel.haibao.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calnevel.haibao.bean.database.DatabaseHelper;
import com.calnevel.haibao.bean.database.bean.CityInfo;
import com.calnevel.haibao.bean.database.dao.CityDao;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.utils.IntentUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.table.TableUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import server.StubServer;
import server.User;
import server.VehicleApi;

/** The car catalogue, model search, VIN candidates, insurance city list and editing a stored car. */
@RunWith(RobolectricTestRunner.class)
public class CarTest {

	/**
	 * A fresh server per test, stopped in tearDown.
	 */
	private StubServer server;
	/**
	 * The logged-in user whose id owns the car from storedCar.
	 */
	private User user;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		user = TestSupport.logIn(server, "13900000006");
		TableUtils.clearTable(DatabaseHelper.getInstance().getConnectionSource(), CityInfo.class);
		System.clearProperty("haibao.location");
		// Reset so the wrong-ID test can assert nothing was saved, and the edit test can read the
		// save reply's code.
		Constant.INSURESLISTBEAN = null;
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		// Also cleared after each test, since the city test leaves the table filled on purpose.
		TableUtils.clearTable(DatabaseHelper.getInstance().getConnectionSource(), CityInfo.class);
	}

	/**
	 * Polls until the list has an adapter with exactly the given count, covering lists filled
	 * after an asynchronous load.
	 */
	private static void waitForRows(final ListView list, final int count) throws Exception {
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	/** taps a point of the view as a finger would */
	private static void tap(View view, float x, float y) {
		// Down and up at the same point 50 ms apart form a tap through the view's own touch
		// handling, unlike performItemClick.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Runs main-looper tasks due within a second, so click handlers posted after the up event
		// have run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void picksAModelFromMakesFamiliesAndModels() throws Exception {
		CarSelectorActivity makes = Robolectric.buildActivity(CarSelectorActivity.class).setup().get();
		ListView list = (ListView) makes.findViewById(R.id.car_info_list);
		waitForRows(list, 7); // the hot-make grid, then six makes A to Z
		shadowOf(Looper.getMainLooper()).idle();
		// The hot-make grid sits inside row 0 of the make list.
		GridView hot = (GridView) list.getChildAt(0).findViewById(R.id.GridView);
		assertEquals(3, hot.getAdapter().getCount()); // 本田 大众 丰田
		// Child 1 of 本田 大众 丰田 is 大众, whose uuid is b-vw.
		hot.getChildAt(1).performClick();
		Intent toVw = shadowOf(makes).getNextStartedActivity();
		assertEquals("b-vw", toVw.getStringExtra("uuid"));
		// Row 0 holds the grid, so clicking the row itself must start nothing.
		list.performItemClick(list.getChildAt(0), 0, 0); // the grid's row itself is no make
		assertNull(shadowOf(makes).getNextStartedActivity());
		// fast scroll: the grid row is the "*" section, the last make (现代) is under X
		SectionIndexer index = (SectionIndexer) list.getAdapter();
		// The grid row maps to the "*" section and row 6, 现代, to X.
		assertEquals("* X", index.getSections()[index.getSectionForPosition(0)] + " " + index.getSections()[index.getSectionForPosition(6)]);

		// the last make, under its letter, is picked by a tap
		list.setSelection(6);
		shadowOf(Looper.getMainLooper()).idle();
		View last = list.getChildAt(6 - list.getFirstVisiblePosition());
		// The make name is the text1 view inside the row's ll container, below the row's letter
		// header.
		assertEquals("现代", ((TextView) last.findViewById(R.id.ll).findViewById(android.R.id.text1)).getText().toString());
		// Tapping 5 px above the row's bottom hits the make name, below the letter header, and
		// opens that make's families.
		tap(list, last.getWidth() / 2f, last.getBottom() - 5);
		Intent next = shadowOf(makes).getNextStartedActivity();
		assertEquals(CarNameListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("b-hyundai", next.getStringExtra("uuid"));

		// Built from the 大众 intent captured earlier, not from the 现代 one just started.
		CarNameListActivity families = Robolectric.buildActivity(CarNameListActivity.class, toVw).setup().get();
		ListView familyList = (ListView) families.findViewById(R.id.car_name_select_lv);
		waitForRows(familyList, 3); // 上汽大众: 朗逸 帕萨特, then 一汽-大众: 速腾
		assertEquals("一汽-大众", ((TextView) familyList.getChildAt(2).findViewById(R.id.car_name_tv)).getText().toString());
		// Position 2 is 速腾, the one family under 一汽-大众.
		familyList.performItemClick(null, 2, 2);
		next = shadowOf(families).getNextStartedActivity();
		assertEquals("速腾", next.getStringExtra("name"));

		CarModelListActivity models = Robolectric.buildActivity(CarModelListActivity.class, next).setup().get();
		ListView modelList = (ListView) models.findViewById(R.id.car_name_select_lv);
		waitForRows(modelList, 4);
		assertEquals("速腾", text(models, R.id.car_name_tv));
		modelList.performItemClick(null, 1, 1);
		// Picking a model stores its name and id in IntentUtil, where callers read them.
		assertEquals("大众速腾 1.4T 自动 2016款 豪华版", IntentUtil.getVehicleModelName());
		assertEquals("f-sagitar-2", IntentUtil.getVehicleModelId());
		// Picking a model finishes all three catalogue screens at once.
		assertTrue(makes.isFinishing() && families.isFinishing() && models.isFinishing());
	}

	@Test
	public void searchesModelsTenAPageAndReturnsTheTappedOne() throws Exception {
		BrandSelectActivity search = Robolectric.buildActivity(BrandSelectActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) search.findViewById(R.id.brand_list);
		TestSupport.pull(pull, 300); // pulled before any search: nothing to reload
		((EditText) search.findViewById(R.id.brand_select_et_search)).setText("大众");
		search.findViewById(R.id.brand_select_btn_search).performClick();
		ListView list = pull.getRefreshableView();
		// One header row comes before the ten results of page 0.
		waitForRows(list, 1 + 10);

		// pulled up at the end of the list: the next page
		TestSupport.pull(pull, -300);
		// The second page holds the last two matches, 10 + 2 = 12 rows.
		waitForRows(list, 1 + 12);

		// past the last page: the server has no more, and the pull ends, so a pull down reloads page 0
		TestSupport.pull(pull, -300);
		// A further page returns nothing, and the toast says so.
		TestSupport.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.pull(pull, 300);
		// The pull down reloads from page 0, leaving ten results again.
		waitForRows(list, 1 + 10);
		// no network for the next page: the pull ends and the same page is asked for again
		TestSupport.offline(() -> TestSupport.pull(pull, -300));
		// Online again, the same page is asked for and the two extra rows return.
		TestSupport.pull(pull, -300);
		waitForRows(list, 1 + 12);

		// With the header at position 0, position 12 is the twelfth result.
		list.performItemClick(null, 12, 12); // the header row comes first
		// 1010 is the result code the model pickers return with a "brand" extra.
		assertEquals(1010, shadowOf(search).getResultCode());
		String brand = shadowOf(search).getResultIntent().getStringExtra("brand");
		assertTrue(brand.startsWith("大众速腾"));
		assertEquals(brand, IntentUtil.getVehicleModelName());
		assertTrue(search.isFinishing());
	}

	@Test
	public void choosesAmongTheModelsFoundForAVin() {
		// vehicleName fills the brand field; the "data" list becomes the rows to choose from.
		Intent intent = intent(ConfirmCarInfoActivity.class, "vehicleName", "大众朗逸");
		intent.putStringArrayListExtra("data", new ArrayList<String>(Arrays.asList("大众朗逸 1.6L 手动", "大众朗逸 1.6L 自动")));
		ConfirmCarInfoActivity confirm = Robolectric.buildActivity(ConfirmCarInfoActivity.class, intent).setup().get();
		assertEquals("大众朗逸", text(confirm, R.id.et_brand));
		ListView list = (ListView) confirm.findViewById(R.id.lv_brand);
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(1).performClick();
		// Tapping a row returns it under "brand" with result code 1010 and finishes the screen.
		assertEquals(1010, shadowOf(confirm).getResultCode());
		assertEquals("大众朗逸 1.6L 自动", shadowOf(confirm).getResultIntent().getStringExtra("brand"));
		assertTrue(confirm.isFinishing());
	}

	@Test
	public void picksTheInsuranceCityFromTheListOrBySearch() throws Exception {
		System.setProperty("haibao.location", "苏州市");
		CityListActivity first = Robolectric.buildActivity(CityListActivity.class).setup().get();
		ListView list = (ListView) first.findViewById(R.id.carinsure_list);
		// With a location set, a located-city row comes before the six cities.
		waitForRows(list, 1 + 6); // the located city, then every city A to Z
		final CityDao dao = CityDao.getInstance(first);
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the six cities fetched from the server are stored in the city table.
				return dao.queryAll().size() == 6;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("定位城市", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
		// Row 1 begins the A to Z part with its letter header, B for 北京.
		assertEquals("B", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("苏州", shadowOf(first).getResultIntent().getStringExtra("city"));
		// The located city's row returns both the city and its plate prefix.
		assertEquals("苏E", shadowOf(first).getResultIntent().getStringExtra("carNum"));

		// the next time the list comes from the city table, with no server
		server.stop();
		CityListActivity city = Robolectric.buildActivity(CityListActivity.class).setup().get();
		waitForRows((ListView) city.findViewById(R.id.carinsure_list), 1 + 6);
		city.findViewById(R.id.city_select_et_search_show).performClick();
		EditText search = (EditText) city.findViewById(R.id.city_select_et_search);
		search.setText("火星");
		city.findViewById(R.id.city_select_btn_search).performClick();
		// A name matching no city shows the tip instead of a result.
		assertEquals(View.VISIBLE, city.findViewById(R.id.city_select_txt_tip).getVisibility());

		search.setText("南京");
		city.findViewById(R.id.city_select_btn_search).performClick();
		// An exact name shows that single city.
		assertEquals("南京", text(city, R.id.city_select_txt_city_name));

		search.setText("sh");
		city.findViewById(R.id.city_select_btn_search).performClick();
		ListView found = (ListView) city.findViewById(R.id.city_select_txt_city_name_list);
		// "sh" matches the two cities whose spelled names start with it.
		assertEquals(2, found.getAdapter().getCount()); // SHANGHAI, SHENZHEN
		shadowOf(Looper.getMainLooper()).idle();
		// Position 1 of the two matches is 深圳.
		found.performItemClick(found.getChildAt(1), 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
		assertEquals("深圳", shadowOf(city).getResultIntent().getStringExtra("city"));
	}

	private VehicleApi.Vehicle storedCar() {
		VehicleApi.Vehicle v = new VehicleApi.Vehicle();
		v.id = server.nextId();
		v.userId = user.id;
		v.license = "沪A12345";
		v.citycode = "310100";
		v.cityname = "上海";
		v.name = "张三";
		v.framecode = "LSVAB4187E2000001";
		v.engineno = "E0001";
		v.model = "大众朗逸 1.6L 手动 2017款 舒适版";
		v.regdate = "2015-03-01";
		// A well-formed ID number; the wrong-ID test changes only its last digit.
		v.cert_id = "11010519491231002X";
		v.phone = "13900000006";
		VehicleApi.vehicles(server).add(v);
		return v;
	}

	/** MyCarEditActivity as CarInfoActivity opens it, once the stored car has loaded */
	private MyCarEditActivity openEdit(final VehicleApi.Vehicle v) throws Exception {
		// Extras as the car-information page passes them when it opens editing.
		final MyCarEditActivity edit = Robolectric.buildActivity(MyCarEditActivity.class, intent(MyCarEditActivity.class,
				"license", v.license, "carcity", v.cityname, "citycode", v.citycode, "id", v.id, "name", v.name)).setup().get();
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The VIN field shows the stored frame code only once the car's data has loaded.
				return v.framecode.equals(text(edit, R.id.fillifno_et_VIN));
			}
		});
		return edit;
	}

	@Test
	public void editsAStoredCarAndSavesIt() throws Exception {
		final VehicleApi.Vehicle v = storedCar();
		final MyCarEditActivity edit = openEdit(v);
		assertEquals(v.model, text(edit, R.id.fillinfo_brand));

		// the city from the city list, then its code from the server
		edit.findViewById(R.id.carinsure_rl_city).performClick();
		// The edit screen starts its pickers for a result, so the intent is taken from that queue.
		Intent toCities = shadowOf(edit).getNextStartedActivityForResult().intent;
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, toCities).setup().get();
		ListView cityList = (ListView) cities.findViewById(R.id.carinsure_list);
		// Six rows and no located row, since no location property is set in this test.
		waitForRows(cityList, 6);
		// Position 4 in that order is 苏州.
		cityList.performItemClick(null, 4, 4); // 北京 广州 南京 上海 苏州 深圳
		shadowOf(edit).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals("苏州", text(edit, R.id.fillinfo_et_city));

		// the model from the model search
		edit.findViewById(R.id.fillinfo_rl_brand).performClick();
		Intent toSearch = shadowOf(edit).getNextStartedActivityForResult().intent;
		BrandSelectActivity search = Robolectric.buildActivity(BrandSelectActivity.class, toSearch).setup().get();
		((EditText) search.findViewById(R.id.brand_select_et_search)).setText("凯美瑞");
		search.findViewById(R.id.brand_select_btn_search).performClick();
		ListView found = ((PullToRefreshListView) search.findViewById(R.id.brand_list)).getRefreshableView();
		waitForRows(found, 1 + 2);
		// With the header at position 0, position 2 is the second of the two 凯美瑞 matches.
		found.performItemClick(null, 2, 2);
		shadowOf(edit).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		assertEquals("丰田凯美瑞 2.5L 自动 2016款 豪华版", text(edit, R.id.fillinfo_brand));

		((EditText) edit.findViewById(R.id.fillifno_et_VIN)).setText("lsvab4187e2000002");
		((EditText) edit.findViewById(R.id.fillinfo_et_engine)).setText("e0002");
		((EditText) edit.findViewById(R.id.fillinfo_et_owner_id)).setText("440304198001010017");
		((EditText) edit.findViewById(R.id.fillinfo_et_phone)).setText("13912345678");
		// Months are zero-based: 2018, 4, 20 becomes 2018-05-20 and 2020, 0, 2 becomes 2020-01-02.
		pickDate(edit, R.id.fillinfo_rl_register, 2018, 4, 20);
		pickDate(edit, R.id.fillinfo_rl_invoice, 2018, 4, 10);
		// Turning on the transfer toggle lets its date be picked and saved as trans_data.
		edit.findViewById(R.id.fillinfo_img_transfer).performClick();
		pickDate(edit, R.id.fillinfo_rl_transfer, 2020, 0, 2);
		assertEquals("2018-05-20", text(edit, R.id.fillinfo_register_date));
		assertEquals("2018-05-10", text(edit, R.id.fillinfo_invoice_date));

		// 未上牌, back to the plate, then 未上牌 again: saved as a new car without a plate
		edit.findViewById(R.id.carinsure_txt_noregister).performClick();
		edit.findViewById(R.id.carinsure_img_noregistion).performClick();
		// Returning to the plate re-enables the plate field, which 未上牌 disables.
		assertTrue(edit.findViewById(R.id.fillinfo_et_carname).isEnabled());
		edit.findViewById(R.id.carinsure_txt_noregister).performClick();
		assertFalse(edit.findViewById(R.id.fillinfo_et_carname).isEnabled());

		edit.findViewById(R.id.fillinfo_btn_next).performClick();
		// The screen finishes only after the save reply, so finishing is the sign the save
		// completed.
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return edit.isFinishing();
			}
		});
		// The save reply is kept in Constant.INSURESLISTBEAN; 0000 is its code here.
		assertEquals("0000", Constant.INSURESLISTBEAN.getCode());
		assertEquals("苏州", v.cityname);
		assertEquals("320500", v.citycode);
		assertEquals("丰田凯美瑞 2.5L 自动 2016款 豪华版", v.model);
		assertEquals("f-camry-2", v.model_code);
		assertEquals("LSVAB4187E2000002", v.framecode);
		assertEquals("E0002", v.engineno);
		assertEquals("440304198001010017", v.cert_id);
		assertEquals("13912345678", v.phone);
		assertEquals("2018-05-20", v.regdate);
		assertEquals("2020-01-02", v.trans_data);
		// Saved without a plate: an empty license and license_flag 1.
		assertEquals(" 1", v.license + " " + v.license_flag);
		// The edit changed the stored car rather than adding one.
		assertEquals(1, VehicleApi.vehiclesOf(server, user).size());
	}

	@Test
	public void refusesAnOwnerIdWithAWrongCheckDigit() throws Exception {
		VehicleApi.Vehicle v = storedCar();
		MyCarEditActivity edit = openEdit(v);
		((EditText) edit.findViewById(R.id.fillinfo_et_owner_id)).setText("440304198001010011");
		edit.findViewById(R.id.fillinfo_btn_next).performClick();
		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		// After a second of queued tasks the screen is still open, so the wrong ID stopped the
		// save.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(edit.isFinishing());
		assertNull(Constant.INSURESLISTBEAN);
		// The stored ID number is unchanged on the server.
		assertEquals("11010519491231002X", v.cert_id);
	}

	@Test
	public void insureCityPageOpensAndCloses() {
		InsureCityActivity page = Robolectric.buildActivity(InsureCityActivity.class).setup().get();
		assertEquals("投保城市", text(page, R.id.txt_title));
		// The title bar's right-hand text is hidden on this page.
		assertEquals(View.GONE, page.findViewById(R.id.txt_right).getVisibility());
		page.findViewById(R.id.img_back).performClick();
		assertTrue(page.isFinishing());
	}
}
