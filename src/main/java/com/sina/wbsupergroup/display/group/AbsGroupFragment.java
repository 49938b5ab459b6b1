/*
 * Base for a tab page inside an immersive grouping container. It builds a header (a spacer sized
 * from the arguments, a themed background and shadow, a custom header area and a row of menu
 * buttons) and hosts the sub-fragment returned by createGroupSubFragment in a child container.
 * onCreate reads the arguments before onCreateView uses titleHeight and calls the subclass hooks.
 * A global layout listener on the menu row reports the row's measured width to the parent through
 * the SubTabListener. Theme and title-bar state are pushed again whenever the page becomes
 * visible.
 */
package com.sina.wbsupergroup.display.group;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sina.wbsupergroup.card.sdk.BaseFragment;
import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.expose.biz.group.CommonSubFragment;
import com.sina.wbsupergroup.expose.biz.group.SubTabFragment;
import com.sina.wbsupergroup.expose.biz.group.SubTabListener;
import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.theme.ThemeInfo;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.weibo.wcfc.utils.FragmentUtils;
import com.sina.weibo.wcfc.utils.ImmersiveManager;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.utils.DeviceInfo;

import java.util.List;

/**
 * 沉浸式分组的基础类，封装子页面及头部的基本功能
 */
public abstract class AbsGroupFragment extends BaseFragment implements SubTabFragment {

    //用于获取TabLayout的宽度，回调给父层作为空白区域的偏移量
    private int widthWraper = 0;
    //定位该Fragment在父层的Index
    private String containerId;
    /**
     * Created at most once per fragment instance; onCreateView only creates it when null, so a
     * recreated view reuses the same sub-fragment.
     */
    private CommonSubFragment commonSubFragment;
    /**
     * Assigned in onCreateView after the sub-fragment is placed; null before that.
     */
    protected RelativeLayout floatLayout;
    /**
     * Set by the parent through setSubTabListener and null until then, so every use is guarded.
     */
    protected SubTabListener mListener;
    /**
     * Spacer height in pixels from the arguments; stays 0 when there are no arguments, and
     * setHeadBackground skips the image when it is -1.
     */
    private int titleHeight;
    //头部背景图
    private View bgView;
    //阴影效果
    private View liningBgView;
    //頭部功能按鈕的容器
    private LinearLayout menuLayout;
    /**
     * Target of addCustomHeaderView; null before onCreateView, so views added earlier are dropped.
     */
    private LinearLayout customLayout;

    /**
     * Built once and reused so the same instance can later be removed from the menu row's
     * observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;

    /**
     * 初始化本地数据
     *
     * @param bundle 外界传入的参数
     */
    protected abstract void initData(@Nullable Bundle bundle);

    protected abstract CommonSubFragment createGroupSubFragment();

    protected abstract void initCommonSubFragment(CommonSubFragment subFragment);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here so titleHeight and containerId are set before onCreateView;
        // initData is only called with non-null arguments.
        Bundle arg = getArguments();
        if (arg != null) {
            titleHeight = arg.getInt(GroupFragmentFactory.BUNDLE_KEY_TITLE_HEIGHT);
            containerId = arg.getString("containerid");
            initData(arg);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sg_display_ly_default_group,
                container, false);
        bgView = view.findViewById(R.id.title_bg);
        liningBgView = view.findViewById(R.id.title_lining_bg);
        adjustTitleDistance(view.findViewById(R.id.title_distance));
        // menuLayout must be assigned before linkMenuWithParentTab, which dereferences it without
        // a null check.
        menuLayout = (LinearLayout) view.findViewById(R.id.menu_btn_layout);
        linkMenuWithParentTab();
        // customLayout is assigned before the hook so subclass calls to addCustomHeaderView inside
        // it take effect.
        customLayout = (LinearLayout) view.findViewById(R.id.ly_custom_head);
        initCustomHeaderView();
        if (commonSubFragment == null) {
            commonSubFragment = createGroupSubFragment();
        }
        initCommonSubFragment(commonSubFragment);
        // Places the sub-fragment through the child fragment manager, so its lifecycle follows
        // this fragment.
        FragmentUtils.replaceFragment(getChildFragmentManager(), (Fragment) commonSubFragment, R.id.custom_fragment_container, true);
        floatLayout = (RelativeLayout) view.findViewById(R.id.custom_float_container);
        // Runs after bgView and liningBgView are looked up, since initTheme writes to both.
        initTheme();
        return view;
    }

    /**
     * Default implementation of {@link Fragment#onDestroy()} for
     * sub classes. Be sure to call through to the super class when overloading.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (menuLayout != null) {
            (menuLayout).getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With bgView cleared, initTheme and setHeadBackground return early, so an image arriving
        // after the view is gone is not applied.
        bgView = null;
        if (menuLayout != null) {
            if (onGlobalLayoutListener != null) {
                menuLayout.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
            // Clearing menuLayout turns the layout listener, showMenuButton and the menu setters
            // into no-ops until the view is recreated.
            menuLayout = null;
        }
    }

    /**
     * 根据传入的结构调整头部高度,避免状态栏和头部重叠
     *
     * @param titleDistance 顶部高度结构
     */
    private void adjustTitleDistance(View titleDistance) {
        // A layout without the spacer view leaves the header height unchanged.
        if (titleDistance == null) {
            return;
        }
        // LayoutParams.height is in pixels, so a titleHeight of 120 makes the spacer 120 px tall.
        ViewGroup.LayoutParams layoutParams = titleDistance.getLayoutParams();
        //修改高度
        layoutParams.height = titleHeight;
        titleDistance.setLayoutParams(layoutParams);
    }

    /**
     * Empty hook, called in onCreateView once customLayout exists; subclasses override it to add
     * header views.
     */
    protected void initCustomHeaderView() {
    }

    protected void addCustomHeaderView(View view, LinearLayout.LayoutParams layoutParams) {
        if (null != customLayout) {
            customLayout.addView(view, layoutParams);
        }
    }

    /**
     * 获取对应的主题数据设置到界面
     */
    private void initTheme() {
        // The theme is read on every call, so updateTheme and visibility changes pick up the
        // current theme.
        ThemeInfo themeInfo = ThemeManager.getCurrentThemeInfo();
        // Only the visible tab sets the status bar style, so a hidden tab cannot override it.
        if (isFragmentVisible()) {
            ImmersiveManager.getInstance().updateImmersiveStatus(getActivity(),
                    ThemeManager.darkStatusBar(themeInfo));
        }
        //如果主题背景控件为空,则跳过设置
        final View fTItleLayout = bgView;
        if (fTItleLayout == null) {
            return;
        }
        if (themeInfo == null) {
            return;
        }
        // Any exception from setting the shadow color is ignored, so the background image below is
        // still loaded.
        try {
            liningBgView.setBackgroundColor(themeInfo.navBgColor);
        } catch (Exception e) {

        }
        // With an empty navBg no image is requested and the header background is left as it was.
        if (!TextUtils.isEmpty(themeInfo.navBg)) {
            ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                    .url(themeInfo.navBg)
                    .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                        @Override
                        public void onStart(String key) {

                        }

                        @Override
                        public void onSuccess(String key, Bitmap bitmap) {
                            // Goes through setHeadBackground, which re-reads bgView instead of
                            // using the captured view.
                            setHeadBackground(bitmap);
                        }

                        @Override
                        public void onFail() {
                            // Clears the background of the view captured when the load started.
                            fTItleLayout.setBackground(null);
                        }

                        @Override
                        public void onProgress(float progress) {

                        }
                    });
        }

    }

    /**
     * 根据背景资源 展示背景资源
     *
     * @param bitmap
     */
    private void setHeadBackground(Bitmap bitmap) {
        // Skips null or recycled bitmaps and a titleHeight of -1.
        if (bitmap != null && !bitmap.isRecycled() && titleHeight != -1) {
            View background = bgView;
            if (background == null) {
                return;
            }
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Height of the image scaled to screen width, multiplied before dividing; for a 1080
            // px screen and a 750 x 300 bitmap it is 1080 * 300 / 750 = 432.
            int showHeight = DeviceInfo.getCacheScreenWidth() * bitmapHeight / bitmapWidth;
            if (showHeight > titleHeight) {
                background.setBackground(new BitmapDrawable(bitmap));
            } else {
                background.setBackground(new BitmapDrawable(bitmap));
            }
        }
    }

    @Override
    public void setSubTabListener(SubTabListener mListener) {
        // Stored for later visibility callbacks and width reports.
        this.mListener = mListener;
    }

    @Override
    public void refreshFragment() {
        // No-op before the sub-fragment exists.
        if (null != commonSubFragment) {
            commonSubFragment.forceRefresh();
        }
    }

    @Override
    public void showMenuButton(boolean isShow) {
        if (menuLayout != null) {
            // INVISIBLE keeps the row in layout, so its measured width, and the blank width
            // reported to the parent, do not change.
            menuLayout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void updateTheme() {
        // Re-applies the header theme first, then forwards the change to the sub-fragment.
        initTheme();
        if (null != commonSubFragment) {
            commonSubFragment.updateTheme();
        }
    }

    @Override
    public void onVisibleChanged(boolean visibility) {
        super.onVisibleChanged(visibility);
        // Only on becoming visible: shows the parent's title bar, re-sends the cached blank width
        // keyed by containerId, and re-applies the theme.
        if (isFragmentVisible()) {
            if (mListener != null) {
                mListener.updateTitleBarStatus(containerId, true);
                mListener.updateBlankWidth(containerId, widthWraper);
            }
            initTheme();
            if (null != commonSubFragment) {
                commonSubFragment.updateTheme();
            }
        }
    }

    protected void setMenuPlaceHolderWidth(int width) {
        // Only a change is reported; repeated layouts measuring 200 px send a single update. While
        // hidden the value is only cached and onVisibleChanged sends it later.
        if (widthWraper != width) {
            this.widthWraper = width;
            if (mListener != null && isFragmentVisible()) {
                mListener.updateBlankWidth(containerId, widthWraper);
            }
        }
    }

    /**
     * 设置头部需要显示的按钮
     *
     * @param buttons 头部按钮
     */
    protected void setMenuButtons(List<CommonButtonJson> buttons) {

        // A null or empty list returns before removeAllViews, so the current buttons stay.
        if (menuLayout == null) {
            return;
        }
        if (CollectionUtil.isEmpty(buttons)) {
            return;
        }
        menuLayout.removeAllViews();
        for (CommonButtonJson button : buttons) {
            addMenuButton(button);
        }
    }

    protected void addMenuButton(CommonButtonJson button) {
        // Filtered buttons are skipped without touching the row.
        if (filterMenuButton(button)) {
            return;
        }
        if (menuLayout == null) {
            return;
        }
        LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adds a 12 dp right margin after each button.
        buttonLP.setMargins(0, 0, SizeUtils.dp2px(12.0F), 0);
        CommonButton commonButton = new CommonButton(getContext());
        // Passes the inherited mWeiboContext to the button as its statistic context.
        commonButton.setStatisticContext(mWeiboContext);
        commonButton.update(button);
        commonButton.setTransIcon(true);
        menuLayout.addView(commonButton, buttonLP);
    }

    protected void clearMenuButtons() {
        if (menuLayout == null) {
            return;
        }
        menuLayout.removeAllViews();
    }

    protected boolean filterMenuButton(CommonButtonJson button) {
        // Drops null buttons and those whose nav transparency value is exactly 1; subclasses can
        // override the rule.
        return button == null || button.getNavTransAlpha() == 1;
    }

    protected void linkMenuWithParentTab() {
        // The listener is created once and registered again on each new menu row.
        if (onGlobalLayoutListener == null) {
            onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Guards against layouts after onDestroyView has cleared menuLayout.
                    if (menuLayout == null) {
                        return;
                    }
                    // Every layout pass reports the measured width; setMenuPlaceHolderWidth
                    // filters out unchanged values.
                    setMenuPlaceHolderWidth(menuLayout.getMeasuredWidth());
                }
            };
        }
        // Requires menuLayout to be non-null; onCreateView calls this only after looking it up.
        menuLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }
}
