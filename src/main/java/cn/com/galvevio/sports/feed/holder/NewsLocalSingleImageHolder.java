/*
 * Shows a feed row made of a single bundled image that opens a URL when tapped. The layout is
 * inflated in onCreateView, the image view is looked up once in onViewCreated, and show binds each
 * bean to that view and to a click handler.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.model.StatisticsManager;
import cn.com.galvevio.sports.utils.UrlRouter;

import com.base.adapter.BaseHolder;

public class NewsLocalSingleImageHolder extends BaseHolder<NewsLocalSingleImageHolderBean> {
    private ImageView imageView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_local_single_image, container, false);
    }

    @Override
    protected View createDividerView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.divider_line_normal, parent, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        imageView = (ImageView) view.findViewById(R.id.iv_image);
    }

    @Override
    public void show(Context context, View itemView, final NewsLocalSingleImageHolderBean data, int position, Bundle savedInstanceState) {
        if (data != null) {
            // A resource id of 0 leaves the view's current drawable in place.
            if(data.imageResID != 0) {
                imageView.setImageResource(data.imageResID);
            }
            // A tap routes data.url through UrlRouter and then records a click event for
            // statistics.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.open(v.getContext(), data.url, "");
                    StatisticsManager.getInstance().logEvent("CL_sc_zj", "custom", "CLICK", "", "", "sinasports");
                }
            });
        }
    }
}
