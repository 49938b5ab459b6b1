/*
 * Title bar for a card list page that switches between a transparent look (white back icon, trans
 * icon, trans title) and a docked look (themed back icon, bottom shadow, nav title).
 * setProfileDockTop picks the look and reruns resetUI. updateTitle stores the CardListInfo,
 * rebuilds the right-hand CommonButtons and then calls resetUI. A refresh icon is rotated either
 * to an explicit angle by roateLoading or continuously by autoUpdateLoading, which adds 30 degrees
 * every 100 ms until showLoadingView hides it. A global layout listener reports width changes of
 * the right layout to the UIChangeListener until recycle removes it.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.card.sdk.model.CardListInfo;
import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.WeiboContextAttacher;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardListTitleLayout extends RelativeLayout implements WeiboContextAttacher {
    /**
     * Drives the automatic spin through a weak reference, so a queued post does not keep the title
     * layout alive. Once the layout is collected, every method returns early.
     */
    private static class LoadingUpdateRunnable implements Runnable {

        private WeakReference<CardListTitleLayout> wrTitleLayout;
        private boolean isUpdate;
        /**
         * The current angle, always a multiple of 30 between 0 and 330 once run has stepped it.
         */
        private int degree;

        LoadingUpdateRunnable(CardListTitleLayout titleLayout) {
            wrTitleLayout = new WeakReference<>(titleLayout);
        }

        public boolean isUpdate() {
            return isUpdate;
        }

        /**
         * Clears the running flag and the angle, then drops any pending post of this runnable from
         * the view's message queue.
         */
        public void release() {
            isUpdate = false;
            degree = 0;
            CardListTitleLayout titleLayout = wrTitleLayout.get();
            if (titleLayout == null) {
                return;
            }
            titleLayout.removeCallbacks(this);
        }

        @Override
        public void run() {
            CardListTitleLayout titleLayout = wrTitleLayout.get();
            if (titleLayout == null) {
                return;
            }
            // With 330 the next step gives 360 % 360 = 0, so a full turn takes twelve steps, or
            // about 1.2 seconds at 100 ms each.
            degree += 30;
            degree = degree % 360;
            titleLayout.doRoateLoading(degree);
            // The runnable reposts itself only while isUpdate is set, so release stops the loop
            // even if a run is already executing.
            if (isUpdate) {
                titleLayout.postDelayed(this, 100);
            }
        }

        public void setDegree(int degree) {
            this.degree = degree;
        }

        public void update() {
            CardListTitleLayout titleLayout = wrTitleLayout.get();
            if (titleLayout == null) {
                return;
            }
            // Because of this guard, calling update while the spin is running neither posts a
            // second copy nor speeds it up.
            if (!isUpdate) {
                isUpdate = true;
                titleLayout.postDelayed(this, 100);
            }
        }
    }

    private ImageView imgBack; // 后退按钮
    private ImageView imgLoading; // 旋转按钮
    private TextView navTitle; // 标题
    private FrameLayout titleContent;
    private View rightLayout;
    private ImageView ivTransIcon; // 透明状态标题的图标
    private LinearLayout buttonLayout; // 右侧元素的容器
    private View bgWhite; // 标题白色背景
    private LinearLayout contentTrans;
    private View viewShadowBottom;

    private boolean isProfileDockTop;
    /**
     * Filled lazily from the drawable's intrinsic width on the first rotation that finds a
     * drawable.
     */
    private int loadingLength; // loading图标宽度缓存
    private Matrix loadingMatrix = new Matrix();
    private boolean showTitleArea = true;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;
    private UIChangeListener listener = null;
    private LoadingUpdateRunnable loadingUpdateRunnable;
    private CardListInfo headInfo;
    private WeiboContext mWeiboContext;
    private List<CommonButton> commonButtonViews = new ArrayList<>();

    public CardListTitleLayout(Context context) {
        this(context, null);
    }

    public CardListTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardListTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.profile_title_layout, this);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgLoading = (ImageView) findViewById(R.id.img_loading);
        navTitle = (TextView) findViewById(R.id.nav_title);
        titleContent = (FrameLayout) findViewById(R.id.title_content);
        rightLayout = findViewById(R.id.rightLayout);
        ivTransIcon = (ImageView) findViewById(R.id.iv_trans_icon);
        buttonLayout = (LinearLayout) findViewById(R.id.ly_common_btns);
        bgWhite = findViewById(R.id.bg_white);
        contentTrans = (LinearLayout) findViewById(R.id.content_transparent);
        viewShadowBottom = findViewById(R.id.img_shadow);
        loadingUpdateRunnable = new LoadingUpdateRunnable(this);
        if (onGlobalLayoutListener == null) {
            onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                // Starts at -1, so the first layout pass always reports, since measured widths are
                // never negative.
                int wrapperWidth = -1;

                @Override
                public void onGlobalLayout() {
                    int measureWidth = rightLayout.getMeasuredWidth();
                    // Repeated layout passes with an unchanged width do not call the listener.
                    if (measureWidth != wrapperWidth) {
                        wrapperWidth = measureWidth;
                        if (listener != null) {
                            listener.rightBlankWidthChange(measureWidth);
                        }
                    }
                }
            };
        }
        // Stays registered until recycle removes it.
        rightLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void setUIChangeListener(UIChangeListener l) {
        listener = l;
    }

    /**
     * 右侧按钮的布局参数
     */
    private LinearLayout.LayoutParams defaultShowParams() {
        // The height is fixed to the title bar icon dimension, the width wraps the content, and
        // each button gets a 12 dp right margin.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) getResources()
                        .getDimension(R.dimen.titlebar_icon_width));
        iconParams.rightMargin = SizeUtils.dp2px(12);
        return iconParams;
    }

    private void setCommonButtonStyle(boolean isProfileDockTop) {
        int size = commonButtonViews.size();
        for (int index = 0; index < size; index++) {
            CommonButton commonButton = commonButtonViews.get(index);
            // Buttons use their transparent icons exactly when the title is not docked.
            commonButton.setTransIcon(!isProfileDockTop);
        }
    }

    /**
     * 旋转loading
     *
     * @param degree
     */
    private void doRoateLoading(int degree) {
        // If the drawable is missing here, loadingLength stays 0, and the pivot falls at the
        // top-left corner.
        if (loadingLength <= 0 && imgLoading.getDrawable() != null) {
            loadingLength = imgLoading.getDrawable().getIntrinsicWidth();
        }
        loadingMatrix.reset();
        // The pivot is half the width, found by integer division, on both axes. For example, a 45
        // px wide icon rotates about (22, 22).
        loadingMatrix.postRotate(degree, loadingLength / 2, loadingLength / 2);
        imgLoading.setImageMatrix(loadingMatrix);
    }

    @Override
    public void attach(WeiboContext weiboContext) {
        mWeiboContext = weiboContext;
    }

    public void autoUpdateLoading() {
        // Starts the automatic spin from the current degree. It has no effect while the spin is
        // already running.
        loadingUpdateRunnable.update();
    }

    /**
     * 移除右侧布局的监听
     */
    public void recycle() {
        if (rightLayout != null) {
            try {
                // Any exception thrown while removing the listener is swallowed, so recycle can be
                // called more than once.
                rightLayout.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            } catch (Exception e) {

            }
        }
    }

    public void resetUI() {
        // The padding captured here is written back at the end, so the view leaves resetUI with
        // the padding it had on entry.
        final int pL = getPaddingLeft();
        final int pT = getPaddingTop();
        final int pR = getPaddingRight();
        final int pB = getPaddingBottom();

        // The refresh icon is reset to the white drawable on every call.
        imgLoading.setImageDrawable(Utils.getContext().getResources().getDrawable(R.drawable.navigationbar_icon_refresh_white));
        if (headInfo != null && !TextUtils.isEmpty(headInfo.getTransIcon())) {
            // The trans icon loads asynchronously. Only a non-null, non-recycled bitmap replaces
            // it, and a failure leaves the previous image in place.
            ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(headInfo.getTransIcon()).loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                @Override
                public void onStart(String url) {

                }

                @Override
                public void onProgress(float progress) {

                }

                @Override
                public void onSuccess(String url, Bitmap result) {
                    if (result == null || result.isRecycled()) {
                        return;
                    }
                    ivTransIcon.setImageBitmap(result);
                }

                @Override
                public void onFail() {

                }
            });
        }
        // Docked look: themed back icon, visible shadow, and the nav title in the theme's main
        // title color.
        if (isProfileDockTop) {
            imgBack.setImageDrawable(ThemeTool.getDrawable(R.drawable.title_back_black, R.drawable.title_back_black_dark));
            viewShadowBottom.setVisibility(VISIBLE);
            navTitle.setVisibility(VISIBLE);
            if (headInfo != null) {
                navTitle.setText(headInfo.getNavTitle());
            }
            navTitle.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, getContext()));
            ivTransIcon.setVisibility(GONE);
        } else {
            // Transparent look. The visibility set here is overridden below by showTitleArea.
            ivTransIcon.setVisibility(VISIBLE);
            imgBack.setImageDrawable(Utils.getContext().getResources().getDrawable(R.drawable.title_back_white));
            viewShadowBottom.setVisibility(INVISIBLE);
            // An empty trans title leaves the text already set, such as the nav title from
            // updateTitle.
            if (headInfo != null && !TextUtils.isEmpty(headInfo.getTransTitle())) {
                navTitle.setText(headInfo.getTransTitle());
            }
            ivTransIcon.setVisibility(showTitleArea ? VISIBLE : INVISIBLE);
            navTitle.setVisibility(showTitleArea ? VISIBLE : INVISIBLE);
            navTitle.setTextColor(Color.WHITE);
        }
        // Right-hand buttons follow the same docked state.
        setCommonButtonStyle(isProfileDockTop);
        setPadding(pL, pT, pR, pB);
    }

    /**
     * 转动
     *
     * @param degree 角度数值
     */
    public void roateLoading(int degree) {
        // An explicit angle first stops any automatic spin. Because release resets the angle to 0,
        // setDegree comes afterwards, so a later autoUpdateLoading continues from this angle.
        if (loadingUpdateRunnable.isUpdate()) {
            loadingUpdateRunnable.release();
        }
        loadingUpdateRunnable.setDegree(degree);
        doRoateLoading(degree);
    }

    public void setBgAlpha(float f) {
        bgWhite.setAlpha(f);
    }

    public void setClickBackBtnListener(OnClickListener l) {
        imgBack.setOnClickListener(l);
    }

    public void setImgBackVisible(boolean visible) {
        if (imgBack != null) {
            imgBack.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setProfileDockTop(boolean docTop) {
        // An unchanged state returns early and skips a redundant resetUI.
        if (isProfileDockTop == docTop) {
            return;
        }
        isProfileDockTop = docTop;
        resetUI();
    }

    public void setStatusHeight(int top) {
        // Each call adds top to the current height and margin. Calling twice with 60 adds 120 px
        // in total.
        RelativeLayout.LayoutParams titleContentLp = (LayoutParams) titleContent.getLayoutParams();
        titleContentLp.height += top;
        titleContent.setLayoutParams(titleContentLp);
        FrameLayout.LayoutParams contentTransLp = (FrameLayout.LayoutParams) contentTrans.getLayoutParams();
        contentTransLp.topMargin += top;
        contentTrans.setLayoutParams(contentTransLp);
    }

    /**
     * When docked, the loading icon is always hidden, the buttons shown and the spin stopped,
     * whatever show says. Showing the icon does not start rotation by itself.
     */
    public void showLoadingView(boolean show) {
        if (isProfileDockTop) {
            imgLoading.setVisibility(GONE);
            buttonLayout.setVisibility(VISIBLE);
            loadingUpdateRunnable.release();
            return;
        }
        if (show) {
            imgLoading.setVisibility(VISIBLE);
            buttonLayout.setVisibility(GONE);
        } else {
            imgLoading.setVisibility(GONE);
            buttonLayout.setVisibility(VISIBLE);
            loadingUpdateRunnable.release();
        }
    }

    public void showTitleArea(boolean showTitleArea) {
        // Only stored. It takes effect on the next resetUI in the transparent look.
        this.showTitleArea = showTitleArea;
    }

    public void showoMenuButton(boolean visible) {
        // INVISIBLE keeps the right layout's space in the layout, unlike GONE.
        rightLayout.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * 更新页面的Title
     */
    public void updateTitle(CardListInfo info) {
        // A null info is ignored and keeps the previous title and buttons.
        if (info == null) {
            return;
        }
        headInfo = info;
        showLoadingView(false);
        navTitle.setText(headInfo.getNavTitle());
        // Buttons from the previous update are detached from their parent before the list is
        // cleared, so repeated updates do not stack buttons.
        if (commonButtonViews != null) {
            Iterator<CommonButton> iterator = commonButtonViews.iterator();
            while (iterator.hasNext()) {
                CommonButton b = iterator.next();
                ViewGroup vERemove = (ViewGroup) b.getParent();
                if (vERemove != null) {
                    vERemove.removeView(b);
                }
            }
            commonButtonViews.clear();
        }
        List<CommonButtonJson> buttonJson = info.getNavButtons();
        // With no nav buttons the method returns before resetUI, so the trans icon and trans title
        // are not refreshed on this path.
        if (buttonJson == null) {
            return;
        }
        // Walking backwards and inserting at index 0 keeps the list order. For [A, B], B goes in
        // first, then A in front of it, giving A, B ahead of any existing children.
        for (int index = buttonJson.size() - 1; index >= 0; index--) {
            CommonButtonJson json = buttonJson.get(index);
            CommonButton commonButton = new CommonButton(getContext());
            // Uses the context from attach, which is null until attach has been called.
            commonButton.setStatisticContext(mWeiboContext);
            commonButtonViews.add(commonButton);
            commonButton.update(json);
            buttonLayout.addView(commonButton, 0, defaultShowParams());
        }
        resetUI();
    }

    public void updateTitleApha(float alpha) {
        navTitle.setAlpha(alpha);
    }

    /**
     * Receives the right layout's new measured width whenever it changes.
     */
    public interface UIChangeListener {
        public void rightBlankWidthChange(int width);
    }
}
