package cn.com.galvevio.sports.teamplayer.theme;

import androidx.annotation.NonNull;

/**
 * Each call builds a new Style, and TeamTheme calls this on every apply, so changes made to a
 * returned Style never carry over to later applies. The background and icons match NightTheme;
 * only the text and line colours differ.
 */
public class DefaultTheme extends TeamTheme {

    @NonNull
    @Override
    public Style createStyle() {
        Style s = new Style();

        s.backgroundRes = 2131232371;
        s.leftIconRes = 2131232196;
        s.rightIconRes = 2131232339;
        s.textColorRes = 2131099752;
        s.lineColorRes = 2131099783;

        return s;
	}
}
