package cn.com.galvevio.sports.teamplayer.theme;

import androidx.annotation.NonNull;

/**
 * This theme uses the same background and icon ids as DefaultTheme. Only the text and line colour
 * ids differ.
 */
public class NightTheme extends TeamTheme {

    @NonNull
    @Override
    public Style createStyle() {
        Style s = new Style();

        s.backgroundRes = 2131232371;
        s.leftIconRes = 2131232196;
        s.rightIconRes = 2131232339;
        s.textColorRes = 2131100163;
        s.lineColorRes = 2131100156;

        return s;
	}
}
