/*
 * Renders a match row that has a single title and icon instead of two teams, registered under the
 * tag "match_nonagainst". show stores the MatchItem and its livecastId, which the click handler
 * and onExposure both read later, so show must run first. A click opens either a web detail route
 * through ARouter or a JumpUtil detail intent, then reports an "A2" event through SimaUtil.
 * onExposure reports "R1" under the same "O4362" id.
 */
package com.lorlator.holder.match_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.bumptech.glide.Glide;
import com.lorlator.R;
import com.lorlator.bean.MatchItem;
import com.lorlator.bean.MatchItemHolderBean;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@AHolder(tag = "match_nonagainst")
public class NonagainstMatchItemHolder extends BaseMatchItemHolder {
    private TextView timeView;// 时间
    private TextView matchNameView;
    private ImageView matchIconView;
    private TextView matchDesc;
    private MatchItem matchItem;

    @Override
    public MatchItem getMatchItem() {
        return matchItem;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_item_match_nonagainst, container, false);
        return view;
    }

    private String mNamespace;

    @Override
    public void onExposure() {
        super.onExposure();
        // The exposure report carries the match title and livecastId.
        Map<String, Object> dynamicMap = new HashMap<>();
        dynamicMap.put("dynamicname", matchItem.getTitle());

        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("contentid", livecastId);

        SimaUtil.reportSima(mContext, "R1", "O4362", dynamicMap, contentMap);
    }

    @Override
    protected void onViewCreated(View view) {
        timeView = view.findViewById(R.id.tv_time);
        matchNameView = view.findViewById(R.id.tv_match_name);
        matchIconView = view.findViewById(R.id.match_icon);
        matchDesc = view.findViewById(R.id.tv_desc);
        // statusView is inherited. It is filled later by setStatusView in show.
        statusView = view.findViewById(R.id.tv_status);

        super.onViewCreated(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(livecastId))
                    return;

                String targetUri = "";
                // Only openType "2" with a non-empty du takes the web route, with du URL-encoded
                // into the url parameter (for example "a b" becomes "a+b"). Any other case uses
                // the JumpUtil intent.
                if (!TextUtils.isEmpty(openType) && openType.equals("2") && !TextUtils.isEmpty(du)) {
                    targetUri = "matchsdk://web.detail?url=" + URLEncoder.encode(du);
                    ARouter.jump(v.getContext(), targetUri);
                } else {
                    Intent intent = JumpUtil.getMatchDetail(v.getContext(), livecastId, matchItem.toString());
                    if (intent != null) {
                        v.getContext().startActivity(intent);
                    }
                }

                // The click report runs after navigation. targetUri stays empty when the intent
                // path was taken.
                if (matchItem != null) {
                    Map<String, Object> dynamicMap = new HashMap<>();
                    dynamicMap.put("dynamicname", matchItem.getTitle());
                    dynamicMap.put("targeturi", targetUri);

                    Map<String, Object> contentMap = new HashMap<>();
                    contentMap.put("contentid", livecastId);

                    SimaUtil.reportSima(mContext, "A2", "O4362", dynamicMap, contentMap);
                }
            }
        });

    }

    @Override
    public void show(Context context, View view, MatchItemHolderBean matchItemHolderBean, int i, Bundle bundle) throws Exception {

        super.show(context, view, matchItemHolderBean, i, bundle);
        // A null bean stops binding after super.show, leaving the previous values in the views.
        if (matchItemHolderBean == null)
            return;
        mNamespace = matchItemHolderBean.uiNameSpace;
        matchItem = matchItemHolderBean.getMatchItem();
        livecastId = matchItem.getLivecast_id();

        timeView.setText(matchItem.getTime());

        // asian_games rows give league name, newline, discipline, space, round. Other rows give
        // league name, and add a newline plus round only when round is non-empty.
        StringBuffer desc = new StringBuffer();
        if ("asian_games".equals(matchItem.getLeagueType())) {
            desc.append(matchItem.getLeagueType_cn());
            desc.append('\n');
            desc.append(matchItem.getDiscipline_cn());
            desc.append(' ');
            desc.append(matchItem.getRound_cn());
        } else {
            desc.append(matchItem.getLeagueType_cn());
            if (!TextUtils.isEmpty(matchItem.getRound_cn())) {
                desc.append('\n');
                desc.append(matchItem.getRound_cn());
            }
        }
        matchDesc.setText(desc);

        // The row's single icon is loaded from flag1.
        Glide.with(context)
                .asBitmap()
                .load(matchItem.getFlag1())
                .placeholder(R.drawable.sssdk_ic_match_team)
                .into(matchIconView);

        matchNameView.setText(matchItem.getTitle());

        setStatusView(matchItem);
    }
}
