/*
 * Passes the divider drawable straight to the superclass, which does all the measuring and
 * drawing; this class only places that behaviour in the app's package.
 */
package cn.com.galvevio.sports.widget.itemdecorator;

import android.graphics.drawable.Drawable;

/**
 * Divider drawn below each list item, with hidden positions (hidePositionLine, isHideFirstLine):
 * com.lorlator's DividerItemDecorator under the app's name.
 */
public class DividerItemDecorator extends com.lorlator.teamplayer.againstgraph.DividerItemDecorator {

    public DividerItemDecorator(Drawable divider) {
        super(divider);
    }
}
