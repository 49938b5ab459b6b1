/*
 * Wires the cancel button of the common action layout to a DismissListener. The listener is
 * supplied through bind and cleared by reset.
 */
package cn.com.galvevio.sports.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import cn.com.galvevio.sports.R;

public class ShareActionOption extends ShareOption {
    public interface DismissListener {
        void onDismiss();
    }

    private DismissListener listener;

    @Override
    public void bind(Object val) {
        // Values of any other type leave the current listener unchanged.
        if (val instanceof DismissListener) {
            this.listener = (DismissListener) val;
        }
    }

    @Override
    public void reset() {
        listener = null;
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.share_options_of_common_action;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            // A click after reset, or before any listener was bound, does nothing.
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    @Override
    public void bindClicks(View view, View.OnClickListener listener) {
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(listener);
    }
}
