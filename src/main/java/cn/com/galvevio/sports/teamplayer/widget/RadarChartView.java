/*
 * Draws a five-axis radar chart: layered background discs, five grid rings and five spokes, then,
 * once data is set, a label block near each axis, a filled and outlined data polygon and a dot on
 * each vertex. setData copies the labels and values and sets hasData, which switches onDraw from
 * background-only to the full chart. onSizeChanged supplies the centre that every draw method
 * uses, and the constructor fixes all radii in pixels through dpToPx. Each axis i sits at i*72
 * degrees clockwise from straight up (360 / 5 = 72), and labels and data vertices use that angle
 * minus 36.
 */
package cn.com.galvevio.sports.teamplayer.widget;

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
     * Each entry holds the text rows of one axis label, with row 0, 1 and 2 styled differently in
     * drawLabel; only the first five entries are drawn.
     */
    private List<String[]> labels = new ArrayList<>();
    /**
     * Only the first five entries are used, each scaling gridRadius, so 1.0 reaches the largest
     * grid ring and 0.5 reaches half of it; for example, with gridRadius 176 px, 0.5 gives 88 px
     * from the centre.
     */
    private List<Float> values = new ArrayList<>();

    private float centerX, centerY;
    private float outerRadius, middleRadius, innerRadius, gridRadius, labelRadius;
    private Paint gridPaint, spokePaint, fillPaint, outlinePaint, dotPaint;
    private TextPaint textPaint;
    private float ringStep;
    private Context context;
    /**
     * Only setData sets this, and nothing in the class clears it, so once data has been accepted
     * the full chart keeps drawing.
     */
    private boolean hasData;//是否有内容

    public RadarChartView(Context context) {
        this(context, null);
    }

    public RadarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        outerRadius = dpToPx(119);
        middleRadius = dpToPx(106);
        innerRadius = dpToPx(74);
        gridRadius = dpToPx(64);
        labelRadius = dpToPx(70);

        // Ring spacing for drawGrid; at density 1 it rounds to 13 px, giving ring radii 64, 51,
        // 38, 25 and 12 px.
        ringStep = dpToPx(13.4f);
        dpToPx(3);
        initPaints();
    }

    private void initPaints() {
        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#c7d1ee"));
        gridPaint.setAntiAlias(true);
        // Stroke width is given in raw pixels, not converted through dpToPx like the radii.
        gridPaint.setStrokeWidth(36f);
        gridPaint.setStyle(Paint.Style.STROKE);

        spokePaint = new Paint();
        spokePaint.setColor(Color.parseColor("#66ffffff"));
        spokePaint.setAntiAlias(true);
        spokePaint.setStrokeWidth(4f);
        spokePaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#667691F8"));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.parseColor("#ffffff"));
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(4.5f);

        dotPaint = new Paint();
        dotPaint.setColor(Color.parseColor("#7691F8"));
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setTextSize(dpToPx(12));
        textPaint.setColor(Color.parseColor("#1E1E1E"));
    }

    private void drawBackground(Canvas canvas) {
        drawBackgroundCircles(canvas);
        drawGrid(canvas);
        drawSpokes(canvas);
    }

    private void drawGrid(Canvas canvas) {
        Path par = new Path();
        canvas.save();
        for (int i = 0; i < 5; i++) {
            Path tempPath = new Path();
            tempPath.addCircle(centerX, centerY, gridRadius - ringStep * i, Path.Direction.CW);
            canvas.drawPath(tempPath, gridPaint);
        }
        canvas.restore();
    }

    /**
     * Spokes run from the centre out to labelRadius at angles i*72 with no -36 shift, so each data
     * vertex and label lies midway between two spokes.
     */
    private void drawSpokes(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < 5; i++) {
            canvas.drawLine(centerX, centerY, (float) (centerX + labelRadius * Math.sin(Math.toRadians(i * 72))),
                    (float) (centerY - labelRadius * Math.cos(Math.toRadians(i * 72))), spokePaint);
        }
        canvas.restore();
    }

    /**
     * Fills three discs from largest to smallest, so each smaller disc is drawn over the one
     * before it; a new Paint is created for each disc on every draw.
     */
    private void drawBackgroundCircles(Canvas canvas) {
        canvas.save();
        Path outerCirclePath = new Path();
        outerCirclePath.addCircle(centerX, centerY, outerRadius, Path.Direction.CCW);
        Paint pt = new Paint();
        pt.setColor(Color.parseColor("#14979797"));
        pt.setAntiAlias(true);
        pt.setStyle(Paint.Style.FILL);
        canvas.drawPath(outerCirclePath, pt);


        Path middleCirclePath = new Path();
        middleCirclePath.addCircle(centerX, centerY, middleRadius, Path.Direction.CCW);
        Paint mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#0f979797"));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(middleCirclePath, mPaint);

        Path innerCirclePath = new Path();
        innerCirclePath.addCircle(centerX, centerY, innerRadius, Path.Direction.CCW);
        Paint innerPaint = new Paint();
        innerPaint.setColor(Color.parseColor("#dde1ed"));
        innerPaint.setAntiAlias(true);
        innerPaint.setStrokeWidth(4f);
        innerPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(innerCirclePath, innerPaint);
        canvas.restore();
    }

    private void drawLabels(Canvas canvas) {
        Paint.Align align = Paint.Align.RIGHT;
        Rect rect = new Rect();
        // Measures a sample string with textPaint at whatever size the previous drawLabel call
        // left it, or 12dp on the first frame; half or a quarter of its width is used below to
        // offset each label from its anchor.
        textPaint.getTextBounds("联盟NO.199", 0, 8, rect);
        Point point = new Point(0, 0);
        for (int i = 0; i < 5; i++) {
            String[] labelScore = labels.get(i);
            // The anchor sits on middleRadius, outside the grid, at the same angle as the matching
            // data vertex; for i = 0 the angle is -36, which places the anchor above and to the
            // left of the centre.
            int x = (int) (centerX + middleRadius * Math.sin(Math.toRadians((i * 72) - 36)));
            int y = (int) (centerY - middleRadius * Math.cos(Math.toRadians((i * 72) - 36)));
            // Right alignment at x + w/2 and left alignment at x - w/2 both centre a string of the
            // sample width on the anchor; case 3, the bottom axis, uses w/4, so its text starts
            // closer to the anchor.
            switch (i) {
                case 0:
                    point = new Point(x + rect.width() / 2, y);
                    align = Paint.Align.RIGHT;
                    break;
                case 1:
                case 2:
                    point = new Point(x - rect.width() / 2, y);
                    align = Paint.Align.LEFT;
                    break;
                case 3:
                    point = new Point(x - rect.width() / 4, y);
                    align = Paint.Align.LEFT;
                    break;
                case 4:
                    point = new Point(x + rect.width() / 2, y);
                    align = Paint.Align.RIGHT;
                    break;
            }
            drawLabel(labelScore, textPaint, canvas, point, align);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Asks the canvas to add anti-aliasing and bitmap filtering to every paint it draws with,
        // on API levels above 19.
        if (Build.VERSION.SDK_INT > 19) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }
        // Without five labels and five values, only the empty background is drawn, which keeps
        // labels.get and values.get below from going out of range.
        if (!hasData) {//无数据空背景
            drawBackground(canvas);
            return;
        }
        // Order matters: each later layer is painted over the earlier ones, so the dots stay above
        // the polygon and the polygon above the labels.
        drawBackground(canvas);
        drawLabels(canvas);
        drawDataPolygon(canvas);
        drawDataPoints(canvas);
    }

    /**
     * Stacks the rows of one label around point.y. Vertical metrics are read once at 14dp, before
     * each row changes the size. The shared paint keeps the last row's size, typeface, colour and
     * alignment after the call. Rows past index 2 keep row 2's style.
     */
    private void drawLabel(String[] content, Paint paint, Canvas canvas, Point point, Paint.Align align) {
        paint.setTextAlign(align);
        paint.setTextSize(dpToPx(14));
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = -fm.top + fm.bottom;
        int row = content.length;
        // Total block height is one line height for each row gap plus the ascent-to-descent height
        // of the last row.
        float allHeight = textHeight * (row - 1) + (-fm.ascent + fm.descent);
        float base_line = (allHeight) / 2 - fm.bottom;
        for (int i = 0; i < row; i++) {
            // The last row lands at base_line and each earlier row sits one textHeight above the
            // next; with three rows, row 0 is 2*textHeight above row 2.
            float offsetY = -(row - i - 1) * textHeight + base_line;
            switch (i) {
                case 0://积分
                    paint.setTextSize(dpToPx(12));
                    paint.setTypeface(Typeface.SANS_SERIF);
                    paint.setColor(Color.parseColor("#1E1E1E"));
                    break;
                case 1://分数
                    paint.setTextSize(dpToPx(17));
                    // Moves the larger score row down by half the bottom metric to give it more
                    // room below the row above.
                    offsetY += fm.bottom / 2;
                    paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                    paint.setColor(Color.parseColor("#1E1E1E"));
                    break;
                case 2://名次
                    paint.setTextSize(dpToPx(12));
                    paint.setTypeface(Typeface.SANS_SERIF);
                    paint.setColor(Color.parseColor("#828282"));
                    break;
            }
            canvas.drawText(content[i], point.x, point.y + offsetY, paint);
        }
    }


    /**
     * Joins the five vertices with lines, then close() adds the edge from vertex 4 back to vertex
     * 0. The same path is filled first and stroked second, so the outline stays visible over the
     * fill.
     */
    private void drawDataPolygon(Canvas canvas) {
        Path mPath = new Path();
        for (int i = 0; i < 5; i++) {
            float data = values.get(i);

            //填充区域
            float x = (float) (centerX + gridRadius * Math.sin(Math.toRadians((i * 72) - 36)) * data);
            float y = (float) (centerY - gridRadius * Math.cos(Math.toRadians((i * 72) - 36)) * data);
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }

        }
        mPath.close();
        canvas.drawPath(mPath, fillPaint);
        canvas.drawPath(mPath, outlinePaint);
    }

    private void drawDataPoints(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < 5; i++) {
            float data = values.get(i);
            //填充节点
            float x = (float) (centerX + gridRadius * Math.sin(Math.toRadians((i * 72) - 36)) * data);
            float y = (float) (centerY - gridRadius * Math.cos(Math.toRadians((i * 72) - 36)) * data);
            // Draws a white 4dp disc and then a 3dp coloured disc on top of it, which leaves a
            // white ring around each vertex; dotPaint ends each pass with the inner colour.
            dotPaint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawCircle(x, y, dpToPx(4), dotPaint);
            dotPaint.setColor(Color.parseColor("#7691f8"));
            canvas.drawCircle(x, y, dpToPx(3), dotPaint);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the smaller of the two spec sizes whatever the measure mode, so the view is always
        // square; for example, 1080 x 600 becomes 600 x 600.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division runs before the conversion to float, so an odd width such as 301 gives
        // a centre of 150.
        centerX = w / 2;
        centerY = h / 2;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * A null or empty argument keeps the previously stored list, so one of the two lists can be
     * replaced on its own.
     */
    public void setData(List<String[]> labels, List<Float> mValues) {
        if (labels != null && !labels.isEmpty()) {
            this.labels.clear();
            this.labels.addAll(labels);
        }
        if (mValues != null && !mValues.isEmpty()) {
            this.values.clear();
            this.values.addAll(mValues);
        }
        // With fewer than five labels or values, the new data is stored but nothing is redrawn and
        // hasData is left as it was.
        if (this.labels.size() < 5 || this.values.size() < 5) {
            return;
        }
        hasData = true;
        invalidate();
    }

    /**
     * Rounds to the nearest pixel; for example, 119dp at density 2.75 is 327.25 + 0.5 = 327.75,
     * truncated to 327.
     */
    public int dpToPx(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


}
