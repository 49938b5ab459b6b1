package cn.com.galvevio.sports.teamplayer.theme;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.teamplayer.againstgraph.BasketTeamSeriesBean;

/**
 * <p>
 * Abstraction to apply a team theme.
 */
public interface ThemeApplier {

    /**
     * Applies a team theme.
     *
     * @param team  the team status.
     * @param style the team theme.
     */
    void apply(@NonNull BasketTeamSeriesBean.BasketTeamCellStatus team,
               @NonNull TeamTheme.Style style);
}
