/*
 * Lays out a fixed bracket of team cells and connector lines and fills it from a flat list of 30
 * cell beans. It subclasses SeriesDataTeamView, supplies its layout and overrides bindView and
 * showWinner, calling the inherited drawCell, drawLine and drawFinalLine to paint each slot. Each
 * list index maps to one slot: 0–13 fill the team_w_* side, 14–15 the final, and 16–29 the
 * team_e_* side, ordered from the inner rounds outward.
 */
package com.lorlator.playoff.viewholder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lorlator.R
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean
import com.lorlator.teamplayer.series.SeriesDataTeamView
import com.lorlator.util.ViewUtils
import java.util.ArrayList

class NBAPlayoffsGraphView : SeriesDataTeamView {

    /**
     * The shorter constructors chain to the three-argument one with null attributes and default
     * style 0, so creation from code and from XML share the superclass setup.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Returns the bracket layout resource for SeriesDataTeamView to use.
     */
    override fun getLayout(): Int {
        return R.layout.sssdk_nba_playoffs_graph
    }

    override fun bindView(list: ArrayList<BasketTeamSeriesBean.BasketTeamCellBean?>?) {
        // A null list leaves the previous binding untouched. A non-null list needs at least 30
        // entries because list[29] is read; a shorter list throws IndexOutOfBoundsException
        // partway through, after earlier slots are already drawn. Entries may be null and are
        // passed on as they are.
        if (list == null) return

        //----------西部第一轮--------
        drawCell(
            team_w_1,
            list[0],
            true
        )
        drawCell(
            team_w_2,
            list[1],
            true
        )
        drawCell(
            team_w_3,
            list[2],
            true
        )
        drawCell(
            team_w_4,
            list[3],
            true
        )
        drawCell(
            team_w_5,
            list[4],
            true
        )
        drawCell(
            team_w_6,
            list[5],
            true
        )
        drawCell(
            team_w_7,
            list[6],
            true
        )
        drawCell(
            team_w_8,
            list[7],
            true
        )

        // drawLine takes consecutive pairs of entries: line_w_1 gets list[0] and list[1], and
        // line_w_4 gets list[6] and list[7].
        drawLine(
            line_w_1,
            list[0],
            list[1]
        )
        drawLine(
            line_w_2,
            list[2],
            list[3]
        )
        drawLine(
            line_w_3,
            list[4],
            list[5]
        )
        drawLine(
            line_w_4,
            list[6],
            list[7]
        )

        //----------西部第二轮--------
        drawCell(
            team_w_2_1,
            list[8],
            false
        )
        drawCell(
            team_w_2_2,
            list[9],
            false
        )
        drawCell(
            team_w_2_3,
            list[10],
            false
        )
        drawCell(
            team_w_2_4,
            list[11],
            false
        )


        //西部第二轮连接线
        drawLine(
            line_w_2_1,
            list[8],
            list[9]
        )
        drawLine(
            line_w_2_2,
            list[10],
            list[11]
        )


        //----------西部第三轮--------
        drawCell(
            team_w_3_1,
            list[12],
            false
        )
        drawCell(
            team_w_3_2,
            list[13],
            false
        )

        // drawFinalLine joins the last pair on this side with argument 3, while the other side
        // uses 4 for list[16] and list[17].
        drawFinalLine(
            line_w_3_1,
            list[12],
            list[13],
            3
        )


        //----------总决赛--------
        ViewUtils.GONE(
            bg_champion,
            icon_champion
        )
        // Indices 14 and 15 go to the final cell, and ViewUtils.GONE is applied to bg_champion and
        // icon_champion just before, on every bind.
        showWinner(
            list[14],
            list[15]
        )



        //----------东部第三轮--------
        drawFinalLine(
            line_e_3_1,
            list[16],
            list[17],
            4
        )
        drawCell(
            team_e_3_1,
            list[16],
            false
        )
        drawCell(
            team_e_3_2,
            list[17],
            false
        )

        //----------东部第二轮---------
        drawLine(
            line_e_2_1,
            list[18],
            list[19]
        )
        drawLine(
            line_e_2_2,
            list[20],
            list[21]
        )
        drawCell(
            team_e_2_1,
            list[18],
            false
        )
        drawCell(
            team_e_2_2,
            list[19],
            false
        )
        drawCell(
            team_e_2_3,
            list[20],
            false
        )
        drawCell(
            team_e_2_4,
            list[21],
            false
        )

        //----------东部第一轮---------
        drawLine(
            line_e_1,
            list[22],
            list[23]
        )
        drawLine(
            line_e_2,
            list[24],
            list[25]
        )
        drawLine(
            line_e_3,
            list[26],
            list[27]
        )
        drawLine(
            line_e_4,
            list[28],
            list[29]
        )
        // As with indices 0–7, these eight first-round cells take true.
        drawCell(
            team_e_1,
            list[22],
            true
        )
        drawCell(
            team_e_2,
            list[23],
            true
        )
        drawCell(
            team_e_3,
            list[24],
            true
        )
        drawCell(
            team_e_4,
            list[25],
            true
        )
        drawCell(
            team_e_5,
            list[26],
            true
        )
        drawCell(
            team_e_6,
            list[27],
            true
        )
        drawCell(
            team_e_7,
            list[28],
            true
        )
        drawCell(
            team_e_8,
            list[29],
            true
        )
    }

    /**
     * Looks up playoffs_final_cell on each call and casts it to PlayoffsTeamFinalCellView, so a
     * missing id or a view of another type throws. Both beans go to setTeamFinalInfo unchanged,
     * nulls included.
     */
    override fun showWinner(team1: BasketTeamSeriesBean.BasketTeamCellBean?, team2: BasketTeamSeriesBean.BasketTeamCellBean?) {
        (findViewById<View>(R.id.playoffs_final_cell) as PlayoffsTeamFinalCellView).setTeamFinalInfo(
            team1,
            team2
        )
    }

}
