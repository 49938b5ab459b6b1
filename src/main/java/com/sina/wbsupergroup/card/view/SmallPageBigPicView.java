/*
 * Shows a card built around one large picture from MblogCardInfo, with optional overlays: a type
 * icon and corner mark at the top right, a gradient shadow along the bottom, author and read-count
 * texts over that shadow, and a circle follow view. initViews creates every child once and hides
 * the overlays; update then fills them from mCardInfo and shows each one only when its field is
 * non-empty. The picture container's height follows the big picture's width-to-height ratio,
 * clamped to 1..5, and onMeasure recomputes it from the measured width. The picture reloads only
 * when its URL differs from mOldCardInfo's or nothing is drawn yet; release clears the card state
 * so that the next bind reloads.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.models.ImageSize;
import com.sina.wbsupergroup.sdk.models.PicInfoSize;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.weibo.wcff.utils.DeviceInfo;

public class SmallPageBigPicView extends BaseSmallPageView {

    /**
     * Bounds for the width-to-height ratio used to size the picture: a ratio of 1 gives a square
     * box and a ratio of 5 gives a strip one fifth as tall as it is wide.
     */
    private static final float CARD_BIG_PIC_RATIO_MIN = 1.0f;
    private static final float CARD_BIG_PIC_RATIO_MAX = 5.0f;
    /**
     * Id given to the bottom-right frame so that the author text can be placed LEFT_OF it in this
     * RelativeLayout-style parent.
     */
    private static final int ID_READCOUNT = 14152;

    private ImageView mShadowImage;
    private TextView mTvAuthor;
    private TextView mTvReadCount;

    private FrameLayout mBottomRightLayout;

    private ImageView mRightTopIcon;
    private ImageView mCardPic;

    private FrameLayout mPicRoot;
    /**
     * Width, in pixels, requested when decoding the big picture; the requested height is derived
     * from it with the same clamped ratio.
     */
    private int mPicMaxLength;
    /**
     * Layer stacked over the picture inside mPicRoot; update sets it to INVISIBLE on every bind.
     */
    private LinearLayout mLlPicListContainer;

    private ImageView mIvCornerMark;
    /**
     * When true, the picture container loses its margins in initPicContainer and its side offset
     * in onMeasure.
     */
    private boolean fullscreenWidth = false;

    private CircleFollowView mCircleFollowView;

    public SmallPageBigPicView(Context context) {
        super(context);
    }

    public SmallPageBigPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a 35dp gradient strip at the bottom, only on the first call; displayBottomShadom
     * decides whether it is visible.
     */
    private void addBottomShadom() {
        if (mShadowImage == null) {
            mShadowImage = new ImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfo.convertDpToPx(35));
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            mShadowImage.setLayoutParams(layoutParams);
            Drawable linearGraDrawable = getResources().getDrawable(R.drawable.linear_gradient);
            mShadowImage.setImageDrawable(linearGraDrawable);
            addView(mShadowImage);
        }
    }

    private void addBottomLeftTextView() {
        if (mTvAuthor == null) {
            mTvAuthor = new TextView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = DeviceInfo.convertDpToPx(12);
            // Anchoring to the read-count frame keeps a long author name from running under the
            // count, and the end ellipsis truncates it instead.
            layoutParams.addRule(LEFT_OF, ID_READCOUNT);
            mTvAuthor.setLayoutParams(layoutParams);
            mTvAuthor.setTypeface(Typeface.DEFAULT_BOLD);
            mTvAuthor.setPadding(0, 0, 0, DeviceInfo.convertDpToPx(10));
            mTvAuthor.setShadowLayer(4, 1, 1, Color.BLACK);
            mTvAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                            R.dimen.universal_textsize_dp_14));
            mTvAuthor.setSingleLine(true);
            mTvAuthor.setEllipsize(TextUtils.TruncateAt.END);
            addView(mTvAuthor);
        }
        // Stays hidden until displayAuthor finds non-empty content1.
        mTvAuthor.setVisibility(GONE);
    }

    /**
     * Creates the bottom-right frame that hosts the read count; its id must be set before the
     * author text's LEFT_OF rule is resolved during layout.
     */
    private void addBottomRightLayout() {
        if (mBottomRightLayout == null) {
            mBottomRightLayout = new FrameLayout(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            mBottomRightLayout.setLayoutParams(layoutParams);
            mBottomRightLayout.setId(ID_READCOUNT);
            addReadCountView(mBottomRightLayout);
            addButton(mBottomRightLayout);
            addView(mBottomRightLayout);
        }
        mBottomRightLayout.setVisibility(GONE);
    }

    private void addReadCountView(FrameLayout parent) {
        if (mTvReadCount == null) {
            mTvReadCount = new TextView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DeviceInfo.convertDpToPx(12);
            mTvReadCount.setLayoutParams(layoutParams);
            mTvReadCount.setPadding(0, 0, 0, DeviceInfo.convertDpToPx(10));
            mTvReadCount.setTypeface(Typeface.DEFAULT_BOLD);
            mTvReadCount.setShadowLayer(4, 1, 1, Color.BLACK);
            mTvReadCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                            R.dimen.universal_textsize_dp_12));
            mTvReadCount.setEllipsize(TextUtils.TruncateAt.END);
            mTvReadCount.setSingleLine(true);
            parent.addView(mTvReadCount);
        }
        mTvReadCount.setVisibility(GONE);
    }

    private void addButton(FrameLayout parent) {
    }

    /**
     * Adds a top-right icon, 25dp tall and wrapping its width; FIT_END keeps the scaled image
     * against the right edge.
     */
    private void addRightIcon() {
        if (mRightTopIcon == null) {
            mRightTopIcon = new ImageView(getContext());
            int height = DeviceInfo.convertDpToPx(25);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            int margin = DeviceInfo.convertDpToPx(5);
            layoutParams.rightMargin = margin;
            layoutParams.topMargin = margin;
            mRightTopIcon.setLayoutParams(layoutParams);
            mRightTopIcon.setScaleType(ImageView.ScaleType.FIT_END);
            addView(mRightTopIcon);
        }
        mRightTopIcon.setVisibility(GONE);
    }

    /**
     * Corner mark sits flush with the top-right corner, with no margin, and can overlap the type
     * icon.
     */
    private void addCornerMark() {
        if (mIvCornerMark == null) {
            mIvCornerMark = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_RIGHT);
            addView(mIvCornerMark, params);
        }

        mIvCornerMark.setVisibility(GONE);
    }

    /**
     * Created on every call, unlike the other helpers, so it depends on initViews calling it only
     * once; onLayout sets its final position explicitly.
     */
    private void addCircleFollowView() {
        mCircleFollowView = new CircleFollowView(getContext());
        mCircleFollowView.setVisibility(GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = Utils.dipToPX(getContext(), 8);
        layoutParams.bottomMargin = Utils.dipToPX(getContext(), 7);
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mCircleFollowView.setLayoutParams(layoutParams);
        addView(mCircleFollowView);
    }

    /**
     * Builds the picture container with a dimension-resource height and equal offset margins;
     * onMeasure later replaces that size with one derived from the ratio.
     */
    private void initPicContainer() {
        int height = getResources().getDimensionPixelSize(R.dimen.timeline_big_card_normal_content_height);
        int offset = getResources().getDimensionPixelSize(R.dimen.timeline_big_card_big_pic_offset);
        if (fullscreenWidth) {
            offset = 0;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        params.setMargins(offset, offset, offset, offset);
        mPicRoot = new FrameLayout(getContext());
        addView(mPicRoot, params);
        LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mCardPic = new ClipImageView(getContext());
        mCardPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPicRoot.addView(mCardPic, params1);
        setPicBitmap(null, mCardPic);

        mLlPicListContainer = new LinearLayout(getContext());
        mPicRoot.addView(mLlPicListContainer, params1);
    }

    @Override
    public int getViewType() {
        return 4;
    }

    /**
     * Children draw in the order they are added, so the picture container goes first and every
     * overlay added after it draws on top.
     */
    @Override
    protected void initViews() {
        // Turning clipping off lets children draw outside this view's bounds and padding.
        this.setClipChildren(false);
        this.setClipToPadding(false);
        mPicMaxLength = getResources().getDimensionPixelSize(R.dimen.timeline_big_card_decode_big_pic_length);
        initPicContainer();
        addRightIcon();
        addBottomShadom();
        addBottomRightLayout();
        addBottomLeftTextView();
        addCornerMark();
        addCircleFollowView();
    }

    /**
     * When a card is bound, sets the picture box before the normal measure pass; for example, a
     * 1080px width with a 24px offset gives 1032px, and a ratio of 2 makes it 516px tall.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mCardInfo != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (!fullscreenWidth) {
                width -= getResources().getDimensionPixelSize(R.dimen.timeline_big_card_big_pic_offset) * 2;
            }
            // Because the ratio is never below 1, the height never exceeds the width.
            int height = (int) (width / getBigPicRadio());
            setPicSize(mPicRoot, width, height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * After the normal layout, moves the picture container back to this view's top-left corner,
     * which overrides the offset margins from initPicContainer.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mPicRoot != null && mPicRoot.getVisibility() != GONE) {
            if (fullscreenWidth) {
                mPicRoot.layout(0, 0, r, b);
            } else {
                mPicRoot.layout(0, 0, r - l, b - t);
            }
        }

        // Places the follow view flush with the bottom-right corner using its measured size, so
        // the margins set in addCircleFollowView have no effect here.
        if (mCircleFollowView.getVisibility() != GONE) {
            mCircleFollowView.layout(r - l - mCircleFollowView.getMeasuredWidth(),
                    b - t - mCircleFollowView.getMeasuredHeight(), r - l, b - t);
        }
    }

    /**
     * Resets the picture to the base default drawable and drops all card references; with
     * mOldCardInfo null, isDiffPic returns true, so the next bind reloads the picture.
     */
    @Override
    public void release() {
        if (mCardPic != null) {
            mCardPic.setImageDrawable(mPageDefaultDrawable);
        }
        mStatus = null;
        mCardInfo = null;
        mOldCardInfo = null;
        mCircleFollowView.removeAnimator();
    }

    /**
     * Does nothing without a card; otherwise refreshes the picture and then every overlay from the
     * same mCardInfo.
     */
    @Override
    protected void update() {
        if (mCardInfo == null) {
            return;
        }
        mLlPicListContainer.setVisibility(INVISIBLE);

        updateSingleImage();
        displayBottomShadom();
        displayAuthor();
        displayReadCount();
        displayButton();
        displayRightIcon();
        displayCornerMark();
        updateFollowView();
    }

    /**
     * Shows the follow view only when the card carries user info, binding the data before
     * initViewProperty and show run; without user info it is hidden.
     */
    public void updateFollowView() {
        if (mCardInfo != null && mCardInfo.getUserInfo() != null) {
            mCircleFollowView.setVisibility(VISIBLE);
            mCircleFollowView.update(mCardInfo.getUserInfo());
            mCircleFollowView.initViewProperty();
            mCircleFollowView.show();
        } else {
            mCircleFollowView.setVisibility(GONE);
        }
    }

    /**
     * The reload is skipped only when the URL is unchanged and a drawable is already present,
     * which avoids flicker on rebinding the same card.
     */
    private void updateSingleImage() {
        // 如果大图没有改变， 且图片在，那么就不再重新去处理
        if (isDiffPic() || mCardPic.getDrawable() == null) {
            displayPic(new DisplayImage() {
                @Override
                public String getPic() {
                    return getBigPic(mCardInfo);
                }

                @Override
                public ImageSize getPicSize() {
                    // For example, with mPicMaxLength of 800 and a ratio of 2, the request is 800
                    // by 400.
                    int picWidth = mPicMaxLength;
                    int picHeight = (int) (picWidth / getBigPicRadio());
                    return new ImageSize(picWidth, picHeight);
                }
            }, mCardPic);
        }
    }

    /**
     * The gradient shows whenever either bottom text is present, so that the white shadowed text
     * stays readable over bright pictures.
     */
    private void displayBottomShadom() {
        String author = mCardInfo.getContent1();
        String readCount = mCardInfo.getContent2();
        boolean hasContent = !TextUtils.isEmpty(author) || !TextUtils.isEmpty(readCount);
        if (!hasContent) {
            mShadowImage.setVisibility(GONE);
        } else {
            mShadowImage.setVisibility(VISIBLE);
        }
    }

    /**
     * The text and its frame are toggled together, so an empty count hides the whole bottom-right
     * area.
     */
    private void displayReadCount() {
        String readCount = mCardInfo.getContent2();
        if (!TextUtils.isEmpty(readCount)) {
            mTvReadCount.setText(readCount);
            mTvReadCount.setVisibility(VISIBLE);
            mBottomRightLayout.setVisibility(VISIBLE);
        } else {
            mTvReadCount.setVisibility(GONE);
            mBottomRightLayout.setVisibility(GONE);
        }
    }

    private void displayButton() {
    }

    /**
     * A null card gives a null URL and a missing icon gives an empty one; both hide the icon. The
     * click listener is cleared on every bind.
     */
    private void displayRightIcon() {
        String rightIcon = mCardInfo == null ? null : (mCardInfo.getTypeIcon() == null ? "" : mCardInfo.getTypeIcon());
        mRightTopIcon.setOnClickListener(null);
        if (!TextUtils.isEmpty(rightIcon)) {
            int w = mRightTopIcon.getMeasuredWidth();
            int h = mRightTopIcon.getMeasuredHeight();
            // Before the first measure pass the icon has no size yet, so the load falls back to a
            // 25dp square.
            if (w == 0 || h == 0) {
                int defaultSize = DeviceInfo.convertDpToPx(25);
                w = defaultSize;
                h = defaultSize;
            }

            ImageLoaderHelper.getInstance().getImageLoader()
                    .with(getContext())
                    .override(w, h)
                    .url(rightIcon)
                    .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                        @Override
                        public void onStart(String url) {

                        }

                        @Override
                        public void onProgress(float progress) {

                        }

                        @Override
                        public void onSuccess(String url, Bitmap result) {
                            // The load is asynchronous and the view may be rebound before it
                            // finishes, so a bitmap whose URL no longer matches the current card's
                            // type icon (ignoring case) is dropped, as is a null or recycled one.
                            if (mCardInfo == null || !url.equalsIgnoreCase(mCardInfo.getTypeIcon()) || result == null || result.isRecycled()) {
                                mRightTopIcon.setVisibility(GONE);
                                return;
                            }

                            mRightTopIcon.setVisibility(VISIBLE);
                            mRightTopIcon.setImageBitmap(result);
                        }

                        @Override
                        public void onFail() {
                            mRightTopIcon.setVisibility(GONE);
                        }
                    });
        } else {
            mRightTopIcon.setVisibility(GONE);
        }
    }

    private void displayAuthor() {
        String content1 = mCardInfo.getContent1();

        if (!TextUtils.isEmpty(content1)) {
            mTvAuthor.setText(content1);
            mTvAuthor.setVisibility(VISIBLE);
        } else {
            mTvAuthor.setVisibility(GONE);
        }
    }

    /**
     * Same null/empty rule as displayRightIcon; the loader draws straight into the view, and the
     * mark is shown before its image arrives.
     */
    private void displayCornerMark() {
        String markURI = mCardInfo == null ? null : (mCardInfo.getCornerMarkUrl() == null ? "" : mCardInfo.getCornerMarkUrl());
        if (TextUtils.isEmpty(markURI)) {
            mIvCornerMark.setVisibility(GONE);
        } else {
            mIvCornerMark.setVisibility(VISIBLE);
            ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                    .url(markURI)
                    .into(mIvCornerMark);
        }
    }

    /**
     * True on a first bind (the old URL is null), when the old card had no picture URL, or when
     * the URLs differ.
     */
    private boolean isDiffPic() {
        String oldBigPic = getBigPic(mOldCardInfo);
        String newBigPic = getBigPic(mCardInfo);
        return TextUtils.isEmpty(oldBigPic) || !TextUtils.equals(oldBigPic, newBigPic);
    }

    /**
     * The cast relies on mPicRoot having been added with this class's LayoutParams in
     * initPicContainer; setLayoutParams requests a new layout.
     */
    private void setPicSize(FrameLayout frameLayout, int width, int height) {
        LayoutParams params = (LayoutParams) frameLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        frameLayout.setLayoutParams(params);
    }

    /**
     * Returns null for no card and "" for a card without pic_info, so callers can tell the two
     * apart while TextUtils.isEmpty treats both as empty.
     */
    private String getBigPic(MblogCardInfo cardInfo) {
        if (cardInfo == null) {
            return null;
        } else {
            return cardInfo.getPic_info() == null ? "" : cardInfo.getPic_info().getPicBigUrl();
        }
    }

    /**
     * Missing size data or a zero height falls back to the maximum of 5; for example, 1200x400
     * gives 3, 3000x300 gives 10, clamped to 5, and 400x800 gives 0.5, raised to 1.
     */
    private float getBigPicRadio() {
        float radio = CARD_BIG_PIC_RATIO_MAX;
        if (mCardInfo != null && mCardInfo.getPic_info() != null) {
            PicInfoSize size = mCardInfo.getPic_info().getPic_big();
            if (size == null || size.getHeight() == 0) {
                radio = CARD_BIG_PIC_RATIO_MAX;
            } else {
                radio = (float) size.getWidth() / size.getHeight();
                if (radio > CARD_BIG_PIC_RATIO_MAX) {
                    radio = CARD_BIG_PIC_RATIO_MAX;
                } else if (radio < CARD_BIG_PIC_RATIO_MIN) {
                    radio = CARD_BIG_PIC_RATIO_MIN;
                }
            }
        }
        return radio;
    }

    /**
     * Image view that clips drawing to its own bounds and outlines them with a 1px stroke.
     */
    private static class ClipImageView extends AppCompatImageView {
        private Rect mRect = new Rect();
        private Paint mPaint;

        public ClipImageView(Context context) {
            super(context);
            init();
        }

        public ClipImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.parseColor("#15000000"));
            mPaint.setStrokeWidth(1);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            // The clip is skipped until onSizeChanged has set a non-empty rect.
            if (mRect.width() > 0 && mRect.height() > 0) {
                canvas.clipRect(0, 0, mRect.width(), mRect.height());
            }
            super.onDraw(canvas);
            // The border is drawn after the image so it stays on top, and restore undoes the clip.
            canvas.drawRect(mRect, mPaint);
            canvas.restore();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            mRect.set(0, 0, w, h);
        }
    }

}
