/*
 * Shows one league's ranking card: fixed column labels, a list of ranked teams, and loading and
 * error panels. show either binds the rows already held by the parser or, when it has none, passes
 * the parser to reload, which runs a ProtocolTask with this holder as its listener.
 * onProgressUpdate then hides the loading views and either binds the response or shows the error
 * panel. Tapping the error panel shows the spinner again and retries with the parser kept from
 * show, so show must have run first. Tapping a row opens that team's community page, and the "show
 * total" text opens the ranking tab for this league's tag.
 */
package com.sina.sports.community.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.base.adapter.BaseHolder;
import com.sina.sports.community.adapter.LeagueRankAdapter;
import com.sina.sports.community.parser.LeagueRankParser;

public class LeagueRankItemHolder extends BaseHolder<LeagueRankParser> implements OnProtocolTaskListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView mListView;
    private TextView tv_type;
    private TextView tv_score;
    private TextView tv_popularity;
    private TextView tv_show_total;
    private LinearLayout l_loading;
    private LinearLayout l_error;
    private ProgressBar progress_bar;
    /**
     * Set in show and read later by the click handlers and onProgressUpdate; null until show has
     * run at least once.
     */
    private Context mContext;
    private LeagueRankParser mLeagueRankParser;
    /**
     * A fresh adapter is created on every bind, whether from show or from onProgressUpdate, so
     * onItemClick always reads the adapter that is currently attached to the list.
     */
    private LeagueRankAdapter mLeagueRankAdapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.layout_league_rank_item_holder, container, false);
        return mRoot;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        mListView = (ListView) view.findViewById(R.id.list);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        tv_popularity = (TextView) view.findViewById(R.id.tv_popularity);
        tv_show_total = (TextView) view.findViewById(R.id.tv_show_total);
        l_loading = (LinearLayout) view.findViewById(R.id.l_loading);
        l_error = (LinearLayout) view.findViewById(R.id.l_error);
        progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        l_error.setOnClickListener(this);
    }

    @Override
    public void show(Context context, View convertView, LeagueRankParser data, int position, Bundle savedInstanceState) throws Exception {
        tv_type.setText(data.mTagName);
        tv_score.setText("积分");
        tv_popularity.setText("人气");
        mContext = context;
        mLeagueRankParser = data;

        // The listener reads the fields rather than the data parameter, so a recycled holder that
        // is shown again opens the tab for the most recently bound tag.
        tv_show_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.startLeagueRankTab(mContext, mLeagueRankParser.mTagName);
            }
        });

        // Only a null or empty list triggers a request. When rows are already present, the loading
        // views are hidden and the rows are shown through a new adapter.
        if (data.list != null && !data.list.isEmpty()) {
            l_loading.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
            // Same wiring as the success branch of onProgressUpdate: attach a new adapter, route
            // row taps to this holder, then hand it the parser's rows.
            mLeagueRankAdapter = new LeagueRankAdapter(mContext);
            mListView.setAdapter(mLeagueRankAdapter);
            mListView.setOnItemClickListener(this);
            mLeagueRankAdapter.setShowOrder(false);
            mLeagueRankAdapter.setData(data);
        } else {
            reload(data);
        }
    }

    /**
     * A null event only shows the loading views and sends no request. A non-null parser is itself
     * the request: it goes to ProtocolTask.execute, and the result comes back through
     * onProgressUpdate. This method does not show the loading panel itself for a non-null event;
     * the error-panel click does that before it calls reload.
     */
    public void reload(LeagueRankParser event) {
        if (event == null) {
            l_loading.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            ProtocolTask mProtocolTask = new ProtocolTask();
            mProtocolTask.setOnProtocolTaskListener(this);
            mProtocolTask.execute(event);
        }
    }

    /**
     * Every loading and error view is hidden first, so only the branch below decides what stays
     * visible. A code of 0 binds the response, which is cast to LeagueRankParser because the task
     * was given that type. Any other code, for example -1, leaves the list as it was and shows the
     * error panel.
     */
    @Override
    public void onProgressUpdate(BaseParser response) {
        l_loading.setVisibility(View.GONE);
        l_error.setVisibility(View.GONE);
        progress_bar.setVisibility(View.GONE);
        if (response.getCode() == 0) {
            mLeagueRankAdapter = new LeagueRankAdapter(mContext);
            mListView.setAdapter(mLeagueRankAdapter);
            mListView.setOnItemClickListener(this);
            mLeagueRankAdapter.setShowOrder(false);
            mLeagueRankAdapter.setData((LeagueRankParser) response);
        } else {
            l_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.l_error:
                // The spinner is shown again before retrying, so it stays on screen until
                // onProgressUpdate hides it.
                l_loading.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.VISIBLE);
                reload(mLeagueRankParser);
                break;
            case R.id.tv_show_total:
                JumpUtil.startLeagueRankTab(mContext, mLeagueRankParser.mTagName);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter's count are ignored; with 5 rows, position 5 does
        // nothing. A row whose item is null is also skipped.
        if (mLeagueRankAdapter != null && position < mLeagueRankAdapter.getCount()) {
            if (mLeagueRankAdapter != null) {
                LeagueRankParser.LeagueRankItem team = mLeagueRankAdapter.getItem(position);
                if (team != null) {
                    JumpUtil.startCommunityTeamFragment(mContext, team.groupId, team.groupName);
                }
            }
        }
    }
}
