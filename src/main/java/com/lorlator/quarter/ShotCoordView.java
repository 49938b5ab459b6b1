/*
 * Draws a shot chart: the court background bitmap is scaled to the view width, and each shot in
 * the list is drawn with one of two marker bitmaps at a position scaled from a 49 by 40.1 unit
 * court frame. onMeasure fixes the height from the background's aspect ratio and stores the size
 * that onDraw uses, so drawing depends on a prior measure pass. setInfoArrayList supplies the list
 * and the view holds it by reference.
 */
package com.lorlator.quarter;

import android.content.Context;
import android.content.res.Resources;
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

/**
 * 投篮坐标图
 */
public class ShotCoordView extends View {

    protected Bitmap bGBitmap, xBitmap, oBitmap;
    protected Paint mPaint;
    private int oooResource, xxxResource, bgResource;
    private float oHalfW, oHalfH;
    private float xHalfW, xHalfH;
    protected Context mContext;
    /*篮球规则框架的高度 站在矩形上方看*/
    private static final float RULE_HEIGHT = 40.1f;
    /*篮球规则框架的宽度 站在矩形上方看*/
    private static final float RULE_WIDTH = 49.0f;
    /*规则框架的实际坐标对应源图的宽度*/
    protected int bg_W;
    /*规则框架的实际坐标对应源图的高度*/
    protected int bg_H;

    /**
     * Set in onMeasure; both are 0 until the first measure, so nothing visible is drawn before it.
     */
    private int viewWidth, viewHeight;

    protected ArrayList<QuarterPlayerInfo.QuarterCoordInfo> mInfoArrayList;

    public ShotCoordView(@NonNull Context context) {
        this(context, null);
    }

    public ShotCoordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ShotCoordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 抗锯齿
        init(context, attrs);
    }

    /**
     * Resolves the three drawables from XML attributes with built-in defaults, then decodes each
     * one once. decodeResource returns null for a resource it cannot decode as a bitmap, and the
     * following getWidth call would then throw. Half sizes are kept so markers can be centered on
     * their point.
     */
    private void init(Context context, AttributeSet attributeSet) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.sssdk_ShotCoordView);
        if (ta != null) {
            bgResource = ta.getResourceId(R.styleable.sssdk_ShotCoordView_sssdk_coordview_bg, R.drawable.sssdk_qiuchang_requ);
            oooResource = ta.getResourceId(R.styleable.sssdk_ShotCoordView_sssdk_coordview_ooo, R.drawable.sssdk_quarter_ooo);
            xxxResource = ta.getResourceId(R.styleable.sssdk_ShotCoordView_sssdk_coordview_xxx, R.drawable.sssdk_quarter_xxx);
            ta.recycle();
        }

        Resources res = mContext.getResources();
        bGBitmap = BitmapFactory.decodeResource(res, bgResource);
        bg_W = bGBitmap.getWidth();
        bg_H = bGBitmap.getHeight();

        oBitmap = BitmapFactory.decodeResource(res, oooResource);
        oHalfW = oBitmap.getWidth() / 2.0f;
        oHalfH = oBitmap.getHeight() / 2.0f;

        xBitmap = BitmapFactory.decodeResource(res, xxxResource);
        xHalfW = xBitmap.getWidth() / 2.0f;
        xHalfH = xBitmap.getHeight() / 2.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /*画球场*/
        Rect srcRect = new Rect(0, 0, bg_W, bg_H);
        // Scales the background to full width with height from its aspect ratio, the same integer
        // result as viewHeight; a 980×802 image in a 490 px wide view gets 401 px.
        Rect dstRect = new Rect(0, 0, viewWidth, viewWidth * bg_H / bg_W);
        canvas.drawBitmap(bGBitmap, srcRect, dstRect, mPaint);

        // With no list, only the court is drawn.
        if(mInfoArrayList==null){
            return;
        }
        // The save lets restore undo the following translate. The origin moves to the horizontal
        // center and 7.3 of the 40.1 frame units down, 73 px in a 401 px tall view, so shot x is
        // measured from the center line and y from that offset.
        canvas.save();

        //移动坐标系原点
        canvas.translate(0.5f * viewWidth, (7.3f) * viewHeight / RULE_HEIGHT);

        /*画点*/
        if (null != mInfoArrayList && !mInfoArrayList.isEmpty()) {
            // One Point is reused for every shot; its fields are overwritten on each call.
            Point p = new Point();
            for (QuarterPlayerInfo.QuarterCoordInfo mInfo : mInfoArrayList) {
                p.drawPointByCoord(canvas, mInfo.event, mInfo.shotCoordX, mInfo.shotCoordY);
            }

        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the measured width but ignores the height spec, deriving height as bg_H times
        // width divided by bg_W in integer math; a 980×802 background at 490 px width gives 401.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        //指定宽度  根据图片实际进行压缩 算出高度
        viewHeight = bg_H * viewWidth / bg_W;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setInfoArrayList(ArrayList<QuarterPlayerInfo.QuarterCoordInfo> infoArrayList) {
        // The list is kept by reference, so later changes to it show on the next draw; null leaves
        // only the court drawn.
        mInfoArrayList = infoArrayList;
        requestLayout();
    }

    private class Point {
        /*绘制的Point的坐标*/
        float pointX, pointY;

        /**
         * Converts frame units to pixels, x by viewWidth/49 and y by viewHeight/40.1, then
         * subtracts half the marker size so the bitmap is centered; x = -10 in a 490 px wide view
         * gives -100 px, left of the translated origin, before centering. Type 1 uses oBitmap,
         * type 2 uses xBitmap, and other types draw nothing.
         */
        void drawPointByCoord(Canvas canvas, int type, float shotCoordX, float shotCoordY) {
            switch (type) {
                case 1:
                    pointX = shotCoordX * viewWidth / RULE_WIDTH - oHalfW;
                    pointY = shotCoordY * viewHeight / RULE_HEIGHT - oHalfH;
                    canvas.drawBitmap(oBitmap, pointX, pointY, mPaint);
                    break;
                case 2:
                    pointX = shotCoordX * viewWidth / RULE_WIDTH - xHalfW;
                    pointY = shotCoordY * viewHeight / RULE_HEIGHT - xHalfH;
                    canvas.drawBitmap(xBitmap, pointX, pointY, mPaint);
                    break;
            }


        }
    }
}
