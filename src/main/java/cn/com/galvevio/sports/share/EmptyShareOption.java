/*
 * Supplies the base share dialog content layout and nothing else; binding, reset and both click
 * hooks are no-ops, so it adds no data or interaction.
 */
package cn.com.galvevio.sports.share;

import android.view.View;

import androidx.annotation.LayoutRes;

import cn.com.galvevio.sports.R;

public class EmptyShareOption extends ShareOption {

    @Override
    public void bind(Object val) {

    }

    @Override
    public void reset() {

    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.base_share_dialog_content_layout;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void bindClicks(View view, View.OnClickListener listener) {

    }
}
