/*
 * Receives one monitoring report, given as four strings, about a jump operation.
 */
package cn.com.galvevio.sax.mob.ui;

/**
 * 跳转操作过程的监控上报
 */
public interface JumpOperateProcessMonitor {
    void reportProcessMonitor(String type, String buttonActionType, String displayType, String otherMessage);
}
