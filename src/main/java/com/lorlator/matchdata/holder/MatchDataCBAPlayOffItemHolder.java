/*
 * Renders a CBA playoff series row. It inflates the CBA playoff layout and keeps its team view
 * root. On each show it gets a series theme from SeriesThemeFactory and has it load the bean's
 * team cells into that root under the "CBA" label.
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
import com.lorlator.matchdata.bean.CBASeriesDataTeamView;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.teamplayer.series.MatchSeriesTheme;
import com.lorlator.teamplayer.series.SeriesThemeFactory;

@AHolder(tag = MatchDataCBAPlayOffItemHolder.VH_TAG)
public class MatchDataCBAPlayOffItemHolder extends AHolderView<BasketTeamSeriesBean> {
    /**
     * The adapter returns this tag for series beans whose event is CBA, and the annotation
     * registers this holder under the same tag.
     */
    public static final String VH_TAG = "match_data_cba_playoff";
    private CBASeriesDataTeamView mViewRoot;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_match_data_cba_playoff, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        mViewRoot = view.findViewById(R.id.team_view_root);
    }

    @Override
    public void show(final Context context, final View view, final BasketTeamSeriesBean data, final int position, final Bundle bundle) throws Exception {
        // A new theme is created on every show call instead of being kept in a field.
        MatchSeriesTheme theme = SeriesThemeFactory.createTheme(MatchSeriesTheme.class);
        theme.loadSeriesData(mViewRoot, data.getBasketTeamCellBeans(), "CBA");
    }
}
