package com.calnevel.haibao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calnevel.haibao.utils.SPHelper;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
