/*
 * Sends the profile screens' requests. request attaches the Referer header and the login cookie to
 * a SportRequest before it is queued. The URL constants and body builders only pass on to
 * ProfileEditApi, and the avatar upload goes straight to it.
 */
package cn.com.galvevio.sports.personal.usercenter;

import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;

import com.android.volley.Response;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The profile screens' requests: the profile edit endpoints and form bodies of ProfileEditApi,
 * sent as POST with the Referer header and the SUB login cookie; the parser reads the answer and
 * the listener gets it.
 */
public class UserApi {

    /** The edit state of each profile field (last edit time, pending review). */
    public static final String userInfoUrl = ProfileEditApi.lastModUrl;
    public static final String modifyNicknameUrl = ProfileEditApi.nicknameUrl;
    public static final String genderUrl = ProfileEditApi.genderUrl;
    public static final String birthdayUrl = ProfileEditApi.birthdayUrl;

    /**
     * The parser reads the response and the listener receives the result; this method only builds
     * and queues the request.
     */
    public static void request(String url, String body, BaseParser parser, OnProtocolTaskListener listener) {
        SportRequest<BaseParser> request = new SportRequest<BaseParser>(url, body, parser, listener);
        // The headers are set on the request before addRequest, so they travel with it.
        Map<String, String> headers = new HashMap<>(2);
        headers.put("Referer", "http://sports.portal.example");
        // The SUB token is looked up for its domain each time a request is sent, so a new login is
        // picked up on the next call.
        headers.put("Cookie", "SUB=" + SportsCookiesUtil.getSubToken(".galvevio.com.cn") + ";sso_domain=.portal.example");
        request.setHeader(headers);
        HttpUtil.addRequest(request);
    }

    /**
     * The body builders return text for request's body argument and add nothing to what
     * ProfileEditApi builds.
     */
    public static String buildNicknameParams(String nickname) {
        return ProfileEditApi.buildNicknameQuery(nickname);
    }

    public static String genderParams(String gender) {
        return ProfileEditApi.encodeGender(gender);
    }

    public static String birthdayParams(String birthday) {
        return ProfileEditApi.encodeBirthday(birthday);
    }

    /** Uploads the picture at imagePath as the new avatar; outName names the upload. */
    public static void uploadAvatar(String imagePath, String outName, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Uses the callbacks passed in here, not request's parser and listener path.
        ProfileEditApi.uploadAvatar(imagePath, outName, listener, errorListener);
    }
}
