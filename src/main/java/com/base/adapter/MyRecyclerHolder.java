/*
 * Pairs a RecyclerView item view with the BaseHolder that shows its data; mBaseHolder stays null
 * for headers, footers and empty items.
 */
package com.base.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.base.bean.BaseViewHolderBean;

public class MyRecyclerHolder<B extends BaseViewHolderBean> extends RecyclerView.ViewHolder {

    public BaseHolder<B> mBaseHolder;
    protected final String TAG = getClass().getSimpleName();

    public MyRecyclerHolder(View itemView) {
        super(itemView);
    }
}
