/*
 * Shows one team of a basketball series bracket as a small fixed-size cell with background, logo,
 * name and score. The constructor inflates the layout and caches its child views; updateStatus
 * applies theme resources and text colors for the cell's state, and bindData fills in the team's
 * data, loads the logo asynchronously and makes the cell open the team page on tap.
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
import cn.com.galvevio.sports.app.SportsApp;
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

public class NBATeamCellView extends RelativeLayout implements BasketCellBinder {

    private int cellHeight;
    private int cellWidth;

    private View contentView;
    private ImageView bgView;
    private ImageView iconView;
    private TextView nameView;
    private TextView scoreView;
    private Context context;

    public NBATeamCellView(Context context) {
        this(context, null);
    }

    public NBATeamCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBATeamCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The cell is 34 by 58 dp, converted to pixels once; cellWidth also sizes the square logo
        // request in bindData.
        cellWidth = ResourceUtils.dp2px(34F);
        cellHeight = ResourceUtils.dp2px(58F);


        LayoutParams layoutParams = new LayoutParams(cellWidth, cellHeight);
        // Inflated without a parent and added with explicit params, so the cell size comes from
        // here rather than from the layout root's own attributes.
        contentView = LayoutInflater.from(context).inflate(R.layout.nba_team_cell, null);
        addView(contentView, layoutParams);

        // Lookups run on this view after addView, so they search the inflated content.
        bgView = findViewById(R.id.team_cell_bg);
        iconView = findViewById(R.id.team_icon);
        nameView = findViewById(R.id.team_name);
        scoreView = findViewById(R.id.team_score);
    }

    @Override
    public void updateStatus(@NonNull BasketTeamSeriesBean.BasketTeamCellStatus cellStatus, @NonNull BasketTeamTheme.CellTheme themeBean) {
        // The theme icon is later replaced by the logo bitmap when bindData's load completes;
        // calling this after the logo has arrived puts the theme icon back.
        bgView.setImageResource(themeBean.cellBgRes);
        iconView.setImageResource(themeBean.iconRes);

        // Highlighting needs both a finished cell and a result of 1; an unfinished cell or any
        // other result uses the normal color.
        if(cellStatus.isFinished() && cellStatus.getResult() == 1) {
            TextViewUtils.setTextColor(nameView, themeBean.highlightColor);
            TextViewUtils.setTextColor(scoreView, themeBean.highlightColor);
        } else {
            TextViewUtils.setTextColor(nameView, themeBean.normalColor);
            TextViewUtils.setTextColor(scoreView, themeBean.normalColor);
        }
    }


    public void bindData(final BasketTeamSeriesBean.BasketTeamCellBean bean) {
        contentView.setOnClickListener(new ChannelTagClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToTeam(context, bean.getTeamId(), "nba");
            }
        }));

        // The bitmap is requested cellWidth pixels square and shown as soon as it arrives.
        ImageLoader.with(SportsApp.getContext()).asBitmap().load(bean.getLogo()).dontAnimate().into(new SimpleTarget<Bitmap>(cellWidth, cellWidth) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                iconView.setImageBitmap(resource);
            }
        });

        TextViewUtils.setText(nameView, bean.getName());
        TextViewUtils.setText(scoreView, bean.getScore());
        this.invalidate();
    }
}
