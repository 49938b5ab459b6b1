/*
 * Builds a community discovery page by adding blocks to a LinearLayout through
 * CommunitySearchTeamAdapter. onCreate reads the page type from the arguments and loads config,
 * falling back to the assets copy. onActivityCreated adds either a search bar or an empty-state
 * block, then the config recommendations, and then starts a parallel request. That request adds a
 * newest-active block, league rank blocks and finally a "more popular" block. In a SubActivity the
 * fragment also registers a finish listener.
 */
package com.sina.sports.community.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.bean.CommunityClubRankBean;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.inter.OnProtocolDataTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.task.ProtocolTask;

import com.sina.sports.community.activity.CommunitySerchActivity;
import com.sina.sports.community.adapter.CommunitySearchTeamAdapter;
import com.sina.sports.community.parser.LeagueRankParser;
import com.sina.sports.community.parser.NewestActiveParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.http.client.methods.HttpGet;

public class CommunitySearchTeamFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private LinearLayout l_search;
    public CommunitySearchTeamAdapter mCommunitySearchTeamAdapter;
    private LinearLayout mContainer;
    private List<LeagueRankParser> mList = new ArrayList<>();
    private Bundle args;
    private ConfigInfo mConfigItem;
    /**
     * Kept so a request still running can be cancelled when requestData starts another.
     */
    ProtocolTask mProtocolTask;

    public enum Type {
        ComEmpty, Search
    }

    /**
     * Search is the default when there are no arguments or "key_type" is missing.
     */
    private Type mType = Type.Search;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments();
        if (args != null) {
            mType = (Type) args.getSerializable("key_type");
            if (mType == null) {
                mType = Type.Search;
            }
        }else {
            // Replaced by an empty bundle so args is never null later. addComEmpty receives it
            // only in ComEmpty mode.
            args = new Bundle();
        }
        initDataFromConfig();
    }

    private void initDataFromConfig() {
        mConfigItem = ConfigModel.getInstance().getConfigInfo();
        // Reads the assets copy of the config when the current config has no recommend data.
        if (mConfigItem.mCommunityRecommendParser == null)
            mConfigItem = ConfigModel.getInstance().readAssetsData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_community_search_team, container, false);
        mContainer = (LinearLayout) mView.findViewById(R.id.layout_container);
        l_search = (LinearLayout) mView.findViewById(R.id.l_search);
        l_search.setBackgroundColor(Color.TRANSPARENT);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Making the container focusable and requesting focus gives it the initial focus when the
        // page opens.
        mContainer.setFocusable(true);
        mContainer.setFocusableInTouchMode(true);
        mContainer.requestFocus();
        mCommunitySearchTeamAdapter = new CommunitySearchTeamAdapter(mContainer, getContext());
        // Search mode shows a tappable search bar. Any other type hides it and adds the
        // empty-state block built from the arguments.
        if (mType == Type.Search) {
            l_search.setVisibility(View.VISIBLE);
            l_search.setOnClickListener(this);
        } else {
            l_search.setVisibility(View.GONE);
            mCommunitySearchTeamAdapter.addComEmpty(args);
        }
        mCommunitySearchTeamAdapter.addViewHolder(mConfigItem.mCommunityRecommendParser);
        requestData();
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setOnFinishListener(mOnFinishListener);
        }
    }

    /**
     * canFinish answers false on every call; this listener is registered with the host only when
     * it is a SubActivity.
     */
    private SubActivity.OnFinishListener mOnFinishListener = new SubActivity.OnFinishListener() {

        @Override
        public boolean canFinish() {
            return false;
        }
    };

    private void requestData() {
        // Slot 0 always gets the newest-active parser. Slot 1 gets a rank parser for the first
        // club rank item only when that list is non-empty, otherwise it stays null.
        BaseParser parsers[] = new BaseParser[3];
        NewestActiveParser newestActiveParser = new NewestActiveParser();
        newestActiveParser.setHttpUriRequest(new HttpGet("http://community.example/api/ranking/getNewestActiveList"));
        parsers[0] = newestActiveParser;
        if (mConfigItem.mCommunityClubRankBean.list.size() > 0) {
            CommunityClubRankBean.CommunityClubRankItem item = mConfigItem.mCommunityClubRankBean.list.get(0);
            LeagueRankParser leagueRankParser = new LeagueRankParser(item.Interface, item.TagName);
            parsers[1] = leagueRankParser;
        }
        // Collects one rank parser for every club rank item with a non-empty TagName, the first
        // item included. The adapter receives this list with each rank result.
        for (CommunityClubRankBean.CommunityClubRankItem item : mConfigItem.mCommunityClubRankBean.list) {
            if (!TextUtils.isEmpty(item.TagName))
                mList.add(new LeagueRankParser(item.Interface, item.TagName));
        }
        // A task still running is cancelled before the field is replaced, so its listener does not
        // also add blocks.
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus())
            mProtocolTask.cancel(true);
        mProtocolTask = new ProtocolTask();
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolDataTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Results with a non-zero code add nothing, so a failed request just leaves its
                // block out.
                if (parser.getCode() == 0) {
                    if (parser instanceof NewestActiveParser) {
                        mCommunitySearchTeamAdapter.addNewsetActiveHolder((NewestActiveParser) parser);
                    } else if (parser instanceof LeagueRankParser) {
                        mCommunitySearchTeamAdapter.addaddLeagueRankHolder((LeagueRankParser) parser, mList);
                    }
                }
            }

            @Override
            public void onPostExecute(BaseParser[] result) {
                // Runs once after all parsers finish, so the "more popular" block is added after
                // the other result blocks.
                mCommunitySearchTeamAdapter.addMorePopular();
            }
        });
        // A fresh cached thread pool replaces AsyncTask's default serial executor, so the parsers
        // run concurrently.
        mProtocolTask.executeOnExecutor(Executors.newCachedThreadPool(), parsers);
    }

    private void jumpToCommunitySearch() {
        Intent intent = new Intent(mContext, CommunitySerchActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the search bar is handled; clicks on other views do nothing.
        switch (v.getId()) {
            case R.id.l_search:
                jumpToCommunitySearch();
                break;
        }
    }

}
