/*
 * Builds a style 1 theme config that, unlike DefaultWebTheme, also sets the close and more icons.
 * themeForType falls back to it for any type other than 6 or 2.
 */
package cn.com.galvevio.sports.webview;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.main.R;

public class IconWebTheme extends WebTheme {

    @Override
    @NonNull
    public WebThemeConfig createTheme() {
        WebThemeConfig.WebThemeBuilder builder = new WebThemeConfig.WebThemeBuilder();
        builder.setBackgroundColor(Color.parseColor("#f8f8f8"));// 背景
        builder.setStyle(1); // 状态栏
        builder.setLeftIcon(R.drawable.icon_sportsnavigator_back); // 左侧按钮
        builder.setTextColor(Color.parseColor("#1e1e1e")); //标题
        builder.setBackIcon(R.drawable.icon_sportsnavigator_backclose);
        builder.setMoreIcon(R.drawable.icon_sportsnavigator_more);

        return builder.build();
    }
}
