/*
 * July grid: positions 0 to 14 show days 1 to 15 and positions 15 to 20 are hidden, e.g. position
 * 0 shows 1 and is highlighted on 1 July. setListData groups the matches starting from day 1 and
 * refreshes the grid.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.View;

import cn.com.galvevio.sports.parser.MatchItem;

import java.util.List;

public class WorldCupCalendarJulyAdapter extends WorldCupCalendarAdapter {
    private static final int FIRST_DAY = 1;
    private static final int CURRENT_MONTH = 7;
    public WorldCupCalendarJulyAdapter(Context context) {
        super(context);
    }

    @Override
    public void setWorldCupCalendarView(int i, ViewHolder mHolder) {
        if((i != 20) && (i != 19) && (i != 18)
                && (i != 17) && (i != 16) && (i != 15)) {
            mHolder.rlCalendarDay.setVisibility(View.VISIBLE);
            mHolder.tvTodayDate.setText(String.valueOf(i + 1));
            setCurrentDataBackground(i + 1, mHolder, CURRENT_MONTH);
            setViewData(mHolder);
        } else {
            mHolder.rlCalendarDay.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setListData(List<MatchItem> item) {
        super.setListData(item);
        sortByDay(item, FIRST_DAY);
        notifyDataSetChanged();
    }
}
