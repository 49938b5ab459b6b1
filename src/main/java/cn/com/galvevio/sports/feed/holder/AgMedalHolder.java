/*
 * Shows a medal-table card with a header text and icon, then up to three country rows, each with a
 * round flag, a country name and a count. onViewCreated caches every view of the card. show fills
 * the header, then passes each list entry with its index to setCountryData, which picks the row by
 * that index. setIcon loads flag bitmaps through Glide and crops them into circles. Tapping the
 * card opens the table url, when there is one, under a fixed title and logs a click event.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.trends.bean.AgMedalBean;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.List;

@AHolder(tag = "tpl_1001")
public class AgMedalHolder extends AHolderView<AgMedalHolderBean> {

    /**
     * Row indexes for setCountryData: 0, 1 and 2 select the first, second and third country rows.
     */
    private static final int FIRST_0 = 0;
    private static final int SECOND_1 = 1;
    private static final int THIRD_2 = 2;

    /**
     * Card container that takes the click, followed by the header text and header icon.
     */
    private View mCardLayout;
    private TextView mTvMedal;
    private ImageView mIvMedal;

    /**
     * Views of the first country row; rows two and three below use the same layout.
     */
    private ImageView mIvFlag1;
    private TextView mTvCountry1;
    private TextView mTvScore1;
    private TextView mTvMedal1;

    private ImageView mIvFlag2;
    private TextView mTvCountry2;
    private TextView mTvScore2;
    private TextView mTvMedal2;

    private ImageView mIvFlag3;
    private TextView mTvCountry3;
    private TextView mTvScore3;
    private TextView mTvMedal3;

    /**
     * Logs a card click with no extra attributes.
     */
    private void pushSima() {
        SimaManager.getInstance().sendEventWithAttribute("CL_yayun_medalcard", "custom", "CLICK", "", "", "sinasports", "", "");
    }

    /**
     * Fills one country row; a null item, or an index outside 0 to 2, changes nothing.
     */
    private void setCountryData(Context context, int index, AgMedalBean.MedalData item) {
        if (item == null) return;

        // The flag url is built from the item's name, so name X gives a path ending in
        // country/X.jpg; the request is made even for an empty name, and a failed load falls back
        // to the gray circle inside setIcon.
        String flagImgUrl = "http://images.example/lf/sports/AsianGames/country/" + item.name + ".jpg";
        String country = item.name_cn;
        String medalNum = item.count;

        switch (index) {
            case FIRST_0:
                setIcon(context, flagImgUrl, mIvFlag1);
                // An empty country name keeps the row's current text, while an empty count is
                // shown as 0 instead of keeping the old value.
                if (!TextUtils.isEmpty(country)) ViewUtils.setText(mTvCountry1, country);
                if (!TextUtils.isEmpty(medalNum)) {
                    ViewUtils.setText(mTvScore1, medalNum);
                } else {
                    ViewUtils.setText(mTvScore1, "0");
                }
                break;
            case SECOND_1:
                setIcon(context, flagImgUrl, mIvFlag2);
                if (!TextUtils.isEmpty(country)) ViewUtils.setText(mTvCountry2, country);
                if (!TextUtils.isEmpty(medalNum)) {
                    ViewUtils.setText(mTvScore2, medalNum);
                } else {
                    ViewUtils.setText(mTvScore2, "0");
                }
                break;
            case THIRD_2:
                setIcon(context, flagImgUrl, mIvFlag3);
                if (!TextUtils.isEmpty(country)) ViewUtils.setText(mTvCountry3, country);
                if (!TextUtils.isEmpty(medalNum)) {
                    ViewUtils.setText(mTvScore3, medalNum);
                } else {
                    ViewUtils.setText(mTvScore3, "0");
                }
                break;
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ag_item_medal_layout, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        mCardLayout = view.findViewById(R.id.medal_card_layout);

        mTvMedal = view.findViewById(R.id.tv_medal);
        mIvMedal = view.findViewById(R.id.iv_medal);

        mIvFlag1 = view.findViewById(R.id.iv_flag1);
        mTvCountry1 = view.findViewById(R.id.tv_country1);
        mTvScore1 = view.findViewById(R.id.tv_score1);
        mTvMedal1 = view.findViewById(R.id.tv_medal1);

        mIvFlag2 = view.findViewById(R.id.iv_flag2);
        mTvCountry2 = view.findViewById(R.id.tv_country2);
        mTvScore2 = view.findViewById(R.id.tv_score2);
        mTvMedal2 = view.findViewById(R.id.tv_medal2);

        mIvFlag3 = view.findViewById(R.id.iv_flag3);
        mTvCountry3 = view.findViewById(R.id.tv_country3);
        mTvScore3 = view.findViewById(R.id.tv_score3);
        mTvMedal3 = view.findViewById(R.id.tv_medal3);
    }

    /**
     * Loads into a custom target instead of straight into the view so the bitmap can be wrapped as
     * a circular drawable; on failure the view gets the gray circle.
     */
    public void setIcon(Context context, String comUrl, final ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(comUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        imageView.setImageResource(R.drawable.sssdk_shape_circle_gray_default);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource,  Transition<? super Bitmap> transition) {
                        // RoundedBitmapDrawableFactory needs a Resources object, taken here from
                        // UIUtils; setCircular then crops the bitmap to a circle.
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(UIUtils.getResources(), resource);
                        roundedBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }
                });
    }

    @Override
    public void show(final Context context, View holderView, final AgMedalHolderBean bean, int position, Bundle bundle) {
        if (null == bean) return;
        // The listener is replaced on each bind so it captures the current bean and context.
        mCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty url opens nothing, but the click is still logged.
                if (!TextUtils.isEmpty(bean.url))
                    AppNavigator.openAgMatchSchedule(context, "奖牌榜", bean.url);
                pushSima();
            }
        });

        // An empty header text falls back to the same fixed title that is used when opening the
        // table.
        String tvMedal = bean.text;
        if (TextUtils.isEmpty(tvMedal)) {
            ViewUtils.setText(mTvMedal, "奖牌榜");
        } else {
            ViewUtils.setText(mTvMedal, tvMedal);
        }

        // An empty icon url shows the gray circle directly; otherwise Glide shows it while loading
        // and on error.
        String ivMedal = bean.pic;
        if (TextUtils.isEmpty(ivMedal)) {
            mIvMedal.setImageResource(R.drawable.sssdk_shape_circle_gray_default);
        } else {
            Glide.with(context).asBitmap().load(ivMedal).placeholder(R.drawable.sssdk_shape_circle_gray_default).error(R.drawable.sssdk_shape_circle_gray_default).into(mIvMedal);
        }

        final List<AgMedalBean.MedalData> medalList = bean.medalList;
        if (null != medalList && !medalList.isEmpty()) {

            // Each entry goes to the row matching its index: with five entries only indexes 0 to 2
            // fill rows, and with one entry rows two and three keep whatever they showed before.
            for (int i = 0; i < medalList.size(); i++) {
                setCountryData(context, i, medalList.get(i));
            }
        }
    }
}
