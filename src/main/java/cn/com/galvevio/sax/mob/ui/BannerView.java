/*
 * Builds a banner button by inflating a layout into this RelativeLayout-based view and then
 * restyling its pieces from a BaseSaxClickStyle. The view starts invisible, and BannerViewHelper
 * shows it only after styling, text, position and guides are applied. setBannerStyle reads this
 * view's own layout params, so it must run after the view has been added to a parent. Styling
 * works in two layers: an outer stroke container draws the border through its padding and a
 * transparent rounded background, and an inner content container holds the title block, the arrow
 * and an optional right spacer. Every dimension from the style is taken in dp and converted to
 * pixels through Dips before it is applied.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.common.util.Dips;
import cn.com.galvevio.sax.mob.param.BaseSaxClickStyle;

public class BannerView extends BaseJumpView {

    private final Context mContext;
    /**
     * Outer container. setStrokeStyle draws the border on it, and the helper aligns overlay guides
     * to its id and adds the hand view into it.
     */
    private ViewGroup mContentViewStroke;
    /**
     * Inner container that gets the padding and the fill color. The helper appends the go-arrow
     * view to it.
     */
    private ViewGroup mContentView;
    private TextView mTitle;
    private TextView subtitle;
    private ArrowView mArrow;
    /**
     * Spacer at the right end of the content. It is made visible only by setRightSpaceWidth.
     */
    private View rightSpaceView;
    private View titleContainer;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setVisibility(INVISIBLE);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with this view as the root, so the layout's views become children of this
        // RelativeLayout and the findViewById calls below resolve within it.
        LayoutInflater.from(context).inflate(R.layout.vw_deep_link_banner_layout, this);
        mContentViewStroke = findViewById(R.id.sax_ad_banner_layout_out);
        mContentView = findViewById(R.id.sax_ad_banner_layout);
        titleContainer = findViewById(R.id.sax_btn_title_container);
        mTitle = findViewById(R.id.sax_btn_title);
        subtitle = findViewById(R.id.sax_btn_subtitle);
        mArrow = findViewById(R.id.sax_deep_link_banner_icon);
        rightSpaceView = findViewById(R.id.sax_banner_right_space);
    }

    public ViewGroup getContentView() {
        return mContentView;
    }

    public ViewGroup getStrokeView(){
        return mContentViewStroke;
    }

    /**
     * A null style leaves the inflated defaults untouched. The margin step runs first because it
     * reads this view's own layout params; a margin below zero skips that step.
     */
    public void setBannerStyle(BaseSaxClickStyle style) {
        if (style == null) {
            return;
        }
        ViewGroup contentView = getContentView();
        setBtnMargin(style.getMiniMargin(), style.isOnMarginTitleHCenter());
        setBtnPadding(contentView, style.getPadLeft(), style.getPadTop(), style.getPadRight(),
            style.getPadBottom());
        setBtnBgStyle(contentView, style.getBgColor(), style.getBgCorner(), style.getBgStrokeColor(),
            style.getBgStrokeWidth());
        setTitleStyle(style.getTextSize(), style.getTextColor(), style.getTextStyle());
        setSubtitleStyle(style.getSubtitleSize());
        setTitleArrowSpace(style.getTextMarginRight());
        setArrowStyle(style.getArrowWidth(), style.getArrowHeight(), style.getArrowColor(),
            style.getArrowLineWidth());
    }

    /**
     * The width is in pixels, so callers convert from dp first. The spacer must already have
     * layout params, which it gets from the inflated layout.
     */
    public void setRightSpaceWidth(int width){
        rightSpaceView.setVisibility(VISIBLE);
        ViewGroup.LayoutParams lp = rightSpaceView.getLayoutParams();
        lp.width = width;
        rightSpaceView.setLayoutParams(lp);
    }

    /**
     * When the style declares a subtitle, the passed text moves to the subtitle and the main title
     * shows the style's default title. Otherwise the text becomes the main title. Both setters
     * replace an empty string with the default banner text.
     */
    public void setTitle(String text, BaseSaxClickStyle style){
        if(style.isHasSubTitle()){
            setMainTitle(style.getDefaultTitle(mContext));
            setSubTitle(text);
        }else{
            setMainTitle(text);
        }
    }

    /**
     * 箭头曲线宽度
     * 箭头边框颜色
     */
    private void setArrowStyle(float arrowWidth, float arrowHeight, String color,
        float arrowLineWidth) {
        // The cast assumes the arrow sits inside a LinearLayout. Width, height and line width are
        // dp values converted to pixels.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mArrow.getLayoutParams();
        lp.width = Dips.asIntPixels(arrowWidth, mContext);
        lp.height = Dips.asIntPixels(arrowHeight, mContext);
        mArrow.setLayoutParams(lp);
        // A color that fails to parse falls back to white.
        int parseColor = Color.WHITE;
        try {
            parseColor = Color.parseColor(color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException ignore) {
        }
        mArrow.draw(Dips.asIntPixels(arrowLineWidth, mContext), parseColor);
    }

    /**
     * 按钮背景颜色
     * 按钮圆角
     * 描边颜色
     * 描边宽度
     */
    private void setBtnBgStyle(ViewGroup parent, String color, float corner, String strokeColor,
        float strokeWidth) {
        // Builds the fill drawable for the content container. Shape 0 is
        // GradientDrawable.RECTANGLE, so the corner radius rounds its corners.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(0);
        gd.setCornerRadius(Dips.asIntPixels(corner, mContext));
        int parseColor;
        int parseStrokeColor;
        // Both colors are parsed in one try block. If either fails, both fall back to translucent
        // black #99000000, even when the fill color alone was valid.
        try {
            parseColor = Color.parseColor(color);
            parseStrokeColor = Color.parseColor(strokeColor);
        } catch (IllegalArgumentException | IndexOutOfBoundsException | NullPointerException ignore) {
            parseColor = Color.parseColor("#99000000");
            parseStrokeColor = Color.parseColor("#99000000");
        }
        // The stroke goes on the outer container, separate from this fill drawable.
        setStrokeStyle(parseStrokeColor, strokeWidth, corner);
        gd.setColor(parseColor);
        parent.setBackground(gd);
    }

    /**
     * 边距
     */
    private void setBtnMargin(float margin, boolean isTitleCenter){
        if (margin < 0){
            return;
        }
        // Acts only when the parent supplies RelativeLayout params. The banner is stretched to the
        // parent width minus equal left and right margins; for example, a margin of 16 gives 16dp
        // on each side.
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            relativeLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            int asIntPixels = Dips.asIntPixels(margin, mContext);
            relativeLayoutParams.setMargins(asIntPixels, 0, asIntPixels, 0);
            setLayoutParams(relativeLayoutParams);
            // The nested containers and both text views are widened too, so the content fills the
            // stretched banner. The texts are centered horizontally only inside this branch.
            setWidthMatchParent(mContentViewStroke, getContentView(), mTitle, subtitle);
        if(isTitleCenter){
            mTitle.setGravity( Gravity.CENTER_HORIZONTAL);
            subtitle.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        }

    }

    /**
     * Each view must already have layout params, as inflated views do.
     */
    private void setWidthMatchParent(View ...views){
        for (View view : views) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(lp);
        }
    }

    /**
     * 上内边距
     * 下内边距
     * 左内边距
     * 右内边距
     */
    private void setBtnPadding(ViewGroup parent, float left,float top, float right,
        float bellow) {
        // Padding goes on the content container in left, top, right, bottom order, with bellow
        // used as the bottom value.
        parent.setPadding(Dips.asIntPixels(left,mContext),Dips.asIntPixels(top,mContext),
                Dips.asIntPixels(right,mContext),Dips.asIntPixels(bellow,mContext));
    }

    private void setTitleArrowSpace(float margin) {
        if (titleContainer == null) {
            return;
        }
        // The right margin spaces the title block from whatever follows it in its LinearLayout.
        LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) titleContainer.getLayoutParams());
        lp.rightMargin = Dips.asIntPixels(margin, mContext);
        titleContainer.setLayoutParams(lp);
    }

    /**
     * 按钮文字大小
     * 按钮文字颜色
     * 按钮样式
     */
    private void setTitleStyle(float textSize, String color, int style) {
        if (mTitle == null) {
            return;
        }
        // The size is set in dp units rather than sp, so it does not follow the system font scale.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // Only the values 1 to 3 are applied; these are Typeface BOLD, ITALIC and BOLD_ITALIC. A
        // value of 0 or one outside that range keeps the current typeface.
        if (style > 0 && style <= 3) {
            mTitle.setTypeface(Typeface.DEFAULT, style);
        }
        try {
            mTitle.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException | IndexOutOfBoundsException ignore) {
            mTitle.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    private void setSubtitleStyle(float textSize){
        if (subtitle == null){
            return;
        }
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    private void setSubTitle(String title) {
        if (subtitle != null) {
            // Empty input falls back to the default banner text. This is the only place the
            // subtitle is made visible.
            subtitle.setText(TextUtils.isEmpty(title) ? mContext.getResources()
                    .getString(R.string.sax_default_banner_text) : title);
            subtitle.setVisibility(VISIBLE);
        }
    }

    private void setMainTitle(String text) {
        if (mTitle != null) {
            mTitle.setText(TextUtils.isEmpty(text) ? mContext.getResources()
                .getString(R.string.sax_default_banner_text) : text);
        }
    }

    private void setStrokeStyle(@ColorInt int strokeColor, float strokeWidth,
        float corner) {
        // A width of zero or less leaves the outer container with no stroke and no padding.
        if (strokeWidth <= 0){
            return;
        }
        int asIntPixels = Dips.asIntPixels(strokeWidth, mContext);
        // Padding by the stroke width insets the content, so the stroke is drawn around it rather
        // than under it.
        mContentViewStroke.setPadding(asIntPixels,asIntPixels,asIntPixels,asIntPixels);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // The outer radius is the inner corner plus the stroke width, so both curves stay
        // concentric. For example, corner 8 and stroke 2 give a 10dp outer radius around the 8dp
        // inner one.
        gradientDrawable.setCornerRadius(Dips.asIntPixels(corner + strokeWidth,mContext));
        // The fill is transparent, so only the stroke ring shows around the content's own
        // background.
        gradientDrawable.setColor(0x00000000);
        gradientDrawable.setStroke(asIntPixels,strokeColor);
        mContentViewStroke.setBackground(gradientDrawable);
    }

    /**
     * The banner reports false unconditionally.
     */
    @Override
    boolean isMeetCountDownFinishJumpDetailCondition() {
        return false;
    }

    public void showArrow() {
        mArrow.setVisibility(VISIBLE);
    }
}
