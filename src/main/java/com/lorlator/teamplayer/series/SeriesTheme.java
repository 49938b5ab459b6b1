/*
 * Supplies the resource ids a bracket view is drawn with, and applies them to cells and lines by
 * status. Either load method first rebuilds mResBean from the subclass's createThemeBean, then
 * passes this theme to the view, and only then loads data. Because of that order, the bean exists
 * before the view's drawing code calls back into setSeriesTheme.
 */
package com.lorlator.teamplayer.series;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.teamplayer.widget.NBATeamView;

import java.util.ArrayList;

public abstract class SeriesTheme {
    /**
     * Null until loadData or loadSeriesData runs.
     */
    protected SeriesThemeBean mResBean;

    public SeriesThemeBean getResBean() {
        return mResBean;
    }

    @NonNull
    public abstract SeriesThemeBean createThemeBean();

    /**
     * 球队信息view;排名图形view所使用的资源id
     */
    public static class SeriesThemeBean {
        /**
         * Every id defaults to -1 until createThemeBean assigns it.
         */
        @DrawableRes
        public int teamCellBgResId = -1;
        @DrawableRes
        public int teamCellholdResId = -1;
        @DrawableRes
        public int finalCellBgResId = -1;
        @ColorRes
        public int winnerTextResId = -1;
        @ColorRes
        public int normalTextResId = -1;
    }

    public void loadData(NBATeamView view, ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> dataList) {
        mResBean = createThemeBean();
        view.setThemeBean(this);
        view.loadData(dataList);
    }

    public void loadSeriesData(SeriesDataTeamView view, ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> dataList, String event) {
        mResBean = createThemeBean();
        view.setThemeBean(this);
        view.loadData(dataList, event);
    }

    /**
     * Forwards the status and the current resource bean to the graphic, which picks its resources
     * from them.
     */
    public void setSeriesTheme(@NonNull ISeriesThemeGraphics graphics, @NonNull BasketTeamSeriesBean.BasketTeamCellStatus status) {
        graphics.setSeriesTheme(status, mResBean);
    }
}
