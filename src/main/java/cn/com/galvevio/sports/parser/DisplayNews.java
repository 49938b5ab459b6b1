/*
 * Holds the display fields of one news or video list item and fills them from several server
 * shapes: feed and hot JSON, recommend JSON, topic JSON, related-video JSON and three video beans.
 * Each parse method overwrites only the fields it reads, so calling two on one item mixes their
 * values. Category ids "1", "2" and "3" stand for text, gallery and video in getCategoryIdFromHot
 * and parseRecommend, and the image parsers depend on categoryid and img being set first.
 * Durations are kept both raw in milliseconds (v_time_length) and formatted (time_length), and
 * play counts and comment totals have getters that format them in 万.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.model.singlevideo.VideoDataByID;
import cn.com.galvevio.sports.model.singlevideo.VideoDataByURL;
import cn.com.galvevio.sports.oly_vedio.bean.OlyMiaopaiListItemBean;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.HotComment;
import com.lorlator.trends.bean.InstancePushBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @说明 展示新闻信息
 */
public class DisplayNews extends AHolderBean {

    private static final long serialVersionUID = 1L;
    /**
     * 时间格式化
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    /**
     * 服务器解析时间的解析格式
     */
    private static SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private String recommend;

    /**
     * 投稿者昵称
     */
    private String nick_name;
    private String newsid;
    /**
     * 链接地址
     */
    protected String url;
    /**
     * 图片链接
     */
    protected String img;
    /**
     * 第二层cell 展示的大图
     */
    protected String adImg;
    /**
     * 广告名称
     */
    protected String adName;
    /**
     * 内容
     */
    protected String content;
    /**
     * 标题
     */
    public String title;
    /**
     * 短标题
     */
    protected String stitle;

    /**
     * 推荐消息
     */
    protected String info;
    /**
     * 标题
     */
    protected String jktitle;
    /**
     * 概要
     */
    protected String jksummary;

    protected String wapsummary;

    /**
     * 图片数量
     */
    private int images_len;
    /**
     * 图片数组
     */
    private List<String> images;

    /**
     * 分类ID
     */
    private String categoryid;

    /**
     * Stored as text: parseProject and parseRecommend write the int form, "0" when absent, while
     * the video parsers copy the string as given.
     */
    private String comment_show = "";

    /**
     * Only parseProject fills it, as int text; getComment_total and getComment_wan_total format
     * it.
     */
    private String comment_total = "";

    public String docid;

    /**
     * 视频ID
     */
    public String video_id;

    /**
     * 时长
     */
    private String time_length;

    /**
     * 播放次数
     */
    private String play_times;

    /**
     * 是否插播
     */
    private String ads_flag;
    /**
     * 长视频的时长
     */
    private long v_time_length;
    /**
     * 视频vid
     */
    private long vid;
    /**
     * ipad_url
     */
    public String ipad_url;

    /**
     * 视频描述信息
     */
    private String desc;
    /**
     * 视频投稿时间
     */
    private String pubdate;
    /**
     * 频道号
     */
    private String channel_id;
    /**
     * Filled only by parseHot or its setter.
     */
    private String title_en;

    private String from;
    /**
     * 赛事日期
     */
    public String match_time;

    public String open_type;

    public String video_type;

    /**
     * 自动播放下一个视频的开关
     */
    public int autoPlayNext;

    public HotComment hotComment;

    private String ad_pic_url;

    private String ad_jumpLink;

    /**
     * The three ad fields are set only through their setters; no parse method writes them.
     */
    private List<String> ad_monitorList;

    public String getTitle() {
        return title;
    }


    public String getAd_pic_url() {
        return ad_pic_url;
    }

    public void setAd_pic_url(String ad_pic_url) {
        this.ad_pic_url = ad_pic_url;
    }

    public String getAd_jumpLink() {
        return ad_jumpLink;
    }

    public void setAd_jumpLink(String ad_jumpLink) {
        this.ad_jumpLink = ad_jumpLink;
    }

    public List<String> getAd_monitorList() {
        return ad_monitorList;
    }

    public void setAd_monitorList(List<String> ad_monitorList) {
        this.ad_monitorList = ad_monitorList;
    }

    /**
     * Fills the common fields of a feed item; missing keys give empty strings through optString.
     * Order matters: categoryid and img are set before parseImages, which acts only on category
     * "2" and pads with img.
     */
    public DisplayNews parseProject(JSONObject jsObj) {
        title = jsObj.optString("title");
        content = jsObj.optString("content");
        stitle = jsObj.optString("stitle");
        jktitle = jsObj.optString("jktitle");
        jksummary = jsObj.optString("jksummary");
        wapsummary = jsObj.optString("wapsummary");
        url = jsObj.optString("url");
        info = jsObj.optString("info");

        docid = jsObj.optString("docid");

        categoryid = jsObj.optString("categoryid");

        // This is a substring test against "1,2,3,4": for example "2" is kept, while "", "5" or
        // "12" become "107".
        if (TextUtils.isEmpty(categoryid) || !"1,2,3,4".contains(categoryid)) {
            categoryid = "107";
        }
        // img is overwritten only when an img object exists; otherwise it keeps any earlier value.
        JSONObject img_obj1 = jsObj.optJSONObject("img");
        if (img_obj1 != null) {
            img = img_obj1.optString("u");
        }
        parseImages(jsObj, "images");

        // optInt turns a missing or non-numeric count into 0, so these are never empty after
        // parseProject.
        comment_show = String.valueOf(jsObj.optInt("comment_show"));
        comment_total = String.valueOf(jsObj.optInt("comment_total"));

        video_id = jsObj.optString("video_id");
        vid = jsObj.optLong("vid");

        JSONObject videoInfoObj = jsObj.optJSONObject("video_info");
        if (videoInfoObj != null) {
            video_type = videoInfoObj.optString("app_video_type");

            int length = videoInfoObj.optInt("time_length");
            String count = "0";
            int playTime = videoInfoObj.optInt("play_times");
            //处理赛事的字段名不匹配
            if (length == 0 || playTime == 0) {
                length = videoInfoObj.optInt("timeLength");
                count = videoInfoObj.optString("count");
                if (!TextUtils.isEmpty(count)) {
                    count = count.replaceAll(",", "");
                }
                if (TextUtils.isEmpty(count)) {
                    playTime = 0;
                }else {
                    playTime = Integer.valueOf(count);
                }
            }

            // Both values are stored already formatted, e.g. a length of 125000 ms gives "02:05"
            // and 12345 plays give "1.2万".
            time_length = getDisplayTimeLength(length);

            play_times = getDisplayPlayTimes(playTime);
        }
        return this;
    }

    /**
     * An item of the hot news list has the fields of a project news item, plus the channel and
     * the English title that a subject item (type 108) opens with, as NewsHotItem reads them.
     */
    public DisplayNews parseHot(JSONObject jsObj) {
        parseProject(jsObj);
        channel_id = jsObj.optString("channel_id");
        title_en = jsObj.optString("title_en");
        return this;
    }

    /**
     * 长视频的第一层展示字段
     *
     * @param obj t
     */
    public void parseVideo(VideoDataByURL obj) {
        // Copies the long-video bean as given. time_length and ipad_vid must be numeric strings,
        // since parseInt and parseLong throw NumberFormatException otherwise, and play_times and
        // comment stay unformatted, unlike in parseProject.
        categoryid = "3";
        title = obj.title;
        this.url = obj.playlink;
        img = obj.imagelink;
        time_length = getDisplayTimeLength(Integer.parseInt(obj.time_length));
        v_time_length = Long.parseLong(obj.time_length);

        vid = Long.parseLong(obj.ipad_vid);
        ipad_url = obj.ipad_url;
        play_times = obj.play_times;
        ads_flag = obj.ads_flag;

        desc = obj.desc;
        pubdate = obj.pubdate;
        nick_name = obj.nick_name;
        newsid = obj.newsid;
        comment_show = obj.comment;

        video_id = obj.video_id;
    }

    /**
     * 单个视频（saga 接口）的展示字段，取自已解析的 VideoParser
     *
     * @param obj t
     */
    public void parseSignVideo(VideoParser obj) {
        // The same fields as parseVideo(VideoDataByURL). Lengths and ids that are not all digits
        // leave the numeric fields unset.
        categoryid = "3";
        title = obj.getTitle();
        this.url = obj.getPlaylink();
        img = obj.getImagelink();
        if (!TextUtils.isEmpty(obj.getTime_length()) && TextUtils.isDigitsOnly(obj.getTime_length())) {
            v_time_length = Long.parseLong(obj.getTime_length());
            time_length = getDisplayTimeLength((int) v_time_length);
        }
        if (!TextUtils.isEmpty(obj.getIpad_vid()) && TextUtils.isDigitsOnly(obj.getIpad_vid())) {
            vid = Long.parseLong(obj.getIpad_vid());
        }
        ipad_url = obj.getIpad_url();
        play_times = obj.getPlay_times();
        ads_flag = obj.getAds_flag();

        desc = obj.getDesc();
        pubdate = obj.getPubdate();
        nick_name = obj.getNick_name();
        newsid = obj.getNewsid();
        comment_show = String.valueOf(obj.getComment());

        video_id = obj.getVideo_id();
    }

    /**
     * 单个视频（按 url 获取）的展示字段，取自返回的 data 对象
     *
     * @param obj t
     */
    public void parseSignVideo(JSONObject obj) {
        if (obj == null) {
            return;
        }
        categoryid = "3";
        title = obj.optString("title");
        this.url = obj.optString("playlink");
        img = obj.optString("imagelink");
        // A missing or non-digit length or ipad_vid leaves time_length, v_time_length and vid as
        // they were.
        String length = obj.optString("time_length");
        if (!TextUtils.isEmpty(length) && TextUtils.isDigitsOnly(length)) {
            v_time_length = Long.parseLong(length);
            time_length = getDisplayTimeLength((int) v_time_length);
        }
        String ipadVid = obj.optString("ipad_vid");
        if (!TextUtils.isEmpty(ipadVid) && TextUtils.isDigitsOnly(ipadVid)) {
            vid = Long.parseLong(ipadVid);
        }
        ipad_url = obj.optString("ipad_url");
        play_times = obj.optString("play_times");
        ads_flag = obj.optString("ads_flag");

        desc = obj.optString("desc");
        pubdate = obj.optString("pubdate");
        nick_name = obj.optString("nick_name");
        newsid = obj.optString("newsid");
        comment_show = obj.optString("comment");

        video_id = obj.optString("video_id");
    }

    /**
     * 秒拍列表项的展示字段
     *
     * @param obj t
     * @return t, or null without an item
     */
    public DisplayNews parseMiaoPai(OlyMiaopaiListItemBean obj) {
        if (obj == null) {
            return null;
        }
        categoryid = "3";
        title = obj.title;
        stitle = obj.short_title;
        desc = obj.description;
        img = obj.image;
        this.url = obj.url;
        pubdate = obj.upload_time;
        if (!TextUtils.isEmpty(obj.length) && TextUtils.isDigitsOnly(obj.length)) {
            v_time_length = Long.parseLong(obj.length);
            time_length = getDisplayTimeLength((int) v_time_length);
        }
        play_times = obj.play_times;
        ads_flag = obj.media_tag;
        video_id = obj.video_id;
        // vid is the numeric form of video_id, set only when video_id is all digits; video_id
        // itself is always copied.
        if (!TextUtils.isEmpty(obj.video_id) && TextUtils.isDigitsOnly(obj.video_id)) {
            vid = Long.parseLong(obj.video_id);
        }
        return this;
    }

    /**
     * 按视频ID获取的视频展示字段
     *
     * @param obj t
     */
    public void parseVideo(VideoDataByID obj) {
        categoryid = "3";
        title = obj.title;
        content = "";
        // The short and list titles repeat the title, and the summaries are set to empty strings.
        jktitle = stitle = title;
        jksummary = "";
        wapsummary = "";
        this.url = obj.video_url;
        // video_url is the play address, which the player reads as ipad_url.
        ipad_url = obj.video_url;
        info = obj.description;
        img = obj.image;
        if (!TextUtils.isEmpty(obj.length) && TextUtils.isDigitsOnly(obj.length)) {
            v_time_length = Long.parseLong(obj.length);
            time_length = getDisplayTimeLength((int) v_time_length);
        }

        // Unlike the length, video_id is parsed without a digit check, so a non-numeric or null id
        // throws NumberFormatException.
        vid = Long.parseLong(obj.video_id);
        play_times = obj.play_times;
        ads_flag = obj.media_tag;

        desc = obj.description;
        video_id = obj.video_id;
        pubdate = obj.create_time;
        nick_name = "新浪体育";
    }

    /**
     * 获取展示的视频时长 01 :45:33 最大99小时
     *
     * @param video_length 时长（毫秒）
     * @return 展示的视频时长
     */
    public static String getDisplayTimeLength(int video_length) {
        //取秒钟
        int lenght = video_length / 1000;
        // Milliseconds are cut to whole seconds, so anything under one second, zero or negative
        // gives "". Under an hour the result is mm:ss, e.g. 125000 → 125 s → "02:05". Otherwise it
        // is hh:mm:ss, e.g. 3725000 → 3725 s → 62 min → 1 h 2 min 5 s → "01:02:05". From 100 hours
        // on it returns "99:59:59".
        if (lenght <= 0) {
            return "";
        } else {
            //取分钟
            int min = lenght / 60;
            if (min < 60) {
                //取秒
                int sec = lenght % 60;
                return unitFormat(min) + ":" + unitFormat(sec);
            } else {
                //取小时
                int hour = min / 60;
                if (hour > 99) {
                    return "99:59:59";
                }
                min = min % 60;
                // sec is what remains after the whole hours and minutes, e.g. 3725 − 3600 − 120 =
                // 5.
                int sec = lenght - hour * 3600 - min * 60;
                return unitFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(sec);
            }
        }
    }

    private static String unitFormat(int time) {
        // Pads 0–9 to two digits; the callers here pass only values from 0 up, with hours at most
        // 99.
        if (time >= 0 && time < 10) {
            return "0" + Integer.toString(time);
        } else {
            return Integer.toString(time);
        }
    }

    /**
     * 获取展示的视频播放量
     *
     * @param play_times 播放量
     * @return 展示的视频播放量
     */
    public String getDisplayPlayTimes(final long play_times) {
        // Only counts above 10000 switch to 万 with one decimal, so 10000 stays "10000" and 12345
        // gives "1.2万". String.format rounds, so 19999 gives "2.0万", and it uses the default
        // locale.
        if (play_times > 10000) {
            double unit = play_times / 10000.0;
            return "" + String.format("%.1f", unit) + "万";
        } else {
            return "" + play_times;
        }
    }


    /**
     * 赛事视频的第一层展示字段
     *
     * @param obj t
     */
    public void parseVideoRelated(final JSONObject obj) {
        if (obj == null) {
            return;
        }
        // categoryid comes from open_type through getCategoryIdFromHot, so values other than text,
        // slide and video stay as the raw open_type.
        categoryid = getCategoryIdFromHot(obj.optString("open_type"));
        open_type = obj.optString("open_type");
        title = obj.optString("title");
        stitle = obj.optString("short_title");
        img = obj.optString("image");
        url = obj.optString("url");

        JSONObject video_info = obj.optJSONObject("video_info");
        video_id = obj.optString("video_id");
        // When video_info exists, its video_id replaces the top-level one. video_length and
        // play_times must then be numeric strings: a missing key yields "" from optString, which
        // parseInt and parseLong reject with NumberFormatException.
        if (video_info != null) {
            video_id = video_info.optString("video_id");
            time_length = getDisplayTimeLength(Integer.parseInt(video_info.optString("video_length")));
            play_times = getDisplayPlayTimes(Long.parseLong(video_info.optString("play_times")));

            v_time_length = Long.parseLong(video_info.optString("video_length"));

            ads_flag = video_info.optString("media_tag");
            match_time = video_info.optString("match_time");
        }
        nick_name = "新浪体育";
        docid = obj.optString("content_id");
        desc = obj.optString("short_summary");
        pubdate = obj.optString("ctime");

        comment_show = obj.optString("comment_show");
    }

    /**
     * 推荐接口（cre api/v3/get）的列表项，字段同 bean/NewsRecommend.RelatedNews：thumb 为图片，
     * comment_count_show 为展示评论数，info 为推荐语，type 2 为图集、3 为视频、其余为文字
     *
     * @param obj t
     * @return t
     */
    public DisplayNews parseRecommend(final JSONObject obj) {
        // A null object returns the item unchanged. vid uses optLong, so a missing or non-numeric
        // value gives 0.
        if (obj == null) {
            return this;
        }
        title = obj.optString("title");
        stitle = obj.optString("stitle");
        url = obj.optString("url");
        img = obj.optString("thumb");
        docid = obj.optString("docid");
        info = obj.optString("info");
        video_id = obj.optString("video_id");
        vid = obj.optLong("vid");
        comment_show = String.valueOf(obj.optInt("comment_count_show"));
        int type = obj.optInt("type", 1);
        if (type == 2) {
            categoryid = "2";
        } else if (type == 3) {
            categoryid = "3";
        } else {
            categoryid = "1";
        }
        return this;
    }

    /**
     * Maps open_type "text", "slide" and "video" to "1", "2" and "3"; any other value, including
     * the "" of a missing key, is returned unchanged.
     */
    private String getCategoryIdFromHot(String categoryid) {
        if ("text".equals(categoryid)) {
            categoryid = "1";
        } else if ("slide".equals(categoryid)) {
            categoryid = "2";
        } else if ("video".equals(categoryid)) {
            categoryid = "3";
        }
        return categoryid;
    }

    /**
     * init from TopicNews to DisplayNews
     *
     * @param obj t
     * @return t
     */
    public DisplayNews parserTopicNews(final JSONObject obj) {
        // Unlike parseProject, categoryid is not forced to a known value here. The images are read
        // as plain strings from image_data through parserTopicImg, which runs after img is set so
        // img can serve as the fallback image.
        url = obj.optString("url");
        title = obj.optString("title");
        stitle = obj.optString("short_title");
        img = obj.optString("image");
        jksummary = obj.optString("short_summary");
        categoryid = getCategoryIdFromHot(obj.optString("open_type"));
        open_type = obj.optString("open_type");
        images_len = obj.optInt("image_count");
        video_id = obj.optString("video_id");
        //图片数组解析
        parserTopicImg(obj.optJSONArray("image_data"));

        //视频数据
        JSONObject video_info = obj.optJSONObject("video_info");
        if (video_info != null) {

            // vid comes from video_info.video_id through optLong, giving 0 when it is missing or
            // not a number; the top-level video_id string is kept separately.
            vid = video_info.optLong("video_id");
            ipad_url = video_info.optString("play_url");
            time_length = getDisplayTimeLength(video_info.optInt("video_length"));

            play_times = getDisplayPlayTimes(video_info.optInt("play_times"));

            ads_flag = video_info.optString("media_tag");
        }
        return this;
    }


    /**
     * Topic 抽离图片链接
     *
     * @param obj t
     */
    private void parserTopicImg(final JSONArray obj) {
        // The result is either three copies of img, when image_data is missing or empty, or the
        // first one to three entries with no padding; e.g. two entries give a two-item list.
        images = new ArrayList<String>();
        if (obj == null || obj.length() == 0) {
            images.add(img);
            images.add(img);
            images.add(img);
            return;
        }
        int length = obj.length() > 3 ? 3 : obj.length();
        for (int i = 0; i < length; i++) {
            images.add(obj.optString(i));
        }
    }

    /**
     * 解析组图
     *
     * @param jsObj
     * @param key
     */
    private void parseImages(JSONObject jsObj, String key) {
        // Runs only for gallery items (category "2"). A missing array gives three copies of img;
        // otherwise the first three u values are taken and a short list is padded with its first
        // entry, e.g. [a, b] → [a, b, a]. An empty array leaves images empty, because there is no
        // first entry to repeat.
        if(!"2".equals(categoryid)){
            return;
        }
        JSONArray img_obj = jsObj.optJSONArray(key);
        //当前返回组图为空
        if (img_obj == null) {
            images = new ArrayList<String>(3);
            images.add(img);
            images.add(img);
            images.add(img);
            return;
        }
        images_len = img_obj.length();
        images = new ArrayList<String>(3);
        for (int i = 0; i < 3; i++) {
            //有值
            if (i < images_len) {
                JSONObject childObj = img_obj.optJSONObject(i);
                images.add(childObj.optString("u"));
            } else {
                //不够三张时用第一张补齐
                if (images.size() > 0) {
                    images.add(images.get(0));
                }
            }
        }
    }

    /**
     * <p>Title: isNumeric</p>
     * <p>Description: 判断该字符串是否全为数字 </p>
     *
     * @return
     */
    public static boolean isNumeric(String str) {
        // The pattern also matches the empty string, so "" counts as numeric; the callers below
        // rule out empty text before calling it.
        Pattern pattern = Pattern.compile("[0-9]*");
        final Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }


    public String getNick_name() {
        return nick_name;
    }


    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getNewsid() {
        return newsid;
    }


    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }


    public void setImg(String img) {
        this.img = img;
    }


    public String getContent() {
        return content;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public String getStitle() {
        return stitle;
    }


    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getInfo() {
        return info;
    }


    public void setInfo(String info) {
        this.info = info;
    }

    public String getJktitle() {
        return jktitle;
    }


    public void setJktitle(String jktitle) {
        this.jktitle = jktitle;
    }


    public String getJksummary() {
        return jksummary;
    }


    public void setJksummary(String jksummary) {
        this.jksummary = jksummary;
    }


    public int getImages_len() {
        return images_len;
    }


    public void setImages_len(int images_len) {
        this.images_len = images_len;
    }


    public List<String> getImages() {
        return images;
    }


    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getWapsummary() {
        return wapsummary;
    }

    public void setWapsummary(String wapsummary) {
        this.wapsummary = wapsummary;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getAds_flag() {
        return ads_flag;
    }

    public void setAds_flag(String ads_flag) {
        this.ads_flag = ads_flag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getIpad_url() {
        return ipad_url;
    }

    public long getVid() {
        return vid;
    }

    public long getV_time_length() {
        return v_time_length;
    }


    public String getVideo_id() {
        return video_id;
    }

    /**
     * 视频的时长
     * 经过格式化的
     *
     * @return v
     */
    public String getTime_length() {
        return time_length;
    }

    public void setTime_length(String time_length) {
        this.time_length = time_length;
    }

    /**
     * 视频播放次数
     * 经过格式化的
     *
     * @return v 视频播放的次数
     */
    public String getPlay_times() {
        return play_times;
    }

    public void setPlay_times(String play_times) {
        this.play_times = play_times;
    }


    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment_show() {
        return comment_show;
    }

    public void setComment_show(String comment_show) {
        this.comment_show = comment_show;
    }

    public String getComment_total() {
        // Both the empty string and the literal text "null" read as no total.
        return (TextUtils.isEmpty(comment_total) || "null".equals(comment_total)) ? "" : comment_total;
    }

    public String getComment_wan_total() {

        // Formats the total in 万, truncating rather than rounding. Non-digit text and values below
        // 10000 are returned as they are. Below 1000000 one decimal is kept, e.g. 12345 → wan 1,
        // thousands 12, digit 2 → "1.2万". From 1000000 on only whole 万 are shown, e.g. 1234567 →
        // "123万". Digit strings beyond int range make parseInt throw.
        if (TextUtils.isEmpty(comment_total) || !isNumeric(comment_total)) {
            return comment_total;
        }
        int total = Integer.parseInt(comment_total);
        if (total < 10000) {
            return comment_total;
        }
        int wan = total / 10000;
        int temp = total / 1000;
        int hundreds = temp % 10;
        if (total < 1000000) {
            return wan + "." + hundreds + "万";
        } else {
            return wan + "万";
        }
    }

    public void setComment_total(String comment_total) {
        this.comment_total = comment_total;
    }


    public String getCtime() {
        return ctime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    private String ctime;

    //以万为单位的播放量
    public String getPlay_wan_times() {
        // Follows the same rules as getComment_wan_total. A play_times already formatted by
        // getDisplayPlayTimes, such as "1.2万", is not all digits and comes back unchanged.
        if (TextUtils.isEmpty(play_times) || !isNumeric(play_times)) {
            return play_times;
        }
        int total = Integer.parseInt(play_times);
        if (total < 10000) {
            return play_times;
        }
        int wan = total / 10000;
        int temp = total / 1000;
        int hundreds = temp % 10;
        if (total < 1000000) {
            return wan + "." + hundreds + "万";
        } else {
            return wan + "万";
        }
    }

    /**
     * Every item starts with its own InstancePushBean made by the no-argument constructor.
     */
    public InstancePushBean instancePushBean = new InstancePushBean();
}
