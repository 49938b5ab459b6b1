/*
 * Shows per-team trade records for one NBA conference at a time: a team list, the selected team's
 * records, and a switch choosing east or west. loadData fetches both conferences at once and fills
 * parallel lists, where eastItem.get(i) holds a copy of eastTeam.get(i).records, and likewise for
 * west. The switch listener, loadData's callback and onItemClick all read area to pick the pair of
 * lists. Each then resets the two adapters and calls ifItemViewEmpty to show either the records or
 * the empty-state views.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.base.log.Logger;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.TransItemAdapter;
import cn.com.galvevio.sports.adapter.TransTeamAdapter;
import cn.com.galvevio.sports.holder.transaction.NBADealTeamTransBean;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.android.volley.Response;
import com.selvolia.annotation.ARouter;
import com.obneren.ObnerenClient;
import com.obneren.RequestBuilder;
import com.base.app.BaseFragment;
import com.base.recycler.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivity", uri = "sinasports://nba.deal.teamtrans")
public class NBADealTeamtransFragment extends BaseFragment implements OnRecyclerItemClickListener.OnItemClickListener {

    /**
     * Current conference, either "east" or "west"; it starts as east and only the switch changes
     * it.
     */
    private String area;

    private TextView tvSeason;
    private TextView tvEast;
    private TextView tvWest;
    private SwitchCompat btnSwitch;

    private RecyclerView rvTeamList;
    private RecyclerView rvItemList;

    /**
     * These four lists are created once in onViewCreated and are cleared and refilled in place on
     * each load.
     */
    private List<NBADealTeamTransBean.TeamTransInfo> eastTeam;
    private List<NBADealTeamTransBean.TeamTransInfo> westTeam;
    private List<List<NBADealTeamTransBean.TransRecord>> eastItem;
    private List<List<NBADealTeamTransBean.TransRecord>> westItem;

    private TransTeamAdapter mTeamAdapter;
    private TransItemAdapter mItemAdapter;

    private ImageView imgBg;
    private TextView tvBg;

    /**
     * Defaults to east, matching the switch's unchecked state set in onViewCreated.
     */
    public NBADealTeamtransFragment(){
        area = "east";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nba_deal_teamtrans, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvSeason = view.findViewById(R.id.tv_season);
        tvEast = view.findViewById(R.id.tv_east);
        tvWest = view.findViewById(R.id.tv_west);
        btnSwitch = view.findViewById(R.id.switch_btn);
        rvTeamList = view.findViewById(R.id.rv_team_list);

        rvItemList = view.findViewById(R.id.rv_item_list);

        imgBg = view.findViewById(R.id.img_bg);
        tvBg = view.findViewById(R.id.tv_bg);

        btnSwitch.setChecked(false);
        // Checked means west. Each toggle moves the selection back to the first team and shows
        // that team's records, and leaves the record list cleared when the conference has no
        // teams.
        btnSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) { // west
                tvEast.setTextColor(ResourceUtils.getColor(R.color.text_high));
                tvWest.setTextColor(ResourceUtils.getColor(R.color.text_title));
                area = "west";
                mTeamAdapter.setSelected(0);
                mTeamAdapter.reset(westTeam);

                mTeamAdapter.setSelected(0);
                mItemAdapter.clear();
                // Guards the index against an empty conference, e.g. a westItem of size 0 with
                // selection 0 skips the reset.
                if (westItem.size() > mTeamAdapter.selectedPosition) {
                    mItemAdapter.reset(westItem.get(mTeamAdapter.selectedPosition));
                }
            } else { // east
                tvEast.setTextColor(ResourceUtils.getColor(R.color.text_title));
                tvWest.setTextColor(ResourceUtils.getColor(R.color.text_high));
                area = "east";
                mTeamAdapter.setSelected(0);
                mTeamAdapter.reset(eastTeam);

                mTeamAdapter.setSelected(0);
                mItemAdapter.clear();
                if (eastItem.size() > mTeamAdapter.selectedPosition) {
                    mItemAdapter.reset(eastItem.get(mTeamAdapter.selectedPosition));
                }
            }
            ifItemViewEmpty();
            mTeamAdapter.notifyDataSetChanged();
            mItemAdapter.notifyDataSetChanged();
            // Scrolls the team list back to the selected first team after the switch.
            rvTeamList.smoothScrollToPosition(mTeamAdapter.selectedPosition);
        });
        // Adapters and lists are created after the listener is attached; the listener only runs on
        // a later toggle, so they exist by then.
        mTeamAdapter = new TransTeamAdapter(mContext);
        mItemAdapter = new TransItemAdapter(mContext);
        rvTeamList.setAdapter(mTeamAdapter);
        rvItemList.setAdapter(mItemAdapter);
        eastTeam = new ArrayList();
        westTeam = new ArrayList();
        rvTeamList.setLayoutManager(new LinearLayoutManager(mContext));
        rvItemList.setLayoutManager(new LinearLayoutManager(mContext));
        eastItem = new ArrayList();
        westItem = new ArrayList();
        // Taps on the team list reach onItemClick through this touch listener.
        rvTeamList.addOnItemTouchListener(
                new OnRecyclerItemClickListener(mContext, this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data is loaded once per activity creation, after onViewCreated has prepared the adapters
        // and lists that the callback fills.
        loadData();
    }

    private void loadData() {
        RequestBuilder builder = ObnerenClient.newRequest();
        builder.url(DevelopOptionsFragment.rewriteDomain("http://api.example/api/data/teamtrans"));
        builder.setParser(new NBADealTeamTransBean());
        builder.addParam("league", "nba");
        // A failed request is only logged; the lists and adapters keep their previous contents.
        builder.setErrorListener((Response.ErrorListener) error -> Logger.error("SPORT_NBA_Deal_Team_Trans_Volley_Error"));
        builder.setListener((Response.Listener<NBADealTeamTransBean>) bean -> {
            // Responses without data are ignored in the same way.
            if (bean != null && bean.data != null) {
                tvSeason.setText(bean.seasonDesc);
                eastTeam.clear();
                eastTeam.addAll(bean.data.eastData);
                westTeam.clear();
                westTeam.addAll(bean.data.westData);
                eastItem.clear();
                for (NBADealTeamTransBean.TeamTransInfo info : eastTeam) {
                    // Each team's records are copied into a new list at the same index as the
                    // team, so positions in the team list map directly to record lists.
                    ArrayList<NBADealTeamTransBean.TransRecord> subList = new ArrayList(info.records);
                    eastItem.add(subList);
                }
                westItem.clear();
                for (NBADealTeamTransBean.TeamTransInfo info : westTeam) {
                    ArrayList<NBADealTeamTransBean.TransRecord> subList = new ArrayList(info.records);
                    westItem.add(subList);
                }
                // A fresh load shows the currently chosen conference with the first team selected.
                List<List<NBADealTeamTransBean.TransRecord>> areaItem = "west".equals(area) ? westItem : eastItem;
                mTeamAdapter.reset("west".equals(area) ? westTeam : eastTeam);
                mTeamAdapter.setSelected(0);
                // Passes null when the selected index falls outside the record lists, e.g. for a
                // conference with no teams.
                mItemAdapter.reset(0 <= mTeamAdapter.selectedPosition && mTeamAdapter.selectedPosition < areaItem.size() ? areaItem.get(mTeamAdapter.selectedPosition) : null);
                ifItemViewEmpty();
                mTeamAdapter.notifyDataSetChanged();
                mItemAdapter.notifyDataSetChanged();
            }
        });
        builder.execute();
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // Tapping the already selected team does nothing; otherwise the tapped team's records
        // replace the list, e.g. in west, tapping position 2 shows westItem.get(2) when there are
        // at least three teams.
        if (position != mTeamAdapter.selectedPosition) {
            mTeamAdapter.setSelected(position);
            if ("east".equals(area)) {
                mItemAdapter.clear();
                mItemAdapter.reset(0 <= mTeamAdapter.selectedPosition && mTeamAdapter.selectedPosition < eastItem.size() ? eastItem.get(mTeamAdapter.selectedPosition) : null);
            } else {
                mItemAdapter.clear();
                mItemAdapter.reset(0 <= mTeamAdapter.selectedPosition && mTeamAdapter.selectedPosition < westItem.size() ? westItem.get(mTeamAdapter.selectedPosition) : null);
            }
            ifItemViewEmpty();
            mTeamAdapter.notifyDataSetChanged();
            mItemAdapter.notifyDataSetChanged();
        }
        // Returns false in every case; what the return value means is set by
        // OnRecyclerItemClickListener.
        return false;
    }

    /**
     * Shows the records list when the item adapter has entries; otherwise hides it and shows the
     * background image and text instead.
     */
    private void ifItemViewEmpty() {
        if (mItemAdapter.getItemCount() == 0) {
            rvItemList.setVisibility(View.GONE);
            imgBg.setVisibility(View.VISIBLE);
            tvBg.setVisibility(View.VISIBLE);
        } else {
            imgBg.setVisibility(View.GONE);
            tvBg.setVisibility(View.GONE);
            rvItemList.setVisibility(View.VISIBLE);
        }
    }
}
