/*
 * Renders a playoff player-stats card: the first three players of the selected list fill a fixed
 * three-cell grid, and any further players go into a recycler list that stays hidden until the
 * "see more" view is tapped. onViewCreated builds the three grid cells once and wires the switch
 * and tap listeners. show stores the bean and renders whichever list the switch currently selects,
 * and the switch then swaps between the total and average lists. playerData is shared by both
 * listeners and getCurPlayerList, so the listeners do nothing until show has received non-null
 * data.
 */
package com.lorlator.playoff.viewholder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorrorio.annotation.AHolder
import com.base.aholder.AHolderView
import com.lorlator.R
import com.lorlator.playoff.PlayoffsPlayerCellBean
import com.lorlator.teamplayer.againstgraph.DividerItemDecorator
import com.lorlator.teamplayer.prank.MatchPlayerNBABean
import com.lorlator.util.HolderUtils
import com.lorlator.util.JumpUtil
import com.lorlator.util.UIUtils

@AHolder(tag = ["nba_playoffs_players"])
class NBAPlayoffsPlayerCellHolder : AHolderView<PlayoffsPlayerCellBean>() {

    private var context: Context? = null
    private lateinit var titleView: TextView
    private lateinit var toggleButton: Switch
    private lateinit var averageView: TextView
    private lateinit var totalView: TextView
    private lateinit var topPlayerLayout: GridLayout
    private lateinit var playerRecyclerView: RecyclerView
    private lateinit var playerListAdapter: PlayerListAdapter
    /**
     * Set only by show when it gets a non-null bean; while it stays null, both listeners skip
     * their work.
     */
    private var playerData: PlayoffsPlayerCellBean? = null
    private lateinit var seeMoreTextView: TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup, bundle: Bundle?): View {
        return inflater.inflate(R.layout.sssdk_nba_playoffs_player_layout, parent, false)
    }

    override fun onViewCreated(view: View) {
        titleView = view.findViewById(R.id.tv_title)
        toggleButton = view.findViewById(R.id.switch_btn)
        averageView = view.findViewById(R.id.tv_average)
        totalView = view.findViewById(R.id.tv_total)
        topPlayerLayout = view.findViewById(R.id.top_player_layout)
        playerRecyclerView = view.findViewById(R.id.rv_player_list)
        seeMoreTextView = view.findViewById(R.id.tv_see_more)
        playerListAdapter = PlayerListAdapter(view.context)
        playerRecyclerView.adapter = playerListAdapter
        val divider = UIUtils.getDrawable(R.drawable.sssdk_divider_line_player_list)
        playerRecyclerView.addItemDecoration(DividerItemDecorator(divider))
        // The grid cells must exist before showPlayerData runs, because it reads them with
        // getChildAt(0..2) and does not create them.
        addTopPlayerView(view.context)
        // Checked selects playerCellTotal and unchecked selects playerCellAverage, matching
        // getCurPlayerList; the chosen label's text color is swapped with the other label's before
        // the grid is redrawn.
        toggleButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, check: Boolean) {
                playerData?.let {
                    if (check) {
                        averageView.setTextColor(0xc7aaaaaa.toInt())
                        totalView.setTextColor(0xffff3934.toInt())
                        showPlayerData(it.playerCellTotal)
                    } else {
                        totalView.setTextColor(0xc7aaaaaa.toInt())
                        averageView.setTextColor(0xffff3934.toInt())
                        showPlayerData(it.playerCellAverage)
                    }
                }
            }
        })
        // Expanding is one-way in the shown code: once the recycler is visible, showPlayerData
        // keeps see-more hidden and refreshes the list in place on later switches.
        seeMoreTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                seeMoreTextView.visibility = View.GONE
                playerData?.let {
                    playerRecyclerView.visibility = View.VISIBLE
                    val list = getCurPlayerList()
                    // The grid already shows indexes 0 to 2, so only the rest go to the list; for
                    // example, 5 players give list rows for indexes 3 and 4.
                    if (list.size > 3) {
                        playerListAdapter.reset(list.subList(3, list.size))
                        playerListAdapter.notifyDataSetChanged()
                    }
                } ?: let {
                    playerRecyclerView.visibility = View.GONE
                }
            }
        })
    }

    /**
     * index / 3 is 0 for every index from 0 to 2, so all three cells share row 0, and index % 3
     * places them in columns 0, 1 and 2 with equal weight. Clearing first keeps the grid at
     * exactly three children if this runs again.
     */
    private fun addTopPlayerView(context: Context) {
        topPlayerLayout.removeAllViews()
        for (index in 0..2) {
            val view = View.inflate(context, R.layout.sssdk_nba_playoffs_top_player_item, null)
            val rowSpec = GridLayout.spec(index / 3, 1f)
            val columnSpec = GridLayout.spec(index % 3, 1f)
            val layoutParams = GridLayout.LayoutParams(rowSpec, columnSpec)
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            topPlayerLayout.addView(view, layoutParams)
        }
    }

    private fun fillTopPlayerData(view: View, data: MatchPlayerNBABean, resId: Int) {
        HolderUtils.setRoundIcon1(
            view.findViewById(R.id.iv_player_logo),
            data.player_logo,
            R.drawable.sssdk_player_non_basketball
        )
        HolderUtils.setRoundIcon1(
            view.findViewById(R.id.iv_player_team_logo),
            data.teamLogo,
            R.drawable.sssdk_ic_team_default_logo
        )
        view.findViewById<TextView>(R.id.iv_player_name).text = data.last_name_cn
        view.findViewById<TextView>(R.id.tv_player_score).text = data.stat
        view.findViewById<ImageView>(R.id.iv_player_name_rank).setImageResource(resId)
    }

    /**
     * Precondition: playerData and the list the switch selects must both be non-null, or the !!
     * throws a NullPointerException.
     */
    private fun getCurPlayerList(): ArrayList<MatchPlayerNBABean> {
        var list: ArrayList<MatchPlayerNBABean>? = null
        if (toggleButton.isChecked) {
            list = playerData?.playerCellTotal
        } else {
            list = playerData?.playerCellAverage
        }
        return list!!
    }

    /**
     * With fewer than three players, the missing cells get a placeholder bean whose name and stat
     * are "-". For example, 2 players fill cells 0 and 1, and cell 2 shows the placeholder. The
     * placeholder cell's click listener is cleared so a tap cannot open a player from an earlier
     * list.
     */
    private fun showPlayerData(list: ArrayList<MatchPlayerNBABean>) {
        for (index in 0..2) {
            val view = topPlayerLayout.getChildAt(index)
            val drawableId = when (index) {
                0 -> R.drawable.sssdk_icon_ranking_1
                1 -> R.drawable.sssdk_icon_ranking_2
                else -> R.drawable.sssdk_icon_ranking_3
            }
            if (list.size > index) { // 使用实际数据
                fillTopPlayerData(view, list[index], drawableId)
                // The lambda captures this list and index, so a tap opens the player the cell
                // showed when it was last filled.
                view.setOnClickListener {
                    JumpUtil.jumpToNbaPlayer(it.context, list[index].player_id)
                }
            } else {
                val playerBean = MatchPlayerNBABean()
                playerBean.last_name_cn = "-"
                playerBean.stat = "-"
                fillTopPlayerData(view, playerBean, drawableId)
                view.setOnClickListener(null)
            }
        }
        // See-more appears only while the list is hidden and there are more than three players to
        // reveal.
        if (playerRecyclerView.visibility != View.VISIBLE && list.size > 3) {
            seeMoreTextView.visibility = View.VISIBLE
        } else {
            seeMoreTextView.visibility = View.GONE
        }
        // The adapter is kept in step even while the list is hidden, but it is notified only when
        // the list is visible; the see-more tap notifies it when the list is revealed.
        if (list.size > 3) {
            playerListAdapter.reset(list.subList(3, list.size))
        } else {
            playerListAdapter.clear()
        }
        if (playerRecyclerView.visibility == View.VISIBLE) {
            playerListAdapter.notifyDataSetChanged()
        }
    }

    override fun show(
        context: Context,
        parent: View?,
        data: PlayoffsPlayerCellBean?,
        position: Int,
        bundle: Bundle?
    ) {
        this.context = context
        // A null bean leaves the card showing whatever it last rendered.
        data?.let {
            this.playerData = it
            titleView.text = it.title
            showPlayerData(getCurPlayerList())
        }
    }
}
