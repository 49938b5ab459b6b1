/*
 * Shows a fixed section title whose text is set once when the view is created; binding changes
 * nothing.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "football_player/1")
public class PlayerTitleHolder extends AHolderView<BaseParser> {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_team_title, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        // The label comes from resources here rather than in show, so it is applied once per
        // created view and never depends on bound data.
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(ResourceUtils.getString(R.string.sssdk_player_score_data));
    }

    /**
     * Binding is a no-op; whatever BaseParser arrives, null included, leaves the view unchanged.
     */
    @Override
    public void show(Context context, View convertView, BaseParser data, int index, Bundle extras) throws Exception {

    }
}
