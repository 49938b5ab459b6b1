/*
 * Supplies a fixed title bar configuration: a light grey background, dark text, the grey back
 * arrow and style 1. It sets no more or close icons, unlike the other two providers.
 */
package cn.com.galvevio.sports.webview;

import android.graphics.Color;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;

public class DefaultTitleBarProvider extends CustomBarTheme {
    @NonNull
    @Override
    public TitleBarConfig createDefaultConfig() {
        TitleBarConfig.TitleBarConfigBuilder builder = new TitleBarConfig.TitleBarConfigBuilder();
        builder.setBackgroundColor(Color.parseColor("#f8f8f8"));

        builder.setStyle(1);
        builder.setBackIcon(R.drawable.toolbar_arrow_left_grey);
        builder.setTextColor(Color.parseColor("#1e1e1e"));

        return builder.build();
    }
}
