/*
 * Tests the address screens under Robolectric, with a stub server and a user logged in for each
 * test. Robolectric records the activities a screen starts instead of running them. So the tests
 * read each started intent with shadowOf, build the next activity from it, and hand results back
 * with receiveResult. Helpers open the list and wait for it to load, read the four shown fields of
 * each row, add an address through the add screen, tap rows, and step through the region picker
 * level by level. defaultAddressCode reads the default address's citycode by opening the add
 * screen in gift mode.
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
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevel.haibao.bean.LocationBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.widget.MyDialogTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The address book (list, add, edit, default, delete) and the province / city / area picker. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// The address requests work for a logged-in user, so setUp logs one in before each test.
		TestSupport.logIn(server, "13900000001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void addsAnAddressWithItsRegionPickedLevelByLevel() throws Exception {
		ReceiverAddressActivity list = openList("fromPerson", "true");
		list.findViewById(R.id.address_btn_add).performClick();
		Intent addIntent = shadowOf(list).getNextStartedActivity();
		// Opened from the list, the add screen gets an empty gift extra and hides the gift picker
		// button.
		assertEquals("", addIntent.getStringExtra("gift"));
		AddReceiverAddressActivity add = Robolectric.buildActivity(AddReceiverAddressActivity.class, addIntent).setup().get();
		assertEquals(View.GONE, add.findViewById(R.id.btn_gift_select_address).getVisibility());
		type(add, R.id.add_et_receiver, "张三");
		type(add, R.id.add_et_phone, "13912345678");
		type(add, R.id.add_et_full_address, "人民路1号");
		add.findViewById(R.id.add_rl_city_selector).performClick();
		// Levels go in order: province, then city, then area. Each name must be a row in that
		// level's list.
		pickRegion(add, "江苏", "苏州", "姑苏区");
		assertEquals("江苏 苏州 姑苏区", text(add, R.id.add_et_city));
		// The province code stays in Constant.ProvinceID after the picker screens have closed.
		assertEquals("320000", Constant.ProvinceID);
		saveAndWait(add, R.id.add_btn_save);

		List<String[]> rows = rows(openList("fromPerson", "true"));
		assertEquals(1, rows.size());
		// The only address is shown as the default. The fields are joined with | so that one
		// comparison checks the whole row.
		assertEquals("张三|13912345678|人民路1号|默认", String.join("|", rows.get(0)));
		assertEquals("320508", defaultAddressCode());
	}

	@Test
	public void listsMyAddressesAndGivesThePickedOneBack() throws Exception {
		add("李四", "13911112222", "上海 上海 黄浦区", "310101", false);
		add("王五", "13933334444", "北京 北京 朝阳区", "110105", true);
		ReceiverAddressActivity manage = openList("fromPerson", "true");
		// The default address is listed first, even though it was added second.
		assertEquals("王五", rows(manage).get(0)[0]);
		// The other address has its tag hidden, which rows reports as an empty string.
		assertEquals("", rows(manage).get(1)[3]);
		click(manage, 1);
		Bundle edit = shadowOf(manage).getNextStartedActivity().getBundleExtra("receiverAddress");
		// With fromPerson set, a tap opens the editor with the address in a bundle. isdefault is 0
		// for the address that is not the default.
		assertEquals("李四 310101 0", edit.getString("name") + " " + edit.getString("citycode") + " " + edit.getString("isdefault"));

		// SubmitIndentActivity opens it for request 1011 and wants result code 1012
		ReceiverAddressActivity order = openList();
		// Opened with no extras, a tap sets the address as the screen's result instead of opening
		// the editor.
		click(order, 1);
		assertEquals(1012, shadowOf(order).getResultCode());
		assertEquals("310101", shadowOf(order).getResultIntent().getBundleExtra("receiverInfo").getString("citycode"));

		// in gift mode AddReceiverAddressActivity opens it for request 1023 and wants RESULT_OK
		Intent giftIntent = new Intent(RuntimeEnvironment.getApplication(), AddReceiverAddressActivity.class);
		giftIntent.putExtra("gift", "gift");
		AddReceiverAddressActivity gift = Robolectric.buildActivity(AddReceiverAddressActivity.class, giftIntent).setup().get();
		gift.findViewById(R.id.btn_gift_select_address).performClick();
		// The started intent is kept so that the pick can be returned against it.
		Intent pickIntent = shadowOf(gift).getNextStartedActivity();
		// A list opened with the gift extra stands in for the one the gift screen started.
		ReceiverAddressActivity pick = openList("gift", "gift");
		click(pick, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		// Handing the pick back fills the receiver, phone and region fields and sets the delivery
		// city code.
		shadowOf(gift).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		assertEquals("王五 13933334444 北京 北京 朝阳区", text(gift, R.id.add_et_receiver) + " "
				+ text(gift, R.id.add_et_phone) + " " + text(gift, R.id.add_et_city));
		assertEquals("110105", IntentUtil.getDelivCity());
	}

	@Test
	public void editsAnAddressMakesItTheDefaultAndDeletesIt() throws Exception {
		add("李四", "13911112222", "上海 上海 黄浦区", "310101", false);
		add("王五", "13933334444", "北京 北京 朝阳区", "110105", false);
		// Row 1 here is the second address added.
		EditReceiverAddressActivity edit = openEditor(1);
		assertEquals("王五", text(edit, R.id.edit_address_receiver));
		type(edit, R.id.edit_address_receiver, "赵六");
		edit.findViewById(R.id.edit_address_rl_city).performClick();
		pickRegion(edit, "广东", "深圳", "南山区");
		// Tapping the default box before saving makes the edited address the default, which moves
		// it to the top of the list.
		edit.findViewById(R.id.ll_isdefault).performClick();
		saveAndWait(edit, R.id.edit_address_save);
		// the new region's code went with it
		assertEquals("440305", defaultAddressCode());
		// The street the helper typed is kept. Only the name and region were changed.
		assertEquals("赵六|13933334444|人民路1号|默认", String.join("|", rows(openList("fromPerson", "true")).get(0)));

		// Row 0 is now the edited default. Deleting it leaves one address, which the list then
		// tags as default.
		edit = openEditor(0);
		edit.findViewById(R.id.edit_address_delete).performClick();
		// The delete asks for confirmation, and the test confirms through the dialog's button.
		MyDialogTextView dialog = (MyDialogTextView) ShadowDialog.getLatestDialog();
		dialog.btn_confirm.performClick();
		waitFinishing(edit);
		List<String[]> rows = rows(openList("fromPerson", "true"));
		assertEquals(1, rows.size());
		assertEquals("李四|13911112222|人民路1号|默认", String.join("|", rows.get(0)));
	}

	@Test
	public void refusesAShortPhoneAndStaysOpenUntilTheAddressIsSaved() throws Exception {
		// opened without the gift extra, it is the plain add screen
		AddReceiverAddressActivity add = Robolectric.buildActivity(AddReceiverAddressActivity.class,
				intent(AddReceiverAddressActivity.class)).setup().get();
		// Without the gift extra, the default toggle is visible and the button shows the plain
		// save label.
		assertEquals(View.VISIBLE, add.findViewById(R.id.isdefault).getVisibility());
		assertEquals("保存", text(add, R.id.add_btn_save));
		type(add, R.id.add_et_receiver, "张三");
		type(add, R.id.add_et_phone, "1391234");
		type(add, R.id.add_et_full_address, "人民路1号");
		((TextView) add.findViewById(R.id.add_et_city)).setText("上海 上海 黄浦区");
		add.findViewById(R.id.add_btn_save).performClick();
		View toast = ShadowToast.getLatestToast().getView();
		// The 7-digit number is refused with a toast. The screen stays open and the list stays
		// empty.
		assertEquals("手机号码非法，请重新输入", ((TextView) toast.findViewById(R.id.text_content)).getText().toString());
		assertFalse(add.isFinishing());
		assertTrue(rows(openList("fromPerson", "true")).isEmpty());

		// a save that fails on the network leaves the screen open to save again
		type(add, R.id.add_et_phone, "13912345678");
		IntentUtil.setDelivCity("310101");
		// The click runs with the network down, and the screen must stay open afterwards.
		TestSupport.offline(() -> add.findViewById(R.id.add_btn_save).performClick());
		assertFalse(add.isFinishing());
		saveAndWait(add, R.id.add_btn_save);
		// Waiting and then draining the main looper lets any later toast be posted. The success
		// text must still be the latest one.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());// and no gift was asked for
		assertEquals(1, rows(openList("fromPerson", "true")).size());
	}

	// ---- working the screens ----

	private ReceiverAddressActivity openList(String... extras) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiverAddressActivity.class);
		// Extras come as key and value pairs. An odd count would read past the end of the array.
		for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		final ReceiverAddressActivity a = Robolectric.buildActivity(ReceiverAddressActivity.class, intent).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.address_list);
		// Loading counts as done when rows appear or the empty label shows, so an empty address
		// book also ends the wait.
		TestSupport.waitFor(() -> list.getCount() > 0 || a.findViewById(R.id.address_txt_empty).getVisibility() == View.VISIBLE);
		return a;
	}

	/** name, phone, street and the default tag of each row, as the list shows them */
	private static List<String[]> rows(ReceiverAddressActivity a) {
		ListView list = (ListView) a.findViewById(R.id.address_list);
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each row view is built fresh from the adapter, so rows scrolled off screen are read
			// as well.
			View row = list.getAdapter().getView(i, null, list);
			TextView tag = (TextView) row.findViewById(R.id.tv_isdefault);
			rows.add(new String[] {text(row, R.id.address_item_receiver), text(row, R.id.address_item_phone),
					text(row, R.id.address_item_content), tag.getVisibility() == View.VISIBLE ? tag.getText().toString() : ""});
		}
		return rows;
	}

	private EditReceiverAddressActivity openEditor(int row) throws Exception {
		ReceiverAddressActivity list = openList("fromPerson", "true");
		click(list, row);
		Intent intent = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(EditReceiverAddressActivity.class, intent).setup().get();
	}

	private static AddReceiverAddressActivity openAdd() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddReceiverAddressActivity.class);
		// An empty gift extra, as the list's add button sends.
		intent.putExtra("gift", "");
		return Robolectric.buildActivity(AddReceiverAddressActivity.class, intent).setup().get();
	}

	/** adds an address through the add screen, its region set as the picker leaves it */
	private void add(String name, String phone, String region, String code, boolean isDefault) throws Exception {
		AddReceiverAddressActivity add = openAdd();
		type(add, R.id.add_et_receiver, name);
		type(add, R.id.add_et_phone, phone);
		type(add, R.id.add_et_full_address, "人民路1号");
		((TextView) add.findViewById(R.id.add_et_city)).setText(region);
		// The code the picker would set. The add screen sends it with the save.
		IntentUtil.setDelivCity(code);
		// Tapping the toggle marks the new address as the default before saving.
		if (isDefault) add.findViewById(R.id.isdefault).performClick();
		saveAndWait(add, R.id.add_btn_save);
	}

	/** clicks save and waits for the server's answer (a toast) */
	private static void saveAndWait(Activity a, int button) throws Exception {
		// The toast count is taken before the click, so only a new toast ends the wait. Each save
		// must then finish the screen.
		final int toasts = ShadowToast.shownToastCount();
		a.findViewById(button).performClick();
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertTrue(a.isFinishing());
	}

	private static void waitFinishing(final Activity a) throws Exception {
		TestSupport.waitFor(() -> a.isFinishing());
	}

	/** the citycode of the default address, as AddReceiverAddressActivity fills it in gift mode */
	private String defaultAddressCode() throws Exception {
		// Cleared first, so the value returned must have been set by this screen.
		IntentUtil.setDelivCity("");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddReceiverAddressActivity.class);
		intent.putExtra("gift", "gift");
		// With isDefaultAddAddress set to 1, the gift add screen loads the default address. The
		// wait ends when its region text is filled.
		intent.putExtra("isDefaultAddAddress", "1");
		final AddReceiverAddressActivity a = Robolectric.buildActivity(AddReceiverAddressActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> !text(a, R.id.add_et_city).isEmpty());
		return IntentUtil.getDelivCity();
	}

	/**
	 * Works the region picker the caller has just started: each level is opened with the intent
	 * its parent started, the named row is tapped, and the results go back up the chain.
	 */
	@SuppressWarnings("unchecked")
	private static void pickRegion(Activity caller, String... names) throws Exception {
		// levels holds the caller first, then each picker screen. intents.get(i) started
		// levels.get(i + 1).
		List<Activity> levels = new ArrayList<Activity>();
		List<Intent> intents = new ArrayList<Intent>();
		levels.add(caller);
		Intent next = shadowOf(caller).getNextStartedActivity();
		for (String name : names) {
			// Each level's class is read from the intent its parent started, so the levels may be
			// different activities.
			Class<Activity> cls = (Class<Activity>) Class.forName(next.getComponent().getClassName());
			Activity level = Robolectric.buildActivity(cls, next).setup().get();
			final ListView list = (ListView) level.findViewById(R.id.city_list);
			TestSupport.waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
			int i = 0;
			while (!name.equals(((LocationBean.Result) list.getAdapter().getItem(i)).getName())) i++;
			click(list, i);
			intents.add(next);
			levels.add(level);
			next = shadowOf(level).getNextStartedActivity();
		}
		// After the last pick, no further screen may be started.
		assertNull(next);
		// Results go back from the deepest level up. Each level must have finished, and its code
		// and intent go to its parent under the intent that started it.
		for (int i = levels.size() - 1; i > 0; i--) {
			Activity level = levels.get(i);
			assertTrue(level.isFinishing());
			shadowOf(levels.get(i - 1)).receiveResult(intents.get(i - 1), shadowOf(level).getResultCode(),
					shadowOf(level).getResultIntent());
		}
	}

	private static void click(Activity a, int row) {
		click((ListView) a.findViewById(R.id.address_list), row);
	}

	private static void click(ListView list, int row) {
		// The row index serves as both position and id, and the view comes fresh from the adapter.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

}
