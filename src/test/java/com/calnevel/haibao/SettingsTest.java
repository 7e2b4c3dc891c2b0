/*
 * Drives the settings screen and the screens it opens against a local StubServer: the update
 * check, the help, about and feedback pages, sharing, password change, logout and sending
 * feedback. Before each test, setUp starts a fresh server and stores a logged-in user in SPHelper,
 * so every screen built later already has that user; tearDown stops the server. Any assertion that
 * depends on a server reply goes through TestSupport.waitFor, which idles the main looper until
 * the condition holds. Toasts that appear synchronously are asserted right after the click.
 */
package com.calnevel.haibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.service.UpgradeService;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.widget.MyDialogTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import server.SettingsApi;
import server.StubServer;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * A new server for each test; TestSupport.startServer also points the app at its URL through
	 * the haibao.server property.
	 */
	private StubServer server;
	/**
	 * The account on the server side; tests set its password directly and read back its password
	 * and id.
	 */
	private User user;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// Stores this user's id, session code and phone in SPHelper; the feedback test later
		// expects the id and phone to reach the server as tmId and contact.
		user = TestSupport.logIn(server, "13800000005");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private SystemSettingActivity settings() {
		// setup() runs create, start and resume, so the rows can be clicked as soon as this
		// returns.
		return Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
	}

	private static Intent started(Activity a) {
		// Each call takes one entry off the queue of started activities, so repeated calls return
		// successive launches.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void newerVersionIsOfferedPostponedThenDownloadedAndOfferedForInstall() throws Exception {
		// Offers version 1.1 with the notes the dialog must show; with "1" as the second argument
		// the user is asked, while StartTest uses "2" for an update that starts without a tap.
		SettingsApi.setVersion(server, "1.1", "1", "修复若干问题");
		SystemSettingActivity activity = settings();
		activity.findViewById(R.id.setting_rl_update).performClick();
		// The update check waits on a server reply, so the dialog exists only after the looper has
		// handled that reply.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogTextView);
		MyDialogTextView dialog = (MyDialogTextView) ShadowDialog.getLatestDialog();
		assertEquals("修复若干问题", dialog.text_dialog_content.getText().toString());
		assertEquals("稍后更新", dialog.btn_cancel.getText().toString());
		// Postponing must close the dialog without starting any service or finishing the screen.
		dialog.btn_cancel.performClick();
		Application app = RuntimeEnvironment.getApplication();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(app).getNextStartedService());
		assertFalse(activity.isFinishing());

		// Clears the recorded dialogs so that the wait below cannot match the dialog that was just
		// dismissed.
		ShadowDialog.reset();
		activity.findViewById(R.id.setting_rl_update).performClick();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogTextView);
		((MyDialogTextView) ShadowDialog.getLatestDialog()).btn_confirm.performClick();
		// Confirming hands the download to UpgradeService and finishes the settings screen.
		assertTrue(activity.isFinishing());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(UpgradeService.class.getName(), service.getComponent().getClassName());
		assertTrue(service.getStringExtra("url").endsWith("/files/haibao-1.1.apk"));

		// Runs the service in-process with the intent it was given; it fetches the file from the
		// server and then asks for it to be installed.
		Robolectric.buildService(UpgradeService.class, service).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		// The one-element array lets the lambda keep the intent it polled: getNextStartedActivity
		// removes the entry from the queue, so it must be stored on the same poll that finds it.
		TestSupport.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		// The bytes match what the server serves for 1.1, so the download was written to the path
		// handed to the installer.
		assertEquals("haibao apk 1.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}

	@Test
	public void currentVersionIsAlreadyTheLatest() throws Exception {
		// No version is set on the server here, so the check reports the app as up to date in a
		// toast and starts no download.
		settings().findViewById(R.id.setting_rl_update).performClick();
		TestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void versionOnePointTenIsNewerThanOnePointNine() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Sets the installed version to 1.9, so 1.10 counts as newer only if each part is compared
		// as a number; compared as text, "1.10" sorts before "1.9".
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
		SettingsApi.setVersion(server, "1.10", "1", "修复若干问题");
		settings().findViewById(R.id.setting_rl_update).performClick();
		// Waits for either outcome, so a wrong comparison fails on the assertion below instead of
		// timing out.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogTextView || "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyDialogTextView);
	}

	@Test
	public void helpAboutAndFeedbackPagesOpenAndShareHandsOverItsContent() {
		SystemSettingActivity activity = settings();
		// Parallel arrays: row i must open WebActivity with the boolean extra flags[i] set and the
		// page pages[i] under the h5 base URL.
		int[] rows = {R.id.setting_rl_help, R.id.setting_rl_about_us, R.id.setting_rl_feedback};
		String[] flags = {"help", "about_us", "suggestion"};
		String[] pages = {"help.html", "abouts.html", "suggestion.html"};
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			Intent web = started(activity);
			assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
			assertTrue(web.getBooleanExtra(flags[i], false));
			assertEquals("http://app.carinsure.example/hb-biz/h5/" + pages[i], web.getStringExtra("info"));
		}
		// Sharing is checked through the line logged under the OnekeyShare tag; get(0) takes the
		// first such line in this test.
		activity.findViewById(R.id.button_share).performClick();
		assertEquals("share title=分享 text=文本 image=http://img.mukewang.com/5567c9270001715001000100-200-200.jpg"
				+ " url=http://www.baidu.com", ShadowLog.getLogsForTag("OnekeyShare").get(0).msg);
	}

	/**
	 * Opens the password screen from settings, fills in the old, new and confirm fields and
	 * presses confirm; it returns the screen so the caller can wait for the server's reply.
	 */
	private ModifyPasswordActivity modify(String oldPwd, String newPwd, String confirm) {
		SystemSettingActivity activity = settings();
		activity.findViewById(R.id.setting_rl_modify_pwd).performClick();
		// Builds the screen from the intent that settings started, since Robolectric records the
		// launch but does not perform it.
		ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, started(activity))
				.setup().get();
		((EditText) modify.findViewById(R.id.modify_et_old_pwd)).setText(oldPwd);
		((EditText) modify.findViewById(R.id.modify_et_new_pwd)).setText(newPwd);
		((EditText) modify.findViewById(R.id.modify_new_pwd_confirm)).setText(confirm);
		modify.findViewById(R.id.modify_btn_confirm).performClick();
		return modify;
	}

	@Test
	public void passwordIsChanged() throws Exception {
		user.password = "oldpass1";
		ModifyPasswordActivity modify = modify("oldpass1", "newpass2", "newpass2");
		// The screen finishes only after the server accepts the change, so waiting on isFinishing
		// also waits for that reply.
		TestSupport.waitFor(modify::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("newpass2", user.password);
	}

	@Test
	public void passwordChangeIsRefusedOnMismatchShortOrWrongOldPassword() throws Exception {
		user.password = "oldpass1";
		// The confirmation differs from the new password; this is refused with a toast that
		// appears without waiting for any reply.
		ModifyPasswordActivity modify = modify("oldpass1", "newpass2", "newpass3");
		assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		modify("oldpass1", "abc", "abc");
		// A 3-character password is outside the 6 to 20 range; this message comes in a custom
		// toast view, so its text is read from text_content.
		assertEquals("请输入6-20位长度的密码", ((android.widget.TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.text_content)).getText().toString());
		modify = modify("wrongpw1", "newpass2", "newpass2");
		// Only the wrong old password needs the server to refuse it; the screen stays open and the
		// stored password is unchanged.
		TestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(modify.isFinishing());
		assertEquals("oldpass1", user.password);
	}

	@Test
	public void logoutClearsTheUser() {
		// Sets the flag to logged in first, so that the assertion below shows logout changed it.
		Constant.IS_NO_LOGIN = false;
		SystemSettingActivity activity = settings();
		activity.findViewById(R.id.button_exit).performClick();
		assertTrue(activity.isFinishing());
		// After logout the stored id and session code read back as empty strings.
		assertEquals("", SPHelper.getTmid());
		assertEquals("", SPHelper.getInviteCode());
		assertTrue(Constant.IS_NO_LOGIN);
		assertTrue(Constant.SELF_LOAD_FIRST);
	}

	@Test
	public void feedbackIsSentAndThanked() throws Exception {
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.feedback_et_content)).setText("希望增加更多保险公司");
		activity.findViewById(R.id.feedback_btn_confirm).performClick();
		TestSupport.waitFor(activity::isFinishing);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// The server is new for this test, so its first feedback entry is the one just sent.
		Map<String, String> feedback = SettingsApi.getFeedbacks(server).get(0);
		// The id and phone come from the login in setUp; the screen fills in the contact, since
		// the test types only the content.
		assertEquals(user.id, feedback.get("tmId"));
		assertEquals("希望增加更多保险公司", feedback.get("content"));
		assertEquals("13800000005", feedback.get("contact"));
	}
}
