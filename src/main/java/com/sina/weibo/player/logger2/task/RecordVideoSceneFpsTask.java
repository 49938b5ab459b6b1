/*
 * Condenses per-scene frame-rate samples into max, min, average and median on the log, and
 * discards the result when any of them is not positive.
 */
package com.sina.weibo.player.logger2.task;

import androidx.annotation.NonNull;

import com.sina.weibo.player.logger2.LogTask;
import com.sina.weibo.player.logger2.model.SceneFps;
import com.sina.weibo.player.logger2.model.VideoPlayLog;

import java.util.List;

public class RecordVideoSceneFpsTask extends LogTask {

    private List<SceneFps.Sample> list;

    public RecordVideoSceneFpsTask(List<SceneFps.Sample> list) {
        this.list = list;
    }

    @Override
    protected void handleLog(@NonNull VideoPlayLog log) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int size = list.size();
        float fpsTotal = 0f;
        // Stays at Integer.MAX_VALUE when no sample is positive; fpsMax then stays 0, so the check
        // below discards the result.
        int fpsMin = Integer.MAX_VALUE;
        int fpsMax = 0;
        int fpsMedian = 0;

        for (SceneFps.Sample sample : list) {
            if (sample != null && sample.fps > 0) {
                fpsTotal += sample.fps;
                if (sample.fps > fpsMax) fpsMax = sample.fps;
                if (sample.fps < fpsMin) fpsMin = sample.fps;
            }
        }
        // Divides by every entry, including null or non-positive samples. For example, 30, 0 and
        // 60 give 90 / 3 = 30.
        float fpsAverage = fpsTotal / size;
        // The median is the entry at index size / 2 in list order, with no sorting. For 30, 0, 60
        // that is 0, so the log is dropped.
        SceneFps.Sample middleSample = list.get(size >> 1);
        if (middleSample != null) fpsMedian = middleSample.fps;

        if (fpsMax <= 0
                || fpsMin <= 0
                || fpsAverage <= 0f
                || fpsMedian <= 0) {
            // invalid data, discard
            return;
        }

        SceneFps sceneFps = new SceneFps();
        sceneFps.max = fpsMax;
        sceneFps.min = fpsMin;
        sceneFps.average = fpsAverage;
        sceneFps.median = fpsMedian;
        log.sceneFps = sceneFps;
    }
}
