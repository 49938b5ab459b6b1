/*
 * Holds one short video feed entry and fills it from JSON in parserVideoData. Basic text fields
 * are read first. Three optional nested video blocks are then checked in turn, and each one
 * overrides the source, id and url set by an earlier block, so weibo wins over miaopai, which wins
 * over news. The nested user, interaction, open, share and favorite objects follow, and slice text
 * may replace the title last.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import com.base.bean.BaseBean;
import com.lorlator.trends.bean.InteractionData;
import com.lorlator.trends.bean.OpenParamsData;
import com.lorlator.trends.bean.ShareInfoData;
import com.lorlator.trends.bean.UserData;
import com.lorlator.trends.bean.VideoSource;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fields keep their defaults until parserVideoData runs: video_type and video_type_ext start
 * empty, and hotcmnt starts at "0".
 */
@SuppressWarnings("FieldCanBeLocal")
public class ShortVideoItem extends BaseBean {
    private static final long serialVersionUID = 7785454144807871299L;
    public String newsID;
    public String title; //标题
    public String stitle;
    public String ctime;
    public int autoPlayNext;
    public String image; //图片链接
    public String content_id;
    public String openType;//开启类型 ot
    public String display_tpl;
    public String video_type = "";
    public String video_type_ext = "";
    public long videoPlayProgress;
    public String hotcmnt = "0"; //评论数
    public String commentID;
    public String commentGroup;
    public String commentType;
    public String commentChannel;
    public String hongbaoToken;
    public String from;

    public String videoId;
    public String videoFirstFrameImage;
    public String videoUrl;
    public String videoLength;
    public String videoOrientation;
    public String videoPlayTimes;

    /**
     * Derived from videoLength as a whole number; an empty or non-numeric length gives 0.
     */
    public long duration; //视频长度
    public VideoSource videoSource;

    public boolean isLongText; // 判断视频内容是否为长文本

    public UserData user; //用户信息
    public InteractionData interaction; // 互动信息
    public OpenParamsData openParams; //去开启跳转 不为空时需要判断跳转类型（ot）
    public String docID;
    public String recID;
    public FavoriteInfo favorite; // 收藏信息
    public String closeAction;
    public ShareInfoData shareInfo;

    /**
     * Both fields default to an empty string when their keys are missing.
     */
    public static class FavoriteInfo {
        public String recId;
        public String time;
    }

    /**
     * Returns at once on null input. An exception raised partway, for example from nested text
     * that is not valid JSON, is caught at the end. Fields parsed before the failure keep their
     * values, and the later ones stay unset.
     */
    public void parserVideoData(JSONObject obj) {
        if (obj == null) {
            return;
        }
        try {
            content_id = obj.optString("content_id");
            display_tpl = obj.optString("display_tpl");
            title = obj.optString("title");
            stitle = obj.optString("stitle");
            // An empty short title falls back to the full title.
            if (TextUtils.isEmpty(stitle)) {
                stitle = title;
            }
            image = obj.optString("image");
            openType = obj.optString("ot");
            ctime = obj.optString("ctime");
            hongbaoToken = obj.optString("hongbaoToken");

            // video_info is read as a string and tokenized. It is used only when it parses to a
            // JSON object that carries a non-empty video_id.
            String video_info = obj.optString("video_info");
            if (!TextUtils.isEmpty(video_info)) {
                Object tokenValue = new JSONTokener(video_info).nextValue();
                if (tokenValue instanceof JSONObject) {
                    JSONObject videoItem = (JSONObject) tokenValue;
                    String tempvideoId = videoItem.optString("video_id");
                    String tempvideoUrl = videoItem.optString("video_url");
                    if (!TextUtils.isEmpty(tempvideoId)) {
                        videoSource = VideoSource.NEWS;
                        videoId = tempvideoId;
                        videoUrl = tempvideoUrl;
                        videoPlayTimes = videoItem.optString("play_times");
                        videoLength = videoItem.optString("video_length");
                        videoFirstFrameImage = videoItem.optString("image");
                        // The news block's own image is preferred for the first frame, with the
                        // item image as the fallback.
                        if (TextUtils.isEmpty(videoFirstFrameImage)) {
                            videoFirstFrameImage = image;
                        }
                    }
                }
            }

            String miaopai_info = obj.optString("miaopai_info");
            if (!TextUtils.isEmpty(miaopai_info)) {
                Object tokenValue = new JSONTokener(miaopai_info).nextValue();
                if (tokenValue instanceof JSONObject) {
                    JSONObject videoItem = (JSONObject) tokenValue;
                    String tempVideoUrl = videoItem.optString("video_url");
                    // A miaopai block needs only a url; it clears videoId and always uses the item
                    // image.
                    if (!TextUtils.isEmpty(tempVideoUrl)) {
                        videoSource = VideoSource.MIAOPAI;
                        videoId = "";
                        videoUrl = tempVideoUrl;
                        videoPlayTimes = videoItem.optString("play_times");
                        videoLength = videoItem.optString("video_length");
                        videoFirstFrameImage = image;
                    }
                }
            }
            // Checked last, so a weibo block with a url overrides both earlier sources; only this
            // block sets videoOrientation.
            String weibo_info = obj.optString("weibo_video_info");
            if (!TextUtils.isEmpty(weibo_info)) {
                Object tokenValue = new JSONTokener(weibo_info).nextValue();
                if (tokenValue instanceof JSONObject) {
                    JSONObject videoItem = (JSONObject) tokenValue;
                    String tempVideoUrl = videoItem.optString("video_url");
                    if (!TextUtils.isEmpty(tempVideoUrl)) {
                        videoSource = VideoSource.WEIBO;
                        videoId = "";
                        videoUrl = tempVideoUrl;
                        videoPlayTimes = videoItem.optString("play_times");
                        videoLength = videoItem.optString("video_length");
                        videoOrientation = videoItem.optString("orientation");
                        videoFirstFrameImage = image;
                    }
                }
            }


            // videoLength comes from whichever block won. For example, "125" gives a duration of
            // 125, while "2:05" fails to parse and gives 0.
            if (!TextUtils.isEmpty(videoLength)) {
                try {
                    duration = Long.parseLong(videoLength);
                } catch (Exception e) {
                    e.printStackTrace();
                    duration = 0;
                }

            } else {
                duration = 0;
            }

            video_type = obj.optString("video_type");
            video_type_ext = obj.optString("video_type_ext");

            // Each nested bean is created only when its key exists, and it decodes the string form
            // of that value itself.
            if (obj.has("user")) {
                user = new UserData();
                user.decodeJSON(obj.optString("user"));
            }
            if (obj.has("interaction")) {
                interaction = new InteractionData();
                interaction.decodeJSON(obj.optString("interaction"));
            }
            if (obj.has("open_params")) {
                openParams = new OpenParamsData();
                openParams.decodeJSON(obj.optString("open_params"));
            }
            if (obj.has("share_info")) {
                shareInfo = new ShareInfoData();
                shareInfo.decodeJSON(obj.optString("share_info"));
            }

            JSONObject objFavorite = obj.optJSONObject("favorite");
            if (objFavorite != null) {
                favorite = new FavoriteInfo();
                favorite.recId = objFavorite.optString("rec_id", "");
                favorite.time = objFavorite.optString("time", "");
            }

            // Starts from the top-level flag and is overwritten when extendFields carries
            // sliceText.
            isLongText = obj.optBoolean("isLongText");
            if (obj.has("extendFields")) {
                JSONObject extendFieldsOjb = obj.optJSONObject("extendFields");
                if (extendFieldsOjb != null && extendFieldsOjb.has("sliceText")) {
                    JSONObject objSliceText = extendFieldsOjb.optJSONObject("sliceText");
                    // An isSlice of "1" marks long text, and a non-empty slice text replaces the
                    // title.
                    isLongText = objSliceText.optString("isSlice").equals("1");
                    String sliceText = objSliceText.optString("text");
                    if (!TextUtils.isEmpty(sliceText)) {
                        title = sliceText;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
