/*
 * A bracket-final cell that shows two teams' icons with a score between them, colors two connector
 * lines, and reports display and tap events for each team. The constructor inflates the cell
 * layout and looks up its child views. setTeamFinalInfo is the single binding call: it loads both
 * icons through Glide, attaches tap handlers that open a team page, fills the score, and resizes
 * line_2 when either cell's status state is 1. expose runs only when neither team has that state,
 * and it relies on the bean's exposed flag so each team is reported once. setSeriesTheme does
 * nothing here.
 */
package com.lorlator.teamplayer.series;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.DiscontinueClickListener;
import com.lorlator.R;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class SeriesDataTeamFinalCellView extends RelativeLayout implements ISeriesThemeGraphics {
    private Context mContext;
    private View mCellRoot;
    private ImageView mWTeamIcon;

    private ImageView mETeamIcon;

    private TextView mFinalScore;
    private View line_2, line_3;

    public SeriesDataTeamFinalCellView(Context context) {
        this(context, null);
    }

    public SeriesDataTeamFinalCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeriesDataTeamFinalCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // The layout is inflated without a parent, so attributes on its root element are not
        // applied, and addView attaches it with the RelativeLayout's default layout params.
        mCellRoot = LayoutInflater.from(mContext).inflate(R.layout.sssdk_series_data_team_final_cell, null);
        addView(mCellRoot);
        line_2 = mCellRoot.findViewById(R.id.line_2);
        line_3 = mCellRoot.findViewById(R.id.line_3);
        mWTeamIcon = mCellRoot.findViewById(R.id.w_team_icon);
        mETeamIcon = mCellRoot.findViewById(R.id.e_team_icon);
        mFinalScore = mCellRoot.findViewById(R.id.final_score);
    }

    /**
     * Sends the display report for one team cell. If event is not "NBA" or "CBA", targetUri stays
     * empty but the report is still sent.
     */
    public void expose(BasketTeamSeriesBean.BasketTeamCellBean bean,String event){
        // Skips a null bean, a bean already reported, and a team with no id. Because exposed is
        // set to true at the end, binding the same bean again sends nothing.
        if (bean != null && !bean.exposed && !TextUtils.isEmpty(bean.getTid())) {
            String targetUri = "";
            // A switch on a String throws NullPointerException when event is null, so callers must
            // pass a non-null event.
            switch (event) {
                case "NBA":
                    targetUri = "sinasports://team.detail/new/basketball?id=" + bean.getTid() + "&league=nba";
                    break;
                case "CBA":
                    targetUri = "sinasports://team.detail/new/basketball?id=" + bean.getTid() + "&league=cba_1";
                    break;
            }
            Map<String,Object> map = new HashMap<>();
            //球队的uri
            map.put("targeturi",targetUri);
            // O4365
            SimaUtil.reportSimaWithoutPageid(mContext, "R1","O4365",map);
            bean.exposed = true;
        }
    }

    /**
     * Both cells and event must be non-null, because each one is dereferenced or switched on. Call
     * this again whenever the cell is rebound: every background, color and line height it may
     * change is set again here, except line_2's height in the no-winner branch.
     */
    public void setTeamFinalInfo(final BasketTeamSeriesBean.BasketTeamCellBean upCell, final BasketTeamSeriesBean.BasketTeamCellBean downCell, final String event) {

        // upCell's icon always goes to mWTeamIcon and downCell's to mETeamIcon. If loading fails,
        // the empty-team drawable is shown instead of leaving the previous bitmap.
        Glide.with(mContext)
                .asBitmap()
                .load(upCell.getTeamIconUrl())
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        mWTeamIcon.setImageResource(R.drawable.sssdk_icon_nba_empty);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mWTeamIcon.setImageBitmap(resource);
                    }
                });

        mWTeamIcon.setOnClickListener(new DiscontinueClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A team with no id ignores taps, so it neither navigates nor reports.
                if (TextUtils.isEmpty(upCell.getTid())) {
                    return;
                }
                String targetUri = "";
                // jumpToBasketballTeam is called only for "NBA" or "CBA". Its return value becomes
                // the reported targeturi, so for any other event the tap navigates nowhere and
                // reports an empty uri.
                switch (event) {
                    case "NBA":
                        targetUri = JumpUtil.jumpToBasketballTeam(mContext, upCell.getTid(), "nba");
                        break;
                    case "CBA":
                        targetUri = JumpUtil.jumpToBasketballTeam(mContext, upCell.getTid(), "cba_1");
                        break;
                }
                Map<String, Object> map = new HashMap<>();
                //球队的uri
                map.put("targeturi", targetUri);
                // A2
                SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O4365", map);
            }
        }));

        // This mirrors the upCell block for downCell and mETeamIcon, with the same failure
        // drawable and the same id check on tap.
        Glide.with(mContext)
                .asBitmap()
                .load(downCell.getTeamIconUrl())
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        mETeamIcon.setImageResource(R.drawable.sssdk_icon_nba_empty);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mETeamIcon.setImageBitmap(resource);
                    }
                });

        mETeamIcon.setOnClickListener(new DiscontinueClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(downCell.getTid())) {
                    return;
                }
                String targetUri = "";
                switch (event) {
                    case "NBA":
                        targetUri = JumpUtil.jumpToBasketballTeam(mContext, downCell.getTid(), "nba");
                        break;
                    case "CBA":
                        targetUri = JumpUtil.jumpToBasketballTeam(mContext, downCell.getTid(), "cba_1");
                        break;
                }
                Map<String, Object> map = new HashMap<>();
                //球队的uri
                map.put("targeturi", targetUri);
                // A2
                SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O4365", map);
            }
        }));
        // The normal background is set first so that a rebound cell does not keep the winner
        // background from an earlier bind. Only the winner branches below replace it.
        mFinalScore.setBackgroundResource(R.drawable.sssdk_shape_match_normal_line);
        // Only when both scores are exactly "-" does the cell count as not played. If just one
        // side is "-", the else branch runs and shows, for example, "- : 3".
        if ("-".equals(upCell.getTeamScore()) && "-".equals(downCell.getTeamScore())) {
            line_2.setBackgroundColor(UIUtils.getColor(R.color.sssdk_team_normal_line));
            line_3.setBackgroundColor(UIUtils.getColor(R.color.sssdk_team_normal_line));
            mFinalScore.setText("- : -");
        } else {
            // Scores "98" and "102" are passed with the pattern "%s : %s", giving "98 : 102", and
            // both lines switch to the highlight color.
            mFinalScore.setTextColor(Color.parseColor("#1e1e1e"));
            line_2.setBackgroundColor(UIUtils.getColor(R.color.sssdk_c_F1A160));
            line_3.setBackgroundColor(UIUtils.getColor(R.color.sssdk_c_F1A160));
            ViewUtils.setText(mFinalScore, "%s : %s", upCell.getTeamScore(), downCell.getTeamScore());
        }
        // line_2 is 26dp tall when upCell has state 1 and 11dp when downCell has it. upCell is
        // checked first, so if both have state 1 the height is 26dp.
        ViewGroup.LayoutParams lp2 = line_2.getLayoutParams();
        if (upCell.getCellStatus().getState() == 1) {
            lp2.height = UIUtils.dp2px(26.0F);
            line_2.setLayoutParams(lp2);
            mFinalScore.setBackgroundResource(R.drawable.sssdk_shape_match_winner_line);
            invalidate();
        } else if (downCell.getCellStatus().getState() == 1) {
            lp2.height = UIUtils.dp2px(11.0F);
            line_2.setLayoutParams(lp2);
            mFinalScore.setBackgroundResource(R.drawable.sssdk_shape_match_winner_line);
            invalidate();
        } else {
            // In this branch lp2 is left untouched, so line_2 keeps whatever height the layout or
            // an earlier bind gave it.
            invalidate();
            // Exposure is only reported when neither team is marked as winner
            expose(upCell, event);
            expose(downCell, event);
        }
    }

    /**
     * The theme has no effect on this cell. Its colors come only from the resources chosen in
     * setTeamFinalInfo.
     */
    @Override
    public void setSeriesTheme(@NonNull BasketTeamSeriesBean.BasketTeamCellStatus cellStatus, @NonNull SeriesTheme.SeriesThemeBean themeBean) {
    }
}
