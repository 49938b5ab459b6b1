/*
 * RecyclerView for sub-cards that builds its own CardContainerAdapter and lays items out
 * horizontally by default.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.card.sdk.model.BaseSubCard;
import com.sina.weibo.wcff.WeiboContext;

import java.util.List;

public class CardContainerRecyclerView extends RecyclerView {
    private CardContainerAdapter adapter;

    public CardContainerRecyclerView(Context context) {
        super(context);
    }

    public CardContainerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before setData; until then no adapter exists.
     */
    public void init(WeiboContext weiboContext) {
        adapter = new CardContainerAdapter(weiboContext);
        setAdapter(adapter);
        //默认使用横滑布局
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Silently does nothing if init has not run.
     */
    public void setData(List<BaseSubCard> list) {
        if (adapter != null) {
            adapter.setData(list);
        }
    }
}
