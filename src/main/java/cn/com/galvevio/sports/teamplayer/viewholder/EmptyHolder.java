/*
 * Placeholder row that inflates item_player_empty and binds nothing, so any BaseParser bean
 * renders the same layout.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.BaseParser;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = {"football_player/3", "nba_player/5"})
public class EmptyHolder extends AHolderView<BaseParser> {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.item_player_empty, container, false);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {

    }

    // Ignores every argument; the row's look comes entirely from the layout inflated in
    // onCreateView.
    @Override
    public void show(Context context, View view, BaseParser commonRadarParser, int position, Bundle bundle) throws Exception {
    }
}
