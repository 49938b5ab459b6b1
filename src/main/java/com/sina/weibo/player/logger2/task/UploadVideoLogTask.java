/*
 * Final upload step for a finished play log. It sends the play, action and performance logs
 * through their uploaders and keeps the first two records. It then broadcasts a CommonVideoLog
 * inside the app and, when the resolve info asks for it, reports play data on a background thread.
 */
package com.sina.weibo.player.logger2.task;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sina.weibo.player.WBPlayerSDK;
import com.sina.weibo.player.logger2.LogTask;
import com.sina.weibo.player.logger2.model.CommonVideoLog;
import com.sina.weibo.player.logger2.model.VideoPlayLog;
import com.sina.weibo.player.logger2.upload.LogRecord;
import com.sina.weibo.player.strategy.ApplyReportData;
import com.sina.weibo.player.strategy.VideoStrategyUtils;
import com.sina.weibo.player.strategy.VideoUrlSwitcher;
import com.sina.weibo.player.utils.ThreadPoolManager;

public class UploadVideoLogTask extends LogTask {

    public static final String NAME = "UploadVideoLog";

    /**
     * Records returned by the uploaders; they stay null until handleLog runs.
     */
    public LogRecord videoLog;
    public LogRecord actionLog;

    public UploadVideoLogTask() {
        super(NAME);
    }

    private void notifyPlayLogUploaded(@NonNull VideoPlayLog log) {
        Intent intent = new Intent("ACTION_SAVE_COMMON_VIDEO_LOG");
        intent.putExtra("EXTRA_VIDEO_LOG", CommonVideoLog.from(log));
        // LocalBroadcastManager delivers only to receivers registered in this app's process.
        LocalBroadcastManager.getInstance(WBPlayerSDK.globalConfig().context()).sendBroadcast(intent);
    }

    private void reportPlayInfoViaStrategy(@NonNull final VideoPlayLog rawLog) {
        // Reporting happens only when resolveInfo exists and its report flag equals 1.
        if (rawLog == null || rawLog.resolveInfo == null
                || rawLog.resolveInfo.report != 1) {
            return;
        }
        // ApplyReportData is built inside run, so it reads rawLog when the pool runs the task, not
        // when this method is called.
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                VideoUrlSwitcher.reportAfterPlay(VideoStrategyUtils.createClientInfo(),
                        new ApplyReportData(rawLog));
            }
        });
    }

    @Override
    protected void handleLog(@NonNull VideoPlayLog log) {
        videoLog = PlayLogUploader.upload(log);
        actionLog = PlayActionLogUploader.upload(log);
        PlayPerformanceLogUploader.upload(log);
        notifyPlayLogUploaded(log);
        reportPlayInfoViaStrategy(log);
    }
}
