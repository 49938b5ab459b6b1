/*
 * Turns the answer to a comment submission into this object. ApiResponse decodes the bytes, and
 * the fields come either from result.data or, when that is absent, from result itself. code only
 * says whether the answer could be read; whether the comment was accepted comes from filter_code,
 * through isCommentSuccess and isUnBoundMobile. After a successful parse, filter_msg is never
 * empty, because setFilterMsg fills it when the server sent none. parse does not set newsid,
 * profileImageUrl or isNativeCall; callers fill them through the setters.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.api.ApiResponse;

import com.obneren.ResponseParser;

import org.json.JSONObject;

public class CommentSubmitInfoData implements ResponseParser<CommentSubmitInfoData> {

    /**
     * The three filter codes that mean the comment was accepted; setFilterMsg maps all three to
     * the same success text.
     */
    private static final String SUCCESS_4000 = "4000";
    private static final String SUCCESS_4001 = "4001";
    private static final String SUCCESS_4002 = "4002";

    // 用户未绑定手机号
    private static final String UN_BOUND_MOBILE = "1005";

    private String content;
    private String time;
    private String id;
    private String newsid;
    private String user_id;
    private String profileImageUrl;
    private String nick;
    private String filter_code;
    private String filter_msg = "";
    private int code;
    private boolean isNativeCall;

    /**
     * Checks only filter_code, so it gives a meaningful answer only after parse has read a result.
     */
    public boolean isUnBoundMobile() {
        if (!TextUtils.isEmpty(filter_code) && filter_code.equals(UN_BOUND_MOBILE)) return true;
        return false;
    }

    public boolean isCommentSuccess() {
        if (!TextUtils.isEmpty(filter_code) && (filter_code.equals(SUCCESS_4000)
                || filter_code.equals(SUCCESS_4001)
                || filter_code.equals(SUCCESS_4002))) return true;
        return false;
    }

    @Override
    public CommentSubmitInfoData parse(final byte[] data, final String charset) throws Exception {
        // The response code is copied first, but a failed or empty answer then overwrites it with
        // EMPTY and returns null, so callers see null rather than this object.
        final ApiResponse response = ApiResponse.parseBytes(data, charset);
        if (response != null) {
            code = response.code;
        }

        if (response == null || response.result == null || !response.isSuccess()) {
            code = BaseParser.EMPTY;
            return null;
        }
        // Two answer shapes are accepted: the fields under "data", or the fields directly in the
        // result object when "data" is missing or is not an object. Both branches read the same
        // keys.
        JSONObject objData = response.result.optJSONObject("data");
        if (objData == null) {
            content = response.result.optString("content");
            time = response.result.optString("time");
            id = response.result.optString("id");
            filter_code = response.result.optString("filter_code");
            filter_msg = response.result.optString("filter_msg");
            filter_msg = setFilterMsg(filter_code, filter_msg);
            JSONObject user = response.result.optJSONObject("user");
            if (user != null) {
                user_id = user.optString("id");
                nick = user.optString("nick");
            }
        } else {
            content = objData.optString("content");
            time = objData.optString("time");
            id = objData.optString("id");
            filter_code = objData.optString("filter_code");
            filter_msg = objData.optString("filter_msg");
            filter_msg = setFilterMsg(filter_code, filter_msg);
            JSONObject user = objData.optJSONObject("user");
            if (user != null) {
                user_id = user.optString("id");
                nick = user.optString("nick");
            }
        }
        // SUCCESS is set even when filter_code is a failure code such as 2000, so callers must
        // check isCommentSuccess to learn whether the comment went through.
        this.code = BaseParser.SUCCESS;
        return this;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(final String nick) {
        this.nick = nick;
    }

    public int getCode() {
        return code;
    }

    public void setCode(final int code) {
        this.code = code;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getId() {
        return id;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setNewsid(final String newsid) {
        this.newsid = newsid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(final String mProfileImageUrl) {
        profileImageUrl = mProfileImageUrl;
    }

    public boolean isNativeCall() {
        return isNativeCall;
    }

    public void setNativeCall(final boolean isNativeCall) {
        this.isNativeCall = isNativeCall;
    }

    public String getFilter_code() {
        return filter_code;
    }

    public void setFilter_code(final String filter_code) {
        this.filter_code = filter_code;
    }

    public String getFilter_msg() {
        return filter_msg;
    }

    /**
     * 返回信息为空时，根据返回码设置提示信息
     */
    private String setFilterMsg(String filter_code, String filter_msg) {
        // Server text takes priority over the local table, so a non-empty filter_msg is returned
        // as sent.
        if(!TextUtils.isEmpty(filter_msg)){
            return filter_msg;
        }

        // Without a code, the generic failure text is used. Otherwise 2100, 2004 and 2005 share
        // the limit text, and 4000 to 4002 share the success text. Example: filter_code "2005"
        // with an empty filter_msg gives the limit-reached text, and an unknown code falls back to
        // the generic failure text.
        if(TextUtils.isEmpty(filter_code)) return "评论失败";

        switch (filter_code){
            case "2000": return "评论失败，请不要重复提交评论内容";
            case "1005": return "评论失败，请先绑定手机号";
            case "1103": return "评论失败，错误码1103";
            case "1104": return "评论失败，错误码1104";
            case "2100":
            case "2004":
            case "2005": return "评论失败，评论次数达到上限";
            case "2006": return "评论失败，评论功能关闭";
            case "1105": return "评论失败，昵称中包含敏感词";
            case "1106": return "评论失败，内容中包含敏感词";
            case "4000":
            case "4001":
            case "4002":
                return "评论成功";
            case "1004":
                return "匿名评论,已废弃保留字段";
            default:
                return "评论失败";
        }
    }
}
