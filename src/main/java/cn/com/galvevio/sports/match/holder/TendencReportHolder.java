/*
 * Binds a match report card: show fills a shortened title and description, picks the title font
 * size once, loads the image through Glide as a bitmap and crops it to a square, then wires a card
 * click that opens the article and a share click. Both clicks send a statistics event through
 * report. Views are found in onViewCreated and reused on each show call.
 */
package cn.com.galvevio.sports.match.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.model.StatisticsManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.GlideApp;
import cn.com.galvevio.sports.match.holder.bean.ReportHolderBean;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.StringUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

@AHolder(tag = "match_tendenc1")
public class TendencReportHolder extends AHolderView<ReportHolderBean> {

    private TextView mTvTitle;
    private TextView mTvDes;
    private ImageView mIvImage;
    private LinearLayout mLlShare;
    private LinearLayout mItemView;
    /**
     * Set after the first show, so the title font size is measured and chosen only once per
     * holder, and later items bound to it keep that size.
     */
    private boolean issetTextsize = false;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        return inflater.inflate(R.layout.item_tendenc_report, container, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTvDes = (TextView) itemView.findViewById(R.id.tv_des);
        mIvImage = (ImageView) itemView.findViewById(R.id.iv_image);
        mLlShare = (LinearLayout) itemView.findViewById(R.id.ll_share);
        mItemView = (LinearLayout) itemView.findViewById(R.id.item_view);
    }

    @Override
    public void show(final Context context, View itemView, final ReportHolderBean itemBean, int position, Bundle bundle) throws Exception {
        if (itemBean == null){
            return;
        }
        TextViewUtils.setText(mTvTitle, StringUtil.limitLength(itemBean.title, 27));

        if (!issetTextsize) {
            // Measuring with zero specs means unspecified bounds, so the measured width is the
            // title's natural one-line width; a title wider than 200dp gets 14sp, otherwise 15sp.
            mTvTitle.measure(0,0);
            if (mTvTitle.getMeasuredWidth() > ResourceUtils.dpToPx(200.0F)) {
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            } else {
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            }
            issetTextsize = true;
        }
        TextViewUtils.setText(mTvDes, StringUtil.limitLength(itemBean.des, 140));

        // The SimpleTarget sets the image itself in onResourceReady, so the placeholder and error
        // drawables come from the request while a successful load shows the cropped copy.
        GlideApp.with(context)
                .asBitmap()
                .load(itemBean.imageUrl)
                .placeholder(R.drawable.layer_feed_default)
                .error(R.drawable.layer_feed_default)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Bitmap bitmap = resource;
                        float height = bitmap.getHeight();
                        float width = bitmap.getWidth();
                        Bitmap newbmp = null;
                        // A ratio of 1 or more (tall or square) keeps the top width-by-width
                        // square; a wide image keeps a centred height-by-height square, so a
                        // 400x300 bitmap is cut from x=50 as 300x300.
                        if (height / width >= 1) {
                            // 高图片
                            newbmp = Bitmap.createBitmap(bitmap, 0,
                                    0, (int) width, (int) width);
                        } else {
                            newbmp = Bitmap.createBitmap(bitmap,
                                    (int) ((width - height) / 2), 0, (int) height, (int) height);
                        }
                        mIvImage.setImageBitmap(newbmp);
                    }
                });

        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty article URL makes the click do nothing, with no statistics event; a
                // null intent skips only the launch, and the event is still sent.
                if (!TextUtils.isEmpty(itemBean.articleUrl)) {
                    Intent intent = JumpUtils.getIntentForUrl(context, itemBean.articleUrl);
                    if (context != null && intent != null) {
                        context.startActivity(intent);
                    }
                    report("CL_live_reports");
                }
            }
        });

        mLlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.shareReport(context, itemBean);
                report("CL_live_sharereports");
            }
        });


    }

    private String descriptionText(String text){
        if(TextUtils.isEmpty(text)){
            return "";
        }
        String normalstr ;
        String shortStr = text;

        if(shortStr.length() >= 71){
            normalstr = shortStr.substring(0, 70) + "...";
        }else{
            normalstr = shortStr;
        }
        return normalstr;
    }

    /**
     * Sends a click event named by function, with every other field fixed, to the shared
     * StatisticsManager instance.
     */
    private void report(String function) {
        StatisticsManager.getInstance().reportEvent(function, "custom", "click", "", "", "sinasports", "", "");
    }
}
