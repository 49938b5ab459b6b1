/*
 * Share panel section that only supplies the general share layout; its setup, data binding, click
 * wiring and click handling do nothing, so it attaches no listeners to its views.
 */
package cn.com.galvevio.sports.share;

import android.view.View;

import androidx.annotation.LayoutRes;

import cn.com.galvevio.sports.R;

public class GeneralSharePanelItem extends SharePanelItem {


    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.dialog_general_share_layout;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void bindData(Object data) {

    }

    @Override
    public void bindClickListener(View rootView, View.OnClickListener listener) {

    }

    @Override
    public void onClick(View view) {

    }

}
