/*
 * Supplies a theme bean that reuses the standard team and final cell drawables and the team icon
 * placeholder, but colours winner and normal text with fixed colour resources. Each call builds a
 * new bean.
 */
package com.lorlator.teamplayer.series;

import androidx.annotation.NonNull;

import com.lorlator.R;

public class MatchSeriesTheme extends SeriesTheme {

    @Override
    @NonNull
    public SeriesThemeBean createThemeBean() {
        SeriesThemeBean teamTheme = new SeriesThemeBean();
        teamTheme.teamCellBgResId = R.drawable.sssdk_shape_team_cell_bg;
        teamTheme.teamCellholdResId = R.drawable.sssdk_raw_nba_team_icon;
        teamTheme.finalCellBgResId = R.drawable.sssdk_shape_final_cell_bg;
        teamTheme.winnerTextResId = R.color.sssdk_c_F1A160;
        teamTheme.normalTextResId = R.color.sssdk_c_dddddd;
        return teamTheme;
    }

}
