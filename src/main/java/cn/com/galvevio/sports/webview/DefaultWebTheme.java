/*
 * Builds the plainest theme config: style 1 with only the back icon, background and title color
 * set. The close and more icons stay at -1, the builder's unset value.
 */
package cn.com.galvevio.sports.webview;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.main.R;

public class DefaultWebTheme extends WebTheme {

    @NonNull
    @Override
    public WebThemeConfig createTheme() {
        WebThemeConfig.WebThemeBuilder builder = new WebThemeConfig.WebThemeBuilder();
        builder.setBackgroundColor(Color.parseColor("#f8f8f8"));
        builder.setStyle(1);
        builder.setLeftIcon(R.drawable.icon_sportsnavigator_back);
        builder.setTextColor(Color.parseColor("#1e1e1e"));
        return builder.build();
    }
}
