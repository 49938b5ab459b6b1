/*
 * Topic page adapted to run as a tab in the immersive container: it reuses SuperTopicFragment,
 * hides the back button, takes over the title view and reports title-bar visibility and the title
 * layout's right blank width to the parent through SubTabListener. The arguments supply
 * containerId in onCreate and the header model's containerId and extParams in onAttach. Width and
 * dock changes are only pushed while visible; on becoming visible the cached width and current
 * title state are re-sent, and the title is restored when the view is destroyed.
 */
package com.sina.wbsupergroup.display.group;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.card.fragment.SuperTopicFragment;
import com.sina.wbsupergroup.card.supertopic.CardListHeadModel;
import com.sina.wbsupergroup.card.supertopic.view.CardListTitleLayout;
import com.sina.wbsupergroup.expose.biz.group.SubTabFragment;
import com.sina.wbsupergroup.expose.biz.group.SubTabListener;
import com.sina.wbsupergroup.expose.biz.mhvp.InnerScroller;

public class GroupingSuperTopicFragment extends SuperTopicFragment implements SubTabFragment {
    private String containerId;
    /**
     * -1 until the title layout first reports a width; onVisibleChanged may send -1 before then.
     */
    private int wrapperWidth = -1;
    private SubTabListener immersiveListener;

    @Override
    protected void isDockTop(boolean dockTop) {
        // Sends the inverse of dockTop, so docking hides the parent's title bar and undocking
        // shows it.
        if (immersiveListener != null && isFragmentVisible()) {
            // 吸顶时通知父层更新标题栏状态
            immersiveListener.updateTitleBarStatus(containerId, !dockTop);
        }
    }

    @Override
    protected String fragmentType() {
        return "immersive_topic";
    }

    @Override
    protected boolean supportFragment() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Skipped when the inherited headModel or the arguments are null; extParams is only
        // applied when non-empty and the model is a CardListHeadModel.
        if (headModel != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                headModel.setContainerId(bundle.getString("containerid"));
                String extParams = bundle.getString("extParams");
                if (!TextUtils.isEmpty(extParams) && headModel instanceof CardListHeadModel) {
                    ((CardListHeadModel) headModel).setExtParams(extParams);
                }
            }
        }
    }

    @Override
    public void setSubTabListener(SubTabListener tabLayoutListener) {
        this.immersiveListener = tabLayoutListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            containerId = bundle.getString("containerid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Relies on super.onCreateView having set the inherited profileTitleLayout.
        profileTitleLayout.setUIChangeListener(new CardListTitleLayout.UIChangeListener() {
            @Override
            public void rightBlankWidthChange(int width) {
                // The width is cached even while hidden; a change from 0 to 180 on a hidden tab
                // just stores 180 for onVisibleChanged to send later.
                if (wrapperWidth != width) {
                    wrapperWidth = width;
                    if (!isFragmentVisible()) {
                        return;
                    }
                    if (immersiveListener != null) {
                        immersiveListener.updateBlankWidth(containerId, width);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back button is hidden because this page is shown as a tab.
        if (profileTitleLayout != null) {
            profileTitleLayout.setImgBackVisible(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sends true whatever the dock state, so the parent's title bar is not left hidden.
        if (immersiveListener != null) {
            //恢复标题
            immersiveListener.updateTitleBarStatus(containerId, true);
        }
    }

    @Override
    public void onVisibleChanged(boolean visibility) {
        super.onVisibleChanged(visibility);
        if (visibility) {
            if (immersiveListener != null) {
                // Sends the inverse of the inherited mShowTitleBar, matching isDockTop.
                immersiveListener.updateTitleBarStatus(containerId, !mShowTitleBar);
                immersiveListener.updateBlankWidth(containerId, wrapperWidth);
            }
        }
    }

    @Override
    public void updateTheme() {

    }

    @Override
    protected boolean overrideTitleView() {
        return true;
    }

    @Override
    public void refreshFragment() {
        // With a loaded channel page, scrolls the current inner page to top, or syncs page
        // positions when there is none, then refreshes the header and current page; otherwise
        // calls start(false).
        if (channelView != null && channelView.currentFragment() != null) {
            InnerScroller innerScroller = profileViewPager.getCurrentInnerScroller();
            if (innerScroller != null) {
                innerScroller.scrollToTop();
            } else {
                profileViewPager.syncPagesPosition(profileViewPager.getCurrentInnerScrollerIndex());
            }
            refreshHead();
            refreshCurrent();
        } else {
            start(false);
        }
    }

    @Override
    public void showMenuButton(boolean isShow) {
        if (null != profileTitleLayout) {
            // Forwards to the title layout, whose method is named showoMenuButton.
            profileTitleLayout.showoMenuButton(isShow);
        }
    }
}
