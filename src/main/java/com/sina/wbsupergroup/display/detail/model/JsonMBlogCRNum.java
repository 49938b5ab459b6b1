/*
 * Holds the interaction state of one post read from a JSON object: repost, comment, attitude and
 * read counts, the favorite and top flags, follow relation, online users, liked users, and the
 * same counts for the reposted original taken from retweeted_status. initFromJsonObject fills the
 * fields with org.json opt calls, so missing keys give 0, false or an empty string instead of
 * failing. It then builds the nested card, comment-management, header and nav objects and returns
 * this. The GsonResultParser annotation names the parser used for network results.
 */
package com.sina.wbsupergroup.display.detail.model;

import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.models.CommentManageInfo;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;
import com.sina.weibo.wcff.network.base.GsonResultParser;
import com.sina.weibo.wcff.network.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Parser(GsonResultParser.class)
public class JsonMBlogCRNum extends JsonDataObject {

    public JsonMBlogCRNum() {
    }

    // 转发数
    public int mRtNum;
    // 评论数
    public int mCmNum;
    // 待审批评论数
    public int mPendingApprovalCount;

    // 是否收藏
    public boolean mIsFavorited;

    /**
     * Defaults to -1 when the key is missing, so 0 remains a real value.
     */
    public int relation; //关注状态

    public String mOnlineUsers; // 在线人数
    public int mOnlineUsersNumber; // 在线人数

    // 原微博转发数
    public int mOriginalRtNum;
    public int mOriginalCmNum;
    // 原作者点赞数
    public int mOriginalAttitudeNum;
    public long mReadsCount;

    public String mObjExt;

    //attitude
    public int mAttitudeId;
    public int mAttitudeCount;
    public int mAttitudeMaxid;
    public int mAttitudesStatus;
    public int mOriginalAttitudeId;
    public int mOriginalAttitudeMaxid;
    public int mOriginalAttitudeStatus;



    public int mLikeAttitudeType;
    public int mOriginalAttitudesCount;
    public int mAttitudesCount;

    //微博置顶
    public boolean mIsTopStatus;

    //点赞用户列表
    public List<JsonUserInfo> mLikedList;

    /**
     * 微博解析后的卡片信息。
     **/
    private MblogCardInfo page_info;
    /**
     * Null unless the JSON has comment_manage_info.
     */
    private CommentManageInfo commentManageInfo;

    public ExtendHeadInfo headInfo;

    private ExtendHeadNavInfo navInfo;

    private String flag_pic;

    public JsonMBlogCRNum(JSONObject obj) throws WeiboParseException {
        super(obj);
    }

    public JsonMBlogCRNum(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // 转发数
        mRtNum = jsonObject.optInt("reposts_count");
        // 评论数
        mCmNum = jsonObject.optInt("comments_count");
        // 待审批评论数
        mPendingApprovalCount = jsonObject.optInt("pending_approval_count");
        // 是否收藏
        mIsFavorited = jsonObject.optInt("favorited") == 1;
        relation = jsonObject.optInt("relation", -1);
        mOnlineUsers = jsonObject.optString("online_users");
        mOnlineUsersNumber = jsonObject.optInt("online_users_number");
        mObjExt = jsonObject.optString("obj_ext");
        JSONObject ori = jsonObject.optJSONObject("retweeted_status");
        // The original-post fields are set only when retweeted_status is present; otherwise they
        // keep their previous values, which are 0 on a new object.
        if (ori != null) {
            // 原微博转发数
            mOriginalRtNum = ori.optInt("reposts_count");
            mOriginalCmNum = ori.optInt("comments_count");
            mOriginalAttitudeNum = ori.optInt("attitude_count");
            mOriginalAttitudeId = ori.optInt("attitude_id");
            mOriginalAttitudeMaxid = ori.optInt("max_attitude_id");
            mOriginalAttitudeStatus = ori.optInt("attitudes_status");
            mOriginalAttitudesCount = ori.optInt("attitudes_count");
        }
        jsonObject.optJSONObject("sharecontent");
        mAttitudeId = jsonObject.optInt("attitude_id");
        mAttitudeCount = jsonObject.optInt("attitude_count");
        mAttitudeMaxid = jsonObject.optInt("max_attitude_id");
        mAttitudesStatus = jsonObject.optInt("attitudes_status");

        mLikeAttitudeType = jsonObject.optInt("like_attitude_type");
        mAttitudesCount = jsonObject.optInt("attitudes_count");
        mReadsCount = jsonObject.optLong("reads_count");
        // Only a value of 2 counts as top; any other value or a missing key gives false.
        mIsTopStatus = jsonObject.optInt("top_status") == 2 ? true : false;
        JSONArray usersLikeJsonArr = jsonObject.optJSONArray("users");
        // A new list is made on every parse, so a missing users array yields an empty list rather
        // than null. Array slots that are not objects are skipped.
        mLikedList = new ArrayList<>();
        if (null != usersLikeJsonArr) {
            int uLen = usersLikeJsonArr.length();
            for (int i = 0; i < uLen; i++) {
                JSONObject usersLikeJson = usersLikeJsonArr.optJSONObject(i);
                if (usersLikeJson != null) {
                    JsonUserInfo info = new JsonUserInfo(usersLikeJson);
                    mLikedList.add(info);
                }
            }
        }
        // page_info keeps its previous value when the key is absent.
        parseCardInfo(jsonObject.optJSONObject("page_info"));
        JSONObject jsManageInfo = jsonObject.optJSONObject("comment_manage_info");
        if (null != jsManageInfo) {
            commentManageInfo = new CommentManageInfo();
            // A missing key stores null rather than 0, so readers can tell an absent button
            // setting from a zero one.
            if (jsManageInfo.has("comment_manage_button")) {
                commentManageInfo.setCommentManageButton(jsManageInfo.optInt("comment_manage_button"));
            } else {
                commentManageInfo.setCommentManageButton(null);
            }
            commentManageInfo.setCommentPermissionType(jsManageInfo.optInt("comment_permission_type"));
            commentManageInfo.setApprovalCommentType(jsManageInfo.optInt("approval_comment_type"));
            commentManageInfo.setApprovalVisible(jsManageInfo.optInt("approval_visible"));
        }

        JSONObject headerJson = jsonObject.optJSONObject("header_info"); // 详情页头部文案
        // header_info and nav_info replace their fields only when present, so otherwise the fields
        // keep prior values, which are null on a new object.
        if (headerJson != null) {
            headInfo = (new ExtendHeadInfo(headerJson));
        }
        JSONObject headNavInfoJson = jsonObject.optJSONObject("nav_info");
        if (headNavInfoJson != null) {
            navInfo = new ExtendHeadNavInfo(headNavInfoJson);
        }
        // optString returns an empty string when the key is missing.
        flag_pic = jsonObject.optString("flag_pic");
        return this;
    }

    private void parseCardInfo(JSONObject jsonObject) throws WeiboParseException {
        if (jsonObject == null) {
            return;
        }
        page_info = new MblogCardInfo(jsonObject);
    }

    public MblogCardInfo getCardInfo() {
        return page_info;
    }

    public void setCardInfo(MblogCardInfo cardInfo) {
        this.page_info = cardInfo;
    }

    public CommentManageInfo getCommentManageInfo() {
        return commentManageInfo;
    }


    public ExtendHeadInfo getHeadInfo() {
        return headInfo;
    }

    public void setHeadInfo(ExtendHeadInfo headInfo) {
        this.headInfo = headInfo;
    }


    public ExtendHeadNavInfo getNavInfo() {
        return navInfo;
    }

    public void setNavInfo(ExtendHeadNavInfo navInfo) {
        this.navInfo = navInfo;
    }

    public String getFlag_pic() {
        return flag_pic;
    }

    public void setFlag_pic(String flag_pic) {
        this.flag_pic = flag_pic;
    }


}
