/*
 * Robolectric tests of the profile screen against a test server: showing the stored profile, and
 * changing nickname, sex, phone (with an SMS code) and avatar. Each test logs in 13900000002.
 * openProfile builds PersonInfoActivity and waits until SPHelper's stored nickname equals the
 * server's, which marks the user-info reply as applied. Each edit screen is built from the intent
 * the profile started, then giveResultBack waits for it to finish and hands its result back to the
 * profile. Results are checked in three places: the profile's views, the server's user object and
 * SPHelper's stored values.
 */
package com.calnevel.haibao;

import static com.calnevel.haibao.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.utils.SPHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;

/** The profile screen and the screens it opens: nickname, sex, phone, avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	private StubServer server;
	private User user;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// Changes made to this user's fields before openProfile are what the server's user-info
		// reply is expected to carry.
		user = TestSupport.logIn(server, "13900000002");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void showsMyProfileAsTheServerKeepsIt() throws Exception {
		user.nickname = "小明";
		// Sex "2" on the server is expected to show as 女, both on screen and in SPHelper.
		user.sex = "2";
		user.photo = server.storeFile("me.png", new byte[] {1});
		PersonInfoActivity profile = openProfile();
		assertEquals("小明", text(profile, R.id.text_user_name));
		assertEquals("13900000002", text(profile, R.id.person_txt_phone));
		// The invite field is expected to hold the session code.
		assertEquals(user.sessionCode, text(profile, R.id.person_txt_invite));
		assertEquals("女", text(profile, R.id.person_txt_sex));
		assertEquals(user.photo, SPHelper.getPhoto());
		assertEquals(user.id, SPHelper.getTmid());

		// the address and city rows open the address book and the region picker
		profile.findViewById(R.id.person_rl_user_receive_address).performClick();
		Intent addresses = shadowOf(profile).getNextStartedActivity();
		assertEquals(ReceiverAddressActivity.class.getName(), addresses.getComponent().getClassName());
		assertEquals("true", addresses.getStringExtra("fromPerson"));
		profile.findViewById(R.id.person_rl_user_city).performClick();
		assertEquals(ProvinceSelectorActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		// Opening the region picker from the profile must leave the static Constant.isFromReceiver
		// false.
		assertFalse(Constant.isFromReceiver);
	}

	@Test
	public void changesMyNickname() throws Exception {
		PersonInfoActivity profile = openProfile();
		profile.findViewById(R.id.person_rl_user_name).performClick();
		Intent intent = shadowOf(profile).getNextStartedActivity();
		// The edit screen receives the current nickname through the nickName extra.
		assertEquals(user.nickname, intent.getStringExtra("nickName"));
		EditPersonNameActivity edit = Robolectric.buildActivity(EditPersonNameActivity.class, intent).setup().get();
		type(edit, R.id.edit_person_name, "新昵称");
		edit.findViewById(R.id.txt_right).performClick();
		giveResultBack(profile, intent, edit);
		assertEquals("新昵称", text(profile, R.id.text_user_name));
		// The server's user and SPHelper must both hold the new nickname, not just the profile's
		// view.
		assertEquals("新昵称", user.nickname);
		assertEquals("新昵称", SPHelper.getNickName());
	}

	@Test
	public void changesMySexWhenItWasNeverSet() throws Exception {
		PersonInfoActivity profile = openProfile();
		profile.findViewById(R.id.person_rl_user_sex).performClick();
		Intent intent = shadowOf(profile).getNextStartedActivity();
		EditPersonSexActivity edit = Robolectric.buildActivity(EditPersonSexActivity.class, intent).setup().get();
		edit.findViewById(R.id.edit_sex_woman_rl).performClick();
		giveResultBack(profile, intent, edit);
		// The edit screen's result code is expected to be 1005, the value giveResultBack has
		// already handed to the profile.
		assertEquals(1005, shadowOf(edit).getResultCode());
		assertEquals("女", text(profile, R.id.person_txt_sex));
		assertEquals("2", user.sex);
		assertEquals("女", SPHelper.getSex());
	}

	@Test
	public void changesMyPhoneWithTheSmsCodeSentToIt() throws Exception {
		PersonInfoActivity profile = openProfile();
		profile.findViewById(R.id.person_rl_user_phone).performClick();
		ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
		// The phone row starts BindingActivity for a result with request code 1022.
		assertEquals(1022, started.requestCode);
		BindingActivity bind = Robolectric.buildActivity(BindingActivity.class, started.intent).setup().get();
		final String phone = "13900000003";
		// The code is read from the server's record of sent messages and then typed as a user
		// would.
		String code = requestCode(bind, phone);
		type(bind, R.id.bind_et_verify, code);
		bind.findViewById(R.id.bind_btn_ok).performClick();
		giveResultBack(profile, started.intent, bind);
		assertEquals(phone, text(profile, R.id.person_txt_phone));
		assertEquals(phone, user.phone);
		assertEquals(phone, SPHelper.getMobile());
	}

	@Test
	public void refusesAWrongSmsCode() throws Exception {
		// Built directly with fromPersonInfo true, without a profile, because only the refusal on
		// this screen is checked.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingActivity.class);
		intent.putExtra("fromPersonInfo", true);
		BindingActivity bind = Robolectric.buildActivity(BindingActivity.class, intent).setup().get();
		String code = requestCode(bind, "13900000004");
		// Always types a code different from the real one: 654321 when the real code is 123456,
		// otherwise 123456.
		type(bind, R.id.bind_et_verify, code.equals("123456") ? "654321" : "123456");
		bind.findViewById(R.id.bind_btn_ok).performClick();
		// This message is shown in the toast's own text_content view, so it is read through
		// toastText().
		TestSupport.waitFor(() -> "验证码错误或已失效".equals(toastText()));
		assertFalse(bind.isFinishing());
		// The refused code leaves the server's phone at the login number.
		assertEquals("13900000002", user.phone);
	}

	@Test
	public void changesMyAvatarFromTheGallery() throws Exception {
		final PersonInfoActivity profile = openProfile();
		profile.findViewById(R.id.person_rl_user_head).performClick();
		// The avatar row opens a popup window. Robolectric records it on the application, and its
		// select-photo entry starts the gallery pick.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.pop_select_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// An image URI with id 7 under external images, returned as the gallery's pick.
		Uri picked = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7");
		shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

		// the cropper gives back the cropped picture
		ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
		// The pick must lead straight to a crop request for the same URI.
		assertEquals(picked, crop.intent.getData());
		Bitmap cropped = Bitmap.createBitmap(130, 130, Bitmap.Config.ARGB_8888);
		// The cropped 130×130 bitmap is returned in the "data" extra. The profile is expected to
		// upload it, so the wait ends once the server's user has a photo URL.
		shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		TestSupport.waitFor(() -> !user.photo.isEmpty());
		assertTrue(user.photo.startsWith(server.getUrl() + "/files/"));
		assertEquals(user.photo, SPHelper.getPhoto());
		// the profile shows the picture loaded back from where the server keeps it, not the placeholder
		final ImageView icon = (ImageView) profile.findViewById(R.id.img_user_icon);
		// getDrawable() must be a BitmapDrawable here, or the cast throws.
		TestSupport.waitFor(() -> ImageLoader.getInstance().getDiskCache().get(user.photo) != null
				&& ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() != 48);
	}

	// ---- working the screens ----

	/** opens the profile as SelfFragment does and waits for user-info */
	private PersonInfoActivity openProfile() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class);
		PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
		// getNickName() is called first, so it must return non-null before user-info is stored, or
		// equals would throw.
		TestSupport.waitFor(() -> SPHelper.getNickName().equals(user.nickname));
		return profile;
	}

	/** waits until the screen has closed and hands its result to the profile */
	private static void giveResultBack(PersonInfoActivity profile, Intent started, final Activity screen) throws Exception {
		// The result is read only once the screen is finishing, so the code and intent it set on
		// its way out are present.
		TestSupport.waitFor(() -> screen.isFinishing());
		shadowOf(profile).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** types the phone, asks for the code and reads it from the server (the text message) */
	private String requestCode(BindingActivity bind, final String phone) throws Exception {
		type(bind, R.id.bind_et_username, phone);
		bind.findViewById(R.id.bind_btn_verify_code).performClick();
		// getSmsCode is polled with type "2" until the server has recorded a code for this phone.
		// It is then read once more to return the code.
		TestSupport.waitFor(() -> server.getSmsCode(phone, "2") != null);
		return server.getSmsCode(phone, "2");
	}

	private static String toastText() {
		// Returns null when no toast has been shown. Otherwise it reads text_content from the
		// toast's custom view, which must contain that view.
		return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_content)).getText().toString();
	}

}
