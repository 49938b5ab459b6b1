/*
 * Shows a fixed section header for the football player score block. The title text is set once
 * from a string resource when the view is created, so the bound BaseParser and bundle never change
 * it.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.http.BaseParser;
import com.lorlator.util.UIUtils;

@AHolder(tag = "football_player/1")
public class PlayerTitleHolder extends AHolderView<BaseParser> {


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.sssdk_item_team_title, parent, false);
    }

    @Override
    protected void onViewCreated(View v) {
        TextView textView = (TextView) v.findViewById(R.id.tv_title);
        textView.setText(UIUtils.getString(R.string.sssdk_player_score_data));
    }
    /**
     * Empty because the header has no per-item data; its only text is bound in onViewCreated.
     */
    @Override
    public void show(final Context context, View convertView, final BaseParser info, int position, Bundle bundle) throws Exception {
    }

}
