/*
 * Wraps the Xiaomi game center SDK for one app, with login, purchases and exit. initApp reads
 * per-app keys and product names from a bundled properties file, then initialises both the Xiaomi
 * platform and the WeChat wap pay component with them. login sets a static flag on success, and
 * order checks that flag before it charges anything. A purchase goes through WeChat wap pay when
 * the WeChat package is installed, and through Xiaomi unified pay otherwise; the outcome reaches
 * the caller through MiCallBack. All state is static, so initApp must run before any order.
 */
package com.ed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.wxwap.HyWxWapPay;
import com.xiaomi.gamecenter.wxwap.PayResultCallback;
import com.xiaomi.gamecenter.wxwap.model.WxRepeatPurchase;
import com.xiaomi.gamecenter.wxwap.model.WxUnrepeatPurchase;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class SDK_Mi {
	public static MiAppInfo appInfo;

	// 是否登录
	public static boolean isLogin = false;

	/**
	 * Rebuilt on every order as MiCodeMode followed by the pay code; for example, mode "0012" with
	 * pay code "3" gives "00123".
	 */
	private static String MiCode = "000";
	private static String MiCodeMode = "000";

	private static String goodnames = "000";// 用于暂存配置文件里面的GoodName
	/**
	 * Keys are 1-based indexes as strings, matching the pay codes given to order. Values are
	 * product names, which order compares with its list of unrepeatable items.
	 */
	private static Map<String, String> GoodNames = new HashMap<String, String>(); // 包含SDK中需要订购的GoodNames

	public static String AppId = "000";
	public static String AppKey = "000";
	public static String AppSecret = "000";
	public static int xmcsh = 0;
	private static Activity mActivity = null;

	static boolean isunrepeatable = false;

	public static SDK_Mi instance = null;

	/**
	 * Returns the shared instance and creates it on the first call; the synchronized block keeps
	 * two threads from both creating it.
	 */
	public static SDK_Mi getInstance() {
		if (instance == null) {
			synchronized (SDK_Mi.class) {
				if (instance == null) {
					instance = new SDK_Mi();
				}
			}
		}
		return instance;
	}

	/**
	 * Keys carry the appAcroname prefix so one file can hold several apps; with prefix "ab" it
	 * reads "abAppId" and "abMode". AppSecret is read without a prefix. If the file is missing or
	 * unreadable, the exception is logged and every value falls back to its default.
	 */
	private void getconfig(Application app, Object appAcroname) {
		Properties prop = new Properties();
		try {
			InputStream inputStream = app.getClass().getResourceAsStream(
					"/assets/Mi.config");
			BufferedReader bf = new BufferedReader(new InputStreamReader(
					inputStream, "UTF-8"));
			prop.load(bf);
			bf.close();
		} catch (Exception e) {
			Log.e("edlog", "apple load failed");
			e.printStackTrace();
		}
		AppId = prop.getProperty(appAcroname + "AppId", "000"); // 读取不到时默认为"000"
		AppKey = prop.getProperty(appAcroname + "AppKey", "000"); // 读取不到时默认为"000"
		AppSecret = prop.getProperty("AppSecret", "nosecret");
		MiCodeMode = prop.getProperty(appAcroname + "Mode", "000"); // 读取不到时默认为"000"
		// Reads prefix+"GoodNames1", then "GoodNames2", and so on, stopping at the first index
		// that returns "END". The numbering must therefore have no gaps, because a gap ends the
		// scan.
		for (int i = 1; !(goodnames = prop.getProperty(appAcroname
				+ "GoodNames" + Integer.toString(i), "END")).equals("END")
				|| goodnames == null; i++) {
			GoodNames.put(Integer.toString(i), goodnames);

		}
		Log.i("EDLOG", "MiCodeMode = " + MiCodeMode + "\n");
		Log.i("EDLOG", "AppId = " + AppId + "\nAppKey = " + AppKey + "\t");
	}

	/**
	 * getconfig must come first, since MiAppInfo and HyWxWapPay are both built from the AppId and
	 * AppKey it loads.
	 */
	public void initApp(Application application, Object appAcroname) {
		getconfig(application, appAcroname);
		appInfo = new MiAppInfo();
		appInfo.setAppId(AppId);
		appInfo.setAppKey(AppKey);
		MiCommplatform.Init(application, appInfo);
		HyWxWapPay.init(application, AppId, AppKey);
	}

	/**
	 * Only code 0 changes state: it sets isLogin, which order requires. Every other code is only
	 * logged.
	 */
	public static void login(Activity activity) {
		Log.i("EDLOG", "小米登陆");
		OnLoginProcessListener initLoginProcessListener = new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
				Log.i("EDLOG", "arg0=" + code + " arg1=" + accountInfo);
				switch (code) {
				case -12:
					// 小米账号登陆页面返回键取消登陆,或者游戏帐号切换
					Log.i("EDLOG", "小米取消登陆");
					break;
				case -18006:
					Log.i("EDLOG", "小米登陆操作正在进行中");
					break;
				case 0:
					isLogin = true;
					// 登陆成功--accountInfo(UID,sessionId,nickName)
					Log.i("EDLOG", "小米登陆成功");
					xmcsh = 3;
					accountInfo.getUid();
					accountInfo.getSessionId();
					break;
				case -102:
					// 登陆失败
					Log.i("EDLOG", "小米登陆失败");
					break;
				default:
					break;
				}

			}
		};

		MiCommplatform.getInstance().miLogin(activity, initLoginProcessListener);
	}

	/**
	 * When not logged in, this starts login and shows a toast without calling any callback method,
	 * so the user has to order again after logging in.
	 */
	public static void order(final Activity activity, String payCode,
			final MiCallBack callBack) {
		if (!isLogin) {
			login(activity);
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(activity, "尚未登陆,请登录后重新购买.",
							Toast.LENGTH_SHORT).show();
				}
			});

		} else {
			MiCode = MiCodeMode + payCode;
			Log.i("EDLOG", "MiCode is " + MiCode);

			// The "END" entry is a sentinel that stops the match loop below.
			String[] unrepeatable = { "新手回馈", "奥特兄弟", "双倍金币", "新手礼包", "终极武器",
					"角色礼包", "无限子弹", "畅玩礼包", "能量增幅", "END" };
			if (isPkgInstalled(activity, "com.tencent.mm")) {
				isunrepeatable = false;
				for (int i = 0; !unrepeatable[i].equals("END"); i++) {
					// The pay code is looked up in GoodNames, so it must be one of the indexes
					// loaded from the config.
					if (GoodNames.get(payCode).equals(unrepeatable[i])) {
						isunrepeatable = true;
						Log.e("edlog", "match");
						break;
					}
				}
				Log.e("edlog", "isunrepeatable is " + isunrepeatable);

				// Both purchase kinds are built here, and the UI-thread runnable picks one by
				// isunrepeatable. Each order id is the current time in milliseconds.
				repurchase = new WxRepeatPurchase();
				repurchase.setCpOrderId(System.currentTimeMillis() + "");// 订单号
				repurchase.setChargeCode(MiCode);
				unrepurchase = new WxUnrepeatPurchase();
				unrepurchase.setCpOrderId(System.currentTimeMillis() + "");// 订单号
				unrepurchase.setChargeCode(MiCode);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						HyWxWapPay.getInstance()
								.pay(activity,
										isunrepeatable ? unrepurchase
												: repurchase,
										new PayResultCallback() {
											public void onSuccess(String cpOrderId) {
												callBack.success();
											}

											public void onError(int code,
													String msg) {
												callBack.faid();
											}
										});
					}
				});
			} else {
				final MiBuyInfo miBuyInfo = new MiBuyInfo();
				miBuyInfo.setProductCode(MiCode);
				miBuyInfo.setCount(1);
				// Xiaomi unified pay gets a random UUID as its order id instead of a timestamp.
				miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						MiCommplatform.getInstance().miUniPay(activity,
								miBuyInfo, new OnPayProcessListener() {
									@Override
									public void finishPayProcess(int code) {
										// Code 0 calls success. Codes -12 and -18004 call
										// canceled. Codes -18003, -18005 and -102 call faid. Code
										// -18006 and any unlisted code call nothing.
										switch (code) {
										case -18006:
											Toast.makeText(activity,
													"正在执行，不要重复操作", Toast.LENGTH_SHORT)
													.show();
											break;
										case -102:
											Toast.makeText(activity,
													"您还没有登陆，请先登陆",
													Toast.LENGTH_LONG).show();
											callBack.faid();
											// After reporting failure, this starts a new login so
											// that a later order can go through.
											login(activity);

											break;
										case 0:
											// 支付成功
											Log.i("EDLOG", "mi 购买成功");
											callBack.success();
											break;
										case -12:
											// 取消购买
											Log.i("EDLOG", "mi 取消购买");
											callBack.canceled();
											break;
										case -18004:
											// 取消购买
											Log.i("EDLOG", "mi 取消购买");
											callBack.canceled();
											break;
										case -18003:
											// 购买失败
											Log.i("EDLOG", "mi 购买失败");
											callBack.faid();
											break;
										case -18005:
											// 已经购买过
											Toast.makeText(activity,
													"您已经购买过，无需购买", Toast.LENGTH_LONG)
													.show();
											callBack.faid();
											break;
										default:
											break;
										}
									}
								});
					}
				});
			}
		}
	}

	/**
	 * Runs the SDK exit flow on the UI thread. Only code 10001 kills the process; any other code
	 * leaves the app running.
	 */
	public void exit(final Activity act) {
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				MiCommplatform.getInstance().miAppExit(act, new OnExitListner() {
					@Override
					public void onExit(int code) {
						if (code == 10001) {
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					}
				});
			}
		});

	}

	// 判断指定包名的应用是否已安装，已安装返回true，否则返回false
	public static boolean isPkgInstalled(Context context, String packageName) {
		boolean flag = false;
		if (packageName == null || "".equals(packageName))
			return flag;
		// An unknown package throws NameNotFoundException, which is caught here and gives false.
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(packageName, 0);
			if (info != null) {
				flag = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return flag;
		}
		return flag;
	}

	/**
	 * Kept in static fields because the runnable posted by order reads them later on the UI
	 * thread.
	 */
	static WxRepeatPurchase repurchase;
	static WxUnrepeatPurchase unrepurchase;

	/**
	 * For a Xiaomi payment, each handled result code calls one of these methods; an order that
	 * only starts a login calls none of them.
	 */
	public interface MiCallBack {
		public void success();

		public void faid();

		public void canceled();
	}
}
