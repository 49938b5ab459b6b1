/*
 * Holds one comment on a post, read from JSON. initFromJsonObject reads the fields with org.json,
 * builds nested replies recursively, and copies data from the author, the parent post and the
 * replied-to comment into flat id and badge fields. The JSONField annotations name the keys that
 * fastjson binds. Most getters turn null into an empty string or list. The user-based getters read
 * the attached JsonUserInfo first and fall back to the flat fields only when no user is attached.
 */
package com.sina.wbsupergroup.sdk.models;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonComment extends JsonDataObject implements Serializable {

    private static final long serialVersionUID = 3873065029475217205L;
    public static final int HOT_COMMENT = 1;
    public static final int RELATED_COMMENT = 2;
    public static final int COMMON_COMMENT = 0;
    public static final String NICKNAME_COMMENT_SPLIT = ": ";
    public static final String MAX_ID_END = "0";

    /**
     * Values for approvalState. Only PASSED and APPROVING have query methods; WAIT_APPROVE is 0,
     * the field's starting value.
     */
    public static final int APPROVAL_STATE_WAIT_APPROVE = 0;
    public static final int APPROVAL_STATE_APPROVING = 1;
    public static final int APPROVAL_STATE_PASSED = 2;

    @JSONField(name = "id")
    public String cmtid;
    @JSONField(name = "user")
    public JsonUserInfo user;
    /**
     * Parent post, read from the "status" key; parsing copies srcid and cmtuid from it.
     */
    public Status status;
    public String created_at;
    @JSONField(name = "text")
    public String content;

    /**
     * Id, read from "idstr", of the author of the replied-to comment.
     */
    public String couid;
    /**
     * Set during parsing from the comment author's screen name.
     */
    public String conick;
    /**
     * Id of the parent post, copied from status during parsing.
     */
    public String srcid;
    /**
     * Id of the parent post's author, copied during parsing.
     */
    public String cmtuid;
    /**
     * Id, read from "idstr", of the replied-to comment in reply_comment.
     */
    public String coid;
    /**
     * Badge fields copied from the author during parsing; vip is 1 when the author is verified and
     * 0 otherwise. The matching getters read these only when user is null.
     */
    public int vip;
    public int vipsubtype;
    public int vipsubtypeExt;

    public int level;
    public int member_type;
    public int member_rank;

    public boolean liked;
    public int like_counts;

    /**
     * Not read by initFromJsonObject; getMaxId maps null to an empty string.
     */
    @JSONField(name = "max_id")
    private String maxId;

    @JSONField(name = "rootid")
    private String rootId;

    /**
     * Parsed creation time, cached so getDate parses created_at only while this stays null.
     */
    private Date time;

    private String localId;

    @JSONField(name = "url_struct")
    private List<MblogCard> url_struct;
    //comments
    @JSONField(name = "comments")
    private List<JsonComment> comments;
    /**
     * Never set by initFromJsonObject, so it stays 0 unless it is bound by fastjson or set through
     * the setter.
     */
    @JSONField(name = "total_number")
    private int totalNumber;
    /**
     * Parsing stores -1 when floor_number is absent, while an unparsed instance keeps 0.
     */
    @JSONField(name = "floor_number")
    private int floorNumber;
    @JSONField(name = "isLikedByMblogAuthor")
    private boolean isLikedByMblogAuthor;
    @JSONField(name = "more_info")
    private JsonMoreCommentInfo moreInfo;
    /**
     * Parsed from the key "shouldShowColon", which carries no JSONField annotation.
     */
    private int shouldShowColon;

    /**
     * Not set by parsing; only setCommentType changes it.
     */
    private int commentType;

    private int isShowBulletin;

    /**
     * Not filled by initFromJsonObject, which uses the pic_ids array only to order the entries of
     * pic_infos.
     */
    @JSONField(name = "pic_ids")
    private String pic_ids;

    @JSONField(name = "pic_infos")
    private PicInfos pic_infos;

    @JSONField(name = "comment_infos")
    private List<SchemePair> commentInfos;

    /**
     * Only the value 1 disables replies (see isReplyDisable); any other value allows them.
     */
    @JSONField(name = "disable_reply")
    private int disableReply;
    /**
     * Not filled by initFromJsonObject.
     */
    @JSONField(name = "show_comment_card_struct")
    private ShowCommentCardStruct showCommentCardStruct;

    @JSONField(name = "source")
    private String source;
    @JSONField(name = "source_type")
    private int source_type;
    @JSONField(name = "source_allowclick")
    private int source_allowclick;

    /**
     * Transient, so Java serialization drops it and a deserialized copy comes back as 0, which is
     * WAIT_APPROVE.
     */
    private transient int approvalState = APPROVAL_STATE_WAIT_APPROVE;

    public int getCommentrt() {
        return commentrt;
    }

    public void setCommentrt(int commentrt) {
        this.commentrt = commentrt;
    }

    public int commentrt;

    public boolean isApprovalPassed() {
        return approvalState == APPROVAL_STATE_PASSED;
    }

    public boolean isApproving() {
        return approvalState == APPROVAL_STATE_APPROVING;
    }


    public void setApprovalState(int approvalState) {
        this.approvalState = approvalState;
    }

    public String getRootId() {
        return rootId == null ? "" : rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public boolean isLikedByMblogAuthor() {
        return isLikedByMblogAuthor;
    }

    public void setLikedByMblogAuthor(boolean likedByMblogAuthor) {
        isLikedByMblogAuthor = likedByMblogAuthor;
    }

    public JsonMoreCommentInfo getMoreInfo() {
        return moreInfo;
    }

    public int getShouldShowColon() {
        return shouldShowColon;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one that is stored, so later
     * additions stay on this comment.
     */
    public List<SchemePair> getCommentInfos() {
        if (commentInfos == null) {
            commentInfos = new ArrayList<>(0);
        }

        return commentInfos;
    }

    public int getIsShowBulletin() {
        return isShowBulletin;
    }

    public void setIsShowBulletin(int isShowBulletin) {
        this.isShowBulletin = isShowBulletin;
    }

    public JsonComment() {
    }

    public JsonComment(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    public JsonComment(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    /**
     * Parses created_at with the date format shared by Status. An empty value, a ParseException or
     * an ArrayIndexOutOfBoundsException from the parser all fall back to the current time instead
     * of null.
     */
    private Date getFormatedCreated_at() {
        Date date;
        if (TextUtils.isEmpty(created_at)) {
            date = new Date();
        } else {
            try {
                date = Status.dateFormat.parse(this.created_at);
            } catch (ParseException | ArrayIndexOutOfBoundsException e) {
                date = new Date();
            }
        }
        return date;
    }

    /**
     * Appends one MblogCard for each object entry to url_struct and creates the list when needed.
     * A null array leaves the field unchanged, and non-object entries are skipped. It adds to the
     * list rather than replacing it.
     */
    private void parseUrls(JSONArray urls) throws WeiboParseException {
        if (null == urls) {
            return;
        }
        if (url_struct == null)
            this.url_struct = new ArrayList<>();
        for (int i = 0; i < urls.length(); i++) {
            JSONObject tmp = urls.optJSONObject(i);
            if (null == tmp) {
                continue;
            }
            MblogCard urlInfo = new MblogCard(tmp);
            this.url_struct.add(urlInfo);
        }
    }

    /**
     * Fills this instance's fields in place and returns null in every case, including a null
     * input. Keys missing from the object become empty strings, 0, false or null, depending on
     * which opt call reads them.
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        if (null == jsonObject) {
            return null;
        }

        created_at = jsonObject.optString("created_at");
        // created_at has to be assigned first, because getFormatedCreated_at reads the field.
        time = getFormatedCreated_at();
        setId(jsonObject.optString("id"));
        content = jsonObject.optString("text");
        like_counts = jsonObject.optInt("like_counts");
        liked = jsonObject.optBoolean("liked");
        // When an author object is present, its verification, level, membership and screen name
        // are copied into the flat fields.
        JSONObject jsonUser = jsonObject.optJSONObject("user");
        if (null != jsonUser) {
            this.user = new JsonUserInfo(jsonUser);
            if (this.user != null) {
                vip = this.user.isVerified() ? 1 : 0;
                vipsubtype = this.user.getVerifiedType();
                vipsubtypeExt = this.user.getVerified_type_ext();
                level = this.user.getLevel();
                member_type = this.user.getMember_type();
                member_rank = this.user.getMember_rank();
                conick = this.user.getScreenName();
            }
        }
        // pic_infos is always replaced by a new PicInfos, but its list is set only when both
        // pic_ids and pic_infos are present. Order follows pic_ids, and ids with no entry in the
        // map are dropped: ids [a, b] with only b in pic_infos give one PicInfo with id b.
        pic_infos = new PicInfos();
        List<PicInfo> picInfos = new ArrayList<>();
        JSONArray picIds = jsonObject.optJSONArray("pic_ids");
        JSONObject picInfosObject = jsonObject.optJSONObject("pic_infos");
        if (picIds != null && picInfosObject != null) {

            for (int i = 0; i < picIds.length(); i++) {
                String picId = picIds.optString(i);
                JSONObject picObject = picInfosObject.optJSONObject(picId);
                if (picObject != null) {
                    PicInfo picInfo = new PicInfo(picObject);
                    picInfo.setPicId(picId);
                    picInfos.add(picInfo);
                }
            }
            pic_infos.setmPicInfos(picInfos);
        }
        JSONObject jsonStatus = jsonObject.optJSONObject("status");
        if (null != jsonStatus) {
            this.status = new Status(jsonStatus);
            this.srcid = status.getId();
            JsonUserInfo jsonUserInfo = status.getUser();
            if (null != jsonUserInfo) {
                this.cmtuid = jsonUserInfo.getId();
            }
        }
        // Both ids come from idstr; a reply_comment with no user sets coid only.
        JSONObject jsonCommentTarget = jsonObject.optJSONObject("reply_comment");
        if (null != jsonCommentTarget) {
            this.coid = jsonCommentTarget.optString("idstr");
            JSONObject jsonCouser = jsonCommentTarget.optJSONObject("user");
            if (null != jsonCouser) {
                this.couid = jsonCouser.optString("idstr");
            }
        }
        JSONArray urlArray = jsonObject.optJSONArray("url_struct");
        parseUrls(urlArray);

        rootId = jsonObject.optString("rootid");
        floorNumber = jsonObject.optInt("floor_number", -1);
        // Each reply is parsed recursively through the JSONObject constructor. A non-object entry
        // makes getJSONObject throw, and that entry is logged and skipped. A WeiboParseException
        // from a reply propagates out of this method.
        JSONArray commentArray = jsonObject.optJSONArray("comments");
        if (null != commentArray) {
            comments = new ArrayList<>();
            for (int i = 0; i < commentArray.length(); ++i) {
                try {
                    JsonComment comment = new JsonComment(commentArray.getJSONObject(i));
                    comments.add(comment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        isLikedByMblogAuthor = jsonObject.optBoolean("isLikedByMblogAuthor", false);
        JSONObject moreInfoObject = jsonObject.optJSONObject("more_info");
        if (moreInfoObject != null) {
            moreInfo = new JsonMoreCommentInfo(moreInfoObject);
        }
        shouldShowColon = jsonObject.optInt("shouldShowColon");
        // Entries that lack title or scheme make getString throw and are skipped, so only complete
        // pairs are kept. A missing array leaves commentInfos unchanged.
        JSONArray schemeArray = jsonObject.optJSONArray("comment_infos");
        if (null != schemeArray) {
            commentInfos = new ArrayList<>();
            for (int i = 0; i < schemeArray.length(); ++i) {
                try {
                    JSONObject schemeObject = schemeArray.getJSONObject(i);
                    SchemePair pair = new SchemePair();
                    pair.setTitle(schemeObject.getString("title"));
                    pair.setScheme(schemeObject.getString("scheme"));
                    commentInfos.add(pair);
                } catch (JSONException e) {
                    continue;
                }
            }
        }
        disableReply = jsonObject.optInt("disable_reply");
        source = jsonObject.optString("source");
        source_type = jsonObject.optInt("source_type");
        source_allowclick = jsonObject.optInt("source_allowclick");
        return null;
    }

    public String getId() {
        return cmtid == null ? "" : cmtid;
    }

    public void setId(String id) {
        this.cmtid = id;
    }

    /**
     * True only for exactly 1.
     */
    public boolean isReplyDisable() {
        return disableReply == 1;
    }

    public int getDisableReply() {
        return disableReply;
    }

    public void setDisableReply(int disableReply) {
        this.disableReply = disableReply;
    }

    public String getFormatSourceDesc() {
        return Utils.getFormatSourceDesc(getSource());
    }

    public String getSource() {
        return source;
    }

    public int getSourceType() {
        return source_type;
    }

    public int getSourceAllowClick() {
        return source_allowclick;
    }

    public void setMoreInfo(JsonMoreCommentInfo moreInfo) {
        this.moreInfo = moreInfo;
    }

    public String getUserName() {
        return user != null && user.getScreenName() != null ? user.getScreenName() : "";
    }

    public String getUid() {
        return user != null ? user.getId() : "";
    }

    public String getPortrait() {
        return user != null ? user.getProfileImageUrl() : "";
    }

    public String getCreated_at() {
        return created_at == null ? "" : created_at;
    }

    /**
     * Id of the parent post's author, or empty when the post or its user is missing.
     */
    public String getBlogUid() {
        return status != null && status.getUser() != null
                ? status.getUser().getId() : "";
    }

    /**
     * When comments is null, returns a fresh empty list that is not stored, so adding to it does
     * not change this comment; setComments does.
     */
    public List<JsonComment> getComments() {
        return comments == null ? new ArrayList<>() : comments;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public int getFloorNumber() {
        return floorNumber;
    }

    public String getAvatarLarge() {
        return user != null ? user.getAvatarLarge() : "";
    }

    /**
     * Unlike getUserName, returns the screen name as it is, so the result can be null when an
     * attached user has none.
     */
    public String getNick() {
        return user != null ? user.getScreenName() : "";
    }

    public String getRemark() {
        return user != null ? user.getRemark() : "";
    }

    /**
     * Like the other user setters below, creates an empty JsonUserInfo when none is attached. From
     * then on getVip and the related getters read that object instead of the flat fields.
     */
    public void setRemark(String remark) {
        if (user != null) {
            user.setRemark(remark);
        } else {
            user = new JsonUserInfo();
            user.setRemark(remark);
        }
    }

    public void setAvatarLarge(String avatarLarge) {
        if (user != null) {
            user.setAvatarLarge(avatarLarge);
        } else {
            user = new JsonUserInfo();
            user.setAvatarLarge(avatarLarge);
        }
    }

    public void setNick(String nick) {
        if (user != null) {
            user.setScreenName(nick);
        } else {
            user = new JsonUserInfo();
            user.setScreenName(nick);
        }
    }

    public void setUid(String uid) {
        if (user != null) {
            user.setId(uid);
        } else {
            user = new JsonUserInfo();
            user.setId(uid);
        }
    }

    public void setPortrait(String portrait) {
        if (user != null) {
            user.setProfileImageUrl(portrait);
        } else {
            user = new JsonUserInfo();
            user.setProfileImageUrl(portrait);
        }
    }

    /**
     * A non-null user always takes priority over the flat field, so setVip does not change what
     * this returns while a user is attached.
     */
    public int getVip() {
        return user != null ? user.getVerified() : vip;
    }

    public int getVipsubtype() {
        return user != null ? user.getVerifiedType() : vipsubtype;
    }

    public int getVipsubtypeExt() {
        return user != null ? user.getVerified_type_ext() : vipsubtypeExt;
    }

    public int getLevel() {
        return user != null ? user.getLevel() : level;
    }

    public int getMemberRank() {
        return user != null ? user.getMember_rank() : member_rank;
    }

    public int getMember_type() {
        return user != null ? user.getMember_type() : member_type;
    }


    /**
     * Changes only the flat field, which the getter reads only when user is null.
     */
    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setVipsubtype(int vipsubtype) {
        this.vipsubtype = vipsubtype;
    }

    public void setVipsubtypeExt(int vipsubtypeExt) {
        this.vipsubtypeExt = vipsubtypeExt;
    }

    public String getCoid() {
        return coid;
    }

    public void setCoid(String coid) {
        this.coid = coid;
    }

    public String getCouid() {
        return couid;
    }

    public void setCouid(String couid) {
        this.couid = couid;
    }

    public String getConick() {
        return conick;
    }

    public void setConick(String conick) {
        this.conick = conick;
    }

    public String getSrcid() {
        return srcid == null ? "" : srcid;
    }

    public void setSrcid(String srcid) {
        this.srcid = srcid;
    }

    public String getCmtuid() {
        return cmtuid;
    }

    public void setCmtuid(String cmtuid) {
        this.cmtuid = cmtuid;
    }

    public String getLocalId() {
        return localId == null ? "" : localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public List<MblogCard> getUrl_struct() {
        return url_struct;
    }

    public void setUrl_struct(List<MblogCard> urlStruct) {
        url_struct = urlStruct;
    }

    /**
     * Alias of getUrl_struct; both pairs of accessors share url_struct.
     */
    public List<MblogCard> getUrlCards() {
        return url_struct;
    }

    public void setUrlCards(List<MblogCard> urlCards) {
        url_struct = urlCards;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setComments(List<JsonComment> comments) {
        this.comments = comments;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setFloorNumber(int floorNumber) {
        this.floorNumber = floorNumber;
    }

    /**
     * Parses created_at only when time is unset and then keeps the result, so a later
     * setCreated_at does not refresh a cached time.
     */
    public Date getDate() {
        if (time == null) {
            time = getFormatedCreated_at();
        }
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setShouldShowColon(int shouldShowColon) {
        this.shouldShowColon = shouldShowColon;
    }

    /**
     * True when cmtid is null or empty.
     */
    public boolean isPlaceComment() {
        return TextUtils.isEmpty(cmtid);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getLike_counts() {
        return like_counts;
    }

    public void setLike_counts(int likeCounts) {
        this.like_counts = likeCounts;
    }

    public String getMaxId() {
        return maxId == null ? "" : maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    /**
     * Compares the author id with the user from StaticInfo.getUser(); false when no user is stored
     * there.
     */
    public boolean isMyComment() {
        return StaticInfo.getUser() != null && getUid().equals(StaticInfo.getUser().getUid());
    }

    /**
     * True only when the parent post's author id and the logged-in user's uid are both non-empty
     * and equal. This uses getLoginUser, while isMyComment uses getUser.
     */
    public boolean isMyBlogComment() {
        User user = StaticInfo.getLoginUser();
        return status != null && !TextUtils.isEmpty(status.getUserId()) && user != null && !TextUtils.isEmpty(user.getUid()) && TextUtils.equals(user.getUid(), status.getUserId());
    }


    public String getPic_ids() {
        return pic_ids;
    }

    public PicInfos getPic_infos() {
        return pic_infos;
    }

    public void setPic_ids(String pic_ids) {
        this.pic_ids = pic_ids;
    }

    public void setPic_infos(PicInfos pic_infos) {
        this.pic_infos = pic_infos;
    }

    /**
     * Never returns null: a missing holder or list yields a fresh empty list that is not stored.
     */
    public List<PicInfo> getPicInfos() {
        if (pic_infos == null || pic_infos.getmPicInfos() == null)
            return new ArrayList<>();

        return pic_infos.getmPicInfos();
    }

    /**
     * Creates the PicInfos holder when it is missing, so this works on a comment that has not been
     * parsed.
     */
    public void setPicInfos(List<PicInfo> picInfos) {
        if (pic_infos == null) {
            pic_infos = new PicInfos();
        }
        pic_infos.setmPicInfos(picInfos);
    }

    public ShowCommentCardStruct getShowCommentCardStruct() {
        return this.showCommentCardStruct;
    }

    public void setShowCommentCardStruct(ShowCommentCardStruct struct) {
        this.showCommentCardStruct = struct;
    }

    /**
     * A card is shown only when the struct exists and its type is positive; a type of 0 or less
     * hides it.
     */
    public boolean isShowCommentCard() {
        return getShowCommentCardStruct() != null && getShowCommentCardStruct().getType() > 0;
    }


    public void setCommentInfos(List<SchemePair> commentInfos) {
        this.commentInfos = commentInfos;
    }

    public void setMember_type(int member_type) {
        this.member_type = member_type;
    }

    /**
     * True only when the parent post's comment-manage info has approval comment type 1; false when
     * the post or that info is missing.
     */
    public boolean isNeedApprovalCommentStatus() {
        return status != null && status.getCommentManageInfo() != null
                && status.getCommentManageInfo().getApprovalCommentType() == 1;
    }

    /**
     * Card data bound by the fastjson key names; initFromJsonObject does not fill it. Each string
     * getter maps null to an empty string.
     */
    public static final class ShowCommentCardStruct implements Serializable {
        @JSONField(name = "card_id")
        private String cardId;
        @JSONField(name = "title")
        private String title;
        @JSONField(name = "message")
        private String message;
        @JSONField(name = "type")
        private int type;

        public String getCardId() {
            return cardId == null ? "" : cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message == null ? "" : message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Title and scheme pair built from the entries of comment_infos; both getters map null to an
     * empty string.
     */
    public static final class SchemePair implements Serializable {

        private String title;
        private String scheme;

        public String getScheme() {
            return scheme == null ? "" : scheme;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }


}
