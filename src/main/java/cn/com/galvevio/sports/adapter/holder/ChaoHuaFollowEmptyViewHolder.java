/*
 * Registers a list row under the CHAOHUA_FOLLOW_EMPTY_ITEM tag that always shows the same
 * empty-follow layout. The row carries no data: onCreateView inflates the layout without attaching
 * it to the parent, and onViewCreated and show leave the view as inflated.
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

@AHolder(tag = "CHAOHUA_FOLLOW_EMPTY_ITEM")
public class ChaoHuaFollowEmptyViewHolder extends AHolderView<AHolderBean> {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return LayoutInflater.from(parent.getContext()).inflate(R.layout.category_follow_empty, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {

    }

    /**
     * Nothing is bound here, so every item of this type renders identically.
     */
    @Override
    public void show(Context context, View convertView, AHolderBean item, int position, Bundle savedInstanceState) throws Exception {

    }

}
