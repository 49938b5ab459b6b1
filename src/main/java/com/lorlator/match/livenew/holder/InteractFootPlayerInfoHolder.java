/*
 * Shows a football player profile card (tag "interact_213") as a header plus an eight-cell grid.
 * show caches the item's fpi in mFpi, fills the names, country and photo from fpi.i, and attaches
 * a fresh GridAdapter. bindData maps grid cells 0 to 4 to fpi.i entries 3 to 7. Cells 5 to 7 take
 * entries 0 to 2 of fpi.m or fpi.s, chosen by mData.mCheckRbMatch. Switching tabs restyles the
 * buttons, stores the choice and refreshes the grid so bindData reads the other list. Tapping the
 * photo reports an event and routes to a target taken from fpi.i.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.lorrorio.annotation.AHolder;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.match.livenew.interact.InteractFootballPlayerInfo;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.TeamPlayerImageUtils;
import com.lorlator.util.UIUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 足球球员信息
 */
@AHolder(tag = {"interact_213"})
public class InteractFootPlayerInfoHolder extends InteractBasePInfoHolder implements RadioGroup.OnCheckedChangeListener {
    InteractFootballPlayerInfo mFpi;

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        fl_tab.setVisibility(View.VISIBLE);
        view_regularpentagon.setVisibility(View.GONE);
        rg_tab.setOnCheckedChangeListener(this);
        // The listener is registered first, so if this changes the checked button,
        // onCheckedChanged runs. Its guard skips all work while mData, fpi or mGridAdapter is
        // null.
        rb_match.setChecked(true);
    }

    @Override
    public void show(Context activity, View root, InteractLiveItem interactLiveItem, int
            position, Bundle savedInstanceState) throws Exception {
        super.show(activity, root, interactLiveItem, position, savedInstanceState);
        // Without fpi, nothing from this block runs, so mFpi and the adapter keep whatever values
        // they already had.
        if (interactLiveItem.fpi != null) {
            mFpi = interactLiveItem.fpi;
            String playerName = getItemString(mFpi.i, 1);
            tv_player_name_cn.setText(playerName);
            TeamPlayerImageUtils.setFootballImageView(ic_player_info, getImageUrl(mFpi.i, getItemString(mFpi.i, 0), true));
            tv_player_name_en.setText(getItemString(mFpi.i, 2));
            tv_player_country.setText(getItemString(mFpi.i, 8));
            tv_player_country.setVisibility(View.VISIBLE);
            // A new adapter is created on each show, so the grid re-reads mFpi and the current tab
            // flag.
            mGridAdapter = new GridAdapter();
            grid_view_interact.setAdapter(mGridAdapter);
            // The lambda captures the item passed to this show call, not mFpi.
            ic_player_info.setOnClickListener(v -> openLiveRoute(interactLiveItem, v));
        }
    }

    private void openLiveRoute(InteractLiveItem item, View v) {
        // At least two entries are required. The route target is the second-to-last entry, so for
        // a list of 10 entries it is index 8.
        if (item.fpi.i != null && item.fpi.i.size() > 1) {
            String data = item.fpi.i.get(item.fpi.i.size() - 2);
            Map<String, Object> targeturl = new HashMap<>();
            targeturl.put("targeturi", data);
            targeturl.put("itemname", "直播间");
            // The event is reported, with the target and the item name, before navigating.
            SimaUtil.reportSima(mContext, "A2", "O4339", targeturl);
            LorlaTor.routeAPP(data);
        }
    }

    @Override
    public List<String> getGridList() {
        // There are eight labels, and their order must match the position cases in bindData.
        return Arrays.asList("球衣", "位置", "年龄", "身高", "体重", "进球", "助攻", "传球");
    }

    @Override
    public void bindData(GridAdapter.ViewHolder holder, int position, List<String> list) {
        if (mFpi != null && mFpi.i != null) {
            // Positions outside 0 to 7 leave data empty. When mFpi or its list is missing, the
            // cell text is not touched at all.
            String data = "";
            switch (position) {
                case 0:
                    data = getString(3, mFpi.i);
                    break;
                case 1:
                    data = getString(4, mFpi.i);
                    break;
                case 2:
                    data = getString(5, mFpi.i);
                    break;
                case 3:
                    data = getString(6, mFpi.i);
                    break;
                case 4:
                    data = getString(7, mFpi.i);
                    break;
                case 5:
                    // Cells 5 to 7 read the match list when mCheckRbMatch is true and the season
                    // list otherwise, so they change after a tab switch refreshes the grid.
                    data = getString(0, mData.mCheckRbMatch?mFpi.m:mFpi.s);
                    break;
                case 6:
                    data = getString(1, mData.mCheckRbMatch?mFpi.m:mFpi.s);
                    break;
                case 7:
                    data = getString(2, mData.mCheckRbMatch?mFpi.m:mFpi.s);
                    break;
            }
            holder.tv_content.setText(data);
        }
    }

    public String getString(int pos, List<String> list) {
        // This returns "-" for a null list, a position past the end, or a null or empty entry. For
        // example, getString(5, list of 4) returns "-".
        if (list != null && pos < list.size()) {
            if (TextUtils.isEmpty(list.get(pos))) {
                return "-";
            } else {
                return list.get(pos);
            }
        } else {
            return "-";
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (mData != null && mData.fpi != null && mGridAdapter != null) {
            if (checkedId == R.id.rb_match) {
                rb_match.setBackground(UIUtils.getDrawable(R.drawable.sssdk_bg_interact_rg));
                rb_match.setTextColor(UIUtils.getColor(R.color.sssdk_text_title));
                rb_season.setBackgroundColor(UIUtils.getColor(R.color.sssdk_transparent));
                rb_season.setTextColor(UIUtils.getColor(R.color.sssdk_text_high));
            } else {
                rb_match.setBackgroundColor(UIUtils.getColor(R.color.sssdk_transparent));
                rb_match.setTextColor(UIUtils.getColor(R.color.sssdk_text_high));
                rb_season.setBackground(UIUtils.getDrawable(R.drawable.sssdk_bg_interact_rg));
                rb_season.setTextColor(UIUtils.getColor(R.color.sssdk_text_title));
            }
            // Only rb_match stores true. Any other id stores false, but only rb_season refreshes
            // the grid. The refresh re-runs bindData so the last three cells pick up the other
            // list.
            mData.mCheckRbMatch = false;
            if (checkedId == R.id.rb_match) {
                mData.mCheckRbMatch = true;
                mGridAdapter.notifyDataSetChanged();
            } else if (checkedId == R.id.rb_season) {
                mGridAdapter.notifyDataSetChanged();
            }
        }
    }
}
