package com.sina.wbsupergroup.page;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.card.CardFactory;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.model.JsonUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView form of the card list, flattening cards into rows the same way as CardListAdapter.
 */
public class CardListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public WeiboContext getContext() {
        return mContext;
    }

    /**
     * Cached row count returned by getItemCount. No card observer is registered here, so it is
     * recomputed only in notifyDataSetChanged(List, boolean).
     */
    private int mCount;
    private List<PageCardInfo> mCardsList = new ArrayList<>();

    public boolean isChanged() {
        return isChanged;
    }

    private boolean isChanged = false;

    private WeiboContext mContext;
    private String mSourceType;
    private int mMarginTop;

    public CardListRecyclerViewAdapter(WeiboContext context) {
        this.mContext = context;
    }

    public PageCardInfo getItem(int position) {
        return getAdapterItem(position);
    }

    /**
     * Not a RecyclerView override. The extra type, equal to getAllAdapterCount(), is the spacer
     * built in onCreateViewHolder.
     */
    public int getViewTypeCount() {
        return PageCardInfo.getAllAdapterCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        PageCardInfo pageCardInfo = getAdapterItem(position);
        if (pageCardInfo != null) {
            return pageCardInfo.getAdapterType();
        }
        // -1 for a position with no card. It is passed on to CardFactory like any other type.
        return -1;
    }

    /**
     * With cards of 2 and 3 rows, position 4 resolves to row 2 of the second card.
     */
    private PageCardInfo getAdapterItem(int position) {
        if (mCardsList == null) {
            return null;
        }
        for (PageCardInfo cardInfo : mCardsList) {
            int count = cardInfo.getAdapterCount();
            if (position < count) {
                return cardInfo.getAdapterItem(position);
            }
            position -= count;
        }
        return null;
    }

    public int getAdpaterCount() {
        if (mCardsList == null) {
            return 0;
        }
        int count = 0;
        for (PageCardInfo cardInfo : mCardsList) {
            count += cardInfo.getAdapterCount();
        }

        return count;
    }

    public int getCount() {
        return mCount;
    }



    @Override
    public int getItemCount() {
        return mCount;
    }

    public boolean isEmpty() {
        return mCount == 0;
    }


    public class CardListViewHolder extends RecyclerView.ViewHolder {

        public CardListViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The item is looked up again by position at bind time, so it reflects the current card
         * list.
         */
        public void doUpdate(int position) {
            if (this.itemView != null) {
                PageCardInfo item = getItem(position);
                BaseCardView view = initBaseCardView(this.itemView);
                view.update(item);
            }
        }
    }

    /**
     * Holder for the spacer row. onBindViewHolder leaves it untouched.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {

        public final ViewGroup parent;

        public NormalViewHolder(View itemView, ViewGroup parent) {
            super(itemView);
            this.parent = parent;
        }

    }

    /**
     * Card holders are only ever built around the BaseCardView created in onCreateViewHolder.
     */
    public BaseCardView initBaseCardView(View convertView) {
        BaseCardView view = null;
        if (convertView instanceof BaseCardView) {
            view = (BaseCardView) convertView;
        }
        view.setSourceType(mSourceType);
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the card list takes effect. The user info, percent and scroll arguments are not read.
     */
    public void notifyDataSetChanged(List<PageCardInfo> cardListInfo, JsonUserInfo userInfo, int percent, boolean isNeedScroll, boolean isTopEnd) {
        notifyDataSetChanged(cardListInfo, isTopEnd);
    }

    /**
     * The cards are copied, and null empties the adapter. isTopEnd is not read.
     */
    public void notifyDataSetChanged(List<PageCardInfo> cardListInfo,boolean isTopEnd) {
        if (mCardsList == null) {
            mCardsList = new ArrayList<>();
        } else {
            mCardsList.clear();
        }
        if (cardListInfo != null) {
            mCardsList.addAll(cardListInfo);
        }
        mCount = getAdpaterCount();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PageCardInfo.getAllAdapterCount()) {
            View view = new View(mContext.getActivity());
            // The spacer height is the margin from setMarginTop when one was set. Otherwise it is
            // the cardlist_padding_y dimension.
            view.setMinimumHeight(mMarginTop > 0 ? mMarginTop : mContext.getSysApplication().getResources().getDimensionPixelSize(R.dimen.cardlist_padding_y));
            return new NormalViewHolder(view, parent);
        } else {
            BaseCardView baseCardView = CardFactory.getInstance().getBaseCardView(mContext, viewType);
            CardListViewHolder holder = new CardListViewHolder(baseCardView);
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardListViewHolder) {
            CardListViewHolder cardListViewHolder = (CardListViewHolder)holder;
            cardListViewHolder.doUpdate(position);
        }
    }

    public void setMarginTop(int margintop) {
        // Non-positive values are ignored, so once a margin is set it can only be replaced by
        // another positive value.
        if (margintop > 0) {
            this.mMarginTop = margintop;
        }
    }
    
    public void setSourceType(String sourceType) {
        this.mSourceType = sourceType;
    }
}
