/*
 * Lays out feed images inside a FrameLayout. setImage removes the old children and hides the view
 * for a null or empty list. Otherwise it adds either one inflated image cell or a three-column
 * ParkImageGridView filled by MuchImageAdapter. Size limits come from XML attributes in the
 * constructor or from the setters; they are stored in pixels and read whenever a layout is built,
 * so setters must run before setImage to affect it. Each cell first shows a placeholder shape,
 * then a rounded bitmap loaded by Glide. Later, showGif reads the first child and the stored
 * urlList and swaps in animated GIFs where the mimetype is image/gif.
 */
package com.lorlator.widget.feedimage;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.base.log.Config;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.base.util.UIUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.lorlator.R;
import com.lorlator.util.UIUtils;

import java.util.ArrayList;

/**
 * Feed流的图片布局
 * <p>
 * 1. 0张图片，返回
 * 2. 1张图片，长宽正常的,重新计算布局长宽，并显示图片。长宽反常的，设置默认布局，并显示图片
 * 3.多张图片，先粘贴图片到布局中，然后显示内容。
 */

public class FeedImageLayout extends FrameLayout {
    /**
     * Upper bound on grid cells. getCount caps the list at this value, and showImgNum subtracts it
     * to get the overflow number. The XML default is 9.
     */
    private int maxImageCount; //最大图片数量
    /**
     * A value of 0 selects initOneImageLayout for a single image; any other value selects
     * initWeiboOneImageLayout. It is read only from XML.
     */
    private final int singleImageStyle;  //单张图片的相关样式
    /**
     * These limits are held in pixels. The constructor and the setters both convert from dp with
     * dp2px.
     */
    private int SINGLE_IMAGE_MAX_WIDTH; //单张图片的最大宽度
    private int SINGLE_IMAGE_MAX_HEIGHT;//单张图片的最大高度
    private int SINGLE_IMAGE_MIN_HEIGHT;//单张图片的最小高度
    private final int CORNER_RADIUS; //图片的圆角，单位px
    private int MARGIN; //两张图片的间距，单位px
    private int FOUR_DP;//4dp对应的像素
    /**
     * Serves as the grid cell side, the fallback single-image square, and the base for
     * singleImageWidth.
     */
    private int SINGLE_IMAGE_DEFAULT_SIZE;//单张图片长宽不正常的默认值大小
    private ArrayList<ImageBean> urlList; //传入的图片URL列表
    /**
     * Set by setImage before either single-image layout runs. Only initWeiboOneImageLayout reads
     * it.
     */
    private int singleImageWidth;//单图时的宽度
    public FeedImageLayout(Context context) {
        this(context, null);
    }
    public FeedImageLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedImageLayout(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute is an integer in dp and is converted to pixels once here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.sssdk_FeedImageLayout);
        maxImageCount = typedArray.getInteger(R.styleable.sssdk_FeedImageLayout_sssdk_max_image_count, 9);
        singleImageStyle = typedArray.getInt(R.styleable.sssdk_FeedImageLayout_sssdk_single_image_style, 0);
        SINGLE_IMAGE_MAX_WIDTH = UIUtils.dp2px(typedArray.getInteger(R.styleable.sssdk_FeedImageLayout_sssdk_single_image_max_width, 227));//227dp
        SINGLE_IMAGE_MAX_HEIGHT = UIUtils.dp2px(typedArray.getInteger(R.styleable.sssdk_FeedImageLayout_sssdk_single_image_max_height, 227));//227dp
        SINGLE_IMAGE_MIN_HEIGHT = UIUtils.dp2px(typedArray.getInteger(R.styleable.sssdk_FeedImageLayout_sssdk_single_image_min_height,  127));//127dp
        // Corner radius and tag padding are fixed at 4dp and cannot be set from attributes. MARGIN
        // starts at 5dp but setSpacingWidth can replace it.
        CORNER_RADIUS = UIUtils.dp2px(4.0F);//4dp
        MARGIN = UIUtils.dp2px(5.0F);//5dp
        FOUR_DP = UIUtils.dp2px(4.0F);
        SINGLE_IMAGE_DEFAULT_SIZE = UIUtils.dp2px(111.0F);//111dp

    }
    /**
     * 多张图片的布局方式
     */
    private void initMuchImageLayout(ArrayList<ImageBean> imageBeanList,int marginDp, int pisCount) {
        // A new grid is built on every call; setImage has already removed the previous one. The
        // spacing reads MARGIN now, so setSpacingWidth must be called earlier to take effect.
        ParkImageGridView parkImageGridView = new ParkImageGridView(getContext());
        setFocusable(false);
        setFocusableInTouchMode(false);
        parkImageGridView.setHorizontalSpacing(MARGIN);
        parkImageGridView.setVerticalSpacing(MARGIN);
        parkImageGridView.setNumColumns(3);
        addView(parkImageGridView);
        parkImageGridView.setAdapter(new MuchImageAdapter(imageBeanList,marginDp,pisCount));
    }

    /**
     * Supplies grid cells. Every cell is a square of SINGLE_IMAGE_DEFAULT_SIZE. The ninth cell may
     * show an overflow count; the other cells may show a GIF or long-image tag.
     */
    private class MuchImageAdapter extends BaseAdapter {
        private ArrayList<ImageBean> imageList;
        private int height;
        private int picsCount;
        MuchImageAdapter(ArrayList<ImageBean> imageBeanList ,int marginDp,int pisCount ) {
            imageList = imageBeanList;
            // The square side is fixed when the adapter is created and is the same for every cell.
            height = SINGLE_IMAGE_DEFAULT_SIZE;
            picsCount = pisCount;
        }

        @Override
        public int getCount() {
            if (imageList == null) {
                return 0;
            }
            // Example: 12 entries with maxImageCount 9 yield 9 cells, and entries past the cap are
            // never shown. maxImageCount is read each time, so a later setMaxImageCount affects
            // the next layout pass.
            if (imageList.size() > maxImageCount) {
                return maxImageCount;
            }
            return imageList.size();
        }

        @Override
        public ImageBean getItem(int i) {
            return imageList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder tag;
            if (view == null) {
                tag = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.sssdk_layout_feed_image, viewGroup, false);
                view.setTag(tag);
            } else {
                tag = (ViewHolder) view.getTag();
            }
            // The views are looked up again even for a recycled view. Both tags are reset to GONE
            // so a recycled cell never keeps a tag from its previous position.
            tag.imageView = (ImageView) view.findViewById(R.id.iv_image);
            tag.gifTagTV = (TextView) view.findViewById(R.id.tv_gif_tag);
            tag.gifTagTV.setVisibility(GONE);//默认不显示gif
            tag.imgNum = (TextView) view.findViewById(R.id.tv_img_num);
            tag.imgNum.setVisibility(GONE);//默认不显示>9
            ViewGroup.LayoutParams imageViewParams = tag.imageView.getLayoutParams();
            imageViewParams.width = height;
            imageViewParams.height = height;
            Config.e("Height = " + imageViewParams.height);
            tag.imageView.setLayoutParams(imageViewParams);
            // The placeholder is set first so a recycled cell does not flash its old bitmap while
            // Glide loads.
            tag.imageView.setImageResource(R.drawable.sssdk_shape_park_feed_image);
            ImageBean imageElement = getItem(i);

            // A null bean or empty URL leaves the cell INVISIBLE rather than GONE, so it still
            // takes its place in the grid.
            if (imageElement != null && !TextUtils.isEmpty(imageElement.url)) {
                tag.imageView.setVisibility(View.VISIBLE);
                // Position 8 is the ninth cell. When the caller reports more than nine pictures,
                // this cell shows the remaining count instead of a tag. Example: picsCount 15 with
                // maxImageCount 9 shows "+6".
                if(picsCount > 9 && i == 8){
                    showImgNum(tag.imgNum,picsCount);
                }else {
                    showImageTag(imageElement, tag.gifTagTV);
                }
                // CenterCrop fills the square, then RoundedCorners rounds it. The RESOURCE
                // strategy caches the transformed bitmap, so a GIF shows only a still frame until
                // showGif runs.
                Glide.with(getContext())
                        .asBitmap()
                        .load(imageElement.url)
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(CORNER_RADIUS)))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.sssdk_shape_park_feed_image)
                        .error(R.drawable.sssdk_shape_park_feed_image)
                        .into(tag.imageView);


            }else {
                tag.imageView.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        class ViewHolder {
            ImageView imageView;
            TextView gifTagTV;
            TextView imgNum;
        }
    }

    /**
     * 单张图片的布局方式
     * <p>
     * 1. 宽和高都大于1的，按图片尺寸重设View的长和宽，并限制在最大宽度、最大高度和最小高度之内
     * 2. 其他情况，使用默认大小
     */

    private void initOneImageLayout(ImageBean imageBean) {
        if (imageBean == null) {
            return;
        }
        // The view is inflated against this parent only to obtain layout params. It is attached by
        // addView at the end, after sizing.
        View feedImageLayout = LayoutInflater.from(getContext()).inflate(R.layout.sssdk_layout_feed_image, this,false);
        ImageView imageView = (ImageView) feedImageLayout.findViewById(R.id.iv_image);
        TextView gifTagTV = (TextView)feedImageLayout.findViewById(R.id.tv_gif_tag);
        gifTagTV.setVisibility(GONE);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        int imageWidth = imageBean.width;
        int imageHeight = imageBean.height;

        // Sizes of 0 or 1 count as unknown. Valid sizes are treated as dp and converted to pixels
        // before they are compared with the pixel limits.
        if (imageWidth > 1 && imageHeight > 1) { //宽和高都有效，才按图片尺寸重设布局
                imageWidth = UIUtils.dp2px(imageWidth);
                imageHeight = UIUtils.dp2px(imageHeight);

                // Example at density 1 with limits 227/227/127: a 400x200 image becomes width 227
                // and height 227*200/400=113, which is then raised to the 127 minimum. A 100x300
                // image keeps width 100 and height 300, and the height is then capped at 227.
                if (imageWidth > SINGLE_IMAGE_MAX_WIDTH) { //宽度大于最大宽度，等比缩小
                    layoutParams.width = SINGLE_IMAGE_MAX_WIDTH;
                    layoutParams.height = layoutParams.width * imageHeight / imageWidth;
                } else { //在最大宽度之内，正常显示
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                }

                // Clamping the height leaves the width unchanged, so the box can differ from the
                // image ratio. ParkFeedImageTransform receives this final box.
                if (layoutParams.height > SINGLE_IMAGE_MAX_HEIGHT) { //高度大于最大高度，取最大高度
                    layoutParams.height = SINGLE_IMAGE_MAX_HEIGHT;
                } else if (layoutParams.height < SINGLE_IMAGE_MIN_HEIGHT) { //小于最小高度，取最小高度
                    layoutParams.height = SINGLE_IMAGE_MIN_HEIGHT;
                }
        } else {
            layoutParams.height = SINGLE_IMAGE_DEFAULT_SIZE;
            layoutParams.width = SINGLE_IMAGE_DEFAULT_SIZE;
        }


        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.sssdk_shape_park_feed_image);
        // With an empty URL only the placeholder shape is shown and the GIF tag stays hidden.
        if (!TextUtils.isEmpty(imageBean.url)) {
            if(isGif(imageBean)){
                gifTagTV.setVisibility(VISIBLE);
                gifTagTV.setText("GIF");
            }else{
                gifTagTV.setVisibility(GONE);
            }
                Glide.with(getContext())
                        .asBitmap()
                        .load(imageBean.url)
                        .apply(new RequestOptions().transform(new ParkFeedImageTransform(layoutParams.width, layoutParams.height, CORNER_RADIUS)))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.sssdk_shape_park_feed_image)
                        .error(R.drawable.sssdk_shape_park_feed_image)
                        .into(imageView);

        }
        addView(feedImageLayout);
    }

    /**
     * This is an exact, case-sensitive string match, so any other spelling of the mimetype counts
     * as not GIF.
     */
    private boolean isGif(ImageBean imageBean){
        return !TextUtils.isEmpty(imageBean.mimetype) && imageBean.mimetype.equals("image/gif");
    }

    /**
     * An alternative single-image layout that sizes from singleImageWidth instead of the max/min
     * limits. Videos get a visible play icon and no tag; images get a GIF or long-image tag
     * through showImageTag.
     */
    private void initWeiboOneImageLayout(ImageBean imageBean,int marginDp) {
        if (imageBean == null) {
            return;
        }
        View feedImageLayout = LayoutInflater.from(getContext()).inflate(R.layout.sssdk_layout_feed_image, this,false);
        ImageView imageView = (ImageView) feedImageLayout.findViewById(R.id.iv_image);
        TextView gifTagTV = (TextView)feedImageLayout.findViewById(R.id.tv_gif_tag);
        gifTagTV.setVisibility(GONE);
        ImageView videoPlay = (ImageView) feedImageLayout.findViewById(R.id.iv_video_play);
        videoPlay.setVisibility(GONE);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        // Nine-sixteenths of singleImageWidth, used as the height for landscape images.
        int imgWidth = singleImageWidth *9 /16;
        int imageWidth = imageBean.width;
        int imageHeight = imageBean.height;
        if(imageBean.isVideo){
            // A portrait video with both sizes known becomes a square of singleImageWidth. Any
            // other video spans the screen width minus both margins, in a 16:9 ratio.
            if(imageWidth < imageHeight && imageWidth != 0 && imageHeight != 0){
                //竖屏视频，显示为正方形
                layoutParams.width = singleImageWidth;
                layoutParams.height = singleImageWidth;
            }else {
                //其他视频，宽度为屏幕宽度减去左右边距，高度为宽度的9/16
                layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), marginDp * 2);
                layoutParams.height = layoutParams.width * 9 / 16;
            }
            videoPlay.setVisibility(VISIBLE);
        }else{
            layoutParams.width = singleImageWidth;
            if(imageWidth ==0 ||imageHeight == 0){
                layoutParams.height =  singleImageWidth * 9 /16;
            }else{
                // Example with singleImageWidth 454px: a 300x600 image gives 454*600/300=908,
                // which is capped to 454. A 400x300 landscape image skips the ratio and gets
                // 454*9/16=255.
                layoutParams.height = layoutParams.width * imageHeight /imageWidth;
                //when width > height height = 9/16width
                if(imageWidth> imageHeight){
                    layoutParams.height = imgWidth;
                }else{
                    //height > singleImageWidth height = singleImageWidth
                    if(layoutParams.height > singleImageWidth){
                        layoutParams.height =  singleImageWidth;
                    }else if( layoutParams.height < singleImageWidth * 9 /16){//height < 9/16width height = 9/16width
                        layoutParams.height = singleImageWidth * 9 /16;
                    }
                }

            }

            // The tag depends only on the mimetype and the bean's own width-to-height ratio, not
            // on the computed box.
            showImageTag(imageBean, gifTagTV);
        }

        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.sssdk_shape_park_feed_image);
        if (!TextUtils.isEmpty(imageBean.url)) {
                // FeedSingleImageTransform crops the bitmap to the box ratio before rounding, so
                // the image is not stretched into the box.
                Glide.with(getContext())
                        .asBitmap()
                        .load(imageBean.url)
                        .apply(new RequestOptions().transform(new FeedSingleImageTransform(layoutParams.width, layoutParams.height, CORNER_RADIUS)))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.sssdk_shape_park_feed_image)
                        .error(R.drawable.sssdk_shape_park_feed_image)
                        .into(imageView);
        }

        addView(feedImageLayout);
    }

    /**
     * GIF takes priority over the long-image tag. A non-GIF image is tagged when width/height is
     * below 1/3 or above 3; for example, 300x1000 gives 0.3.
     */
    private void showImageTag(ImageBean imageBean, TextView gifTagTV) {
        if(isGif(imageBean)){
           showTag(gifTagTV, "GIF", FOUR_DP,true);
        }else{
            float whRatio = (float)imageBean.width/imageBean.height;
            boolean showLongPic = whRatio < 1.0 / 3 || whRatio > 3f;
            if(showLongPic) {
                showTag(gifTagTV, "长图", FOUR_DP,true);
            }else{
                gifTagTV.setVisibility(GONE);
            }
        }
    }

    /**
     * The overlay is a translucent black rounded background showing the number of pictures beyond
     * maxImageCount.
     */
    private void showImgNum(TextView tvImgNum, int picsCount) {
        GradientDrawable topBg = new GradientDrawable();
        topBg.setColor(UIUtils.getColor(R.color.sssdk_black));
        topBg.setCornerRadius(CORNER_RADIUS);
        // An alpha of 102 out of 255 is about 40% opacity.
        topBg.setAlpha(102);
        tvImgNum.setBackground(topBg);
        tvImgNum.setText("+" + (picsCount - maxImageCount));
        tvImgNum.setVisibility(VISIBLE);
    }

    private void showTag(TextView tagTV, String tagText, int paddingH, boolean baseLine) {
        if (tagTV == null || TextUtils.isEmpty(tagText)) {
            return;
        }
        GradientDrawable topBg = new GradientDrawable();
        topBg.setColor(UIUtils.getColor(R.color.sssdk_black));
        // The radii come as x/y pairs in the order top-left, top-right, bottom-right, bottom-left,
        // so only the top-left and bottom-right corners are rounded.
        float[] radius = new float[8];
        radius[0] = CORNER_RADIUS;
        radius[1] = CORNER_RADIUS;
        radius[2] = 0;
        radius[3] = 0;
        radius[4] = CORNER_RADIUS;
        radius[5] = CORNER_RADIUS;
        radius[6] = 0;
        radius[7] = 0;
        topBg.setCornerRadii(radius);
        topBg.setAlpha(102);
        // The fixed padding of 4dp horizontal and 2dp vertical is applied before the UIUtil call,
        // which receives paddingH and baseLine.
        int pV = UIUtils.dp2px(2.0F);
        int pH = UIUtils.dp2px(4.0F);
        tagTV.setPadding(pH, pV, pH, pV);
        tagTV.setBackground(topBg);
        tagTV.setVisibility(View.VISIBLE);
        UIUtil.setTextViewNoPaddingAndBaseline(tagTV, paddingH,baseLine);
        tagTV.setText(tagText);
    }


    /**
     * 展示图片信息
     *
     * @param imageElements 需要展示的图片URL列表
     * @param marginDp      左右边距，单位dp
     * @param picsCount     传进来的图片数量
     */
    public void setImage(ArrayList<ImageBean> imageElements, int marginDp, int picsCount) {
        // The caller's list reference is kept so showGif can map child views back to beans.
        urlList = imageElements;
        // Old children are removed first, so repeated calls on a reused view never stack layouts.
        removeAllViews();
        if (urlList == null || urlList.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(View.VISIBLE);
            if (urlList.size() == 1) { //单张图片的布局
                // In dp terms this is 111*2+5 = 227, the width of two default cells plus one
                // spacing.
                singleImageWidth = SINGLE_IMAGE_DEFAULT_SIZE *2 + MARGIN;
                if (singleImageStyle == 0) {
                    initOneImageLayout(urlList.get(0));
                } else {
                    initWeiboOneImageLayout(urlList.get(0),marginDp);
                }
            } else { //多张图片的布局

                // picsCount can exceed the list size. It only drives the overflow label on the
                // ninth cell.
                initMuchImageLayout(urlList, marginDp,picsCount);
            }
        }
    }
    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    /**
     * Each of these setters takes dp and stores pixels, and only affects layouts built afterwards.
     */
    public void setSingleImageMaxHeight(int maxHeightDp) {
        this.SINGLE_IMAGE_MAX_HEIGHT = UIUtils.dp2px(maxHeightDp);
    }

    public void setSingleImageMaxWidth(int maxWidthDp) {
        this.SINGLE_IMAGE_MAX_WIDTH = UIUtils.dp2px(maxWidthDp);
    }

    public void setSingleImageMinHeight(int minHeightDp) {
        this.SINGLE_IMAGE_MIN_HEIGHT = UIUtils.dp2px(minHeightDp);
    }

    public void setSpacingWidth(int spacingWidthDp) {
        this.MARGIN = UIUtils.dp2px(spacingWidthDp);
    }
    /**
     * 展示gif
     */
    public void showGif() {
        Context context = getContext();
        if(context == null){
            return;
        }
        // Activity.isDestroyed exists from API 17, so earlier versions skip this check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ){
            if(context instanceof Activity && ((Activity)context).isDestroyed()){
                return;
            }
        }
        View view = getChildAt(0);
        if(view == null){
            return;
        }
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        // A RelativeLayout child is taken as the single-image layout, and a ParkImageGridView
        // child as the grid.
        if(view instanceof RelativeLayout){
            //单图内容
            ImageBean imageBean = urlList.get(0);
            //判断是否需要显示gif，imageBean有url且为gif才显示
            if (imageBean != null && imageBean.large != null && !TextUtils.isEmpty(imageBean.large.url) && !TextUtils.isEmpty(imageBean.mimetype) && imageBean.mimetype.equals("image/gif")) {
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
                if(imageView == null){
                    return;
                }
                Drawable placeholderDrawable = imageView.getDrawable();
                // The current drawable serves as both placeholder and error image, so the still
                // frame stays visible while the GIF loads. If a GifDrawable is already present,
                // the load is skipped. The DATA strategy caches the source bytes rather than a
                // transformed bitmap.
                if(placeholderDrawable instanceof GifDrawable){
                    return;
                }
                // 显示GIF图片
                Glide.with(getContext())
                        .asGif()
                        .load(imageBean.large.url)
                        .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(CORNER_RADIUS)))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(placeholderDrawable)
                        .error(placeholderDrawable)
                        .into(imageView);
            }
        }else{
            if(view instanceof ParkImageGridView){
                //多图GridView对象
                ParkImageGridView gridView = (ParkImageGridView)view;
                //获取Grid的GridItem数
                int childCount = gridView.getChildCount();
                //根据childCount从0开始循环(异步加载图片)，根据坐标从urlList取数据
                if(childCount <= urlList.size()){ //防止数组越界异常
                    // getChildCount counts only the cells the grid has created. Child index maps
                    // straight to the list index, so nothing is loaded when there are more cells than entries.
                    for(int index=0;index<childCount;index++){
                        ImageBean imageBean = urlList.get(index);
                        //判断是否需要显示gif，imageBean有url且为gif才显示
                        if (imageBean != null && imageBean.large != null && !TextUtils.isEmpty(imageBean.large.url) && !TextUtils.isEmpty(imageBean.mimetype) && imageBean.mimetype.equals("image/gif")) {

                            //根据坐标获取childView
                            View childView = gridView.getChildAt(index);
                            if(childView != null){
                                ImageView imageView = (ImageView) childView.findViewById(R.id.iv_image);
                                if(imageView == null){
                                    // A cell with no image view, or one already animating, is
                                    // skipped without stopping the loop.
                                    continue;
                                }
                                Drawable placeholderDrawable = imageView.getDrawable();
                                if(placeholderDrawable instanceof GifDrawable){
                                    continue;
                                }
                                // 显示GIF图片
                                Glide.with(getContext())
                                        .asGif()
                                        .load(imageBean.large.url)
                                        .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(CORNER_RADIUS)))
                                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                                        .placeholder(placeholderDrawable)
                                        .error(placeholderDrawable)
                                        .into(imageView);
                            }
                        }
                    }
                }
            }
        }
    }


}
