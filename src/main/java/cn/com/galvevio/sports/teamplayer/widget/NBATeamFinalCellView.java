/*
 * Shows the final round of a basketball series bracket as a fixed cell holding both teams' series
 * scores and the champion's logo. The constructor inflates the layout and caches its views.
 * setDefaultTheme gives a neutral look before a result is known, updateStatus highlights the
 * winning side's score, and setScores writes both scores, starts the champion logo load and
 * attaches the tap handler.
 */
package cn.com.galvevio.sports.teamplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.teamplayer.againstgraph.BasketTeamSeriesBean;
import cn.com.galvevio.sports.teamplayer.cell.BasketCellBinder;
import cn.com.galvevio.sports.teamplayer.cell.BasketTeamTheme;
import cn.com.galvevio.sports.utils.ChannelTagClickListener;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class NBATeamFinalCellView extends RelativeLayout implements BasketCellBinder {

    private int cellHeight;
    private int cellWidth;

    private View contentView;
    private ImageView bgView;

    private TextView leftScoreView;
    private TextView rightScoreView;
    private ImageView kingIconView;
    private Context context;


    public NBATeamFinalCellView(Context context) {
        this(context, null);
    }

    /**
     * Sets the final background and the normal color on both scores, leaving the champion icon
     * untouched.
     */
    public void setDefaultTheme(@NonNull BasketTeamTheme.CellTheme themeBean) {
        bgView.setImageResource(themeBean.finalBgRes);
        TextViewUtils.setTextColor(leftScoreView, themeBean.normalColor);
        TextViewUtils.setTextColor(rightScoreView, themeBean.normalColor);
    }

    public NBATeamFinalCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void updateStatus(@NonNull BasketTeamSeriesBean.BasketTeamCellStatus cellStatus, @NonNull BasketTeamTheme.CellTheme themeBean) {
        // Unlike setDefaultTheme, this also puts the theme icon into the champion slot.
        bgView.setImageResource(themeBean.finalBgRes);
        kingIconView.setImageResource(themeBean.iconRes);

        // The side is compared with equals on the constant, so a null or unrecognized side reaches
        // the last branch and leaves both scores normal.
        if("left".equals(cellStatus.getSide())) {
            TextViewUtils.setTextColor(leftScoreView, themeBean.highlightColor);
            TextViewUtils.setTextColor(rightScoreView, themeBean.normalColor);
        } else if("right".equals(cellStatus.getSide())) {
            TextViewUtils.setTextColor(leftScoreView, themeBean.normalColor);
            TextViewUtils.setTextColor(rightScoreView, themeBean.highlightColor);
        } else {
            TextViewUtils.setTextColor(leftScoreView, themeBean.normalColor);
            TextViewUtils.setTextColor(rightScoreView, themeBean.normalColor);
        }
    }


    public NBATeamFinalCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Fixed at 102 by 48 dp; cellWidth also sizes the square champion logo request.
        cellWidth = ResourceUtils.dp2px(102F);
        cellHeight = ResourceUtils.dp2px(48F);


        LayoutParams layoutParams = new LayoutParams(cellWidth, cellHeight);
        contentView = LayoutInflater.from(context).inflate(R.layout.nba_team_final_cell, null);
        addView(contentView, layoutParams);

        bgView = findViewById(R.id.final_team_bg);
        leftScoreView = findViewById(R.id.team_left_score);
        rightScoreView = findViewById(R.id.team_right_score);
        kingIconView = findViewById(R.id.king_team_icon);
    }


    /**
     * Left is bound before right, and both calls set the listener on the same contentView, so a
     * tap always opens the right team's page.
     */
    public void setScores(BasketTeamSeriesBean.BasketTeamCellBean left, BasketTeamSeriesBean.BasketTeamCellBean right) {
        bindScore(left, leftScoreView);
        bindScore(right, rightScoreView);
        this.invalidate();
    }

    private void bindScore(final BasketTeamSeriesBean.BasketTeamCellBean bean, TextView scoreView) {
        // The bean and its status must be non-null. Only a champion starts a logo load, whose
        // bitmap replaces the theme icon set by updateStatus; if both beans are champions,
        // whichever load finishes last is shown.
        if(bean.getStatus().isChampion()) {
            ImageLoader.with(context).asBitmap().load(bean.getLogo()).dontAnimate().into(new SimpleTarget<Bitmap>(cellWidth, cellWidth) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    kingIconView.setImageBitmap(resource);
                }
            });
        }

        TextViewUtils.setText(scoreView, bean.getSeriesScore());
        contentView.setOnClickListener(new ChannelTagClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToTeam(context, bean.getTeamId(), "nba");
            }
        }));
    }
}
