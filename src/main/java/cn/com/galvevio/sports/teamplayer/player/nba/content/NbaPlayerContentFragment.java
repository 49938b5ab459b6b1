package cn.com.galvevio.sports.teamplayer.player.nba.content;

import android.os.Bundle;

import cn.com.galvevio.sports.base.BaseCoordinatorFragment;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.BaseNbaFragment;
import cn.com.galvevio.sports.teamplayer.TeamDataPresenter;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerRecentlyMatchBean;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.mvp.BasePresenter;
import com.base.util.RecyclerViewShotUtil;

import java.util.List;

/**
 * Shows one NBA player's data list. It takes the player and team ids from the fragment arguments.
 */
public class NbaPlayerContentFragment extends BaseNbaFragment {

    public String playerId;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            playerId = bundle.getString("extra_pid");
            // teamName holds the value of "extra_tid" and is passed to loadPlayerData with the
            // player id.
            teamName = bundle.getString("extra_tid");
        }
    }

    protected TeamDataPresenter createPresenter() {
        return new TeamDataPresenter(this);
    }

    @Override
    public void loadData() {
        presenter.loadPlayerData(teamName, playerId);
    }

    @Override
    public void onDataLoaded(List<BaseParser> mBeans) {
        showContent();
        // A bare BaseParser with sortNum 5 is appended as a footer row, and only when there is
        // other data. The adapter maps it to tag "nba_player/5".
        if (mBeans != null && !mBeans.isEmpty()) {
            BaseParser footParserBean = new BaseParser();
            footParserBean.sortNum = 5;
            mBeans.add(footParserBean);
        }
        for (int i = 0; i < mBeans.size(); i++) {
            BaseParser parser = mBeans.get(i);
            if (parser instanceof PlayerRecentlyMatchBean) {
                PlayerRecentlyMatchBean matchParser = (PlayerRecentlyMatchBean) parser;
                // A null list keeps the recent-matches row. Only a non-null empty list removes it.
                if (matchParser.mPlayerRecentlyList != null && matchParser.mPlayerRecentlyList.isEmpty()) {
                    //去掉最近比赛表，如果最近比赛没有比赛数据。
                    mBeans.remove(parser);
                }
            }
        }
        adapter.reset(mBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataError(int code) {
        showPageError(code);
    }

    @Override
    public BaseRecyclerHolderAdapter createAdapter() {
        return new NbaPlayerDataAdapter(getContext(), playerId);
    }

    @Override
    public void setCoordinatorListener(final BaseCoordinatorFragment.TitleListener listener) {
        // Captures the list as an image and reports the file path through onTitleChanged. A failed
        // capture is ignored and the listener is not called.
        RecyclerViewShotUtil.shot(getActivity(), recyclerView, new RecyclerViewShotUtil.ShotCallback() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onSuccess(String filePath) {
                if (listener != null) {
                    listener.onTitleChanged(filePath);
                }
            }
        });
    }
}
