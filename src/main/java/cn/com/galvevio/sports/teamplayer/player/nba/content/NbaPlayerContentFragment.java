/*
 * Shows an NBA player's data page as a list of parser beans. onCreate reads the player id and the
 * "extra_tid" value from the fragment arguments, and loadData passes both to
 * BasketballDataPresenter. The presenter reports back through dataFetchSuccess or dataFetchFailed.
 * On success the list gains a footer item and drops empty recent-match sections before it replaces
 * the adapter's contents.
 */
package cn.com.galvevio.sports.teamplayer.player.nba.content;

import android.os.Bundle;

import cn.com.galvevio.sports.base.BaseCoordinatorFragment;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.BaseNbaFragment;
import cn.com.galvevio.sports.teamplayer.data.BasketballDataPresenter;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerRecentlyMatchBean;

import app.res.mvp.BasePresenter;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.RecyclerViewShotUtil;

import java.util.ArrayList;
import java.util.List;

public class NbaPlayerContentFragment extends BaseNbaFragment {

    public String playerId;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay null and are sent to the presenter that way.
        Bundle bundle = getArguments();
        if (bundle != null) {
            playerId = bundle.getString("extra_pid");
            // teamName holds the value of "extra_tid" and is passed to loadTeamData with the
            // player id.
            teamName = bundle.getString("extra_tid");
        }
    }

    protected BasketballDataPresenter createPresenter() {
        return new BasketballDataPresenter(this);
    }

    @Override
    public void loadData() {
        presenter.loadTeamData(teamName, playerId);
    }

    @Override
    public void dataFetchSuccess(List<BaseParser> mBeans) {
        setPageLoaded();
        // A null result is shown as an empty list; since the footer is added only to a non-empty
        // list, an empty page gets no footer.
        if (mBeans == null) {
            mBeans = new ArrayList<>();
        }
        if (mBeans != null && !mBeans.isEmpty()) {
            // The footer is a bare BaseParser told apart only by its sortNum of 5.
            BaseParser footParserBean = new BaseParser();
            footParserBean.sortNum = 5;
            mBeans.add(footParserBean);
        }
        for (int i = 0; i < mBeans.size(); i++) {
            BaseParser parser = mBeans.get(i);
            if (parser instanceof PlayerRecentlyMatchBean) {
                PlayerRecentlyMatchBean matchParser = (PlayerRecentlyMatchBean) parser;
                // A null list keeps the section; only a list that is present but empty removes it.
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
    public void dataFetchFailed(int code) {
        setPageLoadedStatus(code);
    }

    @Override
    public ARecyclerViewHolderAdapter createAdapter() {
        // The fully qualified name refers to the adapter in the basketball.nba.content package,
        // not the NbaPlayerDataAdapter in this package; it receives the player id read in
        // onCreate.
        return new cn.com.galvevio.sports.teamplayer.player.basketball.nba.content.NbaPlayerDataAdapter(getContext(), playerId);
    }

    @Override
    public void setCoordinatorListener(final BaseCoordinatorFragment.TitleListener listener) {
        // Captures the recycler view as an image and passes the saved file path to the listener's
        // onTitleChanged; a failed capture is ignored and the listener is not called.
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
