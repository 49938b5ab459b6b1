/*
 * Hosts the final matchup cell. The constructor inflates its layout and adds it as the only child,
 * and bindTeams fills the two team cells, their scores and the champion icons. All child lookups
 * go through findCachedView, which keeps each found view in a map created on first use.
 */
package cn.com.galvevio.sports.match.project.playoffs.viewholder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import base.app.res.view.EmotionCatalog

import cn.com.galvevio.sports.R
import cn.com.galvevio.sports.match.matchdata.bean.SeriesDataTeamCellView
import cn.com.galvevio.sports.teamplayer.againstgraph.BasketTeamSeriesBean

class PlayoffsTeamFinalCellView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Inflated without a parent, so addView gives the root this FrameLayout's default layout
        // params.
        cellView = LayoutInflater.from(context).inflate(R.layout.nba_playoffs_final_cell, null)
        addView(cellView)
    }
    private var cellView: View
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Either team may be null, and its score text is then set to null.
     */
    fun bindTeams(westTeam: BasketTeamSeriesBean.BasketTeamCellBean?, eastTeam: BasketTeamSeriesBean.BasketTeamCellBean?) {
        (findCachedView(EmotionCatalog.west_team) as SeriesDataTeamCellView).bindCell(westTeam, false, "NBA")
        (findCachedView(EmotionCatalog.east_team) as SeriesDataTeamCellView).bindCell(eastTeam, false, "NBA")
        val westTeamScore = findCachedView(EmotionCatalog.west_team_score) as TextView
        westTeamScore.text = westTeam?.score
        val eastTeamScore = findCachedView(EmotionCatalog.east_team_score) as TextView
        eastTeamScore.text = eastTeam?.score
        // 如果为1则是冠军
        if (westTeam != null && westTeam.status?.code == 1) {
            val ivWestChampion = findCachedView(EmotionCatalog.iv_west_champion) as ImageView
            ivWestChampion.visibility = View.VISIBLE
            val ivEastChampion = findCachedView(EmotionCatalog.iv_east_champion) as ImageView
            ivEastChampion.visibility = View.GONE
        }
        if (eastTeam != null && eastTeam.status?.code == 1) {
            val ivWestChampion = findCachedView(EmotionCatalog.iv_west_champion) as ImageView
            ivWestChampion.visibility = View.GONE
            val ivEastChampion = findCachedView(EmotionCatalog.iv_east_champion) as ImageView
            ivEastChampion.visibility = View.VISIBLE
        }
    }

    // Looks up a child view by id once and keeps it for later calls.
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
