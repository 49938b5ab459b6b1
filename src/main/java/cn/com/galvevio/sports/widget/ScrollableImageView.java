/*
 * Scales a bitmap to the width given by setScreenWidth, keeping its aspect ratio. It then shows
 * the bitmap with the MATRIX scale type, which draws it from the top-left corner without fitting
 * it to the view.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The World Cup player page's header background: the page's picture, as wide as the screen,
 * showing its top while the rest scrolls under the title.
 */
public class ScrollableImageView extends ImageView {
    private int mScreenWidth;

    public ScrollableImageView(Context context) {
        super(context);
    }

    public ScrollableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenWidth(int screenWidth) {
        mScreenWidth = screenWidth;
    }

    /** Shows the picture at the screen's width (kept as it is when no width was given), top first. */
    public void setoriginalImage(Bitmap bitmap) {
        if (mScreenWidth > 0 && bitmap.getWidth() != mScreenWidth) {
            // The height follows the width ratio in integer math. For example, 1080 by 1920 scaled
            // to a width of 720 gives 1920 * 720 / 1080 = 1280. Math.max keeps a very flat picture
            // at least 1 px high.
            bitmap = Bitmap.createScaledBitmap(bitmap, mScreenWidth,
                    Math.max(1, bitmap.getHeight() * mScreenWidth / bitmap.getWidth()), true);
        }
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(bitmap);
    }
}
