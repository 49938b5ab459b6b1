/*
 * Holds one RecyclerView row together with the AHolderView that draws it. mAHolderView is null
 * after the constructor and stays null until something assigns it.
 */
package com.base.aholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder whose item view is made by an AHolderView; AHolderProvider.build sets
 * mAHolderView.
 */
public class ARecyclerViewHolder<B extends AHolderBean> extends RecyclerView.ViewHolder {

    public AHolderView<B> mAHolderView;

    public ARecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
