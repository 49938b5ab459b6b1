/*
 * Builds a full playoff bracket from a flat list of cell beans. The inflated layout holds two
 * halves, each with three rounds of cells joined by connector lines, plus one finalist per side
 * and a final score view between them. loadData reads fixed list indices and calls drawCell for
 * each cell. It calls drawLine for each connector, passing the winner of the pair that connector
 * joins, as picked by getWinnerBean. The finalists go through drawFinalCell, which shows a label
 * while the cell is drawn and colours the links to the final score by the winning side.
 * setThemeBean must come before loadData, because every draw step reads mTheme.
 */
package com.lorlator.teamplayer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lorlator.R;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.teamplayer.series.SeriesTheme;
import com.lorlator.util.UIUtils;

import java.util.ArrayList;

public class NBATeamView extends RelativeLayout {
    /**
     * First round of the left half, from indices 0 to 7; line_w_1..4 join them in pairs.
     */
    NBATeamCellView team_w_1;
    NBATeamCellView team_w_2;
    NBATeamCellView team_w_3;
    NBATeamCellView team_w_4;
    NBATeamCellView team_w_5;
    NBATeamCellView team_w_6;
    NBATeamCellView team_w_7;
    NBATeamCellView team_w_8;

    NBATeamLineView line_w_1;
    NBATeamLineView line_w_2;
    NBATeamLineView line_w_3;
    NBATeamLineView line_w_4;

    /**
     * Second round, indices 8 to 11.
     */
    NBATeamCellView team_w_2_1;
    NBATeamCellView team_w_2_2;
    NBATeamCellView team_w_2_3;
    NBATeamCellView team_w_2_4;

    NBATeamLineView line_w_2_1;
    NBATeamLineView line_w_2_2;

    /**
     * Third round, indices 12 and 13.
     */
    NBATeamCellView team_w_3_1;
    NBATeamCellView team_w_3_2;

    NBATeamLineView line_w_3_1;

    /**
     * Finalists from indices 14 (left) and 15 (right), drawn through drawFinalCell.
     */
    NBATeamCellView team_left;
    NBATeamCellView team_right;

    NBATeamFinalCellView final_score;

    /**
     * Only their background resource changes: the winner colour on the champion's side, the normal
     * colour otherwise.
     */
    View left_line;
    View right_line;

    /**
     * Other half: the first round uses indices 22 to 29, the second 18 to 21 and the third 16 and
     * 17, so indices grow from the centre outward.
     */
    NBATeamCellView team_e_1;
    NBATeamCellView team_e_2;
    NBATeamCellView team_e_3;
    NBATeamCellView team_e_4;
    NBATeamCellView team_e_5;
    NBATeamCellView team_e_6;
    NBATeamCellView team_e_7;
    NBATeamCellView team_e_8;

    NBATeamLineView line_e_1;
    NBATeamLineView line_e_2;
    NBATeamLineView line_e_3;
    NBATeamLineView line_e_4;

    NBATeamCellView team_e_2_1;
    NBATeamCellView team_e_2_2;
    NBATeamCellView team_e_2_3;
    NBATeamCellView team_e_2_4;

    NBATeamLineView line_e_2_1;
    NBATeamLineView line_e_2_2;

    NBATeamCellView team_e_3_1;
    NBATeamCellView team_e_3_2;

    NBATeamLineView line_e_3_1;
    private ViewGroup rootView;
    int lineHeight;
    /**
     * Null until setThemeBean; drawCell, drawLine, drawFinalCell and loadData all dereference it.
     */
    private SeriesTheme mTheme;

    public NBATeamView(Context context) {
        this(context, null);
    }

    public NBATeamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBATeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent, then added with WRAP_CONTENT params so the inner root sizes
        // to its content.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.sssdk_team_view, null);
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        lineHeight = (int) UIUtils.getResources().getDimension(R.dimen.sssdk_item_line_height);
        // Rounds down to an even pixel count: 25 becomes 24, and 24 stays 24.
        lineHeight = lineHeight % 2 != 0 ? (lineHeight - 1) : lineHeight;
        init(rootView);
    }

    /**
     * bean0 is checked first, so if both have state 1, bean0 is chosen. A found winner is the
     * list's own object, so later setBracket calls change that entry. With no winner, a new bean
     * keeps bean0's bracket.
     */
    private BasketTeamSeriesBean.BasketTeamCellBean getWinnerBean(BasketTeamSeriesBean.BasketTeamCellBean bean0, BasketTeamSeriesBean.BasketTeamCellBean bean1) {
        if (bean0.getCellStatus().getState() == 1) {
            return bean0;
        } else if (bean1.getCellStatus().getState() == 1) {
            return bean1;
        } else {
            return new BasketTeamSeriesBean.BasketTeamCellBean(bean0.getBracket());
        }
    }

    /**
     * Runs once from the constructor, so every field is bound before loadData can run.
     */
    private void init(View rootView) {

        team_w_1 = rootView.findViewById(R.id.team_w_1);
        team_w_2 = rootView.findViewById(R.id.team_w_2);
        team_w_3 = rootView.findViewById(R.id.team_w_3);
        team_w_4 = rootView.findViewById(R.id.team_w_4);
        team_w_5 = rootView.findViewById(R.id.team_w_5);
        team_w_6 = rootView.findViewById(R.id.team_w_6);
        team_w_7 = rootView.findViewById(R.id.team_w_7);
        team_w_8 = rootView.findViewById(R.id.team_w_8);

        line_w_1 = rootView.findViewById(R.id.line_w_1);
        line_w_2 = rootView.findViewById(R.id.line_w_2);
        line_w_3 = rootView.findViewById(R.id.line_w_3);
        line_w_4 = rootView.findViewById(R.id.line_w_4);

        team_w_2_1 = rootView.findViewById(R.id.team_w_2_1);
        team_w_2_2 = rootView.findViewById(R.id.team_w_2_2);
        team_w_2_3 = rootView.findViewById(R.id.team_w_2_3);
        team_w_2_4 = rootView.findViewById(R.id.team_w_2_4);

        line_w_2_1 = rootView.findViewById(R.id.line_w_2_1);
        line_w_2_2 = rootView.findViewById(R.id.line_w_2_2);

        team_w_3_1 = rootView.findViewById(R.id.team_w_3_1);
        team_w_3_2 = rootView.findViewById(R.id.team_w_3_2);

        line_w_3_1 = rootView.findViewById(R.id.line_w_3_1);

        team_left = rootView.findViewById(R.id.team_left);
        left_line = rootView.findViewById(R.id.left_line);
        final_score = rootView.findViewById(R.id.final_score);
        right_line = rootView.findViewById(R.id.right_line);
        team_right = rootView.findViewById(R.id.team_right);

        line_e_3_1 = rootView.findViewById(R.id.line_e_3_1);
        team_e_3_1 = rootView.findViewById(R.id.team_e_3_1);
        team_e_3_2 = rootView.findViewById(R.id.team_e_3_2);

        line_e_2_1 = rootView.findViewById(R.id.line_e_2_1);
        line_e_2_2 = rootView.findViewById(R.id.line_e_2_2);

        team_e_2_1 = rootView.findViewById(R.id.team_e_2_1);
        team_e_2_2 = rootView.findViewById(R.id.team_e_2_2);
        team_e_2_3 = rootView.findViewById(R.id.team_e_2_3);
        team_e_2_4 = rootView.findViewById(R.id.team_e_2_4);

        line_e_1 = rootView.findViewById(R.id.line_e_1);
        line_e_2 = rootView.findViewById(R.id.line_e_2);
        line_e_3 = rootView.findViewById(R.id.line_e_3);
        line_e_4 = rootView.findViewById(R.id.line_e_4);

        team_e_1 = rootView.findViewById(R.id.team_e_1);
        team_e_2 = rootView.findViewById(R.id.team_e_2);
        team_e_3 = rootView.findViewById(R.id.team_e_3);
        team_e_4 = rootView.findViewById(R.id.team_e_4);
        team_e_5 = rootView.findViewById(R.id.team_e_5);
        team_e_6 = rootView.findViewById(R.id.team_e_6);
        team_e_7 = rootView.findViewById(R.id.team_e_7);
        team_e_8 = rootView.findViewById(R.id.team_e_8);
    }

    /**
     * The theme is applied from the status before the cell receives its data.
     */
    public void drawCell(NBATeamCellView cell, BasketTeamSeriesBean.BasketTeamCellBean bean) {
        mTheme.setSeriesTheme(cell, bean.getCellStatus());
        cell.cell(bean);
    }

    /**
     * Changes the bean in place and returns it for final_score.setTeamFinalInfo.
     */
    public BasketTeamSeriesBean.BasketTeamCellBean drawFinalCell(NBATeamCellView cell, @NonNull BasketTeamSeriesBean.BasketTeamCellBean bean, @NonNull String finalTeamName) {
        // Saves the real score so it can be written back after the label temporarily replaces it.
        bean.setTeamFinalScore(bean.getTeamScore());//比分导给final
        // Needs both a team id and a score. State 1 marks the champion, and finalTeamName becomes
        // the shown score for the drawCell call below.
        if (!TextUtils.isEmpty(bean.getTid()) && !TextUtils.isEmpty(bean.getTeamScore())) {//说明有一方赢了
            BasketTeamSeriesBean.BasketTeamCellStatus status = bean.getCellStatus();
            if (status.getState() == 1) {//状态1就代表赢
                status.setking(true);
            }
            bean.setNBATeamScore(finalTeamName);
        }
        drawCell(cell, bean);
        // The champion themes the final score view and gives the winner colour to its own link:
        // left_line for "left", right_line for any other position.
        if (bean.getCellStatus().isKing()) {
            BasketTeamSeriesBean.BasketTeamCellStatus status = bean.getCellStatus();
            mTheme.setSeriesTheme(final_score, status);
            if ("left".equals(status.getPos())) {
                left_line.setBackgroundResource(mTheme.getResBean().winnerTextResId);
                right_line.setBackgroundResource(mTheme.getResBean().normalTextResId);
            } else {
                left_line.setBackgroundResource(mTheme.getResBean().normalTextResId);
                right_line.setBackgroundResource(mTheme.getResBean().winnerTextResId);
            }

        }
        // Writes the saved score back, so final_score receives the score and not the label.
        bean.setNBATeamScore(bean.getTeamFinalScore());
        return bean;
    }

    /**
     * The theme must come before line(), because line() only stores bracket and side; the paints
     * must already hold the colours for the next draw.
     */
    public void drawLine(NBATeamLineView line, BasketTeamSeriesBean.BasketTeamCellBean bean) {
        mTheme.setSeriesTheme(line, bean.getCellStatus());
        line.line(bean);
    }

    /**
     * Reads fixed indices 0 to 29, so a list shorter than 30 throws IndexOutOfBoundsException.
     */
    public void loadData(ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> roundList) {
        BasketTeamSeriesBean.BasketTeamCellBean bean;
        drawCell(team_w_1, roundList.get(0));
        drawCell(team_w_2, roundList.get(1));
        drawCell(team_w_3, roundList.get(2));
        drawCell(team_w_4, roundList.get(3));
        drawCell(team_w_5, roundList.get(4));
        drawCell(team_w_6, roundList.get(5));
        drawCell(team_w_7, roundList.get(6));
        drawCell(team_w_8, roundList.get(7));

        drawLine(line_w_1, getWinnerBean(roundList.get(0), roundList.get(1)));
        drawLine(line_w_2, getWinnerBean(roundList.get(2), roundList.get(3)));

        drawLine(line_w_3, getWinnerBean(roundList.get(4), roundList.get(5)));
        drawLine(line_w_4, getWinnerBean(roundList.get(6), roundList.get(7)));

        drawCell(team_w_2_1, roundList.get(8));
        drawCell(team_w_2_2, roundList.get(9));
        drawCell(team_w_2_3, roundList.get(10));
        drawCell(team_w_2_4, roundList.get(11));

        drawLine(line_w_2_1, getWinnerBean(roundList.get(8), roundList.get(9)));
        drawLine(line_w_2_2, getWinnerBean(roundList.get(10), roundList.get(11)));

        drawCell(team_w_3_1, roundList.get(12));
        drawCell(team_w_3_2, roundList.get(13));

        bean = getWinnerBean(roundList.get(12), roundList.get(13));
        // Forces the case-3 shape on line_w_3_1. If a winner was found, list entry 12 or 13 itself
        // now holds bracket 3, and its cell was already drawn.
        bean.setBracket(3);

        drawLine(line_w_3_1, bean);

        // Resets to normal first, because drawFinalCell only recolours when a champion exists;
        // otherwise a previous load's winner colouring would stay.
        final_score.setDefaultTheme(mTheme.getResBean());
        left_line.setBackgroundResource(mTheme.getResBean().normalTextResId);
        right_line.setBackgroundResource(mTheme.getResBean().normalTextResId);
        bean = drawFinalCell(team_left, roundList.get(14), "西部冠军");
        final BasketTeamSeriesBean.BasketTeamCellBean bean1 = drawFinalCell(team_right, roundList.get(15), "东部冠军");

        final_score.setTeamFinalInfo(bean, bean1);

        bean = getWinnerBean(roundList.get(16), roundList.get(17));
        // Case-4 shape for line_e_3_1. This runs before cells 16 and 17 are drawn, so a winning
        // entry reaches drawCell with bracket 4.
        bean.setBracket(4);

        drawLine(line_e_3_1, bean);

        drawCell(team_e_3_1, roundList.get(16));
        drawCell(team_e_3_2, roundList.get(17));

        drawLine(line_e_2_1, getWinnerBean(roundList.get(18), roundList.get(19)));
        drawLine(line_e_2_2, getWinnerBean(roundList.get(20), roundList.get(21)));

        drawCell(team_e_2_1, roundList.get(18));
        drawCell(team_e_2_2, roundList.get(19));
        drawCell(team_e_2_3, roundList.get(20));
        drawCell(team_e_2_4, roundList.get(21));

        drawLine(line_e_1, getWinnerBean(roundList.get(22), roundList.get(23)));
        drawLine(line_e_2, getWinnerBean(roundList.get(24), roundList.get(25)));
        drawLine(line_e_3, getWinnerBean(roundList.get(26), roundList.get(27)));
        drawLine(line_e_4, getWinnerBean(roundList.get(28), roundList.get(29)));

        drawCell(team_e_1, roundList.get(22));
        drawCell(team_e_2, roundList.get(23));

        drawCell(team_e_3, roundList.get(24));
        drawCell(team_e_4, roundList.get(25));
        drawCell(team_e_5, roundList.get(26));
        drawCell(team_e_6, roundList.get(27));
        drawCell(team_e_7, roundList.get(28));
        drawCell(team_e_8, roundList.get(29));
        requestLayout();
    }


    /**
     * Does not redraw existing children; loadData must run again for a new theme to show.
     */
    public void setThemeBean(SeriesTheme mTheme) {
        this.mTheme = mTheme;
    }
}
