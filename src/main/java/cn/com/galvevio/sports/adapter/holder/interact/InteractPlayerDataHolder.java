/*
 * Shows one player's stat grid with a current-game/season toggle for tags interact_203 and
 * interact_223. Titles and values are laid out across five column holders, viewHolderSub1 to
 * viewHolderSub5, each with up to three rows: list index i goes to column i % 5, row i / 5. show()
 * sets the name, avatar and avatar click, then binds the current-game list getM() or the season
 * list getS() according to mData.mCheckRbMatch. onCheckedChanged restyles the buttons, saves the
 * choice on the item and rebinds. The current-game layout has a starter cell that shows an icon,
 * and the season layout drops it.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioGroup;

import cn.com.galvevio.sports.R;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.match.livenew.interact.InteractPlayerDataStatistics;
import com.lorlator.util.TeamPlayerImageUtils;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.lorrorio.annotation.AHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 球员数据统计
 */
@AHolder(tag = {"interact_203", "interact_223"})
public class InteractPlayerDataHolder extends InteractBasePDataHolder {
    // Current-game titles, 12 entries; index 6, 首发, falls on column 2 row 2, the cell where a
    // starter icon replaces text, and index 11 fills column 2 row 3.
    private String[] strs = new String[]{"时间", "得分", "篮板", "助攻", "抢断", "盖帽", "首发", "投篮", "三分", "罚球", "失误", "犯规"};
    // Season titles, 11 entries without 首发, so every later title moves one cell earlier and column
    // 2 row 3 gets no entry.
    private String[] strsHidden = new String[]{"时间", "得分", "篮板", "助攻", "抢断", "盖帽", "投篮", "三分", "罚球", "失误", "犯规"};

    // Ensures the sub holders exist, rewrites the titles for the mode, then places value i at
    // column i % 5, row i / 5; for example index 7 goes to viewHolderSub3, row 2. Only indices 0
    // to 14 land in a cell, since the rows stop at three. A null list updates the titles and
    // leaves the old values in place.
    private void bindContentDataSub(List<String> data, boolean isSeason) {
        // Any missing holder triggers initSubHolder, which here only delegates to the superclass.
        if (viewHolderSub1 == null || viewHolderSub2 == null || viewHolderSub3 == null || viewHolderSub4 == null || viewHolderSub5 == null) {
            initSubHolder();
        }
        bindTitleDataSub(isSeason);

        if (data == null) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            //一行5列
            int col = i % 5;
            switch (col) {
                case 0:
                    //分钟要处理为中国化
                    for (int j = 0; j < 3; j++) {
                        // Only row 1 of column 1 is reformatted: the value is split on ':' and its
                        // last two parts are joined with an apostrophe, so "34:12" shows as
                        // "34'12" and "1:05:30" as "05'30". A value without ':' stays as it is,
                        // and one made only of colons splits to nothing and is shown unchanged.
                        if (i / 5 == j) {
                            if (j == 0) {
                                String[] strs = data.get(i).split(":");
                                if (strs.length >= 1) {
                                    String tmp = strs[strs.length - 1];
                                    if (strs.length >= 2) {
                                        tmp = strs[strs.length - 2] + '\'' + tmp;
                                    }
                                    viewHolderSub1.contentViews.get(j).setText(tmp);
                                } else {
                                    viewHolderSub1.contentViews.get(j).setText(data.get(i));
                                }
                            } else {
                                viewHolderSub1.contentViews.get(j).setText(data.get(i));
                            }
                        }
                    }
                    break;
                case 1:
                    for (int j = 0; j < 3; j++) {
                        if (i / 5 == j) {
                            // In season mode every row of column 2 shows text and the icon is
                            // hidden. In current-game mode row 2 is the starter flag: "1" shows
                            // ic_player_first_y, any other value shows ic_player_first_n, and the
                            // text view there is hidden.
                            if (isSeason) {
                                viewHolderSub2.ivDiffer.setVisibility(View.GONE);
                                viewHolderSub2.contentViews.get(j).setVisibility(View.VISIBLE);
                                viewHolderSub2.contentViews.get(j).setText(data.get(i));
                            } else if (j == 1) {
                                viewHolderSub2.contentViews.get(j).setVisibility(View.GONE);
                                viewHolderSub2.ivDiffer.setVisibility(View.VISIBLE);
                                if ("1".equals(data.get(i))) {
                                    viewHolderSub2.ivDiffer.setImageResource(R.drawable.ic_player_first_y);
                                } else {
                                    viewHolderSub2.ivDiffer.setImageResource(R.drawable.ic_player_first_n);
                                }
                            } else {
                                viewHolderSub2.contentViews.get(j).setText(data.get(i));
                            }
                        }
                        // Runs for any row of column 2: an empty value at index 1, 6 or 11 clears
                        // the third text cell of that column.
                        if (j == 2 && TextUtils.isEmpty(data.get(i))) {
                            viewHolderSub2.contentViews.get(j).setText("");
                        }
                    }
                    break;
                case 2:
                    for (int j = 0; j < 3; j++) {
                        if (i / 5 == j) {
                            viewHolderSub3.contentViews.get(j).setText(data.get(i));
                        }
                    }
                    break;
                case 3:
                    for (int j = 0; j < 3; j++) {
                        if (i / 5 == j) {
                            viewHolderSub4.contentViews.get(j).setText(data.get(i));
                        }
                    }
                    break;
                case 4:
                    for (int j = 0; j < 3; j++) {
                        if (i / 5 == j) {
                            viewHolderSub5.contentViews.get(j).setText(data.get(i));
                        }
                    }
                    break;
            }
        }
    }

    // Writes titles with the same column/row placement as the values, taken from strsHidden in
    // season mode and from strs otherwise.
    private void bindTitleDataSub(boolean isSeason) {
        List<String> datas;
        if (isSeason) {
            datas = Arrays.asList(strsHidden);
        } else {
            datas = Arrays.asList(strs);
        }
        for (int i = 0; i < datas.size(); i++) {
            //一行5列
            int col = i % 5;
            switch (col) {
                case 0:
                    for (int j = 0; j < 3; j++) {
                        if (i / 5 == j) {
                            viewHolderSub1.titleViews.get(j).setText(datas.get(i));
                        }
                    }
                    break;
                case 1:
                    for (int j = 0; j < 3; j++) {
                        if (i / 5 == j) {
                            viewHolderSub2.titleViews.get(j).setText(datas.get(i));
                        }
                    }
                    break;
                case 2:
                    for (int j = 0; j < 3; j++) {
                        if (i / 5 == j) {
                            viewHolderSub3.titleViews.get(j).setText(datas.get(i));
                        }
                    }
                    break;
                case 3:
                    for (int j = 0; j < 3; j++) {
                        if (i / 5 == j) {
                            viewHolderSub4.titleViews.get(j).setText(datas.get(i));
                        }
                    }
                    break;
                case 4:
                    for (int j = 0; j < 3; j++) {
                        if (i / 5 == j) {
                            viewHolderSub5.titleViews.get(j).setText(datas.get(i));
                        }
                    }
                    break;
            }
        }
        // The season list has no index 11, so column 2 row 3 would keep the current-game title and
        // value; both are cleared. This runs before the values are bound, so a season list with 12
        // or more entries would refill that value cell.
        if (isSeason) {
            viewHolderSub2.contentViews.get(2).setText("");
            viewHolderSub2.titleViews.get(2).setText("");
        }

    }

    @Override
    public void initSubHolder() {
        super.initSubHolder();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Requires mData and its pc block; otherwise the buttons are not restyled either.
        if (mData == null || mData.pc == null) {
            return;
        }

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
        // Reset first so that any checked id other than rb_match is stored as season; an id
        // matching neither button binds nothing.
        mData.mCheckRbMatch = false;
        switch (checkedId) {
            //"本场"
            case R.id.rb_match:
                mData.mCheckRbMatch = true;
                // The 场均数据 label is hidden for the current game and shown for the season.
                tv_player_data.setVisibility(View.GONE);
                bindContentDataSub(mData.pc.getM(), false);
                break;
            //"赛季"
            case R.id.rb_season:
                tv_player_data.setText("场均数据");
                tv_player_data.setVisibility(View.VISIBLE);
                bindContentDataSub(mData.pc.getS(), true);

                break;
        }
    }

    @Override
    protected void onViewCreated(View root) {
        // The stub is inflated before the superclass callback runs, so the views inside it already
        // exist when that callback runs.
        mViewStub = (ViewStub) root.findViewById(R.id.player_data_sub);
        mViewStub.inflate();
        super.onViewCreated(root);
        mViewStub.setOnClickListener(this);
    }


    @Override
    public void show(Context context, View view, InteractLiveItem item, int position, Bundle payload) throws Exception {
        super.show(context, view, item, position, payload);
        InteractPlayerDataStatistics pc = item.pc;
        // Name, avatar and click handler are set only when pc.i has at least two entries: index 0
        // is the name, and index 1 is passed to getImageUrl and used as the player id.
        if (pc != null && pc.i.size() >= 2) {
            tv_player_name.setText(item.pc.i.get(0));
            TeamPlayerImageUtils.setBasketballImageView(ic_player_data,
                    getImageUrl(item.pc.i, getItemString(item.pc.i, 1), true), true);
            // The lambda reads item.pc.i at click time. An empty league type, cba_31, an empty id
            // or any league other than nba and cba_1 does nothing; nba opens openNbaPlayer, and
            // cba_1 opens openPlayer with that league.
            ic_player_data.setOnClickListener((v)->{
                if (TextUtils.isEmpty(mLeagueType)) {
                    return;
                }

                if (mLeagueType.equals("cba_31")) {
                    return;
                }

                String playerId = "";
                if (item.pc.i.size() > 1) {
                    playerId = item.pc.i.get(1);
                }

                if (TextUtils.isEmpty(playerId)) {
                    return;
                }

                if (mLeagueType.equals("nba")) {
                    JumpUtils.openNbaPlayer(mContext, playerId);
                } else if (mLeagueType.equals("cba_1")) {
                    JumpUtils.openPlayer(mContext, playerId, "cba_1");
                }

            });
        }

        // Writes the current-game titles first; the bind below rewrites them for the chosen mode.
        bindTitleDataSub(false);

        // The choice saved by onCheckedChanged selects getM() or getS(), so the tab picked last is
        // shown again.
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
}
