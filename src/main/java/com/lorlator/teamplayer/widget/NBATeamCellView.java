/*
 * One team cell of a basketball series bracket, fixed at 34 by 58 dp. The constructor inflates the
 * cell layout and caches its child views. cell binds a team: it makes the cell open the team page,
 * loads the logo with Glide, and sets the name and score. setSeriesTheme sets the background, a
 * placeholder logo and text colors from the cell's win state. Calling setSeriesTheme after the
 * logo has loaded replaces the logo with the placeholder.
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
import com.lorlator.LorlaTor;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.teamplayer.series.ISeriesThemeGraphics;
import com.lorlator.teamplayer.series.SeriesTheme;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

public class NBATeamCellView extends RelativeLayout implements ISeriesThemeGraphics {

    private View mCellRoot;

    private ImageView mTeamCellBg;
    private ImageView mTeamIcon;
    private TextView mTeamName;
    private TextView mTeamScore;
    private Context mContext;
    private int mWidth;
    private int mHeight;

    public NBATeamCellView(Context context) {
        this(context, null);
    }

    public NBATeamCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBATeamCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        mWidth = UIUtils.dp2px(34);
        mHeight = UIUtils.dp2px(58);

        RelativeLayout.LayoutParams params = new LayoutParams(mWidth, mHeight);
        // Inflated without a parent, so the explicit 34x58dp params given to addView size the
        // layout root. The findViewById calls below find the children because the layout is
        // attached by then.
        mCellRoot = LayoutInflater.from(context).inflate(R.layout.sssdk_nba_team_cell, null);
        addView(mCellRoot, params);

        mTeamCellBg = findViewById(R.id.team_cell_bg);
        mTeamIcon = findViewById(R.id.team_icon);
        mTeamName = findViewById(R.id.team_name);
        mTeamScore = findViewById(R.id.team_score);
    }

    public void cell(@NonNull final BasketTeamSeriesBean.BasketTeamCellBean cellBean) {

        // The listener captures this cellBean, so each call to cell replaces the team the click
        // opens.
        mCellRoot.setOnClickListener(new DiscontinueClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.jumpToBasketballTeam(mContext, cellBean.getTid(), "nba");
            }
        }));
        // Loads through LorlaTor's context rather than mContext, decoded to a 34dp square. The
        // bitmap is set only when it arrives, so until then the icon keeps whatever image it had.
        Glide.with(LorlaTor.getContext())
                .asBitmap()
                .load(cellBean.getTeamIconUrl())
                .dontAnimate().into(new SimpleTarget<Bitmap>(mWidth, mWidth) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                mTeamIcon.setImageBitmap(resource);
            }
        });

        ViewUtils.setText(mTeamName, cellBean.getTeamName());
        ViewUtils.setText(mTeamScore, cellBean.getTeamScore());
        invalidate();
    }

    @Override
    public void setSeriesTheme(@NonNull BasketTeamSeriesBean.BasketTeamCellStatus cellStatus, @NonNull SeriesTheme.SeriesThemeBean themeBean) {

        mTeamCellBg.setImageResource(themeBean.teamCellBgResId);
        mTeamIcon.setImageResource(themeBean.teamCellholdResId);

        // The winner color applies only when the status exists and its state is 1; any other
        // state, or a missing status, gets the normal color.
        if (cellStatus.isExist() && cellStatus.getState() == 1) {
            ViewUtils.setTextColor(mTeamName, themeBean.winnerTextResId);
            ViewUtils.setTextColor(mTeamScore, themeBean.winnerTextResId);
        } else {
            ViewUtils.setTextColor(mTeamName, themeBean.normalTextResId);
            ViewUtils.setTextColor(mTeamScore, themeBean.normalTextResId);
        }
    }


}
