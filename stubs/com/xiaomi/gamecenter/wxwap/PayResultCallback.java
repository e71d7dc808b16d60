// Stand-in for the Xiaomi WeChat pay result callback.
package com.xiaomi.gamecenter.wxwap;

public interface PayResultCallback {
	void onSuccess(String cpOrderId);

	void onError(int code, String msg);
}
