/*
 * Shows and switches a full-page status layer inside a subclass's layout, covering the loading,
 * loaded, empty and error states. The subclass first calls onCreatePageLoadView with its root
 * view, which finds the status views, applies a Style and starts the spinner; until then every
 * public state method returns early. setPageLoading and resetPageLoading show the spinner, or only
 * a loading toast for WEB_STYLE. Every setPageLoadedStatus overload ends in one method that stops
 * the spinner and chooses what to show by a status flag. In the error state, tapping the icon or
 * text shows the spinner again and calls refreshLoad one second later through LoadRunnable.
 */
package com.lorlator.feed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.base.util.ProcessUtil;
import com.base.widget.SportLoadingView;
import com.base.widget.round.RoundImageView;
import com.lorlator.R;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.LoadingInterpolator;

import java.lang.ref.WeakReference;

/**
 * Des:封装Fragment页面加载状态的逻辑
 **/
public abstract class BaseLoadFragment extends BaseReceiverFragment {
    /**
     * Milliseconds between a tap on the error icon or text and the call to refreshLoad; the
     * spinner is already visible during this gap.
     */
    protected static final int DELAY_TIME = 1000;

    /**
     * Found by the id load_layout and used only as a null check before the icon and text are made
     * unclickable, so a layout without it leaves their clickable flags unchanged.
     */
    protected LinearLayout mPageLoadLayout;
    //页面加载控件
    protected View mRootLoadView;
    /**
     * Status image; in the error state it also acts as a retry button, together with mPageLoadMsg.
     */
    protected ImageView mPageLoadIcon;
    protected TextView mPageLoadMsg;
    /**
     * Made visible only by the default branch of setPageLoadedStatus when specialMsg is non-empty;
     * every style hides it during setup.
     */
    protected Button mSpecialTv;
    private RoundImageView mRotateBg;
    /**
     * Container of the spinner; hidden whenever a final status is shown, and shown again by the
     * loading methods in every style except WEB_STYLE.
     */
    private View mRotatedView;
    private ImageView mRotatedIV;
    private SportLoadingView mRotateLoading;
    /**
     * Loaded with LoadingInterpolator in onCreatePageLoadView; stopRotateLoading cancels and
     * resets it.
     */
    private Animation mAniLoading;
    //加载样式
    private Style mStyle;

    /**
     * Recreated each time the error state is entered; it holds the fragment only weakly, so a
     * pending delayed post does not keep the fragment reachable.
     */
    private LoadRunnable mLoadRunnable;

    /**
     * 重新加载
     */
    protected abstract void refreshLoad();

    /**
     * 重置错误状态图片和文字的点击监听器
     */
    private void resetErrorStatusLoadIconAndMsgClickListener() {
        mLoadRunnable = new LoadRunnable(this);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner is shown at once so the retry is visible, and the subclass is asked
                // to reload only after DELAY_TIME.
                resetPageLoading();
                view.postDelayed(mLoadRunnable, DELAY_TIME);
            }
        };
        // Icon and text share one listener; setPageLoadedStatus makes both clickable right after
        // this call.
        mPageLoadIcon.setOnClickListener(onClickListener);
        mPageLoadMsg.setOnClickListener(onClickListener);
    }

    /**
     * Chosen once in onCreatePageLoadView and kept in mStyle; WEB_STYLE also changes what
     * setPageLoading and resetPageLoading show, while the other values only change appearance.
     */
    public enum Style {
        WHITE_STYLE,
        BLACK_STYLE,
        WEB_STYLE,//加载webview 专用
        COMMENT_STYLE,
        TRANSPARENT_STYLE
    }

    /**
     * Loading样式--黑色
     */
    private void setBlackStyle() {
        //背景
        mRootLoadView.setBackgroundResource(0);
        //转圈颜色
        mRotateBg.setBackgroundResource(R.color.ablsdk_transparent_black_78);
        mRotatedIV.setImageResource(R.drawable.ablsdk_sport_loading_black);
        //默认图标大小
        mPageLoadIcon.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.dp2px(96.0F), UIUtils.dp2px(96.0F)));
        //文字颜色
        mPageLoadMsg.setTextColor(Color.parseColor("#888888"));
        ViewUtils.GONE(mSpecialTv);
    }

    /**
     * Uses the same spinner and text colours as the black style, but gives the layer an opaque
     * dark background instead of none.
     */
    private void setCommentStyle() {
        //背景
        mRootLoadView.setBackgroundColor(Color.parseColor("#FF1A191F"));
        //转圈颜色
        mRotateBg.setBackgroundResource(R.color.ablsdk_transparent_black_78);
        mRotatedIV.setImageResource(R.drawable.ablsdk_sport_loading_black);
        //默认图标大小
        mPageLoadIcon.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.dp2px(96.0F), UIUtils.dp2px(96.0F)));
        //文字颜色
        mPageLoadMsg.setTextColor(Color.parseColor("#888888"));
        ViewUtils.GONE(mSpecialTv);
    }

    /**
     * Loading样式--透明黑色
     */
    private void setTransparentStyle() {
        //背景
        mRootLoadView.setBackgroundResource(R.color.sssdk_transparent);
        //转圈颜色
        mRotateBg.setBackgroundResource(R.color.sssdk_transparent);
        // Both the layer and the spinner backdrop are transparent, so only the black spinner image
        // stands out over the page content.
        mRotatedIV.setImageResource(R.drawable.ablsdk_sport_loading_black);
        //默认图标大小
        mPageLoadIcon.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.dp2px(96.0F), UIUtils.dp2px(96.0F)));
        //文字颜色
        mPageLoadMsg.setTextColor(Color.parseColor("#FF939393"));
        ViewUtils.GONE(mSpecialTv);
    }

    /**
     * Loading样式--白色
     */
    private void setWhiteStyle() {
        //背景
        mRootLoadView.setBackgroundResource(R.color.sssdk_white);
        //转圈颜色
        mRotateBg.setBackgroundResource(R.color.ablsdk_transparent_white_78);
        // The white styles size the icon with wrap_content instead of the fixed 96dp square of the
        // dark styles, so the drawable keeps its own size.
        mRotatedIV.setImageResource(R.drawable.ablsdk_sport_loading_white);
        //默认图标大小
        mPageLoadIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //文字颜色
        mPageLoadMsg.setTextColor(Color.parseColor("#FFAAAAAA"));
        ViewUtils.GONE(mSpecialTv);
    }

    /**
     * Loading样式--网页加载
     */
    private void setWebStyle() {
        //背景
        mRootLoadView.setBackgroundResource(R.color.sssdk_white);
        //默认图标大小
        mPageLoadIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //文字颜色
        mPageLoadMsg.setTextColor(Color.parseColor("#FFAAAAAA"));
        // The web style never shows the spinner; this toast takes its place, and onDestroy cancels
        // it.
        SportsToast.showLoadingToast("请稍后...");
        ViewUtils.GONE(mSpecialTv, mRotateBg, mRotatedView, mRotatedIV, mRotateLoading);
    }

    /**
     * Defaults to WHITE_STYLE.
     */
    protected View onCreatePageLoadView(View rootView) {
        return onCreatePageLoadView(rootView, Style.WHITE_STYLE);
    }

    /**
     * Must run before any other state method. Each id looked up here has to exist in rootView's
     * layout, and the casts assume the widget types listed. Returns the same rootView it was
     * given.
     */
    protected View onCreatePageLoadView(View rootView, Style style) {
        mRootLoadView = rootView.findViewById(R.id.page_load);
        mRotatedView = rootView.findViewById(R.id.layout_rotate_loading);
        mRotateBg = (RoundImageView) rootView.findViewById(R.id.rotate_bg);
        mRotatedIV = (ImageView) rootView.findViewById(R.id.rotate_iv);
        mRotateLoading = (SportLoadingView) rootView.findViewById(R.id.iv_rotate_loading);
        mPageLoadIcon = (ImageView) rootView.findViewById(R.id.page_icon);
        mPageLoadMsg = (TextView) rootView.findViewById(R.id.page_msg);
        mSpecialTv = (Button) rootView.findViewById(R.id.special_tv);
        mPageLoadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
        mStyle = style;
        switch (mStyle) {
            case WHITE_STYLE:
                setWhiteStyle();
                break;
            case BLACK_STYLE:
                setBlackStyle();
                break;
            case WEB_STYLE:
                setWebStyle();
                break;
            case COMMENT_STYLE:
                setCommentStyle();
                break;
            case TRANSPARENT_STYLE:
                setTransparentStyle();
                break;
            // Reached only if a constant is added to Style without a matching case here.
            default:
                setWhiteStyle();
                break;
        }
        // Needs an attached activity, because the animation resource is loaded through it as the
        // context.
        mAniLoading = AnimationUtils.loadAnimation(getActivity(), R.anim.sssdk_beats);
        mAniLoading.setInterpolator(new LoadingInterpolator());
        // The page starts in the loading state, so the spinner runs as soon as the views are set
        // up.
        mRotateLoading.start();
        return rootView;
    }

    /**
     * 网页样式的正在加载效果
     */
    private void setWebViewPageLoading() {
        // Web loading shows the bare layer with a toast instead of the spinner and the status
        // views.
        ViewUtils.VISIBLE(mRootLoadView);
        ViewUtils.GONE(mPageLoadIcon, mPageLoadMsg, mSpecialTv, mRotateBg,
                mRotatedView);
        if (mPageLoadLayout != null) {
            mPageLoadIcon.setClickable(false);
            mPageLoadMsg.setClickable(false);
        }
        SportsToast.showLoadingToast("请稍后...");
    }

    /**
     * 停止正在加载效果
     */
    private void stopRotateLoading() {
        // Hides the spinner container before a final status is shown, so the two never overlap.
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

    @Override
    public void onDestroy() {
        // Stops the spinner and drops any loading toast so that neither outlives the fragment.
        super.onDestroy();
        if (mRotateLoading != null) {
            mRotateLoading.stop();
        }
        SportsToast.cancelToast();
    }

    /**
     * 重新设置正在加载效果
     */
    public void resetPageLoading() {
        // Returns quietly when called before onCreatePageLoadView has found the views.
        if (mRootLoadView == null || mRootLoadView.getContext() == null) {
            return;
        }
        // Has the same effect as setPageLoading; this is the method the error-state tap runs
        // before the delayed reload.
        if (mStyle == Style.WEB_STYLE) {
            ViewUtils.VISIBLE(mRootLoadView);
            ViewUtils.GONE(mPageLoadIcon, mPageLoadMsg, mSpecialTv, mRotateBg,
                    mRotatedView);
            SportsToast.showLoadingToast("请稍后...");
        } else {
            ViewUtils.VISIBLE(mRootLoadView, mRotateBg,
                    mRotatedView);
            ViewUtils.GONE(mPageLoadIcon, mPageLoadMsg, mSpecialTv);
            if (mPageLoadLayout != null) {
                mPageLoadIcon.setClickable(false);
                mPageLoadMsg.setClickable(false);
            }
            mRotateLoading.start();
        }
    }

    /**
     * 设置页面加载状态--图标和文字的点击监听器
     */
    public void setOnClickLoadIconAndMessageListener(View.OnClickListener onClickListener) {
        // Replaces the retry listener installed by the error state; the next error status installs
        // its own listener again and overwrites this one.
        if (mRootLoadView == null || mRootLoadView.getContext() == null) {
            return;
        }
        mPageLoadIcon.setClickable(true);
        mPageLoadMsg.setClickable(true);
        mPageLoadIcon.setOnClickListener(onClickListener);
        mPageLoadMsg.setOnClickListener(onClickListener);
    }

    //====================================================================
    //================子类接口方法...======================================
    //====================================================================

    /**
     * 设置页面加载完成状态
     */
    public void setPageLoaded() {
        // Status 0 hides the whole layer, so the drawable and message picked by the one-argument
        // overload are set but never shown.
        setPageLoadedStatus(0);
    }

    /**
     * 显示页面加载状态信息
     *
     * @param statFlag 状态标识 -1 错误 0 关闭
     */
    public void setPageLoadedStatus(int statFlag) {
        // Example: -1 gives the refresh drawable and the network-error text; 0, 1 or any other
        // value gives the empty-content pair.
        int drawableId = R.drawable.sssdk_empty_content;
        int msgId = R.string.sssdk_empty_content_error;
        if (statFlag == -1) {
            drawableId = R.drawable.sssdk_empty_refresh;
            msgId = R.string.sssdk_empty_network_error;
        }
        setPageLoadedStatus(statFlag, drawableId, msgId, "");
    }

    /**
     * 显示页面加载状态信息
     *
     * @param statFlag   状态标识 -1 错误 0 关闭
     * @param drawableId 图标
     * @param msgId      消息
     */
    public void setPageLoadedStatus(int statFlag, @DrawableRes int drawableId, @StringRes int msgId) {
        setPageLoadedStatus(statFlag, drawableId, msgId, "");
    }

    /**
     * 显示页面加载状态信息
     *
     * @param statFlag   状态标识 -1 错误 0 关闭
     * @param drawableId 图标
     * @param msgId      消息
     * @param msg        其他消息
     */
    public void setPageLoadedStatus(int statFlag, @DrawableRes int drawableId, @StringRes int msgId, String msg) {
        // -1 means there is no string resource and yields an empty message, which the error and
        // default branches then hide.
        String displayMsg = msgId == -1 ? "" : UIUtils.getString(msgId);
        setPageLoadedStatus(statFlag, drawableId, displayMsg, msg);
    }

    /**
     * 显示页面加载状态信息
     *
     * @param statFlag   状态标识 -1 错误 0 关闭
     * @param drawableId 图标
     * @param msg        消息
     */
    public void setPageLoadedStatus(int statFlag, @DrawableRes int drawableId, String msg) {
        // Passes msgId -1, so the message line is empty and msg becomes the specialMsg argument of
        // the final overload; in the default branch it therefore appears on mSpecialTv rather than
        // on mPageLoadMsg.
        setPageLoadedStatus(statFlag, drawableId, -1, msg);
    }

    /**
     * 显示页面加载状态信息
     *
     * @param statFlag   状态标识 -1 错误 0 关闭
     * @param drawableId 图标
     * @param msg        消息
     * @param specialMsg 对功能有误导时的提示语
     */
    public void setPageLoadedStatus(int statFlag, @DrawableRes int drawableId, String msg, String specialMsg) {
        // Every overload ends here; before onCreatePageLoadView the call does nothing.
        if (mRootLoadView == null || mRootLoadView.getContext() == null) {
            return;
        }
        // Every status, including 0, stops the spinner first.
        stopRotateLoading();
        mPageLoadIcon.setImageResource(drawableId);
        mPageLoadMsg.setText(msg);
        switch (statFlag) {
            case -1: // 加载错误
                ViewUtils.VISIBLE(mPageLoadIcon, mPageLoadMsg, mRootLoadView);
                if (TextUtils.isEmpty(msg)) {
                    ViewUtils.GONE(mPageLoadMsg);
                }

                // The error branch shows the network-error toast every time, whatever msg says,
                // and leaves mSpecialTv as it was.
                SportsToast.showToast(R.string.sssdk_net_error_msg);
                //设置点击事件
                resetErrorStatusLoadIconAndMsgClickListener();
                // Made clickable after the listener is installed, so a tap triggers
                // resetPageLoading and then the delayed refreshLoad.
                mPageLoadIcon.setClickable(true);
                mPageLoadMsg.setClickable(true);
                break;
            case 0: // 加载完成, 隐藏控件
                ViewUtils.GONE(mPageLoadIcon, mPageLoadMsg, mSpecialTv, mRootLoadView);
                mPageLoadIcon.setClickable(false);
                mPageLoadMsg.setClickable(false);
                mRootLoadView.setClickable(false);
                break;
            // Any flag other than -1 and 0, for example 1, shows a static status: the icon and
            // text cannot be tapped, but the layer itself is made clickable.
            default: // 显示状态图标和提示语
                ViewUtils.VISIBLE(mPageLoadIcon, mPageLoadMsg, mRootLoadView);
                if (TextUtils.isEmpty(msg)) {
                    ViewUtils.GONE(mPageLoadMsg);
                }

                if (!TextUtils.isEmpty(specialMsg)) {
                    ViewUtils.setText(mSpecialTv, specialMsg);
                    ViewUtils.VISIBLE(mSpecialTv);
                } else {
                    ViewUtils.GONE(mSpecialTv);
                }
                mPageLoadIcon.setClickable(false);
                mPageLoadMsg.setClickable(false);
                mRootLoadView.setClickable(true);
                break;
        }
    }

    /**
     * 设置正在加载
     */
    public void setPageLoading() {
        if (mRootLoadView == null || mRootLoadView.getContext() == null) {
            return;
        }
        // WEB_STYLE shows only the loading toast; the other styles show the spinner and hide the
        // status views.
        if (mStyle == Style.WEB_STYLE) {
            setWebViewPageLoading();
        } else {
            ViewUtils.VISIBLE(mRootLoadView,
                    mRotateBg, mRotatedView);
            ViewUtils.GONE(mPageLoadIcon, mPageLoadMsg, mSpecialTv);
            if (mPageLoadLayout != null) {
                mPageLoadIcon.setClickable(false);
                mPageLoadMsg.setClickable(false);
            }
            if (mRotateLoading != null) {
                mRotateLoading.start();
            }
        }
    }

    /**
     * Posted with a delay by the error-state listener. The fragment can be collected while the
     * post is pending, and run skips refreshLoad when ProcessUtil.assertIsDestroy reports the
     * fragment destroyed.
     */
    static class LoadRunnable implements Runnable {

        private WeakReference<BaseLoadFragment> mWeakReference;

        LoadRunnable(BaseLoadFragment fragment) {
            super();
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            BaseLoadFragment baseLoadFragment = mWeakReference.get();
            if (ProcessUtil.assertIsDestroy(baseLoadFragment)) {
                return;
            }
            baseLoadFragment.refreshLoad();
        }
    }
}
