/*
 * Draws a shot chart: a court bitmap scaled to the view's width, with made and missed markers
 * placed over it. The background and marker bitmaps come from styled attributes, with drawable
 * defaults, and are decoded once in the constructor. onMeasure derives the view height from the
 * background's aspect ratio. onDraw uses those measured sizes to map each shot's coordinates to
 * pixels. setInfoArrayList supplies the shots and requests a new layout pass.
 */
package cn.com.galvevio.sports.match.data;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;

import java.util.ArrayList;

public class ShotCoordView extends View {

    protected Context context;
    protected Bitmap backgroundBitmap;

    private int backgroundResId;
    private int madeResId;
    private int missResId;
    protected ArrayList<QuarterPlayerInfo.QuarterCoordInfo> coordInfos;
    protected Paint paint;

    protected int backgroundWidth;
    protected int backgroundHeight;
    protected Bitmap missBitmap;
    protected Bitmap madeBitmap;

    /**
     * Half sizes of the marker bitmaps, subtracted so each marker is centered on its shot point.
     */
    private float missHalfWidth;
    private float missHalfHeight;
    private float madeHalfWidth;
    private float madeHalfHeight;

    /**
     * Both are 0 until onMeasure runs; onDraw and ShotMarker scale every position by them.
     */
    private int viewWidth;
    private int viewHeight;

    public ShotCoordView(@NonNull Context context) {
        this(context, null, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect srcRect = new Rect(0, 0, backgroundWidth, backgroundHeight);
        // The destination keeps the background's aspect ratio at the view's width, which matches
        // the viewHeight computed in onMeasure.
        Rect dstRect = new Rect(0, 0, viewWidth, backgroundHeight * viewWidth / backgroundWidth);
        canvas.drawBitmap(backgroundBitmap, srcRect, dstRect, paint);
        // With no shot list, only the court is drawn.
        if (coordInfos == null) {
            return;
        }
        canvas.save();
        // Moves the origin to the horizontal center and 7.3/40.1 of the height down, so shot
        // coordinates are measured from that point. With viewWidth 980 and viewHeight 802, the
        // origin lands at (490, 146). save and restore keep this shift from affecting later
        // drawing.
        canvas.translate(0.5f * viewWidth, 7.3f * viewHeight / 40.1f);
        if (coordInfos != null && !coordInfos.isEmpty()) {
            for (QuarterPlayerInfo.QuarterCoordInfo qc : coordInfos) {
                ShotMarker marker = new ShotMarker();
                marker.drawMarker(canvas, qc.eventType, qc.shotCoordX, qc.shotCoordY);
            }
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // Height follows the background's aspect ratio: a 490 by 401 bitmap at width 980 gives
        // height 802. Multiplying before dividing keeps integer precision.
        viewHeight = backgroundHeight * viewWidth / backgroundWidth;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setInfoArrayList(ArrayList<QuarterPlayerInfo.QuarterCoordInfo> arrayList) {
        // Stores the caller's list by reference, so later edits to that list show up on the next
        // draw.
        this.coordInfos = arrayList;
        requestLayout();
    }

    public ShotCoordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShotCoordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        loadBitmaps(context, attrs);
    }

    private void loadBitmaps(Context context, AttributeSet attrs) {
        // Indices 0, 1 and 2 read the background, made and miss drawables from the ShotCoordView
        // styleable; each falls back to a default drawable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShotCoordView);
        if (typedArray != null) {
            backgroundResId = typedArray.getResourceId(0, R.drawable.qiuchang_requ);
            madeResId = typedArray.getResourceId(1, R.drawable.quarter_ooo);
            missResId = typedArray.getResourceId(2, R.drawable.quarter_xxx);
            typedArray.recycle();
        }
        // Decoded once per view; the sizes cached here feed onMeasure and marker centering.
        backgroundBitmap = BitmapFactory.decodeResource(this.context.getResources(), backgroundResId);
        backgroundWidth = backgroundBitmap.getWidth();
        backgroundHeight = backgroundBitmap.getHeight();
        madeBitmap = BitmapFactory.decodeResource(this.context.getResources(), madeResId);
        madeHalfWidth = madeBitmap.getWidth() / 2.0f;
        madeHalfHeight = madeBitmap.getHeight() / 2.0f;
        missBitmap = BitmapFactory.decodeResource(this.context.getResources(), missResId);
        missHalfWidth = missBitmap.getWidth() / 2.0f;
        missHalfHeight = missBitmap.getHeight() / 2.0f;
    }

    /**
     * Converts one shot to pixels relative to the translated origin: x is scaled by viewWidth/49
     * and y by viewHeight/40.1, then shifted back by half the marker size. A made shot at (10, 5)
     * in a 980 by 802 view lands at (200, 100) from the origin, minus the marker's half width and
     * half height. Event types other than 1 and 2 draw nothing.
     */
    private class ShotMarker {
        float drawX;
        float drawY;

        void drawMarker(Canvas canvas, int eventType, float shotCoordX, float shotCoordY) {
            switch (eventType) {
                case 1:
                    drawX = viewWidth * shotCoordX / 49f  - madeHalfWidth;
                    drawY = viewHeight * shotCoordY / 40.1f  - madeHalfHeight;
                    canvas.drawBitmap(madeBitmap, drawX, drawY, paint);
                    return;
                case 2:
                    drawX = viewWidth * shotCoordX / 49f - missHalfWidth;
                    drawY = viewHeight * shotCoordY / 40.1f  - missHalfHeight;
                    canvas.drawBitmap(missBitmap, drawX, drawY, paint);
                    return;
            }
        }
    }

}
