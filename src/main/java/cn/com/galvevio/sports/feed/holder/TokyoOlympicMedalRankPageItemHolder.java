/*
 * Renders one row of an Olympic medal table. onCreateView inflates the row layout, and
 * onViewCreated caches its text and image views. show then fills those cached views from a
 * TokyoOlympicMedalRankPageItemHolderBean. The same call attaches a click handler that opens the
 * country page, and it highlights rows ranked three or better.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.ImageLoader;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;

import java.net.URLEncoder;

@AHolder(tag = "OLYMPIC_MEDAL_RANK_PAGE_ITEM")
public class TokyoOlympicMedalRankPageItemHolder extends AHolderView<TokyoOlympicMedalRankPageItemHolderBean> {

    private TextView rankNumTv;
    private TextView countryNameTv;
    private ImageView countryFlagIv;
    private TextView goldNumTv;
    private TextView silverNumTv;
    private TextView bronzeNumTv;
    private TextView totalTv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_tokyo_olympic_medal_rank_item, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        // These views are looked up once per created view. show reuses them on every bind, so it
        // depends on this method having run first.
        rankNumTv = itemView.findViewById(R.id.tv_rank_num);
        countryNameTv = itemView.findViewById(R.id.tv_country_name);
        countryFlagIv = itemView.findViewById(R.id.iv_country_logo);
        goldNumTv = itemView.findViewById(R.id.tv_rank_gold_num);
        silverNumTv = itemView.findViewById(R.id.tv_rank_silver_num);
        bronzeNumTv = itemView.findViewById(R.id.tv_rank_bronze_num);
        totalTv = itemView.findViewById(R.id.tv_rank_total_num);
    }

    @Override
    public void show(Context context, View convertView, TokyoOlympicMedalRankPageItemHolderBean bean, int index, Bundle data) throws Exception {

        if (bean == null)
            return;

        // The listener is replaced on each bind, so a recycled row acts on its current bean. An
        // empty country URL makes a click do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.countryUrl)) {
                    // The URL is encoded so it can be carried as the url query parameter of the
                    // web detail route.
                    String url = URLEncoder.encode(bean.countryUrl);
                    ARouter.jump(context, "sinasports://web.detail?url=" + url);
                }
            }
        });

        rankNumTv.setText(bean.rank);
        countryNameTv.setText(bean.countryName);
        // With an empty flag URL the image view is left untouched.
        if (!TextUtils.isEmpty(bean.countryFlag))
            ImageLoader.with(countryFlagIv.getContext()).asBitmap().load(bean.countryFlag).into(countryFlagIv);
        goldNumTv.setText(bean.goldNum);
        silverNumTv.setText(bean.silverNum);
        bronzeNumTv.setText(bean.bronzeNum);
        totalTv.setText(bean.totalNum);
        // A rank of "2" gives the tinted background and red rank number, while "4" gives white. A
        // rank that is not an integer makes parseInt throw out of show. Both branches set both
        // colors, so a recycled row never keeps the previous styling.
        if (!TextUtils.isEmpty(bean.rank) && Integer.parseInt(bean.rank) <= 3) {
            convertView.setBackgroundColor(Color.parseColor("#FFF8F8"));
            rankNumTv.setTextColor(Color.parseColor("#FF3934"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            rankNumTv.setTextColor(Color.parseColor("#626262"));
        }
    }
}
