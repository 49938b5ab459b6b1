/*
 * Shows a fixed top cell layout for the hot-video list, without binding any data, and leaves the
 * cell with no click action.
 */
package cn.com.galvevio.sports.worldcup.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.worldcup.bean.WcVideoBean;

import com.base.adapter.BaseHolder;

public class WcVideoHotTopViewHolder extends BaseHolder<WcVideoBean.WcHotVideo> {


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.wc_item_video_cell_top, null);
    }

    @Override
    protected View createDividerView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }


    @Override
    protected void onViewCreated(View view, Bundle bundle) {

    }

    @Override
    public void show(Context context, View view, WcVideoBean.WcHotVideo data, int position, Bundle bundle) throws Exception {
        // Clears any click listener on the view so tapping the cell does nothing.
        view.setOnClickListener(null);
    }


}
