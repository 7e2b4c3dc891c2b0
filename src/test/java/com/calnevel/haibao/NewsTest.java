/*
 * Drives the news screen and several small screens against the stub server. open sets the intent's
 * component before building, so each screen starts as an explicit start would, and drag sends a
 * synthetic vertical gesture. The news screen is checked across its channels: 推荐 with a banner
 * header, 专题 as picture rows and 真相 with no header. It is also checked for pull-to-refresh and for
 * banners that turn only while it is visible. The article screen shows the extras it receives, the
 * favourites screen's right button toggles its label, and the tip screen shows its art and closes.
 */
package com.calnevel.haibao;

import static com.calnevel.haibao.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevel.haibao.adapter.RecommendAdapter;
import com.calnevel.haibao.adapter.SpecialAdapter;
import com.calnevel.haibao.widget.MyRefreshLinearLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// The intent is filled in here, so callers may pass it without a component.
		intent.setClass(RuntimeEnvironment.getApplication(), screen);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void drag(View v, float fromY, float toY) {
		// Sends down, a move halfway, a move to the end and up, each 50 ms apart.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void newsShowsChannelsRefreshesAndOpensAnArticle() throws Exception {
		final NewsActivity news = open(NewsActivity.class, new Intent());
		final ListView list = (ListView) news.findViewById(R.id.news_list);
		// More than two children means the header and at least two rows are laid out.
		TestSupport.waitFor(() -> list.getChildCount() > 2);

		// 推荐: two banners over two rows, newest first
		View head = list.getChildAt(0);
		ViewPager pager = (ViewPager) head.findViewById(R.id.recommend_news_viewpage);
		// The pager's adapter reports four pages for the two banners.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(2, ((LinearLayout) head.findViewById(R.id.recommend_new_ll)).getChildCount());
		// The page on screen is the child whose left edge equals the pager's scroll offset.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				pager.getChildAt(i).performClick(); // the page shown: the newest banner
			}
		}
		assertEquals("503", shadowOf(news).getNextStartedActivity().getStringExtra("newsid"));
		// The header plus two rows.
		assertEquals(3, list.getCount());
		View row = list.getChildAt(1);
		assertEquals("不计免赔值不值得买", ((TextView) row.findViewById(R.id.recommend_news_txt)).getText());
		row.findViewById(R.id.news_info_ll).performClick();
		Intent web = shadowOf(news).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("tuij", web.getStringExtra("news"));
		assertEquals("504", web.getStringExtra("newsid"));
		assertTrue(web.getStringExtra("newsurl").endsWith("/files/news-504.html"));

		// 专题: every item as a picture row, the banner hidden
		news.findViewById(R.id.special_news_tv).performClick();
		// The 专题 channel keeps a header wrapper around a SpecialAdapter holding three items.
		TestSupport.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof SpecialAdapter);
		assertEquals(3, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

		// pulled down from the top: the header shows while the channel reloads, then closes
		MyRefreshLinearLayout refresh = (MyRefreshLinearLayout) news.findViewById(R.id.refreshable_view);
		final TextView header = (TextView) refresh.getChildAt(0);
		// A 400-pixel drag from near the top: the header grows and says it is refreshing, then
		// closes to height 0 and resets its text once the reload ends.
		drag(refresh, 20, 420);
		assertEquals("正在刷新…", header.getText().toString());
		assertTrue(header.getLayoutParams().height > 0);
		TestSupport.waitFor(() -> header.getLayoutParams().height == 0);
		assertEquals("下拉可以刷新", header.getText().toString());

		// 真相: no banner among its items, so only its own rows
		news.findViewById(R.id.truth_news_tv).performClick();
		// The 真相 channel sets a bare RecommendAdapter, with no header wrapper.
		TestSupport.waitFor(() -> list.getAdapter() instanceof RecommendAdapter);
		assertEquals(0, list.getHeaderViewsCount());
		assertEquals(3, list.getCount());
	}

	@Test
	public void bannersTurnOnlyWhileTheScreenIsShown() throws Exception {
		// signed in, so that no push-registration wait (SystemClock.sleep) moves the test's clock
		TestSupport.logIn(server, "13900002101");
		ActivityController<NewsActivity> screen = Robolectric.buildActivity(NewsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)).setup();
		final ListView list = (ListView) screen.get().findViewById(R.id.news_list);
		TestSupport.waitFor(() -> list.getChildCount() > 2);
		final ViewPager pager = (ViewPager) list.getChildAt(0).findViewById(R.id.recommend_news_viewpage);
		// Two seconds of main-looper time bring the pager to item 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(2, pager.getCurrentItem());

		// Paused and stopped, six more seconds leave the page where it was.
		screen.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(2, pager.getCurrentItem());

		// back on screen: the channel reloads and its banners turn again
		screen.restart().resume();
		// Waits for a new pager instance, which shows the channel has been rebuilt after the
		// restart.
		TestSupport.waitFor(() -> list.getChildCount() > 2
				&& list.getChildAt(0).findViewById(R.id.recommend_news_viewpage) != pager);
		ViewPager shown = (ViewPager) list.getChildAt(0).findViewById(R.id.recommend_news_viewpage);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Two seconds after coming back the new pager again stands at item 2.
		assertEquals(2, shown.getCurrentItem());
	}

	@Test
	public void articleShowsWhatItsCallerPassed() {
		Intent intent = new Intent();
		intent.putExtra("title", "车险怎么买");
		intent.putExtra("author", "小海");
		intent.putExtra("date", "2026-12-01 10:00");
		intent.putExtra("content", "<p>先比价，再下单。</p>");
		FindDetailsActivity details = open(FindDetailsActivity.class, intent);
		// The title bar shows 车险百科 whatever is passed; the other fields take the extras unchanged.
		assertEquals("车险百科", text(details, R.id.txt_title));
		assertEquals("车险怎么买", text(details, R.id.find_details_title));
		assertEquals("小海", text(details, R.id.find_details_author));
		assertEquals("2026-12-01 10:00", text(details, R.id.find_details_date));
		WebView web = (WebView) details.findViewById(R.id.find_detail_web);
		// The HTML passed in "content" reaches the WebView through loadDataWithBaseURL as it was.
		assertEquals("<p>先比价，再下单。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		details.findViewById(R.id.img_back).performClick();
		assertTrue(details.isFinishing());
	}

	@Test
	public void favouritesRightButtonSwitchesEditAndDone() {
		CollectionActivity fav = open(CollectionActivity.class, new Intent());
		assertEquals("我的收藏", text(fav, R.id.txt_title));
		assertEquals("编辑", text(fav, R.id.txt_right));
		// Each tap swaps the right button's label between 编辑 and 完成.
		fav.findViewById(R.id.txt_right).performClick();
		assertEquals("完成", text(fav, R.id.txt_right));
		fav.findViewById(R.id.txt_right).performClick();
		assertEquals("编辑", text(fav, R.id.txt_right));
	}

	@Test
	public void fillInTipShowsItsArtAndClosesOnItsButton() {
		FillInfoTipActivity tip = open(FillInfoTipActivity.class, new Intent());
		// The art is the first child of the close button's parent, checked by the drawable
		// resource it was created from.
		ImageView art = (ImageView) ((ViewGroup) tip.findViewById(R.id.fillinfo_tip_img_close).getParent()).getChildAt(0);
		assertEquals(R.drawable.fillinfo_tip_bg, shadowOf(art.getDrawable()).getCreatedFromResId());
		tip.findViewById(R.id.fillinfo_tip_img_close).performClick();
		assertTrue(tip.isFinishing());
	}
}
