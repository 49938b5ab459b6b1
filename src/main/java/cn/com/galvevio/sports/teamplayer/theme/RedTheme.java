/*
 * Builds a new Style in which all five resources (background, both icons, text color and line
 * color) come from the red-suffixed variants.
 */
package cn.com.galvevio.sports.teamplayer.theme;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;

public class RedTheme extends TeamTheme {

    @NonNull
    @Override
    public Style createStyle() {
        Style s = new Style();

        s.backgroundRes = R.drawable.team_theme_bg_red;
        s.leftIconRes = R.drawable.team_theme_left_icon_red;
        s.rightIconRes = R.drawable.team_theme_right_icon_red;
        s.textColorRes = R.color.team_theme_text_red;
        s.lineColorRes = R.color.team_theme_line_red;

        return s;
    }
}
