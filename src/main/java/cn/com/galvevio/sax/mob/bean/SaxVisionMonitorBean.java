/*
 * Read-only bean; duration starts at 0 and monitor at null until filled.
 */
package cn.com.galvevio.sax.mob.bean;

import java.util.List;

/**
 * 可见曝光监测: 展示满duration秒后上报monitor里的地址
 */
public class SaxVisionMonitorBean {
    private float duration;
    private List<String> monitor;

    public float getDuration() {
        return duration;
    }

    public List<String> getMonitor() {
        return monitor;
    }
}
