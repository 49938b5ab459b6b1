/*
 * Shows a head-to-head comparison for four interact tags: a VS header drawn by displayVSContent
 * and a list whose adapter gets one list of strings for each side. show() reads the item's tag to
 * choose player (ppk) or team (tpk) data and the side order, sets mPkType, and creates an
 * InteractPkAdapter only when that data has an m block. It then fills the rows through
 * showDetailData. onCheckedChanged restyles the two radio buttons, stores the choice in
 * mData.mCheckRbMatch and fills the rows again from either the m or the s lists. The fields mData,
 * mPkType and mInteractPkAdapter carry state from show() to the later radio callbacks.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.lorrorio.annotation.AHolder;
import com.lorlator.R;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.util.UIUtils;

import java.util.Arrays;
import java.util.List;

@AHolder(tag = {"interact_201", "interact_202", "interact_221", "interact_222"})
public class InteractPlayerAndTeamPkHolder extends InteractBasePkHolder {

    // True only for interact_201 and interact_202. These tags put index 2 on the left and index 1
    // on the right, both in the header (see show) and in every detail list, so the two stay
    // aligned; interact_221/222 keep index 1 on the left.
    private boolean isReverseData() {
        return mData.type.equals("interact_201") || mData.type.equals("interact_202");
    }
    /**
     * 下面双方表现具体数据
     */
    private void showDetailData(boolean isMatch) {
        // Returns when show() left no adapter, which happens when i or m was null for the tag or
        // the tag matched no case.
        if (mInteractPkAdapter == null) {
            return;
        }
        // isMatch picks the m lists, otherwise the s lists; mPkType picks ppk with p1/p2,
        // otherwise tpk with t1/t2. When the chosen block is null, setData is not called at all.
        if(isMatch){
            if (mPkType == PkType.TYPE_PLAYER) {
                if (mData.ppk.m != null) {
                    List<String> leftList;
                    List<String> rightList;
                    if (isReverseData()) {
                        leftList = mData.ppk.m.p2;
                        rightList = mData.ppk.m.p1;
                    } else {
                        leftList = mData.ppk.m.p1;
                        rightList = mData.ppk.m.p2;
                    }
                    mInteractPkAdapter.setData(leftList, rightList);
                }
            } else {
                if (mData.tpk.m != null) {
                    List<String> leftList;
                    List<String> rightList;
                    if (isReverseData()) {
                        leftList = mData.tpk.m.t2;
                        rightList = mData.tpk.m.t1;
                    } else {
                        leftList = mData.tpk.m.t1;
                        rightList = mData.tpk.m.t2;
                    }
                    mInteractPkAdapter.setData(leftList, rightList);
                }
            }
        }else{
            if (mPkType == PkType.TYPE_PLAYER) {
                if (mData.ppk.getS() != null) {
                    List<String> leftList;
                    List<String> rightList;
                    if (isReverseData()) {
                        leftList = mData.ppk.s.p2;
                        rightList = mData.ppk.s.p1;
                    } else {
                        leftList = mData.ppk.s.p1;
                        rightList = mData.ppk.s.p2;
                    }

                    mInteractPkAdapter.setData(leftList, rightList);
                }
            } else {
                if (mData.tpk.getS() != null) {
                    List<String> leftList;
                    List<String> rightList;
                    if (isReverseData()) {
                        leftList = mData.tpk.s.t2;
                        rightList = mData.tpk.s.t1;
                    } else {
                        leftList = mData.tpk.s.t1;
                        rightList = mData.tpk.s.t2;
                    }
                    mInteractPkAdapter.setData(leftList, rightList);
                }
            }
        }

    }


    // Unlike showDetailData, isMatch here chooses between ppk.m and tpk.m. Nothing is
    // null-checked, so mData, the chosen ppk or tpk, and its m must all be non-null for the branch
    // taken.
    @Override
    public List<String> getDataLeftList(boolean isMatch) {
        if(isReverseData()){
            if (isMatch) {
                return mData.ppk.m.p2;
            } else {
                return mData.tpk.m.t2;
            }
        }else {
            if (isMatch) {
                return mData.ppk.m.p1;
            } else {
                return mData.tpk.m.t1;
            }
        }
    }

    // Mirror of getDataLeftList: the same branches return the opposite side, so the two always
    // agree on the order.
    @Override
    public List<String> getDataRightList(boolean isMatch) {
        if(isReverseData()){
            if (isMatch) {
                return mData.ppk.m.p1;
            } else {
                return mData.tpk.m.t1;
            }
        }else {
            if (isMatch) {
                return mData.ppk.m.p2;
            } else {
                return mData.tpk.m.t2;
            }
        }
    }

    /**
     * 获取球员、球队表现的标题名称
     */
    @Override
    public List<String> getPkTitleList(boolean isMatch) {
        // Both title lists have five entries.
        if (isMatch) {
            return getPlayerPkList();
        } else {
            return getTeamPkList();
        }
    }


    /**
     * 球员表现
     */
    public List<String> getPlayerPkList() {
        // Arrays.asList returns a fixed-size list, so callers can't add to it or remove from it.
        return Arrays.asList(new String[]{"时间", "得分", "投篮（命中率）", "篮板", "助攻"});
    }

    /**
     * 球队表现
     */
    public List<String> getTeamPkList() {
        return Arrays.asList(new String[]{"投篮（命中率）", "三分（命中率）", "篮板", "助攻","失误"});
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Returns before any restyling when there is no adapter or no data for the current
        // mPkType, so the buttons then keep their previous look.
        if (mInteractPkAdapter == null ||
                mData == null ||
                (mPkType == PkType.TYPE_PLAYER && mData.ppk == null) ||
                (mPkType == PkType.TYPE_TEAM && mData.tpk == null)   ) {
            return;
        }

        // Only rb_match is tested; any other checked id styles the season button as selected.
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

        // 为了保证下次进入选中状态
        mData.mCheckRbMatch = checkedId == R.id.rb_match;

        // Refills the rows right away for the newly chosen mode.
        showDetailData(mData.mCheckRbMatch);
    }


    @Override
    public void show(Context context, View root, InteractLiveItem data, int position, Bundle extras) throws Exception {
        // super.show runs before mContext and mData are assigned here.
        super.show(context, root, data, position, extras);
        mContext = context;
        mData = data;

        // Restores the choice saved on the data item, so showing the same item again keeps the
        // button the user last picked.
        if (mData.mCheckRbMatch) {
            rb_match.setChecked(true);
        } else {
            rb_season.setChecked(true);
        }


        root.setOnClickListener(this);

        // Each case sets mPkType and the header only when i is present, and creates the adapter
        // only when m is also present; otherwise the list is left without one. An unknown tag
        // changes neither mPkType nor the header.
        mInteractPkAdapter = null;
        switch (mData.type) {
            case "interact_201":

                if (mData.ppk != null) {
                    if (mData.ppk.i != null) {
                        // Reversed tag: index 2 is passed first, matching isReverseData; true
                        // selects the player style of header.
                        displayVSContent(mData.ppk.i.p2, mData.ppk.i.p1, true);
                        mPkType = PkType.TYPE_PLAYER;

                        if (mData.ppk.m != null) {
                            mInteractPkAdapter = new InteractPkAdapter(true);
                        }
                    }
                }

                break;

            case "interact_202":

                if (mData.tpk != null) {
                    if (mData.tpk.i != null) {
                        displayVSContent(mData.tpk.i.t2, mData.tpk.i.t1, false);
                        mPkType = PkType.TYPE_TEAM;
                        if (mData.tpk.m != null) {
                            mInteractPkAdapter = new InteractPkAdapter(false);
                        }
                    }
                }

                break;

            case "interact_221":

                if (mData.ppk != null) {
                    if (mData.ppk.i != null) {
                        // Non-reversed tag: index 1 stays on the left.
                        displayVSContent(mData.ppk.i.p1, mData.ppk.i.p2, true);
                        mPkType = PkType.TYPE_PLAYER;
                        if (mData.ppk.m != null) {
                            mInteractPkAdapter = new InteractPkAdapter(true);
                        }
                    }
                }

                break;
            case "interact_222":

                if (mData.tpk != null) {
                    if (mData.tpk.i != null) {
                        displayVSContent(mData.tpk.i.t1, mData.tpk.i.t2, false);
                        mPkType = PkType.TYPE_TEAM;
                        if (mData.tpk.m != null) {
                            mInteractPkAdapter = new InteractPkAdapter(false);
                        }
                    }
                }

                break;

        }

        //绑定adapter
        if (mInteractPkAdapter != null) {
            // Passing null clears any adapter from an earlier binding.
            list_interact_pk.setAdapter(mInteractPkAdapter);
        } else {
            list_interact_pk.setAdapter(null);
        }

        // mPkType is only set when i is present, so it can keep an earlier item's value; this
        // guard only checks that matching data exists, and showDetailData returns by itself when
        // there is no adapter.
        if ((mPkType == PkType.TYPE_PLAYER && mData.ppk != null)
                || (mPkType == PkType.TYPE_TEAM && mData.tpk != null)) {
            showDetailData(mData.mCheckRbMatch);
        }
    }
}
