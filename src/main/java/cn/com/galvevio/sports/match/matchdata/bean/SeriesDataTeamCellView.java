/*
 * A single bracket cell that shows one team's logo, order and name, and opens that team's page on
 * tap. The constructor picks one of two inflated layouts from the PlayoffsGraph attribute at index
 * 0: value 1 gives a single order/name pair, and any other value gives a west pair and an east
 * pair. bindCell then fills whichever views fit the layout, the bean's type and the showOrder
 * flag.
 */
package cn.com.galvevio.sports.match.matchdata.bean;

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

import cn.com.galvevio.sports.model.StatisticsManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.match.match_data.MatchDataEvents;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import cn.com.galvevio.sports.teamplayer.cell.BasketCellBinder;
import cn.com.galvevio.sports.teamplayer.cell.BasketTeamTheme;
import cn.com.galvevio.sports.utils.ChannelTagClickListener;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class SeriesDataTeamCellView extends RelativeLayout implements BasketCellBinder {

    private Context context;

    private View rootView;

    private TextView orderView;
    private TextView nameView;
    private ImageView iconView;

    /**
     * Found only in the non-1 layout and null otherwise, so they may be touched only in branches
     * that check layoutType.
     */
    private TextView orderEView;
    private TextView nameEView;

    /**
     * 1 selects playoffs_graph_team_cell and anything else series_data_team_cell; read once in the
     * constructor and reused by every bindCell call.
     */
    private int layoutType;
    public SeriesDataTeamCellView(Context context) {
        this(context, null);
    }

    public SeriesDataTeamCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeriesDataTeamCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayoffsGraph);
        // getInt(0, 0) reads the first attribute of the PlayoffsGraph styleable and defaults to 0,
        // so a cell with no attribute set uses the two-pair layout.
        layoutType = typedArray.getInt(0, 0);
        // 不同布局对应不同流程
        if (layoutType == 1){
            rootView = LayoutInflater.from(context).inflate(R.layout.playoffs_graph_team_cell, null);
            addView(rootView);

            orderView = findViewById(R.id.order_tv);
            nameView = findViewById(R.id.team_name);
            iconView = findViewById(R.id.team_icon);
        }else {
            rootView = LayoutInflater.from(context).inflate(R.layout.series_data_team_cell, null);
            addView(rootView);

            orderView = findViewById(R.id.order_w_tv);
            nameView = findViewById(R.id.team_w_name);
            iconView = findViewById(R.id.team_icon);

            orderEView = findViewById(R.id.order_e_tv);
            nameEView = findViewById(R.id.team_e_name);
        }



    }

    /**
     * Each call replaces the click listener and starts a new logo load, so the cell can be rebound
     * to another bean; league must be "NBA" or "CBA" for a tap to open anything.
     */
    public void bindCell(BasketTeamSeriesBean.BasketTeamCellBean bean, boolean showOrder,String league) {

        rootView.setOnClickListener(new ChannelTagClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bean with an empty or null team id ignores taps.
                if (TextUtils.isEmpty(bean.getTeamId())) {
                    return;
                }
                // NBA maps to the "nba" team page channel and CBA to "cba_1"; any other league
                // value leaves the tap without effect and sends no statistics event.
                switch (league) {
                    case "NBA":
                        StatisticsManager.getInstance().onEvent(MatchDataEvents.BASKETBALL_TEAM_CLICK);
                        JumpUtils.openTeamPage(context, bean.getTeamId(), "nba");
                        break;

                    case "CBA":
                        StatisticsManager.getInstance().onEvent(MatchDataEvents.BASKETBALL_TEAM_CLICK);
                        JumpUtils.openTeamPage(context, bean.getTeamId(), "cba_1");
                        break;
                }
            }
        }));

        // The logo is loaded as a bitmap without animation, and icon_nba_empty is shown if the
        // load fails; until either callback runs, the icon keeps whatever it showed before.
        ImageLoader.with(SportsApp.getContext()).asBitmap().load(bean.getLogoUrl()).dontAnimate().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(final Drawable errorDrawable) {
               iconView.setImageResource(R.drawable.icon_nba_empty);
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                iconView.setImageBitmap(resource);
            }
        });

        int type = bean.getType();
        if(layoutType == 1){
            // In the single-pair layout the name is always set; showOrder only decides whether the
            // order view is visible and filled.
            if (showOrder){
                TextViewUtils.setVisible(orderView);
                TextViewUtils.setText(orderView, bean.getOrder());
                TextViewUtils.setText(nameView, bean.getTeamName());
            }else {
                TextViewUtils.setText(nameView, bean.getTeamName());
                TextViewUtils.setGone(orderView);
            }


        } else{
            // 不同布局对应不同流程
            if (showOrder){


                // In the two-pair layout, type 1 uses the west views and any other type uses the
                // east views, hiding the unused pair so only one name shows.
                if (type == 1){
                    TextViewUtils.setGone(orderEView, nameEView);
                    TextViewUtils.setVisible(orderView, nameView);
                    TextViewUtils.setText(orderView, bean.getOrder());
                    TextViewUtils.setText(nameView, bean.getTeamName());
                }else {
                    TextViewUtils.setGone(orderView, nameView);
                    TextViewUtils.setVisible(orderEView, nameEView);
                    TextViewUtils.setText(orderEView, bean.getOrder());
                    TextViewUtils.setText(nameEView, bean.getTeamName());
                }
            }else {
                // Without showOrder every text view is hidden, leaving only the logo.
                TextViewUtils.setGone(orderView, nameView,orderEView,nameEView);
            }
        }

        invalidate();


    }


    @Override
    public void updateStatus(@NonNull BasketTeamSeriesBean.BasketTeamCellStatus status, @NonNull BasketTeamTheme.CellTheme theme) {
    }
}
