/*
 * Error-state row whose refresh button reports clicks to the holder's callback listener.
 * onViewCreated finds the button and show attaches the listener, so the button must be found
 * before show runs.
 */
package cn.com.galvevio.sports.match.match_data.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.com.galvevio.sports.R;

import com.base.adapter.BaseHolder;
import com.base.bean.BaseViewHolderBean;

public class MatchDataErrorHolder extends BaseHolder<BaseViewHolderBean> {

    private Button mButton;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.match_data_error, parent, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        mButton = (Button) view.findViewById(R.id.btn_refresh);
    }

    @Override
    public void show(Context context, final View view, BaseViewHolderBean data, final int position, final Bundle bundle) throws Exception {
        // Each bind sets a new listener that captures that bind's view, position and bundle.
        // Clicks are dropped when no callback listener is set.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewHolderCallbackListener != null) {
                    mViewHolderCallbackListener.callback(view, position, bundle);
                }
            }
        });
    }
}
