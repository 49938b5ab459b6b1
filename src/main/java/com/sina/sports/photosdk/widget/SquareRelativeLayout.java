/*
 * A relative layout kept square by measuring its height with the width's constraints. Its badge is
 * looked up after inflation, and a photo view can be swapped in beneath it at any time.
 */
package com.sina.sports.photosdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import cn.com.galvevio.sports.R;

/**
 * A square photo cell: the photo (set by setPhotoView, under everything else) and the badge
 * (R.id.checkbox) that shows the pick order.
 */
public class SquareRelativeLayout extends RelativeLayout {

    public ImageView photoView;
    public Badge badge;

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stays null until inflation ends, and remains null if the layout has no view with this
        // id.
        badge = findViewById(R.id.checkbox);
    }

    public void setPhotoView(ImageView view) {
        if (photoView != null) {
            // Removes the earlier photo so that swapping views never stacks two images.
            removeView(photoView);
        }
        photoView = view;
        // Index 0 puts the photo below the badge in drawing order.
        addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice gives a square: a cell that is exactly 120px wide is also
        // 120px high.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * The pick-order badge: checked shows the number, unchecked an empty ring.
     */
    public static class Badge extends AppCompatCheckedTextView {

        public Badge(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setChecked(boolean checked, boolean animate) {
            setChecked(checked);
            // Unchecking clears the number; a checked badge keeps whatever text the caller set.
            if (!checked) {
                setText("");
            }
            if (animate) {
                // Shrinks first, so the animation grows the badge back to full size over 150 ms.
                setScaleX(0.8f);
                setScaleY(0.8f);
                animate().scaleX(1f).scaleY(1f).setDuration(150).start();
            }
        }
    }
}
