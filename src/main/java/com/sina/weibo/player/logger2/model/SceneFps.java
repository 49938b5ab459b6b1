/*
 * Plain holder of frame-rate figures; Sample carries a single reading, and nothing here computes
 * the figures from samples.
 */
package com.sina.weibo.player.logger2.model;

/**
 * Frame rates measured while the video showed: highest, lowest, average and median.
 */
public class SceneFps {
    public int max;
    public int min;
    public float average;
    public int median;

    /** One frame-rate measurement. */
    public static class Sample {
        public int fps;
    }
}
