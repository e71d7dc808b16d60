// Stand-in for the carrier billing SDK's lifecycle hooks: each call is logged under "Ed_Sdk".
package com.JiFei;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Ed_Sdk {

	public static void onPause(Activity activity) {
		Log.i("Ed_Sdk", "onPause");
	}

	public static void onResume(Activity activity) {
		Log.i("Ed_Sdk", "onResume");
	}

	public static void onRestart(Activity activity) {
		Log.i("Ed_Sdk", "onRestart");
	}

	public static void onNewIntent(Intent intent) {
		Log.i("Ed_Sdk", "onNewIntent");
	}

	public static void onStop(Activity activity) {
		Log.i("Ed_Sdk", "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.i("Ed_Sdk", "onDestroy");
	}
}
