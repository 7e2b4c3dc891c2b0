/*
 * With a user logged in for each test, drives MyGiftActivity and checks every action against the
 * gift rows the stub server holds. A tap on a gift's picture opens its rules page, keyed by the
 * gift's uuid. One gift is claimed directly and its server status becomes "2"; the other claim
 * goes through the address form, and saving that form sets the status and stores the address. The
 * second tab then lists three gifts, and tapping a picture there shows a MyDialogImage whose image
 * loads asynchronously.
 */
package com.calnevel.haibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevel.haibao.widget.MyDialogImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.MemberApi;
import server.StubServer;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {

	private StubServer server;
	private User user;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		user = TestSupport.logIn(server, "13800000007");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** the gift's state on the server: uuid, title, status, address */
	private String[] gift(String title) {
		List<String[]> gifts = MemberApi.gifts(server, user.id);
		for (String[] g : gifts) if (g[1].equals(title)) return g;
		return null;
	}

	/**
	 * Builds a fresh row view from the adapter rather than taking the list's child, so a click
	 * runs whatever listener getView attached, whether or not the row is laid out.
	 */
	private static View row(ListView list, int i, int id) {
		return list.getAdapter().getView(i, null, list).findViewById(id);
	}

	@Test
	public void giftsAreClaimedCardPasswordShownAndRulesOpened() throws Exception {
		MyGiftActivity activity = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.gift_list);
		// The first tab starts with exactly two gifts; the lambda reads list, which is effectively
		// final.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

		row(list, 0, R.id.img_gift).performClick();
		Intent rules = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
		// The rules page is keyed by the same uuid the server holds for that gift.
		assertTrue(rules.getStringExtra("gift").endsWith("web-giftRuleDetail?uuid=" + gift("车载吸尘器")[0]));

		// This gift is claimed at once with no further input, and the server marks it "2".
		row(list, 1, R.id.but_get_gift).performClick();
		TestSupport.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", gift("50元话费充值卡")[2]);

		// The other gift's claim instead opens the address form, flagged with "gift".
		row(list, 0, R.id.but_get_gift).performClick();
		Intent address = shadowOf(activity).getNextStartedActivity();
		assertEquals("gift", address.getStringExtra("gift"));
		// The form is built from the intent the list sent, so it sees the same extras.
		AddReceiverAddressActivity add = Robolectric.buildActivity(AddReceiverAddressActivity.class, address)
				.setup().get();
		((EditText) add.findViewById(R.id.add_et_receiver)).setText("张三");
		((EditText) add.findViewById(R.id.add_et_phone)).setText("13800000007");
		((TextView) add.findViewById(R.id.add_et_city)).setText("广东 深圳 南山区");
		((EditText) add.findViewById(R.id.add_et_full_address)).setText("科技园1号");
		add.findViewById(R.id.add_btn_save).performClick();
		// Saving is asynchronous; the gift counts as claimed once its status turns "2", and the
		// address then holds the street entered.
		TestSupport.waitFor(() -> "2".equals(gift("车载吸尘器")[2]));
		assertTrue(gift("车载吸尘器")[3].contains("科技园1号"));

		// The other tab lists three gifts.
		activity.findViewById(R.id.own_gift).performClick();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
		for (int i = 0; i < 3; i++) {
			row(list, i, R.id.img_gift).performClick();
		}
		// Only the dialog from the last of the three taps is checked.
		final Dialog card = ShadowDialog.getLatestDialog();
		assertTrue(card instanceof MyDialogImage);
		assertTrue(card.isShowing());
		TestSupport.waitFor(() -> ((ImageView) card.findViewById(R.id.dialog_image)).getDrawable() != null);
	}
}
