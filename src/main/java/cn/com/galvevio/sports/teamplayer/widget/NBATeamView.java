/*
 * Renders a playoff bracket of 30 team slots, with connector lines between paired slots and a
 * final-score cell in the middle. The constructor inflates a fixed layout and caches each slot and
 * line view. setThemeBean must run before bindSeries, because every bind step passes its status
 * through the theme. bindSeries reads 30 beans by fixed index and binds each to its slot, and
 * pickSeriesBean chooses, for each adjacent pair, the bean that styles the line between them. The
 * two middle beans go through bindChampionCell, which changes them in place to mark the champion
 * and then highlights that side's line.
 */
package cn.com.galvevio.sports.teamplayer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.againstgraph.BasketTeamSeriesBean;
import cn.com.galvevio.sports.teamplayer.theme.BasketTeamTheme;
import cn.com.galvevio.sports.utils.ResourceUtils;

import java.util.ArrayList;

public class NBATeamView extends RelativeLayout {
    private ViewGroup rootView;

    NBATeamCellView westTeam1, westTeam2, westTeam3, westTeam4, westTeam5, westTeam6, westTeam7, westTeam8;
    NBATeamLineView westLine1, westLine2, westLine3, westLine4;

    NBATeamCellView westTeam21, westTeam22, westTeam23, westTeam24;
    NBATeamLineView westLine21, westLine22;

    NBATeamCellView westTeam31, westTeam32;
    NBATeamLineView westLine31;

    NBATeamCellView leftTeam;
    View leftLine;
    NBATeamFinalCellView finalScore;
    View rightLine;
    NBATeamCellView rightTeam;

    NBATeamLineView eastLine31;
    NBATeamCellView eastTeam31, eastTeam32;
    NBATeamLineView eastLine21, eastLine22;
    NBATeamCellView eastTeam21, eastTeam22, eastTeam23, eastTeam24;
    NBATeamLineView eastLine1, eastLine2, eastLine3, eastLine4;
    NBATeamCellView eastTeam1, eastTeam2, eastTeam3, eastTeam4, eastTeam5, eastTeam6, eastTeam7, eastTeam8;

    private BasketTeamTheme theme;
    /**
     * Pixel height from R.dimen.item_line_height, rounded down to an even number in the
     * constructor.
     */
    int itemLineHeight;

    public NBATeamView(Context context) {
        this(context, null);
    }

    public NBATeamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBATeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with no parent, so the inflater ignores any layout params on the layout's root;
        // addView below gives wrap_content for both sides instead.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.team_view, null);
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemLineHeight = (int) ResourceUtils.getResources().getDimension(R.dimen.item_line_height);
        // keep the line height even
        if (itemLineHeight % 2 != 0) {
            // An odd value such as 7 px becomes 6; an even value is kept as it is.
            itemLineHeight--;
        }
        // Runs after inflation because the lookups need the inflated tree.
        bindViews(rootView);
    }

    /**
     * Looks up every bracket view by id in the inflated layout and casts it. A view of another
     * type under one of these ids throws ClassCastException here, and a missing id leaves its
     * field null until a bind call uses it.
     */
    private void bindViews(View v) {
        westTeam1 = (NBATeamCellView) v.findViewById(R.id.team_w_1);
        westTeam2 = (NBATeamCellView) v.findViewById(R.id.team_w_2);
        westTeam3 = (NBATeamCellView) v.findViewById(R.id.team_w_3);
        westTeam4 = (NBATeamCellView) v.findViewById(R.id.team_w_4);
        westTeam5 = (NBATeamCellView) v.findViewById(R.id.team_w_5);
        westTeam6 = (NBATeamCellView) v.findViewById(R.id.team_w_6);
        westTeam7 = (NBATeamCellView) v.findViewById(R.id.team_w_7);
        westTeam8 = (NBATeamCellView) v.findViewById(R.id.team_w_8);
        westLine1 = (NBATeamLineView) v.findViewById(R.id.line_w_1);
        westLine2 = (NBATeamLineView) v.findViewById(R.id.line_w_2);
        westLine3 = (NBATeamLineView) v.findViewById(R.id.line_w_3);
        westLine4 = (NBATeamLineView) v.findViewById(R.id.line_w_4);
        westTeam21 = (NBATeamCellView) v.findViewById(R.id.team_w_2_1);
        westTeam22 = (NBATeamCellView) v.findViewById(R.id.team_w_2_2);
        westTeam23 = (NBATeamCellView) v.findViewById(R.id.team_w_2_3);
        westTeam24 = (NBATeamCellView) v.findViewById(R.id.team_w_2_4);
        westLine21 = (NBATeamLineView) v.findViewById(R.id.line_w_2_1);
        westLine22 = (NBATeamLineView) v.findViewById(R.id.line_w_2_2);
        westTeam31 = (NBATeamCellView) v.findViewById(R.id.team_w_3_1);
        westTeam32 = (NBATeamCellView) v.findViewById(R.id.team_w_3_2);
        westLine31 = (NBATeamLineView) v.findViewById(R.id.line_w_3_1);

        leftTeam = (NBATeamCellView) v.findViewById(R.id.team_left);
        leftLine = v.findViewById(R.id.left_line);
        finalScore = (NBATeamFinalCellView) v.findViewById(R.id.final_score);
        rightLine = v.findViewById(R.id.right_line);
        rightTeam = (NBATeamCellView) v.findViewById(R.id.team_right);

        eastLine31 = (NBATeamLineView) v.findViewById(R.id.line_e_3_1);
        eastTeam31 = (NBATeamCellView) v.findViewById(R.id.team_e_3_1);
        eastTeam32 = (NBATeamCellView) v.findViewById(R.id.team_e_3_2);
        eastLine21 = (NBATeamLineView) v.findViewById(R.id.line_e_2_1);
        eastLine22 = (NBATeamLineView) v.findViewById(R.id.line_e_2_2);
        eastTeam21 = (NBATeamCellView) v.findViewById(R.id.team_e_2_1);
        eastTeam22 = (NBATeamCellView) v.findViewById(R.id.team_e_2_2);
        eastTeam23 = (NBATeamCellView) v.findViewById(R.id.team_e_2_3);
        eastTeam24 = (NBATeamCellView) v.findViewById(R.id.team_e_2_4);
        eastLine1 = (NBATeamLineView) v.findViewById(R.id.line_e_1);
        eastLine2 = (NBATeamLineView) v.findViewById(R.id.line_e_2);
        eastLine3 = (NBATeamLineView) v.findViewById(R.id.line_e_3);
        eastLine4 = (NBATeamLineView) v.findViewById(R.id.line_e_4);
        eastTeam1 = (NBATeamCellView) v.findViewById(R.id.team_e_1);
        eastTeam2 = (NBATeamCellView) v.findViewById(R.id.team_e_2);
        eastTeam3 = (NBATeamCellView) v.findViewById(R.id.team_e_3);
        eastTeam4 = (NBATeamCellView) v.findViewById(R.id.team_e_4);
        eastTeam5 = (NBATeamCellView) v.findViewById(R.id.team_e_5);
        eastTeam6 = (NBATeamCellView) v.findViewById(R.id.team_e_6);
        eastTeam7 = (NBATeamCellView) v.findViewById(R.id.team_e_7);
        eastTeam8 = (NBATeamCellView) v.findViewById(R.id.team_e_8);
    }

    /**
     * Must be set before bindSeries, bindCell, bindLine or bindChampionCell, since each of them
     * reads theme without a null check.
     */
    public void setThemeBean(BasketTeamTheme themeBean) {
        this.theme = themeBean;
    }

    // Returns the bean of the pair whose state is 1, or a new bean built from the first one.
    private BasketTeamSeriesBean.BasketTeamCellBean pickSeriesBean(BasketTeamSeriesBean.BasketTeamCellBean big, BasketTeamSeriesBean.BasketTeamCellBean small) {
        // big is checked first, so when both states are 1, big is returned. A returned input is
        // the same object that is held in the series list.
        if (big.getStatus().getState() == 1) {
            return big;
        }
        if (small.getStatus().getState() == 1) {
            return small;
        }
        // The fallback is a fresh bean, so later changes to it, such as setType, leave both inputs
        // untouched.
        return new BasketTeamSeriesBean.BasketTeamCellBean((big.getSeries()));
    }

    /**
     * Applies the theme's styling for the bean's status before the cell receives the data.
     */
    public void bindCell(NBATeamCellView teamView, BasketTeamSeriesBean.BasketTeamCellBean bean) {
        theme.applyStatus(teamView, bean.getStatus());
        teamView.bindData(bean);
    }

    public void bindLine(NBATeamLineView lineView, BasketTeamSeriesBean.BasketTeamCellBean bean) {
        theme.applyStatus(lineView, bean.getStatus());
        lineView.setData(bean);
    }

    /**
     * Prepares a finalist bean in place and returns it. The display name is always copied from the
     * team name. Only a bean with both a team id and a team name can be flagged champion (when its
     * state is 1) and get finalName as its title. An empty id or name leaves the champion flag as
     * it already was.
     */
    public BasketTeamSeriesBean.BasketTeamCellBean bindChampionCell(NBATeamCellView teamView, @NonNull BasketTeamSeriesBean.BasketTeamCellBean bean, @NonNull String finalName) {
        bean.setShowName(bean.getTeamName());
        if (!TextUtils.isEmpty(bean.getTeamId()) && !TextUtils.isEmpty(bean.getTeamName())) {
            BasketTeamSeriesBean.BasketTeamCellStatus gameStatus = bean.getStatus();
            if (gameStatus.getState() == 1) {
                gameStatus.setChampion(true);
            }
            bean.setTitle(finalName);
        }
        bindCell(teamView, bean);
        // For a champion, the final-score cell takes its status styling and the line on the
        // champion's side gets the highlight resource. Any side value other than "left" highlights
        // the right line.
        if (bean.getStatus().isChampion()) {
            BasketTeamSeriesBean.BasketTeamCellStatus status = bean.getStatus();
            theme.applyStatus(finalScore, status);
            if ("left".equals(status.getSide())) {
                leftLine.setBackgroundResource(theme.getStyle().highlightLineRes);
                rightLine.setBackgroundResource(theme.getStyle().normalLineRes);
            } else {
                leftLine.setBackgroundResource(theme.getStyle().normalLineRes);
                rightLine.setBackgroundResource(theme.getStyle().highlightLineRes);
            }
        }
        bean.setTitle(bean.getTitle());
        // bindSeries passes both returned beans to finalScore.setScores.
        return bean;
    }

    /**
     * Expects at least 30 beans; with fewer, get throws IndexOutOfBoundsException. Indices 0-7,
     * 8-11 and 12-13 fill the western rounds, 14 and 15 the two finalists, and 16-17, 18-21 and
     * 22-29 the eastern rounds. Each even index is paired with the next one for a connector line.
     */
    public void bindSeries(ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> seriesBeans) {
        // 西部第一轮
        bindCell(westTeam1, seriesBeans.get(0));
        bindCell(westTeam2, seriesBeans.get(1));

        bindCell(westTeam3, seriesBeans.get(2));
        bindCell(westTeam4, seriesBeans.get(3));

        bindCell(westTeam5, seriesBeans.get(4));
        bindCell(westTeam6, seriesBeans.get(5));

        bindCell(westTeam7, seriesBeans.get(6));
        bindCell(westTeam8, seriesBeans.get(7));

        // Each line takes the state-1 bean of its pair. For example, if index 1 has state 1 and
        // index 0 does not, westLine1 is styled from bean 1.
        bindLine(westLine1, pickSeriesBean(seriesBeans.get(0), seriesBeans.get(1)));
        bindLine(westLine2, pickSeriesBean(seriesBeans.get(2), seriesBeans.get(3)));
        bindLine(westLine3, pickSeriesBean(seriesBeans.get(4), seriesBeans.get(5)));
        bindLine(westLine4, pickSeriesBean(seriesBeans.get(6), seriesBeans.get(7)));

        //西部第二轮
        bindCell(westTeam21, seriesBeans.get(8));
        bindCell(westTeam22, seriesBeans.get(9));

        bindCell(westTeam23, seriesBeans.get(10));
        bindCell(westTeam24, seriesBeans.get(11));

        bindLine(westLine21, pickSeriesBean(seriesBeans.get(8), seriesBeans.get(9)));
        bindLine(westLine22, pickSeriesBean(seriesBeans.get(10), seriesBeans.get(11)));

        // 西部第三轮
        bindCell(westTeam31, seriesBeans.get(12));
        bindCell(westTeam32, seriesBeans.get(13));
        BasketTeamSeriesBean.BasketTeamCellBean bean31 = pickSeriesBean(seriesBeans.get(12), seriesBeans.get(13));
        // The type is set on whatever pickSeriesBean returned. When that is bean 12 or 13 itself,
        // the list element changes too, after its cell was already bound above.
        bean31.setType(3);
        bindLine(westLine31, bean31);

        // 冠军
        finalScore.setDefaultTheme(theme.getStyle());
        // Both lines are reset to the normal resource before the champion calls, so a highlight
        // from an earlier bindSeries does not linger when neither finalist is champion now.
        leftLine.setBackgroundResource(theme.getStyle().normalLineRes);
        rightLine.setBackgroundResource(theme.getStyle().normalLineRes);
        BasketTeamSeriesBean.BasketTeamCellBean bean1 = bindChampionCell(leftTeam, seriesBeans.get(14), "西部冠军");
        // If both finalists are flagged champion, this second call decides the line highlight
        // because it runs last.
        BasketTeamSeriesBean.BasketTeamCellBean bean2 = bindChampionCell(rightTeam, seriesBeans.get(15), "东部冠军");
        finalScore.setScores(bean1, bean2);

        //东部第三轮
        BasketTeamSeriesBean.BasketTeamCellBean bean14 = pickSeriesBean(seriesBeans.get(16), seriesBeans.get(17));
        // Unlike the western side, the type is set before the two eastern cells are bound, so a
        // picked list bean reaches its cell with type 4 already set.
        bean14.setType(4);
        bindLine(eastLine31, bean14);
        bindCell(eastTeam31, seriesBeans.get(16));
        bindCell(eastTeam32, seriesBeans.get(17));

        //东部第二轮
        bindLine(eastLine21, pickSeriesBean(seriesBeans.get(18), seriesBeans.get(19)));
        bindLine(eastLine22, pickSeriesBean(seriesBeans.get(20), seriesBeans.get(21)));

        bindCell(eastTeam21, seriesBeans.get(18));
        bindCell(eastTeam22, seriesBeans.get(19));

        bindCell(eastTeam23, seriesBeans.get(20));
        bindCell(eastTeam24, seriesBeans.get(21));

        //东部第一轮
        bindLine(eastLine1, pickSeriesBean(seriesBeans.get(22), seriesBeans.get(23)));
        bindLine(eastLine2, pickSeriesBean(seriesBeans.get(24), seriesBeans.get(25)));
        bindLine(eastLine3, pickSeriesBean(seriesBeans.get(26), seriesBeans.get(27)));
        bindLine(eastLine4, pickSeriesBean(seriesBeans.get(28), seriesBeans.get(29)));

        bindCell(eastTeam1, seriesBeans.get(22));
        bindCell(eastTeam2, seriesBeans.get(23));

        bindCell(eastTeam3, seriesBeans.get(24));
        bindCell(eastTeam4, seriesBeans.get(25));

        bindCell(eastTeam5, seriesBeans.get(26));
        bindCell(eastTeam6, seriesBeans.get(27));

        bindCell(eastTeam7, seriesBeans.get(28));
        bindCell(eastTeam8, seriesBeans.get(29));
        // Asks for a new layout pass once every slot holds the new data.
        requestLayout();
    }
}
