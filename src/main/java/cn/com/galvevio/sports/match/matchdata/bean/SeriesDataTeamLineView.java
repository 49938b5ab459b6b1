/*
 * Draws one bracket connector between two cells of a series chart: two stroked arms that meet at
 * the horizontal middle, a short vertical stem and a score label. setCellData supplies the line
 * type, the marked side and the label, while applyStatusColors gives the winning side's arm the
 * selected color and the other arm the normal color. The type picks the shape in onDraw: 1 and 3
 * open downward with the stem below, 2 and 4 open upward with the stem above, and 256 or any other
 * value draws nothing. Nothing is drawn until an exact measure has stored a positive width and
 * height.
 */
package cn.com.galvevio.sports.match.matchdata.bean;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.com.galvevio.sports.R;

import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import cn.com.galvevio.sports.teamplayer.theme.BasketCellBinder;
import cn.com.galvevio.sports.teamplayer.theme.BasketTeamTheme;
import cn.com.galvevio.sports.utils.ResourceUtils;

public class SeriesDataTeamLineView extends View implements BasketCellBinder {

    /**
     * Ten dp in pixels. It serves both as the label's text size and, for type 2, as the offset of
     * the label baseline below the middle.
     */
    private static final int labelPadding = ResourceUtils.dp2px(10.0F);

    private String label = "";

    private int width;
    private int height;

    private Paint leftPaint;
    private Paint rightPaint;
    private TextPaint textPaint;
    private Path leftPath;
    private Path rightPath;
    private Path connectorPath;

    private Context context;

    private int type;//线型，256 为不绘制
    private int textColor;
    /**
     * Winning side taken from the cell status. The stem is stroked with the left paint only when
     * this is "left", and with the right paint otherwise.
     */
    private String lineSide = "none";
    /**
     * Horizontal inset in pixels at which the left arm starts.
     */
    private int startX;
    /**
     * Stem length that types 3 and 4 use instead of rLineHeight.
     */
    private int extraHeight;
    /**
     * Arm half-height for types 3 and 4. Types 1 and 2 use a third of the view height instead.
     */
    private int baseHeight;

    public SeriesDataTeamLineView(Context context) {
        this(context, null);
    }

    public SeriesDataTeamLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeriesDataTeamLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes are read by index: 0 is the type (default 256, no drawing), 1 the start
        // inset, 2 the stem length and 3 the arm half-height (defaults 15, 10 and 10 dp, converted
        // to px), and 4 the label color.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SeriesDataTeamLineView);
        type = ta.getInteger(0, 256);
        textColor = ta.getColor(4, Color.parseColor("#1e1e1e"));
        startX = ResourceUtils.dp2px((float) ta.getInteger(1, 15));
        extraHeight = ResourceUtils.dp2px((float) ta.getInteger(2, 10));
        baseHeight = ResourceUtils.dp2px((float) ta.getInteger(3, 10));
        ta.recycle();
        leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftPaint.setStyle(Paint.Style.STROKE);
        leftPaint.setStrokeWidth(ResourceUtils.dp2px(1.0F));
        rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightPaint.setStyle(Paint.Style.STROKE);
        rightPaint.setStrokeWidth(ResourceUtils.dp2px(1.0F));
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(labelPadding);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(textColor);
        leftPath = new Path();
        rightPath = new Path();
        connectorPath = new Path();
    }

    @Override
    public void applyStatusColors(@NonNull BasketTeamSeriesBean.BasketTeamCellStatus status, @NonNull BasketTeamTheme.CellTheme theme) {
        int lineSelected = ContextCompat.getColor(context, theme.selectedLineColor);
        int lineUnselected = ContextCompat.getColor(context, theme.normalLineColor);
        switch (status.getSide()) {
            case "left":
                leftPaint.setColor(lineSelected);
                rightPaint.setColor(lineUnselected);
                break;
            case "right":
                leftPaint.setColor(lineUnselected);
                rightPaint.setColor(lineSelected);
                break;
            case "none":
            default:
                leftPaint.setColor(lineUnselected);
                rightPaint.setColor(lineUnselected);
                break;
        }
    }

    /**
     * Replaces the type read from attributes with the bean's type, takes the side and stores the
     * label. requestLayout asks for a new measure and layout pass.
     */
    public void setCellData(BasketTeamSeriesBean.BasketTeamCellBean cellBean, String text) {
        type = cellBean.getType();
        lineSide = cellBean.getStatus().getSide();
        label = text;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super records a measured size first, and the line after replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = measureWidth(widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Only an EXACTLY spec stores its size into width, which onDraw depends on. AT_MOST returns
     * the larger of the stored width and the limit, and UNSPECIFIED returns the spec size
     * unchanged.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                specSize = Math.max(width, specSize);
                break;
            case MeasureSpec.EXACTLY:
                width = specSize;
                break;
            default:
                specSize = 0;
                break;
        }
        return specSize;
    }

    /**
     * Same rules as measureWidth, applied to height.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                specSize = Math.max(height, specSize);
                break;
            case MeasureSpec.EXACTLY:
                height = specSize;
                break;
            default:
                specSize = 0;
                break;
        }
        return specSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width and height stay 0 until an EXACTLY measure, so nothing is drawn before that.
        if (width <= 0 || height <= 0) {
            return;
        }
        if (type == 256) {
            return;
        }

        // Horizontal meeting point of the two arms: a width of 100 gives 51, and a width of 101
        // gives 50.
        int type2Start = width % 2 == 0 ? width / 2 + 1 : width / 2;

        int halfHeight = height / 2;
        // Half the arm height. For types 1 and 2 it is a third of the view, so a height of 90
        // gives 30; types 3 and 4 use the fixed baseHeight.
        float rLineHeight = type == 3 || type == 4
                ? baseHeight : height / 3.0f;
        float textWidth = textPaint.measureText(label);

        // The paths are reused fields, so each draw must start from an empty path.
        leftPath.reset();
        rightPath.reset();
        connectorPath.reset();

        switch (type) {
            case 1:
            case 3:
                //画底线和竖线
                canvas.drawText(label, type2Start - textWidth / 2, halfHeight, textPaint);
                // Left arm runs down from the top at startX by 2 * rLineHeight, then across to the
                // middle. With height 90 and type 1 it turns at y 60.
                leftPath.moveTo(startX, 0);
                leftPath.rLineTo(0, rLineHeight * 2);
                leftPath.rLineTo(type2Start - startX, 0);
                canvas.drawPath(leftPath, leftPaint);
                // Right arm starts at the same meeting point, runs right by the same length, then
                // climbs back to the top.
                rightPath.moveTo(type2Start, rLineHeight * 2);
                rightPath.rLineTo(type2Start - startX, 0);
                rightPath.rLineTo(0, -rLineHeight * 2);
                canvas.drawPath(rightPath, rightPaint);
                // Stem drops from the meeting point by rLineHeight for type 1 (y 60 to 90 with
                // height 90, which reaches the bottom edge) or by extraHeight for type 3.
                connectorPath.moveTo(type2Start, rLineHeight * 2);
                connectorPath.rLineTo(0, type == 3 ? extraHeight : rLineHeight);
                if ("left".equals(lineSide)) {
                    canvas.drawPath(connectorPath, leftPaint);
                } else {
                    canvas.drawPath(connectorPath, rightPaint);
                }
                break;
            case 2:
            case 4:
                //从底部向上画连线和竖线
                canvas.drawText(label, type2Start - textWidth / 2, type == 4 ? height : halfHeight + labelPadding, textPaint);
                // Left arm flips the type 1 shape vertically: it rises from the bottom by 2 *
                // rLineHeight, then runs across. With height 90 and type 2 it turns at y 30.
                leftPath.moveTo(startX, height);
                leftPath.rLineTo(0, -rLineHeight * 2);
                leftPath.rLineTo(type2Start - startX, 0);
                canvas.drawPath(leftPath, leftPaint);
                // Right arm and stem start one pixel below the stem length (y 31 for height 90 and
                // type 2). The arm then runs right, one pixel shorter than the left arm, and drops
                // by 2 * rLineHeight.
                rightPath.moveTo(type2Start, (type == 4 ? extraHeight : rLineHeight) + 1);
                rightPath.rLineTo(type2Start - startX - 1, 0);
                rightPath.rLineTo(0, rLineHeight * 2);
                canvas.drawPath(rightPath, rightPaint);
                // Stem rises from that point by its own length and ends at y 1.
                connectorPath.moveTo(type2Start, (type == 4 ? extraHeight : rLineHeight) + 1);
                connectorPath.rLineTo(0, -(type == 4 ? extraHeight : rLineHeight));
                if ("left".equals(lineSide)) {
                    canvas.drawPath(connectorPath, leftPaint);
                } else {
                    canvas.drawPath(connectorPath, rightPaint);
                }
                break;
        }
    }

}
