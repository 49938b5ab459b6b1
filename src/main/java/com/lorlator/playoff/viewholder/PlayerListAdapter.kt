/*
 * Adapter for the overflow player list: transform copies each player bean's ranking, logo, name,
 * id, team name and stat into a row bean.
 */
package com.lorlator.playoff.viewholder

import android.content.Context
import com.base.aholder.AHolderBean
import com.base.aholder.ARecyclerViewHolderAdapter
import com.lorlator.playoff.PlayerViewHolderBean
import com.lorlator.teamplayer.prank.MatchPlayerNBABean

class PlayerListAdapter(context: Context) : ARecyclerViewHolderAdapter<MatchPlayerNBABean>(context) {
    override fun transform(tag: String?, sourceBean: MatchPlayerNBABean): AHolderBean {
        val viewHolderBean = PlayerViewHolderBean()
        viewHolderBean.order = sourceBean.ranking
        viewHolderBean.playerLogo = sourceBean.player_logo
        viewHolderBean.playerName = sourceBean.last_name_cn
        viewHolderBean.playerId = sourceBean.player_id
        viewHolderBean.teamName = sourceBean.team_name_cn
        viewHolderBean.score = sourceBean.stat
        return viewHolderBean
    }

    /**
     * Every item, including a null bean, maps to the same row holder tag, so the list has a single
     * view type.
     */
    override fun getItemViewHolderTag(bean: MatchPlayerNBABean?): String {
        return "nba_player_item"
    }
}
