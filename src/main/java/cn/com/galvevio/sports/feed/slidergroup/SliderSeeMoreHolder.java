/*
 * Binds one card cell whose size and background show chooses from the bean's cornerRadius, after
 * onCreateView inflates cell_slider_see_more and onViewCreated keeps its root as a CardView. A
 * zero radius gives a 20dp-wide cell with a drawable background; a positive radius gives a
 * 70dp-wide white cell rounded on its left corners only. Both use the same height from the
 * see_more_item_height dimension, and no divider view is made.
 */
package cn.com.galvevio.sports.feed.slidergroup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.galvevio.sports.R;

import com.base.adapter.BaseHolder;
import com.base.bean.BaseViewHolderBean;
import com.base.util.DensityUtils;

public class SliderSeeMoreHolder extends BaseHolder<SliderSeeMoreHolder.SliderSeeMoreHolderBean> {

    private CardView itemView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.cell_slider_see_more, container, false);
    }

    @Override
    protected View createDividerView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void onViewCreated(View view, Bundle showBundle) {
        // Assumes the layout's root is a CardView; any other root type throws ClassCastException
        // here.
        this.itemView = (CardView) view;
    }

    @Override
    public void show(Context context, View mainView, SliderSeeMoreHolderBean bean, int position, Bundle showBundle) throws Exception {
        int oneItemHeight = (int) context.getResources().getDimension(R.dimen.see_more_item_height);
        LinearLayout.LayoutParams layoutParams = null;
        // A negative cornerRadius matches neither branch, so the view keeps whatever layout params
        // and background it already had from an earlier bind.
        if (bean.cornerRadius == 0) {
            layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 20), oneItemHeight);
            itemView.setLayoutParams(layoutParams);
            itemView.setBackgroundResource(R.drawable.bg_see_more_item);
        } else if (bean.cornerRadius > 0) {
            layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 70), oneItemHeight);
            itemView.setLayoutParams(layoutParams);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);

            // The radius is in pixels and clamped to at least 2dp; e.g. where 2dp converts to 6px,
            // a cornerRadius of 4 is drawn as 6 while 10 stays 10.
            int cornerRadius = bean.cornerRadius > DensityUtils.dip2px(context, 2) ? bean.cornerRadius : DensityUtils.dip2px(context, 2);

            background.setCornerRadii(new float[]{
                    cornerRadius, cornerRadius,         // top_left
                    0, 0,                               // top_right
                    0, 0,                               // bottom_right
                    cornerRadius, cornerRadius});       // bottom_left

            // set stroke
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // The 1px stroke is only added below Lollipop; on later versions this drawable has
                // no border.
                background.setStroke(1, context.getResources().getColor(R.color.team_total_match_nav1));
            }

            itemView.setBackground(background);
        }
    }

    public static class SliderSeeMoreHolderBean extends BaseViewHolderBean {
        public int cornerRadius;
    }
}
