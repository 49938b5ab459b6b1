/*
 * Builds a style 1 title bar with a light grey background, dark text and the grey back arrow, like
 * the default theme, plus grey more and close icons. configForType falls back to this provider for
 * any style number other than 2 or 6.
 */
package cn.com.galvevio.sports.webview;

import android.graphics.Color;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;

public class MoreTitleBarProvider extends CustomBarTheme {
    @NonNull
    @Override
    public TitleBarConfig createDefaultConfig() {
        TitleBarConfig.TitleBarConfigBuilder builder = new TitleBarConfig.TitleBarConfigBuilder();
        builder.setBackgroundColor(Color.parseColor("#f8f8f8"));
        builder.setStyle(1);
        builder.setBackIcon(R.drawable.toolbar_arrow_left_grey);

        builder.setTextColor(Color.parseColor("#1e1e1e"));

        builder.setMoreIcon(R.drawable.wb_icon_more_gray);
        builder.setCloseIcon(R.drawable.wb_topbar_close_gray);
        return builder.build();
    }
}
