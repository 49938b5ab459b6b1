/*
 * Builds a new Style that reuses the default background and icon drawables and changes only the
 * text and line colors to the night variants.
 */
package cn.com.galvevio.sports.teamplayer.theme;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;

public class NightTheme extends TeamTheme {

    @NonNull
    @Override
    public Style createStyle() {
        Style s = new Style();

        s.backgroundRes = R.drawable.team_theme_bg;
        s.leftIconRes = R.drawable.team_theme_left_icon;
        s.rightIconRes = R.drawable.team_theme_right_icon;
        s.textColorRes = R.color.team_theme_text_night;
        s.lineColorRes = R.color.team_theme_line_night;

        return s;
	}
}
