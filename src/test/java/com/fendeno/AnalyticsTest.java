/*
 * Drives MainActivity's level, pay and custom-event calls under Robolectric. It then pauses the
 * activity so the analytics session writes its counters, polls the preferences file those counters
 * go to, and checks them.
 */
package com.fendeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Umeng keeps the first Context it is given for the whole process, so these run in a JVM of their
 * own (surefire's reuseForks=false) and read what it records from that Context's preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void levelPayAndCustomEventsReachUmeng() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		activity.StartLevel("1");
		activity.FinishLevel("1");
		activity.StartLevel("2");
		activity.FailLevel("2");
		activity.PayEvent(6f, 60f, 1);
		activity.SendEvent("shop", "a-1||b-2");
		// Umeng writes its counters when the session pauses, on a thread of its own.
		controller.pause();
		SharedPreferences prefs = activity.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
		// Waits at most 100 × 50 ms = 5 s for ekvc. If the key never appears the loop just ends,
		// and the reads below fall back to 0 and fail.
		for (int i = 0; i < 100 && !prefs.contains("ekvc"); i++) {
			Thread.sleep(50);
		}
		// Only ekvc is waited for, so gkvc must already hold at least one count when ekvc shows
		// up.
		assertTrue(prefs.getInt("gkvc", 0) > 0);
		assertEquals(1, prefs.getInt("ekvc", 0));
	}
}
