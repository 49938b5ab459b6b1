/*
 * Video details nested in a carousel item. Length and play count are kept as strings, and parse
 * fills all five fields.
 */
package cn.com.galvevio.sports.oly_vedio.bean;

import com.obneren.jsonreader.JsonReaderField;
import com.base.bean.BaseBean;

public class VideoInfo extends BaseBean {
    @JsonReaderField
    public String video_id;
    @JsonReaderField
    public String video_length;
    @JsonReaderField
    public String play_times;
    @JsonReaderField
    public String media_tag;
    @JsonReaderField
    public String match_time;
}
