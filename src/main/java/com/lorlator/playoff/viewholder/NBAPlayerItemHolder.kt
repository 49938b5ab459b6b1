/*
 * Binds one row of a player list: it inflates the row layout, caches its five child views once in
 * onViewCreated, and on each show fills them from a PlayerViewHolderBean and makes the whole row
 * open that player through JumpUtil. The class is tagged nba_player_item through @AHolder.
 */
package com.lorlator.playoff.viewholder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorrorio.annotation.AHolder
import com.base.aholder.AHolderView
import com.lorlator.R
import com.lorlator.playoff.PlayerViewHolderBean
import com.lorlator.util.HolderUtils
import com.lorlator.util.JumpUtil

@AHolder(tag = ["nba_player_item"])
class NBAPlayerItemHolder : AHolderView<PlayerViewHolderBean>() {
    /**
     * All five views are lateinit and are set only in onViewCreated, so show must not run before
     * it, or the first access throws UninitializedPropertyAccessException.
     */
    private lateinit var orderView: TextView
    private lateinit var playerLogoView: ImageView
    private lateinit var playerNameView: TextView
    private lateinit var teamNameView: TextView
    private lateinit var scoreView: TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup, bundle: Bundle?): View {
        return inflater.inflate(R.layout.sssdk_nba_player_item_layout, parent, false)
    }

    override fun onViewCreated(view: View) {
        orderView = view.findViewById(R.id.tv_order)
        playerLogoView = view.findViewById(R.id.iv_logo)
        playerNameView = view.findViewById(R.id.tv_name)
        teamNameView = view.findViewById(R.id.tv_team_name)
        scoreView = view.findViewById(R.id.tv_score)
    }

    override fun show(context: Context?, view: View, data: PlayerViewHolderBean, i: Int, bundle: Bundle?) {
        // The listener is replaced on every bind, so a recycled row opens the playerId of the bean
        // it currently shows, not one from an earlier bind.
        view.setOnClickListener {
            JumpUtil.jumpToNbaPlayer(
                view.context,
                data.playerId
            )
        }

        orderView.text = data.order
        HolderUtils.setRoundIcon1(
            playerLogoView,
            data.playerLogo,
            R.drawable.sssdk_bg_shape_portrait
        )
        playerNameView.text = data.playerName
        teamNameView.text = data.teamName
        scoreView.text = data.score
    }
}
