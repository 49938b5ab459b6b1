/*
 * Draws the bracket connectors that join two cells to the next round, with the winner's path in
 * the highlight color. lineType, from an attribute or setData, picks one of four shapes; setData
 * also stores the winning side, and updateStatus recolors the two paints. Measuring caches exact
 * sizes, which onDraw uses to rebuild up to three paths per frame.
 */
package cn.com.galvevio.sports.teamplayer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;


import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.againstgraph.BasketTeamSeriesBean;
import cn.com.galvevio.sports.teamplayer.cell.BasketCellBinder;
import cn.com.galvevio.sports.teamplayer.cell.BasketTeamTheme;
import cn.com.galvevio.sports.utils.ResourceUtils;

/**
 * NBA球队队徽连接图
 */
public class NBATeamLineView extends View implements BasketCellBinder {

    private Context context;

    /**
     * primaryPaint strokes the line from the left end at startX and secondaryPaint the line from
     * the right end; both are 1 dp wide.
     */
    private Paint primaryPaint;
    private Paint secondaryPaint;

    private Path mainPath;
    private Path secondPath;
    private Path thirdPath;

    /**
     * Values 1 to 4 select a shape in onDraw; 256, the attribute default, and any other value draw
     * nothing.
     */
    private int lineType;
    private int startX;
    /**
     * Set only from EXACTLY measure specs; until such a pass they stay zero and onDraw draws
     * nothing.
     */
    private int measuredHeight;
    private int measuredWidth;

    /**
     * "left" draws the center segment with primaryPaint, anything else with secondaryPaint.
     */
    private String side = "none";

    public NBATeamLineView(Context context) {
        this(context, null);
    }

    public NBATeamLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * AT_MOST returns the larger of the cached width and the offer, so after an exact pass of 200
     * px an at-most offer of 150 px still yields 200; EXACTLY returns and caches the size;
     * UNSPECIFIED returns it uncached.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = Math.max(measuredWidth, size);
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                measuredWidth = size;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
        }

        return result;
    }

    /**
     * Same rules as measureWidth, for height.
     */
    private int measureHeight(int measureSpec) {
        int result = 0;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = Math.max(measuredHeight, size);
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                measuredHeight = size;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
        }

        return result;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    public NBATeamLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        /*绑定属性*/
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.sssdk_SeriesDataTeamLineView);
        lineType  = typedArray.getInteger(0, 256);
        typedArray.recycle();

        /*初始化绘制工具和类*/
        primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setColor(ContextCompat.getColor(this.context, R.color.team_normal_line));
        primaryPaint.setStrokeWidth(ResourceUtils.dp2px(1F));

        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setColor(ContextCompat.getColor(this.context, R.color.team_normal_line));
        secondaryPaint.setStrokeWidth(ResourceUtils.dp2px(1F));

        mainPath = new Path();
        secondPath = new Path();
        thirdPath = new Path();

        /*连线起始横坐标*/
        startX = ResourceUtils.dp2px(17F);
    }

    public void setData(BasketTeamSeriesBean.BasketTeamCellBean cellBean) {
        this.lineType = cellBean.getType();
        this.side = cellBean.getStatus().getSide();
        // The new shape and side take effect at the next draw after this layout request.
        this.requestLayout();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (measuredWidth <= 0 || measuredHeight <= 0 || lineType == 256) {
            return;
        }

        // Center column, one pixel right of half for even widths: width 100 gives 51, width 101
        // gives 50; y is half the height.
        int x = measuredWidth % 2 == 0 ? measuredWidth / 2 + 1 : measuredWidth / 2;
        int y = measuredHeight / 2;

        // Paths are reused across frames, so each is emptied first.
        mainPath.reset();
        secondPath.reset();
        thirdPath.reset();

        switch (lineType) {

            // Cells above: the left line drops from the top to the middle and runs to x, the right
            // line runs from x to 2x - startX and climbs to the top, and the center segment
            // descends to the bottom.
            case 1:

                mainPath.moveTo(startX, 0);
                mainPath.rLineTo(0, y);
                mainPath.rLineTo(x - startX, 0);
                canvas.drawPath(mainPath, primaryPaint);

                secondPath.moveTo(x, y);
                secondPath.rLineTo(x - startX, 0);
                secondPath.rLineTo(0, -y);
                canvas.drawPath(secondPath, secondaryPaint);

                thirdPath.moveTo(x, y);
                thirdPath.rLineTo(0, y);
                if ("left".equals(this.side)) {
                    canvas.drawPath(thirdPath, primaryPaint);
                } else {
                    canvas.drawPath(thirdPath, secondaryPaint);
                }
                break;

            // Mirror of case 1 for cells below, with the right line one pixel lower and shorter;
            // the center segment climbs upward.
            case 2: {
                mainPath.moveTo(startX, measuredHeight);
                mainPath.rLineTo(0, -y);
                mainPath.rLineTo(x - startX, 0);
                canvas.drawPath(mainPath, primaryPaint);

                secondPath.moveTo(x, y + 1);
                secondPath.rLineTo(x - startX - 1, 0);
                secondPath.rLineTo(0, y);
                canvas.drawPath(secondPath, secondaryPaint);

                thirdPath.moveTo(x, y + 1);
                thirdPath.rLineTo(0, -y);
                if ("left".equals(this.side)) {
                    canvas.drawPath(thirdPath, primaryPaint);
                } else {
                    canvas.drawPath(thirdPath, secondaryPaint);
                }
                break;
            }

            // The junction sits at startX + 8 dp, the same 25 dp where the right line begins
            // before running to measuredWidth - startX and climbing; the center segment descends 2
            // px past half the height.
            case 3:{
                mainPath.moveTo(startX, 0);
                mainPath.rLineTo(0, y);
                mainPath.rLineTo(ResourceUtils.dp2px(8F), 0);
                canvas.drawPath(mainPath, primaryPaint);

                secondPath.moveTo(ResourceUtils.dp2px(25F), y);
                secondPath.rLineTo(measuredWidth-ResourceUtils.dp2px(25F)-startX, 0);
                secondPath.rLineTo(0,-y);
                canvas.drawPath(secondPath, secondaryPaint);

                thirdPath.moveTo(startX+ResourceUtils.dp2px(8F),y);
                thirdPath.rLineTo(0, y+2);
                if ("left".equals(this.side)) {
                    canvas.drawPath(thirdPath, primaryPaint);
                } else {
                    canvas.drawPath(thirdPath, secondaryPaint);
                }

                break;
            }

            // The left line rises from the bottom and runs right to measuredWidth - 24 dp, an 8 dp
            // piece drops from just below the middle at measuredWidth - 26 dp, and the center
            // segment climbs 2 px past the top.
            case 4: {
                mainPath.moveTo(startX, measuredHeight);
                mainPath.rLineTo(0, -y);
                mainPath.rLineTo(measuredWidth-ResourceUtils.dp2px(41F),0);
                canvas.drawPath(mainPath,primaryPaint);

                secondPath.moveTo(measuredWidth-ResourceUtils.dp2px(26F), y+1);
                secondPath.rLineTo(ResourceUtils.dp2px(8F), 0);
                secondPath.rLineTo(0,y+1);
                canvas.drawPath(secondPath,secondaryPaint);

                thirdPath.moveTo(measuredWidth-ResourceUtils.dp2px(25F)-1, y);
                thirdPath.rLineTo(0,-y-2);
                if ("left".equals(this.side)) {
                    canvas.drawPath(thirdPath, primaryPaint);
                } else {
                    canvas.drawPath(thirdPath, secondaryPaint);
                }

                break;
            }
        }
    }


    @Override
    public void updateStatus(@NonNull BasketTeamSeriesBean.BasketTeamCellStatus cellStatus, @NonNull BasketTeamTheme.CellTheme themeBean) {
        // Theme fields are color resource ids, resolved to colors here.
        int defaultColor = ContextCompat.getColor(context, themeBean.highlightColor);
        int insensitiveColor = ContextCompat.getColor(context, themeBean.normalColor);

        String status = cellStatus.getSide();
        // A null side throws NullPointerException here. "left" highlights primaryPaint and "right"
        // secondaryPaint, so when setData received the same side the center segment shares the
        // winner's color; any other side leaves every line normal.
        switch (status) {
            case "left":
                primaryPaint.setColor(defaultColor);
                secondaryPaint.setColor(insensitiveColor);
                break;
            case "right":
                primaryPaint.setColor(insensitiveColor);
                secondaryPaint.setColor(defaultColor);
                break;
            default:
                primaryPaint.setColor(insensitiveColor);
                secondaryPaint.setColor(insensitiveColor);
                break;
        }

    }
}
