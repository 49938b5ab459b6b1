/*
 * Panel item that adds a refresh button to the share dialog and forwards a tap on it to the
 * RefreshListener supplied through bindData. The listener is dropped when the dialog resets the
 * item.
 */
package cn.com.galvevio.sports.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import cn.com.galvevio.sports.R;

public class RefreshShareComponent extends SharePanelItem {
    private RefreshListener listener;

    @Override
    public void bindData(Object o) {
        // Only a RefreshListener is kept; any other data leaves the listener null and taps do
        // nothing.
        if (o instanceof RefreshListener) {
            listener = (RefreshListener) o;
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog forwards every click to this method, so the id check keeps other buttons from
        // triggering a refresh.
        if (v.getId() == R.id.share_refresh_view) {
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    @Override
    public void bindClickListener(View root, View.OnClickListener clickListener) {
        TextView refresh_view = root.findViewById(R.id.share_refresh_view);
        refresh_view.setOnClickListener(clickListener);
    }

    @Override
    public void onInit() {
        // Runs on dismiss and drops the reference to the listener.
        listener = null;
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.dialog_refresh_share_layout;
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
