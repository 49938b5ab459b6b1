/*
 * Base file-request listener whose cancel state is a flag set by setCancelled and read back by
 * isCancelCall; its start, progress and error callbacks do nothing, so subclasses override only
 * what they need.
 */
package cn.com.galvevio.sports.adapter;

import com.lorlator.http.OnRequestFileListener;

public abstract class CancelableFileListener implements OnRequestFileListener {
    boolean cancelled;

    public void setCancelled(boolean isCancel) {
        cancelled = isCancel;
    }

    @Override
    public boolean isCancelCall() {
        return cancelled;
    }

    @Override
    public void onStart(long length) {

    }

    @Override
    public void onProgressUpdate(long total, long finished) {

    }

    @Override
    public void onError(Exception e) {

    }
}
