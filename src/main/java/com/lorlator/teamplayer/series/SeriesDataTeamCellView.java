/*
 * Shows one team cell of a series or playoffs graph: an icon, a team name and a seed number, with
 * a click that may open a team page and then sends a report. The constructor reads the team cell
 * style attribute and inflates one of two layouts, so which fields get found depends on that
 * style. cell() is called after construction. It fills the icon through Glide, sets the texts by
 * style, seed flag and bracket, and replaces the click listener on every call.
 */
package com.lorlator.teamplayer.series;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.DiscontinueClickListener;
import com.lorlator.R;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.teamplayer.series.SeriesTheme.SeriesThemeBean;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class SeriesDataTeamCellView extends RelativeLayout implements ISeriesThemeGraphics {
    private ImageView mTeamIcon;
    private TextView mWOrderTv;
    private TextView mWTeamName;
    private TextView mEOrderTv;
    private TextView mETeamName;
    private View mCellRoot;
    private Context mContext;
    /**
     * A value of 1 selects the single-name layout; any other value, including the default 0,
     * selects the two-sided layout with W and E text views.
     */
    private int style = 0;


    public SeriesDataTeamCellView(Context context) {
        this(context, null);
    }

    public SeriesDataTeamCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeriesDataTeamCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.sssdk_PlayoffsGraph);
        style = typedArray.getInt(R.styleable.sssdk_PlayoffsGraph_sssdk_team_cell_style, 0);
        // In style 1, mEOrderTv and mETeamName stay null; cell() touches them only outside style
        // 1.
        if (style == 1) {
            // Inflating with a null root drops the layout's root layout params, so addView gives
            // the cell default RelativeLayout params. addView must come before findViewById, which
            // searches this view's children.
            mCellRoot = LayoutInflater.from(context).inflate(R.layout.sssdk_playoffs_graph_team_cell, null);
            addView(mCellRoot);
            mWOrderTv = this.findViewById(R.id.order_tv);
            mWTeamName = this.findViewById(R.id.team_name);
            mTeamIcon = this.findViewById(R.id.team_icon);
        } else {
            mCellRoot = LayoutInflater.from(context).inflate(R.layout.sssdk_series_data_team_cell, null);
            addView(mCellRoot);
            mWOrderTv = this.findViewById(R.id.order_w_tv);
            mWTeamName = this.findViewById(R.id.team_w_name);
            mTeamIcon = this.findViewById(R.id.team_icon);
            mEOrderTv = this.findViewById(R.id.order_e_tv);
            mETeamName = this.findViewById(R.id.team_e_name);
        }

    }

    public void cell(BasketTeamSeriesBean.BasketTeamCellBean teamCellBean, boolean showSeed, String event) {
        // The handler reads the teamCellBean and event captured by this call to cell().
        mCellRoot.setOnClickListener(new DiscontinueClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a team id, nothing is opened or reported.
                if (TextUtils.isEmpty(teamCellBean.getTid())) {
                    return;
                }
                String targetUri = "";
                // "NBA" and "CBA" choose the league key passed to JumpUtil, whose returned string
                // is reported as targeturi; any other event calls nothing and still reports an
                // empty targeturi. A null event throws NullPointerException in the string switch.
                switch (event) {
                    case "NBA":
                        targetUri = JumpUtil.jumpToBasketballTeam(mContext, teamCellBean.getTid(), "nba");
                        break;
                    case "CBA":
                        targetUri = JumpUtil.jumpToBasketballTeam(mContext, teamCellBean.getTid(), "cba_1");
                        break;
                }
                Map<String, Object> urlMap = new HashMap<>();
                urlMap.put("targeturi", targetUri);
                SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O4365", urlMap);
            }
        }));
        // The icon loads asynchronously as a bitmap with no animation; a failed load shows the
        // empty team icon instead.
        Glide.with(getContext())
                .asBitmap()
                .load(teamCellBean.getTeamIconUrl())
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        mTeamIcon.setImageResource(R.drawable.sssdk_icon_nba_empty);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mTeamIcon.setImageBitmap(resource);
                    }
                });
        // In the two-sided layout, bracket 1 fills the W pair and hides the E pair, and any other
        // bracket does the reverse. For example, bracket 2 shows the seed and name in the E views.
        int bracket = teamCellBean.getBracket();
        if (style == 1) {
            // Style 1 always shows the name and only toggles the seed text.
            if (showSeed) {

                ViewUtils.VISIBLE(mWOrderTv);
                ViewUtils.setText(mWOrderTv, teamCellBean.getSeed());
                ViewUtils.setText(mWTeamName, teamCellBean.getTeamName());

            } else {
                ViewUtils.setText(mWTeamName, teamCellBean.getTeamName());
                ViewUtils.GONE(mWOrderTv);
            }
        } else {
            if (showSeed) {
                if (bracket == 1) {
                    ViewUtils.GONE(mEOrderTv, mETeamName);
                    ViewUtils.VISIBLE(mWOrderTv, mWTeamName);
                    ViewUtils.setText(mWOrderTv, teamCellBean.getSeed());
                    ViewUtils.setText(mWTeamName, teamCellBean.getTeamName());
                } else {
                    ViewUtils.GONE(mWOrderTv, mWTeamName);
                    ViewUtils.VISIBLE(mEOrderTv, mETeamName);
                    ViewUtils.setText(mEOrderTv, teamCellBean.getSeed());
                    ViewUtils.setText(mETeamName, teamCellBean.getTeamName());
                }
            } else {
                // Without seeds, the two-sided layout hides all four text views, names included.
                ViewUtils.GONE(mWOrderTv, mWTeamName, mEOrderTv, mETeamName);
            }
        }

        invalidate();
    }

    @Override
    public void setSeriesTheme(@NonNull BasketTeamSeriesBean.BasketTeamCellStatus status, @NonNull SeriesThemeBean theme) {
    }
}
