/*
 * Registers a list row under CHAOHUA_RECOMMEND_TITLE_ITEM that shows a fixed recommend-section
 * title layout. It has no per-item data: the layout is inflated unattached, and onViewCreated and
 * show make no changes.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;

@AHolder(tag = "CHAOHUA_RECOMMEND_TITLE_ITEM")
public class ChaoHuaRecommendTitleViewHolder extends AHolderView<AHolderBean> {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chaohua_recommend_title, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {

    }

    /**
     * Empty because the title text lives in the layout, not in the bound item.
     */
    @Override
    public void show(Context context, View convertView, AHolderBean item, int position, Bundle savedInstanceState) throws Exception {

    }

}
