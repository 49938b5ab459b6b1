/*
 * Builds the HTTP requests behind push-notification settings and push reporting, and the address
 * of the message list. The two switcher methods return unsent POST requests that use the device
 * IMEI as their token, and the caller decides when to send them. pushReportBySaga builds its POST,
 * binds it to a SagaPushParser and starts it through a ProtocolTask itself, using the PushModel
 * GDID as its token. Each method adds a user id only from the WeiboModel session, and only
 * getMessageBox reads it without checking that the session is valid.
 */
package cn.com.galvevio.sports.request;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.PushModel;
import cn.com.galvevio.sports.parser.SagaPushParser;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.Variable;

import com.base.util.DeviceUtil;
import com.lorlator.http.ProtocolTask;

import custom.android.net.HttpClientManager;
import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class RequestPersonalUrl extends RequestUrl{

	/**
	 * 赛前提醒请求地址
	 */
	private static final String URL_AUTO_REMIND = "http://client.mix.galvevio.com.cn/api/sports_push/auto_switcher";
	/**
	 * 即时通知请求通知地址
	 */
	private static final String URL_MANUAL_REMIND = "http://client.mix.galvevio.com.cn/api/sports_push/manual_switcher";

    /**
     * 推送设备统计上报地址
     */
    private static final String URL__REPORT_FOR_SAGA = "http://saga.sports.galvevio.com.cn/api/log/action";

	/**
	 * 即时通知(推送)接口<br>
	 * 用户通过此接口，来开启或者关闭接收推送的权限
	 * @param type 推送类型
	 * @param flag 推送标志位
	 */
	public static HttpUriRequest setManualPushSwitcher(String type, String flag){
		// Starts from the shared getBaseParms list and adds the IMEI token, type and flag; the
		// full address is logged through Config.i before the POST is built.
		List<NameValuePair> params = getBaseParms();
		params.add(new BasicNameValuePair("token", DeviceUtil.getIMEI(SportsApp.getContext())));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("flag", flag));
		Config.i(format(URL_MANUAL_REMIND, params));
		return HttpClientManager.getHttpPost(URL_MANUAL_REMIND, params);
	}

	/**
	 * Returns an unsent POST to the auto-remind endpoint. It carries base parameters, IMEI token,
	 * GDID, type, push_detail, app version, the fixed appid "102" and, when signed in, uid.
	 */
	public static HttpUriRequest setAutoPushSwitcher(String type, String push_detail){
		List<NameValuePair> params = getBaseParms();
		params.add(new BasicNameValuePair("token", DeviceUtil.getIMEI(SportsApp.getContext())));
        params.add(new BasicNameValuePair("gdid", PushModel.getGDID()));

		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("push_detail", push_detail));
		params.add(new BasicNameValuePair("version", Variable.getInstance().getVersionName()));
		// The uid is only added while the session is valid, so a signed-out device still sends the
		// request, just without a uid.
		if(WeiboModel.getInstance().isSessionValid(SportsApp.getContext())){
			String ssouid = WeiboModel.getInstance().getWeiboToken().getUid();
			params.add(new BasicNameValuePair("uid", ssouid));
		}
		params.add(new BasicNameValuePair("appid", "102"));

		return HttpClientManager.getHttpPost(URL_AUTO_REMIND, params);
	}
	
	/**
	 * 推送统计接口<br>
	 * 统计推送数据
     * （未登录，UID参数未传递）
	 */
	public static void pushReportBySaga(){
		// Starts from an empty list rather than getBaseParms, so only the fields below are sent.
		// Here "token" holds the GDID, whereas both switchers send the IMEI under that name.
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("device_id", SportsApp.getAppDeviceId()));
		params.add(new BasicNameValuePair("token", PushModel.getGDID()));
		params.add(new BasicNameValuePair("version", Variable.getInstance().getVersionName()));
        params.add(new BasicNameValuePair("os_version", DeviceUtil.getOsVersion()));
		// As in setAutoPushSwitcher, the user id is only added under a valid session, which is the
		// unsigned-in case the method comment mentions.
		if(WeiboModel.getInstance().isSessionValid(SportsApp.getContext())){
			String ssouid = WeiboModel.getInstance().getWeiboToken().getUid();
			params.add(new BasicNameValuePair("weibo_uid", ssouid));
		}
		params.add(new BasicNameValuePair("os", "android"));
		params.add(new BasicNameValuePair("imei", DeviceUtil.getIMEI(SportsApp.getContext())));
		params.add(new BasicNameValuePair("chwm", AppUtils.getChannelCode(SportsApp.getContext())));
		params.add(new BasicNameValuePair("producer", DeviceUtil.getDeviceName()));
		params.add(new BasicNameValuePair("push_os_type", "1"));
        params.add(new BasicNameValuePair("ip", DeviceUtil.getLocalIpAddress()));



		// Headers are added to the request after the POST is built, so the form content type and
		// referer travel with it.
		HttpUriRequest request = HttpClientManager.getHttpPost(URL__REPORT_FOR_SAGA, params);
        request.addHeader("Content-Type", "application/x-www-form-urlencoded");
        request.addHeader("Referer","http://sports.galvevio.com.cn");
		// The parser owns the request from here, and ProtocolTask runs it. This method returns
		// nothing, so any response handling lies with SagaPushParser.
		SagaPushParser parser = new SagaPushParser();
		parser.setHttpUriRequest(request);
		ProtocolTask protocolTask = new ProtocolTask();
		protocolTask.execute(parser);
	}



    /**
     * 接收提醒 列表
     */
    public static String getMessageBox(){
        // Unlike the methods above, no isSessionValid check guards this uid lookup, so callers
        // need a signed-in session. Only the formatted address is returned, and no request object
        // is built.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("weibo_uid", WeiboModel.getInstance().getWeiboToken().getUid()));
        String url = format("http://saga.sports.galvevio.com.cn/api/message/box", params);
        Config.i(url);
        return url;
    }




}
