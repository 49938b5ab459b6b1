/*
 * Supplies the app's pieces of the player's logging: the monitor told after each log step, the
 * filter and writer that PlayLogUploader uses, extra validation rules, and a playback listener of
 * its own.
 */
package com.sina.weibo.player.logger2;

import com.sina.weibo.player.core.PlaybackListener;
import com.sina.weibo.player.logger2.upload.LogWriter;
import com.sina.weibo.player.logger2.valid.ARule;

import java.util.List;

/**
 * The app's parts of the player's logging, handed to WBPlayerSDK: its writer, filter, task monitor,
 * extra checks, and a listener of its own on every player.
 */
public interface LoggerFactory {
    LogTask.TaskMonitor buildTaskMonitor();

    LogFilter buildFilter();

    LogWriter buildWriter();

    List<ARule> buildValidateRules();

    PlaybackListener listenerAsLogger();
}
