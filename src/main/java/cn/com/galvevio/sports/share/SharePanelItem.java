/*
 * Contract for one share panel section: its layout, setup, data binding, hooking its views to a
 * click listener and handling those clicks.
 */
package cn.com.galvevio.sports.share;

import android.view.View;

import androidx.annotation.LayoutRes;

public abstract class SharePanelItem {
    @LayoutRes
    public abstract int getLayoutId();

    public abstract void onInit();

    public abstract void bindData(Object data);

    public abstract void bindClickListener(View rootView, View.OnClickListener listener);

    public abstract void onClick(View view);
}
