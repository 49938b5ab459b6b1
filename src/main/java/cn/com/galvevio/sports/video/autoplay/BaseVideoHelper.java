/*
 * RecyclerView version of the autoplay flow, for adapters of type ARecyclerViewHolderAdapter<B>.
 * autoPlay applies the auto-play setting. playVisible picks a row through the RecyclerView
 * getPlayVideoPosition hook. playPosition stops any current video, binds the row with the
 * RecyclerView bindVideoItem hook and passes it to dispatch.
 */
package cn.com.galvevio.sports.video.autoplay;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.db.PreferenceUtils;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.NetworkUtils;

import app.res.log.Logger;

import java.lang.ref.WeakReference;

public abstract class BaseVideoHelper<B> extends BaseVideoController {

    public BaseVideoHelper() {
    }

    /**
     * Unlike the ListView autoPlay, there is no override flag. "never" blocks, "wifi" (the
     * default) needs Wi-Fi, and any other value allows any connection.
     */
    public <E extends ARecyclerViewHolderAdapter<B>> void autoPlay(Context ctx, RecyclerView list, E adapter) {
        if (ctx == null) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(ctx)) {
            return;
        }
        final String setting = PreferenceUtils.getStringFromResWithDefault(ctx, R.string.key_auto_play_video, "wifi");
        if ("never".equals(setting)) {
            return;
        }
        if ("wifi".equals(setting)) {
            if (!NetworkUtils.isWifiConnected(ctx)) {
                return;
            }
        }

        playVisible(ctx, list, adapter);
    }

    /**
     * Skips the auto-play setting, but still needs a connection and a non-empty list.
     */
    public <E extends ARecyclerViewHolderAdapter<B>> void playVisible(Context ctx, RecyclerView list, E adapter) {
        if (ctx == null) return;
        if (!NetworkUtils.isNetworkConnected(ctx)) return;

        if (list == null ||
                list.getChildCount() == 0 ||
                adapter == null ||
                adapter.getItemCount() == 0) {
            return;
        }
        int index = getPlayVideoPosition(list, adapter);
        playPosition(ctx, list, adapter, index);
    }

    public <E extends ARecyclerViewHolderAdapter<B>> void playPosition(Context ctx, RecyclerView list, E adapter, int index) {
        if (ctx == null) return;
        if (!NetworkUtils.isNetworkConnected(ctx)) return;

        if (list == null ||
                list.getChildCount() == 0 ||
                adapter == null ||
                adapter.getItemCount() == 0 ||
                index < 0 || index > adapter.getItemCount() - 1) {
            return;
        }
        // Unlike the base playPosition, the Context is stored only after this check. A same-row
        // call with a live player therefore keeps the earlier Context.
        if (index == playIndex) {
            if (container.getVideoView() != null) {
                return;
            }
        }
        Logger.debug("Video_playVideoPosition = " + index);
        contextRef = new WeakReference<>(ctx);
        Logger.info("Video_mContextWeakRef = " + contextRef);
        // Same order as the base class: record the row, stop the old video and cancel its
        // requests, then bind and dispatch.
        playIndex = index;
        container.currentIndex = playIndex;
        stopPlayback();

        Object videoItem = bindVideoItem(list, adapter, playIndex);
        dispatch(videoItem);
    }

    @Override
    protected <E extends BaseAdapter> int getPlayVideoPosition(ListView list, E adapter) {
        return 0;
    }

    /**
     * Hook that returns the adapter position to play. Values outside 0..itemCount-1 make
     * playPosition return without playing.
     */
    protected abstract <E extends ARecyclerViewHolderAdapter<B>> int getPlayVideoPosition(RecyclerView list, E adapter);

    @Override
    protected <E extends BaseAdapter, T> T bindVideoItem(ListView list, E adapter, int position) {
        return null;
    }

    /**
     * Hook that returns the item of type B for the position; the item is handed to dispatch.
     */
    protected abstract <E extends ARecyclerViewHolderAdapter<B>> B bindVideoItem(RecyclerView list, E adapter, int position);
}
