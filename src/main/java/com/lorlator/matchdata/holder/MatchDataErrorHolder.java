/*
 * Shows the load-error row with a refresh button. A tap is passed to the holder's callback
 * listener along with the row's view, position and bundle. Whoever set that listener decides what
 * a tap does.
 */
package com.lorlator.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.lorlator.R;

@AHolder(tag = "match_data_error")
public class MatchDataErrorHolder extends AHolderView<AHolderBean> {
    private Button mButton;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_match_data_error, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        mButton = view.findViewById(R.id.btn_refresh);
    }

    @Override
    public void show(Context context, final View view, AHolderBean data,
                     final int position, final Bundle bundle) throws Exception {
        // The listener is set again on each show, so a recycled row reports its current position
        // and bundle, not stale ones.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set, the tap does nothing.
                if (mAHolderCallbackListener == null) {
                    return;
                }
                mAHolderCallbackListener.callback(view, position, bundle);
            }
        });
    }
}
