/*
 * Hosts an immersive page made of a collapsing header, a title bar and a pager of channel
 * sub-pages, all fed by one header model. onAttach gets the model from a parent fragment or the
 * activity. onCreateView builds the views, and onViewCreated wires a header presenter and a
 * channel view to them. Loading starts on first visibility. Head data then flows through
 * headDataUpListener into the header, the title, the post button and the channel tabs, while
 * sub-page data flows back through mDataRequestListener. Scroll callbacks from the pager fade and
 * dock the title bar and switch the immersive status bar.
 */
package com.sina.wbsupergroup.card.supertopic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sina.wbsupergroup.card.fragment.PageBaseFragment;
import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.BaseFragment;
import com.sina.wbsupergroup.card.sdk.model.CardListInfo;
import com.sina.wbsupergroup.card.sdk.model.Channel;
import com.sina.wbsupergroup.card.sdk.model.ChannelList;
import com.sina.wbsupergroup.card.sdk.model.LandscapeTabHead;
import com.sina.wbsupergroup.card.sdk.view.EmptyGuideCommonView;
import com.sina.wbsupergroup.card.supertopic.header.ImmersiveHeadContract;
import com.sina.wbsupergroup.card.supertopic.header.ImmersiveHeadPresenter;
import com.sina.wbsupergroup.card.supertopic.magicheader.MagicHeaderViewPager;
import com.sina.wbsupergroup.card.supertopic.view.CardListTitleLayout;
import com.sina.wbsupergroup.card.supertopic.view.FollowTask;
import com.sina.wbsupergroup.card.supertopic.view.ImmersiveChannelView;
import com.sina.wbsupergroup.card.supertopic.view.ImmersiveHeadLayout;
import com.sina.wbsupergroup.card.supertopic.view.ProfileViewPager;
import com.sina.wbsupergroup.card.view.SuperTopicLoadingView;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionModel;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonStateModel;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.utils.ImmersiveManager;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.utils.StaticInfo;
import com.sina.weibo.wcff.utils.WeiboDialog;

import java.util.List;

import org.json.JSONObject;

public class ImmersiveRootFragment extends BaseFragment {

    /**
     * Boolean argument read in onCreate; it decides whether initTitleBar gives the title bar the
     * status bar height as a top inset.
     */
    public static final String KEY_ARG_NEED_IMMERSIVE = "key_arg_need_immersive";
    protected ImmersiveHeadLayout profileHeaderLayout;
    protected ProfileViewPager profileViewPager;
    protected CardListTitleLayout profileTitleLayout;
    protected ImmersiveHeadContract.Model headModel;
    protected CardList mHeaderCardList;
    protected ImmersiveHeadContract.Presenter headPresenter;
    protected ImmersiveHeadContract.View headView;
    protected ImmersiveChannelContract.View channelView;
    /**
     * Set to true by the first head update that does not come from cache; nothing shown here
     * resets it.
     */
    protected boolean isNew;
    /**
     * Set to true at the end of each onResume, so it is true only from the second onResume on.
     * onResume uses it to retry loading.
     */
    private boolean hasViewFist = false;
    /**
     * Tracks whether the title bar is docked. updateStatusBar changes it only when the docked
     * state flips, and onVisibleChanged reapplies it.
     */
    protected boolean mShowTitleBar = false;
    /**
     * Set to true once head data has arrived and reset in onDestroyView; onResume retries loading
     * while it is false.
     */
    private boolean init = false;
    private ImageView btnLocalComposer;
    private CommonButton btnVirtualComposer;
    /**
     * Makes an automatic composer click from the server happen at most once per fragment instance.
     * Unlike init, it is never reset.
     */
    private boolean autoAct = false;
    private OutputRequestResult mOutputRequestResult;
    /**
     * Static, so one value is read by every instance. onCreate overwrites it only when arguments
     * are present.
     */
    private static boolean needImmersive = true;
    private ViewGroup root;
    private SuperTopicLoadingView mLoadingView;

    /**
     * Implemented by the parent fragment or host activity to supply the header model; getNetModel
     * receives fragmentType(), which is NULL_TYPE unless a subclass overrides it.
     */
    public interface ImmersiveRootFragmentHolder{
       String NULL_TYPE = null;
        ImmersiveHeadContract.Model getNetModel(String type);
    }

    /**
     * Receives the card list loaded by a channel sub-page. It copies that list's container info
     * into the header card list and re-renders the header from it. Lists with no info are ignored.
     */
    private PageBaseFragment.OutputRequestResult mDataRequestListener = new PageBaseFragment.OutputRequestResult() {
        @Override
        public void outputRequestData(CardList cardList) {
            if (cardList == null) {
                return;
            }
            CardListInfo containerInfo = cardList.getInfo();
            if (containerInfo == null) {
                return;
            }
            if (mHeaderCardList != null) {
                mHeaderCardList.setCardInfo(containerInfo);
            }
            if (mOutputRequestResult != null) {
                // Forwards the header list with the merged info, not the sub-page list that
                // arrived.
                mOutputRequestResult.outputRequestData(mHeaderCardList);
            }
            updateHeaderView(containerInfo);
        }
    };
    /**
     * Presenter callback for head data, from cache or network. It hides the loading and error
     * views, stores the list, updates the header, then selects the channel tab whose container id
     * matches the page.
     */
    private ImmersiveHeadContract.DataUpdateListener headDataUpListener = new ImmersiveHeadContract.DataUpdateListener() {
        @Override
        public void onUpdate(CardList cardlist, boolean isCache) {
            // Data can arrive after the fragment is detached; touching views then would act on a
            // dead UI.
            if (isDetached()) {
                return;
            }
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.INVISIBLE);
            }
            if (errView != null) {
                hideErrorPage();
            }
            if (!isCache) {
                isNew = true;
            }
            // Marks loading as done, so onResume no longer retries.
            init = true;

            mHeaderCardList = cardlist;

            // setData is a subclass hook; by default it only reassigns mHeaderCardList through
            // updateUserInfo.
            setData(isCache);
            CardListInfo containerInfo = cardlist.getInfo();
            if (containerInfo == null) return;
            if (mOutputRequestResult != null) {
                mOutputRequestResult.outputRequestData(cardlist);
            }
            updateHeaderView(containerInfo);

            // For lists whose data type is 1, the channel tabs are not rebound.
            if (cardlist.getDataType() == 1) return;
            LandscapeTabHead tabHead = containerInfo.getHeadTitleTabs();
            if (tabHead != null) {
                ChannelList channelList = tabHead.getChannel_list();
                // Defaults to the first tab when no channel matches. For example, with channel
                // container ids [a, b, c] and page id b, the loop stops at i = 1.
                int selectedIndex = 0;
                if (channelList != null) {
                    List<Channel> channels = channelList.getUserChannel_list();
                    if (!CollectionUtil.isEmpty(channels)) {
                        for (int i = 0; i < channels.size(); i++) {
                            Channel channel = channels.get(i);
                            if (channel != null && channel.getContainerid().equals(containerInfo.getContainerid())) {
                                selectedIndex = i;
                                break;
                            }
                        }
                    }
                }
                if (channelView != null) {
                    channelView.bindData(channelList, cardlist, selectedIndex);
                }
            }
        }

        @Override
        public void onInitFailed(Throwable e) {
            if (mLoadingView != null) {
                View hostView = mLoadingView.findViewById(R.id.detail_ly);
                if (hostView != null) {
                    hostView.setVisibility(View.INVISIBLE);
                }
            }
            showErrorPage(e, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    errView.setLoadingMode();
                    start(needCache());
                }
            });
        }
    };

    /**
     * Pull-to-refresh feedback from sub-pages. Only events whose type equals the current channel
     * index are applied, so background pages cannot move the header or spinner.
     */
    private class PulldownListener implements ImmersiveSubFragmentClient.PulldownListener {

        @Override
        public void onPullRefresh() {

        }

        @Override
        public void onPullLoading(int type, int scrollY, int value, boolean startLoading, boolean isLoading) {
            if (channelView != null && type == channelView.getCurrentIndex()) {
                if (profileHeaderLayout != null) {
                    // The header is shifted up by the list's scroll offset, so it tracks the list:
                    // a scrollY of 120 gives a top padding of -120.
                    profileHeaderLayout.setPaddingTop(-scrollY);
                } else {
                    return;
                }
                if (profileTitleLayout == null) {
                    return;
                }
                // startLoading rotates the spinner by value, for example while the user drags.
                // isLoading alone just keeps the spinner shown, and neither flag hides it.
                if (startLoading) {
                    profileTitleLayout.showLoadingView(true);
                    profileTitleLayout.roateLoading(value);
                } else if (isLoading) {
                    profileTitleLayout.showLoadingView(true);
                } else {
                    profileTitleLayout.showLoadingView(false);
                }
            }
        }

        @Override
        public void onUpdateLoading(int type, int scrollY, int value, boolean startLoading, boolean isLoading) {
            // Unlike onPullLoading, this callback keeps going to the title spinner even when the
            // header layout is gone.
            if (channelView != null && type == channelView.getCurrentIndex()) {
                if (profileHeaderLayout != null) {
                    profileHeaderLayout.setPaddingTop(-scrollY);
                }
                if (profileTitleLayout == null) {
                    return;
                }
                if (isLoading) {
                    profileTitleLayout.showLoadingView(true);
                    profileTitleLayout.autoUpdateLoading();
                } else {
                    profileTitleLayout.showLoadingView(false);
                }
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            if (mHeaderCardList != null) {
                CardListInfo carListInfo = mHeaderCardList.getInfo();
                if (carListInfo != null) {
                    LandscapeTabHead tabHead = carListInfo.getHeadTitleTabs();
                    if (tabHead != null) {
                        ChannelList channelList = tabHead.getChannel_list();
                        if (channelList != null) {
                            List<Channel> channels = channelList.getUserChannel_list();
                            if (!CollectionUtil.isEmpty(channels)) {
                                if (i > -1 && channels.size() > i) {
                                    Channel channel = channels.get(i);
                                    JSONObject logAction = channel.getActionLog();
                                    if (logAction != null) {
                                        LogHelper.log(getContext(), logAction);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (profileTitleLayout != null) {
                profileTitleLayout.showLoadingView(false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Fades the title background in while the header scrolls and docks the title once scrolling
     * reaches dockTopPos.
     */
    private class HeadScrollListener implements MagicHeaderViewPager.OnHeaderScrollListener {

        @Override
        public void onHeaderScroll(int scrolledY) {
            if (profileHeaderLayout != null && profileTitleLayout != null) {
                // Dock point is the header default height minus the title height. When default
                // equals full height, one more title height is taken off. For example, a default
                // height of 600 and a title of 100 give 500, or 400 when full height is also 600.
                int dockTopPos = profileHeaderLayout.getDefaultHeight() - profileTitleLayout.getMeasuredHeight();
                if (profileHeaderLayout.getDefaultHeight() == profileHeaderLayout.getFullHeight()) {
                    int imgPos = dockTopPos;
                    dockTopPos = imgPos - profileTitleLayout.getMeasuredHeight();
                }
                // Past the dock point the title is fully opaque and marked docked. Before it, the
                // background alpha is scrolledY / dockTopPos, so 200 / 400 gives 0.5.
                if (scrolledY >= dockTopPos) {
                    profileTitleLayout.updateTitleApha((scrolledY - dockTopPos) / (float) profileTitleLayout.getMeasuredHeight());
                    profileTitleLayout.setBgAlpha(1);
                    profileTitleLayout.updateTitleApha(1);
                    profileTitleLayout.setProfileDockTop(true);
                    updateStatusBar(true);
                } else {
                    profileTitleLayout.setBgAlpha(scrolledY / (float) dockTopPos);
                    profileTitleLayout.setProfileDockTop(false);
                    updateStatusBar(false);
                }
            }
        }
    }

    /**
     * Created lazily by getErrorPage and dropped again by hideErrorPage.
     */
    EmptyGuideCommonView errView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the pager must exist (initVPAndTab) before the header is added to it, and
        // the title layout must exist before initTitleBar and initSkin use it.
        View rootView = inflater.inflate(R.layout.sg_foundation_immersive_layout, container, false);
        root = rootView.findViewById(R.id.root);
        profileTitleLayout = (CardListTitleLayout) rootView.findViewById(R.id.layout_title_bar);
        profileTitleLayout.attach(mWeiboContext);
        if (overrideTitleView()) {
            profileTitleLayout.showTitleArea(false);
        }
        profileTitleLayout.setVisibility(showTitleBar() ? View.VISIBLE : View.INVISIBLE);
        profileTitleLayout.setClickable(true);

        initVPAndTab(rootView);

        btnLocalComposer = (ImageView) rootView.findViewById(R.id.btn_composer);
        // Post button handler. Guests are sent to login. Followers run the server action directly,
        // and anyone else is first asked to follow, with the action run only after following
        // succeeds.
        btnLocalComposer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StaticInfo.isLoginUser()) {
                    StaticInfo.gotoLoginActivity(getContext());
                    btnVirtualComposer.log();
                    return;
                }
                if (mHeaderCardList == null) {
                    return;
                }
                final CardListInfo info = mHeaderCardList.getInfo();
                if (info == null) {
                    return;
                }


                if (info.getFollowed() == 1) {
                    // 点击再次响应
                    btnVirtualComposer.excuteAction();

                } else {
                    WeiboDialog.Builder.createPromptDialog(getContext(), new WeiboDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(boolean ok, boolean cb, boolean neutrall) {
                            if (neutrall) {
                                if (btnVirtualComposer != null) {
                                    btnVirtualComposer.log();
                                }

                            } else {
                                if (ok) {
                                    // Follows the topic in the background. On success the action
                                    // runs and the head reloads so the new follow state shows. On
                                    // failure the server text is shown as a toast, or a default
                                    // message when it is empty.
                                    FollowTask task = new FollowTask(mWeiboContext, info.getObjectId(), new FollowTask.FollowCallback() {
                                        @Override
                                        public void success() {
                                            if (btnVirtualComposer != null) {
                                                btnVirtualComposer.excuteAction();
                                            }
                                            refreshHead();
                                        }

                                        @Override
                                        public void fail(String text) {
                                            if (btnVirtualComposer != null) {
                                                btnVirtualComposer.log();
                                            }
                                            ToastUtils.showShortToastSafe(TextUtils.isEmpty(text) ? "关注失败" : text);
                                        }
                                    });
                                    ConcurrentManager.getInsance().execute(task);
                                }
                            }
                        }
                    }).setCancelable(true)
                            .setContentText(getResources().getString(R.string.send_follow_supertopic))
                            .setButton1Text(getResources().getString(R.string.following))
                            .setButton2Text(getResources().getString(R.string.sg_wcff_cancel)).build().show();
                }
            }
        });
        btnVirtualComposer = rootView.findViewById(R.id.btn_common_btn);
        initTitleBar();
        profileHeaderLayout = new ImmersiveHeadLayout(getContext());
        profileViewPager.addHeaderView(profileHeaderLayout);
        profileViewPager.setOnHeaderScrollListener(new HeadScrollListener());
        // Subclasses size the loading cover through calculateCoverHeight; the default of 0 gives
        // no cover height.
        int coverHeight = calculateCoverHeight();
        mLoadingView = rootView.findViewById(R.id.super_topic_header_loading);
        mLoadingView.showCoverLayout(showLoadingCoverLayout());
        mLoadingView.setCoverHeight(coverHeight);
        initSkin();
        return rootView;
    }

    protected boolean showLoadingCoverLayout(){
        return true;
    }

    protected int calculateCoverHeight(){
        return 0;
    }

    /**
     * Inflates the stub into the pager with a header and hides the separate channel tab view.
     * Overrides must still set profileViewPager, because onCreateView and initMVP use it.
     */
    protected void initVPAndTab(View rootView) {
        ViewStub vpstub = (ViewStub) rootView.findViewById(R.id.profile_pager_stub);
        vpstub.setLayoutResource(R.layout.magic_view_pager_stub);
        profileViewPager = (ProfileViewPager) vpstub.inflate();
        rootView.findViewById(R.id.channel_tab).setVisibility(View.GONE);
    }

    /**
     * Key passed to the holder's getNetModel; the default is NULL_TYPE, which is null.
     */
    protected String fragmentType(){
        return ImmersiveRootFragmentHolder.NULL_TYPE;
    }

    public void setOutputRequestResult(OutputRequestResult outputRequestResult) {
        mOutputRequestResult = outputRequestResult;
    }

    /**
     * Runs from onViewCreated, after the views exist. headModel must already be non-null from
     * onAttach, because its extend bundle is read directly. The presenter drives the header, and
     * the channel view drives the pager and tabs.
     */
    protected void initMVP() {
        headView = profileHeaderLayout;
        headPresenter = new ImmersiveHeadPresenter(mWeiboContext, headModel, headView);
        headPresenter.setDataUpdateListener(headDataUpListener);

        channelView = new ImmersiveChannelView(mWeiboContext, profileViewPager, profileViewPager.getViewPager(), profileViewPager.getPagerSlidingTabStrip(), this);
        channelView.setDataListener(mDataRequestListener);
        channelView.enablePullRefresh(canRefresh());
        channelView.setExtBundle(headModel.getExtendBundle());
        channelView.setChannelViewArgs(initChannelViewArgs());
        channelView.supportFragment(supportFragment());
        channelView.setPulldownListener(new PulldownListener());
        channelView.setPageChangeListener(new PageChangeListener());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            if (parentFragment instanceof ImmersiveRootFragmentHolder) {
                ImmersiveRootFragmentHolder holder = ((ImmersiveRootFragmentHolder) parentFragment);
                this.headModel = holder.getNetModel(fragmentType());
            }
        } else if (context instanceof ImmersiveRootFragmentHolder) {
            ImmersiveRootFragmentHolder holder = ((ImmersiveRootFragmentHolder) context);
            this.headModel = holder.getNetModel(fragmentType());
        }

        if (headModel != null) {
            headModel.bindContext(mWeiboContext);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so the header presenter can react to screens it launched.
        if (headPresenter != null) {
            headPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initMVP();
        registerBus();
    }

    private int headerHeight() {
        return profileHeaderLayout == null ? 0 : profileHeaderLayout.getDefaultHeight();
    }

    /**
     * Builds the error view on first use and adds it to the root. When needHeader() is true, it
     * sits below the header by a top margin equal to the header height, with a 78 dp top distance.
     * It returns null without a context.
     */
    private EmptyGuideCommonView getErrorPage() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        if (errView == null) {
            errView = new EmptyGuideCommonView(context);
            errView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            errView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            if (needHeader()) {
                errView.setTopDistance(SizeUtils.dp2px(78));
                params.setMargins(0, headerHeight(), 0, 0);
            }
            if (root != null) {
                root.addView(errView, params);
            }
        }
        return errView;
    }

    protected boolean needHeader() {
        return true;
    }

    private void showErrorPage(Throwable e, View.OnClickListener onClickListener) {
        // The status bar is switched to its immersive style while the error page covers the
        // content.
        ImmersiveManager.getInstance().updateImmersiveStatus(getActivity(), true);
        String errorMsg = Utils.translationThrowable(getContext(), Utils.getRootCause(e));
        EmptyGuideCommonView commonView = getErrorPage();
        if (commonView == null) {
            return;
        }
        EmptyGuideCommonView.GuideBuilder builder = new EmptyGuideCommonView.GuideBuilder(true, true, true);
        // An empty message, or the generic IO error text, gets the network-unavailable title.
        // Other messages are shown as is, except that a leading bad-network prefix is swapped for
        // its display wording.
        if (TextUtils.isEmpty(errorMsg) || errorMsg.equals(com.sina.weibo.wcfc.utils.Utils.getContext().getString(R.string.WeiboIOException))) {
            builder.setTitle("网络不可用，请检查网络设置")
                    .setPicResid(EmptyGuideCommonView.getPromptPicRes(103))
                    .setButtonTitle(com.sina.weibo.wcfc.utils.Utils.getContext().getString(R.string.reload))
                    .buttonClick(onClickListener);

        } else {

            if (errorMsg.startsWith(com.sina.weibo.wcfc.utils.Utils.getContext().getString(R.string.empty_prompt_bad_network))) {
                errorMsg = errorMsg.replace(com.sina.weibo.wcfc.utils.Utils.getContext().getString(R.string.empty_prompt_bad_network),
                        com.sina.weibo.wcfc.utils.Utils.getContext().getString(R.string.empty_prompt_bad_network_ui));
            }
            builder.setTitle(errorMsg)
                    .setPicResid(EmptyGuideCommonView.getPromptPicRes(103))
                    .setButtonTitle(com.sina.weibo.wcfc.utils.Utils.getContext().getString(R.string.reload))
                    .buttonClick(onClickListener);
        }

        commonView.setVisibility(View.VISIBLE);
        commonView.update(builder);
    }

    protected boolean canRefresh(){
        return true;
    }

    /**
     * Removes the error view from the root and forgets it, so the next showErrorPage builds a new
     * one using the header height at that time.
     */
    private void hideErrorPage() {
        ImmersiveManager.getInstance().updateImmersiveStatus(getActivity(), false);
        if (errView == null) {
            return;
        }
        getErrorPage().setVisibility(View.GONE);
        if (root != null) {
            root.removeView(errView);
        }
        errView = null;
    }

    /**
     * Arguments for the channel sub-pages: original pull is always off, and the API path and
     * extend bundle come from headModel when it is set.
     */
    protected Bundle initChannelViewArgs() {
        ChannelViewArgsBuilder argsBuilder = new ChannelViewArgsBuilder()
                .setOriginalPull(false);
        if (headModel != null) {
            argsBuilder.setApiPath(headModel.getApiPath())
                    .setExtendBundle(headModel.getExtendBundle());
        }
        return argsBuilder.build();
    }

    /**
     * Acts only when the docked state actually changes. The immersive status is pushed only while
     * the title bar is visible, and the isDockTop hook is called each time.
     */
    private void updateStatusBar(boolean value) {
        if (mShowTitleBar == value) {
            return;
        }
        mShowTitleBar = value;
        isDockTop(mShowTitleBar);
        if (profileTitleLayout != null && profileTitleLayout.getVisibility() == View.VISIBLE) {
            ImmersiveManager.getInstance().updateImmersiveStatus(getActivity(), value);
        }
    }

    protected void isDockTop(boolean value) {

    }

    /**
     * if needCached
     *
     * @return
     */
    protected boolean needCache() {
        return true;
    }

    /**
     * Shows both composer buttons only for a post button that is present and valid, with the icon
     * loaded from its state when one is set. A null info or an invalid button hides both.
     */
    private void updateButtonComposer(CardListInfo info) {
        if (btnLocalComposer != null && btnVirtualComposer != null) {
            if (info == null) {

            } else {
                CommonButtonJson buttonJson = info.getPostButton();
                if (buttonJson != null && buttonJson.isValid()) {
                    btnLocalComposer.setVisibility(View.VISIBLE);
                    btnVirtualComposer.setVisibility(View.VISIBLE);
                    ButtonStateModel stateModel = buttonJson.getState();
                    if (stateModel != null) {
                        String imgUrl = stateModel.getIconUrl();
                        if (!TextUtils.isEmpty(imgUrl)) {
                            ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(imgUrl)
                                    .into(btnLocalComposer);
                        }
                    }
                    boolean auto = false;
                    ButtonActionModel actionModel = buttonJson.getAction();
                    // Clearing autoAct on the model keeps later renders of the same data from
                    // triggering again; the autoAct field also limits the automatic click to once
                    // per fragment.
                    if (actionModel != null && actionModel.autoAct == 1) {
                        actionModel.autoAct = 0;
                        auto = true;
                    }

                    btnVirtualComposer.update(buttonJson);

                    if (auto && autoAct == false) {
                        autoAct = true;
                        btnLocalComposer.performClick();
                    }

                    return;
                }
            }
            btnLocalComposer.setVisibility(View.GONE);

            btnVirtualComposer.setVisibility(View.GONE);
        }
    }

    /**
     * No-op until a header model is bound. The flag tells the presenter whether cached data may be
     * shown first, and the title spinner runs until data arrives.
     */
    protected void start(boolean presenterNeedCache) {
        if (headModel == null) {
            return;
        }
        if (headPresenter != null) {
            headPresenter.start(presenterNeedCache);
        }
        if (profileTitleLayout != null) {
            profileTitleLayout.showLoadingView(true);
            profileTitleLayout.autoUpdateLoading();
        }
    }

    /**
     * Reloads only the head through the presenter, for example after following, and shows the
     * title spinner meanwhile.
     */
    protected void refreshHead() {
        if (headPresenter != null) {
            headPresenter.refreshHead();
        }
        if (profileTitleLayout != null) {
            profileTitleLayout.showLoadingView(true);
            profileTitleLayout.autoUpdateLoading();
        }
    }

    /**
     * Subclass hook for new head data; the base version only stores the list.
     */
    protected void updateUserInfo(CardList cardlist) {
        mHeaderCardList = cardlist;
    }

    protected void setData(boolean isCache) {
        updateUserInfo(mHeaderCardList);
    }

    /**
     * Re-renders everything derived from the container info: the post button, the title, the
     * model's ext params and the header card.
     */
    private void updateHeaderView(CardListInfo containerInfo) {
        if (containerInfo == null) {
            return;
        }
        updateButtonComposer(containerInfo);
        if (profileTitleLayout != null) {
            profileTitleLayout.updateTitle(containerInfo);
        }

        if (headModel instanceof SuperTopicHeadModel) {
            SuperTopicHeadModel superTopicHeadModel = (SuperTopicHeadModel) headModel;
            String extParam = containerInfo.getExtParam();
            // An empty ext param leaves the previous value. "all_clear" resets it to null, and any
            // other value replaces it. The channel view's extend bundle is then refreshed from the
            // model either way.
            if (!TextUtils.isEmpty(extParam)) {
                if("all_clear".equals(extParam)){
                    superTopicHeadModel.setExtParams(null);
                }else {
                    superTopicHeadModel.setExtParams(extParam);
                }
            }

            if(channelView!=null){
                channelView.setExtBundle(headModel.getExtendBundle());
            }
        }

        if (headView != null) {
            headView.bindData(containerInfo.getImmersiveHeadCard(), false);
        }
    }

    /**
     * Requires profileTitleLayout, so it works only between onCreateView and onDestroyView.
     */
    public void initSkin() {
        profileTitleLayout.resetUI();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        if (argument != null) {
            // A missing key defaults to true; with no arguments at all, the static value keeps
            // what it had.
            needImmersive = argument.getBoolean(KEY_ARG_NEED_IMMERSIVE, true);
        }
    }

    @Override
    protected void onFirstVisible() {
        // The first load may show cached data first when needCache() allows it.
        super.onFirstVisible();
        start(needCache());
    }

    @Override
    public void onVisibleChanged(boolean visiable) {
        // When the page becomes visible again, the status bar is restored to match whether the
        // title is docked. When hidden, header playback stops and the bus hooks are released.
        if (visiable) {
            registerBusOnVisible();
            ImmersiveManager.getInstance().updateImmersiveStatus(getActivity(), mShowTitleBar);
        } else {
            if (profileHeaderLayout != null) {
                profileHeaderLayout.onStop();
            }
            unRegisterBusOnInVisible();
        }
    }

    protected void initTitleBar() {
        if (profileTitleLayout == null) {
            return;
        }
        // The status height is applied only when immersive mode is on, so the title bar then
        // extends under the status bar.
        int statusHeight = ImmersiveManager.getInstance().getStatusBarHeight(getActivity());
        if (needImmersive) {
            profileTitleLayout.setStatusHeight(statusHeight);
        }
        // Posted so it runs after layout, when getY and the measured height are valid. The channel
        // view gets the title's bottom edge, for example y 0 plus height 144 gives 144, or 0 when
        // the title is hidden.
        profileTitleLayout.post(new Runnable() {
            @Override
            public void run() {
                if (profileTitleLayout == null) {
                    return;
                }

                int titleHeight = 0;
                if (profileTitleLayout.getVisibility() == View.VISIBLE) {
                    titleHeight = (int) profileTitleLayout.getY() + profileTitleLayout.getMeasuredHeight();
                }
                if (channelView == null) {
                    return;
                }
                channelView.setTitleHeight(titleHeight);
            }
        });
        profileTitleLayout.setClickBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    protected boolean overrideTitleView() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries a load that never finished (init still false) on later resumes, but not on the
        // first resume, because hasViewFist is set only afterwards. It skips cache because such a
        // load already had its chance.
        if (!ismIsFirstVisible()) {
            if (!init && hasViewFist) {
                start(false);
            }
        }
        hasViewFist = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (profileHeaderLayout != null) {
            profileHeaderLayout.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        // Views are released and nulled. init and mShowTitleBar are reset so a recreated view
        // reloads and starts undocked. headModel is kept until onDestroy.
        super.onDestroyView();
        unRegisterBus();
        root = null;
        if (profileTitleLayout != null) {
            profileTitleLayout.recycle();
            profileTitleLayout = null;
        }
        // Detaching the scroll listener stops HeadScrollListener callbacks into this fragment
        // after its views are gone.
        if (profileViewPager != null) {
            profileViewPager.setOnHeaderScrollListener(null);
            profileViewPager = null;
        }
        if (headPresenter != null) {
            headPresenter.release();
        }
        if (profileHeaderLayout != null) {
            profileHeaderLayout.onRelease();
        }
        profileHeaderLayout = null;
        btnLocalComposer = null;
        btnVirtualComposer = null;
        headPresenter = null;
        headView = null;
        channelView = null;
        errView = null;
        init = false;
        mShowTitleBar = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        headModel = null;
    }

    /**
     * Controls the title bar's visibility in onCreateView; the title is left invisible rather than
     * removed, so it still takes up its space.
     */
    public boolean showTitleBar() {
        return true;
    }

    protected void registerBus() {

    }

    protected void unRegisterBus() {

    }

    protected void registerBusOnVisible() {

    }

    protected void unRegisterBusOnInVisible() {

    }

    /**
     * Passed to the channel view in initMVP; false by default.
     */
    protected boolean supportFragment() {
        return false;
    }

    /**
     * Receives the header card list each time head data or a sub-page's container info updates it.
     */
    public interface OutputRequestResult {
        void outputRequestData(CardList mHeaderCardList);
    }
}
