/*
 * Binds a two-sided guide card in which each half has a name, a slogan, a logo, its own web page
 * link and an optional click event key. onCreateView inflates the layout and onViewCreated caches
 * the child views. Both must run before show, which writes through those cached fields. The left
 * and right halves are handled the same way, and each reads only its own group of bean fields.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.bumptech.glide.Glide;

@AHolder(tag = "sina_gold_menu")
public class GoldGuideHolder extends AHolderView<GoldGuideHolderBean> {

    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private TextView nameLeftTV;
    private TextView nameRightTV;
    private TextView sloganLeftTV;
    private TextView sloganRightTV;
    private ImageView logoLeftIV;
    private ImageView logoRightIV;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_gold_guide, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        leftLayout = itemView.findViewById(R.id.layout_sgl);
        rightLayout = itemView.findViewById(R.id.layout_spg);
        nameLeftTV = itemView.findViewById(R.id.tv_name_left);
        nameRightTV = itemView.findViewById(R.id.tv_name_right);
        sloganLeftTV = itemView.findViewById(R.id.tv_slogan_left);
        sloganRightTV = itemView.findViewById(R.id.tv_slogan_right);
        logoLeftIV = itemView.findViewById(R.id.iv_logo_left);
        logoRightIV = itemView.findViewById(R.id.iv_logo_right);
    }


    @Override
    public void show(Context context, View itemView, GoldGuideHolderBean holderBean, int position, Bundle bundle) {
        // A null bean returns before anything is touched, so the views keep the previous bind's
        // text, images and click listeners.
        if (holderBean == null) {
            return;
        }


        nameLeftTV.setText(holderBean.nameLeft);
        sloganLeftTV.setText(holderBean.sloganLeft);
        // Glide loads the logo as a bitmap. The same drawable is shown while the load runs and
        // again if the load fails.
        Glide.with(itemView.getContext())
                .asBitmap()
                .load(holderBean.logoLeft)
                .placeholder(R.drawable.ic_item_topic_news_load)
                .error(R.drawable.ic_item_topic_news_load)
                .into(logoLeftIV);
        nameRightTV.setText(holderBean.nameRight);
        sloganRightTV.setText(holderBean.sloganRight);
        Glide.with(itemView.getContext())
                .asBitmap()
                .load(holderBean.logoRight)
                .placeholder(R.drawable.ic_item_topic_news_load)
                .error(R.drawable.ic_item_topic_news_load)
                .into(logoRightIV);

        // Listeners are replaced on every bind, and each one captures the bean of that bind. A
        // recycled view therefore opens the URL of the bean bound most recently.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNavigator.openWebDetailWithTitle(view.getContext(), holderBean.urlLeft, "");
                // The page opens with an empty title on every click. The click event is sent only
                // when the event key is non-empty.
                if (!TextUtils.isEmpty(holderBean.ekLeft))
                    SimaManager.getInstance().sendEvent(holderBean.ekLeft, "custom", "CLICK", "", "", "sinasports");

            }
        });

        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNavigator.openWebDetailWithTitle(view.getContext(), holderBean.urlRight, "");
                if (!TextUtils.isEmpty(holderBean.ekRight))
                    SimaManager.getInstance().sendEvent(holderBean.ekRight, "custom", "CLICK", "", "", "sinasports");

            }
        });


    }


}
