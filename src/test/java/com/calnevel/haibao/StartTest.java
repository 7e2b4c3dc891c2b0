package com.calnevel.haibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		MainActivity main = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.mCarInsuranceFragment.isVisible());
		main.findViewById(R.id.view_foot_two).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.mCarInsuranceFragment.isVisible());
		assertTrue(main.findViewById(R.id.insure_web).isShown());
		main.findViewById(R.id.view_foot_four).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.findViewById(R.id.insure_web).isShown());
		assertTrue(main.findViewById(R.id.rl_user_car).isShown());
		main.findViewById(R.id.view_foot_one).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.mCarInsuranceFragment.isVisible());
		assertFalse(main.findViewById(R.id.rl_user_car).isShown());
	}
}
