package cn.com.galvevio.sports.teamplayer.theme;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import cn.com.galvevio.sports.match.matchdata.bean.SeriesDataTeamView;
import cn.com.galvevio.sports.teamplayer.againstgraph.BasketTeamSeriesBean;
import cn.com.galvevio.sports.teamplayer.widget.NBATeamView;

import java.util.ArrayList;

/**
 * <p>
 * Abstraction for team themes.
 */
public abstract class TeamTheme {

	/**
	 * This is null until applyToTeamView or applyToSeriesView has run. apply passes whatever is
	 * stored here, so calling it first hands the applier a null style.
	 */
	protected Style style;

    /**
     * The style must be built before setThemeBean, so the view can read getStyle() while binding
     * the bracket. Each call replaces the previous Style.
     */
    public void applyToTeamView(NBATeamView teamView, ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> bracket) {
        style = createStyle();
        teamView.setThemeBean(this);
        teamView.bindBracket(bracket);
    }

    public Style getStyle() {
        return style;
    }

    /**
     * This follows the same order as applyToTeamView: first create the style, then attach the
     * theme, then bind. seriesB is passed through to bindSeries unchanged.
     */
    public void applyToSeriesView(SeriesDataTeamView teamSeriesView, ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> bracket , String seriesB) {
        style = createStyle();
        teamSeriesView.setThemeBean(this);
        teamSeriesView.bindSeries(bracket,seriesB);
    }

	/**
	 * This forwards the stored style without rebuilding it, so it reflects the most recent applyTo
	 * call.
	 */
	public void apply(@NonNull ThemeApplier applier,
					  @NonNull BasketTeamSeriesBean.BasketTeamCellStatus team) {
        applier.apply(team, style);
    }

	/**
	 * Internal class for theme configurations.
	 */
	public static class Style {

		/**
		 * Background resource id.
		 */
		public @DrawableRes int backgroundRes = -1;

		/**
		 * Resource id of the left icon.
		 */
		public @DrawableRes int leftIconRes = -1;

		/**
		 * Resource id of the right icon.
		 */
		public @DrawableRes int rightIconRes = -1;

		/**
		 * Resource id of the text color.
		 */
		public @ColorRes int textColorRes = -1;

		/**
		 * Resource id of the line color.
		 */
		public @ColorRes int lineColorRes = -1;
	}

    /**
     * Returns the style for the current theme.
     *
     * @return the theme style.
     */
    @NonNull
    public abstract Style createStyle();
}
