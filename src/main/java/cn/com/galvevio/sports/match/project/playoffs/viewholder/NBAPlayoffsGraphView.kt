/*
 * Draws a playoff bracket from one flat list of team cells, where each list position is tied to a
 * fixed slot in the layout returned by getLayout. renderCells walks the list in order. It binds
 * the W-side team cells and the connectors between paired cells, then the two finalists through
 * layoutChampion, then the E-side cells and connectors. layoutChampion reaches the final cell view
 * through findCachedView, which stores each looked-up child in a map created on first use, so
 * later renders skip the view search.
 */
package cn.com.galvevio.sports.match.project.playoffs.viewholder

import android.content.Context
import android.util.AttributeSet
import android.view.View

import base.app.res.view.EmotionCatalog

import cn.com.galvevio.sports.R
import cn.com.galvevio.sports.match.matchdata.bean.SeriesDataTeamView
import cn.com.galvevio.sports.teamplayer.againstgraph.BasketTeamSeriesBean
import cn.com.galvevio.sports.utils.TextViewUtils

class NBAPlayoffsGraphView : SeriesDataTeamView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private var viewCache: HashMap<Int, View>? = null

    override fun getLayout(): Int {
        return R.layout.nba_playoffs_graph
    }

    /**
     * Fetches the final cell by id and passes left and right to
     * PlayoffsTeamFinalCellView.bindTeams, which treats them as westTeam and eastTeam. The cast
     * throws ClassCastException if that id resolves to another view type.
     */
    override fun layoutChampion(left: BasketTeamSeriesBean.BasketTeamCellBean?, right: BasketTeamSeriesBean.BasketTeamCellBean?) {
        val finalCellView: PlayoffsTeamFinalCellView = findCachedView(EmotionCatalog.playoffs_final_cell) as PlayoffsTeamFinalCellView
        finalCellView.bindTeams(left, right)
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

    /**
     * A null list leaves every view as it was. Any other list must hold at least 30 entries,
     * because indices 0 to 29 are read directly. A shorter list throws IndexOutOfBoundsException
     * partway through, after the earlier slots are already bound.
     */
    override fun renderCells(cells: ArrayList<BasketTeamSeriesBean.BasketTeamCellBean>?) {
        if (cells == null) return
        bindCell(teamW1, cells[0], true)
        bindCell(teamW2, cells[1], true)
        bindCell(teamW3, cells[2], true)
        bindCell(teamW4, cells[3], true)
        bindCell(teamW5, cells[4], true)
        bindCell(teamW6, cells[5], true)
        bindCell(teamW7, cells[6], true)
        bindCell(teamW8, cells[7], true)

        // Each connector joins two neighbouring cells: lineW1 takes cells 0 and 1, and lineW4
        // takes cells 6 and 7.
        bindLine(lineW1, cells[0], cells[1])
        bindLine(lineW2, cells[2], cells[3])
        bindLine(lineW3, cells[4], cells[5])
        bindLine(lineW4, cells[6], cells[7])

        bindCell(teamW21, cells[8], false)
        bindCell(teamW22, cells[9], false)
        bindCell(teamW23, cells[10], false)
        bindCell(teamW24, cells[11], false)

        bindLine(lineW21, cells[8], cells[9])
        bindLine(lineW22, cells[10], cells[11])

        bindCell(teamW31, cells[12], false)
        bindCell(teamW32, cells[13], false)
        // Cells 12 and 13 feed the last W connector with a count of 3, while the matching E
        // connector at cells 16 and 17 uses 4.
        bindLineWithCount(lineW31, cells[12], cells[13], 3)
        TextViewUtils.applyStyle(championBg, championIcon)
        // Cells 14 and 15 are the two finalists shown in the central final cell.
        layoutChampion(cells[14], cells[15])

        bindLineWithCount(lineE31, cells[16], cells[17], 4)
        bindCell(teamE31, cells[16], false)
        bindCell(teamE32, cells[17], false)

        bindLine(lineE21, cells[18], cells[19])
        bindLine(lineE22, cells[20], cells[21])
        bindCell(teamE21, cells[18], false)
        bindCell(teamE22, cells[19], false)
        bindCell(teamE23, cells[20], false)
        bindCell(teamE24, cells[21], false)

        // The E side covers cells 16 to 29 and binds its connectors before its team cells. Cells
        // 22 to 29 are the outer E cells, the only E cells bound with true.
        bindLine(lineE1, cells[22], cells[23])
        bindLine(lineE2, cells[24], cells[25])
        bindLine(lineE3, cells[26], cells[27])
        bindLine(lineE4, cells[28], cells[29])
        bindCell(teamE1, cells[22], true)
        bindCell(teamE2, cells[23], true)
        bindCell(teamE3, cells[24], true)
        bindCell(teamE4, cells[25], true)
        bindCell(teamE5, cells[26], true)
        bindCell(teamE6, cells[27], true)
        bindCell(teamE7, cells[28], true)
        bindCell(teamE8, cells[29], true)
    }
}
