/*
 * Holds one carousel item, filled either through the fields marked for the JSON reader or through
 * parse(JSONObject), and converts it into two other shapes: a DisplayItem wrapping a DisplayNews,
 * and an OlyMiaopaiListItemBean row. Both conversions read whatever the fields hold at call time,
 * so the bean must be filled first. Both copy the nested video fields only when video_info is not
 * null; otherwise the target's video fields stay unset.
 */
package cn.com.galvevio.sports.oly_vedio.bean;

import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;

import com.obneren.jsonreader.JsonReaderField;
import com.base.bean.BaseBean;

import org.json.JSONObject;

public class OlyLunboItemBean extends BaseBean {
    @JsonReaderField
    public String title;
    @JsonReaderField
    public String short_title;
    @JsonReaderField
    public String short_summary;
    @JsonReaderField
    public String image;

    @JsonReaderField
    public String open_type;
    @JsonReaderField
    public String url;
    @JsonReaderField
    public String channel_id;
    @JsonReaderField
    public String content_id;
    @JsonReaderField
    public String comment_id;
    @JsonReaderField
    public String media;
    @JsonReaderField
    public String content_tag;
    @JsonReaderField
    public String display_tpl;
    @JsonReaderField
    public String ctime;
    @JsonReaderField
    public String comment_show;
    @JsonReaderField
    public VideoInfo video_info;

    /**
     * dn is wrapped in di with the value 1 and is filled afterwards. The category is fixed at "3",
     * the nick name is empty and content_id becomes the news id. url, channel_id, comment_id,
     * open_type and the other tag fields are not carried over.
     */
    public static DisplayItem toDisplayNews(OlyLunboItemBean olyLunboItemBean){
        DisplayNews dn = new DisplayNews();
        DisplayItem di = new DisplayItem(1, dn);
        dn.setCategoryid("3");
        dn.setTitle(olyLunboItemBean.title);
        dn.setStitle(olyLunboItemBean.short_title);
        dn.setDesc(olyLunboItemBean.short_summary);
        dn.setImg(olyLunboItemBean.image);
        dn.setPubdate(olyLunboItemBean.ctime);
        dn.setComment_show(olyLunboItemBean.comment_show);
        dn.setNick_name("");
        dn.setNewsid(olyLunboItemBean.content_id);
        VideoInfo videoInfo = olyLunboItemBean.video_info;
        if(videoInfo!=null){
            dn.setTime_length(olyLunboItemBean.video_info.video_length);
            dn.setPlay_times(olyLunboItemBean.video_info.play_times);
            dn.video_id = videoInfo.video_id;
            // The video's media_tag is stored through the ads flag setter.
            dn.setAds_flag(videoInfo.media_tag);
        }
        return di;
    }

    /**
     * The carousel item as a row of the collection list: its texts and picture, and the video
     * fields when video_info is present.
     */
    public static OlyMiaopaiListItemBean toOlyMiaopaiListItemBean(OlyLunboItemBean olyLunboItemBean) {
        // short_summary becomes description and ctime becomes upload_time. status, page_status and
        // channelName are left unset.
        OlyMiaopaiListItemBean item = new OlyMiaopaiListItemBean();
        item.channel_id = olyLunboItemBean.channel_id;
        item.title = olyLunboItemBean.title;
        item.short_title = olyLunboItemBean.short_title;
        item.description = olyLunboItemBean.short_summary;
        item.image = olyLunboItemBean.image;
        item.url = olyLunboItemBean.url;
        item.upload_time = olyLunboItemBean.ctime;
        VideoInfo videoInfo = olyLunboItemBean.video_info;
        if (videoInfo != null) {
            item.video_id = videoInfo.video_id;
            item.length = videoInfo.video_length;
            item.play_times = videoInfo.play_times;
            item.media_tag = videoInfo.media_tag;
        }
        return item;
    }

    /**
     * A null object returns at once and leaves every field as it was. A key that is absent from
     * the object gives an empty string through optString.
     */
    public void parse(JSONObject data) {
        if(data==null){
            return;
        }
        title = data.optString("title");
        content_id = data.optString("content_id");
        short_title = data.optString("short_title");
        short_summary = data.optString("short_summary");
        image = data.optString("image");
        open_type = data.optString("open_type");
        url = data.optString("url");
        channel_id = data.optString("channel_id");
        media = data.optString("media");
        content_tag = data.optString("content_tag");
        display_tpl = data.optString("display_tpl");
        ctime = data.optString("ctime");
        comment_id = data.optString("comment_id");
        comment_show = data.optString("comment_show");

        // video_info is replaced only when the key holds an object. If it does not, the field
        // keeps its earlier value, for example one left by a previous parse.
        JSONObject video_info = data.optJSONObject("video_info");
        if(video_info!=null){
            this.video_info = new VideoInfo();
            this.video_info.video_id = video_info.optString("video_id");
            this.video_info.video_length = video_info.optString("video_length");
            this.video_info.play_times = video_info.optString("play_times");
            this.video_info.media_tag = video_info.optString("media_tag");
            // match_time is read here, but neither conversion uses it.
            this.video_info.match_time = video_info.optString("match_time");
        }
    }
}
