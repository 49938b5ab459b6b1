/*
 * Drives the personal page: a vertical RecyclerView backed by PersonalGroupAdapter, filled by a
 * sport-events request, a super-topic request and a check-in flow. onViewCreated looks up the list
 * view, and onActivityCreated then registers EventBus, the team-attention listener and a local
 * broadcast receiver; onDestroyView releases all three. When the page becomes visible and the user
 * is logged in, updateHeaderInfo fetches the stamina value and today's check-in record. A missing
 * record after a sign click triggers sendJifen, whose reward leads to requestCheckInState and then
 * a FlagBundle posted on EventBus. The fields tiLiValue, unitContinuousDays and isFromSignClick
 * carry state between these asynchronous callbacks.
 */
package cn.com.galvevio.sports.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.data.FlagBundle;
import cn.com.galvevio.sports.data.JumpToCollectionEvent;
import cn.com.galvevio.sports.data.JumpToTiliEvent;
import cn.com.galvevio.sports.data.ModifyAvatarEvent;
import cn.com.galvevio.sports.data.ModifyNicknameEvent;
import cn.com.galvevio.sports.fragment.CollectFragment;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.fragment.HistoryFragment;
import cn.com.galvevio.sports.integation.BadgeResponse;
import cn.com.galvevio.sports.integation.IntegrationApi;
import cn.com.galvevio.sports.integation.IntegrationParser;
import cn.com.galvevio.sports.integation.IntegrationRecordBean;
import cn.com.galvevio.sports.integation.IntegrationRecordParser;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.integation.IntegrationStatusParser;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.net.RequestFactory;
import cn.com.galvevio.sports.parser.SportEventsInfoData;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.ClickFilterKt;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.ARouter;
import com.obneren.ObneRen;
import com.base.log.Config;
import com.base.util.DateUtil;
import com.base.util.ProcessUtil;
import com.base.util.ScreenUtils;
import com.lorlator.MyMatchInfoManager;
import com.lorlator.OnAttentionChangeListener;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.attention.TeamAttentionNotifyHelper;
import com.lorlator.feed.BaseReceiverFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.toast.SportsToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "我的"的fragment
 */

public class PersonalFragment extends BaseReceiverFragment implements View.OnClickListener {

    /**
     * Set in onViewCreated, which the fragment lifecycle runs before onActivityCreated, where the
     * layout manager and adapter are attached.
     */
    private RecyclerView personalGroupView;
    private PersonalGroupAdapter personalGroupAdapter;
    /**
     * Handles to the latest check-in requests. Each new request first cancels the previous one
     * through cancelRequest, so only the newest response updates the header.
     */
    private Request<BaseParser> checkInStateRequest;
    private Request<BaseParser> checkInRecordRequest;
    /**
     * Streak length from the server, with 0 replaced by 7 in requestCheckInState. It is passed to
     * the stamina page and posted as FlagBundle.count.
     */
    private int unitContinuousDays = 0;
    /**
     * Latest stamina points as text, set from the integration config or from a check-in reward. It
     * stays null until the first successful response.
     */
    private String tiLiValue;
    /**
     * Set when a login started from the stamina entry completes. requestCheckInRecord reads it
     * once, clears it, and sends the check-in only if no record for today exists.
     */
    private boolean isFromSignClick = false;

    private final OnAttentionChangeListener onAttentionChangeListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChange(Type type, From from) {
            // Only team attention changes are handled; they reload the header data and redraw
            // every row.
            if (type == Type.Team) {
                updateHeaderInfo();
                if (personalGroupAdapter != null) {
                    personalGroupAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each registration made here is undone in onDestroyView, so both are tied to the view's
        // lifetime rather than the fragment's.
        EventBus.getDefault().register(this);

        TeamAttentionNotifyHelper.addListener(onAttentionChangeListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.galvevio.sports.loginsuc");
        filter.addAction("cn.com.sinasports.updatepersnaldot");
        // The receiver is registered on the application-context LocalBroadcastManager, and
        // onDestroyView unregisters it from the same instance.
        LocalBroadcastManager.getInstance(SportsApp.getContext()).registerReceiver(receiver, filter);

        personalGroupAdapter = new PersonalGroupAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        personalGroupView.setLayoutManager(layoutManager);
        personalGroupView.setAdapter(personalGroupAdapter);
        // 屏蔽change动画
        personalGroupView.setItemAnimator(null);
        // 请求赛事列表
        requestEvents();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        personalGroupView = view.findViewById(R.id.rv_personal_items);
        // 沉浸式状态栏
        View statusBarView = view.findViewById(R.id.view_status_bar);
        if (statusBarView != null) {
            // From API 23 on, the placeholder view is sized to the real status bar height; on
            // older versions it is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusBarView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
                params.height = ScreenUtils.getStatusBarHeight(statusBarView.getResources());
                statusBarView.setLayoutParams(params);
            } else {
                statusBarView.setVisibility(View.GONE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_new, container, false);
    }

    /**
     * EventBus subscribers run on the main thread, which lets other screens trigger this
     * fragment's navigation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getJumpToCollectionMessage(JumpToCollectionEvent event) {
        jumpToCollectionPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getJumpToTiliMessage(JumpToTiliEvent message) {
        jumpToTili();
    }

    /**
     * Nickname and avatar edits both just re-read the user info into the header row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyNickname(ModifyNicknameEvent event) {
        personalGroupAdapter.headerHolder.updateUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyAvatar(ModifyAvatarEvent event) {
        personalGroupAdapter.headerHolder.updateUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refreshes the stamina, check-in and super-topic data, which may
        // have changed while the page was hidden.
        if (!hidden) {
            updateHeaderInfo();
            requestSuperTopicData();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hidden) {
            ScreenUtils.setStatusBarColor(getActivity(), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still receives onResume, so the refresh runs only when the page is
        // actually shown; onHiddenChanged covers a later reveal.
        if (getUserVisibleHint() && !isHidden()) {
            updateHeaderInfo();
            requestSuperTopicData();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ScreenUtils.setStatusBarColor(getActivity(), true);
            }
        }
    }

    /**
     * Opens the stamina page and makes sure today's check-in gets sent. A logged-out user is sent
     * to login first, and the check-in is deferred to requestCheckInRecord through
     * isFromSignClick.
     */
    private void jumpToTili() {
        if (!AccountUtils.isLogin()) {
            AccountUtils.login(getActivity(), new LoginListener() {
                @Override
                public void onComplete() {
                    // The flag is set before the page opens, so the next header refresh, on return
                    // to this fragment, decides whether to send the check-in.
                    isFromSignClick = true;
                    AppNavigator.openTili(mContext, tiLiValue, unitContinuousDays);
                }

                @Override
                public void onCancel() {

                }
            });
            AppStatManager.getInstance().trackEvent("uc_login");
        } else {
            AppNavigator.openTili(mContext, tiLiValue, unitContinuousDays);
            // When already logged in, the check-in is sent at once unless the adapter already
            // records today's check-in.
            if (!personalGroupAdapter.isCheckedIn()) {
                sendJifen();
            }
        }
    }

    private void jumpToCollectionPage() {
        Intent intent = AppNavigator.newFragmentIntent(getActivity(), CollectFragment.class);
        // newFragmentIntent may return null; in that case nothing is started.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the three registrations from onActivityCreated before the view goes away.
        EventBus.getDefault().unregister(this);
        TeamAttentionNotifyHelper.removeListener(onAttentionChangeListener);
        LocalBroadcastManager.getInstance(SportsApp.getContext()).unregisterReceiver(receiver);
        super.onDestroyView();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can arrive after teardown. Intents without an action are skipped too,
            // since a switch on a null String throws.
            if (ProcessUtil.assertIsDestroy(PersonalFragment.this) || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "cn.com.sinasports.updatepersnaldot":
                    break;
                case "cn.com.galvevio.sports.loginsuc":
                    // A fresh login resets the check-in button to its unchecked state before new
                    // match info is loaded.
                    personalGroupAdapter.setCheckedIn(false);
                    MyMatchInfoManager.getInstance().requestData(new MyMatchInfoManager.OnMyMatchInfoRequestListener() {
                        @Override
                        public void requestCompleted() {
                            // The callback is asynchronous, so a detached fragment skips the
                            // redraw.
                            if (getActivity() == null) {
                                return;
                            }
                            personalGroupAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 设置体力状态数值
     */
    private void setTiLiValue() {
        // Fetches the integration config and takes its point count as the stamina value. Non-zero
        // codes and null parsers leave the previous value in place.
        IntegrationApi api = IntegrationApi.getInstance();
        api.fetchIntegrationConfig(new OnProtocolTaskListener<IntegrationParser>() {
            @Override
            public void onProgressUpdate(IntegrationParser parser) {
                if (parser == null) {
                    return;
                }
                if (parser.getCode() == 0) {
                    // The value is kept even when logged out, but it is shown in the header only
                    // for a logged-in user.
                    tiLiValue = String.valueOf(parser.getBean().point);
                    if (AccountUtils.isLogin()) {
                        personalGroupAdapter.setTiLi(tiLiValue);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Repeated clicks, as judged by isRepeatClick with a 500 ms window, are ignored so that a
        // screen is not opened twice.
        if (ClickFilterKt.isRepeatClick(v, 500L)) return;
        Intent intent;
        switch (v.getId()) {
            // The icon and the text label of each entry share one branch.
            case R.id.iv_history:
            case R.id.tv_history:
                SimaManager.getInstance().sendEventWithAttribute("CL_uc_history", "custom", "CLICK", "", "", "sinasports", "", "");
                intent = AppNavigator.newFragmentIntent(getActivity(), HistoryFragment.class);
                if (intent != null) {
                    startActivity(intent);
                }
                break;
            case R.id.iv_collection:
            case R.id.tv_collection:
                SimaManager.getInstance().sendEventWithAttribute("CL_uc_favorite", "custom", "CLICK", "", "", "sinasports", "", "");
                intent = AppNavigator.newFragmentIntent(getActivity(), CollectFragment.class);
                if (intent != null) {
                    startActivity(intent);
                }
                break;
            case R.id.iv_setting:
                AppNavigator.openSettings(getActivity());
                AppStatManager.getInstance().trackEvent("uc_more");
                break;
            case R.id.iv_message:
                SimaManager.getInstance().sendEventWithAttribute("CL_uc_usermessage", "custom", "CLICK", "", "", "sinasports", "", "");
                AppStatManager.getInstance().trackEvent("uc_messagebox");
                // The message box is reached through AccountUtils.login with a listener that opens
                // the messages on completion. Cancelling does nothing.
                AccountUtils.login(getActivity(), new LoginListener() {
                    @Override
                    public void onComplete() {
                        AppNavigator.openMessages(getActivity());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.iv_head:
            case R.id.tv_name:
            case R.id.tv_name_desc:
                // Tapping the avatar or the name starts login when logged out; otherwise it routes
                // to the user's own page, with the uid passed as a query parameter.
                if (!AccountUtils.isLogin()) {
                    AccountUtils.login(getActivity(), null);
                    AppStatManager.getInstance().trackEvent("uc_login");
                } else {
                    //用户中心
                    String uid = AccountUtils.getUid();
                    ARouter.jump(mContext, "sinasports://supergroup/personal?uid=" + uid);
                }
                break;
            case R.id.iv_tili:
            case R.id.iv_check_in_bg:
            case R.id.tv_tili:
                // All three stamina views share the same navigation and click report.
                jumpToTili();
                LogReporter.reportClick("CL_uc_tili");
                break;
            default:
                break;
        }
    }

    private void updateHeaderInfo() {
        // Stamina and check-in data exist only for a logged-in user. The two requests run
        // independently and update the header through their own callbacks.
        if (AccountUtils.isLogin()) {
            setTiLiValue();
            requestCheckInRecord();
        }
    }

    private void logoutUser() {
        if (AccountUtils.isLogin()) {
            // Clears the per-user check-in state so that the next account does not inherit the
            // streak, stamina or a pending sign click.
            tiLiValue = "";
            unitContinuousDays=0;
            isFromSignClick=false;
            AccountUtils.logout();
            SimaManager.getInstance().sendEventWithAttribute("SYS_Logout_Reason", "system", "", "", "", "sinasports", "reason", "user logout by self");
            if (Config.isDebug) {
                SportsToast.showErrorToast("logout_5");
            }
            // Hides the check-in controls in the header before the list is redrawn.
            personalGroupAdapter.refresh();
            updateHeaderInfo();
            personalGroupAdapter.notifyDataSetChanged();
            tiLiValue = "";
            personalGroupAdapter.setMoreUrl("");
        }
    }

    private void requestEvents() {
        // The request URL is prefixed by the domain held in
        // DevelopOptionsFragment.httpDomainPrefix.
        String url = DevelopOptionsFragment.httpDomainPrefix + "saga.example/api/" + "activity/get_activity";
        Map<String, String> params = new HashMap<>();
        params.put("pos", "user");
        params.put("dpc", "1");
        // Failures are ignored, so the sport-events row simply stays absent.
        ObneRen.with().url(url).params(params).header("Referer", "http://saga.example")
                .parser(new SportEventsInfoData())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                })
                .success(new Response.Listener<SportEventsInfoData>() {
                    @Override
                    public void onResponse(SportEventsInfoData response) {
                        // The response is dropped if the fragment is detached or not visible when
                        // it arrives.
                        if (getActivity() == null || !isVisible()) {
                            return;
                        }
                        if (response != null) {
                            personalGroupAdapter.setSportEvents(response.data);
                        }
                    }
                })
                .execute();
    }

    private void requestSuperTopicData() {
        // On a success code, both the topic list and the "more" link are pushed to the adapter.
        SportRequest superTopicRequest = new SportRequest<BaseParser>(RequestFactory.SUPER_TOPIC_URL, new SuperTopicParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser instanceof SuperTopicParser && parser.getCode() == 0) {
                    SuperTopicParser ss = (SuperTopicParser) parser;
                    personalGroupAdapter.setSuperTopics(ss.getSuperTopicBeanList());
                    personalGroupAdapter.setMoreUrl(ss.getMoreChaohuaJumpUrl());

                } else {
                    // Any other result clears the topics; setSuperTopics(null) removes the row
                    // only if it was shown.
                    personalGroupAdapter.setSuperTopics(null);
                }
            }
        });

        // Logged-in requests carry the user's SUB token as a cookie; anonymous requests are sent
        // without it.
        if (AccountUtils.isLogin()) {
            Map<String, String> header = new HashMap<>(1);
            header.put("Cookie", "SUB=" + AccountUtils.getSubToken());
            superTopicRequest.setHeader(header);
        }

        HttpUtil.addRequest(superTopicRequest);
    }

    private void cancelRequest(Request request) {
        // Requests whose response has already been delivered are left alone. Cancelling the rest
        // stops a slow older response from overwriting newer state.
        if (request != null && !request.hasHadResponseDelivered()) {
            request.cancel();
        }
    }

    /**
     * Loads the streak for the sign action and passes isFromClick on to updataTili, which marks
     * whether this follows a check-in sent just now.
     */
    private void requestCheckInState(final boolean isFromClick) {
        cancelRequest(checkInStateRequest);
        checkInStateRequest = IntegrationApi.getInstance().requestIntegrationStatus("sign",
                new OnProtocolTaskListener<IntegrationStatusParser>() {
                    @Override
                    public void onProgressUpdate(IntegrationStatusParser parser) {
                        if (parser == null) {
                            return;
                        }
                        if (parser.getCode() == 0 && parser.getBean() != null) {
                            unitContinuousDays = parser.getBean().unitContinuousDays;
                            // A streak of 0 is shown as 7. For example, a server value of 0 yields
                            // count 7 in the posted FlagBundle, while 3 stays 3.
                            if (unitContinuousDays == 0) {
                                unitContinuousDays = 7;
                            }
                            Config.e("更新打卡天数：" + unitContinuousDays + "天");
                            updataTili(isFromClick);
                        }
                    }
                });
        // A null request from IntegrationApi is not queued, and checkInStateRequest stays null.
        if (checkInStateRequest == null) {
            return;
        }
        HttpUtil.addRequest(checkInStateRequest);
    }

    private void requestCheckInRecord() {
        cancelRequest(checkInRecordRequest);
        // Asks for sign records up to the current time, given in whole seconds as a string.
        checkInRecordRequest = IntegrationApi.getInstance().requestIntegrationRecords("sign", String.valueOf((int) (System.currentTimeMillis() / 1000)),
                new OnProtocolTaskListener<IntegrationRecordParser>() {
                    @Override
                    public void onProgressUpdate(IntegrationRecordParser parser) {
                        if (parser == null || parser.getCode() != 0) {
                            return;
                        }

                        List<IntegrationRecordBean> beans = parser.getBeans();
                        if (beans == null) {
                            // A null list counts as not checked in; an empty list instead falls
                            // through to the sign-click check below.
                            personalGroupAdapter.setCheckedIn(false);
                            return;
                        }

                        // beans中最新的一条即为最近一次打卡的时间
                        if (beans.size() > 0) {
                            IntegrationRecordBean bean = beans.get(0);
                            // Both times are reduced to year-month-day. A record made earlier on
                            // the server's current day therefore matches, while one from the day
                            // before does not.
                            String checkedInDate = DateUtil.getDateYMDFormat(bean.createTime);
                            String todayDate = DateUtil.getDateYMDFormat(parser.getTimestamp());
                            if (todayDate.equals(checkedInDate)) {
                                Config.e("已经打卡过了");
                                personalGroupAdapter.setCheckedIn(true);
                                // The streak is fetched with isFromClick false, so the posted
                                // FlagBundle has enabled false, unlike the true sent after a fresh
                                // check-in.
                                requestCheckInState(false);
                            } else {
                                // The flag is consumed here so that one sign click sends at most
                                // one check-in.
                                if (isFromSignClick) {
                                    Config.e("还没打卡");
                                    isFromSignClick = false;
                                    sendJifen();
                                }
                            }
                        } else {
                            // No records at all means the user has never checked in, so the same
                            // pending sign click is honoured.
                            if (isFromSignClick) {
                                Config.e("还没打卡");
                                isFromSignClick = false;
                                sendJifen();
                            }
                        }
                    }
                });
        if (checkInRecordRequest == null) {
            return;
        }
        HttpUtil.addRequest(checkInRecordRequest);
    }

    //打卡
    public void sendJifen() {
        // Requests the reward for the check-in. On success the badge score becomes the displayed
        // stamina, the header switches to checked-in, and the streak is reloaded with isFromClick
        // true. A null holder or bean only logs the failure.
        IntegrationRewardHelper.reward(5, new IntegrationRewardHelper.RewardCallback() {
            @Override
            public void onResult(IntegrationRewardHelper.RewardHolder holder) {
                if (holder != null && holder.bean != null) {
                    BadgeResponse badge = holder.bean;
                    tiLiValue = String.valueOf(badge.score);
                    personalGroupAdapter.setTiLi(tiLiValue);
                    personalGroupAdapter.setCheckedIn(true);
                    requestCheckInState(true);
                    Config.e("打卡成功：获取到" + tiLiValue + "体力");
                } else {
                    Config.e("打卡失败");
                }
            }
        });
    }

    private void updataTili(boolean isFromClick) {
        // Posts the current stamina, streak and click origin on EventBus; tiLiValue may still be
        // null if no value has arrived yet.
        FlagBundle flagBundle = new FlagBundle();
        flagBundle.name = tiLiValue;
        flagBundle.count = unitContinuousDays;
        flagBundle.enabled = isFromClick;
        EventBus.getDefault().post(flagBundle);
    }
}
