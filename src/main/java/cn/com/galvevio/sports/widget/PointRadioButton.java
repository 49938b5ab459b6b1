/*
 * Draws a RadioButton as usual, then an optional red dot beside its top compound drawable and an
 * optional bitmap centred over the whole view. Both come from styled attributes when the view is
 * inflated from XML, and the setters change them later and redraw. The dot's x position is worked
 * out again on each layout.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import cn.com.galvevio.sports.R;

/**
 * 类描述： 带小红点的RadioButton
 */
public class PointRadioButton extends RadioButton {

    private boolean isShowRedPoint;

    private Bitmap bitmap;
    private int width;

    /**
     * Attributes are not read here, so the dot starts hidden and there is no bitmap.
     */
    public PointRadioButton(Context context) {
        super(context);
    }

    public PointRadioButton(Context context, AttributeSet attrs){
        super(context, attrs);
        initParams(context, attrs);
    }

    public PointRadioButton(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initParams(context, attrs);
    }

    private void initParams(Context context, AttributeSet attrs) {
        // Index 0 of the radioButton styleable is read as the dot flag and index 1 as the bitmap;
        // a drawable that is not a BitmapDrawable would fail the cast.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.radioButton);
        isShowRedPoint = typedArray.getBoolean(0, false);

        BitmapDrawable bitmapDrawable = (BitmapDrawable) typedArray.getDrawable(1);
        if (bitmapDrawable != null) {
            bitmap = bitmapDrawable.getBitmap();
        }
    }

    /**
     * 获取红点是否显示
     */
    public boolean getRedPointVisible() {
        return isShowRedPoint;
    }

    /**
     * 设置红点显示隐藏
     */
    public void setRedPointVisible(boolean b) {
        isShowRedPoint = b;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Without a top drawable, the x keeps its previous value, which starts at 0. Example: view
        // width 200 and icon width 48 give 100 + 24 + 10 = 134, just right of the centred icon's
        // right edge at 124.
        if (getCompoundDrawables()[1] != null) {
            width = (int) (getWidth() * 0.5 + getCompoundDrawables()[1].getBounds().width() * 0.5 + 10);
        }
    }

    /**
     * 设置小图标
     */
    public void setBitmap(Bitmap b) {
        bitmap = b;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (isShowRedPoint) {

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            // Radius 10 px, centred 15 px below the top edge at the x found in onLayout.
            canvas.drawCircle(width, 15, 10, paint);
        }

        if (bitmap != null) {
            Paint paint = new Paint();
            paint.setARGB(0xFF, 0x42, 0x42, 0x42);
            paint.setAntiAlias(true);

            // These locals shadow the width field and hold the offsets that centre the bitmap in
            // the view.
            int width = (getWidth() - bitmap.getWidth()) / 2;
            int height = (getHeight() - bitmap.getHeight()) / 2;
            canvas.drawBitmap(bitmap, width, height, paint);
        }

    }
}
