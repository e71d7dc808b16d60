/*
 * Hands the application Context and the "fd" prefix to SDK_Mi while the process starts, before any
 * activity is created.
 */
package com.fendeno;

import android.app.Application;

import com.ed.SDK_Mi;

public class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// "fd" 为 Mi.config 中本应用配置项的前缀
		SDK_Mi.getInstance().initApp(this, "fd");
	}
}
