/*
 * Binds a basketball team-series bean into a playoff bracket view for a tagged list row.
 * onCreateView inflates the row layout, and onViewCreated caches its NBASeriesDataTeamView. show
 * passes that cached view and the bean's team cells to a theme that SeriesThemeFactory builds,
 * with the fixed league key "NBA", so onViewCreated must run before show.
 */
package com.lorlator.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.matchdata.bean.NBASeriesDataTeamView;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.teamplayer.series.MatchSeriesTheme;
import com.lorlator.teamplayer.series.SeriesThemeFactory;

@AHolder(tag = MatchDataNBAPlayOffItemHolder.VH_TAG)
public class MatchDataNBAPlayOffItemHolder extends AHolderView<BasketTeamSeriesBean> {

    public static final String VH_TAG = "match_data_nba_playoff";

    /**
     * Cached once per inflated row and reused on every bind.
     */
    private NBASeriesDataTeamView mViewRoot;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle extraData) {

        return inflater.inflate(R.layout.sssdk_match_data_nba_playoff,parent,false);
    }

    @Override
    protected void onViewCreated(View root) {
        mViewRoot = (NBASeriesDataTeamView) root.findViewById(R.id.team_view_root);
    }

    @Override
    public void show(Context context, View root, BasketTeamSeriesBean data, int position, Bundle extraData) throws Exception {
        // A theme instance is requested from the factory on each bind and fills the cached root
        // view from the bean's team cell list.
        SeriesThemeFactory.createTheme(MatchSeriesTheme.class).loadSeriesData(mViewRoot, data.getBasketTeamCellBeans(),"NBA");
    }
}
