/*
 * Draws a court background bitmap scaled to the view's width, then places a marker bitmap at each
 * shot position. onMeasure fixes the height from the background's aspect ratio. onDraw moves the
 * origin to the horizontal centre and a fixed fraction down the height, then scales shot
 * coordinates by RULE_WIDTH and RULE_HEIGHT units. Event 1 draws the "ooo" bitmap, event 2 the
 * "xxx" bitmap, and any other event draws nothing. setInfoArrayList swaps in the list that the
 * next draw reads.
 */
package com.lorlator.quarter;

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

import com.lorlator.R;

import java.util.ArrayList;

public class CBANewShotCoordView extends View {
    protected Bitmap xBitmap;
    protected Bitmap oBitmap;

    protected Paint mPaint;
    protected Context mContext;
    protected Bitmap bGBitmap;

    protected int bg_W;
    protected int bg_H;

    private float xHalfW;
    private float xHalfH;
    private float oHalfW;
    private float oHalfH;
    private int viewWidth;
    private int viewHeight;

    private int bgResource;
    private int xxxResource;
    private int oooResource;

    /**
     * Court size in the coordinate units of the shot data; the view width spans RULE_WIDTH units
     * and the view height spans RULE_HEIGHT units.
     */
    private static final float RULE_WIDTH = 49;
    private static final float RULE_HEIGHT = 45.71f;

    protected ArrayList<QuarterPlayerInfo.QuarterCoordInfo> mInfoArrayList;

    public CBANewShotCoordView(@NonNull Context context) {
        this(context, null);
    }

    public CBANewShotCoordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CBANewShotCoordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Each missing attribute falls back to the drawable given as the default, so the view also
        // works when inflated without custom attributes.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.sssdk_ShotCoordView);
        if (array != null) {
            bgResource = array.getResourceId(R.styleable.sssdk_ShotCoordView_sssdk_coordview_bg, R.drawable.sssdk_qiuchang_requ);
            oooResource = array.getResourceId(R.styleable.sssdk_ShotCoordView_sssdk_coordview_ooo, R.drawable.sssdk_quarter_ooo);
            xxxResource = array.getResourceId(R.styleable.sssdk_ShotCoordView_sssdk_coordview_xxx, R.drawable.sssdk_quarter_xxx);
            array.recycle();
        }

        bGBitmap = BitmapFactory.decodeResource(mContext.getResources(), bgResource);
        bg_W = bGBitmap.getWidth();
        bg_H = bGBitmap.getHeight();

        oBitmap = BitmapFactory.decodeResource(mContext.getResources(), oooResource);
        // Half sizes are subtracted when drawing, so each marker's centre, not its top-left
        // corner, sits on the shot point.
        oHalfW = oBitmap.getWidth() / 2.0f;
        oHalfH = oBitmap.getHeight() / 2.0f;
        xBitmap = BitmapFactory.decodeResource(mContext.getResources(), xxxResource);
        xHalfW = xBitmap.getWidth() / 2.0f;
        xHalfH = xBitmap.getHeight() / 2.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect src = new Rect(0, 0, bg_W, bg_H);
        // Destination height follows the bitmap aspect ratio with integer division, e.g. a 600x400
        // background in a 1080-wide view gives 1080*400/600 = 720.
        Rect des = new Rect(0, 0, viewWidth, viewWidth * bg_H / bg_W);
        canvas.drawBitmap(bGBitmap, src, des, mPaint);

        // With no list, only the background is drawn; save and restore are skipped because no
        // translation happened.
        if (mInfoArrayList == null) return;

        canvas.save();

        // 平移到坐标原点再画点.
        canvas.translate((viewWidth * 0.5f),  viewHeight * 5.56f / RULE_HEIGHT );

        if (mInfoArrayList != null && !mInfoArrayList.isEmpty()) {
            for (QuarterPlayerInfo.QuarterCoordInfo quarterCoordInfo : mInfoArrayList) {
                // Point only holds scratch values for one marker; a new one is created per shot.
                Point point = new Point();
                point.drawPointByCoord(canvas, quarterCoordInfo.event, quarterCoordInfo.shotCoordX, quarterCoordInfo.shotCoordY);
            }
        }

        //移回来
        canvas.restore();
    }

    private class Point {
        float pointX;
        float pointY;


        void drawPointByCoord(Canvas canvas, int shotEvent, float shootX, float shootY) {
            switch (shotEvent) {
                case 1:
                    // Example: shootX 10 and shootY 20 in a 1080x720 view give 10*1080/49 ≈ 220.4
                    // and 20*720/45.71 ≈ 315.0 from the translated origin, before the half-size
                    // offset.
                    pointX = shootX * viewWidth / RULE_WIDTH - oHalfW;
                    pointY = shootY * viewHeight / RULE_HEIGHT - oHalfH;
                    canvas.drawBitmap(oBitmap, pointX, pointY, mPaint);
                    break;
                case 2:
                    pointX = shootX * viewWidth / RULE_WIDTH - xHalfW;
                    pointY = shootY * viewHeight / RULE_HEIGHT - xHalfH;
                    canvas.drawBitmap(xBitmap, pointX, pointY, mPaint);
                    break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        //图片等比例缩放
        viewHeight = viewWidth * bg_H / bg_W;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setInfoArrayList(ArrayList<QuarterPlayerInfo.QuarterCoordInfo> arrayList) {
        // The list is kept by reference, so later changes to it appear on the next draw.
        mInfoArrayList = arrayList;
        requestLayout();
    }
}
