/*
 * Shows a titled player ranking whose list the switch flips between total values (checked) and
 * average values (unchecked). onViewCreated binds the views, attaches the list adapter and
 * divider, creates the three top slots and sets the switch and see-more listeners. show then
 * stores the bean and renders the list for the current switch state. showPlayerData is the shared
 * render step: the first three players go into the top slots and the rest go to the adapter. Both
 * listeners read playerData, so they do nothing useful until show has received non-null data.
 */
package cn.com.galvevio.sports.match.project.playoffs.viewholder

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

import cn.com.galvevio.sports.R
import cn.com.galvevio.sports.match.project.playoffs.PlayoffsPlayerCellBean
import cn.com.galvevio.sports.parser.MatchPlayerNBABean
import cn.com.galvevio.sports.utils.AppUtils
import cn.com.galvevio.sports.utils.JumpUtils
import cn.com.galvevio.sports.utils.ResourceUtils
import cn.com.galvevio.sports.widget.itemdecorator.DividerItemDecorator

import com.lorrorio.annotation.AHolder
import com.base.aholder.AHolderView

@AHolder(tag = "nba_playoffs_players")
class NBAPlayoffsPlayerCellHolder : AHolderView<PlayoffsPlayerCellBean>() {
    /**
     * Last non-null bean passed to show. While it is null, the switch listener returns early and
     * see-more keeps the list hidden.
     */
    private var playerData: PlayoffsPlayerCellBean? = null
    private var context: Context? = null
    private lateinit var titleView: TextView
    private lateinit var toggleButton: Switch
    private lateinit var averageView: TextView
    private lateinit var totalView: TextView
    private lateinit var topPlayerLayout: GridLayout
    private lateinit var playerRecyclerView: RecyclerView
    private lateinit var seeMoreTextView: TextView
    private lateinit var playerListAdapter: PlayerListAdapter

    /**
     * Makes three slots in one row: for i = 0, 1, 2 the row spec i/3 is 0 and the column spec i%3
     * is 0, 1, 2, each with weight 1f. Clearing first stops a repeat call from stacking extra
     * slots. The insertion order is the order showPlayerData relies on through getChildAt.
     */
    private fun addTopPlayerView(context: Context?) {
        topPlayerLayout.removeAllViews()
        for (i in 0..2) {
            val layout = View.inflate(context, R.layout.nba_playoffs_top_player_item, null)
            val params: GridLayout.LayoutParams = GridLayout.LayoutParams(
                GridLayout.spec(i/3, 1f),
                GridLayout.spec(i%3, 1f)
            )
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            topPlayerLayout.addView(layout, params)
        }
    }

    private fun fillTopPlayerData(playerView: View, player: MatchPlayerNBABean, rankId: Int) {
        val ivPlayerLogo = playerView.findViewById<View>(R.id.iv_player_logo) as ImageView?
        AppUtils.loadImage(ivPlayerLogo, player.player_logo, R.drawable.player_non_baskerball)
        val ivTeamLogo = playerView.findViewById<View>(R.id.iv_player_team_logo) as ImageView?
        AppUtils.loadImage(ivTeamLogo, player.teamLogo, R.drawable.ic_team_default_logo)
        val playerName = playerView.findViewById<View>(R.id.iv_player_name) as TextView
        playerName.text = player.last_name_cn
        val playerScore = playerView.findViewById<View>(R.id.tv_player_score) as TextView
        playerScore.text = player.stat
        val playerRank = playerView.findViewById<View>(R.id.iv_player_name_rank) as ImageView
        playerRank.setImageResource(rankId)
    }

    /**
     * Checked means totals and unchecked means averages. playerData must already be set, because
     * the !! throws otherwise.
     */
    private fun getCurPlayerList(): ArrayList<MatchPlayerNBABean>? {
        if (toggleButton.isChecked) {
            return playerData!!.playerCellTotal
        } else {
            return playerData!!.playerCellAverage
        }
    }

    /**
     * The list must be non-null. For a two-player list, slots 0 and 1 get those players with rank
     * icons 1 and 2, and slot 2 gets a placeholder.
     */
    private fun showPlayerData(playerCellList: ArrayList<MatchPlayerNBABean>?) {
        for (i in 0..2) {
            val playerView = topPlayerLayout.getChildAt(i)
            val rankId = when (i) {
                0 -> R.drawable.icon_ranking_1
                1 -> R.drawable.icon_ranking_2
                else -> R.drawable.icon_ranking_3
            }
            if (playerCellList!!.size > i) {
                val playerBean = playerCellList[i]
                fillTopPlayerData(playerView, playerBean, rankId)
                // 点击事件跳转到球员详情
                playerView.setOnClickListener { JumpUtils.toPlayerDetail(it.context, playerCellList[i].player_id) }
            } else {
                // The placeholder shows "-" for name and stat. Its click listener is removed so
                // that an empty slot does not open a player from an earlier render.
                val playerBean = MatchPlayerNBABean()
                playerBean.let {
                    it.last_name_cn = "-"
                    it.stat = "-"
                }
                fillTopPlayerData(playerView, playerBean, rankId)
                playerView.setOnClickListener(null)
            }
        }
        // See-more appears only while the list is collapsed and there are more than three players.
        // With five players it shows, and the adapter receives entries 3 and 4.
        if (playerRecyclerView.visibility != View.VISIBLE && playerCellList!!.size > 3) {
            seeMoreTextView.visibility = View.VISIBLE
        } else {
            seeMoreTextView.visibility = View.GONE
        }
        if (playerCellList!!.size > 3) {
            playerListAdapter.reset(playerCellList.subList(3, playerCellList.size))
        } else {
            playerListAdapter.clear()
        }
        // A collapsed list is not refreshed here; the see-more click notifies the adapter when it
        // expands.
        if (playerRecyclerView.visibility == View.VISIBLE) {
            playerListAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle): View {
        return inflater.inflate(R.layout.nba_playoffs_player_layout, parent, false)
    }

    /**
     * Must run before show, since show reads the lateinit views and an unset one throws
     * UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View) {
        titleView = view.findViewById(R.id.tv_title)
        toggleButton = view.findViewById(R.id.switch_btn)
        averageView = view.findViewById(R.id.tv_average)
        totalView = view.findViewById(R.id.tv_total)
        topPlayerLayout = view.findViewById(R.id.top_player_layout)
        playerRecyclerView = view.findViewById(R.id.rv_player_list)
        seeMoreTextView = view.findViewById(R.id.tv_see_more)

        // 显示球员列表RecyclerView
        playerListAdapter = PlayerListAdapter(view.context)
        playerRecyclerView.adapter = playerListAdapter

        // 设置分割线
        val divider = ResourceUtils.getDrawable(R.drawable.divider_line_player_list)
        playerRecyclerView.addItemDecoration(
            DividerItemDecorator(divider)
        )

        // The slots are built once here, before any render reads children 0 to 2.
        addTopPlayerView(view.context)
        // Switch 切换显示
        toggleButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            // Swaps the text colors between the two labels: the chosen list's label gets -0xc6cc
            // and the other gets -0x38555556. It then re-renders from that list. With no data yet,
            // the switch still toggles but the colors and content stay unchanged.
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (playerData == null) {
                    return
                }
                if (isChecked) {
                    averageView.setTextColor(-0x38555556)
                    totalView.setTextColor(-0xc6cc)
                    showPlayerData(playerData!!.playerCellTotal)
                } else {
                    totalView.setTextColor(-0x38555556)
                    averageView.setTextColor(-0xc6cc)
                    showPlayerData(playerData!!.playerCellAverage)
                }
            }
        })

        // Expanding is one-way: afterwards, later renders keep see-more hidden and notify the
        // adapter themselves. With no data, the list stays hidden.
        seeMoreTextView.setOnClickListener {
            seeMoreTextView.visibility = View.GONE
            if (playerData == null) {
                playerRecyclerView.visibility = View.GONE
            } else {
                playerRecyclerView.visibility = View.VISIBLE
                val playerCellList = getCurPlayerList()
                // Refills the adapter from the list the switch currently selects, just before the
                // list becomes visible.
                if (playerCellList!!.size > 3) {
                    playerListAdapter.reset(playerCellList.subList(3, playerCellList.size))
                    playerListAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Null data keeps whatever was shown before; otherwise the title and list are replaced.
     */
    override fun show(context: Context, view: View?, data: PlayoffsPlayerCellBean?, type: Int, extra: Bundle?) {
        this.context = context
        // 初始数据
        if (data != null) {
            playerData = data
            titleView.text = playerData!!.title
            showPlayerData(getCurPlayerList())
        }
    }
}
