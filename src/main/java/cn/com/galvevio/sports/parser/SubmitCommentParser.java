/*
 * Parses the reply to a comment submission into comment fields plus a message to show the user.
 * parse runs the base parse, then reads the fields either from the top-level object or, when
 * isBonus is set, from its nested "data" object. filter_code drives isUnBoundMobile and
 * isCommentSuccess, and setFilterMsg builds filter_msg from that code when the server sent no
 * text. profileImageUrl and isNativeCall come only from their setters, not from the JSON.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import org.json.JSONObject;

public class SubmitCommentParser extends BaseParser {
    private String content;
    private String time;
    private String id;
    private String user_id;
    private String nick;
    private String filter_code;
    private String filter_msg = "";
    private String profileImageUrl;
    private boolean isNativeCall;
    public boolean isBonus = false;//是否是积分流程的回调

    public SubmitCommentParser(boolean isBonus) {
        this.isBonus = isBonus;
    }

    public SubmitCommentParser(){

    }

    @Override
    public void parse(String json) {
        super.parse(json);
        if(!isBonus){
            parseData(getObj());
        }else {
            // In bonus mode getObj() must be non-null; a missing "data" object reaches parseData
            // as null and sets code -3.
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject obj){
        if (obj == null) {
            // Code -3 marks missing comment data; fields from an earlier parse keep their values.
            setCode(-3);
            return;
        }
        content = obj.optString("content");
        time = obj.optString("time");
        id = obj.optString("id");
        filter_code = obj.optString("filter_code");
        filter_msg = obj.optString("filter_msg");
        // The raw server message is replaced here by setFilterMsg, which returns it unchanged when
        // non-empty and otherwise derives one from the code.
        filter_msg = setFilterMsg(filter_code, filter_msg);
        // parseUser ignores a "user" value that is not an object, leaving user_id and nick unset.
        if (obj.has("user")) {
            parseUser(obj.optJSONObject("user"));
        }

    }
    private void parseUser(JSONObject obj) {
        if (obj != null) {
            user_id = obj.optString("id");
            nick = obj.optString("nick");
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** 获取发布评论 */
    public String getContent() {
        return content;
    }

    /** 获取该条评论发布用户名 */
    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTime() {
        return time;
    }

    public String getId() {
        return id;
    }

    public String getFilter_code() {
        return filter_code;
    }

    public String getFilter_msg() {
        return filter_msg;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public boolean isNativeCall() {
        return isNativeCall;
    }

    public void setNativeCall(boolean nativeCall) {
        isNativeCall = nativeCall;
    }

    private static final String UN_BOUND_MOBILE = "1005";//未绑定手机号
    private static final String SUCCESS_4000 = "4000";//评论成功
    private static final String SUCCESS_4001 = "4001";//评论成功
    private static final String SUCCESS_4002 = "4002";
    /**
     * Only the exact code "1005" counts; a null or empty code gives false.
     */
    public boolean isUnBoundMobile() {
        return !TextUtils.isEmpty(filter_code) && filter_code.equals(UN_BOUND_MOBILE);
    }
    /**
     * True only for codes 4000, 4001 or 4002; a null or empty code gives false.
     */
    public boolean isCommentSuccess() {
        return !TextUtils.isEmpty(filter_code) && (filter_code.equals(SUCCESS_4000)||filter_code.equals(SUCCESS_4001)
        || filter_code.equals(SUCCESS_4002));
    }

    /**
     * 服务端未返回提示信息时，按错误码生成提示信息
     */
    private String setFilterMsg(String code, String msg) {
        // Example: code "1106" with an empty message yields the sensitive-content message, code
        // "9999" with an empty message falls to the default "评论失败", and any non-empty message is
        // returned as is whatever the code.
        String filterMsg = "";
        if (!TextUtils.isEmpty(msg)) {
            filterMsg = msg;
        } else if (!TextUtils.isEmpty(code)) {
            switch (code) {
                case "1103":
                    filterMsg = "评论失败，错误码1103";
                    break;
                case "1104":
                    filterMsg = "评论失败，错误码1104";
                    break;
                case "1105":
                    filterMsg = "评论失败，昵称中包含敏感词";
                    break;
                case "1106":
                    filterMsg = "评论失败，内容中包含敏感词";
                    break;
                case "1004":
                    filterMsg = "匿名评论,已废弃保留字段";
                    break;
                case "1005":
                    filterMsg = "评论失败，请先绑定手机号";
                    break;
                case "2000":
                    filterMsg = "评论失败，请不要重复提交评论内容";
                    break;
                case "2004":
                // Codes 2004, 2005 and 2100 share the limit-reached message.
                case "2005":
                case "2100":
                    filterMsg = "评论失败，评论次数达到上限";
                    break;
                case "2006":
                    filterMsg = "评论失败，评论功能关闭";
                    break;
                case SUCCESS_4000:
                case SUCCESS_4001:
                case SUCCESS_4002:
                    filterMsg = "评论成功";
                    break;
                default:
                    filterMsg = "评论失败";
                    break;
            }
        } else {
            // With neither a message nor a code the generic failure text is used.
            filterMsg = "评论失败";
        }
        return filterMsg;
    }
}
