/*
 * Horizontal "load more" indicator that grows out of one side as the user drags. pull() shows a
 * fixed-width strip of pullThreshold pixels with the pull text. release() stretches the main and
 * loading layouts to follow the drag distance, with an optional cap, and grows the corner radius
 * with the distance past the threshold. Both paths redraw mLoadingMoreLayout through ShadowHelper,
 * using the colours, shadow and corner region read once in init(). setMaxLoadWidth() changes the
 * cap that the next release() call uses.
 */
package com.lorlator.widget.pullrefresh.horizontal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.log.Config;
import com.base.util.DensityUtil;
import com.base.util.ShadowHelper;
import com.lorlator.R;

/**
 * 自定义加载更多视图（针对横向滑动）：
 * 1、加载视图支持居左、居右两种模式，添加加载视图时会添加圆角的shadow阴影效果；
 * 2、支持自定义：背景色、圆角比例、圆角方向、最大加载边距、拉动文案取色，释放文案取色、阴影宽度、阴影颜色；
 * 3、暴露拉动阈值，方便使用自定义回弹效果；
 * 4、暴露加载视图最大宽度、内边距，将两者总和作为最长拖动距离，并提供外部自定义加载视图最大宽度的入口；
 */
public class SlideLoadingView extends HorizontalPullLoadingView {
    /**
     * Outer container whose width is set on every pull() and release() call; its background is set
     * from the main colour attribute only when attributes are given.
     */
    private FrameLayout mMainLayout;
    /**
     * Rounded, shadowed strip painted by ShadowHelper; its width is the visible extent of the
     * loading shape.
     */
    private FrameLayout mLoadingMoreLayout;
    private TextView mLoadingMoreMsg;

    /**
     * Pixel sizes of 3dp and 30dp computed in init(), used as the default shadow width, the fixed
     * radius in pull() and the default threshold.
     */
    private int dp3, dp30;
    private int pullTextColor, releaseTextColor;//拉动、松开文字颜色
    private int bgLoadColor;//背景加载视图颜色
    private float radiusRatio;//圆角比例系数
    private ShadowHelper.RegionTypeEnum regionTypeEnum;
    private int shadowWidth, shadowColor;//阴影宽度、阴影颜色
    /**
     * Width given to both layouts in pull(), and the base subtracted from the release width to
     * derive the corner radius.
     */
    private int pullThreshold;//拉动阈值，即释放加载视图的临界点
    /**
     * Both stay 0 (field defaults) when no attributes are given, so the cap in release() is off
     * until setMaxLoadWidth() sets a width above pullThreshold.
     */
    private int maxLoadWidth, maxPadding;//最大加载宽度、最大间距（两者之和即最大拖动宽度）

    public SlideLoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public SlideLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }



    /**
     * Computes density-dependent defaults, inflates the layout into this view, then overrides the
     * defaults from XML attributes when present; pull() and release() dereference the views found
     * here.
     */
    private void init(Context context, AttributeSet attrs) {
        dp3 = DensityUtil.dp2px(getContext(), 3);
        dp30 = DensityUtil.dp2px(getContext(), 30);

        View rootView = LayoutInflater.from(context).inflate(R.layout.sssdk_layout_horizontal_pull_loading, this);
        mMainLayout = rootView.findViewById(R.id.fl_slide_load_main);
        mLoadingMoreLayout = rootView.findViewById(R.id.fl_loading_more);
        mLoadingMoreMsg = rootView.findViewById(R.id.tv_loading_more_msg);

        //默认值（无属性时使用）
        bgLoadColor = Color.parseColor("#FFFFFFFF");
        radiusRatio = 1.0f;
        pullTextColor = Color.parseColor("#FF828282");
        releaseTextColor = Color.parseColor("#FF828282");
        shadowWidth = dp3;
        shadowColor = Color.parseColor("#24000000");
        pullThreshold = dp30;
        regionTypeEnum = ShadowHelper.RegionTypeEnum.LEFT;

        // Without attributes the defaults above are kept and mMainLayout keeps whatever background
        // its layout gives it.
        if(attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.sssdk_SlideLoadingView);

            //主视图背景
            int bgColor = ta.getColor(R.styleable.sssdk_SlideLoadingView_sssdk_bg_main_color, Color.parseColor("#FFFFFFFF"));
            mMainLayout.setBackgroundColor(bgColor);
            //加载背景色
            bgLoadColor = ta.getColor(R.styleable.sssdk_SlideLoadingView_sssdk_bg_load_color, Color.parseColor("#FFFFFFFF"));
            //圆角比例系数
            radiusRatio = ta.getFloat(R.styleable.sssdk_SlideLoadingView_sssdk_radius_ratio, 1.0f);
            //拉动时文字颜色
            pullTextColor = ta.getColor(R.styleable.sssdk_SlideLoadingView_sssdk_pull_text_color, Color.parseColor("#FF828282"));
            //释放时文字颜色
            releaseTextColor = ta.getColor(R.styleable.sssdk_SlideLoadingView_sssdk_release_text_color, Color.parseColor("#FF828282"));
            //阴影宽度
            shadowWidth = ta.getDimensionPixelSize(R.styleable.sssdk_SlideLoadingView_sssdk_bg_shadow_width, dp3);
            //阴影颜色
            shadowColor = ta.getColor(R.styleable.sssdk_SlideLoadingView_sssdk_bg_shadow_color, Color.parseColor("#24000000"));
            //拉动阈值（即回弹距离）
            pullThreshold = ta.getDimensionPixelSize(R.styleable.sssdk_SlideLoadingView_sssdk_pull_threshold, dp30);
            //最大加载宽度（可选，默认为0）
            maxLoadWidth = ta.getDimensionPixelSize(R.styleable.sssdk_SlideLoadingView_sssdk_max_load_width, 0);
            //最大加载边距（可选，默认为0）
            maxPadding = ta.getDimensionPixelSize(R.styleable.sssdk_SlideLoadingView_sssdk_max_load_padding, 0);
            //圆角方向
            int regionIntId = ta.getInt(R.styleable.sssdk_SlideLoadingView_sssdk_region, 0);
            // Maps the integer region attribute to a ShadowHelper region: 0 left, 1 top, 2 right,
            // 3 bottom, 4 all; any other value falls back to left.
            switch (regionIntId){
                case 4:
                    regionTypeEnum = ShadowHelper.RegionTypeEnum.ALL;
                    break;
                case 3:
                    regionTypeEnum = ShadowHelper.RegionTypeEnum.BOTTOM;
                    break;
                case 2:
                    regionTypeEnum = ShadowHelper.RegionTypeEnum.RIGHT;
                    break;
                case 1:
                    regionTypeEnum = ShadowHelper.RegionTypeEnum.TOP;
                    break;
                case 0:
                default:
                    regionTypeEnum = ShadowHelper.RegionTypeEnum.LEFT;
                    break;
            }

            // Must come after every ta read, since a recycled TypedArray may not be used again.
            ta.recycle();
        }
    }

    /**
     * Uses dx only for logging: the strip is always exactly pullThreshold wide with a fixed 3dp
     * radius, so dragging short of the threshold does not change the shape.
     */
    @Override
    public void pull(int dx) {
        Config.e("SlideLoadingView: pull_dx = " + Math.abs(dx));

        ViewGroup.LayoutParams mlLp = mMainLayout.getLayoutParams();
        mlLp.width = pullThreshold;
        mMainLayout.setLayoutParams(mlLp);

        mLoadingMoreMsg.setText("查看更多");
        mLoadingMoreMsg.setTextColor(pullTextColor);
        ViewGroup.LayoutParams lmmLp = mLoadingMoreMsg.getLayoutParams();
        if(lmmLp instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams flLp = (FrameLayout.LayoutParams) lmmLp;
            // Puts the text on the side opposite the rounded region; for TOP, BOTTOM or ALL the
            // gravity keeps its previous value.
            if(regionTypeEnum == ShadowHelper.RegionTypeEnum.LEFT) {
                flLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            }else if(regionTypeEnum == ShadowHelper.RegionTypeEnum.RIGHT) {
                flLp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            }
            mLoadingMoreMsg.setLayoutParams(flLp);
        }

        ViewGroup.LayoutParams lmLp = mLoadingMoreLayout.getLayoutParams();
        lmLp.width = pullThreshold;
        mLoadingMoreLayout.setLayoutParams(lmLp);

        ShadowHelper.with(mLoadingMoreLayout)
                .setColor(bgLoadColor)
                    .setRadius(dp3)
                        .setShadowColor(shadowColor)
                            .setShadowWidth(shadowWidth)
                                .setType(3)
                                    .setRegion(regionTypeEnum)
                                        .show();
    }

    /**
     * Takes the absolute drag distance, so a negative dx gives the same widths as a positive one.
     */
    @Override
    public void release(int dx) {
        dx = Math.abs(dx);
        Config.e("SlideLoadingView: release_dx = " + dx);

        ViewGroup.LayoutParams mlLp = mMainLayout.getLayoutParams();
        // The cap applies only when maxLoadWidth exceeds pullThreshold. Example with pullThreshold
        // 30, maxLoadWidth 120 and maxPadding 20: dx 200 gives main width 140, and dx 100 gives
        // 100. With the default maxLoadWidth 0 the width is always dx.
        if(maxLoadWidth > pullThreshold){//设置了最大加载宽度
            if(dx > (maxLoadWidth + maxPadding)){//拖动距离超过最大加载宽度与边距之和
                mlLp.width = maxLoadWidth + maxPadding;
            }else {
                mlLp.width = dx;
            }
        }else {
            mlLp.width = dx;
        }
        mMainLayout.setLayoutParams(mlLp);

        mLoadingMoreMsg.setText("松开查看");
        mLoadingMoreMsg.setTextColor(releaseTextColor);
        ViewGroup.LayoutParams lmmLp = mLoadingMoreMsg.getLayoutParams();
        if(lmmLp instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams flLp = (FrameLayout.LayoutParams) lmmLp;
            if(regionTypeEnum == ShadowHelper.RegionTypeEnum.LEFT) {
                flLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            }else if(regionTypeEnum == ShadowHelper.RegionTypeEnum.RIGHT) {
                flLp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            }
            mLoadingMoreMsg.setLayoutParams(flLp);
        }

        // The strip is capped at maxLoadWidth alone, without maxPadding, so the padding stays as
        // empty space in the main layout: with the numbers above, dx 200 gives a 120-wide strip
        // inside a 140-wide container.
        if(maxLoadWidth > pullThreshold){//设置了最大加载宽度
            if(dx > maxLoadWidth){
                dx = maxLoadWidth;
            }
        }

        ViewGroup.LayoutParams lmLp = mLoadingMoreLayout.getLayoutParams();
        // Anchors the strip to the side opposite the rounded region so it grows away from that
        // edge; the width is applied only when these are FrameLayout params.
        if(lmLp instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lmLp;
            if(regionTypeEnum == ShadowHelper.RegionTypeEnum.LEFT) {
                lp.gravity = Gravity.RIGHT;
            }else if(regionTypeEnum == ShadowHelper.RegionTypeEnum.RIGHT) {
                lp.gravity = Gravity.LEFT;
            }
            lp.width = dx;
            mLoadingMoreLayout.setLayoutParams(lp);
        }



        // The radius is (dx - pullThreshold) * radiusRatio truncated to int: dx 100, threshold 30
        // and ratio 1.0 give 70, and once dx is capped at 120 the radius stays at 90.
        ShadowHelper.with(mLoadingMoreLayout)
                .setColor(bgLoadColor)
                    .setRadius((int)((dx - pullThreshold) * radiusRatio))//圆角随超出拉动阈值的距离按比例变化
                        .setShadowColor(shadowColor)
                            .setShadowWidth(shadowWidth)
                                .setType(3)
                                    .setRegion(regionTypeEnum)
                                        .show();
    }

    /**
     * Takes effect on the next release() call without resizing the current layouts; a value not
     * above pullThreshold turns the cap off.
     */
    public void setMaxLoadWidth(int widthPx){
        maxLoadWidth = widthPx;
    }

    /**
     * Returns pullThreshold (the attribute value, or 30dp by default), the same width pull() draws
     * the strip with.
     */
    @Override
    public int thresholdValue() {
        return pullThreshold;
    }
}
