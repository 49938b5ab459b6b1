/*
 * Builds a light playoffs theme with a transparent team cell background, a score background
 * drawable for the final cell, the shared team icon placeholder and fixed winner and normal text
 * colours, as a new bean per call.
 */
package com.lorlator.teamplayer.series;

import androidx.annotation.NonNull;

import com.lorlator.R;

public class PlayoffsGraphLightTheme extends SeriesTheme {
    @Override
    @NonNull
    public SeriesThemeBean createThemeBean() {
        SeriesThemeBean seriesTheme = new SeriesThemeBean();
        seriesTheme.teamCellBgResId = R.color.ablsdk_transparent;
        seriesTheme.teamCellholdResId = R.drawable.sssdk_raw_nba_team_icon;
        seriesTheme.finalCellBgResId = R.drawable.sssdk_nba_playoffs_bg_score;
        seriesTheme.winnerTextResId = R.color.sssdk_c_F7C9A4;
        seriesTheme.normalTextResId = R.color.sssdk_c_FFF0D8;
        return seriesTheme;
    }
}
