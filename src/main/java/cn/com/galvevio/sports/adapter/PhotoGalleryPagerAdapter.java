/*
 * Pages full-size photos from an array of URLs. Each PhotoView is created lazily the first time
 * its page is shown and is kept in a list indexed by position for reuse. Taps and long presses
 * report the view and its URL to a listener, and scroll events from a view go to the gallery
 * scroll listener. Images load through Glide, and oversized bitmaps are scaled down before
 * display.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.PhotoGalleryFragment;
import cn.com.galvevio.sports.widget.photoview.PhotoView;

import com.base.util.BitmapUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryPagerAdapter extends PagerAdapter {

    private OnPhotoClickListener clickListener;
    private String[] urls;
    /**
     * Holds one slot per URL, each null until its page is first instantiated. The size of this
     * list is the page count.
     */
    private List<PhotoView> views = new ArrayList<>();
    private PhotoGalleryFragment.OnGalleryScrollListener scrollListener;

    public PhotoGalleryPagerAdapter(String[] urls, Context context) {
        super();
        setUrls(urls, context);
    }

    private void setUrls(String[] urls, Context context) {
        // A null array leaves zero pages and urls null.
        if (urls == null) return;
        for (int i = 0; i < urls.length; i++) {
            views.add(null);
        }
        this.urls = urls;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page object is the PhotoView itself, because instantiateItem returns the view.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays cached in views and is added again, without reloading,
        // on the next instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView view = views.get(position);
        if (view == null) {
            // A missing or out-of-range URL becomes an empty string, which loadImage shows as the
            // failed image.
            String url = urls != null && position < urls.length ? urls[position] : "";
            createPhotoView(container.getContext(), position, url);
            view = views.get(position);
        }
        container.addView(view);
        return view;
    }

    public void setScrollListener(PhotoGalleryFragment.OnGalleryScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private void createPhotoView(final Context context, final int position, final String url) {
        final PhotoView view = new PhotoView(context);
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(view, url);
            }
        });
        view.setOnLongClickListener(v -> {
            if (clickListener != null) {
                clickListener.onLongClick(view, url);
            }
            // Returning false leaves the long press unconsumed, so other handling of the event
            // still runs.
            return false;
        });
        // The scroll listener is read when a scroll happens, so it must be set before any created
        // page can scroll; a null listener throws at that point.
        view.setOnScrollLongPicListener(scroll -> scrollListener.onScroll(scroll));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Loading starts before the view is attached to the container.
        loadImage(context, view, url);
        // Storing the view in its slot lets instantiateItem read it back right after this call.
        views.set(position, view);
    }

    private void loadImage(Context context, final PhotoView photoView, String url) {
        // An empty URL skips the request and shows the failed-album drawable directly.
        if (TextUtils.isEmpty(url)) {
            photoView.setImageResource(R.drawable.failed_album2);
        } else {
            photoView.setImageResource(R.drawable.album_loading);
            // Requests the image at its original size and caches the source data on disk. The
            // target below decides how each decoded type is displayed.
            Glide.with(context).load(url).placeholder(R.drawable.album_loading)
                    .error(R.drawable.sssdk_album_loading_failed)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                            // Clears the bitmap before showing the placeholder so the view drops
                            // the image that Glide has cleared.
                            photoView.setImageBitmap(null);
                            photoView.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                            if (resource instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                // A missing or recycled bitmap shows the failed drawable instead.
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    // 超过 8192 的大图按比例缩小
                                    int widthOfInteresting = 8192;
                                    int widthOfImage = bitmap.getWidth();
                                    int heightOfImage = bitmap.getHeight();
                                    // Scaling keeps the aspect ratio and brings the longer side to
                                    // 8192. Example: 16384 by 4096 is wider than tall, so the
                                    // width becomes 8192 and the height 4096 * 8192 / 16384 =
                                    // 2048. A 3000 by 10000 image gets a height of 8192 and a
                                    // width of 3000 * 8192 / 10000 = 2457 after integer division.
                                    if (widthOfImage > widthOfInteresting || heightOfImage > widthOfInteresting) {
                                        int widthOfDraw = widthOfInteresting;
                                        int heightOfDraw = widthOfInteresting;
                                        if (widthOfImage >= heightOfImage) {
                                            heightOfDraw = heightOfImage * widthOfDraw / widthOfImage;
                                        } else {
                                            widthOfDraw = widthOfImage * heightOfDraw / heightOfImage;
                                        }
                                        bitmap = BitmapUtil.compressByAdoption(bitmap, widthOfDraw, heightOfDraw);
                                    }
                                    photoView.setImageBitmap(bitmap);
                                } else {
                                    photoView.setImageResource(R.drawable.sssdk_album_loading_failed);
                                }
                            } else if (resource instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) resource;
                                photoView.setImageDrawable(gifDrawable);
                                // An animated GIF only plays once it is started explicitly.
                                gifDrawable.start();
                            } else {
                                // Any other drawable type is shown as delivered.
                                photoView.setImageDrawable(resource);
                            }
                        }
                    });
        }
    }


    public void setClickListener(OnPhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Both callbacks receive the touched PhotoView and the URL it was created with, which is empty
     * if it had none.
     */
    public interface OnPhotoClickListener {
        void onLongClick(ImageView view, String url);

        void onClick(ImageView view, String url);
    }
}
