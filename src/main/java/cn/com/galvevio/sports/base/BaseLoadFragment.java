/*
 * Manages a full-page load overlay for a fragment: a spinner while data loads, then either no
 * overlay or an icon, a message and an optional button for error or empty results.
 * onCreatePageLoadView must run first to bind the overlay views and apply one of five styles;
 * until then the state methods find mRootLoadView null and do nothing. The chosen style is kept in
 * mStyle, and WEB_STYLE shows a loading toast in place of the spinner. In the network-error state
 * (-1), tapping the icon or message shows the spinner again and, DELAY_TIME ms later, calls the
 * subclass's refreshLoad through a runnable that holds the fragment weakly.
 */
package cn.com.galvevio.sports.base;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.widget.LoadingInterpolator;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.util.FragmentStateUtils;
import com.base.widget.SportLoadingView;
import com.base.widget.round.RoundImageView;

import java.lang.ref.WeakReference;

public abstract class BaseLoadFragment extends BaseReceiverFragment {

    /**
     * Milliseconds between a retry tap and the refreshLoad call, passed to View.postDelayed.
     */
    protected static final int DELAY_TIME = 1000;
    protected View mRootLoadView;
    protected ImageView mPageLoadIcon;
    protected TextView mPageLoadMsg;
    protected LinearLayout mPageLoadLayout;

    /**
     * Spinner parts; stopRotateLoading hides them before any result is shown.
     */
    private View mRotatedView;
    private ImageView mRotatedIV;
    private RoundImageView mRotateBg;
    private SportLoadingView mRotateLoading;

    private Animation mAniLoading;
    /**
     * Rebuilt each time the error state installs its retry listeners, so the listener always posts
     * the newest runnable.
     */
    private RefreshRunnable mLoadRunnable;

    protected Button mSpecialTv;

    public enum Style {
        WHITE_STYLE,
        BLACK_STYLE,
        WEB_STYLE,
        COMMENT_STYLE,
        TRANSPARENT_STYLE
    }

    /**
     * Set by onCreatePageLoadView. Only WEB_STYLE changes what the loading and reset paths show.
     */
    private Style mStyle;

    /**
     * Stops the spinner if the overlay was ever bound, and cancels the current SportsToast, which
     * WEB_STYLE uses as its loading indicator.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRotateLoading != null)
            mRotateLoading.stop();
        SportsToast.cancelToast();
    }

    protected View onCreatePageLoadView(View inflateView) {
        return onCreatePageLoadView(inflateView, Style.WHITE_STYLE);
    }

    /**
     * For a layout without its own load overlay: lays page_loading over the content view in a new
     * frame, sets the overlay up (WHITE_STYLE) and returns the frame.
     */
    protected View wrapContentView(View contentView) {
        FrameLayout frame = new FrameLayout(contentView.getContext());
        frame.addView(contentView);
        View loadView = LayoutInflater.from(contentView.getContext()).inflate(R.layout.page_loading, frame, false);
        frame.addView(loadView);
        onCreatePageLoadView(loadView);
        return frame;
    }

    /**
     * The layout must hold every id looked up here, because the style setters and
     * mRotateLoading.start() use the fields without null checks. The spinner starts at once, so
     * the overlay begins in the loading state.
     */
    protected View onCreatePageLoadView(View inflateView, Style style) {
        mRootLoadView = inflateView.findViewById(R.id.page_load);
        mRotatedView = inflateView.findViewById(R.id.layout_rotate_loading);
        mRotateBg = (RoundImageView) inflateView.findViewById(R.id.rotate_bg);
        mRotatedIV = (ImageView) inflateView.findViewById(R.id.rotate_iv);
        mRotateLoading = (SportLoadingView) inflateView.findViewById(R.id.iv_rotate_loading);
        mPageLoadIcon = (ImageView) inflateView.findViewById(R.id.page_icon);
        mPageLoadMsg = (TextView) inflateView.findViewById(R.id.page_msg);
        mSpecialTv = (Button) inflateView.findViewById(R.id.special_tv);
        mPageLoadLayout = (LinearLayout) inflateView.findViewById(R.id.load_layout);
        mStyle = style;
        // style must not be null, because switching on a null enum throws NullPointerException.
        switch (mStyle) {
            case COMMENT_STYLE:
                setCommentStyle();
                break;
            case BLACK_STYLE:
                setBlackStyle();
                break;
            case WEB_STYLE:
                setWebStyle();
                break;
            case TRANSPARENT_STYLE:
                setTransparentStyle();
                break;
            case WHITE_STYLE:
            default:
                setWhiteStyle();
                break;
        }
        mAniLoading = AnimationUtils.loadAnimation(getActivity(), R.anim.beats);
        mAniLoading.setInterpolator(new LoadingInterpolator());
        // Runs for every style, including WEB_STYLE, whose spinner view has just been hidden.
        mRotateLoading.start();
        return inflateView;
    }

    private void setWhiteStyle() {
        mRootLoadView.setBackgroundResource(R.color.white);
        mRotateBg.setBackgroundResource(R.color.transparent_white_78);
        mRotatedIV.setImageResource(R.drawable.sport_loading_white);
        // WHITE_STYLE and WEB_STYLE size the result icon to its image. The comment, black and
        // transparent styles fix it at a 96dp square.
        mPageLoadIcon.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mPageLoadMsg.setTextColor(Color.parseColor("#FFAAAAAA"));
        TextViewUtils.hide(mSpecialTv);
    }

    private void setCommentStyle() {
        mRootLoadView.setBackgroundColor(Color.parseColor("#FF1A191F"));
        mRotateBg.setBackgroundResource(R.color.transparent_black_78);
        mRotatedIV.setImageResource(R.drawable.sport_loading_black);
        mPageLoadIcon.setLayoutParams(new LinearLayout.LayoutParams(
                ResourceUtils.dp2px(96.0F), ResourceUtils.dp2px(96.0F)));
        mPageLoadMsg.setTextColor(Color.parseColor("#888888"));
        TextViewUtils.hide(mSpecialTv);
    }

    private void setBlackStyle() {
        // Resource 0 clears the background, so the content behind the overlay shows through.
        mRootLoadView.setBackgroundResource(0);
        mRotateBg.setBackgroundResource(R.color.transparent_black_78);
        mRotatedIV.setImageResource(R.drawable.sport_loading_black);
        mPageLoadIcon.setLayoutParams(new LinearLayout.LayoutParams(
                ResourceUtils.dp2px(96.0F), ResourceUtils.dp2px(96.0F)));
        mPageLoadMsg.setTextColor(Color.parseColor("#888888"));
        TextViewUtils.hide(mSpecialTv);
    }

    private void setTransparentStyle() {
        mRootLoadView.setBackgroundResource(R.color.transparent);
        mRotateBg.setBackgroundResource(R.color.transparent);
        mRotatedIV.setImageResource(R.drawable.sport_loading_black);
        mPageLoadIcon.setLayoutParams(new LinearLayout.LayoutParams(
                ResourceUtils.dp2px(96.0F), ResourceUtils.dp2px(96.0F)));
        mPageLoadMsg.setTextColor(Color.parseColor("#FF939393"));
        TextViewUtils.hide(mSpecialTv);
    }

    /**
     * Shows no spinner. The loading toast appears as soon as the overlay is bound, and all spinner
     * parts are hidden.
     */
    private void setWebStyle() {
        mRootLoadView.setBackgroundResource(R.color.white);
        mPageLoadIcon.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mPageLoadMsg.setTextColor(Color.parseColor("#FFAAAAAA"));
        SportsToast.showLoadingToast("请稍后...");
        TextViewUtils.hide(mSpecialTv, mRotateBg, mRotatedView, mRotatedIV, mRotateLoading);
    }

    /**
     * Puts the overlay back into the loading state: the spinner is shown, the result views are
     * hidden and the icon and message stop taking taps.
     */
    public void setPageLoading() {
        if (mRootLoadView == null || mRootLoadView.getContext() == null) return;
        if (mStyle == Style.WEB_STYLE) {
            setWebViewPageLoading();
            return;
        }
        TextViewUtils.show(mRootLoadView, mRotateBg, mRotatedView);
        TextViewUtils.hide(mPageLoadIcon, mPageLoadMsg, mSpecialTv);
        if (mPageLoadLayout != null) {
            mPageLoadIcon.setClickable(false);
            mPageLoadMsg.setClickable(false);
        }
        if (mRotateLoading != null) mRotateLoading.start();
    }

    private void setWebViewPageLoading() {
        TextViewUtils.show(mRootLoadView);
        TextViewUtils.hide(mPageLoadIcon, mPageLoadMsg, mSpecialTv, mRotateBg, mRotatedView);
        if (mPageLoadLayout != null) {
            mPageLoadIcon.setClickable(false);
            mPageLoadMsg.setClickable(false);
        }
        SportsToast.showLoadingToast("请稍后...");
    }

    /**
     * Gives the same visible result as setPageLoading. The retry click listener calls this one
     * before scheduling refreshLoad.
     */
    public void resetPageLoading() {
        if (mRootLoadView == null || mRootLoadView.getContext() == null) return;
        if (mStyle == Style.WEB_STYLE) {
            TextViewUtils.show(mRootLoadView);
            TextViewUtils.hide(mPageLoadIcon, mPageLoadMsg, mSpecialTv, mRotateBg, mRotatedView);
            SportsToast.showLoadingToast("请稍后...");
            return;
        }
        TextViewUtils.show(mRootLoadView, mRotateBg, mRotatedView);
        TextViewUtils.hide(mPageLoadIcon, mPageLoadMsg, mSpecialTv);
        if (mPageLoadLayout != null) {
            mPageLoadIcon.setClickable(false);
            mPageLoadMsg.setClickable(false);
        }
        mRotateLoading.start();
    }

    public void setPageLoaded() {
        setPageLoadedStatus(0);
    }

    /**
     * Status -1 picks the network-error icon and text; any other status picks the empty-content
     * pair. setPageLoaded passes 0, which sets these values but hides the whole overlay.
     */
    public void setPageLoadedStatus(int status) {
        int icon;
        int msgId;
        if (status == -1) {
            msgId = R.string.empty_network_error;
            icon = R.drawable.empty_refresh;
        } else {
            msgId = R.string.empty_content_error;
            icon = R.drawable.empty_content;
        }
        setPageLoadedStatus(status, icon, msgId, "");
    }

    public void setPageLoadedStatus(int status, @DrawableRes int icon, @StringRes int msgId) {
        setPageLoadedStatus(status, icon, msgId, "");
    }

    public void setPageLoadedStatus(int status, @DrawableRes int icon, String msg) {
        setPageLoadedStatus(status, icon, -1, msg);
    }

    public void setPageLoadedStatus(int status, @DrawableRes int icon, @StringRes int msgId, String specialTv) {
        // A msgId of -1 means no resource lookup, and the message is empty.
        String msg = msgId == -1 ? "" : ResourceUtils.getString(msgId);
        setPageLoadedStatus(status, icon, msg, specialTv);
    }

    /**
     * Stops the spinner first, then sets the icon and text, and branches on status to show or hide
     * the views.
     */
    public void setPageLoadedStatus(int status, @DrawableRes int icon, String msg, String specialTv) {
        if (mRootLoadView == null || mRootLoadView.getContext() == null) return;
        stopRotateLoading();
        mPageLoadIcon.setImageResource(icon);
        mPageLoadMsg.setText(msg);
        switch (status) {
            // Error state: the icon and message are shown (the message is hidden if empty), a
            // network toast appears, and the retry listener is installed and made clickable.
            case -1:
                TextViewUtils.show(mPageLoadIcon, mPageLoadMsg, mRootLoadView);
                if (TextUtils.isEmpty(msg)) {
                    TextViewUtils.hide(mPageLoadMsg);
                }
                SportsToast.showToast(R.string.net_error_msg);
                resetErrorStatusLoadIconAndMsgClickListener();
                mPageLoadIcon.setClickable(true);
                mPageLoadMsg.setClickable(true);
                break;
            // Success: the whole overlay is hidden and nothing stays clickable.
            case 0:
                TextViewUtils.hide(mPageLoadIcon, mPageLoadMsg, mSpecialTv, mRootLoadView);
                mPageLoadIcon.setClickable(false);
                mPageLoadMsg.setClickable(false);
                break;
            // Any other status (for example 1 or -2) shows a static result page. The extra button
            // appears only when specialTv is non-empty, and it shows that text.
            default:
                TextViewUtils.show(mPageLoadIcon, mPageLoadMsg, mRootLoadView);
                if (TextUtils.isEmpty(msg)) {
                    TextViewUtils.hide(mPageLoadMsg);
                }
                if (!TextUtils.isEmpty(specialTv)) {
                    TextViewUtils.setText(mSpecialTv, specialTv);
                    TextViewUtils.show(mSpecialTv);
                } else {
                    TextViewUtils.hide(mSpecialTv);
                }
                mPageLoadIcon.setClickable(false);
                mPageLoadMsg.setClickable(false);
                break;
        }

    }


    // Holds the fragment weakly so a pending retry does not keep it alive
    static class RefreshRunnable implements Runnable {

        private WeakReference<BaseLoadFragment> fragmentRef;

        RefreshRunnable(BaseLoadFragment fragment) {
            super();
            this.fragmentRef = new WeakReference<BaseLoadFragment>(fragment);
        }

        @Override
        public void run() {
            // The referent is gone once the fragment has been collected;
            // FragmentStateUtils.isInvalid decides whether refreshLoad may still run.
            BaseLoadFragment fragment = fragmentRef.get();
            if (FragmentStateUtils.isInvalid(fragment)) return;
            fragment.refreshLoad();
        }
    }

    /**
     * Subclasses reload their data here. In this class it is called only from RefreshRunnable
     * after a retry tap.
     */
    protected abstract void refreshLoad();


    /**
     * Each tap resets the overlay to loading and posts the shared runnable on the tapped view, so
     * refreshLoad runs DELAY_TIME ms later.
     */
    private void resetErrorStatusLoadIconAndMsgClickListener() {
        mLoadRunnable = new RefreshRunnable(this);
        View.OnClickListener loadListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPageLoading();
                view.postDelayed(mLoadRunnable, DELAY_TIME);
            }
        };
        mPageLoadIcon.setOnClickListener(loadListener);
        mPageLoadMsg.setOnClickListener(loadListener);
    }

    private void stopRotateLoading() {
        mRotatedView.setVisibility(View.GONE);
        mRotateBg.setVisibility(View.GONE);
        if (mAniLoading != null) {
            mAniLoading.cancel();
            mAniLoading.reset();
        }
        if (mRotateLoading != null) {
            mRotateLoading.stop();
        }
    }

    /**
     * Replaces the retry listener with the caller's. A later error state (-1) installs the
     * built-in retry listener again, overwriting this one.
     */
    public void setOnClickLoadIconAndMessageListener(View.OnClickListener listener) {
        if (mRootLoadView == null || mRootLoadView.getContext() == null) return;
        mPageLoadIcon.setClickable(true);
        mPageLoadMsg.setClickable(true);
        mPageLoadIcon.setOnClickListener(listener);
        mPageLoadMsg.setOnClickListener(listener);
    }

}
