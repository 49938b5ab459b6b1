/*
 * Builds the theme config for dark-styled pages: style 2, with the back, close and more icons, a
 * light background and dark title text. It differs from IconWebTheme only in its style value.
 */
package cn.com.galvevio.sports.webview;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.main.R;

public class DarkWebTheme extends WebTheme {

    @Override
    @NonNull
    public WebThemeConfig createTheme() {
        WebThemeConfig.WebThemeBuilder builder = new WebThemeConfig.WebThemeBuilder();
        builder.setBackgroundColor(Color.parseColor("#f8f8f8"));// 背景
        builder.setStyle(2); // 状态栏
        builder.setLeftIcon(R.drawable.icon_sportsnavigator_back); // 左侧按钮
        builder.setTextColor(Color.parseColor("#1e1e1e")); //标题
        builder.setBackIcon(R.drawable.icon_sportsnavigator_backclose);
        builder.setMoreIcon(R.drawable.icon_sportsnavigator_more);

        return builder.build();
    }
}
