/*
 * Shows a feed post's images inside a FrameLayout whose content is rebuilt on every setImages
 * call. A null or empty list hides the view, a one-image list becomes a single inflated item sized
 * from the image's own width and height, and a longer list becomes a three-column grid fed by the
 * inner adapter. The single item has two sizing rules chosen by layoutMode: one clamps to max and
 * min dp bounds, the other fits a width derived from the grid cell size, with 16:9 and square
 * shapes for videos. Images with a URL are first loaded through Glide as static bitmaps, and
 * playGifs, called afterwards, finds the built child again and switches GIF entries to animated
 * loads of their large URL. Corner tags mark GIFs and very long or wide pictures, and when the
 * total passes nine, the ninth grid cell shows how many images are left over.
 */
package cn.com.galvevio.sports.park.view;

import com.lorlator.widget.feedimage.ParkImageGridView;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.park.bean.ImageBean;

import com.base.log.Config;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.base.util.UIUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.lorlator.util.UIUtils;

import java.util.ArrayList;

/**
 * Its only child is either the single item or the grid, and playGifs depends on that by reading
 * child 0.
 */
public class FeedImageLayout extends FrameLayout {

    /**
     * Caps how many grid cells the adapter reports and is the base of the "+N" overflow count; the
     * adapter reads it on each pass rather than copying it.
     */
    private int maxImageCount;

    /**
     * Edge length in px of each grid cell and of a single image whose size is unknown; it also
     * feeds contentWidth.
     */
    private int defaultImageSize;

    /**
     * Radius in px shared by the Glide rounding transforms and the tag backgrounds.
     */
    private final int cornerRadius;

    /**
     * Gap in px between grid cells, and added once into contentWidth.
     */
    private int spacingWidth;


    /**
     * Bounds in px for the layoutMode 0 single image; width is capped first and height is clamped
     * afterwards, each on its own.
     */
    private int singleImageMaxWidth;
    private int singleImageMaxHeight;

    private int singleImageMinHeight;

    /**
     * 0 selects addSingleImage for a one-image list and any other value selects
     * addSingleVideoImage; it is final, so only the XML attribute sets it.
     */
    private final int layoutMode;


    /**
     * Set in setImages just before addSingleVideoImage, which reads it, so that order must hold;
     * with defaults at density 1 it is 111 * 2 + 5 = 227 px, two grid cells plus one gap.
     */
    private int contentWidth;

    /**
     * The list last passed to setImages, kept so playGifs can match children to entries; it is
     * stored even when null or empty.
     */
    private ArrayList<ImageBean> imageList;


    private int tagMargin;

    public void setMaxImageCount(int count) {
        maxImageCount = count;
    }

    /**
     * Takes dp and stores px; it is read only when a single image is laid out, so it applies from
     * the next setImages call.
     */
    public void setSingleImageMaxWidth(int dp) {

        singleImageMaxWidth = UIUtils.dp2px(dp);
    }

    public void setSingleImageMaxHeight(int dp) {

        singleImageMaxHeight = UIUtils.dp2px(dp);
    }

    public void setSingleImageMinHeight(int dp) {
        singleImageMinHeight = UIUtils.dp2px(dp);
    }


    public FeedImageLayout(Context context) {
        this(context, null);
    }

    /**
     * Takes px, unlike the dp setters around it; it is read when the grid is built and when
     * contentWidth is computed.
     */
    public void setSpacingWidth(int px) {
        this.spacingWidth = px;
    }


    public FeedImageLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Exact, case-sensitive match on the MIME type; a null or empty mimetype counts as not a GIF.
     */
    private boolean isGif(ImageBean image) {
        return !TextUtils.isEmpty(image.mimetype) && image.mimetype.equals("image/gif");
    }

    public FeedImageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute indices 0 to 4 follow R.styleable.sssdk_FeedImageLayout. Size attributes are
        // read in dp and stored in px. The defaults are 9 images, a 227dp max and a 127dp min.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.sssdk_FeedImageLayout);
        maxImageCount = a.getInteger(0, 9);
        layoutMode = a.getInt(4, 0);
        singleImageMaxWidth = UIUtils.dp2px(a.getInteger(2, 227));
        singleImageMaxHeight = UIUtils.dp2px(a.getInteger(1, 227));
        singleImageMinHeight = UIUtils.dp2px(a.getInteger(3, 127));

        cornerRadius = UIUtils.dp2px(4.0F);
        spacingWidth = UIUtils.dp2px(5.0F);
        tagMargin = UIUtils.dp2px(4.0F);
        defaultImageSize = UIUtils.dp2px(111.0F);
    }


    /**
     * Adds the grid as this layout's only child, since setImages has just removed every view;
     * focus is turned off on this layout itself, not on the grid.
     */
    private void setupGridView(ArrayList<ImageBean> imageList, int parkHeight, int imageCount) {
        GridView gridView = new ParkImageGridView(getContext());
        setFocusable(false);
        setFocusableInTouchMode(false);
        gridView.setHorizontalSpacing(spacingWidth);
        gridView.setVerticalSpacing(spacingWidth);
        gridView.setNumColumns(3);
        addView(gridView);
        ImageAdapter adapter = new ImageAdapter(imageList, parkHeight, imageCount);
        gridView.setAdapter(adapter);
    }


    /**
     * Every cell is a square of defaultImageSize. totalCount, which may be larger than the list,
     * decides whether the overflow label appears.
     */
    private class ImageAdapter extends BaseAdapter {

        private ArrayList<ImageBean> images;

        private int itemWidth;

        private int totalCount;


        private class ViewHolder {

            ImageView imageView;

            TextView gifTag;

            TextView countTag;
        }


        ImageAdapter(ArrayList<ImageBean> images, int parkHeight, int imageCount) {
            this.images = images;
            itemWidth = defaultImageSize;
            this.totalCount = imageCount;
        }

        /**
         * Example: 12 entries with the default cap of 9 give 9 cells, and 4 entries give 4.
         */
        @Override
        public int getCount() {
            if (images == null) {
                return 0;
            }
            if (images.size() > maxImageCount) {
                return maxImageCount;
            }
            return images.size();
        }

        @Override
        public ImageBean getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses a recycled cell when GridView offers one; the holder is stored as the view
            // tag so the cast below finds it.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_park_feed_image, parent, false);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);

            holder.gifTag = (TextView) convertView.findViewById(R.id.tv_gif_tag);

            // Both tags are hidden first because a recycled cell may still show the label of the
            // item it held before.
            holder.gifTag.setVisibility(View.GONE);

            holder.countTag = (TextView) convertView.findViewById(R.id.tv_img_num);

            holder.countTag.setVisibility(View.GONE);

            // Every cell is forced to a defaultImageSize square before loading, whatever the size
            // of the bitmap that arrives.
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;
            Config.e("Height = " + params.height);
            holder.imageView.setLayoutParams(params);
            holder.imageView.setImageResource(R.drawable.shape_park_feed_image);

            ImageBean image = getItem(position);
            // A null entry or one without a URL keeps its grid slot but draws nothing, since
            // INVISIBLE still takes layout space; no tag is shown for it.
            if (image == null || TextUtils.isEmpty(image.url)) {

                holder.imageView.setVisibility(INVISIBLE);
                return convertView;
            }
            holder.imageView.setVisibility(VISIBLE);
            // Only position 8, the ninth cell, of a post with more than nine images shows the
            // overflow count instead of a tag. Example: totalCount 15 with the default cap of 9
            // shows "+6" there.
            if (totalCount <= 9 || position != 8) {
                // show gif|long picture tag
                bindTagLabel(image, holder.gifTag);
            } else {
                // show extra count num
                showExtraCount(holder.countTag, totalCount);
            }

            // GIFs also load as static bitmaps here, so only a still frame shows until playGifs
            // swaps in an animated load; RESOURCE caches the cropped, rounded result.
            Glide.with(getContext()).asBitmap().load(image.url)
                    .apply(new RequestOptions().transform(new CenterCrop(),
                            new RoundedCorners(cornerRadius)))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.shape_park_feed_image)
                    .error(R.drawable.shape_park_feed_image)
                    .into(holder.imageView);
            return convertView;
        }
    }


    /**
     * All children are removed first, so calling this again on the same view never stacks old and
     * new content. imageCount goes only to the grid, where it may exceed images.size() to trigger
     * the overflow label.
     */
    public void setImages(ArrayList<ImageBean> images, int parkHeight, int imageCount) {
        imageList = images;
        removeAllViews();
        if (null == images || images.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (images.size() == 1) {
            contentWidth = defaultImageSize * 2 + spacingWidth;
            if (layoutMode == 0)
                addSingleImage(images.get(0));
            else
                addSingleVideoImage(images.get(0), parkHeight);
        } else {
            setupGridView(images, parkHeight, imageCount);
        }

    }


    /**
     * Image width and height are taken as dp and converted to px; a null image leaves the layout
     * empty but visible.
     */
    private void addSingleImage(ImageBean image) {
        if (null == image) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_park_feed_image, this, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        TextView gifTag = (TextView) view.findViewById(R.id.tv_gif_tag);
        gifTag.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A width or height of 0 or 1 counts as unknown and gives a defaultImageSize square,
        // skipping both clamps.
        if (image.width <= 1 || image.height <= 1) {
            params.width = params.height = defaultImageSize;
        } else {

            int width = UIUtils.dp2px(image.width);
            int height = UIUtils.dp2px(image.height);

            // Height is scaled by the same ratio as width, with integer division. Example at
            // density 1: 454×300 becomes 227×(227 * 300 / 454) = 227×150.
            if (width > singleImageMaxWidth) {
                params.width = singleImageMaxWidth;
                params.height = params.width * height / width;
            } else {
                params.width = width;
                params.height = height;
            }

            // Height is clamped after width scaling and independently of it, so very tall or very
            // flat images lose their ratio here. FeedSingleImageTransform receives the final box. At
            // density 1 with defaults, 100×600 becomes 100×227, and 300×100 becomes 227×75, then
            // 227×127.
            if (params.height > singleImageMaxHeight) {
                params.height = singleImageMaxHeight;
            } else if (params.height < singleImageMinHeight) {
                params.height = singleImageMinHeight;
            }


        }
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.shape_park_feed_image);
        // Without a URL the box keeps the placeholder shape and the GIF tag stays hidden.
        if (!TextUtils.isEmpty(image.url)) {

            // Only the GIF label is used here; the long-picture label from bindTagLabel is not
            // applied on this path.
            if (isGif(image)) {
                gifTag.setVisibility(VISIBLE);
                gifTag.setText("GIF");
            } else {
                gifTag.setVisibility(GONE);
            }

            Glide.with(getContext())
                    .asBitmap()
                    .load(image.url)
                    .apply(new RequestOptions().transform(
                            new FeedSingleImageTransform(params.width, params.height, cornerRadius)))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.shape_park_feed_image)
                    .error(R.drawable.shape_park_feed_image)
                    .into(imageView);
        }
        addView(view);
    }


    /**
     * Videos show the play icon and get no tag: a portrait video becomes a contentWidth square,
     * and any other video spans the screen width minus parkHeight dp on each side at 16:9.
     * Pictures span contentWidth, with a height taken from their ratio.
     */
    private void addSingleVideoImage(ImageBean image, int parkHeight) {
        if (null == image) {
            return;
        }


        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_park_feed_image, this, false);
        ImageView imageView = view.findViewById(R.id.iv_image);
        TextView gifTag = view.findViewById(R.id.tv_gif_tag);
        gifTag.setVisibility(View.GONE);
        ImageView view_iv_video_play = view.findViewById(R.id.iv_video_play);
        view_iv_video_play.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The 16:9 height of contentWidth, used as the floor for pictures; with defaults at
        // density 1 it is 227 * 9 / 16 = 127 px.
        int normalViewHeight = contentWidth * 9 / 16;
        if (image.isVideo) {
            int c_width = image.width;
            int c_height = image.height;
            // A square video, a landscape one, or one with a side of 0 falls to the full-width
            // 16:9 branch.
            if (c_width < c_height && c_width != 0 && c_height != 0) {
                params.width = contentWidth;
                params.height = contentWidth;
            } else {
                // Example: on a 1080 px screen where the margin converts to 96 px, the width is
                // 984 and the height is 984 * 9 / 16 = 553.
                params.width = ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), parkHeight * 2);
                params.height = params.width * 9 / 16;
            }
            view_iv_video_play.setVisibility(View.VISIBLE);
        } else {
            int c_width = image.width;
            int c_height = image.height;
            params.width = contentWidth;
            if (c_width == 0 || c_height == 0) {
                params.height = normalViewHeight;
            } else {
                // Example with contentWidth 227: 300×600 gives 454, cut to 227; 500×500 gives
                // exactly 227; 800×600 is wider than tall and gets 127.
                params.height = params.width * c_height / c_width;
                if (c_width > c_height) {
                    params.height = normalViewHeight;
                } else {
                    if (params.height > contentWidth) {
                        params.height = contentWidth;
                    } else if (params.height < normalViewHeight) {
                        params.height = normalViewHeight;
                    }
                }
            }
            bindTagLabel(image, gifTag);
        }
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.shape_park_feed_image);
        if (!TextUtils.isEmpty(image.url)) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(image.url)
                    .apply(new RequestOptions().transform(
                            new ParkFeedImageTransform(params.width, params.height, cornerRadius)))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.shape_park_feed_image)
                    .error(R.drawable.shape_park_feed_image)
                    .into(imageView);
        }
        addView(view);
    }


    /**
     * Width/height below 1/3 or above 3 gets the long-picture label. Example: 300×1000 gives 0.3
     * and is labelled. A height of 0 makes the ratio infinite, which is labelled, unless the width
     * is also 0; then the ratio is NaN, both tests fail and the tag is hidden.
     */
    private void bindTagLabel(ImageBean image, TextView gifTag) {
        if (isGif(image)) {
            // gif
            styleTagView(gifTag, "GIF", tagMargin, true);
            return;
        }

        // long type picture
        float scale = (float) image.width / image.height;
        if (scale < 1f / 3f || scale > 3f) {
            styleTagView(gifTag, "长图", tagMargin, true);
        } else {
            gifTag.setVisibility(View.GONE);
        }
    }

    /**
     * Counts from the caller's total, not from the list. Example: totalCount 20 and maxImageCount
     * 9 show "+11". The background is black at alpha 102 with all four corners rounded.
     */
    private void showExtraCount(TextView countTag, int totalCount) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(UIUtils.getColor(R.color.black));
        drawable.setCornerRadius(cornerRadius);
        drawable.setAlpha((int) (255 * 0.4f));
        countTag.setBackground(drawable);
        countTag.setText("+" + (totalCount - maxImageCount));
        countTag.setVisibility(View.VISIBLE);
    }


    /**
     * The radii array holds an x and y pair for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, so only top-left and bottom-right are rounded; a null label or
     * empty text leaves the view untouched.
     */
    private void styleTagView(TextView label, String text, int margin, boolean baseline) {
        if (label == null || TextUtils.isEmpty(text)) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(UIUtils.getColor(R.color.black));
        drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius,
                0f, 0f, cornerRadius, cornerRadius, 0f, 0f});
        drawable.setAlpha((int) (255 * 0.4f));
        int hPadding = UIUtils.dp2px(4.0F);
        int vPadding = UIUtils.dp2px(2.0F);
        label.setPadding(hPadding, vPadding, hPadding, vPadding);
        label.setBackground(drawable);
        label.setVisibility(View.VISIBLE);
        UIUtil.setTextViewNoPaddingAndBaseline(label, margin, baseline);
        label.setText(text);
    }


    /**
     * Must run after setImages has built the children; it does nothing before that, when the list
     * is empty, or when the host Activity is destroyed.
     */
    public void playGifs() {
        if (getContext() == null) return;
        // Activity.isDestroyed exists only from API 17, so older devices skip this check; Glide
        // refuses to start a load for a destroyed Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getContext() instanceof Activity) {
                if (((Activity) getContext()).isDestroyed()) {
                    return;
                }
            }
        }
        View layout = getChildAt(0);
        if (layout == null || imageList == null || imageList.isEmpty()) {
            return;
        }
        // single image
        if (layout instanceof RelativeLayout) {
            // A first child that is a RelativeLayout is treated as the single item, and only entry
            // 0 is checked.
            ImageBean image = imageList.get(0);
            if (image == null) {
                return;
            }
            if (image.large == null || TextUtils.isEmpty(image.large.url)
                    || TextUtils.isEmpty(image.mimetype) || !image.mimetype.equals("image/gif")) {
                return;
            }
            ImageView imageView = layout.findViewById(R.id.iv_image);
            if (imageView == null) {
                return;
            }
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof GifDrawable) { // already show gif
                return;
            }
            // The current still bitmap serves as placeholder and error drawable, so it stays
            // visible while the GIF loads or if the load fails; DATA caches the source file rather
            // than a transformed result.
            Glide.with(getContext())
                    .asGif()
                    .load(image.large.url)
                    .apply(new RequestOptions().transform(new CenterCrop(),
                            new RoundedCorners(cornerRadius)))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(drawable)
                    .error(drawable)
                    .into(imageView);

        } else if (layout instanceof ParkImageGridView) { // multiple images
            ParkImageGridView gridImage = (ParkImageGridView) layout;
            int childCount = gridImage.getChildCount();
            // GridView only holds children for the cells it has laid out, and getCount caps the
            // cells at maxImageCount, so a list longer than the cap has more entries than cells.
            // This returns only when there are more cells than entries.
            if (childCount > imageList.size()) {
                return;
            }
            // Child views and list entries are paired by the same index; non-GIF entries, entries
            // without a large URL and cells already animating are skipped, so repeated calls start
            // no new loads for them.
            for (int index = 0; index < childCount; index++) {
                ImageBean image = imageList.get(index);
                if (image == null) continue;
                if (image.large == null || TextUtils.isEmpty(image.large.url)
                        || TextUtils.isEmpty(image.mimetype) || !image.mimetype.equals("image/gif")) {
                    continue;
                }
                View child = gridImage.getChildAt(index);
                if (child == null) continue;
                ImageView gifImage = child.findViewById(R.id.iv_image);
                if (gifImage == null) continue;
                Drawable drawableImage = gifImage.getDrawable();
                if (drawableImage instanceof GifDrawable) {
                    continue;
                }
                Glide.with(getContext())
                        .asGif()
                        .load(image.large.url)
                        .apply(new RequestOptions().transform(new CenterCrop(),
                                new RoundedCorners(cornerRadius)))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(drawableImage)
                        .error(drawableImage)
                        .into(gifImage);

            }
        }
    }
}
