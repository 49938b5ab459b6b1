/*
 * Renders one row of a transaction card list, where a row flagged isHead opens a card with a date
 * title and a coloured type header, and a row flagged isBottom closes it with a news and share
 * footer. The rows in between carry one team's entry and the items that team gets. onViewCreated
 * must run before show, because show writes only to the views and corner sizes cached there. The
 * holder is reused for different beans, so show sets each flag-driven view's visibility in both
 * branches rather than relying on layout defaults. showItems rebuilds the item rows on every bind,
 * and the two static helpers route taps to a team or player page and report a click event.
 */
package com.lorlator.holder.nbadeal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorlator.R;
import com.lorlator.bean.TransCardSingleHolderBean;
import com.lorlator.bean.TransCardTeamGotBean;
import com.lorlator.eventbus.Events;
import com.lorlator.util.SimaReportUtils;
import com.lorlator.util.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@AHolder(tag = "transcard_single")
public class TransCardSingleViewHolder extends AHolderView<TransCardSingleHolderBean> {

    private LinearLayout llTitle;
    private TextView tvDate;
    private LinearLayout llCard;
    private LinearLayout llCardHead;
    private ImageView imgTrans;
    private TextView tvTransType;
    private ImageView imgTeamLogo;
    private TextView tvTeamName;
    private View bgItems;
    private ImageView imgMark;
    private LinearLayout llItems;
    private View vPlaceHolder;
    private View vPlaceHolderSplit;
    private View vPlaceHolderBottom;
    private ConstraintLayout clBottom;
    private LinearLayout llBottomNews;
    private LinearLayout llBottomShare;

    /**
     * Pixel sizes converted once from 4dp and 8dp in onViewCreated, so show does no unit
     * conversion per bind.
     */
    private int CORNER_RADIUS_4;
    private int CORNER_RADIUS_8;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Passing parent with attachToRoot false gives the root correct layout params while
        // leaving it to the list to attach the view.
        return inflater.inflate(R.layout.sssdk_cell_transcardsingle, parent, false);
    }

    @Override
    protected void onViewCreated(View contentView) {
        llTitle = contentView.findViewById(R.id.ll_title);
        tvDate = contentView.findViewById(R.id.tv_date);
        llCard = contentView.findViewById(R.id.ll_card);
        llCardHead = contentView.findViewById(R.id.ll_card_head);
        imgTrans = contentView.findViewById(R.id.img_trans);
        tvTransType = contentView.findViewById(R.id.tv_trans_type);
        imgTeamLogo = contentView.findViewById(R.id.img_team_logo);
        tvTeamName = contentView.findViewById(R.id.tv_team_name);
        bgItems = contentView.findViewById(R.id.bg_items);
        imgMark = contentView.findViewById(R.id.img_mark);
        llItems = contentView.findViewById(R.id.ll_items);
        vPlaceHolder = contentView.findViewById(R.id.v_place_holder);
        vPlaceHolderSplit = contentView.findViewById(R.id.v_place_holder_split);
        vPlaceHolderBottom = contentView.findViewById(R.id.v_place_holder_bottom);
        clBottom = contentView.findViewById(R.id.cl_bottom);
        llBottomNews = contentView.findViewById(R.id.ll_bottom_news);
        llBottomShare = contentView.findViewById(R.id.ll_bottom_share);

        CORNER_RADIUS_4 = UIUtils.dp2px(4);
        CORNER_RADIUS_8 = UIUtils.dp2px(8);
    }

    @Override
    public void show(Context activity, View contentView, TransCardSingleHolderBean bean, int position, Bundle savedInstanceState) throws Exception {
        // The context is needed for Glide, inflation and navigation, so without it nothing is
        // bound and the views keep whatever the previous bind left.
        if (bean == null || activity == null) {
            return;
        }

        if (bean.isHead) {
            // A null date becomes empty; "".split("-") then yields a one-element array, so the
            // else branch shows an empty title instead of throwing.
            if (bean.date == null) {
                bean.date = "";
            }
            String[] dateList = bean.date.split("-");
            // Only a value with exactly three dash-separated parts is re-joined with dots, with a
            // zero-prefixed second or third part such as 07 shown as 7. Any other shape is shown
            // exactly as received.
            if (3 == dateList.length) {
                if (dateList[1].startsWith("0")) {
                    dateList[1] = dateList[1].replace("0","");
                }
                if (dateList[2].startsWith("0")) {
                    dateList[2] = dateList[2].replace("0","");
                }
                tvDate.setText(dateList[0] + "." + dateList[1] + "." + dateList[2]);
            } else {
                tvDate.setText(bean.date);
            }
            llTitle.setVisibility(View.VISIBLE);
        } else {
            llTitle.setVisibility(View.GONE);
        }

        /*卡片*/
        GradientDrawable cardDrawable = new GradientDrawable();
        cardDrawable.setColor(UIUtils.getColor(R.color.ablsdk_white));

        // Rows in the middle of a card get square corners, so consecutive rows read as one
        // continuous card. Only the head is rounded at the top and only the bottom row at the
        // bottom, and a row that is both is rounded on all four corners.
        int headRadius = bean.isHead ? CORNER_RADIUS_8 : 0;
        int bottomRadius = bean.isBottom ? CORNER_RADIUS_8 : 0;
        // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // For a head row that is not the bottom, this gives four 8dp values followed by four
        // zeros, so only the top corners round.
        float[] radius = new float[]{headRadius, headRadius, headRadius, headRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius};
        cardDrawable.setCornerRadii(radius);
        llCard.setBackground(cardDrawable);

        if (bean.isHead) {
            /*头部*/
            tvTransType.setText(bean.typeDesc + " ");
            GradientDrawable drawable = new GradientDrawable();
            // This rounds only the top-right and bottom-left corners of the header badge, leaving
            // the other two square.
            float[] radiusList = new float[]{0, 0, CORNER_RADIUS_8, CORNER_RADIUS_8, 0, 0, CORNER_RADIUS_8, CORNER_RADIUS_8};
            drawable.setCornerRadii(radiusList);
            switch (bean.type) {
                /*
                 * 按类型分组设置颜色：
                 * 1.10 11 红色
                 * 2.12 13 蓝色
                 * 3.14 15 16 灰色
                 */
                case "10":
                case "11":
                    tvTransType.setTextColor(UIUtils.getColor(R.color.sssdk_brand_color));
                    drawable.setColor(UIUtils.getColor(R.color.sssdk_brand_color));
                    imgTrans.setImageDrawable(UIUtils.getDrawable(R.drawable.sssdk_ic_transtype_red));
                    // Alpha 31 of 255 (about 12%) turns the solid brand colour into a faint tint
                    // behind opaque text of the same colour. The grey group below uses 38 (about
                    // 15%).
                    drawable.setAlpha(31);
                    break;
                case "12":
                case "13":
                    tvTransType.setTextColor(UIUtils.getColor(R.color.sssdk_link));
                    drawable.setColor(UIUtils.getColor(R.color.sssdk_link));
                    imgTrans.setImageDrawable(UIUtils.getDrawable(R.drawable.sssdk_ic_transtype_blue));
                    drawable.setAlpha(31);
                    break;
                case "14":
                case "15":
                case "16":
                    tvTransType.setTextColor(UIUtils.getColor(R.color.sssdk_text_medium));
                    drawable.setColor(UIUtils.getColor(R.color.sssdk_text_medium));
                    imgTrans.setImageDrawable(UIUtils.getDrawable(R.drawable.sssdk_ic_transtype_grey));
                    drawable.setAlpha(38);
                    break;
                default:
                    break;
            }
            llCardHead.setBackground(drawable);
            llCardHead.setVisibility(View.VISIBLE);
        } else {
            llCardHead.setVisibility(View.GONE);
        }

        /*球队*/
        Glide.with(activity).load(bean.teamLogo)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imgTeamLogo);
        tvTeamName.setText(bean.teamName);

        // Logo and name share one handler. The lambda captures this bind's bean, so a reused row
        // always opens the team it currently shows.
        imgTeamLogo.setOnClickListener(v -> openTeamDetail(activity, bean, v));
        tvTeamName.setOnClickListener(v -> openTeamDetail(activity, bean, v));

        /*要素背景*/
        GradientDrawable itemsDrawable = new GradientDrawable();
        itemsDrawable.setColor(UIUtils.getColor(R.color.sssdk_bg_card_deep));
        itemsDrawable.setCornerRadius(CORNER_RADIUS_4);
        bgItems.setBackground(itemsDrawable);

        // The mark appears only for the same two type codes that get the brand colour in the
        // header switch.
        if ("10".equals(bean.type) || "11".equals(bean.type)) {
            imgMark.setVisibility(View.VISIBLE);
        } else {
            imgMark.setVisibility(View.GONE);
        }

        showItems(activity, llItems, bean);

        /*底部占位*/
        if (bean.isBottom) {
            vPlaceHolder.setVisibility(View.GONE);
            vPlaceHolderBottom.setVisibility(View.VISIBLE);
        } else {
            vPlaceHolder.setVisibility(View.VISIBLE);
            vPlaceHolderBottom.setVisibility(View.GONE);
        }

        /*卡片底部*/
        if (bean.isBottom) {
            clBottom.setVisibility(View.VISIBLE);
            // The split spacer is shown only together with the news entry. Without news, the share
            // entry stands alone in the footer.
            if (bean.hasNews) {
                llBottomNews.setVisibility(View.VISIBLE);
                vPlaceHolderSplit.setVisibility(View.VISIBLE);
                llBottomNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SimaReportUtils.reportSima("CL_transaction_transnews");
                        // Navigation goes to whatever newsUrl the bean carries, and the click is
                        // reported before the jump.
                        ARouter.jump(activity, bean.newsUrl);
                    }
                });
            } else {
                llBottomNews.setVisibility(View.GONE);
                vPlaceHolderSplit.setVisibility(View.GONE);
            }
            llBottomShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimaReportUtils.reportSima("CL_transaction_share");
                    // Only the row's position is put in the event, so any subscriber must use it
                    // to find the card being shared.
                    Events.NBADealGenerateShareImg event = new Events.NBADealGenerateShareImg();
                    event.position = position;
                    EventBus.getDefault().post(event);
                }
            });
        } else {
            clBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 填充交易包含的要素
     */
    private void showItems(Context activity, LinearLayout llItems, TransCardSingleHolderBean bean) {
        // The container is reused across binds, so old rows are removed first; without this, items
        // would pile up on each rebind. A null list leaves the container empty.
        llItems.removeAllViews();
        final List<TransCardTeamGotBean> itemList = bean.items;
        if (itemList == null) {
            return;
        }
        for (final TransCardTeamGotBean item : itemList) {
            // Type "1" gets the player layout, while "2", "3", "4" and the empty string get a text
            // row. Any other value adds nothing.
            switch (item.itemType) {
                /*
                 * 要素类型：1-球员，2/3/4/空 显示文字描述
                 */
                case "2":
                case "3":
                case "4":
                case "":
                    // llItems is passed only for layout params; the row is attached explicitly by
                    // addView below.
                    LinearLayout itemView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.sssdk_cell_transcard_item, llItems, false);
                    TextView tvItem = itemView.findViewById(R.id.tv_item);
                    tvItem.setText(item.itemDesc);
                    llItems.addView(itemView);
                    break;
                case "1":
                    LinearLayout playerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.sssdk_cell_transcard_player, llItems, false);
                    ImageView imgPlayer = playerView.findViewById(R.id.iv_player);
                    TextView tvName = playerView.findViewById(R.id.tv_name);
                    TextView tvPlayerInfo = playerView.findViewById(R.id.tv_player_info);
                    LinearLayout llSeasonData = playerView.findViewById(R.id.ll_season_data);
                    TextView tvSeason = playerView.findViewById(R.id.tv_season);
                    TextView tvSeasonDataPoints = playerView.findViewById(R.id.tv_season_data_points);
                    TextView tvSeasonDataRebounds = playerView.findViewById(R.id.tv_season_data_rebounds);
                    TextView tvSeasonDataAssists = playerView.findViewById(R.id.tv_season_data_assists);

                    // The listener stays null when playerId is empty, so the placeholder image and
                    // name do not navigate. A null playerId does not equal "", so it takes the
                    // photo branch.
                    View.OnClickListener onClickListener = null;
                    if (! "".equals(item.playerId)) {
                        Glide.with(activity).load(item.playerLogo)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .circleCrop()
                                .into(imgPlayer);
                        onClickListener = v -> openPlayerDetail(activity, bean, item, v);
                    } else {
                        Glide.with(activity).load(R.drawable.sssdk_player_non_basketball)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(imgPlayer);
                    }

                    tvName.setText(item.playerName);

                    imgPlayer.setOnClickListener(onClickListener);
                    tvName.setOnClickListener(onClickListener);

                    // Both age and position are required for the info line. Missing either also
                    // hides the season stats, even when they are present.
                    if (TextUtils.isEmpty(item.position) || TextUtils.isEmpty(item.age)) {
                        tvPlayerInfo.setVisibility(View.GONE);
                        llSeasonData.setVisibility(View.GONE);
                    } else {
                        tvPlayerInfo.setText(item.age + "岁" + " · " + item.position);
                        tvPlayerInfo.setVisibility(View.VISIBLE);

                        // The season row is gated on item.season, but the text shown comes from
                        // seasonDesc and the three stat fields.
                        if (TextUtils.isEmpty(item.season)) {
                            llSeasonData.setVisibility(View.GONE);
                        } else {
                            tvSeason.setText(item.seasonDesc);
                            // The font is loaded from the app assets on every bind of a player
                            // row.
                            tvSeason.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-MediumItalic.ttf"));
                            tvSeasonDataPoints.setText(item.points);
                            tvSeasonDataRebounds.setText(item.rebounds);
                            tvSeasonDataAssists.setText(item.assists);
                            llSeasonData.setVisibility(View.VISIBLE);
                        }
                    }

                    llItems.addView(playerView);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 跳转到球队详情页
     */
    private static void openTeamDetail(Context activity, TransCardSingleHolderBean bean, View v) {
        // The route is built by concatenating the card's league and team ids into the query
        // string. The view argument is not used.
        ARouter.jump(activity, "sinasports://team.detail/new/basketball"
                + "?"
                + "league=" + bean.leagueId
                + "&id=" + bean.teamId
        );
        // The click is reported after the jump is requested.
        SimaReportUtils.reportSima("CL_transaction_nbateam");
    }

    /**
     * 跳转到球员详情页
     */
    private static void openPlayerDetail(Context activity, TransCardSingleHolderBean bean, TransCardTeamGotBean item, View v) {
        // The league comes from the card bean, while the id comes from the tapped item.
        ARouter.jump(activity, "sinasports://player.detail/new/basketball"
                + "?"
                + "league=" + bean.leagueId
                + "&id=" + item.playerId
        );
        SimaReportUtils.reportSima("CL_transaction_nbaplayer");
    }
}
