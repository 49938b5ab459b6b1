/*
 * Draws a half-court background scaled to the view's width, then places a centred marker for each
 * shot. Shot coordinates lie in a 1128 by 600 full court, with shootX along the length and shootY
 * across it. Shots in either half are mapped onto the one drawn half court. onMeasure sets the
 * height from the background's aspect ratio, and setInfoArrayList supplies the list that onDraw
 * walks. Event 1 uses the "ooo" bitmap, event 2 the "xxx" bitmap, and any other event draws
 * nothing.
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

public class NBAShotCoordView extends View {





    private Bitmap xBitmap;
    private Bitmap oBitmap;

    private Paint mPaint;
    private Context mContext;
    private Bitmap bGBitmap;

    private int bg_W;
    private int bg_H;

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
     * Full-court size in shot units; the half length (564) is the split between the two halves and
     * also the span of the view height.
     */
    private static final float BALL_PARK_WIDTH = 600;
    private static final float BALL_PARK_HEIGHT = 1128;
    private static final float BALL_PARK_HALF_HEIGHT = BALL_PARK_HEIGHT / 2;

    private ArrayList<QuarterPlayerInfo.QuarterCoordInfo> mInfoArrayList;

    public NBAShotCoordView(@NonNull Context context) {
        this(context, null);
    }

    public NBAShotCoordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBAShotCoordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.sssdk_NBAShotCoordView);
        if (array != null) {
            bgResource = array.getResourceId(R.styleable.sssdk_NBAShotCoordView_sssdk_coordview_nba_bg, R.drawable.sssdk_qiuchang_requ_new);
            oooResource = array.getResourceId(R.styleable.sssdk_NBAShotCoordView_sssdk_coordview_nba_ooo, R.drawable.sssdk_quarter_ooo_new);
            xxxResource = array.getResourceId(R.styleable.sssdk_NBAShotCoordView_sssdk_coordview_nba_xxx, R.drawable.sssdk_quarter_xxx_new);
            array.recycle();
        }

        bGBitmap = BitmapFactory.decodeResource(mContext.getResources(), bgResource);
        bg_W = bGBitmap.getWidth();
        bg_H = bGBitmap.getHeight();

        oBitmap = BitmapFactory.decodeResource(mContext.getResources(), oooResource);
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
        // Integer division keeps the background's aspect ratio, matching the height onMeasure
        // computed.
        Rect des = new Rect(0, 0, viewWidth, viewWidth * bg_H / bg_W);
        canvas.drawBitmap(bGBitmap, src, des, mPaint);

        // A null or empty list leaves just the background.
        if (mInfoArrayList == null || mInfoArrayList.isEmpty()) return;

        for (QuarterPlayerInfo.QuarterCoordInfo quarterCoordInfo : mInfoArrayList) {
            // Point holds only scratch coordinates; one is created per shot.
            Point point = new Point();
            point.drawPointByCoord(canvas, quarterCoordInfo.event, quarterCoordInfo.shotCoordX, quarterCoordInfo.shotCoordY);
        }
    }

    private class Point {
        float pointX;
        float pointY;

        void drawPointByCoord(Canvas canvas, int shotEvent, float shootX, float shootY) {
            // Both half courts are folded onto one half.
            if (shootX <= BALL_PARK_HALF_HEIGHT) {
                // Example in a 1080x846 view: shot (200, 150) gives x = (600-150)*1080/600 = 810
                // and y = 200*846/564 = 300. Shot (928, 450) takes the else branch and also lands
                // at (810, 300), so the far half is rotated 180 degrees onto the near one.
                pointX = (BALL_PARK_WIDTH - shootY) * viewWidth / BALL_PARK_WIDTH;
                pointY = shootX * viewHeight / BALL_PARK_HALF_HEIGHT;
            } else {
                pointX = shootY * viewWidth / BALL_PARK_WIDTH;
                pointY = (BALL_PARK_HEIGHT - shootX) * viewHeight / BALL_PARK_HALF_HEIGHT;
            }

            switch (shotEvent) {
                case 1:
                    // Half sizes are subtracted so the marker's centre sits on the computed point.
                    canvas.drawBitmap(oBitmap, pointX - oHalfW, pointY - oHalfH, mPaint);
                    break;
                case 2:
                    canvas.drawBitmap(xBitmap, pointX - xHalfW, pointY - xHalfH, mPaint);
                    break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        viewWidth = width;
        //图片等比例缩放
        viewHeight = viewWidth * bg_H / bg_W;
        setMeasuredDimension(viewWidth, viewHeight);
    }


    public void setInfoArrayList(ArrayList<QuarterPlayerInfo.QuarterCoordInfo> arrayList) {
        // Stored by reference; changes to the list show up on the next draw.
        mInfoArrayList = arrayList;
        requestLayout();
    }
}
