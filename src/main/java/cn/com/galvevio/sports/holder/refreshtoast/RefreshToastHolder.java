/*
 * Displays a tappable refresh prompt for items tagged tpl_refresh_toast and forwards each tap to
 * the holder's callback listener.
 */
package cn.com.galvevio.sports.holder.refreshtoast;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;

@AHolder(tag = "tpl_refresh_toast")
public class RefreshToastHolder extends AHolderView<AHolderBean> {

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.holder_refresh_toast, viewGroup, false);
    }

    @Override
    public void show(Context context, View view, AHolderBean aHolderBean, int position, Bundle payload) throws Exception {
        // A tap sends the callback a bundle with event set to refresh, plus this row's position,
        // and then reports the click through SimaManager. The listener captures position from this
        // bind, so if the row moves it reports the old position until it is bound again.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("event", "refresh");
                mAHolderCallbackListener.callback(v, position, bundle);
                SimaManager.getInstance().sendEvent("CL_refresh_hotnews_middle", "custom", "CLICK", "", "", "sinasports");
            }
        });
    }

    @Override
    protected void onViewCreated(View view) {

    }

}
