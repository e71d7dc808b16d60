// Stand-in for the Xiaomi game SDK (sign-in and billing), which can't be had here. Sign-in
// always succeeds with a new account; a payment answers unpaid (-18003) unless a test's own
// call sets another code; exit answers 10001.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
	private static MiCommplatform instance;
	private static int payCode = -18003;

	public static void Init(Context context, MiAppInfo appInfo) {
		instance = new MiCommplatform();
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	/** For tests only: the code the next payments answer. */
	public static void setPayCode(int code) {
		payCode = code;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(0, new MiAccountInfo(System.currentTimeMillis(), UUID.randomUUID().toString()));
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		listener.finishPayProcess(payCode);
	}

	public void miAppExit(Activity activity, OnExitListner listener) {
		listener.onExit(10001);
	}
}
