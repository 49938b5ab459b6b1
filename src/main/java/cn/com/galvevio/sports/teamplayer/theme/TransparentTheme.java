/*
 * Builds a new Style whose background is the transparent color resource and which keeps the
 * default left icon, using transparent variants for the right icon, text and line; its R class
 * comes from a different package.
 */
package cn.com.galvevio.sports.teamplayer.theme;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.main.R;

/**
 * <p>
 * Transparent team theme.
 */
public class TransparentTheme extends TeamTheme {

    @NonNull
	@Override
	public Style createStyle() {
        Style s = new Style();

        s.backgroundRes = R.color.transparent;
        s.leftIconRes = R.drawable.team_theme_left_icon;
        s.rightIconRes = R.drawable.team_theme_right_icon_transparent;
        s.textColorRes = R.color.team_theme_text_transparent;
        s.lineColorRes = R.color.team_theme_line_transparent;

        return s;
	}
}
