/*
 * Binds one compact item row: a logo, a name or description line, and a tinted tag showing
 * typeDesc, all chosen by the item's type code. A first switch chooses between two layouts. One is
 * a player layout with a bordered, round-cropped logo and a click route to the player. The other
 * shows a fixed icon with two lines of description and no click. A second switch picks the tag
 * color. The two switches group the codes differently, so a code's layout and its color are set
 * independently.
 */
package cn.com.galvevio.sports.holder.transaction;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import cn.com.galvevio.sports.stat.SimaManager;

@AHolder(tag = "trans_item")
public class TransItemViewHolder extends AHolderView<TransItemHolderBean> {

    private ConstraintLayout clItem;
    private ImageView imgItemBorder;
    private ImageView imgItemLogo;
    private TextView tvItemName;
    private TextView tvItemTag;

    /**
     * Tag corner radius in pixels, computed once from 4dp.
     */
    private int CORNER_RADIUS_4;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cell_trans_item, parent, false);
    }

    @Override
    protected void onViewCreated(View convertView) {
        clItem = convertView.findViewById(R.id.cl_item);
        imgItemBorder = convertView.findViewById(R.id.img_item_border);
        imgItemLogo = convertView.findViewById(R.id.img_item_logo);
        tvItemName = convertView.findViewById(R.id.tv_item_name);
        tvItemTag = convertView.findViewById(R.id.tv_item_tag);

        CORNER_RADIUS_4 = ResourceUtils.dpToPx(4.0F);
    }

    @Override
    public void show(final Context context, View convertView, final TransItemHolderBean data, int position, Bundle savedBundle) throws Exception {
        if (data == null) {
            return;
        }

        // A null type throws NullPointerException here. A code in neither group leaves the border,
        // logo, name and listener as an earlier bind set them.
        switch (data.type) {
            case "100":
            case "200":
            case "301":
            case "302":
            case "303":
            case "304":
            case "305":
                imgItemBorder.setVisibility(View.VISIBLE);
                // An empty playerId loads the local placeholder and clears the listener, so a
                // reused row does not keep a route to a different player.
                if (!"".equals(data.playerId)) {
                    ImageLoader.with(context).load(data.playerLogo).diskCacheStrategy(DiskCacheStrategy.RESOURCE).circleCrop().into(imgItemLogo);
                    clItem.setOnClickListener(v -> {
                        //球员详情
                        ARouter.jump(context, "sinasports://player.detail/new/basketball?league=" + data.leagueId + "&id=" + data.playerId);

                        //点击统计
                        SimaManager.getInstance().sendEvent("CL_transaction_nbaplayer", "custom", "CLICK", "", "", "sinasports");
                    });
                } else {
                    ImageLoader.with(context).load(Integer.valueOf(R.drawable.player_non_basketball)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgItemLogo);
                    clItem.setOnClickListener(null);
                }
                // Player rows limit the name to one line, while description rows use two.
                tvItemName.setLines(1);
                tvItemName.setText(data.playerName);
                break;
            case "101":
            case "201":
            case "103":
            case "203":
                imgItemBorder.setVisibility(View.GONE);
                ImageLoader.with(context).load(Integer.valueOf(R.drawable.ic_xuanxiuquan)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgItemLogo);
                tvItemName.setLines(2);
                tvItemName.setText(data.desc);
                clItem.setOnClickListener(null);
                break;
        }
        tvItemTag.setText(data.typeDesc + " ");

        //标签背景颜色
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(CORNER_RADIUS_4);
        drawable.setAlpha(31);
        // Codes not listed here leave the fill uncolored and the tag text color unchanged.
        switch (data.type){
            case "100":
            case "101":
            case "103":
                drawable.setColor(ResourceUtils.getColor(R.color.brand_color));
                tvItemTag.setTextColor(ResourceUtils.getColor(R.color.brand_color));
                break;
            case "200":
            case "201":
            case "203":
            case "301":
            case "305":
                drawable.setColor(ResourceUtils.getColor(R.color.link));
                tvItemTag.setTextColor(ResourceUtils.getColor(R.color.link));
                break;
            case "302":
            case "303":
            case "304":
                drawable.setColor(ResourceUtils.getColor(R.color.text_medium));
                tvItemTag.setTextColor(ResourceUtils.getColor(R.color.text_medium));
                break;
        }
        tvItemTag.setBackground(drawable);
    }
}
