/*
 * Provides a fixed theme whose cells, placeholder icon, final cell and text colours all come from
 * the resources with the "_s" suffix.
 */
package com.lorlator.teamplayer.series;

import androidx.annotation.NonNull;

import com.lorlator.R;

public class ShareSeriesTheme extends SeriesTheme {

    @Override
    @NonNull
    public SeriesThemeBean createThemeBean() {
        // A new bean is built on each call, and SeriesTheme stores it again on every load.
        SeriesThemeBean bean = new SeriesThemeBean();
        bean.teamCellBgResId = R.drawable.sssdk_shape_team_cell_bg_s;
        bean.teamCellholdResId = R.drawable.sssdk_share_nba_team_icon;
        bean.finalCellBgResId = R.drawable.sssdk_shape_final_cell_bg_s;
        bean.winnerTextResId = R.color.sssdk_team_winner_s;
        bean.normalTextResId = R.color.sssdk_team_normal_s;

        return bean;
    }
}
