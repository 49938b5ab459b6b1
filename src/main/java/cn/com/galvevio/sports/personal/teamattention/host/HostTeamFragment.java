/*
 * Lets the user choose one host team among the teams they follow, shown as a four-column grid that
 * starts with a "无" entry meaning no host team. onCreateView binds the views, onViewCreated styles
 * the host activity's title bar, wires the confirm button and builds the adapter through initView,
 * and onActivityCreated then fills the list through initData, so the adapter exists before data
 * arrives. Grid taps move hostPosition, the index into attentionList shared by the grid and the
 * confirm handler. Confirming sends a set-host request only when the choice differs from the
 * stored host, then returns to the my-attention page.
 */
package cn.com.galvevio.sports.personal.teamattention.host;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.personal.teamattention.TeamListAdapter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;
import com.base.recycler.OnRecyclerItemClickListener;
import com.lorlator.attention.TeamAttentionRequestHelper;
import com.lorlator.attention.TeamAttentionSimaUtil;
import com.lorlator.bean.TeamItem;
import com.lorlator.db.TeamAttentionsTable;
import com.lorlator.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through the router URI inside SubActivityTitle; onViewCreated and onActivityCreated cast
 * the host activity to that type without checking.
 */
@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://team/choosehost")
public class HostTeamFragment extends BaseFragment {
    /**
     * Index 0 is always the "无" placeholder, so team entries start at index 1 and hostPosition
     * indexes this list directly.
     */
    private List<TeamItem> attentionList = new ArrayList<>();
    private RecyclerView teamListView;
    private Button addMoreButton;
    private TeamListAdapter teamListAdapter;
    private int hostPosition;
    private TextView submitButton;

    /**
     * Builds the placeholder plus every followed team that is non-null with a non-empty id, and
     * derives the first selection from the stored host flags. Example: stored teams [A, null, B
     * with host 1] give [无, A, B] and hostPosition 2, with the placeholder's host flag cleared. If
     * several teams carry host 1, hostPosition ends at the last of them.
     */
    private void initData() {
        TeamItem unset = new TeamItem();
        unset.setName("无");
        unset.setHost(1);
        hostPosition = 0;
        attentionList.add(unset);

        List<TeamItem> teams = TeamAttentionsTable.getInstance().getAttentionTeams();
        if (teams != null && !teams.isEmpty()) {
            int size = teams.size();
            for (int i = 0; i < size; i++) {
                TeamItem team = teams.get(i);
                if (team != null && !TextUtils.isEmpty(team.getId())) {
                    attentionList.add(team);
                    if (team.getHost() == 1) {
                        // The placeholder stays selected only while no stored team is host.
                        attentionList.get(0).setHost(0);
                        hostPosition = attentionList.size() - 1;
                    }
                }
            }
        }
        // teamListAdapter is created in initView, which onViewCreated runs before
        // onActivityCreated calls this method; calling initData earlier would hit a null adapter.
        teamListAdapter.setData(attentionList);
    }

    private void initView() {
        addMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openAttentionTeams(mContext, "host");
            }
        });

        teamListAdapter = new TeamListHostAdapter(getContext());
        teamListView.setAdapter(teamListAdapter);
        teamListView.setLayoutManager(new GridLayoutManager(mContext, 4));

        teamListView.addOnItemTouchListener(new OnRecyclerItemClickListener(mContext, new OnRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                // Only the selection index changes; the stored host is untouched until the confirm
                // button is tapped.
                hostPosition = position;
                teamListAdapter.setHostPosition(hostPosition);
                return false;
            }
        }));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SubActivityTitle subActivityTitle = (SubActivityTitle) getActivity();
        subActivityTitle.setIsExitBySlide(false);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_host_team, container, false);
        teamListView = (RecyclerView) root.findViewById(R.id.rv_host_team_list);
        addMoreButton = (Button) root.findViewById(R.id.btn_add_more);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SubActivityTitle subActivityTitle = (SubActivityTitle) getActivity();
        subActivityTitle.getTitleBottomShadow().setVisibility(View.GONE);
        subActivityTitle.getTitleLayout().setBackgroundResource(R.color.ablsdk_c_f8f8f8);
        subActivityTitle.getTitleView().setTextColor(Color.parseColor("#1e1e1e"));

        submitButton = subActivityTitle.getPostRightBtn();
        submitButton.setTextColor(Color.parseColor("#ff2924"));
        submitButton.setText("确定");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept disabled until the request answers or navigation happens, so repeated taps
                // cannot send overlapping requests.
                submitButton.setEnabled(false);
                // With no stored host and the placeholder chosen there is nothing to change.
                // Otherwise the request uses the selected entry's id and league type, which are
                // the placeholder's when a host is stored and "无" is chosen.
                if (TeamAttentionsTable.getInstance().isSetHosted() || hostPosition != 0) {
                    TeamItem teamItem = attentionList.get(hostPosition);
                    // Skips the request when the picked team is already the stored host.
                    if (!TeamAttentionsTable.getInstance().isHosted(teamItem.getId())) {
                        TeamAttentionRequestHelper.getInstance().sendSetHostTeamRequest(teamItem.getId(), teamItem.getLeague_type(), new TeamAttentionRequestHelper.ResponseCallback() {
                            @Override
                            public void onResponse(int code) {
                                // Only code 0 navigates away and logs the follow event; on any
                                // other code the user stays here with the button enabled again.
                                if (code == 0) {
                                    JumpUtil.jumpToMyAttention(mContext);
                                    SimaManager.getInstance().sendEventWithAttrs("CL_followteam", "system", "click", "usercenter", "usercenter", "sinasports",
                                            TeamAttentionSimaUtil.buildAttentionTeamAttributes());
                                }
                                submitButton.setEnabled(true);
                            }
                        });
                        // Returns so the shared navigation below does not run before the response
                        // arrives.
                        return;
                    }
                }
                // Host team unchanged: no request needed
                JumpUtil.jumpToMyAttention(mContext);
                submitButton.setEnabled(true);
            }
        });

        initView();
    }
}
