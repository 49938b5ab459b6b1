// Stand-in for the Robust hot-patch engine (not served by any registry): patches are not applied.
package com.meituan.robust;

/**
 * Only logNotify here; Robust's callback also has onPatchListFetched, onPatchApplied and
 * exceptionNotify.
 */
public interface RobustCallBack {
    void logNotify(String log, String where);
}
