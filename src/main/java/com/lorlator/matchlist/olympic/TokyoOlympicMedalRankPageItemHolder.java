/*
 * Renders one row of a medal table. onCreateView inflates the row layout, onViewCreated caches the
 * rank, country, flag and medal-count views, and show fills them from a
 * TokyoOlympicMedalRankPageItemHolderBean. show also loads the flag image and sets the tap route,
 * and it relies on the fields that onViewCreated assigns. The @AHolder tag is the string an
 * adapter returns to have this holder built. Rows ranked 1 to 3 get highlight colours and the rest
 * get plain ones.
 */
package com.lorlator.matchlist.olympic;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.bumptech.glide.Glide;
import com.lorlator.R;

import java.net.URLEncoder;

@AHolder(tag = "OLYMPIC_MEDAL_RANK_PAGE_ITEM")
public class TokyoOlympicMedalRankPageItemHolder extends AHolderView<TokyoOlympicMedalRankPageItemHolderBean> {

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @Nullable Bundle saveInstance) {
        return inflater.inflate(R.layout.sssdk_holder_tokyo_olympic_medal_rank_item, parent, false);
    }

    private TextView rankNumTv;
    private TextView countryNameTv;
    private ImageView countryFlagIv;
    private TextView goldNumTv;
    private TextView silverNumTv;
    private TextView bronzeNumTv;
    private TextView totalTv;

    @Override
    protected void onViewCreated(View contentView) {
        rankNumTv = (TextView) contentView.findViewById(R.id.tv_rank_num);
        countryNameTv = (TextView) contentView.findViewById(R.id.tv_country_name);
        countryFlagIv = (ImageView) contentView.findViewById(R.id.iv_country_logo);
        goldNumTv = (TextView) contentView.findViewById(R.id.tv_rank_gold_num);
        silverNumTv = (TextView) contentView.findViewById(R.id.tv_rank_silver_num);
        bronzeNumTv = (TextView) contentView.findViewById(R.id.tv_rank_bronze_num);
        totalTv = (TextView) contentView.findViewById(R.id.tv_rank_total_num);
    }

    @Override
    public void show(final Context context, View itemView, final TokyoOlympicMedalRankPageItemHolderBean viewBean, int position, @Nullable Bundle payloads) throws Exception {
        if (viewBean == null) {
            return;
        }
        // The listener is replaced on every bind, so a reused row opens the URL of the bean it now
        // shows. With an empty countryUrl a tap does nothing. The URL is percent-encoded so that
        // its own '?', '&' and '=' stay inside the single url parameter of the web-detail route.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(viewBean.countryUrl)) {
                    String encode = URLEncoder.encode(viewBean.countryUrl);
                    ARouter.jump(context, "sinasports://web.detail?url="+encode);
                }
            }
        });
        rankNumTv.setText(viewBean.rank);
        countryNameTv.setText(viewBean.countryName);
        // An empty flag address skips the Glide load.
        if (!TextUtils.isEmpty(viewBean.countryFlag)) {
            Glide.with(countryFlagIv.getContext()).asBitmap().load(viewBean.countryFlag).into(countryFlagIv);
        }
        goldNumTv.setText(viewBean.goldNum);
        silverNumTv.setText(viewBean.silverNum);
        bronzeNumTv.setText(viewBean.bronzeNum);
        totalTv.setText(viewBean.totalNum);
        // rank must be empty or a decimal integer string, because parseInt throws on anything else
        // and show passes the exception on. Example: "3" parses to 3, and 3 <= 3, so the row gets
        // the pink background and red rank. "4" or an empty rank falls to the white background and
        // grey rank. Both branches set both colours, so a reused row never keeps the top-three
        // look.
        if (!TextUtils.isEmpty(viewBean.rank) && Integer.parseInt(viewBean.rank) <= 3) {
            itemView.setBackgroundColor(Color.parseColor("#FFF8F8"));
            rankNumTv.setTextColor(Color.parseColor("#FF3934"));
        } else {
            itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            rankNumTv.setTextColor(Color.parseColor("#626262"));
        }
    }
}
