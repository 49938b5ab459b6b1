/*
 * Renders a match row that has no home and away sides: time, title, one icon, a description and a
 * status view whose contents come from BaseMatchItemHolder.setStatusView. onViewCreated caches the
 * views and installs a click listener, and show stores the bound item and its livecast id before
 * filling the views. The listener reads livecastId, openType and detailUrl, fields inherited from
 * the base class, at click time and either opens a web detail route or the match screen.
 */
package cn.com.galvevio.sports.match.list.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;

import java.net.URLEncoder;

/**
 * 无主客场的比赛Item
 */

@AHolder(tag = "match_nonagainst")
public class NonagainstMatchItemHolder extends BaseMatchItemHolder {

    private TextView timeView;
    private TextView matchNameView;
    private ImageView matchIconView;
    private TextView matchDesc;
    /**
     * Set in show and returned by getMatchItem; the click listener also passes its toString to
     * JumpUtils.
     */
    private MatchItem matchItem;

    @Override
    public MatchItem getMatchItem() {
        return matchItem;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.item_match_nonagainst, group, false);
    }

    @Override
    protected void onViewCreated(View view) {
        timeView = view.findViewById(R.id.tv_time);
        matchNameView = view.findViewById(R.id.tv_match_name);
        matchIconView = view.findViewById(R.id.match_icon);
        matchDesc = view.findViewById(R.id.tv_desc);
        // statusView is an inherited field; it is assigned before super.onViewCreated so it is
        // already set when the base call runs.
        statusView = view.findViewById(R.id.tv_status);
        super.onViewCreated(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a livecast id ignore taps.
                if(TextUtils.isEmpty(livecastId)) return;
                // openType "2" with a non-empty detailUrl routes to the web detail page; any other
                // case, including openType "2" with no URL, falls through to the match intent.
                if(!TextUtils.isEmpty(openType) && openType.equals("2") && !TextUtils.isEmpty(detailUrl)){
                    // The URL is encoded so its own "?" and "&" stay inside the url parameter of
                    // the outer route.
                    String encodeUrl = URLEncoder.encode(detailUrl);
                    ARouter.jump(v.getContext(), "sinasports://web.detail?url=" + encodeUrl);
                }else {
                    Intent intent = JumpUtils.getMatchIntent(v.getContext(), livecastId , matchItem.toString());
                    if (intent != null) {
                        v.getContext().startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void show(final Context context, View view, MatchItemHolderBean data, int position, Bundle bundle) throws Exception {
        // The base show runs before matchItem and livecastId are refreshed.
        super.show(context, view, data, position, bundle);
        this.matchItem = data.getMatchItem();
        livecastId = matchItem.getLivecast_id();
        timeView.setText(matchItem.getTime());

        StringBuffer descBuffer = new StringBuffer();
        // For "asian_games" the text is league, newline, then discipline and round joined by a
        // space, e.g. "L\nD R"; other leagues show the league alone, plus a newline and the round
        // only when the round is non-empty.
        if("asian_games".equals(matchItem.getLeagueType())){
            descBuffer.append(matchItem.getLeagueType_cn());
            descBuffer.append('\n');
            descBuffer.append(matchItem.getDiscipline_cn());
            descBuffer.append(' ');
            descBuffer.append(matchItem.getRound_cn());
        }else {
            descBuffer.append(matchItem.getLeagueType_cn());
            if(!TextUtils.isEmpty(matchItem.getRound_cn())){
                descBuffer.append('\n');
                descBuffer.append(matchItem.getRound_cn());
            }
        }
        matchDesc.setText(descBuffer);
        // The icon comes from flag1, with ic_match_team shown until it loads.
        ImageLoader.with(context).asBitmap().load(matchItem.getFlag1())
                .placeholder(R.drawable.ic_match_team)
                .into(matchIconView);
        matchNameView.setText(matchItem.getTitle());
        // Status display is delegated to the base class using the just-bound item.
        setStatusView(matchItem);
    }
}
