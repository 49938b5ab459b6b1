/*
 * RecyclerView decoration that marks where the section name changes. When an item's section name
 * is non-empty and differs from the previous item's, getItemOffsets reserves a gap above that
 * item. onDrawOver then paints a white divider in the gap and a rounded, centred label with the
 * section name across it. The names come from the SectionProvider given to the constructor, and
 * adapter position 0 gets no header. Paints and sizes are created once, in the constructor.
 */
package cn.com.galvevio.sports.match.matchdata;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.utils.ResourceUtils;

public class MatchDataItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Maps an adapter position to its section name; a null or empty name means no header before
     * that item.
     */
    interface SectionProvider {
        String getSectionName(int position);
    }

    private Paint sectionPaint;
    private int cornerRadius;
    private int sectionHeight;

    private Paint textPaint;
    private int textPadding;

    private Paint dividerPaint;
    private int dividerHeight;

    private SectionProvider sectionProvider;

    /**
     * The divider is only 3 dp tall while the label is 22 dp, so the label reaches over the
     * neighbouring items. Drawing in onDrawOver keeps it on top of them.
     */
    public MatchDataItemDecoration(SectionProvider sectionProvider) {
        this.sectionProvider = sectionProvider;

        sectionPaint = new Paint();
        sectionPaint.setAntiAlias(true);
        sectionPaint.setColor(Color.parseColor("#F4DAD8"));
        cornerRadius = ResourceUtils.dp(20);
        sectionHeight = ResourceUtils.dp(22);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ResourceUtils.dp(10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#1e1e1e"));
        textPadding = ResourceUtils.dp(10);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(Color.parseColor("#ffffff"));
        dividerHeight = ResourceUtils.dp(3);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Without a provider no gap is added.
        if (view == null || sectionProvider == null) return;

        int position = parent.getChildAdapterPosition(view);

        // Position 0, or a detached view reporting -1, gets no gap.
        if (position <= 0) return;

        String previousName = sectionProvider.getSectionName(position - 1);
        String sectionName = sectionProvider.getSectionName(position);

        // For example, the names "A", "A", "B" give only position 2 a top offset of dividerHeight.
        if (!TextUtils.isEmpty(sectionName) && !TextUtils.equals(previousName, sectionName)) {
            // 分隔条
            outRect.top = dividerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        int pw = parent.getMeasuredWidth();
        int count = state.getItemCount();

        for (int i = 0; i < count; i++) {
            View v = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(v);

            if (position <= 0) continue;

            String previousName = sectionProvider.getSectionName(position - 1);
            String sectionName = sectionProvider.getSectionName(position);

            // Uses the same test as getItemOffsets, so the divider lands exactly in the reserved
            // gap.
            if (!TextUtils.isEmpty(sectionName) && !TextUtils.equals(previousName, sectionName)) {

                // 分隔条
                canvas.drawRect(new RectF(0, v.getTop() - dividerHeight, pw, v.getTop()), dividerPaint);

                // 画section分组
                // 胶囊文字的长度+白色内边距
                float nameWidth = textPaint.measureText(sectionName);
                //默认居中，左右距离分割线相等
                float left = pw / 2 - nameWidth / 2 - textPadding;
                // The label is centred on the divider's middle line, and its width is the text
                // width plus textPadding on each side. For example, pw 1080, text width 100 and
                // padding 30 give left 460 and right 620; pw / 2 is integer division, so an odd
                // width loses half a pixel.
                float top = v.getTop() - dividerHeight / 2F - sectionHeight / 2F;
                float right = pw / 2 + nameWidth / 2 + textPadding;
                float bottom = v.getTop() - dividerHeight / 2F + sectionHeight / 2F;

                RectF sectionRectF = new RectF(left, top, right, bottom);

                // Three specific section names get their own fill colour and all others share a
                // default. The shared sectionPaint is recoloured on every draw.
                if (sectionName.equals("降级区")) {
                    sectionPaint.setColor(Color.parseColor("#F1F2F5"));
                } else if (sectionName.equals("升降级附加赛区")) {
                    sectionPaint.setColor(Color.parseColor("#F5F6F8"));
                } else if (sectionName.equals("欧冠资格赛区")) {
                    sectionPaint.setColor(Color.parseColor("#FDF6EE"));
                } else {
                    sectionPaint.setColor(Color.parseColor("#FFF7F7"));
                }
                canvas.drawRoundRect(sectionRectF, cornerRadius, cornerRadius, sectionPaint);


                // 文字垂直居中画
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // The baseline is (rect.top + rect.bottom - fm.top - fm.bottom) / 2, which centres
                // the text's full font box in the label. For example, a rect from 100 to 166 with
                // fm.top -30 and fm.bottom 8 gives a baseline of 144, so the text spans 114 to
                // 152, centred on 133.
                float newOffY = sectionRectF.bottom + sectionRectF.top - fontMetrics.bottom - fontMetrics.top;
                newOffY = newOffY / 2;
                canvas.drawText(sectionName, sectionRectF.centerX(), newOffY, textPaint);
            }
        }
    }

}
