/*
 * Draws a court bitmap scaled to the view's width and overlays made and missed shot markers at the
 * coordinates in a QuarterCoordInfo list. The constructor decodes the court and both marker
 * bitmaps from styled attributes or default drawables. onMeasure derives the height from the court
 * image's aspect ratio, which onDraw reuses, and onDraw shifts the origin before each shot is
 * mapped to pixels. setInfoArrayList swaps the list and requests layout; the protected fields let
 * subclasses reuse the loaded bitmaps and sizes.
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


public class CBANewShotCoordView extends View {
    protected Context context;
    protected int courtWidth;
    protected int courtHeight;
    protected Paint paint;
    //球场圆点View
    protected Bitmap courtBitmap;
    protected Bitmap madeShotBitmap;
    protected Bitmap missShotBitmap;

    //球场资源，进球投篮资源，未进投篮资源图ID
    private int courtResId;
    private int madeShotResId;
    private int missShotResId;

    /**
     * Half sizes let each marker be drawn centred on its shot point instead of hanging from its
     * top-left corner.
     */
    private float madeShotHalfWidth;
    private float madeShotHalfHeight;

    private float missShotHalfWidth;
    private float missShotHalfHeight;

    private int viewWidth;
    private int viewHeight;
    protected ArrayList<QuarterPlayerInfo.QuarterCoordInfo> coordInfos;

    public CBANewShotCoordView(@NonNull Context context) {
        this(context, null);
    }

    public CBANewShotCoordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CBANewShotCoordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        loadShotResources(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // Keeps the court image's aspect ratio: a 980x914 image at measured width 490 gives
        // 490*914/980 = 457. Integer division truncates, and courtWidth must be non-zero.
        viewHeight = viewWidth * courtHeight / courtWidth;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    private void loadShotResources(Context context, AttributeSet attrs) {
        // Attributes are read by index 0, 1 and 2, so their order in the ShotCoordView styleable
        // must stay court, made, missed; any missing attribute falls back to the drawable given
        // here.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShotCoordView);

        if (array != null) {
            courtResId = array.getResourceId(0, R.drawable.qiuchang_requ);
            madeShotResId = array.getResourceId(1, R.drawable.quarter_ooo);
            missShotResId = array.getResourceId(2, R.drawable.quarter_xxx);
            array.recycle();
        }

        // Decoded in the constructor so courtWidth and courtHeight are known before the first
        // onMeasure divides by them.
        courtBitmap = BitmapFactory.decodeResource(context.getResources(), courtResId);
        courtWidth = courtBitmap.getWidth();
        courtHeight = courtBitmap.getHeight();

        madeShotBitmap = BitmapFactory.decodeResource(context.getResources(), madeShotResId);
        madeShotHalfWidth = madeShotBitmap.getWidth() / 2f;
        madeShotHalfHeight = madeShotBitmap.getHeight() / 2f;

        missShotBitmap = BitmapFactory.decodeResource(context.getResources(), missShotResId);
        missShotHalfWidth = missShotBitmap.getWidth() / 2f;
        missShotHalfHeight = missShotBitmap.getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect src = new Rect(0, 0, courtWidth, courtHeight);
        // The destination height repeats the onMeasure formula so the court image fills the
        // measured view exactly.
        Rect dst = new Rect(0, 0, viewWidth, viewWidth * courtHeight / courtWidth);
        canvas.drawBitmap(courtBitmap, src, dst, paint);
        // With no list only the court is drawn; returning before save keeps save and restore
        // paired.
        if (coordInfos == null) {
            return;
        }
        canvas.save();
        // Moves the origin to the horizontal centre and 5.56/45.71 of the height down, so shot x
        // and y are offsets from that point and negative x lands left of centre.
        canvas.translate(viewWidth*0.5f,viewHeight*5.56f/45.71f);
        if (coordInfos != null && !coordInfos.isEmpty()) {
            for (QuarterPlayerInfo.QuarterCoordInfo quarterCoordInfo : coordInfos) {
                new ShotPointDrawer().drawShot(canvas, quarterCoordInfo.eventType, quarterCoordInfo.shotCoordX, quarterCoordInfo.shotCoordY);
            }
        }
        canvas.restore();
    }

    public void setInfoArrayList(ArrayList<QuarterPlayerInfo.QuarterCoordInfo> quarterCoordInfos) {
        coordInfos = quarterCoordInfos;
        // The list is kept by reference, so later changes to the caller's list appear on the next
        // draw.
        requestLayout();
    }

    private class ShotPointDrawer {
        float left;
        float top;

        /**
         * Only state 1 (made) and 2 (missed) draw a marker. Example with viewWidth 490 and
         * viewHeight 457: x = 4.9 gives 4.9*490/49 = 49, and y = 9.142 gives 9.142*457/45.71 ≈
         * 91.4; each is then reduced by the marker's half size, relative to the translated origin.
         */
        void drawShot(Canvas canvas, int state, float x, float y) {
            switch (state) {
                case 1:
                    /*      1/2为Shot长宽的1/2*/
                    left = x * viewWidth / 49f - madeShotHalfWidth;
                    top = y * viewHeight / 45.71f - madeShotHalfHeight;
                    canvas.drawBitmap(madeShotBitmap, left, top, paint);
                    break;
                case 2:
                    /*      1/2为Shot长宽的1/2*/
                    left = x * viewWidth / 49f - missShotHalfWidth;
                    top = y * viewHeight / 45.71f - missShotHalfHeight;
                    canvas.drawBitmap(missShotBitmap, left, top, paint);
                    break;
                default:
                    break;
            }
        }

    }
}
