/*
 * Inflates a list with its adapter and wraps it in the base fragment's page-load view. It requests
 * the ranking once the activity exists, and again whenever the page-load layout is tapped. Each
 * request builds a parser whose mode comes from the page name and sends it through HttpUtil. The
 * callback then either fills the adapter or sets a default page state.
 */
package com.sina.sports.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.SportRequest;

import com.sina.sports.community.adapter.LeagueRankAdapter;
import com.sina.sports.community.parser.LeagueRankParser;
import com.sina.sports.community.request.CommunityRequest;

/**
 * One ranking page of the club rankings: the clubs of the ranking at "key_url", for the league
 * "key_tab". The page's name ("key_type") tells which figure is ranked: popularity ("人气"),
 * growth ("增长") or the overall score.
 */
public class LeagueRankFragment extends BaseFragment {

    private LeagueRankAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_league_rank, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list);
        mAdapter = new LeagueRankAdapter(getContext());
        listView.setAdapter(mAdapter);
        // Returns the wrapper built by onCreatePageLoadView rather than the raw layout.
        return onCreatePageLoadView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tapping the page-load layout sends the request again, so an empty or failed load can be
        // retried.
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        requestData();
    }

    private void requestData() {
        // Missing arguments become an empty Bundle, so type falls back to "" and the mode to 0.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        String type = arguments.getString("key_type", "");
        // Mode 1 if the name contains "人气", else 2 if it contains "增长", else 0. The first test
        // wins, so a name holding both gives 1.
        final LeagueRankParser parser = new LeagueRankParser(type.contains("人气") ? 1 : type.contains("增长") ? 2 : 0);
        setPageLoading();
        HttpUtil.addRequest(new SportRequest(CommunityRequest.getLeagueRankUrl(arguments.getString("key_url"),
                arguments.getString("key_tab")), parser, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser result) {
                // The fragment may be detached by the time the response arrives; this check keeps
                // the callback from touching its views then.
                if (getActivity() == null) {
                    return;
                }
                if (result.getCode() == 0 && !parser.list.isEmpty()) {
                    mAdapter.setData(parser);
                    setPageLoaded();
                } else {
                    // Code 0 with an empty list passes -3; any other code passes -1.
                    setPageLoadedDefault(result.getCode() == 0 ? -3 : -1);
                }
            }
        }));
    }
}
