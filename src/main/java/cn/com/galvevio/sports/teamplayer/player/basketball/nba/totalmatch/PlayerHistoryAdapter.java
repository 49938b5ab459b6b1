/*
 * Shows a player's history as a transposed table in a list: each list row is one stat category.
 * Within a row, the first column holds the category title and each further column holds that stat
 * from one PlayerHistoryBean, in list order. getView builds a row's columns once, when the row
 * view is first inflated, and rebinds them on every call. It picks the title text through
 * bindTitle and the value through bindValue, both keyed by row position. The titles array is
 * loaded once in the constructor and sets the row count.
 */
package cn.com.galvevio.sports.teamplayer.player.basketball.nba.totalmatch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerHistoryBean;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.utils.UiUtils;

import com.yalantis.ucrop.R;

import java.util.List;

public class PlayerHistoryAdapter extends BaseAdapter {

    /**
     * One bean per data column; when this is null the list shows no rows at all.
     */
    private List<PlayerHistoryBean> beans;
    private Context context;
    /**
     * Row labels: their length is the row count, and index i labels row i.
     */
    private final String[] titles;

    public PlayerHistoryAdapter(Context con, List<PlayerHistoryBean> list) {
        context = con;
        beans = list;
        titles = UiUtils.getStringArray(R.array.sssdk_payer_nav_title1);
    }

    /**
     * Positions outside 0 to 11 set nothing, so the view keeps whatever text it already had.
     */
    private void bindTitle(TextView holder, int pos) {
        switch (pos) {
            case 0:
                TextViewUtils.setText(holder, titles[0]);
                break;
            case 1:
                TextViewUtils.setText(holder, titles[1]);
                break;
            case 2:
                TextViewUtils.setText(holder, titles[2]);
                break;
            case 3:
                TextViewUtils.setText(holder, titles[3]);
                break;
            case 4:
                TextViewUtils.setText(holder, titles[4]);
                break;
            case 5:
                TextViewUtils.setText(holder, titles[5]);
                break;
            case 6:
                TextViewUtils.setText(holder, titles[6]);
                break;
            case 7:
                TextViewUtils.setText(holder, titles[7]);
                break;
            case 8:
                TextViewUtils.setText(holder, titles[8]);
                break;
            case 9:
                TextViewUtils.setText(holder, titles[9]);
                break;
            case 10:
                TextViewUtils.setText(holder, titles[10]);
                break;
            case 11:
                TextViewUtils.setText(holder, titles[11]);
                break;
        }
    }

    /**
     * Rows come from titles, not beans, so an empty but non-null bean list still yields
     * titles.length rows, each holding only the title column.
     */
    public int getCount() {
        return (beans == null) ? 0 : titles.length;
    }

    /**
     * Returns the row's label, not a bean.
     */
    public String getItem(int position) {
        return titles[position];
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * For example, with two beans each row gets three columns: column 0 shows the title on the
     * header color, and columns 1 and 2 show beans 0 and 1 on white. Column 2, being last, also
     * hides its bottom divider.
     */
    public View getView(int position, View v, ViewGroup parent) {
        RowHolder holder;
        if (v == null) {
            holder = new RowHolder();
            v = View.inflate(context, R.layout.player_total_match_history_row, null);
            LinearLayout tempRow = (LinearLayout) v.findViewById(R.id.ht_row_container);
            // Clears any columns the layout came with, so the row ends up with exactly
            // beans.size() + 1 columns: one title column plus one per bean.
            tempRow.removeAllViews();
            for (int i = 0; i < beans.size() + 1; i++) {
                View layout = View.inflate(context, R.layout.player_total_match_histroy_col, null);
                tempRow.addView(layout);
            }
            holder.row = (LinearLayout) v;
            v.setTag(holder);
        } else {
            // A recycled row keeps the column count it was built with; only texts, visibility and
            // colors are rebound below.
            holder = (RowHolder) v.getTag();
        }
        for (int colIndex = 0; colIndex < holder.row.getChildCount(); ++colIndex) {
            LinearLayout col = (LinearLayout) holder.row.getChildAt(colIndex);
            TextView dataValue = (TextView) col.findViewById(R.id.ht_data_value);
            TextView dataTitle = (TextView) col.findViewById(R.id.ht_data_title);
            View vTopLine = col.findViewById(R.id.v_top_line);
            View vBottomLine = col.findViewById(R.id.v_bottom_line);
            // The first column is the label cell: its value is hidden, it has no divider lines,
            // and it uses the header background.
            if (colIndex == 0) {
                dataTitle.setVisibility(View.VISIBLE);
                dataValue.setVisibility(View.GONE);
                bindTitle(dataTitle, position);
                vTopLine.setVisibility(View.GONE);
                vBottomLine.setVisibility(View.GONE);
                col.setBackgroundColor(UiUtils.getColor(R.color.player_header_bg_color));
            } else {
                dataTitle.setVisibility(View.GONE);
                dataValue.setVisibility(View.VISIBLE);
                // Column colIndex shows bean colIndex - 1, since column 0 holds the title; a null
                // bean leaves the cell text unchanged.
                bindValue(dataValue, beans.get(colIndex - 1), position);
                vTopLine.setVisibility(View.GONE);
                vBottomLine.setVisibility(View.VISIBLE);
                col.setBackgroundColor(UiUtils.getColor(R.color.white));

            }
            // Runs after the branch above, so the last column's lines stay hidden whatever that
            // branch set.
            if (colIndex == holder.row.getChildCount() - 1) {
                vTopLine.setVisibility(View.GONE);
                vBottomLine.setVisibility(View.GONE);
            }
        }
        return v;
    }

    /**
     * Position picks which stat field of the bean fills the cell, in the same order as the titles
     * array; positions outside 0 to 11 set nothing.
     */
    private void bindValue(TextView holder, PlayerHistoryBean bean, int pos) {
        if (bean == null) {
            return;
        }
        switch (pos) {
            case 0:
                TextViewUtils.setText(holder, bean.shouchangChuchang);
                break;
            case 1:
                TextViewUtils.setText(holder, bean.time);
                break;
            case 2:
                TextViewUtils.setText(holder, bean.score);
                break;
            case 3:
                TextViewUtils.setText(holder, bean.lanBan);
                break;
            case 4:
                TextViewUtils.setText(holder, bean.zhuGong);
                break;
            case 5:
                TextViewUtils.setText(holder, bean.shiWu);
                break;
            case 6:
                TextViewUtils.setText(holder, bean.gaiMao);
                break;
            case 7:
                TextViewUtils.setText(holder, bean.qiangDuan);
                break;
            case 8:
                TextViewUtils.setText(holder, bean.mingZhongLv);
                break;
            case 9:
                TextViewUtils.setText(holder, bean.sanFenMingZhongLv);
                break;
            case 10:
                TextViewUtils.setText(holder, bean.faQiuMingZhongLv);
                break;
            case 11:
                TextViewUtils.setText(holder, bean.fanGui);
                break;
        }
    }

    /**
     * Keeps the row container in the view's tag so recycled rows skip inflation.
     */
    static class RowHolder {
        public LinearLayout row;
    }

}
