/*
 * Holder that inflates the empty-selection layout and binds no data or listeners.
 */
package com.sina.sports.community.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;

import com.base.adapter.BaseHolder;
import com.base.bean.BaseViewHolderBean;

public class CommunitySelectEmptyHolder extends BaseHolder<BaseViewHolderBean>{


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_community_select_empty, parent, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * Does nothing, so the row shows only the static layout content.
     */
    @Override
    public void show(Context context, View itemview, BaseViewHolderBean bean, int position, Bundle mViewHolderShowBundle) throws Exception {

    }
}
