/*
 * Shared playback control for list rows. It tracks which adapter position owns the single video
 * view held by a VideoPlayHelper, tests whether a row is visible enough to play, and builds
 * video-info requests. Auto-play and click-play follow the same order: check context, network and
 * position, and skip if that position already has a live view. Then they record the position here
 * and in the helper, remove the old view, and let the subclass attach a new view and turn its item
 * into playback through dataTransform. Lifecycle calls are forwarded to the helper, and release
 * forgets the current position.
 */
package com.lorlator.video.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.parser.StringParser;
import com.base.bean.NameValuePair;
import com.base.log.Config;
import com.base.util.NetworkUtil;
import com.sina.sinavideo.sdk.VDVideoView;
import com.lorlator.MatchHttpUtils;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.http.SDKVolley;
import com.lorlator.util.SharedPreferenceData;
import com.lorlator.video.VideoPlayHelper;
import com.lorlator.video.parser.SingleVideoParser;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseVideoPlayWrapper {

    public boolean isFromPush;

    public static final String TAG = BaseVideoPlayWrapper.class.getName();

    public static final int POS_NONE = -1;
    /**
     * Adapter position whose row hosts the video, or POS_NONE (-1) when none does; it is copied
     * into the helper whenever it changes.
     */
    protected int curPlayingItemPos = POS_NONE;
    /**
     * Held weakly so this wrapper does not keep the context from being collected; it is reassigned
     * on play attempts.
     */
    protected WeakReference<Context> mContextWeakRef;

    protected VideoPlayHelper mVideoPlayHelper = VideoPlayHelper.newInstance();

    protected abstract <E extends BaseAdapter,B> B addVideoAndGetItem(final ListView listView, final E adapter, final int position);
    protected abstract <T> void dataTransform(T bean);
    protected abstract <E extends BaseAdapter> int getPlayVideoPosition(final ListView listView, final E adapter);

    public boolean checkVideoInVision(){
        FrameLayout video_container = mVideoPlayHelper.getVideoContainer();
        return (video_container != null && isVideoItemInScreen(video_container));
    }

    public int getCurPlayingItemPos() {
        return curPlayingItemPos;
    }

    public VDVideoView getVideoView() {
        return mVideoPlayHelper.getVideoView();
    }

    public boolean isHaveVideo(){
        return (mVideoPlayHelper.getVideoContainer()!=null && mVideoPlayHelper.getVideoView()!=null);
    }

    /**
     * Full-visibility test: the on-screen height must reach the measured height. A 300 px row
     * passes with 300 px visible but fails with 299 px; a null view gives false.
     */
    public boolean isItemLayoutInScreen(View v) {
        if (v != null) {
            Rect rect = new Rect();
            boolean localVisibleRect = v.getGlobalVisibleRect(rect);
            // 可见高度不小于自身高度，说明完全可见
            boolean partVisible = rect.bottom - rect.top >= v.getMeasuredHeight();
            if (localVisibleRect && partVisible) {
                return true;
            }

        }
        return false;
    }

    /**
     * Half-visibility test used to choose the row to play. A 200 px container passes with 100 px
     * visible; integer division lets a 201 px container pass at 100 px too.
     */
    protected boolean isVideoItemInScreen(View v) {
        if (v != null) {
            Rect rect = new Rect();
            boolean localVisibleRect = v.getGlobalVisibleRect(rect);
            // 如果可见的view比一半还多，说明显示了一半
            boolean partVisible = rect.bottom - rect.top >= v.getMeasuredHeight() / 2;
            if (localVisibleRect && partVisible) {
                return true;
            }

        }
        return false;
    }

    /**
     * Returns true only when the Expires query value, read as seconds, has been reached. For
     * example, Expires=5 becomes 5000 ms and is compared with the current time. An empty URL or a
     * missing Expires gives false, and a non-numeric value makes parseLong throw
     * NumberFormatException.
     */
    protected boolean isVideoUrlValid(String url){
        if (TextUtils.isEmpty(url)){
            Config.e("--video: isExpires = false");
            return false;
        }

        Map<String, String> param = urlSplit(url);
        String time = param.get("Expires");
        if (TextUtils.isEmpty(time)){
            Config.e("--video: isExpires = false");
            return false;
        }

        long temp = Long.parseLong(time) * 1000;
        boolean isExpires = System.currentTimeMillis() >= temp;
        Config.e("--video: isExpires = "+isExpires);
        return isExpires;
    }

    // 切除param参数
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        strURL = strURL.trim();
        String[] arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                for (int i = 1; i < arrSplit.length; i++) {
                    strAllParam = arrSplit[i];
                }
            }
        }
        return strAllParam;
    }

    /**
     * Splits the query on '&' and each pair on '=', so "a=1&b" gives a=1 and b mapped to "". For
     * "k=v=w" only "v" is kept, and a repeated key keeps its last value. A URL without a query
     * yields an empty map rather than null.
     */
    public static Map<String, String> urlSplit(String strURL) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String strUrlParam = TruncateUrlPage(strURL);
        Config.d("--video- strUrlParam: " + strUrlParam);
        if (strUrlParam == null) {
            return mapRequest;
        }
        // 每个键值为一组
        String[] arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = strSplit.split("[=]");
            if (arrSplitEqual.length > 1) {
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            } else {
                if (arrSplitEqual[0] != "") {
                    // 只有参数..没有值
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * With a colon, returns the part between the first and second ':', e.g. "comos:123" gives
     * "123" and "a:b:c" gives "b". Without a colon, newsId is returned unchanged; a null newsId
     * throws NullPointerException.
     */
    public static String getContentId(String newsId) {
        String contentId = newsId;
        if (newsId.contains(":")) {
            contentId = newsId.split(":", -1)[1];
        }
        return contentId;
    }
    /**
     * new_id is newsId with everything through the first "comos:" cut off (or, if absent, through
     * "comos-"), e.g. "x-comos:987" gives "987". url is sent UTF-8 encoded, and deviceId is always
     * added. An empty newsId or url simply omits that parameter.
     */
    public static Request<BaseParser> getCurrentVideo(String url, String newsId, BaseParser parser, OnProtocolTaskListener protocolTaskListener) {
        List<NameValuePair> list = new ArrayList<>();
        if (!TextUtils.isEmpty(newsId)) {
            String contentId = newsId;
            //修复comos:
            if (contentId.contains("comos:")) {
                contentId = contentId.substring(contentId.indexOf("comos:") + "comos:".length());
            } else if (contentId.contains("comos-")) {
                contentId = contentId.substring(contentId.indexOf("comos-") + "comos-".length());
            }
            list.add(new NameValuePair("new_id", contentId));
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                list.add(new NameValuePair("url", URLEncoder.encode(url, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        list.add(new NameValuePair("deviceId", LorlaTor.getDeviceID()));
        String requstUrl = HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/videov2/info?", list);
        return new SDKSportRequest(requstUrl, parser, protocolTaskListener);
    }

    /**
     * An earlier request still awaiting its response is cancelled first, so only the latest row's
     * info is delivered. The TAG lets removeVideoViewLayout cancel this request as well.
     */
    protected void requestCurrentVideoData(String url, String newsId, final OnProtocolTaskListener<SingleVideoParser> listener) {
        if (currentVideoReq != null && !currentVideoReq.hasHadResponseDelivered()) {
            currentVideoReq.cancel();
        }
        SingleVideoParser single = new SingleVideoParser();
        currentVideoReq = getCurrentVideo(url, newsId, single, listener);
        currentVideoReq.setTag(TAG);
        MatchHttpUtils.addRequest(currentVideoReq);
    }

    /**
     * Requests a new address for url and reports through listener.onProgressUpdate. Code -3 means
     * an empty url and -1 a network error; on success, video_url holds the response's "url" field.
     */
    protected void requestWeiBoVideoNewURL(String url,final OnProtocolTaskListener<SingleVideoParser> listener){
        if (TextUtils.isEmpty(url)) {
            if (listener!=null){
                BaseParser parser = new SingleVideoParser();
                parser.setCode(-3);
                ((OnProtocolTaskListener) listener).onProgressUpdate(parser);
            }
            return;
        }
        SDKVolley.with().url("http://saga.sports.galvevio.com.cn/api/weibo/ssig_url")
                .param("url", url)
                .parser(new StringParser())
                .error(new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener!=null){
                            BaseParser parser = new SingleVideoParser();
                            parser.setCode(-1);
                            ((OnProtocolTaskListener) listener).onProgressUpdate(parser);
                        }
                    }
                })
                .success(new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        if (listener != null){
                            SingleVideoParser parser = new SingleVideoParser();
                            parser.parse(response);
                            // The response's top-level "url" field overrides what parse set, and
                            // becomes an empty string when that field is absent. Empty JSON or a
                            // JSONException leaves the parsed value in place.
                            String json = parser.getResponseJSON();
                            if (!TextUtils.isEmpty(json)){
                                try {
                                    JSONObject jsObj = new JSONObject(json);
                                    parser.video_url = jsObj.optString("url");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            listener.onProgressUpdate(parser);
                        }
                    }
                }).execute();
    }

    private Request<BaseParser> currentVideoReq;

    /**
     * Mutable playback flags a caller can keep per item; all start false.
     */
    public static class VideoStatusRecorder{
        public boolean isInited;
        // 是否点击视频
        public boolean isClicked;
        // 视频是否播放完成
        public boolean isVideoCompleted = false;
        // 视频渲染是否开始
        public boolean isRenderingStart;
    }

    public void onActivityConfigurationChanged(Activity context,
                                               Configuration newConfig, int currentPosition) {
        mVideoPlayHelper.onActivityConfigurationChanged(context,newConfig,currentPosition);
    }

    public boolean onKeyDown(Activity context, int keyCoder, KeyEvent event){
       return mVideoPlayHelper.onKeyDown(context,keyCoder,event);
    }

    public void onResume(Context context){
        Config.e("Video_Resume");
        mVideoPlayHelper.onResume(context);
    }

    public void onPause(Context context){
        Config.e("Video_Pause");
        mVideoPlayHelper.onPause(context);
    }

    public void onStop(Context context){
        Config.e("Video_Stop");
        mVideoPlayHelper.onStop(context);
    }
    /**
     * Detaches the current video view and cancels every pending request tagged TAG, including the
     * one from requestCurrentVideoData.
     */
    public void removeVideoViewLayout() {
        mVideoPlayHelper.removeVideoViewLayout();
        MatchHttpUtils.cancelRequestByTag(TAG);
    }

    public void resetCurPlayingItemPos() {
        curPlayingItemPos = -1;
    }

    /**
     * Frees the helper's player and forgets the playing position, so the next play attempt is not
     * skipped as a repeat.
     */
    public void release(){
        Config.e("Video_Release");
        mVideoPlayHelper.release();
        curPlayingItemPos = -1;
    }

    /**
     * Auto-plays the row chosen by getPlayVideoPosition. When autoplayWithoutModeCheck is false
     * the stored mode applies: "never" blocks, the default "wifi" needs Wi-Fi, and other values
     * allow any network.
     */
    public <E extends BaseAdapter> void setVideoAutoPlay(Context context, ListView listView, E adapter,boolean autoplayWithoutModeCheck) {
        if(context == null){
            return;
        }

        if (!NetworkUtil.isNetWorkAvailable(context)){
            return;
        }

        if (!autoplayWithoutModeCheck){
            String value = SharedPreferenceData.getStringSp(context, R.string.sssdk_key_auto_play_mode, "wifi");

            if ("never".equals(value)){
                return;
            }

            if ("wifi".equals(value) && !NetworkUtil.isWifiMode(context)){
                return;
            }
        }

        if (listView == null || listView.getChildCount() == 0 || adapter == null || adapter.getCount() == 0) {
            return;
        }

        // Refreshed on every attempt that passes the list checks, even when no position qualifies
        // afterwards.
        mContextWeakRef = new WeakReference<Context>(context);
        int playVideoPosition = getPlayVideoPosition(listView, adapter);

        if (playVideoPosition < 0 || playVideoPosition > adapter.getCount()-1) {
            return;
        }

        if (playVideoPosition == curPlayingItemPos && mVideoPlayHelper.getVideoView()!=null) {
            return;
        }

        // The position is recorded here and in the helper before the old view is removed and the
        // new one attached, so both agree on which row owns the video.
        curPlayingItemPos = playVideoPosition;
        mVideoPlayHelper.curPlayingItemPos = curPlayingItemPos;
        removeVideoViewLayout();
        Object bean = addVideoAndGetItem(listView, adapter, playVideoPosition);
        dataTransform(bean);
    }

    /**
     * Plays the row at playVideoPosition without reading the auto-play mode or checking
     * visibility.
     */
    public <E extends BaseAdapter> void setVideoClickPlay(Context context, ListView listView, E adapter, int playVideoPosition) {
        if(context == null){
            return;
        }

        if (!NetworkUtil.isNetWorkAvailable(context)){
            return;
        }

        if (listView == null || listView.getChildCount() == 0 || adapter == null || adapter.getCount() == 0 || playVideoPosition < 0 || playVideoPosition > adapter.getCount()-1) {
            return;
        }
        mContextWeakRef = new WeakReference<Context>(context);
        if (playVideoPosition == curPlayingItemPos && mVideoPlayHelper.getVideoView()!=null) {
            return;
        }

        curPlayingItemPos = playVideoPosition;
        mVideoPlayHelper.curPlayingItemPos = curPlayingItemPos;
        removeVideoViewLayout();
        Object bean = addVideoAndGetItem(listView, adapter, playVideoPosition);
        dataTransform(bean);
    }


}
