/*
 * Fallback holder with an empty tag list: it inflates the default layout and binds no data, so any
 * item it receives is displayed the same way.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.match.livenew.interact.InteractLiveItem;

/**
 * 默认
 */
@AHolder(tag = {})
public class InteractDefaultHolder extends AHolderView<InteractLiveItem> {
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_item_interact_default, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {

    }

    @Override
    public void show(Context context, View itemView, InteractLiveItem mData, int position, Bundle payload)
            throws Exception {

    }
}
