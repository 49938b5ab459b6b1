/*
 * Lays out and draws a feed item's header: an optional single-line title strip on top, a header
 * row below it, a small badge placed over the header's portrait corner, and a menu icon painted
 * straight onto the canvas at the right edge. update() stores the Status, passes it to the header
 * and picks the menu icon, either the default drawable or a bitmap loaded asynchronously from the
 * status's extra button image URL. Measuring, layout and drawing all stop early while no Status is
 * set. onMeasure gives the header the width left after the menu area and adds the title strip's
 * height when the status has a non-empty title, and onLayout stacks the title above the header.
 * Touches are kept only when the down point lands in the menu icon's hit box, and a tap within the
 * touch slop calls the listener from setShowmenuOnClickListener with this view.
 */
package com.sina.wbsupergroup.feed.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.AvatarVImageView;
import com.sina.wbsupergroup.sdk.memory.RecyclerInterface;
import com.sina.wbsupergroup.sdk.models.MBlogExtraButtonInfo;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.weibo.wcff.utils.DeviceInfo;

/**
 * Use to display title and header.
 */

public class MblogTitleView extends ViewGroup implements RecyclerInterface {
    private static final String TAG = MblogTitleView.class.getSimpleName();
    /**
     * Fixed 40dp offset used when backgroundBmp is set: it widens the header past picBgRectF.left
     * and shrinks the width reserved for the right-hand area.
     */
    private static final int temp_offset_bk = DeviceInfo.convertDpToPx(40);

    /**
     * Tap tolerance: ACTION_UP counts as a click only if both deltas from downX/downY are below
     * this.
     */
    protected int mTouchSlop;
    protected int downX;
    protected int downY;

    protected int showMenuMarginL; // 显示icon 距离左边的边距
    protected int showMenuPaddingL;
    protected int showMenuPaddingR;
    /**
     * Top offset of the menu icon when there is no title strip. The hide icon uses it in every
     * case, and the no-title hit box bottom counts it twice.
     */
    protected int showMenuPaddingTnoTitle; // 设置没有sub title中间 的top的padding值
    protected int showMenuPaddingB;

    /**
     * Its bounds are rewritten in onDraw, and width, height and hit testing all read these bounds,
     * so the hit box follows the last drawn position.
     */
    protected Drawable showMenuIcon;// 收到feed显示出来icon显示的图片
    protected int vFlagIconSize; // vflag 大小

    private Paint backgroundPaint;
    /**
     * Area filled by backgroundPaint; when backgroundBmp is set, its left edge and width also
     * decide the header width and the title width.
     */
    protected RectF picBgRectF = new RectF();
    protected Bitmap backgroundBmp;
    protected int bgMarginRight;
    private int backgroundColor = Color.WHITE;

    protected View.OnClickListener showMenuListener;
    // 标题区域
    protected MBlogTextView titleView; // title
    /**
     * Exact height given to the title view and the title background strip; it is added to the
     * measured height only when a title exists.
     */
    protected int mTitleTextHeight; // 设置title的高度
    protected Drawable subTitleBg;
    protected int timelinePaddingLeft; // FeedTitleView的左侧边距

    // 头部
    protected MblogItemHeader itemHeader;
    /**
     * Badge view, added as GONE; onLayout sizes it to vFlagIconSize, not the 14dp params, and
     * places it from the header's portrait rect.
     */
    protected AvatarVImageView itemHeaderV;
    protected int opBtnMarginLeft;
    protected float opBtnMarginRight;
    protected float opBtnMarginTop;

    private int strokeVLineWidth;
    protected Status mStatus;
    private Drawable mFollowArrowDown;
    private Drawable mFollowArrowUp;
    protected boolean isShowMenu = true;
    private Drawable mHidedIcon;
    /**
     * Used as both width and height of the square hide icon, and added to the menu width in
     * onMeasure for private statuses.
     */
    protected int mHideIconHeight;
    protected int mShowMenuHeight;
    /**
     * Cached so repeated fallbacks reuse one drawable with its bounds already set.
     */
    private Drawable mDefaultShowMenuIcon;

    public MblogTitleView(Context context) {
        super(context);
        init();
    }

    public MblogTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MblogTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor. Children are added in the order title, header, badge, so their
     * child indices are fixed.
     */
    protected void init() {
        Theme theme = Theme.getInstance(com.sina.weibo.wcfc.utils.Utils.getContext());
        if (mFollowArrowDown == null) {
            mFollowArrowDown = theme.getDrawableFromIdentifier(R.drawable.timeline_button_down);
        }

        if (mFollowArrowUp == null) {
            mFollowArrowUp = theme.getDrawableFromIdentifier(R.drawable.timeline_button_up);
        }


        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // ViewGroup skips onDraw by default; without this, the backgrounds, menu icon and hide
        // icon would never be painted.
        setWillNotDraw(false);
        opBtnMarginLeft = getResources().getDimensionPixelSize(R.dimen.timeline_padding_left);
        opBtnMarginTop = getResources().getDimensionPixelSize(R.dimen.feed_op_btn_padding_top);
        opBtnMarginRight = getResources().getDimensionPixelSize(
                R.dimen.timeline_padding_right);
        timelinePaddingLeft = opBtnMarginLeft;

        showMenuPaddingL = getResources().getDimensionPixelSize(R.dimen.mblogitem_showmenu_btn_padding_left);
        // Zero keeps the menu icon flush with the right edge in both onDraw and the hit box.
        showMenuPaddingR = 0;
        showMenuPaddingTnoTitle = getResources().getDimensionPixelSize(
                R.dimen.mblogitem_showmenu_btn_padding_top_without_title);
        showMenuPaddingB = getResources().getDimensionPixelSize(R.dimen.mblogitem_showmenu_btn_padding_bottom);
        mShowMenuHeight = DeviceInfo.convertDpToPx(20);
        mHideIconHeight = DeviceInfo.convertDpToPx(20);
        showMenuMarginL = DeviceInfo.convertDpToPx(12);
        vFlagIconSize = getResources().getDimensionPixelSize(R.dimen.feed_portrait_mask_width);
        strokeVLineWidth = DeviceInfo.convertDpToPx(1);
        bgMarginRight = DeviceInfo.convertDpToPx(26);
        mTitleTextHeight = getResources().getDimensionPixelOffset(R.dimen.timeline_title_height);
        // The title view is measured and laid out only when hasSubTitle() is true.
        titleView = new MBlogTextView(getContext());
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                R.dimen.universal_textsize_dp_14));
        ViewGroup.LayoutParams titleLayoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleLayoutParams);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView);

        itemHeader = new MblogItemHeader(getContext());
        ViewGroup.LayoutParams itemHeaderLayoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        itemHeader.setLayoutParams(itemHeaderLayoutParams);
        addView(itemHeader);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                DeviceInfo.convertDpToPx(14),
                DeviceInfo.convertDpToPx(14));
        itemHeaderV = new AvatarVImageView(getContext());
        itemHeaderV.setLayoutParams(layoutParams);
        itemHeaderV.setVisibility(GONE);
        addView(itemHeaderV);

        initSkin();
        requestLayout();
    }

    public MblogItemHeader getHeadView() {
        return itemHeader;
    }

    public AvatarVImageView getHeadViewV() {
        return itemHeaderV;
    }

    public MBlogTextView getTitleTextView() {
        return titleView;
    }

    /**
     * Sets only style and quality flags and never the color, so setBackgroundColor applies its
     * color after calling this.
     */
    public void initBgPaint(Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    public void initSkin() {
        subTitleBg = Theme.getInstance(getContext()).getDrawableFromIdentifier(R.drawable.timeline_card_top_background);
        showMenuIcon = Theme.getInstance(getContext()).getDrawableFromIdentifier(R.drawable.profile_note_icon_more);
        // A square 20dp bound gives getMenuIconWidth/Height a size before any remote icon loads.
        showMenuIcon.setBounds(0, 0, mShowMenuHeight, mShowMenuHeight);
        mHidedIcon = Theme.getInstance(getContext()).getDrawableFromIdentifier(R.drawable.profile_note_icon_hide);
    }

    /**
     * 是否显示showmenu
     *
     * @return true代表显示showmenu
     */
    public boolean isShowMenu() {
        return isShowMenu;
    }

    private void loadDefaultMenuIcon() {
        if (mDefaultShowMenuIcon == null) {
            mDefaultShowMenuIcon = Theme.getInstance(getContext()).getDrawableFromIdentifier(R.drawable.profile_note_icon_more);
            mDefaultShowMenuIcon.setBounds(0, 0, mShowMenuHeight, mShowMenuHeight);
        }
        showMenuIcon = mDefaultShowMenuIcon;
        invalidate();
    }

    /**
     * A status without an extra button image gets the default icon at once; otherwise the icon
     * stays as it is until the load succeeds or fails.
     */
    private void setMenuIcon() {
        if (mStatus == null) {
            return;
        }
        MBlogExtraButtonInfo extraButtonInfo = mStatus.getExtraButtonInfo();

        if (extraButtonInfo == null || TextUtils.isEmpty(extraButtonInfo.getExtraButtonImage())) {
            loadDefaultMenuIcon();
        } else {
            ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                    .url(extraButtonInfo.getExtraButtonImage())
                    .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                        @Override
                        public void onStart(String url) {

                        }

                        @Override
                        public void onProgress(float progress) {

                        }

                        @Override
                        public void onSuccess(String url, Bitmap entry) {
                            // By callback time this view may hold another Status or none, so the
                            // bitmap is applied only if its URL still matches the current status's
                            // image.
                            if (mStatus == null || mStatus.getExtraButtonInfo() == null) {
                                return;
                            }

                            if (!TextUtils.isEmpty(url) && url.equals(mStatus.getExtraButtonInfo().getExtraButtonImage())) {
                                int pixel = Utils.dipToPX(getContext(), 20);
                                showMenuIcon = new BitmapDrawable(getResources(), entry);

                                if (entry != null) {
                                    int w = entry.getWidth();
                                    int h = entry.getHeight();
                                    int n = 0;

                                    if (h > 0) {
                                        // Height is fixed at 20dp and width keeps the aspect
                                        // ratio: at density 2 a 60x30 bitmap gives pixel=40 and
                                        // n=40*2.0=80, so bounds are 0,0,80,40.
                                        n = (int) (pixel * (w * 1.0 / h));
                                    }
                                    showMenuIcon.setBounds(0, 0, n, pixel);
                                }

                                invalidate();
                            }
                        }

                        @Override
                        public void onFail() {
                            // A failed load falls back to the default icon instead of leaving the
                            // old one.
                            loadDefaultMenuIcon();
                        }
                    });
        }
    }

    private void drawBackground(Canvas canvas) {
        canvas.save();
        // Paint is created lazily here if setBackgroundColor was never called.
        if (backgroundPaint == null) {
            backgroundPaint = new Paint();
            initBgPaint(backgroundPaint);
        }
        canvas.drawRect(picBgRectF, backgroundPaint);
        canvas.restore();
    }

    /**
     * Width comes from the current bounds, not the intrinsic size, so a remote icon scaled in
     * onSuccess reports its scaled width; it is 0 with no icon.
     */
    private int getMenuIconWidth() {
        int width = 0;
        if (showMenuIcon != null) {
            Rect bound = showMenuIcon.getBounds();
            if (bound != null) {
                width = bound.width();
            }
            if (bound == null) {
                width = showMenuIcon.getIntrinsicWidth();
            }
        }
        return width;
    }

    @SuppressLint("WrongCall")
    @Override
    public void onDraw(Canvas canvas) {
        if (mStatus == null) {
            return;
        }

        drawBackground(canvas);

        boolean isShowSubTitle = hasSubTitle();

        // Title strip background spans the full width and mTitleTextHeight.
        if (isShowSubTitle) {
            subTitleBg.setBounds(0, 0, getMeasuredWidth(), mTitleTextHeight);
            subTitleBg.draw(canvas);
        }

        if (isShowMenu()) {
            // Right-aligned icon left edge; with showMenuPaddingR at 0 the icon touches the right
            // edge.
            int x = getMeasuredWidth() - getMenuIconWidth() - showMenuPaddingR;

            if (!isShowSubTitle) {
                showMenuIcon.setBounds(x, showMenuPaddingTnoTitle,
                        x + getMenuIconWidth(), showMenuPaddingTnoTitle + getMenuIconHeight());
            } else {
                // Centers the icon in the title strip: a 40px strip and a 20px icon give top=10.
                int top = (mTitleTextHeight - getMenuIconHeight()) >> 1;
                showMenuIcon.setBounds(x, top,
                        x + getMenuIconWidth(), top + getMenuIconHeight());
            }

            showMenuIcon.draw(canvas);
        }

        // The hide icon sits left of the menu icon with a showMenuPaddingL gap, always at the
        // no-title top. Example: width 1080, icon 40, gap 20, size 40 gives x=980.
        if (mStatus.isProfilePrivate()) {
            int x = getMeasuredWidth() - getMenuIconWidth() - showMenuPaddingR - showMenuPaddingL - mHideIconHeight;
            mHidedIcon.setBounds(x, showMenuPaddingTnoTitle, x + mHideIconHeight,
                    showMenuPaddingTnoTitle + mHideIconHeight);
            mHidedIcon.draw(canvas);
        }

    }

    /**
     * Handles only the menu icon: the down point alone decides whether the gesture is kept, and
     * the icon's pressed state shows the touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) event.getX();
                downY = (int) event.getY();
                if (inInShowMenuIcon(downX, downY)) {
                    if (showMenuIcon.setState(new int[]{android.R.attr.state_pressed})) {
                        invalidate();
                    }
                } else {
                    // Returning false on a down outside the icon means the rest of the gesture is
                    // not delivered here, so it can reach a parent.
                    return false;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Any move clears the pressed look, even if the finger stays on the icon; the
                // later up can still click.
                if (inInShowMenuIcon(downX, downY)) {
                    if (showMenuIcon.setState(new int[]{})) {
                        invalidate();
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                // The click is tested against the down point, not the up point, after checking
                // that the finger moved less than the slop on both axes.
                if ((Math.abs(downX - x) < mTouchSlop)
                        && (Math.abs(downY - y) < mTouchSlop)) {
                    if (!inInShowMenuIcon(downX, downY)) {
                        return false;
                    }
                    if (showMenuIcon.setState(new int[]{})) {
                        invalidate();
                    }
                    performClick(showMenuIcon);
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                if (showMenuIcon.setState(new int[]{})) {
                    invalidate();
                }
            }
            break;
        }
        return true;
    }

    /**
     * Private overload, separate from View.performClick(); the listener receives this view, not
     * the drawable.
     */
    private void performClick(Object view) {
        if (view == showMenuIcon) {
            if (showMenuListener != null) {
                showMenuListener.onClick(this);
            }
        }
    }

    private int getMenuIconHeight() {
        int height = 0;
        if (showMenuIcon != null) {
            Rect bound = showMenuIcon.getBounds();
            if (bound != null) {
                height = bound.height();
            }
            if (bound == null) {
                height = showMenuIcon.getIntrinsicHeight();
            }
        }
        return height;
    }

    /**
     * @param x
     * @param y 点击的位置
     * @return true代表点击在 showmenuicon 中
     */
    private boolean inInShowMenuIcon(int x, int y) {
        boolean isClicktheShowMenu = false;
        if (!isShowMenu()) {
            return false;
        }
        // The hit box runs from showMenuPaddingL left of the icon to the right edge, starting at y
        // 0; strict comparisons leave out the edges.
        int leftMargin = getMeasuredWidth() - getMenuIconWidth() - showMenuPaddingR - showMenuPaddingL;
        int rightMargin = getMeasuredWidth();
        int bottomMargin;
        int topMargin;
        if (hasSubTitle()) {
            // Doubling the drawn top and adding the height reaches the strip bottom when the icon
            // is centered: top 10 and height 20 give 40.
            int iconTop = (showMenuIcon == null ? 0 : showMenuIcon.getBounds().top) * 2;
            bottomMargin = iconTop + getMenuIconHeight();
            topMargin = 0;
        } else {
            bottomMargin = showMenuPaddingTnoTitle * 2 + getMenuIconHeight();
            topMargin = 0;
        }
        if (x > leftMargin && x < rightMargin && y > topMargin && y < bottomMargin) {
            isClicktheShowMenu = true;
        }

        return isClicktheShowMenu;
    }

    /**
     * 是否设置了subtile
     *
     * @return 是否设置了title
     */
    public boolean hasSubTitle() {
        // A title counts only when the status, its title object and non-empty title text all
        // exist.
        if (mStatus == null) {
            return false;
        }
        return (mStatus.getMblogTitle() != null
                && !TextUtils.isEmpty(mStatus.getMblogTitle().getTitle()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No status: falls back to ViewGroup's default measuring and does not measure the
        // children.
        if (mStatus == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        int menuTotalWidth = 0;

        if (isShowMenu()) {
            // Reserved width: icon plus both paddings, plus the hide icon for private statuses.
            // Example: 40+20+0+40=100, so a 1080 spec gives the header 980.
            menuTotalWidth = menuTotalWidth + getMenuIconWidth() + showMenuPaddingR + showMenuPaddingL;
            if (mStatus.isProfilePrivate()) {
                menuTotalWidth = menuTotalWidth + mHideIconHeight;
            }
        }

        if (isShowTitleBk()) {
            // The parent's height spec is passed to the header unchanged; only the width is
            // forced.
            itemHeader.measure(MeasureSpec.makeMeasureSpec(getTitleBkLeft(), MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            itemHeader.measure(MeasureSpec.makeMeasureSpec(maxWidth - menuTotalWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        if (hasSubTitle()) {
            maxHeight += mTitleTextHeight;
            // Title width excludes the left padding and the right-hand area: with 1080, padding 24
            // and right width 64, the title gets 992.
            int availableWidth = maxWidth - timelinePaddingLeft - getRightMenuWidth();
            titleView.measure(
                    MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mTitleTextHeight, MeasureSpec.EXACTLY));
        }

        // Total height is the title strip, if any, plus the header; width is the spec size
        // whatever the spec mode.
        maxHeight += itemHeader.getMeasuredHeight();

        setMeasuredDimension(maxWidth, maxHeight);
    }

    private boolean isShowTitleBk() {
        return backgroundBmp != null;
    }

    /**
     * Without a background bitmap: icon width + showMenuMarginL + showMenuPaddingR, e.g.
     * 40+24+0=64.
     */
    private int getRightMenuWidth() {
        final int width;
        if (backgroundBmp != null) {
            width = (int) (picBgRectF.width() + bgMarginRight - temp_offset_bk);
        } else {
            int showMenuIconWidth = showMenuIcon != null ? showMenuIcon.getBounds().width() : 0;
            width = showMenuIconWidth + showMenuMarginL + showMenuPaddingR;
        }
        return width;
    }

    private int getTitleBkLeft() {
        return (int) picBgRectF.left + temp_offset_bk;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mStatus == null) {
            return;
        }

        // The portrait rect is in the header's own coordinates, so the title height is added when
        // placing the badge.
        RectF portraitReac = itemHeader.getPortraitReac();
        int titleHeight = 0;
        if (hasSubTitle()) {
            titleHeight = titleView.getMeasuredHeight();
            int titleLeft = timelinePaddingLeft;
            int titleRight = titleLeft + titleView.getMeasuredWidth();
            // The title starts at timelinePaddingLeft and y 0, and the header starts right below
            // it.
            titleView.layout(titleLeft, 0, titleRight, titleHeight);
            final int itemHeaderTop = titleHeight;
            itemHeader.layout(0, itemHeaderTop, itemHeader.getMeasuredWidth(), itemHeaderTop + itemHeader.getMeasuredHeight());
        } else {
            itemHeader.layout(0, 0, itemHeader.getMeasuredWidth(), itemHeader.getMeasuredHeight());
        }

        Rect portraitRect = getVPosition(portraitReac, titleHeight, strokeVLineWidth);
        itemHeaderV.layout(portraitRect.left, portraitRect.top, portraitRect.right, portraitRect.bottom);
    }


    /**
     * Places a vFlagIconSize square at the portrait's bottom-right corner, pushed right and down
     * by offset. Example: right 100, bottom 100, size 30, offset 2, y 0 gives 72,72,102,102.
     */
    private Rect getVPosition(RectF portraitReac, int y, int offset) {
        int right = (int) portraitReac.right;
        int bottom = (int) portraitReac.bottom;
        Rect rect = new Rect();
        rect.left = right - vFlagIconSize + offset;
        rect.right = rect.left + vFlagIconSize;
        rect.top = y + bottom - vFlagIconSize + offset;
        rect.bottom = rect.top + vFlagIconSize;
        return rect;
    }

    /**
     * Does not call super, so the view's own background is untouched; the color only fills
     * picBgRectF. reset() clears the earlier paint settings before they are applied again.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        if (backgroundPaint == null) {
            backgroundPaint = new Paint();
        } else {
            backgroundPaint.reset();
        }
        initBgPaint(backgroundPaint);
        backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    /**
     * Only redraws; onMeasure reads the flag only when layout runs again.
     */
    public void setShowMenu(boolean b) {
        isShowMenu = b;
        invalidate();
    }

    @Override
    public void release() {

    }

    public void setShowmenuOnClickListener(View.OnClickListener listener) {
        showMenuListener = listener;
    }

    /**
     * Order matters: the header gets the status first, then the menu icon is chosen from it, then
     * a redraw is requested.
     */
    public void update(Status mbItem) {
        mStatus = mbItem;
        itemHeader.setStatus(mStatus);
        setMenuIcon();
        invalidate();
    }

}
