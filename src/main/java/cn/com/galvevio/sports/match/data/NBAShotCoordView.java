/*
 * Draws a court bitmap scaled to the view's width and places made and missed shot markers on it.
 * Bitmaps come from the NBAShotCoordView styled attributes or default drawables. onMeasure keeps
 * the image's aspect ratio. Unlike CBANewShotCoordView, no origin shift is applied. Instead each
 * shot's x and y are swapped and folded, so points with x above 564 are mirrored onto the same
 * image.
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


public class NBAShotCoordView extends View {

    private Context context;
    private Paint paint;

    //球场圆点View
    private Bitmap courtBitmap;
    private Bitmap madeShotBitmap;
    private Bitmap missShotBitmap;

    //球场资源，进球投篮资源，未进投篮资源图ID
    private int courtResId;
    private int madeShotResId;
    private int missShotResId;

    /**
     * Kept by reference, so later changes to the caller's list appear on the next draw.
     */
    private ArrayList<QuarterPlayerInfo.QuarterCoordInfo> coordInfos;

    private int courtWidth;
    private int courtHeight;

    private float madeShotHalfWidth;
    private float madeShotHalfHeight;

    private float missShotHalfWidth;
    private float missShotHalfHeight;

    private int viewWidth;
    private int viewHeight;

    public NBAShotCoordView(@NonNull Context context) {
        this(context, null);
    }

    public NBAShotCoordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBAShotCoordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        loadShotResources(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // Height follows the court image ratio, e.g. image 600x564 at width 300 gives 282; integer
        // division truncates.
        viewHeight = viewWidth * courtHeight / courtWidth;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    private void loadShotResources(Context context, AttributeSet attrs) {
        // Indexes 0, 1 and 2 must match the court, made and missed order in this styleable;
        // missing attributes use the defaults here.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NBAShotCoordView);

        if (array != null) {
            courtResId = array.getResourceId(0, R.drawable.qiuchang_requ_new);
            madeShotResId = array.getResourceId(1, R.drawable.quarter_ooo_new);
            missShotResId = array.getResourceId(2, R.drawable.quarter_xxx_new);
            array.recycle();
        }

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
        Rect dst = new Rect(0, 0, viewWidth, viewWidth * courtHeight / courtWidth);
        canvas.drawBitmap(courtBitmap, src, dst, paint);
        // Shots are mapped straight to view coordinates from the top-left corner, with no canvas
        // translation.
        if (coordInfos != null && !coordInfos.isEmpty()) {
            for (QuarterPlayerInfo.QuarterCoordInfo quarterCoordInfo : coordInfos) {
                new ShotPointDrawer().drawShot(canvas, quarterCoordInfo.eventType, quarterCoordInfo.shotCoordX, quarterCoordInfo.shotCoordY);
            }
        }
    }

    public void setInfoArrayList(ArrayList<QuarterPlayerInfo.QuarterCoordInfo> quarterCoordInfos) {
        coordInfos = quarterCoordInfos;
        requestLayout();
    }

    private class ShotPointDrawer {
        float left;
        float top;

        void drawShot(Canvas canvas, int state, float x, float y) {
            // x selects the branch and drives top, while y drives left. With viewWidth 600 and
            // viewHeight 564, (100, 150) maps to left 450, top 100, and (1028, 150) to left 150,
            // top 100: equal distances from either end share a top, with left mirrored.
            if (x <= 564f) {
                left = (600 - y) * viewWidth / 600f;
                top = x * viewHeight / 564f;
            } else {
                left = y * viewWidth / 600f;
                top = (1128 - x) * viewHeight / 564f;
            }

            // Only state 1 (made) and 2 (missed) draw; other states are positioned but not drawn.
            switch (state) {
                case 1:
                    canvas.drawBitmap(madeShotBitmap, left - madeShotHalfWidth, top - madeShotHalfHeight, paint);
                    break;
                case 2:
                    /*      1/2为Shot长宽的1/2*/
                    canvas.drawBitmap(missShotBitmap, left - missShotHalfWidth, top - missShotHalfHeight, paint);
                    break;
                default:
                    break;
            }
        }
    }
}
