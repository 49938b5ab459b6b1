/*
 * Draws a five-axis radar chart on a fixed circular background, with one multi-line label, one
 * polygon vertex and one marker dot per axis. The radii are converted from dp to whole pixels
 * once, in the constructor. onMeasure forces a square size, and onSizeChanged records the centre
 * point that every draw method measures from. onDraw always paints the background: translucent
 * discs, concentric rings and five spokes. setText fills the label and level lists, and only once
 * both hold at least five entries does onDraw also draw the labels, the level polygon and the
 * dots.
 */
package com.lorlator.teamplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class RadarChartView extends View {
    /**
     * Label lines for each axis, one array per axis in drawing order; drawText2 reads only indices
     * 0 to 4.
     */
    private List<String[]> strList = new ArrayList<>();
    /**
     * Scale factors for each axis, applied to InnerMostCircleRadius, so 1.0 places a vertex on the
     * innermost ring's radius and values above 1 reach beyond it.
     */
    private List<Float> floatList = new ArrayList<>();

    private Context mContext;
    private Paint annularPaint;
    private Paint levelPaint;
    private Paint splitLinePaint;
    private Paint levelDashedPaint;
    private Paint pointPaint;

    private float centerX;//中心点X
    private float centerY;//中心点Y
    private TextPaint textPaint;
    /**
     * True only after setText has left at least five entries in both lists; it stops onDraw from
     * reading list indices that do not exist.
     */
    private boolean isInit;

    public RadarChartView(Context context) {
        this(context, null);

    }

    public RadarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // dip2px returns an int, so every radius is a whole pixel count fixed at construction; at
        // density 2.0, 13.4dp becomes 27px.
        OutMostCircleRadius = dip2px(119f);
        OutSecondCircleRadius = dip2px(106f);
        InnerMostShadowRadius = dip2px(74f);
        InnerMostCircleRadius = dip2px(64f);
        PolygonsRadius = dip2px(70f);
        InnerNarrowCircleRadius = dip2px(13.4f);
        LevelCircleRadius = dip2px(3f);
        initPaint();
    }

    private float OutMostCircleRadius;//最外圈圆环的半径
    private float OutSecondCircleRadius;//第二圈圆环的半径
    private float InnerMostShadowRadius;//最内圈小圆阴影半径
    private float InnerMostCircleRadius;//最内圈小面积圆环半径
    private float PolygonsRadius;//分割线长度
    private float InnerNarrowCircleRadius;//内部圆环之间的间距
    private float LevelCircleRadius;//等级点的半径

    //初始化画笔
    private void initPaint() {
        //中间大的圆圈
        annularPaint = new Paint();
        annularPaint.setColor(Color.parseColor("#c7d1ee"));
        annularPaint.setAntiAlias(true);
        // Stroke width is in raw pixels, not dp, so the ring thickness does not scale with screen
        // density the way the radii do.
        annularPaint.setStrokeWidth(36);
        annularPaint.setStyle(Paint.Style.STROKE);

        //分割线画笔
        splitLinePaint = new Paint();
        splitLinePaint.setColor(Color.parseColor("#66ffffff"));
        splitLinePaint.setAntiAlias(true);
        splitLinePaint.setStrokeWidth(4);
        splitLinePaint.setStyle(Paint.Style.FILL);

        //等级区域
        levelPaint = new Paint();
        levelPaint.setColor(Color.parseColor("#667691F8"));
        levelPaint.setAntiAlias(true);
        levelPaint.setStyle(Paint.Style.FILL);
        //等级区域边线
        levelDashedPaint = new Paint();
        levelDashedPaint.setColor(Color.parseColor("#ffffff"));
        levelDashedPaint.setAntiAlias(true);
        levelDashedPaint.setStyle(Paint.Style.STROKE);
        levelDashedPaint.setStrokeWidth(4.5f);
        //等级点画笔
        pointPaint = new Paint();
        pointPaint.setColor(Color.parseColor("#7691F8"));
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setTextSize(dip2px(12f));
        textPaint.setColor(Color.parseColor("#1E1E1E"));
    }

    //绘制默认背景：外圈圆、内部圆环和分割线
    private void drawDefault(Canvas canvas) {
        // Order matters: the filled discs go down first, then the rings are stroked over them,
        // then the spokes are drawn on top.
        drawOuterCircle(canvas);
        drawInnerCircle(canvas);
        drawPolygons(canvas);
    }

    /**
     * 画中间的圆
     *
     * @param canvas
     */
    private void drawInnerCircle(Canvas canvas) {
        Path path = new Path();
        canvas.save();
        for (int i = 0; i < 5; i++) {
            path = new Path();
            // Each ring is InnerNarrowCircleRadius smaller than the one before; at density 2.0 the
            // radii are 128, 101, 74, 47 and 20px, and their 36px strokes overlap.
            path.addCircle(centerX, centerY, InnerMostCircleRadius - InnerNarrowCircleRadius * i, Path.Direction.CW);
            canvas.drawPath(path, annularPaint);
        }
        canvas.restore();

    }

    private void drawOuterCircle(Canvas canvas) {
        canvas.save();
        Path path = new Path();
        // The three discs are filled from largest to smallest so each smaller disc paints over the
        // centre of the larger one.
        path.addCircle(centerX, centerY, OutMostCircleRadius, Path.Direction.CCW);
        Paint outerTransparenctCirclePaint = new Paint();
        outerTransparenctCirclePaint.setColor(Color.parseColor("#14979797"));
        outerTransparenctCirclePaint.setAntiAlias(true);
        outerTransparenctCirclePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, outerTransparenctCirclePaint);

        path = new Path();
        path.addCircle(centerX, centerY, OutSecondCircleRadius, Path.Direction.CCW);
        Paint OutSecondTransparenctCirclePaint = new Paint();
        OutSecondTransparenctCirclePaint.setColor(Color.parseColor("#0f979797"));
        OutSecondTransparenctCirclePaint.setAntiAlias(true);
        OutSecondTransparenctCirclePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, OutSecondTransparenctCirclePaint);
        //绘制内部圆环的阴影
        path = new Path();
        path.addCircle(centerX, centerY, InnerMostShadowRadius, Path.Direction.CCW);
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(Color.parseColor("#dde1ed"));
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(4.0f);
        shadowPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, shadowPaint);
        canvas.restore();
    }

    /**
     * 绘制5条分割线
     *
     * @param canvas
     */
    private void drawPolygons(Canvas canvas) {
        canvas.save();
        float mStartX;
        float mStartY;
        float mEndX;
        float mEndY;
        for (int i = 0; i < 5; i++) {
            mStartX = centerX;
            mStartY = centerY;
            // Spokes start at straight up (0°) and step 72° clockwise; sin gives the x offset, and
            // cos is subtracted because screen y grows downward.
            mEndX = (float) (centerX + PolygonsRadius * Math.sin(Math.toRadians(i * 72)));
            mEndY = (float) (centerY - PolygonsRadius * Math.cos(Math.toRadians(i * 72)));
            canvas.drawLine(mStartX, mStartY, mEndX, mEndY, splitLinePaint);
        }
        canvas.restore();
    }

    private void drawText2(Canvas canvas) {
        String[] texts;
        Paint.Align align = Paint.Align.RIGHT;
        Rect rec = new Rect();
        // The width of this fixed sample label is used to offset every axis label; it is measured
        // at whatever text size textPaint still holds from the previous textCenter call.
        textPaint.getTextBounds("联盟NO.199", 0, 8, rec);
        Point point = new Point(0, 0);
        for (int i = 0; i < 5; i++) {
            texts = strList.get(i);
            //文字的坐标
            int x = (int) (centerX + OutSecondCircleRadius * Math.sin(Math.toRadians(i * 72 - 36)));
            int y = (int) (centerY - OutSecondCircleRadius * Math.cos(Math.toRadians(i * 72 - 36)));
            // Left-side labels (0 and 4) are right-aligned and shifted right by half the sample
            // width. Right-side labels are left-aligned and shifted left. The bottom label (3)
            // shifts left by only a quarter.
            if (i == 0) {
                point = new Point(x + rec.width() / 2, y);
                align = Paint.Align.RIGHT;
            } else if (i == 1) {
                point = new Point(x - rec.width() / 2, y);
                align = Paint.Align.LEFT;
            } else if (i == 2) {
                point = new Point(x - rec.width() / 2, y);
                align = Paint.Align.LEFT;
            } else if (i == 3) {
                point = new Point(x - rec.width() / 4, y);
                align = Paint.Align.LEFT;
            } else if (i == 4) {
                point = new Point(x + rec.width() / 2, y);
                align = Paint.Align.RIGHT;
            }
            textCenter(texts, textPaint, canvas, point, align);
        }
    }

    /**
     * 多行文字以point为中心垂直居中显示
     */
    private void textCenter(String[] texts, Paint paint, Canvas canvas, Point point, Paint.Align align) {
        // Mutates the shared paint's alignment, size, typeface and colour, and the changes persist
        // into later calls. The 14dp size set here is used only to take the font metrics for line
        // spacing.
        paint.setTextAlign(align);
        paint.setTextSize(dip2px(14f));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;//基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//基线到字体下边框的距离
        int multipleTextNumber = texts.length;
        float multipleMoveHeight = -top + bottom;
        float initStartY = -fontMetrics.ascent + fontMetrics.descent;
        float startLocationY = (initStartY + (multipleTextNumber - 1) * multipleMoveHeight) / 2 - bottom;
        float lastTextStartHeight;
        for (int i = 0; i < texts.length; i++) {
            lastTextStartHeight = startLocationY - multipleMoveHeight * (multipleTextNumber - i - 1);
            if (0 == i) {
                paint.setTextSize(dip2px(12f));
                paint.setTypeface(Typeface.SANS_SERIF);
                paint.setColor(Color.parseColor("#1E1E1E"));
            } else if (1 == i) {
                paint.setTextSize(dip2px(17f));
                // The larger 17dp middle line is pushed down by half the descent so it clears the
                // line above.
                lastTextStartHeight += bottom / 2;
                paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                paint.setColor(Color.parseColor("#1E1E1E"));
            } else if (2 == i) {
                paint.setTextSize(dip2px(12f));
                paint.setTypeface(Typeface.SANS_SERIF);
                paint.setColor(Color.parseColor("#828282"));
            }
            canvas.drawText(texts[i], point.x, point.y + lastTextStartHeight, paint);
        }
    }

    private void drawLevel(Canvas canvas) {
        Path path = new Path();
        //路径的起点
        for (int i = 0; i < 5; i++) {
            float level = floatList.get(i);
            // Same angles as the labels, scaled by level: level 0.5 on axis 3 (180°) gives x =
            // centerX and y = centerY + 0.5 * InnerMostCircleRadius.
            float x = (float) (centerX + InnerMostCircleRadius * Math.sin(Math.toRadians(i * 72 - 36)) * level);
            float y = (float) (centerY - InnerMostCircleRadius * Math.cos(Math.toRadians(i * 72 - 36)) * level);
            if (i == 0) {
                //移动到指定的起点
                path.moveTo(x, y);
            } else {
                //由上一点逐渐绘制下一个点
                path.lineTo(x, y);
            }
        }
        // Closing joins vertex 4 back to vertex 0. The same path is filled first and then stroked
        // in white, so the outline sits above the fill.
        path.close();
        canvas.drawPath(path, levelPaint);
        canvas.drawPath(path, levelDashedPaint);
    }

    private void drawLevelCircle(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < 5; i++) {
            float level = floatList.get(i);
            float x = (float) (centerX + InnerMostCircleRadius * Math.sin(Math.toRadians(i * 72 - 36)) * level);
            float y = (float) (centerY - InnerMostCircleRadius * Math.cos(Math.toRadians(i * 72 - 36)) * level);
            // A 4dp white disc under a 3dp blue disc leaves a 1dp white rim around each dot; the
            // colour is reset on every pass because pointPaint is shared.
            pointPaint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawCircle(x, y, dip2px(4f), pointPaint);
            pointPaint.setColor(Color.parseColor("#7691f8"));
            canvas.drawCircle(x, y, dip2px(3f), pointPaint);
        }
        canvas.restore();
    }

    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //抗锯齿
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        }
        // Without both lists populated only the empty background is drawn, because the later steps
        // index the lists 0 to 4.
        if (!isInit) {
            drawDefault(canvas);
            return;
        }
        drawDefault(canvas);
        drawText2(canvas);
        drawLevel(canvas);
        drawLevelCircle(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Both sides take the smaller offered size, so the chart is square and fits either
        // dimension.
        setMeasuredDimension(Math.min(width, height), Math.min(width, height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division floors the centre for odd sizes; a width of 301 gives centerX 150.
        centerX = (w / 2);
        centerY = (h / 2);
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * A null or empty argument leaves that list's previous contents in place, so one list can be
     * updated without the other.
     */
    public void setText(List<String[]> strList, List<Float> floatList) {
        if (null != strList && !strList.isEmpty()) {
            this.strList.clear();
            this.strList.addAll(strList);
        }
        if (null != floatList && !floatList.isEmpty()) {
            this.floatList.clear();
            this.floatList.addAll(floatList);
        }
        isInit = this.strList.size() >= 5 && this.floatList.size() >= 5;
        invalidate();
    }
}
