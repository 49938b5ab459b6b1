/*
 * Shows a card with a title, an optional subtitle, an optional "more" link and a
 * sideways-scrolling grid of sub-cards laid out three rows high. initLayout inflates the layout,
 * makes the "more" link open the card's scheme and gives the recycler view its grid manager.
 * postInit sets 2dp margins. update reads a CardFollowContainer from mCardInfo, fills the texts,
 * passes the items to the recycler view and may send the exposure log "9901".
 */
package com.sina.wbsupergroup.card.view;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.sina.wbsupergroup.card.model.CardFollowContainer;
import com.sina.wbsupergroup.card.model.CardTopicFollow;
import com.sina.wbsupergroup.card.sdk.model.BaseSubCard;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.ab.ABManager;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.utils.DeviceInfo;

import java.util.List;

public class CardFollowContainerView extends BaseCardView {

    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvMore;
    private CardContainerRecyclerView rv;

    public CardFollowContainerView(WeiboContext context) {
        super(context);
    }

    public CardFollowContainerView(WeiboContext context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View initLayout() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sg_foundation_card_follow_container_layout, null, false);
        tvTitle = view.findViewById(R.id.tv_title);
        tvSubTitle = view.findViewById(R.id.tv_sub_title);
        tvMore = view.findViewById(R.id.txt_more);

        tvMore.setTextColor(ThemeManager.getMainColor());

        // A tap on "more" opens the same scheme as the card itself, through the base class.
        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openCardScheme();
            }
        });

        rv = view.findViewById(R.id.card_container_rv);
        // The recycler view gets the card's context before its layout manager is attached.
        rv.init(mContext);
        // With HORIZONTAL orientation and a span count of 3, the spans are rows, so the items fill
        // columns from top to bottom: items 0, 1 and 2 form the first column, items 3, 4 and 5 the
        // second, and so on.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3, GridLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(manager);
        return view;
    }

    @Override
    protected void postInit() {
        super.postInit();
        setMarginValues(DeviceInfo.convertDpToPx(

                2),
                DeviceInfo.convertDpToPx(2));
    }

    @Override
    protected void update() {
        // The instanceof check also rejects null, so any other card type leaves the views as they
        // were.
        if (mCardInfo != null && mCardInfo instanceof CardFollowContainer) {
            CardFollowContainer cardItem = (CardFollowContainer) mCardInfo;
            tvTitle.setText(cardItem.getCardTitle());
            String subTitle = cardItem.getSubTitle();
            // A null or empty subtitle removes the subtitle row from the layout instead of showing
            // a blank line.
            if (TextUtils.isEmpty(subTitle)) {
                tvSubTitle.setVisibility(GONE);
            } else {
                tvSubTitle.setText(subTitle);
                tvSubTitle.setVisibility(VISIBLE);
            }
            tvMore.setVisibility(cardItem.isShowMore() ? VISIBLE : GONE);
            showFollowItems(cardItem);
            // The exposure log is sent only when the feature flag is on and the card reports that
            // it can be logged.
            ABManager appManager = AppCore.getInstance().getAppManager(ABManager.class);
            if (appManager != null
                    && appManager.isFeatureEnable(
                    "yk_status_expose_enable")) {
                if (mCardInfo.canLog()) {
                    LogHelper.log(getContext(), "9901");
                }
            }
        }
    }

    private void showFollowItems(CardFollowContainer cardItem) {
        List<BaseSubCard> list = cardItem.getItems();
        // A null or empty item list leaves the recycler view's earlier data and scroll position
        // untouched.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // In the three-row grid, indexes 2, 5, 8 and so on are the bottom cell of each
                // column, so their divider is turned off. Items that are not CardTopicFollow are
                // skipped.
                if (i % 3 == 2
                        && list.get(i) != null
                        && list.get(i) instanceof CardTopicFollow) {
                    ((CardTopicFollow) list.get(i)).setShowDivider(false);
                }
            }
            rv.setData(cardItem.getItems());
            // The view returns to the first column so that new data is not shown at the previous
            // scroll offset.
            rv.scrollToPosition(0);
        }
    }
}
