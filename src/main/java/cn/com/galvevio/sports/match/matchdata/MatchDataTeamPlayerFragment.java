/*
 * Shows a two-pane ranking page: a radio list of categories on the left and ranked team or player
 * rows on the right. Request state lives in currentUrl. Category clicks, scrolling, refreshes and
 * year changes rewrite its item=, page= and season= parameters before each request. The first load
 * uses the first tab's URL. The presenter answers through onSuccess or onFailure, and pager
 * decides whether a reply replaces the list or is appended. Only player pages paginate; team pages
 * turn load-more off and skip the page reset.
 */
package cn.com.galvevio.sports.match.matchdata;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.match.matchdata.adapter.MatchDataTeamPlayerItemAdapter;
import com.lorlator.matchdata.bean.TeamPlayerItemBean;
import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerLeftBean;
import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerYearBean;
import cn.com.galvevio.sports.match.matchdata.mvp.MatchDataTeamPlayerPresenter;
import cn.com.galvevio.sports.match.matchdata.mvp.MatchDataTeamPlayerView;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.widget.CenterRadioButton;

import com.base.aholder.OnAHolderCallbackListener;

import cn.com.galvevio.sports.model.StatisticsManager;
import base.common.log.Logger;

import java.util.List;

/**
 * <p/>
 * 射手榜 助攻  出赛 球员榜
 * 球队 联盟战绩
 * <p/>
 */


public class MatchDataTeamPlayerFragment extends BaseMatchDataFragment<MatchDataTeamPlayerPresenter> implements MatchDataTeamPlayerView {

    /**
     * The first page number. While pager equals it, a reply is treated as a full reload rather
     * than a load-more.
     */
    private static final int DEFALUT_PAGER = 1;

    private RadioGroup mLeftRadioGroup;
    private RecyclerView mRightRecycleview;
    private MatchDataTeamPlayerItemAdapter mRightAdapter;

    /**
     * Category id of the checked left button, passed to every request. It is set to an empty
     * string when the checked button has no bean.
     */
    private String currentTabId;
    /**
     * The only request URL. It is seeded from items once and afterwards only rewritten.
     */
    private String currentUrl;
    /**
     * Page number kept in step with the page= parameter of currentUrl.
     */
    private int pager = DEFALUT_PAGER;
    private ScrollView mScrollview;
    private TextView mTitle1;
    private TextView mTitle2;
    private TextView mTitle3;
    private TextView mTitle4;

    @Override
    protected MatchDataTeamPlayerPresenter createPresenter() {
        return new MatchDataTeamPlayerPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_match_data_team_player, container, false);
        mLeftRadioGroup = rootView.findViewById(R.id.layout_left);
        mRightRecycleview = rootView.findViewById(R.id.layout_right);

        mTitle1 = rootView.findViewById(R.id.tv_1);
        mTitle2 = rootView.findViewById(R.id.tv_2);
        mTitle3 = rootView.findViewById(R.id.tv_3);
        mTitle4 = rootView.findViewById(R.id.tv_4);

        mScrollview = rootView.findViewById(R.id.scrollview);

        return onCreatePageLoadView(rootView, BaseLoadFragment.Style.WHITE_STYLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRightRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        mRightRecycleview.addOnScrollListener(mOnScrollListener);
        mLeftRadioGroup.setOnCheckedChangeListener(checkedListener);

        // Team pages use a different heading for the second column than player pages.
        if (isTeam) {
            mTitle2.setText(ResourceUtils.getString(R.string.match_data_team_player_right3));
        } else {
            mTitle2.setText(ResourceUtils.getString(R.string.match_data_team_player_right2));
        }

        // All four headings stay hidden until a first-page reply arrives.
        TextViewUtils.setGone(mTitle1, mTitle2, mTitle3, mTitle4);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These keys tell the adapter whether rows are teams and which league they belong to.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_team", isTeam);
        bundle.putString("first_nav_id", firstNavId);
        bundle.putString("first_nav_li_id", firstNavLiId);

        mRightAdapter = new MatchDataTeamPlayerItemAdapter(mContext, bundle);
        mRightRecycleview.setAdapter(mRightAdapter);

        // Any callback from a row holder reloads from the first page, whatever view or data it
        // reports.
        mRightAdapter.setViewHolderCallbackListener(mViewHolderCallbackListener);

        do {

            // Without items or a league id, the status becomes -3 and no request is sent.
            if (items == null || items.isEmpty() || TextUtils.isEmpty(firstNavId)) {
                setPageLoadedStatus(-3);
                break;
            }

            // The first tab's URL seeds currentUrl; later requests never go back to items.
            currentUrl = items.get(0).second;
            refreshLoad();

        } while (false);

        // A footer click calls onLoadMore, which re-requests currentUrl with its current page.
        // Unlike the scroll listener, it does not advance pager first, so a failed page can be
        // retried.
        setFootViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadMore();
            }
        });
    }

    OnAHolderCallbackListener mViewHolderCallbackListener = new OnAHolderCallbackListener() {
        @Override
        public void callback(View view, int viewId, Bundle data) {
            refreshLoad();
        }
    };

    RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Ignored until currentUrl is set. The item= parameter is rewritten to the new
            // category id, so &item=a&page=3 becomes &item=b&page=3. refreshLoad then resets the
            // page to 1 for players. The analytics event name depends on whether the league is NBA
            // or CBA or another one.
            CenterRadioButton radioButton = (CenterRadioButton) group.findViewById(checkedId);
            if (radioButton != null && !TextUtils.isEmpty(currentUrl)) {
                radioButton.setChecked(true);
                TeamPlayerLeftBean leftBean = (TeamPlayerLeftBean) radioButton.getTag();
                currentTabId = leftBean == null ? "" : leftBean.id;
                TextViewUtils.setText(mTitle4, leftBean == null ? "" : leftBean.name);

                // 更新当前操作参数 再次进行请求
                String regEx = "(item=[^&]*)";   // item=
                String replace = "item=" + currentTabId;
                currentUrl = currentUrl.replaceAll(regEx, replace);
                Logger.log("currentUrl:" + currentUrl);
                mRightAdapter.setCurrentTabId(currentTabId);
                if (!TextUtils.isEmpty(firstNavId)) {
                    if (firstNavId.equals("CBA") ||
                            firstNavId.equals("NBA")) {
                        StatisticsManager.getInstance().onEvent("CL_data_bproject", "", "item_cn", leftBean == null ? "" : leftBean.name);
                    } else {
                        StatisticsManager.getInstance().onEvent("CL_data_sproject", "", "item_cn", leftBean == null ? "" : leftBean.name);
                    }
                }
                refreshLoad();
            }

        }
    };

    private void onLoadMore() {
        // Does nothing when load-more is off, as on team pages, empty pages or after the last
        // page.
        if (!canLoadMore()) {
            return;
        }
        setLoadingMore();
        request();
    }

    private void request() {
        // isTeam alone picks the presenter call; both calls take the same three arguments.
        if (isTeam) {
            mPresenter.requestTeamData(currentUrl, currentTabId, firstNavId);
        } else {
            mPresenter.requestPlayerData(currentUrl, currentTabId, firstNavId);
        }
    }

    /**
     * Button ids are list indexes from 0, and each button carries its bean as a tag for
     * checkedListener to read. Only the first button is checked, and its name goes to the fourth
     * heading. A null bean gives a blank button with a null tag.
     */
    private void initLeftCheckedLayout(List<TeamPlayerLeftBean> leftBeans) {
        if (leftBeans == null || leftBeans.isEmpty()) {
            return;
        }

        for (int i = 0; i < leftBeans.size(); i++) {
            TeamPlayerLeftBean bean = leftBeans.get(i);
            String title = bean != null ? bean.name : "";
            if (TextUtils.isEmpty(title)) {
                title = "";
            }

            CenterRadioButton radioButton = (CenterRadioButton) getLayoutInflater().inflate(R.layout.match_data_team_player_item_left, mLeftRadioGroup, false);
            radioButton.setId(i);
            radioButton.setTag(bean);
            radioButton.setText(title);
            // An empty StateListDrawable removes the radio indicator, so only the text shows.
            radioButton.setButtonDrawable(new StateListDrawable());
            radioButton.setChecked(i == 0);
            mLeftRadioGroup.addView(radioButton);
            if (i == 0) {
                TextViewUtils.setText(mTitle4, title);
            }
        }
    }

    @Override
    public void onSuccess(List<TeamPlayerYearBean> yearBeans, List<TeamPlayerLeftBean> leftBeans, List<TeamPlayerItemBean> rightBeans, String url) {
        // Year data is passed on for first pages and appended pages alike.
        onRequestFinish(yearBeans, getSeason(url));

        if (pager == DEFALUT_PAGER) {

            // 如果是球队项 没有第三列
            if (isTeam) {
                mTitle3.setVisibility(View.GONE);
                setCanLoadMore(false);
            } else { // 球员项
                mTitle3.setVisibility(View.VISIBLE);
                setCanLoadMore(true);
            }

            TextViewUtils.setVisible(mTitle1, mTitle2, mTitle4);
            // The empty state appears only when both lists are empty. A category with no rows
            // still builds the left pane and clears the right list.
            if (leftBeans.isEmpty() && rightBeans.isEmpty()) {
                onLoadingEmptyStatus();
                setCanLoadMore(false);
                return;
            }
            // The left pane is built once. Later reloads keep the existing buttons and their
            // checked state.
            if (mLeftRadioGroup.getChildCount() == 0) {
                initLeftCheckedLayout(leftBeans);
            }
            setPageLoaded();

            if (rightBeans.isEmpty()) {
                mRightAdapter.clear();
                setCanLoadMore(false);
            } else {
                // 更新列表数据
                mRightAdapter.reset(rightBeans);
                // 如果是球员项 显示加载更多FootView
                if (canLoadMore()) {
                    // State 0 is passed only when load-more is on, that is, for player pages.
                    setLoadMoreState(mRightAdapter, 0);
                }

            }
            mRightAdapter.notifyDataSetChanged();
            mRightRecycleview.scrollToPosition(0);

        } else { // 加载更多的逻辑
            // 先判断是否请求到数据  有就更新数据
            if (rightBeans.size() >= 1 && rightBeans.get(rightBeans.size() - 1).mAHolderTag.equals("match_data_empty")) {
                setLoadMoreState(mRightAdapter, -3);
            } else {
                // 再次确认一下DataView状态
                setLoadMoreState(mRightAdapter, 0);
                // 追加数据源
                mRightAdapter.addAll(rightBeans);
                // 仅更新追加的数据
                mRightAdapter.notifyItemRangeInserted(mRightAdapter.getBeanCount() - rightBeans.size(), rightBeans.size());
            }
        }
    }

    @Override
    public void onFailure(int statusCode) {
        // A first-page failure clears both panes and hides the headings, so the next success
        // rebuilds the left buttons. A failed later page keeps the existing rows and sets footer
        // state -1.
        if (pager == DEFALUT_PAGER) {
            TextViewUtils.setGone(mTitle1, mTitle2, mTitle3, mTitle4);
            mRightAdapter.clear();
            mRightAdapter.notifyDataSetChanged();
            mLeftRadioGroup.removeAllViews();
            onLoadingErrorStatus();
        } else {
            setLoadMoreState(mRightAdapter, -1);
        }

    }

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // The cast relies on the LinearLayoutManager set in onViewCreated.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int itemCount = linearLayoutManager.getItemCount();
            int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // Bottom means the last item is fully visible: with 20 items, position 19 must be
            // fully visible.
            boolean isBottom = lastCompletelyVisibleItemPosition == itemCount - 1;

            if (isBottom) {
                if (!canLoadMore()) {
                    return;
                }

                setLoadingMore();

                // pager advances before the request is sent, and page=1 becomes page=2. If that
                // request fails, pager stays advanced and the footer click retries the same page.
                pager++;
                // 更新请求所用的页码参数
                String regEx = "(page=[^&]*)";   // page=
                String replace = "page=" + pager;
                currentUrl = currentUrl.replaceAll(regEx, replace);

                request();
            }
        }
    };

    @Override
    protected void refreshLoad() {
        // Player pages reset pager and page= to 1 and remove the footer. Team pages skip this
        // because they never paginate.
        if (!isTeam) {
            pager = DEFALUT_PAGER;
            String regEx = "(page=[^&]*)";
            String replace = "page=" + pager;
            currentUrl = currentUrl.replaceAll(regEx, replace);
            removeFooterView(mRightAdapter);
        }

        setPageLoading();
        request();
    }

    @Override
    public void yearRefresh(String season) {
        String regex = "(season=[^&]*)";
        // A season shorter than four characters is ignored. Only the first four characters are
        // kept, and only currentUrl changes, not items.
        if (!TextUtils.isEmpty(season) && season.length() >= 4) {
            String year = season.substring(0, 4);
            String replace = "season=" + (year);
            currentUrl = currentUrl.replaceAll(regex, replace);
            refreshLoad();
        }
    }
}
