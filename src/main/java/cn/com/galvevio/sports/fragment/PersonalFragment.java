/*
 * Shows the user-center tab: a ListView whose header view comes from UserAdapter and whose rows
 * are PersonCenterItem entries built by buildMenuItems and drawn by PersonalAdapter. Login state
 * decides the rows, so resume, header login, team-attention changes and logout all rebuild the
 * list and then post message 0 to FragmentHandler, which redraws both adapters. Local broadcasts,
 * an EventBus subscription and the app-wide attention listener feed refresh and logout events in;
 * they are registered in onCreate and onActivityCreated and removed in onDestroyView. logoutUser
 * clears account data, cookies and attention tables, then announces the logout. A two-step guide
 * overlay is inflated from ViewStubs on resume until the user dismisses it for the current app
 * version.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.PersonalAdapter;
import cn.com.galvevio.sports.adapter.UserAdapter;
import com.selvolia.ARouter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.base.BaseReceiverFragment;
import com.lorlator.db.MatchAttentionTable;
import cn.com.galvevio.sports.db.PushTable;
import cn.com.galvevio.sports.db.TeamAttentionsTable;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.RequestLoginUrl;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import com.lorlator.MyMatchInfoManager;
import com.lorlator.widget.redpoint.RedpointManager;
import cn.com.galvevio.sports.model.ClickTracker;
import cn.com.galvevio.sports.model.PushModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.parser.PersonCenterItem;
import app.stats.StatManager;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppConfig;
import cn.com.galvevio.sports.utils.IntentRouter;
import cn.com.galvevio.sports.utils.DensityUtils;
import cn.com.galvevio.sports.widget.GuideAnimationView;

import com.base.log.BaseLog;
import com.base.utils.FragmentUtils;
import com.base.utils.ScreenUtils;
import com.base.utils.SharedPrefUtils;
import com.base.utils.VersionUtils;
import cn.com.galvevio.sports.base.BaseReceiverFragment.OnCheckedTabClickListener;
import com.sina.sinavideo.sdk.utils.VDApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的 ( 登录/退出登陆/设置)
 */
public class PersonalFragment extends BaseReceiverFragment implements UserAdapter.HeaderLoginListener, UserAdapter.HeaderSettingListener {

    /**
     * Whether PushTable held rows at the last check; refreshIfChanged compares it with the live
     * table to decide on a redraw.
     */
    public boolean hasLocalData;
    private ListView listView;
    private UserAdapter headerAdapter;
    private PersonalAdapter adapter;
    /**
     * These three snapshots are taken in initView and compared with the live settings in
     * refreshIfChanged.
     */
    private boolean isTabShown;
    private boolean isNightMode;
    private boolean isCompactMode;
    /**
     * Root that holds the guide ViewStubs; showGuideIfNeeded finds every guide view through it.
     */
    private FrameLayout parentLayout;//setting新手引导
    /**
     * Created in initView, so any path that posts to it must run after onActivityCreated.
     */
    private FragmentHandler messageHandler;
    /**
     * Resumes less than 1000 ms after this time skip the refresh work in onResume.
     */
    private long lastResumeTime = 0;

    /**
     * Keeps the ViewStubs from being inflated twice: once inflated, a stub removes itself from the
     * layout, so a second findViewById for it would return null.
     */
    private boolean guideShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes getSettingLoginOutMessage to Integer events on the default bus.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title_name)).setText(R.string.personal_title);
        // Cached here and used by initView and the guide once the activity exists.
        listView = (ListView) view.findViewById(R.id.personl_list);
        parentLayout = (FrameLayout) view.findViewById(R.id.parent_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the adapters first, because the receiver registered below calls adapter methods
        // when it fires.
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.galvevio.sports.loginsuc");
        filter.addAction("cn.com.sinasports.updatepersnaldot");
        filter.addAction("MSG");
        // LocalBroadcastManager delivers only broadcasts sent inside this process.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(SportsApp.getContext()).registerReceiver(loginReceiver, filter);
        // The completion callback null-checks adapter before redrawing the rows.
        MyMatchInfoManager.getInstance().requestData(new MyMatchInfoManager.OnMyMatchInfoRequestListener() {
            @Override
            public void requestCompleted() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Within one second of lastResumeTime the guide, row rebuild and settings check are all
        // skipped.
        if (System.currentTimeMillis() - lastResumeTime < 1000) {
            lastResumeTime = System.currentTimeMillis();
        } else {
            showGuideIfNeeded();
            // Logged in: rebuild the rows so the team row carries current team logos, then message
            // 0 redraws header and list.
            if (AccountUtils.isLogin()) {
                adapter.setData(buildMenuItems());
                messageHandler.sendEmptyMessage(0);
            } else if (AccountUtils.canKickOffUserInfo) {
                AccountUtils.canKickOffUserInfo = false;
                logoutUser();
            }
            refreshIfChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the rows before the view goes away.
        if (adapter != null) {
            adapter.setData(null);
        }
        // Undoes the registrations made in onCreate, onActivityCreated and initView.
        SportsApp.getInstance().removeListener(attentionListener);
        EventBus.getDefault().unregister(this);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(SportsApp.getContext()).unregisterReceiver(loginReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears MyMatchInfoManager, which is requested again on the next onActivityCreated.
        MyMatchInfoManager.getInstance().clear();
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are dropped while FragmentUtils.isInvalid reports this fragment as
            // invalid, and when the intent has no action.
            if (!FragmentUtils.isInvalid(PersonalFragment.this) && intent.getAction() != null) {
                switch (intent.getAction()) {
                    // After a login, match info is fetched again and the list redrawn once it
                    // arrives.
                    case "cn.com.galvevio.sports.loginsuc":
                        MyMatchInfoManager.getInstance().requestData(new MyMatchInfoManager.OnMyMatchInfoRequestListener() {
                            @Override
                            public void requestCompleted() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    case "cn.com.sinasports.updatepersnaldot":
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    };

    /**
     * Wires the list, adapters, handler and listeners; called from onActivityCreated.
     */
    private void initView() {
        headerAdapter = new UserAdapter(getActivity(), this, this);
        // The header takes list position 0, which is why the item click handler subtracts one; it
        // is added before setAdapter as older ListView versions require.
        listView.addHeaderView(headerAdapter.getView());
        listView.setOnItemClickListener(itemClickListener);
        adapter = new PersonalAdapter(getActivity());
        List<PersonCenterItem> menuItems;
        // Logged out, rows are built at once; logged in, the list stays empty here and onResume
        // fills it with team logos.
        if (!AccountUtils.isLogin()) {
            menuItems = buildMenuItems();
            adapter.setData(menuItems);
        }

        listView.setAdapter(adapter);

        // Built on the main thread, so the no-argument Handler constructor binds it to the main
        // looper.
        messageHandler = new FragmentHandler(this);


        SportsApp.getInstance().addListener(attentionListener);
        isTabShown = PushModel.getInstance(getActivity()).isOpenPush();
        isNightMode = AppConfig.getInstance().isNightMode();
        isCompactMode = AppConfig.getInstance().isCompactMode();
        // Initial snapshot for the unread-push check in refreshIfChanged.
        hasLocalData = !PushTable.isEmpty();
        // Tapping the already selected personal tab scrolls the list back to the top.
        setOnClickCheckedTabListener(new OnCheckedTabClickListener() {
            @Override
            public void onCheckedTabClicked(String tagName) {
                if (tagName.equals("click_checked_personal")) {
                    listView.smoothScrollToPosition(0);

                }
            }
        });

    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive; every message, whatever
     * its what value, redraws both adapters.
     */
    static class FragmentHandler extends Handler {

        WeakReference<PersonalFragment> fragmentRef;

        FragmentHandler(PersonalFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().headerAdapter.notifyDataSetChanged();
                fragmentRef.get().adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only Type.Team changes rebuild the rows, since only the team row shows attention data; other
     * types are ignored.
     */
    private OnAttentionChangeListener attentionListener = new OnAttentionChangeListener() {

        @Override
        public void onAttentionChanged(Type type, From from) {
            if (type == Type.Team) {
                adapter.setData(buildMenuItems());
                messageHandler.sendEmptyMessage(0);
            }
        }
    };
    /**
     * Position 0 is the header, so rows are read at position - 1; tapping the first menu row gives
     * position 1 and item 0. The switch keys on item type, not position, so row order can change
     * without breaking clicks.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (position > 0) {
                final PersonCenterItem item = adapter.getItem(position - 1);
                if (item != null) {
                    switch (item.getType()) {
                        case 0://我的球队
                            // Logged out, the team row behaves like the header login button.
                            if (!AccountUtils.isLogin()) {
                                // 未登录 先去登录
                                onHeaderLoginClick();
                            } else {
                                //已登录 进入我的关注球队页面
                                IntentRouter.openMyTeam(mContext);
                                SimaManager.getInstance().sendEventWithAttribute("uc_submyteam", "custom", "click", "", "", "sinasports", "", "");
                            }
                            break;
                        case 2://消息
                            SimaManager.getInstance().sendEventWithAttribute("CL_uc_usermessage", "custom", "CLICK", "", "", "sinasports", "", "");
                            ClickTracker.getInstance().track("uc_messagebox");
                            // Message list opens from the login listener's onComplete, after
                            // PushTable is cleared; the next refreshIfChanged then sees no pushes
                            // and redraws the row.
                            AccountUtils.login(getActivity(), new LoginListener() {

                                @Override
                                public void onComplete() {
                                    PushTable.clear();
                                    IntentRouter.openMessages(getActivity());
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            break;
                        case 6://体力兑换商城
                            if (AccountUtils.isLogin()) {
                                String url = RequestUrl.exchangeCoinUrl();
                                IntentRouter.openWebPage(getActivity(), url, "体力兑换商城");
                            } else {
                                // A null listener here means nothing opens after login; the user
                                // has to tap the row again.
                                AccountUtils.login(mContext, null);
                            }
                            break;
                        case 3://收藏
                            AccountUtils.login(mContext, new LoginListener() {

                                @Override
                                public void onComplete() {
                                    IntentRouter.openCollection(getActivity());
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            break;
                        case 11://外部链接
                            // Fixed external page with an empty title.
                            IntentRouter.openWebPage(getActivity(),"https://partner.example/redirect.html?from=sports_app","");
                            break;
                        case 8://竞猜
                            // Guess page opens directly when logged in, otherwise from the login
                            // callback.
                            if (!AccountUtils.isLogin()) {
                                AccountUtils.login(mContext, new LoginListener() {
                                    @Override
                                    public void onComplete() {
                                        IntentRouter.openGuess(getActivity());
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            } else {
                                IntentRouter.openGuess(getActivity());
                            }
                            break;
                        case 5://体力规则
                            IntentRouter.openWebPage(getActivity(), "http://sports.example/points/rule.d.html", "体力规则");
                            break;
                        case 4://徽章
                            IntentRouter.openBadges(getActivity());
                            SimaManager.getInstance().sendEventWithAttribute("CL_uc_badge", "custom", "CLICK", "usercenter_tab", "", "sinasports", "", "");
                            break;
                        case 7://我的频道
                            ARouter.jump(getActivity(), "sinasports://channel");
                            // overridePendingTransition must follow the activity start so the page
                            // slides in from the bottom.
                            getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.non);
                            break;
                        case 9://更多
                            IntentRouter.openMorePage(getActivity());
                            ClickTracker.getInstance().track("uc_more");
                            break;
                        // Type 10 is only added to the rows in debug builds.
                        case 10:
                            IntentRouter.openAppMessage(getActivity());
                            break;
                        // Type 1 and any unknown type have no action here.
                        default:
                            break;
                    }
                }
            }
        }
    };


    /**
     * 构造菜单列表
     */
    private List<PersonCenterItem> buildMenuItems() {
        // Add order fixes row order: types 0, 1, 11, 2, 3, 4, 5, 6, 7, 8, 9 and, in debug, 10.
        List<PersonCenterItem> myList = new ArrayList<>();
        //我的球队
        PersonCenterItem personalTeamItem = new PersonCenterItem(0);
        // The team row is the only one that depends on login; logos are queried only when logged
        // in.
        personalTeamItem.setLogin(AccountUtils.isLogin());
        if (AccountUtils.isLogin()) {
            personalTeamItem.setTeamLogos(queryAttentionTeams());
        }
        myList.add(personalTeamItem);

        myList.add(new PersonCenterItem(1));
        myList.add(new PersonCenterItem(11));
        myList.add(new PersonCenterItem(2));
        myList.add(new PersonCenterItem(3));
        myList.add(new PersonCenterItem(4));
        myList.add(new PersonCenterItem(5));
        myList.add(new PersonCenterItem(6));
        myList.add(new PersonCenterItem(7));
        myList.add(new PersonCenterItem(8));
        myList.add(new PersonCenterItem(9));
        //调试时显示的功能按钮
        if (BaseLog.isDebug) {
            myList.add(new PersonCenterItem(10));
        }
        return myList;
    }

    private void showGuideIfNeeded() {

        // A stored 0 is treated as the guide never having been dismissed.
        final int oldversion = SharedPrefUtils.getInt(mContext, "is_personal_user_setting_guide_show");
        int newversion = VersionUtils.getVersionCode(mContext);

        // Example: stored 0, or stored 120 with current version 121, shows the guide; stored 121
        // with current 121 skips it.
        if (oldversion == 0 || newversion != oldversion) {
            if (!guideShown) {
                ViewStub stubHead = (ViewStub) parentLayout.findViewById(R.id.view_stub_head);
                ViewStub stubSetting = (ViewStub) parentLayout.findViewById(R.id.view_stub_setting);
                stubHead.inflate();
                stubSetting.inflate();
                guideShown = true;
            } else {
                return;
            }

            // Step one shows the head guide; tapping it moves to the setting step, and the dismiss
            // button hides both.
            final FrameLayout guidViewHead = (FrameLayout) parentLayout.findViewById(R.id.guide_view_head);
            final FrameLayout guideViewSetting = (FrameLayout) parentLayout.findViewById(R.id.guide_view_setting);
            guidViewHead.setVisibility(View.VISIBLE);
            guideViewSetting.setVisibility(View.GONE);

            TextView tvDismess = (TextView) parentLayout.findViewById(R.id.tv_dismess);
            final GuideAnimationView settingAaimView = (GuideAnimationView) parentLayout.findViewById(R.id.iv_setting_anim);
            final RelativeLayout rlInfobg = (RelativeLayout) parentLayout.findViewById(R.id.rl_info_bg);

            final FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) rlInfobg.getLayoutParams();
            guidViewHead.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    guidViewHead.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the setting step laid out so its views can
                    // be positioned before it appears.
                    guideViewSetting.setVisibility(View.INVISIBLE);
                    parentLayout.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            int y = 0;
                            // Without a setting row position greater than 0, the circle falls back
                            // to 38 dp below the info background.
                            int settingPosition = adapter.getSettingPosition();
                            if (settingPosition > 0) {
                                // getChildAt indexes visible children, so the header count is
                                // added; a row scrolled off screen gives null and takes the
                                // fallback.
                                View itemView = listView.getChildAt(listView.getHeaderViewsCount() + settingPosition);
                                if (itemView != null) {
                                    int top = itemView.getTop();
                                    int bottom = itemView.getBottom();
                                    // The item centre plus 48 dp must fit on screen. At density 3,
                                    // a centre of 1800 px gives 1944 px, past a 1900 px screen, so
                                    // the fallback is used; a centre of 600 px sets the top margin
                                    // to 600 - 300 = 300 px and the circle to 744 px.
                                    if ((top + bottom) / 2 + DensityUtils.dp2px(48.0F) > ScreenUtils.getScreenHeight(
                                            mContext)) {
                                        y = rlInfobg.getBottom();
                                        settingAaimView.setCircleY(y + DensityUtils.dp2px(38.0F));

                                    } else {

                                        y = (top + bottom) / 2;
                                        bgParams.gravity = Gravity.TOP;
                                        bgParams.topMargin = y - DensityUtils.dp2px(100.0F);
                                        rlInfobg.setLayoutParams(bgParams);
                                        settingAaimView.setCircleY(y + DensityUtils.dp2px(48.0F));

                                    }
                                } else {
                                    y = rlInfobg.getBottom();
                                    settingAaimView.setCircleY(y + DensityUtils.dp2px(38.0F));
                                }
                            } else {
                                y = rlInfobg.getBottom();
                                settingAaimView.setCircleY(y + DensityUtils.dp2px(38.0F));
                            }
                            guideViewSetting.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                }
            });

            tvDismess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guidViewHead.setVisibility(View.GONE);
                    guideViewSetting.setVisibility(View.GONE);
                    // Only this button stores the version, so the guide returns on later resumes
                    // until it is dismissed here.
                    SharedPrefUtils.putInt(mContext, "is_personal_user_setting_guide_show", VersionUtils.getVersionCode(mContext));
                }
            });

            // Consumes taps so they do not reach the list beneath the overlay.
            guideViewSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //啥也不让干
                }
            });
        }
    }

    private void logoutUser() {
        // No-op when logged out or before initView has created the adapters.
        if (headerAdapter != null && AccountUtils.isLogin()) {
            // Saved and the logout request queued while the account data still exists, before
            // SportsUserInfo is cleared below.
            AccountUtils.saveLastLoginUserInfo();
            sendLogoutRequest();
            if (AccountUtils.isWeiBoUser()) {
                WeiboHelper.getInstance().clearWeiboToken();
            }
            SportsUserInfo.getInstance().clear();
            SportsCookiesUtil.removeWebCookies(getActivity());
            MyMatchInfoManager.getInstance().clear();
            // Rows and header are redrawn for the logged-out state before the tables are emptied.
            adapter.setData(buildMenuItems());
            messageHandler.sendEmptyMessage(0);
            //清空我的关注
            TeamAttentionsTable.deleteAll();
            if (StatManager.getInstance().getBaseInfo() != null) {
                StatManager.getInstance().getBaseInfo().setWeiboUid("");
            }
            VDApplication.getInstance().setWeiboId("");
            sendLogoutBroadcast();
            RedpointManager.notifyHideGroup(1);
            com.lorlator.db.TeamAttentionsTable.getInstance().deleteAll();
            MatchAttentionTable.getInstance(SportsApp.getContext()).deleteAll();
            // Listeners registered with SportsApp are told that team and match attentions changed.
            SportsApp.getInstance().attentionChange(OnAttentionChangeListener.Type.Team, "");
            SportsApp.getInstance().attentionChange(OnAttentionChangeListener.Type.Match, "");
        }
    }

    /**
     * 发送退出登录请求
     */
    private void sendLogoutRequest() {
        // Queued through HttpUtil with a BaseParser and a null listener, so the response is not
        // acted on here.
        String logoutRequestBody = RequestLoginUrl.logoutUser();
        SportRequest logoutRequest = new SportRequest("https://debut.sports.example/entry/logout", logoutRequestBody, new BaseParser(), null);
        logoutRequest.setHeader(RequestLoginUrl.REFERER_HEADER);
        HttpUtil.addRequest(logoutRequest);
    }

    /**
     * 发送退出登录的广播
     */
    private void sendLogoutBroadcast() {
        // Other in-process receivers registered for this action learn of the logout.
        androidx.localbroadcastmanager.content.LocalBroadcastManager instance = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity());
        Intent intent = new Intent();
        intent.setAction("cn.com.galvevio.sports.logoutuser");
        instance.sendBroadcast(intent);
    }

    /**
     * Time of the last accepted header tap; taps within 1000 ms of it are ignored.
     */
    private long lastClickTime = -1;

    @Override
    public void onHeaderLoginClick() {
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            lastClickTime = System.currentTimeMillis();
        } else {

            // Only logged-out users start a login; on completion the rows are rebuilt and both
            // adapters redrawn.
            if (!AccountUtils.isLogin()) {
                AccountUtils.login(getActivity(), new LoginListener() {

                    @Override
                    public void onComplete() {
                        adapter.setData(buildMenuItems());
                        messageHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                ClickTracker.getInstance().track("uc_login");
            }
        }
    }

    @Override
    public void onHeaderSettingClick() {
        // Opens the user info page and records the click.
        IntentRouter.openUserInfo(mActivity);
        ClickTracker.getInstance().onEvent("CL_uc_userinfor");
    }

    private void refreshIfChanged() {

        // A change in push toggle, night mode or compact mode redraws the rows.
        if (isTabShown != PushModel.getInstance(getActivity()).isOpenPush()
                || isNightMode != AppConfig.getInstance().isNightMode()
                || isCompactMode != AppConfig.getInstance().isCompactMode()) {
            isTabShown = PushModel.getInstance(getActivity()).isOpenPush();
            adapter.notifyDataSetChanged();
        }
        // The list is redrawn when the unread pushes (PushTable, the message row's dot) come or go.
        if (hasLocalData != !PushTable.isEmpty()) {
            hasLocalData = !PushTable.isEmpty();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads attended teams in the cursor's order into TeamItems; the cursor is closed after use,
     * and a null cursor gives an empty list.
     */
    private List<TeamItem> queryAttentionTeams() {
        List<TeamItem> list = new ArrayList<TeamItem>();
        Cursor cur = TeamAttentionsTable.getOrderCursor();
        if (cur != null) {
            while (cur.moveToNext()) {
                TeamItem item = new TeamItem();
                item.getAttentionCursor(cur);
                list.add(item);
            }
            cur.close();
        }
        return list;
    }

    /**
     * Delivered on the main thread; a value of 1 is ignored and any other value logs the user out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSettingLoginOutMessage(Integer loginout) {
        if (loginout != 1) {
            logoutUser();
        }
    }
}
