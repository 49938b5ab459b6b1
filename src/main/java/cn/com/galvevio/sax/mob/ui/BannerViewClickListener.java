/*
 * Callback that receives the view that was tapped when a banner is clicked.
 */
package cn.com.galvevio.sax.mob.ui;

import android.view.View;

/**
 * banner view
 */
public interface BannerViewClickListener {
    void onBannerClick(View v);
}
