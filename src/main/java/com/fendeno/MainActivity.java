/*
 * Hosts the Unity game on Android and connects it to payment, analytics and platform SDKs.
 * onCreate stores the activity in static fields, loads asset properties into PayCodeMap and
 * schedules SDK start-up. Unity then calls the public methods, and they answer with
 * UnitySendMessage, mostly to the PlatformSetting object. Pay picks a payment route from SIM state
 * and a flag, and each outcome returns through buySuccess or buyFaid. The static helpers read
 * mContext, so they need onCreate to have run first, and lifecycle callbacks are forwarded to
 * Ed_Sdk and UMGameAgent.
 */
package com.fendeno;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.JiFei.Ed_Sdk;
import com.JiFei.SDKControler;
import com.JiFei.ServiceControler;
import com.LCSDK.Ed_SIMCard;
import com.LCSDK.PaymentCtl;
import com.ed.SDK_Mi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import gu.da.com.sdk.GameUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

@SuppressLint("NewApi") public class MainActivity extends UnityPlayerActivity {
	
	private static final String TAG="Unity";
	/**
	 * Filled from the appid and appkey keys of paycode.properties by InitPayCode; Properties
	 * returns null for a missing key, so these can become null.
	 */
	private static String APPID = "";
	private static String APPKEY = "";
	private static String LEASE_PAYCODE = "";
	/**
	 * Set in onCreate and read by the static methods, which would throw NullPointerException on
	 * mContext if called before onCreate runs.
	 */
	public static Context mContext;
	public static Activity mActivity;
	/**
	 * These name the Unity object and method that buySuccess and buyFaid report to. Each Pay call
	 * overwrites them, so a result from an earlier order goes to the latest target.
	 */
	public static String UnityGameObjectName = "";
	public static String unityRecallNameString = "";
	/**
	 * Holds pay codes under the keys "1" to "15" and display settings from appConfig.properties;
	 * HashMap keeps the null values stored for keys absent from the files.
	 */
	private Map<String, String> PayCodeMap=new HashMap<String, String>();
	
	/**
	 * Stays 0 until the first Pay call takes the SDK_Mi route; that call sets it to 1 and logs in,
	 * and later calls order at once.
	 */
	public static int xiaomicsh = 0;
	
	/**
	 * Reads two asset files in order. Any exception, such as a missing file, stops loading at that
	 * point, so a missing paycode.properties also leaves every appConfig entry out of the map.
	 * mContext must already be set.
	 */
	private void InitPayCode(){
		Properties properties = new Properties();
		Properties appConfig  = new Properties();  	
		try {
			InputStream in = mContext.getAssets().open("paycode.properties");
			properties.load(in);
			in.close();
			APPID = properties.getProperty("appid");
			APPKEY = properties.getProperty("appkey");
			// Key i+1 gets paycode_i, so paycode_0 is stored under "1" and paycode_14 under "15".
			for (int i = 0; i <= 14; i++) {
				PayCodeMap.put(String.valueOf(i+1), properties.getProperty("paycode_"+i));
				Log.v(TAG,"paycode_"+i);
			}
			in = mContext.getAssets().open("appConfig.properties");
			appConfig.load(in);
			in.close();
			PayCodeMap.put("show_more_btn", appConfig.getProperty("show_more_btn"));
			PayCodeMap.put("show_about_btn", appConfig.getProperty("show_about_btn"));
			PayCodeMap.put("app_name", appConfig.getProperty("app_name"));
			PayCodeMap.put("develop_company_name", appConfig.getProperty("develop_company_name"));
			PayCodeMap.put("publish_company_name", appConfig.getProperty("publish_company_name"));
			PayCodeMap.put("tele_number", appConfig.getProperty("tele_number"));
			PayCodeMap.put("platform_type", appConfig.getProperty("platform_type"));
			PayCodeMap.put("version_name", appConfig.getProperty("version_name"));
			PayCodeMap.put("exit_type", appConfig.getProperty("exit_type"));
			PayCodeMap.put("disclaimer", appConfig.getProperty("disclaimer"));
			PayCodeMap.put("Version", appConfig.getProperty("Version"));
			PayCodeMap.put("VersionIndex", appConfig.getProperty("VersionIndex"));
		} 
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Pushes the loaded settings to the PlatformSetting object. It needs InitPayCode to have run,
	 * otherwise each get sends null; the last three messages are fixed values.
	 */
	public void SetUnity(){
		UnityPlayer.UnitySendMessage("PlatformSetting", "SetShowMoreGame", PayCodeMap.get("show_more_btn"));
		UnityPlayer.UnitySendMessage("PlatformSetting", "SetShowAboutInfo", PayCodeMap.get("show_about_btn"));
		UnityPlayer.UnitySendMessage("PlatformSetting", "SetTelephoneNumber", PayCodeMap.get("tele_number"));		
		UnityPlayer.UnitySendMessage("PlatformSetting", "SetChannelType", PayCodeMap.get("exit_type"));
		UnityPlayer.UnitySendMessage("PlatformSetting", "SetPayVersionType", PayCodeMap.get("VersionIndex"));
		UnityPlayer.UnitySendMessage("PlatformSetting", "SetPayVersionEnable", "true");
		UnityPlayer.UnitySendMessage("PlatformSetting", "SetPlatformType", "0");
		UnityPlayer.UnitySendMessage("PlatformSetting", "SetABType", "0");
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		//主界面代码不锁定屏幕
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
		super.onCreate(savedInstanceState);
		
		// The static fields must be set before InitPayCode, which opens the assets through
		// mContext.
		mContext = this;
		mActivity = this;
		InitPayCode();
		// Sends a fixed number; SetUnity, if called later, replaces it with tele_number from
		// appConfig.properties.
		UnityPlayer.UnitySendMessage("PlatformSetting", "SetTelephoneNumber", "4000000000");
		
		GameUtils.init(mActivity);
		
		(new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread 2000 ms after onCreate, through a Handler created there
                // and bound to its Looper.
                LCSDKinit(mActivity, mContext);
            }
        }, 2000);
		
		// Sends channel type "1" at once; SetUnity sends exit_type to the same Unity method.
		onSDKExitorGameExit();

		UMGameAgent.init(this);
		
	}

	private void LCSDKinit(Activity activity, Context context) {
		// SDKControler.onCreate is called before PaymentCtl.initFunction.
		SDKControler.onCreate(activity);
		PaymentCtl.initFunction(activity, context);
		
	}
	
	// isDropC 按二进制位（从低位起）控制各项开关，不足14位时高位补0：
	//   第1位 C 包，第2位月卡礼包，第3位转盘，第4位兑换活动，第5位砸蛋，
	//   第6位仅记录日志，第7位新手礼包，第8位“联系客服”按钮，
	//   第9 10位支付按钮文字（00默认，01立即购买，10立即抢购，11立即领取），
	//   第11 12位、第13 14位仅记录日志
	public static void setIsDropC(int isDropC){
		String DropC = Integer.toBinaryString(isDropC); 
    	int SETTINGLENGTH = 14;
    	// Padding to 14 characters lets every substring below count back from the end. For isDropC
    	// = 5 the string is 00000000000101, so the C bag and turn plate are on and the month-card
    	// gift is off. Bits above the 14th are never read, and a negative value gives 32 digits,
    	// so no padding is added.
    	if (DropC.length()<SETTINGLENGTH) {
			while ((SETTINGLENGTH-DropC.length())>0)
			DropC = "0"+DropC;
		}
    	Log.e("Unity", "dc is "+DropC);
    	//C包 1
	   	String c1 =DropC.substring(DropC.length()-1, DropC.length());	    		    
		if (c1.equals("0")) {
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetCTypeBagState", "false");
		}else{
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetCTypeBagState", "true");
		}
		
		//月卡礼包 2
		String c2 =DropC.substring(DropC.length()-2, DropC.length()-1);	    		    
		if (c2.equals("0")) {
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetIsShowedMonthCardGift", "false");
		}else{
			Log.e("Unity", "SetIsShowedMonthCardGift 开");
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetIsShowedMonthCardGift", "true");
		}
	    
		//转盘 3
		String c3 =DropC.substring(DropC.length()-3, DropC.length()-2);	    		    
		if (c3.equals("0")) {
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetOpenTurnPlate", "false");
		}else{
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetOpenTurnPlate", "true");
		}	    

		//兑换活动 4
		String c4 =DropC.substring(DropC.length()-4, DropC.length()-3);	    		    
		if (c4.equals("0")) {
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetOpenExchangeActivity", "false");
		}else{
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetOpenExchangeActivity", "true");
		}	    
	    
		//砸蛋 5
		String c5 =DropC.substring(DropC.length()-5, DropC.length()-4);	    		    
		if (c5.equals("0")) {
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetOpenSmashEgg", "false");
		}else{
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetOpenSmashEgg", "true");
		}	
		
		//第6位 仅记录日志
		String c6 =DropC.substring(DropC.length()-6, DropC.length()-5);	    		    
		if (c6.equals("0")) {
			Log.v(TAG, "npsl");
		}else{
			Log.v(TAG, "npsl");
		}
		
		//新手礼包 7
		String c7 =DropC.substring(DropC.length()-7, DropC.length()-6);	    		    
		if (c7.equals("0")) {
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetIsNewPlayerGiftState", "false");
		}else{
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetIsNewPlayerGiftState", "true");
		}
		
		//联系客服按钮 8
		String c8 =DropC.substring(DropC.length()-8, DropC.length()-7);	    		    
		if (c8.equals("0")) {
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetIsShowComplainBtn", "false");
		}else{
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetIsShowComplainBtn", "true");
		}
		
	    //支付按钮文字 9 10
	   	String text = DropC.substring(DropC.length()-10, DropC.length()-8);
			// Reads bits 10 and 9 in that order, so 256 (bit 9 only) gives "01" and 512 gives
			// "10"; "00" sends "0" rather than a label.
			if (text.equals("00")) {
				UnityPlayer.UnitySendMessage("PlatformSetting", "SetPayButtonText", "0");
			}else if (text.equals("01")) {
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetPayButtonText", "立即购买");
			}else if (text.equals("10")) {
				UnityPlayer.UnitySendMessage("PlatformSetting", "SetPayButtonText", "立即抢购");
			}else if (text.equals("11")) {
				UnityPlayer.UnitySendMessage("PlatformSetting", "SetPayButtonText", "立即领取");	
		}
    	
	    //第11 12位 仅记录日志
		String npcb = DropC.substring(DropC.length()-12, DropC.length()-10);	    		    
		if (npcb.equals("00")) {
			Log.v(TAG, "npcb");
		}
		else if (npcb.equals("01")) {
			Log.v(TAG, "npcb");
		}
		else if (npcb.equals("10")) {
			Log.v(TAG, "npcb");
		}
		else if (npcb.equals("11")) {
			Log.v(TAG, "npcb");
		}
		
	    //第13 14位 仅记录日志
		String nplbj = DropC.substring(DropC.length()-14, DropC.length()-12);	    		    
		if (nplbj.equals("00")) {
			Log.v(TAG, "nplbj");
		}
		else if (nplbj.equals("01")) {
			Log.v(TAG, "nplbj");
		}
		else if (nplbj.equals("10")) {
			Log.v(TAG, "nplbj");
		}
		else if (nplbj.equals("11")) {
			Log.v(TAG, "nplbj");
		}
    } 
	
	/**
	 * Only exactly 1 turns the finger guide on; any other value, including 2, turns it off.
	 */
	public static void setIsView(int isView){
    	if (isView==1) {
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetPlayFingerGuideState", "true");
		}else {
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetPlayFingerGuideState", "false");
		}
    }
	/**
	 * Builds a JSON object with MAC, IMEI, IMSI, versionCode and channelid and returns its string.
	 * Any exception, such as a refused device-id read or a null metaData bundle, makes it return
	 * "404" instead.
	 */
	public String GetPhoneInfoJsonData() {
        try {
        	String phoneData ="";
        	JSONObject json = new JSONObject();
			//获取到TelephonyManager，取IMEI，IMSI
			TelephonyManager tm = (TelephonyManager)mContext.getSystemService(TELEPHONY_SERVICE);
			WifiManager wifi = (WifiManager) mContext.getSystemService(WIFI_SERVICE);
			String IMEI = tm.getDeviceId();
			String IMSI = tm.getSubscriberId();
			String MAC = wifi.getConnectionInfo().getMacAddress();			

			// MAC is stored before the fallback below may copy it into IMEI, so the JSON keeps the
			// MAC under its own key even when IMEI is replaced.
			json.put("MAC", MAC);

			//手机状态标识，依次退回到 MAC、android_id
			if(TextUtils.isEmpty(IMEI)){
				IMEI=MAC;
			}
			if(TextUtils.isEmpty(IMEI)){
				IMEI=Settings.Secure.getString(mContext.getContentResolver(),"android_id");
			}
			json.put("IMEI", IMEI);

			//运营商识别码
			json.put("IMSI", IMSI);
			
			PackageManager pm = this.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(this.getPackageName(),
			PackageManager.GET_CONFIGURATIONS);
			String versionCode=pinfo.versionCode+"";
			json.put("versionCode", versionCode);
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 when channelId is absent, but a manifest with no meta-data
			// leaves metaData null and sends control to the catch.
			int channelid=appInfo.metaData.getInt("channelId");
			json.put("channelid", channelid);
			Log.v(TAG,json.toString());
			// phoneData is only logged; callers get the JSON string.
			phoneData="IMEI  "+IMEI+"\nIMSI  "+IMSI+"\nversionCode  "+versionCode+"\nchannelid  "+channelid+"\nMAC  "+MAC+"\n";
			Log.v(TAG,phoneData);
            return json.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG,"end");
        }
        return "404";
    }
	
	/**
	 * As in setIsDropB, only the value 1 enables the bag and every other value sends false.
	 */
	public static void setIsDrop(int isDrop){
		if (isDrop==1) {
			Log.v("EDLOG", "A 包掉落");
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetATypeBagState", "true");
		}else {
			Log.v("edlog", "A 包不掉落");
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetATypeBagState", "false");
		}
	}
	
	public static void setIsDropB(int isDropB) {
		if (isDropB==1) {
			Log.v("EDLOG", "B 包掉落");
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetBTypeBagState", "true");
		}else {
			Log.v("edlog", "B 包不掉落");
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetBTypeBagState", "false");
		}
	}
    
    /**
     * StartLevel, FinishLevel and FailLevel each log the level string and pass it unchanged to
     * UMGameAgent.
     */
    public void StartLevel(String str){	//开始关卡
    	Log.e("EDLOG", "startlev log"+str);
        UMGameAgent.startLevel(str);
    }
    
    public void FinishLevel(String str) { //关卡完成
    	Log.e("EDLOG", "Finishlev log"+str);
        UMGameAgent.finishLevel(str);
    }
    
    public void FailLevel(String str) {	//关卡失败
    	Log.e("EDLOG", "Faillev log"+str);
        UMGameAgent.failLevel(str);
    }
    
    /**
     * Forwards amount, coin and source type to UMGameAgent.pay and logs only the amount.
     */
    public void PayEvent(float amount,float coin,int sourcetype){
    	Log.e(TAG,"PayEvent "+amount);
    	UMGameAgent.pay(amount, coin, sourcetype);
    }    
    
    /**
     * With a usable SIM and ServiceControler.j1 not equal to 2, PaymentCtl.order handles the
     * order; otherwise SDK_Mi does, logging in on the first such call. The index is passed as a
     * decimal string and is not looked up in PayCodeMap.
     */
    public void Pay(final int paycode_index,String gameobj_name,String recall_name){  	        
    
    	UnityGameObjectName = gameobj_name; 
    	unityRecallNameString = recall_name;

    	final String payCodeStr = paycode_index + "";
    	Log.v("edlog","paycode_index is  "+paycode_index);

    	if (Ed_SIMCard.isSimUsable(mActivity)&&ServiceControler.j1!=2) {
    		PaymentCtl.order(payCodeStr);          			
		}else {
			Log.i("EDLOG","use VIVO pay");
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
			ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
			String mActivityName =cn.getClassName();
				
			// On the first SDK_Mi payment, login runs and a background thread polls SDK_Mi.xmcsh
			// every second while it is 0. The first nonzero value below 10 is set to 11, which
			// ends the loop after one order. If xmcsh is already 10 or more, the loop never runs
			// and this thread places no order.
			if (xiaomicsh == 0) {
				xiaomicsh = 1;
				SDK_Mi.getInstance();
				SDK_Mi.login(mActivity);
				// 每秒轮询一次，等登录状态变化后再下单
				Thread loginWaitThread = new Thread(new Runnable() {
					public void run() {
						try {
							while(SDK_Mi.xmcsh < 10){
								if (SDK_Mi.xmcsh == 0) {
									Thread.sleep(1000);
								}else {
									SDK_Mi.xmcsh = 11;
									SDK_Mi.order(mActivity, payCodeStr, new SDK_Mi.MiCallBack() {
										
										@Override
										public void success() {
											buySuccess();
										}
										
										@Override
										public void faid() {
											buyFaid();
										}
										
										@Override
										public void canceled() {
											// Cancelling starts MainActivity through an intent
											// before reporting Fail, so Unity gets the same
											// message as for a failure.
											Intent i = new Intent(mContext, MainActivity.class);
											mContext.startActivity(i);
											buyFaid();
										}
									});
								}
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}										
					}
				});
				loginWaitThread.start();
			}
			else {
				// Later calls skip login and polling and order at once, with the same three
				// callbacks.
				SDK_Mi.order(mActivity, payCodeStr, new SDK_Mi.MiCallBack() {
					
					@Override
					public void success() {
						buySuccess();
					}
					
					@Override
					public void faid() {
						buyFaid();
					}
					
					@Override
					public void canceled() {
						Intent i = new Intent(mContext, MainActivity.class);
						mContext.startActivity(i);
						buyFaid();
					}
				});
			}			
		}	
    } 
    /**
     * buySuccess and buyFaid send "Success" or "Fail" to the target saved by the most recent Pay.
     */
    public static void buySuccess(){
    	UnityPlayer.UnitySendMessage(UnityGameObjectName, unityRecallNameString, "Success");
    } 
    public static void buyFaid(){
    	UnityPlayer.UnitySendMessage(UnityGameObjectName, unityRecallNameString, "Fail");
    } 
	 
    public void JustInit(){
    	Log.v(TAG,"JustInit");
    }
    
    private void onSDKExitorGameExit(){
    	UnityPlayer.UnitySendMessage("PlatformSetting", "SetChannelType", "1"); //游戏退出
    }
    public void OnExitGame(){
    	// GameUtils.c receives a listener whose click finishes this activity.
    	GameUtils.c(mActivity, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
    }
    private void ExitDemo(){
    	Log.v(TAG,"OnGameExit");
    	// runOnUiThread runs the dialog code on the UI thread, posting it there when called from
    	// another thread. Confirm dismisses the dialog and finishes the activity; Cancel only
    	// dismisses it.
    	runOnUiThread(new Runnable() {        
    		@Override
    		public void run(){            
    			AlertDialog.Builder exit = new AlertDialog.Builder(mContext);            
    			exit.setTitle("温馨提示"); //退出提示
    			exit.setMessage("确认要退出游戏吗？"); 
    			exit.setPositiveButton("确认", new DialogInterface.OnClickListener(){

    				@Override
    				public void onClick(DialogInterface arg0, int arg1) {
    					arg0.dismiss();
    					finish();
    				}                
    			});
    			exit.setNegativeButton("取消",new DialogInterface.OnClickListener() {

    				@Override
    				public void onClick(DialogInterface arg0, int arg1) {
    					arg0.dismiss();
    					
    				}
    			});
    			exit.show();
    		}            
    	});
    }
    
    public void OnMoreGame(){
    	Log.v(TAG,"OnMoreGame");
    }
    public void OnAboutInfo(){
    	Log.v(TAG,"OnAboutInfo");
    	
    	runOnUiThread(new Runnable() {        
    		@Override
    		public void run(){

    			String AppName = "";
    			String DevelopCompanyName = "";
    			String PublishCompanyName = "";

    			try {

    				// Properties.load reads the file as ISO-8859-1, so turning the text back into
    				// those bytes and decoding them as UTF-8 recovers names stored in UTF-8.
    				AppName = new String(PayCodeMap.get("app_name").getBytes("ISO-8859-1"),"utf-8");
    				DevelopCompanyName = new String(PayCodeMap.get("develop_company_name").getBytes("ISO-8859-1"),"utf-8");
    				PublishCompanyName = new String(PayCodeMap.get("publish_company_name").getBytes("ISO-8859-1"),"utf-8");
    			} catch (UnsupportedEncodingException e) {
    				e.printStackTrace();
    			}
    			// tele_number and version_name go into the list without that re-decoding.
    			new AlertDialog.Builder(mContext)
    				.setTitle("关于信息") //关于信息
    				.setItems(new String[]{
    						"游戏名称："+AppName,
    						"开发商："+DevelopCompanyName,
    						"发行商："+PublishCompanyName,
    						"客服电话："+PayCodeMap.get("tele_number"),
    						"版本号："+PayCodeMap.get("version_name")}, null)
    				.setNegativeButton("确定", null)
    				.show();
    		}            
    	});
    }
    
    public static void setProvidersType(int cardType){
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one. After 2000 ms it maps cardType 1 to "0", 2 to "2", 3 to "1" and any other
		// value to "0", then sends that as the platform type.
		new Handler().postDelayed(new Runnable() {
					public void run() {
						String shopType = "0";
						switch (cardType) {
						case 1:
							shopType = "0";
							break;
						case 2:
							shopType = "2"; 
							break;
						case 3:
							shopType = "1"; 
							break;
						}
						Log.v("Unity", "SetPlatformType "+shopType);
						UnityPlayer.UnitySendMessage("PlatformSetting", "SetPlatformType", shopType);
					}
				}, 2000);                        
	}
    
    public static void SetGiftVersion(int cardType,int isGouMai){
    	// Every case takes the same path and differs only in its log: online sends isGouMai
    	// through SetGiftView, offline sends 2. For cardType 3 and isGouMai 0 while connected,
    	// Unity receives "1".
    	switch (cardType) {
		case 1:
			if (isOnline()) {
					SetGiftView(isGouMai);
					Log.v("Unity", "online MM "+isGouMai);	
			}else {
					SetGiftView(2);
					Log.v("Unity", "outline MM shenhe");
			}
			
			break;
		case 2:	
			if (isOnline()) {
					SetGiftView(isGouMai);
					Log.v("Unity", "online Liantong "+isGouMai);
			}else {
					SetGiftView(2);
					Log.v("Unity", "outline liantongshenhe");
			}
			break;
		case 3:
			if (isOnline()) {
					SetGiftView(isGouMai);
					Log.v("Unity", "online dianxin "+isGouMai);
			}else {
					SetGiftView(2);
					Log.v("Unity", "online dianxin shenhe");
			}
			break;
		default:      		
			if (isOnline()) {
					SetGiftView(isGouMai);				
			}else {
					SetGiftView(2);					
			}
			break;
		}
    }
    
    /**
     * Swaps 0 and 1, passes 2 to 5 through and sends "0" for any other index; for example, 0 sends
     * "1" and 7 sends "0".
     */
    private static void SetGiftView(int verindex)	{	
    	Log.d("EDLOG", "online payversion is =    "+verindex);
		String ver = "0";
		switch (verindex) {
			case 0:
				ver = "1";
				break;
			case 1:
				ver = "0";
				break;
			case 2:
				ver = "2";
				break;
			case 3:
				ver = "3";
				break;
			case 4:
				ver = "4";
				break;
			case 5:
				ver = "5";
				break;
		}
		UnityPlayer.UnitySendMessage("PlatformSetting", "SetPayVersionType", ver);
		Log.d("EDLOG", "send payversion to unity is =    "+ver);                        
    }   
    
    /**
     * True only when an active network exists and reports connected; it reads mContext, which
     * onCreate sets.
     */
    private static boolean isOnline(){
    	ConnectivityManager connMgr = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    	return  networkInfo != null && networkInfo.isConnected();
    }
    
    public void SendEvent(String eventid,String parameter){
    	Log.v(TAG, eventid+"  "+parameter);

    	// StrToHash splits the parameter string into the attribute map passed with the event to
    	// MobclickAgent.
    	MobclickAgent.onEvent(mContext, eventid, StrToHash(parameter));
    }
    
    // 把 "key-value|key-value" 形式的字符串拆成键值表
    private HashMap<String, String> StrToHash(String temp_str){
    	// Empty items, such as those from "a-1||b-2", are skipped. Only the first two
    	// dash-separated parts are used, so "a-b-c" stores a=b. An item without "-" is
    	// skipped too. For example, "level-3|coin-100" gives {level=3,
    	// coin=100}.
    	HashMap<String, String> temp_hash = new HashMap<String, String>();
    	String[] key_value_items = temp_str.split("\\|");
    	for (int i = 0; i < key_value_items.length; i++) {
    		if (key_value_items[i]!=null&&!key_value_items[i].isEmpty()) {
        		String[] items = key_value_items[i].split("-");
        		if (items.length > 1) temp_hash.put(items[0], items[1]);
			}    		
		}
    	return temp_hash;
    }
    
    @Override  
    protected void onPause() {  
        // Ed_Sdk is notified before the superclass in onPause, onResume, onStop and onDestroy, but
        // after it in onRestart and onNewIntent; UMGameAgent is always called after the
        // superclass.
        Ed_Sdk.onPause(mActivity);  
        super.onPause();
        UMGameAgent.onPause(this);
    }  
    @Override  
    protected void onResume() {  
        Ed_Sdk.onResume(mActivity);  
        super.onResume(); 
        UMGameAgent.onResume(this);
    }
    
    @Override  
    protected void onRestart() {  
        super.onRestart();
        Ed_Sdk.onRestart(mActivity);  
    }  
    @Override  
    protected void  onNewIntent(Intent intent) {  
        super.onNewIntent(intent);
        Ed_Sdk.onNewIntent(intent);  
    } 
	 
    @Override  
    protected void onStop() {  
        Ed_Sdk.onStop(mActivity);  
        super.onStop();
    } 
	@Override
	protected void onDestroy(){
		 Ed_Sdk.onDestroy(mActivity);  
	        super.onDestroy(); 
	}
	
}
