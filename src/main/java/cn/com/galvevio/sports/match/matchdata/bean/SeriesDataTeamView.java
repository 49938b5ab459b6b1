/*
 * Base for a two-sided tournament bracket. It inflates a layout whose root must be a
 * ConstraintLayout, then looks up by id the team cells, connector lines, final score cell and
 * champion images of the W and E halves. A subclass fills them in renderCells, which setCells
 * calls after storing the label, using bindCell for a team cell and bindLine or bindLineWithCount
 * for a connector between two cells. Every bind applies colors through the theme, so setThemeBean
 * must come before setCells. layoutChampion places the champion background by the W round-three
 * line when the left bean won, or by the final score cell when the right bean won.
 */
package cn.com.galvevio.sports.match.matchdata.bean;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import cn.com.galvevio.sports.R;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import cn.com.galvevio.sports.teamplayer.theme.BasketTeamTheme;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import java.util.ArrayList;

public abstract class SeriesDataTeamView extends RelativeLayout {

    private String label;
    private BasketTeamTheme themeBean;

    /**
     * W side by round: eight first-round cells joined by four lines, then four cells and two
     * lines, then two cells and one line.
     */
    protected SeriesDataTeamCellView teamW1, teamW2, teamW3, teamW4, teamW5, teamW6, teamW7, teamW8;
    protected SeriesDataTeamLineView lineW1, lineW2, lineW3, lineW4;

    protected SeriesDataTeamCellView teamW21, teamW22, teamW23, teamW24;
    protected SeriesDataTeamLineView lineW21, lineW22;

    protected SeriesDataTeamCellView teamW31, teamW32;
    protected SeriesDataTeamLineView lineW31;

    protected SeriesDataTeamFinalCellView finalScore;

    protected ImageView championBg;
    protected ImageView championIcon;

    /**
     * E side fields mirror the W side, listed in reverse round order.
     */
    protected SeriesDataTeamLineView lineE31;
    protected SeriesDataTeamCellView teamE31, teamE32;
    protected SeriesDataTeamLineView lineE21, lineE22;
    protected SeriesDataTeamCellView teamE21, teamE22, teamE23, teamE24;
    protected SeriesDataTeamLineView lineE1, lineE2, lineE3, lineE4;
    protected SeriesDataTeamCellView teamE1, teamE2, teamE3, teamE4, teamE5, teamE6, teamE7, teamE8;

    private ViewGroup layoutRoot;
    protected ConstraintLayout constraintLayout;

    /**
     * Even pixel height of a line row, derived in the constructor.
     */
    int lineHeight;

    public SeriesDataTeamView(Context context) {
        this(context, null);
    }

    public SeriesDataTeamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeriesDataTeamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // getLayout runs here during construction, so an override in a subclass cannot use that
        // subclass's own fields, because they are not yet initialised.
        layoutRoot = (ViewGroup) LayoutInflater.from(context).inflate(getLayout(), null);
        addView(layoutRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The cast truncates the float dimension, and an odd result then drops by one, so 33
        // becomes 32.
        lineHeight = (int) ResourceUtils.getResources().getDimension(R.dimen.item_line_height);
        //取偶数高度
        lineHeight = lineHeight % 2 == 0 ?
                lineHeight : lineHeight - 1;
        // This throws a ClassCastException unless the layout's root is a ConstraintLayout.
        // layoutChampion edits this layout's constraints.
        constraintLayout = (ConstraintLayout) layoutRoot;
        bindViews(layoutRoot);
    }

    /**
     * Any id that is missing from the layout leaves its field null.
     */
    private void bindViews(View view) {
        teamW1 = view.findViewById(R.id.team_w_1);
        teamW2 = view.findViewById(R.id.team_w_2);
        teamW3 = view.findViewById(R.id.team_w_3);
        teamW4 = view.findViewById(R.id.team_w_4);
        teamW5 = view.findViewById(R.id.team_w_5);
        teamW6 = view.findViewById(R.id.team_w_6);
        teamW7 = view.findViewById(R.id.team_w_7);
        teamW8 = view.findViewById(R.id.team_w_8);

        lineW1 = view.findViewById(R.id.line_w_1);
        lineW2 = view.findViewById(R.id.line_w_2);
        lineW3 = view.findViewById(R.id.line_w_3);
        lineW4 = view.findViewById(R.id.line_w_4);

        teamW21 = view.findViewById(R.id.team_w_2_1);
        teamW22 = view.findViewById(R.id.team_w_2_2);
        teamW23 = view.findViewById(R.id.team_w_2_3);
        teamW24 = view.findViewById(R.id.team_w_2_4);

        lineW21 = view.findViewById(R.id.line_w_2_1);
        lineW22 = view.findViewById(R.id.line_w_2_2);

        teamW31 = view.findViewById(R.id.team_w_3_1);
        teamW32 = view.findViewById(R.id.team_w_3_2);
        lineW31 = view.findViewById(R.id.line_w_3_1);

        finalScore = view.findViewById(R.id.final_score);

        championBg = view.findViewById(R.id.bg_champion);
        championIcon = view.findViewById(R.id.icon_champion);

        lineE31 = view.findViewById(R.id.line_e_3_1);
        teamE31 = view.findViewById(R.id.team_e_3_1);
        teamE32 = view.findViewById(R.id.team_e_3_2);

        lineE21 = view.findViewById(R.id.line_e_2_1);
        lineE22 = view.findViewById(R.id.line_e_2_2);
        teamE21 = view.findViewById(R.id.team_e_2_1);
        teamE22 = view.findViewById(R.id.team_e_2_2);
        teamE23 = view.findViewById(R.id.team_e_2_3);
        teamE24 = view.findViewById(R.id.team_e_2_4);

        lineE1 = view.findViewById(R.id.line_e_1);
        lineE2 = view.findViewById(R.id.line_e_2);
        lineE3 = view.findViewById(R.id.line_e_3);
        lineE4 = view.findViewById(R.id.line_e_4);

        teamE1 = view.findViewById(R.id.team_e_1);
        teamE2 = view.findViewById(R.id.team_e_2);
        teamE3 = view.findViewById(R.id.team_e_3);
        teamE4 = view.findViewById(R.id.team_e_4);
        teamE5 = view.findViewById(R.id.team_e_5);
        teamE6 = view.findViewById(R.id.team_e_6);
        teamE7 = view.findViewById(R.id.team_e_7);
        teamE8 = view.findViewById(R.id.team_e_8);
    }

    //返回胜者（状态为 1），都不是则按左侧线型新建
    private BasketTeamSeriesBean.BasketTeamCellBean selectDisplayBean(BasketTeamSeriesBean.BasketTeamCellBean leftBean, BasketTeamSeriesBean.BasketTeamCellBean rightBean) {
        // When neither side has won, the returned bean is new, so later changes to it never reach
        // the inputs.
        if (leftBean.getStatus().getWinStatus() == 1) {
            return leftBean;
        }
        if (rightBean.getStatus().getWinStatus() == 1) {
            return rightBean;
        }
        return new BasketTeamSeriesBean.BasketTeamCellBean(leftBean.getType());
    }

    /**
     * Must be set before any bind call, because every bind calls into it.
     */
    public void setThemeBean(BasketTeamTheme themeBean) {
        this.themeBean = themeBean;
    }

    /**
     * The theme colors the cell first, then the cell binds its data with the label last passed to
     * setCells.
     */
    public void bindCell(SeriesDataTeamCellView view, BasketTeamSeriesBean.BasketTeamCellBean bean, boolean isLoserGroupAcquireOut) {
        themeBean.applyColors(view, bean.getStatus());
        view.bindCell(bean, isLoserGroupAcquireOut, label);
    }

    /**
     * The line label joins both scores with a colon in argument order, so scores 4 and 2 give
     * "4:2". Type, side and colors come from the winner bean, or from a new bean of bean1's type.
     */
    public void bindLine(SeriesDataTeamLineView view, BasketTeamSeriesBean.BasketTeamCellBean bean1, BasketTeamSeriesBean.BasketTeamCellBean bean2) {
        BasketTeamSeriesBean.BasketTeamCellBean displayBean = selectDisplayBean(bean1, bean2);
        themeBean.applyColors(view, displayBean.getStatus());
        view.setCellData(displayBean, String.format("%s:%s", bean1.getScore(), bean2.getScore()));
    }

    /**
     * Same as bindLine, but the type is overridden with count. When a side has won,
     * selectDisplayBean returns that winner bean itself, so its type is changed for any later
     * reader too.
     */
    public void bindLineWithCount(SeriesDataTeamLineView view, BasketTeamSeriesBean.BasketTeamCellBean bean1, BasketTeamSeriesBean.BasketTeamCellBean bean2, int count) {
        BasketTeamSeriesBean.BasketTeamCellBean displayBean = selectDisplayBean(bean1, bean2);
        displayBean.setType(count);
        themeBean.applyColors(view, displayBean.getStatus());
        view.setCellData(displayBean, String.format("%s:%s", bean1.getScore(), bean2.getScore()));
    }

    /**
     * Called by setCells, and binds the cells and lines from the list.
     */
    protected abstract void renderCells(ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> list);

    /**
     * Layout the constructor inflates. An override must keep the same ids and a ConstraintLayout
     * root.
     */
    public int getLayout() {
        return R.layout.team_data_view;
    }

    /**
     * The label is stored first because renderCells passes it to bindCell. requestLayout then asks
     * for a new layout pass.
     */
    public void setCells(ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> list, String label) {
        this.label = label;
        renderCells(list);
        requestLayout();
    }

    public void layoutChampion(BasketTeamSeriesBean.BasketTeamCellBean leftChampionBean, BasketTeamSeriesBean.BasketTeamCellBean rightChampionBean) {
        // The left bean is checked first. If neither bean has winStatus 1, the constraints,
        // margins and visibility stay as they were.
        if (leftChampionBean.getStatus().getWinStatus() == 1) {
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning the current constraints keeps all the others and only reattaches the
            // background's top.
            constraintSet.clone(constraintLayout);
            // Left winner: the background's top aligns with the W round-three line, and both
            // images get a 22 dp top margin.
            constraintSet.connect(championBg.getId(), ConstraintSet.TOP, lineW31.getId(), ConstraintSet.TOP);
            constraintSet.applyTo(constraintLayout);
            ResourceUtils.setMargins(championBg, 0, ResourceUtils.dp2px(22.0F), 0, 0);
            ResourceUtils.setMargins(championIcon, 0, ResourceUtils.dp2px(22.0F), 0, 0);
            TextViewUtils.showViews(championBg, championIcon);
        } else if (rightChampionBean.getStatus().getWinStatus() == 1) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
            // Right winner: the background aligns with the final score cell, with a 72 dp top
            // margin, and the icon gets 102 dp.
            constraintSet.connect(championBg.getId(), ConstraintSet.TOP, finalScore.getId(), ConstraintSet.TOP);
            constraintSet.applyTo(constraintLayout);
            ResourceUtils.setMargins(championBg, 0, ResourceUtils.dp2px(72.0F), 0, 0);
            ResourceUtils.setMargins(championIcon, 0, ResourceUtils.dp2px(102.0F), 0, 0);
            TextViewUtils.showViews(championBg, championIcon);
        }
    }
}
