/*
 * Draws one team card for a transfer share: the team logo and name, a rounded background behind
 * the entry list, an optional mark, and one child view per entry. show binds the header fields and
 * then calls showItems. showItems clears the list container and inflates either a player row or a
 * plain text row for each entry, depending on its itemType. Images are loaded through Glide with
 * resource disk caching.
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

import com.base.aholder.AHolderView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorlator.R;
import com.lorlator.bean.TransCardSingleHolderBean;
import com.lorlator.bean.TransCardTeamGotBean;
import com.lorlator.util.UIUtils;

public class TransCardShareViewHolder extends AHolderView<TransCardSingleHolderBean> {

    private ImageView imgTeamLogo, imgMark;
    private TextView tvTeamName;
    private View bgItems;
    private LinearLayout llItems;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_cell_transcard_share_single, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        imgTeamLogo = view.findViewById(R.id.img_team_logo);
        tvTeamName = view.findViewById(R.id.tv_team_name);
        bgItems = view.findViewById(R.id.bg_items);
        imgMark = view.findViewById(R.id.img_mark);
        llItems = view.findViewById(R.id.ll_items);
    }

    @Override
    public void show(Context context, View convertView, TransCardSingleHolderBean data, int pos, Bundle obj) throws Exception {
        // Both the bean and the context are needed, because the context is used for Glide and for
        // inflating entry views. If either is null, nothing is bound.
        if (data == null || context == null) {
            return;
        }
        Glide.with(context).load(data.teamLogo)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imgTeamLogo);
        tvTeamName.setText(data.teamName);

        // A new rounded drawable, with a 4dp radius and the deep card colour, is built on every
        // bind and set as the background behind the entries.
        GradientDrawable gdTitleBg = new GradientDrawable();
        gdTitleBg.setColor(UIUtils.getColor(R.color.sssdk_bg_card_deep));
        gdTitleBg.setCornerRadius(UIUtils.dp2px(4));
        bgItems.setBackground(gdTitleBg);

        // The mark is shown only when type is the string "10" or "11". A null type hides it.
        if ("10".equals(data.type) || "11".equals(data.type)) {
            imgMark.setVisibility(View.VISIBLE);
        } else {
            imgMark.setVisibility(View.GONE);
        }

        showItems(context, llItems, data);
    }

    /**
     * 按条目类型填充球员或普通条目
     */
    private void showItems(Context context, LinearLayout llItems, TransCardSingleHolderBean data) {
        // Clearing first keeps repeated binds of a recycled view from piling up old entries. A
        // null items list leaves the container empty.
        llItems.removeAllViews();
        LinearLayout itemView;
        if (data.items == null) {
            return;
        }
        for (TransCardTeamGotBean item : data.items) {
            // A switch on a String throws a NullPointerException when itemType is null, so every
            // entry needs a non-null itemType.
            switch (item.itemType) {
                case "1":
                    itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sssdk_cell_transcard_player, llItems, false);
                    ImageView ivPlayer = itemView.findViewById(R.id.iv_player);
                    TextView tvName = itemView.findViewById(R.id.tv_name);
                    TextView tvPlayerInfo = itemView.findViewById(R.id.tv_player_info);
                    LinearLayout llSeasonData = itemView.findViewById(R.id.ll_season_data);
                    TextView tvSeason = itemView.findViewById(R.id.tv_season);
                    TextView tvPoints = itemView.findViewById(R.id.tv_season_data_points);
                    TextView tvRebounds = itemView.findViewById(R.id.tv_season_data_rebounds);
                    TextView tvAssists = itemView.findViewById(R.id.tv_season_data_assists);
                    // Only an empty playerId falls back to the bundled placeholder drawable. Any
                    // other value, null included, loads playerLogo cropped to a circle.
                    if (!"".equals(item.playerId)) {
                        Glide.with(context).load(item.playerLogo)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .circleCrop()
                                .into(ivPlayer);
                    } else {
                        Glide.with(context).load(Integer.valueOf(R.drawable.sssdk_player_non_basketball))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(ivPlayer);
                    }

                    tvName.setText(item.playerName);
                    // Listeners are cleared on the name and picture, so these parts of a player
                    // row take no clicks.
                    ivPlayer.setOnClickListener(null);
                    tvName.setOnClickListener(null);

                    // Age and position are both required. If either is missing, the info line and
                    // the season stats are both hidden.
                    if (TextUtils.isEmpty(item.position) || TextUtils.isEmpty(item.age)) {
                        tvPlayerInfo.setVisibility(View.GONE);
                        llSeasonData.setVisibility(View.GONE);
                    } else {
                        tvPlayerInfo.setText(item.age + "岁 · " + item.position);
                        tvPlayerInfo.setVisibility(View.VISIBLE);
                        // Whether stats appear depends on season, but the label shown is
                        // seasonDesc. A filled-in season with an empty seasonDesc shows stats with
                        // a blank label.
                        if (TextUtils.isEmpty(item.season)) {
                            llSeasonData.setVisibility(View.GONE);
                        } else {
                            tvSeason.setText(item.seasonDesc);
                            // The typeface is loaded from the asset file again on every player
                            // entry that shows stats.
                            tvSeason.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-MediumItalic.ttf"));
                            tvPoints.setText(item.points);
                            tvRebounds.setText(item.rebounds);
                            tvAssists.setText(item.assists);
                            llSeasonData.setVisibility(View.VISIBLE);
                        }
                    }
                    llItems.addView(itemView);
                    break;
                case "2":
                case "3":
                case "4":
                // An empty itemType is drawn as a plain text row, the same as types 2 to 4. Any
                // other value adds nothing.
                case "":
                    itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sssdk_cell_transcard_item, llItems, false);
                    TextView tvintro = itemView.findViewById(R.id.tv_item);
                    tvintro.setText(item.itemDesc);
                    llItems.addView(itemView);
                    break;
                default:
                    break;
            }
        }
    }
}
