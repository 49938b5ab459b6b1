/*
 * June grid: positions 0 to 3 are hidden and positions 4 to 20 show days 14 to 30 as position plus
 * 10, e.g. position 4 shows 14. setListData groups the matches starting from day 14, the first day
 * shown, and refreshes the grid.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.View;

import cn.com.galvevio.sports.parser.MatchItem;

import java.util.List;

public class WorldCupCalendarJuneAdapter extends WorldCupCalendarAdapter {
    private static final int FIRST_DAY = 14;
    private static final int CURRENT_MONTH = 6;
    public WorldCupCalendarJuneAdapter(Context context) {
        super(context);
    }

    @Override
    public void setWorldCupCalendarView(int i, ViewHolder mHolder) {
        if((i != 0) && (i != 1)
                && (i != 2) && (i != 3)) {
            mHolder.rlCalendarDay.setVisibility(View.VISIBLE);
            mHolder.tvTodayDate.setText(String.valueOf(i + 10));
            setCurrentDataBackground(i + 10, mHolder, CURRENT_MONTH);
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
