/*
 * Binds every slot of the bracket view for an NBA layout from a flat list read by fixed index: 0–7
 * for teamW1–W8, 8–11 for teamW21–W24, 12–13 for teamW31–W32, 14–15 for the championship, 16–17
 * for teamE31–E32, 18–21 for teamE21–E24 and 22–29 for teamE1–E8. Each consecutive pair shares one
 * connecting line. A list shorter than 30 entries makes ArrayList.get throw
 * IndexOutOfBoundsException.
 */
package cn.com.galvevio.sports.match.matchdata.bean;

import android.content.Context;
import android.util.AttributeSet;

import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import cn.com.galvevio.sports.utils.TextViewUtils;

import java.util.ArrayList;

public class NBASeriesDataTeamView extends SeriesDataTeamView {

    public NBASeriesDataTeamView(Context context) {
        super(context);
    }

    public NBASeriesDataTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NBASeriesDataTeamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void renderCells(ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> playoffBeans) {

        // Only the eight-cell columns on each side pass showOrder true; every inner cell hides its
        // order.
        bindCell(teamW1, playoffBeans.get(0), true);
        bindCell(teamW2, playoffBeans.get(1), true);
        bindCell(teamW3, playoffBeans.get(2), true);
        bindCell(teamW4, playoffBeans.get(3), true);
        bindCell(teamW5, playoffBeans.get(4), true);
        bindCell(teamW6, playoffBeans.get(5), true);
        bindCell(teamW7, playoffBeans.get(6), true);
        bindCell(teamW8, playoffBeans.get(7), true);
        // Each line joins the two cells of one pairing and uses the same indices as those cells.
        bindLine(lineW1, playoffBeans.get(0), playoffBeans.get(1));
        bindLine(lineW2, playoffBeans.get(2), playoffBeans.get(3));
        bindLine(lineW3, playoffBeans.get(4), playoffBeans.get(5));
        bindLine(lineW4, playoffBeans.get(6), playoffBeans.get(7));

        bindCell(teamW21, playoffBeans.get(8), false);
        bindCell(teamW22, playoffBeans.get(9), false);
        bindCell(teamW23, playoffBeans.get(10), false);
        bindCell(teamW24, playoffBeans.get(11), false);
        bindLine(lineW21, playoffBeans.get(8), playoffBeans.get(9));
        bindLine(lineW22, playoffBeans.get(10), playoffBeans.get(11));


        bindCell(teamW31, playoffBeans.get(12), false);
        bindCell(teamW32, playoffBeans.get(13), false);
        // Count 3 here and 4 for lineE31, matching the CBA layout.
        bindLineWithCount(lineW31, playoffBeans.get(12), playoffBeans.get(13), 3);


        // 冠军
        TextViewUtils.setGone(championBg, championIcon);
        BasketTeamSeriesBean.BasketTeamCellBean championWCell = playoffBeans.get(14);
        BasketTeamSeriesBean.BasketTeamCellBean championECell = playoffBeans.get(15);
        layoutChampion(championWCell, championECell);

        // The "NBA" key makes taps on the finalists' logos open team pages on the "nba" channel.
        finalScore.bindCell(championWCell, championECell, "NBA");

        bindLineWithCount(lineE31, playoffBeans.get(16), playoffBeans.get(17), 4);
        bindCell(teamE31, playoffBeans.get(16), false);
        bindCell(teamE32, playoffBeans.get(17), false);
        bindLine(lineE21, playoffBeans.get(18), playoffBeans.get(19));
        bindLine(lineE22, playoffBeans.get(20), playoffBeans.get(21));
        bindCell(teamE21, playoffBeans.get(18), false);
        bindCell(teamE22, playoffBeans.get(19), false);
        bindCell(teamE23, playoffBeans.get(20), false);
        bindCell(teamE24, playoffBeans.get(21), false);

        // Unlike the CBA layout, all four outer east lines and all eight outer east cells are
        // bound, so nothing is hidden on this side.
        bindLine(lineE1, playoffBeans.get(22), playoffBeans.get(23));
        bindLine(lineE2, playoffBeans.get(24), playoffBeans.get(25));
        bindLine(lineE3, playoffBeans.get(26), playoffBeans.get(27));
        bindLine(lineE4, playoffBeans.get(28), playoffBeans.get(29));
        bindCell(teamE1, playoffBeans.get(22), true);
        bindCell(teamE2, playoffBeans.get(23), true);
        bindCell(teamE3, playoffBeans.get(24), true);
        bindCell(teamE4, playoffBeans.get(25), true);
        bindCell(teamE5, playoffBeans.get(26), true);
        bindCell(teamE6, playoffBeans.get(27), true);
        bindCell(teamE7, playoffBeans.get(28), true);
        bindCell(teamE8, playoffBeans.get(29), true);
    }


}
