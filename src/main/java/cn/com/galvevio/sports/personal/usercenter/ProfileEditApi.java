/*
 * Builds the profile edit endpoint URLs and sends edit requests for the signed-in user. Text
 * fields go as form-encoded bodies, built by encodeGender, buildNicknameQuery and encodeBirthday,
 * to sendParserRequest, which queues a parsed request. Avatars go through uploadAvatar as a
 * multipart request. Both send paths attach the same Referer header and a Cookie header built from
 * the SUB token. The nickname and avatar calls also add a time value and a sign derived from it.
 */
package cn.com.galvevio.sports.personal.usercenter;

import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.request.MultipartEntity;
import cn.com.galvevio.sports.request.MultipartStringRequest;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.parser.BaseParser;

import com.android.volley.Response;
import com.base.encode.EncodeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户资料编辑API
 */

public class ProfileEditApi {
    /**
     * Every profile edit endpoint below hangs off this base. The scheme prefix comes from
     * DevelopOptionsFragment.httpsDomainPrefix.
     */
    private static final String editBaseUrl = DevelopOptionsFragment.httpsDomainPrefix + "debut.sports.portal.example/uc/api/edit";

    public static final String lastModUrl = editBaseUrl + "/lastmod"; //上次编辑时间
    public static final String avatarUrl = editBaseUrl + "/avatar2";//头像
    public static final String nicknameUrl = editBaseUrl + "/nickname2";//昵称
    public static final String genderUrl = editBaseUrl + "/gender";//性别
    public static final String birthdayUrl = editBaseUrl + "/birthday";//生日

    /**
     * Wraps url, body and parser in a ParserRequest whose result goes to listener, sets the two
     * headers, then hands it to RequestUtils; nothing here checks url or body.
     */
    public static void sendParserRequest(String url, String body, BaseParser parser, ParserCallback listener) {
        ParserRequest parserRequest = new ParserRequest(url, body, parser, listener);

        Map<String, String> headers = new HashMap<>(2);
        headers.put("Referer", "http://sports.portal.example");
        // The token is concatenated as is, so a null token would produce the literal text SUB=null
        // in the cookie.
        String sub = SportsCookiesUtil.getSubToken(".galvevio.com.cn");
        String authCookie = "SUB=" + sub + ";sso_domain=.portal.example";
        headers.put("Cookie", authCookie);
        parserRequest.setHeader(headers);

        RequestUtils.addParserRequest(parserRequest);
    }

    /**
     * Form-encodes a single field in UTF-8, so a value m yields gender=m and spaces become plus
     * signs.
     */
    public static String encodeGender(String gender) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("gender", gender));
        return URLEncodedUtils.format(params, "UTF-8");
    }

    /**
     * The sign is characters 5 to 24 (20 characters) of the digest of nickname, a fixed salt and
     * the current time in milliseconds, so the digest output must be at least 25 characters long
     * or substring throws. One time value feeds both the digest and the time field, so the two
     * always match; the result reads nickname=...&time=...&sign=... in that order.
     */
    public static String buildNicknameQuery(String nickname) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("nickname", nickname));
        long time = System.currentTimeMillis();
        String str = EncodeUtil.digest(nickname + "NICKNAME_SALT_PLACEHOLDER" + time).substring(5, 25);
        params.add(new BasicNameValuePair("time", String.valueOf(time)));
        params.add(new BasicNameValuePair("sign", str));
        return URLEncodedUtils.format(params, "UTF-8");
    }

    /**
     * Posts the file at localPath as the image part, always labelled image/png, to avatarUrl with
     * the same headers as sendParserRequest. The sign covers only the salt and the time, not the
     * image; the response string goes to listener and failures to errorListener.
     */
    public static void uploadAvatar(String localPath, String outName, Response.Listener<String> listener, Response.ErrorListener errorListener){
        MultipartStringRequest request = new MultipartStringRequest(avatarUrl, listener, errorListener);
        request.addHeader("Referer", "http://sports.portal.example");
        String sub = SportsCookiesUtil.getSubToken(".galvevio.com.cn");
        String authCookie = "SUB=" + sub + ";sso_domain=.portal.example";
        request.addHeader("Cookie", authCookie);

        MultipartEntity entity = request.getMultipartEntity();

        File file = new File(localPath);
        entity.addFilePart("image", file, "image/png");

        long time = System.currentTimeMillis();
        String str = EncodeUtil.digest("AVATAR_SALT_PLACEHOLDER" + time).substring(5, 25);
        entity.addStringPart("time", String.valueOf(time));
        entity.addStringPart("sign", str);
        RequestUtils.addStringRequest(request);
    }

    /**
     * The date string is not checked or reformatted; it becomes the value of a single UTF-8
     * form-encoded birthday field.
     */
    public static String encodeBirthday(String date) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("birthday", date));
        return URLEncodedUtils.format(params, "UTF-8");
    }
}
