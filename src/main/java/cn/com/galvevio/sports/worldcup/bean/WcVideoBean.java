/*
 * Parses a video-page JSON response into one focus row and a list of hot-video rows, then flattens
 * them into view-holder beans for a list. parse runs the base parser, and only when the code is 0
 * does it read "data". parseData builds the focus row from the "focus_video" array and the hot
 * rows from the "hot_video" array. A non-empty hot list is framed by a type-3 row first and a
 * type-4 row last. Rows are told apart by mViewHolderType: 1 for a hot item, 2 for the focus row,
 * and 3 and 4 for the framing rows.
 */
package cn.com.galvevio.sports.worldcup.bean;

import cn.com.galvevio.sports.parser.BaseParser;

import com.base.bean.BaseViewHolderBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WcVideoBean extends BaseParser {
    public List<WcHotVideo> hot_video = new ArrayList<>();
    public WcFocusVideo mWcFocusVideo;

    public WcVideoBean() {
    }

    /**
     * The focus row always comes first; if parse never set mWcFocusVideo, that first element is
     * null.
     */
    public List<BaseViewHolderBean> getList() {
        List<BaseViewHolderBean> list = new ArrayList<>();
        list.add(mWcFocusVideo);
        list.addAll(hot_video);
        return list;
    }

    @Override
    public void parse(String content) {
        super.parse(content);
        // When the base parser leaves no JSON object, every field keeps its default value.
        if (getObj() == null) {
            return;
        }
        if (getCode() == 0) {
            JSONObject data = getObj().optJSONObject("data");
            parseData(data);
        }
    }

    private void parseData(JSONObject data) {
        if (data == null) {
            // A response without a "data" object is reported as code -3, and nothing else is
            // filled.
            setCode(-3);
        } else {
            // optJSONArray returns null when the key is missing, and WcFocusVideo.parse handles
            // that case itself.
            mWcFocusVideo = new WcFocusVideo().parse(data.optJSONArray("focus_video"));
            hot_video = parseHotVideo(data.optJSONArray("hot_video"));
            // parseHotVideo never returns null, so only the emptiness check matters. For example,
            // two parsed items become four rows: [type 3, item, item, type 4].
            if (hot_video != null && !hot_video.isEmpty()) {
                hot_video.add(0, new WcHotVideo(3));
                hot_video.add(new WcHotVideo(4));
            }
        }
    }

    private List<WcHotVideo> parseHotVideo(JSONArray jsonArray) {
        if (jsonArray == null) {
            return new ArrayList<>();
        } else {
            List<WcHotVideo> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Elements that are not objects come back as null from optJSONObject, so parse
                // returns null and they are skipped.
                WcHotVideo mWcHotVideo = new WcHotVideo().parse(jsonArray.optJSONObject(i));
                if (mWcHotVideo != null) {
                    list.add(mWcHotVideo);
                }
            }
            return list;
        }
    }

    /**
     * Inner, non-static base for every row kind; each row can parse itself and keeps a playback
     * position.
     */
    public abstract class WcParse extends BaseViewHolderBean {
        /** Where this row's video was left, in ms (the focus row's current clip). */
        public long videoPlayProgress;

        public abstract WcParse parse(JSONObject jsonObject);
    }

    public class WcHotVideo extends WcParse {
        public String url;
        public String title;
        public String pic;
        public String subtitle;

        public WcHotVideo() {
        }

        /**
         * Used only for the framing rows, which carry a type and no data.
         */
        public WcHotVideo(int viewHolderType) {
            this.mViewHolderType = viewHolderType;
        }

        @Override
        public WcHotVideo parse(JSONObject jsonObject) {
            // The type is set before the null check; missing keys become "" through optString.
            mViewHolderType = 1;
            if (jsonObject == null) {
                return null;
            } else {
                url = jsonObject.optString("url");
                title = jsonObject.optString("title");
                pic = jsonObject.optString("pic");
                subtitle = jsonObject.optString("subtitle");
                return this;
            }
        }
    }

    public class WcFocusVideo extends WcParse {
        public List<WcFocusVideoItem> focus_video = new ArrayList<>();
        public int playPosition = 0;

        public WcFocusVideo() {
        }

        /**
         * With a null array, a new empty instance is returned instead of this one.
         */
        public WcFocusVideo parse(JSONArray jsonArray) {
            mViewHolderType = 2;
            if (jsonArray == null) {
                return new WcFocusVideo();
            }
            focus_video = parseFocusVideo(jsonArray);
            return this;
        }

        private List<WcFocusVideoItem> parseFocusVideo(JSONArray jsonArray) {
            if (jsonArray == null) {
                return new ArrayList<>();
            } else {
                List<WcFocusVideoItem> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    WcFocusVideoItem mWcFocusVideoItem = new WcFocusVideoItem().parse(jsonArray.optJSONObject(i));
                    if (mWcFocusVideoItem != null) {
                        list.add(mWcFocusVideoItem);
                    }
                }
                return list;
            }
        }

        /**
         * The focus row is parsed only from an array, so this overload yields null.
         */
        @Override
        public WcParse parse(JSONObject jsonObject) {
            return null;
        }

        public class WcFocusVideoItem extends WcParse {
            public String mainPic;
            public String videoLength;
            public String title;
            public String url;
            public String videoid;
            public String _id;

            public WcFocusVideoItem() {
            }

            @Override
            public WcFocusVideoItem parse(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return null;
                }
                url = jsonObject.optString("url");
                title = jsonObject.optString("title");
                videoid = jsonObject.optString("videoid");
                // videoLength comes in milliseconds and is stored as display text; a missing value
                // gives 0 and so "".
                videoLength = getDisplayTimeLength(jsonObject.optInt("videoLength"));
                mainPic = jsonObject.optString("mainPic");
                _id = jsonObject.optString("_id");
                return this;
            }
        }
    }

    /**
     * 视频界面的时间显示成这种格式：  01:13:12  或者 04:23
     */
    public static String getDisplayTimeLength(int ms) {
        // Whole seconds only, so anything under 1000 ms shows as "". For example, 73000 ms gives
        // 73 s, which is 1 minute, so "01:13". And 4392000 ms gives 73 minutes, which is 1 h 13
        // min with 4392-3600-780=12 s left, so "01:13:12".
        int second = ms / 1000;
        if (second <= 0) {
            return "";
        }
        String retStr ;
        int temp = second / 60;
        if (temp < 60) {
            retStr = unitFormat(temp) + ":" + unitFormat(second % 60);
        } else {
            int hour = temp / 60;
            // From 100 hours (360000000 ms) upward, the text is capped at "99:59:59".
            if (hour > 99){
                retStr = "99:59:59";
            }else{
                int minute = temp % 60;
                retStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second - hour * 3600 - minute * 60);
            }
        }
        return retStr;
    }

    /**
     * Pads 0–9 to two digits (5 gives "05"); larger values and negative values are left as they
     * are.
     */
    private static String unitFormat(int time) {
        String retStr;
        if (time >= 0 && time < 10) {
            retStr = "0" + Integer.toString(time);
        } else {
            retStr = Integer.toString(time);
        }
        return retStr;
    }
}
