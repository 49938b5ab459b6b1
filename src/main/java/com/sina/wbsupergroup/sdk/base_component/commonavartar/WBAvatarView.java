/*
 * A composite avatar widget. This FrameLayout stacks a circular avatar image, a badge image that
 * starts hidden, and a bottom tip image, in that drawing order. The constructors build all three
 * children through initLayout. Most public methods forward to one child and do nothing, or return
 * a fallback, while that child is null. Avatar loading stores an ImageKey in the view tag, so
 * repeated display calls for the same image skip the image loader.
 */
package com.sina.wbsupergroup.sdk.base_component.commonavartar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.expose.image.config.PriorityMode;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.utils.Pair;
import com.sina.weibo.wcff.account.model.IAvatarUrlInterface;
import com.sina.weibo.wcff.account.model.IVipInterface;
import com.sina.weibo.wcff.utils.DeviceInfo;

/**
 * 通用用户头像控件，负责用户头像的显示、VIP图标的显示，以及头像底部标识图标的显示
 *    WBAvatarView 设置属性例子
 *     avatar_bottom_tips_width="15dp"
 *     avatar_bottom_tips_height="15dp"
 *
 *  参考FrameLayout的用法说明
 */
public class WBAvatarView extends FrameLayout {

    /**
     * Fallback size in pixels for the bottom tip image. It is used when the XML does not give both
     * a positive width and a positive height.
     */
    private static final int DEFAULT_BOTTOM_TIPS_IMAGE_WIDTH = DeviceInfo.convertDpToPx(26);
    private static final int DEFAULT_BOTTOM_TIPS_IMAGE_HEIGHT = DeviceInfo.convertDpToPx(12);
    /**
     * These children are created in initLayout, after the superclass constructor has returned.
     * Every null check below covers calls that arrive before then.
     */
    private CircularImageView avatarImageView;
    private AvatarVImageView avatarVImageView;
    private ImageView bottomTipsImageView;

    public WBAvatarView(Context context) {
        this(context, null);
    }

    /**
     * Creates the bottom tip image, hidden until showBottomTipsImage gets a non-null bitmap. Its
     * size comes from the two styleable dimensions. Example: a width of 15dp with no height falls
     * back to the default 26dp by 12dp for both.
     */
    private void initAvatarBottomTipsImage(Context context, AttributeSet attrs, int defStyleAttr) {
        bottomTipsImageView = new ImageView(context);
        bottomTipsImageView.setVisibility(GONE);
        // The TypedArray must be recycled once both dimensions are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WBAvatarView, defStyleAttr, 0);
        int bottomTipsImageWidth = a.getDimensionPixelSize(R.styleable.WBAvatarView_avatar_bottom_tips_width, -1);
        int bottomTipsImageHeight = a.getDimensionPixelSize(R.styleable.WBAvatarView_avatar_bottom_tips_height, -1);
        a.recycle();

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both values must be positive, because -1 marks an attribute that is absent. A partial
        // size is never mixed with the defaults.
        if (bottomTipsImageWidth > 0 && bottomTipsImageHeight > 0) {
            lp.width = bottomTipsImageWidth;
            lp.height = bottomTipsImageHeight;
        } else {
            lp.width = DEFAULT_BOTTOM_TIPS_IMAGE_WIDTH;
            lp.height = DEFAULT_BOTTOM_TIPS_IMAGE_HEIGHT;
        }

        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bottomTipsImageView.setLayoutParams(lp);
        // Added last, so it draws above the avatar and the badge, anchored to the bottom centre.
        addView(bottomTipsImageView, lp);
    }

    /**
     * init runs even when attrs is null, unlike the badge setup. Added first, so this child draws
     * beneath the other two.
     */
    private void initAvatarImage(Context context, AttributeSet attrs, int defStyleAttr) {
        avatarImageView = new CircularImageView(context);
        avatarImageView.init(context, attrs, defStyleAttr);
        addView(avatarImageView);
    }

    /**
     * Skips the badge's own attribute setup when the view is built in code without attrs. The
     * badge starts GONE until showAvatarV or setAvatarVVisibility reveals it.
     */
    private void initAvatarVImage(Context context, AttributeSet attrs, int defStyleAttr) {
        avatarVImageView = new AvatarVImageView(context);
        if (attrs != null) {
            avatarVImageView.init(context, attrs, defStyleAttr);
        }
        avatarVImageView.setVisibility(GONE);
        addView(avatarVImageView);
    }

    /**
     * The call order sets the z-order of the children: avatar, then badge, then bottom tip.
     */
    private void initLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        initAvatarImage(context, attrs, defStyleAttr);
        initAvatarVImage(context, attrs, defStyleAttr);
        initAvatarBottomTipsImage(context, attrs, defStyleAttr);
    }

    /**
     * 显示用户头像
     *
     * @param type            头像尺寸
     */
    public void displayAvatarImage(IAvatarUrlInterface avatarInterface, IAvatarUrlInterface.AvatarUrlType type) {
        // With a null interface, the image is cleared and the tag is reset. This forces the next
        // non-null call to load again.
        if (avatarImageView == null) {
            return;
        }
        if (avatarInterface == null){
            avatarImageView.setImageBitmap(null);
            setTag(null);
            return;
        }
        // The url is chosen by the requested size type. The key also records the interface's key
        // and that type, for the comparison in ImageKey.equals.
        String avatarUrl = avatarInterface.getAvatarUrl(type);
        ImageKey temp = new ImageKey(avatarUrl, avatarInterface.key(), type);
        // When the key matches the one stored by the last load, no request is made, so the current
        // image stays.
        if (temp.equals(getTag())) {
            return;
        }

        // The tag is set before the load starts. A second call with the same key during loading is
        // therefore skipped too.
        setTag(temp);
        // The request loads at immediate priority and falls back to the default avatar on error.
        // This overload sets no placeholder, so the old image shows until the new one arrives.
        ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                .url(avatarUrl)
                .error(R.drawable.avatar_default)
                .priority(PriorityMode.IMMEDIATE)
                .into(avatarImageView);
    }

    /**
     * 显示用户头像
     */
    public void displayAvatarImage(String avatarUrl) {
        if (avatarImageView == null) {
            return;
        }
        if (TextUtils.isEmpty(avatarUrl)){
            avatarImageView.setImageBitmap(null);
            setTag(null);
        }
        // A url-only key has no uid. It therefore matches a stored key only when the urls are
        // equal.
        ImageKey temp = new ImageKey(avatarUrl, null, null);
        if (temp.equals(getTag())) {
            return;
        }

        setTag(temp);

        // Unlike the interface overload, this request also shows the default avatar as a
        // placeholder while loading.
        ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                .url(avatarUrl)
                .placeHolder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .priority(PriorityMode.IMMEDIATE)
                .into(avatarImageView);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (avatarImageView == null) {
            return;
        }
        avatarImageView.drawableStateChanged();
    }

    /**
     * Returns the avatar child's own params, not a copy. Changes to them take effect on the next
     * layout.
     */
    public ViewGroup.LayoutParams getAvatarLayoutParams() {
        if (avatarImageView == null) {
            return null;
        }
        ViewGroup.LayoutParams params = avatarImageView.getLayoutParams();
        return params;
    }

    public ImageView.ScaleType getAvatarScaleType() {
        return avatarImageView != null ? avatarImageView.getScaleType() : null;
    }

    public ViewGroup.LayoutParams getAvatarVLayoutParams() {
        if (avatarVImageView == null) {
            return null;
        }
        ViewGroup.LayoutParams params = avatarVImageView.getLayoutParams();
        return params;
    }

    /**
     * Returns -1 as a sentinel when the avatar child does not exist yet. The other int getters
     * below follow the same rule.
     */
    public int getBorder() {
        if (avatarImageView == null) {
            return -1;
        }
        return avatarImageView.getBorder();
    }

    public int getBorderColor() {
        if (avatarImageView == null) {
            return -1;
        }
        return avatarImageView.getBorderColor();
    }

    /**
     * 获取底部标识控件实际宽高
     */
    public Pair<Integer, Integer> getBottomTipsImageViewSize() {
        if (bottomTipsImageView == null) {
            return new Pair<>(DEFAULT_BOTTOM_TIPS_IMAGE_WIDTH, DEFAULT_BOTTOM_TIPS_IMAGE_HEIGHT);
        }

        ViewGroup.LayoutParams params = bottomTipsImageView.getLayoutParams();
        if (params == null) {
            return new Pair<>(DEFAULT_BOTTOM_TIPS_IMAGE_WIDTH, DEFAULT_BOTTOM_TIPS_IMAGE_HEIGHT);
        }
        // These are pixel values from the attributes or the defaults. They could also be
        // WRAP_CONTENT or MATCH_PARENT values if other code replaced the params.
        return new Pair<>(params.width, params.height);
    }

    public int getCornerRadius() {
        if (avatarImageView == null) {
            return -1;
        }
        return avatarImageView.getCornerRadius();
    }

    public int getCoverBorder() {
        if (avatarImageView == null) {
            return -1;
        }
        return avatarImageView.getCoverBorder();
    }

    public int getCoverBorderColor() {
        if (avatarImageView == null) {
            return -1;
        }
        return avatarImageView.getCoverBorderColor();
    }

    public Drawable getDrawable() {
        return avatarImageView != null ? avatarImageView.getDrawable() : null;
    }

    public boolean isAvatarRoundBackground() {
        if (avatarImageView == null) {
            return false;
        }
        return avatarImageView.isRoundBackground();
    }


    public boolean isEnableRounded() {
        if (avatarImageView == null) {
            return false;
        }
        return avatarImageView.isEnableRounded();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    public void sestAvatarBorderStroke() {

        if (avatarImageView == null) {
            return;
        }
        avatarImageView.setBorderStroke();
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (avatarImageView != null) {
            avatarImageView.setAdjustViewBounds(adjustViewBounds);
        }
    }

    /**
     * A null drawable is ignored, so this method cannot clear an existing background.
     */
    public void setAvatarBackbgWithOutRund(Drawable avatarBgWithOutRund) {
        if (avatarImageView != null && avatarBgWithOutRund != null) {
            avatarImageView.setBackgroundDrawable(avatarBgWithOutRund);
        }
    }

    public void setAvatarBorderColor(int avatarBorderColor) {

        if (avatarImageView == null) {
            return;
        }
        avatarImageView.setBorderColor(avatarBorderColor);

    }

    public void setAvatarBorderWidth(int avatarBorderWidth) {

        if (avatarImageView == null) {
            return;
        }
        avatarImageView.setBorderWidth(avatarBorderWidth);

    }

    public void setAvatarCoverBorderColor(int avatarCoverBorderColor) {

        if (avatarImageView == null) {
            return;
        }
        avatarImageView.setCoverBorderColor(avatarCoverBorderColor);

    }

    public void setAvatarCoverBorderWidth(int avatarCoverBorderWidth) {

        if (avatarImageView == null) {
            return;
        }
        avatarImageView.setCoverBorderWidth(avatarCoverBorderWidth);

    }

    public void setAvatarEnableRounded(boolean avatarEnableRounded) {

        if (avatarImageView == null) {
            return;
        }
        avatarImageView.setEnableRounded(avatarEnableRounded);

    }

    public void setAvatarForeGroundDrawable(Drawable avatarForeGroundDrawable) {
        if (avatarImageView != null && avatarForeGroundDrawable != null) {
            avatarImageView.setForeGroundDrawable(avatarForeGroundDrawable);
        }
    }

    public void setAvatarLayoutParams(ViewGroup.LayoutParams imagesize) {

        if (avatarImageView == null) {
            return;
        }
        avatarImageView.setLayoutParams(imagesize);

    }

    public void setAvatarMargin(int left, int top, int right, int bottom) {
        if (avatarImageView != null) {
            // The cast holds for the params this FrameLayout assigns in addView. Params passed in
            // later through setAvatarLayoutParams must also be FrameLayout.LayoutParams. The
            // margins are written in place and apply on the next layout pass.
            LayoutParams viewParams = (LayoutParams) avatarImageView.getLayoutParams();
            viewParams.rightMargin = right;
            viewParams.topMargin = top;
            viewParams.leftMargin = left;
            viewParams.bottomMargin = bottom;
        }
    }

    public void setAvatarPadding(int padingLeft, int padingTop, int padingRight, int padingBottom) {
        if (avatarImageView != null) {
            avatarImageView.setPadding(padingLeft, padingTop, padingRight, padingBottom);
        }
    }

    public void setAvatarRoundBackground(boolean roundBackground) {

        if (avatarImageView == null) {
            return;
        }
        avatarImageView.setRoundBackground(roundBackground);

    }

    public void setAvatarSize(int avatarSize) {

        if (avatarImageView == null) {
            return;
        }
        avatarImageView.setAvatarSize(avatarSize);

    }

    public void setAvatarTopCenterDrawable(Drawable topCenterDrawable) {
        if (avatarImageView != null && topCenterDrawable != null) {
            avatarImageView.setTopCenterDrawable(topCenterDrawable);
        }
    }

    public void setAvatarVLayoutParams(ViewGroup.LayoutParams imagesize) {

        if (avatarVImageView == null) {
            return;
        }
        avatarVImageView.setLayoutParams(imagesize);

    }

    public void setAvatarVMargin(int left, int top, int right, int bottom) {
        if (avatarVImageView != null) {
            // Same precondition as setAvatarMargin: the badge's params must be
            // FrameLayout.LayoutParams.
            LayoutParams viewParams = (LayoutParams) avatarVImageView.getLayoutParams();
            viewParams.rightMargin = right;
            viewParams.topMargin = top;
            viewParams.leftMargin = left;
            viewParams.bottomMargin = bottom;
        }
    }

    public void setAvatarVPadding(int padingLeft, int padingTop, int padingRight, int padingBottom) {
        if (avatarVImageView != null) {
            avatarVImageView.setPadding(padingLeft, padingTop, padingRight, padingBottom);
        }
    }

    public void setAvatarVSize(int avatarVSize) {

        if (avatarVImageView == null) {
            return;
        }
        avatarVImageView.setAvatarVSize(avatarVSize);

    }

    /**
     * Maps the boolean to VISIBLE or GONE. GONE removes the badge from layout instead of only
     * hiding it.
     */
    public void setAvatarVVisibility(boolean visible) {

        if (avatarVImageView == null) {
            return;
        }
        if (visible) {
            avatarVImageView.setVisibility(VISIBLE);
        } else {
            avatarVImageView.setVisibility(GONE);
        }

    }

    /**
     * Sends background changes to the avatar child instead of the frame. A background set while
     * the superclass constructor runs finds the child null and is dropped.
     */
    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {

        if (avatarImageView == null) {
            return;
        }
        avatarImageView.setBackgroundDrawable(background);

    }

    public void setCornerRadius(int radius) {

        if (avatarImageView == null) {
            return;
        }
        avatarImageView.setCornerRadius(radius);

    }

    /**
     * 设置头像图片
     */
    public boolean setImageBitmap(Bitmap bitmap) {
        if (avatarImageView != null && bitmap  != null) {
            avatarImageView.setImageBitmap(bitmap);
            return true;
        }
        return false;

    }

    /**
     * 设置头像图片
     */
    public boolean setImageDrawable(Drawable drawable) {
        if (avatarImageView != null && drawable != null) {
            avatarImageView.setImageDrawable(drawable);
            return true;
        }
        return false;
    }

    public void setRoundBackground(boolean roundBackground) {
        if (avatarImageView != null) {
            avatarImageView.setRoundBackground(roundBackground);
        }
    }

    /**
     * A null scale type is ignored, so the current one stays.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null && avatarImageView != null) {
            avatarImageView.setScaleType(scaleType);
        }
    }

    /**
     * 显示头像图标
     */
    public void showAvatarV(IVipInterface vipInterface) {
        if (avatarVImageView == null) {
            return;
        }
        if (vipInterface == null) {
            avatarVImageView.setVisibility(View.GONE);
            return;
        }
        avatarVImageView.showAvatarV(vipInterface);
    }

    /**
     * 显示底部标识图片
     */
    public void showBottomTipsImage(Bitmap bitmap) {

        if (bottomTipsImageView != null) {
            bottomTipsImageView.setImageBitmap(bitmap);
            if (bitmap == null) {
                bottomTipsImageView.setVisibility(View.GONE);
            } else {
                bottomTipsImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The return value comes only from the avatar child's check. The result of the superclass call
     * is not used.
     */
    @Override
    protected boolean verifyDrawable(Drawable dr) {
        super.verifyDrawable(dr);

        if (avatarImageView == null) {
            return false;
        }
        return avatarImageView.verifyDrawable(dr);
    }

    /**
     * The value stored in the view tag to remember which avatar was last requested. It is compared
     * by equals only; hashCode is not overridden.
     */
    private static class ImageKey {
        IAvatarUrlInterface.AvatarUrlType urlType;
        String uid;
        String url;

        public ImageKey(String url, String uid, IAvatarUrlInterface.AvatarUrlType urlType) {
            this.url = url;
            this.uid = uid;
            this.urlType = urlType;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null || !(obj instanceof ImageKey)) {
                return false;
            }

            ImageKey imageKey = (ImageKey) obj;
            // Equal urls, including two null urls, match regardless of uid and type. Otherwise
            // keys match only when a non-null uid and the type both match, so a new url for the
            // same uid and type counts as already shown.
            if (TextUtils.equals(url, imageKey.url)) {
                return true;
            }

            return uid != null && TextUtils.equals(imageKey.uid, this.uid) && urlType == imageKey.urlType;
        }
    }

    /**
     * Both shorter constructors chain down to the three-argument form, which runs initLayout.
     */
    public WBAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WBAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so attribute setup in the superclass happens before any child exists.
        initLayout(context, attrs, defStyleAttr);
    }

    /**
     * This form relies on the four-argument FrameLayout constructor, which needs Lollipop or
     * later. It builds the same children, but passes only defStyleAttr on to them.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WBAvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, attrs, defStyleAttr);
    }

}
