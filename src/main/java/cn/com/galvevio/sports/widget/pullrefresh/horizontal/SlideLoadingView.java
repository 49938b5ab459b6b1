/*
 * Shows a side "load more" tab that follows a horizontal drag. While the drag is under way, pull
 * keeps the tab at the threshold width with the "查看更多" prompt. On release, the outer container and
 * the inner block widen with the drag distance, the prompt switches to "松开查看", and the corner
 * radius grows with the distance beyond the threshold. Sizes, colors and the shadow side come from
 * styled attributes read once in init, and the shadow side also decides which edge the prompt and
 * inner block hug.
 */
package cn.com.galvevio.sports.widget.pullrefresh.horizontal;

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


import common.core.log.Logger;

import cn.com.galvevio.sports.R;
import com.lorlator.widget.pullrefresh.horizontal.HorizontalPullLoadingView;

import com.base.util.DensityUtil;
import com.base.util.ShadowHelper;

/**
 * <p>
 *     侧滑加载更多视图。
 *     拉动未达阈值时显示"查看更多"，超过阈值后显示"松开查看"，视图宽度随拖动变化。
 * </p>
 */

public class SlideLoadingView extends HorizontalPullLoadingView {

    // 主视图容器
    private FrameLayout mMainLayout;
    /**
     * Inner block inside mMainLayout that carries the shadowed background; its width is set
     * separately from the outer container's.
     */
    private FrameLayout mLoadingMoreLayout;
    private TextView mLoadingMoreMsg;

    /**
     * Prompt color used by pull; releaseTextColor is used by release.
     */
    private int pullTextColor;
    // 放开文字颜色
    private int releaseTextColor;
    /**
     * Shadow width, shadow color and shadow side are handed to ShadowHelper again on every pull
     * and release.
     */
    private int shadowWidth;
    private int shadowColor;
    /**
     * Also picks the gravity of the prompt and inner block: only LEFT and RIGHT change it, and
     * other regions keep whatever gravity the layout already had.
     */
    private ShadowHelper.RegionTypeEnum regionTypeEnum;
    /**
     * Fill color of the inner block's shadowed background, separate from the outer background set
     * in init.
     */
    private int bgLoadColor;

    /**
     * 3dp and 30dp in pixels, computed once; they are the defaults for shadow width and threshold,
     * and dp3 is also the fixed radius during pull.
     */
    private int dp3;
    private int dp30;

    // 半径系数
    private float radiusRatio;
    // 触发加载更多阈值
    private int pullThreshold;
    //  最大可加载宽度
    private int maxLoadWidth;
    // 停止拖动后额外的padding
    private int maxPadding;

    /**
     * With no attributes, maxLoadWidth and maxPadding stay 0, so release never caps the width
     * unless setMaxLoadWidth later sets a value above pullThreshold.
     */
    public SlideLoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public SlideLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Runs only from the constructors. With the one-argument constructor attrs is null, so the
     * fields keep the same defaults that the attributes have.
     */
    private void init(Context context, AttributeSet attrs) {
        // Converted first because the default values below depend on them.
        dp3 = DensityUtil.dipToPx(getContext(), 3);
        dp30 = DensityUtil.dipToPx(getContext(), 30);
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // search this view's own children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_horizontal_pull_loading, this);
        mMainLayout = contentView.findViewById(R.id.fl_slide_load_main);
        mLoadingMoreLayout = contentView.findViewById(R.id.fl_loading_more);
        mLoadingMoreMsg = contentView.findViewById(R.id.tv_loading_more_msg);

        // 默认值（无属性时使用）
        bgLoadColor = Color.parseColor("#FFFFFFFF");
        // A ratio of 1 makes the release radius equal to the pixels dragged past the threshold.
        radiusRatio = 1f;
        pullTextColor = Color.parseColor("#FF828282");
        releaseTextColor = Color.parseColor("#FF828282");
        shadowWidth = dp3;
        shadowColor = Color.parseColor("#24000000");
        pullThreshold = dp30;
        regionTypeEnum = ShadowHelper.RegionTypeEnum.LEFT;

        if (attrs != null) {
            // Each index below is a position in R.styleable.SlideLoadingView. They must stay in
            // step with the order of that array, or colors and sizes will be read from the wrong
            // attributes.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlideLoadingView);
            // 设置外层背景色
            int bgColor = ta.getColor(1, Color.parseColor("#FFFFFFFF"));
            // The outer background is only changed here; without attributes it keeps whatever the
            // layout gives it.
            mMainLayout.setBackgroundColor(bgColor);
            // 内容部分背景色
            bgLoadColor = ta.getColor(0, Color.parseColor("#FFFFFFFF"));

            // 半径系数
            radiusRatio = ta.getFloat(8, 1f);

            // 文字颜色
            pullTextColor = ta.getColor(6, Color.parseColor("#FF828282"));
            releaseTextColor = ta.getColor(10, Color.parseColor("#FF828282"));

            // 阴影宽度
            shadowWidth = ta.getDimensionPixelSize(3, dp3);
            // 阴影颜色
            shadowColor = ta.getColor(2, Color.parseColor("#24000000"));


            // 触发加载更多的阈值距离
            pullThreshold = ta.getDimensionPixelSize(7, dp30);
            // pull可加载的最大宽度。
            maxLoadWidth = ta.getDimensionPixelSize(5, 0);
            // 停止拖动后，额外的宽度
            maxPadding = ta.getDimensionPixelSize(4, 0);

            // 滑动块阴影所在区域。
            int regionType = ta.getInt(9, 0);
            // Unknown values fall back to LEFT, the same side as the default.
            switch (regionType) {
                case 0:
                    regionTypeEnum = ShadowHelper.RegionTypeEnum.LEFT;
                    break;
                case 1:
                    regionTypeEnum = ShadowHelper.RegionTypeEnum.TOP;
                    break;
                case 2:
                    regionTypeEnum = ShadowHelper.RegionTypeEnum.RIGHT;
                    break;
                case 3:
                    regionTypeEnum = ShadowHelper.RegionTypeEnum.BOTTOM;
                    break;
                case 4:
                    regionTypeEnum = ShadowHelper.RegionTypeEnum.ALL;
                    break;
                default:
                    regionTypeEnum = ShadowHelper.RegionTypeEnum.LEFT;
                    break;

            }
            // Returns the TypedArray to the system for reuse, so it must come after the last read.
            ta.recycle();
        }
    }

    /**
     * Apart from logging, the drag distance is ignored here: both widths stay at pullThreshold and
     * the radius stays at dp3, so the tab looks the same at any depth below the threshold.
     */
    @Override
    public void pull(int left) {
        int dx = Math.abs(left);
        Logger.debug("SlideLoadingView: pull_dx = " + dx);
        ViewGroup.LayoutParams lp = mMainLayout.getLayoutParams();
        // 拖动过程中，设置宽度
        lp.width = pullThreshold;
        mMainLayout.setLayoutParams(lp);

        mLoadingMoreMsg.setText("查看更多");
        mLoadingMoreMsg.setTextColor(pullTextColor);
        ViewGroup.LayoutParams lp1 = mLoadingMoreMsg.getLayoutParams();
        // Gravity is only changed when the parent is a FrameLayout; otherwise the prompt keeps its
        // layout gravity.
        if (lp1 instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams gp = (FrameLayout.LayoutParams) lp1;
            if(regionTypeEnum == ShadowHelper.RegionTypeEnum.LEFT) {
                gp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            } else if(regionTypeEnum == ShadowHelper.RegionTypeEnum.RIGHT){
                gp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            }
            mLoadingMoreMsg.setLayoutParams(gp);
        }

        ViewGroup.LayoutParams layoytParam = mLoadingMoreLayout.getLayoutParams();
        layoytParam.width = pullThreshold;
        mLoadingMoreLayout.setLayoutParams(layoytParam);


        // 设置阴影
        ShadowHelper.Builder redPointAttachment = ShadowHelper.with(mLoadingMoreLayout);
        redPointAttachment.setColor(bgLoadColor);
        redPointAttachment.setRadius(dp3);
        redPointAttachment.setShadowColor(shadowColor);
        redPointAttachment.setShadowWidth(shadowWidth);
        redPointAttachment.setType(3);
        redPointAttachment.setRegion(regionTypeEnum);
        redPointAttachment.show();
    }

    /**
     * Example with pullThreshold 90, maxLoadWidth 200, maxPadding 40 and radiusRatio 1: a drag of
     * 150 gives outer 150, inner 150 and radius 60, while a drag of 300 gives outer 240, inner 200
     * and radius 110.
     */
    @Override
    public void release(int left) {
        // left can be negative depending on drag direction; only its size is used.
        int dx = Math.abs(left);
        Logger.debug("SlideLoadingView: release_dx = " + dx);
        ViewGroup.LayoutParams lp = mMainLayout.getLayoutParams();

        // 设置宽度
        // 最大可加载宽度大于阈值时，限制view宽度。
        if (maxLoadWidth > pullThreshold) {
            // 可拖动的最大距离 = 可加载宽度 + 额外padding，
            if (dx > maxLoadWidth + maxPadding) {
                lp.width = maxLoadWidth + maxPadding;
            } else {
                lp.width = dx;
            }
        } else {
            lp.width = dx;
        }
        mMainLayout.setLayoutParams(lp);

        mLoadingMoreMsg.setText("松开查看");
        mLoadingMoreMsg.setTextColor(releaseTextColor);
        ViewGroup.LayoutParams lp1 = mLoadingMoreMsg.getLayoutParams();
        if (lp1 instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams gp = (FrameLayout.LayoutParams) lp1;
            if(regionTypeEnum == ShadowHelper.RegionTypeEnum.LEFT) {
                gp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            } else if(regionTypeEnum == ShadowHelper.RegionTypeEnum.RIGHT){
                gp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            }
            mLoadingMoreMsg.setLayoutParams(gp);
        }

        // 内部子内容视图
        if (maxLoadWidth > pullThreshold && dx > maxLoadWidth) {
            dx = maxLoadWidth;
        }

        ViewGroup.LayoutParams lp2 = mLoadingMoreLayout.getLayoutParams();
        if (lp2 instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams gp = (FrameLayout.LayoutParams) lp2;
            // Pinning the block to the edge opposite its shadow side puts any extra outer width on
            // the shadowed side.
            if(regionTypeEnum == ShadowHelper.RegionTypeEnum.LEFT) {
                gp.gravity =  Gravity.RIGHT;
            } else if(regionTypeEnum == ShadowHelper.RegionTypeEnum.RIGHT){
                gp.gravity = Gravity.LEFT;
            }
            gp.width = dx;
            mLoadingMoreLayout.setLayoutParams(gp);
        }

        // 释放滑动到指定距离后, 设置阴影
        dx = dx - pullThreshold;

        ShadowHelper.Builder redPointAttachment = ShadowHelper.with(mLoadingMoreLayout);
        redPointAttachment.setColor(bgLoadColor);
        redPointAttachment.setRadius((int)(dx * radiusRatio));
        redPointAttachment.setShadowColor(shadowColor);
        redPointAttachment.setShadowWidth(shadowWidth);
        redPointAttachment.setType(3);
        redPointAttachment.setRegion(regionTypeEnum);
        redPointAttachment.show();
    }

    /**
     * Overrides the attribute value; only release reads it, so it takes effect on the next
     * release.
     */
    public void setMaxLoadWidth(int maxLoadWidth) {
        this.maxLoadWidth = maxLoadWidth;
    }

    /**
     * Hands pullThreshold to the base class as the threshold value.
     */
    @Override
    public int thresholdValue() {
        return pullThreshold;
    }

}
