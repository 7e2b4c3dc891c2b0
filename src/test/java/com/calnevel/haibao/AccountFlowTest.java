/*
 * Drives the account screens under Robolectric against a stub server started for each test:
 * SMS-code login, WeChat login with phone binding, registration, password reset, and the account
 * tab's entries and logout. Helpers type the phone, ask for a code and read it back from the
 * server, wait for the app's dialog, and build resumed activities. Assertions check what the
 * screens show and what the server and SPHelper stored. tearDown stops the server and clears the
 * two system properties the WeChat test sets.
 */
package com.calnevel.haibao;

import static com.calnevel.haibao.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.widget.MyDialogTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

	/**
	 * This is the phone every helper types. The account tab test logs in a second user under
	 * another number.
	 */
	private static final String PHONE = "13800000201";
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
		// These are cleared here rather than in the test, so they are removed even when the WeChat
		// test fails partway through.
		System.clearProperty("haibao.wechat.unionid");
		System.clearProperty("haibao.wechat.name");
	}

	/** types the phone, taps "get code" and returns the code the server sent */
	private String smsCode(Activity a, int phoneField, int button, String type) throws Exception {
		type(a, phoneField, PHONE);
		a.findViewById(button).performClick();
		// The click only starts the request. Polling until the server holds a code for this phone
		// and type keeps the test from reading it too early.
		TestSupport.waitFor(() -> server.getSmsCode(PHONE, type) != null);
		return server.getSmsCode(PHONE, type);
	}

	private static MyDialogTextView dialogShown() throws Exception {
		// Both the type and isShowing are checked, since the latest dialog may be an earlier one
		// or may not be shown yet.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogTextView
				&& ShadowDialog.getLatestDialog().isShowing());
		return (MyDialogTextView) ShadowDialog.getLatestDialog();
	}

	private static Activity open(Class<? extends Activity> c) {
		// setup runs create, start and resume, so the returned screen's views can be clicked at
		// once.
		return Robolectric.buildActivity(c).setup().get();
	}

	@Test
	public void smsLoginRefusesAWrongCodeThenLogsIn() throws Exception {
		Activity login = open(LoginActivity.class);
		String code = smsCode(login, R.id.et_username, R.id.register_btn_verify_code, "4");
		// This code was never sent. The login must be refused with a dialog before the real code
		// is tried on the same screen.
		type(login, R.id.register_et_verify, "00000");
		login.findViewById(R.id.login_ok).performClick();
		MyDialogTextView refused = dialogShown();
		assertEquals("账号或密码错误，请重新输入", refused.text_dialog_content.getText().toString());
		refused.btn_confirm.performClick();

		type(login, R.id.register_et_verify, code);
		login.findViewById(R.id.login_ok).performClick();
		// A successful login shows as the screen finishing. After that, the stored id and login
		// code must equal those of the server's user.
		TestSupport.waitFor(login::isFinishing);
		User user = server.findUserByPhone(PHONE);
		assertEquals(user.id, SPHelper.getTmid());
		assertEquals(user.loginCode, SPHelper.getLoginCode());
	}

	@Test
	public void wechatBindsANewAccountToAPhoneThenLogsItInDirectly() throws Exception {
		// The WeChat identity this test logs in with, passed through system properties.
		System.setProperty("haibao.wechat.unionid", "wx-unionid-201");
		System.setProperty("haibao.wechat.name", "小海");
		Activity login = open(LoginActivity.class);
		login.findViewById(R.id.login_weixin).performClick();
		Button ok = login.findViewById(R.id.login_ok);
		// An unknown WeChat account turns the login button into the phone-binding step, so the
		// test waits on that label.
		TestSupport.waitFor(() -> "绑定手机".equals(ok.getText().toString()));
		type(login, R.id.register_et_verify, smsCode(login, R.id.et_username, R.id.register_btn_verify_code, "4"));
		ok.performClick();
		TestSupport.waitFor(login::isFinishing);
		User user = server.findUserByPhone(PHONE);
		assertEquals("wx-unionid-201", user.unionid);
		assertEquals("小海", user.nickname);
		assertEquals("http://wx.example/haibao/icon.png", user.photo);
		assertEquals(user.id, SPHelper.getTmid());

		// With the stored session cleared, a second WeChat login must finish on its own, without
		// asking for the phone again.
		SPHelper.clearData();
		Activity again = open(LoginActivity.class);
		again.findViewById(R.id.login_weixin).performClick();
		TestSupport.waitFor(again::isFinishing);
		assertEquals(user.id, SPHelper.getTmid());
		assertEquals(PHONE, SPHelper.getMobile());
	}

	@Test
	public void registerOpensMainAndRefusesTheSamePhoneTwice() throws Exception {
		Activity register = open(RegisterActivity.class);
		// Registration asks for its code with type 1, where login uses 4. The server keeps codes
		// by phone and type.
		type(register, R.id.register_et_verify, smsCode(register, R.id.register_et_username, R.id.register_btn_verify_code, "1"));
		type(register, R.id.register_et_password, "abc123");
		type(register, R.id.register_et_invitecode, "SC10001");
		register.findViewById(R.id.register_btn_ok).performClick();
		Intent[] next = new Intent[1];
		// The array lets the lambda keep the intent it found. getNextStartedActivity takes the
		// intent off Robolectric's queue, so a second call after the wait would return nothing.
		TestSupport.waitFor(() -> (next[0] = shadowOf(register).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		// The CLEAR_TASK flag checks that MainActivity opens with the register screen and earlier
		// screens dropped.
		assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		User user = server.findUserByPhone(PHONE);
		assertEquals("abc123", user.password);
		assertEquals("SC10001", user.invitedWith);
		assertEquals(user.id, SPHelper.getTmid());

		Activity twice = open(RegisterActivity.class);
		type(twice, R.id.register_et_username, PHONE);
		type(twice, R.id.register_et_password, "abc123");
		// This code was never requested. The already registered phone must be refused with the
		// dialog.
		type(twice, R.id.register_et_verify, "123456");
		twice.findViewById(R.id.register_btn_ok).performClick();
		assertEquals("该手机号已注册", dialogShown().text_dialog_content.getText().toString());
	}

	@Test
	public void forgottenPasswordIsResetThenTheUserLogsIn() throws Exception {
		// The user exists before the reset. The same object is checked afterwards for the new
		// password.
		User user = server.addUser(PHONE);
		Activity forget = open(ForgetPasswordActivity.class);
		type(forget, R.id.forget_et_verify, smsCode(forget, R.id.forget_et_username, R.id.forget_btn_verify_code, "3"));
		forget.findViewById(R.id.forget_btn_next).performClick();
		// The intent is read without waiting, so the forget screen must start NewPasswordActivity
		// within the click itself.
		Intent toNew = shadowOf(forget).getNextStartedActivity();
		assertEquals(PHONE, toNew.getStringExtra("loginUser"));
		// Built from the started intent so that it carries the loginUser extra.
		Activity newPassword = Robolectric.buildActivity(NewPasswordActivity.class, toNew).setup().get();
		type(newPassword, R.id.newpwd, "new456");
		type(newPassword, R.id.newpwd_confirm, "new456");
		newPassword.findViewById(R.id.newpwd_btn_ok).performClick();
		Intent[] toLogin = new Intent[1];
		TestSupport.waitFor(() -> (toLogin[0] = shadowOf(newPassword).getNextStartedActivity()) != null);
		assertEquals("new456", user.password);

		// the app's only login is by SMS code: the login screen the reset opens logs the user in
		Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin[0]).setup().get();
		type(login, R.id.register_et_verify, smsCode(login, R.id.et_username, R.id.register_btn_verify_code, "4"));
		login.findViewById(R.id.login_ok).performClick();
		TestSupport.waitFor(login::isFinishing);
		assertEquals(user.id, SPHelper.getTmid());
	}

	@Test
	public void accountTabEntriesAskForLoginThenOpenTheirScreensAndLogOut() throws Exception {
		// The controller is kept so that pause and resume can stand in for coming back from
		// another screen.
		ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
		Activity main = start.get();
		main.findViewById(R.id.view_foot_four).performClick();
		// Before anyone logs in, the exit button reads as a login entry, and an account row opens
		// LoginActivity.
		assertEquals("登录", text(main, R.id.self_exit));
		main.findViewById(R.id.rl_user_message).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		TestSupport.logIn(server, PHONE);
		start.pause().resume(); // back from the login screen
		assertEquals("退出登录", text(main, R.id.self_exit));
		// Rows and screens are paired by index: twelve of each, with three rows opening
		// WebActivity.
		int[] rows = {R.id.rl_user_head, R.id.rl_user_car, R.id.rl_user_indent, R.id.person_rl_user_receive_address,
				R.id.self_rl_gift, R.id.self_rl_invite, R.id.self_rl_vip, R.id.self_rl_favorites, R.id.rl_user_message,
				R.id.rl_user_coupon, R.id.rl_user_integral, R.id.rl_user_setting};
		Class<?>[] screens = {PersonInfoActivity.class, MyCarActivity.class, IndentActivity.class,
				ReceiverAddressActivity.class, MyGiftActivity.class, WebActivity.class, WebActivity.class, WebActivity.class,
				MessageActivity.class, CouponActivity.class, IntegralActivity.class, SystemSettingActivity.class};
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
		// The coupon row is tapped again on its own to check its extra, since the loop compares
		// only class names.
		main.findViewById(R.id.rl_user_coupon).performClick();
		assertEquals("true", shadowOf(main).getNextStartedActivity().getStringExtra("fromPerson"));

		main.findViewById(R.id.self_exit).performClick();
		dialogShown().btn_confirm.performClick();
		// Logging out empties the stored id and hides the profile row. The exit button then opens
		// the login screen.
		assertEquals("", SPHelper.getTmid());
		assertEquals(View.GONE, main.findViewById(R.id.rl_user_head).getVisibility());
		main.findViewById(R.id.self_exit).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// another user logs in and the tab comes back: the profile and the logout are offered again
		TestSupport.logIn(server, "13800000202");
		start.pause().resume();
		// After resume, the tab shows the second user's number, so it refreshes from the stored
		// login.
		assertEquals("手机号:13800000202", text(main, R.id.self_txt_phone));
		main.findViewById(R.id.rl_user_head).performClick();
		assertEquals(PersonInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.self_exit).performClick();
		dialogShown().btn_confirm.performClick();
		assertEquals("", SPHelper.getTmid());
	}
}
