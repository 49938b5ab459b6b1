/*
 * Draws the bracket connector between match cells as three 1dp stroked paths: a left arm, a right
 * arm and a vertical stem. mBracket picks the shape (cases 1 to 4) and mDirect picks which paint
 * draws the stem. setSeriesTheme sets the two paint colours from the cell status position, and
 * line() loads the bracket and side from a cell bean. Size is only remembered from an EXACTLY
 * measure pass, so nothing is drawn until then, or while mBracket still holds 0x100.
 */
package com.lorlator.teamplayer.widget;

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

import com.lorlator.R;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.teamplayer.series.ISeriesThemeGraphics;
import com.lorlator.teamplayer.series.SeriesTheme;
import com.lorlator.util.UIUtils;

public class NBATeamLineView extends View implements ISeriesThemeGraphics {
    /**
     * Draws the left arm, and also the stem when mDirect is "left"; setSeriesTheme gives it the
     * winner colour only for position "left".
     */
    private Paint mLeftPaint;
    /**
     * Draws the right arm, and the stem for any other mDirect, including the default "none".
     */
    private Paint mRightPaint;

    /**
     * Reused and reset at the start of every onDraw, so no path is allocated while drawing.
     */
    private Path mLeftPath;
    private Path mRightPath;
    private Path mRelativePath;

    private Context mContext;

    /**
     * Assigned only in the EXACTLY branches of measureWidth/measureHeight; they stay 0 otherwise,
     * which keeps onDraw from drawing.
     */
    private int mWidth, mHeight;

    //默认无方向线
    private int mBracket;

    /**
     * Used in dp: case 3's left arm is 8dp long, and start (17dp) plus 8dp gives 25dp, the x where
     * case 3's right arm and stem begin.
     */
    private static final int LINE_OFFSET = 8;

    /**
     * Compared only with "left" through "left".equals, so null or any other value selects
     * mRightPaint for the stem.
     */
    private String mDirect = "none";

    public NBATeamLineView(Context context) {
        this(context, null);
    }

    /**
     * Left inset in px (17dp) where the left arm's vertical segment sits; cases 1 and 2 shorten
     * each arm by this amount.
     */
    private int start;

    public NBATeamLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBATeamLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.sssdk_SeriesDataTeamLineView);
        // With no attribute this is 0x100, a value onDraw treats as "draw nothing" until line()
        // supplies a bracket.
        mBracket = ta.getInteger(R.styleable.sssdk_SeriesDataTeamLineView_sssdk_line_bracket, 0x100);
        ta.recycle();
        //获得画笔
        mLeftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLeftPaint.setStyle(Paint.Style.STROKE);
        mLeftPaint.setColor(ContextCompat.getColor(mContext, R.color.sssdk_team_normal_line));
        mLeftPaint.setStrokeWidth(UIUtils.dp2px(1));

        //获得画笔
        mRightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRightPaint.setStyle(Paint.Style.STROKE);
        mRightPaint.setColor(ContextCompat.getColor(mContext, R.color.sssdk_team_normal_line));
        mRightPaint.setStrokeWidth(UIUtils.dp2px(1));

        mLeftPath = new Path();
        mRightPath = new Path();

        mRelativePath = new Path();

        start = UIUtils.dp2px(17);
    }


    //重写当前的onMeasure方法
    //主要作用，就是用来告诉系统，你的控件有多大，宽和高分别是多少
    //EXACTLY：强制使用某个值
    //AT_MOST：采用默认的宽或高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //通过父类的方法来测量控件的宽和高
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //在通过自己的方法来赋值
        //注意measureWidth和measureHeight不是一个方法，
        //一个是用来计算宽的，一个是用来计算高的
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * 用来计算宽的
     *
     * @param widthMeasureSpec onMeasure中的widthMeasureSpec
     */
    private int measureWidth(int widthMeasureSpec) {
        // UNSPECIFIED returns the offered size; AT_MOST returns the larger of the stored width and
        // the offered size, e.g. 0 and 300 gives 300; only EXACTLY stores the size.
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int realSize;
        switch (mode) {
            case View.MeasureSpec.UNSPECIFIED:
                realSize = size;
                break;
            case View.MeasureSpec.AT_MOST:
                realSize = Math.max(mWidth, size);
                break;
            case View.MeasureSpec.EXACTLY:
                realSize = mWidth = size;
                break;
            default:
                realSize = 0;
                break;
        }
        return realSize;
    }

    private int measureHeight(int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        int realSize;
        switch (mode) {
            case View.MeasureSpec.UNSPECIFIED:
                realSize = size;
                break;
            case View.MeasureSpec.AT_MOST:
                realSize = Math.max(mHeight, size);
                break;
            case View.MeasureSpec.EXACTLY:
                realSize = mHeight = size;
                break;
            default:
                realSize = 0;
                break;
        }
        return realSize;
    }

    /**
     * Stores shape and side only; colours come from setSeriesTheme, which NBATeamView.drawLine
     * calls just before this. getCellStatus() must not be null.
     */
    public void line(BasketTeamSeriesBean.BasketTeamCellBean bean) {
        mBracket = bean.getBracket();
        mDirect = bean.getCellStatus().getPos();
        requestLayout();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWidth <= 0 || mHeight <= 0 || mBracket == 0x100) return;
        //偶数宽度时中点右移1
        boolean isodd = mWidth % 2 != 0;
        // Worked values: mWidth 100 gives ewidth 51, mWidth 101 gives 50; eheight rounds down, so
        // height 41 gives 20.
        int ewidth = isodd ? (mWidth / 2) : (mWidth / 2 + 1);
        int eheight = mHeight / 2;

        mLeftPath.reset();
        mRightPath.reset();
        mRelativePath.reset();

        switch (mBracket) {
            case 1://线是东西部的汇总的线头
                // Arms hang from the top edge: left goes from (start, 0) down to the middle and
                // across to (ewidth, eheight), right continues to 2·ewidth − start and back up,
                // and the stem drops from the join to 2·eheight.
                mLeftPath.moveTo(start, 0);
                mLeftPath.rLineTo(0, eheight);
                mLeftPath.rLineTo(ewidth - start, 0);
                canvas.drawPath(mLeftPath, mLeftPaint);

                mRightPath.moveTo(ewidth, eheight);
                mRightPath.rLineTo(ewidth - start, 0);
                mRightPath.rLineTo(0, -eheight);
                canvas.drawPath(mRightPath, mRightPaint);

                mRelativePath.moveTo(ewidth, eheight);
                mRelativePath.rLineTo(0, eheight);
                // NBATeamView passes the same status to setSeriesTheme and line(), so this choice
                // draws the stem with whichever paint holds the winner colour.
                if ("left".equals(mDirect)) {
                    canvas.drawPath(mRelativePath, mLeftPaint);
                } else {
                    canvas.drawPath(mRelativePath, mRightPaint);
                }
                break;
            case 2://线为NBA是东西部冠军连接线
                // Vertical mirror of case 1: the arms rise from the bottom edge and the stem
                // climbs from the join toward the top. The right arm and the stem start at eheight
                // + 1, and the right arm is 1px shorter.
                mLeftPath.moveTo(start, mHeight);
                mLeftPath.rLineTo(0, -eheight);
                mLeftPath.rLineTo(ewidth - start, 0);
                canvas.drawPath(mLeftPath, mLeftPaint);

                mRightPath.moveTo(ewidth, eheight + 1);//加1,1为画笔宽度的一半
                mRightPath.rLineTo(ewidth - start - 1, 0);
                mRightPath.rLineTo(0, eheight);
                canvas.drawPath(mRightPath, mRightPaint);

                mRelativePath.moveTo(ewidth, eheight + 1);
                mRelativePath.rLineTo(0, -eheight);
                if ("left".equals(mDirect)) {
                    canvas.drawPath(mRelativePath, mLeftPaint);
                } else {
                    canvas.drawPath(mRelativePath, mRightPaint);
                }
                break;
            case 3://线为东部半决赛连线
                // Offset join: the left arm ends at 25dp, the right arm runs from 25dp to mWidth −
                // start and then up, and the stem drops from 25dp by eheight + 2.
                mLeftPath.moveTo(start, 0);
                mLeftPath.rLineTo(0, eheight);
                mLeftPath.rLineTo(UIUtils.dp2px(LINE_OFFSET), 0);
                canvas.drawPath(mLeftPath, mLeftPaint);

                mRightPath.moveTo(UIUtils.dp2px(25), eheight);
                mRightPath.rLineTo(mWidth - UIUtils.dp2px(25) - start, 0);
                mRightPath.rLineTo(0, -eheight);
                canvas.drawPath(mRightPath, mRightPaint);

                mRelativePath.moveTo(start + UIUtils.dp2px(LINE_OFFSET), eheight);
                mRelativePath.rLineTo(0, eheight + 2);//加2,1为画笔宽度
                if ("left".equals(mDirect)) {
                    canvas.drawPath(mRelativePath, mLeftPaint);
                } else {
                    canvas.drawPath(mRelativePath, mRightPaint);
                }
                break;
            case 4://线为NBA是东西部冠军前的连接线
                // Left arm ends near mWidth − 24dp (17dp + mWidth − 41dp). The right arm spans
                // mWidth − 26dp to mWidth − 18dp and then drops. The stem at mWidth − 25dp − 1px
                // climbs eheight + 2, which is 2px past the top.
                mLeftPath.moveTo(start, mHeight);
                mLeftPath.rLineTo(0, -eheight);
                mLeftPath.rLineTo(mWidth - UIUtils.dp2px(41), 0);
                canvas.drawPath(mLeftPath, mLeftPaint);

                mRightPath.moveTo(mWidth - UIUtils.dp2px(26), eheight + 1);//加1,1为画笔宽度的一半
                mRightPath.rLineTo(UIUtils.dp2px(8), 0);
                mRightPath.rLineTo(0, eheight + 1);
                canvas.drawPath(mRightPath, mRightPaint);

                mRelativePath.moveTo(mWidth - UIUtils.dp2px(25) - 1, eheight);
                mRelativePath.rLineTo(0, -eheight - 2);
                if ("left".equals(mDirect)) {
                    canvas.drawPath(mRelativePath, mLeftPaint);
                } else {
                    canvas.drawPath(mRelativePath, mRightPaint);
                }
                break;
            default:
                break;

        }
    }


    /**
     * Colours apply on the next draw, since nothing is invalidated here. A null getPos() throws
     * NullPointerException in the string switch, and unknown positions leave both paints normal.
     */
    @Override
    public void setSeriesTheme(@NonNull BasketTeamSeriesBean.BasketTeamCellStatus cellStatus, @NonNull SeriesTheme.SeriesThemeBean bean) {
        int selectColor = ContextCompat.getColor(mContext, bean.winnerTextResId);
        int noSelectColor = ContextCompat.getColor(mContext, bean.normalTextResId);
        switch (cellStatus.getPos()) {
            case "left":
                mLeftPaint.setColor(selectColor);
                mRightPaint.setColor(noSelectColor);
                break;
            case "right":
                mLeftPaint.setColor(noSelectColor);
                mRightPaint.setColor(selectColor);
                break;
            case "none":
            default:
                mLeftPaint.setColor(noSelectColor);
                mRightPaint.setColor(noSelectColor);
                break;
        }
    }
}
