/*
 * Binds the CBA bracket by giving each inherited bracket view its cell from a flat list, leaving
 * the drawing to the inherited drawCell, drawLine, drawFinalLine and showWinner. It reads indices
 * 2 to 21, 24, 25, 28 and 29, so the list needs at least 30 entries. The views meant for indices
 * 0, 1, 4, 5, 22, 23, 26 and 27 are hidden instead of drawn.
 */
package com.lorlator.matchdata.bean;

import android.content.Context;
import android.util.AttributeSet;

import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.teamplayer.series.SeriesDataTeamView;
import com.lorlator.util.ViewUtils;

import java.util.ArrayList;

/**
 * The CBA playoff bracket of the standings page: the cells of SeriesDataTeamView that the CBA
 * uses (its first round has two pairings a side; the unused cells keep their place, invisible).
 */
public class CBASeriesDataTeamView extends SeriesDataTeamView {

    public CBASeriesDataTeamView(Context context) {
        super(context);
    }

    public CBASeriesDataTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CBASeriesDataTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindView(ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> list) {

        // INVISIBLE keeps the hidden cells' space so the drawn ones stay aligned, while the west
        // lines of those pairings are taken out with GONE.
        ViewUtils.INVISIBLE(team_w_1, team_w_2, team_w_5, team_w_6);
        ViewUtils.GONE(line_w_1, line_w_3);

        drawCell(team_w_3, list.get(2), true);
        drawCell(team_w_4, list.get(3), true);
        drawCell(team_w_7, list.get(6), true);
        drawCell(team_w_8, list.get(7), true);
        drawLine(line_w_2, list.get(2), list.get(3));
        drawLine(line_w_4, list.get(6), list.get(7));

        // Second round, cells 8 to 11: the third argument is true for 8 and 10 and false for 9 and
        // 11, where the NBA view passes false for all four.
        drawCell(team_w_2_1, list.get(8), true);
        drawCell(team_w_2_2, list.get(9), false);
        drawCell(team_w_2_3, list.get(10), true);
        drawCell(team_w_2_4, list.get(11), false);
        drawLine(line_w_2_1, list.get(8), list.get(9));
        drawLine(line_w_2_2, list.get(10), list.get(11));


        drawCell(team_w_3_1, list.get(12), false);
        drawCell(team_w_3_2, list.get(13), false);
        drawFinalLine(line_w_3_1, list.get(12), list.get(13), 3);

        // 冠军
        ViewUtils.GONE(bg_champion, icon_champion);
        BasketTeamSeriesBean.BasketTeamCellBean championWCell = list.get(14);
        BasketTeamSeriesBean.BasketTeamCellBean championECell = list.get(15);
        showWinner(championWCell, championECell);

        final_score.setTeamFinalInfo(championWCell, championECell, "CBA");

        // The east side runs in reverse index order: last pair 16 and 17, second round 18 to 21,
        // then first round 24, 25, 28 and 29; drawFinalLine gets 4 here against 3 on the west.
        drawFinalLine(line_e_3_1, list.get(16), list.get(17), 4);
        drawCell(team_e_3_1, list.get(16), false);
        drawCell(team_e_3_2, list.get(17), false);
        drawLine(line_e_2_1, list.get(18), list.get(19));
        drawLine(line_e_2_2, list.get(20), list.get(21));
        drawCell(team_e_2_1, list.get(18), true);
        drawCell(team_e_2_2, list.get(19), false);
        drawCell(team_e_2_3, list.get(20), true);
        drawCell(team_e_2_4, list.get(21), false);

        drawLine(line_e_2, list.get(24), list.get(25));
        drawLine(line_e_4, list.get(28), list.get(29));
        drawCell(team_e_3, list.get(24), true);
        drawCell(team_e_4, list.get(25), true);

        drawCell(team_e_7, list.get(28), true);
        drawCell(team_e_8, list.get(29), true);
        ViewUtils.INVISIBLE(team_e_1, team_e_2, team_e_5, team_e_6);
        ViewUtils.INVISIBLE(line_e_1, line_e_3);
    }
}
