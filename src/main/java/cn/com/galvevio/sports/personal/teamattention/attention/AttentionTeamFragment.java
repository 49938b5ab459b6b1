/*
 * Lets the user pick teams to follow. It lists league categories as radio buttons and shows each
 * category's teams in a four-column grid. A horizontal strip holds the currently selected teams.
 * onViewCreated runs initView before onActivityCreated, so the adapters exist by the time the
 * category request starts and stored follows fill currentAttentionMap. Checking a category loads
 * its teams once into teamMap. Tapping a team toggles both its flag and its entry in
 * currentAttentionMap. The title bar's confirm button asks for login and then submits the whole
 * map.
 */
package cn.com.galvevio.sports.personal.teamattention.attention;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.net.RequestFactory;
import cn.com.galvevio.sports.request.RequestTeamManagerUrl;
import cn.com.galvevio.sports.parser.CatalogParser;
import cn.com.galvevio.sports.parser.TeamManagerInfoParser;
import cn.com.galvevio.sports.personal.teamattention.TeamListAdapter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.widget.animator.FadeInAnimator;

import com.selvolia.annotation.ARouter;
import com.base.recycler.OnRecyclerItemClickListener;
import com.base.util.DensityUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.attention.TeamAttentionRequestHelper;
import com.lorlator.attention.TeamAttentionSimaUtil;
import com.lorlator.bean.CatalogItem;
import com.lorlator.bean.TeamItem;
import com.lorlator.db.TeamAttentionsTable;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.ProtocolTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选球队逻辑
 */
@ARouter(uri = "sinasports://team/attention/do", activity = "cn.com.galvevio.sports.app.SubActivityTitle")
public class AttentionTeamFragment extends BaseLoadFragment {
    /**
     * Both tasks are kept so that a request still running can be cancelled before a new one of the
     * same kind starts.
     */
    private ProtocolTask teamTask;
    private ProtocolTask categoryTask;

    /**
     * Holds only basketball or football catalogs that have a data source; each item's index equals
     * the ID of its radio button.
     */
    private List<CatalogItem> catalogItems;
    private CatalogItem currentCatalog;
    /**
     * Caches team lists by catalog ID, so a category is fetched once and reselecting it reuses the
     * same TeamItem objects with their toggled flags.
     */
    private final Map<String, List<TeamItem>> teamMap = new HashMap<>();
    /**
     * Selected teams keyed by team ID. Insertion order is kept, the map is seeded from the local
     * table, and the whole map is sent on submit.
     */
    protected Map<String, TeamItem> currentAttentionMap = new LinkedHashMap<>();

    private RadioGroup leagueTypeRadioGroup;
    private RecyclerView myAttentionTeamView;
    private RecyclerView teamListView;
    protected TextView submitButton;
    private TeamListAdapter teamListAdapter;
    private AttentionListAdapter attentionListAdapter;
    /**
     * Set by any tap in the grid, even one that is later undone; while false, submit may skip the
     * network request.
     */
    private boolean selectedChanged = false;
    private FrameLayout emptyTeamView;
    /**
     * 添加的来源，如 host 或 attention
     */
    private String from;

    /**
     * Subclasses may return another layout, but it must still contain the four view IDs looked up
     * in onCreateView.
     */
    protected int getLayout() {
        return R.layout.fragment_attention_team;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayout(), container, false);
        leagueTypeRadioGroup = rootView.findViewById(R.id.rg_league_type);
        teamListView = rootView.findViewById(R.id.rv_team_list);
        myAttentionTeamView = rootView.findViewById(R.id.rb_my_attention_list);
        emptyTeamView = rootView.findViewById(R.id.view_empty_team);
        // The empty-team container also hosts the base class's loading and error page views.
        onCreatePageLoadView(emptyTeamView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof SubActivityTitle) {
            ((SubActivityTitle) getActivity()).setIsExitBySlide(false);
        }
        // The "type" argument becomes from; without arguments from stays null and submit always
        // sends the request.
        if (getArguments() != null) {
            from = getArguments().getString("type");
        }
        // The loading page shows until the category response arrives; initAttentionData relies on
        // attentionListAdapter created earlier in initView.
        showLoadingPage();
        requestData();
        initAttentionData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof SubActivityTitle) {
            ((SubActivityTitle) getActivity()).getTitleBottomShadow().setVisibility(View.GONE);
            ((SubActivityTitle) getActivity()).getTitleLayout().setBackgroundResource(R.color.ablsdk_c_f8f8f8);
            ((SubActivityTitle) getActivity()).getTitleView().setTextColor(Color.parseColor("#1e1e1e"));
            // submitButton is assigned only here, so it is set only when the host activity is a
            // SubActivityTitle.
            submitButton = ((SubActivityTitle) getActivity()).getPostRightBtn();
            submitButton.setTextColor(Color.parseColor("#ff2924"));
            submitButton.setText("确定");
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submission runs only after login completes; a cancelled login leaves the
                    // selection untouched.
                    AccountUtils.login(v.getContext(), new LoginListener() {
                        @Override
                        public void onComplete() {
                            executeAttention();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
        }
        initView();
    }

    /**
     * Reads stored follows, skipping null items and empty IDs; a repeated ID keeps its first
     * position but the last item.
     */
    private void initAttentionData() {
        for (TeamItem teamItem : TeamAttentionsTable.getInstance().getAttentionTeams()) {
            if (teamItem != null && !TextUtils.isEmpty(teamItem.getId())) {
                currentAttentionMap.put(teamItem.getId(), teamItem);
            }
        }
        attentionListAdapter.setData(new ArrayList<>(currentAttentionMap.values()));
    }

    private void initCategoryData(CatalogParser parser) {
        List<CatalogItem> items = parser.getList();
        catalogItems = new ArrayList<>();
        for (CatalogItem item : items) {
            // Catalogs without a data source or with any other type are dropped, so a response
            // with none of these ends on the empty view.
            if (!TextUtils.isEmpty(item.getDataFrom())
                    && ("basketball".equals(item.getType()) || "football".equals(item.getType()))) {
                catalogItems.add(item);
            }
        }
        for (int i = 0; i < catalogItems.size(); i++) {
            CatalogItem item = catalogItems.get(i);
            RadioButton leagueTypeButton = (RadioButton) LayoutInflater.from(mContext)
                    .inflate(R.layout.attention_league_type_item, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , DensityUtil.dp2px(mContext, 24));
            params.setMargins(0, 0, DensityUtil.dp2px(mContext, 8), 0);
            // The radio button's ID is its list index, which the checked-change listener uses
            // directly to index catalogItems.
            leagueTypeButton.setId(i);
            leagueTypeButton.setText(item.getTitle());
            leagueTypeRadioGroup.addView(leagueTypeButton, params);
        }
        if (catalogItems.size() > 0) {
            showLoadedStatus(0);
            // Checking the first button fires the checked-change listener, which loads that
            // category's teams.
            leagueTypeRadioGroup.check(0);
        } else {
            showLoadedStatus(-1);
        }
    }


    protected void initView() {
        leagueTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Each category switch first shows the loading page; getTeamOfCategory then either
                // shows cached data or waits for the response.
                showLoadingPage();
                currentCatalog = catalogItems.get(id);
                getTeamOfCategory(currentCatalog.type, currentCatalog.getDataFrom(), currentCatalog.ID);
            }
        });

        teamListAdapter = getTeamListAdapter();
        teamListView.setAdapter(teamListAdapter);
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        teamListView.setLayoutManager(layoutManager);
        OnRecyclerItemClickListener listener = new OnRecyclerItemClickListener(mContext
                , new OnRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                // Positions refer to the cached list of the current catalog, which is the list the
                // grid adapter was last given.
                selectedChanged = true;
                List<TeamItem> teamItems = teamMap.get(currentCatalog.ID);
                TeamItem teamItem = teamItems.get(position);
                // 切换team的flag
                teamItem.setFlag(teamItem.getFlag() ^ 0x1);
                notifyTeamDataChanged(currentCatalog.ID);
                // 添加到已选择或从已选择中移除
                if (currentAttentionMap.get(teamItem.getId()) == null) {
                    // A newly added team gets its host value from the local table, 1 if hosted,
                    // else 0, before it joins the map and the strip.
                    teamItem.setHost(TeamAttentionsTable.getInstance()
                            .isHosted(teamItem.getId()) ? 1 : 0);
                    currentAttentionMap.put(teamItem.getId(), teamItem);
                    attentionListAdapter.addItem(teamItem);
                    myAttentionTeamView.scrollToPosition(0);
                } else {
                    currentAttentionMap.remove(teamItem.getId());
                    attentionListAdapter.removeItem(teamItem.getId());
                }
                // Runs after every toggle, whether the team was added or removed.
                updateAttentionButton();
                return false;
            }
        });
        teamListView.addOnItemTouchListener(listener);
        attentionListAdapter = new AttentionListAdapter();
        myAttentionTeamView.setAdapter(attentionListAdapter);
        myAttentionTeamView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        FadeInAnimator animator = new FadeInAnimator();
        myAttentionTeamView.setItemAnimator(animator);
    }

    /**
     * Empty hook that subclasses can use to reflect the current selection.
     */
    protected void updateAttentionButton() {

    }

    /**
     * The parameter from here is the catalog's data source, not the fragment's from field.
     */
    private void getTeamOfCategory(String leagueType, String from, final String categoryId) {
        // 如果存在数据则直接更新界面
        if (teamMap.get(categoryId) != null) {
            notifyTeamDataChanged(categoryId);
            return;
        }
        if (teamTask != null && AsyncTask.Status.RUNNING == teamTask.getStatus()) {
            teamTask.cancel(true);
        }
        BaseParser parser = new TeamManagerInfoParser();
        parser.setHttpUriRequest(RequestTeamManagerUrl.getTeamOfCategory(leagueType, from, categoryId));
        parser.setFileName("team_of_category");
        teamTask = new ProtocolTask();
        teamTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Ignores responses that arrive after the fragment has been detached from its
                // context.
                if (getContext() == null) {
                    return;
                }
                updateTeamMap(categoryId, (TeamManagerInfoParser) parser);
                notifyTeamDataChanged(categoryId);
            }
        });
        teamTask.execute(parser);
    }

    private void notifyTeamDataChanged(String categoryId) {
        List<TeamItem> teamItems = teamMap.get(categoryId);
        // A null or empty list shows the empty view; otherwise the adapter gets both the teams and
        // the selection map to mark selected cells.
        if (teamItems != null && teamItems.size() != 0) {
            showLoadedStatus(0);
            // 更新适配器数据
            teamListAdapter.setDataAndAttention(teamItems, currentAttentionMap);
        } else {
            showLoadedStatus(-1);
        }
    }

    private void showLoadedStatus(int code) {
        // Code 0 shows the grid; any other code reports -1 and shows the empty view.
        if (code != 0) {
            setPageLoadedStatus(-1);
            emptyTeamView.setVisibility(View.VISIBLE);
            teamListView.setVisibility(View.GONE);
        } else {
            setPageLoadedStatus(0);
            emptyTeamView.setVisibility(View.GONE);
            teamListView.setVisibility(View.VISIBLE);
        }
    }

    private void showLoadingPage() {
        setPageLoading();
        teamListView.setVisibility(View.GONE);
        // The empty container is made visible because it holds the loading view.
        emptyTeamView.setVisibility(View.VISIBLE);
    }

    private void updateTeamMap(String categoryId, TeamManagerInfoParser parser) {
        List<TeamItem> teamList = parser.getTeamList();
        // A null team list leaves the cache unchanged, so notifyTeamDataChanged then shows the
        // empty view.
        if (teamList == null) {
            return;
        }
        // Each fetched team gets its flag and host values from the local table before caching, so
        // already followed teams appear marked.
        TeamAttentionsTable.getInstance().setFlagAndHostForTeams(teamList);
        // Only the first list stored for a category is kept; later lists for the same ID are not
        // cached.
        if (teamMap.get(categoryId) == null) {
            teamMap.put(categoryId, teamList);
        }
    }

    @Override
    protected void refreshLoad() {
        // A retry reloads the categories if none has been selected yet, otherwise it reloads the
        // current category's teams.
        if (currentCatalog == null) {
            requestData();
        } else {
            getTeamOfCategory(currentCatalog.type, currentCatalog.getDataFrom(), currentCatalog.ID);
        }
    }

    protected void requestData() {
        if (categoryTask != null && AsyncTask.Status.RUNNING == categoryTask.getStatus()) {
            categoryTask.cancel(true);
        }
        BaseParser mCatalogParser = new CatalogParser();
        // Football and basketball categories are requested in one call; initCategoryData filters
        // them again by type.
        mCatalogParser.setHttpUriRequest(RequestFactory.getCategoryMatch("football,basketball"));
        categoryTask = new ProtocolTask();
        categoryTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (getContext() == null) {
                    return;
                }
                // A nonzero parser code shows the empty view and builds no radio buttons.
                if (parser.getCode() == 0) {
                    initCategoryData((CatalogParser) parser);
                } else {
                    showLoadedStatus(-1);
                }
            }
        });
        categoryTask.execute(mCatalogParser);
    }

    /**
     * Subclasses can supply a different grid adapter; setDataAndAttention is called on whatever
     * this returns.
     */
    protected TeamListAdapter getTeamListAdapter() {
        return new TeamListAttentionAdapter(getContext());
    }

    private void executeAttention() {
        // The button stays disabled until the request answers or an early exit re-enables it, so
        // repeated taps do not send twice.
        submitButton.setEnabled(false);
        // With no taps, "attention" just closes and "host" opens the host-team picker; any other
        // from value still sends the request.
        if (!selectedChanged) {
            if ("attention".equals(from)) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                submitButton.setEnabled(true);
                return;
            } else if ("host".equals(from)) {
                AppNavigator.openHostTeamPicker(mContext);
                submitButton.setEnabled(true);
                return;
            }
        }
        // The full selection is sent, not only the changes, so unselected teams are left out of
        // the request.
        TeamAttentionRequestHelper.getInstance().setTeamAttentionRequest(true, currentAttentionMap,
                new TeamAttentionRequestHelper.ResponseCallback() {
                    @Override
                    public void onResponse(int code) {
                        submitButton.setEnabled(true);
                        // Only code 0 leads to navigation or the stat event; on failure the button
                        // is simply enabled again.
                        if (code == 0) {
                            if ("host".equals(from)) {
                                if (mContext != null) {
                                    AppNavigator.openHostTeamPicker(mContext);
                                }
                                // For "host" the method returns here, so the stat event below is
                                // sent only for other from values.
                                return;
                            } else if ("attention".equals(from)) {
                                // After a successful follow, the screen closes if a host team is
                                // already set; otherwise the user is sent to pick one.
                                if (TeamAttentionsTable.getInstance().isSetHosted()) {
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                } else {
                                    if (mContext != null) {
                                        AppNavigator.openHostTeamPicker(mContext);
                                    }
                                }
                            }
                            SimaManager.getInstance().sendEventWithAttrs("CL_followteam", "system", "click", "usercenter",
                                    "usercenter", "sinasports", TeamAttentionSimaUtil.buildAttentionTeamAttributes());
                        }
                    }
                });
    }
}
