/*
 * Binds a top-of-feed item in one of two modes chosen by top_type. "3" shows a text row with an
 * optional tag and an HTML title; "2" hides the text and shows a banner image sized from the
 * screen width and loaded with Glide. Any other value leaves visibility as it was.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;

@AHolder(tag = "tpl_top_1")
public class NewsTopOneHolder extends AHolderView<NewsTopOneHolderBean> {

    private TextView titleTV;
    private TextView tagTV;
    private LinearLayout mLlContent;
    private ImageView mIvImage;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cell_top_1, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        tagTV = (TextView) view.findViewById(R.id.tv_tag);
        mLlContent = view.findViewById(R.id.ll_content);
        mIvImage = view.findViewById(R.id.iv_top_image);
    }

    @Override
    public void show(Context context, View view, NewsTopOneHolderBean model, int adapterPosition, Bundle bundle) {
        if (model == null) {
            return;
        }
        // top_type is compared with equals on itself, so it must not be null here.
        if (model.top_type.equals("3")) {
            mIvImage.setVisibility(View.GONE);
            mLlContent.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(model.tag)) {
                tagTV.setVisibility(View.GONE);
            } else {
                tagTV.setVisibility(View.VISIBLE);
                tagTV.setText(model.tag);
            }
            titleTV.setText(Html.fromHtml(model.title));
        }else if (model.top_type.equals("2")){
            mLlContent.setVisibility(View.GONE);
            mIvImage.setVisibility(View.VISIBLE);
            int screenWidth = ScreenUtils.getScreenWidth(context);
            ViewGroup.LayoutParams params = mIvImage.getLayoutParams();
            // The banner height is 7/75 of the screen width: a 1080px screen gives 1080 * 7 =
            // 7560, / 75 = 100px. Multiplying before dividing keeps integer division from
            // truncating the ratio to zero.
            params.height = screenWidth * 7/75;

            Glide.with(context)
                    .asBitmap()
                    .load(model.top_ad_pic)
                    .into(mIvImage);

        }
        // Clears any click listener on the item root so a tap on it does nothing.
        view.setOnClickListener(null);
    }
}
