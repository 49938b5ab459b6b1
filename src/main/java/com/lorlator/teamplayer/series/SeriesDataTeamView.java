/*
 * Draws a basketball playoff bracket from team cell beans and reports a one-time exposure event
 * for each drawn team while the matching tab is visible. The constructor inflates the layout and
 * binds every cell, line and champion view by id. A caller must pass a theme to setThemeBean
 * before loadData. loadData stores the event name and hands the list to a subclass's bindView,
 * which places beans through drawCell, drawLine, drawFinalLine and showWinner. A sticky tab-click
 * event, received while the view is attached, turns reporting on and replays exposure for every
 * bean drawn so far.
 */
package com.lorlator.teamplayer.series;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.lorlator.R;
import com.lorlator.eventbus.Events;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SeriesDataTeamView extends RelativeLayout {

    /**
     * Cell and connector views, each bound in init to the view with the matching id in the
     * inflated layout; subclasses fill them in bindView.
     */
    protected SeriesDataTeamFinalCellView final_score;
    protected SeriesDataTeamCellView team_e_1;
    protected SeriesDataTeamCellView team_e_2;
    protected SeriesDataTeamCellView team_e_3;
    protected SeriesDataTeamCellView team_e_4;
    protected SeriesDataTeamCellView team_e_2_1;
    protected SeriesDataTeamCellView team_e_2_2;
    protected SeriesDataTeamCellView team_e_2_3;
    protected SeriesDataTeamCellView team_e_2_4;
    protected SeriesDataTeamCellView team_e_3_1;
    protected SeriesDataTeamCellView team_e_3_2;
    protected SeriesDataTeamCellView team_w_1;
    protected SeriesDataTeamCellView team_w_2;
    protected SeriesDataTeamCellView team_w_3;
    protected SeriesDataTeamCellView team_w_4;
    protected SeriesDataTeamCellView team_w_2_1;
    protected SeriesDataTeamCellView team_w_2_2;
    protected SeriesDataTeamCellView team_w_2_3;
    protected SeriesDataTeamCellView team_w_2_4;
    protected SeriesDataTeamCellView team_w_3_1;
    protected SeriesDataTeamCellView team_w_3_2;
    protected SeriesDataTeamCellView team_e_5;
    protected SeriesDataTeamCellView team_e_6;
    protected SeriesDataTeamCellView team_e_7;
    protected SeriesDataTeamCellView team_e_8;
    protected SeriesDataTeamCellView team_w_5;
    protected SeriesDataTeamCellView team_w_6;
    protected SeriesDataTeamCellView team_w_7;
    protected SeriesDataTeamCellView team_w_8;
    protected SeriesDataTeamLineView line_e_1;
    protected SeriesDataTeamLineView line_e_2;
    protected SeriesDataTeamLineView line_e_3;
    protected SeriesDataTeamLineView line_e_4;
    protected SeriesDataTeamLineView line_e_3_1;
    protected SeriesDataTeamLineView line_e_2_1;
    protected SeriesDataTeamLineView line_e_2_2;
    protected SeriesDataTeamLineView line_w_1;
    protected SeriesDataTeamLineView line_w_2;
    protected SeriesDataTeamLineView line_w_3;
    protected SeriesDataTeamLineView line_w_4;
    protected SeriesDataTeamLineView line_w_3_1;
    protected SeriesDataTeamLineView line_w_2_1;
    protected SeriesDataTeamLineView line_w_2_2;

    /**
     * Champion background and icon, shown and positioned only by showWinner.
     */
    protected ImageView bg_champion;
    protected ImageView icon_champion;

    protected ConstraintLayout root_constraint;
    /**
     * Inflated layout root, also kept as root_constraint so ConstraintSet changes can target it.
     */
    private ViewGroup rootView;


    private SeriesTheme mTheme;

    private String event;
    /**
     * Every bean passed to drawCell, kept so exposure can be replayed once the tab becomes
     * visible.
     */
    private List<BasketTeamSeriesBean.BasketTeamCellBean> beanList = new ArrayList<>();
    /**
     * Starts false and is set only by updateTabName, so beans drawn before the tab event are
     * reported later by the replay.
     */
    private boolean tabVisible;

    /**
     * 曝光埋点
     *
     * @param bean
     */
    private void expose(BasketTeamSeriesBean.BasketTeamCellBean bean) {
        // While the tab is hidden nothing is reported and the bean stays unmarked, so a later
        // replay can still report it.
        if (!tabVisible)
            return;

        // The exposed flag lives on the bean, so a bean is reported at most once however often
        // drawCell or the replay reaches it.
        if (bean != null && !bean.exposed && !TextUtils.isEmpty(bean.getTid())) {
            // Any event other than exactly "NBA", including null, maps to "cba_1".
            String league = TextUtils.equals(this.event, "NBA") ? "nba" : "cba_1";
            String targeturi = "sinasports://team.detail/new/basketball?id=" + bean.getTid() + "&league=" + league;
            Map<String, Object> params = new HashMap<>();
            params.put("targeturi", targeturi);
            SimaUtil.reportSimaWithoutPageid(getContext(), "R1", "O4365", params);
            bean.exposed = true;
        }
    }


    /**
     * Rounded down to an even pixel count in the constructor, for example 5 becomes 4.
     */
    int lineHeight;

    public SeriesDataTeamView(Context context) {
        this(context, null);
    }

    /**
     * Stores the view's y position in the window as its tag, then returns whether any part of the
     * view is visible. The screen-sized rect is only an out-parameter and is overwritten by
     * View.getLocalVisibleRect.
     */
    public boolean getLocalVisibleRect(Activity activity, View view) {
        // 声明一个点封装屏幕的大小。
        Point p = new Point();

        // The screen resolution.
        activity.getWindowManager().getDefaultDisplay().getSize(p);
        int screenWidth = p.x;
        int screenHeight = p.y;

        // 声明一个矩形放置我们View的屏幕上的可见区的坐标rect。
        Rect rect = new Rect(0, 0, screenWidth, screenHeight);

        //存储组件在窗口中的坐标
        int[] location = new int[2];
        view.getLocationInWindow(location);
        view.setTag(location[1]);
        if (!view.getLocalVisibleRect(rect)) {
            return false;
        }
        return true;
    }


    public SeriesDataTeamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeriesDataTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with no parent, so the root's own layout params are dropped and replaced when
        // it is added below.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayout(), null);
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Only odd values change: 7 becomes 6, while 6 stays 6.
        lineHeight = ((int) UIUtils.getResources().getDimension(R.dimen.sssdk_item_line_height));
        if (lineHeight % 2 != 0) {
            lineHeight -= 1;
        }

        // The cast only succeeds if getLayout's root element is a ConstraintLayout. A subclass
        // that overrides getLayout must keep that root and the ids that init looks up.
        root_constraint = (ConstraintLayout) rootView;

        init(rootView);
    }

    /**
     * Called from the constructor before subclass fields are initialised, so an override must not
     * depend on its own instance fields.
     */
    public int getLayout() {
        return R.layout.sssdk_team_data_view;
    }

    private void init(View viewRoot) {
        team_w_1 = viewRoot.findViewById(R.id.team_w_1);
        team_w_2 = viewRoot.findViewById(R.id.team_w_2);
        team_w_3 = viewRoot.findViewById(R.id.team_w_3);
        team_w_4 = viewRoot.findViewById(R.id.team_w_4);
        team_w_5 = viewRoot.findViewById(R.id.team_w_5);
        team_w_6 = viewRoot.findViewById(R.id.team_w_6);
        team_w_7 = viewRoot.findViewById(R.id.team_w_7);
        team_w_8 = viewRoot.findViewById(R.id.team_w_8);
        line_w_1 = viewRoot.findViewById(R.id.line_w_1);
        line_w_2 = viewRoot.findViewById(R.id.line_w_2);
        line_w_3 = viewRoot.findViewById(R.id.line_w_3);
        line_w_4 = viewRoot.findViewById(R.id.line_w_4);
        team_w_2_1 = viewRoot.findViewById(R.id.team_w_2_1);
        team_w_2_2 = viewRoot.findViewById(R.id.team_w_2_2);
        team_w_2_3 = viewRoot.findViewById(R.id.team_w_2_3);
        team_w_2_4 = viewRoot.findViewById(R.id.team_w_2_4);
        line_w_2_1 = viewRoot.findViewById(R.id.line_w_2_1);
        line_w_2_2 = viewRoot.findViewById(R.id.line_w_2_2);
        team_w_3_1 = viewRoot.findViewById(R.id.team_w_3_1);
        team_w_3_2 = viewRoot.findViewById(R.id.team_w_3_2);
        line_w_3_1 = viewRoot.findViewById(R.id.line_w_3_1);

        final_score = viewRoot.findViewById(R.id.final_score);

        bg_champion = viewRoot.findViewById(R.id.bg_champion);
        icon_champion = viewRoot.findViewById(R.id.icon_champion);

        line_e_3_1 = viewRoot.findViewById(R.id.line_e_3_1);
        team_e_3_1 = viewRoot.findViewById(R.id.team_e_3_1);
        team_e_3_2 = viewRoot.findViewById(R.id.team_e_3_2);
        line_e_2_1 = viewRoot.findViewById(R.id.line_e_2_1);
        line_e_2_2 = viewRoot.findViewById(R.id.line_e_2_2);
        team_e_2_1 = viewRoot.findViewById(R.id.team_e_2_1);
        team_e_2_2 = viewRoot.findViewById(R.id.team_e_2_2);
        team_e_2_3 = viewRoot.findViewById(R.id.team_e_2_3);
        team_e_2_4 = viewRoot.findViewById(R.id.team_e_2_4);
        line_e_1 = viewRoot.findViewById(R.id.line_e_1);
        line_e_2 = viewRoot.findViewById(R.id.line_e_2);
        line_e_3 = viewRoot.findViewById(R.id.line_e_3);
        line_e_4 = viewRoot.findViewById(R.id.line_e_4);
        team_e_1 = viewRoot.findViewById(R.id.team_e_1);
        team_e_2 = viewRoot.findViewById(R.id.team_e_2);
        team_e_3 = viewRoot.findViewById(R.id.team_e_3);
        team_e_4 = viewRoot.findViewById(R.id.team_e_4);
        team_e_5 = viewRoot.findViewById(R.id.team_e_5);
        team_e_6 = viewRoot.findViewById(R.id.team_e_6);
        team_e_7 = viewRoot.findViewById(R.id.team_e_7);
        team_e_8 = viewRoot.findViewById(R.id.team_e_8);

        beanList.clear();
    }

    public void setThemeBean(SeriesTheme theme) {
        mTheme = theme;
    }

    /**
     * mTheme must already be set, because drawCell, drawLine and drawFinalLine all dereference it.
     */
    public void loadData(ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> beanList, String event) {
        this.event = event;
        bindView(beanList);
        requestLayout();
    }

    protected abstract void bindView(final ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> beanList);

    /**
     * Styles the cell from the bean's status, binds the bean, records it for later replay and
     * tries to report its exposure right away.
     */
    public void drawCell(SeriesDataTeamCellView cell, BasketTeamSeriesBean.BasketTeamCellBean bean, boolean revert) {
        mTheme.setSeriesTheme(cell, bean.getCellStatus());
        cell.cell(bean, revert, event);
        beanList.add(bean);
        expose(bean);
    }

    /**
     * Returns whichever of the two beans has the winner state (1);
     * otherwise an empty bean in the first one's bracket.
     *
     * @param winner
     * @param loser
     */
    private BasketTeamSeriesBean.BasketTeamCellBean getWinnerBean(
            BasketTeamSeriesBean.BasketTeamCellBean winner,
            BasketTeamSeriesBean.BasketTeamCellBean loser) {
        // State 1 marks the side that advanced. If neither side has it, a fresh bean carrying the
        // first side's bracket is returned, so the line is drawn with that bean's default status.
        if (winner.getCellStatus().getState() == 1)
            return winner;
        else if (loser.getCellStatus().getState() == 1)
            return loser;

        return new BasketTeamSeriesBean.BasketTeamCellBean(winner.getBracket());
    }

    /**
     * Works like drawLine but overwrites the bracket first. When one side has state 1, that
     * caller's own bean is the object changed, not a copy.
     */
    public void drawFinalLine(SeriesDataTeamLineView lineView, BasketTeamSeriesBean.BasketTeamCellBean winner, BasketTeamSeriesBean.BasketTeamCellBean loser, int bracket) {
        BasketTeamSeriesBean.BasketTeamCellBean bean = getWinnerBean(winner, loser);
        bean.setBracket(bracket);
        mTheme.setSeriesTheme(lineView, bean.getCellStatus());
        // The label is first score, a colon, then second score; scores 4 and 2 give "4:2".
        lineView.line(bean, String.format("%s:%s", winner.getTeamScore(), loser.getTeamScore()));
    }


    /**
     * Colours the connector by the advancing side's status and labels it with both scores in
     * argument order.
     */
    public void drawLine(SeriesDataTeamLineView lineView, BasketTeamSeriesBean.BasketTeamCellBean winner, BasketTeamSeriesBean.BasketTeamCellBean loser) {
        BasketTeamSeriesBean.BasketTeamCellBean bean = getWinnerBean(winner, loser);
        mTheme.setSeriesTheme(lineView, bean.getCellStatus());
        lineView.line(bean, String.format("%s:%s", winner.getTeamScore(), loser.getTeamScore()));
    }


    /**
     * If neither side has state 1, nothing is moved and the champion views keep their current
     * visibility.
     */
    public void showWinner(BasketTeamSeriesBean.BasketTeamCellBean winner, BasketTeamSeriesBean.BasketTeamCellBean loser) {
        if (winner.getCellStatus().getState() == 1) {
            ConstraintSet set = new ConstraintSet();
            set.clone(root_constraint);
            set.connect(bg_champion.getId(), ConstraintSet.TOP,
                    line_w_3_1.getId(), ConstraintSet.TOP);
            // Margins are set after applyTo because applyTo rewrites the constraint params from
            // the values captured by clone.
            set.applyTo(root_constraint);

            UIUtils.setViewMargin(bg_champion, 0, (int) UIUtils.dp2px(22), 0, 0);
            UIUtils.setViewMargin(icon_champion, 0, (int) UIUtils.dp2px(22), 0, 0);
            ViewUtils.VISIBLE(bg_champion, icon_champion);
        } else if (loser.getCellStatus().getState() == 1) {
            ConstraintSet set = new ConstraintSet();
            set.clone(root_constraint);
            set.connect(bg_champion.getId(), ConstraintSet.TOP,
                    final_score.getId(), ConstraintSet.TOP);
            set.applyTo(root_constraint);

            UIUtils.setViewMargin(bg_champion, 0, (int) UIUtils.dp2px(72), 0, 0);
            // Only bg_champion is re-anchored. icon_champion keeps its own constraints and differs
            // only by margin: 102dp here against 72dp for the background.
            UIUtils.setViewMargin(icon_champion, 0, (int) UIUtils.dp2px(102), 0, 0);
            ViewUtils.VISIBLE(bg_champion, icon_champion);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here and removal on detach limit event delivery to the time the view is
        // attached. Because the event is sticky, the last posted tab click arrives right after
        // registering.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTabName(Events.MatchFirstTabClick event) {

        // Any other tab name, or a null event, turns reporting off without clearing the exposed
        // flags already set.
        this.tabVisible = event != null && "数据库".equals(event.tabName);
        if (!tabVisible)
            return;

        // Replays exposure for every bean drawn so far; beans already reported are skipped by
        // their exposed flag.
        for (BasketTeamSeriesBean.BasketTeamCellBean bean : beanList) {
            expose(bean);
        }
    }

}
