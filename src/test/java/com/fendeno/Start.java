/*
 * Launches MainActivity and prints every message the game received to standard output; it asserts
 * nothing, so it passes whatever was sent.
 */
package com.fendeno;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric, its Android host here, as a launcher would, lets the main
 * looper run past the 2-second delayed start, and prints what the game received. Not part of the
 * default test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Runs the main-looper tasks due within two seconds, including the billing start posted
		// exactly 2 s ahead.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
			System.out.println(item.msg);
		}
	}
}
