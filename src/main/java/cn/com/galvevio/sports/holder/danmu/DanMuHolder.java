/*
 * Binds a text-only bean to a small layout for holders tagged dan_mu: onCreateView inflates the
 * layout, onViewCreated caches its single TextView, and show copies bean.text into that view each
 * time an item is bound.
 */
package cn.com.galvevio.sports.holder.danmu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "dan_mu")
public class DanMuHolder extends AHolderView<DanMuHolderBean> {

    /**
     * Looked up once in onViewCreated, so each show call only sets text and must run after the
     * view has been created.
     */
    private TextView textView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.holder_dan_mu, parent, false);
    }

    @Override
    protected void onViewCreated(View root) {
        textView = root.findViewById(R.id.tv_dan_mu_item);
    }

    @Override
    public void show(Context context, View root, DanMuHolderBean bean, int index, Bundle extruder) throws Exception {
        textView.setText(bean.text);
    }
}
