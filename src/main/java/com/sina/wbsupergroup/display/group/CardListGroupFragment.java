/*
 * Immersive tab that hosts a card-list sub-fragment and fills the header's menu row from the nav
 * buttons of each card list the sub-fragment loads. createGroupSubFragment wires the
 * sub-fragment's request-result callback to setMenuButtons, and getNetModel builds the header
 * request model from the stored containerId.
 */
package com.sina.wbsupergroup.display.group;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.card.fragment.CardListImmersiveFragment;
import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.model.CardListInfo;
import com.sina.wbsupergroup.card.supertopic.CardListHeadModel;
import com.sina.wbsupergroup.card.supertopic.ImmersiveRootFragment;
import com.sina.wbsupergroup.card.supertopic.header.ImmersiveHeadContract;
import com.sina.wbsupergroup.expose.biz.group.CommonSubFragment;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.weibo.wcfc.utils.ImmersiveManager;
import com.sina.weibo.wcff.ActivityWeiboContext;

/**
 * 负责提供沉浸式分组的SubFragment
 */
public class CardListGroupFragment extends AbsGroupFragment implements ImmersiveRootFragment.ImmersiveRootFragmentHolder {
    /**
     * Separate from the base class's private field; set by initData and written out in
     * onSaveInstanceState.
     */
    private String containerId;

    /**
     * 初始化本地数据
     *
     * @param bundle 外界传入的参数
     */
    @Override
    protected void initData(@Nullable Bundle bundle) {
        // A null bundle leaves containerId null.
        containerId = bundle == null ? null : bundle.getString("containerid");
    }

    @Override
    protected CommonSubFragment createGroupSubFragment() {
        CommonCardListImmersiveFragment superTopicFragment = new CommonCardListImmersiveFragment();
        superTopicFragment.setOutputRequestResult(new ImmersiveRootFragment.OutputRequestResult() {
            @Override
            public void outputRequestData(CardList cardList) {
                // A null list or null info leaves the menu as it is; setMenuButtons also keeps it
                // when the button list is empty.
                if (cardList != null) {

                    CardListInfo cardListInfo = cardList.getInfo();
                    if (null != cardListInfo) {
                        setMenuButtons(cardListInfo.getNavButtons());
                    }
                }
            }
        });
        return superTopicFragment;
    }

    /**
     * The card-list sub-fragment needs no extra setup.
     */
    @Override
    protected void initCommonSubFragment(CommonSubFragment subFragment) {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only containerId is written to the saved state.
        outState.putString("containerid", containerId);
    }

    @Override
    public ImmersiveHeadContract.Model getNetModel(String extParam) {
        // Each call returns a new model bound to the current activity, using the fixed basic
        // card-list API path.
        CardListHeadModel model = new CardListHeadModel();
        model.bindContext(new ActivityWeiboContext(getActivity()));
        model.setContainerId(containerId);
        model.setApiPath("/cardlist/basic");
        return model;
    }

    /**
     * Sub-fragment used by this tab: turns off top locking in its channel view arguments and
     * re-applies the status bar style each time it becomes visible.
     */
    public static class CommonCardListImmersiveFragment extends CardListImmersiveFragment {
        @Override
        protected Bundle initChannelViewArgs() {
            Bundle bundle = super.initChannelViewArgs();
            // Overrides whatever value the superclass put under this key.
            bundle.putBoolean("is_lock_top", false);
            return bundle;
        }

        @Override
        public void onVisibleChanged(boolean visibility) {
            super.onVisibleChanged(visibility);
            // Nothing is done when the page becomes hidden.
            if (!visibility) return;
            ImmersiveManager.getInstance().updateImmersiveStatus(getActivity(),
                    ThemeManager.darkStatusBar(ThemeManager.getCurrentThemeInfo()));
        }
    }

}
