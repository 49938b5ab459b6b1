/*
 * Shows a title above a horizontal list of top items. initLayout inflates the layout, gives the
 * RecyclerView a horizontal LinearLayoutManager and attaches a CardTopListAdapter. update passes
 * the bound CardTopList's title and items to those views. The adapter is created once, so each
 * update only swaps its data.
 */
package com.sina.wbsupergroup.card.view;

import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.card.sdk.model.CardTopList;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.card.sdk.view.CardTopListAdapter;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.DeviceInfo;

public class CardTopListView extends BaseCardView {

    /**
     * COUNT_NUM and CARD_MARGIN * 2 - MARGIN_LR go to the adapter's constructor. At a density of 3
     * the second value is 72 - 9 = 63 px.
     */
    private final int COUNT_NUM = 3;
    private final int MARGIN_LR = DeviceInfo.convertDpToPx(3);
    private final int CARD_MARGIN = DeviceInfo.convertDpToPx(12);


    private TextView tv;
    private RecyclerView recyclerView;
    private CardTopListAdapter mAdapter;
    private CardTopList mCard;

    public CardTopListView(WeiboContext context) {
        super(context);
    }

    public CardTopListView(WeiboContext context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View initLayout() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_top_list_layout, null);
        tv = (TextView) view.findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_top_list);
        mAdapter = new CardTopListAdapter(COUNT_NUM, CARD_MARGIN * 2 - MARGIN_LR);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    protected void postInit() {
        super.postInit();
        // The same constants set the card margins: 12 dp and 12 - 3 = 9 dp, or 36 px and 27 px at
        // a density of 3.
        setMarginValues(CARD_MARGIN, CARD_MARGIN - MARGIN_LR);
    }

    @Override
    protected void update() {
        // Any other bound type, or null, leaves the previous title and items on screen.
        if (mCardInfo != null && mCardInfo instanceof CardTopList) {
            mCard = (CardTopList) mCardInfo;
            tv.setText(mCard.getTitle());
            mAdapter.setData(mCard.getItems());
        }
    }
}
