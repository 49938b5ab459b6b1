/*
 * Shared base for in-list video playback. It keeps the state every variant uses: a weak reference
 * to the last context, the position of the playing row, the VideoPlayHelper and the pending
 * video-URL request. It forwards activity key, configuration and lifecycle calls to that helper.
 * Its play entry points validate input and then call the abstract hooks in a fixed order:
 * getPlayVideoPosition, then addVideoAndGetItem, then dataTransform with the returned item. It
 * also offers visibility tests for views, a query-string parser and an expiry check for signed
 * video URLs.
 */
package cn.com.galvevio.sports.video.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.SingleVideoParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestVideoUrl;
import cn.com.galvevio.sports.video.VideoPlayHelper;

import com.android.volley.Request;

import custom.android.util.Config;
import custom.android.util.NetworkUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseVideoPlayWrapper {
    public static final String TAG = BaseVideoPlayWrapper.class.getName();
    public boolean isFromPush;
    /**
     * Held weakly so the wrapper does not keep an activity alive; it is replaced on each play call
     * that passes the guards.
     */
    protected WeakReference<Context> mContextWeakRef;
    /**
     * The latest request started by requestCurrentVideoData, kept so that a newer call can cancel
     * it.
     */
    private Request<BaseParser> currentVideoReq;
    protected VideoPlayHelper mVideoPlayHelper = VideoPlayHelper.getInstanse();
    /**
     * Index of the row that owns the player; set by click play and reset to POS_NONE by release.
     */
    protected int curPlayingItemPos;
    public static final int POS_NONE = -1;
    protected boolean isJump = false;

    public void setJump(boolean jump) {
        this.isJump = jump;
    }

    /**
     * 将activity生命周期对应的dispatch到VideoPlayHelper的对应的方法上
     */
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        return mVideoPlayHelper.onKeyDown(activity, keyCode, event);
    }

    public void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {
        mVideoPlayHelper.onActivityConfigurationChanged(activity, newConfig);
    }

    public void onResume(Context context) {
        mVideoPlayHelper.onResume(context);
    }

    public void onPause(Context context) {
        mVideoPlayHelper.onPause(context);
    }

    public void onStop(Context context) {
        mVideoPlayHelper.onStop(context);
    }

    public void release() {
        mVideoPlayHelper.release();
        // Clearing the position means a later tap on the same row is not mistaken for the row
        // already playing.
        curPlayingItemPos = POS_NONE;
    }

    public void removeVideoViewLayout() {
        mVideoPlayHelper.removeVideoViewLayout();
        // Cancels every request tagged TAG, which includes those sent by requestCurrentVideoData.
        HttpUtil.cancelRequestByTag(TAG);
    }

    public boolean checkVideoInVision() {
        boolean isInScreen = false;
        FrameLayout itemVideoContainer = mVideoPlayHelper.getVideoContainer();
        if (itemVideoContainer != null) {
            isInScreen = isVideoItemInScreen(itemVideoContainer);
        }
        return isInScreen;
    }

    // 可见高度至少为view高度的一半才算在屏幕内
    protected boolean isVideoItemInScreen(View view) {
        boolean isInScreen = false;
        if (view != null) {
            Rect rect = new Rect();
            isInScreen = view.getGlobalVisibleRect(rect);
            // getGlobalVisibleRect returns false when nothing is visible. Otherwise the visible
            // height is compared with half the measured height using integer division, so a
            // 301-pixel view needs 150 visible pixels.
            boolean isVisibleVertical = rect.bottom - rect.top >= view.getMeasuredHeight() / 2;
            isInScreen &= isVisibleVertical;
        }

        return isInScreen;
    }

    // 整个view高度都可见才算在屏幕内
    public boolean isItemLayoutInScreen(View view) {
        boolean isInScreen = false;
        if (view != null) {
            Rect rect = new Rect();
            isInScreen = view.getGlobalVisibleRect(rect);
            // Requires the full measured height, so a 400-pixel view with 399 visible pixels
            // counts as off screen.
            boolean isVisibleVertical = rect.bottom - rect.top >= view.getMeasuredHeight();
            isInScreen &= isVisibleVertical;
        }

        return isInScreen;
    }

    public static void sendNewsReshowBroadcast(final Context context) {
        // new Handler() uses the calling thread's Looper, so this must be called on a thread that
        // has one; the broadcast goes out 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                Intent intent = new Intent();
                intent.setAction("NEWS_PAGE_RESHOW");
                localBroadcastManager.sendBroadcast(intent);
            }
        }, 500);
    }

    protected void requestCurrentVideoData(final String url, final String new_id, OnProtocolTaskListener mOnProtocolTaskListener) {
        // Only the newest request should reach a listener, so an older one still waiting for its
        // response is cancelled first.
        if (currentVideoReq != null && !currentVideoReq.hasHadResponseDelivered()){
            currentVideoReq.cancel();
        }

        currentVideoReq = RequestVideoUrl.getCurrentVideo(url, new_id,
                new SingleVideoParser(),
                mOnProtocolTaskListener);
        // The tag lets removeVideoViewLayout cancel this request through HttpUtil.
        currentVideoReq.setTag(BaseVideoPlayWrapper.TAG);
        HttpUtil.addRequest(currentVideoReq);
    }

    // 链接没有Expires参数或已过期时返回true
    protected boolean isVideoUrlValid(String type, String videoUrl) {
        boolean isOverDue = false;
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(videoUrl)) {
            // Only these two types are checked for an Expires parameter; any other type, or an
            // empty type or URL, returns false.
            if ("weibo_video_hotrank".equals(type) || "miaopai_video".equals(type)) {
                String expires = BaseVideoPlayWrapper.urlSplit(videoUrl).get("Expires");
                Config.d("--video: Expires time  " + expires + "currentTime:" + System.currentTimeMillis());
                if (TextUtils.isEmpty(expires)) {
                    isOverDue = true;
                } else {
                    long currentTime = System.currentTimeMillis();
                    // With Expires=100 the link runs out at 100000 ms; a non-numeric value makes
                    // Long.parseLong throw NumberFormatException.
                    if (currentTime >= Long.parseLong(expires) * 1000) {// 返回的Expires 时间为精确到秒,需要乘以1000
                        isOverDue = true;
                    }
                }
            }
        }
        return isOverDue;
    }


    // 取最后一个'?'之后的参数部分，没有参数时返回null
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        strURL = strURL.trim();
        // Keeping the last piece means "a?b?c=1" yields "c=1", while a URL with no '?' or only one
        // character yields null. strURL must not be null.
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

    public static Map<String, String> urlSplit(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String[] arrSplit;
        String strUrlParam = TruncateUrlPage(URL);
        Config.d("--video- strUrlParam: " + strUrlParam);
        if (strUrlParam == null) {
            return mapRequest;
        }
        // For "Expires=100&&k&a=b=c" the map is Expires=100, k="" and a=b. Empty pieces are
        // skipped, extra '=' parts are dropped, and a repeated key keeps its last value.
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = strSplit.split("[=]");
            if (arrSplitEqual.length > 1) {
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            } else {
                if (!"".equals(arrSplitEqual[0])) {
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }
    public static String getContentId(String content) {
        String contentId = content;
        // Returns the second colon-separated field: "x:42:y" gives "42", "x:" gives "" because of
        // limit -1, and text without a colon comes back unchanged.
        if (contentId.contains(":"))
        {
            contentId = content.split(":", -1)[1];
        }
        return contentId;
    }

    @SuppressWarnings("ConstantConditions")
    protected abstract <T extends ListView, E extends BaseAdapter,B> B addVideoAndGetItem(T mListView, E mAdapter, int playVideoIndex);

    /**
     * 完成对视频数据的存储逻辑，不同的页面走不同的数据分支
     */
    protected abstract <T> void dataTransform(T item);

    /**
     * 视频找位置，有不同的算法，由子类实现
     */
    protected abstract  <T extends ListView, E extends BaseAdapter> int getPlayVideoPosition(T mListView, E mAdapter);




    /**
     * A negative position from getPlayVideoPosition stops here; otherwise the player is attached
     * and the row's item goes to dataTransform.
     */
    public <T extends ListView, E extends BaseAdapter> void setVideoAutoPlay(android.content.Context context, T mListView, E mAdapter) {
        if(context==null || !NetworkUtil.isNetWorkAvailable(context) || mListView==null || mListView.getChildCount()==0
                ||mAdapter == null || mAdapter.getCount() ==0){
            return;
        }
        mContextWeakRef = new WeakReference<>(context);
        int playVideoPosition = getPlayVideoPosition(mListView, mAdapter);
        if (playVideoPosition < 0){
            return;
        }
        Object  item = addVideoAndGetItem(mListView, mAdapter, playVideoPosition);
        dataTransform(item);
    }


    @SuppressWarnings("ConstantConditions")
    public <T extends ListView,E extends BaseAdapter> void setVideoClickPlay(Context context, T mListView, E mAdapter, int position) {
        if(context==null || !NetworkUtil.isNetWorkAvailable(context) || mListView==null || mListView.getChildCount()==0 || mAdapter==null
                || mAdapter.getCount()==0 || position < 0 || position > mAdapter.getCount()-1 ) {
            return;
        }
        mContextWeakRef = new WeakReference<>(context);
        // A repeat tap on the row whose video is playing is ignored; the context has already been
        // refreshed above.
        if(position == curPlayingItemPos && mVideoPlayHelper.getVideoView()!= null && mVideoPlayHelper.getVideoView().getIsPlaying())
        {
            return;
        }
        curPlayingItemPos = position;
        // Both the wrapper and the helper record the new position before the player is attached,
        // so later checks see it.
        mVideoPlayHelper.curPlayingItemPos = curPlayingItemPos;
        Object item = addVideoAndGetItem(mListView, mAdapter, position);
        dataTransform(item);
    }
}
