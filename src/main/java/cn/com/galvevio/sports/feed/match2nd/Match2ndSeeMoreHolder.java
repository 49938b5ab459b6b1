/*
 * Binds the "see more" card: onCreateView inflates its layout, onViewCreated keeps the root as a
 * CardView, and show resizes and restyles that card on every bind. The bean's corner radius picks
 * the style: zero gives a narrow card with a drawable background, a positive value gives a wider
 * white card with rounded left corners, and a negative value leaves the card as it was. No divider
 * view is created.
 */
package cn.com.galvevio.sports.feed.match2nd;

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
import com.base.util.DimensionUtils;

public class Match2ndSeeMoreHolder extends BaseHolder<Match2ndSeeMoreHolder.Match2ndSeeMoreBean>{

    /**
     * Set in onViewCreated, which has to run before show because show dereferences it.
     */
    private CardView itemView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle extras) {
        View itemView = inflater.inflate(R.layout.cell_feed_match_2nd_see_more, container, false);
        return itemView;
    }

    @Override
    protected View createDividerView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void onViewCreated(View view, Bundle extras) {
        // The layout root has to be a CardView, or this cast throws ClassCastException.
        itemView = (CardView)view;
    }

    @Override
    public void show(Context context, View view, Match2ndSeeMoreBean data, int position, Bundle pData) throws Exception {
        int marginTop = (int) context.getResources().getDimension(R.dimen.match_2nd_item_vertical_margin);
        int cardViewHeight = (int) context.getResources().getDimension(R.dimen.match_2nd_item_height);

        int correctHeightOffset = DimensionUtils.dip2px(context, 3);
        // Before Lollipop, 3dp moves from the height into each margin, so the total space stays
        // the same: height 100px, margin 10px and offset 6px give margins of 16px and a height of
        // 88px, and 16+88+16 equals 10+100+10.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            marginTop += correctHeightOffset;
            cardViewHeight -= correctHeightOffset*2;
        }

        // A negative radius matches neither branch, so the layout params and background from the
        // previous bind stay in place.
        if (data.cornerRadius == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dip2px(context, 20), cardViewHeight);
            layoutParams.setMargins(0, marginTop, 0, marginTop);
            itemView.setLayoutParams(layoutParams);
            itemView.setBackgroundResource(R.drawable.bg_match_2nd_see_more);
        } else if (data.cornerRadius > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dip2px(context, 70), cardViewHeight);
            layoutParams.setMargins(0, marginTop, 0, marginTop);
            itemView.setLayoutParams(layoutParams);

            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.WHITE);
            int minRadius = DimensionUtils.dip2px(context, 2);
            // The radius is in pixels and is clamped to at least 2dp: with 2dp = 6px, a radius of
            // 4 becomes 6.
            int bigRadius = data.cornerRadius > minRadius ? data.cornerRadius : minRadius;
            // Pairs run top-left, top-right, bottom-right, bottom-left, so only the two left
            // corners are rounded.
            gd.setCornerRadii(new float[]{bigRadius, bigRadius, 0, 0, 0, 0, bigRadius, bigRadius});
            itemView.setBackgroundDrawable(gd);
        }
    }

    public static class Match2ndSeeMoreBean extends BaseViewHolderBean {
        public int cornerRadius;//圆角大小
    }
}
