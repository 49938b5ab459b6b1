/*
 * Tracks whether the device is on Wi-Fi and a flow pack's order status, keeping the results in
 * static fields and in UnicomUrl storage. A single instance, obtained through getInstance, walks
 * the steps in Step: getNumber and checkOrder each do nothing unless the current step matches
 * (checkOrder can be forced), and they return this so they can be chained. Static getters read
 * back the stored status. Any message sent to the Handler broadcasts the current state to
 * listeners 1 and 2.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.galvevio.sports.inter.ListenerManager;
import cn.com.galvevio.sports.parser.UnicomIsOrderParser;
import cn.com.galvevio.sports.parser.UnicomNumberParser;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.UnicomUrl;

import custom.android.net.HttpClientManager;
import custom.android.net.NetworkUtil;
import custom.android.util.Config;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;

public class UnicomFlowPack {
	
	public static final boolean isOpen = false;

	/**
	 * Stored status 0 means ordered. getOrderStatus turns it into 1 when the cancel end-time check
	 * returns true, and returns -1 when nothing is stored.
	 */
	public static final int ORDER_CANCEL = 1;
	public static final int ORDER_NO = -1;
	public static final int ORDER_SUCCESS = 0;

	/**
	 * checkNetwork only ever sets isWifi to true, so once Wi-Fi has been seen, is3G keeps
	 * returning false.
	 */
	private static boolean isWifi, isUnicom;
	private static UnicomFlowPack mPack;
	private static Context mContext;
	
	private HttpClient mHttpClient;
	private Step mStep;
	
	enum Step {
		CHECK_3GNET, GET_NUMBER, CHECK_ORDER, END
	}

	/**
	 * Every message, whatever its content, triggers sendNotice on the looper of the thread that
	 * built the singleton.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			sendNotice();
		}
	};
	
	private UnicomFlowPack() {
		mHttpClient = HttpClientManager.getHttpClient();
		mStep = Step.CHECK_3GNET;
	}
	
	/**
	 * Each call replaces the static Context, even when the instance already exists.
	 */
	public static UnicomFlowPack getInstance(Context mCon) {
		mContext = mCon;
		if (mPack == null) {
			mPack = new UnicomFlowPack();
		}

		return mPack;
	}

	/**
	 * Runs checkUnicom on a new thread so that the network type lookup stays off the caller's
	 * thread.
	 */
	public void start() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				checkUnicom();
			}
		}).start();
	}
	
	public Handler getHandler() {
		return mHandler;
	}
	
	private void sendNotice() {
		// Key 1 carries isUnicom and key 2 carries whether the stored status is 0; the same map
		// goes to both listener ids.
		Map<Integer,Boolean> mMap = new HashMap<Integer, Boolean>();
		mMap.put(1, isUnicom);
		mMap.put(2, isOrder());
		ListenerManager.onChange(1, mMap);
		ListenerManager.onChange(2, mMap);
	}
	
	public static boolean is3G() {
		return !isWifi;
	}

	public static boolean isUnicom3G() {
		return isUnicom;
	}

	public UnicomFlowPack checkNetwork(String type) {
		// Only "wifi", ignoring case, counts; a null or empty type leaves the flag unchanged.
		if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("wifi")) {
			isWifi = true;
		}
		return this;
	}

	public UnicomFlowPack checkUnicom() {
		String type = NetworkUtil.getNetworkType(mContext);

		checkNetwork(type);

		if (Step.CHECK_3GNET != mStep) {
			return this;
		}

		return this;
	}

	public UnicomFlowPack getNumber() {
		if (Step.GET_NUMBER != mStep) {
			return this;
		}

		// A saved cookie skips the request and moves straight to CHECK_ORDER.
		if(UnicomUrl.readCookie()){
			mStep = Step.CHECK_ORDER;
			return this;
		}
		
		boolean flag =false;
		try {

			HttpResponse mHttpResponse = mHttpClient.execute(UnicomUrl.getCheckUnicom3G());
			String result = HttpClientManager.getStringContent(mHttpResponse);
			UnicomNumberParser mParser = new UnicomNumberParser(result);
			// A mob that is empty or the literal text "null" is not saved. On failure the step
			// stays GET_NUMBER, so a later call retries.
			if(!(TextUtils.isEmpty(mParser.getMob())||"null".equals(mParser.getMob()))){
				UnicomUrl.saveCookie(mParser.getMob(), 30);
				flag =true;
			}
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(flag){
			mStep = Step.CHECK_ORDER;
		}
		
		return this;
	}

	public UnicomFlowPack checkOrder(boolean isForce) {
		// isForce bypasses the step check; the step becomes END only when a response is read
		// without an exception.
		if (Step.CHECK_ORDER != mStep && !isForce) {
			return this;
		}
		try {
			HttpResponse mHttpResponse = mHttpClient.execute(UnicomUrl.getIsOrder());
			String result = HttpClientManager.getStringContent(mHttpResponse);
			UnicomIsOrderParser mParser = new UnicomIsOrderParser(result);
			Config.d(result);
			saveOrderStatus(mParser);
			mStep = Step.END;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return this;
	}
	
	private UnicomFlowPack saveOrderStatus(UnicomIsOrderParser mParser){
		
		// An empty usermob stores nothing. Type "0" stores "0" as the end time, type "1" stores
		// the end time only when it is non-empty, and any other type leaves the end time
		// untouched.
		if(TextUtils.isEmpty(mParser.getUsermob()))
			return this;
		
		saveOrderStatus(mParser.getStatus());
		String type = mParser.getType();
		if(type.equals("0")){
			UnicomUrl.saveCancelOrderEndTime("0");
		}else if(type.equals("1")){
			if(!TextUtils.isEmpty(mParser.getEndtime())&type.equals("1")){
				UnicomUrl.saveCancelOrderEndTime(mParser.getEndtime());
			}
		}
		return this;
	}
	
	public static void saveOrderStatus(int status){
		UnicomUrl.saveOrderStatus(status);
	}
	
	public static int getOrderStatus(){
		int status = UnicomUrl.readOrderStatus(-1);
		if(status==0&&UnicomUrl.readCancelOrderEndTime()){
			status =1;
		}
		return status;
	}
	
	public static boolean isOrder(){
		return UnicomUrl.readOrderStatus(-1)==0;
	}
	
	/**
	 * the operation of Unicom web
	 */
	
	public static void handleUnicomWebOperate(Context mContext){
		// With a saved cookie, a true cancel end-time check opens the order page and a false one
		// opens the cancel page. Without a cookie, the SMS number page opens instead.
		if(UnicomUrl.readCookie()){
			if(UnicomUrl.readCancelOrderEndTime()){
				Order(mContext);
			}else{
				cancelOrder(mContext);
			}
		}else{
			SmsNumber(mContext);
		}
	}
	
	
	/**
	 * smsNumber OPEN
	 * @param mContext
	 */
	public static void SmsNumber(Context mContext){
		JumpUtil.unicomSmsNumber(mContext);
	}
	
	/**
	 * order 
	 * @param mContext
	 */
	public static void Order(Context mContext){
		JumpUtil.unicomOrder(mContext);
	}
	
	/**
	 * cancelOrder
	 * @param mContext
	 */
	public static void cancelOrder(Context mContext){
		JumpUtil.unicomCancelOrder(mContext);
	}
}
