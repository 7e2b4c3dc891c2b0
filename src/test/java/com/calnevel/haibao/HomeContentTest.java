/*
 * Checks the home screen and the encyclopedia screens against the stub server. Tests set the
 * system property haibao.location to steer the location the home screen shows, and tearDown clears
 * it. openHome waits until the news ticker, tiles, banner and car pager have all loaded.
 * tapCarousel clicks the page a carousel fragment has on screen and returns the intent that click
 * started. One test covers a logged-in user with two cars in 北京, another a guest in a city with no
 * weather, and the last one encyclopedia paging, an article and the ad page's script calls.
 */
package com.calnevel.haibao;

import static com.calnevel.haibao.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevel.haibao.widget.HaibaoNewView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;
import server.VehicleApi;

@RunWith(RobolectricTestRunner.class)
public class HomeContentTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		// System properties outlive a test in the same JVM, so the location is cleared here.
		System.clearProperty("haibao.location");
		server.stop();
	}

	/** taps the page a CycleViewPager (platform Fragment) shows, and returns the screen it opens */
	private static Intent tapCarousel(Activity a, int fragmentId) {
		// The first child of the carousel fragment's root is its ViewPager.
		Fragment cycle = a.getFragmentManager().findFragmentById(fragmentId);
		ViewPager pager = (ViewPager) ((ViewGroup) cycle.getView()).getChildAt(0);
		View page = null;
		// ViewPager lays pages side by side and scrolls to the current one: with 480-pixel pages
		// and item 1 shown, scrollX is 480, which matches the left edge of the child at 480. If no
		// child matches, page stays null and the click throws.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
		}
		page.performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private MainActivity openHome() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Returns only once all four parts of home have loaded: ticker rows, tile adapter, visible
		// banner and car pager adapter.
		TestSupport.waitFor(() -> ((HaibaoNewView) main.findViewById(R.id.haibao_new_view)).getChildCount() > 0
				&& ((GridView) main.findViewById(R.id.gridview)).getAdapter() != null
				&& main.findViewById(R.id.fragment_cycle_viewpager_banner_ll).getVisibility() == View.VISIBLE
				&& ((ViewPager) main.findViewById(R.id.viewpage)).getAdapter() != null);
		// getNextStartedActivity removes the intent it returns, so this pops any start made during
		// launch and leaves later calls only the taps' intents.
		shadowOf(main).getNextStartedActivity(); // the update check's service, if any
		return main;
	}

	@Test
	public void homeShowsBannersTilesLogosNewsWeatherAndMyCars() throws Exception {
		System.setProperty("haibao.location", "北京市");
		User user = TestSupport.logIn(server, "13900001501");
		// Adds two cars directly to the server's list, giving them fresh ids and the 北京 city code.
		for (String plate : new String[] {"京A10001", "京B20002"}) {
			VehicleApi.Vehicle v = new VehicleApi.Vehicle();
			v.id = server.nextId();
			v.userId = user.id;
			v.license = plate;
			v.citycode = "110100";
			v.cityname = "北京";
			VehicleApi.vehicles(server).add(v);
		}
		final MainActivity main = openHome();
		// Weather fills in after the rest of home, so it is awaited separately.
		TestSupport.waitFor(() -> !text(main, R.id.weather_Name_tv).isEmpty());
		// The location "北京市" is shown without its 市 suffix.
		assertEquals("北京", text(main, R.id.carinsure_txt_city));
		assertEquals("北京", text(main, R.id.current_address_tv));
		assertEquals("晴", text(main, R.id.weather_Name_tv));
		assertEquals("12°", text(main, R.id.weather_temperature_tv));
		assertEquals("适宜", text(main, R.id.car_Washing_tv));

		assertEquals(3, ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount());

		// my cars, newest first, then the add-car page
		ViewPager cars = (ViewPager) main.findViewById(R.id.viewpage);
		// Two cars plus the add-car page; child 0 holds the plate added last.
		assertEquals(3, cars.getAdapter().getCount());
		assertEquals("京B20002", ((TextView) cars.getChildAt(0).findViewById(R.id.car_insurance_tv)).getText().toString());

		// the news ticker: the newest headlines; a tap opens the article
		HaibaoNewView news = (HaibaoNewView) main.findViewById(R.id.haibao_new_view);
		// Five headlines; tapping one opens WebActivity with its channel, id and page address.
		assertEquals(5, news.getChildCount());
		assertEquals("真相：忘了续保会怎样", ((TextView) news.getChildAt(0).findViewById(R.id.tv1)).getText().toString());
		news.getChildAt(0).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("zhenx", web.getStringExtra("news"));
		assertEquals("510", web.getStringExtra("newsid"));
		assertTrue(web.getStringExtra("newsurl").endsWith("news-510.html"));

		// the carousel holds the two home banners; the ad tiles open their pages, one without a link nothing
		web = tapCarousel(main, R.id.fragment_cycle_viewpager_banner);
		assertEquals("1", web.getStringExtra("banner"));
		assertEquals("https://www.insurer.example/promo/spring.html", web.getStringExtra("url"));
		main.findViewById(R.id.carinsure_img_left_icon).performClick();
		web = shadowOf(main).getNextStartedActivity();
		assertEquals("产品详情", web.getStringExtra("title"));
		assertEquals("https://www.insurer.example/promo/left.html", web.getStringExtra("url"));
		// This tile has no link, so tapping it starts nothing.
		main.findViewById(R.id.carinsure_img_right_top_icon).performClick();
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aGuestInACityWithoutWeatherGetsNoWeatherAndOnlyTheAddCarPage() throws Exception {
		// A city the stub server has no weather for.
		System.setProperty("haibao.location", "拉萨市");
		final MainActivity main = openHome();
		// "拉萨市" shown as "拉萨": the suffix is dropped here too.
		TestSupport.waitFor(() -> "拉萨".equals(text(main, R.id.current_address_tv)));
		// A second of main-looper time lets any delayed weather update run before the empty text
		// is checked.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals("", text(main, R.id.weather_Name_tv));
		ViewPager cars = (ViewPager) main.findViewById(R.id.viewpage);
		// A guest has no cars, so only the add-car page shows, and tapping it leads to login.
		assertEquals(1, cars.getAdapter().getCount());
		cars.getChildAt(0).findViewById(R.id.car_insurance_bg).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	private static void pullUp(View pull) {
		// Synthetic upward drag of 200 pixels starting 20 pixels above the view's bottom, with
		// down, move and up 50 ms apart.
		long t = SystemClock.uptimeMillis();
		float x = pull.getWidth() / 2f, y = pull.getHeight() - 20;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
	}

	@Test
	public void encyclopediaArticlesAndTheAdPageWithItsScriptCalls() throws Exception {
		final MainActivity main = openHome();
		main.findViewById(R.id.carinsure_but_baike).performClick();
		// The home tap's intent opens the encyclopedia, whose first entry opens the article list
		// under its own title.
		Activity baike = Robolectric.buildActivity(BaikeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		baike.findViewById(R.id.find_rl).performClick();
		Intent next = shadowOf(baike).getNextStartedActivity();
		final FindItemActivity find = Robolectric.buildActivity(FindItemActivity.class, next).setup().get();
		assertEquals(text(baike, R.id.find_list_item_title), text(find, R.id.txt_title));
		PullToRefreshListView pull = (PullToRefreshListView) find.findViewById(R.id.find_item_list);
		final ListView list = pull.getRefreshableView();
		// One header plus a first page of ten articles, and the content carousel's view must exist
		// before it can be tapped.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 10
				&& find.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content).getView() != null);

		// pulled up at the end with the server out of reach: the pull ends, and once back the second
		// page comes under the rows shown, the list staying where it was; no third page
		list.setSelection(10);
		// Idling lets the selection take effect, so the first visible position reflects the
		// scroll.
		shadowOf(Looper.getMainLooper()).idle();
		int first = list.getFirstVisiblePosition();
		assertTrue(first > 0);
		TestSupport.offline(() -> pullUp(pull));
		// The pull widget's third child going GONE is the sign used here that the failed load has
		// ended.
		TestSupport.waitFor(() -> pull.getChildAt(2).getVisibility() == View.GONE);
		pullUp(pull);
		// The second page adds two rows, 1 + 10 becoming 1 + 12, without moving the first visible
		// row.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1 + 12);
		assertEquals(first, list.getFirstVisiblePosition());
		list.setSelection(12);
		shadowOf(Looper.getMainLooper()).idle();
		pullUp(pull);
		TestSupport.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		// The toast marks the end, and the count stays at 1 + 12.
		assertEquals(1 + 12, list.getAdapter().getCount());

		// the newest article
		list.performItemClick(null, 1, 1);
		Activity article = Robolectric.buildActivity(FindDetailsActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
		assertEquals("不计免赔险值得买吗", text(article, R.id.find_details_title));
		assertEquals("海保小编", text(article, R.id.find_details_author));
		// The date is expected as yyyy-MM-dd HH:mm.
		assertTrue(text(article, R.id.find_details_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		// the encyclopedia's banner opens the ad page, whose script asks for a login, then adds a car
		next = tapCarousel(find, R.id.fragment_cycle_viewpager_content);
		assertEquals("https://www.insurer.example/baike/guide.html", next.getStringExtra("url"));
		ADDetailsActivity ad = Robolectric.buildActivity(ADDetailsActivity.class, next).setup().get();
		// The ad page exposes its script bridge under the name "Android"; calling it directly
		// stands for the page's script.
		ADDetailsActivity.callback page = (ADDetailsActivity.callback) shadowOf(
				(android.webkit.WebView) ad.findViewById(R.id.insure_ad_details_web)).getJavascriptInterface("Android");
		page.clickPrice();
		assertEquals(LoginActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
		// The same bridge object, called after login, now opens AddCarActivity, so login is
		// checked at call time and not when the page loads.
		TestSupport.logIn(server, "13900001601");
		page.clickPrice();
		next = shadowOf(ad).getNextStartedActivity();
		assertEquals(AddCarActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("addcar"));
	}
}
