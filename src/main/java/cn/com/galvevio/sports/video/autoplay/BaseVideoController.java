/*
 * Shared autoplay flow for list screens: choose a row, stop what was playing, bind the row and
 * hand it to a subclass. autoPlay and playPosition check the network (and, for autoPlay, the user
 * setting), then call the abstract hooks getPlayVideoPosition, bindVideoItem and dispatch in that
 * order. Each controller owns one VideoContainer and forwards Activity lifecycle calls to it.
 * Protected helpers fetch video info or a signed URL and test URL expiry, and static helpers parse
 * query strings.
 */
package cn.com.galvevio.sports.video.autoplay;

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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.db.PreferenceUtils;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.SingleVideoParser;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.request.VideoRequestFactory;
import cn.com.galvevio.sports.video.VideoContainer;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObnerenUtils;
import com.obneren.RequestBuilder;
import com.obneren.parser.StringParser;
import com.base.util.NetworkUtils;
import com.sina.sinavideo.sdk.VDVideoView;

import app.res.log.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseVideoController {

    /**
     * Tag set on requests made by requestVideo, so that stopPlayback can cancel any that are still
     * pending.
     */
    public static final String TAG = "cn.com.galvevio.sports.video.f.b";

    public boolean enabled;

    /**
     * Adapter position being played, or -1 when there is none. autoPlay and playPosition compare
     * against it to avoid restarting the same row.
     */
    protected int playIndex = -1;
    protected VideoContainer container;
    protected WeakReference<Context> contextRef;

    /**
     * Latest video-info request, kept so that the next call can cancel it if no response has been
     * delivered yet.
     */
    private Request<BaseParser> request;

    public BaseVideoController() {
        container = VideoContainer.newInstance();
    }


    public boolean onKeyDown(Activity activityCtx, int keyCode, KeyEvent event) {
        return container.onKeyDown(activityCtx, keyCode, event);
    }

    public void onResume(Context serviceCtx) {
        Logger.debug("Video_Resume");
        container.resume(serviceCtx);
    }

    public VDVideoView getVideoView() {
        return container.getVideoView();
    }

    /**
     * Only checks that a host and a player exist. Unlike VideoContainer.isPlayingCurrent, it
     * ignores the row index.
     */
    public boolean isPlayingCurrent() {
        return container.getContainer() != null && container.getVideoView() != null;
    }

    /**
     * Besides the full container teardown, resets playIndex so the next play starts afresh even on
     * the same row.
     */
    public void release() {
        Logger.debug("Video_Release");
        container.release();
        playIndex = -1;
    }

    public void stopPlayback() {
        container.stopPlayback();
        RequestUtils.cancelRequestsByTag(TAG);
    }

    /**
     * Forgets the played row without touching the player, so the next autoPlay on the same row
     * does not return early.
     */
    public void reset() {
        playIndex = -1;
    }

    /**
     * Splits the query on '&' and each pair on '='. For example, "v.mp4?a=1&Expires=100&hd" gives
     * a=1, Expires=100, and hd mapped to an empty string. A URL with no '?' gives an empty map,
     * and a later duplicate key overwrites an earlier one.
     */
    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        String query = extractQuery(url);
        Logger.info("--video- strUrlParam: " + query);
        if (query == null) {
            return params;
        }
        String[] keyVas = query.split("[&]");
        for (String keyVa : keyVas) {
            String[] param = keyVa.split("[=]");
            if (param.length > 1) {
                params.put(param[0], param[1]);
            } else {
                if (!"".equals(param[0])) {
                    params.put(param[0], "");//process key without value
                }
            }
        }
        return params;
    }

    public void onConfigChanged(Activity activityCtx, Configuration newConfig) {
        container.onConfigChanged(activityCtx, newConfig);
    }

    public void onStop(Context serviceCtx) {
        Logger.debug("Video_Stop");
        container.stopForContext(serviceCtx);
    }

    /**
     * Uses the half-visible test: a host with at least half of its measured height on screen
     * counts as in screen.
     */
    public boolean isContainerInScreen() {
        final FrameLayout container = this.container.getContainer();
        return container != null && isHalfVisible(container);
    }

    /**
     * Returns the text between the first and second colon. For example, "a:b:c" gives "b", and
     * "a:" gives "" because the -1 limit keeps trailing empty pieces. Text without a colon is
     * returned unchanged.
     */
    public static String extractAfterColon(String raw) {
        String value = raw;
        if (raw.contains(":")) {
            value = raw.split(":", -1)[1];
        }
        return value;
    }

    public void onPause(Context serviceCtx) {
        Logger.debug("Video_Pause");
        container.pause(serviceCtx);
    }

    /**
     * Trims the URL, splits it on '?' and keeps the last piece, so "x?a=1?b=2" gives "b=2".
     * Without a '?', it returns null.
     */
    private static String extractQuery(String url) {
        url = url.trim();
        final String[] queryStrings = url.split("[?]");
        String query = null;
        if (url.length() > 1 && queryStrings.length > 1) {
            for (int i = 1; i < queryStrings.length; i++)
                query = queryStrings[i];
        }
        return query;
    }

    public boolean isFullyVisible(View root) {
        boolean result = false;
        if (root != null) {
            Rect padding = new Rect();
            boolean partialVisible = root.getGlobalVisibleRect(padding);
            // The height of the on-screen rectangle must reach the full measured height.
            // partialVisible is false when the view is entirely off screen.
            boolean heightFullyVisible = (padding.bottom - padding.top) >= root.getMeasuredHeight();
            if (partialVisible && heightFullyVisible) {
                result = true;
            }
        }
        return result;
    }

    protected boolean isHalfVisible(View root) {
        boolean result = false;
        if (root != null) {
            Rect padding = new Rect();
            boolean partialVisible = root.getGlobalVisibleRect(padding);
            // Uses integer half: a 401 px view needs 200 visible px, so an item scrolled exactly
            // halfway still counts.
            boolean heightHalfVisible = (padding.bottom - padding.top) >= root.getMeasuredHeight() / 2;
            if (partialVisible && heightHalfVisible) {
                result = true;
            }
        }
        return result;
    }

    protected void requestVideo(String vurl, String vmsId, final ParserCallback<SingleVideoParser> callback) {
        if (request != null) {
            // Only an undelivered request is cancelled; a finished one is simply replaced.
            final boolean done = request.hasHadResponseDelivered();
            if (!done) {
                request.cancel();
            }
        }

        this.request = VideoRequestFactory.getVideoInfoRequest(vurl, vmsId, new SingleVideoParser(), callback);
        request.setTag(TAG);
        RequestUtils.addParserRequest(request);
    }

    public int getPlayIndex() {
        return playIndex;
    }

    /**
     * Every outcome is reported through onProgressUpdate: code -3 for an empty url, -1 for a
     * network error, and otherwise the parsed response.
     */
    protected void requestSsig(String url, final ParserCallback<SingleVideoParser> callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                SingleVideoParser parser = new SingleVideoParser();
                parser.setCode(-3);
                callback.onProgressUpdate(parser);
            }
            return;
        }
        final RequestBuilder builder = ObnerenUtils.newBatch();
        builder.setUrl("http://api.example/api/weibo/ssig_url");
        builder.addParam("url", url);
        builder.setResponseParser(new StringParser());
        builder.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    SingleVideoParser parser = new SingleVideoParser();
                    parser.setCode(-1);
                    callback.onProgressUpdate(parser);
                }
            }
        });
        builder.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (callback != null) {
                    SingleVideoParser parser = new SingleVideoParser();
                    parser.parse(response);
                    String responseJSON = parser.getResponseJSON();
                    // The "url" field of the response JSON replaces video_url. A JSON error leaves
                    // whatever parse had set.
                    if (!TextUtils.isEmpty(responseJSON)) {
                        try {
                            JSONObject json = new JSONObject(responseJSON);
                            parser.video_url = json.optString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onProgressUpdate(parser);
                }
            }
        });
        builder.sendRequest();
    }

    /**
     * An empty URL, or a URL without an Expires parameter, counts as not expired.
     */
    protected boolean isExpired(String playUrl) {

        if (TextUtils.isEmpty(playUrl)) {
            Logger.debug("--video: isExpires = false");
            return false;
        }
        Map<String, String> params = parseUrlParams(playUrl);
        String expires = params.get("Expires");
        if (TextUtils.isEmpty(expires)) {
            Logger.debug("--video: isExpires = false");
            return false;
        }
        // Expires is read as seconds since the epoch and compared with milliseconds, so
        // Expires=100 counts as expired from 100000 ms on. A non-numeric value makes
        // Long.parseLong throw out of this method.
        boolean isExpires = System.currentTimeMillis() >= Long.parseLong(expires) * 1000L;
        Logger.debug("--video: isExpires = " + isExpires);
        return isExpires;
    }

    /**
     * When isAutoPlay is true, the user setting is skipped. Otherwise the key_auto_play_video
     * preference (default "wifi") decides: "never" stops, "wifi" needs Wi-Fi, and any other value
     * allows any connection.
     */
    public <E extends BaseAdapter> void autoPlay(Context ctx, ListView list, E adapter, boolean isAutoPlay) {
        if (ctx == null) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(ctx)) {
            return;
        }
        if (!isAutoPlay) {
            final String setting = PreferenceUtils.getStringFromResWithDefault(ctx, R.string.key_auto_play_video, "wifi");
            if ("never".equals(setting)) {
                return;
            }
            if ("wifi".equals(setting)) {
                if (!NetworkUtils.isWifiConnected(ctx)) {
                    return;
                }
            }
        }
        if (list == null || list.getChildCount() == 0 ||
                adapter == null || adapter.getCount() == 0) {
            return;
        }

        // Stored before the hooks run, so they see this call's Context.
        contextRef = new WeakReference<>(ctx);
        int index = getPlayVideoPosition(list, adapter);
        // Rejects positions outside the adapter, including negative values returned by the hook.
        if (index < 0 || index > adapter.getCount() - 1) {
            return;
        }
        // The same row with a player still present means there is nothing to do. After release, or
        // on a new row, playback restarts.
        if (index == playIndex) {
            if (container.getVideoView() != null) {
                return;
            }
        }
        // The index is recorded and copied to the container before stopPlayback. stopPlayback runs
        // before binding, so the old video is stopped and its pending requests cancelled before
        // dispatch starts the new one.
        playIndex = index;
        container.currentIndex = playIndex;
        stopPlayback();

        Object videoItem = bindVideoItem(list, adapter, playIndex);
        dispatch(videoItem);
    }

    /**
     * Plays a given row without consulting the auto-play setting; otherwise it follows the same
     * steps as autoPlay.
     */
    public <E extends BaseAdapter> void playPosition(Context ctx, ListView list, E adapter, int index) {
        if (ctx == null) return;
        if (!NetworkUtils.isNetworkConnected(ctx)) return;

        if (list == null || list.getChildCount() == 0 ||
                adapter == null || adapter.getCount() == 0 || index < 0 || index > adapter.getCount() - 1) {
            return;
        }
        contextRef = new WeakReference<>(ctx);

        if (index == playIndex) {
            if (container.getVideoView() != null) {
                return;
            }
        }
        playIndex = index;
        container.currentIndex = playIndex;
        stopPlayback();

        Object videoItem = bindVideoItem(list, adapter, playIndex);
        dispatch(videoItem);
    }

    /**
     * Hook that returns the adapter position to play. Results outside the adapter range are
     * ignored.
     */
    protected abstract <E extends BaseAdapter> int getPlayVideoPosition(ListView list, E adapter);

    /**
     * Hook that returns the item for the chosen position. The item is passed unchanged to
     * dispatch.
     */
    protected abstract <E extends BaseAdapter, B> B bindVideoItem(ListView list, E adapter, int position);

    protected abstract <T> void dispatch(T videoItem);

    /**
     * Plain flags describing a player's state. ready starts false, and the other flags default to
     * false.
     */
    public static class PlayState {

        public boolean ready = false;
        public boolean started;
        public boolean paused;
        public boolean stopped;
    }

}
