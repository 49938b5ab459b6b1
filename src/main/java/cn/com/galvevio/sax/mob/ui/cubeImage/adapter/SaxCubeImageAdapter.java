/*
 * ViewPager adapter that shows one image per page from raw encoded bytes. setData copies the list
 * on the calling thread, then swaps it in on the handler's thread together with the ad model
 * before notifying the pager. instantiateItem decodes a page's bytes each time the page is created
 * and applies the model's scale type. A failed decode leaves the page empty and calls the render
 * listener.
 */
package cn.com.galvevio.sax.mob.ui.cubeImage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.com.galvevio.sax.mob.model.AdModel;
import cn.com.galvevio.sax.mob.ui.cubeImage.ISaxRender;

import java.util.ArrayList;
import java.util.List;

/**
 * 立方体翻页图片广告的页面: 每页一张图片, 图片解码失败时通知渲染失败
 */
public class SaxCubeImageAdapter extends PagerAdapter {
    private final Context context;
    private final Handler handler;
    private final List<byte[]> data = new ArrayList<>();
    private AdModel model;
    private ISaxRender renderListener;

    public SaxCubeImageAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setRenderListener(ISaxRender renderListener) {
        this.renderListener = renderListener;
    }

    /**
     * 设置图片; 页面在主线程刷新
     */
    public void setData(List<byte[]> images, long waitDuration, @NonNull AdModel model) {
        // Copying first means later changes to the caller's list don't reach the pager; a null
        // list clears all pages.
        final List<byte[]> copy = images != null ? new ArrayList<>(images) : null;
        // The list swap and notifyDataSetChanged run together in one posted task, so the count
        // can't change between them on the handler's thread.
        handler.post(() -> {
            this.model = model;
            data.clear();
            if (copy != null) {
                data.addAll(copy);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is its ImageView, returned by instantiateItem and removed in
        // destroyItem.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        if (model != null) {
            imageView.setScaleType(model.getImageScaleType(false));
        }
        byte[] bytes = data.get(position);
        // Because decoding happens on every instantiate, a page that scrolls out and back is
        // decoded again, and the listener can fire more than once for the same bad image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            if (renderListener != null) {
                renderListener.renderError();
            }
        } else {
            imageView.setImageBitmap(bitmap);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
