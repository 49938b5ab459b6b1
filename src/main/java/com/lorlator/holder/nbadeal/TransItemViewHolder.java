/*
 * Renders one trade asset as a small tile. Player types show a bordered circular photo and a
 * one-line name that can be tapped, while the listed pick-style types show a fixed icon with a
 * two-line description. A translucent tag with the type text follows, and a second switch over the
 * same type codes picks its colour. onViewCreated caches the views and the 4dp radius that show
 * reuses on each bind.
 */
package com.lorlator.holder.nbadeal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorlator.R;
import com.lorlator.bean.TransItemHolderBean;
import com.lorlator.util.SimaReportUtils;
import com.lorlator.util.UIUtils;

@AHolder(tag = "trans_item")
public class TransItemViewHolder extends AHolderView<TransItemHolderBean> {

    private ConstraintLayout clItem;
    private ImageView imgItemBorder;
    private ImageView imgItemLogo;
    private TextView tvItemName;
    private TextView tvItemTag;

    /**
     * Pixel value of 4dp, converted once in onViewCreated and used for the tag background corners.
     */
    private int CORNER_RADIUS_4;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_cell_trans_item, parent, false);
    }

    @Override
    protected void onViewCreated(View contentView) {
        clItem = contentView.findViewById(R.id.cl_item);
        imgItemBorder = contentView.findViewById(R.id.img_item_border);
        imgItemLogo = contentView.findViewById(R.id.img_item_logo);
        tvItemName = contentView.findViewById(R.id.tv_item_name);
        tvItemTag = contentView.findViewById(R.id.tv_item_tag);

        CORNER_RADIUS_4 = UIUtils.dp2px(4);
    }

    @Override
    public void show(Context activity, View contentView, TransItemHolderBean bean, int position, Bundle savedInstanceState) throws Exception {
        // A null bean returns early, leaving the tile with the previous bind's content.
        if (bean == null) {
            return;
        }

        /*
         * 按类型决定展示内容：
         * 1.100 200 301 302 303 304 305 显示球员
         * 2.101 103 201 203 显示图标和描述
         */
        switch (bean.type) {
            case "100":
            case "200":
            case "301":
            case "302":
            case "303":
            case "304":
            case "305":
                imgItemBorder.setVisibility(View.VISIBLE);
                // A non-empty playerId (a null one included, since it does not equal "") loads the
                // photo and makes the whole tile open the player page. Otherwise a placeholder
                // loads and the listener is cleared, so a reused tile does not keep an earlier
                // player's handler.
                if (! "".equals(bean.playerId)) {
                    Glide.with(activity).load(bean.playerLogo)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .circleCrop()
                            .into(imgItemLogo);
                    clItem.setOnClickListener(v -> openPlayerDetail(activity, bean, v));
                } else {
                    Glide.with(activity).load(R.drawable.sssdk_player_non_basketball)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(imgItemLogo);
                    clItem.setOnClickListener(null);
                }
                // Fixing the line count keeps tiles the same height per kind: one line for a name,
                // two lines for a description.
                tvItemName.setLines(1);
                tvItemName.setText(bean.playerName);
                break;
            case "101":
            case "103":
            case "201":
            case "203":
                imgItemBorder.setVisibility(View.GONE);
                Glide.with(activity).load(R.drawable.sssdk_ic_xuanxiuquan)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imgItemLogo);
                // Descriptions get two lines and no click handler; the icon is the same fixed
                // drawable for all four codes.
                tvItemName.setLines(2);
                tvItemName.setText(bean.desc);
                clItem.setOnClickListener(null);
                break;
            default:
                break;
        }

        tvItemTag.setText(bean.typeDesc + " ");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(CORNER_RADIUS_4);
        // Alpha 31 of 255 (about 12%) makes the tag background a faint tint of the same colour
        // used for its opaque text.
        drawable.setAlpha(31);

        /*
         * 按类型设置标签颜色：
         * 1.100 101 103 红色
         * 2.200 201 203 301 305 蓝色
         * 3.302 303 304 灰色
         */
        switch (bean.type) {
            // The grouping here differs from the content switch above. For example, "100" is a
            // player tile with a brand-coloured tag, while "301" is a player tile with a
            // link-coloured tag.
            case "100":
            case "101":
            case "103":
                drawable.setColor(UIUtils.getColor(R.color.sssdk_brand_color));
                tvItemTag.setTextColor(UIUtils.getColor(R.color.sssdk_brand_color));
                break;
            case "200":
            case "201":
            case "203":
            case "301":
            case "305":
                drawable.setColor(UIUtils.getColor(R.color.sssdk_link));
                tvItemTag.setTextColor(UIUtils.getColor(R.color.sssdk_link));
                break;
            case "302":
            case "303":
            case "304":
                drawable.setColor(UIUtils.getColor(R.color.sssdk_text_medium));
                tvItemTag.setTextColor(UIUtils.getColor(R.color.sssdk_text_medium));
                break;
            default:
                break;
        }

        tvItemTag.setBackground(drawable);
    }

    /**
     * 跳转到球员详情页
     */
    private static void openPlayerDetail(Context activity, TransItemHolderBean bean, View v) {
        // The route is built from the bean's league and player ids, and the view argument is not
        // used.
        ARouter.jump(activity, "sinasports://player.detail/new/basketball"
                + "?"
                + "league=" + bean.leagueId
                + "&id=" + bean.playerId
        );
        // The same click event name is used as the player link in the single-card holder.
        SimaReportUtils.reportSima("CL_transaction_nbaplayer");
    }
}
