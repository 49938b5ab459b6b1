/*
 * Hosts the five-tab home screen, where a custom radio group switches between news, match, video,
 * super group and personal pages. Each check change hides the shown fragment and shows the chosen
 * one, or lazily adds it, in one transaction, and swaps the Lottie icons to match. A tab can also
 * be chosen by intent extras, EventBus tokens or the presenter's onResult; each of these checks a
 * button and lets tabCheckedListener do the switch. After the privacy check, startup runs a chain
 * of dialogs, each started from the previous one's dismissal, that ends either in opening a link
 * read from the clipboard or in a refresh of certain logins that may force a logout. Touch, focus
 * and configuration events are passed on to registered OnKeyDownPortrait listeners, and finish
 * tears down shared pools and statics.
 */
package cn.com.galvevio.sports.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.assets.AssetsTool;
import cn.com.galvevio.sports.assets.DefaultTabFactory;
import cn.com.galvevio.sports.assets.TabItem;
import cn.com.galvevio.sports.callback.MainPresenter;
import cn.com.galvevio.sports.callback.StringCallback;
import cn.com.galvevio.sports.callback.refresh.RefreshPresenter;
import cn.com.galvevio.sports.data.TokenHolder;
import cn.com.galvevio.sports.dialog.StopServiceDialog;
import cn.com.galvevio.sports.fragment.CommunityTabFragment;
import cn.com.galvevio.sports.fragment.NewsTabFragment;
import cn.com.galvevio.sports.fragment.VideoTabFragment;
import cn.com.galvevio.sports.gk.GkUtils;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.RequestLoginUrl;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.login.UserInfoParser;
import cn.com.galvevio.sports.message.MessageCountManager;
import cn.com.galvevio.sports.cache.FeedCacheManager;
import cn.com.galvevio.sports.personal.NewPersonalFragment;
import cn.com.galvevio.sports.promotion.ActivityPopupManager;
import cn.com.galvevio.sports.promotion.DismissCallback;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.supergroupguide.AttentionTeamGuideFragment;
import cn.com.galvevio.sports.supergroupguide.SuperTopicGuideFragment;
import cn.com.galvevio.sports.utils.ActivityConfig;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUpdateManager;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ChannelConfigReporter;
import cn.com.galvevio.sports.utils.ChannelUtils;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;
import cn.com.galvevio.sports.utils.ImageFileUtils;
import cn.com.galvevio.sports.utils.LoginPermissionConfig;
import cn.com.galvevio.sports.utils.NotificationUtils;
import cn.com.galvevio.sports.utils.PrivacyUtil;
import cn.com.galvevio.sports.utils.SsoAidManager;
import cn.com.galvevio.sports.widget.LeagueGuideView;
import cn.com.galvevio.sports.widget.StopServiceBannerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;
import com.base.log.Config;
import com.base.permission.OnPermissionRequestListener;
import com.base.permission.PermissionManager;
import com.base.util.DensityUtil;
import com.base.util.NetworkUtil;
import com.base.util.ScreenUtils;
import com.base.util.SharedPrefUtil;
import com.base.util.SharedPreferencesUtil;
import com.lorlator.MatchTabFragment;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.db.TeamAttentionsTable;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.imp.OnKeyDownPortrait;
import com.lorlator.match.livenew.websocket.ParkWsController;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.SportsDialog;
import com.lorlator.util.StaticVariable;
import com.lorlator.widget.MyRadioGroup;
import com.lorlator.widget.redpoint.RedPointRadioButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements StringCallback; onCreate hands this activity to RefreshPresenter, and onResult turns
 * a tab name into a checked button.
 */
@ARouter(uri = {"sinasports://main", "sinasports://push202"})
public class MainActivity extends BaseSportActivity implements StringCallback {

    // Created in onCreate before initViews so the refresh started there can run; nulled in
    // onDestroy, which is why every lifecycle forward checks it for null.
    private MainPresenter mainPresenter;
    // Set by tabCheckedListener on every selection change and cleared by the next tabClickListener
    // call, so a tap that changed the tab sends no reselect broadcast; for standard radio buttons
    // performClick toggles the check before it calls the click listener, which gives this order.
    private boolean ignoreCheckEvent = false;

    // Titles, colours and icons in news, match, video, super group, personal order; stays null
    // unless all five entries used by initViews are non-null, and updateTabIcons then does
    // nothing.
    private ArrayList<TabItem> tabAssets;
    private FragmentManager fragmentManager;
    // The tab whose fragment is shown; the check listener hides that fragment before
    // switchFragment shows the next one.
    private TabInfo currentTab;
    // One TabInfo per button, built in initViews; each keeps its fragment once switchFragment has
    // created it, so later selections reuse the same instance.
    private TabInfo newsTab;
    private TabInfo matchTab;
    private TabInfo videoTab;
    private TabInfo superGroupTab;
    private TabInfo personalTab;

    // Time in ms of the last back press that showed the exit toast; starting at 0 means the first
    // press in a session always only warns.
    private long lastBackPressTime = 0;
    // The re-login prompt built in refreshLoginUser; onResume closes and drops it once a login
    // exists.
    private SportsDialog loginDialog;
    // Overlay added to the window's decor view by showLeagueGuide; its close button hides it
    // without removing it.
    private View guideView;
    // Ids handed to the personal button's registerRedGroup in initViews and released through
    // unregisterRedGroup in onDestroy.
    private int[] redGroupIds = {2457, 1, 2, 3, 4, 5, 8};
    private MyRadioGroup tabRadioGroup;
    private RadioButton newsRadioButton;
    private RadioButton matchRadioButton;
    private RadioButton videoRadioButton;
    private RadioButton superGroupRadioButton;
    private RedPointRadioButton personalRadioButton;
    private LottieAnimationView newsAnimation;
    private LottieAnimationView matchAnimation;
    private LottieAnimationView videoAnimation;
    private LottieAnimationView superGroupAnimation;
    private LottieAnimationView personalAnimation;
    // Receivers of touch, focus and configuration events; the list is emptied in finish.
    private final List<OnKeyDownPortrait> keyDownListeners = new ArrayList<>();

    // Null and an already registered listener are ignored, so each listener is called at most once
    // per event.
    public void addOnKeyDownPortrait(OnKeyDownPortrait listener) {
        if (listener == null) {
            return;
        }
        if (keyDownListeners.contains(listener)) {
            return;
        }
        keyDownListeners.add(listener);
    }

    /** Which tab of the older home page (fragment.HomeFragment: 0 matches, 1 news) is shown. */
    private int mHomeSelected;

    public void setHomeSelected(int index) {
        mHomeSelected = index;
    }

    /** The side menu that the older pages keep their pagers out of: this main screen has none. */
    public cn.com.galvevio.sports.widget.SlidingMenu getmSlidingMenu() {
        return null;
    }

    // Runs on the main thread, as the radio buttons require; the token 新闻 (news) checks the news
    // button and 比赛 (match) the match button, while an empty or other token changes nothing.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTabReceiver(TokenHolder tokenHolder) {
        if (TextUtils.isEmpty(tokenHolder.getToken())) {
            return;
        }
        String token = tokenHolder.getToken();
        switch (token) {
            case "新闻":
                if (newsRadioButton != null) {
                    newsRadioButton.setChecked(true);
                }
                break;
            case "比赛":
                if (matchRadioButton != null) {
                    matchRadioButton.setChecked(true);
                }
                break;
        }
    }


    /**
     * 先通知已注册的监听, 再继续分发事件.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Listeners see every event first, before the view tree handles it and even when that
        // handling then fails.
        for (OnKeyDownPortrait listener : keyDownListeners) {
            if (listener == null) {
                continue;
            }
            listener.onFinishEvent(event);
        }
        // An exception thrown while dispatching is printed and the event is reported as not
        // consumed, so the activity keeps running.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void finish() {
        // Process-wide teardown runs before super.finish: pools are shut down, StaticVariable
        // cleared and the feed cache saved, then the listener list is emptied so no listener
        // outlives the activity.
        CommonThreadPoolFactory.shutDownAllPools();
        StaticVariable.clear();
        FeedCacheManager.getInstance().saveCache();
        keyDownListeners.clear();
        super.finish();
    }

    @Override
    public void fragmentCallback(Fragment fragment, Bundle bundle) {
        super.fragmentCallback(fragment, bundle);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onBackPressed() {
        boolean isConsume;
        // Fragments on the back stack, such as the guide pages from showSuperGroupGuide, take back
        // presses before any exit logic.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Looks at the bottom entry, index 0, and finds its fragment by a tag equal to the
            // entry name; showSuperGroupGuide uses the same string for both, so this lookup finds
            // the guide it pushed.
            FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(0);
            if (backEntry != null) {
                String name = backEntry.getName();
                if (!TextUtils.isEmpty(name)) {
                    Fragment backFragment = fragmentManager.findFragmentByTag(name);
                    if (backFragment instanceof BaseFragment) {
                        // A BaseFragment consumes the press by returning true from onKeyDown; then
                        // nothing is popped.
                        isConsume = ((BaseFragment) backFragment).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        if (isConsume) {
                            return;
                        }
                    }
                }
            }
            // Otherwise one entry is popped and the press ends here, so the exit toast never shows
            // while a page is stacked.
            fragmentManager.popBackStack();
            return;
        }
        // A landscape screen is first turned back to portrait, matching the portrait lock set in
        // onCreate; only the next press reaches the exit logic.
        boolean isLandscape = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        // 后台已进入下载更新状态下，当前页面的退出实现为强制跳转安装页面
        AppUpdateManager.getInstance().checkDownloadState(this);
        // With a forced update whose package is already downloaded, back shows the install dialog
        // instead of the double-press exit, and confirming it finishes the activity.
        if (DeviceInfoHelper.getInstance().isForceUpdate() && AppUpdateManager.getInstance().isDownloaded()) {
            AppUpdateManager.getInstance().showInstallDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    lastBackPressTime = System.currentTimeMillis();
                    SportsApp.resetInitialized();
                    finish();
                }
            });
        } else {
            // Double-press exit: with lastBackPressTime at 10,000 and a press at 11,000 the gap of
            // 1,000 ms is not over 2,000, so the app exits; a press at 13,000 instead shows the
            // toast and restarts the window from 13,000.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // The toast text asks the user to press again to exit.
                SportsToast.showToast("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // SportsApp.resetInitialized runs on both exit paths before the activity closes.
                SportsApp.resetInitialized();
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each non-null listener gets the new configuration after the activity itself has handled
        // it.
        for (OnKeyDownPortrait listener : keyDownListeners) {
            if (listener == null) {
                continue;
            }
            listener.ChangeConfig(newConfig);
        }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Window setup follows the layout: not full screen, a white navigation bar and a portrait
        // lock, which onBackPressed restores when the screen is found in landscape.
        setFullScreen(false);
        setNavigationBarBackgroundColor(Color.WHITE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The presenter must exist before initViews, which calls its onRefresh only when it is
        // non-null.
        mainPresenter = new RefreshPresenter(this);
        mainPresenter.onCreate2();

        initViews();
        // Starts the privacy check whose callback begins the startup dialog chain; initViews has
        // already built the tabs, so the dialogs open over a working screen.
        initPrivacyFlow(this);
        // Puts the page code on the launch intent after setup, so later getIntent calls in this
        // instance see it.
        getIntent().putExtra("sssdk_pagecode", "PC45");
        // The channel report runs once, when the main queue first goes idle after startup work;
        // returning false removes the handler.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                ChannelConfigReporter.reportChannelConfig(SportsApp.getContext());
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        personalRadioButton.unregisterRedGroup();
        if (mainPresenter != null) {
            mainPresenter.onDestroy();
            mainPresenter = null;
        }

        // The live websocket controller is shut down and its instance cleared, and the EventBus
        // registration made in initViews is undone so no more tokens reach this activity.
        ParkWsController.getInstance().onDestroy();
        ParkWsController.getInstance().clearControllerInstance();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch before the new intent's tab
        // extras are applied.
        setIntent(intent);
        handleIntentTab(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mainPresenter != null) {
            mainPresenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        // The presenter resumes before super.onResume, the reverse of the order in onPause.
        if (mainPresenter != null) {
            mainPresenter.onResume();
        }
        super.onResume();
        // A login finished elsewhere closes the re-login prompt from refreshLoginUser if it is
        // still open.
        if (AccountUtils.isLogin()) {
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
                loginDialog = null;
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes go to each non-null listener after the activity has handled them.
        for (OnKeyDownPortrait listener : keyDownListeners) {
            if (listener == null) {
                continue;
            }
            listener.OnWindowFocusChanged(hasFocus);
        }
    }


    // Pushes a guide page onto the back stack only while its preference flag is false; logged-in
    // users who follow at least one team get the topic guide, everyone else the team-follow guide.
    private void showSuperGroupGuide() {
        // 判断是否已经显示过引导页
        boolean hasShown = SharedPreferencesUtil.getBooleanValue(this, "guide_for_super_group_recommend");
        if (!hasShown) {
            // 已登录且 已有关注, 显示展示页
            if (AccountUtils.isLogin() && !TeamAttentionsTable.getInstance().isEmpty()) {
                // Uses the same string as tag and back-stack name, which the lookup in
                // onBackPressed depends on; commitAllowingStateLoss lets the push go ahead even
                // after state has been saved.
                fragmentManager.beginTransaction()
                        .replace(R.id.main_container, new SuperTopicGuideFragment(), "SuperTopicGuideFragment")
                        .addToBackStack("SuperTopicGuideFragment")
                        .commitAllowingStateLoss();
            }
            // 已登录,但是没有已关注的球队, 或未登录, 显示关注球队引导页
            else {
                fragmentManager.beginTransaction()
                        .replace(R.id.main_container, new AttentionTeamGuideFragment(), "AttentionTeamGuideFragment")
                        .addToBackStack("AttentionTeamGuideFragment")
                        .commitAllowingStateLoss();
            }
        }
    }

    // Must run after the presenter exists: registers for EventBus, binds the views, applies the
    // tab assets, wires both listeners and builds the five TabInfos before handleIntentTab checks
    // any button.
    private void initViews() {
        EventBus.getDefault().register(this);

        fragmentManager = getSupportFragmentManager();

        tabRadioGroup = findViewById(R.id.rg_tab);
        newsRadioButton = findViewById(R.id.rb_news);
        matchRadioButton = findViewById(R.id.rb_match);
        videoRadioButton = findViewById(R.id.rb_video_list);
        superGroupRadioButton = findViewById(R.id.rb_super_group);
        personalRadioButton = findViewById(R.id.rb_personal);
        newsAnimation = findViewById(R.id.animation_rb_news);
        matchAnimation = findViewById(R.id.animation_rb_match);
        videoAnimation = findViewById(R.id.animation_rb_video_list);
        superGroupAnimation = findViewById(R.id.animation_rb_super_group);
        personalAnimation = findViewById(R.id.animation_rb_personal);
        // Assets that are missing or have fewer than five entries are replaced by the defaults;
        // three loaded items fall back, while six are kept and only the first five are used.
        ArrayList<TabItem> tabAssets = AssetsTool.loadTabAssets(this);
        if (tabAssets == null || tabAssets.size() < 5) {
            tabAssets = DefaultTabFactory.createDefaultTabs(this);
        }

        if (tabAssets.size() >= 5) {
            TabItem assetsNews = tabAssets.get(0);
            TabItem assetsMatch = tabAssets.get(1);
            TabItem assetsVideo = tabAssets.get(2);
            TabItem assetsSuperGroup = tabAssets.get(3);
            TabItem assetsPersonal = tabAssets.get(4);
            // A null entry leaves the layout's own texts in place and keeps the tabAssets field
            // null, which turns updateTabIcons into a no-op.
            if (assetsNews != null && assetsMatch != null && assetsVideo != null && assetsSuperGroup != null && assetsPersonal != null) {
                newsRadioButton.setText(assetsNews.title);
                newsRadioButton.setTextColor(assetsNews.textColors);
                matchRadioButton.setText(assetsMatch.title);
                matchRadioButton.setTextColor(assetsMatch.textColors);
                videoRadioButton.setText(assetsVideo.title);
                videoRadioButton.setTextColor(assetsVideo.textColors);
                superGroupRadioButton.setText(assetsSuperGroup.title);
                superGroupRadioButton.setTextColor(assetsSuperGroup.textColors);
                personalRadioButton.setText(assetsPersonal.title);
                personalRadioButton.setTextColor(assetsPersonal.textColors);
                this.tabAssets = tabAssets;
            }
        }

        personalRadioButton.registerRedGroup(redGroupIds);

        // Selection changes switch fragments, while clicks, which also arrive on an already
        // checked button, drive the reselect broadcast.
        tabRadioGroup.setOnCheckedChangeListener(tabCheckedListener);
        newsRadioButton.setOnClickListener(tabClickListener);
        matchRadioButton.setOnClickListener(tabClickListener);
        videoRadioButton.setOnClickListener(tabClickListener);
        superGroupRadioButton.setOnClickListener(tabClickListener);
        personalRadioButton.setOnClickListener(tabClickListener);


        AppUtils.addShortcutIfNeeded(this);
        // The TabInfos must exist before handleIntentTab below, since checking a button runs
        // tabCheckedListener, which reads them.
        this.newsTab = new TabInfo(this, "news", NewsTabFragment.class, null);
        Bundle matchArgs = new Bundle();
        // The match page starts with the league id hot.
        matchArgs.putString("leagueid", "hot");
        this.matchTab = new TabInfo(this, "match", MatchTabFragment.class, matchArgs);
        this.videoTab = new TabInfo(this, "video", VideoTabFragment.class, null);
        this.superGroupTab = new TabInfo(this, "super_group", CommunityTabFragment.class, null);
        this.personalTab = new TabInfo(this, "personal", NewPersonalFragment.class, null);

        if (mainPresenter != null) {
            mainPresenter.onRefresh();
        }

        // Applies the launch intent's tab extras now that buttons and TabInfos are ready.
        handleIntentTab(getIntent());

        // 游客模式：获取 aid+sub
        if (!AccountUtils.isLogin() && TextUtils.isEmpty(SharedPreferencesUtil.getStringValue(this, "guest_sub"))) {
            SsoAidManager.fetchAid(this, new SsoAidManager.SsoAidCallback() {
                @Override
                public void onAidResult(String aid, String sub) {
                    // 后台静默，不显示UI
                    SharedPreferencesUtil.put(MainActivity.this, "guest_sub", sub);
                }
            });
        }
    }

    // Fourth dialog of the chain; its dismissal runs showStartupDialogs.
    private void showPromoDialog() {
        ActivityConfig.showActivityDialog(this, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showStartupDialogs();
            }
        });
    }


    // Second dialog of the chain; its dismissal runs showSubscribeDialog.
    private void showNoticeDialog() {
        ActivityPopupManager.showActivity(this, new DismissCallback() {
            @Override
            public void onDismiss() {
                showSubscribeDialog();
            }
        });
    }

    // First dialog of the chain, after the optional stop-service dialog; its dismissal runs
    // showNoticeDialog.
    private void showUpdateDialog() {
        AppUpdateManager.getInstance().showUpdateDialog(this, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showNoticeDialog();
            }
        });
    }

    private void refreshLoginState() {
        refreshLoginUser();
    }

    // Link read from the clipboard in the privacy callback; empty means nothing to open, and it is
    // cleared once opened.
    private String pendingJumpUrl = "";

    // Last step of the chain: with a pending link, a dialog offers to open it through the first
    // listener or to go on to the login refresh through the second; with no link the refresh runs
    // directly.
    private void showStartupDialogs() {
        if (!TextUtils.isEmpty(pendingJumpUrl)) {
            AppUtils.showEnablePageDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.selvolia.ARouter.jump(MainActivity.this, pendingJumpUrl);
                    pendingJumpUrl = "";
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshLoginState();
                }
            });
        } else {
            refreshLoginState();
        }
    }

    // Third dialog of the chain; its dismissal runs showPromoDialog.
    private void showSubscribeDialog() {
        NotificationUtils.showNotificationTip(this, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showPromoDialog();
            }
        });
    }

    // Every path ends in onStartupComplete: accepted privacy, a request within the last day, or
    // any outcome of the permission prompt.
    private void requestPhonePermission() {
        if (PrivacyUtil.isPrivacyAccepted(this)) {
            onStartupComplete();
            return;
        }

        long lastRequestTime = SharedPrefUtil.getInstance().getLong(this, "permission_request_time", 0);
        long currentTime = System.currentTimeMillis();
        // The window is 24 * 60 * 60 * 1000 = 86,400,000 ms; with a request stored at T, a launch
        // at T + 3 h skips the prompt while one at T + 25 h asks again.
        if (lastRequestTime > 0 && (currentTime - lastRequestTime) < 24 * 60 * 60L * 1000L) {
            onStartupComplete();
            return;
        }

        // The time is stored before asking, so even a dismissed prompt starts the one-day wait.
        SharedPrefUtil.getInstance().putLong(this, "permission_request_time", currentTime);
        PermissionManager.getInstance().request(this, Manifest.permission.READ_PHONE_STATE,
                new LoginPermissionConfig(),
                new OnPermissionRequestListener() {
                    @Override
                    public void permissionAccept(String permission) {
                        onStartupComplete();
                    }

                    @Override
                    public void permissionCancel(String permission) {
                        onStartupComplete();
                    }

                    @Override
                    public void permissionRefuse(String permission) {
                        onStartupComplete();
                    }
                });
    }

    private void onStartupComplete() {
        // Flags from GkUtils add the extra steps; when the outer flag is off, only the update
        // dialog runs.
        if (GkUtils.isHit("r3034")) {
            if (GkUtils.isHit("r2985")) {
                // The stop-service dialog holds back the update dialog until it is dismissed;
                // attaching the listener after show still catches that later dismissal.
                Dialog stopServiceDialog = new StopServiceDialog(this);
                stopServiceDialog.show();
                stopServiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showUpdateDialog();
                    }
                });
            } else {
                showUpdateDialog();
            }
            if (GkUtils.isHit("r3029")) {
                // The banner goes into main_container directly above the tab bar, full width and
                // as tall as its content.
                StopServiceBannerView stopServiceBannerView = new StopServiceBannerView(this, "PC2", "r3029", "");
                RelativeLayout layout = findViewById(R.id.main_container);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ABOVE, tabRadioGroup.getId());
                layout.addView(stopServiceBannerView,lp);
            }
            // The background APK download runs only when the AppUtils install check is false, and
            // then only on Wi-Fi or when the config value is_only_wifi is exactly "0".
            if (GkUtils.isHit("r3063")
                    && !AppUtils.isSinaNewsInstalled()) {
                String apkWifiOnly = GkUtils.getConfig("r3063", "is_only_wifi");
                String apk = GkUtils.getConfig("r3063", "apk");
                if (NetworkUtil.isWifiMode(this) || "0".equals(apkWifiOnly)) {
                    String apkFileState = SharedPrefUtil.getInstance().getString(this, "sinanews_apkfile_state", "");
                    long totalLength = SharedPrefUtil.getInstance().getLong(this, "sinanews_apkfile_total_length", 0L);
                    final String apkPath = ImageFileUtils.getApkCachePath(this, "SinaNews_SinaSports.apk");
                    File apkFile = new File(apkPath);
                    // Skips the download when the saved state says done, the file exists and its
                    // length equals a non-zero stored total; a total of 52,000,000 with a
                    // 52,000,000-byte file skips, while a 30,000,000-byte file or a total of 0
                    // starts the service again.
                    if (apkFileState.equals("sinanews_apkfile_downloaded") && apkFile.exists() && 0 != totalLength && apkFile.length() == totalLength) {
                        Config.e("Auto Download APK File: " + "Already Downloaded");
                    } else {
                        Intent sinaNewsIntent = new Intent(this, DownloadSinaNewsService.class);
                        sinaNewsIntent.putExtra("apk", apk);
                        sinaNewsIntent.putExtra("from", "auto");
                        // From API 26 (O) a service started from the background must use
                        // startForegroundService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(sinaNewsIntent);
                        } else {
                            startService(sinaNewsIntent);
                        }
                    }
                }
            }
        } else {
            showUpdateDialog();
        }
    }

    private void initPrivacyFlow(Context context) {
        // The callback reads the clipboard into pendingJumpUrl before calling
        // requestPhonePermission, so the link is set before the chain can reach
        // showStartupDialogs.
        PrivacyUtil.checkPrivacy(context, new PrivacyUtil.PrivacyCallback() {
            @Override
            public void onPrivacyResult(Context context) {
                pendingJumpUrl = AppNavigator.readClipboardContent(context);
                requestPhonePermission();
                // 游客模式：sub未获取时在此处兜底
                if (!AccountUtils.isLogin() && TextUtils.isEmpty(SharedPreferencesUtil.getStringValue(MainActivity.this, "guest_sub"))) {
                    SsoAidManager.fetchAid(MainActivity.this, new SsoAidManager.SsoAidCallback() {
                        @Override
                        public void onAidResult(String aid, String sub) {
                            SharedPreferencesUtil.put(MainActivity.this, "guest_sub", sub);
                        }
                    });
                }
            }
        });
    }

    private void handleIntentTab(Intent intent) {
        if (intent == null) {
            return;
        }

        // tab names the page; channel and page are passed on only for the match tab.
        String tab = intent.getStringExtra("tab");
        String childTabId = intent.getStringExtra("channel");
        String matchChildPageId = intent.getStringExtra("page");

        // JumpUtil.getIntentMain and SportsUtil.startMainActivity hand the tab as an index under
        // "key_tab", in the order initViews pairs tabAssets 0..4 with the buttons.
        RadioButton[] tabButtons = {newsRadioButton, matchRadioButton, videoRadioButton, superGroupRadioButton, personalRadioButton};
        int tabIndex = intent.getIntExtra("key_tab", -1);
        // key_tab applies only without a tab name and when it indexes 0 to 4 with a bound button;
        // key_tab 2 checks the video button, while 7 or -1 falls through to the name checks.
        if (TextUtils.isEmpty(tab) && tabIndex >= 0 && tabIndex < tabButtons.length && tabButtons[tabIndex] != null) {
            tabButtons[tabIndex].setChecked(true);
            return;
        }

        if (!TextUtils.isEmpty(tab)) {
            // Each matching name returns after checking its button; a null button lets the code
            // fall through to later names, which cannot match.
            if (tab.equals("news")) {
                if (newsRadioButton != null) {
                    newsRadioButton.setChecked(true);
                    return;
                }
            }
            if (tab.equals("match")) {
                if (matchRadioButton != null) {
                    matchRadioButton.setChecked(true);
                    // matchTab.fragment is set once switchFragment has created the match page;
                    // only then are the child tab and page forwarded and the league guide
                    // considered.
                    Fragment fragment = matchTab.fragment;
                    if (fragment instanceof MatchTabFragment) {
                        ((MatchTabFragment) fragment).showChildTab(this, childTabId, matchChildPageId);
                        final RadioButton rbMatch = matchRadioButton;
                        showLeagueGuide(rbMatch);
                    }
                    return;
                }
            }
            if (tab.equals("video")) {
                if (videoRadioButton != null) {
                    videoRadioButton.setChecked(true);
                    return;
                }
            }
            // The name chao_hua selects the super group button.
            if (tab.equals("chao_hua")) {
                if (superGroupRadioButton != null) {
                    superGroupRadioButton.setChecked(true);
                    return;
                }
            }
            // Unknown tab names change nothing.
            if (tab.equals("personal")) {
                if (personalRadioButton != null) {
                    personalRadioButton.setChecked(true);
                }
            }
        }
    }

    // The first selection instantiates the fragment from its class and arguments and adds it to
    // fl_content with the TabInfo title as tag; later selections show the kept instance. The
    // caller has already hidden the previous fragment and commits the transaction.
    private void switchFragment(FragmentTransaction tx, TabInfo target, String analyticsPageView) {
        if (target == null) {
            return;
        }
        if (target.fragment == null) {
            target.fragment = Fragment.instantiate(target.activity, target.fragmentClass.getName(), target.arguments);
            tx.add(R.id.fl_content, target.fragment, target.title);
        } else {
            tx.show(target.fragment);
        }

        // currentTab changes before the commit, so the next change hides this fragment; a click
        // event is logged on every switch, plus a video event for the video tab.
        currentTab = target;
        LogReporter.reportClick(analyticsPageView);
        if (target == videoTab) {
            SimaManager.getInstance().sendEvent("CL_video", "custom", "CLICK", "", "", "sinasports");
        }
    }

    // The selected tab gets its selectedIcon and a playing animation, every other tab its
    // normalIcon with its animation cancelled; an unknown id changes nothing.
    private void updateTabIcons(int checkedId) {
        if (tabAssets == null) {
            return;
        }
        switch (checkedId) {
            case R.id.rb_match:
                newsAnimation.setImageDrawable(tabAssets.get(0).normalIcon);
                newsAnimation.cancelAnimation();
                matchAnimation.setImageDrawable(tabAssets.get(1).selectedIcon);
                matchAnimation.playAnimation();
                videoAnimation.setImageDrawable(tabAssets.get(2).normalIcon);
                videoAnimation.cancelAnimation();
                superGroupAnimation.setImageDrawable(tabAssets.get(3).normalIcon);
                superGroupAnimation.cancelAnimation();
                personalAnimation.setImageDrawable(tabAssets.get(4).normalIcon);
                personalAnimation.cancelAnimation();
                break;
            case R.id.rb_super_group:
                newsAnimation.setImageDrawable(tabAssets.get(0).normalIcon);
                newsAnimation.cancelAnimation();
                matchAnimation.setImageDrawable(tabAssets.get(1).normalIcon);
                matchAnimation.cancelAnimation();
                videoAnimation.setImageDrawable(tabAssets.get(2).normalIcon);
                videoAnimation.cancelAnimation();
                superGroupAnimation.setImageDrawable(tabAssets.get(3).selectedIcon);
                superGroupAnimation.playAnimation();
                personalAnimation.setImageDrawable(tabAssets.get(4).normalIcon);
                personalAnimation.cancelAnimation();
                break;
            case R.id.rb_personal:
                newsAnimation.setImageDrawable(tabAssets.get(0).normalIcon);
                newsAnimation.cancelAnimation();
                matchAnimation.setImageDrawable(tabAssets.get(1).normalIcon);
                matchAnimation.cancelAnimation();
                videoAnimation.setImageDrawable(tabAssets.get(2).normalIcon);
                videoAnimation.cancelAnimation();
                superGroupAnimation.setImageDrawable(tabAssets.get(3).normalIcon);
                superGroupAnimation.cancelAnimation();
                personalAnimation.setImageDrawable(tabAssets.get(4).selectedIcon);
                personalAnimation.playAnimation();
                break;
            case R.id.rb_video_list:
                newsAnimation.setImageDrawable(tabAssets.get(0).normalIcon);
                newsAnimation.cancelAnimation();
                matchAnimation.setImageDrawable(tabAssets.get(1).normalIcon);
                matchAnimation.cancelAnimation();
                videoAnimation.setImageDrawable(tabAssets.get(2).selectedIcon);
                videoAnimation.playAnimation();
                superGroupAnimation.setImageDrawable(tabAssets.get(3).normalIcon);
                superGroupAnimation.cancelAnimation();
                personalAnimation.setImageDrawable(tabAssets.get(4).normalIcon);
                personalAnimation.cancelAnimation();
                break;
            case R.id.rb_news:
                newsAnimation.setImageDrawable(tabAssets.get(0).selectedIcon);
                newsAnimation.setVisibility(View.GONE);
                newsAnimation.setVisibility(View.VISIBLE);
                newsAnimation.playAnimation();
                matchAnimation.setImageDrawable(tabAssets.get(1).normalIcon);
                matchAnimation.cancelAnimation();
                videoAnimation.setImageDrawable(tabAssets.get(2).normalIcon);
                videoAnimation.cancelAnimation();
                superGroupAnimation.setImageDrawable(tabAssets.get(3).normalIcon);
                superGroupAnimation.cancelAnimation();
                personalAnimation.setImageDrawable(tabAssets.get(4).normalIcon);
                personalAnimation.cancelAnimation();
                break;
            default:
                break;
        }
    }

    // Sends broadcast_action_click_checked with the tab's tag when the click did not change the
    // selection, that is when a checked tab is tapped again; the personal tab has no tag and sends
    // nothing.
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 本次点击已引起选中切换时, 不再发送重复点击广播
            if (ignoreCheckEvent) {
                ignoreCheckEvent = false;
                return;
            }
            int id = v.getId();
            String tag;
            switch (id) {
                case R.id.rb_match:
                    tag = "match";
                    break;
                case R.id.rb_news:
                    tag = "news";
                    break;
                case R.id.rb_super_group:
                    // A repeated tap on super group also logs CL_topic, and its broadcast tag is
                    // community.
                    LogReporter.reportClick("CL_topic");
                    tag = "community";
                    break;
                case R.id.rb_video_list:
                    tag = "video";
                    break;
                default:
                    tag = "";
                    break;
            }
            if (!TextUtils.isEmpty(tag)) {
                Intent intent = new Intent();
                intent.setAction("broadcast_action_click_checked");
                intent.putExtra("tag_click_checked", tag);
                v.getContext().sendBroadcast(intent);
            }
        }
    };

    // All tab switches go through here: hide the shown fragment, show or add the new one, run
    // tab-specific work, commit, then update the icons.
    private final MyRadioGroup.OnCheckedChangeListener tabCheckedListener = new MyRadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(MyRadioGroup group, int checkedId) {
            // Marks this change so the click listener that follows on the same tap skips its
            // broadcast.
            ignoreCheckEvent = true;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (currentTab != null && currentTab.fragment != null) {
                ft.hide(currentTab.fragment);
            }
            switch (checkedId) {
                case R.id.rb_news:
                    switchFragment(ft, newsTab, "CL_tab_news");
                    ChannelUtils.setTabType("news");
                    break;
                case R.id.rb_match:
                    switchFragment(ft, matchTab, "CL_tab_match");
                    // Selecting match may show the one-time league guide and tells the match page
                    // it was checked, before the transaction commits.
                    showLeagueGuide(matchRadioButton);
                    ChannelUtils.setTabType("match");
                    if (matchTab.fragment instanceof MatchTabFragment) {
                        ((MatchTabFragment) matchTab.fragment).onMatchTabChecked();
                    }
                    break;
                case R.id.rb_video_list:
                    switchFragment(ft, videoTab, "CL_tab_video");
                    // Video and super group both set the tab type news and the channel sports_hot.
                    ChannelUtils.setTabType("news");
                    ChannelUtils.setChannel("sports_hot");
                    break;
                case R.id.rb_super_group:
                    switchFragment(ft, superGroupTab, "CL_topic");
                    showSuperGroupGuide();
                    ChannelUtils.setTabType("news");
                    ChannelUtils.setChannel("sports_hot");
                    break;
                case R.id.rb_personal:
                    switchFragment(ft, personalTab, "CL_tab_usercenter");
                    // Personal clears pending message notices, sets the tab type mine and empties
                    // the channel.
                    MessageCountManager.getInstance().clearNotice();
                    ChannelUtils.setTabType("mine");
                    ChannelUtils.setChannel("");
                    break;
            }
            // State loss is allowed, so the switch is not rejected after state has been saved; the
            // icons are updated once the commit is scheduled.
            ft.commitAllowingStateLoss();
            updateTabIcons(checkedId);
        }

    };

    @Override
    public void onResult(String tabName) {
        // Maps a tab name to its button; any other name, including an empty one, selects news.
        // This mapping uses super_group, where handleIntentTab uses chao_hua.
        switch (tabName) {
            case "news":
                newsRadioButton.setChecked(true);
                break;
            case "match":
                matchRadioButton.setChecked(true);
                break;
            case "video":
                videoRadioButton.setChecked(true);
                break;
            case "super_group":
                superGroupRadioButton.setChecked(true);
                break;
            case "personal":
                personalRadioButton.setChecked(true);
                break;
            default:
                newsRadioButton.setChecked(true);
                break;
        }
    }

    /**
     * 处理新联赛框架引导
     */
    private void showLeagueGuide(RadioButton matchRadioButton) {
        // Shows the guide once, only for a visible match button whose text is 比赛 (match), so a
        // custom title from the tab assets skips it.
        if (matchRadioButton != null && matchRadioButton.getVisibility() == View.VISIBLE && matchRadioButton.getText().equals("比赛")) {
            boolean isExists = SharedPreferencesUtil.getBooleanValue(this, "guide_for_new_league_framework");
            if (!isExists) {
                // Two layers go onto the decor view above all content: the LeagueGuideView and the
                // inflated overlay with its close and info images.
                final View leagueGuideView = new LeagueGuideView(this);
                guideView = View.inflate(this, R.layout.layout_guide_for_new_league_framework, null);
                // 拦截引导层上的点击事件
                guideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                ImageView iv_close_btn = (ImageView) guideView.findViewById(R.id.iv_close_btn);
                iv_close_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing hides both layers; they stay attached to the decor view.
                        guideView.setVisibility(View.GONE);
                        leagueGuideView.setVisibility(View.GONE);
                    }
                });
                ImageView iv_guide_info = (ImageView) guideView.findViewById(R.id.iv_guide_info);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_guide_info.getLayoutParams();
                // The info image sits 5 dp below the status bar: with a 72 px status bar at
                // density 3 the margin is 72 + 15 = 87 px.
                layoutParams.topMargin = (ScreenUtils.getStatusBarHeight(guideView.getResources()) + DensityUtil.dp2px(guideView.getContext(), 5));
                iv_guide_info.setLayoutParams(layoutParams);
                FrameLayout viewGroup = (FrameLayout) this.getWindow().getDecorView();
                viewGroup.addView(leagueGuideView);
                viewGroup.addView(guideView);
                // The flag is stored as soon as the views are added, so the guide shows once even
                // if it is never closed.
                SharedPreferencesUtil.put(this, "guide_for_new_league_framework", true);
            }
        }
    }

    private void refreshLoginUser() {

        // Only logged-in users whose source is WECHAT or QQ are checked again; the response may
        // log them out and ask them to log in again.
        if (!AccountUtils.isLogin()) {
            return;
        }

        final SportsUserInfo.From from = SportsUserInfo.getInstance().getFrom();
        if (from == SportsUserInfo.From.WECHAT || from == SportsUserInfo.From.QQ) {
            // Form body of device id and login source, URL-encoded as UTF-8.
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("did", SportsApp.getAppDeviceId()));
            params.add(new BasicNameValuePair("site", SportsUserInfo.getInstance().getFrom().value()));
            SportRequest request = new SportRequest<>(RequestLoginUrl.URL_REFRESH_V2, URLEncodedUtils.format(params, "UTF-8"), new UserInfoParser(), new OnProtocolTaskListener() {

                @Override
                public void onProgressUpdate(BaseParser parser) {
                    // Only code 0 with the upgrade flag acts; any other response leaves the
                    // session as it is.
                    if (parser.getCode() == 0) {
                        UserInfoParser uParser = (UserInfoParser) parser;
                        if (uParser.isUpgrade()) {// 用户升级处理
                            // The old login type and user id are saved before logout clears the
                            // account, the id only when non-empty.
                            SharedPreferencesUtil.put(MainActivity.this, "old_user_type", from.value());
                            String oldUserId = SportsUserInfo.getInstance().getUid();
                            if (!TextUtils.isEmpty(oldUserId)) {
                                SharedPreferencesUtil.put(MainActivity.this, "old_user_id", oldUserId);
                            }
                            AccountUtils.logout();

                            SimaManager.getInstance().sendEventWithAttribute("SYS_Logout_Reason", "system", "", "", "", "sinasports", "reason", "old_wx_qq_user");
                            if (Config.isDebug) {
                                SportsToast.showErrorToast("logout_3");
                            }

                            // 重新登录提示
                            if (loginDialog != null) {
                                // Any earlier prompt is closed and dropped so only one is shown at
                                // a time.
                                if (loginDialog.isShowing()) {
                                    loginDialog.dismiss();
                                }
                                loginDialog = null;
                            }
                            // Two-button prompt saying the login has expired and must be renewed;
                            // confirm starts login with no callback, cancel only closes.
                            SportsDialog.Builder builder = new SportsDialog.Builder(MainActivity.this, 2);
                            builder.setTitle("温馨提示");
                            builder.setTitleCenter(true);
                            builder.setMessage("您好，登录已过期，为保障您的帐号安全，请重新登录。遇到问题可通过个人中心-设置-意见反馈途径进行反馈");

                            builder.setDoubleConfirm("重新登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    AccountUtils.login(MainActivity.this, null);
                                }
                            }, "#dd0000");
                            builder.setDoubleCancel(R.string.sssdk_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }

                                }
                            });
                            loginDialog = builder.createDialog();
                            loginDialog.show();
                        }
                    }
                }
            });
            // The Referer header and the account's SUB cookie go with the request, which HttpUtil
            // then queues.
            Map<String, String> headers = new HashMap<>(2);
            headers.put("Referer", "http://sports.example");
            headers.put("Cookie", "SUB=" + AccountUtils.getSubToken());
            request.setHeader(headers);
            HttpUtil.addRequest(request);
        }
    }

    /** Urls of the news read since the app started. */
    private static List<String> readList = new ArrayList<String>();

    /**
     * Ignores null and urls already in the list.
     */
    public void addToReadList(String itemId) {
        // contains scans the whole list, so each add costs time linear in its size; the list is
        // static, so it lasts as long as the process and is shared by all instances.
        if (itemId != null && !readList.contains(itemId)) {
            readList.add(itemId);
        }
    }

    /**
     * Returns the live list, so callers see later additions.
     */
    public static List<String> getReadList() {
        return readList;
    }
}
