/*
 * Builds the request data for the feedback service, both signed: the form body posted with a new
 * suggestion, and the query for the user's own feedback history. The feedback body gathers
 * contact, account, app, device and network details, optional picture URLs, a seconds timestamp
 * and a signature, then form-encodes everything in UTF-8. The history query carries the page size,
 * page number, device id and a signature that stays the same from page to page.
 */
package cn.com.galvevio.sports.personal.suggestion.model;

import android.content.Context;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.net.RequestFactory;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;

import com.base.encode.SHA256;
import com.base.util.DeviceUtil;
import com.base.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class SuggestionApi extends RequestFactory {
    /**
     * This value is fixed when the class is initialised, so the three endpoint URLs below do not
     * follow any later change to httpDomainPrefix.
     */
    private static final String BASE_URL = DevelopOptionsFragment.httpDomainPrefix + "feedback-api.example";

    /**
     * 提交意见反馈
     */
    public static final String FEEDBACK_URL = BASE_URL + "/api/log/feedback2";
    /**
     * 上传图片地址
     */
    public static final String UPLOAD_PIC_URL = BASE_URL + "/api/log/up_pic2";

    public static final String MY_FEEDBACK_URL = BASE_URL + "/api/log/my_feedback2";

    /**
     * 构造上传数据
     */
    public static String buildFeedbackParams(Context context, String phone, String type, String text, String[] pics) {
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("contact_way", phone));
        params.add(new BasicNameValuePair("user_name", AccountUtils.getNickName()));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("content", text));

        String headImgUrl = AccountUtils.getAvatarLarge();
        params.add(new BasicNameValuePair("image", headImgUrl));
        params.add(new BasicNameValuePair("app_version", DeviceInfoHelper.getInstance().getAppVersion()));
        params.add(new BasicNameValuePair("os", "android"));
        params.add(new BasicNameValuePair("producer", DeviceUtil.getDeviceName()));
        params.add(new BasicNameValuePair("os_version", DeviceUtil.getOsVersion()));
        params.add(new BasicNameValuePair("ip", DeviceUtil.getIA(context)));
        String netType = NetworkUtil.getNetworkType(context);
        params.add(new BasicNameValuePair("net", netType));

        String deviceId = SportsApp.getAppDeviceId();
        params.add(new BasicNameValuePair("device_id", deviceId));
        // Pictures are sent only when the array has at least three entries, and then exactly the
        // first three. A null or shorter array sends no picture fields at all.
        if (pics != null && pics.length >= 3) {
            params.add(new BasicNameValuePair("pics[0]", pics[0]));
            params.add(new BasicNameValuePair("pics[1]", pics[1]));
            params.add(new BasicNameValuePair("pics[2]", pics[2]));
        }

        // The timestamp is in seconds, not milliseconds. The same ts value goes into both the
        // signed string and the "ts" parameter, so the two always match.
        long ts = System.currentTimeMillis() / 1000;
        String str = SportsApp.getAppDeviceId() + "YOUR_FEEDBACK_SIGN_KEY" + ts;//计算sign，deviceid+key+ts
        // When the user is logged in, the uid is both sent and appended to the signed string. The
        // signed order is therefore deviceid + key + ts + uid.
        if (AccountUtils.isLogin()) {
            str += AccountUtils.getUid();
            params.add(new BasicNameValuePair("uid", AccountUtils.getUid()));
        }
        String sign = SHA256.get(str);
        // Keeps characters 5 to 24, giving a 20-character sign. SHA256.get must return at least 25
        // characters, or substring throws.
        sign = sign.substring(5, 25);//截取

        params.add(new BasicNameValuePair("ts", String.valueOf(ts)));
        params.add(new BasicNameValuePair("sign", sign));
        // Returns an encoded body such as contact_way=...&type=1&..., not a full URL.
        return URLEncodedUtils.format(params, HTTP.UTF_8);
    }

    public static String buildRecordParams(String pager) {
        //sign=SHA256(did + key)
        String deviceId = SportsApp.getAppDeviceId();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("num", "30"));//每次拉取30条
        params.add(new BasicNameValuePair("page", pager));
        params.add(new BasicNameValuePair("did", deviceId));
        String key = "YOUR_RECORD_SIGN_KEY";
        // Neither the page nor a timestamp is part of the signed string, so every page request
        // from a device carries the same sign.
        String sign = SHA256.get(deviceId + key);
        sign = sign.substring(5, 25);//截取
        params.add(new BasicNameValuePair("sign", sign));

        // The query is attached to MY_FEEDBACK_URL through the inherited format helper.
        return format(MY_FEEDBACK_URL, params);
    }
}
