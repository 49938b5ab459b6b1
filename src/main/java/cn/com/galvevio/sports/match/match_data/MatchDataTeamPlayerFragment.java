/*
 * Shows team or player statistics as a column of radio tabs on the left and a RecyclerView on the
 * right, loaded through a TeamPlayerPresenter. onActivityCreated takes the first second-nav URL as
 * currentUrl and loads it. The presenter replies through showTeamPlayer, which creates the tabs
 * only while none exist. Selecting a tab rewrites the item parameter of currentUrl, stores the tab
 * id in the adapter's bundle and reloads. A season change rewrites the season parameter.
 * currentUrl and currentTabId are the state that loadData reads, and isTeamRank chooses both the
 * presenter call and the header labels.
 */
package cn.com.galvevio.sports.match.match_data;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.match.match_data.adapter.MatchDataTeamPlayerItemAdapter;
import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerItemBean;
import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerLeftBean;
import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerYearBean;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.ViewUtils;

import com.base.adapter.OnViewHolderCallbackListener;
import com.base.log.LogUtils;
import com.base.mvp.BasePresenter;

import java.util.List;

public class MatchDataTeamPlayerFragment extends BaseMatchDataFragment implements MatchDataContract.MatchDataTeamPlayerView {
    private RadioGroup leftTabGroup;
    private RecyclerView rightRecyclerView;
    private MatchDataTeamPlayerItemAdapter itemAdapter;
    private TextView title1View, title2View, title3View, title4View;
    private ScrollView scrollView;

    /**
     * Starts as the first second-nav URL. Its season and item parameters are rewritten in place,
     * so earlier choices carry over into later requests.
     */
    private String currentUrl;
    /**
     * Null until leftCheckListener handles a tab, and loadData passes it on as it is.
     */
    private String currentTabId;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_data_team_player, container, false);
        leftTabGroup = view.findViewById(R.id.layout_left);
        rightRecyclerView = view.findViewById(R.id.layout_right);
        title1View = view.findViewById(R.id.tv_1);
        title2View = view.findViewById(R.id.tv_2);
        title3View = view.findViewById(R.id.tv_3);
        title4View = view.findViewById(R.id.tv_4);
        scrollView = view.findViewById(R.id.scrollview);
        return wrapWithLoadLayout(view, BaseLoadFragment.Style.BLACK_STYLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        leftTabGroup.setOnCheckedChangeListener(leftCheckListener);
        // The second header label depends on whether teams or players are ranked.
        if (isTeamRank) {
            title2View.setText(ResourceUtils.getString(R.string.match_data_team_player_right3));
        } else {
            title2View.setText(ResourceUtils.getString(R.string.match_data_team_player_right2));
        }
        ViewUtils.resetTexts(title1View, title2View, title3View, title4View);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter keeps this same Bundle, so the tab_id added later by setCurrentTabId reaches
        // the view holders alongside these nav ids.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_team", isTeamRank);
        bundle.putString("first_nav_id", firstNavId);
        bundle.putString("first_nav_li_id", firstNavLid);
        itemAdapter = new MatchDataTeamPlayerItemAdapter(mContext, bundle);
        rightRecyclerView.setAdapter(itemAdapter);
        itemAdapter.setViewHolderCallbackListener(itemCallbackListener);
        // Without second-nav items or a first-nav id, only the error state is shown and nothing is
        // requested.
        if (secNavItems == null || secNavItems.isEmpty() || TextUtils.isEmpty(firstNavId)) {
            showErrorState(0xfffffffd);
        } else {
            currentUrl = secNavItems.get(0).second;
            loadData();
        }
    }

    private void loadData() {
        showLoading();
        if (isTeamRank) {
            ((MatchDataContract.TeamPlayerPresenter) presenter).loadTeamPlayers(currentUrl, currentTabId, firstNavId);
        } else {
            ((MatchDataContract.TeamPlayerPresenter) presenter).loadPlayers(currentUrl, currentTabId, firstNavId);
        }
    }

    /**
     * Each button's view id is its index, which leftCheckListener resolves with findViewById. Its
     * tag is the bean id, and a null bean gets an empty tag and label. Only the first button
     * starts checked, and its name is copied into the fourth header.
     */
    private void addLeftTabs(List<TeamPlayerLeftBean> list) {
        for (int i = 0; i < list.size(); i++) {
            RadioButton rb = (RadioButton) getLayoutInflater()
                    .inflate(R.layout.match_data_team_player_item_left, leftTabGroup, false);
            rb.setId(i);
            rb.setTag(list.get(i) == null ? "" : list.get(i).id);
            ViewUtils.setText(rb, list.get(i) == null ? "" : list.get(i).name);
            rb.setChecked(i == 0);
            leftTabGroup.addView(rb);
            if (i == 0) {
                ViewUtils.setText(title4View, list.get(0) == null ? "" : list.get(0).name);
            }
        }
    }


    protected MatchDataContract.TeamPlayerPresenter createPresenter() {
        return new MatchDataContract.TeamPlayerPresenter(this);
    }

    @Override
    public void onSeasonChanged(String season) {
        // A season shorter than four characters is ignored here, so "2023-24" is used as "2023"
        // but "23" causes no reload.
        if (TextUtils.isEmpty(season) || season.length() < 4) {
            return;
        }
        season = season.substring(0, 4);
        // This relies on currentUrl having been set in onActivityCreated. The replacement works as
        // in the score-rank fragment: "season=…" up to the next '&' becomes "season=2023".
        currentUrl = currentUrl.replaceAll("(season=[^&]*)", "season=" + season);
        retry();
    }

    @Override
    protected void retry() {
        loadData();
    }

    @Override
    public void onError(int code) {
        // Removing the tabs makes the next successful showTeamPlayer rebuild them, because it
        // creates tabs only when the group has no children.
        ViewUtils.resetTexts(title1View, title2View, title3View, title4View);
        itemAdapter.clear();
        itemAdapter.notifyDataSetChanged();
        leftTabGroup.removeAllViews();
        showNetError();
    }

    @Override
    public void showTeamPlayer(List<TeamPlayerYearBean> yearList, List<TeamPlayerLeftBean> leftList, List<TeamPlayerItemBean> list) {
        notifyYearList(yearList);

        // The third header is hidden for team ranking and shown for players. The other three
        // headers are always made visible.
        if (isTeamRank) {
            title3View.setVisibility(View.GONE);
        } else {
            title3View.setVisibility(View.VISIBLE);
        }
        ViewUtils.showTexts(title1View, title2View, title4View);

        // The empty view appears only when both the tab list and the row list are empty. Rows
        // without tabs, or tabs without rows, still show content.
        if (leftList.isEmpty() && list.isEmpty()) {
            showEmptyView();
        } else {
            // Tabs are built once, so reloads triggered by a tab or season change keep the
            // existing tabs and the current selection.
            if (leftTabGroup.getChildCount() == 0) {
                addLeftTabs(leftList);
            }

            showContent();
            if (list.isEmpty()) {
                itemAdapter.clear();
            } else {
                itemAdapter.reset(list);
            }
            itemAdapter.notifyDataSetChanged();
            rightRecyclerView.scrollToPosition(0);
        }
    }


    /**
     * Any view-holder callback simply reloads the current URL with the current tab.
     */
    OnViewHolderCallbackListener itemCallbackListener = new OnViewHolderCallbackListener() {
        @Override
        public void callback(View view, int position, Bundle bundle) {
            retry();
        }
    };

    RadioGroup.OnCheckedChangeListener leftCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int id) {
            RadioButton btn = group.findViewById(id);
            // Returns early when no child has the checked id or no URL has been set yet.
            if (btn == null || TextUtils.isEmpty(currentUrl)) {
                return;
            }
            btn.setChecked(true);
            currentTabId = (String) btn.getTag();
            ViewUtils.setText(title4View, btn.getText());
            // Only the item parameter changes. For example, "x?item=a&season=2023" with tag "b"
            // becomes "x?item=b&season=2023".
            currentUrl = currentUrl.replaceAll("(item=[^&]*)", "item=" + currentTabId);
            LogUtils.debug("currentUrl:" + currentUrl);
            // The tab id is stored in the adapter's bundle before reloading, so holders bound from
            // the new data see it.
            itemAdapter.setCurrentTabId(currentTabId);
            retry();
        }
    };

}
