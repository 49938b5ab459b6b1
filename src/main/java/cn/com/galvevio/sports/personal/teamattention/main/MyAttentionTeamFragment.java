/*
 * Shows the signed-in user's host team and followed-team list, or a login prompt when signed out.
 * onCreateView binds the views and embeds the page-load view in the empty container, onViewCreated
 * styles the title and wires the clicks and the RecyclerView, and onActivityCreated registers the
 * attention listener and loads data when logged in. initData rebuilds teamList and hostTeam from
 * the attention table, then refreshes both the host header and the list. The listener reruns it
 * whenever team attentions change, so changes made on other pages show up here.
 */
package cn.com.galvevio.sports.personal.teamattention.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.selvolia.annotation.ARouter;
import com.base.log.Config;
import com.base.util.ProcessUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.lorlator.OnAttentionChangeListener;
import com.lorlator.attention.TeamAttentionNotifyHelper;
import com.lorlator.base.SubSingleActivityTitle;
import com.lorlator.bean.TeamItem;
import com.lorlator.db.TeamAttentionsTable;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.teamplayer.againstgraph.DividerItemDecorator;
import com.lorlator.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Routed inside SubSingleActivityTitle; onViewCreated still checks the activity type before
 * casting.
 */
@ARouter(activity = "com.lorlator.base.SubSingleActivityTitle", uri = "sinasports://team/attention/my")
public class MyAttentionTeamFragment extends BaseLoadFragment {

    private ImageView hostTeamLogoView;
    private AppCompatTextView hostTeamNameView;
    private TextView updateHostTeamView;
    private RecyclerView myAttentionList;
    private Button attentionMoreBtn;
    private FrameLayout emptyAttentionView;
    /**
     * Null means no host; it is reset on every reload so a removed host does not linger.
     */
    private TeamItem hostTeam;
    private final List<TeamItem> teamList = new ArrayList<>();
    private AttentionListAdapter adapter;
    private LinearLayout notLoginLl;
    private TextView tvToLogin;

    /**
     * Reloads only for team changes and only while the fragment is not destroyed, since initData
     * touches views. Added in onActivityCreated and removed in onDestroyView.
     */
    private final OnAttentionChangeListener onAttentionChangeListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChange(Type type, From from) {
            if (type == Type.Team && !ProcessUtil.assertIsDestroy(MyAttentionTeamFragment.this)) {
                initData();
            }
        }
    };

    /**
     * Rebuilds from the table each time rather than merging, so unfollowed teams disappear. Null
     * entries and entries with an empty id are skipped; if several carry host flag 1, the last one
     * becomes hostTeam. Also hides the login panel, including when reached through the listener.
     */
    private void initData() {
        notLoginLl.setVisibility(View.GONE);
        List<TeamItem> teams = TeamAttentionsTable.getInstance().getAttentionTeams();
        teamList.clear();
        hostTeam = null;
        if (teams != null && !teams.isEmpty()) {
            int size = teams.size();
            for (int i = 0; i < size; i++) {
                TeamItem team = teams.get(i);
                if (team != null && !TextUtils.isEmpty(team.getId())) {
                    teamList.add(team);
                    if (team.getHost() == 1) {
                        hostTeam = team;
                    }
                }
            }
        }
        updateHostTeam();
        updateAttentionList();
    }

    /**
     * Must run before initData because updateAttentionList calls the adapter; onViewCreated runs
     * ahead of onActivityCreated, which keeps that order.
     */
    private void initRecycleView() {
        adapter = new AttentionListAdapter(mContext);
        myAttentionList.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        myAttentionList.setLayoutManager(linearLayoutManager);
        myAttentionList.addItemDecoration(new DividerItemDecorator(UIUtils.getDrawable(R.drawable.attention_team_list_divider)));
    }

    /**
     * With teams, the list and the more button show and the adapter is reset with the rebuilt
     * list. With none, the empty container shows the page-load status -3 view with the empty-team
     * image, and its special text opens the team list in attention mode.
     */
    private void updateAttentionList() {
        if (teamList.size() > 0) {
            myAttentionList.setVisibility(View.VISIBLE);
            emptyAttentionView.setVisibility(View.GONE);
            attentionMoreBtn.setVisibility(View.VISIBLE);
            adapter.reset(teamList);
            adapter.notifyDataSetChanged();
        } else {
            myAttentionList.setVisibility(View.GONE);
            emptyAttentionView.setVisibility(View.VISIBLE);
            attentionMoreBtn.setVisibility(View.GONE);
            setPageLoadedStatus(-3, R.drawable.sssdk_empty_team, "关注更多球队");
            mSpecialTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppNavigator.openAttentionTeams(mContext, "attention");
                }
            });
        }
    }

    /**
     * With no host it shows "无", a gray circle and the set-host label. Otherwise the logo loads
     * with the gray circle as error fallback and the label switches to edit.
     */
    private void updateHostTeam() {
        if (hostTeam == null) {
            hostTeamNameView.setText("无");
            updateHostTeamView.setText("设置主队");
            hostTeamLogoView.setImageResource(R.drawable.shape_circle_bg_gray);
            updateHostTeamView.setBackgroundResource(R.drawable.set_host_team_bg);
        } else {
            Glide.with(mContext).load(hostTeam.getLogo())
                    .error(R.drawable.shape_circle_bg_gray)
                    .into(hostTeamLogoView);
            hostTeamNameView.setText(hostTeam.getName());
            updateHostTeamView.setText("修改");
            updateHostTeamView.setBackgroundResource(R.drawable.update_host_team_bg);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TeamAttentionNotifyHelper.addListener(onAttentionChangeListener);
        // The listener is registered even when logged out, so a later team change still loads
        // data.
        if (AccountUtils.isLogin()) {
            notLoginLl.setVisibility(View.GONE);
            initData();
        } else {
            notLoginLl.setVisibility(View.VISIBLE);
        }
        ScreenUtils.setNavigationBarBackgroundColor(getContext(), Color.parseColor("#f8f8f8"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_attention_team, container, false);
        hostTeamLogoView = (ImageView) root.findViewById(R.id.iv_host_team_logo);
        hostTeamNameView = (AppCompatTextView) root.findViewById(R.id.tv_host_team_name);
        updateHostTeamView = (TextView) root.findViewById(R.id.tv_update_host_team);
        myAttentionList = (RecyclerView) root.findViewById(R.id.rv_my_attention_list);
        attentionMoreBtn = (Button) root.findViewById(R.id.btn_attention_more);
        emptyAttentionView = (FrameLayout) root.findViewById(R.id.view_empty_attention);
        notLoginLl = (LinearLayout) root.findViewById(R.id.ll_no_login_layout);
        tvToLogin = (TextView) root.findViewById(R.id.tv_history_to_login);
        // Page-load states are drawn inside emptyAttentionView, which is why updateAttentionList
        // shows that container in the empty case.
        onCreatePageLoadView(emptyAttentionView);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TeamAttentionNotifyHelper.removeListener(onAttentionChangeListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof SubSingleActivityTitle) {
            SubSingleActivityTitle subActivityTitle = (SubSingleActivityTitle) getActivity();
            subActivityTitle.getTitleBottomShadow().setVisibility(View.GONE);
            subActivityTitle.getTitleLayout().setBackgroundResource(R.color.ablsdk_c_f8f8f8);
            subActivityTitle.getTitleView().setTextColor(Color.parseColor("#1e1e1e"));
            subActivityTitle.setIsExitBySlide(false);
        }

        attentionMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openAttentionTeams(mContext, "attention");
            }
        });

        updateHostTeamView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no followed teams there is nothing to pick, so the team list opens in host
                // mode instead of the picker.
                if (teamList.isEmpty()) {
                    AppNavigator.openAttentionTeams(mContext, "host");
                } else {
                    AppNavigator.openHostTeamPicker(mContext);
                }
            }
        });
        tvToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountUtils.login(getActivity(), null);
            }
        });
        initRecycleView();
    }


    /**
     * Nothing to fetch here; data comes from the attention table and reloads through the attention
     * listener.
     */
    @Override
    protected void refreshLoad() {
        Config.d("do nothing");
    }
}
