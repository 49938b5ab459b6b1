/*
 * Supplies a vertical list of rank entries to a RecyclerView. setData copies the given CardPicText
 * list into the adapter's own list and refreshes it, onCreateViewHolder builds a plain
 * CardPicTextView for each row, and each holder passes its entry to that view's update.
 */
package com.sina.wbsupergroup.card.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.card.model.CardPicText;
import com.sina.weibo.wcff.WeiboContext;

import java.util.ArrayList;
import java.util.List;

public class CardTopRankAdapter extends RecyclerView.Adapter<CardTopRankAdapter.RankItemViewHolder> {

    WeiboContext weiboContext;
    public CardTopRankAdapter(WeiboContext weiboContext) {
        this.weiboContext = weiboContext;
    }

    private List<CardPicText> mCardPicTexts = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mCardPicTexts.size();
    }

    /**
     * A null list is ignored and the rows already shown stay. Otherwise the contents are copied,
     * so later changes to the caller's list do not reach the adapter until setData is called
     * again.
     */
    public void setData(List<CardPicText> cardPicTexts) {
        if (cardPicTexts == null) return;
        mCardPicTexts.clear();
        mCardPicTexts.addAll(cardPicTexts);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RankItemViewHolder holder, int position) {
        holder.bindView(mCardPicTexts.get(position));
    }

    @NonNull
    @Override
    public RankItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardPicTextView cardPicTextView = new CardPicTextView(weiboContext, false);
        return new RankItemViewHolder(cardPicTextView);
    }

    class RankItemViewHolder extends RecyclerView.ViewHolder {

        private CardPicTextView cardPicTextView;

        public RankItemViewHolder(View view) {
            super(view);
            // The cast holds because onCreateViewHolder only ever passes a CardPicTextView into
            // this holder.
            cardPicTextView = (CardPicTextView) view;
        }

        public void bindView(CardPicText cardPicText) {
            cardPicTextView.update(cardPicText);
        }
    }

}
