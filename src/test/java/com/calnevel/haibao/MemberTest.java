/*
 * With a user logged in for each test, checks the paged member lists that the stub server feeds:
 * messages, coupons and points. TestSupport.pull with a negative distance stands for a pull-up
 * that loads the next page, and with a positive distance for a pull-down that reloads.
 * TestSupport.offline runs its action while the server is out of reach. Load-more cases check that
 * a failed page is asked for again, that the end is reported by a toast and that loaded rows stay.
 * The coupon screen is opened in two modes: with "fromPerson" it only lists, and without it a tap
 * returns the chosen coupon as the screen's result.
 */
package com.calnevel.haibao;

import static com.calnevel.haibao.TestSupport.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevel.haibao.bean.CouponBean;
import com.calnevel.haibao.bean.MessageBean;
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

@RunWith(RobolectricTestRunner.class)
public class MemberTest {

	private StubServer server;
	private User user;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		user = TestSupport.logIn(server, "13800000006");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** rows the list shows, without its header */
	private static int rows(PullToRefreshListView list) {
		ListView view = list.getRefreshableView();
		return view.getCount() - view.getHeaderViewsCount();
	}

	@Test
	public void messagesArePagedReloadedAndExtended() throws Exception {
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.message_list);
		// The first page holds five messages.
		TestSupport.waitFor(() -> rows(list) == 5);
		assertEquals("欢迎加入", ((MessageBean.Result) list.getRefreshableView().getItemAtPosition(1)).getTms_title());
		// a load-more that fails on the network is stopped, and the next one asks for the same page
		TestSupport.offline(() -> pull(list, -300));
		pull(list, -300);
		// Reaching seven shows the failed page was asked for again and not skipped.
		TestSupport.waitFor(() -> rows(list) == 7);
		// past the end: the messages loaded stay
		pull(list, -300);
		TestSupport.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		// The panel for existing messages stays visible once the end is reached.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.message_rl_exist_message).getVisibility());
		pull(list, 300);
		// A pull-down reloads from the first page, going back to five rows with the same first
		// message.
		TestSupport.waitFor(() -> rows(list) == 5);
		assertEquals("欢迎加入", ((MessageBean.Result) list.getRefreshableView().getItemAtPosition(1)).getTms_title());
	}

	@Test
	public void couponsAreListedAndOnePicked() throws Exception {
		// The screen reads "fromPerson" as the string "true"; in that mode it only lists coupons.
		Intent mine = new Intent().putExtra("fromPerson", "true");
		CouponActivity view = Robolectric.buildActivity(CouponActivity.class, mine).setup().get();
		ListView list = ((PullToRefreshListView) view.findViewById(R.id.coupon_list)).getRefreshableView();
		// The count includes header rows.
		TestSupport.waitFor(() -> list.getCount() == 4);
		assertEquals("我的优惠券", ((TextView) view.findViewById(R.id.txt_title)).getText().toString());
		list.performItemClick(null, 1, 0);
		// In list mode, tapping a coupon does not finish the screen.
		assertFalse(view.isFinishing());
		// a load-more that fails on the network is stopped, so a pull-down reloads the list in place
		PullToRefreshListView pulled = (PullToRefreshListView) view.findViewById(R.id.coupon_list);
		TestSupport.offline(() -> pull(pulled, -300));
		ListAdapter before = list.getAdapter();
		pull(pulled, 300);
		// The reload is detected by the list's adapter being replaced, not by a change in count.
		TestSupport.waitFor(() -> list.getAdapter() != before);
		assertEquals(4, list.getCount());

		// With no extras the screen becomes a picker with another title.
		CouponActivity pick = Robolectric.buildActivity(CouponActivity.class, new Intent()).setup().get();
		ListView pickList = ((PullToRefreshListView) pick.findViewById(R.id.coupon_list)).getRefreshableView();
		TestSupport.waitFor(() -> pickList.getCount() == 4);
		assertEquals("选择优惠券", ((TextView) pick.findViewById(R.id.txt_title)).getText().toString());
		// The item is read before the click so its id can be compared with the result.
		CouponBean.Result second = (CouponBean.Result) pickList.getItemAtPosition(2);
		pickList.performItemClick(null, 2, 0);
		assertTrue(pick.isFinishing());
		// The pick finishes the screen with result code 1016, the coupon's id and its value.
		assertEquals(1016, shadowOf(pick).getResultCode());
		assertEquals(second.getTmt_ticket_id(), shadowOf(pick).getResultIntent().getStringExtra("coupon_id"));
		assertEquals("100", shadowOf(pick).getResultIntent().getStringExtra("coupon_values"));
	}

	@Test
	public void pointsArePaged() throws Exception {
		IntegralActivity activity = Robolectric.buildActivity(IntegralActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.integral_list);
		TestSupport.waitFor(() -> rows(list) == 5);
		// The points total shows beside the first page of five entries.
		assertEquals("95", ((TextView) activity.findViewById(R.id.integral_count)).getText().toString());
		// a load-more that fails on the network is stopped, and the next one asks for the same page
		TestSupport.offline(() -> pull(list, -300));
		pull(list, -300);
		TestSupport.waitFor(() -> rows(list) == 7);
		// Past the end the toast shows and the seven rows loaded stay.
		pull(list, -300);
		TestSupport.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(7, rows(list));
	}
}
