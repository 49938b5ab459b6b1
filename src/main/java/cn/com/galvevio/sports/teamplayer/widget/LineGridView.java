/*
 * Subclasses the library grid only so that layouts can name it in this package. All three
 * constructors pass straight to the parent, which keeps inflation from XML (context plus attrs)
 * working.
 */
package cn.com.galvevio.sports.teamplayer.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The grid with cell lines that the radar-grid layouts name under this package. The drawing is
 * com.lorlator.teamplayer.widget.LineGridView's.
 */
public class LineGridView extends com.lorlator.teamplayer.widget.LineGridView {

    public LineGridView(Context context) {
        super(context);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
