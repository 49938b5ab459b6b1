/*
 * Draws the bracket connector between two series cells on a Canvas. The two side arms form a U or
 * an inverted U, a stem joins the middle, and the score text sits at the center. The constructor
 * reads sizes and colors from XML attributes. line() stores the bracket type, the winning side and
 * the score, then requests layout. onMeasure keeps the view size in mWidth and mHeight for onDraw
 * to use, and setSeriesTheme colors the left and right paints so that the winner's side uses the
 * theme's winner color.
 */
package com.lorlator.teamplayer.series;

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

import com.lorlator.R;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.util.UIUtils;

public class SeriesDataTeamLineView extends View implements ISeriesThemeGraphics {
    private int mWidth;
    private int mHeight;
    /**
     * 1 and 3 draw the opening-down U with a stem below it. 2 and 4 draw the inverted U with a
     * stem above it. 3 and 4 take their vertical sizes from finalLineHeightThird and
     * finalLineBottomHeight rather than from thirds of the view height. Any other value draws
     * nothing.
     */
    private int mBracket;
    private Paint mLeftPaint, mRightPaint;
    private TextPaint mScorePaint;
    private Path mLeftPath, mRightPath, mRelativePath;

    private static final int TEXT_SIZE = UIUtils.dp2px(10.0F);
    private Context mContext;
    /**
     * Holds the cell status position, either "left" or something else. It picks which paint draws
     * the stem.
     */
    private String mDirect = "none";
    private String mScore = "";
    private int cellWidthHalf;
    private int lineScoreColor;  //线上的颜色
    private int finalLineBottomHeight;
    private int finalLineHeightThird;

    public SeriesDataTeamLineView(Context context) {
        this(context, null);
    }

    public SeriesDataTeamLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeriesDataTeamLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.sssdk_SeriesDataTeamLineView);
        // 0x100 acts as the "no bracket yet" value, and onDraw returns at once while mBracket
        // still holds it.
        mBracket = typedArray.getInteger(R.styleable.sssdk_SeriesDataTeamLineView_sssdk_line_bracket, 0x100);
        lineScoreColor = typedArray.getColor(R.styleable.sssdk_SeriesDataTeamLineView_sssdk_line_score_color, Color.parseColor("#1e1e1e"));
        cellWidthHalf = UIUtils.dp2px(typedArray.getInteger(R.styleable.sssdk_SeriesDataTeamLineView_sssdk_line_cell_width_half, 15));
        finalLineBottomHeight = UIUtils.dp2px(typedArray.getInteger(R.styleable.sssdk_SeriesDataTeamLineView_sssdk_line_final_cell_bottom_height, 10));
        finalLineHeightThird = UIUtils.dp2px(typedArray.getInteger(R.styleable.sssdk_SeriesDataTeamLineView_sssdk_line_final_height_one_third, 10));
        typedArray.recycle(); //避免内存泄漏
        mLeftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLeftPaint.setStyle(Paint.Style.STROKE);
        mLeftPaint.setStrokeWidth(UIUtils.dp2px(1.0F));
        mRightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRightPaint.setStyle(Paint.Style.STROKE);
        mRightPaint.setStrokeWidth(UIUtils.dp2px(1.0F));
        mScorePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mScorePaint.setTextSize(TEXT_SIZE);
        mScorePaint.setTextAlign(Paint.Align.LEFT);
        mScorePaint.setColor(lineScoreColor);
        mLeftPath = new Path();
        mRightPath = new Path();
        mRelativePath = new Path();
    }

    /**
     * Only EXACTLY stores the size in mHeight. AT_MOST returns the larger of the stored height and
     * the limit, so a view never measured EXACTLY gets the limit itself. UNSPECIFIED returns the
     * spec size as given.
     */
    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = Math.max(mHeight, height);
                break;
            case MeasureSpec.EXACTLY:
                result = mHeight = height;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = height;
                break;
        }
        return result;
    }

    /**
     * This follows the same rules as measureHeight. mWidth changes only under an EXACTLY spec.
     */
    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = Math.max(mWidth, width);
                break;
            case MeasureSpec.EXACTLY:
                result = mWidth = width;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = width;
                break;
        }
        return result;
    }

    /**
     * cellBean must have a non-null cell status. The stored bracket, direction and score are read
     * at the next onDraw, and the paint colors must be set separately through setSeriesTheme.
     */
    public void line(BasketTeamSeriesBean.BasketTeamCellBean cellBean, String score){
        mBracket = cellBean.getBracket();
        mDirect = cellBean.getCellStatus().getPos();
        mScore = score;
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until an EXACTLY measure has stored a positive width and height and
        // line() has replaced the default bracket.
        if (mWidth <= 0 || mHeight <= 0 || mBracket == 0x100) return;
        // x is the center column. A width of 100 gives 51 and a width of 101 gives 50, and the
        // right arm's horizontal run of x - cellWidthHalf matches the left arm's.
        int x = mWidth % 2 == 0 ? mWidth / 2 + 1 : mWidth / 2;
        int halfY = mHeight / 2;
        // For brackets 1 and 2 the height is split into thirds: a height of 90 gives perY 30, so
        // the arms are 60 tall and the stem is 30. Brackets 3 and 4 use the fixed
        // finalLineHeightThird instead.
        float perY = 3 == mBracket || 4 == mBracket ? finalLineHeightThird : mHeight / 3f;
        float textWidth = mScorePaint.measureText(mScore);
        mLeftPath.reset();
        mRightPath.reset();
        mRelativePath.reset();
        // Take width 100, height 90, bracket 1 and cellWidthHalf 30. The left arm runs
        // (30,0)→(30,60)→(51,60), the right arm runs (51,60)→(72,60)→(72,0), and the stem runs
        // (51,60)→(51,90).
        switch (mBracket) {
            case 1:
            case 3:
                //Draw text - 根据开始位置算
                canvas.drawText(mScore, x - textWidth / 2, halfY, mScorePaint);

                //mLeftPath
                mLeftPath.moveTo(cellWidthHalf, 0);
                // The arms are 2 * perY tall, which leaves the last third below them for the stem.
                mLeftPath.rLineTo(0, 2 * perY);
                mLeftPath.rLineTo(x - cellWidthHalf, 0);
                canvas.drawPath(mLeftPath, mLeftPaint);

                //mRightPath
                mRightPath.moveTo(x, 2 * perY);
                // The right arm starts at the center and ends at 2x - cellWidthHalf, which mirrors
                // the left arm's start at cellWidthHalf.
                mRightPath.rLineTo(x - cellWidthHalf, 0);
                mRightPath.rLineTo(0, -2 * perY);
                canvas.drawPath(mRightPath, mRightPaint);

                //tri
                mRelativePath.moveTo(x, 2 * perY);
                // For bracket 3 the stem is finalLineBottomHeight long. It stays inside the view
                // only if the height is at least 2 * finalLineHeightThird + finalLineBottomHeight.
                mRelativePath.rLineTo(0, 3 == mBracket ? finalLineBottomHeight : perY);
                // The stem takes the left paint's color when the left side won and the right
                // paint's color otherwise, matching the colors setSeriesTheme gives each side.
                if ("left".equals(mDirect)) {
                    canvas.drawPath(mRelativePath, mLeftPaint);
                } else {
                    canvas.drawPath(mRelativePath, mRightPaint);
                }
                break;
            case 2:
            case 4:
                // Bracket 4 puts the score baseline at the bottom edge. Bracket 2 puts it one text
                // size below the middle, clear of the stem above it.
                if (4 == mBracket) {
                    canvas.drawText(mScore, x - textWidth / 2, mHeight, mScorePaint);
                } else {
                    canvas.drawText(mScore, x - textWidth / 2, halfY + TEXT_SIZE, mScorePaint);
                }
                //mLeftPath
                mLeftPath.moveTo(cellWidthHalf, mHeight);
                // The left arm rises 2 * perY from the bottom. For bracket 2 with height 90 it
                // reaches y 30, which is the level where the right arm starts (31, because of the
                // 1px offset).
                mLeftPath.rLineTo(0, -2 * perY);
                mLeftPath.rLineTo(x - cellWidthHalf, 0);
                canvas.drawPath(mLeftPath, mLeftPaint);

                //mRightPath
                mRightPath.moveTo(x, 1 + (4 == mBracket ? finalLineBottomHeight : perY));
                // The run is 1px shorter than the left arm's, so the right arm ends at 2x -
                // cellWidthHalf - 1.
                mRightPath.rLineTo(x - cellWidthHalf - 1, 0);
                mRightPath.rLineTo(0, 2 * perY);
                canvas.drawPath(mRightPath, mRightPaint);

                //tri
                mRelativePath.moveTo(x, 1 + (4 == mBracket ? finalLineBottomHeight : perY));
                // The stem runs from 1 + length up to y 1, so the inverted U's stem reaches the
                // top edge. For bracket 4 the arms meet it only if 2 * finalLineHeightThird equals
                // mHeight - finalLineBottomHeight.
                mRelativePath.rLineTo(0, -(4 == mBracket ? finalLineBottomHeight : perY));
                if ("left".equals(mDirect)) {
                    canvas.drawPath(mRelativePath, mLeftPaint);
                } else {
                    canvas.drawPath(mRelativePath, mRightPaint);
                }
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is called first, but its result is replaced by setMeasuredDimension,
        // which also stores the size used by onDraw.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void setSeriesTheme(@NonNull BasketTeamSeriesBean.BasketTeamCellStatus cellStatus, @NonNull SeriesTheme.SeriesThemeBean themeBean) {
        // The theme's winner and normal text colors are reused as line colors. cellStatus.getPos()
        // must be non-null, and any value other than "left" or "right" paints both arms normal.
        // The new colors show at the next draw.
        int themeWinColor = ContextCompat.getColor(mContext, themeBean.winnerTextResId);
        int themePreColor = ContextCompat.getColor(mContext, themeBean.normalTextResId);
        switch (cellStatus.getPos()) {
            case "left":
                mLeftPaint.setColor(themeWinColor);
                mRightPaint.setColor(themePreColor);
                break;
            case "right":
                mLeftPaint.setColor(themePreColor);
                mRightPaint.setColor(themeWinColor);
                break;
            case "none":
            default:
                mLeftPaint.setColor(themePreColor);
                mRightPaint.setColor(themePreColor);
                break;
        }
    }
}
