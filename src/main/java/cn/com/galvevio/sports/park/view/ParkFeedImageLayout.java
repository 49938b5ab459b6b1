/*
 * Shows a post's images either as one picture sized from its reported dimensions or as a
 * three-column grid of up to nine tiles. setImage is the entry point: it drops the old children,
 * hides the view for a null or empty list, and builds either one inflated item or a
 * ParkImageGridView fed by the inner adapter. Both paths show a drawable placeholder first and
 * then load the still bitmap of each url through Glide. reloadGifs runs later, pairing the stored
 * list with the current children by index to swap in animated loads. Size limits are final pixel
 * fields computed in the constructors.
 */
package cn.com.galvevio.sports.park.view;

import com.lorlator.widget.feedimage.ParkImageGridView;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.GlideRoundTransform;
import cn.com.galvevio.sports.park.bean.ImageBean;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.base.log.LogUtils;
import com.base.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;

/**
 * 帖子图片布局：单张图片或九宫格
 */
public class ParkFeedImageLayout extends LinearLayout {
    private final float cornerRadius = ResourceUtils.dp2px(3.0F);
    /**
     * Height of each grid tile: screen width minus 24dp on each side and the two gaps between
     * three columns, split three ways. For example, if the screen is 1080px, 24dp is 72px and 2dp
     * is 6px, the result is (1080 - 144 - 12) / 3 = 308.
     */
    private final int itemHeight;
    private final int gridSpacing = ResourceUtils.dp2px(2.0F);
    private final int maxWidth;
    private final int maxHeight;
    private final int minHeight;
    private final int placeholderSize;
    /**
     * Kept after setImage so reloadGifs can match list entries to the views built from them by
     * position.
     */
    private ArrayList<ImageBean> images;

    public ParkFeedImageLayout(Context context) {
        super(context);
        // gridSpacing is already set here because field initializers run before the constructor
        // body.
        itemHeight = (ScreenUtils.getScreenWidth(context) - ResourceUtils.dp2px(24.0F) * 2 - gridSpacing * 2) / 3;
        maxWidth = ResourceUtils.dp2px(217.0F);
        maxHeight = ResourceUtils.dp2px(325.0F);
        // Lowest height a single image may get, 1/2.6 of the maximum width. For example, a
        // maxWidth of 651px gives 250px.
        minHeight = (int) (maxWidth / 2.6f);
        placeholderSize = ResourceUtils.dp2px(108.0F);
    }

    /**
     * Repeats the first constructor's size setup, so all three constructors must compute the
     * fields alike.
     */
    public ParkFeedImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (ScreenUtils.getScreenWidth(context) - ResourceUtils.dp2px(24.0F) * 2 - gridSpacing * 2) / 3;
        maxWidth = ResourceUtils.dp2px(217.0F);
        maxHeight = ResourceUtils.dp2px(325.0F);
        minHeight = (int) (maxWidth / 2.6f);
        placeholderSize = ResourceUtils.dp2px(108.0F);
    }

    public ParkFeedImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = (ScreenUtils.getScreenWidth(context) - ResourceUtils.dp2px(24.0F) * 2 - gridSpacing * 2) / 3;
        maxWidth = ResourceUtils.dp2px(217.0F);
        maxHeight = ResourceUtils.dp2px(325.0F);
        minHeight = (int) (maxWidth / 2.6f);
        placeholderSize = ResourceUtils.dp2px(108.0F);
    }

    public void setImage(ArrayList<ImageBean> urlList) {
        this.images = urlList;
        // Clearing first means a reused layout never keeps children from an earlier list, even
        // when the new list hides the view.
        removeAllViews();
        if (urlList == null || urlList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // A list of exactly one takes the sized single-image path; two or more go to the grid.
        if (urlList.size() == 1) {
            addSingleImage(urlList.get(0));
        } else {
            addImageGrid(urlList);
        }
    }

    private void addSingleImage(ImageBean imageBean) {
        if (imageBean == null) return;
        // 单张图片视图
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_park_feed_image, this, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Both sides must exceed 1 to count as known. Otherwise the slot falls back to a fixed
        // square.
        if (imageBean.width > 1 && imageBean.height > 1) {
            // 有具体尺寸
            int width = ResourceUtils.dp2px((float) imageBean.width);
            int height = ResourceUtils.dp2px((float) imageBean.height);
            // Wide images are scaled to maxWidth with the ratio kept. For example, a 300x200 bean
            // against a 217dp limit gives a box of 217dp by about 144dp. That height then passes
            // the clamp below, because it lies between 217/2.6 ≈ 83dp and 325dp.
            if (width > maxWidth) {
                // 最大显示不能超过预设最大值
                layoutParams.width = maxWidth;
                layoutParams.height = (layoutParams.width * height / width);
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            // Clamping the height leaves the width alone, so the box ratio can differ from the
            // image's. showBitmap crops to make up for this.
            if (layoutParams.height > maxHeight) {
                // 高度不能超过预设最大值
                layoutParams.height = maxHeight;
            } else if (layoutParams.height < minHeight) {
                // 高度不能小于预设最小值
                layoutParams.height = minHeight;
            }
        } else {
            // 无具体尺寸，则显示占位图尺寸
            layoutParams.width = placeholderSize;
            layoutParams.height = placeholderSize;
        }
        imageView.setLayoutParams(layoutParams);
        // The placeholder stays in place until the bitmap arrives, and for good if the url is
        // empty.
        imageView.setImageResource(R.drawable.shape_park_feed_image);
        if (!TextUtils.isEmpty(imageBean.url)) {
            // 加载网络图片
            Glide.with(getContext())
                    .load(imageBean.url)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.shape_park_feed_image)
                    .error(R.drawable.shape_park_feed_image)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            showBitmap(resource, glideAnimation);
                        }

                        // Crops the loaded bitmap to the box ratio held in layoutParams, then
                        // shows it with rounded corners. The box is captured when the load starts.
                        public void showBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource == null) {
                                return;
                            }
                            Bitmap finalBmp = null;

                            // 重构Bitmap
                            // 比较图片与控件的宽高比，按比例裁剪
                            if (((float) resource.getHeight() / resource.getWidth()) >=
                                    ((float) layoutParams.height / (float) layoutParams.width)) {
                                // 竖向图片
                                int h = resource.getWidth() * layoutParams.height / layoutParams.width;
                                // Integer rounding could push the strip past the bitmap edge, and
                                // createBitmap needs it to stay inside.
                                if (h > resource.getHeight()) h = resource.getHeight();
                                finalBmp = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), h);
                            } else {
                                // 横向图片
                                int w = resource.getHeight() * layoutParams.width / layoutParams.height;
                                if (w > resource.getWidth()) w = resource.getWidth();
                                int x = (int) Math.floor((resource.getWidth() - w) * 0.5);
                                if (x < 0) x = 0;
                                finalBmp = Bitmap.createBitmap(resource, x, 0, w, resource.getHeight());
                            }
                            if (finalBmp != null) {
                                final RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), finalBmp);
                                drawable.setCornerRadius(cornerRadius);
                                drawable.setAntiAlias(true);
                                // FIT_XY stretches without distortion here, because the crop
                                // already matches the box ratio.
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                imageView.setImageDrawable(drawable);
                            }
                        }
                    });
        }
        // The item is added right away. The bitmap fills it whenever the asynchronous load
        // completes.
        addView(view);
    }

    private void addImageGrid(ArrayList<ImageBean> imageList) {
        // 九宫格视图
        final ParkImageGridView gridView = new ParkImageGridView(getContext());
        setFocusable(false);
        setFocusableInTouchMode(false);
        // Three columns with gridSpacing between them match the two gaps subtracted when
        // itemHeight is computed.
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(gridSpacing);
        gridView.setVerticalSpacing(gridSpacing);
        addView(gridView);
        // 设置适配器并开始加载网络图片
        gridView.setAdapter(new ImageGridAdapter(imageList));
    }

    /**
     * Swaps still frames for animated GIFs loaded from large.url, only for entries whose mimetype is
     * exactly "image/gif". The single-image case expects the inflated item's root to be a
     * LinearLayout whose first child is the ImageView. Views already holding a GifDrawable are
     * skipped, so repeated calls do not start new loads.
     */
    public void reloadGifs() {
        final View view = getChildAt(0);
        // Nothing can be paired before setImage has built children and kept a non-empty list.
        if (view == null || images == null || images.isEmpty()) return;
        if (view instanceof LinearLayout) {
            final LinearLayout layout = (LinearLayout) view;
            final View child = layout.getChildAt(0);
            if (child instanceof ImageView) {
                final ImageView imageView = (ImageView) child;
                final ImageBean imageBean = images.get(0);
                if (imageBean == null || imageBean.large == null ||
                        TextUtils.isEmpty(imageBean.large.url)) return;
                if (TextUtils.isEmpty(imageBean.mimetype) ||
                        !imageBean.mimetype.equals("image/gif")) return;
                final Drawable drawable = imageView.getDrawable();
                if (drawable instanceof GifDrawable) return;
                Glide.with(getContext())
                        .load(imageBean.large.url)
                        .transform(new GlideRoundTransform(getContext(), 3))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .placeholder(drawable)
                        .error(drawable)
                        .into(imageView);
            }
        } else if (view instanceof ParkImageGridView) {
            final ParkImageGridView gridView = (ParkImageGridView) view;
            final int childViewCount = gridView.getChildCount();
            // Children are paired with images by index, so the reload runs only when the two
            // counts agree.
            if (childViewCount != images.size()) return;
            for (int i = 0; i < childViewCount; i++) {
                final ImageBean imageBean = images.get(i);
                if (imageBean == null || imageBean.large == null ||
                        TextUtils.isEmpty(imageBean.large.url)) continue;
                if (TextUtils.isEmpty(imageBean.mimetype) ||
                        !imageBean.mimetype.equals("image/gif")) continue;
                final View child = gridView.getChildAt(i);
                // getView stores each tile's ImageView as its tag. A child without that tag is
                // skipped.
                if (child == null || !(child.getTag() instanceof ImageView)) continue;
                final ImageView imageView = (ImageView) child.getTag();
                if (imageView == null) continue;
                final Drawable drawable = imageView.getDrawable();
                if (drawable instanceof GifDrawable) continue;
                Glide.with(getContext())
                        .load(imageBean.large.url)
                        .transform(new GlideRoundTransform(getContext(), 3))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .placeholder(drawable)
                        .error(drawable)
                        .into(imageView);
            }
        }
    }

    /**
     * Turns the image list into grid tiles, at most nine, each showing a still, rounded bitmap.
     */
    private class ImageGridAdapter extends BaseAdapter {
        private ArrayList<ImageBean> imageList;

        public ImageGridAdapter(ArrayList<ImageBean> imageList) {
            this.imageList = imageList;
        }

        @Override
        public int getCount() {
            // The count is capped at nine, so a list of 12 shows only its first 9 images.
            return imageList == null ? 0 : imageList.size() > 9 ? 9 : imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return getImage(position);
        }

        public ImageBean getImage(int position) {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_park_feed_image, parent, false);
                imageView = (ImageView) convertView.findViewById(R.id.iv_image);
                // The tag caches the ImageView so a recycled tile skips findViewById.
                convertView.setTag(imageView);
            } else {
                imageView = (ImageView) convertView.getTag();
            }
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Only the height is forced here. The width is left to the grid's column layout.
            layoutParams.height = itemHeight;
            LogUtils.log((Object) ("Height = " + layoutParams.height));
            imageView.setLayoutParams(layoutParams);
            // Resetting to the placeholder stops a recycled tile from showing its previous image
            // while the new one loads.
            imageView.setImageResource(R.drawable.shape_park_feed_image);
            ImageBean imageBean = getImage(position);
            // A null entry or an empty url leaves the tile on the placeholder.
            if (imageBean != null && !TextUtils.isEmpty(imageBean.url)) {
                Glide.with(getContext())
                        .load(imageBean.url)
                        .asBitmap()
                        .transform(new GlideRoundTransform(getContext(), 3))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.drawable.shape_park_feed_image)
                        .error(R.drawable.shape_park_feed_image)
                        .into(imageView);
            }
            return convertView;
        }
    }
}
