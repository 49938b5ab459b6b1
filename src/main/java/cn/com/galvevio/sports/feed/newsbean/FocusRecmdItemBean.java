/*
 * Child bean holding one recommended item as read from the response: text fields, identifiers, a
 * single img and an images list, both built from FocusRecmdImgItem.
 */
package cn.com.galvevio.sports.feed.newsbean;

import cn.com.galvevio.sports.feed.baseSportsbean.SubChildBean;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.List;

public class FocusRecmdItemBean extends SubChildBean {
    @JsonReaderField
    public String docid;
    @JsonReaderField
    public String channelid;
    @JsonReaderField
    public String categoryid;
    /**
     * reason and comment_reply are ints, so if they are never set they hold Java's default 0,
     * while the String fields hold null.
     */
    @JsonReaderField
    public int reason;
    @JsonReaderField
    public String wapurl;
    @JsonReaderField
    public String url;
    @JsonReaderField
    public String wapurls;
    @JsonReaderField
    public String templateid;
    @JsonReaderField
    public String title;
    @JsonReaderField
    public String media_name;
    @JsonReaderField
    public String stitle;
    @JsonReaderField
    public String authoruid;
    /**
     * images and img share the FocusRecmdImgItem type. Either stays null if never set, so check
     * them before reading u.
     */
    @JsonReaderField
    public List<FocusRecmdImgItem> images;
    @JsonReaderField
    public FocusRecmdImgItem img;
    @JsonReaderField
    public String author;
    @JsonReaderField
    public String video_id;
    @JsonReaderField
    public String intro;
    @JsonReaderField
    public String ctime;
    @JsonReaderField
    public String lids;
    @JsonReaderField
    public String commentid;
    @JsonReaderField
    public String info;
    @JsonReaderField
    public String keywords;
    @JsonReaderField
    public String summary;
    @JsonReaderField
    public String wapsummary;
    @JsonReaderField
    public int comment_reply;
}
