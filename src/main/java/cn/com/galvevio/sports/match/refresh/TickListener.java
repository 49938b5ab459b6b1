/*
 * Callback that MatchStatusTimer invokes on each scheduled tick.
 */
package cn.com.galvevio.sports.match.refresh;

public interface TickListener {
    /**
     * 每分钟触发一次.
     */
    void onTick();
}
