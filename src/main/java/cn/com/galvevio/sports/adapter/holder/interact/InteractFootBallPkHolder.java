/*
 * Football comparison holder for two item types: "interact_211" compares two players from the fppk
 * block, and "interact_212" compares two teams from the ftpk block. show stores the context and
 * item, draws the header from the block's i part, and builds and attaches a FootBallPkAdapter. It
 * then checks the tab that matches mData.mCheckRbMatch and loads match (m) or season (s) player
 * data to fit. onCheckedChanged restyles the two tabs, writes the choice back to
 * mData.mCheckRbMatch and, for players, swaps in the matching data and titles. Team mode hides the
 * tabs and uses fixed titles with match data only.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import cn.com.galvevio.sports.R;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.match.livenew.interact.InteractPlayerPkItem;
import com.lorlator.match.livenew.interact.InteractTeamPkItem;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.lorrorio.annotation.AHolder;

import java.util.Arrays;
import java.util.List;

/**
 * The tags name the item types routed to this holder.
 */
@AHolder(tag = {"interact_211", "interact_212"})
public class InteractFootBallPkHolder extends InteractBasePkHolder {
    // Player rows (matchMode true) show their values as given. Team rows add "%" to row 2 only, so
    // "55" becomes "55%", with no rounding.
    private class FootBallPkAdapter extends PkAdapter {

        public FootBallPkAdapter(boolean match) {
            super(match);
        }

        @Override
        protected void bindTexts(PkRowViewHolder vh, int position) {
            if (matchMode) {
                vh.leftText.setText(leftData.get(position));
                vh.rightText.setText(rightData.get(position));
            } else {
                if (position == 2) {
                    vh.leftText.setText(leftData.get(position) + "%");
                    vh.rightText.setText(rightData.get(position) + "%");
                } else {
                    vh.leftText.setText(leftData.get(position));
                    vh.rightText.setText(rightData.get(position));
                }
            }
        }
    }

    @Override
    public List<String> getPkTitleList(boolean isPlayer) {
        // For players, "interact_211" with season data takes titles from the season block (s) and
        // anything else from the match block (m).
        if (isPlayer) {
            if (mData.type.equals("interact_211") && mData.fppk.s.p1 != null) {
                return mData.fppk.s.p1.getTitleList();
            } else {
                return mData.fppk.m.p1.getTitleList();
            }
        } else {
            return getTeamPkTitle();
        }
    }

    // Seven fixed titles, matched by index with ftpk.getM().t1 and t2.
    private List<String> getTeamPkTitle() {
        List<String> list = Arrays.asList("射门", "射正", "控球率", "传球次数", "抢断", "黄牌", "红牌");
        return list;
    }

    @Override
    public List<String> getDataLeftList(boolean isPlayer) {
        // Player data always starts from the match block; season data reaches the adapter only
        // through setDataWithTitles in show or onCheckedChanged.
        if (isPlayer) {
            return mData.fppk.m.p1.getDataList();
        } else {
            return mData.ftpk.getM().t1;
        }
    }

    @Override
    public List<String> getDataRightList(boolean isPlayer) {
        if (isPlayer) {
            return mData.fppk.m.p2.getDataList();
        } else {
            return mData.ftpk.getM().t2;
        }
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
    }

    @Override
    public void show(Context context, View view, InteractLiveItem data, int position, Bundle bundle) throws Exception {
        super.show(context, view, data, position, bundle);
        this.mContext = context;
        this.mData = data;
        view.setOnClickListener(this);

        // Maps the tag to a case. Any other type stays at -1, builds no header or adapter, and
        // only runs the tab sync below.
        int type = -1;
        if (data.type.equals("interact_211")) {
            type = 0;
        } else if (data.type.equals("interact_212")) {
            type = 1;
        }
        switch (type) {
            case 1:
                // Set before the null check, so a team item counts as team mode even without
                // header data.
                mPkType = PkType.TYPE_TEAM;
                if (data.ftpk != null && data.ftpk.i != null) {
                    InteractTeamPkItem pkItem = data.ftpk.i;
                    //显示题目
                    displayVSContent(pkItem.t1, pkItem.t2, false);
                    mPkType = PkType.TYPE_TEAM;
                    rb_season.setVisibility(View.GONE);
                    rb_match.setVisibility(View.VISIBLE);
                    // Team mode swaps the tab bar for the plain label, so it has no season view.
                    fl_tab.setVisibility(View.GONE);
                    tv_tab.setVisibility(View.VISIBLE);

                    if(data.ftpk.m != null){
                        // show does not clear mInteractPkAdapter, so without a match block the
                        // field keeps the adapter from an earlier show.
                        mInteractPkAdapter = new FootBallPkAdapter(false);
                    }
                }
                break;
            case 0:
                if (data.fppk != null && data.fppk.i != null) {
                    InteractPlayerPkItem pkItem = data.fppk.i;
                    //显示题目
                    displayVSContent(pkItem.p1, pkItem.p2, true);
                    rb_season.setVisibility(View.VISIBLE);
                    rb_match.setVisibility(View.VISIBLE);
                    mPkType = PkType.TYPE_PLAYER;
                    if(data.fppk.m != null && data.fppk.m.p1 != null){
                        mInteractPkAdapter = new FootBallPkAdapter(true);

                        // Picks the first data set from whichever tab is checked; onViewCreated
                        // checks rb_match by default.
                        if(rb_match.isChecked()){
                            mInteractPkAdapter.setDataWithTitles(mData.fppk.m.p1.getDataList(), mData.fppk.m.p2.getDataList(), mData.fppk.m.p1.getTitleList());
                        }else if (mData.fppk.s.p1 != null) {
                            mInteractPkAdapter.setDataWithTitles(mData.fppk.s.p1.getDataList(), mData.fppk.s.p2.getDataList(), mData.fppk.s.p1.getTitleList());

                        }
                    }
                }
                break;
            default:
        }

        if(mInteractPkAdapter != null){
            list_interact_pk.setAdapter(mInteractPkAdapter);
        }
        // Checking a tab fires onCheckedChanged, which loads the player data for that tab, and the
        // direct call that follows sets the same tab's lists. For team items neither branch
        // changes the data.
        if(mData.mCheckRbMatch){
            rb_match.setChecked(true);
            if(mPkType == PkType.TYPE_PLAYER && mData.fppk.m != null){
                mInteractPkAdapter.setDataWithTitles(mData.fppk.m.p1.getDataList(), mData.fppk.m.p2.getDataList(), mData.fppk.m.p1.getTitleList());
            }
        }else {
            rb_season.setChecked(true);
            if(mPkType == PkType.TYPE_PLAYER && mData.fppk.s != null && mData.fppk.s.p1 != null){
                mInteractPkAdapter.setDataWithTitles(mData.fppk.s.p1.getDataList(), mData.fppk.s.p2.getDataList(), mData.fppk.s.p1.getTitleList());
            }
        }
    }



    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // && binds tighter than ||, so this returns when there is no adapter or item yet, as
        // during the rb_match check in onViewCreated, or when a player item lacks fppk.
        if(mInteractPkAdapter == null || mData == null || mPkType == PkType.TYPE_PLAYER && mData.fppk == null){
            return;
        }

        // The chosen tab gets the bg_interact_rg background and the text_title colour; the other
        // gets a transparent background and text_high.
        if (checkedId == R.id.rb_match) {
            rb_match.setBackground(ResourceUtils.getDrawable(R.drawable.bg_interact_rg));
            rb_match.setTextColor(ResourceUtils.getColor(R.color.text_title));
            rb_season.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
            rb_season.setTextColor(ResourceUtils.getColor(R.color.text_high));
        } else {
            rb_match.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
            rb_match.setTextColor(ResourceUtils.getColor(R.color.text_high));
            rb_season.setBackground(ResourceUtils.getDrawable(R.drawable.bg_interact_rg));
            rb_season.setTextColor(ResourceUtils.getColor(R.color.text_title));
        }
        // Reset first, so any checked id other than rb_match, including rb_season, records the
        // season choice.
        mData.mCheckRbMatch = false;
        switch (checkedId){
            case R.id.rb_match:
                mData.mCheckRbMatch = true;
                if(mPkType == PkType.TYPE_PLAYER && mData.fppk.m != null){
                    mInteractPkAdapter.setDataWithTitles(mData.fppk.m.p1.getDataList(), mData.fppk.m.p2.getDataList(), mData.fppk.m.p1.getTitleList());
                }
                break;
            case R.id.rb_season:
                // Season data needs both s and s.p1; without them the list keeps showing its
                // previous data.
                if(mPkType == PkType.TYPE_PLAYER && mData.fppk.s != null && mData.fppk.s.p1 != null){
                    mInteractPkAdapter.setDataWithTitles(mData.fppk.s.p1.getDataList(), mData.fppk.s.p2.getDataList(), mData.fppk.s.p1.getTitleList());
                }
                break;
        }
    }
}
