/*
 * Holds one feed post parsed from JSON, which may contain a nested retweeted post of the same
 * type. initFromJsonObject fills the fields from a JSONObject, first unwrapping a "statuses"
 * member if one is present. It builds helper objects for pictures, the author, buttons, menus,
 * topics, links and prompts, and keeps the input object so toJSON can return it. When
 * isRetweetedBlog is true, the text and picture accessors resolve through the retweeted post, so a
 * repost reads the content it forwards. Transient text fields for shares, reposts, comments and
 * attitudes are filled only through their setters. equals and hashCode depend on id alone.
 */
package com.sina.wbsupergroup.sdk.models;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;
import com.sina.weibo.wcff.network.base.GsonResultParser;
import com.sina.weibo.wcff.network.parser.Parser;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微博内容对象。
 */
@Parser(GsonResultParser.class)
public class Status extends JsonDataObject implements Serializable {

    /**
     * Fixed so that serialized Status objects stay readable by this class. The transient fields
     * are not written, so after deserialization the four count-text getters return "" and toJSON
     * returns null.
     */
    private static final long serialVersionUID = -7646160379420883365L;

    /**
     * Uses Locale.US so that weekday and month names are matched in English whatever the device
     * locale is. The pattern covers weekday, month, day, time, numeric zone offset and a
     * four-digit year.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy", Locale.US);

    /**
     * The two named values for attitudes_status. setAttitudes_status accepts any int, so this pair
     * is not an enforced range.
     */
    public static final int STATUS_NOT_LIKE = 0;
    public static final int STATUS_LIKE = 1;

    public static final String MBLOG_CONTENT_MARK = "content_auth";


    //公告微博类型
    //非公告
    public static final int BULLETIN_NO = 0;
    //超话里的公告
    public static final int BULLETIN_SUPERTOPIC = 1;
    //普通公告
    public static final int BULLETIN_COMMON = 2;

    public static final int PIC_BG_TYPE_MEMBER = 1;
    public static final int PIC_BG_TYPE_REPRESENT = 2;
    public static final int PIC_BG_TYPE_SUPER = 3;
    /**
     * Kinds 0 to 5 are the only values getLikeAttitudeType lets through. The two negative values
     * below fall outside that range, so storing one in like_attitude_type and reading it back
     * through that getter yields 0.
     */
    public static final int LIKE_ATTITUDE_UNLIKE = 0;
    public static final int LIKE_ATTITUDE_HEART = 1;
    public static final int LIKE_ATTITUDE_HAPPY = 2;
    public static final int LIKE_ATTITUDE_SURPRISE = 3;
    public static final int LIKE_ATTITUDE_SAD = 4;
    public static final int LIKE_ATTITUDE_ANGRY = 5;
    public static final int LIKE_ATTITUDE_CLICK_OPERATION = -1;
    public static final int LIKE_ATTITUDE_CLICK_SHOW_ATTITUDE_OPERATION = -2;

    /**
     * Read from sp_name during parsing and exposed only through getSpName. No method shown here
     * changes it afterwards.
     */
    private String spName; // 文章保存的sp_name
    public String spAvatar; // 文章保存的sp_avatar
    public String spScheme; //文章保存的scheme
    public MblogCardInfo page_info;
    //话题
    public List<MblogTopic> topic_struct;
    //链接
    public List<MblogCard> url_struct;
    public int topRightButtonType;
    public boolean favorited;
    public PicInfos pic_infos;
    public String created_at;
    public JsonUserInfo user;
    public Status retweeted_status;
    public String rtreason; // 转发理由
    /**
     * Filled only via setShareText. Because it is transient, it is dropped on Java serialization,
     * and getShareText then returns "".
     */
    private transient String txtShared;
    private transient String txtReposts;
    private transient String txtComment;
    private transient String txtAttitudes;
    /**
     * The only key used by equals and hashCode. getId maps null to "". isRetweetedBlog treats a
     * nested post whose id is empty as no retweet at all.
     */
    public String id;
    public String text;
    public int reposts_count;
    public int comments_count;
    public int attitudes_status;
    public int attitudes_count;
    public int shared_count;
    public String source; // 发布来源
    public String text_source; // 正文上面的发布来源
    public int source_allowclick;//是否支持点击，0表示不支持，1表示支持
    /**
     * Stored unchecked by parsing and by setLikeAttitudeType. Only getLikeAttitudeType clamps it
     * back into 0 to 5.
     */
    public int like_attitude_type; //0:unlike, 可取0-5 分别代表心/爱心，哈哈，惊讶，悲伤，愤怒
    /**
     * Bit flags read by isForwardForbidden (0x002), isCommentForbidden (0x010) and isLikeForbidden
     * (0x200). For example, 0x012 makes the first two true and the third false.
     */
    public int mlevel;
    public int is_comment;
    public int is_disable_highlight;
    public String timestamp_text; //今天 20:44；刚刚；12-05 01:18；2019-12-01 21:08；昨天 22:08
    public List<ScreenNameSurfix> screenNameSurfix;
    private CommonButtonJson followButton; // 关注按钮
    public StatusExtraButton mExtButton;//服务端返回的st_extra_button
    private NumberDisplayStrategy mNumberDisplayStrategy;
    public List<JsonButton> buttons;
    public List<JsonButton> mblog_buttons;//微博卡片底部按钮列表
    public List<JsonButton> mblog_menus;//微博菜单
    public MBlogTitle title;// 标题
    public Visible visible;
    /**
     * The exact object passed to initFromJsonObject, kept before any "statuses" unwrapping. toJSON
     * and toJSONString hand it back unchanged, so later setter calls are not reflected in it.
     */
    private transient JSONObject rawJson;
    /**
     * Set eagerly by initFromJsonObject and cached by getCreatedDate. setCreated_at does not clear
     * it, so a changed created_at is never reparsed once this is non-null.
     */
    public Date createDate;
    /**
     * Computed lazily by getUpdatedDate and then cached. setUpdateTime does not clear it, so the
     * first computed value sticks.
     */
    private Date updateDate;  //由updateTime解析的更新时间
    /**
     * isDeleted treats only the string "1" as deleted; setDeleted writes either "1" or "0".
     */
    public String deleted;  //本地删除标记
    public String updateTime;
    public String flag_pic;//标识是否有图的转发微博，flag_pic=1 用户头像旁显示“图”，点击可进入微博详情；
    public String bottom_bar_text;//底部栏文案
    public String blog_type;
    public long reads_count;//文章阅读量
    public String topic_id;//超话id
    public LongText longText;// 长文本
    public MBlogExtraButtonInfo extraButtonInfo;
    /**
     * Compared against the BULLETIN_ constants. Parsing defaults it to 0 when is_show_bulletin is
     * absent.
     */
    public int isShowBulletin; //0非公告，1超话公告，2普通公告
    public DisablePrompt functionDisablePrompt;
    //微博审核中的评论数量
    public int pendingApprovalCount;
    public int profile_privated;
    //评论相关设置
    public CommentManageInfo commentManageInfo;


    public ContinueTag continueTag;//存在时为长微博
    public String comment_scheme;

    public String retweet_scheme;
    public String reply_original_text;

    /**
     * Leaves every field at its default until initFromJsonObject or the setters fill them.
     */
    public Status() {}

    /**
     * 解析卡片信息
     *
     * @param json JSONObject
     */
    private void parseCardInfo(JSONObject json) throws WeiboParseException {
        // A missing page_info returns early and keeps any earlier card, rather than clearing
        // page_info.
        if (json == null) {
            return;
        }
        page_info = new MblogCardInfo(json);
    }

    /**
     * 解析一个话题，返回一个话题实体
     *
     * @param json 后台返回的一个实体对象
     */
    private MblogTopic parseTopic(JSONObject json) {
        // Absent keys give "" from optString and 0 from optInt, so every parsed topic has non-null
        // strings even when the server omits them.
        if (json == null) {
            return null;
        }

        MblogTopic currTopic = new MblogTopic();
        String topicTitle = json.optString("topic_title");
        String topicUrl = json.optString("topic_url");
        String actionLog = json.optString("actionlog");
        int isInvalid = json.optInt("is_invalid");
        currTopic.setTopic_title(topicTitle);
        currTopic.setTopic_url(topicUrl);
        currTopic.setActionlog(actionLog);
        currTopic.setIsInvalid(isInvalid);
        return currTopic;
    }

    /**
     * 解析话题数组
     *
     * @param topics 后台返回的话题数组对象
     */
    private void parseTopics(JSONArray topics) {
        // Entries are appended to an existing topic_struct rather than replacing it, so parsing
        // twice into one object duplicates topics. Array entries that are not objects are skipped.
        if (topics == null) {
            return;
        }
        if (topic_struct == null) {
            topic_struct = new ArrayList<>();
        }
        for (int i = 0; i < topics.length(); i++) {
            JSONObject json = topics.optJSONObject(i);
            if (json == null) {
                continue;
            }
            MblogTopic currTopic = parseTopic(json);
            if (currTopic != null) {
                topic_struct.add(currTopic);
            }
        }
    }

    /**
     * 解析一个url
     */
    private MblogCard parseUrl(JSONObject url) throws WeiboParseException {
        // Returns null only for null input. A WeiboParseException thrown by the MblogCard
        // constructor propagates up and aborts initFromJsonObject.
        if (url == null) {
            return null;
        }
        return new MblogCard(url);
    }

    /**
     * 解析url数组
     */
    private void parseUrls(JSONArray urls) throws WeiboParseException {
        // Like parseTopics, this appends to url_struct and never clears it. Non-object entries are
        // skipped.
        if (urls == null) {
            return;
        }

        if (url_struct == null) {
            url_struct = new ArrayList<>();
        }

        for (int i = 0; i < urls.length(); i++) {
            JSONObject json = urls.optJSONObject(i);
            if (json == null) {
                continue;
            }

            MblogCard blogCard = parseUrl(json);
            if (blogCard != null) {
                url_struct.add(blogCard);
            }
        }
    }

    /**
     * Unbounded local bookkeeping that changes only the count; attitudes_status is left alone.
     * removeAnAttitude can drive the count below zero, for example from 0 to -1.
     */
    public int addAnAttitude() {
        attitudes_count++;
        return attitudes_count;
    }

    /**
     * Creates mblog_menus on first use and appends. ArrayList.addAll throws NullPointerException
     * for a null argument, so callers must pass a list.
     */
    public void addMblogMenus(List<JsonButton> mblogMenus) {
        if (this.mblog_menus == null) {
            this.mblog_menus = new ArrayList<>();
        }
        this.mblog_menus.addAll(mblogMenus);
    }

    /**
     * True only for exactly 1. Any other stored value, including the parse default 0, returns
     * false.
     */
    public boolean disableTimeHiLight() {
        if (is_disable_highlight == 1) {
            return true;
        }
        return false;
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Comparison uses the exact runtime class, so a subclass instance never equals a Status.
        // Two objects with null ids are equal, because TextUtils.equals treats two nulls as equal.
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (Status.class != obj.getClass()) {
            return false;
        }

        Status other = (Status) obj;

        return TextUtils.equals(id, other.id);
    }


    public String getAttitudesText() {
        return null == txtAttitudes ? "" : txtAttitudes;
    }

    public int getAttitudes_count() {
        return attitudes_count;
    }

    public int getAttitudes_status() {
        return attitudes_status;
    }

    public String getBlog_type() {
        return blog_type;
    }

    public JsonButton getButton() {
        // Only the first entry matters. initFromJsonObject and setButton both keep buttons as a
        // list of at most one element.
        if (buttons != null && buttons.size() > 0) {
            return buttons.get(0);
        }
        return null;
    }

    public MblogCardInfo getCardInfo() {
        return page_info;
    }

    public String getCommentDisablePrompt() {
        // Lazily creates an empty DisablePrompt so that the three prompt getters and setters never
        // dereference null. What an empty prompt returns is decided by DisablePrompt.
        if (functionDisablePrompt == null) {
            functionDisablePrompt = new DisablePrompt();
        }
        return functionDisablePrompt.getCommentDisablePrompt();
    }

    public CommentManageInfo getCommentManageInfo() {
        return commentManageInfo;
    }

    public String getComment_scheme() {
        return comment_scheme != null ? comment_scheme : "";
    }

    public String getCommentsText() {
        return null == txtComment ? "" : txtComment;
    }

    public int getComments_count() {
        return comments_count;
    }

    public ContinueTag getContinueTag() {
        return continueTag;
    }

    public Date getCreatedDate() {
        // Parses created_at with the deprecated Date(String) constructor, which throws
        // IllegalArgumentException on text it cannot read. That failure and an empty string both
        // fall back to the current time, and the result is cached.
        if (this.createDate == null) {
            String created = getCreatedDateStr();
            if (!TextUtils.isEmpty(created)) {
                try {
                    createDate = new Date(created);
                } catch (IllegalArgumentException ex) {
                    LogUtils.e(ex);
                    createDate = new Date();
                }
            } else {
                createDate = new Date();
            }
        }

        return createDate;
    }

    public String getCreatedDateStr() {
        return null == created_at ? "" : created_at;
    }

    public StatusExtraButton getExtraButton() {
        return mExtButton;
    }

    public MBlogExtraButtonInfo getExtraButtonInfo() {
        return extraButtonInfo;
    }

    public String getFavId() {
        // Returns the id only while favorited is true and "" otherwise, so the caller can tell the
        // two states apart by emptiness.
        return favorited ? getId() : "";
    }

    public CommonButtonJson getFollowButton() {
        return followButton;
    }

    public List<WeiboSource> getFormatSource() {
        return Utils.getFormatSource(getSource());
    }

    public List<WeiboSource> getFormatSourceDetail() {
        return Utils.getFormatSource(text_source);
    }

    public String getId() {
        return null == this.id ? "" : this.id;
    }

    public int getIsShowBulletin() {
        return isShowBulletin;
    }

    public int getLikeAttitudeType() {
        // Clamps out-of-range values to 0 and writes the result back, so reading changes the field
        // as a side effect. For example, 7 or -1 becomes 0, while 3 passes through.
        if (like_attitude_type < 0 || like_attitude_type > 5) {
            like_attitude_type = 0;
        }
        return like_attitude_type;
    }

    public String getLikeDisablePrompt() {
        if (functionDisablePrompt == null) {
            functionDisablePrompt = new DisablePrompt();
        }
        return functionDisablePrompt.getLikeDisablePrompt();
    }

    public LongText getLongText() {
        return longText;
    }

    public List<JsonButton> getMblogButtons() {
        return mblog_buttons;
    }

    public List<JsonButton> getMblogMenus() {
        return mblog_menus;
    }

    public MBlogTitle getMblogTitle() {
        return title;
    }

    public NumberDisplayStrategy getNumberDisplayStrategy() {
        return mNumberDisplayStrategy;
    }

    public int getPendingApprovalCount() {
        return pendingApprovalCount;
    }

    //获取图片大图url
    public String getPic() {

        // For a repost the post's own pic_infos are ignored and the call recurses into the
        // forwarded post. A chain of reposts therefore resolves to the innermost post that is not
        // itself a repost.
        if (isRetweetedBlog()) {
            return retweeted_status.getPic();
        }

        // Gives only the first picture's bmiddle URL, and null when there is no list or the list
        // is empty.
        if (pic_infos != null && !Utils.IsNullOrEmpty(pic_infos.getmPicInfos())) {
            return pic_infos.getmPicInfos().get(0).getBmiddleUrl();
        }
        return null;
    }

    public List<PicInfo> getPicInfos() {
        // The repost case takes the forwarded post's list; otherwise the post's own list is used.
        // When neither applies, a fresh empty ArrayList is returned, so adding to it changes
        // nothing on this object.
        if (isRetweetedBlog()) {
            if (retweeted_status.getPicInfos() != null) {
                return retweeted_status.getPicInfos();
            }
        } else if (pic_infos != null && pic_infos.getmPicInfos() != null) {
            return pic_infos.getmPicInfos();
        }

        return new ArrayList<>();
    }

    public long getReads_count() {
        return reads_count;
    }

    public String getRepostsText() {
        return null == txtReposts ? "" : txtReposts;
    }

    public int getReposts_count() {
        return reposts_count;
    }

    public String getRetweetDisablePrompt() {
        if (functionDisablePrompt == null) {
            functionDisablePrompt = new DisablePrompt();
        }
        return functionDisablePrompt.getRetweetDisablePrompt();
    }

    public String getRetweetReason() {
        // An explicit rtreason wins. For a repost without one, this post's own text serves as the
        // reason, because getText would return the forwarded content instead.
        if (!TextUtils.isEmpty(rtreason)) {
            return rtreason;
        }
        if (isRetweetedBlog()) {
            return null == text ? "" : text;
        }
        return "";
    }

    /**
     * 当前微博是转发微博的时候，returns that blog who has been forwarded.
     */
    public Status getRetweeted_status() {
        return retweeted_status;
    }

    /**
     * 当前微博是转发微博的时候，returns that blog who has been forwarded.
     * 否则返回自己
     */
    public Status getRootMBlog() {
        return isRetweetedBlog() ? getRetweeted_status() : this;
    }

    public List<ScreenNameSurfix> getScreenNameSurfix() {
        return screenNameSurfix;
    }

    public String getShareText() {
        return null == txtShared ? "" : txtShared;
    }

    public int getShared_count() {
        return shared_count;
    }

    public String getSource() {
        return null == source ? "" : source;
    }

    public int getSourceAllowClick() {
        return source_allowclick;
    }

    public String getSpName() {
        return spName;
    }

    /**
     * @see Status#getText(boolean)
     */
    public String getText() {
        return getText(false);
    }

    /**
     * 获取微博内容；onlyThis为false且为转发微博时取被转发微博的内容。
     *
     * @return 文章内容
     */
    public String getText(boolean onlyThis) {
        // onlyThis true always reads this object's own text, even for a repost. Otherwise
        // retweeted_status.getText() calls getText(false) again, so a chain of reposts resolves to
        // the innermost text.
        if (onlyThis) {
            return null == text ? "" : text;
        }

        if (isRetweetedBlog()) {
            return retweeted_status.getText();
        }

        return null == text ? "" : text;
    }

    public String getTimestampText() {
        return timestamp_text;
    }

    public int getTopRightButtonType() {
        return topRightButtonType;
    }

    public String getTopicId() {
        return topic_id != null ? topic_id : "";
    }

    public List<MblogTopic> getTopicList() {
        // Returns a new empty list when topic_struct is unset, without storing it. Callers must
        // use setTopicList for additions to be kept.
        return topic_struct == null ? new ArrayList<MblogTopic>() : topic_struct;
    }

    /**
     * 获取时间
     */
    public Date getUpdatedDate() {
        // Same scheme as getCreatedDate but on updateTime, and nothing computes it ahead of time.
        // The first call fixes the value; for example, with no updateTime it caches the moment of
        // that first call.
        if (this.updateDate == null) {
            String updated = updateTime != null ? updateTime : "";
            if (!TextUtils.isEmpty(updated)) {
                try {
                    updateDate = new Date(updated);
                } catch (IllegalArgumentException ex) {
                    LogUtils.e(ex);
                    updateDate = new Date();
                }
            } else {
                updateDate = new Date();
            }
        }

        return updateDate;
    }

    public String getUpdatedDateStr() {
        return updateTime == null ? "" : updateTime;
    }

    public List<MblogCard> getUrlList() {
        // Same as getTopicList: an unset url_struct yields a throwaway empty list.
        return url_struct == null ? new ArrayList<MblogCard>() : url_struct;
    }

    public JsonUserInfo getUser() {
        return user;
    }

    public String getUserId() {
        if (user != null) {
            return user.getId();
        } else {
            return "";
        }
    }

    public String getUserScreenName() {
        if (user != null) {
            return user.getScreenName();
        } else {
            return "";
        }
    }

    public Visible getVisible() {
        return visible;
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Depends only on id, which keeps it consistent with equals. A null id gives 31*1+0, which
        // is 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /**
     * @see JsonDataObject#initFromJsonObject(JSONObject)
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject json) throws WeiboParseException {
        // Null input returns null and leaves every field as it was.
        if (json == null) {
            return null;
        }

        // Stored before unwrapping, so toJSON returns the outer object when the payload came
        // wrapped in "statuses".
        rawJson = json;

        // Every field below is read from the inner "statuses" object when it exists, and from the
        // given object otherwise.
        JSONObject jsonTemp = json.optJSONObject("statuses");
        if (jsonTemp != null) {
            json = jsonTemp;
        }
        // optString yields "" for an absent key, so created_at is never null after parsing. The
        // date is parsed right here, so getCreatedDate returns it without reparsing.
        created_at = json.optString("created_at");
        comment_scheme = json.optString("comment_scheme");
        // 微博创建时间
        if (!TextUtils.isEmpty(created_at)) {
            try {
                createDate = new Date(created_at);
            } catch (IllegalArgumentException ex) {
                LogUtils.e(ex);
                createDate = new Date();
            }
        } else {
            createDate = new Date();
        }
        spName = json.optString("sp_name");
        spAvatar = json.optString("sp_avatar");
        spScheme = json.optString("sp_scheme");
        blog_type = json.optString("blog_type");

        // A missing follow_button leaves any previous followButton untouched. Many optional
        // objects below follow the same rule, whereas the plain scalar fields are always
        // overwritten.
        JSONObject followJsonobject = json.optJSONObject("follow_button");
        if (followJsonobject != null) {
            followButton = new CommonButtonJson(followJsonobject);
        }

        id = json.optString("id");
        text = json.optString("text");
        source = json.optString("source");
        text_source = json.optString("text_source");
        // optBoolean gives false when the key is absent or is not a boolean or a boolean string.
        favorited = json.optBoolean("favorited");
        deleted = json.optString("deleted");
        flag_pic = json.optString("flag_pic");
        bottom_bar_text = json.optString("bottom_bar_text");

        // pic_infos is replaced on every parse, but its list is set only when both pic_ids and
        // pic_infos are present.
        pic_infos = new PicInfos();
        List<PicInfo> picList = new ArrayList<PicInfo>(); //存放文章图片对象
        JSONArray picIds = json.optJSONArray("pic_ids");//文章图片id列表
        JSONObject picInfos = json.optJSONObject("pic_infos");//存放文章图片信息对象
        if (picIds != null && picInfos != null) {
            // Order follows pic_ids, and ids without an entry in pic_infos are skipped. For
            // example, ids a, b and c with info only for a and c give a two-item list a, c, each
            // tagged with its id.
            for (int i = 0; i < picIds.length(); i++) {
                String picId = picIds.optString(i);
                JSONObject jsonPicInfo = picInfos.optJSONObject(picId);//获取json中图片的信息对象
                if (jsonPicInfo != null) {
                    PicInfo picInfo = new PicInfo(jsonPicInfo);//用此对象生成目标对象
                    picInfo.setPicId(picId);//设置此对象id
                    picList.add(picInfo);//存放图片信息
                }
            }
            pic_infos.setmPicInfos(picList);//存放图片list
        }

        JSONObject jsonTemp2 = json.optJSONObject("user");
        if (jsonTemp2 != null) {
            String jsonMsg = jsonTemp2.toString();
            if (!TextUtils.isEmpty(jsonMsg)) {
                // The author is rebuilt from the object's string form through JsonUserInfo's
                // String constructor.
                user = new JsonUserInfo(jsonMsg);
            }
        }
        JSONObject jsonTemp1 = json.optJSONObject("retweeted_status");

        if (jsonTemp1 != null) {
            String jsonMsg = jsonTemp1.toString();
            if (!TextUtils.isEmpty(jsonMsg)) {
                // The nested post gets a fresh Status filled through initFromJsonString from its
                // string form, so it never shares fields with this object.
                retweeted_status = new Status();
                retweeted_status.initFromJsonString(jsonMsg);
            }
        }
        reposts_count = json.optInt("reposts_count");
        comments_count = json.optInt("comments_count");
        attitudes_count = json.optInt("attitudes_count");
        shared_count = json.optInt("shared_count");
        attitudes_status = json.optInt("attitudes_status");

        // Stored as sent; getLikeAttitudeType clamps it on read.
        like_attitude_type = json.optInt("like_attitude_type");
        mlevel = json.optInt("mlevel");
        // Defaults to 0 when absent, which disableTimeHiLight treats as false.
        is_disable_highlight = json.optInt("is_disable_highlight", 0);
        timestamp_text = json.optString("timestamp_text");
        JSONObject jsonTemp4 = json.optJSONObject("visible");
        if (jsonTemp4 != null) {
            visible = new Visible(jsonTemp4);
        }
        JSONObject jsonTemp5 = json.optJSONObject("number_display_strategy");
        if (jsonTemp5 != null) {
            String jsonMsg = jsonTemp5.toString();
            if (!TextUtils.isEmpty(jsonMsg)) {
                mNumberDisplayStrategy = new NumberDisplayStrategy(jsonMsg);
            }
        }
        //url_struct
        JSONArray extraUrls = json.optJSONArray("url_struct");
        // Appends to any existing url_struct; topic_struct below behaves the same way.
        parseUrls(extraUrls);

        //话题
        JSONArray topics = json.optJSONArray("topic_struct");
        parseTopics(topics);

        JSONObject jsonTemp6 = json.optJSONObject("page_info");
        parseCardInfo(jsonTemp6);
        jsonTemp = json.optJSONObject("st_extra_button");
        if (jsonTemp != null) {
            mExtButton = new StatusExtraButton(jsonTemp);
        }
        // Only the first element of buttons is kept. The list is cleared first, so a reparse
        // replaces the button rather than appending.
        JSONArray buttons = json.optJSONArray("buttons");
        if (buttons != null && buttons.length() > 0) {
            JSONObject jsonButton = buttons.optJSONObject(0);
            if (jsonButton != null) {
                if (this.buttons == null) {
                    this.buttons = new ArrayList<JsonButton>();
                }
                this.buttons.clear();
                this.buttons.add(new JsonButton(jsonButton));
            }
        }

        // Unlike buttons, mblog_buttons and mblog_menus are appended to without clearing. An
        // absent or empty array keeps the previous lists.
        JSONArray mblogButtonsJsonArr = json.optJSONArray("mblog_buttons");
        if (mblogButtonsJsonArr != null && mblogButtonsJsonArr.length() > 0) {
            if (this.mblog_buttons == null) {
                this.mblog_buttons = new ArrayList<JsonButton>();
            }
            for (int j = 0; j < mblogButtonsJsonArr.length(); j++) {
                JSONObject jsonButton = mblogButtonsJsonArr.optJSONObject(j);
                if (jsonButton != null) {
                    JsonButton button = new JsonButton(jsonButton);
                    this.mblog_buttons.add(button);
                }
            }
        }

        JSONArray mblogMenusJsonArr = json.optJSONArray("mblog_menus");
        if (mblogMenusJsonArr != null && mblogMenusJsonArr.length() > 0) {
            if (this.mblog_menus == null) {
                this.mblog_menus = new ArrayList<JsonButton>();
            }
            for (int j = 0; j < mblogMenusJsonArr.length(); j++) {
                JSONObject jsonMenu = mblogMenusJsonArr.optJSONObject(j);
                if (jsonMenu != null) {
                    JsonButton menu = new JsonButton(jsonMenu);
                    this.mblog_menus.add(menu);
                }
            }
        }
        JSONObject mblogTitle = json.optJSONObject("title");
        // Built even when title is absent, by passing null to MBlogTitle. extraButtonInfo below is
        // handled the same way, so parsing never leaves either field null.
        title = new MBlogTitle(mblogTitle);
        //文章阅读次数
        reads_count = json.optLong("reads_count");
        source_allowclick = json.optInt("source_allowclick");
        JSONObject continue_tag = json.optJSONObject("continue_tag");
        if (continue_tag != null) {
            continueTag = new ContinueTag(continue_tag);
        }
        topic_id = json.optString("topic_id");
        JSONObject longTextJson = json.optJSONObject("longText");
        if (longTextJson != null) {
            String longTextString = longTextJson.toString();
            // longText goes through fastjson's reflective binding to LongText instead of a
            // JSONObject constructor, so its field mapping follows LongText's declared properties.
            longText = JSON.parseObject(longTextString, LongText.class);
        }
        extraButtonInfo = new MBlogExtraButtonInfo(json.optJSONObject("extra_button_info"));
        topRightButtonType = json.optInt("topRightButtonType");
        isShowBulletin = json.optInt("is_show_bulletin", 0);
        updateTime = json.optString("update_time");

        JSONObject promptObject = json.optJSONObject("function_disable_prompt");
        if (promptObject != null) {
            functionDisablePrompt = new DisablePrompt(promptObject);
        }
        JSONObject commentManageJson = json.optJSONObject("comment_manage_info");
        if (commentManageJson != null) {
            commentManageInfo = new CommentManageInfo();
            commentManageInfo.setCommentPermissionType(commentManageJson.optInt("comment_permission_type"));
            // has separates an absent comment_manage_button, stored as null, from an explicit 0,
            // which optInt alone would collapse into one case.
            if (commentManageJson.has("comment_manage_button")) {
                commentManageInfo.setCommentManageButton(commentManageJson.optInt("comment_manage_button"));
            } else {
                commentManageInfo.setCommentManageButton(null);
            }
        }

        pendingApprovalCount = json.optInt("pending_approval_count");
        // profile_privated and is_comment default to 0, so isProfilePrivate and isComment are
        // false unless the key holds exactly 1.
        profile_privated = json.optInt("profile_privated", 0);
        is_comment = json.optInt("is_comment", 0);
        retweet_scheme = json.optString("retweet_scheme");
        reply_original_text = json.optString("reply_original_text");
        // Returns this object itself, already filled, as the JsonDataObject result.
        return this;
    }

    public boolean isComment() {
        return is_comment == 1;
    }

    public boolean isCommentForbidden() {
        // Any nonzero masked result counts. For example, 0x013 & 0x010 is 0x010, so the result is
        // true.
        return (mlevel & 0x010) > 0;
    }

    public boolean isDeleted() {
        return "1".equals(deleted);
    }

    public int isDisableTimeHiLight() {
        return is_disable_highlight;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public boolean isForwardForbidden() {
        return (mlevel & 0x002) > 0;
    }

    public boolean isLikeForbidden() {
        return (mlevel & 0x200) > 0;
    }

    public boolean isLongStatus() {
        // Decided only by whether continueTag is non-null, whatever its contents.
        return getContinueTag() != null;
    }

    /**
     * 是否是我自己发布的微博。
     *
     * @param user 当前登录账号
     */
    public boolean isMyselfStatus(User user) {
        // Compares the author's id with the given account's uid. The result is false when either
        // user is missing or the author's id is null.
        if (user != null && this.user != null && this.user.getId() != null) {
            if (TextUtils.equals(this.user.getId(), user.getUid())) {
                return true;
            }
        }

        return false;
    }

    public boolean isProfilePrivate() {
        return profile_privated == 1;
    }

    public boolean isRecommend() {
        // Exact, case-sensitive match against blog_type. A null blog_type yields false.
        return "recommend".equals(getBlog_type());
    }

    /**
     * 当前微博不一定是转发微博
     * 只有当前微博是转发微博的时候才返回true
     */
    public boolean isRetweetedBlog() {
        // Requires both a nested object and a non-empty id on it. A nested post whose id is empty
        // is treated as absent by every text and picture accessor.
        boolean isRetweetedblog = retweeted_status != null && !TextUtils.isEmpty(retweeted_status.getId());
        return isRetweetedblog;
    }

    /**
     * 把当前微博的部分字段保留到新的微博数据上
     *
     * @param compare 新的微博数据
     */
    public Status mergeNewStatus(Status compare) {
        // Copies four local fields onto the newer object and returns it. followButton and
        // mblog_menus are assigned by reference, so both objects share them afterwards. All other
        // fields of compare, including its counts and text, are kept.
        if (compare == null) {
            return null;
        }

        compare.followButton = followButton;
        compare.blog_type = blog_type;
        compare.mblog_menus = mblog_menus;
        compare.profile_privated = profile_privated;
        return compare;
    }

    /**
     * 移除一个赞
     */
    public int removeAnAttitude() {
        // No lower bound; repeated calls can produce negative counts.
        attitudes_count--;
        return attitudes_count;
    }

    /**
     * 设置赞描述
     *
     * @param text 描述
     */
    public void setAttitudesText(String text) {
        this.txtAttitudes = text;
    }

    public void setAttitudes_count(int count) {
        this.attitudes_count = count;
    }

    public void setAttitudes_status(int status) {
        this.attitudes_status = status;
    }

    public void setBlog_type(String blog_type) {
        this.blog_type = blog_type;
    }

    public void setButton(JsonButton button) {

        // Keeps the single-element list that getButton relies on. A null argument is stored as a
        // null entry, which getButton then returns.
        if (buttons == null) {
            buttons = new ArrayList<JsonButton>();
        }
        buttons.clear();
        buttons.add(button);
    }

    public void setCardInfo(MblogCardInfo page_info) {
        this.page_info = page_info;
    }

    public void setCommentDisablePrompt(String commentDisablePrompt) {
        if (functionDisablePrompt == null) {
            functionDisablePrompt = new DisablePrompt();
        }
        functionDisablePrompt.setComment_disable_prompt(commentDisablePrompt);
    }

    public void setCommentManageInfo(CommentManageInfo commentManageInfo) {
        this.commentManageInfo = commentManageInfo;
    }

    /**
     * 设置评论数
     *
     * @param text 评论数描述
     */
    public void setCommentText(String text) {
        this.txtComment = text;
    }

    public void setComments_count(int comments) {
        this.comments_count = comments;
    }

    public void setContinueTag(ContinueTag continueTag) {
        this.continueTag = continueTag;
    }

    public void setCreated_at(String date) {
        this.created_at = date;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted ? "1" : "0";
    }

    public void setExtraButton(StatusExtraButton extButton) {
        this.mExtButton = extButton;
    }

    public void setExtraButtonInfo(MBlogExtraButtonInfo extraButtonInfo) {
        this.extraButtonInfo = extraButtonInfo;
    }

    public void setFavorited(boolean is) {
        this.favorited = is;
    }

    public void setFollowButton(CommonButtonJson followButton) {
        this.followButton = followButton;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsShowBulletin(int isShowBulletin) {
        this.isShowBulletin = isShowBulletin;
    }

    public void setLikeAttitudeType(int likeAttitudeType) {
        like_attitude_type = likeAttitudeType;
    }

    public void setLikeDisablePrompt(String likeDisablePrompt) {
        if (functionDisablePrompt == null) {
            functionDisablePrompt = new DisablePrompt();
        }
        functionDisablePrompt.setLikeDisablePrompt(likeDisablePrompt);
    }

    public void setLongText(LongText json) {
        longText = json;
    }

    public void setMblogButtons(List<JsonButton> mblogButtons) {
        mblog_buttons = mblogButtons;
    }

    public void setMblogMenus(List<JsonButton> mblogMenus) {
        mblog_menus = mblogMenus;
    }

    public void setMblogTitle(MBlogTitle title) {
        this.title = title;
    }

    public void setNumberDisplayStrategy(NumberDisplayStrategy numberDisplayStrategy) {
        mNumberDisplayStrategy = numberDisplayStrategy;
    }

    public void setPendingApprovalCount(int pendingCount) {
        pendingApprovalCount = pendingCount;
    }

    public void setPic(String url) {
        // Appends a picture that holds only a bmiddle URL, redirecting to the forwarded post for a
        // repost. The current list is copied into a new one before adding, so a list obtained
        // earlier from getPicInfos is not changed.
        if (isRetweetedBlog()) {
            retweeted_status.setPic(url);
        } else {
            if (pic_infos == null) {
                pic_infos = new PicInfos();
            }
            if (pic_infos.getmPicInfos() == null) {
                pic_infos.setmPicInfos(new ArrayList<PicInfo>());
            }
            PicInfo pic = new PicInfo();
            pic.setBmiddleUrl(url);
            List<PicInfo> tempList = new ArrayList<>(pic_infos.getmPicInfos());
            tempList.add(pic);
            pic_infos.setmPicInfos(tempList);
        }
    }

    public void setPicInfos(List<PicInfo> list) {
        // Follows the same repost redirection as setPic, and stores the given list as is.
        if (isRetweetedBlog()) {
            retweeted_status.setPicInfos(list);
        } else {
            if (pic_infos == null) {
                pic_infos = new PicInfos();
            }
            pic_infos.setmPicInfos(list);
        }
    }

    public void setProfilePrivate(boolean profile_private) {
        if (profile_private) {
            profile_privated = 1;
        } else {
            profile_privated = 0;
        }
    }

    public void setReads_count(long readsCount) {
        reads_count = readsCount;
    }

    public void setRepostsText(String text) {
        this.txtReposts = text;
    }

    public void setReposts_count(int reposts) {
        this.reposts_count = reposts;
    }

    public void setRetweetDisablePrompt(String retweetDisablePrompt) {
        if (functionDisablePrompt == null) {
            functionDisablePrompt = new DisablePrompt();
        }
        functionDisablePrompt.setRetweetDisablePrompt(retweetDisablePrompt);
    }

    /**
     * A non-empty value overrides the text-based fallback in getRetweetReason; setting "" or null
     * restores that fallback.
     */
    public void setRetweetReason(String text) {
        this.rtreason = text;
    }

    /**
     * Sets the new retweeted status(if there is).
     */
    public void setRetweeted_status(Status retweeted_status) {
        this.retweeted_status = retweeted_status;
    }

    public void setScreenNameSurfix(List<ScreenNameSurfix> screenNameSurfix) {
        this.screenNameSurfix = screenNameSurfix;
    }

    /**
     * 设置分享描述
     *
     * @param text 分享描述
     */
    public void setShareText(String text) {
        this.txtShared = text;
    }

    public void setShared_count(int shared) {
        this.shared_count = shared;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceAllowClick(int isSourceAllowClick) {
        source_allowclick = isSourceAllowClick;
    }

    /**
     * @see Status#setText(String, boolean)
     */
    public void setText(String text) {
        setText(text, false);
    }

    /**
     * 设置微博内容；onlyThis为false且为转发微博时设置到被转发微博上。
     */
    public void setText(String text, boolean onlyThis) {
        // Mirrors getText. Without onlyThis, a repost's text is written into the forwarded post,
        // and recursion continues down a chain to the innermost post.
        if (onlyThis) {
            this.text = text;
        } else {
            if (isRetweetedBlog()) {
                retweeted_status.setText(text);
            } else {
                this.text = text;
            }
        }
    }

    /**
     * Stores any int, but only 1 makes disableTimeHiLight return true.
     */
    public void setTimeHiLightFlag(int isDisableHiLight) {
        is_disable_highlight = isDisableHiLight;
    }

    public void setTimestampText(String text) {
        this.timestamp_text = text;
    }

    public void setTopRightButtonType(int topRightButtonType) {
        this.topRightButtonType = topRightButtonType;
    }

    public void setTopicId(String topicId) {
        topic_id = topicId;
    }

    public void setTopicList(List<MblogTopic> topics) {
        this.topic_struct = topics;
    }

    /**
     * 设置更新时间
     *
     * @param text 更新时间
     */
    public void setUpdateTime(String text) {
        this.updateTime = text;
    }

    public void setUrlList(List<MblogCard> urlList) {
        url_struct = urlList;
    }

    public void setUser(JsonUserInfo user) {
        this.user = user;
    }

    public JSONObject toJSON() {
        // Returns the stored input object. It is null if this object was never parsed or was
        // restored by Java deserialization.
        return rawJson;
    }

    public String toJSONString() {
        return (null == rawJson) ? null : rawJson.toString();
    }

    /**
     * Parsing of the argument is handed to the JsonDataObject constructor; the String variant
     * below does the same for text.
     */
    public Status(JSONObject json) throws WeiboParseException {
        super(json);
    }

    public Status(String jsonString) throws WeiboParseException {
        super(jsonString);
    }
}
