/*
 * Commentary row with a "vie" button. show binds the shared fields, stores the comment id and
 * channel from the bundle, and gives the button a listener built from this holder, the context,
 * the item and the position. clickVie packs the item into a bundle and hands it to the holder
 * callback listener.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.AccountUtils;
import com.lorlator.match.livenew.interact.InteractLiveItem;

import com.lorrorio.annotation.AHolder;

@AHolder(tag = "interact_102")
public class InteractVieHolder extends InteractTextHolder {

    private TextView tvInteractVie;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup nest, Bundle extraData) {
        return inflater.inflate(R.layout.item_interact_vie, nest, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        tvInteractVie = view.findViewById(R.id.tv_interact_vie);
    }

    /**
     * These are overwritten on every show, so clickVie sends the values from the most recent bind
     * of this holder.
     */
    private String comment_Id;
    private String comment_Channel;

    @Override
    public void show(Context context, final View view, final InteractLiveItem interactLiveItem, final int position, Bundle data) throws Exception {
        super.show(context, view, interactLiveItem, position, data);
        if (data != null) {
            comment_Id = data.getString("interact_comment_id");
            comment_Channel = data.getString("interact_comment_channel");
        }
        // The click goes through login first, passing this holder, the clicked view, the item and
        // the position to InteractVieLoginListener.
        tvInteractVie.setOnClickListener(new InteractVieClickListener(InteractVieHolder.this, context, interactLiveItem, position));
    }

    final void clickVie(View view, InteractLiveItem interactLiveItem, int position){
        if (interactLiveItem != null) {
            Bundle bundle = new Bundle();
            bundle.putString("interact_click_type", "interact_vie_click");
            bundle.putString("interact_vie_newsid", comment_Id);
            bundle.putString("interact_comment_channel", comment_Channel);
            if (interactLiveItem.liver != null) {
                bundle.putString("interact_vie_content", "//@" + interactLiveItem.liver.nickname + ":" + interactLiveItem.text);
            } else {
                bundle.putString("interact_vie_content", "//@" + interactLiveItem.text);
            }
            mAHolderCallbackListener.callback(view, position, bundle);
        }
    }

}
