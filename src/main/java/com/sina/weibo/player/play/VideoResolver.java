/*
 * Turns a VideoSource into the track the player should open. resolveVideoPath tries three sources
 * in order and stops at the first non-null result: a manifest loaded synchronously through
 * MpdLoadManager, then tracks from the SDK's MediaPolicy, then the source's own path.
 * resolveVideoSource runs that chain for playback. It writes the chosen tracks, play track, path
 * and cache key back into the source, refreshes the URL through refreshSource when the anti-leech
 * check finds it expired, and records timings in a ResolveInfo stored on the source.
 */
package com.sina.weibo.player.play;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.sina.weibo.player.WBPlayerSDK;
import com.sina.weibo.player.cache.VideoCacheHelper;
import com.sina.weibo.player.dash.MpdLoadManager;
import com.sina.weibo.player.dash.MpdParser;
import com.sina.weibo.player.logger2.model.ResolveInfo;
import com.sina.weibo.player.model.MediaInfo;
import com.sina.weibo.player.model.MpdInfo;
import com.sina.weibo.player.model.PlayParams;
import com.sina.weibo.player.model.VideoSource;
import com.sina.weibo.player.model.VideoTrack;
import com.sina.weibo.player.utils.VLogger;
import com.sina.weibo.player.utils.VideoExpireChecker;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

public class VideoResolver {

    private static final String TAG = "VideoResolver";

    /**
     * resolveProtocol feeds the manifest step, resolveTracks is the second resolution step, and
     * refreshMedia is called after refreshSource changes a source's URL.
     */
    public interface MediaPolicy {
        List<VideoTrack> resolveTracks(@NonNull VideoSource source);
        MediaInfo resolveProtocol(@NonNull VideoSource source);
        void refreshMedia(@NonNull VideoSource source, @NonNull String url, @NonNull String resourceType);
    }

    public static class ResolveResult implements Serializable {

        private static final long serialVersionUID = -5164521911157598335L;

        /**
         * tracks stays null for a local dash manifest or a plain-path result, and displayQuality
         * then stays 0.
         */
        public List<VideoTrack> tracks;
        public VideoTrack playTrack;
        public int displayQuality;
    }

    public enum ResolveType {
        PLAYBACK,
        PREFETCH,
        DOWNLOAD
    }

    /**
     * Returns without changes for an empty url, a null source, or a url equal to the current path,
     * so an unchanged URL neither regenerates the cache key nor notifies the policy. The new cache
     * key is built from the given resourceType.
     */
    static void refreshSource(String url, VideoSource source, String resourceType) {

        if (TextUtils.isEmpty(url) || source == null) {
            return;
        }

        if (url.equals(source.getPath())) {
            return;
        }

        source.setPath(url);
        source.setCacheKey(VideoCacheHelper.generateVideoCacheKey(source.getUniqueId(), url, resourceType));

        VideoTrack track = source.getPlayTrack();
        if (track != null) {
            track.videoUrl = url;
        }

        MediaPolicy mediaPolicy = WBPlayerSDK.globalConfig().getMediaPolicy();
        if (mediaPolicy != null) {
            mediaPolicy.refreshMedia(source, url, resourceType);
        }
    }

    private static ResolveResult resolveManifest(@NonNull ResolveType type, @NonNull VideoSource source,
                                                 @Nullable MediaInfo info, @NonNull ResolveInfo resolveInfo) {
        // Blocks until the manifest load finishes. Load errors are recorded in resolveInfo and
        // only logged here, so a non-null mpdInfo is still used.
        MpdInfo mpdInfo = MpdLoadManager.getInstance().loadMpdSync(type, info, resolveInfo);

        if (resolveInfo.manifestLoadErrorCode != 0) {
            VLogger.w(TAG, "resolve manifest error!", resolveInfo.manifestLoadErrorMsg + resolveInfo.manifestLoadErrorCode);
        }

        if (mpdInfo == null) {
            return null;
        }

        String xml = mpdInfo.content;
        // Stored before the protocol checks, so it is set even when this method goes on to return
        // null.
        source.putBusinessInfo("mpd_business_ui", MpdParser.parseBusinessUi(xml));

        PlayParams params = source.getPlayParams();

        // A dash manifest with a local file plays that file directly, with no track list and
        // quality 0, and it resets the user's selection to 0.
        if ("dash".equals(mpdInfo.protocol)) {
            String localPath = mpdInfo.localPath;
            if (!TextUtils.isEmpty(localPath)) {
                ResolveResult result = new ResolveResult();
                result.playTrack = new VideoTrack(localPath, "dashMediaId");
                result.displayQuality = 0;

                if (params != null) {
                    params.userSelectedQuality = 0;
                }

                VLogger.d(TAG,"resolveManifest", "use mpd: " + localPath);
                return result;
            }
        }

        if ("general".equals(mpdInfo.protocol)) {
            if (!TextUtils.isEmpty(xml)) {
                VLogger.d(TAG,"resolveManifest", "general manifest");
                List<VideoTrack> tracks = null;
                // A parse failure leaves tracks null, which makes resolvePlayTrack return null and
                // sends resolveVideoPath on to the MediaPolicy step.
                try {
                    tracks = MpdParser.parseAllTracks(xml);
                } catch (JSONException e) {
                }
                return resolvePlayTrack(type, tracks, params);
            }
        }

        return null;
    }

    /**
     * Returns null only for a null or empty list. Otherwise it returns a result even when no track
     * is chosen, and resolveVideoPath then does not fall back to the source path.
     */
    private static ResolveResult resolvePlayTrack(@NonNull ResolveType type,
                                                  List<VideoTrack> tracks, PlayParams params) {
        if (tracks == null || tracks.isEmpty()) {
            return null;
        }

        ResolveResult result = new ResolveResult();
        result.tracks = tracks;

        VideoTrack playTrack = null;

        // -1 means no quality chosen by the user
        int userSelectedQuality = params != null ? params.userSelectedQuality : -1;
        // The first track whose qualityLabelInt equals the selection wins; if none matches,
        // PlayTrackSelector chooses.
        if (userSelectedQuality != -1) {
            for (VideoTrack track : tracks) {
                if (track != null && track.qualityLabelInt == userSelectedQuality) {
                    playTrack = track;
                    VLogger.i(TAG, "user select: " + playTrack.qualityLabelInt);
                    break;
                }
            }
        }

        if (playTrack == null) {
            playTrack = PlayTrackSelector.select(tracks, params);
        }

        // Reports the user's selection even when no track matched it. With a selection of 1080 and
        // only 720 and 480 tracks, the selector's pick plays while displayQuality stays 1080.
        int displayQuality = params != null ? params.userSelectedQuality : -1;

        result.playTrack = playTrack;
        result.displayQuality = displayQuality;

        if (playTrack != null) {
            VLogger.d(TAG,"resolvePlayTrack", String.valueOf(type),"toPlay: " + playTrack.qualityLabelInt, "display: " + displayQuality, playTrack.videoUrl);
        }

        return result;
    }

    public static ResolveResult resolveVideoPath(ResolveType type, VideoSource source, MediaInfo mediaInfo, ResolveInfo resolveInfo) {
        if (source == null) {
            return null;
        }

        if (type == null) {
            type = ResolveType.PLAYBACK;
        }

        if (resolveInfo == null) {
            resolveInfo = new ResolveInfo();
        }

        // resolveManifest and resolvePlayTrack both read these params, so the default must be set
        // before either runs.
        if (source.getPlayParams() == null) {
            source.setPlayParams(PlayParamPolicy.create("default"));
        }

        ResolveResult result = resolveManifest(type, source, mediaInfo, resolveInfo);
        if (result != null) {
            return result;
        }

        MediaPolicy mediaPolicy = WBPlayerSDK.globalConfig().getMediaPolicy();
        if (mediaPolicy != null) {
            List<VideoTrack> tracks = mediaPolicy.resolveTracks(source);
            result = resolvePlayTrack(type, tracks, source.getPlayParams());
            if (result != null) {
                return result;
            }
        }

        // Last resort: a path starting with "/" is typed "local" and anything else "url", so
        // "/sdcard/a.mp4" becomes a local track.
        String path = source.getPath();
        if (!TextUtils.isEmpty(path)) {
            result = new ResolveResult();
            result.playTrack = new VideoTrack(path, path.startsWith("/") ? "local" : "url");
            return result;
        }

        return null;
    }

    /**
     * Mutates the source and returns nothing; callers read the outcome from the source and from
     * the ResolveInfo stored under "resolve_info". A null result or a null play track leaves
     * tracks, path and cache key untouched.
     */
    @WorkerThread
    public static void resolveVideoSource(VideoSource source) {
        if (source == null) {
            return;
        }

        ResolveInfo resolveInfo = new ResolveInfo();
        source.putBusinessInfo("resolve_info", resolveInfo);

        long start = System.nanoTime();

        MediaPolicy mediaPolicy = WBPlayerSDK.globalConfig().getMediaPolicy();
        MediaInfo mediaInfo = mediaPolicy != null ? mediaPolicy.resolveProtocol(source) : null;
        ResolveResult result = resolveVideoPath(ResolveType.PLAYBACK, source, mediaInfo, resolveInfo);
        if (result == null) {
            return;
        }

        VideoTrack track = result.playTrack;
        if (track == null) {
            return;
        }

        source.setTracks(result.tracks);
        source.setPlayTrack(track);

        // An empty track URL keeps the source's existing path, yet the cache key below is still
        // built from that empty url.
        String url = track.videoUrl;
        if (!TextUtils.isEmpty(url)) {
            source.setPath(url);
        } else {
            VLogger.d(source,"resolveVideoPath", "use original: " + url);
        }

        String cacheKey = VideoCacheHelper.generateVideoCacheKey(source.getUniqueId(), url, track.resourceType);
        VLogger.d(source, "resolveVideoPath", "generate cacheKey: " + cacheKey);

        source.setCacheKey(cacheKey);

        long checkAntileechStart = System.nanoTime();

        // The URL is refreshed only when the source needs anti-leech and its URL is expired;
        // refreshSource ignores an empty refreshed URL.
        if (VideoExpireChecker.needAntileech(source) && VideoExpireChecker.isExpired(url)) {
            VLogger.d(source, "AntiLeech: expired, refresh url");
            refreshSource(VideoExpireChecker.requestRefreshing(source), source, track.resourceType);
        }

        // Dividing a nanoTime delta by 1,000,000 gives whole milliseconds, truncated, so 2,600,000
        // ns records 2. initDuration starts earlier and so includes the anti-leech time.
        resolveInfo.antileechDuration = (System.nanoTime() - checkAntileechStart) / 1000_000;

        resolveInfo.initDuration = (System.nanoTime() - start) / 1000_000;
    }
}
