/*
 * Holds one item of a news feed and fills it from the server's JSON. decodeJSON reads the flat
 * fields and resolves video details from several nested sources, where a later source overwrites
 * an earlier one. It also decodes nested topic items recursively, then passes the potato and body
 * strings to decodePotato and decodeSpecialBody, which build a card-specific bean chosen by
 * display_tpl. It finishes with decodeJSONForNewVideo, which parses the same text again. Items
 * compare by six string fields plus a random value drawn at construction, and they sort by their
 * numeric order field.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;
import com.lorlator.bean.MatchItem;
import cn.com.galvevio.sports.feed.commonguide.GuideItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 新闻流/滚动数据实体
 */
public class NewsDataItemBean extends BaseJSONParserBean implements Cloneable, Comparable<NewsDataItemBean> {
    private static final long serialVersionUID = -7118814325832724496L;

    /** 随机值，参与equals与hashCode的比较 */
    public int randomValue = 0;

    public ColumnBean column;
    /**专题数据*/
    public List<NewsDataItemBean> zt_news;
    /**专题标题*/
    public String zt_title = "";
    /**专题块*/
    public String zt_block = "";
    /**专题中间位置*/
    public String zt_middle_position = "";
    /**
     * 用来统计"大专题"容器内滚动条的滑动曝光<br>
     * 控制只统计一次
     */
    public boolean isZTScrollExposured = false;
    /**
     * Starts as an empty list and is filled only by decodePotato for the tpl_w4401 and tpl_w4402
     * templates, so readers never see null here.
     */
    public List<QuickAccessItemBean> quickAccessArray = new ArrayList<QuickAccessItemBean>();
    
    /**
     * 秒拍推送
     * */
    public InstancePushBean instancePushBean = new InstancePushBean();

    /**卡片推送信息<br>
     * 字段内容定义：<br>
     * 0---其它；<br>
     * -1---关闭实况推送；<br>
     * -99---关闭扑球的实况推送；<br>
     * xxx---单场比赛推送的id；<br>
     * id1,id2,id3——多场比赛推送的ids*/
    public String pushType = "0";
    
    /*新闻短视频卡片*/
    public List<NewsDataItemBean> videoGroup = new ArrayList<>();
    
    public List<NewsDataItemBean> smallVideoGroup = new ArrayList<>();
    
    /**是否为秒拍，0为不是，1为是*/
    public String specialMV = "1";
    
    /** 加内部处理过的category*/
    @JsonReaderField
    public String db_category = "";

    public int image_count_int;

    /** 清理数据须知*/
    public String clearTitle = "";
    /** 清理数据须知*/
    public String clearIcon = "";
    /** 清理数据须知*/
    public String uuid = "";

    // ---- 以下是视频关联相关字段
    /** 视频列表曝光 （数据可能重复）仅存于内部，不保存 **/
    public boolean isScrollExposured = false;

    /**
     * 调用接口主题类型<br>
     * 0为白 1为黑,默认为0
     */
    public int themeType = 0;

    /**
     * 评论主题类型<br>
     * 0为白 1为黑
     */
    public int themeCommentType = 0;

    /** 视频类新闻的第一帧视频缩略图  内部转化*/
    @JsonReaderField
    public String videoFirstFrameImage;

    /** 视频播放进度 内部转化*/
    @JsonReaderField
    public long videoPlayProgress;

    /** 视频的来源 内部转化***/
    @JsonReaderField
    public VideoSource videoSource;

    /** 视频播放次数 内部转化**/
    @JsonReaderField
    public String videoPlayTimes;

    /** 视频的时长 内部转化***/
    @JsonReaderField
    public String videoLength;

    /** 视频地址 内部转化***/
    @JsonReaderField
    public String videoUrl;

    /** 视频ID 内部转化**/
    @JsonReaderField
    public String videoId;
    /**
     * 信息来源类型<br>
     * 0 正常信息流<br>
     * 33 有奖活动页<br>
     */
    public String uiNameSpace;
    /**
     * 视频播完自动继续播放下一个(0否,1是)
     **/
    @JsonReaderField
    public int autoPlayNext;

    @JsonReaderField
    public int addType;

    // ------以下是新视频新数据解析字段------

    @JsonReaderField
    public String video_type = "";

    @JsonReaderField
    public String video_type_ext = "";

    /** 视频播放次数 **/
    @JsonReaderField
    public String view_count;

    /** 关联标识 **/
    public String category_id;

    /** 分享标记 **/
    @JsonReaderField
    public String tag;
    /** P视频 中C13体育彩票背景进入标记 **/
    @JsonReaderField
    public String enter_tag;
    /** 频道标识 **/
    @JsonReaderField
    public String channel_id;
    /** category top ad标识 **/
    @JsonReaderField
    public String top_type;
    /**
     * Read from the "show_top" key alongside top_type, as an empty string when the key is missing.
     */
    @JsonReaderField
    public String show_top;
    /** category bottom ad标识 **/
    @JsonReaderField
    public String bottom_type;
    /**
     * Read from the "show_bottom" key alongside bottom_type, as an empty string when the key is
     * missing.
     */
    @JsonReaderField
    public String show_bottom;
    /** 浮层推广图-上 **/
    @JsonReaderField
    public String top_ad_pic;
    /** 浮层推广图-下 **/
    @JsonReaderField
    public String ad_pic;
    /** 文章外链 **/
    @JsonReaderField
    public String ad_url;
    /** mid **/
    @JsonReaderField
    public String mid;
    /** 开放参数 **/
    @JsonReaderField
    public OpenParamsData openParams;
    /** 互动数据 **/
    @JsonReaderField
    public InteractionData interaction;
    /** 分享信息 **/
    @JsonReaderField
    public ShareInfoData shareInfo;
    /** 与你相关标签来源分类字段 **/
    @JsonReaderField
    public String info;
    /** 标签 **/
    @JsonReaderField
    public List<String> labels;
    /** 是否展示评论 **/
    @JsonReaderField
    public String comment_show;
    /** 指定评论id **/
    @JsonReaderField
    public String commentCIG;
    /** 指定评论id --自定义  内部处理字段**/
    public String commentID;
    /** 指定评论频道id --自定义  内部处理字段**/
    public String commentChannel;
    /** // -- 普通新闻卡片定义  --  // **/
    @JsonReaderField
    public String short_title;
    @JsonReaderField
    public String short_summary;
    @JsonReaderField
    public String title;
    @JsonReaderField
    public String image;
    @JsonReaderField
    public String image_count;
    @JsonReaderField
    public List<String> image_data;
    @JsonReaderField
    public String link;
    /** 进入页面后数据来源类型--db_req 用于页面使用 **/
    @JsonReaderField
    public String db_req_time;
    /** 进入页面后新闻流服务端返回id--db_req 用于页面使用 **/
    @JsonReaderField
    public String db_sinceId;
    /** 进入页面后页数--db_req 用于页面使用 **/
    @JsonReaderField
    public int db_page_code;
    /** 文章顺序 **/
    @JsonReaderField
    public String order;
    /** 展现模板识别 **/
    @JsonReaderField
    public String display_tpl;
    /**
     * Read from "url", but for a tpl_703 card decodePotato replaces it with the slider's link.
     */
    @JsonReaderField
    public String url;
    /** open_type 识别 **/
    @JsonReaderField
    public String open_type;
    // --新闻的其他信息
    /** 媒体来源 **/
    @JsonReaderField
    public String media;
    @JsonReaderField
    public String src;
    /** 文章标签 **/
    @JsonReaderField
    public String content_tag;
    /** 属于某一个卡片块 **/
    @JsonReaderField
    public String content_id;
    /**
     * Raw text whose shape depends on display_tpl: a JSON array for tpl_vslide1 and an object with
     * an "items" array for tpl_w4401 and tpl_w4402.
     */
    @JsonReaderField
    public String potato;
    /**
     * Built from potato for tpl_701 and tpl_702, or from body for tpl_w1104, where it also carries
     * the outer title and more link.
     */
    public SliderGroupBean sliderGroupBean;
    public String templateid;
    /**
     * Built from potato only for tpl_703; its slider, when present, overrides several top-level
     * fields.
     */
    public HotDetailBean hotDetailBean;
    /**
     * Built from body only for tpl_705, after the outer tpl, title, more and category_id are
     * copied into it.
     */
    public HorizontalChaohuaListHolderBean horizontalChaohuaListHolderBean;
    /** 分类id **/
    @JsonReaderField
    public String categoryid;
    /**
     * Read from "more" before decodeSpecialBody runs, because the tpl_w1104 and tpl_705 branches
     * copy it into their card beans.
     */
    public String more;
    /**
     * Card-specific JSON text handed to decodeSpecialBody, whose branch is chosen by display_tpl.
     */
    @JsonReaderField
    public String body;
    @JsonReaderField
    public String ctime;
    @JsonReaderField
    public String user_id;
    @JsonReaderField
    public String rec_id;
    @JsonReaderField
    public String rec_time;
    /** zhiboAG类型的勋章信息 **/
    public AgMedalBean agMedalBean;
    /**
     * Built from body only for the tpl_tmp1 template.
     */
    public AgGuideBean agGuideBean;
    /** The entries of a tpl_guide row (the feed's own guide, not a server item). */
    public List<GuideItemBean> guideItemBeans;
    // 弹出高级蒙版展示快车而添加的List
    public ArrayList<MatchItem> matchCardList;

    /**
     * decodeJSON always replaces this with a new instance, even when the "weibo" key is missing,
     * in which case the instance receives an empty string.
     */
    @JsonReaderField
    public WeiBoInfoBean weibo;

    @JsonReaderField
    public WeiBoVideoAlbum weiBoVideoAlbum;

    public WeiboVideoAlbumInfo weiboVideoAlbumInfo;

    /**
     * Built only for display_tpl tpl_1500 through tpl_1506, from the whole item text; for other
     * templates it keeps whatever value it had before.
     */
    @JsonReaderField
    public WeiboCardBean weiboCardBean;

    @JsonReaderField
    public Feedback feedback;
    @JsonReaderField
    public HotComment exposeHotComment;

    /** 壁咚卡片解析 **/
    public List<Match2ndItemBean> match2ndCard;

    /** 首焦聚焦潮话人气排行 **/
    public FocusedChaohuaFeedBean focusedChaohuaFeedBean;
    /** 导航模块 **/
    public List<ShortcutItemBean> shortcutCard;

    /**
     * Built from body only for the tpl_1002 template.
     */
    public TokyoOlympicMedalRankFeedBean tokyoOlympicMedalRankFeedBean;
    /**
     * Built from body only for the tpl_1003 template.
     */
    public TokyoOlympicMedalRankFeedV2Bean tokyoOlympicMedalRankFeedV2Bean;

    /**
     * Built from body only for the tpl_1600 template.
     */
    public CommunityRecommendCategoryListParser recommendCategoryListBean;

    /**
     * 获取红包所需授权token（扑球，主播刷礼物）
     * */
    public String hongbaoToken;
    // 点击前打开数据
    public JSONObject dudujx;
    public boolean isShowPublishTime;
    /**
     * 可切换美国、中国模式
     */
    public boolean isChecked;
    /**
     * 是否显示切换角标
     */
    public boolean isToShowCheckStyle;

    /** 无解析字段，页签排序批量跳转页面判断是否为实况直播卡片 */
    public boolean isInstancePushVideo;

    /**
     * Returns early on null or empty text and leaves every field at its previous value; text that
     * is not a JSON object makes the JSONObject constructor throw. Each optString read yields an
     * empty string for a missing key, so display_tpl is non-null by the time decodePotato and
     * decodeSpecialBody call equals on it.
     */
    @Override
    public void decodeJSON(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(json);
        this.content_id = jsonObject.optString("content_id");
        this.title = jsonObject.optString("title");

        // Rewrites inline markup in the title; for example <span style="color:#C03">x</span>
        // becomes <font style="color:#C03">x</font>, then <font style="#C03">, then <font
        // color="#C03">, and finally <font color="#df0001">x</font>.
        if (!TextUtils.isEmpty(title)) {
            this.title = this.title.replace("span", "font")
                    .replace("color:", "")
                    .replace("style", "color")
                    .replace("C03", "df0001");
        }

        this.short_title = jsonObject.optString("short_title");
        // An empty short_title falls back to the "stitle" key, and the same markup rewrite as for
        // title is then applied to the result.
        if (TextUtils.isEmpty(short_title)) {
            this.short_title = jsonObject.optString("stitle");
        }
        if (!TextUtils.isEmpty(short_title)) {
            this.short_title = this.short_title.replace("span", "font")
                    .replace("color:", "")
                    .replace("style", "color")
                    .replace("C03", "df0001");
        }
        this.short_summary = jsonObject.optString("short_summary");
        this.image = jsonObject.optString("image");
        if (jsonObject.has("image_data")) {
            JSONArray array = jsonObject.optJSONArray("image_data");
            // image_data stays at its previous value, null for a new bean, unless the array exists
            // and has at least one entry.
            if (null != array && array.length() > 0) {
                image_data = new ArrayList<String>(array.length());
                int cleint_len = array.length();
                for (int j = 0; j < cleint_len; j++) {
                    this.image_data.add(array.optString(j));
                }
            }
        }
        this.image_count = jsonObject.optString("image_count");
        this.url = jsonObject.optString("url");
        this.link = jsonObject.optString("_link");
        this.channel_id = jsonObject.optString("channel_id");
        this.media = jsonObject.optString("media");
        
        this.open_type = jsonObject.optString("open_type");
        this.content_tag = jsonObject.optString("content_tag");
        this.display_tpl = jsonObject.optString("display_tpl");
        this.ctime = jsonObject.optString("ctime");
        this.order = jsonObject.optString("order");
        // A missing "mv" key leaves specialMV as "1", matching the field's default.
        this.specialMV = jsonObject.optString("mv", "1");
        this.moreText = jsonObject.optString("more_text");

        // optString turns a nested object into its JSON text, which JSONTokener parses back. Only
        // an object result is used; an array or a plain value is ignored.
        String videoinfoString = jsonObject.optString("video_info");
        if (!TextUtils.isEmpty(videoinfoString)) {
            Object videoObj = new JSONTokener(videoinfoString).nextValue();
            if (videoObj instanceof JSONObject) {
                JSONObject videoInfoJson = (JSONObject) videoObj;
                String videoID = videoInfoJson.optString("video_id");
                String videoUrl = videoInfoJson.optString("video_url");
                // Only a non-empty video_id marks the item as a NEWS video; the first-frame image
                // falls back to the item image when the video's own image is empty.
                if (!TextUtils.isEmpty(videoID)) {
                    this.videoSource = VideoSource.NEWS;
                    this.videoId = videoID;
                    this.videoUrl = videoUrl;
                    this.videoPlayTimes = videoInfoJson.optString("play_times");
                    this.videoLength = videoInfoJson.optString("video_length");
                    this.videoFirstFrameImage = videoInfoJson.optString("image");
                    // 兼容处理
                    if (TextUtils.isEmpty(videoFirstFrameImage)) {
                        this.videoFirstFrameImage = image;
                    }
                }
            }
        }

        // Runs after video_info, so a non-empty video_url here replaces a NEWS video: an item with
        // video_id "v1" and a miaopai url ends as MIAOPAI with videoId "" and the item image as
        // its first frame.
        String miao_infoString = jsonObject.optString("miaopai_info");
        if (!TextUtils.isEmpty(miao_infoString)) {
            Object videoObj = new JSONTokener(miao_infoString).nextValue();
            if (videoObj instanceof JSONObject) {
                JSONObject miaoPaiInfo = (JSONObject) videoObj;
                String videoUrl = miaoPaiInfo.optString("video_url");
                if (!TextUtils.isEmpty(videoUrl)) {
                    this.videoSource = VideoSource.MIAOPAI;
                    this.videoId = "";
                    this.videoUrl = videoUrl;
                    this.videoPlayTimes = miaoPaiInfo.optString("play_times");
                    this.videoLength = miaoPaiInfo.optString("video_length");
                    this.videoFirstFrameImage = this.image;
                }
            }
        }

        // Checked last of the three video sources, so a non-empty weibo video_url wins over both
        // NEWS and MIAOPAI values.
        String weiboVideoInfo = jsonObject.optString("weibo_video_info");
        if (!TextUtils.isEmpty(weiboVideoInfo)) {
            Object videoObj = new JSONTokener(weiboVideoInfo).nextValue();
            if (videoObj instanceof JSONObject) {
                JSONObject weiboVideoJson = (JSONObject) videoObj;
                String videoUrl = weiboVideoJson.optString("video_url");
                if (!TextUtils.isEmpty(videoUrl)) {
                    this.videoSource = VideoSource.WEIBO;
                    this.videoId = "";
                    this.videoUrl = videoUrl;
                    this.videoPlayTimes = weiboVideoJson.optString("play_times");
                    this.videoLength = weiboVideoJson.optString("video_length");
                    this.videoFirstFrameImage = image;
                }
            }
        }

        this.commentCIG = jsonObject.optString("comment_id");
        this.comment_show = jsonObject.optString("comment_show");

        this.categoryid = jsonObject.optString("categoryid");

        this.info = jsonObject.optString("info");

        this.view_count = jsonObject.optString("view_count");
        this.tag = jsonObject.optString("tag");
        this.enter_tag = jsonObject.optString("enter_tag");
        this.top_type = jsonObject.optString("top_type");
        this.show_top = jsonObject.optString("show_top");
        this.bottom_type = jsonObject.optString("bottom_type");
        this.show_bottom = jsonObject.optString("show_bottom");
        this.top_ad_pic = jsonObject.optString("top_ad_pic");
        this.ad_pic = jsonObject.optString("ad_pic");
        this.ad_url = jsonObject.optString("ad_url");
        // 专题
        if (jsonObject.has("zt_news")) {
            // Each nested topic entry goes through this same decodeJSON, and each gets its own
            // randomValue from the constructor. A non-empty array therefore yields a list as long
            // as the array.
            JSONArray array = jsonObject.optJSONArray("zt_news");
            if (null != array && array.length() > 0) {
                this.zt_news = new ArrayList<NewsDataItemBean>(array.length());
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    NewsDataItemBean bean = new NewsDataItemBean();
                    bean.decodeJSON(array.optString(i));
                    this.zt_news.add(bean);
                }
            }
        }
        // 微博解析
        weibo = new WeiBoInfoBean();
        weibo.decodeJSON(jsonObject.optString("weibo"));
        // 微博视频专辑
        weiBoVideoAlbum = new WeiBoVideoAlbum();
        weiBoVideoAlbum.decodeJSON(jsonObject.optString("weibo_video_album"));
        // 微博专辑信息
        weiboVideoAlbumInfo = new WeiboVideoAlbumInfo();
        weiboVideoAlbumInfo.decodeJSON(jsonObject.optString("album_info"));
        // Overwrites videoUrl, videoLength, videoPlayTimes and videoFirstFrameImage when the card
        // has video info, but keeps videoSource and videoId from the earlier steps.
        if ("tpl_1500".equals(display_tpl) ||
                "tpl_1501".equals(display_tpl) ||
                "tpl_1502".equals(display_tpl) ||
                "tpl_1503".equals(display_tpl) ||
                "tpl_1504".equals(display_tpl) ||
                "tpl_1505".equals(display_tpl) ||
                "tpl_1506".equals(display_tpl)) {
            weiboCardBean = new WeiboCardBean();
            weiboCardBean.decodeJSON(json);
            // 取微博卡片中的视频信息
            if (weiboCardBean.videoInfo != null) {
                this.videoUrl = weiboCardBean.videoInfo.video_url;
                this.videoLength = weiboCardBean.videoInfo.video_length;
                this.videoPlayTimes = weiboCardBean.videoInfo.play_times;
                this.videoFirstFrameImage = weiboCardBean.videoInfo.image_url;
            }
        }

        // 首焦聚焦潮话人气排行
        if ("tpl_chaohua1".equals(display_tpl)) {
            // Receives the whole item text, not a sub-key, for the tpl_chaohua1 template.
            focusedChaohuaFeedBean = new FocusedChaohuaFeedBean();
            focusedChaohuaFeedBean.decodeJSON(json);
        }

        this.potato = jsonObject.optString("potato");
        // Runs before decodeJSONForNewVideo, so a tpl_703 slider's ot value can still be replaced
        // later by an "ot" key, and it is kept if that key is missing.
        decodePotato(potato);

        // more and category_id (taken from the "id" key) must be set before decodeSpecialBody,
        // because its tpl_w1104 and tpl_705 branches copy them.
        this.more = jsonObject.optString("more");
        this.category_id = jsonObject.optString("id");
        this.body = jsonObject.optString("body");// tpl_1001 ---AG数据
        decodeSpecialBody(body);

        this.user_id = jsonObject.optString("user_id");
        this.rec_id = jsonObject.optString("rec_id");
        this.rec_time = jsonObject.optString("rec_time");
        // -- 新视频新数据解析
        decodeJSONForNewVideo(json);

        this.weibo_mid = jsonObject.optString("weibo_mid");
        this.weibo_uid = jsonObject.optString("weibo_uid");
        
        // Ends as null when the key is missing or its value is not a JSON object.
        JSONObject dudujx = jsonObject.optJSONObject("dudujx");
        if(dudujx != null) {
            this.dudujx = dudujx;
        } else {
            this.dudujx = null;
        }

        // Built only when the key is present; otherwise the previous value stays.
        if (jsonObject.has("feedback")) {
            feedback = new Feedback();
            feedback.decodeJSON(jsonObject.optJSONObject("feedback"));
        }

        if (jsonObject.has("hotcmnt")) {
            exposeHotComment = new HotComment();
            exposeHotComment.decodeJSON(jsonObject.optJSONObject("hotcmnt"));
        }

    }

    @JsonReaderField
    public String weibo_mid;
    @JsonReaderField
    public String weibo_uid;

    public String moreText;

    /**
     * Parses the text again on its own, so it can also be called directly, but it throws if the
     * text is not a JSON object. open_type is replaced only when "ot" exists: open_type "1" with
     * ot "2" gives "2", and without ot it stays "1".
     */
    public void decodeJSONForNewVideo(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        this.open_type = jsonObject.optString("ot", open_type);

        this.video_type = jsonObject.optString("video_type");
        this.video_type_ext = jsonObject.optString("video_type_ext");

        this.mid = jsonObject.optString("mid");

        // Each nested object is created only when its key exists; otherwise the earlier value
        // stays, which is null for a new bean.
        if (jsonObject.has("user")) {
            this.user = new UserData();
            this.user.decodeJSON(jsonObject.optString("user"));
        }
        if (jsonObject.has("interaction")) {
            this.interaction = new InteractionData();
            this.interaction.decodeJSON(jsonObject.optString("interaction"));
        }

        if (jsonObject.has("open_params")) {
            this.openParams = new OpenParamsData();
            this.openParams.decodeJSON(jsonObject.optString("open_params"));
        }
        if (jsonObject.has("share_info")) {
            this.shareInfo = new ShareInfoData();
            this.shareInfo.decodeJSON(jsonObject.optString("share_info"));
        }
        // 解析标签
        if (jsonObject.has("labels")) {
            // A value that is not an array yields null here. Empty entries are dropped, so
            // ["a","","b"] becomes [a, b], and an absent or empty array leaves labels untouched.
            JSONArray array = jsonObject.optJSONArray("labels");

            if (null != array && array.length() > 0) {
                labels = new ArrayList<String>();
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    String label = array.optString(i);
                    if (!TextUtils.isEmpty(label)) {
                        this.labels.add(label);
                    }

                }
            }
        }

    }

    /**
     * Set only when decodeJSONForNewVideo finds a "user" key.
     */
    @JsonReaderField
    public UserData user;

    /**
     * 扑哈/扑球等特殊字段
     */
    public void decodePotato(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        // 直播卡片
        if (display_tpl.equals("tpl_701") || display_tpl.equals("tpl_702")) {
            sliderGroupBean = new SliderGroupBean();
            sliderGroupBean.decodeJSON(json);
            // After decoding, tpl_702 replaces the slider's link with a fixed scheme that points
            // at the hot tab.
            if (display_tpl.equals("tpl_702")) {
                sliderGroupBean.setLink("sinasports://tab.hot?tab=1");
            }
        }

        // 热度卡片
        if (display_tpl.equals("tpl_703")) {
            hotDetailBean = new HotDetailBean();
            hotDetailBean.decodeJSON(json);
            // These overrides change content_id and open_type, which feed equals and hashCode, so
            // a tpl_703 item is compared using its slider's identifiers.
            if (hotDetailBean.slider != null) {
                this.open_type = hotDetailBean.slider.getOt();
                this.content_tag = hotDetailBean.slider.getTag();
                this.url = hotDetailBean.slider.getLink();
                this.content_id = hotDetailBean.slider.getCid();
            }
        }

        // 导航卡片 -- 使用vSlide字段
        if (display_tpl.equals("tpl_vslide1")) {
            // Here potato must be a JSON array or the constructor throws. Non-object entries are
            // skipped, and shortcutCard is left unset for an empty array.
            JSONArray array = new JSONArray(json);
            if (array.length() > 0) {
                shortcutCard = new ArrayList<ShortcutItemBean>();
                int itemCount = array.length();
                for (int i = 0; i < itemCount; i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        ShortcutItemBean shortcutItemBean = new ShortcutItemBean();
                        shortcutItemBean.decodeJSON(object.toString());
                        shortcutCard.add(shortcutItemBean);
                    }
                }
            }
        }

        //导航卡片 -- 使用items字段
        if (display_tpl.equals("tpl_w4401") || display_tpl.equals("tpl_w4402")) {
            // Cleared first so that decoding the same bean again does not append a second copy of
            // the items.
            quickAccessArray.clear();
            JSONObject itemsObject = new JSONObject(json);
            JSONArray itemsArray = itemsObject.optJSONArray("items");
            if (itemsArray != null && itemsArray.length() > 0) {
                int itemCount = itemsArray.length();
                for (int i = 0; i < itemCount; i++) {
                    JSONObject object = itemsArray.optJSONObject(i);
                    if (object != null) {
                        QuickAccessItemBean quickAccessItemBean = new QuickAccessItemBean();
                        quickAccessItemBean.text=object.optString("text");
                        quickAccessItemBean.pic=object.optString("pic");
                        quickAccessItemBean.scheme=object.optString("scheme");
                        quickAccessItemBean.anchor=object.optString("anchor");

                        quickAccessArray.add(quickAccessItemBean);
                    }
                }
            }
        }
    }

    /**
     * 解析body中的特殊字段
     */
    public void decodeSpecialBody(String json) throws Exception {
        // Returns when either body or display_tpl is empty. Every branch tests a different
        // template, so at most one card bean is built per call.
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(display_tpl)) {
            return;
        }

        // tpl_1001为AG数据
        if (display_tpl.equals("tpl_1001")) {
            agMedalBean = new AgMedalBean();
            agMedalBean.decodeJSON(json);
        }
        // 投票提示
        if (display_tpl.equals("tpl_tmp1")) {
            agGuideBean = new AgGuideBean();
            agGuideBean.decodeJSON(json);
        }
        // 弹出高级蒙版展示快车
        if (display_tpl.equals("tpl_w1102") || display_tpl.equals("tpl_w1103")) {
            // The list is created before the array is checked, so these templates get an empty
            // list rather than null when "matchs" is missing. Entries that are not objects are
            // skipped.
            matchCardList = new ArrayList<MatchItem>();
            JSONObject bodyObject = new JSONObject(json);
            JSONArray matchsArray = bodyObject.optJSONArray("matchs");

            if (null != matchsArray && matchsArray.length() > 0) {
                int itemCount = matchsArray.length();
                for (int i = 0; i < itemCount; i++) {
                    JSONObject object = matchsArray.optJSONObject(i);
                    if (object != null) {
                        MatchItem matchItem = new MatchItem(object);
                        matchCardList.add(matchItem);
                    }
                }
            }
        }

        // 壁咚
        if (display_tpl.equals("tpl_903")) {
            // Unlike the tpl_w1102 branch, every entry is passed as text through optString,
            // including entries that are not objects, so the list length equals the array length.
            match2ndCard = new ArrayList<Match2ndItemBean>();
            JSONObject bodyObject = new JSONObject(json);
            JSONArray matchsArray = bodyObject.optJSONArray("matchs");

            if (null != matchsArray && matchsArray.length() > 0) {
                int itemCount = matchsArray.length();
                for (int i = 0; i < itemCount; i++) {
                    Match2ndItemBean bean = new Match2ndItemBean();
                    bean.decodeJSON(matchsArray.optString(i));
                    match2ndCard.add(bean);
                }
            }
        }

        if (display_tpl.equals("tpl_1101")) {
            // Also fills shortcutCard, which decodePotato fills for tpl_vslide1; the templates
            // differ, so the two never both run.
            shortcutCard = new ArrayList<ShortcutItemBean>();
            JSONObject bodyObject = new JSONObject(json);
            JSONArray navigationsArray = bodyObject.optJSONArray("navigation");

            if (null != navigationsArray && navigationsArray.length() > 0) {
                int itemCount = navigationsArray.length();
                for (int i = 0; i < itemCount; i++) {
                    ShortcutItemBean bean = new ShortcutItemBean();
                    bean.decodeJSON(navigationsArray.optString(i));
                    shortcutCard.add(bean);
                }
            }
        }

        if (display_tpl.equals("tpl_1002")) {
            tokyoOlympicMedalRankFeedBean = new TokyoOlympicMedalRankFeedBean();
            tokyoOlympicMedalRankFeedBean.decodeJSON(json);
        }

        if (display_tpl.equals("tpl_1003")) {
            tokyoOlympicMedalRankFeedV2Bean = new TokyoOlympicMedalRankFeedV2Bean();
            tokyoOlympicMedalRankFeedV2Bean.decodeJSON(json);
        }

        // 播放列表卡片，再利用之前的实体来装些外层数据(title link) -- 视频新数据新增
        if (display_tpl.equals("tpl_w1104")) {
            // The outer title and more link are stored before decodeJSONForLittleVideo, so that
            // decoder sees them already set.
            sliderGroupBean = new SliderGroupBean();
            sliderGroupBean.title = title;
            sliderGroupBean.link = more;
            sliderGroupBean.decodeJSONForLittleVideo(json);
        }

        // 潮话排行和评论
        if (display_tpl.equals("tpl_705")) {
            horizontalChaohuaListHolderBean = new HorizontalChaohuaListHolderBean();
            horizontalChaohuaListHolderBean.tpl = display_tpl;
            horizontalChaohuaListHolderBean.title = title;
            horizontalChaohuaListHolderBean.more = more;
            horizontalChaohuaListHolderBean.category_id = category_id;

            horizontalChaohuaListHolderBean.decodeJSON(json);
        }

        if (display_tpl.equals("tpl_1600")) {
            recommendCategoryListBean = new CommunityRecommendCategoryListParser();
            recommendCategoryListBean.decodeJSON(json);
        }
    }

    /**
     * 重写equals方法，同步更新hashCode方法
     */
    @Override
    public boolean equals(Object obj) {
        // Each of six string fields matches only when both values are equal non-empty strings,
        // both null, or both empty; null on one side and "" on the other counts as different. The
        // first mismatch returns false, and randomValue is checked last.
        if (obj == null)
            return false;
        if (!(obj instanceof NewsDataItemBean)) {
            return false;
        }
        NewsDataItemBean other = (NewsDataItemBean) obj;

        boolean isEqual = false;
        // 比较自定义的属性
        // 比较content_id
        if ((!TextUtils.isEmpty(this.content_id) && !TextUtils.isEmpty(other.content_id) && this.content_id.equals(other.content_id))
                || (this.content_id == null && other.content_id == null) || ("".equals(this.content_id) && "".equals(other.content_id))) {
            isEqual = true;
        } else {
            isEqual = false;
        }

        if (!isEqual) {
            return false;
        }

        // 比较其他
        if ((!TextUtils.isEmpty(this.categoryid) && !TextUtils.isEmpty(other.categoryid) && this.categoryid.equals(other.categoryid))
                || (this.categoryid == null && other.categoryid == null) || ("".equals(this.categoryid) && "".equals(other.categoryid))) {
            isEqual = true;
        } else {
            isEqual = false;
        }

        if (isEqual) {
            if ((!TextUtils.isEmpty(this.channel_id) && !TextUtils.isEmpty(other.channel_id) && this.channel_id.equals(other.channel_id))
                    || (this.channel_id == null && other.channel_id == null) || ("".equals(this.channel_id) && "".equals(other.channel_id))) {
                isEqual = true;
            } else {
                isEqual = false;
            }
        } else {
            return false;
        }

        if (isEqual) {
            if ((!TextUtils.isEmpty(this.title) && !TextUtils.isEmpty(other.title) && this.title.equals(other.title)) || (this.title == null && other.title == null)
                    || ("".equals(this.title) && "".equals(other.title))) {
                isEqual = true;
            } else {
                isEqual = false;
            }
        } else {
            return false;
        }

        if (isEqual) {
            if ((!TextUtils.isEmpty(this.display_tpl) && !TextUtils.isEmpty(other.display_tpl) && this.display_tpl.equals(other.display_tpl))
                    || (this.display_tpl == null && other.display_tpl == null) || ("".equals(this.display_tpl) && "".equals(other.display_tpl))) {
                isEqual = true;
            } else {
                isEqual = false;
            }
        } else {
            return false;
        }

        if (isEqual) {
            if ((!TextUtils.isEmpty(this.open_type) && !TextUtils.isEmpty(other.open_type) && this.open_type.equals(other.open_type))
                    || (this.open_type == null && other.open_type == null) || ("".equals(this.open_type) && "".equals(other.open_type))) {
                isEqual = true;
            } else {
                isEqual = false;
            }
        } else {
            return false;
        }

        if (isEqual) {
            // randomValue comes from the constructor in the range 0 to 59999, so two beans built
            // separately from identical JSON are equal only when their draws coincide.
            if (this.randomValue == other.randomValue) {
                isEqual = true;
            } else {
                isEqual = false;
            }
        } else {
            return false;
        }

        return isEqual;
    }

    /**
     * 重写hashCode方法，与equals方法同步
     */
    @Override
    public int hashCode() {
        // Sums the lengths of content_id and open_type plus randomValue. Equal beans get equal
        // hashes because equals compares all three. For example, content_id "12345", open_type "1"
        // and randomValue 300 give 306; null and "" both add 0.
        int hash = 0;
        if (!TextUtils.isEmpty(this.content_id)) {
            hash += this.content_id.length();
        }
        if (!TextUtils.isEmpty(this.open_type)) {
            hash += open_type.length();
        }
        hash += randomValue;
        return hash;
    }

    public NewsDataItemBean() {
        // Math.random() is in [0, 1), so the truncated product falls in 0 to 59999.
        randomValue = (int) (Math.random() * 60000.0);
    }

    /**
     * 浅复制
     */
    @Override
    public NewsDataItemBean clone() {
        NewsDataItemBean clone = null;
        try {
            // If cloning is refused, the fallback is a new bean with default fields and its own
            // random value, so it does not equal the source.
            clone = (NewsDataItemBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            clone = new NewsDataItemBean();
        }
        return clone;
    }

    @Override
    public int compareTo(@NonNull NewsDataItemBean other) {
        int result = 0;
        int order_self = 0;
        // An empty or non-numeric order counts as 0. Comparing "3" with "10" gives -7, so "3"
        // sorts first in ascending order; "abc" against "2" gives -2.
        if (!TextUtils.isEmpty(this.order)) {
            try {
                order_self = Integer.valueOf(this.order);
            } catch (Exception e) {
                order_self = 0;
                e.printStackTrace();
            }
        }
        int order_other = 0;
        if (!TextUtils.isEmpty(other.order)) {
            try {
                order_other = Integer.valueOf(other.order);
            } catch (Exception e) {
                order_other = 0;
                e.printStackTrace();
            }
        }
        result = order_self - order_other;
        return result;
    }
}
