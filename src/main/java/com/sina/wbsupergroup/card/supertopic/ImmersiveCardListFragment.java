/*
 * Hosts one channel's card list inside an immersive multi-pager page and links it to an outer
 * scroller through ImmersiveSubFragmentDelegate. onCreate reads the channel and switches from the
 * argument bundle, and onCreateView inflates the list and pull-down views. initPresenter then
 * wraps those views in a ProfileFragmentView and builds a SupportFragmentPagePresenter from the
 * same switches. Loading is lazy: the presenter starts only when the fragment is visible and has
 * no data yet. Pull-down gestures go to the delegate, and initFragment can later point the
 * fragment at another container id by building a new presenter.
 */
package com.sina.wbsupergroup.card.supertopic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.card.fragment.PageBaseFragment;
import com.sina.wbsupergroup.card.fragment.PageStreamContract;
import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.model.Channel;
import com.sina.wbsupergroup.card.sdk.utils.PageArgsBuilder;
import com.sina.wbsupergroup.card.supertopic.view.InnerListView;
import com.sina.wbsupergroup.card.supertopic.view.PagePullDownView;
import com.sina.wbsupergroup.card.supertopic.view.ProfileFragmentView;
import com.sina.wbsupergroup.card.supertopic.view.ProfileListView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.network.impl.RequestParam;

/**
 * 沉浸式页面中单个频道的CardList Fragment
 */
public class ImmersiveCardListFragment extends PageBaseFragment
        implements Profileable {

    private ImmersiveSubFragmentContract.Presenter mPresenter;
    private ImmersiveSubFragmentContract.View mView;

    /**
     * 对外接口
     */
    private ImmersiveSubFragmentDelegate mProfileDelegate = new ImmersiveSubFragmentDelegate();

    /**
     * Channel whose container id names the list to load; it stays null until onCreate reads it,
     * getCurrentContainerId returns null in that case, and initFragment creates one if it is still
     * missing.
     */
    private Channel mTabItem;
    private boolean enablePullRefresh = true;

    private boolean supportFragment = false;
    private String apiPath;
    /**
     * Pull-down modes read in onCreate and applied to the pull-down view in onCreateView; lock-top
     * defaults to true when the argument key is absent.
     */
    private boolean isOriginalPull = false;
    private boolean lockTop = true;
    private Bundle extBundle;
    private ProfileListView mListView;
    private PagePullDownView mPullDownView;
    /**
     * Card list given through setInitData before initPresenter runs; it is passed to the presenter
     * only when non-null.
     */
    private CardList initData;

    /**
     * @param args 所需要的参数交给 {@link PageArgsBuilder}, {@link ImmersiveFragmentArgsBuilder}
     */
    public static ImmersiveCardListFragment newInstance(Bundle args) {
        ImmersiveCardListFragment fragment = new ImmersiveCardListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 启动
     */
    private void start() {
        mPresenter.start();
    }

    @Override
    public String getCurrentContainerId() {
        if (mTabItem == null) {
            return null;
        }
        return mTabItem.getContainerid();
    }

    public PageStreamContract.Presenter getPresenter() {
        return mPresenter;
    }


    /**
     * The delegate exists as soon as the fragment is constructed, so a host can attach its
     * pull-down listener and outer scroller before the views exist; onViewCreated registers the
     * list into it later.
     */
    @Override
    public ImmersiveSubFragmentDelegate getProfileFragmentDelegate() {
        return mProfileDelegate;
    }


    /**
     * Changes the same Channel object in place, empties the current view and shows its refresh
     * state without the loading view, then replaces the presenter with one built on that view and
     * asks it to refresh at once.
     */
    public void initFragment(String containerId){
        if (mTabItem == null) {
            mTabItem = new Channel();
        }
        mTabItem.setContainerid(containerId);
        if(mView != null){
            mView.clearData();
            mView.notifyBeginRefresh(false);
        }
        // This presenter gets the output listener, refresh switch, api path and ext bundle that
        // initPresenter sets, but not the init data.
        mPresenter = new SupportFragmentPagePresenter(mWeiboContext, mTabItem, mView, supportFragment){
            @Override
            protected void appendParams(RequestParam.Builder builder) {
                super.appendParams(builder);
            }
        };
        mPresenter.setOutputResultListener(outputResultListener);
        mPresenter.disableRefresh(!enablePullRefresh);
        mPresenter.setApiPath(apiPath);
        mPresenter.setExtBundle(extBundle);
        mPresenter.refresh(true, false);

    }

    @Override
    protected void initPresenter() {
        // Relies on mListView and mPullDownView from onCreateView; the shared delegate is passed
        // in so the view can report through it.
        mView = new ProfileFragmentView(mWeiboContext, mProfileDelegate, mListView, mPullDownView);
        mPresenter = new SupportFragmentPagePresenter(mWeiboContext, mTabItem, mView, supportFragment);
        mPresenter.setOutputResultListener(outputResultListener);
        mPresenter.disableRefresh(!enablePullRefresh);
        mPresenter.setApiPath(apiPath);
        mPresenter.setExtBundle(extBundle);
        if(initData != null){
            mPresenter.setInitData(initData);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value is read under ImmersiveFragmentArgsBuilder's keys, so the arguments must have
        // been built with it; missing boolean keys read as false, except lock-top.
        Bundle bundle= getArguments();
        mTabItem = ImmersiveFragmentArgsBuilder.getTabItem(bundle);
        enablePullRefresh = ImmersiveFragmentArgsBuilder.getEnablePullRefresh(bundle);
        supportFragment = ImmersiveFragmentArgsBuilder.getSupportFragmentPages(bundle);
        apiPath = ImmersiveFragmentArgsBuilder.getApiPath(bundle);
        isOriginalPull = ImmersiveFragmentArgsBuilder.isOriginalPull(bundle);
        lockTop = ImmersiveFragmentArgsBuilder.isLockTop(bundle);
        extBundle = ImmersiveFragmentArgsBuilder.getExtBundle(bundle);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.profile_fragment, container, false);
        mListView = (ProfileListView) rootView.findViewById(R.id.content);
        mPullDownView = (PagePullDownView) rootView.findViewById(R.id.pulldown_view);
        mPullDownView.setPullOriginMode(isOriginalPull);
        mPullDownView.setLockTop(lockTop);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenter and view wrapper are released together with the view; each check lets this run
        // when that object was never created.
        if (null != mPresenter) {
            mPresenter.release();
        }

        if (null != mView) {
            mView.release();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes the list the inner scroller and links it to the pull-down view; if the host has
        // already set an outer scroller, registration with it happens here.
        mProfileDelegate.registerListview(mListView, mPullDownView);


        // Forwards the pull-down view's height, arrow degree and pulling and updating flags; the
        // delegate adds the pager index before they reach the host's listener.
        mPullDownView.setPullDownListener(new PagePullDownView.LoadingState() {
            @Override
            public void update() {
                mProfileDelegate.notifyUpdateLoading(getOldHeight(), getDegree(),  isPulling(), isUpdating());
            }

            @Override
            public void pull() {
                mProfileDelegate.notifyPullLoading(getOldHeight(), getDegree(), isPulling(), isUpdating());
            }
        });
        // Re-applies the current hint so that a fragment that is already visible when its view is
        // created starts loading, provided the presenter exists.
        setUserVisibleHint(getUserVisibleHint());
    }


    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Only a ProfileFragmentView receives the visibility change; other view types ignore it.
        if(mView != null && mView instanceof ProfileFragmentView){
            ((ProfileFragmentView)mView).setFragmentVisible(visible);
        }
    }



    @Override
    public void refresh(boolean showLoadingView) {
        if (null != mPresenter) {
            // Passes false as the first flag, while initFragment passes true.
            mPresenter.refresh(false, showLoadingView);
        }
    }

    public void scrollTop() {
        if (mListView != null) {
            mListView.scrollToTop();
        }
    }

    @Override
    public void setInitData(CardList initData) {
        this.initData = initData;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts the presenter only when it is visible and has no data yet, so returning to a
        // loaded tab does not reload it; with no presenter yet the call does nothing.
        if (isVisibleToUser && null != mPresenter) {
            if (!mPresenter.hasData()) {
                start();
            }
        }
    }

    /**
     * Adds the channel's extend bundle as GET parameters and, when support is set,
     * is_fragment_page=true; it keeps its own Channel reference so it can read that bundle when
     * each request is built.
     */
    private static class SupportFragmentPagePresenter extends ImmersiveSubFragmentPresenter{

        private boolean support;
        private Channel channel;

        public SupportFragmentPagePresenter(WeiboContext weiboContext, Channel channel, ImmersiveSubFragmentContract.View view, boolean support) {
            super(weiboContext, channel, view);
            this.channel = channel;
            this.support = support;
        }

        @Override
        protected void appendParams(RequestParam.Builder builder) {
            super.appendParams(builder);
            // Read on every request, so a bundle set on the channel later is still sent.
            Bundle bundle = channel.getExtendBundle();
            if (bundle != null) {
                builder.addGetParam(bundle);
            }
            if (support){
                builder.addGetParam("is_fragment_page", Boolean.valueOf(true));
            }
        }
    }

}
