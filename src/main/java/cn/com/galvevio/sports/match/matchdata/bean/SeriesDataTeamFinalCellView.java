/*
 * Renders the championship cell between the two finalists: both logos, each opening its team's
 * page on tap, the series score between them, and two connecting lines. bindCell first styles the
 * lines and score by whether both scores are "-". It then sizes the top line and marks the score
 * as won according to which bean has winState 1, checking west first. The league key, "NBA" or
 * "CBA", picks the team page channel the same way SeriesDataTeamCellView does.
 */
package cn.com.galvevio.sports.match.matchdata.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.model.StatisticsManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.match.match_data.MatchDataEvents;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import cn.com.galvevio.sports.teamplayer.cell.BasketCellBinder;
import cn.com.galvevio.sports.teamplayer.cell.BasketTeamTheme;
import cn.com.galvevio.sports.utils.ChannelTagClickListener;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class SeriesDataTeamFinalCellView extends RelativeLayout implements BasketCellBinder {
    private Context context;

    private View rootView;

    /**
     * Views with ids line_2 and line_3; both get their color from bindCell, and lineTop also gets
     * its height from the win state.
     */
    private View lineTop;
    private View lineBottom;

    private ImageView westIconView;
    private ImageView eastIconView;

    private TextView scoreView;

    public SeriesDataTeamFinalCellView(Context context) {
        this(context, null);
    }

    public SeriesDataTeamFinalCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeriesDataTeamFinalCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.series_data_team_final_cell, null);
        addView(rootView);

        lineTop = rootView.findViewById(R.id.line_2);
        lineBottom = rootView.findViewById(R.id.line_3);

        westIconView =rootView.findViewById(R.id.w_team_icon);

        eastIconView = rootView.findViewById(R.id.e_team_icon);

        scoreView = rootView.findViewById(R.id.final_score);
    }

    /**
     * westBean's status is always read, and eastBean's only when west's winState is not 1, so both
     * beans need a status object.
     */
    public void bindCell(final BasketTeamSeriesBean.BasketTeamCellBean westBean, final BasketTeamSeriesBean.BasketTeamCellBean eastBean, final String league) {
        // The west logo is loaded as a bitmap without animation and falls back to icon_nba_empty
        // on failure.
        ImageLoader.with(context).asBitmap().load(westBean.getLogoUrl()).dontAnimate().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(final Drawable errorDrawable) {
                westIconView.setImageResource(R.drawable.icon_nba_empty);
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                westIconView.setImageBitmap(resource);
            }
        });
        // Taps with an empty team id do nothing; NBA opens the "nba" channel, CBA opens "cba_1",
        // and any other league opens nothing and logs no event.
        westIconView.setOnClickListener(new ChannelTagClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(westBean.getTeamId())) {
                    return;
                }
                switch (league) {
                    case "NBA":
                        StatisticsManager.getInstance().onEvent(MatchDataEvents.BASKETBALL_TEAM_CLICK);
                        JumpUtils.openTeamPage(context, westBean.getTeamId(), "nba");
                        break;

                    case "CBA":
                        StatisticsManager.getInstance().onEvent(MatchDataEvents.BASKETBALL_TEAM_CLICK);
                        JumpUtils.openTeamPage(context, westBean.getTeamId(), "cba_1");
                        break;
                }
            }
        }));
        // The east logo and click handling mirror the west side, using eastBean.
        ImageLoader.with(context).asBitmap().load(eastBean.getLogoUrl()).dontAnimate().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(final Drawable errorDrawable) {
                eastIconView.setImageResource(R.drawable.icon_nba_empty);
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                eastIconView.setImageBitmap(resource);
            }
        });
        eastIconView.setOnClickListener(new ChannelTagClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(eastBean.getTeamId())) {
                    return;
                }
                switch (league) {
                    case "NBA":
                        StatisticsManager.getInstance().onEvent(MatchDataEvents.BASKETBALL_TEAM_CLICK);
                        JumpUtils.openTeamPage(context, eastBean.getTeamId(), "nba");
                        break;

                    case "CBA":
                        StatisticsManager.getInstance().onEvent(MatchDataEvents.BASKETBALL_TEAM_CLICK);
                        JumpUtils.openTeamPage(context, eastBean.getTeamId(), "cba_1");
                        break;
                }

            }
        }));

        // Reset to the normal shape first, so a rebind in which nobody has won does not keep the
        // winner shape from an earlier bind.
        scoreView.setBackgroundResource(R.drawable.shape_match_normal_line);
        // Only when both scores are exactly "-" does the cell count as having no score; a single
        // "-" still takes the scored branch and shows, for example, "- : 2".
        if ("-".equals(westBean.getScore()) && "-".equals(eastBean.getScore())) {// 没有比分时,线为灰色, 文字黑色
            lineTop.setBackgroundColor(ResourceUtils.getColor(R.color.team_normal_line));
            lineBottom.setBackgroundColor(ResourceUtils.getColor(R.color.team_normal_line));
            scoreView.setText("- : -");
        } else {
            scoreView.setTextColor(Color.parseColor("#1e1e1e"));
            lineTop.setBackgroundColor(ResourceUtils.getColor(R.color.c_F1A160));
            lineBottom.setBackgroundColor(ResourceUtils.getColor(R.color.c_F1A160));
            // Formats the west score first, then the east score; for example, scores "3" and "1"
            // give "3 : 1".
            TextViewUtils.setFormattedText(scoreView, "%s : %s", westBean.getScore(), eastBean.getScore());
        }

        // The same LayoutParams object is changed in place and set back, so the new height takes
        // effect.
        ViewGroup.LayoutParams layoutParams = lineTop.getLayoutParams();
        // A west win (winState 1) makes lineTop 26dp tall and an east win makes it 11dp; because
        // west is checked first, it takes precedence if both report 1. With neither at 1, lineTop
        // keeps its current height and the normal score background stays.
        if (westBean.getStatus().getWinState() == 1) {
            layoutParams.height = ResourceUtils.dp2px(26.0F);
            lineTop.setLayoutParams(layoutParams);
            scoreView.setBackgroundResource(R.drawable.shape_match_winner_line);
            invalidate();
            return;
        } else if (eastBean.getStatus().getWinState() == 1) {
            layoutParams.height = ResourceUtils.dp2px(11.0F);
            lineTop.setLayoutParams(layoutParams);
            scoreView.setBackgroundResource(R.drawable.shape_match_winner_line);
            invalidate();
            return;
        }
        invalidate();
    }

    @Override
    public void updateStatus(@NonNull BasketTeamSeriesBean.BasketTeamCellStatus status, @NonNull BasketTeamTheme.CellTheme theme) {

    }
}
