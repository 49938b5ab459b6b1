/*
 * Renders a splash ad from raw image bytes into a full-size GifImageView, with optional overlays:
 * a skip pill with a countdown label, a translucent text bar that can slide into view, and a
 * deep-link banner added through BannerViewHelper. setImageBytes builds the image view once and
 * lays it out from the configuration's logo flag. It then either hands GIF bytes, recognised by
 * their signature, to the gif view and starts the animation after showTime, or decodes other
 * formats into a Drawable. Failures on the GIF path are recorded in mRenderSuccess for callers to
 * read through isRenderSuccess. The banner receives whatever listener setDeepLinkClickListener
 * stored before setImageBytes first built the view.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sax.mob.AdConfiguration;
import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.common.IShowAdView;
import cn.com.galvevio.sax.mob.common.SaxMob;
import cn.com.galvevio.sax.mob.common.util.Dips;
import cn.com.galvevio.sax.mob.common.util.UIUtils;
import cn.com.galvevio.sax.mob.ui.gif.GifImageView;

import java.io.ByteArrayInputStream;

public class SplashAdView extends RelativeLayout implements IShowAdView {
    /**
     * Created by setCouldJumpOver and null until then, which is why onTimeCountDown checks it.
     */
    private TextView countDownView;

    /**
     * Created by the first setImageBytes call that passes its input checks; later calls reuse it
     * and only replace its content.
     */
    private GifImageView mGifView;

    private LinearLayout jumpOverViewContainer;
    private TextView mJumpOverView;
    /**
     * Starts true and is set false only on the GIF path, when no decoder results or posting the
     * animation throws.
     */
    private boolean mRenderSuccess = true;
    private LinearLayout mMaskContainer;
    private Context mContext;

    private BannerViewClickListener mDeepLinkBannerClickListener;

    public SplashAdView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * needBarStr "0", empty or the literal string "null" means no bar, and so does an empty or
     * "null" text. "2" makes the bar slide up; any other value shows it in place. delay is in
     * milliseconds.
     */
    private void handlerAnimBar(final long delay, String needBarStr, String textStr) {
        if ("null".equals(needBarStr) || "null".equals(textStr)) {
            return;
        }
        if (TextUtils.isEmpty(needBarStr) || TextUtils.isEmpty(textStr)) {
            return;
        }
        if ("0".equals(needBarStr)) {
            return;
        }
        // The bar is built only once, so later calls with different text or mode change nothing.
        if (mMaskContainer == null) {
            mMaskContainer = new LinearLayout(getContext());
            // The view is added before its params are read, so getLayoutParams returns the
            // RelativeLayout.LayoutParams this parent generated, which the cast depends on.
            addView(mMaskContainer);
            int height = Dips.asIntPixels(55, getContext());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMaskContainer.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = height;
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            Dips.Resolution resolution = Dips.getResolution(getContext());
            // A bottom margin of a third of the screen width matches the image's bottom margin in
            // setImageBytes. The bar therefore sits on the image's lower edge. For example, 1080
            // px wide gives 360 px.
            params.bottomMargin = (int) (resolution.getWidth() / 3.0);
            final RelativeLayout animBarView = new RelativeLayout(getContext());
            mMaskContainer.addView(animBarView);
            LinearLayout.LayoutParams newParams = (LinearLayout.LayoutParams) animBarView.getLayoutParams();
            newParams.width = LayoutParams.MATCH_PARENT;
            newParams.height = height;
            animBarView.setBackgroundColor(Color.parseColor("#7F000000"));

            TextView tv = new TextView(getContext());
            tv.setText(textStr);
            tv.setTextColor(Color.WHITE);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            InputFilter lengthfilter = new InputFilter.LengthFilter(14);
            tv.setFilters(new InputFilter[]{lengthfilter});
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_VERTICAL);
            textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // LEFT_OF points at the arrow's id, which is assigned below; RelativeLayout resolves
            // ids at layout time, so this keeps the text from running under the arrow.
            textParams.addRule(RelativeLayout.LEFT_OF, R.id.left_arrow_view);
            textParams.leftMargin = Dips.asIntPixels(15, getContext());
            animBarView.addView(tv, textParams);

            ImageView leftArrowView = new ImageView(getContext());
            leftArrowView.setScaleType(ImageView.ScaleType.FIT_XY);
            leftArrowView.setImageResource(R.drawable.ic_left_arrow);
            leftArrowView.setId(R.id.left_arrow_view);
            RelativeLayout.LayoutParams layoutParamsLeft = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParamsLeft.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsLeft.rightMargin = Dips.asIntPixels(15, getContext());
            animBarView.addView(leftArrowView, layoutParamsLeft);

            // A top margin of one bar height pushes the bar below the container's own 55 dp
            // height, so it starts out of view. Translating by minus that height moves it back in,
            // and fillAfter keeps it there.
            if ("2".equals(needBarStr)) {
                newParams.topMargin = height;
                //  动画
                final TranslateAnimation am = new TranslateAnimation(0, 0, 0, -height);
                am.setDuration(500);
                am.setFillAfter(true);

                // new Handler() binds to the calling thread's looper, so this must run on a looper
                // thread such as the UI thread.
                Handler m = new Handler();
                m.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animBarView.startAnimation(am);
                    }
                }, delay + 1000);
            }
        }
    }

    private void showDeepLinkBanner(AdConfiguration cfg) {
        BannerViewHelper.addBanner(this, mContext, cfg, mDeepLinkBannerClickListener);
    }

    public boolean isRenderSuccess() {
        return mRenderSuccess;
    }

    /**
     * Writes the plain number of seconds; it does nothing before setCouldJumpOver has created the
     * label.
     */
    @Override
    public void onTimeCountDown(long seconds) {
        if (countDownView != null) {
            countDownView.setText(String.valueOf(seconds));
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Any state other than VISIBLE, whether INVISIBLE or GONE, clears the gif view.
        if (visibility != View.VISIBLE) {
            if (mGifView != null) {
                mGifView.clear();
            }
        }
    }

    /**
     * Builds the skip pill only on the first call; later calls only replace the click listener,
     * and their jumpStr is ignored.
     */
    public void setCouldJumpOver(OnClickListener onClickListener, String jumpStr) {
        if (jumpOverViewContainer == null) {
            Context context = getContext();
            jumpOverViewContainer = new LinearLayout(context);
            jumpOverViewContainer.setOrientation(LinearLayout.HORIZONTAL);
            jumpOverViewContainer.setGravity(Gravity.CENTER);
            this.addView(jumpOverViewContainer);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jumpOverViewContainer.getLayoutParams();
            layoutParams.width = Dips.asIntPixels(SaxMob.JUMP_WIDTH, context);
            layoutParams.height = Dips.asIntPixels(SaxMob.JUMP_HEIGHT, context);
            int right = Dips.asIntPixels(SaxMob.MARGIN_RIGHT, context);
            // The top and right margins both use MARGIN_RIGHT, so the pill is inset equally from
            // the top and right edges.
            layoutParams.setMargins(0, right, right, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            jumpOverViewContainer.setLayoutParams(layoutParams);
            UIUtils.expandViewTouchDelegate(jumpOverViewContainer, context);

            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#BF000000")); // 背景颜色
            // A corner radius of half the height gives the pill fully rounded ends.
            gd.setCornerRadius(Dips.asIntPixels(SaxMob.JUMP_HEIGHT / 2, context));
            jumpOverViewContainer.setBackgroundDrawable(gd);

            mJumpOverView = new TextView(context);
            jumpOverViewContainer.addView(mJumpOverView);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mJumpOverView.getLayoutParams();
            params1.gravity = Gravity.CENTER_VERTICAL;
            mJumpOverView.setText(jumpStr);//文案
            mJumpOverView.setTextColor(Color.WHITE);
            mJumpOverView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SaxMob.JUMP_TEXT_SIZE);
            mJumpOverView.setLayoutParams(params1);

            countDownView = new TextView(context);
            jumpOverViewContainer.addView(countDownView);
            // 设置上下左右间隔
            params1.setMargins(Dips.asIntPixels(8, context), 0, 0, 0);
            params1.gravity = Gravity.CENTER_VERTICAL;
            // "3" is shown until the first onTimeCountDown call replaces it.
            countDownView.setText("3");// 设置倒计时文案
            countDownView.setTextColor(Color.WHITE);
            countDownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SaxMob.JUMP_TEXT_SIZE);
            countDownView.setLayoutParams(params1);
        }
        jumpOverViewContainer.setOnClickListener(onClickListener);
    }

    public void setDeepLinkClickListener(BannerViewClickListener listener) {
        this.mDeepLinkBannerClickListener = listener;
    }

    public void setRenderSuccess(boolean renderSuccess) {
        this.mRenderSuccess = renderSuccess;
    }

    /**
     * Returns without rendering, and without touching mRenderSuccess, when material is null or
     * shorter than the three bytes the signature check reads, or when cfg is null.
     */
    public void setImageBytes(byte[] material, long showTime, AdConfiguration cfg) {
        if (material == null || material.length < 3) {
            return;
        }
        if (cfg == null) {
            return;
        }
        String needLogo = cfg.getNeedLogo();
        String needBar = cfg.getNeedBar();
        String barText = cfg.getBarText();
        if (mGifView == null) {
            mGifView = new GifImageView(getContext());
            mGifView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(mGifView);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGifView.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            // Only a logo flag of "1" shrinks the image by a bottom strip a third of the screen
            // width deep, and only then is the text bar considered.
            if ("1".equals(needLogo)) {
                Dips.Resolution resolution = Dips.getResolution(getContext());
                params.bottomMargin = (int) (resolution.getWidth() / 3.0);
                handlerAnimBar(showTime, needBar, barText);
            }
            // The deep-link banner is added only when the helper approves this configuration and
            // the ad is clickable.
            if (BannerViewHelper.isShowBanner(cfg)) {
                if (cfg.isClickable()) {
                    showDeepLinkBanner(cfg);
                }
            }
            // Applied after the optional margin change so that the reserved logo strip takes
            // effect.
            mGifView.setLayoutParams(params);
        }
        byte byte1 = material[0];
        byte byte2 = material[1];
        byte byte3 = material[2];
        // The three ASCII bytes 'G', 'I', 'F' open every GIF file; the char literals are compared
        // as their numeric codes.
        if (byte1 == 'G' && byte2 == 'I' && byte3 == 'F') {
            mGifView.setBytes(material);
            // No decoder after setBytes means the bytes could not be parsed as a GIF, which counts
            // as a failed render.
            if (mGifView.getGifDecoder() != null) {
                try {
                    // Posted on the main looper, so the animation starts on the UI thread showTime
                    // milliseconds later.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGifView.startAnimation();
                        }
                    }, showTime);
                } catch (Exception e) {
                    setRenderSuccess(false);
                }
            } else {
                setRenderSuccess(false);
            }
        } else {
            // Other formats are decoded by Drawable.createFromStream, which yields null for
            // undecodable data; the view then shows nothing and mRenderSuccess stays unchanged.
            ByteArrayInputStream bais = new ByteArrayInputStream(material);

            Drawable drawable;

            drawable = Drawable.createFromStream(bais, "");

            mGifView.setImageDrawable(drawable);
        }
    }

}
