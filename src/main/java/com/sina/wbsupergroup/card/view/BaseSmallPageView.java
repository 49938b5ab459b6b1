/*
 * An abstract base for small page-card views. update stores the new MblogCardInfo, keeping the
 * previous one in mOldCardInfo. When the type changes, it recomputes the background from the
 * type's bit flags, then calls the subclass's update. init runs initViews from the constructor and
 * installs a click listener that opens the card's page url and then forwards the click to an
 * optional extra listener. displayPic loads a picture asynchronously and applies it only if the
 * data still reports the same url, with optional rounded corners.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.memory.RecyclerInterface;
import com.sina.wbsupergroup.sdk.models.ImageSize;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.CardImageType;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.weibo.wcff.WeiboContextUtils;
import com.sina.weibo.wcff.utils.SchemeUtils;

public abstract class BaseSmallPageView extends RelativeLayout implements RecyclerInterface {
    public static final int VIEWTYPE_PIC_TEXT = 0;
    public static final int VIEWTYPE_VIDEO = 2;
    public static final int VIEWTYPE_BIG_PIC = 4;
    public static final int VIEWTYPE_BIG_PRINT = 14;
    /**
     * Starts at 1, which sets none of the bits tested in adjustBackgroudByType. A first update
     * with type 1 therefore skips the background change.
     */
    protected int mType = 1;
    /**
     * The card info from before the latest update, kept for subclasses.
     */
    protected MblogCardInfo mOldCardInfo;
    protected MblogCardInfo mCardInfo;
    protected CardImageType mDefaultImageType;
    protected Theme mTheme;
    protected Drawable mPageDefaultDrawable;
    protected boolean mIsNeedRoundPic = false;
    protected boolean mIsInMsgBox = false;
    protected String mSourceType;
    protected String mContainerId;
    protected Status mStatus;
    protected boolean mIsGroupMode = false;
    protected View.OnClickListener mExtraClickListener;
    protected ImageView mIvDelete;

    public BaseSmallPageView(Context context) {
        super(context);
        init();
    }

    public BaseSmallPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Bit 4 is tested first, so a type of 0x14 gets the list background even though 0x10 is also
     * set. A type with none of the bits 4, 0x10 or 0x20 leaves the current background unchanged.
     */
    protected void adjustBackgroudByType() {
        if (mTheme == null) {
            mTheme = Theme.getInstance(getContext());
        }

        if ((mType & 4) > 0) {
            setBackgroundDrawable(Utils.getListBackground(getContext()));
        } else if ((mType & 0x10) > 0) {
            setBackgroundDrawable(null);
        } else if ((mType & 0x20) > 0) {
            setBackgroundDrawable(Utils.getListBackground(getContext()));
        }
    }

    protected void displayPic(final DisplayImage displayData,
                              final ImageView image) {
        if (image == null || displayData == null) {
            return;
        }
        String strPic = displayData.getPic();
        if (TextUtils.isEmpty(strPic)) {
            return;
        }

        // A view that has not been laid out yet measures 0, so the size supplied by the data is
        // used for the decode instead.
        int width = image.getMeasuredWidth();
        int height = image.getMeasuredHeight();
        if (width == 0 || height == 0) {
            width = displayData.getPicSize().getWidth();
            height = displayData.getPicSize().getHeight();
        }
        ImageLoaderHelper
                .getInstance()
                .getImageLoader()
                .with(getContext())
                .override(width, height)
                .url(strPic)
                .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                    @Override
                    public void onStart(String url) {
                        // The placeholder drawable is shown while loading. If the load fails, it
                        // stays, because onFail does nothing.
                        image.setImageDrawable(mPageDefaultDrawable);
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (displayData != null) {
                            // getPic is read again at delivery time, so a bitmap arrives only if
                            // its url still matches what the data reports.
                            String strPic = displayData.getPic();
                            if (strPic != null && url.equals(strPic)
                                    && (bitmap != null)
                                    && (!bitmap.isRecycled())) {
                                Bitmap resultBitmap;
                                // Rounding makes a new bitmap using the message avatar corner
                                // radius. Otherwise the loaded bitmap is used as is.
                                if (mIsNeedRoundPic) {
                                    resultBitmap = Utils.roundedBitmap(bitmap, bitmap.getWidth(),
                                            bitmap.getHeight(),
                                            getResources().getDimensionPixelOffset(R.dimen.message_item_avatar_round_radius));
                                } else {
                                    resultBitmap = bitmap;
                                }
                                image.setImageBitmap(resultBitmap);
                            }
                        }

                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    public MblogCardInfo getCardInfo() {
        return mCardInfo;
    }

    /**
     * initViews runs from the superclass constructor. Subclass fields with declared initial values
     * are not set yet when it runs.
     */
    protected void init() {
        mDefaultImageType = CardImageType.Picture;
        mTheme = Theme.getInstance(getContext());
        initViews();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page url opens first and then the extra listener is called. The extra
                // listener runs even when there is no card info or url.
                if (mCardInfo != null && mCardInfo.getPageUrl() != null) {
                    SchemeUtils.openScheme(WeiboContextUtils.getWeiboContext(BaseSmallPageView.this), mCardInfo.getPageUrl());
                }
                if (mExtraClickListener != null) {
                    mExtraClickListener.onClick(v);
                }
            }
        });
    }

    protected abstract void initViews();

    @Override
    public abstract void release();

    public void setContainerId(String containerId) {
        this.mContainerId = containerId;
    }

    public void setIsGroupMode(boolean isGroupMode) {
        this.mIsGroupMode = isGroupMode;
    }

    public void setIsInMsgBox(boolean isInMsgBox) {
        this.mIsInMsgBox = isInMsgBox;
    }

    public void setNeedRoundPic(boolean isNeedRoundPic) {
        this.mIsNeedRoundPic = isNeedRoundPic;
    }

    /**
     * A null or recycled bitmap falls back to the default drawable of the image type from the last
     * update.
     */
    protected void setPicBitmap(Bitmap bitmap, ImageView imageView) {
        if (bitmap == null || bitmap.isRecycled()) {
            imageView.setImageDrawable(mDefaultImageType
                    .getDefaultDrawable(imageView.getContext()));
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    public void setSourceType(String sourceType) {
        this.mSourceType = sourceType;
    }

    public void setStatus(Status status) {
        this.mStatus = status;
    }

    public void update(MblogCardInfo data, int type) {
        update(data, type, CardImageType.Picture);
    }

    /**
     * mOldCardInfo and mCardInfo are set before the subclass update runs, so the subclass can
     * compare the two.
     */
    public void update(MblogCardInfo data, int type, CardImageType defaultImageType) {
        this.mOldCardInfo = mCardInfo;
        this.mCardInfo = data;

        if (this.mType != type) {
            this.mType = type;
            adjustBackgroudByType();
        }

        this.mDefaultImageType = defaultImageType;

        update();
    }

    protected abstract void update();

    public abstract int getViewType();

    /**
     * The source a picture comes from for displayPic: the url to load and the size to use when the
     * target view has no measured size.
     */
    public interface DisplayImage {
        String getPic();

        ImageSize getPicSize();
    }
}
