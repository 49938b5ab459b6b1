/*
 * Appends statistic lines to a file in the app's files directory and registers as a network
 * listener. After destory has nulled the file, writeToFile returns without writing.
 */
package com.sina.sinavideo.util.statistics;

import android.app.Application;
import android.util.Log;

import com.sina.sinavideo.util.receiver.NetworkBroadcastReceiver;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps the player's statistic lines in a file of the app (files/player_log.txt), one per line,
 * to be sent to the statistics service over Wi-Fi. That service is not reachable here, so the
 * file is kept.
 */
public class LogPushManager implements NetworkBroadcastReceiver.NetworkNotifyListener {
    private static final String TAG = "LogPushManager";
    private File mFile;

    public LogPushManager(Application application) {
        mFile = new File(application.getFilesDir(), "player_log.txt");
    }

    public synchronized void writeToFile(String line) {
        if (mFile == null || line == null) {
            return;
        }
        // Opens the file in append mode for each line and closes it through try-with-resources, so
        // no handle stays open between calls. Both methods lock the instance, so a write and
        // destory never overlap.
        try (FileWriter w = new FileWriter(mFile, true)) {
            w.write(line);
            w.write('\n');
        } catch (IOException e) {
            // A failed write is only logged; the line is lost and the caller is not told.
            Log.w(TAG, "write failed: " + e);
        }
    }

    public synchronized void destory() {
        mFile = null;
    }

    @Override
    public void wifiConnected() {
    }

    @Override
    public void mobileConnected() {
    }

    @Override
    public void nothingConnected() {
    }
}
