/*
 * Shows a container card whose sub-cards appear either as a vertical grid or as a horizontal
 * strip. Each update removes the spacing decoration left from the previous bind, then picks a
 * layout manager from the card's direction. For the horizontal strip it can add a
 * HorizontalDecoration for spacing, and it then hands the sub-cards to the embedded
 * CardContainerRecyclerView.
 */
package com.sina.wbsupergroup.card.view;

import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.card.model.CardContainer;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.DeviceInfo;

public class CardContainerView extends BaseCardView {

    private CardContainerRecyclerView rv;
    private CardContainer mCard;
    /**
     * The decoration added by the last update, kept so the next update can remove it before adding
     * a new one.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    public CardContainerView(WeiboContext context) {
        super(context);
    }

    public CardContainerView(WeiboContext context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View initLayout() {
        View layout = LayoutInflater.from(getContext())
                .inflate(R.layout.card_container_layout, null);
        rv = (CardContainerRecyclerView) layout.findViewById(R.id.recycler_view);
        // Must come before any update so the adapter exists when rv.setData is called.
        rv.init(mContext);
        return layout;
    }


    @Override
    protected void postInit() {
        super.postInit();
        setMarginValues(0,0);
    }

    @Override
    protected void update() {
        PageCardInfo card = mCardInfo;
        if (card != null && card instanceof CardContainer) {
            mCard = (CardContainer) card;
            //先移除之前的距离
            if(itemDecoration != null){
                // Without this removal, each update would add one more decoration and the gaps
                // would grow.
                rv.removeItemDecoration(itemDecoration);
                itemDecoration = null;
            }

            // An empty list, or a null first item, skips the layout and data change, so the
            // previous sub-cards stay.
            if (mCard.getItem_cards() != null && mCard.getItem_cards().size() > 0
                    && mCard.getItem_cards().get(0) != null) {
                if ("vertical_flatten".equalsIgnoreCase(mCard.getDirection())) {
                    // Matched ignoring case. getRowCount is passed as the grid's span count.
                    rv.setLayoutManager(new GridLayoutManager(getContext(),mCard.getRowCount(),GridLayoutManager.VERTICAL,false));
                } else {
                    //默认使用横滑布局
                    rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

                    //添加间距
                    if(mCard.getLineSpacing() > 0){
                        // A zero first-item space falls back to 12. For example, first space 0 and
                        // line spacing 8 give a 12 dp left gap before the first card and 8 dp
                        // before each other card.
                        itemDecoration = new HorizontalDecoration(mCard.left_space_for_first == 0?12:mCard.left_space_for_first, mCard.getLineSpacing());
                        rv.addItemDecoration(itemDecoration);
                    }
                }
                rv.setData(mCard.getItem_cards());
            }
        }
    }

    /**
     * 横向卡片间距：第一个卡片使用首项左间距，其余使用行间距
     */
    class HorizontalDecoration extends RecyclerView.ItemDecoration {
        private int lineSpace;
        private int left_space_for_first;

        public HorizontalDecoration(int left_space_for_first, int lineSpace) {
            this.lineSpace = lineSpace;
            this.left_space_for_first = left_space_for_first;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            //第一个卡片左侧使用首项间距，其余卡片使用行间距
            if(parent.getChildAdapterPosition(view) == 0){
                // The dp values are converted to pixels each time offsets are asked for.
                outRect.set(DeviceInfo.convertDpToPx(left_space_for_first),0,0,0);
            }else {
                outRect.set(DeviceInfo.convertDpToPx(lineSpace),0,0,0);
            }
        }
    }
}
