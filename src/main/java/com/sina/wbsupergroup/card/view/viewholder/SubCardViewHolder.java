/*
 * Wraps a BaseSubCardView as a RecyclerView row, and binding hands the sub-card model to that
 * view's update method.
 */
package com.sina.wbsupergroup.card.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.card.sdk.model.BaseSubCard;
import com.sina.wbsupergroup.card.sdk.view.BaseSubCardView;

public class SubCardViewHolder extends RecyclerView.ViewHolder {
    public SubCardViewHolder(BaseSubCardView view) {
        super(view);
    }

    public void bindView(BaseSubCard subCard) {
        View view = itemView;
        // The cast holds because the only constructor takes a BaseSubCardView as itemView.
        BaseSubCardView subCardView = (BaseSubCardView) view;
        subCardView.update(subCard);

    }
}
