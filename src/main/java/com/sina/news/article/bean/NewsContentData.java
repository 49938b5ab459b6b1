/*
 * Holds the parsed article-detail response as a tree of plain model classes whose annotated fields
 * are mapped from JSON by the reader library. The root keeps a status code and one Data object,
 * and Data carries the article text and metadata plus a separate list or object for each content
 * block. Many blocks are wrappers that pair a type string with a payload, such as a picture, vote,
 * video, weibo post or app card. Only a few members hold logic: validity checks on Pic, Live and
 * SpecialContent, a cached first-picture lookup, and a title choice on Data. Fields without the
 * reader annotation are left at their Java defaults until other code assigns them.
 */
package com.sina.news.article.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.sina.news.article.util.ArticleTextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Root of the tree. Neither it nor Data implements Serializable, so only the nested blocks that
 * declare Serializable can be written out on their own.
 */
@JsonReaderClass
public class NewsContentData {


    @JsonReaderField
    public Data data;
    @JsonReaderField
    public int status;
    /**
     * Not marked for the reader, so it starts false on every parsed instance and changes only when
     * code sets it.
     */
    public boolean isProcessed;

    /**
     * Declares no serialVersionUID, so Java serialization computes one from the class shape, and
     * adding or removing a field changes it.
     */
    @JsonReaderClass
    public static class AdChip implements Serializable {
        @JsonReaderField
        public String position;
        @JsonReaderField
        public String title;
        @JsonReaderField
        public String pic;
        @JsonReaderField
        public String url;
    }

    @JsonReaderClass
    public static class SpecialContent implements Serializable {
        @JsonReaderField
        public String styleType;
        @JsonReaderField
        public String modelName;
        @JsonReaderField
        public String content;

        /**
         * Keep this value unchanged while the fields stay compatible, or instances serialized
         * earlier will fail to load with an InvalidClassException.
         */
        public static final long serialVersionUID = 1L;

        /**
         * 数据是否无效
         */
        public boolean isInvalid() {
            // Reports the block as unusable when either the style type or the content is empty,
            // while modelName is not checked. For example, styleType "a" with empty content gives
            // true, and both filled gives false.
            return ArticleTextUtils.isEmpty(styleType) || ArticleTextUtils.isEmpty(content);
        }
    }

    /**
     * Wrapper that tags a single SpecialContent payload with a type string. Data keeps a list of
     * these.
     */
    @JsonReaderClass
    public static class SpecialContentData implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public SpecialContent data;

        public static final long serialVersionUID = 1L;
    }

    @JsonReaderClass
    public static class DeepRead implements Serializable {
        /**
         * The annotation key reads the JSON member "newsId" into this field, so renaming the Java
         * field does not change what is parsed.
         */
        @JsonReaderField(key = "newsId")
        public String id;
        @JsonReaderField
        public String title;
        @JsonReaderField
        public String summary;
        @JsonReaderField
        public String localPic;
        @JsonReaderField
        public String pic;
        @JsonReaderField
        public String kpic;
        @JsonReaderField
        public String url;
        @JsonReaderField
        public String localAuthorPic;
        @JsonReaderField
        public String authorPic;
        @JsonReaderField
        public String source;
        @JsonReaderField
        public String pubDate;
        @JsonReaderField
        public String totalComment;
        public static final long serialVersionUID = -2906228191674925173L;
    }

    /**
     * Groups the DeepRead entries of one module under a title, with showType as an int beside the
     * type string.
     */
    @JsonReaderClass
    public static class DeepReadModuleData implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public int showType;
        @JsonReaderField
        public String title;
        @JsonReaderField
        public List<DeepRead> data;

        public static final long serialVersionUID = 7393989442912957403L;
    }

    /**
     * Like WorldCup and AdChip, it relies on a computed serialVersionUID, so any field change
     * alters its serialized form.
     */
    @JsonReaderClass
    public static class MatchCard implements Serializable {
        @JsonReaderField
        public String matchId;
    }

    @JsonReaderClass
    public static class EditQuestionData implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public String title;
        @JsonReaderField
        public String data;

        public static final long serialVersionUID = 2242504275793906342L;
    }

    @JsonReaderClass
    public static class AppDownInfo implements Serializable {
        @JsonReaderField
        public String dlUrl;
        @JsonReaderField
        public String dlUrlShare;
        @JsonReaderField
        public String appName;
        @JsonReaderField
        public String packName;
        @JsonReaderField
        public String miniVer;
        /**
         * Kept as a list of strings, so one download entry can hold several open URLs in JSON
         * order.
         */
        @JsonReaderField
        public List<String> openUrl;
        public static final long serialVersionUID = 6879747153115678355L;
    }

    @JsonReaderClass
    public static class OpenApp implements Serializable {
        @JsonReaderField
        public String appid;
        @JsonReaderField
        public String localPic;
        @JsonReaderField
        public String pic;
        @JsonReaderField
        public String dlText;
        @JsonReaderField
        public String dlBtnText;
        @JsonReaderField
        public String dlIntro;
        @JsonReaderField
        public String openText;
        @JsonReaderField
        public String openBtnText;
        @JsonReaderField
        public String openIntro;
        @JsonReaderField
        public String btnText;
        @JsonReaderField
        public String icon;
        @JsonReaderField
        public String inChannel;
        /**
         * The nested download details are parsed into AppDownInfo under the JSON member "android".
         */
        @JsonReaderField
        public AppDownInfo android;
        /**
         * Marked transient, so Java serialization skips it and a deserialized OpenApp has index 0
         * and isInstalled false, whatever the JSON held.
         */
        @JsonReaderField
        public transient int index;
        @JsonReaderField
        public transient boolean isInstalled;

        public static final long serialVersionUID = 5597718924804122642L;
    }

    @JsonReaderClass
    public static class OpenAppData implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public List<OpenApp> data;
        public static final long serialVersionUID = -6028009805473019056L;
    }

    @JsonReaderClass
    public static class Subscribe implements Serializable {
        @JsonReaderField
        public String name;
        @JsonReaderField
        public String id;
        @JsonReaderField
        public String kpic;
        @JsonReaderField
        public String localPic;
        @JsonReaderField
        public String intro;
        @JsonReaderField
        public String btnText;
        public static final long serialVersionUID = -4601179543219044460L;
    }

    @JsonReaderClass
    public static class ChannelData implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public Subscribe data;
        public static final long serialVersionUID = -7155063891674001292L;
    }

    /**
     * Bundles the optional app-card list and the subscribe-channel card. Either may be null if the
     * JSON omits it.
     */
    @JsonReaderClass
    public static class ExtInfo implements Serializable {
        @JsonReaderField
        public OpenAppData openApp;
        @JsonReaderField
        public ChannelData channel;
        public static final long serialVersionUID = 4811435292354051527L;
    }

    @JsonReaderClass
    public static class Live implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public String matchId;
        @JsonReaderField
        public String text;

        public static final long serialVersionUID = 3850814952807751598L;

        /**
         * 数据是否合法
         */
        public boolean isValid() {
            // Counts the live block as valid when at least one of text, matchId or type is
            // non-empty, so only all three empty gives false. For example, a block with only
            // matchId "123" set passes.
            return !ArticleTextUtils.isEmpty(text) || !ArticleTextUtils.isEmpty(matchId) || !ArticleTextUtils
                    .isEmpty(type);
        }
    }

    @JsonReaderClass
    public static class AdBannerData implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public AdBanner data;

        public static final long serialVersionUID = 6590791362612867646L;
    }

    /**
     * Has the same fields as TopBanner. The two classes are checked separately by name during
     * serialization, so sharing the same serialVersionUID value does not mix them up.
     */
    @JsonReaderClass
    public static class AdBanner implements Serializable {
        @JsonReaderField
        public String localPic;
        @JsonReaderField
        public String pic;
        @JsonReaderField
        public String kpic;
        @JsonReaderField
        public String width;
        @JsonReaderField
        public String height;
        public static final long serialVersionUID = -8907658070716582504L;
    }

    @JsonReaderClass
    public static class TopBannerData implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public TopBanner data;

        public static final long serialVersionUID = 6059639938523032421L;
    }

    @JsonReaderClass
    public static class TopBanner implements Serializable {
        @JsonReaderField
        public String localPic;
        /**
         * Deprecated, but still read from JSON, so stored data keeps filling it next to kpic and
         * localPic.
         */
        @JsonReaderField
        @Deprecated
        public String pic;
        @JsonReaderField
        public String kpic;
        @JsonReaderField
        public String width;
        @JsonReaderField
        public String height;
        public static final long serialVersionUID = -8907658070716582504L;
    }

    /**
     * One poll. pkStyleFlag is an int flag, and the counts and ids are kept as strings exactly as
     * received.
     */
    @JsonReaderClass
    public static class Vote implements Serializable {

        @JsonReaderField
        public int pkStyleFlag;
        @JsonReaderField
        public String voterNum;
        @JsonReaderField
        public String voteUrl;
        @JsonReaderField
        public String voteId;
        @JsonReaderField
        public String pollId;
        @JsonReaderField
        public String pollState;
        @JsonReaderField
        public String pollName;
        @JsonReaderField
        public List<PollQuestion> pollQuestion;
        @JsonReaderField
        public List<PollResult> pollResult;
        /**
         * Reads the all-lowercase JSON key "trustvoternum", so the camel-case Java name is not
         * used for matching.
         */
        @JsonReaderField(key = "trustvoternum")
        public String trustVoterNum;
        public static final long serialVersionUID = -7751371416436206088L;

        /**
         * Not marked for the reader, so it stays null after parsing until code assigns it.
         */
        public String uid;
    }

    /**
     * Holds one question with its options. checkNull and questionId are ints, while least and most
     * stay strings.
     */
    @JsonReaderClass
    public static class PollQuestion implements Serializable {
        @JsonReaderField
        public int questionId;
        @JsonReaderField
        public String least;
        @JsonReaderField
        public String most;
        @JsonReaderField
        public String question;
        @JsonReaderField
        public String questionState;
        @JsonReaderField
        public int checkNull;
        @JsonReaderField
        public List<Option> answer;


        public static final long serialVersionUID = -4513794914993744474L;
    }

    @JsonReaderClass
    public static class Option implements Serializable {
        @JsonReaderField
        public int answerId;
        @JsonReaderField
        public String name;
        @JsonReaderField
        public String answerState;

        public static final long serialVersionUID = -1760984674938418338L;
    }

    /**
     * Result-side counterpart of PollQuestion. Both carry questionId, and here each answer is a
     * Result with count and percent strings.
     */
    @JsonReaderClass
    public static class PollResult implements Serializable {

        @JsonReaderField
        public int questionId;
        @JsonReaderField
        public String question;
        @JsonReaderField
        public String questionState;
        @JsonReaderField
        public List<Result> answer;
        public static final long serialVersionUID = 8887748280479305088L;
    }

    @JsonReaderClass
    public static class Result implements Serializable {
        @JsonReaderField
        public int answerId;
        @JsonReaderField
        public String name;
        @JsonReaderField
        public String varCount;
        @JsonReaderField
        public String percent;
        @JsonReaderField
        public String trustDigit;
        public static final long serialVersionUID = -8337704019373507766L;
    }

    @JsonReaderClass
    public static class VoteData implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public Vote data;
        public static final long serialVersionUID = -2673224701820116554L;
    }

    @JsonReaderClass
    public static class TitlePicData implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public TitlePic data;
        public static final long serialVersionUID = 1499340426252694055L;
    }

    @JsonReaderClass
    public static class TitlePic implements Serializable {
        @JsonReaderField
        @Deprecated
        public String pic;
        @JsonReaderField
        public String kpic;
        @JsonReaderField
        public String localPic;
        @JsonReaderField
        public String extra;
        /**
         * Parsed as a float, unlike the string width and height fields on the banner classes.
         */
        @JsonReaderField
        public float height;

        public static final long serialVersionUID = 8384803153432906317L;
    }

    @JsonReaderClass
    public static class KeysData implements Serializable {

        @JsonReaderField
        public String type;
        @JsonReaderField
        public List<String> data;

        public static final long serialVersionUID = 4286492718449761624L;
    }

    @JsonReaderClass
    public static class RecommendData implements Serializable {

        @JsonReaderField
        public String type;
        @JsonReaderField
        public List<Recommend> data;

        /**
         * Replaces the list reference directly, so later changes made through the caller's list
         * also show here, and passing null clears the module.
         */
        public void setList(List<Recommend> list){
            data  = list;
        }

        public static final long serialVersionUID = 8681894559353570408L;
    }

    @JsonReaderClass
    public static class Recommend implements Serializable {
        @JsonReaderField
        public String newsId;
        @JsonReaderField
        public String title;
        @JsonReaderField
        public String link;
        @JsonReaderField
        public String pic;
        @JsonReaderField
        public String kpic;
        @JsonReaderField
        public String localPic;
        @JsonReaderField
        public String category;
        @JsonReaderField
        public String comment;
        @JsonReaderField
        public String media;
        @JsonReaderField
        public boolean isRead;
        /**
         * These three are not marked for the reader, so they start null and are only filled by
         * other code.
         */
        public String recommendInfo;
        public String vid;
        public String video_id;

        public static final long serialVersionUID = 208516756054038487L;
    }

    @JsonReaderClass
    public static class Retweeted implements Serializable {

        @JsonReaderField
        public String commentId;
        @JsonReaderField
        public String weiboId;
        @JsonReaderField
        public String text;
        @JsonReaderField
        public String pubDate;
        @JsonReaderField
        public String wapUrl;
        @JsonReaderField
        public String reposts;
        @JsonReaderField
        public List<Pic> pics;
        @JsonReaderField
        public User user;

        /**
         * Not read from JSON. It starts null next to the parsed pubDate, and the same holds for
         * deleted, which starts at 0.
         */
        public String jsPubDate;

        public int deleted;

        public static final long serialVersionUID = 1L;
    }

    @JsonReaderClass
    public static class User implements Serializable {
        @JsonReaderField
        public String id;
        @JsonReaderField
        public String name;
        @JsonReaderField
        public String verifiedType;
        @JsonReaderField
        public String description;
        @JsonReaderField
        public String profileImageUrl;
        @JsonReaderField
        public String localProfileImageUrl;

        public static final long serialVersionUID = 1L;
    }

    @JsonReaderClass
    public static class Weibo implements Serializable {

        /**
         * Position fields that are not read from JSON, so both start at 0 on every parsed post.
         */
        public int index, groupIndex;
        @JsonReaderField
        public String commentId;
        @JsonReaderField
        public String weiboId;
        @JsonReaderField
        public String text;
        @JsonReaderField
        public String pubDate;
        public String jsPubDate;
        @JsonReaderField
        public String wapUrl;
        @JsonReaderField
        public String reposts;
        @JsonReaderField
        public User user;
        @JsonReaderField
        public List<Pic> pics;
        /**
         * A repost is parsed into Retweeted, which has no retweet field of its own, so nesting
         * stops after one level.
         */
        @JsonReaderField
        public Retweeted retweetedStatus;

        public int deleted;

        public static final long serialVersionUID = 9018096575700051486L;
    }

    /**
     * Extends BaseModule to gain its isNativeDeal flag. That flag is transient and its superclass
     * is not Serializable, so after deserialization it is always false.
     */
    @JsonReaderClass
    public static class SingleWeiboData extends BaseModule implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public Weibo data;

        public static final long serialVersionUID = 944610515233927548L;
    }

    @JsonReaderClass
    public static class WeiboGroup implements Serializable {
        @JsonReaderField
        public String text;
        @JsonReaderField
        public String wapUrl;
        @JsonReaderField
        public String pic;
        /**
         * Kept as an int here, while Weibo and Retweeted keep pubDate as a string.
         */
        @JsonReaderField
        public int pubDate;
        @JsonReaderField
        public User user;

        public static final long serialVersionUID = -21430177450456915L;
    }

    @JsonReaderClass
    public static class WeiboGroupData extends BaseModule implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public List<Weibo> data;

        public static final long serialVersionUID = 7511036700468268244L;
    }

    @JsonReaderClass
    public static class Audio implements Serializable {

        @JsonReaderField
        public String title;
        @JsonReaderField
        public String iconText;
        @JsonReaderField
        public String icon;
        @JsonReaderField
        public String runtime;
        @JsonReaderField
        public String url;
        public String local_icon;
        public int index;

        public static final long serialVersionUID = -6861283511255441880L;
    }

    @JsonReaderClass
    public static class AudioData implements Serializable {

        @JsonReaderField
        public String type;
        @JsonReaderField
        public Audio data;

        public static final long serialVersionUID = -2033322456298428514L;
    }

    @JsonReaderClass
    public static class Video implements Serializable {

        /**
         * Fixed class constants shared by all instances. They are separate from the per-instance
         * width and height fields below.
         */
        public final static int WIDTH = 280;
        public final static int HEIGHT = 210;

        @JsonReaderField
        public String videoId;
        @JsonReaderField
        public String type;
        @JsonReaderField
        public String runtime;
        @JsonReaderField
        public String pic;
        @JsonReaderField
        public String kpic;
        /**
         * Not annotated here, unlike localPic on most other picture classes, so it is never filled
         * from JSON for a video.
         */
        public String localPic;
        @JsonReaderField
        public String url;
        @JsonReaderField
        public String widtWidth;
        @JsonReaderField
        public String videoRatio;
        /**
         * Not read from JSON: all four start at 0 and have to be set by code that lays the video
         * out.
         */
        public int width;
        public int height;
        public int groupIndex;
        public int index;
        @JsonReaderField
        public String preBufferId;
        @JsonReaderField
        public String playNumber;
        public static final long serialVersionUID = 583778916245816425L;
    }

    @JsonReaderClass
    public static class RecommendPicItem implements Serializable{

        @JsonReaderField
        public String kpic;
        @JsonReaderField
        public String id;
        @JsonReaderField
        public String title;
        @JsonReaderField
        public String type;
        @JsonReaderField
        public String link;
        @JsonReaderField
        public List<String> monitor;
        @JsonReaderField
        public List<String> pv;

        public static final long serialVersionUID = 3803651764025210007L;
    }

    @JsonReaderClass
    public static class VideoList implements Serializable {
        @JsonReaderField
        public Video videoInfo;

        /**
         * Not read from JSON, so it stays null after parsing, while title and videoInfo are
         * parsed.
         */
        public String video_type;
        @JsonReaderField
        public String title;
        public static final long serialVersionUID = -7436450603303089719L;
    }

    @JsonReaderClass
    public static class VideoModule implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public List<VideoList> data;

        public static final long serialVersionUID = -3613105205188725127L;
    }

    @JsonReaderClass
    public static class Pic implements Serializable {
        @JsonReaderField
        public String isCover;
        @JsonReaderField
        @Deprecated
        public String pic;
        @JsonReaderField
        public String kpic;
        @JsonReaderField
        public String gif;
        @JsonReaderField
        public String gifKpic;
        @JsonReaderField
        public String index;
        @JsonReaderField
        public String width;
        @JsonReaderField
        public String height;
        @JsonReaderField
        public String alt;
        /**
         * Layout and state fields that are not read from JSON. They start at 0, false or null for
         * each parsed picture.
         */
        public int wrapWidth;
        public int wrapHeight;
        public int groupIndex;
        public int count;
        public boolean isHidden;
        public String url;
        public String isSmall;
        public String localPic;

        /**
         * Treats a picture as valid only when its width string parses as an integer of at least
         * 100. For example, "120" gives true, "99" gives false, and null or "" gives false without
         * parsing. A value such as "12.5" makes Integer.valueOf throw, and the catch logs the
         * trace and returns false.
         */
        public boolean isValid() {
            try {
                if (!TextUtils.isEmpty(width)) {
                    return Integer.valueOf(width) >= 100;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        public static final long serialVersionUID = -222632312376431220L;
    }

    /**
     * Wraps a single Pic. Data keeps a list of these, and getFirstImageUrl reads only the first
     * one.
     */
    @JsonReaderClass
    public static class PicModule extends BaseModule implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public Pic data;

        public static final long serialVersionUID = -450044245781315041L;
    }

    @JsonReaderClass
    public static class PicsModule extends BaseModule implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public String title;
        @JsonReaderField
        public List<Pic> data;

        public static final long serialVersionUID = -7604221528321485595L;
    }

    /**
     * Has the same fields as PicsModule but is a separate type. Data uses it for both picsGroup
     * and hdpicsGroup.
     */
    @JsonReaderClass
    public static class PicsGroup extends BaseModule implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public String title;
        @JsonReaderField
        public List<Pic> data;

        public static final long serialVersionUID = -3551605612244856529L;
    }

    @JsonReaderClass
    public static class HdpicModule implements Serializable {
        @JsonReaderField
        public Pic pic;
        @JsonReaderField
        public String title;
        /**
         * Reads the JSON member "newsId" into id, as DeepRead does.
         */
        @JsonReaderField(key = "newsId")
        public String id;
        @JsonReaderField
        public String count;
        @JsonReaderField
        public List<Pic> covers;
        @JsonReaderField
        public String link;

        /**
         * Position fields that are not read from JSON and start at 0.
         */
        public int groupIndex;
        public int index;

        public static final long serialVersionUID = -5946024829698146765L;
    }

    @JsonReaderClass
    public static class HdpicModuleData extends BaseModule implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public List<HdpicModule> data;

        public static final long serialVersionUID = -4236882820360555740L;
    }

    @JsonReaderClass
    public static class YouKuModule implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public List<YouKu> data;

        /**
         * Declared private here but public elsewhere. Java serialization reads the field
         * regardless of its access modifier.
         */
        private static final long serialVersionUID = 3389088205952060066L;
    }

    @JsonReaderClass
    public static class YouKu implements Serializable {
        @JsonReaderField
        public String youkuSrc;

        private static final long serialVersionUID = -5609033546350761231L;
    }

    @JsonReaderClass
    public static class LiveModule implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public LiveModuleData data;

        public static final long serialVersionUID = 4806216716167335885L;
    }

    @JsonReaderClass
    public static class LiveModuleData implements Serializable {
        @JsonReaderField
        public LiveVideo video;

        public static final long serialVersionUID = -4104335045101698713L;
    }

    @JsonReaderClass
    public static class LivesModule implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public LiveInfo data;
        public static final long serialVersionUID = -4423713670904015739L;
    }

    /**
     * The string fields start as empty strings, so any the reader leaves untouched read as ""
     * rather than null. The id field has no default and can stay null.
     */
    @JsonReaderClass
    public static class LiveInfo implements Serializable {
        public static final long serialVersionUID = 1L;
        @JsonReaderField
        public String live_type = "";
        @JsonReaderField
        public String match_id = "";
        @JsonReaderField
        public String title = "";
        @JsonReaderField
        public String intro = "";
        @JsonReaderField
        public String headpic = "";
        @JsonReaderField
        public LiveVideoInfo video;
        @JsonReaderField
        public String id;
        @JsonReaderField
        public boolean hasRecommend;
        @JsonReaderField
        public boolean hasLivevideo;
    }

    /**
     * Every string field defaults to "", unlike LiveVideo, whose matching fields default to null.
     */
    @JsonReaderClass
    public static class LiveVideoInfo implements Serializable {
        public static final long serialVersionUID = 1L;
        @JsonReaderField
        public String url = "";
        @JsonReaderField
        public String flash = "";
        @JsonReaderField
        public String androidStream = "";
        @JsonReaderField
        public String pic = "";
        @JsonReaderField
        public String type = "";
        @JsonReaderField
        public String vid = "";
        @JsonReaderField
        public String ovx = "";
    }

    @JsonReaderClass
    public static class LiveVideo implements Serializable {
        @JsonReaderField
        public String type;
        @JsonReaderField
        public String url;
        @JsonReaderField
        public String flash;
        @JsonReaderField
        public String androidStream;
        @JsonReaderField
        public String pic;
        @JsonReaderField
        public String localPic;
        @JsonReaderField
        public String vid;
        @JsonReaderField
        public String ovx;

        public static final long serialVersionUID = -7415645793061807655L;
    }

    @JsonReaderClass
    public static class WorldCup implements Serializable {
        @JsonReaderField
        public String livecastId;
        @JsonReaderField
        public String teamId;
    }

    /**
     * Not Serializable itself, so when a Serializable subclass is deserialized, this class's
     * no-argument constructor runs and its field is reset to false.
     */
    @JsonReaderClass
    public static class BaseModule {
        @JsonReaderField
        public transient boolean isNativeDeal;
    }

    /**
     * Main article payload. Scalar metadata comes first, followed by one field per content-block
     * kind, and most blocks are lists that stay null when absent from the JSON.
     */
    @JsonReaderClass
    public static class Data {

        @JsonReaderField
        public Live live;
        @JsonReaderField
        public String newsId;
        @JsonReaderField
        public String cID;
        @JsonReaderField
        public String tagsType;
        @JsonReaderField
        public String link;
        /**
         * The JSON member "commentId" is read into this field, despite the Java name.
         */
        @JsonReaderField(key = "commentId")
        public String comments;
        @JsonReaderField
        public String hongbaoToken;
        @JsonReaderField
        public List<String> tags;
        @JsonReaderField
        public String content;
        @JsonReaderField
        public String title;
        @JsonReaderField
        public String intro;
        @JsonReaderField
        public String longTitle;
        @JsonReaderField
        public String coverImg;

        /**
         * Cache for getFirstImageUrl. It is transient, and a value the reader supplies here is
         * returned as-is without looking at pics.
         */
        @JsonReaderField
        public transient String mFirstImageUrl;

        /**
         * 只取第一个图片模块的图片地址
         */
        public String getFirstImageUrl() {
            // Computes the value only while the cache is null. The loop always breaks after the
            // first element, so only pics.get(0) is checked. If that element or its data is null,
            // the result stays null and the check repeats on the next call. A null kpic also
            // leaves the cache null.
            if (mFirstImageUrl == null) {
                if (pics != null) {
                    for (PicModule pic : pics) {
                        if (pic != null && pic.data != null) {
                            this.mFirstImageUrl = pic.data.kpic;
                        }
                        break;
                    }
                }
            }
            return mFirstImageUrl;
        }

        /**
         * 获取收藏标题
         *
         * @return 标题
         */
        public String getCollectTitle(String channelId, boolean useOneImage) {
            // Returns longTitle only when useOneImage is true and longTitle is non-empty,
            // otherwise title, which may be null. channelId does not affect the result. For
            // example, useOneImage false always yields title.
            if (useOneImage && !ArticleTextUtils.isEmpty(longTitle)) {
                return longTitle;
            }
            return title;
        }

        @JsonReaderField
        public String shareLead;

        @JsonReaderField
        public Map<String, String> playerCard;

        @JsonReaderField
        public String originalLink;

        @JsonReaderField
        public String source;

        @JsonReaderField
        public String pubDate;

        @JsonReaderField
        public TopBannerData topBanner;

        @JsonReaderField
        public AdBannerData adBanner;

        @JsonReaderField
        public MatchCard matchCard;
        @JsonReaderField
        public KeysData keys;

        @JsonReaderField
        public TitlePicData titlePic;

        @JsonReaderField
        public WorldCup worldCup;

        @JsonReaderField
        public String category;

        @JsonReaderField
        public Subscribe channel;

        @JsonReaderField
        public List<AdChip> adChip;

        @JsonReaderField
        public ExtInfo extInfo;

        @JsonReaderField
        public List<WeiboGroupData> weiboGroup;

        @JsonReaderField
        public List<SingleWeiboData> singleWeibo;

        @JsonReaderField
        public List<VideoModule> videosModule;

        @JsonReaderField
        public List<AudioData> audioModule;

        @JsonReaderField
        public ShareInfo shareInfo;

        @JsonReaderField
        public Favorite favorite;

        /**
         * The only list getFirstImageUrl reads, so changing the order of entries changes the
         * cached first image.
         */
        @JsonReaderField
        public List<PicModule> pics;

        @JsonReaderField
        public List<HdpicModuleData> hdpicsModule;

        @JsonReaderField
        public List<PicsModule> picsModule;

        @JsonReaderField
        public List<PicsGroup> picsGroup;

        /**
         * Shares the PicsGroup type with picsGroup, so both lists hold the same shape and are told
         * apart only by their JSON key.
         */
        @JsonReaderField
        public List<PicsGroup> hdpicsGroup;

        @JsonReaderField
        public List<YouKuModule> youkuModule;

        @JsonReaderField
        public List<LivesModule> livesModule;

        @JsonReaderField
        public LiveModule liveModule;

        @JsonReaderField
        public List<VoteData> votes;

        @JsonReaderField
        public List<RecommendPicItem> recommendPic;

        @JsonReaderField
        public EditQuestionData editQuestion;

        @JsonReaderField
        public List<DeepReadModuleData> deepReadModule;

        @JsonReaderField
        public RecommendData recommend;

        @JsonReaderField
        public List<SpecialContentData> specialContent;

        /**
         * A separate int from the root status. It stays 0 when the JSON omits it.
         */
        @JsonReaderField
        public int errorCode;

    }

    /**
     * Share fields are kept apart from the article's own title, intro and link, so they can differ
     * from them.
     */
    @JsonReaderClass
    public static class ShareInfo implements Serializable {
        @JsonReaderField
        public String title;
        @JsonReaderField
        public String intro;
        @JsonReaderField
        public String pic;
        @JsonReaderField
        public String link;
        @JsonReaderField
        public String newsId;
    }

    /**
     * Unlike most nested blocks, it does not implement Serializable, and both values are kept as
     * strings.
     */
    @JsonReaderClass
    public static class Favorite {
        @JsonReaderField
        public String rec_id;
        @JsonReaderField
        public String time;
    }

}
