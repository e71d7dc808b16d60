// Stand-in for the carrier billing SDK's start: the call is logged under "SDKControler".
package com.JiFei;

import android.app.Activity;
import android.util.Log;

public class SDKControler {

	public static void onCreate(Activity activity) {
		Log.i("SDKControler", "onCreate");
	}
}
