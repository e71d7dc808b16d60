// Stand-in for the Xiaomi WeChat pay service (billing), which can't be had here. A payment
// answers onError, unpaid, unless a test's own call makes it succeed.
package com.xiaomi.gamecenter.wxwap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class HyWxWapPay {
	private static HyWxWapPay instance;
	private static boolean paid = false;

	public static void init(Context context, String appId, String appKey) {
		instance = new HyWxWapPay();
	}

	public static HyWxWapPay getInstance() {
		return instance;
	}

	/** For tests only: whether the next payments succeed. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void pay(Activity activity, Object purchase, PayResultCallback callback) {
		Log.i("HyWxWapPay", "pay " + purchase.getClass().getSimpleName());
		if (paid) {
			callback.onSuccess(String.valueOf(System.currentTimeMillis()));
		} else {
			callback.onError(-1, "unpaid");
		}
	}
}
