/*
 * Binds a live-broadcast button for a match row: show reads the match as JSON text from the
 * bundle, parses it into a MatchItem, and sets a click listener that opens one of two JumpUtils
 * live screens. The button is looked up once in onViewCreated, so show relies on that call having
 * run first.
 */
package cn.com.galvevio.sports.match.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;

import org.json.JSONObject;

@AHolder(tag = "match_tendenc3")
public class TendencLivingHolder extends AHolderView<AHolderBean> {

    private Button mBtnLiving;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        return inflater.inflate(R.layout.item_tendenc_image_text_living, container, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        mBtnLiving = (Button) itemView.findViewById(R.id.btn_living);
    }

    @Override
    public void show(final Context context, View itemView, AHolderBean itemBean, int position,
                     final Bundle bundle) throws Exception {

        if (bundle == null){
            return;
        }

        // A missing or empty JSON string stops binding before parsing, and malformed text makes
        // the JSONObject constructor throw, which show passes on to its caller.
        String tempJson = bundle.getString("key_item_json");
        if (TextUtils.isEmpty(tempJson)) {
            return;
        }
        final MatchItem matchItem = new MatchItem(new JSONObject(tempJson));
        // getBoolean returns false when the key is absent, so only an explicit true forces the
        // bundle-based route regardless of league type.
        final boolean isNewLiveClick = bundle.getBoolean("EXTRA_MATCH_DATA_ISNEW_LIVE_CLICK");
        mBtnLiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = matchItem.getLeagueType();
                // NBA and CBA matches, or a new-live click, open with the whole bundle
                if (type.equals("cba_31") || type.equals("nba") || isNewLiveClick) {
                    JumpUtils.openNewLive(context, bundle);
                } else {
                    JumpUtils.openMatchLive(context, matchItem);
                }
            }
        });

    }
}
