/*
 * Paints a blurred cover image behind a header view that a factory picks for the card data, and
 * stacks that header vertically on top. bindData starts loading the cover through setCover on
 * every call. It swaps the child header only when the factory reports that the head data changed,
 * and it refreshes the header with each new card. resetMatrix derives mCoverScale and
 * mCoverDstHeight from the bitmap size, the 16:9 default height and userPadTop. dispatchDraw then
 * uses those values to place the cover before the children are drawn. setPaddingTop enlarges the
 * top padding and the cover area together.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sina.wbsupergroup.card.sdk.model.ImmersiveHeadCard;
import com.sina.wbsupergroup.card.sdk.model.ImmersiveHeadFactory;
import com.sina.wbsupergroup.card.supertopic.PullDownBitmap;
import com.sina.wbsupergroup.card.supertopic.header.ImmersiveHeadContract;
import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.ActivityWeiboContext;

public class ImmersiveHeadLayout extends LinearLayout implements ImmersiveHeadContract.View {
    
    /**
     * Cover aspect ratio of 16:9: defaultHeight is the screen width times 9 over 16, so a width of
     * 1080 px gives 607 px after integer division.
     */
    public static final int COVER_WIDTH_SCALE = 16;
    public static final int COVER_HEIGHT_SCALE = 9;

    /**
     * Null until setCover's posted runnable or its image callback creates it; while it is null,
     * dispatchDraw fills the view with gray instead.
     */
    protected PullDownBitmap mCover;
    /**
     * Height the cover is drawn into. It is at least defaultHeight plus userPadTop, and larger
     * when the bitmap's height, scaled to fit the screen width, exceeds that.
     */
    protected int mCoverDstHeight;
    protected float mCoverScale;
    
    private ImmersiveHeadCard wrapperData;
    private int defaultWidth = 0;
    private int defaultHeight = 0;
    /**
     * initPadTop is the padding from construction and userPadTop the extra added by setPaddingTop,
     * so repeated calls replace the extra instead of accumulating it.
     */
    private int initPadTop;
    private int userPadTop;

    private ImmersiveHeadView headerView;

    public ImmersiveHeadLayout(Context context) {
        this(context, null);
    }

    public ImmersiveHeadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImmersiveHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        defaultWidth = SizeUtils.getScreenWidth(Utils.getActivityFromContext(getContext()));
        defaultHeight = defaultWidth * COVER_HEIGHT_SCALE / COVER_WIDTH_SCALE;
        initPadTop = getPaddingTop();
        resetMatrix();
    }

    @Override
    public void bindData(ImmersiveHeadCard wrapper, boolean isFirstBind) {
        if(wrapper == null) return;

        // The cover reloads on every bind, even when the header data is unchanged.
        setCover(wrapper.getCover_url());
        //头部布局数据
        if(!ImmersiveHeadFactory.checkSameHeadData(wrapperData,wrapper)){
            // The old header is removed before the new one is added, so the layout keeps a single
            // header child.
            removeView((View) headerView);
            headerView = ImmersiveHeadFactory.getInstance()
                    .getHeadView(wrapper,new ActivityWeiboContext(Utils.getActivityFromView(this)));
            // The new header gets the 16:9 cover height so its content can line up with the
            // painted cover.
            headerView.updateCoverHeight(defaultHeight);
            addView((View) headerView, generateDefaultLayoutParams());
        }

        headerView.updateHeaderUI(wrapper);
        // Stored after the update so the next bind compares against this card.
        wrapperData = wrapper;
    }

    private void drawCover(Canvas canvas, int dy) {
        if (mCover != null) {
            canvas.save();
            // Clipped to the screen width and to the cover rect's bottom, so the scaled bitmap
            // cannot paint past the computed cover area.
            canvas.clipRect(0, 0
                    , defaultWidth
                    , mCover.getRect().bottom);
            mCover.drawBitmap(canvas, mCoverScale, mCoverScale, 0f, dy);

            canvas.restore();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mCover != null) {
            // rhv is how far the cover exceeds the default height. With rhv 100 and userPadTop 40,
            // Y = -(100-40)/2 = -30, which centres the overflow by cropping the top. When the
            // padding is larger than rhv, the cover moves down by the difference instead.
            int rhv = mCoverDstHeight - defaultHeight;
            int Y;
            RectF rect = mCover.getRect();
            if (userPadTop <= rhv) {
                Y = -(rhv - userPadTop) / 2;
                rect.left = 0;
                rect.top = 0;
                rect.right = defaultWidth;
                rect.bottom = rect.top + mCoverDstHeight;
            } else {
                Y = userPadTop - rhv;
                rect.left = 0;
                rect.top = Y;
                rect.right = defaultWidth;
                rect.bottom = rect.top + mCoverDstHeight;
            }
            drawCover(canvas, Y);
        } else {
            // With no cover built yet, the background is a flat gray resource color.
            canvas.drawColor(Utils.getContext().getResources().getColor(R.color.sg_res_common_gray_a3));
        }
        // Children are drawn after the cover so the header sits on top of it.
        super.dispatchDraw(canvas);
    }

    public int getDefaultHeight() {
        return defaultHeight;
    }

    public int getFullHeight() {
        return getDefaultHeight();
    }

    private void resetMatrix() {
        if (mCover != null) {
            mCoverDstHeight = defaultHeight + userPadTop;
            // Cross-multiplication compares the aspect ratios: the condition is true when the
            // bitmap is wider than 16:9. In that case the scale maps the width of a 16:9 box of
            // mCoverDstHeight onto the bitmap width. For a 2000x900 bitmap and a height of 607:
            // 607/9 = 67, times 16 is 1072, and 1072/2000 gives a scale of 0.536.
            if (mCover.getWidth() * COVER_HEIGHT_SCALE > mCover.getHeight() * COVER_WIDTH_SCALE) {
                mCoverScale = (float) (mCoverDstHeight / COVER_HEIGHT_SCALE * COVER_WIDTH_SCALE) / (float) mCover.getWidth();
            } else {
                // For a bitmap no wider than 16:9, the code fits the width first. If fitting the
                // height needs a larger scale, that scale wins. Otherwise the width scale stays
                // and the scaled bitmap height becomes the draw height.
                mCoverScale = (float) defaultWidth / (float) mCover.getWidth();
                int tempHeight = (int) ((float) mCover.getHeight() * mCoverScale);
                float lastScale = (float) mCoverDstHeight / (float) mCover.getHeight();
                if (lastScale > mCoverScale) {
                    mCoverScale = lastScale;
                } else {
                    mCoverDstHeight = tempHeight;
                }
            }

            // The scale is doubled until it reaches at least 1, so 0.536 becomes 1.072.
            while (mCoverScale < (float) 1) {
                mCoverScale *= (float) 2;
            }
        }
    }



    /**
     * Lifecycle calls go to the header only once bindData has created one.
     */
    public void onStop() {
        if (null != headerView){
            headerView.onStop();
        }
    }

    public void onRelease() {
        if (null!= headerView){
            headerView.onRelease();
        }
    }

    public void setCover(String url) {
        // An empty url keeps any existing cover, or builds a masked cover with no bitmap. The work
        // is posted so it runs later on the view's message queue.
        if (TextUtils.isEmpty(url)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mCover == null) {
                        mCover = new PullDownBitmap.Builder((Bitmap) null).setNeedMasked(true).build();
                    }
                    resetMatrix();
                    invalidate();
                }
            });
            return;
        }
        // Loads the image asynchronously with blur radius 25. A failure is ignored, so the
        // previous cover stays visible.
        ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                         .blur(25)
                         .url(url)
                         .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                             @Override
                             public void onStart(String url) {
                             }

                             @Override
                             public void onFail() {
                             }

                             @Override
                             public void onProgress(float progress) {
                             }

                             @Override
                             public void onSuccess(String url, Bitmap data) {
                                 // The first success builds a masked cover, and later ones update
                                 // that same object in place before the scale is recomputed.
                                 if (mCover == null) {
                                     mCover = new PullDownBitmap.Builder(data).setNeedMasked(true).build();
                                 } else {
                                     mCover.update(data);
                                 }
                                 resetMatrix();
                                 invalidate();
                             }
                         });
    }

    @Override
    public void setLoadingVisibility(int visibility) {
        if (headerView == null) {
            return;
        }
        headerView.setLoadingVisibility(visibility);
    }

    public void setPaddingTop(int padding) {
        userPadTop = padding;
        // The padding is always the initial value plus this one. resetMatrix then stretches the
        // cover so it reaches into the added padding.
        setPadding(getPaddingLeft(), initPadTop + padding, getPaddingRight(), getPaddingBottom());
        resetMatrix();
        invalidate();
    }

    @Override
    public void updateTopicImage(String image){
        if (headerView == null) {
            return;
        }
        headerView.updateTopicImage(image);
    }
}
