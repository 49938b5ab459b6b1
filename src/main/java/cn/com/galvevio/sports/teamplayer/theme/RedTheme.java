package cn.com.galvevio.sports.teamplayer.theme;

import androidx.annotation.NonNull;

/**
 * All five ids differ from DefaultTheme, so this theme replaces the background and both icons as
 * well as the colours.
 */
public class RedTheme extends TeamTheme {

    @NonNull
    @Override
    public Style createStyle() {
        Style s = new Style();

        s.backgroundRes = 2131232372;
        s.leftIconRes = 2131232392;
        s.rightIconRes = 2131232340;
        s.textColorRes = 2131100164;
        s.lineColorRes = 2131100159;

        return s;
    }
}
