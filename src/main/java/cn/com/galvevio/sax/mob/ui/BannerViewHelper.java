/*
 * Creates a BannerView inside a parent, styles it by button type, places it at the bottom center,
 * adds animated guide views and wires up jump handling. addAndGetBanner drives a fixed sequence,
 * and the button type string chooses both the style taken from SaxConfig and which guides are
 * added. Taps on the banner, and on any invisible strips added to enlarge its touch area, all go
 * through onButtonClick. onButtonClick tells the listener the button type and then requests a
 * jump. When the config's click condition asks for it, a touch listener jumps on the first press
 * instead of waiting for a full click.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.common.util.Dips;
import cn.com.galvevio.sax.mob.param.BaseSaxClickStyle;
import cn.com.galvevio.sax.mob.param.SaxAddJumpViewParams;
import cn.com.galvevio.sax.mob.param.SaxClickCondition;
import cn.com.galvevio.sax.mob.param.SaxConfig;

import com.sina.snbaselib.SNTextUtils;

public class BannerViewHelper {

    public static BaseJumpView addAndGetBanner(SaxAddJumpViewParams params) {
        Context context = params.getContext();
        ViewGroup parentView = params.getParentView();
        String buttonType = params.getButtonType();
        String bannerText = params.getBannerText();
        SaxConfig config = params.getConfig();
        JumpOperateViewListener adJumpAppBannerClick = params.getJumpListener();
        // Returns null without touching the parent when the parent, context or listener is
        // missing.
        if (parentView == null || context == null || adJumpAppBannerClick == null){
            return null;
        }
        BannerView banner = new BannerView(context);
        // A generated id is needed because the click-area strips added later position themselves
        // with RelativeLayout rules that reference this id.
        banner.setId(View.generateViewId());
        banner.setVisibility(View.INVISIBLE);
        // The banner is added before styling because setBannerStyle and setLocal read the layout
        // params the parent creates on addView.
        parentView.addView(banner);
        BaseSaxClickStyle bannerStyle = getClickStyle(buttonType, config);
        banner.setBannerStyle(bannerStyle);
        setBannerText(context, banner, bannerText, bannerStyle);
        setLocal(context, banner, config);
        addBannerGuideAnim(context, buttonType, parentView, banner, bannerStyle);
        expandClickArea(banner, params);
        // The banner is shown only after every step above, ending the invisible state set at
        // construction.
        banner.setVisibility(View.VISIBLE);
        setBannerClickListener(banner, buttonType, adJumpAppBannerClick);
        // The touch listener consumes every event. On these views the jump therefore happens on
        // press, and the click listener no longer receives clicks.
        if (config.getClickJumpCondition().isDownJump()) {
            setActionDownJump(banner, buttonType, adJumpAppBannerClick);
        }
        return banner;
    }

    @NonNull
    private static BaseSaxClickStyle getClickStyle(String buttonType, @NonNull SaxConfig config) {
        BaseSaxClickStyle bannerStyle;
        switch (buttonType) {
            case "dynamicGO":
                bannerStyle = config.getGoStyle();
                break;
            case "dynamicHand":
                bannerStyle = config.getHandStyle();
                break;
            case "clickOrSlide":
                bannerStyle = config.getCombinedClickStyle();
                break;
            default:
                bannerStyle = config.getClickStyle();
        }
        return bannerStyle;
    }

    /**
     * A negative value selects the 140dp default. Zero and positive values are taken as dp; for
     * example, 20 becomes the pixel size of 20dp.
     */
    private static int getBannerBottomMargin(Context context, int marginBot) {
        if (marginBot >= 0) {
            return Dips.asIntPixels(marginBot, context);
        }

        return Dips.asIntPixels(140.0F, context);
    }

    private static void setLocal(Context context, @NonNull BannerView banner, @NonNull SaxConfig config) {
        // The cast requires the parent to be a RelativeLayout. The banner is centered horizontally
        // and anchored to the parent's bottom edge.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = getBannerBottomMargin(context, config.getClickLocal().getMarginBot());
        banner.setLayoutParams(layoutParams);
    }

    private static void setBannerClickListener(View banner, String buttonType,
        @NonNull JumpOperateViewListener adJumpAppBannerClick) {
        banner.setOnClickListener(v -> onButtonClick(buttonType, adJumpAppBannerClick));
    }

    public static class ButtonTouchListener implements View.OnTouchListener {
        private final String buttonType;
        private final JumpOperateViewListener adJumpAppBannerClick;

        public ButtonTouchListener(String buttonType,
            @NonNull JumpOperateViewListener adJumpAppBannerClick) {
            this.buttonType = buttonType;
            this.adJumpAppBannerClick = adJumpAppBannerClick;
        }

        /**
         * Returning true claims the whole gesture. Only ACTION_DOWN triggers the jump, and the
         * later events of that gesture are swallowed.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                onButtonClick(buttonType,adJumpAppBannerClick);
            }
            return true;
        }
    }

    private static void setActionDownJump(View banner, String buttonType,@NonNull  JumpOperateViewListener adJumpAppBannerClick) {
        banner.setOnTouchListener(new ButtonTouchListener(buttonType,adJumpAppBannerClick));
    }

    private static void onButtonClick(String buttonType,
        @NonNull JumpOperateViewListener adJumpAppBannerClick) {
        // The listener learns which button type was used before onJump is called. onJump always
        // receives the fixed source "click", whether the trigger was a click or a press.
        adJumpAppBannerClick.buttonClickActionParams(buttonType);
        adJumpAppBannerClick.onJump("click");
    }

    /**
     * Turns off clipping on the banner and its parent so guide views can draw beyond the banner's
     * bounds, as the expand frame does with its negative margins.
     */
    private static void setClipChildren(@NonNull ViewGroup parentView, @NonNull BannerView banner){
        banner.setClipChildren(false);
        banner.setClipToPadding(false);
        parentView.setClipChildren(false);
        parentView.setClipToPadding(false);
    }

    /**
     * 添加手势按住动画
     * */
    private static void addHandGuide(Context context, @NonNull ViewGroup parentView, @NonNull BannerView banner) {
        setClipChildren(parentView,banner);
        ImageView dynamicHandView = new DynamicHandView(context);
        // The hand image goes into the outer stroke container, and the FrameLayout cast assumes
        // that container is a FrameLayout. The image sits at the end edge, centered vertically and
        // moved down 4dp.
        banner.getStrokeView().addView(dynamicHandView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dynamicHandView.getLayoutParams();
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        layoutParams.topMargin = Dips.asIntPixels(4,context);
        dynamicHandView.setLayoutParams(layoutParams);
    }

    /**
     * 添加扩展边框动画
     * */
    private static void addExpandFrameGuide(Context context, @NonNull ViewGroup parentView, @NonNull BannerView banner, @NonNull BaseSaxClickStyle style) {
        setClipChildren(parentView,banner);
        ExpandFrameView frameView = new ExpandFrameView(context);
        // The frame takes its corner radius and stroke color from the same style as the button
        // outline.
        frameView.setRadius(Dips.asIntPixels(style.getBgCorner(),context));
        frameView.setFrameColor(style.getBgStrokeColor());
        banner.addView(frameView);
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) frameView.getLayoutParams();
        // The frame is aligned to all four edges of the outer container. The -25dp margins below
        // then push each edge 25dp outward, which is visible only because clipping was turned off.
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.sax_ad_banner_layout_out);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.sax_ad_banner_layout_out);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.sax_ad_banner_layout_out);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.sax_ad_banner_layout_out);
        int margin = Dips.asIntPixels(25, context) * -1;
        relativeLayoutParams.setMargins(margin,margin,margin,margin);
        frameView.setLayoutParams(relativeLayoutParams);
    }



    /**
     * 添加箭头冲撞动画
     * */
    private static void arrowGo(Context context, @NonNull BannerView banner, float width, float height) {
        DynamicGoView goView = new DynamicGoView(context);
        // The view is sized first, then appended as the last child of the content LinearLayout,
        // 5dp after the previous child.
        goView.adjustImageSize(width, height);
        banner.getContentView().addView(goView);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) goView.getLayoutParams();
        lp.leftMargin = Dips.asIntPixels(5,context);
        goView.setLayoutParams(lp);
    }


    /**
     * 添加光波动画
     *
     * */
    private static void addLightShadowGuide(Context context, @NonNull BannerView banner, int radio, int repeatCount, long animCycleTime) {
        LightShadowView guide = new LightShadowView(context);
        // The radius passed in is already in pixels. The four alignment rules below make the view
        // cover exactly the outer container.
        guide.setRadio(radio);
        guide.setRepeatCount(repeatCount);
        guide.setAnimCycleTime(animCycleTime);
        banner.addView(guide);
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) guide.getLayoutParams();
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.sax_ad_banner_layout_out);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.sax_ad_banner_layout_out);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.sax_ad_banner_layout_out);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.sax_ad_banner_layout_out);
        guide.setLayoutParams(relativeLayoutParams);

    }

    private static void expandClickArea(@NonNull BannerView banner, @NonNull SaxAddJumpViewParams params) {

        SaxClickCondition condition = params.getConfig().getClickJumpCondition();
        // When no side has a positive expansion, nothing is added or posted.
        if (unnecessaryExpandClickArea(condition)){
            return;
        }
        // Posted so it runs after the banner has been laid out and its width and height are known.
        // A banner that is still zero wide at that point gets no strips.
        banner.post(() -> {
            int bannerWidth = banner.getWidth();
            int bannerHeight = banner.getHeight();
            if (bannerWidth <= 0){
                return;
            }
            Context context = params.getContext();
            ViewGroup parentView = params.getParentView();
            String buttonType = params.getButtonType();
            JumpOperateViewListener adJumpAppBannerClick = params.getJumpListener();
            // The params are read again inside the posted task, and nothing is added if any of
            // them is missing now.
            if (context == null || parentView == null || adJumpAppBannerClick == null){
                return;
            }
            // The mini margin from the config's general click style, used below to offset the left
            // and right strips.
            float margin = params.getConfig().getClickStyle().getMiniMargin();
            if (condition.getExpandTop() > 0){
                // Each strip is a plain empty View in the parent. It exists only to catch touches
                // with the same handlers as the banner.
                View topView = new View(context);
                parentView.addView(topView);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
                layoutParams.width = bannerWidth;
                layoutParams.height = Dips.asIntPixels(condition.getExpandTop(), context);
                // The strip spans the banner's width directly above it and is expandTop dp tall.
                layoutParams.addRule(RelativeLayout.ABOVE, banner.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, banner.getId());
                topView.setLayoutParams(layoutParams);
                setBannerClickListener(topView, buttonType, adJumpAppBannerClick);
                if (condition.isDownJump()) {
                    setActionDownJump(topView, buttonType, adJumpAppBannerClick);
                }
            }
            if (condition.getExpandBot() > 0){
                View bottomView = new View(context);
                parentView.addView(bottomView);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
                layoutParams.width = bannerWidth;
                layoutParams.height = Dips.asIntPixels(condition.getExpandBot(), context);
                // The strip is top-aligned with the banner and pushed down by the banner's pixel
                // height, so it starts at the banner's bottom edge.
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, banner.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, banner.getId());
                layoutParams.topMargin = bannerHeight;
                bottomView.setLayoutParams(layoutParams);
                setBannerClickListener(bottomView, buttonType, adJumpAppBannerClick);
                if (condition.isDownJump()) {
                    setActionDownJump(bottomView, buttonType, adJumpAppBannerClick);
                }
            }
            if (condition.getExpandLeft() > 0){
                View leftView = new View(context);
                parentView.addView(leftView);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
                layoutParams.width = Dips.asIntPixels(condition.getExpandLeft(), context);
                layoutParams.height = bannerHeight;
                // RelativeLayout places a LEFT_OF child by also subtracting the anchor's left
                // margin, and a negative right margin of the same size cancels that offset. With
                // margin 16, a banner with a 16dp left margin gets this strip flush against its
                // left edge instead of 16dp away.
                layoutParams.addRule(RelativeLayout.LEFT_OF, banner.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, banner.getId());
                if (margin > 0){
                    layoutParams.rightMargin = Dips.asIntPixels(margin, context) * -1;
                }
                leftView.setLayoutParams(layoutParams);
                setBannerClickListener(leftView, buttonType, adJumpAppBannerClick);
                if (condition.isDownJump()) {
                    setActionDownJump(leftView, buttonType, adJumpAppBannerClick);
                }
            }

            if (condition.getExpandRight() > 0){
                View rightView = new View(context);
                parentView.addView(rightView);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
                layoutParams.width = Dips.asIntPixels(condition.getExpandRight(), context);
                layoutParams.height = bannerHeight;
                // Mirrors the left strip: the negative left margin cancels the banner's right
                // margin that RIGHT_OF adds.
                layoutParams.addRule(RelativeLayout.RIGHT_OF, banner.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, banner.getId());
                if (margin > 0){
                    layoutParams.leftMargin = Dips.asIntPixels(margin, context) * -1;
                }
                rightView.setLayoutParams(layoutParams);
                setBannerClickListener(rightView, buttonType, adJumpAppBannerClick);
                if (condition.isDownJump()) {
                    setActionDownJump(rightView, buttonType, adJumpAppBannerClick);
                }
            }
        });
    }

    /**
     * True only when all four expansions are zero or negative.
     */
    private static boolean unnecessaryExpandClickArea(@NonNull SaxClickCondition condition) {
        return condition.getExpandLeft() <= 0 && condition.getExpandRight() <= 0 && condition.getExpandTop() <= 0
                && condition.getExpandBot() <= 0;
    }

    private static void addBannerGuideAnim(Context context, String buttonType, @NonNull ViewGroup parentView, @NonNull BannerView banner, @NonNull BaseSaxClickStyle style) {
        // dynamicGO adds a 5dp spacer, a light-shadow sweep and the go arrow. dynamicHand adds a
        // 25dp spacer, the hand and the expanding frame. clickOrSlide adds the light shadow plus
        // the static arrow, and any other type only the static arrow. Spacer widths are converted
        // here because setRightSpaceWidth takes pixels.
        switch (buttonType) {
            case "dynamicGO":
                banner.setRightSpaceWidth(Dips.asIntPixels(5,context));
                addLightShadowGuide(context, banner, Dips.asIntPixels(style.getBgCorner(),context),
                    style.getLightShadowRepeatCount(), style.getLightShadowCycleTime());
                arrowGo(context, banner, style.getRightGoViewWidth(), style.getRightGoViewHeight());
                break;
            case "dynamicHand":
                banner.setRightSpaceWidth(Dips.asIntPixels(25, context));
                addHandGuide(context, parentView,banner);
                addExpandFrameGuide(context, parentView,banner, style);
                break;
            case "clickOrSlide":
                addLightShadowGuide(context, banner, Dips.asIntPixels(style.getBgCorner(),context),
                    style.getLightShadowRepeatCount(), style.getLightShadowCycleTime());
                banner.showArrow();
                break;
            default:banner.showArrow();
        }
    }

    private static void setBannerText(Context context, @NonNull BannerView banner, String bannerText, @NonNull BaseSaxClickStyle style) {
        // Blank text, as judged by SNTextUtils, becomes the default banner text before it reaches
        // the view.
        if (SNTextUtils.isBlank(bannerText)) {
            bannerText = context.getResources().getString(R.string.sax_default_banner_text);
        }
        int textStyle = style.getTextStyle();
        // For italic and bold-italic styles the sax_text_space string is appended. With a subtitle
        // style, this extended text ends up in the subtitle, because setTitle routes it there.
        if(textStyle == Typeface.ITALIC || textStyle == Typeface.BOLD_ITALIC){
            bannerText += context.getResources().getString(R.string.sax_text_space);
        }
        banner.setTitle(bannerText, style);
    }
}
