/*
 * Shows a player's match history as a fixed column of row labels beside a grid of per-match
 * columns. show sets the title and, when the bean's history list, fixed list and scroll list are
 * all present, rebuilds both parts. initFixView refills the label column from the fixed list.
 * initScrollView sizes a single-row grid so every entry of the scroll list gets its own column of
 * equal width.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.player.basketball.nba.totalmatch.PlayerHistoryAdapter;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerHistoryBean;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

import java.util.List;

@AHolder(tag = "nba_player/4")
public class PlayerHistoryHolder extends AHolderView<PlayerHistoryBean> {

    private TextView mTvJisai;
    private GridView mGridView;
    private LinearLayout mLlLayout;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.item_player_history_mach, container, false);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        mTvJisai = (TextView) view.findViewById(R.id.tv_title);
        mGridView = (GridView) view.findViewById(R.id.gradview);
        mLlLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
    }

    @Override
    public void show(Context context, View view, PlayerHistoryBean playerHistoryBean, int position, Bundle bundle) throws Exception {
        if (playerHistoryBean == null) {
            return;
        }
        TextViewUtils.setText(mTvJisai, playerHistoryBean.historyTitle);
        // If any of the three lists is null, only the title is updated, and the column and grid
        // keep what an earlier bind put there.
        if (playerHistoryBean.mHistoryBeanList != null && playerHistoryBean.getFixList() != null && playerHistoryBean.getScrollList() != null) {
            initFixView(context, playerHistoryBean.getFixList());
            initScrollView(context, playerHistoryBean.getScrollList());
        }

    }

    private void initFixView(Context context, List<String> fixList) {
        // Old rows are removed first so that a rebind does not stack labels.
        mLlLayout.removeAllViews();
        // One extra row is built for the header, so a fixed list of 3 yields 4 rows. Row 0 holds
        // the resource label with no dividers, rows 1 and 2 show items 0 and 1 with a left
        // divider, and row 3 shows item 2 with none. An empty list yields only the header row.
        for (int i = 0; i < fixList.size() + 1; i++) {
            View view = View.inflate(context, R.layout.item_player_history_mach_list1, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_fix_value);
            TextView tv0 = (TextView) view.findViewById(R.id.tv_fix_title);
            View viewLeft = view.findViewById(R.id.devide_left);
            View viewRight = view.findViewById(R.id.devide_rigth);
            if (i == 0) {
                tv0.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                TextViewUtils.setText(tv0, ResourceUtils.getString(R.string.sssdk_player_history_data_gaimao));
                viewLeft.setVisibility(View.GONE);
                viewRight.setVisibility(View.GONE);
            } else {
                tv0.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                TextViewUtils.setText(tv, fixList.get(i - 1));
                viewLeft.setVisibility(View.VISIBLE);
                // The right divider is hidden in every branch.
                viewRight.setVisibility(View.GONE);
            }
            if(i == fixList.size()){
                viewLeft.setVisibility(View.GONE);
                viewRight.setVisibility(View.GONE);
            }
            mLlLayout.addView(view);
        }
    }

    private void initScrollView(Context context, List<PlayerHistoryBean> scrollList) {
        PlayerHistoryAdapter adapter = new PlayerHistoryAdapter(context, scrollList);
        int width = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.player_match_history_width);
        // The grid is made exactly as wide as all its columns, so 5 entries with a 60 px column
        // width make it 300 px wide. Together with NO_STRETCH and one column per entry, this keeps
        // the grid to a single row.
        int totalwidth = adapter.getCount() * width;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalwidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth(width);
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(adapter.getCount());
        // A transparent selector removes the press highlight on cells.
        mGridView.setSelector(new ColorDrawable(0));
        mGridView.setAdapter(adapter);
    }

}
