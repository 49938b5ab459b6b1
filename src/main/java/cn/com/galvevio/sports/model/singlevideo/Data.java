/*
 * Holds the data section of a single-video API response, filled by the JSON reader through the
 * annotated public fields, and turns it into a VideoParser for code that consumes that type.
 * Scalar values arrive as strings, and the nested videos list holds one entry per item.
 */
package cn.com.galvevio.sports.model.singlevideo;

import cn.com.galvevio.sports.parser.VideoParser;

import com.rentarex.jsonreader.JsonReaderField;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable {
    @JsonReaderField
    public String from;
    @JsonReaderField
    public String video_id;
    @JsonReaderField
    public String holovideo;
    @JsonReaderField
    public String channel_path;
    @JsonReaderField
    public String media_tag;
    @JsonReaderField
    public String title;
    @JsonReaderField
    public String description;
    @JsonReaderField
    public String video_url;
    @JsonReaderField
    public String image;
    @JsonReaderField
    public String tags;
    @JsonReaderField
    public String create_time;
    @JsonReaderField
    public String length;
    @JsonReaderField
    public String transcode_status;
    @JsonReaderField
    public String transcode_system;
    @JsonReaderField
    public String play_times;
    @JsonReaderField
    public String embed_swf;
    @JsonReaderField
    public ArrayList<VideosItem> videos;

    /**
     * Builds a new VideoParser on each call with code 0. It copies link, image, title, tags,
     * description, length and play count straight across, uses video_id for both vid and video_id,
     * and uses media_tag as the ads flag.
     */
    public VideoParser toVideoParser() {
        VideoParser parser = new VideoParser();
        parser.setCode(0);

        parser.setPlaylink(video_url);
        parser.setImagelink(image);
        parser.setTitle(title);
        parser.setTags(tags);
        parser.setDesc(description);
        parser.setTime_length(length);
        parser.setPlay_times(play_times);

        // Nick name, publish date and category have no counterpart in this response, so they get
        // empty strings.
        parser.setNick_name("");
        parser.setPubdate("");
        parser.setAds_flag(media_tag);
        parser.setCategory_name("");
        parser.setVid(video_id);
        parser.setVideo_id(video_id);
        parser.setAds_flag(media_tag);
        return parser;
    }
}
