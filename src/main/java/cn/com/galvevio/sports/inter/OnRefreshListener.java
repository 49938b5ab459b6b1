/*
 * Has one no-argument callback that implementers run when asked to refresh.
 */
package cn.com.galvevio.sports.inter;

public interface OnRefreshListener {
    /**
     * refresh
     */
    void onRefresh();
}
