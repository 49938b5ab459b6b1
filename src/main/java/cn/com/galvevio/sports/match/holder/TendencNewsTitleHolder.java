/*
 * Shows a fixed news-title row: it inflates a layout and binds nothing, because both onViewCreated
 * and show have empty bodies, so the row looks the same at every position and ignores the bean and
 * bundle.
 */
package cn.com.galvevio.sports.match.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;

@AHolder(tag = "match_tendenc4")
public class TendencNewsTitleHolder extends AHolderView<AHolderBean> {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        return inflater.inflate(R.layout.item_tendenc_news_title, container, false);
    }

    @Override
    protected void onViewCreated(View itemView) {

    }

    @Override
    public void show(Context context, View itemView, AHolderBean itemBean, int position,
            Bundle bundle) throws Exception {

    }

}
