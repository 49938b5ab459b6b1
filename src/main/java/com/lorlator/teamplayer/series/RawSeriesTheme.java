/*
 * Builds the default series theme from the standard cell drawables, the team icon placeholder and
 * the team winner and normal colour resources, returning a new bean on every call.
 */
package com.lorlator.teamplayer.series;

import androidx.annotation.NonNull;

import com.lorlator.R;

public class RawSeriesTheme extends SeriesTheme {

    @Override
    @NonNull
    public SeriesThemeBean createThemeBean() {
        SeriesThemeBean teamTheme = new SeriesThemeBean();
        teamTheme.teamCellBgResId = R.drawable.sssdk_shape_team_cell_bg;
        teamTheme.teamCellholdResId = R.drawable.sssdk_raw_nba_team_icon;
        teamTheme.finalCellBgResId = R.drawable.sssdk_shape_final_cell_bg;
        teamTheme.winnerTextResId = R.color.sssdk_team_winner;
        teamTheme.normalTextResId = R.color.sssdk_team_normal;
        return teamTheme;
    }
}
