/*
 * Builds a new Style on each call, with the shared background and icon drawables and the default
 * text and line colors; TeamTheme stores the result whenever a view is themed.
 */
package cn.com.galvevio.sports.teamplayer.theme;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;

public class DefaultTheme extends TeamTheme {

    @NonNull
    @Override
    public Style createStyle() {
        Style s = new Style();

        s.backgroundRes = R.drawable.team_theme_bg;
        s.leftIconRes = R.drawable.team_theme_left_icon;
        s.rightIconRes = R.drawable.team_theme_right_icon;
        s.textColorRes = R.color.team_theme_text_default;
        s.lineColorRes = R.color.team_theme_line_default;

        return s;
	}
}
