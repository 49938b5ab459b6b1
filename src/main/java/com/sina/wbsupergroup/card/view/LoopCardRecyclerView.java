/*
 * Horizontal RecyclerView that owns a LoopCardContainerAdapter and forwards avatar data and the
 * first item's left margin to it. Both constructors run init, so the adapter and a horizontal
 * LinearLayoutManager exist before any setter is called.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.card.sdk.model.CardAvatar;

import java.util.List;

public class LoopCardRecyclerView extends RecyclerView {

    private Context mContext;
    private LoopCardContainerAdapter adapter;

    public LoopCardRecyclerView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        adapter = new LoopCardContainerAdapter(mContext);
        setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(manager);
    }

    public void setData(List<CardAvatar> avatars) {
        if (adapter == null) {
            return;
        }
        adapter.setData(avatars);
    }

    public void setMarginLeft(int left) {
        adapter.setMarginLeft(left);
    }

    public LoopCardRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Returning false reports every touch as unhandled here, so a user drag does not scroll the
     * strip.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
