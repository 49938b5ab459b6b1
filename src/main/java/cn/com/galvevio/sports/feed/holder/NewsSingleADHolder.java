/*
 * Shows a single advertisement image for the "tpl_001" template. onViewCreated caches the image
 * view. show then loads bean.imageUrl into it through Glide as a bitmap, using the same drawable
 * as the placeholder while loading and as the error image on failure. Nothing is drawn for a null
 * bean.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 单图广告
 */
@AHolder(tag = "tpl_001")
public class NewsSingleADHolder extends AHolderView<NewsSingleADHolderBean> {
    private ImageView imageView;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        return layoutInflater.inflate(R.layout.cell_ad_single, parent, false);
    }

    @Override
    protected void onViewCreated(View convertView) {
        imageView = convertView.findViewById(R.id.iv_image);
    }

    @Override
    public void show(Context context, View convertView, final NewsSingleADHolderBean bean, int pos, Bundle bundle) {
        if (bean == null) {
            return;
        }
        Glide.with(convertView.getContext())
                .asBitmap()
                .load(bean.imageUrl)
                .placeholder(R.drawable.ic_item_topic_news_load)
                .error(R.drawable.ic_item_topic_news_load)
                .listener(new RequestListener<Bitmap>() {
                    // Returning false lets Glide go on and show the error drawable.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        return false;
                    }
                })
                .into(imageView);
    }

}
