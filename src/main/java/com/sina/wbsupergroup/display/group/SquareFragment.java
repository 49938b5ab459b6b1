/*
 * Builds the discover collection page: a group fragment with a search header above a card-list
 * sub-fragment and a floating post button. initCommonSubFragment points the sub-fragment at the
 * discovery API and gives it initial data. That data is the last delivered list, else the page
 * cache entry, else a bundled placeholder JSON. Each list the sub-fragment delivers is kept in
 * wrapperDatas and triggers a search-info request, whose answer returns through finish. It also
 * refreshes the post button from the list's post-button data and may show a one-time visitor
 * prompt. wrapperDatas is the state shared by the result callback, showBtnComposer and later
 * reconfiguration.
 */
package com.sina.wbsupergroup.display.group;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.card.fragment.PageBaseFragment;
import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.model.CardListInfo;
import com.sina.wbsupergroup.card.sdk.utils.PageArgsBuilder;
import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.discover.view.SearchHeaderView;
import com.sina.wbsupergroup.expose.api.ExternalAccountManager;
import com.sina.wbsupergroup.expose.api.ExternalBizManager;
import com.sina.wbsupergroup.expose.api.ExternalConfigManager;
import com.sina.wbsupergroup.expose.biz.group.CommonSubFragment;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonStateModel;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.page.cache.PageCacheCenter;
import com.sina.wbsupergroup.page.cardlist.DefaultCardListFragment;
import com.sina.wbsupergroup.page.cardlist.delegate.DefaultCardListModelDelegate;
import com.sina.wbsupergroup.page.cardlist.group.GroupCardListInfo;
import com.sina.wbsupergroup.page.cardlist.group.GroupCardListModel;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.models.SearchInfo;
import com.sina.wbsupergroup.sdk.utils.Constants;
import com.sina.wbsupergroup.sdk.utils.LaunchUtils;
import com.sina.weibo.router.ContextDelegate;
import com.sina.weibo.router.Route;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.utils.FileUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.SchemeUtils;
import com.sina.weibo.wcff.utils.SharePrefManager;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * 发现集合页
 */

public class SquareFragment extends AbsGroupFragment implements ExternalBizManager.SearchQuery {

    /**
     * Key under which PageCacheCenter holds the last discover card list.
     */
    public static final String DISCOVER_ID = "100803_-_find";
    /**
     * Placeholder JSON shared by all instances; filled at most once by initData() and reused
     * afterwards.
     */
    private static String initData;
    public static final String API_PATH = "/cardlist/discovery";
    private SearchHeaderView searchHeaderView;
    private String containerId;
    private View layoutComposer;
    private ImageView btnLocalComposer;
    private CommonButton btnVirtualComposer;
    /**
     * Last card list delivered by the sub-fragment, null until the first delivery. It outlives the
     * view, so a rebuilt view can restore the post button and the sub-fragment can start from it.
     */
    private CardList wrapperDatas = null;

    @Override
    protected String getUICode() {
        return "30000268";
    }

    @Override
    protected void initData(Bundle bundle) {
        containerId = bundle.getString("containerid");
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // showBtnComposer needs floatLayout and returns at once while it is null. With
        // wrapperDatas kept from an earlier view, it can restore the button when the view is
        // rebuilt.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        showBtnComposer();
        return view;
    }

    public void updateSearchHint() {
        if (searchHeaderView != null) {
            searchHeaderView.updateSearchHint();
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            updateSearchHint();
            refreshDot();
        }
    }

    @Override
    public void showMenuButton(boolean visible) {
    }

    @Override
    protected void initCustomHeaderView() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // The header is reused across view rebuilds. A View can have only one parent, so it is
        // detached from the old one before addCustomHeaderView.
        if (searchHeaderView == null) {
            searchHeaderView = new SearchHeaderView(context);
        } else if (searchHeaderView.getParent() != null) {
            ((ViewGroup) searchHeaderView.getParent()).removeView(searchHeaderView);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dicover_searchbar_height));
        addCustomHeaderView(searchHeaderView, layoutParams);

        searchHeaderView.setHeaderOnClickListener(new SearchHeaderView.OnClickListener() {
            @Override
            public void onProfileClick(View view) {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                LogHelper.log(context, "3978");
                // Guests are sent to login and go no further. The profile opens only with a
                // non-empty uid and an attached activity.
                if (!StaticInfo.isLoginUser()) {
                    StaticInfo.gotoLoginActivity(context);
                    return;
                }
                User user = StaticInfo.getLoginUser();
                if (user != null && !TextUtils.isEmpty(user.getUid())) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        LaunchUtils.goProfileWithId(activity, user.getUid());
                    }
                }
            }

            @Override
            public void onSearchBarClick(View v) {
                Bundle bundle = new Bundle();
                // The hint's search key is passed as the default search text, or an empty string
                // when there is no hint.
                bundle.putString("DEFAULT_SEARCH_CONTENT_KEY",
                        searchHeaderView.getSearchHint() != null ?
                                searchHeaderView.getSearchHint().getSearch_key() : "");
                Router.getInstance().build("searchall").with(bundle).navigation(new ContextDelegate() {
                    @Override
                    public Context getSourceContext() {
                        return SquareFragment.this.getContext();
                    }

                    @Override
                    public void onPreNavigation(Bundle bundle) {

                    }
                });
            }

            @Override
            public void onMsgClick(View view) {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                LogHelper.log(context, "3890");
                if (!StaticInfo.isLoginUser()) {
                    StaticInfo.gotoLoginActivity(context);
                    return;
                }
                User user = StaticInfo.getLoginUser();
                if (user != null && !TextUtils.isEmpty(user.getUid())) {
                    Router.getInstance().build("messagebox").navigation(mWeiboContext);
                }
            }

            @Override
            public void onSearchIconClilck(View v) {
                // Searches the hinted word at once when it is non-empty. Otherwise it falls back
                // to opening the search page, as a search-bar tap does.
                if (searchHeaderView == null) {
                    return;
                }
                SearchInfo searchInfo = searchHeaderView.getSearchHint();
                if (searchInfo != null) {
                    String key = searchInfo.getSearch_key();
                    if (!TextUtils.isEmpty(key)) {
                        SchemeUtils.searchTargetWords(mWeiboContext, key);
                        return;
                    }
                }
                onSearchBarClick(v);
            }

        });
    }

    private void refreshDot() {
        if (searchHeaderView != null) {
            searchHeaderView.updateDot();
        }
    }

    @Override
    protected CommonSubFragment createGroupSubFragment() {
        YKDefaultFragment fragment = new YKDefaultFragment();
        fragment.setResetFirstVisibleOnDestroyView(false);
        return fragment;
    }

    @Override
    protected void initCommonSubFragment(CommonSubFragment fragment) {
        if (fragment == null) {
            return;
        }
        YKDefaultFragment defaultFragment = (YKDefaultFragment) fragment;

        final PageArgsBuilder builder = new PageArgsBuilder()
                .setApiPath(API_PATH)
                .setContainerId(containerId);
        // Initial data priority: wrapperDatas, then the page cache, then the placeholder asset. If
        // parsing the placeholder throws, null is passed as initial data.
        CardList tempInitCardList = wrapperDatas;
        if (tempInitCardList == null) {
            tempInitCardList = PageCacheCenter.getCardList(Utils.getContext(), DISCOVER_ID);
            if (tempInitCardList == null) {
                try {
                    tempInitCardList = new CardList(initData());
                } catch (Exception e) {
                }
            }
        }
        builder.setInitData(tempInitCardList);
        defaultFragment.setArguments(builder.build());
        defaultFragment.setOutputResultListener(new PageBaseFragment.OutputRequestResult() {
            @Override
            public void outputRequestData(CardList cardList) {
                // A null result also clears wrapperDatas. The search request and button refresh
                // run only for a non-null list, so on null the button keeps its last state.
                wrapperDatas = cardList;
                if (cardList != null) {
                    ExternalBizManager bizManager = ExternalManagerHub.getInstance().getBizManager();
                    if (bizManager != null) {
                        bizManager.getSearchInfo(SquareFragment.this);
                    }

                    // On any failure the half-built floating view is removed, and layoutComposer
                    // is reset so a later call inflates a new one.
                    try {
                        showBtnComposer();
                    } catch (Exception e) {
                        if (floatLayout != null && layoutComposer != null) {
                            // 如果有异常，就去除悬浮按钮
                            floatLayout.removeView(layoutComposer);
                        }
                        layoutComposer = null;
                    }
                }
                try {
                    // Runs for every delivered result, null included. Any error is swallowed so
                    // the list update is never interrupted.
                    triggerVisitorFollow();
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Shows a one-time prompt to a visitor. Two A/B flags must both allow it: the first enables it
     * and the second picks the form. A shared-preference flag must also show it was not yet shown.
     * Each failed check returns silently.
     */
    private void triggerVisitorFollow() {
        ExternalConfigManager configManager = ExternalManagerHub.getInstance().getConfigManager();
        if (configManager == null) {
            return;
        }

        boolean isEnable = configManager.getABTest("key_ab_sg_feature_show_dialog");
        if (!isEnable) {
            return;
        }
        User user = StaticInfo.getUser();
        // 仅对游客用户展示
        if (user == null || user.getUserType() != 1) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        SharePrefManager sharePrefManager = SharePrefManager.getInstance(context, Constants.GLOBAL_SP_NAME);
        boolean isShow = sharePrefManager.getBoolean("sg_has_show_quick_follow", false);
        if (isShow) {
            return;
        }

        boolean isDiffCode = configManager.getABTest("key_ab_sg_feature_diff_show_dialog");
        // With the second flag on, a login flow tagged with source "Simplify" opens. Otherwise the
        // follow dialog is routed to with no enter or exit animation.
        if (isDiffCode) {
            ExternalAccountManager externalAccountManager = ExternalManagerHub.getInstance().getAccountManager();
            if (externalAccountManager == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("sg_account_context_key_source", "Simplify");
            externalAccountManager.doLogin(context, bundle, null);
        } else {
            Route route = Router.getInstance().build("/account/followDialog");
            int resId = R.anim.sg_res_no_anim;
            route.animation(resId, resId).navigationNormally(context);
        }

        // Set only after one of the two paths ran. Returning early because the account manager is
        // null leaves it false, so the prompt is tried again on the next result.
        sharePrefManager.putBoolean("sg_has_show_quick_follow", true);
    }

    @Override
    public void onDestroyView() {
        // Composer references are dropped with the view, so showBtnComposer inflates a new button
        // into the next floatLayout. searchHeaderView is kept and reattached by
        // initCustomHeaderView.
        super.onDestroyView();
        if (searchHeaderView != null) {
            searchHeaderView.onDestory();
        }
        layoutComposer = null;
        btnLocalComposer = null;
        btnVirtualComposer = null;
    }

    @Override
    public void updateTheme() {
        if (searchHeaderView != null) {
            searchHeaderView.changeTheme();
        }
        super.updateTheme();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves containerid under the key initData(Bundle) reads.
        outState.putString("containerid", containerId);
    }

    @Override
    public void finish(final String result) {
        if (searchHeaderView != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                searchHeaderView.post(new Runnable() {
                    @Override
                    public void run() {
                        searchHeaderView.updateSearchHintsFromYouKu(SearchInfo.parseResult(result));
                    }
                });
            } else {
                searchHeaderView.updateSearchHintsFromYouKu(SearchInfo.parseResult(result));
            }
        }
    }

    /**
     * The button shows only when wrapperDatas, its info and its post button are all non-null; any
     * missing link hides it. It is inflated once per view, and later calls only toggle visibility.
     */
    private void showBtnComposer() {
        if (floatLayout == null) {
            return;
        }
        if (wrapperDatas == null) {
            showButtonVisible(false);
            return;
        }
        CardListInfo cardListInfo = wrapperDatas.getInfo();
        if (cardListInfo == null) {
            showButtonVisible(false);
            return;
        }
        CommonButtonJson postButton = cardListInfo.getPostButton();
        if (postButton == null) {
            showButtonVisible(false);
            return;
        }
        showButtonVisible(true);
        if (layoutComposer != null) {
            return;
        }
        // Anchored to the bottom-right corner of floatLayout, inset 24 dp from the right and 36 dp
        // from the bottom.
        layoutComposer = LayoutInflater.from(getContext()).inflate(R.layout.sg_foundation_btn_composer, floatLayout, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        int offsetRight = SizeUtils.dp2px(24.0F);
        int offsetBottom = SizeUtils.dp2px(36.0F);

        layoutParams.rightMargin = offsetRight;
        layoutParams.bottomMargin = offsetBottom;
        floatLayout.addView(layoutComposer, layoutParams);

        btnLocalComposer = (ImageView) layoutComposer.findViewById(R.id.btn_composer);
        // The image is the visible tap target, while the CommonButton holds the post button's
        // action. For a guest a tap opens login and only logs through the CommonButton.
        btnLocalComposer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StaticInfo.isLoginUser()) {
                    StaticInfo.gotoLoginActivity(getContext());
                    btnVirtualComposer.log();
                    return;
                }
                btnVirtualComposer.excuteAction();
            }
        });
        // The image shows the default state's icon URL. An empty URL leaves the layout's own
        // image.
        ButtonStateModel defaultStateModel = postButton.getState();
        if (defaultStateModel != null) {
            String icon = defaultStateModel.getIconUrl();
            if (!TextUtils.isEmpty(icon)) {
                ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(icon).into(btnLocalComposer);
            }
        }
        btnVirtualComposer = (CommonButton) layoutComposer.findViewById(R.id.btn_common_btn);
        // The click listener above reads btnVirtualComposer only at tap time, after this
        // assignment has run.
        btnVirtualComposer.update(postButton);
    }


    private void showButtonVisible(boolean visibility) {
        // Each button may still be null before the first inflation, so both are checked.
        if (btnVirtualComposer != null) {
            btnVirtualComposer.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        if (btnLocalComposer != null) {
            btnLocalComposer.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 从assets文件读取占位卡片的json，读取后缓存
     */
    private String initData() {
        // First check without the lock keeps later calls cheap. The second check inside the lock
        // stops two threads from reading the asset twice.
        if (!TextUtils.isEmpty(initData)) {
            return initData;
        }
        synchronized (SquareFragment.class) {
            if (!TextUtils.isEmpty(initData)) {
                return initData;
            }
            AssetManager assetManager = getResources().getAssets();
            InputStream bis = null;
            try {
                bis = assetManager.open("discover_placeholder.json");
                // The buffer is sized to the stream's available() byte count. The bytes are
                // decoded with the platform default charset. On failure initData stays empty and
                // the caller's try/catch handles the result.
                byte[] bytes = new byte[bis.available()];
                while (bis.read(bytes) != -1) {}
                initData = new String(bytes);
            } catch (IOException e) {
                LogUtils.e(e);
            } catch (Exception e) {
                LogUtils.e(e);
            } finally {
                FileUtils.closeStream(bis);
            }
        }
        return initData;
    }

    /**
     * Card-list sub-page whose network load marks the user's first request. A user not yet
     * initialized gets init=1 on one request and is then marked initialized, so later requests
     * omit it.
     */
    public static class YKDefaultFragment extends DefaultCardListFragment implements CommonSubFragment {
        @Override
        protected GroupCardListModel createModel(GroupCardListInfo suffix) {
            return new GroupCardListModel(mWeiboContext, new DefaultCardListModelDelegate() {
                @Override
                public CardList loadFromNet(RequestParam.Builder builder, int type) throws Throwable {
                    User user = StaticInfo.getUser();
                    if (user != null && !user.hasInit()) {
                        builder.addGetParam("init", "1");
                        user.init();
                    }
                    return super.loadFromNet(builder, type);
                }
            }, suffix);
        }

        @Override
        public void forceRefresh() {
            outRefresh(true);
        }

        @Override
        protected void onFirstVisible() {
            if (AppCore.isSDKInit()) {
                refreshNet();
            }
        }

        @Override
        public void updateTheme() {

        }
    }
}
