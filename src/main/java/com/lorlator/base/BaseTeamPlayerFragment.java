/*
 * Shared frame for team and player pages: a collapsing app bar holding a header image and a
 * subclass-built header, a toolbar with back and share buttons, and a subclass-built content area.
 * onCreateView inflates the frame and asks subclasses to fill the header and content containers.
 * onViewCreated wires the toolbar and sizes the app bar from setHeadViewHeight. It also fades the
 * toolbar title in as the app bar collapses. Back and share taps are reported through SimaUtil
 * before they act.
 */
package com.lorlator.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.base.app.BaseActivity;
import com.base.mvp.IBasePresenter;
import com.base.util.ScreenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlator.R;
import com.lorlator.bean.ShareInfo;
import com.lorlator.util.SimaUtil;

/**
 * 球队和球员共同的base fragment
 */
public abstract class BaseTeamPlayerFragment<P extends IBasePresenter> extends BaseContentMvpFragment<P> {

    protected TextView attentionButton;
    protected FrameLayout headerContainer;
    /**
     * Must be set before setShareButtonVisible will show the share button.
     */
    protected ShareInfo shareInfo;
    protected AppBarLayout appBarLayout;
    /**
     * Set through setShareMenuClickListener; share taps do nothing beyond reporting while it is
     * null.
     */
    private View.OnClickListener shareMenuClickListener;
    private TextView titleView;
    private FrameLayout headerView;
    private FrameLayout contentView;
    private ImageView headerIv;
    private View shareButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_base_team_player, container, false);
        shareButton = view.findViewById(R.id.iv_share);
        attentionButton = (TextView) view.findViewById(R.id.btn_attention);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.base_appbar);
        titleView = (TextView) view.findViewById(R.id.tv_toolbar_title);
        headerContainer = (FrameLayout) view.findViewById(R.id.fl_header);
        headerIv = (ImageView) view.findViewById(R.id.header_iv);
        headerView = (FrameLayout) view.findViewById(R.id.header_content);
        // The header and content hooks run before onCreatePageLoadView wraps the inflated view, so
        // subclasses add their views straight into these containers.
        onCreateHeaderView(headerView);
        contentView = (FrameLayout) view.findViewById(R.id.fl_content);
        onCreateContentView(contentView);
        return onCreatePageLoadView(view);
    }

    public abstract void onCreateHeaderView(ViewGroup parent);
    public abstract void onCreateContentView(ViewGroup parent);

    public abstract int setHeadViewHeight();

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_view);
        toolbar.setNavigationIcon(R.drawable.sssdk_toolbar_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimaUtil.reportSima(getContext(), "A2", "O22");
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // With a BaseActivity host on API 23 and up, the status bar height is added. For example,
        // a 200 px header and a 60 px status bar give a 260 px app bar.
        int height = setHeadViewHeight();
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.setFullScreen(true, new View[]{headerView}, new View[]{toolbar});
            activity.setNavigationBarBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 23)
                height = height + ScreenUtils.getStatusBarHeight(getResources());
        }
        appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimaUtil.reportSima(getContext(), "A2", "O23");
                if (shareMenuClickListener != null) {
                    shareMenuClickListener.onClick(v);
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Cached on the first offset callback. A range of 0 means the app bar cannot scroll,
            // and the title colour is then left unchanged.
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange == 0) {
                    return;
                }
                // Alpha runs from 0 when expanded to 255 when collapsed. With a range of 300,
                // offset 0 gives 300 and 255 - 255 = 0. Offset -150 gives 150 and 255 - 127 = 128.
                // Offset -300 gives 0, which is taken as 255. Math.max keeps a negative result at
                // 0.
                int toolbarAlpha = verticalOffset + scrollRange;
                if (toolbarAlpha != 0) {
                    toolbarAlpha = 255 - toolbarAlpha * 255 / scrollRange;
                } else {
                    toolbarAlpha = 255;
                }
                titleView.setTextColor(Color.argb(Math.max(toolbarAlpha, 0), 255, 255, 255));
            }
        });
    }

    public void setTitle(String title) {
        // Only usable after onCreateView, where titleView is bound.
        titleView.setText(title);
    }

    public void setAppBarBackground(@DrawableRes int resId) {
        headerIv.setImageResource(resId);
    }


    public void setShareMenuClickListener(View.OnClickListener listener) {
        this.shareMenuClickListener = listener;
    }

    /**
     * The button is shown only when shareInfo is set and the view exists.
     */
    public void setShareButtonVisible() {
        if (shareInfo != null && shareButton != null) {
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    public void setShareButtonGone() {
        if (shareButton != null) {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Callback pair with a notice before a screenshot and a completion call that carries the shot
     * path.
     */
    public interface OnScreenShotCompletedListener {
        void screenShotCompleted(String shotPath);
        void onPreScreenShot();
    }

}
