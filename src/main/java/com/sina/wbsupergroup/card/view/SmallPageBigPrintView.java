/*
 * Shows a card with a large picture, text, a corner mark, a title and one operation button, all
 * taken from the card data the base class holds in mCardInfo. update() fills each part in turn.
 * The picture's height comes from getBigPicRadio(), a width-to-height ratio kept between 1 and 5.
 * That ratio sets both the size requested from the image loader and the picture's height in
 * onMeasure. displayPic() stores the last loaded URL in the image's tag so the same picture is not
 * loaded again, and release() clears that tag along with the card.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.wbsupergroup.card.sdk.feed.FeedSdkUtils;
import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.page.view.BigPrintContentView;
import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.models.ImageSize;
import com.sina.wbsupergroup.sdk.models.JsonButton;
import com.sina.wbsupergroup.sdk.models.PicInfoSize;
import com.sina.wbsupergroup.sdk.utils.Utils;

import java.util.Date;
import java.util.List;

public class SmallPageBigPrintView extends BaseSmallPageView {

    /**
     * Bounds on the picture's width/height ratio: anything wider than 5:1 is shown at 5:1, and
     * anything taller than square is shown square.
     */
    private static final float CARD_BIG_PIC_RATIO_MAX = 5f;
    private static final float CARD_BIG_PIC_RATIO_MIN = 1f;
    /**
     * Static, so all instances share it; init() sets it again from a dimension resource, and it is
     * used as the width requested when decoding the page picture.
     */
    private static int mPicMaxLength;

    private    ImageView  mIvPagePic;
    private    ImageView  mIvShadowBottom;
    private    ImageView  mIvShadowTop;
    private    ImageView  mIvCornerMark;
    private   BigPrintContentView mContentView;
    private   BigPrintTitleView mTitleView;

    public SmallPageBigPrintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallPageBigPrintView(Context context) {
        super(context);
    }

    /**
     * The text is cleared first, so a reused view with no card data does not keep the previous
     * card's text.
     */
    private void displayContent1() {
        mContentView.displayContent1(null);
        if (mCardInfo == null) {
            return;
        }
        mContentView.displayContent1(mCardInfo.getContent1());
    }

    /**
     * Clears first for the same reason as displayContent1, then shows the second text together
     * with the subtitle built by getSubTitle().
     */
    private void displayContent2() {
        mContentView.displayContent2(null, null);
        if (mCardInfo == null) {
            return;
        }
        mContentView.displayContent2(mCardInfo.getContent2Html(), getSubTitle());
    }

    /**
     * The mark is hidden when there is no card or its URL is empty; otherwise it is made visible
     * and loaded asynchronously into mIvCornerMark.
     */
    private void displayCornerMark() {
        if (mCardInfo == null) {
            mIvCornerMark.setVisibility(View.GONE);
            return;
        }
        String cornerUrl = mCardInfo.getCornerMarkUrl();
        if (TextUtils.isEmpty(cornerUrl)) {
            mIvCornerMark.setVisibility(View.GONE);
            return;
        }
        mIvCornerMark.setVisibility(View.VISIBLE);
        ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(cornerUrl).into(mIvCornerMark);
    }

    /**
     * Values compared with mCardInfo.getShowButton() to choose which operation button to show.
     */
    private static final int TOP_LEFT_BUTTON = 1;
    private static final int BOTTOM_RIGHT_BUTTON = 2;
    private static final int BOTH_BUTTON = 3;

    /**
     * Chooses one button. BOTTOM_RIGHT_BUTTON takes the first entry. BOTH_BUTTON takes the second
     * entry, but only when the list has exactly two. Any other value, including TOP_LEFT_BUTTON,
     * shows nothing. The button area is cleared first, so every early return leaves it empty.
     */
    @SuppressWarnings("ConstantConditions")
    private void displayOperationBtn(int showButton, List<JsonButton> buttons) {
        mContentView.displayOperationBtn(null);
        if (mCardInfo == null) {
            return;
        }
        if (buttons == null || buttons.isEmpty()) {
            return;
        }
        JsonButton mainBtn = null;
        if (showButton == BOTTOM_RIGHT_BUTTON) {
            mainBtn = buttons.get(0);
        } else if (showButton == BOTH_BUTTON) {
            if (buttons.size() == 2) {
                mainBtn = buttons.get(1);
            }
        }
        if (mainBtn == null) {
            return;
        }
        mContentView.displayOperationBtn(mainBtn);
    }

    private void displayPagePic() {
        // Supplies the card's big picture URL and a target size. getPic() returns null when there
        // is no card and "" when there is no picture info, and displayPic() returns early on both.
        BaseSmallPageView.DisplayImage displayImage = new BaseSmallPageView.DisplayImage() {
            @Override
            public String getPic() {
                if (mCardInfo == null) {
                    return null;
                }
                return mCardInfo.getPic_info() == null ? "" : mCardInfo.getPic_info().getPicBigUrl();
            }

            @Override
            public ImageSize getPicSize() {
                // The width is the shared maximum and the height follows from the clamped ratio,
                // e.g. 600 px at ratio 2.0 gives 600x300; the height always falls between width/5
                // and width.
                int width = mPicMaxLength;
                int height = (int) (width / getBigPicRadio());
                return new ImageSize(width, height);
            }
        };
        displayPic(displayImage, mIvPagePic);
    }

    /**
     * Takes width/height of the big picture and clamps it to [1, 5]. With no size info or a zero
     * height it uses 5, the shortest picture. Examples: 1200x400 gives 3.0, 300x600 gives 0.5,
     * which becomes 1.0, and 3000x400 gives 7.5, which becomes 5.0.
     */
    private final float getBigPicRadio() {
        PicInfoSize picBig = mCardInfo == null || mCardInfo.getPic_info() == null ? null : mCardInfo.getPic_info().getPic_big();
        float ratio = CARD_BIG_PIC_RATIO_MAX;
        if (picBig != null && picBig.getHeight() != 0) {
            ratio = (float) picBig.getWidth() / picBig.getHeight();
        }
        if (ratio > CARD_BIG_PIC_RATIO_MAX) {
            ratio = CARD_BIG_PIC_RATIO_MAX;
        } else if (ratio < CARD_BIG_PIC_RATIO_MIN) {
            ratio = CARD_BIG_PIC_RATIO_MIN;
        }
        return ratio;
    }

    /**
     * Prefers the update time, then the creation time, and otherwise falls back to content2. A
     * time that is empty or "0" counts as absent. A time that is used is formatted and followed by
     * a space and a localized label.
     */
    @SuppressWarnings("ConstantConditions")
    private String getSubTitle() {
        if (mCardInfo == null) {
            return "";
        }
        String updateTime = mCardInfo.getUpdatedTime();
        if (!TextUtils.isEmpty(updateTime) && !"0".equals(updateTime)) {
            long updateTimeMills = Long.valueOf(updateTime);
            // Times arrive as seconds, so they are multiplied by 1000 to make the milliseconds
            // Date expects.
            String time = Utils.formatDateTimeLine(getContext(), new Date(updateTimeMills * 1000L));
            return String.format("%s %s", time, getResources().getString(R.string.feed_timeline_freshnews_update));
        }
        String creatTime = mCardInfo.getCreatedTime();
        if (!TextUtils.isEmpty(creatTime) && !"0".equals(creatTime)) {
            long creatTimeMills = Long.valueOf(creatTime);
            String time = Utils.formatDateTimeLine(getContext(), new Date(creatTimeMills * 1000L));
            return String.format("%s %s", time, getResources().getString(R.string.feed_timeline_freshnews_create));
        } else {
            return mCardInfo.getContent2();
        }
    }

    /**
     * Turns off clipping so children may draw outside their bounds or padding, and reads the
     * decode length into the shared static.
     */
    @Override
    protected void init() {
        super.init();
        setClipChildren(false);
        setClipToPadding(false);
        mPicMaxLength = getResources().getDimensionPixelSize(R.dimen.timeline_big_card_decode_big_pic_length);
    }

    @Override
    protected void initViews() {
        // Inflates the layout into this view; every id looked up below must exist in it, or the
        // later casts and calls fail.
        LayoutInflater.from(getContext()).inflate(R.layout.small_page_big_print, this);
        mIvPagePic = (ImageView) findViewById(R.id.iv_page_pic);
        mIvShadowBottom = (ImageView) findViewById(R.id.iv_shadow_bottom);
        mIvShadowTop = (ImageView) findViewById(R.id.iv_shadow_top);
        mTitleView = (BigPrintTitleView) findViewById(R.id.v_big_print_title);
        mIvCornerMark = (ImageView) findViewById(R.id.corner_mark);
        mContentView = (BigPrintContentView) findViewById(R.id.big_print_content);

    }

    /**
     * Sizes the picture to full width and width/ratio height whenever a card is bound and the
     * picture is visible, e.g. width 1080 at ratio 2.0 gives 540. Only the AB-flag branch also
     * forces this view's own height to that value.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (FeedSdkUtils.AbManager.isEnablePositiveInsertAnim()) {
            if (mCardInfo != null) {
                if (mIvPagePic.getVisibility() == VISIBLE) {
                    float radio = getBigPicRadio();
                    height = (int) (width / radio);
                    setViewSize(mIvPagePic, width, height);
                }
            }
            // EXACTLY pins this view to the computed height. With no card or a hidden picture,
            // that is just the size from the incoming spec.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            if (mCardInfo != null) {
                if (mIvPagePic.getVisibility() == VISIBLE) {
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    float radio = getBigPicRadio();
                    height = (int) (width / radio);
                    setViewSize(mIvPagePic, width, height);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void release() {
        if (mIvPagePic != null) {
            mIvPagePic.setImageDrawable(mPageDefaultDrawable);
            mIvPagePic.setTag(null);
        }
        mStatus = null;
        mCardInfo = null;
    }

    /**
     * Creates wrap_content params when the view has none, then fixes both dimensions and reapplies
     * them so layout picks up the change.
     */
    private void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected void displayPic(final DisplayImage displayImage, final ImageView image) {
        if (image == null) {
            return;
        }
        if (displayImage == null) {
            return;
        }
        final String url = displayImage.getPic();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The tag holds the URL of the last successful load; a match means the picture is already
        // shown and nothing is requested.
        Object tag = image.getTag();
        if (tag != null && tag.equals(url)) {
            return;
        }
        // The current measured size is passed as the decode override; before the first measure
        // pass both values can be 0.
        final int imageW = image.getMeasuredWidth();
        final int imageH = image.getMeasuredHeight();

        ConfigBuilder.BitmapListener<Bitmap> callback;

        callback = new ConfigBuilder.BitmapListener<Bitmap>() {
            @Override
            public void onFail() {
                mIvShadowTop.setVisibility(GONE);
                mIvShadowBottom.setVisibility(GONE);
                // Clearing the tag lets a later call try the same URL again.
                image.setTag(null);
            }

            @Override
            public void onStart(String url) {
                // Shows the default drawable while loading; the shadows stay hidden until a real
                // bitmap is displayed.
                image.setImageDrawable(mPageDefaultDrawable);
                mIvShadowTop.setVisibility(GONE);
                mIvShadowBottom.setVisibility(GONE);
            }

            @Override
            public void onSuccess(String mainUrl, Bitmap bitmap) {
                image.setTag(mainUrl);
                // If the card's current URL no longer matches the one loaded, because the view was
                // rebound during the load, the bitmap is not shown.
                if (!(displayImage != null && displayImage.getPic() != null && mainUrl.equals(displayImage.getPic()))) {
                    mIvShadowTop.setVisibility(GONE);
                    mIvShadowBottom.setVisibility(GONE);
                    return;
                }

                if (bitmap == null || bitmap.isRecycled()) {
                    mIvShadowTop.setVisibility(GONE);
                    mIvShadowBottom.setVisibility(GONE);
                    return;
                }
                // The shadows are shown only together with a usable bitmap.
                mIvShadowTop.setVisibility(VISIBLE);
                mIvShadowBottom.setVisibility(VISIBLE);
                image.setImageBitmap(bitmap);
            }

            @Override
            public void onProgress(float progress) {

            }

        };

        ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).override(imageW, imageH).url(url).loadBitmapAsync(callback);
    }

    /**
     * Does nothing without card data. Otherwise it fills the picture, texts, corner mark, title
     * and, last, the operation button chosen from the showButton value and button list.
     */
    @Override
    protected void update() {
        if (mCardInfo == null) {
            return;
        }
        displayPagePic();
        displayContent1();
        displayContent2();
        displayCornerMark();
        final int showButton = mCardInfo.getShowButton();
        final List<JsonButton> buttons = mCardInfo.getButtons();
        if (showButton == TOP_LEFT_BUTTON && buttons != null && !buttons.isEmpty()) {
        } else if (showButton == BOTH_BUTTON) {
            if (buttons != null && buttons.size() == 2) {
            }

        }
        // The title view gets the type icon first, then the page title and user info.
        mTitleView.displayTypeIcon(mCardInfo.getTypeIcon());
        mTitleView.displayUserStruct(mCardInfo.getPageTitle(), mCardInfo.getUserInfo());
        displayOperationBtn(showButton, buttons);
    }

    @Override
    public int getViewType() {
        return 14;
    }
}
