/*
 * Custom frame layout for the final series between two teams. The constructor inflates the
 * final-cell layout and adds it as the view's only child. setTeamFinalInfo then fills both team
 * cells and scores and decides which champion badge to show.
 */
package com.lorlator.playoff.viewholder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorlator.R
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean
import com.lorlator.teamplayer.series.SeriesDataTeamCellView

class PlayoffsTeamFinalCellView : FrameLayout {
    private lateinit var cellRoot: View

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    /**
     * The other two constructors delegate here, so every construction path inflates and attaches
     * the cell.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defaultStyleAttr: Int) : super(
        context,
        attributeSet,
        defaultStyleAttr
    ) {
        cellRoot = LayoutInflater.from(context)
            .inflate(R.layout.sssdk_nba_playoffs_final_cell, null)
        addView(cellRoot)
    }

    fun setTeamFinalInfo(westTeam: BasketTeamSeriesBean.BasketTeamCellBean?, eastTeam: BasketTeamSeriesBean.BasketTeamCellBean?) {
        findViewById<SeriesDataTeamCellView>(R.id.west_team).cell(westTeam, false, "NBA")
        findViewById<SeriesDataTeamCellView>(R.id.east_team).cell(eastTeam, false, "NBA")
        findViewById<TextView>(R.id.west_team_score).text = westTeam?.teamScore
        findViewById<TextView>(R.id.east_team_score).text = eastTeam?.teamScore
        // A cellStatus state of 1 shows that side's badge and hides the other side's. East is
        // checked second, so it wins if both sides have state 1. If neither side has state 1, the
        // badges keep the visibility they already had.
        if (westTeam?.cellStatus?.state == 1) {
            findViewById<ImageView>(R.id.iv_west_champion).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_east_champion).visibility = View.GONE
        }
        if (eastTeam?.cellStatus?.state == 1) {
            findViewById<ImageView>(R.id.iv_west_champion).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_east_champion).visibility = View.VISIBLE
        }
    }
}
