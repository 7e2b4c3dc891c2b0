package com.calnevel.haibao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calnevel.haibao.utils.SPHelper;

import java.util.concurrent.Callable;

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
}
