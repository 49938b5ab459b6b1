/*
 * Gives each inherited bracket view its cell from a flat list, reading every index up to 29, so
 * the list needs at least 30 entries. West second round is 8 to 11 and the west pair 12 and 13;
 * the east side runs in reverse with 16 and 17, then 18 to 21. Drawing is left to the inherited
 * helpers, and each connector line takes the same two cells as the views it joins.
 */
package com.lorlator.matchdata.bean;

import android.content.Context;
import android.util.AttributeSet;

import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.teamplayer.series.SeriesDataTeamView;
import com.lorlator.util.ViewUtils;

import java.util.ArrayList;

/**
 * The NBA playoff bracket of the standings page: the 30 cells of SeriesDataTeamView, west round
 * one (0-7) to the final (14, 15) to east round one (22-29).
 */
public class NBASeriesDataTeamView extends SeriesDataTeamView {

    public NBASeriesDataTeamView(Context context) {
        super(context);
    }

    public NBASeriesDataTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NBASeriesDataTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindView(ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> list) {

        // Only first-round cells on both sides pass true as the third argument; every later round
        // passes false.
        drawCell(team_w_1, list.get(0), true);
        drawCell(team_w_2, list.get(1), true);
        drawCell(team_w_3, list.get(2), true);
        drawCell(team_w_4, list.get(3), true);
        drawCell(team_w_5, list.get(4), true);
        drawCell(team_w_6, list.get(5), true);
        drawCell(team_w_7, list.get(6), true);
        drawCell(team_w_8, list.get(7), true);
        drawLine(line_w_1, list.get(0), list.get(1));
        drawLine(line_w_2, list.get(2), list.get(3));
        drawLine(line_w_3, list.get(4), list.get(5));
        drawLine(line_w_4, list.get(6), list.get(7));

        drawCell(team_w_2_1, list.get(8), false);
        drawCell(team_w_2_2, list.get(9), false);
        drawCell(team_w_2_3, list.get(10), false);
        drawCell(team_w_2_4, list.get(11), false);
        drawLine(line_w_2_1, list.get(8), list.get(9));
        drawLine(line_w_2_2, list.get(10), list.get(11));


        drawCell(team_w_3_1, list.get(12), false);
        drawCell(team_w_3_2, list.get(13), false);
        // The last argument is 3 for the west pair and 4 for the east pair below.
        drawFinalLine(line_w_3_1, list.get(12), list.get(13), 3);


        // 冠军
        ViewUtils.GONE(bg_champion, icon_champion);
        BasketTeamSeriesBean.BasketTeamCellBean championWCell = list.get(14);
        BasketTeamSeriesBean.BasketTeamCellBean championECell = list.get(15);
        showWinner(championWCell, championECell);

        // Same final box call as the CBA view, told the league is NBA.
        final_score.setTeamFinalInfo(championWCell, championECell, "NBA");

        drawFinalLine(line_e_3_1, list.get(16), list.get(17), 4);
        drawCell(team_e_3_1, list.get(16), false);
        drawCell(team_e_3_2, list.get(17), false);
        // East second round, cells 18 to 21, with lines drawn before their cells as on the rest of
        // the east side.
        drawLine(line_e_2_1, list.get(18), list.get(19));
        drawLine(line_e_2_2, list.get(20), list.get(21));
        drawCell(team_e_2_1, list.get(18), false);
        drawCell(team_e_2_2, list.get(19), false);
        drawCell(team_e_2_3, list.get(20), false);
        drawCell(team_e_2_4, list.get(21), false);

        // East first round, cells 22 to 29, the mirror of west cells 0 to 7.
        drawLine(line_e_1, list.get(22), list.get(23));
        drawLine(line_e_2, list.get(24), list.get(25));
        drawLine(line_e_3, list.get(26), list.get(27));
        drawLine(line_e_4, list.get(28), list.get(29));
        drawCell(team_e_1, list.get(22), true);
        drawCell(team_e_2, list.get(23), true);
        drawCell(team_e_3, list.get(24), true);
        drawCell(team_e_4, list.get(25), true);
        drawCell(team_e_5, list.get(26), true);
        drawCell(team_e_6, list.get(27), true);
        drawCell(team_e_7, list.get(28), true);
        drawCell(team_e_8, list.get(29), true);
    }
}
