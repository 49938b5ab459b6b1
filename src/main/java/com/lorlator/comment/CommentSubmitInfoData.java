/*
 * Turns the server's reply to a comment submission into a result object. parse reads a Status from
 * the raw bytes, then copies the comment and user fields either from a nested "data" object or
 * straight from the result, and fills in a readable filter message when the server sent none. The
 * instance is changed in place and returned, so parse is meant to run on a fresh object before the
 * getters are read. isCommentSuccess and isUnBoundMobile judge the outcome from filter_code alone,
 * while code only records whether the reply itself parsed as a success.
 */
package com.lorlator.comment;

import android.text.TextUtils;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;

import org.json.JSONObject;

public class CommentSubmitInfoData implements AResponseParser<CommentSubmitInfoData> {
    // 未绑定手机时，代表评论失败
    private final static String UN_BOUND_MOBILE = "1005";

    // filter_code 为以下值时，代表评论成功
    private final static String SUCCESS_4000 = "4000";
    private final static String SUCCESS_4001 = "4001";
    private final static String SUCCESS_4002 = "4002";

    /**
     * id, time and content hold what the server echoes back. org.json's optString stores an empty
     * string, not null, for a missing key, so after a successful parse these fields are non-null.
     */
    private String id;
    private String time;

    private String filter_code;

    private String filter_msg;

    private String content;
    /**
     * newsid, profileImageUrl and isNativeCall are never written by parse; they carry only what
     * callers set through the setters.
     */
    private String newsid;
    private String user_id;
    private String nick;
    private int code;
    private String profileImageUrl;

    private boolean isNativeCall;

    public CommentSubmitInfoData() {
        // Starting filter_msg as empty makes getFilter_msg return "" rather than null before parse
        // runs.
        filter_msg = "";
    }

    @Override
    public CommentSubmitInfoData parse(byte[] bytes, String charset) throws Exception {
        Status status = Status.parse(bytes, charset);
        if (status != null) {
            setCode(status.code);
        }

        // A reply counts only when Status parsed, carries a result and reports success. Otherwise
        // code becomes -3 and the method returns null, so callers must null-check the return
        // value.
        if (status != null && status.result != null && status.isSuccess()) {
            // 获取评论里的data值
            JSONObject dataObj = status.result.optJSONObject("data");
            // 不包含data时直接从result中读取
            if (dataObj == null) {
                this.content = status.result.optString("content");
                this.time = status.result.optString("time");
                this.id = status.result.optString("id");

                // The raw filter_msg is read first and then passed through setFilterMsg, so a
                // message sent by the server wins and only an empty one is replaced.
                this.filter_code = status.result.optString("filter_code");
                this.filter_msg = status.result.optString("filter_msg");
                this.filter_msg = setFilterMsg(this.filter_code,this.filter_msg);

                JSONObject userobj = status.result.optJSONObject("user");
                // Without a user object, user_id and nick keep what they already held: null on a
                // fresh instance, or a value given earlier through setNick.
                if (userobj != null) {
                    this.user_id = userobj.optString("id");
                    this.nick = userobj.optString("nick") ;
                }
            } else {
                // Same field mapping as the branch above, read from the nested data object instead
                // of the result.
                this.content = dataObj.optString("content");
                this.time = dataObj.optString("time");
                this.id = dataObj.optString("id");

                this.filter_code = dataObj.optString("filter_code");
                this.filter_msg = dataObj.optString("filter_msg");
                this.filter_msg = setFilterMsg(this.filter_code,this.filter_msg);

                JSONObject userobj = dataObj.optJSONObject("user");
                if (userobj != null) {
                    this.user_id = userobj.optString("id");
                    this.nick = userobj.optString("nick") ;
                }
            }
            // 0 only marks a parsed, successful reply; whether the comment was accepted is decided
            // separately by filter_code.
            setCode(0);
            return this;
        }
        setCode(-3);
        return null;
    }

    /**
     * Returns the message unchanged when it is non-empty; otherwise maps filter_code to a fixed
     * prompt text. For example, code "2005" with an empty message yields the comment-limit-reached
     * text, and "4001" yields the success text. An empty or unlisted code yields the generic
     * failure text. The caller assigns the result; no field is written here.
     */
    private String setFilterMsg(String filtercode, String filtermsg) {
        // 服务器未返回filter_msg时，按filter_code补充提示文案
        if(TextUtils.isEmpty(filtermsg)) {
            if(!TextUtils.isEmpty(filtercode)) {
                switch (filtercode){
                    case UN_BOUND_MOBILE:
                        filtermsg = "评论失败，请先绑定手机号";
                        break;
                    case SUCCESS_4000:
                    case SUCCESS_4001:
                    case SUCCESS_4002:
                        filtermsg = "评论成功";
                        break;
                    case "1103":
                        filtermsg = "评论失败，错误码1103";
                        break;
                    case "1104":
                        filtermsg = "评论失败，错误码1104";
                        break;
                    case "1105":
                        filtermsg = "评论失败，昵称中包含敏感词";
                        break;
                    case "1106":
                        filtermsg = "评论失败，内容中包含敏感词";
                        break;
                    case "1004":
                        filtermsg = "匿名评论,已废弃保留字段";
                        break;
                    case "2000":
                        filtermsg = "评论失败，请不要重复提交评论内容";
                        break;
                    case "2004":
                    case "2005":
                    case "2100":
                        filtermsg = "评论失败，评论次数达到上限";
                        break;
                    case "2006":
                        filtermsg = "评论失败，评论功能关闭";
                        break;
                    default:
                        filtermsg = "评论失败";
                }
            }else {
                filtermsg = "评论失败";
            }
        }
        return filtermsg;
    }

    /**
     * True only for 4000, 4001 or 4002. A null or empty code, as after a failed parse, gives
     * false.
     */
    public boolean isCommentSuccess() {
        return !TextUtils.isEmpty(this.filter_code)
                && (this.filter_code.equals(SUCCESS_4000) || this.filter_code.equals(SUCCESS_4001) || this.filter_code.equals(SUCCESS_4002));
    }

    /**
     * True only when filter_code equals 1005, the unbound-mobile case named on the constant.
     */
    public boolean isUnBoundMobile() {
        return !TextUtils.isEmpty(this.filter_code) && this.filter_code.equals(UN_BOUND_MOBILE);
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getFilter_code() {
        return filter_code;
    }

    public String getFilter_msg() {
        return filter_msg;
    }

    public String getContent() {
        return content;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getCode() {
        return code;
    }

    /**
     * parse also writes this, so a value set here before parsing is replaced.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFilter_code(String filter_code) {
        this.filter_code = filter_code;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public boolean isNativeCall() {
        return isNativeCall;
    }

    public void setNativeCall(boolean nativeCall) {
        isNativeCall = nativeCall;
    }
}
