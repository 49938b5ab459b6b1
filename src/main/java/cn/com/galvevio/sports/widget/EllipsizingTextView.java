/*
 * Adds no behavior of its own. The three constructors pass straight to AppCompatTextView, so all
 * truncation comes from the maxLines and ellipsize settings given to the view.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text of comments and topics cut at setMaxLines with an ending ellipsis
 * (setEllipsize(TruncateAt.END)); the platform TextView does the multi-line ellipsizing.
 */
public class EllipsizingTextView extends AppCompatTextView {

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
