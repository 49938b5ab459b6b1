/*
 * Shows a player's history as a transposed table: each row is one stat heading from the
 * sssdk_payer_nav_title1 string array, and each row holds a header cell plus one value cell per
 * PlayerHistoryBean. getView builds the cells only when a row view is first inflated. On every
 * call it walks the children of the holder's layout, sending child 0 to setTitleData and child i
 * to setValueData with bean i - 1, both keyed by the row position. A recycled row keeps the cell
 * count that matched the list size when it was inflated.
 */
package com.lorlator.teamplayer.player.basketball.nba.totalmatch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlator.R;
import com.lorlator.teamplayer.viewholder.holderbean.PlayerHistoryBean;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.List;

public class PlayerHistoryAdapter extends BaseAdapter {

    /**
     * Held by reference; a null list makes the adapter report no rows, while its size decides how
     * many value cells a new row gets.
     */
    private List<PlayerHistoryBean> mList;
    private Context mContext;
    /**
     * Row headings; their count, not the bean count, sets the number of rows, and the row position
     * indexes this array directly.
     */
    private final String[] TITLE;

    public PlayerHistoryAdapter(Context context, List<PlayerHistoryBean> list) {
        mContext = context;
        mList = list;
        TITLE = UIUtils.getStringArray(R.array.sssdk_payer_nav_title1);
    }

    @Override
    public int getCount() {
        // Rows come from the headings array; the bean list only decides whether any rows appear.
        // With a non-null empty list every row still appears, holding just its header cell.
        return mList == null ? 0 : TITLE.length;
    }

    @Override
    public String getItem(int i) {
        // Returns the heading for the row, so i must be below TITLE.length.
        return TITLE[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = View.inflate(mContext, R.layout.sssdk_item_player_history_mach_list2, null);

            LinearLayout llLayout = (LinearLayout) convertView.findViewById(R.id.ll_layout);

            // Clears any children the inflated layout brings, so only the cells added below
            // remain.
            llLayout.removeAllViews();

            // One header cell plus one per bean: with 3 beans the row gets 4 cells.
            int mListSize = mList.size() + 1;
            for (int i = 0; i < mListSize; i++) {
                View cell = View.inflate(mContext, R.layout.sssdk_item_player_history_mach_list1, null);
                llLayout.addView(cell);
            }

            // The holder keeps the inflated root itself, and the loop below walks that view's
            // children.
            viewHolder.mLlLayout = (LinearLayout) convertView;

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }


        // Every call restyles all cells, since a recycled row still carries the visibility,
        // colours and text of the row it showed before.
        int llLayoutSize = viewHolder.mLlLayout.getChildCount();
        for (int i = 0; i < llLayoutSize; i++) {
            LinearLayout llItem = (LinearLayout) viewHolder.mLlLayout.getChildAt(i);

            TextView mTvValue = (TextView) llItem.findViewById(R.id.tv_fix_value);

            TextView mTvTitle = (TextView) llItem.findViewById(R.id.tv_fix_title);

            View devideLeft = llItem.findViewById(R.id.devide_left);

            View devideRight = llItem.findViewById(R.id.devide_rigth);

            // Cell 0 is the heading cell with the nav colour; the others are white value cells
            // whose right divider separates them from the next one.
            if (i == 0) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvValue.setVisibility(View.GONE);
                setTitleData(mTvTitle, position);
                devideLeft.setVisibility(View.GONE);
                devideRight.setVisibility(View.GONE);
                llItem.setBackgroundColor(UIUtils.getColor(R.color.sssdk_player_nav));
            } else {
                mTvTitle.setVisibility(View.GONE);
                mTvValue.setVisibility(View.VISIBLE);
                // Cell i shows bean i - 1, so cell 1 holds the first bean.
                setValueData(mTvValue, mList.get(i - 1), position);
                devideLeft.setVisibility(View.GONE);
                devideRight.setVisibility(View.VISIBLE);
                llItem.setBackgroundColor(UIUtils.getColor(R.color.ablsdk_white));
            }

            // The final cell also drops its right divider; with 3 beans, cell 3 ends the row
            // without a trailing line.
            if (i == viewHolder.mLlLayout.getChildCount() - 1) {
                devideLeft.setVisibility(View.GONE);
                devideRight.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Positions 0 to 11 map to the heading at the same index; any other position leaves the text
     * view as it was.
     */
    private void setTitleData(TextView textView, int position) {

        switch (position) {
            case 0:
                ViewUtils.setText(textView, TITLE[0]);
                break;
            case 1:
                ViewUtils.setText(textView, TITLE[1]);
                break;
            case 2:
                ViewUtils.setText(textView, TITLE[2]);
                break;
            case 3:
                ViewUtils.setText(textView, TITLE[3]);
                break;
            case 4:
                ViewUtils.setText(textView, TITLE[4]);
                break;
            case 5:
                ViewUtils.setText(textView, TITLE[5]);
                break;
            case 6:
                ViewUtils.setText(textView, TITLE[6]);
                break;
            case 7:
                ViewUtils.setText(textView, TITLE[7]);
                break;
            case 8:
                ViewUtils.setText(textView, TITLE[8]);
                break;
            case 9:
                ViewUtils.setText(textView, TITLE[9]);
                break;
            case 10:
                ViewUtils.setText(textView, TITLE[10]);
                break;
            case 11:
                ViewUtils.setText(textView, TITLE[11]);
                break;
        }


    }

    /**
     * Picks the bean field that matches the row position, so the field order here must line up
     * with the heading order in TITLE. A null bean or a position past 11 leaves the view's earlier
     * text in place.
     */
    private void setValueData(TextView textView, PlayerHistoryBean historyBean, int position) {

        if (historyBean == null) {
            return;
        }

        switch (position) {
            case 0:
                ViewUtils.setText(textView, historyBean.shouchangChuchang);
                break;
            case 1:
                ViewUtils.setText(textView, historyBean.time);
                break;
            case 2:
                ViewUtils.setText(textView, historyBean.score);
                break;
            case 3:
                ViewUtils.setText(textView, historyBean.lanBan);
                break;
            case 4:
                ViewUtils.setText(textView, historyBean.zhuGong);
                break;
            case 5:
                ViewUtils.setText(textView, historyBean.shiWu);
                break;
            case 6:
                ViewUtils.setText(textView, historyBean.gaiMao);
                break;
            case 7:
                ViewUtils.setText(textView, historyBean.qiangDuan);
                break;
            case 8:
                ViewUtils.setText(textView, historyBean.mingZhongLv);
                break;
            case 9:
                ViewUtils.setText(textView, historyBean.sanFenMingZhongLv);
                break;
            case 10:
                ViewUtils.setText(textView, historyBean.faQiuMingZhongLv);
                break;
            case 11:
                ViewUtils.setText(textView, historyBean.fanGui);
                break;
        }
    }


    /**
     * Caches the row layout so recycled rows skip re-inflating their cells.
     */
    static class ViewHolder {
        public LinearLayout mLlLayout;
    }
}
