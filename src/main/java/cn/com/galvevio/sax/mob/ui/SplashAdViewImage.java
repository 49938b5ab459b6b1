/*
 * Shows a splash ad image from raw bytes, handling both GIF and still images in one lazily created
 * GifImageView. The first three bytes decide the path: GIF data is handed to the view's decoder
 * and animated after the show time, while other formats are decoded as a bitmap or drawable. For
 * ads that need a logo area, the image is lifted by a third of the screen width and an optional
 * caption bar with a title and arrow is placed just above that area, sliding up after a delay when
 * the bar mode asks for it. Render success starts true and is set false when GIF decoding or its
 * start fails.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.common.util.BlurBitmapUtils;
import cn.com.galvevio.sax.mob.common.util.DeviceUtils;
import cn.com.galvevio.sax.mob.common.util.Dips;
import cn.com.galvevio.sax.mob.model.AdModel;
import cn.com.galvevio.sax.mob.ui.gif.GifImageView;

import java.io.ByteArrayInputStream;

public class SplashAdViewImage extends AbsSplashAdView {

    private final Context mContext;
    private GifImageView mGifView;

    /**
     * Starts true and becomes false only through setRenderSuccess, called here on GIF decode
     * failure.
     */
    private boolean mRenderSuccess = true;
    /**
     * Holder for the caption bar, created once; later calls leave the existing bar unchanged.
     */
    private LinearLayout mMaskContainer;

    public SplashAdViewImage(final Context context) {
        super(context);
        this.mContext = context;
    }

    private void handlerAnimBar(long needBarDelay, String needBarAnim, String needBarTitle) {
        // Nothing is shown when the mode or title is missing, empty or the text "null", or when
        // the mode is "0".
        if ("null".equals(needBarAnim) || "null".equals(needBarTitle)
                || TextUtils.isEmpty(needBarAnim) || TextUtils.isEmpty(needBarTitle)
                || "0".equals(needBarAnim)) {
            return;
        }

        if (null == mMaskContainer) {
            mMaskContainer = new LinearLayout(getContext());
            // Layout params are read back after addView, so they are the parent's type supplied by
            // that call.
            addView(mMaskContainer);

            int height = Dips.asIntPixels(55, getContext());

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMaskContainer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = height;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Same bottom offset as the image, so the bar sits on the image's bottom edge, e.g.
            // 1080 px screen width gives 360 px.
            layoutParams.bottomMargin = (int) (Dips.getResolution(getContext()).getWidth() / 3.0);

            RelativeLayout childLayout = new RelativeLayout(getContext());
            mMaskContainer.addView(childLayout);

            LinearLayout.LayoutParams childLp = (LinearLayout.LayoutParams) childLayout.getLayoutParams();
            childLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            childLp.height = height;
            childLayout.setBackgroundColor(Color.parseColor("#7F000000"));

            TextView txtLink = new TextView(getContext());
            txtLink.setText(needBarTitle);
            txtLink.setTextColor(Color.WHITE);
            txtLink.setSingleLine();
            txtLink.setEllipsize(TextUtils.TruncateAt.END);
            // Title is capped at 14 characters and kept to one ellipsized line.
            txtLink.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            txtLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.addRule(RelativeLayout.CENTER_VERTICAL);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Keeps the title from running under the arrow; the arrow gets this id further down.
            lp1.addRule(RelativeLayout.LEFT_OF, R.id.left_arrow_view);
            lp1.leftMargin = Dips.asIntPixels(15, getContext());
            childLayout.addView(txtLink, lp1);

            ImageView imgLeftArrow = new ImageView(getContext());
            imgLeftArrow.setScaleType(ImageView.ScaleType.FIT_XY);
            imgLeftArrow.setImageResource(R.drawable.ic_left_arrow);
            imgLeftArrow.setId(R.id.left_arrow_view);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.CENTER_VERTICAL);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp2.rightMargin = Dips.asIntPixels(15, getContext());
            childLayout.addView(imgLeftArrow, lp2);

            if ("2".equals(needBarAnim)) {
                // Mode "2" starts the bar pushed one bar height down inside a container of the
                // same height, so it begins out of view.
                childLp.topMargin = height;

                // Slides the bar up by its own height over 500 ms; fill-after keeps it in the
                // visible position once done.
                final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -height);
                animation.setDuration(500);
                animation.setFillAfter(true);

                final Handler handler = new Handler();
                // Waits the image show time plus one second before sliding in.
                handler.postDelayed(() -> childLayout.startAnimation(animation), needBarDelay + 1000);
            }
        }
    }


    public boolean isRenderSuccess() {
        return mRenderSuccess;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // The GIF is cleared whenever the window is no longer visible.
        if (visibility != View.VISIBLE) {
            if (mGifView != null) {
                mGifView.clear();
            }
        }
    }

    public void setImageBytes(final byte[] imageBuffer, final long showtime, @NonNull final AdModel model) {
        // Fewer than three bytes can't be checked for a format, so such input is ignored.
        if (null != imageBuffer && imageBuffer.length >= 3) {
            String instl = model.getNeedBar();
            String linkTitle = model.getBarText();

            // Wider screens take the blurred-background path for still images below.
            boolean needCenter = DeviceUtils.isWiderScreen(mContext);
            // The image view is built only on the first call, so scale type, margins and the
            // caption bar follow the first model passed.
            if (mGifView == null) {
                mGifView = new GifImageView(getContext());
                mGifView.setScaleType(model.getImageScaleType(needCenter));
                addView(mGifView);
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGifView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                if (model.isNeedLogo()) {
                    // Leaves a strip one third of the screen width at the bottom for the logo
                    // area.
                    layoutParams.bottomMargin = (int) (Dips.getResolution(getContext()).getWidth() / 3.0);
                    handlerAnimBar(showtime, instl, linkTitle);
                }
                mGifView.setLayoutParams(layoutParams);
            }

            byte b0 = imageBuffer[0];
            byte b1 = imageBuffer[1];
            byte b2 = imageBuffer[2];

            // "GIF" file header
            if (!(b0 == 71 && b1 == 73 && b2 == 70)) {
                if (needCenter) {
                    // The sharp image is drawn with the model's scale type and a blurred copy of
                    // the same bitmap fills the background around it.
                    Bitmap bmp = BitmapFactory.decodeByteArray(imageBuffer, 0, imageBuffer.length);
                    mGifView.setImageBitmap(bmp);
                    mGifView.setBackground(new BitmapDrawable(mContext.getResources(), BlurBitmapUtils.getBlurBitmap(mContext, bmp)));
                } else {
                    // Narrow screens use a plain drawable with no background fill.
                    Drawable drawable = Drawable.createFromStream(new ByteArrayInputStream(imageBuffer), "");
                    mGifView.setImageDrawable(drawable);
                }
            } else {
                mGifView.setBytes(imageBuffer);
                // A null decoder after setBytes means the GIF could not be read, so rendering is
                // marked failed.
                if (mGifView.getGifDecoder() != null) {
                    try {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        // GIF playback starts only after the show time has passed.
                        handler.postDelayed(() -> mGifView.startAnimation(), showtime);
                    } catch (Exception e) {
                        setRenderSuccess(false);
                    }
                } else {
                    setRenderSuccess(false);
                }
            }
        }
    }

    public void setRenderSuccess(boolean success) {
        this.mRenderSuccess = success;
    }
}
