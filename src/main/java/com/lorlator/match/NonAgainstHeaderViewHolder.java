/*
 * Header for a match without two opposing sides: it shows one icon, the title and the start time,
 * and moves the icon block depending on the match state. onViewCreated must bind the views before
 * show is called.
 */
package com.lorlator.match;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.base.util.DensityUtil;
import com.base.widget.round.RoundImageView;
import com.bumptech.glide.Glide;
import com.lorlator.R;
import com.lorlator.bean.MatchItem;

public class NonAgainstHeaderViewHolder extends BaseHeaderViewHolder {
    private RoundImageView matchIconView;
    private View iconBgView;
    private TextView titleView;
    private TextView dateView;
    private TextView topDateView;

    /**
     * Skips loading when the view's tag already equals the URL; a null URL still loads, so Glide
     * shows the placeholder or error image.
     */
    private void setIcon(String url, ImageView imageView) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (url != null && url.equals(imageView.getTag())) {
            return;
        }
        Glide.with(imageView.getContext()).asBitmap().load(url).
                placeholder(R.drawable.sssdk_ic_match_team).error(R.drawable.sssdk_ic_match_team).into(imageView);
    }

    @Override
    public void onViewCreated(View view) {
        // The base class binds the shared views, including orderStatusView, which show uses.
        super.onViewCreated(view);

        matchIconView = view.findViewById(R.id.iv_title_icon);
        iconBgView = view.findViewById(R.id.v_icon_bg);
        titleView = view.findViewById(R.id.tv_title);
        dateView = view.findViewById(R.id.tv_date);
        topDateView = view.findViewById(R.id.tv_top_date);
    }

    @Override
    public void show(Context context, MatchItem matchItem) {
        super.show(context, matchItem);
        setIcon(matchItem.getFlag1(), matchIconView);
        titleView.setText(matchItem.getTitle());
        // An empty date leaves both date labels with the text they had before.
        if (!TextUtils.isEmpty(matchItem.getDate())) {
            dateView.setText(getMatchDate(matchItem.getDate(), matchItem.getTime()));
            topDateView.setText(getMatchDate(matchItem.getDate(), matchItem.getTime()));
        }

        // The cast expects the icon background to sit in a ConstraintLayout.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) iconBgView.getLayoutParams();
        // A future match shows the order row and gets a 12dp top margin; ongoing and finished
        // matches hide the row and get 29dp; any other state keeps the current margin.
        switch (matchItem.getZbjztEnumValue()){
            case FUTURE:
                orderStatusView.setVisibility(View.VISIBLE);
                updateOrderStatus();
                layoutParams.topMargin = DensityUtil.dp2px(context, 12);
                break;
            case ONGOING:
            case FINISH:
                orderStatusView.setVisibility(View.GONE);
                layoutParams.topMargin = DensityUtil.dp2px(context, 29);
                break;
        }
        // Setting the params again makes the changed margin take effect in the layout.
        iconBgView.setLayoutParams(layoutParams);
    }
}
