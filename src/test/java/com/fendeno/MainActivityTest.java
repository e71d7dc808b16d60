/*
 * Each test starts from a freshly launched MainActivity and calls one entry point directly, as the
 * game or Android would. The result is read back from the Android log: messages to the game under
 * the UnityPlayer tag, SDK calls under their own tags. Delayed work runs only when idle advances
 * the paused main looper. The static setters are called without an instance, and ShadowLog is
 * cleared first wherever the launch's own messages would otherwise mix in. PayTest reuses the
 * static helpers below.
 */
package com.fendeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.ed.SDK_Mi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

/** Each job as the game and Android start it; answers are read from what UnityPlayer logged. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Returns only the message text for one tag, in logging order, covering everything since the
	 * test began or the last ShadowLog.clear().
	 */
	static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	/**
	 * Each entry reads "object method argument", for example "PlatformSetting SetChannelType 1".
	 */
	static List<String> sent() {
		return logs("UnityPlayer");
	}

	/**
	 * Throws IndexOutOfBoundsException when nothing has been sent, because the index would be -1.
	 */
	static String lastSent() {
		List<String> msgs = sent();
		return msgs.get(msgs.size() - 1);
	}

	/**
	 * Advances the main looper's clock by millis and runs every task due by then; idle(0) runs
	 * only the tasks already due.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void launchSendsSettingsAndStartsBillingAfterTwoSeconds() {
		assertEquals(Arrays.asList("PlatformSetting SetTelephoneNumber 4000000000", "PlatformSetting SetChannelType 1"), sent());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals("2882303761500000000", SDK_Mi.AppId);
		assertEquals(Collections.singletonList("init"), logs("GameUtils"));
		// Billing has not started yet because its start is posted 2 s ahead; the idle(2000) below
		// reaches that time exactly.
		assertTrue(logs("PaymentCtl").isEmpty());
		idle(2000);
		assertEquals(Collections.singletonList("onCreate"), logs("SDKControler"));
		assertEquals(Collections.singletonList("initFunction"), logs("PaymentCtl"));
	}

	@Test
	public void setUnitySendsTheConfiguredValues() {
		ShadowLog.clear();
		activity.SetUnity();
		assertEquals(Arrays.asList("PlatformSetting SetShowMoreGame false", "PlatformSetting SetShowAboutInfo true",
				"PlatformSetting SetTelephoneNumber 4000000000", "PlatformSetting SetChannelType 1",
				"PlatformSetting SetPayVersionType 0", "PlatformSetting SetPayVersionEnable true",
				"PlatformSetting SetPlatformType 0", "PlatformSetting SetABType 0"), sent());
	}

	/**
	 * The two bits above the low eight choose the pay button text, as the later calls show: 01
	 * gives 立即购买, 00 gives "0", 10 gives 立即抢购 and 11 gives 立即领取. The seven switch messages always
	 * go out first, in the order asserted.
	 */
	@Test
	public void dropCGivesEachSwitchItsOwnBitAndThePayButtonText() {
		ShadowLog.clear();
		MainActivity.setIsDropC(0b01_01010101);
		assertEquals(Arrays.asList("PlatformSetting SetCTypeBagState true", "PlatformSetting SetIsShowedMonthCardGift false",
				"PlatformSetting SetOpenTurnPlate true", "PlatformSetting SetOpenExchangeActivity false",
				"PlatformSetting SetOpenSmashEgg true", "PlatformSetting SetIsNewPlayerGiftState true",
				"PlatformSetting SetIsShowComplainBtn false", "PlatformSetting SetPayButtonText 立即购买"), sent());
		MainActivity.setIsDropC(0);
		assertEquals("PlatformSetting SetPayButtonText 0", lastSent());
		MainActivity.setIsDropC(0b10_00000000);
		assertEquals("PlatformSetting SetPayButtonText 立即抢购", lastSent());
		MainActivity.setIsDropC(0b11_00000000);
		assertEquals("PlatformSetting SetPayButtonText 立即领取", lastSent());
	}

	/**
	 * Only 1 turns a switch on; 0, 2 and -1 all send false, so the test is value == 1, not
	 * non-zero or positive.
	 */
	@Test
	public void viewAndDropSwitchesAreOnOnlyForOne() {
		ShadowLog.clear();
		MainActivity.setIsView(1);
		MainActivity.setIsView(0);
		MainActivity.setIsDrop(1);
		MainActivity.setIsDrop(2);
		MainActivity.setIsDropB(1);
		MainActivity.setIsDropB(-1);
		assertEquals(Arrays.asList("PlatformSetting SetPlayFingerGuideState true", "PlatformSetting SetPlayFingerGuideState false",
				"PlatformSetting SetATypeBagState true", "PlatformSetting SetATypeBagState false",
				"PlatformSetting SetBTypeBagState true", "PlatformSetting SetBTypeBagState false"), sent());
	}

	/**
	 * Three calls post three separate sends, none replacing another. Nothing arrives at 1999 ms,
	 * and all three arrive at 2000 ms in call order, mapped 1→0, 3→1, 2→2.
	 */
	@Test
	public void providersTypeIsSentTwoSecondsLaterMappedFromTheCard() {
		ShadowLog.clear();
		MainActivity.setProvidersType(1);
		MainActivity.setProvidersType(3);
		MainActivity.setProvidersType(2);
		idle(1999);
		assertTrue(sent().isEmpty());
		idle(1);
		assertEquals(Arrays.asList("PlatformSetting SetPlatformType 0", "PlatformSetting SetPlatformType 1",
				"PlatformSetting SetPlatformType 2"), sent());
	}

	/**
	 * With no active network, 2 is sent whatever the arguments. Online, the second argument
	 * decides, 0 sending 1 and 1 sending 0, while the first argument changes without affecting the
	 * result.
	 */
	@Test
	public void giftVersionSwapsZeroAndOneOnlineAndSendsTwoOffline() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity.SetGiftVersion(1, 0);
		assertEquals("PlatformSetting SetPayVersionType 2", lastSent());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		MainActivity.SetGiftVersion(2, 0);
		assertEquals("PlatformSetting SetPayVersionType 1", lastSent());
		MainActivity.SetGiftVersion(3, 1);
		assertEquals("PlatformSetting SetPayVersionType 0", lastSent());
	}

	/**
	 * Without READ_PHONE_STATE the whole answer is the plain string "404", not JSON. With it,
	 * channelid is an integer field while versionCode is a string.
	 */
	@Test
	public void phoneInfoCarriesTheManifestChannelOr404WithoutPermission() throws Exception {
		JSONObject json = new JSONObject(activity.GetPhoneInfoJsonData());
		assertEquals("02:00:00:00:00:00", json.getString("MAC"));
		assertEquals("02:00:00:00:00:00", json.getString("IMEI"));
		assertEquals("1", json.getString("versionCode"));
		assertEquals(1001, json.getInt("channelid"));
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		assertEquals("404", activity.GetPhoneInfoJsonData());
	}

	/**
	 * ShadowProcess records the kill instead of ending the test JVM, which is why wasKilled can be
	 * checked afterwards.
	 */
	@Test
	public void exitFinishesTheActivityAndMiExitEndsTheProcess() {
		activity.OnExitGame();
		assertTrue(activity.isFinishing());
		SDK_Mi.getInstance().exit(activity);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/**
	 * The dialog is shown through the main looper, so idle(0) must run before the latest dialog
	 * can be read; its items keep this order.
	 */
	@Test
	public void aboutShowsTheConfiguredNamesReadably() {
		activity.OnAboutInfo();
		idle(0);
		assertEquals(Arrays.asList("游戏名称：奋斗者", "开发商：奋斗游戏工作室", "发行商：奋斗网络科技有限公司",
				"客服电话：4000000000", "版本号：1.0"),
				Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
	}

	/**
	 * Every step except start() reaches Ed_Sdk in the order called; no onStart and no onCreate is
	 * logged under that tag.
	 */
	@Test
	public void lifecycleReachesEdSdk() {
		controller.pause().stop().restart().start().newIntent(new Intent()).resume().pause().stop().destroy();
		assertEquals(Arrays.asList("onResume", "onPause", "onStop", "onRestart", "onNewIntent", "onResume", "onPause", "onStop", "onDestroy"), logs("Ed_Sdk"));
	}
}
