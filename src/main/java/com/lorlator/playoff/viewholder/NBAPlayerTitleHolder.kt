/*
 * Shows a fixed header row: it inflates the player title layout and binds nothing, so
 * onViewCreated and show are empty and any bean, null included, leaves the row unchanged.
 */
package com.lorlator.playoff.viewholder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrorio.annotation.AHolder
import com.base.aholder.AHolderBean
import com.base.aholder.AHolderView
import com.lorlator.R

@AHolder(tag = ["nba_playoffs_player_title"])
class NBAPlayerTitleHolder : AHolderView<AHolderBean?>() {
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup, bundle: Bundle?): View {
        return inflater.inflate(R.layout.sssdk_nba_player_title_layout, parent, false)
    }

    override fun onViewCreated(view: View) {

    }

    override fun show(context: Context?, view: View?, bean: AHolderBean?, i: Int, bundle: Bundle?) {

    }
}
