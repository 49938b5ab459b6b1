/*
 * Merges native player statistics into a VideoPlayLog. handleLog first stores the HTTP status
 * statistics, then, when an option allows it, records hardware decoder capabilities for AVC and
 * HEVC, and last merges the incoming player bundle into log.playerLog. The merge edits the
 * incoming bundle in place. Download size, buffering count and buffering trace are added to
 * whatever an earlier run left in log.playerLog, so repeated runs on one log add up. The
 * first-frame trace comes from ffTrace0 or ffTrace1, depending on whether the first frame or
 * playback ended in error or cancel.
 */
package com.sina.weibo.player.logger2.task;

import android.media.MediaCodecInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.weibo.player.config.PlayerOptions;
import com.sina.weibo.player.logger2.LogTask;
import com.sina.weibo.player.logger2.model.VideoPlayLog;
import com.sina.weibo.player.utils.MediaCodecCapability;

import tv.danmaku.ijk.media.player.WeiboMediaFirstFrameTraceInfo;
import tv.danmaku.ijk.media.player.WeiboMediaPlayerHttpStatusStatistics;

public class RecordPlayerNativeLogTask extends LogTask {

    /**
     * Native statistics bundle; handlePlayerLog changes it in place before copying it into the
     * log.
     */
    private Bundle playerLog;
    private WeiboMediaFirstFrameTraceInfo ffTrace0;
    private WeiboMediaFirstFrameTraceInfo ffTrace1;
    private WeiboMediaPlayerHttpStatusStatistics playerHttpStatistic;

    public RecordPlayerNativeLogTask(Bundle playerLog,
                                     WeiboMediaPlayerHttpStatusStatistics playerHttpStatistic,
                                     WeiboMediaFirstFrameTraceInfo traceInfo0,
                                     WeiboMediaFirstFrameTraceInfo traceInfo1) {
        super("RecordPlayerNativeLog");
        this.playerLog = playerLog;
        this.playerHttpStatistic = playerHttpStatistic;
        this.ffTrace0 = traceInfo0;
        this.ffTrace1 = traceInfo1;
    }

    private void handleDeviceInfo(@NonNull VideoPlayLog log) {
        // Codec info is collected at most once per log. It is skipped when already present or when
        // player option 62 is off.
        if (log.deviceCodecInfo != null
                || !PlayerOptions.isEnable(62)) {
            return;
        }
        // Below API 21 deviceCodecInfo stays null, so the guard above lets every later run repeat
        // this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bundle codecInfo = new Bundle();
            codecInfo.putInt("video_android_api_level", Build.VERSION.SDK_INT);

            // video/avc
            MediaCodecInfo codecInfoAVC = MediaCodecCapability.findHardwareDecoderFromType("video" +
                    "/avc");
            // The name list is recorded even when no hardware AVC decoder is found; the
            // per-decoder keys below need both a decoder and its capabilities.
            codecInfo.putString("video_avc_codec_name_list",
                    MediaCodecCapability.getCodecNameListFromFormat("video/avc"));
            if (codecInfoAVC != null) {
                codecInfo.putString("video_avc_select_codec_name", codecInfoAVC.getName());
                MediaCodecInfo.CodecCapabilities codecCapabilities =
                        codecInfoAVC.getCapabilitiesForType("video/avc");
                if (codecCapabilities != null) {
                    codecInfo.putBoolean("video_avc_feature_support",
                            MediaCodecCapability.getCodecFeatureFromFormat(codecCapabilities));
                    codecInfo.putInt("video_max_avc_width",
                            MediaCodecCapability.getCodecWidthFromFormat(codecCapabilities));
                    codecInfo.putInt("video_max_avc_height",
                            MediaCodecCapability.getCodecHeightFromFormat(codecCapabilities));
                    codecInfo.putInt("video_max_avc_bitrate",
                            MediaCodecCapability.getCodecBitrateFromFormat(codecCapabilities));
                    codecInfo.putInt("video_max_avc_level",
                            MediaCodecCapability.getCodecLevelsFromFormat(codecCapabilities));
                    codecInfo.putInt("video_max_avc_profile",
                            MediaCodecCapability.getCodecProfileFromFormat(codecCapabilities));
                    // Max supported level minus the level derived from the profile; for example,
                    // 12 and 10 give a difference of 2.
                    codecInfo.putInt("video_max_avc_level_dif",
                            MediaCodecCapability.getCodecLevelsFromFormat(codecCapabilities) -
                                    MediaCodecCapability.getCodecLevelFromProfile(codecCapabilities));

                }
            }

            // video/hevc
            MediaCodecInfo codecInfoHEVC = MediaCodecCapability.findHardwareDecoderFromType("video" +
                    "/hevc");
            // Same steps as the AVC block, written under HEVC keys.
            codecInfo.putString("video_hevc_codec_name_list",
                    MediaCodecCapability.getCodecNameListFromFormat("video/hevc"));
            if (codecInfoHEVC != null) {
                codecInfo.putString("video_hevc_select_codec_name", codecInfoHEVC.getName());
                MediaCodecInfo.CodecCapabilities codecCapabilities =
                        codecInfoHEVC.getCapabilitiesForType("video/hevc");
                if (codecCapabilities != null) {
                    codecInfo.putBoolean("video_hevc_feature_support",
                            MediaCodecCapability.getCodecFeatureFromFormat(codecCapabilities));
                    codecInfo.putInt("video_max_hevc_width",
                            MediaCodecCapability.getCodecWidthFromFormat(codecCapabilities));
                    codecInfo.putInt("video_max_hevc_height",
                            MediaCodecCapability.getCodecHeightFromFormat(codecCapabilities));
                    codecInfo.putInt("video_max_hevc_bitrate",
                            MediaCodecCapability.getCodecBitrateFromFormat(codecCapabilities));
                    codecInfo.putInt("video_max_hevc_level",
                            MediaCodecCapability.getCodecLevelsFromFormat(codecCapabilities));
                    codecInfo.putInt("video_max_hevc_profile",
                            MediaCodecCapability.getCodecProfileFromFormat(codecCapabilities));
                    codecInfo.putInt("video_max_hevc_level_dif",
                            MediaCodecCapability.getCodecLevelsFromFormat(codecCapabilities) -
                                    MediaCodecCapability.getCodecLevelFromProfile(codecCapabilities));
                }
            }

            // Only reached on API 21 and up, so this assignment is what stops later runs from
            // recomputing.
            log.deviceCodecInfo = codecInfo;
        }
    }

    private void handlePlayerLog(@NonNull VideoPlayLog log, Bundle playerLog) {
        if (playerLog == null) {
            return;
        }

        // Bundle.getLong returns 0 when the key is absent. Example: 1000 here, cacheType 2 with
        // cacheSize 500, and 300 from an earlier playerLog give 1800.
        long downloadSize = playerLog.getLong("video_download_size");
        if (log.cacheType == 2 || log.cacheType == 3) {
            // Only cache types 2 and 3 add cached bytes, and a negative cacheSize is clamped to 0
            // so it cannot lower the total.
            downloadSize += Math.max(log.cacheSize, 0);
        }
        if (log.playerLog != null) {
            downloadSize += Math.max(log.playerLog.getLong("video_download_size"), 0);
        }
        playerLog.putLong("video_download_size", downloadSize);

        String firstFrameStatus = log.parseFirstFrameStatus();
        // The first frame counts as missing when its parsed status is "error" or "cancel";
        // notDisplay applies the same test to the quit status.
        boolean notFirstFrame = "error".equals(firstFrameStatus)
                || "cancel".equals(firstFrameStatus);
        boolean notDisplay = "error".equals(log.quitStatus)
                || "cancel".equals(log.quitStatus);

        // Trace fields are written only on the first merge into this log. A failed first frame or
        // quit takes ffTrace0; otherwise the snapshot is dropped and ffTrace1 is used.
        if (log.playerLog == null) {
            if (notFirstFrame || notDisplay) {
                if (ffTrace0 != null) {
                    playerLog.putString("video_trace_firstframe",
                            ffTrace0.getFirstFrameTraceinfo());
                    playerLog.putString("video_trace_step", ffTrace0.getCurrentStepName());
                    playerLog.putInt("video_trace_step_duration", ffTrace0.getCurrentStepDuration());
                }
            } else {
                playerLog.remove("video_trace_snapshot");
                if (ffTrace1 != null) {
                    playerLog.putString("video_trace_firstframe",
                            ffTrace1.getFirstFrameTraceinfo());
                    playerLog.putString("video_trace_step", ffTrace1.getCurrentStepName());
                    playerLog.putInt("video_trace_step_duration", ffTrace1.getCurrentStepDuration());
                }
            }
        }

        // The playing trace is kept only when playback quit with error or cancel.
        if (!notDisplay) {
            playerLog.remove("video_trace_playing");
        }

        if (log.playerLog != null) {
            // Bundle.getInt returns 0 when the key is absent, so the earlier count is added only
            // when it is positive.
            int bufferCount = log.playerLog.getInt("video_buf_qe_count");
            if (bufferCount > 0) {
                playerLog.putInt("video_buf_qe_count",
                        bufferCount + playerLog.getInt("video_buf_qe_count"));
            }
            // The earlier buffering trace is placed before the new one, so the trace reads in play
            // order.
            String bufferTrace = log.playerLog.getString("video_buffering_trace");
            if (!TextUtils.isEmpty(bufferTrace)) {
                playerLog.putString("video_buffering_trace",
                        bufferTrace + playerLog.getString("video_buffering_trace"));
            }
        }

        // An empty bundle leaves the earlier playerLog untouched. Otherwise the existing Bundle is
        // cleared and refilled rather than replaced, keeping the same instance.
        if (!playerLog.isEmpty()) {
            if (log.playerLog != null) {
                log.playerLog.clear();
            } else {
                log.playerLog = new Bundle();
            }
            log.playerLog.putAll(playerLog);
        }
    }

    /**
     * Overwrites playerHttpStatistics on every run, null included, before the codec and player-log
     * steps.
     */
    @Override
    protected void handleLog(@NonNull VideoPlayLog log) {
        // handle player http status statistics info
        log.playerHttpStatistics = playerHttpStatistic;
        // handle device codec info
        handleDeviceInfo(log);
        // handle player natives log
        handlePlayerLog(log, playerLog);
    }
}
