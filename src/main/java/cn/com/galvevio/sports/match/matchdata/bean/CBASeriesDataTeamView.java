/*
 * Fills the bracket view for a CBA layout from a flat list of cells, leaving four slots per side
 * unbound and hidden along with their lines: teamW1, W2, W5, W6 and their east counterparts. Cells
 * are taken by fixed index, so the list needs at least 30 entries. Indices 0, 1, 4, 5, 22, 23, 26
 * and 27 are never read. The championship pair at 14 and 15 goes to finalScore with the "CBA"
 * league key.
 */
package cn.com.galvevio.sports.match.matchdata.bean;

import android.content.Context;
import android.util.AttributeSet;

import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import cn.com.galvevio.sports.utils.TextViewUtils;

import java.util.ArrayList;

public class CBASeriesDataTeamView extends SeriesDataTeamView {

    public CBASeriesDataTeamView(Context context) {
        super(context);
    }

    public CBASeriesDataTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CBASeriesDataTeamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void renderCells(ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> playoffBeans) {

        // Made invisible rather than gone, these cells still occupy their space in the layout,
        // while lineW1 and lineW3 are removed from it.
        TextViewUtils.setInvisible(teamW1, teamW2, teamW5, teamW6);
        TextViewUtils.setGone(lineW1, lineW3);

        bindCell(teamW3, playoffBeans.get(2), true);
        bindCell(teamW4, playoffBeans.get(3), true);
        bindCell(teamW7, playoffBeans.get(6), true);
        bindCell(teamW8, playoffBeans.get(7), true);
        bindLine(lineW2, playoffBeans.get(2), playoffBeans.get(3));
        bindLine(lineW4, playoffBeans.get(6), playoffBeans.get(7));

        // In this column only the first cell of each pair (indices 8 and 10) shows its order; the
        // same holds on the east side for 18 and 20.
        bindCell(teamW21, playoffBeans.get(8), true);
        bindCell(teamW22, playoffBeans.get(9), false);
        bindCell(teamW23, playoffBeans.get(10), true);
        bindCell(teamW24, playoffBeans.get(11), false);
        bindLine(lineW21, playoffBeans.get(8), playoffBeans.get(9));
        bindLine(lineW22, playoffBeans.get(10), playoffBeans.get(11));


        bindCell(teamW31, playoffBeans.get(12), false);
        bindCell(teamW32, playoffBeans.get(13), false);
        // The west line between indices 12 and 13 gets count 3, and the east one between 16 and 17
        // gets count 4.
        bindLineWithCount(lineW31, playoffBeans.get(12), playoffBeans.get(13), 3);

        // 冠军
        TextViewUtils.setGone(championBg, championIcon);
        // championBg and championIcon are hidden first; layoutChampion then receives both finalist
        // cells, which also feed finalScore.
        BasketTeamSeriesBean.BasketTeamCellBean championWCell = playoffBeans.get(14);
        BasketTeamSeriesBean.BasketTeamCellBean championECell = playoffBeans.get(15);
        layoutChampion(championWCell, championECell);

        finalScore.bindCell(championWCell, championECell, "CBA");

        bindLineWithCount(lineE31, playoffBeans.get(16), playoffBeans.get(17), 4);
        bindCell(teamE31, playoffBeans.get(16), false);
        bindCell(teamE32, playoffBeans.get(17), false);
        bindLine(lineE21, playoffBeans.get(18), playoffBeans.get(19));
        bindLine(lineE22, playoffBeans.get(20), playoffBeans.get(21));
        bindCell(teamE21, playoffBeans.get(18), true);
        bindCell(teamE22, playoffBeans.get(19), false);
        bindCell(teamE23, playoffBeans.get(20), true);
        bindCell(teamE24, playoffBeans.get(21), false);

        bindLine(lineE2, playoffBeans.get(24), playoffBeans.get(25));
        bindLine(lineE4, playoffBeans.get(28), playoffBeans.get(29));
        bindCell(teamE3, playoffBeans.get(24), true);
        bindCell(teamE4, playoffBeans.get(25), true);

        bindCell(teamE7, playoffBeans.get(28), true);
        bindCell(teamE8, playoffBeans.get(29), true);
        TextViewUtils.setInvisible(teamE1, teamE2, teamE5, teamE6);
        // The east outer lines are made invisible here, whereas their west counterparts were set
        // gone.
        TextViewUtils.setInvisible(lineE1, lineE3);
    }
}
