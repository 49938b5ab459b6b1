/*
 * Displays one report row from a ReportHolderBean: it inflates the row layout, looks up the title,
 * media, comment-count and image views once in onViewCreated, and on each show fills them from the
 * bean and makes the whole row open the bean's link. show keeps the bean in mData, and onExposure
 * reads it to log its namespace and title. Before the first show call, both values are logged as
 * empty strings.
 */
package com.lorlator.holder.match_tendenc_report;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.Logger;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.util.HolderUtils;

@AHolder(tag = "match_tendenc1")
public class TendencReportHolder extends AHolderView<ReportHolderBean> {

    private TextView mTvTitle, mTvMedia, mTvCommentCount;
    private ImageView mIvImage;
    private ReportHolderBean mData;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_item_tendenc_report, container, false);
    }

    @Override
    public void onExposure() {
        super.onExposure();
        // mData is null until show has run at least once, so each field falls back to an empty
        // string instead of throwing.
        String namespace = mData != null ? mData.uiNameSpace : "";
        String title = mData != null ? mData.title : "";
        Logger.e("Exposure: namespace = " + namespace + ", title = " + title);

    }

    @Override
    protected void onViewCreated(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvMedia = view.findViewById(R.id.tv_media);
        mIvImage = view.findViewById(R.id.iv_icon);
        mTvCommentCount = view.findViewById(R.id.tv_count);
    }

    @Override
    public void show(Context context, View view, final ReportHolderBean data, int pos, Bundle obj) throws Exception {
        // A null bean returns early, so the views keep whatever an earlier call bound.
        if (data == null) return;
        mData = data;
        // The title is parsed as HTML, so markup in the text shows as formatting. An empty or null
        // title leaves the TextView untouched.
        if (!TextUtils.isEmpty(data.title)) {
            mTvTitle.setText(Html.fromHtml(data.title));
        }
        HolderUtils.fillCellImg(mIvImage, data.imageUrl, true);
        // The listener captures the final data parameter, so a tap uses the link of the bean bound
        // most recently to this view. A row with an empty link stays clickable but does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.link)) {
                    //跳转
                    LorlaTor.routeAPP(data.link);
                }

            }
        });

        if (!TextUtils.isEmpty(data.media)) {
            mTvMedia.setVisibility(View.VISIBLE);
            mTvMedia.setText(data.media);
        } else {
            mTvMedia.setVisibility(View.GONE);
        }
        // A count of exactly "0" is treated the same as a missing one and hides the view. Any
        // other value goes through getCommentNumByWan, and the 评 suffix is added after it.
        if (!TextUtils.isEmpty(data.commentCount) && !"0".equals(data.commentCount)) {
            mTvCommentCount.setVisibility(View.VISIBLE);
            String comment = HolderUtils.getCommentNumByWan(data.commentCount) + "评";
            mTvCommentCount.setText(comment);
        } else {
            mTvCommentCount.setVisibility(View.GONE);
        }

    }
}
