/*
 * Feeds a list of sub-cards to a RecyclerView. Each sub-card's card type doubles as its view type,
 * and ViewHolderFactory builds the holder for that type.
 */
package com.sina.wbsupergroup.card.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.card.sdk.model.BaseSubCard;
import com.sina.wbsupergroup.card.view.viewholder.SubCardViewHolder;
import com.sina.wbsupergroup.card.view.viewholder.ViewHolderFactory;
import com.sina.weibo.wcff.WeiboContext;

import java.util.ArrayList;
import java.util.List;

public class CardContainerAdapter extends RecyclerView.Adapter<SubCardViewHolder> {
    private WeiboContext mWeiboContext;
    private List<BaseSubCard> mSubCards;

    public CardContainerAdapter(WeiboContext weiboContext) {
        mSubCards = new ArrayList<>();
        this.mWeiboContext = weiboContext;
    }

    @Override
    public int getItemCount() {
        return mSubCards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry falls back to the adapter's default view type; onBindViewHolder still
        // passes the null item to the holder.
        if (mSubCards.get(position) == null) {
            return super.getItemViewType(position);
        }
        return mSubCards.get(position).getCardType();
    }

    /**
     * A null list is ignored and keeps the current data. Otherwise the adapter copies the entries
     * into its own list and refreshes everything, and any exception during the refresh is
     * swallowed.
     */
    public void setData(List<BaseSubCard> list) {
        if (list != null) {
            try {
                mSubCards.clear();
                mSubCards.addAll(list);
                notifyDataSetChanged();
            } catch (Throwable e) {
                //防止逻辑错误导致的崩溃
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SubCardViewHolder holder, int position) {
        holder.bindView(mSubCards.get(position));
    }

    @NonNull
    @Override
    public SubCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolderFactory.getViewHolder(mWeiboContext,viewType);
    }
}
