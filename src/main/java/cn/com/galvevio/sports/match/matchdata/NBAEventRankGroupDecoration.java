/*
 * Draws group header bars across a RecyclerView wherever an item's group title, supplied by
 * GroupTitleProvider, is not empty and differs from the previous item's title. getItemOffsets
 * reserves top space before such items: 9dp for the "季后赛" title and 2dp for "季后赛附加赛". onDrawOver
 * then paints over the children a white bar ending at the item's top, an icon near the right edge,
 * and the title centered on that icon. Both methods compare the titles at position and position −
 * 1, so the provider must answer for every position, and position 0 never gets a header.
 */
package cn.com.galvevio.sports.match.matchdata;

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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.base.util.DensityUtil;

public class NBAEventRankGroupDecoration extends RecyclerView.ItemDecoration {

    //记录Group信息
    private GroupTitleProvider titleProvider;

    //Group背景Paint
    private Paint dividerPaint;
    //Bitmap Paint
    private Paint bitmapPaint;
    //文本Paint
    private Paint textPaint;

    /**
     * Reloaded on each header draw: the red icon for a "季后赛" header, the yellow one for every
     * other title.
     */
    private Bitmap playoffIcon;

    private Paint darkPaint;

    /**
     * Builds the paints once so drawing allocates none of them; the text is 10dp, bold and
     * horizontally centered on its x coordinate, which is why drawText receives the icon's
     * centerX.
     */
    public NBAEventRankGroupDecoration(GroupTitleProvider titleProvider) {
        this.titleProvider = titleProvider;
        darkPaint = new Paint();
        darkPaint.setAntiAlias(true);
        darkPaint.setColor(Color.parseColor("#191919"));

        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        ResourceUtils.dp2px(20.0F);
        ResourceUtils.dp2px(22.0F);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ResourceUtils.dp2px(10.0F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#1e1e1e"));
        textPaint.setFakeBoldText(true);

        ResourceUtils.dp2px(10.0F);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(Color.parseColor("#ffffff"));

        ResourceUtils.dp2px(2.0F);

    }

    /**
     * 绘制Group信息
     *
     * @param c
     * @param parent
     * @param state
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int left = 0;
        int right = parent.getMeasuredWidth();


        //记录上一个GroupName
        String preGroupName;
        //当前GroupName
        String currentGroupName;

        for (int i = 0; i < state.getItemCount(); i++) {
            View view = parent.getChildAt(i);
            //当前View的position
            int position = parent.getChildAdapterPosition(view);
            // Position 0 has no predecessor to compare with, and a child without an adapter
            // position yields a negative value, so both are skipped.
            if (position > 0) {
                preGroupName = titleProvider.getGroupTitle(position - 1);
                currentGroupName = titleProvider.getGroupTitle(position);
            } else {
                continue;
            }

            if (TextUtils.isEmpty(currentGroupName)) {
                continue;
            }
            //如果是同一个Group,不进行处理
            if (TextUtils.equals(preGroupName, currentGroupName)) {
                continue;
            }
            int dividerHeight = ResourceUtils.dp2px(2.0F);
            // Taken from the 2dp height before any enlargement, so the icon stays centered 1dp
            // above the item top even when the bar grows to 9dp.
            float halfLineHeight = (float) dividerHeight / 2;

            if (currentGroupName.equals("季后赛")) {
                playoffIcon = ResourceUtils.getBitmap(R.drawable.icon_playoff_red);
                dividerHeight = ResourceUtils.dp2px(9.0F);
            } else {
                playoffIcon = ResourceUtils.getBitmap(R.drawable.icon_playoff_yellow);
            }

            // The bar spans the full width and ends exactly at the item's top, filling the gap
            // reserved in getItemOffsets; it is 9dp tall for "季后赛" and 2dp for any other title.
            c.drawRect(new RectF(left, view.getTop() - dividerHeight, right, view.getTop()), dividerPaint);

            //记录图片绘制的矩形区域

            RectF targetRect = new RectF(right - DensityUtil.dip2px(parent.getContext(), 15) - playoffIcon.getWidth(), view.getTop() - halfLineHeight - playoffIcon.getHeight() / 2.0F, right - DensityUtil.dip2px(parent.getContext(), 15), view.getTop() - halfLineHeight - playoffIcon.getHeight() / 2.0F + playoffIcon.getHeight());

            // The target rectangle keeps the bitmap's own pixel size, puts its right edge 15dp
            // from the parent's right edge and its vertical center at the item top minus
            // halfLineHeight; a null source rectangle draws the whole bitmap.
            c.drawBitmap(playoffIcon, null, targetRect, bitmapPaint);


            //计算baseline  Y坐标=(矩形中点Y--baseLine+descent---baseLine---baseLine-ascent--矩形中点Y)
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Centers the text vertically in the icon rectangle, because the glyph middle lies at
            // baseline + (top + bottom) / 2 of the font metrics; with a rectangle from 100 to 140
            // and metrics top −12 and bottom 3, baseline = (240 − 3 + 12) / 2 = 124.5, and 124.5 −
            // 4.5 = 120, the rectangle's center.
            float baseLine = (targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            //绘制文字
            c.drawText(currentGroupName, targetRect.centerX(), baseLine, textPaint);
        }
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //获取当前View的位置信息
        if ((view == null) || (view.getLayoutParams() == null)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Titles are looked up by layout position here, whereas onDrawOver uses the adapter
        // position.
        int itemPosition = layoutParams.getViewLayoutPosition();

        //第一个显示，不画
        if (itemPosition <= 0) {
            // The first item gets no header space; outRect stays as super left it.
            return;
        }
        String preGroupName;
        //当前GroupName
        String currentGroupName;
        //前一个Item名称
        preGroupName = titleProvider.getGroupTitle(itemPosition - 1);
        //当前Item名称
        currentGroupName = titleProvider.getGroupTitle(itemPosition);

        // A group change reserves top space only for the two named titles; any other new title
        // gets a zero offset, while onDrawOver still paints a 2dp bar and the icon above that
        // item.
        if (TextUtils.isEmpty(currentGroupName) || TextUtils.equals(preGroupName, currentGroupName)) {
            outRect.set(0, 0, 0, 0);
        } else {
            if (currentGroupName.equals("季后赛")) {
                outRect.set(0, DensityUtil.dip2px(view.getContext(), 9), 0, 0);
            } else if (currentGroupName.equals("季后赛附加赛")) {
                outRect.set(0, DensityUtil.dip2px(view.getContext(), 2), 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }

        }
    }


    /**
     * GroupName
     */
    public interface GroupTitleProvider {
        /**
         * Returns the group title for a position; an empty or null result means no header before
         * that item, and equal titles at neighboring positions mean the same group.
         */
        String getGroupTitle(int position);
    }


}
