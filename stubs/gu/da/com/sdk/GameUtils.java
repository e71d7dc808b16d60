// Stand-in for the exit/ad SDK: init is logged, and the exit prompt confirms at once by calling
// the given listener.
package gu.da.com.sdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class GameUtils {

	public static void init(Activity activity) {
		Log.i("GameUtils", "init");
	}

	public static void c(Activity activity, View.OnClickListener listener) {
		listener.onClick(null);
	}
}
