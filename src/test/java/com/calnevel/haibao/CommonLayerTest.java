/*
 * Robolectric checks of the app-wide layer, each run against a stub server that setUp starts and
 * tearDown stops. ProbeActivity is a BaseActivity that sends an SMS request through the inherited
 * HttpRequest and keeps whatever success() receives. A valid number must reach success with code
 * "0000" and leave a six-character code on the server. An invalid number must only raise a toast.
 * Other checks cover the application singleton and preference helpers, at most one login-wait
 * thread across repeated resumes, WebActivity loading the page named in its extras, CityDao
 * lookups, ID-card check digits and the phone and special-character rules.
 */
package com.calnevel.haibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.calnevel.haibao.application.JuBaoXianApp;
import com.calnevel.haibao.bean.VCodeBean;
import com.calnevel.haibao.bean.database.bean.CityInfo;
import com.calnevel.haibao.bean.database.dao.CityDao;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.ApiDefine;
import com.calnevel.haibao.utils.IDVerifyUtils;
import com.calnevel.haibao.utils.IndentUtils;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.utils.SelfUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommonLayerTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** a screen of the app's own kind that keeps what success() gets */
	public static class ProbeActivity extends BaseActivity {
		/**
		 * Stays null until success() runs, so a non-null value is the only signal that a request
		 * succeeded; the waitFor callables read it.
		 */
		Object succeeded;

		/**
		 * Sends the same form each time with type "4", which the check on getSmsCode must repeat
		 * to find the stored code.
		 */
		void send(String phone) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("type", "4");
			// A null-valued entry rides along; a valid number still has to reach success(), so
			// such an entry must not stop the request.
			params.put("nothing", null);
			HttpRequest("http://app.insurer.example/hb-biz/app/sms-send", VCodeBean.class, params, false, null, null);
		}

		@Override
		protected void success(Object obj) {
			succeeded = obj;
		}
	}

	@Test
	public void appStartsWithItsHelpersReady() {
		// The app's static instance has to be the very object Robolectric created as the
		// application.
		assertSame(RuntimeEnvironment.getApplication(), JuBaoXianApp.getInstance());
		assertTrue(ImageLoader.getInstance().isInited());
		// Each helper has to hand back exactly the value it was given.
		SPHelper.setMobile("13800000000");
		assertEquals("13800000000", SPHelper.getMobile());
		IntentUtil.setPromCode("P1");
		assertEquals("P1", IntentUtil.getPromCode());
		IndentUtils.setCity("上海");
		assertEquals("上海", IndentUtils.getCity());
	}

	@Test
	public void requestReachesTheServerAndSuccessRunsOnlyForItsCode() throws Exception {
		// setup() takes the screen through create, start and resume before the request is sent.
		final ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
		activity.send("13800000001");
		// The request completes off the calling thread, so the assertions wait until success() has
		// stored a result.
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.succeeded != null;
			}
		});
		assertEquals("0000", ((VCodeBean) activity.succeeded).getCode());
		// The server keeps the code under the same phone and type the request sent.
		assertEquals(6, server.getSmsCode("13800000001", "4").length());

		// Cleared so that any later value could only come from the second request.
		activity.succeeded = null;
		// "123" is not a phone number: the screen has to show this toast and never call success().
		activity.send("123");
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("手机号码非法，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(activity.succeeded);
	}

	@Test
	public void resumesWhileLoggedOutKeepOnePushWaitingThread() throws Exception {
		Constant.IS_NO_LOGIN = true;
		// Threads left by earlier tests are counted first, so only the growth is compared.
		int before = pushWaitingThreads();
		ActivityController<ProbeActivity> controller = Robolectric.buildActivity(ProbeActivity.class).setup();
		// Together with setup() this makes three resumes while logged out, and they may add at
		// most one waiting thread.
		controller.pause().resume().pause().resume();
		// Gives any thread a resume started time to appear in the stack-trace snapshot.
		Thread.sleep(200);
		assertTrue(pushWaitingThreads() - before <= 1);
	}

	/** live threads running BaseActivity's wait for a login */
	private static int pushWaitingThreads() {
		// Counts a thread once if any of its frames belongs to a nested or anonymous class of
		// BaseActivity; the break stops a thread with several such frames from counting twice.
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement e : t.getStackTrace()) {
				if (e.getClassName().startsWith(BaseActivity.class.getName() + "$")) {
					n++;
					break;
				}
			}
		}
		return n;
	}

	@Test
	public void webActivityShowsThePageItsCallerNames() {
		// The "help" flag and the "info" URL decide both the page the WebView loads and the title
		// shown.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.putExtra("help", true);
		intent.putExtra("info", ApiDefine.HELP);
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.web_view);
		assertEquals(ApiDefine.HELP, shadowOf(web).getLastLoadedUrl());
		assertEquals("帮助中心", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
	}

	@Test
	public void cityDaoFindsCitiesByNameAndPinyin() {
		// Seeds three cities into the shared DAO so that lookups by exact name and by letter or
		// pinyin can be checked.
		CityDao dao = CityDao.getInstance(RuntimeEnvironment.getApplication());
		dao.insertAll(Arrays.asList(new CityInfo("1", "310100", "上海", "S", "31", "沪", "SHANGHAI"),
				new CityInfo("2", "320500", "苏州", "S", "32", "苏E", "SUZHOU"),
				new CityInfo("3", "110100", "北京", "B", "11", "京", "BEIJING")));
		assertEquals("苏E", dao.query("苏州").pz);
		// An unknown name yields null, not an exception.
		assertNull(dao.query("不存在"));
		// Both "S" cities match; "BEI" then picks out only BEIJING.
		assertEquals(2, dao.querypy("S").size());
		assertEquals("北京", dao.querypy("BEI").get(0).name);
		assertEquals(3, dao.queryAll().size());
	}

	@Test
	public void idNumbersNeedTheirCheckDigit() {
		// Accepts a lowercase x check digit; the same number ending in 1 fails its check digit,
		// and month 13 fails the date check.
		assertTrue(IDVerifyUtils.IDCardValidate("11010519491231002x"));
		assertFalse(IDVerifyUtils.IDCardValidate("110105194912310021"));
		assertFalse(IDVerifyUtils.IDCardValidate("11010519491331002x"));
	}

	@Test
	public void phoneAndSpecialCharacterRules() {
		// A 139 prefix is a valid mobile number and 129 is not; Chinese text, digits and spaces
		// are not special characters, while '@' is.
		assertTrue(SelfUtils.isMobileNO("13912345678"));
		assertFalse(SelfUtils.isMobileNO("12912345678"));
		assertFalse(SelfUtils.isConSpeCharacters("张三 浦东新区世纪大道100号"));
		assertTrue(SelfUtils.isConSpeCharacters("nick@name"));
	}
}
