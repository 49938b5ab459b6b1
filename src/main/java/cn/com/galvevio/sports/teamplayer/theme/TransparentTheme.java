package cn.com.galvevio.sports.teamplayer.theme;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.main.R;

/**
 * <p>
 * Transparent team theme.
 */
public class TransparentTheme extends TeamTheme {

    /**
     * The background comes from the named transparent colour resource, not a literal id. The left
     * icon matches the other themes, but the right icon, text and line colours are specific to
     * this theme.
     */
    @NonNull
	@Override
	public Style createStyle() {
        Style s = new Style();

        s.backgroundRes = R.color.transparent;
        s.leftIconRes = 2131232196;
        s.rightIconRes = 2131232073;
        s.textColorRes = 2131099756;
        s.lineColorRes = 2131099770;

        return s;
	}
}
