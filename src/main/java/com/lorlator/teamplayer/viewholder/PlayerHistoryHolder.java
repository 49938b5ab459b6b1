/*
 * Shows a player's match history as a fixed label column beside a grid of per-match columns. show
 * sets the title, then builds the label column with initFixView and the grid with initScrollView,
 * but only when the bean's history list and both derived lists are present. initFixView rebuilds
 * its rows from scratch each time, while initScrollView sizes the grid to one row with a column
 * per adapter item.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.teamplayer.player.basketball.nba.totalmatch.PlayerHistoryAdapter;
import com.lorlator.teamplayer.viewholder.holderbean.PlayerHistoryBean;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.List;

@AHolder(tag = "nba_player/4")
public class PlayerHistoryHolder extends AHolderView<PlayerHistoryBean> {


    private TextView mTvJisai;
    private GridView mGridView;
    private LinearLayout mLlLayout;

    public PlayerHistoryHolder() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_item_player_history_mach, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        mTvJisai = (TextView) view.findViewById(R.id.tv_title);
        mGridView = (GridView) view.findViewById(R.id.gradview);
        mLlLayout = (LinearLayout) view.findViewById(R.id.ll_layout);

    }

    @Override
    public void show(Context context, View view, PlayerHistoryBean parser, int itemType, Bundle bundle) throws Exception {

        if (parser == null) {
            return;
        }

        // The title is set before the list checks, so it shows even when the data lists are
        // missing.
        ViewUtils.setText(mTvJisai, parser.historyTitle);

        // If any of the three lists is null the method stops here, leaving the label column and
        // grid as the previous bind left them.
        if (parser.mHistoryBeanList == null ||
                parser.getFixList() == null ||
                parser.getScrollList() == null) {
            return;

        }
        initFixView(context, parser.getFixList());
        initScrollView(context, parser.getScrollList());

    }

    private void initFixView(Context context, List<String> fixList) {
        // Clearing first keeps rows from piling up when the holder is shown again.
        mLlLayout.removeAllViews();
        // Runs fixList.size() + 1 times: row 0 is the header label, and rows 1..n show fixList
        // entries 0..n-1.
        for (int i = 0; i < fixList.size() + 1; i++) {
            View fixView = View.inflate(context, R.layout.sssdk_item_player_history_mach_list1, null);
            TextView fixValue = (TextView) fixView.findViewById(R.id.tv_fix_value);
            TextView fixTitle = (TextView) fixView.findViewById(R.id.tv_fix_title);
            View devideView = fixView.findViewById(R.id.devide_left);
            View devideView1 = fixView.findViewById(R.id.devide_rigth);
            // The header row hides both dividers; value rows show only the left divider.
            if (i == 0) {
                fixTitle.setVisibility(View.VISIBLE);
                fixValue.setVisibility(View.GONE);
                ViewUtils.setText(fixTitle, UIUtils.getString(R.string.sssdk_player_history_data_gaimao));
                devideView.setVisibility(View.GONE);
                devideView1.setVisibility(View.GONE);
            } else {
                fixTitle.setVisibility(View.GONE);
                fixValue.setVisibility(View.VISIBLE);
                ViewUtils.setText(fixValue, fixList.get(i - 1));
                devideView.setVisibility(View.VISIBLE);
                devideView1.setVisibility(View.GONE);
            }

            // The last row drops its divider; with three labels, i runs 0..3 and row 3 ends
            // without one. With an empty fixList the header is also the last row.
            if (i == fixList.size()) {
                devideView.setVisibility(View.GONE);
                devideView1.setVisibility(View.GONE);
            }

            mLlLayout.addView(fixView);
        }

    }

    private void initScrollView(Context context, List<PlayerHistoryBean> mHistoryBeanList) {
        PlayerHistoryAdapter mPlayerHistoryAdapter = new PlayerHistoryAdapter(context, mHistoryBeanList);
        Resources mResources = UIUtils.getResources();
        int dimensionPixelSize = mResources.getDimensionPixelSize(R.dimen.sssdk_player_match_history_width);
        // The grid width is the column width times the item count, so 6 matches at width w give 6w
        // and the columns never stretch or wrap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimensionPixelSize * mPlayerHistoryAdapter.getCount(), LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth(dimensionPixelSize);
        mGridView.setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps all matches on a single row.
        mGridView.setNumColumns(mPlayerHistoryAdapter.getCount());
        // A ColorDrawable of 0x000000 has zero alpha, so tapping a cell shows no highlight.
        mGridView.setSelector(new ColorDrawable(0x000000));
        mGridView.setAdapter(mPlayerHistoryAdapter);

    }
}
