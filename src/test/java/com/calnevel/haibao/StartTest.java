/*
 * Covers start-up: the splash screen handing over to the main screen, logging in again from saved
 * credentials, the main screen's update prompt and service call, and how the main screen keeps its
 * tab through recreation and lifecycle changes. Each test gets its own server and no logged-in
 * user. The timed splash and the tab switches are driven by idling the main Looper; anything
 * waiting on the server goes through TestSupport.waitFor. The upgrade helper drains started
 * services until it reaches an UpgradeService.
 */
package com.calnevel.haibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calnevel.haibao.http.ApiDefine;
import com.calnevel.haibao.service.UpgradeService;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.widget.MakePhoneDialogTextView;
import com.calnevel.haibao.widget.MyDialogTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.SettingsApi;
import server.StubServer;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Started for each test; no user is logged in here, and the re-login test stores its own
	 * credentials.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void splashOpensMainWhoseThreeTabsSwitch() throws Exception {
		StartAnimActivity splash = Robolectric.buildActivity(StartAnimActivity.class).setup().get();
		// The splash hands over after a delay; idling 3 s of virtual time runs that posted launch
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Builds the main screen from the intent the splash started, since Robolectric does not
		// launch it.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		MainActivity main = controller.get();
		// Runs the pending fragment transactions so the visibility checks see the first tab.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.mCarInsuranceFragment.isVisible());
		main.findViewById(R.id.view_foot_two).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.mCarInsuranceFragment.isVisible());
		assertTrue(main.findViewById(R.id.insure_web).isShown());
		WebView web = main.findViewById(R.id.insure_web);
		View back = main.findViewById(R.id.img_back_line);
		// A followed link loads through the client, and the back arrow appears once the view has
		// left its first page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://find.example/article/1");
		assertEquals("http://find.example/article/1", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, back.getVisibility());
		// Robolectric's web view keeps no history of its own: the page and the link followed
		shadowOf(web).pushEntryToHistory(ApiDefine.FIND_INFO);
		shadowOf(web).pushEntryToHistory("http://find.example/article/1");
		// With two history entries the view can go back, so the arrow calls goBack once and then
		// hides itself.
		back.performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(View.GONE, back.getVisibility());
		// The fourth foot button shows the user page and hides the web view.
		main.findViewById(R.id.view_foot_four).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.findViewById(R.id.insure_web).isShown());
		assertTrue(main.findViewById(R.id.rl_user_car).isShown());
		main.findViewById(R.id.view_foot_one).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.mCarInsuranceFragment.isVisible());
		assertFalse(main.findViewById(R.id.rl_user_car).isShown());
	}

	@Test
	public void splashLogsInAgainWithTheSavedPhoneOrWechatAccount() throws Exception {
		// Phone login: the splash logs in again from the saved username and login code, then
		// stores the returned id and session code and reports the device once.
		User user = server.addUser("13800000101");
		SPHelper.setUsername(user.phone);
		SPHelper.setLoginCode(user.loginCode);
		StartAnimActivity splash = Robolectric.buildActivity(StartAnimActivity.class).setup().get();
		// Both conditions are awaited together because the login reply and the device report
		// arrive separately.
		TestSupport.waitFor(() -> user.id.equals(SPHelper.getTmid()) && server.getDeviceReports().size() == 1);
		assertEquals(user.sessionCode, SPHelper.getInviteCode());
		// The phonetype field is expected to join two values with a slash.
		assertTrue(server.getDeviceReports().get(0).get("phonetype").contains("/"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		// Clears the phone login, so the second splash can log in from the saved unionid alone.
		SPHelper.clearData();
		User wx = server.addUser("13800000102");
		wx.unionid = "wx-unionid-102";
		SPHelper.setUnionId(wx.unionid);
		Robolectric.buildActivity(StartAnimActivity.class).setup();
		TestSupport.waitFor(() -> wx.id.equals(SPHelper.getTmid()));
		// The unionid login also stores the account's phone.
		assertEquals(wx.phone, SPHelper.getMobile());
	}

	@Test
	public void mainOffersANewerVersionAndCallsTheServiceLine() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SettingsApi.setVersion(server, "1.1", "1", "修复若干问题");
		// Building the main screen runs its own version check against the server.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogTextView);
		MyDialogTextView update = (MyDialogTextView) ShadowDialog.getLatestDialog();
		assertEquals("修复若干问题", update.text_dialog_content.getText().toString());
		update.btn_cancel.performClick();
		assertFalse(main.isFinishing());
		// Postponing starts no UpgradeService; upgrade skips any other services that were started.
		assertNull(upgrade(app));

		main.findViewById(R.id.view_foot_four).performClick();
		// On the fourth tab the service icon opens the call dialog; its left button places an
		// ACTION_CALL to the service number.
		main.findViewById(R.id.img_service).performClick();
		MakePhoneDialogTextView call = (MakePhoneDialogTextView) ShadowDialog.getLatestDialog();
		assertEquals("拨号", call.btn_cancel.getText().toString());
		call.btn_cancel.performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:0000-00000000", dial.getData().toString());

		// Resets the recorded dialogs so the wait sees only the dialog of the new instance.
		ShadowDialog.reset();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogTextView);
		((MyDialogTextView) ShadowDialog.getLatestDialog()).btn_confirm.performClick();
		// Confirming closes the main screen and starts the download of 1.1.
		assertTrue(again.isFinishing());
		assertTrue(upgrade(app).getStringExtra("url").endsWith("/files/haibao-1.1.apk"));

		// With "2" as the second argument no tap is needed: the main screen finishes and starts
		// the download by itself.
		SettingsApi.setVersion(server, "1.2", "2", "必须更新");
		MainActivity forced = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(forced::isFinishing);
		assertTrue(upgrade(app).getStringExtra("url").endsWith("/files/haibao-1.2.apk"));

		// As in SettingsTest, installed 1.9 against offered 1.10 checks that the versions are
		// compared by number, here on the path that needs no tap.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
		SettingsApi.setVersion(server, "1.10", "2", "必须更新");
		MainActivity tenth = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(tenth::isFinishing);
		assertTrue(upgrade(app).getStringExtra("url").endsWith("/files/haibao-1.10.apk"));
	}

	@Test
	public void mainKeepsItsTabsAndClosesOnlyOnBack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// recreate() destroys and rebuilds the activity; afterwards main_content must still hold
		// exactly the three tab views, with none added a second time.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		MainActivity main = controller.get();
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.main_content)).getChildCount());
		assertTrue(main.mCarInsuranceFragment.isVisible());

		// opened on the find tab from an ad, the user picks the first tab, opens a screen and comes back
		Intent fromAd = new Intent(app, MainActivity.class).putExtra("insure", "insure");
		controller = Robolectric.buildActivity(MainActivity.class, fromAd).setup();
		main = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.findViewById(R.id.insure_web).isShown());
		main.findViewById(R.id.view_foot_one).performClick();
		// A full stop and restart must keep the tab the user picked, not go back to the one the
		// intent asked for.
		controller.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.mCarInsuranceFragment.isVisible());

		// A key other than back must not close the screen.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(main.isFinishing());
		// Back closes the main screen at once.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	/** the next UpgradeService started (the push service the app also starts is passed over), or null */
	private static Intent upgrade(Application app) {
		// The loop body is empty: the condition takes services off the queue until it finds an
		// UpgradeService or the queue runs out, which returns null.
		Intent s;
		while ((s = shadowOf(app).getNextStartedService()) != null
				&& !UpgradeService.class.getName().equals(s.getComponent().getClassName())) {
		}
		return s;
	}
}
