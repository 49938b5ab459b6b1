/*
 * Placeholder holder tagged for "football_player/3" and "nba_player/5": it inflates the empty
 * player layout and binds nothing, so its content never depends on the BaseParser it is given.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.http.BaseParser;

@AHolder(tag = {"football_player/3", "nba_player/5"})
public class EmptyHolder extends AHolderView<BaseParser> {

    public EmptyHolder() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_item_player_empty, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
    }

    // Reads nothing from the parser, so any BaseParser, including null, leaves the view unchanged.
    @Override
    public void show(Context context, View view, BaseParser parser, int itemType, Bundle bundle) throws Exception {
    }
}
