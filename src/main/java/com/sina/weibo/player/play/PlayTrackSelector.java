/*
 * Chooses which video track to play from a list ordered from highest to lowest resolution, as
 * calculateCapacity's first-entry and last-entry checks assume. select runs doSelect, which
 * combines the stored user pick, the per-network fps and quality-label limits from the
 * QualityConfig in the PlayParams, and a scene limit that can come from the on-screen view height.
 * doSelect returns the first playable track that passes all of them, or the last track when none
 * does. The limits used are written into a Record for logging, and reviseUserSelection then writes
 * back to the params whether the result counts as an explicit user pick.
 */
package com.sina.weibo.player.play;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.weibo.player.model.PlayParams;
import com.sina.weibo.player.model.QualityConfig;
import com.sina.weibo.player.model.VideoTrack;
import com.sina.weibo.player.net.NetUtils;
import com.sina.weibo.player.utils.DeviceUtils;
import com.sina.weibo.player.utils.VLogger;

import java.util.List;

public class PlayTrackSelector {
    public static final String TAG = "PlayTrackSelector";

    /**
     * Snapshot of the conditions one selection ran under; select fills a caller-supplied instance,
     * so the caller can read it afterwards. viewSize and viewSizeThreshold stay 0 unless view-size
     * limiting found a positive height.
     */
    public static class Record {
        public boolean wifi;
        public int userLimit;
        public int fpsLimit;
        public int viewSize;
        public float viewSizeThreshold;
        public int sceneLimit;
        public int qualityLimit;

        @Override
        public String toString() {
            return "[" + (wifi ? "wifi" : "mobile")
                    + ", userLimit=" + userLimit
                    + ", fpsLimit=" + fpsLimit
                    + ", viewSize=" + viewSize
                    + ", threshold=" + viewSizeThreshold
                    + ", sceneLimit=" + sceneLimit
                    + ", qualityLimit=" + qualityLimit
                    + "]";
        }
    }

    /**
     * Maps a view height onto the resolution of the track that fits it best, or returns -1. With
     * resolutions 1080, 720, 480 and viewSize 600, entry 0 does not bracket the height because 600
     * is not above 720. At entry 1, 600 lies between 720 and 480, so y = (600-480)/(720-480) =
     * 0.5; a threshold of 0.5 gives 720 and a threshold of 0.6 gives 480. A height above the first
     * entry or below the last clamps to that entry.
     */
    private static int calculateCapacity(List<VideoTrack> sorted, int viewSize, float threshold) {
        final int NO_CAPACITY = -1;
        if (sorted == null || sorted.isEmpty() || viewSize <= 0) {
            //invalid condition
            return NO_CAPACITY;
        }

        //阈值将起的作用: 假设实际高度H在清晰度X、Y之间，且X高度为H1，Y高度为H2，threshold为y =（H-H2）/（H1-H2）
        //如果 y < threshold, 选Y，否则选X。
        //该阈值设定的越小，越容易被判定为X。
        threshold = Math.max(0, Math.min(1, threshold));

        final int N = sorted.size();
        for (int i = 0; i < N; ++i) {
            final VideoTrack track = sorted.get(i);
            if (track == null) {
                continue;
            }

            final int H1 = track.resolution;
            if (viewSize == H1) {
                //noinspection UnnecessaryLocalVariable
                final int capacity = H1;
                return capacity;
            }

            if (i == 0 && viewSize > H1) {
                //must the highest
                //noinspection UnnecessaryLocalVariable
                final int capacity = H1;
                return capacity;
            }

            if (i == N - 1 && viewSize < H1) {
                //must the lowest
                //noinspection UnnecessaryLocalVariable
                final int capacity = H1;
                return capacity;
            }

            if (viewSize < H1 && i < N - 1) {
                final VideoTrack nextTrack = sorted.get(i + 1);
                if (nextTrack != null && viewSize > nextTrack.resolution) {
                    final int H2 = nextTrack.resolution;
                    //(H-H2)/(H1-H2)
                    float y = (float) (viewSize - H2) / (float) (H1 - H2);
                    //noinspection UnnecessaryLocalVariable
                    final int capacity = (y < threshold) ? H2 : H1;
                    return capacity;
                }
                //big gap, never ...
            }
        }

        return NO_CAPACITY;
    }

    /**
     * Takes the per-network config limit, floored at 0. When view-size limiting is on and a view
     * height is known, a positive fitting capacity replaces it when lower or when it is 0. A result
     * of 0 is read by doSelect as no scene limit.
     */
    private static int calculateSceneLimit(@NonNull List<VideoTrack> candidates,
                                           @NonNull QualityConfig qualityConfig,
                                           boolean isWifi, String scene,
                                           @NonNull Record record) {
        int sceneLimit = Math.max(0, isWifi ? qualityConfig.sceneLimitOnWifi : qualityConfig.sceneLimitOnNoWifi);
        if (qualityConfig.enableViewSizeLimit) {
            int viewSize = calculateViewSize(scene);
            if (viewSize > 0) {
                record.viewSize = viewSize;
                record.viewSizeThreshold = qualityConfig.viewSizeThreshold;
                int capacity = calculateCapacity(candidates, viewSize, record.viewSizeThreshold);
                // A config limit of 1080 with a capacity of 720 gives 720, and a config limit of 0
                // with a capacity of 720 also gives 720. A capacity of -1 leaves the config limit
                // as it is.
                if (capacity > 0 && (sceneLimit <= 0 || capacity < sceneLimit)) {
                    sceneLimit = capacity;
                }
            }
        }
        return sceneLimit;
    }

    /**
     * Estimates the playback view height in pixels from the screen size and the scene, treating an
     * empty scene as default. Default and stream use a 16:9 box across the short screen side: a
     * 1080 x 2340 screen gives 1080 * 9 / 16 = 607 after integer division. Fullscreen uses the
     * short side, 1080. Pip uses the smaller of 150 dp and 84 dp in pixels. Any other scene throws
     * IllegalArgumentException, which propagates out of select.
     */
    private static int calculateViewSize(String scene) {
        if (TextUtils.isEmpty(scene)) {
            scene = PlayParamPolicy.SCENE_DEFAULT;
        }

        int viewWidth;
        int viewHeight;
        final int screenWidth = DeviceUtils.getScreenWidth();
        final int screenHeight = DeviceUtils.getScreenHeight();
        switch (scene) {
            case PlayParamPolicy.SCENE_DEFAULT:
            case PlayParamPolicy.SCENE_VIDEO_STREAM:
                viewWidth = Math.min(screenWidth, screenHeight);
                viewHeight = viewWidth * 9 / 16;
                break;
            case PlayParamPolicy.SCENE_FULLSCREEN:
                viewWidth = Math.max(screenWidth, screenHeight);
                viewHeight = Math.min(screenWidth, screenHeight);
                break;
            case PlayParamPolicy.SCENE_PIP:
                viewWidth = DeviceUtils.dip2px(150);
                viewHeight = DeviceUtils.dip2px(84);
                viewHeight = Math.min(viewWidth, viewHeight);
                viewWidth = viewHeight;
                break;
            default:
                throw new IllegalArgumentException("wrong scene:" + scene);
        }
        return viewHeight;
    }

    /**
     * With a stored user pick above 0, the pick becomes the quality-label limit. Only when
     * enableSceneLimitOnUserSelected is set is the pick capped by the network's qualityIndexLimit
     * and joined by the fps and scene limits. Example: on wifi, a pick of 1080 with the flag set
     * and qualityIndexLimitOnWifi 720 gives a qualityLimit of 720. Without a pick, the fps and
     * scene limits always apply.
     */
    private static VideoTrack doSelect(@NonNull List<VideoTrack> candidates,
                                       @NonNull PlayParams param,
                                       @NonNull Record record) {
        if (VLogger.debug()) {
            VLogger.v(TAG, "candidates", logTracks(candidates));
        }

        final QualityConfig qualityConfig = param.qualityConfig;
        if (qualityConfig == null) {
            return null;
        }

        // network state 2 means wifi
        final boolean isWifi = NetUtils.getNetworkState() == 2;

        int userLimit = -1;
        int fpsLimit = -1;
        int sceneLimit = -1;
        int qualityLimit;

        userLimit = PlayParamPolicy.getUserSelection(isWifi);
        if (userLimit > 0) {
            if (qualityConfig.enableSceneLimitOnUserSelected) {
                int qualityIndexLimit = isWifi
                        ? qualityConfig.qualityIndexLimitOnWifi
                        : qualityConfig.qualityIndexLimitOnNotWifi;
                qualityLimit = qualityIndexLimit > 0
                        ? Math.min(userLimit, qualityIndexLimit)
                        : userLimit;
                fpsLimit = isWifi ?
                        qualityConfig.fpsLimitOnWifi :
                        qualityConfig.fpsLimitOnNotWifi;

                sceneLimit = calculateSceneLimit(candidates,
                        qualityConfig, isWifi, param.scene, record);
            } else {
                qualityLimit = userLimit;
            }
        } else {
            fpsLimit = isWifi ?
                    qualityConfig.fpsLimitOnWifi :
                    qualityConfig.fpsLimitOnNotWifi;

            sceneLimit = calculateSceneLimit(candidates, qualityConfig,
                    isWifi, param.scene, record);

            int qualityIndexLimit = isWifi
                    ? qualityConfig.qualityIndexLimitOnWifi
                    : qualityConfig.qualityIndexLimitOnNotWifi;
            // When no index limit is configured, the scene limit in pixels serves as the label
            // bound, so a sceneLimit of 720 admits labels up to 720, and 0 disables the label
            // check.
            qualityLimit = qualityIndexLimit > 0 ?
                    qualityIndexLimit :
                    sceneLimit;
        }

        record.wifi = isWifi;
        record.userLimit = userLimit;
        record.sceneLimit = sceneLimit;
        record.fpsLimit = fpsLimit;
        record.qualityLimit = qualityLimit;
        VLogger.d(TAG, "condition: " + record);

        // Because candidates run from highest to lowest, the first candidate that passes is the
        // highest one allowed.
        for (VideoTrack candidate : candidates) {
            if (candidate == null) {
                continue;
            }

            //ensure: candidate playable with high priority
            if (candidate.hasPlayInfo) {
                // An fps, scene or label limit of 0 or below disables that check, and only
                // tracks with play info are considered.
                if (fpsLimit <= 0 || candidate.fps <= fpsLimit) {
                    if (sceneLimit <= 0 || candidate.resolution <= sceneLimit) {
                        if (qualityLimit <= 0 || candidate.qualityLabelInt <= qualityLimit) {
                            VLogger.d(TAG, "select = " + candidate.qualityLabelInt);
                            return candidate;
                        }
                    }
                }
            }
        }

        // When no track passes, the last entry, the lowest, is returned even if it has no play
        // info; a null last entry yields null.
        VideoTrack selected = candidates.get(candidates.size() - 1);
        if (selected != null) {
            VLogger.d(TAG, "select lowest on failed. scene = " + selected.qualityLabelInt);
            return selected;
        }

        return null;
    }

    private static String logTracks(List<VideoTrack> candidates) {
        if (candidates == null || candidates.isEmpty()) {
            return null;
        }

        final int N = candidates.size();
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < N; ++i) {
            VideoTrack track = candidates.get(i);
            builder.append(track.qualityLabelInt);
            if (i < N - 1) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }

    /**
     * Writes back userSelectedQuality, where 0 means automatic. It keeps the selected label only
     * when a user pick existed and the config did not enable scene limits on user picks. A pick of
     * 720 without that flag and a selected label of 720 stores 720, while with the flag set it
     * stores 0. PlaybackDirector.checkPlay reads this value when switching dash tracks.
     */
    private static void reviseUserSelection(VideoTrack selected,
                                            @NonNull PlayParams param,
                                            @NonNull Record record) {
        if (record.userLimit > 0) {
            final QualityConfig qualityConfig = param.qualityConfig;
            if (qualityConfig != null && qualityConfig.enableSceneLimitOnUserSelected) {
                //revised as auto
                param.userSelectedQuality = 0;
            } else {
                param.userSelectedQuality = selected != null ?
                        selected.qualityLabelInt : 0;
            }
        } else {
            param.userSelectedQuality = 0;
        }
    }

    public static VideoTrack select(List<VideoTrack> tracks, PlayParams param) {
        return select(tracks, param, null);
    }

    /**
     * Null params or a null or empty track list return null before any Record is filled. A fresh
     * Record is used when none is given, so doSelect can always write into one.
     */
    @Nullable
    public static VideoTrack select(List<VideoTrack> tracks, PlayParams param,
                                    Record record) {
        if (param == null || tracks == null || tracks.isEmpty()) {
            return null;
        }

        if (record == null) {
            record = new Record();
        }
        VideoTrack selected = doSelect(tracks, param, record);

        reviseUserSelection(selected, param, record);
        return selected;
    }

    /**
     * Returns the last entry without filtering, or null for a null or empty list.
     */
    public static VideoTrack selectAudio(List<VideoTrack> tracks) {
        if (tracks == null || tracks.isEmpty()) {
            return null;
        }

        return tracks.get(tracks.size() - 1);
    }
}
