/*
 * Fallback holder registered with an empty tag list; it inflates item_interact_default and binds
 * nothing.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import com.lorlator.match.livenew.interact.InteractLiveItem;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

/**
 * 未知类型holder 占位
 */
@AHolder(tag = {})
public class InteractDefaultHolder extends AHolderView<InteractLiveItem> {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_interact_default, container, false);
    }

    @Override
    protected void onViewCreated(View view) {

    }

    // Ignores the item entirely, so every item shown here looks the same.
    @Override
    public void show(Context context, View view, InteractLiveItem data, int position, Bundle bundle) throws Exception {

    }
}
