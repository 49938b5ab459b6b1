/*
 * Shows one player's per-quarter statistics as a bottom-sheet overlay and turns that overlay into
 * a long image that can be shared or saved. The Builder packs the ids into arguments and calls
 * show(). The view is inflated, attached by hand to the activity window's decor view and animated
 * in. The data loader then fills the header and one pager tab per quarter key. Share buttons
 * capture the on-screen panel into a new share layout and hand it to ShareRunnable on a background
 * executor, which posts ShareImageRunnable or SaveAlbumRunnable back to the main thread.
 * mDismissed and mStateEnable together gate every show and dismiss transaction.
 */
package cn.com.galvevio.sports.match.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.share.SharePlatformType;
import cn.com.galvevio.sports.share.ShareDialog;
import cn.com.galvevio.sports.share.ShareResultEvent;
import cn.com.galvevio.sports.share.ShareStatus;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.qrcode.QrCodeGenerator;
import cn.com.galvevio.sports.widget.WrapContentHeightViewPager;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.util.CommonUtil;
import com.base.util.CircleBitmapUtil;
import com.base.util.DensityUtil;
import com.base.util.DeviceUtils;
import com.base.util.FragmentStateUtils;
import com.base.util.NumberUtils;
import com.base.util.ViewUtils;

import common.core.log.Logger;
import com.base.permission.OnPermissionRequestListener;
import com.base.permission.PermissionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.executor.ExecutorHolder;
import cn.com.galvevio.sports.dialog2.DialogHelper;
import cn.com.galvevio.sports.login.QQHelper;

public class QuarterPlayerPropsFragment extends BaseLoadFragment implements View.OnClickListener
{
    /**
     * The slide and the fades each last 400 ms; dismiss() also waits ALPHA_DURATION before
     * removing the fragment, so the exit animation can finish first.
     */
    private static final int  TRANSLATE_DURATION = 400;
    private static final int  ALPHA_DURATION     = 400;
    /**
     * Argument keys shared by Builder.buildArguments() and onActivityCreated(); both sides must
     * use the same constants or the ids arrive as null.
     */
    private static final String BUNDLE_LIVE_CAST_ID = "liveCastId";
    private static final String BUNDLE_MATCH_ID     = "matchId";
    private static final String BUNDLE_TEAM_ID      = "teamId";
    private static final String BUNDLE_PLAYER_ID    = "playerId";
    private static final String BUNDLE_COMPETITION    = "competition";
    private static final String BUNDLE_LEAGUE_TYPE    = "leagueType";
    
    /**
     * Root of the inflated layout. It is package-visible because the share runnables use it as the
     * toast parent, and shareHandle casts it to ViewGroup.
     */
    View               mView;
    private ViewGroup  mGroup;
    private View       mBg;
    private ConstraintLayout mMainContent;
    private ViewGroup  mPanel;
    private ConstraintLayout mTabAndPagerLayout;
    private FrameLayout mPlayerQuarterFl;
    
    private View       arrowView;
    private ImageView  portraitIv;
    private TextView   playerNameCn;
    private TextView   playerTeam;
    private TextView   playerPosition;
    private TextView   playerNumber;
    private View mShareView;
    private PagerSlidingTabStrip playerTabs;
    private WrapContentHeightViewPager           playerPv;

    /**
     * Written by ShareRunnable on the executor thread and read by SaveAlbumRunnable for the
     * media-store width and height, so it only holds a value after a share has started.
     */
    Bitmap shareBitmap;
    
    private QuarterPagerAdapter mAdapter;
    /**
     * Caches pager fragments by tab label so that getItem() hands back the same instance when the
     * adapter asks again for a page.
     */
    private final Map<String, BaseQuarterFragment> mPagerSelected = new HashMap<>();
    private FragmentManager     mManager;
    /**
     * Starts true so the first show() passes its guard; show() sets it false and dismiss() sets it
     * true again, which makes repeated calls to either method no-ops.
     */
    private boolean             mDismissed    = true;
    /**
     * False between onSaveInstanceState/onStop and the next onStart/onResume; while false, show()
     * and dismiss() do nothing, so no transaction is started after state is saved.
     */
    boolean                     mStateEnable  = true;
    /**
     * Set only by the first response (index 0); the adapter, holderValue() and the share title all
     * read it.
     */
    QuarterPlayerInfo           mQuarterPlayerInfo;
    
    /**
     * 赛事ID
     */
    String liveCastId;
    /**
     * 对阵ID
     */
    String matchId;
    /**
     * 球队
     */
    String teamId;
    /**
     * 球员
     */
    String playerId;
    
    int competition;
    String leagueType;

    /**
     * Entry point for callers; the returned Builder's build() both creates and shows the fragment.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }
    
    /**
     * Fades from fully transparent to opaque; used for the background and, after a delay, for the
     * panel.
     */
    private Animation createAlphaInAnimation()
    {
        AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(ALPHA_DURATION);
        return alphaAnim;
    }

    /**
     * Starts one full own-height below its final place (Y from 1 to 0 relative to self), so the
     * panel slides up from the bottom edge.
     */
    private Animation createTranslationInAnimation()
    {
        TranslateAnimation transAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        transAnim.setDuration(TRANSLATE_DURATION);
        return transAnim;
    }

    /**
     * fillAfter keeps the view invisible once the fade ends, so it does not flash back before the
     * delayed removal runs.
     */
    private Animation createAlphaOutAnimation()
    {
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(ALPHA_DURATION);
        alphaAnim.setFillAfter(true);
        return alphaAnim;
    }

    /**
     * Mirror of the slide-in: moves the panel down by its own height and holds it there through
     * fillAfter.
     */
    private Animation createTranslationOutAnimation()
    {
        TranslateAnimation transAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f);
        transAnim.setDuration(TRANSLATE_DURATION);
        transAnim.setFillAfter(true);
        return transAnim;
    }
    
    /**
     * Adds the fragment to the back stack with a state-loss-tolerant commit. The call is ignored
     * unless the fragment is currently dismissed and its state is enabled.
     */
    public void show(FragmentManager manager, String tag) {
        if ((mDismissed) && (this.mStateEnable)) {
            mManager = manager;
            mDismissed = false;
            FragmentTransaction mFragmentTransaction = manager.beginTransaction();
            mFragmentTransaction.add(this, tag);
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }
    
    /**
     * Starts the panel fade-and-slide and the background fade together, then removes the fragment
     * after ALPHA_DURATION. mManager is cleared after removal, so a second delayed run does
     * nothing.
     */
    public void dismiss() {
        if (!this.mDismissed && this.mStateEnable) {
            this.mDismissed = true;
            AnimationSet localAnimationSet = new AnimationSet(true);
            localAnimationSet.addAnimation(createAlphaOutAnimation());
            localAnimationSet.addAnimation(createTranslationOutAnimation());
            this.mPanel.startAnimation(localAnimationSet);
            Animation localAnimatio = createAlphaOutAnimation();
            this.mBg.startAnimation(localAnimatio);

            // Posting on mBg ties the removal to the view's handler; any exception from the
            // transaction is printed and swallowed.
            this.mBg.postDelayed(new Runnable()
            {
                public void run() {
                    try {
                        if (QuarterPlayerPropsFragment.this.mManager != null) {
                            FragmentTransaction fragmentTransaction = QuarterPlayerPropsFragment.this.mManager.beginTransaction();
                            fragmentTransaction.remove(QuarterPlayerPropsFragment.this);
                            fragmentTransaction.commitAllowingStateLoss();
                            QuarterPlayerPropsFragment.this.mManager = null;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }, ALPHA_DURATION);
        }
    }

    /**
     * Reads the arguments, sets up the oval tab strip on the pager and starts the first load. The
     * fields are read before the mView check, so they are filled even when view creation was
     * skipped.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null) {
            liveCastId = bundle.getString(BUNDLE_LIVE_CAST_ID);
            matchId = bundle.getString(BUNDLE_MATCH_ID);
            teamId = bundle.getString(BUNDLE_TEAM_ID);
            playerId = bundle.getString(BUNDLE_PLAYER_ID);
            competition = bundle.getInt(BUNDLE_COMPETITION);
            leagueType = bundle.getString(BUNDLE_LEAGUE_TYPE);
        }

        // mView is null when onCreateView bailed out for a missing window; the tab setup below
        // needs the views bound in onViewCreated.
        if (mView == null)
        {
            return;
        }

        //初始化pagerSlidingTabStrip
        mAdapter = new QuarterPagerAdapter(getChildFragmentManager());
        playerPv.setAdapter(mAdapter);
        playerTabs.setViewPager(playerPv);
        playerTabs.setPagerStrip(PagerSlidingTabStrip.PagerStrip.OVAL_TAB);
        // Passes grey and dark text colours, 12 as both text sizes and 6 as the last parameter;
        // the meaning of each argument is defined by PagerSlidingTabStrip.
        playerTabs.setTabTextInfo(Color.parseColor("#aaaaaa"), Color.parseColor("#1e1e1e"),12,12,false,false,6);
        playerTabs.setIndicatorColor(Color.WHITE);
        playerTabs.setOvalTabRadius(DensityUtil.dip2px(mContext,15));
        playerTabs.setOvalTabPadding(DensityUtil.dip2px(mContext,2));

        QuarterUtil.trackPlayerCard();

        //页面初始化和数据请求
        mMainContent.setVisibility(View.GONE);
        // The main content stays hidden behind the base class's loading state until request()
        // reports the first page.
        setPageLoading();
        request();
    }

    /**
     * Routes the header tap to the player page and the six share-sheet buttons to their platforms.
     * Every share path logs the share tap first.
     */
    @Override
    public void onClick(View v) {
        // Clicks can still arrive while the fragment is being torn down; they are ignored then.
        if (FragmentStateUtils.isInvalid(this)) {
            return;
        }
        switch (v.getId()) {
            case R.id.player_bg:
                //跳转到球员详情页面
                QuarterUtils.openPlayerPage(getActivity(), competition,playerId,teamId,leagueType);
                return;
            case R.id.share_sina_view:
                QuarterUtil.trackPlayerShare();
                // Weibo sharing only proceeds when the client is installed; otherwise a toast
                // explains why nothing happens.
                if (!WeiboHelper.getInstance().isWeiBoInstalled(getActivity())) {
                    SportsToast.showToast(R.string.no_install_wb);
                }else {
                    shareHandle(mActivity, SharePlatformType.WEIBO);
                    ShareDialog.reportClick("CL_nativesharing_weibo");
                }
                return;
            case R.id.share_weichat_view:
                QuarterUtil.trackPlayerShare();
                //微信
                if (!SportsApp.getWxApi().isWXAppInstalled()) {
                    SportsToast.showToast(R.string.no_install_weichat);
                }else{
                    shareHandle(mActivity, SharePlatformType.WEIXIN);
                    ShareDialog.reportClick("CL_nativesharing_wechat");
                    EventBus.getDefault().post(new ShareResultEvent(SharePlatformType.WEIXIN, ShareStatus.SUCCESS));
                    IntegrationRewardHelper.reward(1);
                }
                return;
            case R.id.share_weichat_friend_view:
                QuarterUtil.trackPlayerShare();
                if (!SportsApp.getWxApi().isWXAppInstalled()) {
                    SportsToast.showToast(R.string.no_install_weichat);
                }else{
                    shareHandle(mActivity, SharePlatformType.WEIXIN_FRIEND);
                    ShareDialog.reportClick("CL_nativesharing_moments");
                    EventBus.getDefault().post(new ShareResultEvent(SharePlatformType.WEIXIN_FRIEND, ShareStatus.SUCCESS));
                    IntegrationRewardHelper.reward(1);
                }
                return;
            case R.id.share_qq_view:
                QuarterUtil.trackPlayerShare();
                //qq
                if (!QQHelper.getInstance().isQQAppInstalled()) {
                    SportsToast.showToast(R.string.no_install_qq);
                }
                shareHandle(mActivity, SharePlatformType.QQ);
                ShareDialog.reportClick("CL_nativesharing_qq");
                return;
            case R.id.share_photo_view:
                QuarterUtil.trackPlayerShare();
                // Saving to the album first requests the storage write permission; only
                // permissionAccept goes on to build and save the image.
                PermissionManager.getInstance().request(this, "android.permission.WRITE_EXTERNAL_STORAGE", null, new OnPermissionRequestListener() {
                    @Override
                    public void permissionCancel(String permission)
                    {
                        SportsToast.showToast(String.format(ResourceUtils.getString(R.string.permission_need), "保存图片到相册", "存储"));
                    }

                    @Override
                    public void permissionRefuse(String permission)
                    {
                        // After a refusal, the dialog's positive button opens the app settings
                        // screen so the user can grant storage access there.
                        DialogHelper.showPermissionDialog(QuarterPlayerPropsFragment.this.getContext(), String.format(ResourceUtils.getString(R.string
                        .permission_goto), "存储"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                if (which == DialogInterface.BUTTON_POSITIVE){
                                    JumpUtils.openAppSettings(QuarterPlayerPropsFragment.this.getContext());
                                }
                            }
                        });
                    }

                    @Override
                    public void permissionAccept(String permission)
                    {
                        shareHandle(mActivity, SharePlatformType.ALBUM);
                    }
                });
                return;
            case R.id.share_cancel:
                dismiss();
                return;
        }
    }

    /**
     * Registration here pairs with unregister in onDestroy, so shareResponsed receives events for
     * the whole fragment lifetime, including the ones this class posts itself.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //EventBus注册
        EventBus.getDefault().register(this);
    }

    /**
     * Inflates with no parent because onViewCreated attaches the view to the window decor view
     * itself. The result is wrapped by the base class's page-load view.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        if (getActivity() == null || getActivity().getWindow() == null) {
            return null;
        }
        // The inflated view is kept in mView for reuse: the back-key handling, toasts and
        // screenshots all rely on it.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.player_props_layout, null);
        if (mView == null)
        {
            return null;
        }
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        //EventBus注销
        EventBus.getDefault().unregister(this);
    }

    /**
     * Detaches the view from the decor view it was added to by hand; without this it would stay on
     * screen after the fragment is gone.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if (mGroup != null && mView!= null )
        {
            mGroup.removeView(mView);
        }
    }

    /**
     * The back key dismisses the overlay with the exit animation and consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * mStateEnable is raised in onStart and onResume and lowered in onSaveInstanceState and
     * onStop, so transactions are allowed only between those points.
     */
    @Override
    public void onResume()
    {
        mStateEnable = true;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        mStateEnable = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        mStateEnable = true;
    }

    @Override
    public void onStop()
    {
        mStateEnable = false;
        super.onStop();
    }

    /**
     * Binds the views, installs the touch handling and click listeners, adds the view to the
     * activity window and starts the entry animations. It returns early without binding anything
     * if the activity or its window is missing.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() == null || getActivity().getWindow()== null) {
            return;
        }
        mBg = view.findViewById(R.id.bg_view_id);
        
        mPanel = (ViewGroup) view.findViewById(R.id.cl_panel);
        mMainContent = (ConstraintLayout) view.findViewById(R.id.cl_main_content);
        mTabAndPagerLayout = (ConstraintLayout)view.findViewById(R.id.tab_and_pager_layout);
        arrowView = view.findViewById(R.id.player_arrow);
        // Tapping the player header opens the player detail page (case R.id.player_bg in onClick).
        view.findViewById(R.id.player_bg).setOnClickListener(this);

        portraitIv = (ImageView) view.findViewById(R.id.player_portrait);
        playerNameCn = (TextView) view.findViewById(R.id.player_name_cn);
        playerTeam = (TextView) view.findViewById(R.id.player_team);
        playerPosition = (TextView) view.findViewById(R.id.player_position);
        playerNumber = (TextView) view.findViewById(R.id.player_number);
        playerTabs =(PagerSlidingTabStrip) view.findViewById(R.id.player_tabs);
        mPlayerQuarterFl =(FrameLayout) view.findViewById(R.id.player_quarter_fl);
        playerPv = (WrapContentHeightViewPager) view.findViewById(R.id.player_pv);

        // Any touch on the dimmed background dismisses the overlay and consumes the event.
        mBg.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        // The panel consumes all touches so that they do not fall through to the background and
        // dismiss it.
        mPanel.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 80 is Gravity.BOTTOM, so the
        // panel spans the full width and sits at the bottom.
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -2);
        localLayoutParams.gravity = 80;
        mPanel.setLayoutParams(localLayoutParams);

        mShareView = view.findViewById(R.id.dialog_cl);
        view.findViewById(R.id.share_sina_view).setOnClickListener(this);
        view.findViewById(R.id.share_weichat_view).setOnClickListener(this);
        view.findViewById(R.id.share_weichat_friend_view).setOnClickListener(this);
        view.findViewById(R.id.share_qq_view).setOnClickListener(this);
        view.findViewById(R.id.share_photo_view).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);

        // The fragment has no container; its view is placed directly on top of the window content.
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        mGroup.addView(view);
        CommonUtil.hideInputMethod(getActivity(), mGroup);

        // The background fades in first. The panel's set is delayed by ALPHA_DURATION, so the
        // panel starts to fade and slide only after the background has finished.
        mBg.startAnimation(createAlphaInAnimation());
        AnimationSet localAnimationSet = new AnimationSet(true);
        localAnimationSet.setStartOffset(ALPHA_DURATION);
        localAnimationSet.addAnimation(createAlphaInAnimation());
        localAnimationSet.addAnimation(createTranslationInAnimation());
        mPanel.startAnimation(localAnimationSet);
        
        //设置最外层布局高度
        ViewGroup.MarginLayoutParams params= (ConstraintLayout.LayoutParams)view.findViewById(R.id.scroll).getLayoutParams();
        // The scroll area is fixed at 55% of the screen height, for example 2000 px × 0.55 = 1100
        // px; the fraction is dropped by the int cast.
        params.height =(int)(DeviceUtils.getScreenHeight(getContext()) *0.55);    
    }

    /**
     * 获取网络数据
     */
    private void request()
    {
        //网络请求工具类 QuarterDataRequester
        QuarterDataLoader.getInstance().loadQuarter(competition, matchId, teamId, playerId, new QuarterDataLoader.Callback2<QuarterPlayerInfo>()
        {
            // Responses carry an index. Index 0 builds the page; every response ends with
            // setPageLoadedStatus(index). If the overlay was dismissed or detached, only the
            // status is updated.
            @Override
            public void onResponse(QuarterPlayerInfo result)
            {
                if(!mDismissed && !isDetached())
                {
                    // Tabs are built only once, from the first response. A response with no
                    // quarter keys sets status -3 and returns before the content is shown.
                    if(result.getIndex() == 0){
                        //初始化界面 获取资源
                        ArrayList<QuarterTab> tabs = new ArrayList<>();
                        mQuarterPlayerInfo = result;
                        Set<String> entries =mQuarterPlayerInfo.getQuarterInfos().keySet();
                        //如果数据为空，不显示切换对应Tab
                        if(entries.isEmpty()){
                            setPageLoadedStatus(-3);
                            return;
                        }
                        Iterator<String> it = entries.iterator();
                        while (it.hasNext()){
                            String key= it.next();
                            //QuarterTab内部界面展示格式进行了处理
                            String name =QuarterUtil.getQuarterLabel(key);
                            QuarterTab tab =new QuarterTab(key,name);
                            tabs.add(tab);
                        }

                        // Keys are sorted by numeric value rather than as text: "3", "1", "10"
                        // becomes 1, 3, 10, where string order would give 1, 10, 3.
                        Collections.sort(tabs, new Comparator<QuarterTab>()
                        {
                            @Override
                            public int compare(QuarterTab a1, QuarterTab a2)
                            {
                                return NumberUtils.parseInt(a1.getKey()) - NumberUtils.parseInt(a2.getKey());
                            }
                        });
                        //界面初始化
                        holderValue(tabs);
                        // The content shown here had been hidden in onActivityCreated until this
                        // first data set arrived.
                        mMainContent.setVisibility(View.VISIBLE);
                    }
                    setPageLoadedStatus(result.getIndex());

                }else
                {
                    setPageLoadedStatus(result.getIndex());
                }
            }
        });
    }

    /**
     * 界面主体内容初始化
     */
    private void holderValue(ArrayList<QuarterTab> tabs) {
        // Fills the adapter and the header. Exactly five tabs share the full strip width. Any
        // other count gets a fixed width of one fifth of the screen minus 15 dp margins on both
        // sides and 30 dp; at 1080 px and density 3 that is (1080 - 90 - 90) / 5 = 180 px.
        mAdapter.setTabs(tabs);
        if(tabs.size() == 5 ){
            playerTabs.setShouldExpand(true);
        }else{
            int itemWidth =(DeviceUtils.getScreenWidth(SportsApp.getContext()) - ResourceUtils.dp2px(15) * 2 - ResourceUtils.dp2px(30))/5;
            playerTabs.setTabFixWidth(itemWidth);
        }
        // The strip is bound again so it picks up the new page titles from the adapter.
        playerTabs.setViewPager(playerPv);
        QuarterPlayerInfo.PlayerInfo info = mQuarterPlayerInfo.getPlayerInfo();
        AppUtils.loadImage(portraitIv, info.avatarUrl, R.drawable.head_portrait);
        TextViewUtils.setText(playerNameCn, info.cnName);
        TextViewUtils.setText(playerTeam, info.teamName);
        TextViewUtils.setText(playerPosition, info.position);
        // The jersey number is shown with the 号 suffix appended.
        TextViewUtils.setText(playerNumber, info.jerseyNumber +"号");
    }

    /**
     * The base class's retry path reuses the same loader call as the first load.
     */
    @Override
    protected void refreshLoad() {
        request();
    }

    /**
     * 新版分享图片处理 传入Activity
     */
    private View loadNewShareView(Activity context) {
        // Screenshots the whole overlay with the arrow hidden and cuts out the region starting at
        // the panel top. It captures the tab-and-pager layout separately and merges both on white
        // into the share image, adding a QR code. It returns a detached FrameLayout for
        // ShareRunnable to render, or null when there is no activity or the capture fails.
        if (context == null) {
            return null;
        }
        FrameLayout parent = new FrameLayout(context);
        View child = context.getLayoutInflater().inflate(R.layout.quarter_new_share_layout, null);
        ImageView shareIv =(ImageView)  child.findViewById(R.id.quarter_share_iv);
        ImageView qRCodeIv =(ImageView)  child.findViewById(R.id.quarter_qrcode);
        View view = mView;
        // The arrow is hidden only for the capture and shown again right after, so it does not
        // appear in the image.
        arrowView.setVisibility(View.GONE);
        Bitmap bitmap = ViewUtils.captureView(view);
        if(bitmap == null) {
            return null;
        }
        arrowView.setVisibility(View.VISIBLE);

        //截取ImageView和ViewPage视图，合并生成分享照片
        int top = mPanel.getTop();
        int bottom = mPlayerQuarterFl.getBottom();
        // The crop starts at the panel's top edge and uses the full capture width, with
        // mPlayerQuarterFl's bottom as the height.
        Bitmap topBitmap =Bitmap.createBitmap(bitmap,0,top,bitmap.getWidth(),bottom);
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(topBitmap);
        bitmaps.add(ViewUtils.captureView(mTabAndPagerLayout));
        // The second bitmap is captured on its own and passed with an offset of minus (top bitmap
        // height minus 61 dp); for a 900 px top at density 3 the offset is -(900 - 183) = -717.
        Bitmap shareBitmap =ViewUtils.mergeBitmaps("#ffffff",bitmaps,-(topBitmap.getHeight() - DensityUtil.dip2px(mContext,61)));

        //设置布局分享图片及二维码
        ViewGroup.LayoutParams lpBg = shareIv.getLayoutParams();
        // The image view is sized to the merged bitmap so the layout does not scale it.
        lpBg.width =shareBitmap.getWidth();
        lpBg.height =shareBitmap.getHeight();
        shareIv.setLayoutParams(lpBg);
        shareIv.setImageBitmap(shareBitmap);
        // The app logo is placed in the QR code. If generation fails, a bundled QR drawable is
        // shown instead.
        Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_logo_qrcode);
        String url = String.format("https://app.example"
                + "/ios/appDownload.htm?params={\"type\":\"match\",\"match_id\":\"%s\"}" +
                "::k=wap", liveCastId);
        Bitmap qrcode = QrCodeGenerator.createQrCode(url, ResourceUtils.dp2px(70), ResourceUtils.dp2px(70), logo);
        if(qrcode == null) {
            qRCodeIv.setImageResource(R.drawable.ic_sina_qr);
        } else{
            qRCodeIv.setImageBitmap(qrcode);
        }
        int w = shareBitmap.getWidth();
        //长图高度需额外加上 头部布局和尾部布局高度
        int h = shareBitmap.getHeight()+ DensityUtil.dip2px(context,90);
        Logger.info("share：" + "width = " + w +", height = " + h);
        // Explicit layout params give the detached parent a size, which ShareRunnable's render
        // needs because the parent is never laid out on screen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
        parent.setLayoutParams(layoutParams);
        parent.addView(child);
        return parent;
    }

    /**
     * 旧版分享图片处理
     */
    private View loadShareView(Activity activity) {
        // Layout used when competition is 0. It draws the cropped panel into a fixed 315×393 dp
        // frame over a scaled background, adds a QR code without a logo and sizes the parent to
        // the scaled background.
        if (activity == null) {
            return null;
        }
        FrameLayout parent = new FrameLayout(activity);
        View child = activity.getLayoutInflater().inflate(R.layout.quarter_share_layout, null);
        ImageView bgIv =(ImageView)  child.findViewById(R.id.quarter_share_bg);
        Bitmap bg = BitmapFactory.decodeResource(ResourceUtils.getResources(),R.drawable.quarter_share_bg);
        // The screen height, not the width, is passed as the target size for scaling the
        // background.
        int lpW = DeviceUtils.getScreenHeight(SportsApp.getContext());
        bg  = CircleBitmapUtil.scaleBitmap(lpW,bg);
        bgIv.setImageBitmap(bg);
        ImageView shareIv =(ImageView)  child.findViewById(R.id.quarter_share_iv);
        ImageView qRCodeIv =(ImageView)  child.findViewById(R.id.quarter_qrcode);

        View view = mView;
        arrowView.setVisibility(View.GONE);
        // Same arrow-hiding capture as loadNewShareView, but only the top crop is used; the tab
        // pager is not included.
        Bitmap bitmap = ViewUtils.captureView(view);
        if(bitmap == null) {
            return null;
        }
        
        arrowView.setVisibility(View.VISIBLE);
        int top = mPanel.getTop();
        int bottom = mPlayerQuarterFl.getBottom();
        Bitmap shareBitmap =Bitmap.createBitmap(bitmap,0,top,bitmap.getWidth(),bottom);
        // The crop is resized to a fixed 315×393 dp, whatever its own aspect ratio.
        shareIv.setImageBitmap(CircleBitmapUtil.resizeBitmap(ResourceUtils.dp2px(315),ResourceUtils.dp2px(393),shareBitmap));
        Logger.debug("setImageBitmap");
        String url = String.format("https://app.example"
                + "/ios/appDownload.htm?params={\"type\":\"match\",\"match_id\":\"%s\"}" +
                "::k=wap", liveCastId);
        // No logo is passed here, unlike in the newer layout; a failed generation falls back to
        // the bundled drawable.
        Bitmap qrcode = QrCodeGenerator.createQrCode(url, ResourceUtils.dp2px(70), ResourceUtils.dp2px(70),null);
        if(qrcode == null) {
            qRCodeIv.setImageResource(R.drawable.ic_sina_qr);
        } else{
            qRCodeIv.setImageBitmap(qrcode);
        }
        // The parent takes the scaled background's size, so the background defines the bounds of
        // the rendered image.
        parent.setLayoutParams(new FrameLayout.LayoutParams(bg.getWidth(), bg.getHeight()));
        parent.addView(child);
        
        return parent;
    }

    /**
     * Shows a loading toast and builds the share view on the main thread, because it reads and
     * captures live views. Rendering and saving are then moved to the executor. competition 0
     * selects the older layout and any other value the newer one.
     */
    private void shareHandle(Activity activity, SharePlatformType shareType) {
        SportsToast.showLoadingToast((ViewGroup) mView, ResourceUtils.getString(R.string.sssdk_share_long_image_loding));
        //长图分享
        View parent = null;
        if (competition == 0){
            parent = loadShareView(activity);
        }else {
            parent = loadNewShareView(activity);
        }
        // A null view means the capture failed or there is no activity, so nothing is queued.
        if(parent == null) {
            return;
        }
        // Passes this fragment so ShareRunnable can store shareBitmap on it and the follow-up
        // runnables can reach mView and mQuarterPlayerInfo.
        ExecutorHolder.getInstance().execute(new ShareRunnable(QuarterPlayerPropsFragment.this, activity, parent, shareType));
    }

    /**
     * Delivered on the main thread. On a successful share it points the reward helper's toast
     * parent at this overlay, so reward toasts appear on top of it rather than under it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareResponsed(ShareResultEvent response) {
        if (response == null) {
            return;
        }
        if(response.status == ShareStatus.SUCCESS) {
            if (mView != null) {
                IntegrationRewardHelper.toastParent = (ViewGroup) mView;
            }
        }
    }

    /**
     * @brief 构造QuarterPlayerPropsFragment
     */
    public static final class Builder
    {
        /**
         * Kept only to call Fragment.instantiate and show(); the fragment itself receives only the
         * Bundle.
         */
        private Context context;
        private FragmentManager fragmentManager;
        private String liveCastId;
        private String matchId;
        private String teamId;
        private String playerId;
        private int competition;
        private String leagueType;
        /**
         * Used as the fragment transaction tag in show().
         */
        private String logTag = "QuarterDataRequestHelper";
        
        public Builder setLeagueType(String leagueType) {
            this.leagueType = leagueType;
            return this;
        }
        
        public Builder setLiveCastId(String liveCastId)
        {
            this.liveCastId = liveCastId;
            return this;
        }

        public Builder setMatchId(String matchId)
        {
            this.matchId = matchId;
            return this;
        }

        public Builder setPlayerId(String playerId)
        {
            this.playerId = playerId;
            return this;
        }

        public Builder setTeamId(String teamId)
        {
            this.teamId = teamId;
            return this;
        }
        
        /**
         * Stores every collected value under the shared BUNDLE_ keys; an unset competition is
         * stored as 0, which selects the older share layout.
         */
        private Bundle buildArguments()
        {
            Bundle arguments = new Bundle();
            arguments.putString(BUNDLE_LIVE_CAST_ID, liveCastId);
            arguments.putString(BUNDLE_MATCH_ID, matchId);
            arguments.putString(BUNDLE_TEAM_ID, teamId);
            arguments.putString(BUNDLE_PLAYER_ID, playerId);
            arguments.putString(BUNDLE_LEAGUE_TYPE,leagueType);
            arguments.putInt(BUNDLE_COMPETITION, competition);
            Logger.debug("liveCastId = " + liveCastId + ", matchId = " + matchId + ", teamId = "+teamId + ", playerId = "+playerId);
            return arguments;
        }

        public Builder setCompetition(int competition) {
            this.competition = competition;
            return this;
        }
        
        /**
         * Both arguments are required: the context for instantiation and the manager that show()
         * commits into.
         */
        public Builder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        /**
         * Creates the fragment with its arguments and shows it at once, so callers get back a
         * fragment that is already being added.
         */
        public QuarterPlayerPropsFragment build() {
            QuarterPlayerPropsFragment propsFragment = 
                    (QuarterPlayerPropsFragment) QuarterPlayerPropsFragment.instantiate(context,QuarterPlayerPropsFragment.class.getName(),buildArguments());
            // show() does nothing if the host has already saved its state, so the returned
            // fragment may never become visible.
            propsFragment.show(fragmentManager, logTag);
            return propsFragment;
        }
    }

    /**
     * @brief 内部Tab对应展示适配器
     */
    private class QuarterPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * One entry per quarter key, in the numeric order set by request(); null before the first
         * response, which makes getCount() return 0.
         */
        private List<QuarterTab> tabs;

        /**
         * Built on the child fragment manager, so the quarter pages live and die with this
         * fragment.
         */
        QuarterPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        /**
         * Swaps in the new list and asks the pager to rebuild; because getItemPosition returns
         * POSITION_NONE, every page is recreated.
         */
        public void setTabs(List<QuarterTab> tabs) {
            if (this.tabs != null && this.tabs.size() > 0) {
                this.tabs.clear();
            }
            this.tabs = tabs;
            notifyDataSetChanged();
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            // Skips finishing the pending page transaction once the activity is gone or the child
            // manager is destroyed, because committing it then would throw.
            if (getActivity() == null || getChildFragmentManager().isDestroyed()) {
                return;
            }
            super.finishUpdate(container);
        }

        @Override
        public int getCount()
        {
            return null == tabs ? 0 : tabs.size();
        }

        /**
         * Returns a cached fragment when one exists for the tab's label. Otherwise it builds a new
         * one from the player data and that tab's key and caches it under the label. Out-of-range
         * positions, null tabs and empty data give null.
         */
        @Override
        public Fragment getItem(int position) {
            if (tabs == null || position < 0 || position >= tabs.size()) {
                return null;
            }
            QuarterTab tab = tabs.get(position);
            // Depends on mQuarterPlayerInfo already being set, which holds once tabs exist because
            // both come from the same first response.
            if (tab == null || mQuarterPlayerInfo.getQuarterInfos().isEmpty()) {
                return null;
            }

            // The lookup is by display label, so two keys that map to the same label would share
            // one fragment.
            for (Map.Entry<String, BaseQuarterFragment> entry : mPagerSelected.entrySet()) {
                String key = entry.getKey();
                BaseQuarterFragment value = entry.getValue();
                if (!TextUtils.isEmpty(key) && value != null) {
                    if (key.equals(tab.getLabel())) {
                        return value;
                    }
                }
            }

            // Each page receives the whole player info object plus its own quarter key, which
            // selects that page's data.
            QuarterBundleInfo bundle = new QuarterBundleInfo();
            bundle.setData(mQuarterPlayerInfo, tab.getKey());
            BaseQuarterFragment fragment = BaseQuarterFragment.newInstance(competition,bundle);
            // Entries are never removed, so each label keeps its first fragment for the life of
            // this overlay.
            mPagerSelected.put(tab.getLabel(), fragment);
            return fragment;
        }

        /**
         * Supplies the tab strip text; invalid positions or null tabs give an empty title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (tabs == null || position < 0 || position >= tabs.size()) {
                return "";
            }
            QuarterTab tab = tabs.get(position);
            if (tab == null) {
                return "";
            }

            return tab.getLabel();
        }

        /**
         * Left empty together with saveState returning null, so no page state is restored when the
         * pager is recreated.
         */
        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        }


        /**
         * 数据变化时重建所有页面
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // Forces the pager to drop and rebuild all pages on every notifyDataSetChanged;
            // existing fragments still come back from mPagerSelected.
            return POSITION_NONE;
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // 不保存页面状态
            return null;
        }

    }
    
}
