package com.sina.wbsupergroup.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sina.wbsupergroup.card.CardFactory;
import com.sina.wbsupergroup.card.CardListDataSetObserver;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.weibo.wcff.WeiboContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens a list of cards into list rows. Each card supplies getAdapterCount() consecutive rows.
 */
public class CardListAdapter extends BaseAdapter {
    private List<PageCardInfo> mCardsList = null;
    private WeiboContext mContext = null;
    /**
     * Cached row count, which getCount and isEmpty return. It is refreshed only by
     * notifyDataSetChanged(List) and by the card observer.
     */
    private int mCount = 0;
    private String mSourceType;

    public boolean isChanged() {
        return isChanged;
    }

    private boolean isChanged = false;
    /**
     * Each created card view registers this observer. A card that changes its own row count can
     * then refresh the cached count and the list.
     */
    private CardListDataSetObserver cardListDataSetObserver = new CardListDataSetObserver() {
        @Override
        public void notifyAdapterChanged() {
            mCount = getAdpaterCount();
            notifyDataSetChanged();
        }
    };

    public CardListAdapter(WeiboContext context) {
        this.mContext = context;
    }

    /**
     * initialize list
     *
     * @param cardListInfo list of page card
     */
    public void notifyDataSetChanged(List<PageCardInfo> cardListInfo) {
        // The cards are copied into this adapter's own list, so later changes to the caller's list
        // are not seen. Passing null empties the adapter.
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

    /**
     * Returns the internal list once one exists. Editing it does not update the cached count.
     */
    public List<PageCardInfo> getCardListInfo() {
        if (mCardsList == null) {
            return new ArrayList<>();
        } else {
            return mCardsList;
        }
    }

    /**
     * Maps a flat row to a card's own row. With cards of 2 and 3 rows, position 3 becomes row 1 of
     * the second card. Positions past the end give null.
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

    /**
     * A recycled BaseCardView is reused as is. A new view is created and the observer registered
     * only when there is no BaseCardView to reuse.
     */
    public BaseCardView getBaseCardView(View convertView, PageCardInfo pageCardInfo) {
        BaseCardView view;
        if (convertView instanceof BaseCardView) {
            view = (BaseCardView) convertView;
        } else {
            view = CardFactory.getInstance().getBaseCardView(mContext, pageCardInfo);
            view.registerDataSetObserver(cardListDataSetObserver);
        }
        view.setSourceType(mSourceType);
        return view;
    }





    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public PageCardInfo getItem(int position) {
        return getAdapterItem(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are plain positions, so they change whenever rows shift.
        return position;
    }

    /**
     * One type per card adapter type, plus one more.
     */
    @Override
    public int getViewTypeCount() {
        return PageCardInfo.getAllAdapterCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        PageCardInfo pageCardInfo = getAdapterItem(position);
        if (pageCardInfo != null) {
            return pageCardInfo.getAdapterType();
        }
        // -1 for a position with no card. AdapterView treats -1 as a type whose views are not
        // recycled.
        return -1;
    }

    @Override
    public boolean isEmpty() {
        return mCount == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PageCardInfo pageCardInfo = getAdapterItem(position);
        BaseCardView view = getBaseCardView(convertView, pageCardInfo);
        view.update(pageCardInfo);
        return view;
    }

    public WeiboContext getContext() {
        return mContext;
    }

    public void setSourceType(String sourceType) {
        this.mSourceType = sourceType;
    }
}
