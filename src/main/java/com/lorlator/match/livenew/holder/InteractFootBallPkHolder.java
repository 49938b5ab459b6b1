/*
 * Renders a football head-to-head comparison card for two item tags: "interact_211" compares two
 * players and "interact_212" compares two teams. show reads the item type to pick the mode, draws
 * the VS header, creates an InteractFootPkAdapter and, in player mode, fills it with either the
 * match lists (fppk.m) or the season lists (fppk.s). Which of these is shown is kept on the item
 * itself in mData.mCheckRbMatch. onCheckedChanged restyles the two tabs, writes the choice back to
 * that flag so a later show restores it, and in player mode swaps the adapter rows. Team mode
 * hides the season tab, labels rows with fixed titles, and shows the third row as a percentage.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.lorrorio.annotation.AHolder;
import com.lorlator.R;
import com.lorlator.match.livenew.interact.InteractFootballPlayerPk;
import com.lorlator.match.livenew.interact.InteractFootballPlayerPkSub;
import com.lorlator.match.livenew.interact.InteractFootballTeamPk;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.match.livenew.interact.InteractPlayerPkItem;
import com.lorlator.match.livenew.interact.InteractTeamPkItem;
import com.lorlator.util.UIUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 足球
 */
@AHolder(tag = {"interact_211", "interact_212"})
public class InteractFootBallPkHolder extends InteractBasePkHolder {
    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
    }

    // Player mode picks titles from fppk.s.p1 for tag "interact_211" with season data and from
    // fppk.m.p1 otherwise; team mode uses the fixed labels. mData.type must be non-null here.
    @Override
    public List<String> getPkTitleList(boolean isMatch) {
        if (isMatch) {
            if (mData.type.equals("interact_211") && mData.fppk.s.p1 != null) {
                return mData.fppk.s.p1.getTitleList();
            }else {
                return mData.fppk.m.p1.getTitleList();
            }
        } else {
            return getTeamPkTitle();
        }
    }

    @Override
    public List<String> getDataLeftList(boolean isPlayer) {
        // Player mode returns the match-side p1 values whichever tab is selected. Team mode
        // returns the t1 list from ftpk.getM().
        if (isPlayer) {
            return mData.fppk.m.p1.getDataList();
        } else {
            return mData.ftpk.getM().t1;
        }
    }

    @Override
    public List<String> getDataRightList(boolean isPlayer) {
        // This mirrors getDataLeftList for the right-hand side, using p2 or t2.
        if (isPlayer) {
            return mData.fppk.m.p2.getDataList();
        } else {
            return mData.ftpk.getM().t2;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Work goes ahead only when an adapter and item exist. Player mode also needs fppk,
        // because the branches below dereference it. Team mode passes without fppk and only
        // restyles the tabs.
        if (mInteractPkAdapter != null && mData != null && (!(mPkType == PkType.TYPE_PLAYER) || (mData.fppk != null))) {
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
            // The flag is reset first, so any checked id other than rb_match, including rb_season,
            // is recorded as the season view. Team mode stores the flag too, but swaps no rows.
            mData.mCheckRbMatch = false;
            if (checkedId == R.id.rb_match) {
                mData.mCheckRbMatch = true;
                if (mPkType == PkType.TYPE_PLAYER) {
                    if (mData.fppk.m != null) {
                        mInteractPkAdapter.setData(mData.fppk.m.p1.getDataList(), mData.fppk.m.p2.getDataList(), mData.fppk.m.p1.getTitleList());
                    }
                }
            } else {
                if (checkedId == R.id.rb_season) {
                    if (mPkType == PkType.TYPE_PLAYER) {
                        if (mData.fppk.s != null && mData.fppk.s.p1 != null) {
                            mInteractPkAdapter.setData(mData.fppk.s.p1.getDataList(), mData.fppk.s.p2.getDataList(), mData.fppk.s.p1.getTitleList());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void show(Context activity, View root, InteractLiveItem interactLiveItem, int
            position, Bundle savedInstanceState) throws Exception {
        super.show(activity, root, interactLiveItem, position, savedInstanceState);
        mContext = activity;
        mData = interactLiveItem;
        root.setOnClickListener(this);
        // This is a switch on a String, so a null type throws NullPointerException here. Any
        // unlisted tag leaves the mode and adapter as the superclass set them.
        switch (mData.type) {
            case "interact_212":
                // The team mode is chosen before the null checks, so it applies even when ftpk or
                // its header is missing.
                mPkType = PkType.TYPE_TEAM;
                if (mData.ftpk != null) {
                    InteractTeamPkItem it = mData.ftpk.i;
                    if (it != null) {
                        displayVSContent(it.t1, it.t2, false);
                        mPkType = PkType.TYPE_TEAM;
                        rb_season.setVisibility(View.GONE);
                        rb_match.setVisibility(View.VISIBLE);
                        fl_tab.setVisibility(View.GONE);
                        tv_tab.setVisibility(View.VISIBLE);
                        if (mData.ftpk.m != null) {
                            // The team adapter is built only when both the header (ftpk.i) and the
                            // match stats (ftpk.m) exist. No rows are pushed into it here.
                            mInteractPkAdapter = new InteractFootPkAdapter(false);
                        }
                    }
                }
                break;
            case "interact_211":
                if (mData.fppk != null) {
                    InteractPlayerPkItem tb = mData.fppk.i;
                    if (tb != null) {
                        displayVSContent(tb.p1, tb.p2, true);
                        rb_season.setVisibility(View.VISIBLE);
                        rb_match.setVisibility(View.VISIBLE);
                        mPkType = PkType.TYPE_PLAYER;
                        if (mData.fppk.m != null) {
                            if (mData.fppk.m.p1 != null) {
                                mInteractPkAdapter = new InteractFootPkAdapter(true);
                                // This first fill follows whichever tab the view currently has
                                // checked. The block after the switch then refills from the stored
                                // flag, so the stored choice is the one that ends up shown.
                                if (rb_match.isChecked()) {
                                    mInteractPkAdapter.setData(mData.fppk.m.p1.getDataList(), mData.fppk.m.p2.getDataList(),
                                            mData.fppk.m.p1.getTitleList());
                                } else if (mData.fppk.s.p1 != null) {
                                    mInteractPkAdapter.setData(mData.fppk.s.p1.getDataList(), mData.fppk.s.p2.getDataList(),
                                            mData.fppk.s.p1.getTitleList());
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
//设置对战的列表
        if (mInteractPkAdapter != null) {
            list_interact_pk.setAdapter(mInteractPkAdapter);
        }
        // The stored flag overrides the view state. For example, with mCheckRbMatch false,
        // rb_season is checked and the season lists are loaded when s and s.p1 exist. Otherwise
        // the earlier fill stays in place.
        if (mData.mCheckRbMatch) {
            rb_match.setChecked(true);
            if (mPkType == PkType.TYPE_PLAYER) {
                if (mData.fppk.m != null) {
                    mInteractPkAdapter.setData(mData.fppk.m.p1.getDataList(), mData.fppk.m.p2.getDataList(),
                            mData.fppk.m.p1.getTitleList());
                }
            }
        } else {
            rb_season.setChecked(true);
            if (mPkType == PkType.TYPE_PLAYER) {
                if (mData.fppk.s != null && mData.fppk.s.p1 != null) {
                    mInteractPkAdapter.setData(mData.fppk.s.p1.getDataList(), mData.fppk.s.p2.getDataList(),
                            mData.fppk.s.p1.getTitleList());
                }
            }
        }
    }

    private List<String> getTeamPkTitle() {
        // There are seven fixed labels, and position 2 is the possession-rate label that
        // bindTextData suffixes with "%". Arrays.asList returns a fixed-size list.
        return Arrays.asList("射门", "射正", "控球率", "传球次数", "抢断", "黄牌", "红牌");
    }

    private class InteractFootPkAdapter extends InteractPkAdapter {
        public InteractFootPkAdapter() {

        }

        public InteractFootPkAdapter(boolean isPlayer) {
            super(isPlayer);
        }

        @Override
        protected void bindTextData(ViewHolder holder, int position) {
            // Player rows show the raw values. Team rows add "%" only at position 2, so a left
            // value of "55" is shown as "55%".
            if (mIsPlayer) {
                holder.tv_left.setText(leftList.get(position));
                holder.tv_right.setText(rightList.get(position));
            } else {
                if (position == 2) {
                    holder.tv_left.setText(leftList.get(position) + "%");
                    holder.tv_right.setText(rightList.get(position) + "%");
                } else {
                    holder.tv_left.setText(leftList.get(position));
                    holder.tv_right.setText(rightList.get(position));
                }
            }
        }
    }
}
