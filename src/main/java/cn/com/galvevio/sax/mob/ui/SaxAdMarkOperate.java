/*
 * Builds a small ad-mark strip and pins it to a corner of a RelativeLayout parent. addAdMarkView
 * creates one LinearLayout container, held in markContainer, and attaches it to the parent. It
 * then appends children in order: an optional source logo loaded from a URL, a round dot, and a
 * text label outlined in its own color. The dot is added only when both the logo and the label
 * appear. adjustLocal then picks top or bottom and left or right alignment from the style margins.
 * removeMarkView detaches the container and clears the field, so the next addAdMarkView builds a
 * fresh container.
 */
package cn.com.galvevio.sax.mob.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sax.mob.common.util.Dips;
import cn.com.galvevio.sax.mob.model.AdModel;
import cn.com.galvevio.sax.mob.param.SaxAdMarkStyle;
import cn.com.galvevio.sax.mob.param.SaxOperateParams;

import com.bumptech.glide.Glide;

public class SaxAdMarkOperate {
    /**
     * The one container that every add method fills. It is null until createAdMarkContainer runs
     * and again after removeMarkView; while it is null, addViewToContainer silently drops views.
     */
    private ViewGroup markContainer;
    // 开始加标-------------------

    private void addAdMark(Context context, SaxAdMarkStyle saxAdMarkStyle) {
        TextView adMarkTV = new TextView(context);
        adMarkTV.setText(context.getString(R.string.ad_mark));
        // The label is added before it is styled because LinearLayout.addView gives the child
        // default LinearLayout.LayoutParams. setAdMarkStyle casts those params; styling first
        // would find none set.
        addViewToContainer(adMarkTV);
        setAdMarkStyle(context, adMarkTV, saxAdMarkStyle);
    }

    /**
     * Returns true only when a non-empty URL was given and setup finished without an exception.
     * addAdMarkView uses the result to decide whether the separating dot is drawn. Any exception
     * is printed and reported as false.
     */
    private boolean addAdSourceLogo(Context context, String adSourceLogoUrl) {
        if (TextUtils.isEmpty(adSourceLogoUrl)) return false;
        try {
            ImageView adSourceLogoIV = new ImageView(context);
            addViewToContainer(adSourceLogoIV);
            setSourceLogoStyle(context, adSourceLogoIV);
            // Glide loads asynchronously into the view, so a later download failure does not
            // change the value returned here.
            Glide.with(context).load(adSourceLogoUrl).into(adSourceLogoIV);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void addRoundSpot(Context context) {
        View adMarkSpotView = createRoundSpotView(context);
        // Adding converts the plain 2dp-square ViewGroup.LayoutParams into
        // LinearLayout.LayoutParams of the same size. setRoundSpotStyle needs that type to set
        // margins and gravity.
        addViewToContainer(adMarkSpotView);
        setRoundSpotStyle(context, adMarkSpotView);
    }

    private void addViewToContainer(View view) {
        if (markContainer != null) {
            markContainer.addView(view);
        }
    }
    // 结束加标

    // 开始调整位置
    private void adjustLocal(Context context, SaxAdMarkStyle saxAdMarkStyle) {
        // A negative margin means that side is unused.
        if (markContainer == null) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) markContainer.getLayoutParams();
        float adMarkMarginTop = saxAdMarkStyle.getMarginTop();
        float adMarkMarginBottom = saxAdMarkStyle.getMarginBottom();
        float adMarkMarginLeft = saxAdMarkStyle.getMarginLeft();
        float adMarkMarginRight = saxAdMarkStyle.getMarginRight();

        // Top alignment is chosen only when bottom is negative and top is not. For example, top 10
        // and bottom -1 gives ALIGN_PARENT_TOP with a 10dp top margin. Every other pair, including
        // both negative, aligns to the bottom with the bottom margin.
        if (adMarkMarginBottom < 0 && adMarkMarginTop >= 0) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = Dips.asIntPixels(adMarkMarginTop, context);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = Dips.asIntPixels(adMarkMarginBottom, context);
        }

        // Mirrors the vertical rule: right alignment only when left is negative and right is not;
        // otherwise the strip aligns left with the left margin.
        if (adMarkMarginLeft < 0 && adMarkMarginRight >= 0) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = Dips.asIntPixels(adMarkMarginRight, context);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = Dips.asIntPixels(adMarkMarginLeft, context);
        }
        // Setting the params again requests a new layout so the added rules and margins take
        // effect.
        markContainer.setLayoutParams(layoutParams);
    }
    // 结束调整位置

    // 开始创建背景-----------------------
    private GradientDrawable createAdMarkBg(Context context, @ColorInt int textColor) {
        // Transparent fill, 3dp corners and a 0.5dp stroke drawn in the text color, so the border
        // always matches the label text.
        int dp3 = Dips.asIntPixels(3.0f, context);
        int dp0_5 = Dips.asIntPixels(0.5f, context);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(dp3);
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setStroke(dp0_5, textColor);
        return gradientDrawable;
    }

    private void createAdMarkContainer(Context context) {
        if (markContainer == null) {
            // A LinearLayout is horizontal by default, so logo, dot and label line up left to
            // right in the order they are added.
            markContainer = new LinearLayout(context);
        }
    }

    /**
     * A corner radius equal to the 2dp side rounds the square fully into a small filled dot in the
     * sax_color_basic_bg color.
     */
    private GradientDrawable createRoundSpotBg(Context context, int dp2) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(dp2);
        gradientDrawable.setColor(context.getResources().getColor(R.color.sax_color_basic_bg));

        return gradientDrawable;
    }

    private View createRoundSpotView(Context context) {
        int dp2 = Dips.asIntPixels(2, context);
        View adMarkSpotView = new View(context);
        adMarkSpotView.setLayoutParams(new ViewGroup.LayoutParams(dp2, dp2));
        adMarkSpotView.setBackground(createRoundSpotBg(context, dp2));
        return adMarkSpotView;
    }
    // 结束创建背景-----------------------

    // 开始设置样式
    private void setAdMarkStyle(Context context, TextView adMarkTV, SaxAdMarkStyle saxAdMarkStyle) {
        int textColor;
        try {
            // Falls back to the sax_color_basic_bg resource when the style's color string is null
            // or cannot be parsed by Color.parseColor.
            textColor = Color.parseColor(saxAdMarkStyle.getTextColor());
        } catch (Exception e) {
            textColor = context.getResources().getColor(R.color.sax_color_basic_bg);
        }
        adMarkTV.setBackground(createAdMarkBg(context, textColor));
        adMarkTV.setTextColor(textColor);
        // The size is given in dip, not sp, so the label ignores the system font scale.
        adMarkTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, saxAdMarkStyle.getTextSize());

        int dp3 = Dips.asIntPixels(3.0f, context);
        int dp0_5 = Dips.asIntPixels(0.5f, context);
        adMarkTV.setPadding(dp3, dp0_5, dp3, dp0_5);

        LinearLayout.LayoutParams adMarkLayoutParams = (LinearLayout.LayoutParams) adMarkTV.getLayoutParams();
        adMarkLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        adMarkTV.setLayoutParams(adMarkLayoutParams);
    }

    private void setRoundSpotStyle(Context context, View adMarkSpotView) {
        int dp4 = Dips.asIntPixels(4.0f, context);
        LinearLayout.LayoutParams roundSpotParams = (LinearLayout.LayoutParams) adMarkSpotView.getLayoutParams();
        roundSpotParams.leftMargin = dp4;
        roundSpotParams.rightMargin = dp4;
        roundSpotParams.gravity = Gravity.CENTER_VERTICAL;
        adMarkSpotView.setLayoutParams(roundSpotParams);
    }

    private void setSourceLogoStyle(Context context, View adSourceLogoIV) {
        // The logo is forced to a 13dp square whatever the size of the downloaded image.
        int dp13 = Dips.asIntPixels(13.0f, context);
        LinearLayout.LayoutParams adLogoParams = (LinearLayout.LayoutParams) adSourceLogoIV.getLayoutParams();
        adLogoParams.width = dp13;
        adLogoParams.height = dp13;
        adLogoParams.gravity = Gravity.CENTER_VERTICAL;
        adSourceLogoIV.setLayoutParams(adLogoParams);
    }
    // 结束设置样式

    /**
     * 添加广告标识
     *
     * @param context 上下文
     * @param params  参数
     */
    public void addAdMarkView(Context context, @NonNull SaxOperateParams params) {
        // Stops early for a destroyed Activity, so no views are created for a screen that is
        // already gone.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        createAdMarkContainer(context);
        ViewGroup rootView = params.getParentView();
        // The container is attached first because adjustLocal casts the RelativeLayout params this
        // parent gives it.
        rootView.addView(markContainer);
        SaxAdMarkStyle saxAdMarkStyle = params.getAdMarkStyle();
        boolean canShowSourceLogo = addAdSourceLogo(context, params.getAdSourceLogo());
        // The label needs both the per-call flag and the style flag. The dot is placed between
        // logo and label, so it is added after the logo, before the label, and only when both are
        // shown.
        boolean showAdMark = params.isShowAdMark() && saxAdMarkStyle.isShowAdMark();
        if (canShowSourceLogo && showAdMark) {
            addRoundSpot(context);
        }
        if (showAdMark) {
            addAdMark(context, saxAdMarkStyle);
        }
        adjustLocal(context, saxAdMarkStyle);
    }

    /**
     * Prepares params for addAdMarkView: the mark style comes from the engine, and the logo URL
     * and skip flag come from the model. With a null model, an empty SaxAdInfo is still attached.
     */
    public SaxOperateParams createSaxOperateParams(@NonNull RelativeLayout rootLayout, @Nullable AdModel adModel, @Nullable AdDataEngine adDataEngine) {
        SaxOperateParams params = new SaxOperateParams();
        params.setParentView(rootLayout);

        if (adDataEngine != null) {
            params.setAdMarkStyle(adDataEngine.getAdMarkStyle());
        }

        SaxAdInfo saxAdInfo = new SaxAdInfo();
        if (adModel != null) {
            saxAdInfo.setAdSourceLogo(adModel.getAdSourceLogo());
            saxAdInfo.setSplashJumpOver(adModel.couldJumpOver());
        }
        params.setSaxAdInfo(saxAdInfo);
        return params;
    }

    /**
     * 移除广告标识
     *
     * @param rootView 父布局
     */
    public void removeMarkView(@NonNull ViewGroup rootView) {
        if (markContainer != null) {
            rootView.removeView(markContainer);
        }
        // Clearing the field even when nothing was removed makes the next addAdMarkView build a
        // new container instead of re-adding the detached one.
        markContainer = null;
    }
}
