/*
 * Lets each bracket element restyle itself; implementers get a non-null status and theme on every
 * call.
 */
package com.lorlator.teamplayer.series;

import androidx.annotation.NonNull;

import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;

/**
 * A cell or line of a playoff bracket that draws itself from a series theme and its cell status.
 */
public interface ISeriesThemeGraphics {
    void setSeriesTheme(@NonNull BasketTeamSeriesBean.BasketTeamCellStatus status, @NonNull SeriesTheme.SeriesThemeBean themeBean);
}
