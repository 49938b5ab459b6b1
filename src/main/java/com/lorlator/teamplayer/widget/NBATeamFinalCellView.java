/*
 * Final-round cell of the bracket, fixed at 102 by 48 dp, showing the left and right scores and a
 * champion logo. setTeamFinalInfo binds both teams through setScore. setDefaultTheme and
 * setSeriesTheme color the background and the scores. setSeriesTheme also resets the champion logo
 * to a placeholder and takes the winning side from the status position, so calling it after a
 * champion logo has loaded replaces that logo.
 */
package com.lorlator.teamplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.DiscontinueClickListener;
import com.lorlator.R;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.teamplayer.series.ISeriesThemeGraphics;
import com.lorlator.teamplayer.series.SeriesTheme;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

public class NBATeamFinalCellView extends RelativeLayout implements ISeriesThemeGraphics {


    private View mCellRoot;

    private ImageView mFinalTeamBg;
    private ImageView mKingTeamIcon;
    private TextView mTeamLeftScore;
    private TextView mTeamRightScore;

    private Context mContext;
    private int mWidth;
    private int mHeight;

    public NBATeamFinalCellView(Context context) {
        this(context, null);
    }

    public NBATeamFinalCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBATeamFinalCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        mWidth = UIUtils.dp2px(102);
        mHeight = UIUtils.dp2px(48);

        RelativeLayout.LayoutParams params = new LayoutParams(mWidth, mHeight);
        mCellRoot = LayoutInflater.from(context).inflate(R.layout.sssdk_nba_team_final_cell, null);
        addView(mCellRoot, params);

        mFinalTeamBg = findViewById(R.id.final_team_bg);
        mTeamLeftScore = findViewById(R.id.team_left_score);
        mTeamRightScore = findViewById(R.id.team_right_score);
        mKingTeamIcon = findViewById(R.id.king_team_icon);
    }

    /**
     * Unlike setSeriesTheme, this leaves the champion icon untouched and colors both scores as
     * normal.
     */
    public void setDefaultTheme(@NonNull SeriesTheme.SeriesThemeBean themeBean) {
        mFinalTeamBg.setImageResource(themeBean.finalCellBgResId);

        ViewUtils.setTextColor(mTeamLeftScore, themeBean.normalTextResId);
        ViewUtils.setTextColor(mTeamRightScore, themeBean.normalTextResId);
    }

    @Override
    public void setSeriesTheme(@NonNull BasketTeamSeriesBean.BasketTeamCellStatus cellStatus, @NonNull SeriesTheme.SeriesThemeBean themeBean) {

        mFinalTeamBg.setImageResource(themeBean.finalCellBgResId);
        mKingTeamIcon.setImageResource(themeBean.teamCellholdResId);

        // Only the exact strings left and right pick a winning side; any other position, null
        // included, leaves both scores normal.
        if ("left".equals(cellStatus.getPos())) {
            ViewUtils.setTextColor(mTeamLeftScore, themeBean.winnerTextResId);
            ViewUtils.setTextColor(mTeamRightScore, themeBean.normalTextResId);
        } else if ("right".equals(cellStatus.getPos())) {
            ViewUtils.setTextColor(mTeamLeftScore, themeBean.normalTextResId);
            ViewUtils.setTextColor(mTeamRightScore, themeBean.winnerTextResId);
        } else {
            ViewUtils.setTextColor(mTeamLeftScore, themeBean.normalTextResId);
            ViewUtils.setTextColor(mTeamRightScore, themeBean.normalTextResId);
        }
    }

    private void setScore(final BasketTeamSeriesBean.BasketTeamCellBean cellBean, TextView text) {
        // Only a team whose status marks it king loads its logo into the shared champion icon,
        // decoded to a 102dp square. If both teams are marked, whichever load finishes last is
        // shown.
        if (cellBean.getCellStatus().isKing()) {
            Glide.with(mContext)
                    .asBitmap()
                    .load(cellBean.getTeamIconUrl())
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>(mWidth, mWidth) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            mKingTeamIcon.setImageBitmap(resource);
                        }
                    });
        }
        ViewUtils.setText(text, cellBean.getTeamFinalScore());
        // The listener goes on the whole cell root, so each call replaces the listener set before
        // it.
        mCellRoot.setOnClickListener(new DiscontinueClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.jumpToBasketballTeam(mContext, cellBean.getTid(), "nba");
            }
        }));
    }

    public void setTeamFinalInfo(BasketTeamSeriesBean.BasketTeamCellBean teamLeft, BasketTeamSeriesBean.BasketTeamCellBean teamRight) {
        // Order matters for clicks: the right team is bound last, so tapping anywhere on the cell
        // opens the right team's page.
        setScore(teamLeft, mTeamLeftScore);
        setScore(teamRight, mTeamRightScore);
        invalidate();
    }
}
