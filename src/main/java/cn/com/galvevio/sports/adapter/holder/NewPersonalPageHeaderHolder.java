/*
 * Drives the header of a personal page: a logged-out block with a login action, or a logged-in
 * block with avatar, nickname, optional interaction counters, a stamina (体力值) row and shortcut
 * entries to messages, history, favourites, feedback and settings. Views are bound once in
 * onViewCreated. show then picks the logged-in or logged-out layout, and EventBus events received
 * between window attach and detach re-render parts of it as the account changes. Tapping the
 * stamina row opens its page and, unless today's check-in is already known, chains
 * requestCheckInRecord, signForPoints or requestCheckInState, and updataTili, which posts the
 * result as a FlagBundle. isCheckedIn, tiliValue and unitContinuousDays are the state these
 * network callbacks share with the click handler.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.data.FlagBundle;
import cn.com.galvevio.sports.data.LoginEvent;
import cn.com.galvevio.sports.data.LogoutEvent;
import cn.com.galvevio.sports.data.ModifyAvatarEvent;
import cn.com.galvevio.sports.data.ModifyNicknameEvent;
import cn.com.galvevio.sports.data.UpdateHeaderInfoEvent;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.integation.IntegrationApi;
import cn.com.galvevio.sports.integation.IntegrationParser;
import cn.com.galvevio.sports.integation.IntegrationRecordBean;
import cn.com.galvevio.sports.integation.IntegrationRecordParser;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.integation.IntegrationStatusParser;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.parser.PersonalInteractiveInfoParser;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ClickFilterKt;

import com.lorrorio.annotation.AHolder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.ARouter;
import com.obneren.ObneRen;
import com.base.aholder.AHolderView;
import com.base.log.Config;
import com.base.util.DateUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.widget.redpoint.RedPointImageView;
import com.lorlator.widget.redpoint.RedPointViewHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Header holder bound to NewPersonalPageHeaderHolderbean and tagged PERSONAL_PAGE_HEADER. It is
 * its own click listener, so one onClick dispatches by view id for every fixed entry, while the
 * interaction cells get their own anonymous listeners once counts arrive.
 */
@AHolder(tag = "PERSONAL_PAGE_HEADER")
public class NewPersonalPageHeaderHolder extends AHolderView<NewPersonalPageHeaderHolderbean> implements View.OnClickListener {
    /**
     * Inflated root kept from onViewCreated. show and every event handler bail out while it or its
     * context is null, which is also the state before the view has been created.
     */
    private View mRootView;
    private ImageView settingIv;
    private ConstraintLayout beforeLoginCl;
    private ConstraintLayout afterLoginCl;
    private ConstraintLayout userBaseInfoCl;
    private ImageView headIconIv;
    private TextView nameTv;
    private ConstraintLayout personalDetailPageJumpTipCl;
    private ConstraintLayout userInteractiveThreePartsInfoCl;
    private ConstraintLayout userInteractiveFourPartsInfoCl;
    /**
     * Cells 1 to 3 belong to the three-item counter layout and cells 4 to 7 to the four-item one.
     * Their listeners are attached only when a counters response is applied in showLoginStatus.
     */
    private ConstraintLayout interactCl1;
    private ConstraintLayout interactCl2;
    private ConstraintLayout interactCl3;
    private ConstraintLayout interactCl4;
    private ConstraintLayout interactCl5;
    private ConstraintLayout interactCl6;
    private ConstraintLayout interactCl7;
    /**
     * Count and description views follow the same numbering as the cells: 1 to 3 are filled in the
     * three-item case, 4 to 7 in the four-item case.
     */
    private TextView interactiveInfoCountTv1;
    private TextView interactiveInfoDescTv1;
    private TextView interactiveInfoCountTv2;
    private TextView interactiveInfoDescTv2;
    private TextView interactiveInfoCountTv3;
    private TextView interactiveInfoDescTv3;
    private TextView interactiveInfoCountTv4;
    private TextView interactiveInfoDescTv4;
    private TextView interactiveInfoCountTv5;
    private TextView interactiveInfoDescTv5;
    private TextView interactiveInfoCountTv6;
    private TextView interactiveInfoDescTv6;
    private TextView interactiveInfoCountTv7;
    private TextView interactiveInfoDescTv7;
    private ConstraintLayout tiliCl;
    private TextView tiliShowTv;
    private TextView loginActionTv;
    private ConstraintLayout messagesJumpCl;
    private ConstraintLayout historyJumpCl;
    private ConstraintLayout collectJumpCl;
    private ConstraintLayout feedbackJumpCl;
    /**
     * Message icon with a badge; its red-point group is registered on attach and released on
     * detach.
     */
    private RedPointImageView messageImageView;

    /**
     * True once this instance knows the user has checked in today, either from the first sign
     * record or from a successful reward. Logout and UpdateHeaderInfoEvent reset it, so the next
     * stamina tap checks with the server again.
     */
    private boolean isCheckedIn;
    /**
     * Stamina value as text, handed to the stamina page and posted in FlagBundle.name. It starts
     * at "0", which is what a tap before any response passes on.
     */
    private String tiliValue = "0";
    /**
     * Consecutive check-in days from the status response, with 0 replaced by 7. It stays 0 until
     * the first status response arrives, so an early tap opens the stamina page with 0.
     */
    private int unitContinuousDays;
    /**
     * The pending record and status requests are kept so that a newer call can cancel the previous
     * one if it has not delivered yet; see cancelRequest.
     */
    private Request<BaseParser> checkInRecordRequest;
    private Request<BaseParser> checkInStateRequest;
    /**
     * Copied from the bound data in show and reused by onLogin, so a login event re-renders with
     * the same choice about loading interaction counts.
     */
    private boolean showUserInteractiveInfo;

    @Override
    public void onClick(View view) {
        // Taps on the same view within 500 ms are dropped, so a quick double tap cannot open two
        // pages or start two check-in chains.
        if (ClickFilterKt.isRepeatClick(view, 500L)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_setting:
                AppNavigator.openSettings(view.getContext());
                AppStatManager.getInstance().trackEvent("uc_more");
                break;
            // Four views share one target: the info block, the avatar, the name and the jump tip
            // all open the personal page built from the current uid.
            case R.id.cl_user_base_info:
            case R.id.iv_head_icon:
            case R.id.tv_name:
            case R.id.cl_personal_detail_page_jump:
                LogReporter.reportCustom("CL_uc_avatar");
                ARouter.jump(view.getContext(), "sinasports://supergroup/personal?uid=" + AccountUtils.getUid());
                break;
            case R.id.cl_tili:
                // The page is opened with the tiliValue and day count known at tap time, before
                // any check-in runs. The chain below then updates them and posts a FlagBundle.
                AppNavigator.openTili(view.getContext(), tiliValue, unitContinuousDays);
                // Runs only while today's check-in is unknown; after a successful reward or a
                // same-day record, the tap just opens the page.
                if (!isCheckedIn) {
                    requestCheckInRecord();
                }
                LogReporter.reportCustom("CL_uc_tili");
                break;
            case R.id.tv_login_action:
                // Starts login with no callback; the logged-in layout is applied later by onLogin
                // when the LoginEvent arrives.
                AccountUtils.login(view.getContext(), null);
                AppStatManager.getInstance().trackEvent("uc_login");
                break;
            case R.id.cl_messages:
                LogReporter.reportCustom("CL_uc_information");
                AppStatManager.getInstance().trackEvent("uc_messagebox");
                AppNavigator.openMessages(view.getContext());
                break;
            case R.id.cl_collect:
                LogReporter.reportCustom("CL_uc_favorite");
                AppNavigator.openCollect(view.getContext());
                break;
            case R.id.cl_history:
                LogReporter.reportCustom("CL_uc_history");
                AppNavigator.openHistory(view.getContext());
                break;
            case R.id.cl_feedback:
                LogReporter.reportCustom("CL_uc_opinion");
                AppNavigator.openFeedback(view.getContext());
                break;
            default:
                break;
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, leaving the containing adapter to add the view to
        // parent.
        return inflater.inflate(R.layout.holder_new_personal_tab_page_header, parent, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Views are bound in onViewCreated, so this guard stops an event that arrives before
        // creation from touching null fields.
        if (mRootView == null || mRootView.getContext() == null) return;
        // Reuses the last flag from show, so the counters request follows whatever the bound data
        // asked for.
        showLoginStatus(showUserInteractiveInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        if (mRootView == null || mRootView.getContext() == null) return;
        // Switches to the logged-out block and hides the stamina row. Clearing isCheckedIn makes
        // the next account's first stamina tap check again.
        beforeLoginCl.setVisibility(View.VISIBLE);
        afterLoginCl.setVisibility(View.GONE);
        tiliCl.setVisibility(View.GONE);
        isCheckedIn = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyAvatar(ModifyAvatarEvent modifyAvatarEvent) {
        if (mRootView == null || mRootView.getContext() == null) return;
        // Reloads the avatar from SportsUserInfo rather than from the event, passing head_portrait
        // as the default image.
        AppUtils.loadCircleImageOrDefault(headIconIv, SportsUserInfo.getInstance().getAvatarLarge(), R.drawable.head_portrait);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyNickname(ModifyNicknameEvent modifyNicknameEvent) {
        if (mRootView == null || mRootView.getContext() == null) return;
        nameTv.setText(SportsUserInfo.getInstance().getNickName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateHeaderInfo(UpdateHeaderInfoEvent updateHeaderInfoEvent) {
        if (mRootView == null || mRootView.getContext() == null) return;
        // Forgets the check-in flag and refreshes only the stamina value shown in the row. The day
        // count is not refreshed until the next check-in chain.
        isCheckedIn = false;
        requestTilivalue();
    }

    @Override
    protected void onViewAttachedToWindow(View view) {
        super.onViewAttachedToWindow(view);
        // Registration is tied to window attach and undone on detach. EventBus rejects registering
        // the same subscriber twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        registerRedPointGroup();
    }

    @Override
    protected void onViewCreated(View view) {
        // Stored before anything else, because the guards in show and the event handlers test it.
        this.mRootView = view;
        settingIv = view.findViewById(R.id.iv_setting);
        beforeLoginCl = view.findViewById(R.id.cl_before_login);
        afterLoginCl = view.findViewById(R.id.cl_after_login);
        userBaseInfoCl = view.findViewById(R.id.cl_user_base_info);
        headIconIv = view.findViewById(R.id.iv_head_icon);
        nameTv = view.findViewById(R.id.tv_name);
        tiliCl = view.findViewById(R.id.cl_tili);
        tiliShowTv = view.findViewById(R.id.tv_tili_show);
        personalDetailPageJumpTipCl = view.findViewById(R.id.cl_personal_detail_page_jump);
        userInteractiveThreePartsInfoCl = view.findViewById(R.id.cl_user_interactive_info_three);
        userInteractiveFourPartsInfoCl = view.findViewById(R.id.cl_user_interactive_info_four);
        interactCl1 = view.findViewById(R.id.cl_interact_1);
        interactCl2 = view.findViewById(R.id.cl_interact_2);
        interactCl3 = view.findViewById(R.id.cl_interact_3);
        interactCl4 = view.findViewById(R.id.cl_interact_4);
        interactCl5 = view.findViewById(R.id.cl_interact_5);
        interactCl6 = view.findViewById(R.id.cl_interact_6);
        interactCl7 = view.findViewById(R.id.cl_interact_7);
        interactiveInfoCountTv1 = view.findViewById(R.id.tv_count_1);
        interactiveInfoDescTv1 = view.findViewById(R.id.tv_desc_1);
        interactiveInfoCountTv2 = view.findViewById(R.id.tv_count_2);
        interactiveInfoDescTv2 = view.findViewById(R.id.tv_desc_2);
        interactiveInfoCountTv3 = view.findViewById(R.id.tv_count_3);
        interactiveInfoDescTv3 = view.findViewById(R.id.tv_desc_3);
        interactiveInfoCountTv4 = view.findViewById(R.id.tv_count_4);
        interactiveInfoDescTv4 = view.findViewById(R.id.tv_desc_4);
        interactiveInfoCountTv5 = view.findViewById(R.id.tv_count_5);
        interactiveInfoDescTv5 = view.findViewById(R.id.tv_desc_5);
        interactiveInfoCountTv6 = view.findViewById(R.id.tv_count_6);
        interactiveInfoDescTv6 = view.findViewById(R.id.tv_desc_6);
        interactiveInfoCountTv7 = view.findViewById(R.id.tv_count_7);
        interactiveInfoDescTv7 = view.findViewById(R.id.tv_desc_7);
        loginActionTv = view.findViewById(R.id.tv_login_action);
        messagesJumpCl = view.findViewById(R.id.cl_messages);
        historyJumpCl = view.findViewById(R.id.cl_history);
        collectJumpCl = view.findViewById(R.id.cl_collect);
        feedbackJumpCl = view.findViewById(R.id.cl_feedback);
        messageImageView = view.findViewById(R.id.iv_message);
        // Every fixed entry routes to onClick in this class; cells 1 to 7 are wired later in
        // showLoginStatus.
        userBaseInfoCl.setOnClickListener(this);
        headIconIv.setOnClickListener(this);
        nameTv.setOnClickListener(this);
        personalDetailPageJumpTipCl.setOnClickListener(this);
        tiliCl.setOnClickListener(this);
        loginActionTv.setOnClickListener(this);
        messagesJumpCl.setOnClickListener(this);
        historyJumpCl.setOnClickListener(this);
        collectJumpCl.setOnClickListener(this);
        feedbackJumpCl.setOnClickListener(this);
        settingIv.setOnClickListener(this);

        // Badge layout for the message icon: 2.5 dp inner padding on each axis, no margin,
        // anchored at the top right.
        RedPointViewHelper helper = messageImageView.getRedPointViewHelper();
        helper.setBadgeVerticalPaddingFloatDp(2.5f);
        helper.setBadgeHorizontalPaddingFloatDp(2.5f);
        helper.setBadgeVerticalMarginDp(0);
        helper.setBadgeHorizontalMarginDp(0);
        helper.setRedPointGravity(RedPointViewHelper.RedPointGravity.RightTop);
    }

    @Override
    protected void onViewDetachedFromWindow(View view) {
        super.onViewDetachedFromWindow(view);
        EventBus.getDefault().unregister(this);
        unRegisterRedPointGroup();
    }

    public void registerRedPointGroup() {
        if (messageImageView != null) {
            // Group ids are passed through to RedPointImageView unchanged; unregisterRedGroup on
            // detach releases them.
            messageImageView.registerRedGroup(2, 1, 3, 4, 5, 8);
        }
    }

    /**
     * Asks the reward helper to grant the check-in reward; reached from requestCheckInRecord when
     * no record exists for today.
     */
    public void signForPoints() {
        IntegrationRewardHelper.reward(5, new IntegrationRewardHelper.RewardCallback() {
            @Override
            public void onResult(IntegrationRewardHelper.RewardHolder rewardHolder) {
                // A null holder or bean is logged as a failed check-in and leaves isCheckedIn
                // false, so the next stamina tap tries again.
                if (rewardHolder == null || rewardHolder.bean == null) {
                    Config.e("打卡失败");
                    return;
                }
                isCheckedIn = true;
                // The reward's score becomes the new stamina value. For example, a score of 15
                // shows as 体力值 15 and is passed on in the next FlagBundle.
                tiliValue = String.valueOf(rewardHolder.bean.score);
                tiliShowTv.setText(String.format("%s %s", "体力值", TextUtils.isEmpty(tiliValue) ? "0" : tiliValue));
                // Fetches the streak length next with true, so the posted FlagBundle has enabled
                // set for a fresh check-in.
                requestCheckInState(true);
                Config.e("打卡成功：获取到" + tiliValue + "体力");
            }
        });
    }

    public void unRegisterRedPointGroup() {
        if (messageImageView != null) {
            messageImageView.unregisterRedGroup();
        }
    }

    @Override
    public void show(Context context, View convertView, NewPersonalPageHeaderHolderbean data, int position, Bundle bundle) throws Exception {
        // Skips rendering when the view is not created or its Activity has been destroyed.
        // isDestroyed exists from API 17, so older devices only get the null checks.
        if (mRootView == null || mRootView.getContext() == null) return;
        if (mRootView.getContext() instanceof Activity) {
            Activity activity = (Activity) mRootView.getContext();
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed()) return;
            }
        }
        if (data == null) return;
        // The badge is shown on each bind with non-null data, whether or not the user is logged
        // in.
        messageImageView.showPoint();
        this.showUserInteractiveInfo = data.showUserInteractiveInfo;
        // When logged in, the full header is shown, with optional counters and a stamina refresh.
        // When logged out, only the two blocks are swapped and the stamina row is left as it is.
        if (AccountUtils.isLogin()) {
            showLoginStatus(showUserInteractiveInfo);
        } else {
            beforeLoginCl.setVisibility(View.VISIBLE);
            afterLoginCl.setVisibility(View.GONE);
        }
    }

    private void cancelRequest(Request request) {
        // Only a request whose response has not been delivered is cancelled; a delivered one is
        // left alone, and null is ignored.
        if (request != null && !request.hasHadResponseDelivered()) {
            request.cancel();
        }
    }

    private void requestCheckInRecord() {
        cancelRequest(checkInRecordRequest);
        // The previous record request is cancelled first so that only the latest response drives
        // the chain. The current time is sent as whole seconds in a string; for example, 12,345 ms
        // becomes "12".
        checkInRecordRequest = IntegrationApi.getInstance().requestIntegrationRecords("sign", String.valueOf((int) (System.currentTimeMillis() / 1000L)), new OnProtocolTaskListener<IntegrationRecordParser>() {
            @Override
            public void onProgressUpdate(IntegrationRecordParser parser) {
                // A null parser or a non-zero code ends the chain silently and leaves isCheckedIn
                // as it was.
                if (parser == null || parser.getCode() != 0)
                    return;

                List<IntegrationRecordBean> beans = parser.getBeans();
                // A null list is treated as not checked in, but no reward is requested in that
                // case; only a non-null list reaches the choice below.
                if (beans == null) {
                    isCheckedIn = false;
                    return;
                }

                // Compares the year-month-day of the server timestamp with that of the first
                // record's createTime. The same day means already checked in, so only the status
                // is refreshed, with false. An empty list or an earlier day leads to
                // signForPoints.
                if (beans.size() > 0 && DateUtil.getDateYMDFormat(parser.getTimestamp()).equals(DateUtil.getDateYMDFormat(beans.get(0).createTime))) {
                    Config.e("已经打卡过了");
                    isCheckedIn = true;
                    requestCheckInState(false);
                } else {
                    Config.e("还没打卡");
                    signForPoints();
                }
            }
        });
        // If IntegrationApi returned no request, nothing is queued.
        if (null == checkInRecordRequest) return;
        HttpUtil.addRequest(checkInRecordRequest);
    }

    /**
     * isSignToShowEffect is carried through to FlagBundle.enabled: true after a new reward, false
     * when today's record already existed.
     */
    private void requestCheckInState(final boolean isSignToShowEffect) {
        cancelRequest(checkInStateRequest);
        checkInStateRequest = IntegrationApi.getInstance().requestIntegrationStatus("sign", new OnProtocolTaskListener<IntegrationStatusParser>() {
            @Override
            public void onProgressUpdate(IntegrationStatusParser parser) {
                if (parser == null)
                    return;
                // Only a zero code with a bean updates the streak. Otherwise unitContinuousDays
                // stays unchanged and nothing is posted.
                if (parser.getCode() == 0 && parser.getBean() != null) {
                    int continuousDays = parser.getBean().unitContinuousDays;
                    // A day count of 0 is stored as 7; any other value, for example 3, is kept as
                    // it is.
                    if (continuousDays == 0) {
                        continuousDays = 7;
                    }
                    unitContinuousDays = continuousDays;
                    Config.e("更新打卡天数：" + unitContinuousDays + "天");
                    updataTili(isSignToShowEffect);
                }
            }
        });
        if (null == checkInStateRequest) return;
        HttpUtil.addRequest(checkInStateRequest);
    }

    /**
     * Posts the stamina state on the default EventBus: name carries tiliValue, count the day
     * count, and enabled whether to show the sign effect. This class has no FlagBundle subscriber,
     * so other subscribers consume it.
     */
    private void updataTili(boolean isSignToShowEffect) {
        FlagBundle bundle = new FlagBundle();
        bundle.name = tiliValue;
        bundle.count = unitContinuousDays;
        bundle.enabled = isSignToShowEffect;
        EventBus.getDefault().post(bundle);
    }

    private void requestTilivalue() {
        // The return value is not kept, so unlike the check-in requests this one is not cancelled
        // here, and overlapping calls each update the row when they answer.
        IntegrationApi.getInstance().fetchIntegrationConfig(new OnProtocolTaskListener<IntegrationParser>() {
            @Override
            public void onProgressUpdate(IntegrationParser parser) {
                if (parser == null) {
                    return;
                }
                // A zero code shows the row with the config's point value, and any other code
                // hides the row. A null parser changes nothing.
                if (parser.getCode() == 0) {
                    tiliCl.setVisibility(View.VISIBLE);
                    tiliValue = String.valueOf(parser.getBean().point);
                    tiliShowTv.setText(String.format("%s %s", "体力值", TextUtils.isEmpty(tiliValue) ? "0" : tiliValue));
                } else {
                    tiliCl.setVisibility(View.GONE);
                }
            }
        });
    }

    // Counts above 9999 are shown in units of 10000 (万) with one decimal place
    private String showCount(String value) {
        // Worked cases: 9999 stays "9999". 10500 leaves a remainder of 500, under 1000, so it
        // shows "1万". 12345 splits into 1 and 2345, and 2345 / 1000 is 2, giving "1.2万". The
        // decimal is truncated, so 19999 shows "1.9万".
        String countStr;
        // value must be a decimal integer string; anything else, including null, makes
        // Integer.parseInt throw NumberFormatException. Negative values fail the size test and are
        // returned unchanged.
        int countI = Integer.parseInt(value);
        int countQianwan = 10000;
        if (countI > 9999) {
            int firL = countI / countQianwan;
            int secL = countI % countQianwan;
            if (secL < 1000) {
                countStr = firL + "万";
            } else {
                secL /= 1000;
                countStr = firL + "." + secL + "万";
            }
        } else {
            countStr = value;
        }
        return countStr;
    }

    /**
     * Shows the logged-in block, then optionally loads the interaction counts, then refreshes
     * stamina; called from show and onLogin.
     */
    private void showLoginStatus(boolean showUserInteractiveInfo) {
        if (mRootView == null || mRootView.getContext() == null) return;
        if (mRootView.getContext() instanceof Activity) {
            Activity activity = (Activity) mRootView.getContext();
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed()) return;
            }
        }
        beforeLoginCl.setVisibility(View.GONE);
        afterLoginCl.setVisibility(View.VISIBLE);
        nameTv.setText(SportsUserInfo.getInstance().getNickName());
        AppUtils.loadCircleImageOrDefault(headIconIv, SportsUserInfo.getInstance().getAvatarLarge(), R.drawable.head_portrait);
        if (showUserInteractiveInfo) {
            // The request carries a Referer header and the SUB cookie from
            // AccountUtils.getSubToken. Its host prefix comes from
            // DevelopOptionsFragment.httpsDomainPrefix, and the response is parsed by
            // PersonalInteractiveInfoParser.
            ObneRen.with().method(Request.Method.GET).url(DevelopOptionsFragment.httpsDomainPrefix + "api.example/api/my/interactcount")
                    .header("Referer", "http://api.example")
                    .cookie("SUB", AccountUtils.getSubToken(), ".web.example")
                    .parser(new PersonalInteractiveInfoParser())
                    .success(new Response.Listener<PersonalInteractiveInfoParser>() {
                        @Override
                        public void onResponse(PersonalInteractiveInfoParser response) {
                            // The response may arrive after the page has gone, so the same null
                            // and destroyed checks as in show run again before any view is
                            // touched.
                            if (mRootView == null || mRootView.getContext() == null) return;
                            if (mRootView.getContext() instanceof Activity) {
                                Activity activity = (Activity) mRootView.getContext();
                                if (android.os.Build.VERSION.SDK_INT >= 17) {
                                    if (activity.isDestroyed()) return;
                                }
                            }
                            if (response != null) {
                                List<PersonalInteractiveInfoParser.PersonalSingleInteractiveInfoBean> interactiveInfoBeanList = response.getInteractiveInfoBeanList();
                                // Fewer than three items hides both counter layouts. Exactly three
                                // fills cells 1 to 3. Four or more fills cells 4 to 7 from the
                                // first four items and ignores the rest.
                                if (interactiveInfoBeanList.size() >= 3) {
                                    PersonalInteractiveInfoParser.PersonalSingleInteractiveInfoBean interactiveInfoBean1 = interactiveInfoBeanList.get(0);
                                    PersonalInteractiveInfoParser.PersonalSingleInteractiveInfoBean interactiveInfoBean2 = interactiveInfoBeanList.get(1);
                                    PersonalInteractiveInfoParser.PersonalSingleInteractiveInfoBean interactiveInfoBean3 = interactiveInfoBeanList.get(2);
                                    if (interactiveInfoBeanList.size() == 3) {
                                        userInteractiveThreePartsInfoCl.setVisibility(View.VISIBLE);
                                        userInteractiveFourPartsInfoCl.setVisibility(View.GONE);
                                        interactiveInfoCountTv1.setText(showCount(interactiveInfoBean1.value));
                                        interactiveInfoDescTv1.setText(interactiveInfoBean1.title);
                                        interactiveInfoCountTv2.setText(showCount(interactiveInfoBean2.value));
                                        interactiveInfoDescTv2.setText(interactiveInfoBean2.title);
                                        interactiveInfoCountTv3.setText(showCount(interactiveInfoBean3.value));
                                        interactiveInfoDescTv3.setText(interactiveInfoBean3.title);
                                        // Each cell opens its item's schema when one is present
                                        // and sends the item's sima event when it has an event
                                        // key. The two steps are independent, so a tap may do
                                        // either, both or neither. Listeners are replaced on every
                                        // response.
                                        interactCl1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (!TextUtils.isEmpty(interactiveInfoBean1.schema)) {
                                                    ARouter.jump(view.getContext(), interactiveInfoBean1.schema);
                                                }
                                                PersonalInteractiveInfoParser.PersonalSingleInteractiveInfoSimaBean simaBean = interactiveInfoBean1.sima;
                                                if (simaBean != null && !TextUtils.isEmpty(simaBean.eventKey)) {
                                                    SimaManager.getInstance().sendEvent(simaBean.eventKey, simaBean.eventType, "", "", "", simaBean.channel);
                                                }
                                            }
                                        });
                                        interactCl2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (!TextUtils.isEmpty(interactiveInfoBean2.schema)) {
                                                    ARouter.jump(view.getContext(), interactiveInfoBean2.schema);
                                                }
                                                PersonalInteractiveInfoParser.PersonalSingleInteractiveInfoSimaBean simaBean = interactiveInfoBean2.sima;
                                                if (simaBean != null && !TextUtils.isEmpty(simaBean.eventKey)) {
                                                    SimaManager.getInstance().sendEvent(simaBean.eventKey, simaBean.eventType, "", "", "", simaBean.channel);
                                                }
                                            }
                                        });
                                        interactCl3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (!TextUtils.isEmpty(interactiveInfoBean3.schema)) {
                                                    ARouter.jump(view.getContext(), interactiveInfoBean3.schema);
                                                }
                                                PersonalInteractiveInfoParser.PersonalSingleInteractiveInfoSimaBean simaBean = interactiveInfoBean3.sima;
                                                if (simaBean != null && !TextUtils.isEmpty(simaBean.eventKey)) {
                                                    SimaManager.getInstance().sendEvent(simaBean.eventKey, simaBean.eventType, "", "", "", simaBean.channel);
                                                }
                                            }
                                        });
                                    } else {
                                        // Only reached with at least four items, since the size is
                                        // at least three and not exactly three.
                                        PersonalInteractiveInfoParser.PersonalSingleInteractiveInfoBean interactiveInfoBean4 = interactiveInfoBeanList.get(3);
                                        userInteractiveThreePartsInfoCl.setVisibility(View.GONE);
                                        userInteractiveFourPartsInfoCl.setVisibility(View.VISIBLE);
                                        // The four-item layout uses views 4 to 7, so item 1 goes
                                        // to count view 4, item 2 to view 5, and so on.
                                        interactiveInfoCountTv4.setText(showCount(interactiveInfoBean1.value));
                                        interactiveInfoDescTv4.setText(interactiveInfoBean1.title);
                                        interactiveInfoCountTv5.setText(showCount(interactiveInfoBean2.value));
                                        interactiveInfoDescTv5.setText(interactiveInfoBean2.title);
                                        interactiveInfoCountTv6.setText(showCount(interactiveInfoBean3.value));
                                        interactiveInfoDescTv6.setText(interactiveInfoBean3.title);
                                        interactiveInfoCountTv7.setText(showCount(interactiveInfoBean4.value));
                                        interactiveInfoDescTv7.setText(interactiveInfoBean4.title);
                                        // Same schema-then-sima handling as cells 1 to 3, applied
                                        // to items 1 to 4 in cells 4 to 7.
                                        interactCl4.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (!TextUtils.isEmpty(interactiveInfoBean1.schema)) {
                                                    ARouter.jump(view.getContext(), interactiveInfoBean1.schema);
                                                }
                                                PersonalInteractiveInfoParser.PersonalSingleInteractiveInfoSimaBean simaBean = interactiveInfoBean1.sima;
                                                if (simaBean != null && !TextUtils.isEmpty(simaBean.eventKey)) {
                                                    SimaManager.getInstance().sendEvent(simaBean.eventKey, simaBean.eventType, "", "", "", simaBean.channel);
                                                }
                                            }
                                        });
                                        interactCl5.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (!TextUtils.isEmpty(interactiveInfoBean2.schema)) {
                                                    ARouter.jump(view.getContext(), interactiveInfoBean2.schema);
                                                }
                                                PersonalInteractiveInfoParser.PersonalSingleInteractiveInfoSimaBean simaBean = interactiveInfoBean2.sima;
                                                if (simaBean != null && !TextUtils.isEmpty(simaBean.eventKey)) {
                                                    SimaManager.getInstance().sendEvent(simaBean.eventKey, simaBean.eventType, "", "", "", simaBean.channel);
                                                }
                                            }
                                        });
                                        interactCl6.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (!TextUtils.isEmpty(interactiveInfoBean3.schema)) {
                                                    ARouter.jump(view.getContext(), interactiveInfoBean3.schema);
                                                }
                                                PersonalInteractiveInfoParser.PersonalSingleInteractiveInfoSimaBean simaBean = interactiveInfoBean3.sima;
                                                if (simaBean != null && !TextUtils.isEmpty(simaBean.eventKey)) {
                                                    SimaManager.getInstance().sendEvent(simaBean.eventKey, simaBean.eventType, "", "", "", simaBean.channel);
                                                }
                                            }
                                        });
                                        interactCl7.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (!TextUtils.isEmpty(interactiveInfoBean4.schema)) {
                                                    ARouter.jump(view.getContext(), interactiveInfoBean4.schema);
                                                }
                                                PersonalInteractiveInfoParser.PersonalSingleInteractiveInfoSimaBean simaBean = interactiveInfoBean4.sima;
                                                if (simaBean != null && !TextUtils.isEmpty(simaBean.eventKey)) {
                                                    SimaManager.getInstance().sendEvent(simaBean.eventKey, simaBean.eventType, "", "", "", simaBean.channel);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // Too few items, so neither counter layout is shown.
                                    userInteractiveThreePartsInfoCl.setVisibility(View.GONE);
                                    userInteractiveFourPartsInfoCl.setVisibility(View.GONE);
                                }
                            } else {
                                // A null response also hides both counter layouts.
                                userInteractiveThreePartsInfoCl.setVisibility(View.GONE);
                                userInteractiveFourPartsInfoCl.setVisibility(View.GONE);
                            }
                        }
                    }).error(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any network or parse error hides both counter layouts and leaves the rest of
                    // the header as set above.
                    userInteractiveThreePartsInfoCl.setVisibility(View.GONE);
                    userInteractiveFourPartsInfoCl.setVisibility(View.GONE);
                }
            }).execute();
        } else {
            // When the bound data turns counters off, both counter layouts stay hidden and no
            // request is made.
            userInteractiveThreePartsInfoCl.setVisibility(View.GONE);
            userInteractiveFourPartsInfoCl.setVisibility(View.GONE);
        }
        // Stamina is refreshed on every logged-in render, whether or not counters were requested.
        requestTilivalue();
    }
}
