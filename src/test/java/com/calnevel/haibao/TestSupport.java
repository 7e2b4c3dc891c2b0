package com.calnevel.haibao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevel.haibao.utils.SPHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;

/** The server stand-in for a test, and waiting for the app's replies. */
public class TestSupport {

	/** starts the server stand-in on a free port and points the app at it */
	public static StubServer startServer() throws Exception {
		StubServer server = new StubServer(0);
		System.setProperty("haibao.server", server.getUrl());
		return server;
	}

	/** idles the main looper until the condition holds, for up to 10 s */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** does the step with the server out of reach, as with the network down, until the app has said so */
	public static void offline(Runnable step) throws Exception {
		String server = System.getProperty("haibao.server");
		System.setProperty("haibao.server", "http://127.0.0.1:1");
		try {
			final int toasts = ShadowToast.shownToastCount();
			step.run();
			waitFor(() -> ShadowToast.shownToastCount() > toasts);
			assertEquals("网络不给力，请检查网络设置", text(ShadowToast.getLatestToast().getView(), R.id.text_content));
		} finally {
			System.setProperty("haibao.server", server);
		}
	}

	/** scrolls to that end and drags the list by dy through its touch handling */
	public static void pull(PullToRefreshListView list, float dy) {
		ListView view = list.getRefreshableView();
		view.setSelection(dy > 0 ? 0 : view.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y - dy / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy / 2, 0));
	}

	/** a user the server knows, logged in as the app keeps it after a login */
	public static User logIn(StubServer server, String phone) {
		User user = server.addUser(phone);
		SPHelper.setTmid(user.id);
		SPHelper.setInviteCode(user.sessionCode);
		SPHelper.setUsername(phone);
		SPHelper.setMobile(phone);
		SPHelper.setLogin_Type("normal");
		return user;
	}

	/** an intent for the screen with the given extras, name and value in turn */
	public static Intent intent(Class<?> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** taps the date row and sets the date picker that it shows */
	public static void pickDate(Activity a, int row, int year, int month0, int day) {
		a.findViewById(row).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month0, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
