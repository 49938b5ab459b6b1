/*
 * Builds the same grey-background, dark-text title bar as the default theme but with style 2,
 * which WebViewTitleBars.isLightStyle reports as light. It also adds grey more and close icons.
 */
package cn.com.galvevio.sports.webview;

import android.graphics.Color;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;

public class LightTitleBarProvider extends CustomBarTheme {
    @NonNull
    @Override
    public TitleBarConfig createDefaultConfig() {
        TitleBarConfig.TitleBarConfigBuilder builder = new TitleBarConfig.TitleBarConfigBuilder();
        builder.setBackgroundColor(Color.parseColor("#f8f8f8"));
        builder.setStyle(2);
        builder.setBackIcon(R.drawable.toolbar_arrow_left_grey);

        builder.setTextColor(Color.parseColor("#1e1e1e"));

        builder.setMoreIcon(R.drawable.wb_icon_more_gray);
        builder.setCloseIcon(R.drawable.wb_topbar_close_gray);
        return builder.build();
    }
}
