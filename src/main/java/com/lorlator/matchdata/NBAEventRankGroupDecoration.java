/*
 * Draws group separators over a ranking list: wherever an item's group name differs from the
 * previous item's, it paints a white bar above the item and a right-aligned icon with the group
 * name centred on it. Group names come from the RankGroup callback passed to the constructor,
 * keyed by position. getItemOffsets reserves top space before such items for two specific names.
 * onDrawOver then paints the bar, icon and text after the rows are drawn, so the separators sit on
 * top of them.
 */
package com.lorlator.matchdata;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.DensityUtil;
import com.lorlator.R;
import com.lorlator.util.UIUtils;

public class NBAEventRankGroupDecoration extends RecyclerView.ItemDecoration {

    private Paint mBgPaint;//矩形
    private Paint mTextPaint;//文字
    private int mTextMargin;

    private Paint mLinePaint;//线
    private int mLineTop;


    private Bitmap mBitmap;
    private Paint mBgBitmapPaint;
    private int mBgHeight;
    private int mBgCorner;

    /**
     * Both overrides compare a position with the one before it, so position 0 never starts a
     * group.
     */
    private RankGroup rankGroup;

    public NBAEventRankGroupDecoration(RankGroup rankGroup) {
        this.rankGroup = rankGroup;

        //线条的属性
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.parseColor("#ffffff"));
        mLineTop = UIUtils.dp2px(2);

        //竖条
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(Color.parseColor("#191919"));

        //竖条图片
        mBgBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        mBgBitmapPaint.setAntiAlias(true);
        mBgBitmapPaint.setFilterBitmap(true);
        mBgCorner = UIUtils.dp2px(20);
        mBgHeight = UIUtils.dp2px(22);

        //竖条中的文字属性
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(UIUtils.dp2px(10));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#1e1e1e"));
        mTextPaint.setFakeBoldText(true);
        mTextMargin = UIUtils.dp2px(10);
    }

    /**
     * 通过这个方法，给每个Item添加偏移量，用来绘制我们的group
     *
     * @param outRect 设置重置Item和Item之间的间隔
     * @param view    对应某个Item的View
     * @param parent  它的父布局，这里是RecyclerView
     * @param state   对应RecyclerView的某个状态
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view without layout params gets no offset.
        if (view == null || view.getLayoutParams() == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // 第一个Item的Position为0
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // Gives the first item of a new group a top gap of 9dp for the first name checked and 2dp
        // for the second, which equals the bar onDrawOver draws for those names; any other name
        // gets no gap.
        if (position > 0) {
            String preGroupName = rankGroup.groupName(position - 1);
            String currentGroupName = rankGroup.groupName(position);
            if (!TextUtils.isEmpty(currentGroupName) && !TextUtils.equals(preGroupName, currentGroupName)) {
                if (currentGroupName.equals("\u5b63\u540e\u8d5b")) {//季后赛
                    outRect.set(0, DensityUtil.dp2px(view.getContext(), 9), 0, 0);
                } else if (currentGroupName.equals("\u5b63\u540e\u8d5b\u9644\u52a0\u8d5b")) {//季后赛附加赛
                    outRect.set(0, DensityUtil.dp2px(view.getContext(), 2), 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }

    }

    /**
     * For each child that starts a new non-empty group, draws the bar, then the icon, then the
     * label, so the label lands on top of the icon.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int left = 0;
        int right = parent.getMeasuredWidth();

        int childCount = state.getItemCount();

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (position > 0) {

                String preGroupName = rankGroup.groupName(position - 1);
                String currentGroupName = rankGroup.groupName(position);

                if (!TextUtils.isEmpty(currentGroupName) && !TextUtils.equals(preGroupName, currentGroupName)) {
                    //RecyclerView 顶部与子View顶部的距离
                    float bottomOfRecyclerview = view.getTop();

                    int lineHeight = UIUtils.dp2px(2);
                    // 图标的垂直位置始终按2dp线高的中线计算
                    float halfLineHeight = lineHeight / 2.0F;
                    // The first name checked gets the red icon and a 9dp bar; every other group
                    // name gets the yellow icon and a 2dp bar.
                    if (currentGroupName.equals("\u5b63\u540e\u8d5b")) {
                        mBitmap = UIUtils.getBitmap(R.drawable.sssdk_icon_playoff_red);
                        lineHeight = UIUtils.dp2px(9);
                    } else {
                        mBitmap = UIUtils.getBitmap(R.drawable.sssdk_icon_playoff_yellow);
                    }

                    c.drawRect(new RectF(left, view.getTop() - lineHeight, right, view.getTop()), mLinePaint);

                    float bgTop = bottomOfRecyclerview - halfLineHeight - mBitmap.getHeight() / 2.0F;
                    // Draws the icon at its own size, with its right edge 15dp in from the list's
                    // width.
                    RectF bgRectF = new RectF(right - DensityUtil.dp2px(parent.getContext(), 15) - mBitmap.getWidth(), bgTop, right - DensityUtil.dp2px(parent.getContext(), 15), mBitmap.getHeight() + bgTop);
                    c.drawBitmap(mBitmap, null, bgRectF, mBgBitmapPaint);

                    Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                    // Centres the text vertically in the icon box: with box top 100, bottom 140,
                    // font top -12 and font bottom 3, the baseline is (140 + 100 - 3 + 12) / 2 =
                    // 124.5.
                    float baseline = (bgRectF.bottom + bgRectF.top - fontMetrics.bottom - fontMetrics.top) / 2;
                    c.drawText(currentGroupName, bgRectF.centerX(), baseline, mTextPaint);
                }
            }

        }
    }


    /**
     * 分组名称接口
     */
    public interface RankGroup {
        /**
         * Returns the group label for a position; a null or empty label never starts a group.
         */
        String groupName(int pos);
    }
}
