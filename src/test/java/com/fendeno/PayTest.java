/*
 * Exercises MainActivity.Pay through each billing route. Setup idles past the 2-second billing
 * start and lists MainActivity as the top task. Each test then picks the route with
 * ServiceControler.j1, the SIM state, an installed WeChat package or the result setters, and reads
 * the game's answer as the newest UnityPlayer message. These classes keep static state from test
 * to test, so resetStatics puts back every switch a test may change.
 */
package com.fendeno;

import static com.fendeno.MainActivityTest.idle;
import static com.fendeno.MainActivityTest.lastSent;
import static com.fendeno.MainActivityTest.logs;
import static com.fendeno.MainActivityTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.JiFei.ServiceControler;
import com.ed.SDK_Mi;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.wxwap.HyWxWapPay;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Pay as the game calls it: the carrier path, or the Xiaomi path with or without WeChat. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private MainActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets PaymentCtl.initFunction run, so its activity is set before any carrier order calls
		// runOnUiThread on it.
		idle(2000);
		// A device always lists its own task, on top.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(activity, MainActivity.class);
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		// Clears the launch's messages so that log checks see only the test's own payments.
		ShadowLog.clear();
	}

	/** The sandbox keeps static state from test to test. */
	@After
	public void resetStatics() {
		ServiceControler.j1 = 0;
		MainActivity.xiaomicsh = 0;
		SDK_Mi.isLogin = false;
		SDK_Mi.xmcsh = 0;
		MiCommplatform.setPayCode(-18003);
		HyWxWapPay.setPaid(false);
	}

	/** The first Xiaomi payment signs in and orders from a thread of its own. */
	private String pay(int index) throws InterruptedException {
		// Polls up to 250 × 20 ms = 5 s, idling the looper each round so that posted answers run.
		// If nothing new arrives, the older last message is returned, or an exception is thrown
		// when the log is empty.
		int before = sent().size();
		activity.Pay(index, "Shop", "OnPay");
		for (int i = 0; i < 250 && sent().size() == before; i++) {
			Thread.sleep(20);
			idle(0);
		}
		return lastSent();
	}

	@Test
	public void usableSimGoesToTheCarrierAndOtherwiseToXiaomi() throws Exception {
		// With the SIM state as launched, index 1 goes to the carrier as "order 1", and PaymentCtl
		// answers it unpaid.
		assertEquals("Shop OnPay Fail", pay(1));
		assertEquals(Collections.singletonList("order 1"), logs("PaymentCtl"));
		// j1 == 2 routes to Xiaomi even with a usable SIM. The first Xiaomi pay signs in, and the
		// product code is "fd_" + "goods_" + index.
		ServiceControler.j1 = 2;
		assertEquals("Shop OnPay Fail", pay(3));
		assertTrue(SDK_Mi.isLogin);
		assertTrue(logs("EDLOG").contains("MiCode is fd_goods_3"));
		ServiceControler.j1 = 0;
		// An absent SIM routes to Xiaomi with j1 back at 0. PaymentCtl still logs only "order 1",
		// so neither 3 nor 4 reached the carrier.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals("Shop OnPay Fail", pay(4));
		assertTrue(logs("EDLOG").contains("MiCode is fd_goods_4"));
		assertEquals(Collections.singletonList("order 1"), logs("PaymentCtl"));
	}

	/**
	 * Code 0 answers Success. Code -12 fails and restarts MainActivity. Code -18005 fails and
	 * shows the already-bought toast.
	 */
	@Test
	public void xiaomiAnswersReachTheGame() throws Exception {
		ServiceControler.j1 = 2;
		MiCommplatform.setPayCode(0);
		assertEquals("Shop OnPay Success", pay(1));
		MiCommplatform.setPayCode(-12);
		assertEquals("Shop OnPay Fail", pay(1));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		MiCommplatform.setPayCode(-18005);
		assertEquals("Shop OnPay Fail", pay(1));
		assertEquals("您已经购买过，无需购买", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Once WeChat is installed, Xiaomi payments go through HyWxWapPay: index 3 is ordered as
	 * WxUnrepeatPurchase and index 2 as WxRepeatPurchase. setPaid(true) makes the second one
	 * succeed.
	 */
	@Test
	public void weChatPaysGoodsFromTheListAsUnrepeatable() throws Exception {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.applicationInfo = new ApplicationInfo();
		weChat.applicationInfo.packageName = weChat.packageName;
		shadowOf(activity.getPackageManager()).installPackage(weChat);
		ServiceControler.j1 = 2;
		assertEquals("Shop OnPay Fail", pay(3));
		HyWxWapPay.setPaid(true);
		assertEquals("Shop OnPay Success", pay(2));
		assertEquals(Arrays.asList("pay WxUnrepeatPurchase", "pay WxRepeatPurchase"), logs("HyWxWapPay"));
	}
}
