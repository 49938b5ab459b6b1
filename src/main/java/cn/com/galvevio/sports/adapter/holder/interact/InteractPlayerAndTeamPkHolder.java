/*
 * Shows a head-to-head stat comparison for either two players (ppk) or two teams (tpk), picked by
 * the item's type tag. show() keeps the item in mData, restores the current-game/season choice
 * from mData.mCheckRbMatch, fills the VS header, attaches a PkAdapter only when the current-game
 * block m exists, and then loads the left and right lists through showDetailData. onCheckedChanged
 * restyles the two buttons, writes the choice back onto the item and reloads the lists from block
 * m or from the season block s. For tags interact_201 and interact_202 the second side is put on
 * the left throughout, as decided by isReverseData.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import cn.com.galvevio.sports.R;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.lorrorio.annotation.AHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 球员PK -球队PK
 */
@AHolder(tag = {"interact_201", "interact_202", "interact_221", "interact_222"})
public class InteractPlayerAndTeamPkHolder extends InteractBasePkHolder {

    // True only for interact_201 and interact_202; mData and its type must be non-null because
    // equals is called on the type.
    private boolean isReverseData() {
        return mData.type.equals("interact_201") || mData.type.equals("interact_202");
    }

    // Picks the block by isMatch (m for the current game, s for the season) and the side data by
    // mPkType (ppk or tpk), swaps the pair for the reverse tags and hands it to the adapter. With
    // no adapter or a null block it returns early, so the list keeps its previous rows.
    private void showDetailData(boolean isMatch) {
        if (mInteractPkAdapter == null) {
            return;
        }
        if (isMatch) {
            if (mPkType == PkType.TYPE_PLAYER) {
                if (mData.ppk.m == null) {
                    return;
                }
                List<String> left;
                List<String> right;
                // For interact_201 this puts p2 on the left, matching the header that show()
                // builds with p2 first.
                if (isReverseData()) {
                    left = mData.ppk.m.p2;
                    right = mData.ppk.m.p1;
                } else {
                    left = mData.ppk.m.p1;
                    right = mData.ppk.m.p2;
                }
                mInteractPkAdapter.setData(left, right);
            } else {
                if (mData.tpk.m == null) {
                    return;
                }

                List<String> left;
                List<String> right;
                if (isReverseData()) {
                    left = mData.tpk.m.t2;
                    right = mData.tpk.m.t1;
                } else {
                    left = mData.tpk.m.t1;
                    right = mData.tpk.m.t2;
                }
                mInteractPkAdapter.setData(left, right);
            }
        } else {
            if (mPkType == PkType.TYPE_PLAYER) {
                if (mData.ppk.getS() == null) {
                    return;
                }
                List<String> left;
                List<String> right;
                if (isReverseData()) {
                    left = mData.ppk.s.p2;
                    right = mData.ppk.s.p1;
                } else {
                    left = mData.ppk.s.p1;
                    right = mData.ppk.s.p2;
                }
                mInteractPkAdapter.setData(left, right);
            } else {
                if (mData.tpk.getS() == null) {
                    return;
                }
                List<String> left;
                List<String> right;
                if (isReverseData()) {
                    left = mData.tpk.s.t2;
                    right = mData.tpk.s.t1;
                } else {
                    left = mData.tpk.s.t1;
                    right = mData.tpk.s.t2;
                }
                mInteractPkAdapter.setData(left, right);
            }
        }
    }

    // Here the flag selects the player list (true) or the team list (false), both read from the
    // current-game block m, so the chosen ppk or tpk and its m must be non-null. With a reverse
    // tag the second list is returned.
    @Override
    public List<String> getDataLeftList(boolean isMatch) {
        if (isReverseData()) {
            if (isMatch)
                return mData.ppk.m.p2;
            else
                return mData.tpk.m.t2;
        } else {
            if (isMatch)
                return mData.ppk.m.p1;
            else
                return mData.tpk.m.t1;
        }
    }

    // Mirror of getDataLeftList: the first list for the reverse tags and the second otherwise,
    // under the same null requirements.
    @Override
    public List<String> getDataRightList(boolean isMatch) {
        if (isReverseData()) {
            if (isMatch)
                return mData.ppk.m.p1;
            else
                return mData.tpk.m.t1;
        } else {
            if (isMatch)
                return mData.ppk.m.p2;
            else
                return mData.tpk.m.t2;
        }
    }

    // true yields the five player row titles and false the five team ones.
    @Override
    public List<String> getPkTitleList(boolean isMatch) {
        if (isMatch) {
            return getPlayerPkList();
        } else {
            return getTeamPkList();
        }
    }

    public List<String> getPlayerPkList() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove titles.
        return Arrays.asList("时间", "得分", "投篮（命中率）", "篮板", "助攻");
    }

    public List<String> getTeamPkList() {
        return Arrays.asList("投篮（命中率）", "三分（命中率）", "篮板", "助攻", "失误");
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Does nothing, not even restyling, when there is no adapter, no item or no data block for
        // the current PK type, for example after show() left the adapter null because block m was
        // missing.
        if (mInteractPkAdapter == null || mData == null) {
            return;
        }
        if ((mPkType == PkType.TYPE_PLAYER && mData.ppk == null)
                || (mPkType == PkType.TYPE_TEAM && mData.tpk == null)) {
            return;
        }
        // The checked button gets the bg_interact_rg drawable and the text_title color, and the
        // other button gets a transparent background and text_high.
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
        // Any id other than rb_match counts as season.
        boolean isChecked = checkedId == R.id.rb_match;
        // Stored on the item so the next show() for it checks the same button again.
        mData.mCheckRbMatch = isChecked;
        showDetailData(isChecked);
    }

    @Override
    public void show(Context context, View view, InteractLiveItem item, int position, Bundle payload) throws Exception {
        // Order matters: super.show runs first, then mData is set before a button is checked, so a
        // check callback sees this item rather than a previous one.
        super.show(context, view, item, position, payload);
        mContext = context;
        mData = item;
        if (mData.mCheckRbMatch) {
            rb_match.setChecked(true);
        } else {
            rb_season.setChecked(true);
        }
        view.setOnClickListener(this);

        // A new adapter is created only when the current-game block m is present; otherwise the
        // list is left without one.
        mInteractPkAdapter = null;
        // For 201 and 202 the second entry goes first into displayVSContent, and for 221 and 222
        // the first entry does; the boolean is true for the player tags. If the tag's i block is
        // missing, neither the header nor mPkType is changed.
        switch (item.type) {
            case "interact_201":
                if (item.ppk != null && item.ppk.i != null) {
                    displayVSContent(item.ppk.i.p2, item.ppk.i.p1, true);
                    mPkType = PkType.TYPE_PLAYER;
                    if (mData.ppk.m != null) {
                        mInteractPkAdapter = new PkAdapter(true);
                    }
                }
                break;
            case "interact_202":
                if (item.tpk != null && item.tpk.i != null) {
                    displayVSContent(item.tpk.i.t2, item.tpk.i.t1, false);
                    mPkType = PkType.TYPE_TEAM;
                    if (mData.tpk.m != null) {
                        mInteractPkAdapter = new PkAdapter(false);
                    }
                }
                break;
            case "interact_221":
                if (item.ppk != null && item.ppk.i != null) {
                    displayVSContent(item.ppk.i.p1, item.ppk.i.p2, true);
                    mPkType = PkType.TYPE_PLAYER;
                    if (mData.ppk.m != null) {
                        mInteractPkAdapter = new PkAdapter(true);
                    }
                }
                break;
            case "interact_222":
                if (item.tpk != null && item.tpk.i != null) {
                    displayVSContent(item.tpk.i.t1, item.tpk.i.t2, false);
                    mPkType = PkType.TYPE_TEAM;
                    if (mData.tpk.m != null) {
                        mInteractPkAdapter = new PkAdapter(false);
                    }
                }
                break;
        }

        // Setting null explicitly detaches any adapter attached in an earlier bind.
        if (mInteractPkAdapter != null) {
            list_interact_pk.setAdapter(mInteractPkAdapter);
        } else {
            list_interact_pk.setAdapter(null);
        }
        // showDetailData itself returns when the adapter is null, so without block m no rows are
        // loaded.
        if ((mPkType == PkType.TYPE_PLAYER && mData.ppk != null)
                || (mPkType == PkType.TYPE_TEAM && mData.tpk != null)) {
            showDetailData(mData.mCheckRbMatch);
        }

    }

}
