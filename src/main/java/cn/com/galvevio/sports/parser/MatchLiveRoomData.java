/*
 * Describes the live-room response as nested annotated classes: result holds a status with code
 * and msg, and a TransforRoom with the room's data. TransforRoom in turn nests the video node,
 * background image, guess link and side advert image, and keeps ids, times and flags as plain
 * strings. Parsing itself comes from the JsonReaderParser base.
 */
package cn.com.galvevio.sports.parser;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.obneren.parser.JsonReaderParser;

@JsonReaderClass
public class MatchLiveRoomData extends JsonReaderParser<MatchLiveRoomData> {
    @JsonReaderClass
    public static class BaseStatusBean {
        @JsonReaderField
        public int code;
        @JsonReaderField
        public String msg;
    }

    /**
     * Keeps the status code and message apart from the room payload held in data.
     */
    @JsonReaderClass
    public static class InteractLiveResult {
        @JsonReaderField
        public BaseStatusBean status;
        @JsonReaderField
        public TransforRoom data;
    }
    @JsonReaderClass
    public static class TransforRoom {
        @JsonReaderField
        public String increate_id;
        @JsonReaderField
        public String room_id;
        @JsonReaderField
        public String match_id;
        @JsonReaderField
        public VideoNode video_node;
        @JsonReaderField
        public String video_url;
        @JsonReaderField
        public String video_type;

        @JsonReaderField
        public String status;
        @JsonReaderField
        public String ctime;
        @JsonReaderField
        public String mtime;
        @JsonReaderField
        public String name;//赛事名称
        @JsonReaderField
        public String note;
        @JsonReaderField
        public String note_url;
        @JsonReaderField
        public String note_flag;
        /**
         * Start and end times are strings, so callers must convert them before comparing or
         * sorting.
         */
        @JsonReaderField
        public String start_time;//比赛开始时间
        @JsonReaderField
        public String end_time;//比赛结束时间
        @JsonReaderField
        public String notice;
        @JsonReaderField
        public String discip;//项目名称
        @JsonReaderField
        public String league;//联赛名称
        @JsonReaderField
        public Background backgroud;
        @JsonReaderField
        public String live_type;
        @JsonReaderField
        public String note_img;
        @JsonReaderField
        public Guess guess;
        @JsonReaderField
        public InteractLiveSlideAD side_ad;
        @JsonReaderField
        public String data_from;
    }
    @JsonReaderClass
    public static class InteractLiveSlideAD {
        @JsonReaderField
        public String img;
    }
    @JsonReaderClass
    public static class VideoNode {
        @JsonReaderField
        public String video_id;
        /**
         * id and live_name start as empty strings, while every other field here starts null.
         */
        @JsonReaderField
        public String id = "" ;
        @JsonReaderField
        public String live_name = "";
        @JsonReaderField
        public String rec_ovx;
        @JsonReaderField
        public String title;
        @JsonReaderField
        public String ovx;
    }
    @JsonReaderClass
    public static class Background {
        @JsonReaderField
        public String img;
    }
    @JsonReaderClass
    public static class Guess {
        @JsonReaderField
        public String name;
        @JsonReaderField
        public String link;

    }

    /**
     * Top-level entry; every nested value is reached through result.
     */
    @JsonReaderField
    public InteractLiveResult result;

}
