/*
 * Match row for tag "match_tendenc3" with a single live button. On each bind it reads the match
 * JSON from the filter bundle, parses it into a MatchItem, and makes the button open a live room
 * through ARouter with an app-scheme URI. The match's live tab code selects one of two room
 * routes.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.bean.MatchItem;

import java.net.URLEncoder;

import org.json.JSONObject;

@AHolder(tag = "match_tendenc3")
public class TendencLivingHolder extends AHolderView<AHolderBean> {

    private Button mBtnLiving;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_item_tendenc_image_text_living, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        mBtnLiving = view.findViewById(R.id.btn_living);
    }

    @Override
    public void show(Context context, View target, AHolderBean rootData, int pos, Bundle filterParams) throws Exception {
        // A listener that does nothing makes the row root clickable, so a tap on the row itself
        // has no effect.
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // With no bundle or no JSON, the button's listener is not set in this bind.
        if (filterParams == null) {
            return;
        }
        String entityJson = filterParams.getString("key_item_json");
        if (TextUtils.isEmpty(entityJson)) {
            return;
        }
        // A malformed JSON string makes the JSONObject constructor throw a JSONException out of
        // show.
        MatchItem matchItem = new MatchItem(new JSONObject(entityJson));
        mBtnLiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String scheme;
                String liveTabCode = matchItem.getLiveTabCode();
                // The codes "liveRoomManual" and "liveRoomAuto" go to the new room with only the
                // JSON. All other codes go to the old room and also pass the livecast ID. Every
                // value is URL-encoded with the one-argument URLEncoder.encode, which uses the
                // platform's default charset.
                if (liveTabCode.equals("liveRoomManual") || liveTabCode.equals("liveRoomAuto")) {
                    scheme = "sinasports://match.detail.new.liveroom?title=" + URLEncoder.encode("图文实录") + "&key_item_json=" + URLEncoder.encode(entityJson);
                } else {
                    scheme = "sinasports://match.detail.old.liveroom?title=" + URLEncoder.encode("图文实录") + "&id=" + URLEncoder.encode(matchItem.getLivecast_id()) + "&key_item_json=" + URLEncoder.encode(entityJson);
                }
                ARouter.jump(view.getContext(), scheme);
            }
        });
    }

}
