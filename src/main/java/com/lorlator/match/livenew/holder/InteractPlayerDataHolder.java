/*
 * Shows one player's stat table for tags interact_203 and interact_223: a header with name and
 * avatar taken from pc.i, then fifteen cells held as three slots in each of five sub-holders.
 * Entry i of a list goes to sub-holder i % 5 at slot i / 5, for both titles and values. Match mode
 * pairs the 12 titles in strs with pc.getM() and shows a starter icon in one cell. Season mode
 * pairs the 11 titles in strsHidden with pc.getS() and shows the "场均数据" label. The selected mode
 * is kept in mData.mCheckRbMatch, so show() can restore it and onCheckedChanged can change it.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioGroup;

import com.lorrorio.annotation.AHolder;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.TeamPlayerImageUtils;
import com.lorlator.util.UIUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AHolder(tag = {"interact_203", "interact_223"})
public class InteractPlayerDataHolder extends InteractBasePDataHolder {

    // Entry 6, "首发", maps to sub-holder 2 at slot 1 (6 % 5 = 1, 6 / 5 = 1). In match mode that
    // cell shows an icon instead of text.
    private String[] strs = new String[]{"时间", "得分", "篮板", "助攻", "抢断", "盖帽", "首发", "投篮"
            , "三分", "罚球", "失误", "犯规"};

    // 隐藏首发这个数据
    private String[] strsHidden = new String[]{"时间", "得分", "篮板", "助攻", "抢断", "盖帽"
            , "投篮", "三分", "罚球", "失误", "犯规"};

    /**
     * 设置球员数据
     */
    private void bindContentDataSub(List<String> strBeans, boolean season) {

        // Creates the sub-holders if any is still null, before titles or values are written into
        // them.
        if (viewHolderSub1 == null || viewHolderSub2 == null || viewHolderSub3 == null || viewHolderSub4 == null || viewHolderSub5 == null) {
            initSubHolder();
        }

        // Titles are bound before the null check, so the labels appear even when there are no
        // values.
        bindTitleDataSub(season);

        if (strBeans == null) {
            return;
        }

        // Example: i = 7 goes to viewHolderSub3 (7 % 5 = 2) at slot 1 (7 / 5 = 1). Entries from
        // index 15 on have i / 5 ≥ 3, match no slot and are dropped.
        for (int i = 0; i < strBeans.size(); i++) {

            switch (i % 5) {
                case 0:
                    for (int j = 0; j < 3; j++) {

                        if (i / 5 == j) {

                            if (j == 0) {// 时间 "a:b:c" 显示为 "b'c"
                                String[] arr = strBeans.get(i).split(":");
                                // "12:34:56" splits into three parts and shows as "34'56"; "45"
                                // shows as is. A string of only colons splits to an empty array
                                // and falls through to the raw text.
                                if (arr.length >= 1) {
                                    String str = arr[arr.length - 1];
                                    if (arr.length >= 2) {
                                        str = arr[arr.length - 2] + "\'" + str ;
                                    }
                                    viewHolderSub1.viewContentList.get(j).setText(str);
                                } else {
                                    viewHolderSub1.viewContentList.get(j).setText(strBeans.get(i));
                                }
                            } else {
                                viewHolderSub1.viewContentList.get(j).setText(strBeans.get(i));
                            }
                        }
                    }
                    break;
                case 1:

                    for (int j = 0; j < 3; j++) {

                        if (i / 5 == j) {

                            // Season mode hides the icon and shows slot text. In match mode slot 1
                            // shows the starter icon instead: the value "1" selects the _y
                            // drawable, and any other value selects _n.
                            if (season) {
                                viewHolderSub2.iv_differ.setVisibility(View.GONE);
                                viewHolderSub2.viewContentList.get(j).setVisibility(View.VISIBLE);
                                viewHolderSub2.viewContentList.get(j).setText(strBeans.get(i));
                            } else {
                                if (j == 1) {
                                    viewHolderSub2.viewContentList.get(j).setVisibility(View.GONE);
                                    viewHolderSub2.iv_differ.setVisibility(View.VISIBLE);
                                    if ("1".equals(strBeans.get(i))) {
                                        viewHolderSub2.iv_differ.setImageResource(R.drawable.sssdk_ic_player_first_y);
                                    } else {
                                        viewHolderSub2.iv_differ.setImageResource(R.drawable.sssdk_ic_player_first_n);
                                    }
                                } else {
                                    viewHolderSub2.viewContentList.get(j).setText(strBeans.get(i));
                                }
                            }
                        }
                        if (j == 2) {
                            if (TextUtils.isEmpty(strBeans.get(i))) {
                                viewHolderSub2.viewContentList.get(j).setText("");
                            }
                        }
                    }

                    break;
                case 2:

                    for (int j = 0; j < 3; j++) {

                        if (i / 5 == j) {

                            viewHolderSub3.viewContentList.get(j).setText(strBeans.get(i));
                        }

                    }

                    break;
                case 3:

                    for (int j = 0; j < 3; j++) {

                        if (i / 5 == j) {

                            viewHolderSub4.viewContentList.get(j).setText(strBeans.get(i));
                        }
                    }

                    break;
                case 4:

                    for (int j = 0; j < 3; j++) {

                        if (i / 5 == j) {

                            viewHolderSub5.viewContentList.get(j).setText(strBeans.get(i));
                        }
                    }

                    break;
            }

        }
    }

    // Uses the same i % 5 and i / 5 placement as bindContentDataSub, so each title sits above its
    // value.
    private void bindTitleDataSub(boolean season) {
        List<String> strBeans = null;
        if (season) {
            strBeans = Arrays.asList(strsHidden);
        } else {
            strBeans = Arrays.asList(strs);
        }

        for (int i = 0; i < strBeans.size(); i++) {
            switch (i % 5) {
                case 0:
                    for (int j = 0; j < 3; j++) {

                        if (i / 5 == j) {

                            viewHolderSub1.viewTitleList.get(j).setText(strBeans.get(i));
                        }
                    }
                    break;
                case 1:

                    for (int j = 0; j < 3; j++) {

                        if (i / 5 == j) {

                            viewHolderSub2.viewTitleList.get(j).setText(strBeans.get(i));
                        }
                    }

                    break;
                case 2:

                    for (int j = 0; j < 3; j++) {

                        if (i / 5 == j) {

                            viewHolderSub3.viewTitleList.get(j).setText(strBeans.get(i));
                        }

                    }

                    break;
                case 3:

                    for (int j = 0; j < 3; j++) {

                        if (i / 5 == j) {

                            viewHolderSub4.viewTitleList.get(j).setText(strBeans.get(i));
                        }
                    }

                    break;
                case 4:

                    for (int j = 0; j < 3; j++) {

                        if (i / 5 == j) {

                            viewHolderSub5.viewTitleList.get(j).setText(strBeans.get(i));
                        }
                    }

                    break;
            }
        }

        // The season list has only 11 titles, so index 11 (sub-holder 2, slot 2) gets no title.
        // This clears it, so "犯规" and its value from match mode don't stay visible.
        if (season) {
            viewHolderSub2.viewContentList.get(2).setText("");
            viewHolderSub2.viewTitleList.get(2).setText("");
        }
    }

    @Override
    public void initSubHolder() {
        super.initSubHolder();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Returns without restyling when there is no item or no pc data.
        if (mData == null || mData.pc == null) {
            return;
        }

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

        // Reset first, then set true only for rb_match; a checked id that is neither button leaves
        // it false and binds nothing.
        mData.mCheckRbMatch = false;

        if (checkedId == R.id.rb_match) {
            mData.mCheckRbMatch = true;

            // Match mode hides the "场均数据" label and binds the m list with the 12-title layout.
            tv_player_data.setVisibility(View.GONE);
            bindContentDataSub(mData.pc.getM(), false);
        } else if (checkedId == R.id.rb_season) {
            tv_player_data.setText("场均数据");
            tv_player_data.setVisibility(View.VISIBLE);

            bindContentDataSub(mData.pc.getS(), true);
        }
    }

    @Override
    protected void onViewCreated(View root) {
        // The stub is inflated before super.onViewCreated, so its layout is already part of root
        // when super runs.
        mViewStub = (ViewStub) root.findViewById(R.id.player_data_sub);
        mViewStub.inflate();

        super.onViewCreated(root);

        mViewStub.setOnClickListener(this);
    }

    @Override
    public void show(Context context, View root, InteractLiveItem data, int position, Bundle extras) throws Exception {
        super.show(context, root, data, position, extras);

        if (data.pc != null) {
            // Needs at least two entries: entry 0 is the name text and entry 1 goes to
            // getImageUrl. pc.i itself is not null-checked.
            if (data.pc.i.size() >= 2) {
                // 设置数据
                tv_player_name.setText(data.pc.i.get(0));
                TeamPlayerImageUtils.setBasketballImageView(ic_player_data, getImageUrl(data.pc.i, getItemString(data.pc.i, 1), true), true);
                ic_player_data.setOnClickListener((view) -> {
                    onPlayerIconClick(data, view);
                });
            }
        }

        // Titles are first bound in the match layout; bindContentDataSub below binds them again
        // for the stored mode.
        bindTitleDataSub(false);
        if (mData.pc != null) {
            if (mData.mCheckRbMatch) {
                tv_player_data.setVisibility(View.GONE);
                bindContentDataSub(mData.pc.getM(), false);
            } else {
                tv_player_data.setVisibility(View.VISIBLE);
                bindContentDataSub(mData.pc.getS(), true);
            }
        }
    }

    /**
     * 处理 球员头像点击的问题
     */
    private void onPlayerIconClick(InteractLiveItem mData, View view) {
        // Each guard returns before any report or navigation: an empty league type, the league
        // "cba_31", or no non-empty entry at index 1.
        if (TextUtils.isEmpty(mLeagueType)) {
            return;
        }

        if (mLeagueType.equals("cba_31")) {
            return;
        }
        if (TextUtils.isEmpty(mData.pc.i.size() > 1 ? mData.pc.i.get(1) : "")) {
            return;
        }

        // The route is the second-to-last entry of pc.i, which is index 2 for a four-entry list.
        // The event is reported before routing.
        String routeUrl = mData.pc.i.get(mData.pc.i.size() - 2);
        Map<String, Object> maps = new HashMap<>();
        maps.put("targeturi", routeUrl);
        maps.put("itemname", "直播间");
        SimaUtil.reportSima(mContext, "A2", "O4339", maps);
        LorlaTor.routeAPP(routeUrl);
    }
}
