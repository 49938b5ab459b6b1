/*
 * Shows NBA team transaction records split into east and west conferences, with a team list and
 * the selected team's records beside it. onViewCreated wires the views and adapters and creates
 * the four backing lists, then onActivityCreated fetches the data, and bindData copies it into
 * those lists and fills both adapters. The switch, through switchArea, and taps on the team list,
 * through onItemClick, only reselect from the cached lists without fetching again. The area field,
 * eastTeam/westTeam and eastItem/westItem are the shared state, and index i of each item list
 * holds the records of team i in the matching team list.
 */
package com.lorlator.nbadeal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.parser.JsonReaderParser;
import com.base.app.BaseFragment;
import com.base.log.Config;
import com.base.recycler.OnRecyclerItemClickListener;
import com.lorlator.R;
import com.lorlator.bean.NBADealTeamTransBean;
import com.lorlator.http.SDKVolley;
import com.lorlator.util.DevUtil;
import com.lorlator.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

@ARouter(activity = "com.lorlator.base.BaseMatchActivity", uri = "sinasports://nba.deal.teamtrans")
public class NBADealTeamtransFragment extends BaseFragment implements OnRecyclerItemClickListener.OnItemClickListener {

    private TextView tvSeason;
    private TextView tvEast;
    private TextView tvWest;
    private SwitchCompat btnSwitch;
    private RecyclerView rvTeamList;
    private RecyclerView rvItemList;
    private ImageView imgBg;
    private TextView tvBg;

    /**
     * Starts as east to match the switch being set unchecked in onViewCreated; bindData reads it,
     * so a later bind keeps whichever conference is showing.
     */
    private String area = "east";
    private List<NBADealTeamTransBean.TeamTransInfo> eastTeam;
    private List<NBADealTeamTransBean.TeamTransInfo> westTeam;
    private TransTeamAdapter mTeamAdapter;
    /**
     * One records list per team, in the same order as eastTeam, so a team's position in the team
     * list is also its index here.
     */
    private List<List<NBADealTeamTransBean.TransRecord>> eastItem;
    private List<List<NBADealTeamTransBean.TransRecord>> westItem;
    private TransItemAdapter mItemAdapter;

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
        // Set before the listener is attached, so this does not call switchArea; the unchecked
        // state stands for east.
        btnSwitch.setChecked(false);
        btnSwitch.setOnCheckedChangeListener((btn, isChecked) -> {
            switchArea(btn, isChecked);
        });
        mTeamAdapter = new TransTeamAdapter(mContext);
        mItemAdapter = new TransItemAdapter(mContext);
        rvTeamList.setAdapter(mTeamAdapter);
        rvItemList.setAdapter(mItemAdapter);
        eastTeam = new ArrayList<>();
        westTeam = new ArrayList<>();
        rvTeamList.setLayoutManager(new LinearLayoutManager(mContext));
        rvItemList.setLayoutManager(new LinearLayoutManager(mContext));
        // These lists must exist before loadData's response arrives, since bindData clears and
        // fills them rather than creating them.
        eastItem = new ArrayList<>();
        westItem = new ArrayList<>();
        // Taps on team rows reach onItemClick with the tapped position.
        rvTeamList.addOnItemTouchListener(new OnRecyclerItemClickListener(mContext, this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated in the fragment lifecycle, so every view and list that bindData
        // touches already exists.
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_fragment_nba_deal_teamtrans, container, false);
    }

    private void loadData(){
        JsonReaderParser parser = new JsonReaderParser(NBADealTeamTransBean.class);
        parser.setParserFinishListener(new JsonReaderParser.parserFinishListener<NBADealTeamTransBean>() {
            @Override
            public void parserFinish(NBADealTeamTransBean bean) {
                NBADealTeamTransBean.parserFinish(bean);
            }
        });
        // Requests with league=nba; a successful response is cast to NBADealTeamTransBean and
        // bound, and a failure goes to onVolleyError.
        SDKVolley.with()
                .url(DevUtil.devURL("http://saga.sports.example/api/data/teamtrans"))
                .parser(parser)
                .param("league", "nba")
                .error(NBADealTeamtransFragment::onVolleyError)
                .success(response -> bindData((NBADealTeamTransBean) response))
                .execute();
    }

    /**
     * Writes a fixed log tag and leaves the views alone, so both lists keep their previous
     * content, which is empty on the first load.
     */
    private static void onVolleyError(VolleyError error) {
        Config.e("SPORT_NBA_Deal_Team_Trans_Volley_Error");
    }

    private void bindData(NBADealTeamTransBean bean){
        // A missing bean or data block leaves everything as it was, including any lists bound
        // earlier.
        if (bean == null || bean.data == null){
            return;
        }
        tvSeason.setText(bean.seasonDesc);
        eastTeam.clear();
        eastTeam.addAll(bean.data.eastData);
        westTeam.clear();
        westTeam.addAll(bean.data.westData);
        eastItem.clear();
        // Each team's records are copied into a fresh list, so eastItem.get(i) belongs to
        // eastTeam.get(i); for example, with 15 east teams eastItem ends up with 15 lists.
        for (NBADealTeamTransBean.TeamTransInfo info: eastTeam) {
            ArrayList<NBADealTeamTransBean.TransRecord> itemList = new ArrayList<>(info.records);
            eastItem.add(itemList);
        }
        westItem.clear();
        for (NBADealTeamTransBean.TeamTransInfo info: westTeam) {
            ArrayList<NBADealTeamTransBean.TransRecord> itemList = new ArrayList<>(info.records);
            westItem.add(itemList);
        }
        // Shows the list of the conference the switch has chosen, with its first team selected.
        List<List<NBADealTeamTransBean.TransRecord>> areaItem = "west".equals(area) ? westItem : eastItem;
        mTeamAdapter.reset("west".equals(area) ? westTeam : eastTeam);
        mTeamAdapter.setSelected(0);
        // With no teams, index 0 is out of range, so the item adapter is reset with null.
        mItemAdapter.reset(mTeamAdapter.selectedPosition >= 0 && mTeamAdapter.selectedPosition < areaItem.size() ? areaItem.get(mTeamAdapter.selectedPosition) : null);
        ifItemViewEmpty();
        mTeamAdapter.notifyDataSetChanged();
        mItemAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps the team list to the chosen conference, reselects its first team and shows that team's
     * records; checked means west, unchecked means east.
     */
    private void switchArea(CompoundButton btn, boolean isChecked){
        if (isChecked){
            //西部
            tvEast.setTextColor(UIUtils.getColor(R.color.sssdk_text_high));
            tvWest.setTextColor(UIUtils.getColor(R.color.sssdk_text_title));
            area = "west";
            mTeamAdapter.setSelected(0);
            mTeamAdapter.reset(westTeam);
            mTeamAdapter.setSelected(0);
            mItemAdapter.clear();
            // Guards index 0 against a conference with no teams, in which case only the clear call
            // above applies.
            if (westItem.size() > mTeamAdapter.selectedPosition){
                mItemAdapter.reset(westItem.get(mTeamAdapter.selectedPosition));
            }

        }else {
            //东部
            tvEast.setTextColor(UIUtils.getColor(R.color.sssdk_text_title));
            tvWest.setTextColor(UIUtils.getColor(R.color.sssdk_text_high));
            area = "east";
            mTeamAdapter.setSelected(0);
            mTeamAdapter.reset(eastTeam);
            mTeamAdapter.setSelected(0);
            mItemAdapter.clear();
            if (eastItem.size() > mTeamAdapter.selectedPosition){
                mItemAdapter.reset(eastItem.get(mTeamAdapter.selectedPosition));
            }
        }
        ifItemViewEmpty();
        mTeamAdapter.notifyDataSetChanged();
        mItemAdapter.notifyDataSetChanged();
        // Scrolls to the reselected first row, since the previous conference's list may have been
        // scrolled down.
        rvTeamList.smoothScrollToPosition(mTeamAdapter.selectedPosition);
    }

    /**
     * Toggles between the records list and the placeholder image and text based only on the item
     * adapter's current count, so it must run after each reset.
     */
    private void ifItemViewEmpty(){
        if (mItemAdapter.getItemCount() == 0){
            rvItemList.setVisibility(View.GONE);
            imgBg.setVisibility(View.VISIBLE);
            tvBg.setVisibility(View.VISIBLE);
        }else {
            imgBg.setVisibility(View.GONE);
            tvBg.setVisibility(View.GONE);
            rvItemList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onItemClick(View view, int pos) {
        // Tapping the already selected team does nothing; otherwise the records for the tapped
        // position are looked up in the list of the current area.
        if (pos != mTeamAdapter.selectedPosition){
            mTeamAdapter.setSelected(pos);
            if ("east".equals(area)){
                mItemAdapter.clear();
                // For a position outside eastItem, null is passed to reset instead of reading past
                // the end.
                mItemAdapter.reset(mTeamAdapter.selectedPosition >= 0 && mTeamAdapter.selectedPosition < eastItem.size() ? eastItem.get(mTeamAdapter.selectedPosition) : null);
            }else {
                mItemAdapter.clear();
                mItemAdapter.reset(mTeamAdapter.selectedPosition >= 0 && mTeamAdapter.selectedPosition < westItem.size() ? westItem.get(mTeamAdapter.selectedPosition) : null);
            }
            ifItemViewEmpty();
            mTeamAdapter.notifyDataSetChanged();
            mItemAdapter.notifyDataSetChanged();
        }
        return false;
    }
}
