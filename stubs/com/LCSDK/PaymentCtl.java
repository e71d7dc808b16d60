// Stand-in for the carrier billing service, which can't be had here. An order answers the game
// unpaid through MainActivity.buyFaid(), or buySuccess() only where a test's own call made it paid.
package com.LCSDK;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fendeno.MainActivity;

public class PaymentCtl {
	private static Activity activity;
	private static boolean paid = false;

	public static void initFunction(Activity act, Context context) {
		activity = act;
		Log.i("PaymentCtl", "initFunction");
	}

	/** For tests only: whether the next orders are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void order(String payCode) {
		Log.i("PaymentCtl", "order " + payCode);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					MainActivity.buySuccess();
				} else {
					MainActivity.buyFaid();
				}
			}
		});
	}
}
