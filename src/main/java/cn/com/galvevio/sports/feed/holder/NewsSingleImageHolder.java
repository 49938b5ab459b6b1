/*
 * Shows one full-width image that opens a web page when tapped, for the "tpl_single_image"
 * template. show prefers a local drawable resource over a remote url. For remote images, it
 * resizes the view's height once Glide delivers the bitmap, so the image keeps its aspect ratio.
 * The click listener is replaced on every bind, so it always uses the current bean.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 单图
 */
@AHolder(tag = "tpl_single_image")
public class NewsSingleImageHolder extends AHolderView<NewsSingleImageHolderBean> {
    private ImageView imageView;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        return layoutInflater.inflate(R.layout.holder_single_image, parent, false);
    }

    @Override
    protected void onViewCreated(View convertView) {
        imageView = convertView.findViewById(R.id.iv_image);
    }

    @Override
    public void show(Context context, View convertView, final NewsSingleImageHolderBean bean, int pos, Bundle bundle) {
        if (bean == null) {
            return;
        }
        // A non-zero resource id wins. Any pending Glide request on the view is cleared first so
        // that a late remote load cannot replace the local drawable. With neither an id nor a url,
        // the view is left as it was.
        if (bean.imageResID != 0) {
            Glide.with(convertView.getContext()).clear(imageView);
            imageView.setImageResource(bean.imageResID);
        } else if (!TextUtils.isEmpty(bean.imageUrl)) {
            Glide.with(convertView.getContext())
                    .asBitmap()
                    .load(bean.imageUrl)
                    .placeholder(R.drawable.ic_item_topic_news_load)
                    .error(R.drawable.ic_item_topic_news_load)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Both branches return false, so Glide still sets the bitmap into the
                            // view.
                            if (imageView == null) {
                                return false;
                            }
                            // 按屏幕宽度（减去左右边距）等比缩放高度
                            float scale = (float) (ScreenUtils.getScreenWidth(imageView.
                                    getContext())
                                    - DensityUtil.dip2px(imageView.getContext(), 24.0F)) / resource.getWidth();
                            // Scale is the available width divided by the bitmap's width. For
                            // example, a 1080px screen less 24dp (72px at density 3) gives 1008 /
                            // 504 = 2.0, so a 300px-tall bitmap makes the view 600px high.
                            int l = Math.round(resource.getHeight() * scale);
                            ViewGroup.LayoutParams p = imageView.getLayoutParams();
                            p.height = l;
                            imageView.setLayoutParams(p);
                            return false;
                        }
                    })
                    .into(imageView);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openWebDetailWithTitle(v.getContext(), bean.url,"");
                // The statistics event is sent only when ek is non-empty; the page opens either
                // way, with bean.url and an empty title.
                if (!TextUtils.isEmpty(bean.ek)) {
                    SimaManager.getInstance().sendEvent(bean.ek, "custom", "CLICK", "", "", "sinasports");
                }
            }
        });
    }

}
