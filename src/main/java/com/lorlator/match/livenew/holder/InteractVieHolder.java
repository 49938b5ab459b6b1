/*
 * Row for tag "interact_102": the text row plus a tappable vie view. A tap first goes through
 * LorlaTor.gotoLogin, and only after a completed login is a callback bundle sent to the host. That
 * bundle carries the click type, the comment ID and channel read from the filter bundle, and the
 * item's text quoted with the host's name.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.imp.OnLoginCompletedListener;
import com.lorlator.match.livenew.interact.InteractLiveItem;

@AHolder(tag = "interact_102")
public class InteractVieHolder extends InteractTextHolder {
    /**
     * Overwritten on each show and read only when the callback fires, so a tap sends the values
     * from the latest bind.
     */
    private String comment_Channel, comment_Id;
    private TextView tvInteractVie;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_item_interact_vie, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        tvInteractVie = view.findViewById(R.id.tv_interact_vie);
    }

    @Override
    public void show(Context context, View target, InteractLiveItem data, int pos, Bundle filterParams) throws Exception {
        super.show(context, target, data, pos, filterParams);
        if (filterParams != null) {
            comment_Id = filterParams.getString("interact_comment_id");
            comment_Channel = filterParams.getString("interact_comment_channel");
        }

        // Rebound on every show so the listener captures the item and position now in this row.
        tvInteractVie.setOnClickListener(v -> loginAndClickVie(data, pos, v));
    }

    /**
     * A failed login does nothing, so the tap is dropped.
     */
    private void loginAndClickVie(InteractLiveItem data, int pos, View target) {
        LorlaTor.gotoLogin(new OnLoginCompletedListener() {
            @Override
            public void loginCompleted(Context context) {
                clickVie(target, data, pos);
            }

            @Override
            public void loginFailed(Context context) {
            }
        });
    }

    private void clickVie(View target, InteractLiveItem data, int pos) {
        if(data==null){
            return;
        }
        Bundle params = new Bundle();
        params.putString("interact_click_type", "interact_vie_click");
        params.putString("interact_vie_newsid", comment_Id);
        params.putString("interact_comment_channel", comment_Channel);
        if (data.liver != null) {
            params.putString("interact_vie_content", "//@" + data.liver.nickname + ":" + data.text);
        } else {
            params.putString("interact_vie_content", "//@" + data.text);
        }
        mAHolderCallbackListener.callback(target, pos, params);
    }


}
