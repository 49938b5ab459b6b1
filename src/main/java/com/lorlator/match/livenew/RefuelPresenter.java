/*
 * Drives the cheering feature of a live match screen. It checks whether cheering is open, keeps
 * the viewer's chosen side, sends the viewer's gifts to the server, and plays gift banners and
 * thumb bubbles in the view it drives. The view must be a Fragment, and most network and download
 * callbacks first check through ProcessUtil.assertIsDestroy that the view still exists. Gift
 * banners come from three queues that share two PropFrameLayout slots: the viewer's own gifts,
 * voice gifts waiting for the current voice to end, and gifts from others. sendGiftAnimation
 * drains these queues in that order and runs again whenever a banner ends or the main-thread
 * handler fires. refuelRelease tears everything down and drops the view, so it must be called
 * last.
 */
package com.lorlator.match.livenew;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.log.Config;
import com.base.util.ConvertUtils;
import com.base.util.ProcessUtil;
import com.base.util.SerializeTool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.bean.MatchItem;
import com.lorlator.eventbus.Events;
import com.lorlator.http.BaseParser;
import com.lorlator.http.OnRequestFileListener;
import com.lorlator.match.MatchHighSpeedBean;
import com.lorlator.match.MatchHighSpeedRequest;
import com.lorlator.match.OnMatchHighSpeedRefreshCallbackListener;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.ExecutorUtil;
import com.lorlator.util.PreferDefaultUtils;
import com.lorlator.util.UIUtils;
import com.lorlator.widget.CheerThumbLayout;
import com.lorlator.widget.PropFrameLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

public class RefuelPresenter implements IRefuelProtocal.IRefuelPresenter {

    /**
     * Used as the cancel tag of the match refresh request, so refuelRelease can cancel it by the
     * same tag.
     */
    private final String TAG = RefuelPresenter.class.getName();

    /**
     * 进行助威操作的Fragment
     */
    private IRefuelProtocal.IRefuelView refuelView;

    /**
     * Team names for the prop info bean: index 0 is the host team and index 1 the visiting team,
     * both filled once match data arrives in initRefuel.
     */
    private final String[] againstTeamNames = new String[2];
    /**
     * One instance passed to the props fragment builder. handlePropInfo, setLiveSelectTeamBean and
     * the power responses write into it field by field and never replace it.
     */
    private final LivePropInfoBean mLivePropInfoBean = new LivePropInfoBean();
    // 助威状态
    private int refuelStatus = 1;
    // 比赛主队信息
    private LiveTeamBean mHostTeamInfo = new LiveTeamBean();
    // 比赛客队信息
    private LiveTeamBean mVisitTeamInfo = new LiveTeamBean();

    /**
     * Created by openCheerThumb once thumb images are ready and destroyed on close or release;
     * onResume, onPause and manualAddBubble do nothing while it is null.
     */
    private CheerThumbHelper mCheerThumbHelper;

    // 是否正在显示道具列表
    private boolean isShowingSupportFragment;

    /**
     * Room id; processReWard refuses to send gifts while it is empty.
     */
    private String roomId;

    /**
     * Live hall id, used for the open check, the prop list request, the props fragment match id
     * and as the key of the saved side.
     */
    private String liveCastId;

    /**
     * Kept so refuelRelease can cancel it; each initRefuel call replaces it.
     */
    private MatchHighSpeedRequest dataRefresh;

    /**
     * The check below runs before anything else. Later code casts the view to Fragment for the
     * activity, Glide and CheerThumbHelper, and the handler and model created here are assumed to
     * exist by every other method.
     */
    public RefuelPresenter(String sourceId, String roomId, String liveCastId, IRefuelProtocal.IRefuelView refuelView) {
        /*
         * 传入进行助威操作的Fragment
         */
        this.refuelView = refuelView;
        /*
         * 传入的refuelView必须是一个Fragment
         */
        if (!isFragment()) {
            throw new IllegalArgumentException("必须是一个fragment");
        }
        this.roomId = roomId;
        this.liveCastId = liveCastId;
        mHandler = new InternalHandler(this);
        refuelModel = new RefuelModel(sourceId, this.liveCastId, roomId);
    }

    /**
     * Returns true whenever the own-gift queue is non-empty, so the caller tries no lower-priority
     * queue. A voice gift stays queued while another voice is playing, and a poll is scheduled
     * after PENDING_TIME. Otherwise the gift is polled only if a slot is free. If both slots are
     * busy, it stays at the head until a banner ends and calls sendGiftAnimation again.
     */
    private boolean handleSelfReWard() {
        if (!modelSelfQueue.isEmpty()) {
            Config.d("live---入队");
            // peek rather than poll, so a blocked gift keeps its place at the head.
            LivePropModel model = modelSelfQueue.peek();
            if (refuelView.isExistVoicingGift()
                    && !TextUtils.isEmpty(model.audio)) {
                Config.d("live---当前还有语音弹幕显示则继续轮训");
                mHandler.sendEmptyMessageDelayed(MSG_PENDING, PENDING_TIME);
                return true;
            }
            // Slot 1 is preferred; slot 2 is used only while slot 1 is showing.
            if (!refuelView.getPropFrameLayout1().isShowing()) {
                Config.d("live---在第一个显示自己的弹幕");
                model = modelSelfQueue.poll();
                realSendGiftAnimation(refuelView.getPropFrameLayout1(), model);
            } else if (!refuelView.getPropFrameLayout2().isShowing()) {
                Config.d("live---在第二个显示自己的弹幕");
                model = modelSelfQueue.poll();
                realSendGiftAnimation(refuelView.getPropFrameLayout2(), model);
            }
            return true;
        }
        return false;
    }

    /**
     * Same slot rule for the voice gifts that sendGiftAnimation set aside. Any waiting entry makes
     * this return true, and while a voice plays it only reschedules the poll. Every entry here was
     * queued with non-empty audio, so no audio check is needed before the voicing check.
     */
    private boolean handlePendingAudioReWard() {
        if (!modelVoicePendingQueue.isEmpty()) {
            if (refuelView.isExistVoicingGift()) {
                Config.d("live---当前还有语音弹幕显示则继续轮训");
                mHandler.sendEmptyMessageDelayed(MSG_PENDING, PENDING_TIME);
                return true;
            }
            if (!refuelView.getPropFrameLayout1().isShowing()) {
                Config.d("live---在第一个显示等待中的弹幕");
                LivePropModel model = modelVoicePendingQueue.poll();
                realSendGiftAnimation(refuelView.getPropFrameLayout1(), model);

            } else if (!refuelView.getPropFrameLayout2().isShowing()) {
                Config.d("live---在第二个显示等待中的弹幕");
                LivePropModel model = modelVoicePendingQueue.poll();
                realSendGiftAnimation(refuelView.getPropFrameLayout2(), model);
            }
            return true;
        }
        return false;
    }

    /**
     * Own gifts, filled on the main looper from MSG_SELF and always shown before anything else.
     */
    private final ConcurrentLinkedQueue<LivePropModel> modelSelfQueue = new ConcurrentLinkedQueue<>();
    /**
     * Voice gifts taken from modelQueue while another voice gift was playing.
     */
    private final ConcurrentLinkedQueue<LivePropModel> modelVoicePendingQueue = new ConcurrentLinkedQueue<>();
    /**
     * Gifts from other viewers, added by startPropAnimation.
     */
    private final ConcurrentLinkedQueue<LivePropModel> modelQueue = new ConcurrentLinkedQueue<>();

    /**
     * Receives the props fragment's events. onFire sends the selected props while the fragment
     * stays open. onDismiss sends the final map, then clears the showing state so
     * createSupportPropsFragment may build a new fragment.
     */
    private final SupportPropsFragment.FCallbackListener callbackListener = new SupportPropsFragment.FCallbackListener() {

        @Override
        public void onDismiss(Map<String, ReWardBean> map) {
            // The map is processed before propsFragment is cleared, so props picked just before
            // closing are still sent.
            processReWard(map);
            isShowingSupportFragment = false;
            propsFragment = null;
            refuelView.onPropFragmentDismiss();
        }

        @Override
        public void onFire(Map<String, ReWardBean> map) {
            processReWard(map);
        }

        @Override
        public void onShow() {
            // A late show after the view is gone changes no state.
            if (ProcessUtil.assertIsDestroy(refuelView)) {
                return;
            }
            isShowingSupportFragment = true;
            refuelView.onPropFragmentShow();
        }
    };

    /**
     * Returns true when sending was blocked: the view is gone, or there is no live hall id, no
     * room id or no chosen side. Otherwise it sends each ReWardBean in the map and returns false,
     * also for a null or empty map.
     */
    private boolean processReWard(Map<String, ReWardBean> map) {
        if (ProcessUtil.assertIsDestroy(refuelView)) {
            return true;
        }
        // 下发数据异常时拦截
        if (TextUtils.isEmpty(liveCastId)) {
            Config.e("数据异常,无法获取直播大厅id");
            return true;
        }
        if (TextUtils.isEmpty(roomId)) {
            Config.e("未获得当前房间号");
            return true;
        }
        if (TextUtils.isEmpty(refuelModel.getSelectTeamBean().teamId)) {
            Config.e("请选择阵营");
            return true;
        }
        if (map != null && !map.isEmpty()) {
            Config.d("发射礼物...");
            for (ReWardBean bean : map.values()) {
                // 发送道具
                toReWard(bean);
                // 头像点赞动画
                long hotTotal = ConvertUtils.convertToLong(bean.hot, 1L) * bean.rewardCount;
                // The thumb count is the gift's hot value times the number sent, with 1 passed as
                // the parse fallback. For example, hot "5" with rewardCount 3 broadcasts 15 for
                // that team's side.
                headThumbAnim(bean.targetTeamCamp, hotTotal);
            }
        }
        return false;
    }

    /**
     * Does nothing until cheering has started. A LEVEL3 gift with at least one image treats its
     * first image entry as an audio file: it is fetched first, and the gift is then sent with the
     * local path, or with "audio_error" on failure so it still goes out as a silent voice gift.
     * All other gifts are sent at once with no audio.
     */
    private void toReWard(final ReWardBean bean) {
        if (bean == null) {
            return;
        }
        if (refuelView.isRefuelStarted()) {
            if ("LEVEL3".equals(bean.plevel)) {
                final List<String> imgs = bean.imgs;
                if (imgs != null && !imgs.isEmpty()) {
                    ReWardAnimationUtil.handleAudioFile(bean.imgs.get(0), new OnRequestFileListener() {

                        @Override
                        public void onStart(long l) {
                        }

                        @Override
                        public boolean isCancelCall() {
                            return false;
                        }

                        @Override
                        public void onProgressUpdate(long curr, long total) {
                        }

                        @Override
                        public void onCompletion(File file) {
                            sendMyReWard(bean, file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Exception e) {
                            Config.d(e.getMessage());
                            sendMyReWard(bean, "audio_error");
                        }
                    });
                    // The gift is sent from the download callback instead, so the plain send below
                    // must be skipped.
                    return;
                }
            }
            sendMyReWard(bean, null);
        }
    }

    private void sendMyReWard(final ReWardBean bean, String audio) {
        if (bean == null) {
            return;
        }
        // Checked again because this can run from a download callback after the view closed or
        // cheering stopped.
        if (ProcessUtil.assertIsDestroy(refuelView) || !refuelView.isRefuelStarted()) {
            return;
        }
        // Camp 2 targets the visiting team and camp 3 the host; any other camp leaves the team id
        // empty.
        int targetTeamCamp = bean.targetTeamCamp;
        String targetTeamId = "";
        switch (targetTeamCamp) {
            case 2:
                targetTeamId = mVisitTeamInfo.teamId;
                break;
            case 3:
                targetTeamId = mHostTeamInfo.teamId;
                break;
        }

        // Result codes: 0 is success, 30111 shows a not-enough-stamina toast, 20001 closes
        // cheering without a toast, and -1 shows a network error. Other codes are ignored.
        refuelModel.requestReWard(bean, targetTeamId, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    if (ProcessUtil.assertIsDestroy(refuelView)) {
                        Config.d("当前fragment已销毁 -- requestReWard");
                        return;
                    }
                    if (parser.getObj() == null || !parser.getObj().has("data")) {
                        return;
                    }
                    if (parser.getObj().optJSONObject("data") == null) {
                        return;
                    }
                    // The server's remaining power replaces the local value before the banner is
                    // queued.
                    String power = parser.getObj().optJSONObject("data").optString("power");
                    mLivePropInfoBean.setCurrentPower(ConvertUtils.convertToInt(power));
                    // Even after the server accepted the gift, the local banner is suppressed
                    // while the forbid_live_flag preference is set, and a toast is shown instead.
                    boolean isForbidReward = PreferDefaultUtils.getPrefBoolean(LorlaTor.getContext(), "forbid_live_flag", false);
                    if (!isForbidReward) {
                        sendLiveProp(bean, audio);
                    } else {
                        SportsToast.showToast(R.string.sssdk_close_reward_tip);
                    }
                    // The click event is reported on every successful send, even when the banner
                    // is suppressed.
                    LorlaTor.sendSinaSportsSIMA("CL_live_present", "custom", "CLICK", "", "", "sinasports", null);
                } else if (parser.getCode() == 30111) {
                    SportsToast.showToast("体力不足");
                } else if (parser.getCode() == 20001) {
                    refuelClose(false);
                } else if (parser.getCode() == -1) {
                    SportsToast.showToast(R.string.sssdk_net_error_msg);
                }

            }
        });
    }

    /**
     * Builds a banner model from the current user and the gift. The audio field carries three
     * cases: empty for a plain banner, "audio_error" for a voice gift whose file failed, and a
     * file path otherwise.
     */
    private void sendLiveProp(ReWardBean bean, String audio) {
        String pname = bean.pname;
        int num = bean.rewardCount;
        LivePropModel model = new LivePropModel();
        model.type = "1";
        model.uid = LorlaTor.getUID();
        model.screenName = LorlaTor.getNickname();
        model.profileImageUrl = LorlaTor.getAvatar();
        model.plogo = bean.plogo;
        model.pname = pname;
        model.audio = audio;
        model.num = num;
        // Same camp mapping as sendMyReWard; for other camps the team fields are left unset here.
        switch (bean.targetTeamCamp) {
            case 2:
                model.teamId = mVisitTeamInfo.teamId;
                model.oname = mVisitTeamInfo.teamName;
                break;
            case 3:
                model.teamId = mHostTeamInfo.teamId;
                model.oname = mHostTeamInfo.teamName;
                break;
        }
        // Posted as MSG_SELF instead of queued directly, so the own-gift queue is filled and
        // drained on the main looper.
        Message message = Message.obtain();
        message.what = MSG_SELF;
        message.obj = model;
        mHandler.sendMessage(message);
        if (TextUtils.isEmpty(audio)) {
            Config.d("live---发射普通弹幕");
        } else if ("audio_error".equals(audio)) {
            Config.d("live---发射语音弹幕(无声)");
        } else {
            Config.d("live---发射语音弹幕");
        }
        // Power is fetched again afterwards and, on code 0, overwrites the value taken from the
        // gift response.
        PropDataRequestHelper.getInstance().requestMyPower(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    String data = ((MyPowerParser) parser).getData();
                    mLivePropInfoBean.setCurrentPower(ConvertUtils.convertToInt(data));
                }
            }
        });
    }

    /**
     * MSG_SELF carries an own-gift model in obj; MSG_PENDING is an empty poll used while waiting
     * for a voice to finish.
     */
    private static final int MSG_SELF = 0x01;
    private static final int MSG_PENDING = 0x02;
    /**
     * Poll interval in milliseconds while a voice gift is still playing.
     */
    private static final int PENDING_TIME = 200;

    /**
     * Bound to the main looper, so all queue draining started from messages runs there.
     */
    private final InternalHandler mHandler;


    /*
     * L I F E C Y C L E
     */

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }

    /**
     * Set by createSupportPropsFragment and cleared in onDismiss; refuelClose dismisses it if
     * present.
     */
    private SupportPropsFragment propsFragment;
    /**
     * Holds the chosen side and performs gift and thumb requests for this source, live hall and
     * room.
     */
    private RefuelModel refuelModel;

    /**
     * Skips only when a fragment exists and is marked showing. Otherwise a new one is built from
     * the view's activity and shown, wired to this presenter's gift, side-switch and refresh
     * listeners.
     */
    @Override
    public void createSupportPropsFragment() {
        if (propsFragment != null && isShowingSupportFragment) {
            return;
        }
        // The cast holds because the constructor rejects views that are not Fragments.
        Fragment f = (Fragment) RefuelPresenter.this.refuelView;
        propsFragment = SupportPropsFragment.createBuilder(f.getActivity(), f.getActivity().getSupportFragmentManager())
                .setMatchId(liveCastId)
                .setLivePropInfoBean(mLivePropInfoBean)
                .setCallbackListener(callbackListener)
                .setOnCheckedChangeListener(checkedChangeListener)
                .setRefreshListener(refreshListener)
                .show();
    }

    /**
     * Returns true only when a shown fragment was asked to dismiss; its state is cleared later by
     * onDismiss.
     */
    @Override
    public boolean dismissSupportPropsFragment() {
        if (propsFragment != null && isShowingSupportFragment) {
            propsFragment.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Keeps the camp in the shared prop bean in step with the model's selected team.
     */
    @Override
    public void setLiveSelectTeamBean(LiveTeamBean teamBean) {
        mLivePropInfoBean.currentTeamCamp = teamBean.teamCamp;
        refuelModel.setSelectTeamBean(teamBean);
    }

    @Override
    public LiveTeamBean getLiveSelectTeamBean() {
        return refuelModel.getSelectTeamBean();
    }

    /**
     * 1 at start and 2 once refuelClose has run.
     */
    @Override
    public int getRefuelStatus() {
        return refuelStatus;
    }

    /**
     * Camp 1 sends nothing. Camp 3 (host) is flagged left and any other camp right, and the count
     * goes with it in a local broadcast to THUMB_RECEIVER.
     */
    @Override
    public void headThumbAnim(int targetTeamCamp, long zanCount) {
        Intent intent = new Intent("THUMB_RECEIVER");
        if (targetTeamCamp == 1) {
            return;
        } else if (targetTeamCamp == 3) {
            // 主队
            intent.putExtra("IS_LEFT", true);
        } else {
            // 客队
            intent.putExtra("IS_LEFT", false);
        }

        intent.putExtra("ZAN_COUNT", zanCount);
        LocalBroadcastManager.getInstance(LorlaTor.getContext()).sendBroadcast(intent);
    }

    /**
     * 刷新比赛信息并检查是否开启助威
     */
    @Override
    public void initRefuel(final MatchItem matchItem) {
        // The request result is copied into the given MatchItem, which the view then redraws. Host
        // (camp 3) and visit (camp 2) team beans are then rebuilt from it before the server is
        // asked whether cheering is open. A null item or result, or a destroyed view, ends the
        // flow before the open check.
        if (ProcessUtil.assertIsDestroy(refuelView)) {
            return;
        }
        dataRefresh = new MatchHighSpeedRequest(matchItem, TAG, new OnMatchHighSpeedRefreshCallbackListener() {
            @Override
            public void onPostExecute(MatchHighSpeedBean bean) {
                if (matchItem == null || bean == null || ProcessUtil.assertIsDestroy(refuelView)) {
                    return;
                }
                matchItem.setStatus(bean.status);
                matchItem.setZbjzt(bean.zbjzt);
                matchItem.setNewTeam1Id(bean.newTeam1Id);
                matchItem.setNewTeam2Id(bean.newTeam2Id);
                matchItem.setTeam1(bean.team1);
                matchItem.setTeam2(bean.team2);
                matchItem.setScore1(bean.score1);
                matchItem.setScore2(bean.score2);
                matchItem.setDate(bean.matchDate);
                matchItem.setTime(bean.matchTime);
                matchItem.setPeriod_cn(bean.periodCn);
                refuelView.refreshMatchItem(matchItem);

                mHostTeamInfo = CheerUtils.match2Live(3, matchItem);
                againstTeamNames[0] = mHostTeamInfo.teamName;
                mVisitTeamInfo = CheerUtils.match2Live(2, matchItem);
                againstTeamNames[1] = mVisitTeamInfo.teamName;
                // The bean gets this presenter's own array, filled as host then visitor.
                mLivePropInfoBean.againstTeamNames = againstTeamNames;
                isOpenRefuel();
            }
        });
        dataRefresh.start();
    }

    /**
     * Code 0 opens the cheering UI and 20001 closes it silently. Every non-zero code also posts
     * ShowMatchSubscribeLayerEvent.
     */
    private void isOpenRefuel() {
        PropDataRequestHelper.getInstance().requestIsOpenRefuel(liveCastId, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (ProcessUtil.assertIsDestroy(refuelView)) {
                    return;
                }
                if (parser.getCode() == 0) {
                    initLiveInteract();
                } else if (parser.getCode() == 20001) {
                    refuelClose(false);
                    EventBus.getDefault().post(new Events.ShowMatchSubscribeLayerEvent());
                } else {
                    EventBus.getDefault().post(new Events.ShowMatchSubscribeLayerEvent());
                }
            }
        });
    }

    /**
     * Announces cheering as open on EventBus, lets the view build its cheering UI, then loads the
     * props, whose result starts the thumb bubbles.
     */
    private void initLiveInteract() {
        Events.SwitchRefuelEvent switchRefuelEvent = new Events.SwitchRefuelEvent();
        switchRefuelEvent.setRefuelOpen(true);
        EventBus.getDefault().post(switchRefuelEvent);
        refuelView.initLiveView();
        requestLivePropInfo();
    }

    private boolean isFragment() {
        return refuelView instanceof Fragment;
    }

    /**
     * One reusable task, so every save goes through the same runnable.
     */
    private final Runnable liveSelectRunner = new Runnable() {
        @Override
        public void run() {
            realLocalSaveLiveCamp();
        }
    };

    /**
     * 本地保存选边状态
     */
    @Override
    public void localSaveLiveCamp() {
        // The save runs off the calling thread on the executor from ExecutorUtil.getSingle.
        ExecutorUtil.getSingle().submit(liveSelectRunner);

    }

    /**
     * 加载选边信息
     */
    @Override
    public void localLoadLiveCamp() {
        // Reads the saved side set and looks for the entry of this live hall. Camp 2 restores the
        // blue button and camp 3 the red one. An entry with another camp, no matching entry, or no
        // saved data opens the team dialog. ShowMatchSubscribeLayerEvent is posted whenever an
        // entry was found, even if the dialog was shown.
        if (ProcessUtil.assertIsDestroy(refuelView)) {
            return;
        }
        HashSet<LiveTeamBean> liveTeamBeen = (HashSet<LiveTeamBean>) SerializeTool.read(LorlaTor.getContext(), LiveTeamBean.class, "LiveSelectTeamList");

        if (liveTeamBeen != null && !liveTeamBeen.isEmpty()) {
            boolean isFind = false;
            for (LiveTeamBean lTeam : liveTeamBeen) {
                if (liveCastId.equals(lTeam.matchId)) { //加载当前房间保存的阵营信息
                    isFind = true;
                    switch (lTeam.teamCamp) {
                        case 2:
                            setLiveSelectTeamBean(lTeam);
                            showRefuel(R.drawable.sssdk_refueling_blue_btn, lTeam.teamIcon);
                            break;
                        case 3:
                            setLiveSelectTeamBean(lTeam);
                            showRefuel(R.drawable.sssdk_refueling_red_btn, lTeam.teamIcon);
                            break;
                        default:
                            refuelView.showSelectTeamDialog();
                            break;
                    }
                    // Stops at the first matching entry.
                    break;
                }
            }
            if (!isFind) {
                refuelView.showSelectTeamDialog();
            } else {
                EventBus.getDefault().post(new Events.ShowMatchSubscribeLayerEvent());
            }
            return;
        }
        refuelView.showSelectTeamDialog();
    }

    /**
     * Handles a gift pushed from the room. The forbid preference drops it, and nothing happens
     * before cheering starts. Gifts from the current user are skipped because sendLiveProp already
     * queued their banner. Voice gifts download their audio first and carry the local path, or
     * "audio_error" on failure.
     */
    @Override
    public void onReceivedBonusMsg(String mes) {
        boolean isForbidReward = PreferDefaultUtils.getPrefBoolean(LorlaTor.getContext(), "forbid_live_flag", false);
        if (isForbidReward) {
            return;
        }
        if (refuelView.isRefuelStarted()) {
            final LivePropModel livePropModel = new LivePropModel(mes);
            Config.d(livePropModel.toString());
            if (livePropModel.uid.equals(LorlaTor.getUID())) {
                return;
            }
            if (!TextUtils.isEmpty(livePropModel.audio)) {
                ReWardAnimationUtil.handleAudioFile(livePropModel.audio, new OnRequestFileListener() {
                    @Override
                    public void onStart(long l) {
                    }

                    @Override
                    public boolean isCancelCall() {
                        return false;
                    }

                    @Override
                    public void onProgressUpdate(long curr, long total) {
                    }

                    @Override
                    public void onCompletion(File file) {
                        livePropModel.audio = file.getAbsolutePath();
                        startPropAnimation(livePropModel);
                    }

                    @Override
                    public void onError(Exception e) {
                        Config.d(e.getMessage());
                        livePropModel.audio = "audio_error";
                        startPropAnimation(livePropModel);
                    }
                });
            } else {
                startPropAnimation(livePropModel);
            }
        }
    }

    /**
     * isCheerThumbStarted stops a second resume; onPause and refuelClose clear it.
     */
    @Override
    public void onResume() {
        if (!isCheerThumbStarted) {
            if (mCheerThumbHelper != null) {
                isCheerThumbStarted = true;
                mCheerThumbHelper.resume();
            }
        }

    }

    /**
     * Adds to the others' queue and starts draining only if a slot is free. When both slots are
     * busy, the entry waits for a banner end, which calls sendGiftAnimation again.
     */
    private void startPropAnimation(LivePropModel model) {
        if (ProcessUtil.assertIsDestroy(refuelView)) {
            return;
        }
        Config.d("live---入队");
        modelQueue.offer(model);
        if (!refuelView.getPropFrameLayout1().isShowing()) {
            Config.d("live---在第一个显示");
            sendGiftAnimation(refuelView.getPropFrameLayout1());
        } else if (!refuelView.getPropFrameLayout2().isShowing()) {
            Config.d("live---在第二个显示");
            sendGiftAnimation(refuelView.getPropFrameLayout2());
        }
    }

    /**
     * Starts the banner in the given slot and chains the next one. When this animation ends,
     * sendGiftAnimation runs with the now free slot, so each slot keeps draining the queues until
     * they are empty.
     */
    private void realSendGiftAnimation(final PropFrameLayout view, LivePropModel livePropModel) {
        Config.d("live---真正发射弹幕 " + (TextUtils.isEmpty(livePropModel.audio) ? "无语音" : "有语音"));
        view.startRewardAnim(livePropModel, getCurrentCampById(livePropModel.teamId))
                .addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        Config.d("live---递归");
                        sendGiftAnimation(view);
                    }
                });
    }

    /**
     * Camp of a banner's team: 1 for no team, 3 when it matches the host id, and 2 for any other
     * id.
     */
    private int getCurrentCampById(String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            return 1;
        }
        if (teamId.equals(mHostTeamInfo.teamId)) {
            return 3;
        }
        return 2;
    }

    /**
     * Clears the started flag only when a helper exists, so the next onResume resumes it.
     */
    @Override
    public void onPause() {
        if (mCheerThumbHelper != null) {
            mCheerThumbHelper.pause();
            isCheerThumbStarted = false;
        }
    }

    /**
     * Adds a bubble for the currently chosen side.
     */
    @Override
    public void manualAddBubble() {
        if (mCheerThumbHelper != null) {
            mCheerThumbHelper.manualAddBubble(getLiveSelectTeamBean().teamCamp);
        }
    }

    /**
     * view is null when called from the handler. Every path then picks a free layout itself.
     */
    private void sendGiftAnimation(PropFrameLayout view) {
        if (ProcessUtil.assertIsDestroy(refuelView)) {
            return;
        }
        // 先发射自己的弹幕
        if (handleSelfReWard()) {
            return;
        }
        // 其次发射带语音的
        if (handlePendingAudioReWard()) {
            return;
        }
        // Both higher-priority queues were empty to reach here. A null view from the handler gets
        // slot 1, then slot 2, or nothing if both are showing.
        if (view == null) {
            if (!refuelView.getPropFrameLayout1().isShowing()) {
                view = refuelView.getPropFrameLayout1();
            } else if (!refuelView.getPropFrameLayout2().isShowing()) {
                view = refuelView.getPropFrameLayout2();
            } else {
                return;
            }
        }
        // An empty queue ends the chain; the slot stays idle until startPropAnimation or a handler
        // message starts it again.
        LivePropModel livePropModel = modelQueue.poll();
        if (livePropModel == null) {
            return;
        }
        Config.d("live---出队");
        // A voice gift is never played over another voice. It moves to the pending queue and a
        // poll is scheduled, so it later goes through handlePendingAudioReWard ahead of plain
        // gifts.
        if (refuelView.isExistVoicingGift()
                && !TextUtils.isEmpty(livePropModel.audio)) {
            Config.d("live---当前为语音弹幕 且 已有语音弹幕显示则 存入等待队列并轮训");
            modelVoicePendingQueue.offer(livePropModel);
            mHandler.sendEmptyMessageDelayed(MSG_PENDING, PENDING_TIME);
            return;
        }
        realSendGiftAnimation(view, livePropModel);
    }

    /**
     * Refreshes from the props fragment take the same path as the first prop list load.
     */
    private final SupportPropsFragment.OnRefreshListener refreshListener = new SupportPropsFragment.OnRefreshListener() {
        @Override
        public void onRefresh(LivePropInfoBean infoBean) {
            handlePropInfo(infoBean);
        }
    };

    @Override
    public void requestLivePropInfo() {
        PropDataRequestHelper.getInstance().getLivePropList(liveCastId, new PropDataRequestHelper.DataRequestCallBack<LivePropInfoBean>() {
            @Override
            public void onResponse(LivePropInfoBean infoBean) {
                // A network error code still flows into handlePropInfo, so the shared bean takes
                // that code and list.
                if (infoBean.code == -1) {
                    SportsToast.showToast(R.string.sssdk_net_error_msg);
                }
                handlePropInfo(infoBean);
            }
        });
    }

    /**
     * Image URLs of LEVEL1 props, rebuilt on each classification and used as thumb bubble images.
     */
    private ArrayList<String> mThumbImgs = new ArrayList<>();

    /**
     * A null or empty list falls back to the local like icon. Otherwise LEVEL1 images become
     * bubble images, and the first image of each LEVEL3 prop is passed to handleAudioFile with no
     * listener.
     */
    private void classifyPropList(ArrayList<LivePropBean> livePropBeans) {
        mThumbImgs.clear();
        if (livePropBeans == null || livePropBeans.size() == 0) {
            ArrayList<Drawable> drawableLike = new ArrayList<>(1);
            drawableLike.add(UIUtils.getResources().getDrawable(com.lorlator.R.drawable.sssdk_refueling_like_ico));
            openCheerThumb(drawableLike, 1);
        } else {
            for (LivePropBean bean : livePropBeans) {
                if (!TextUtils.isEmpty(bean.plevel)) {
                    if (bean.plevel.equals("LEVEL1") && bean.imgs != null && !bean.imgs.isEmpty()) {
                        mThumbImgs.addAll(bean.imgs);
                    }
                    if (bean.plevel.equals("LEVEL3") && bean.imgs != null && !bean.imgs.isEmpty()) {
                        ReWardAnimationUtil.handleAudioFile(bean.imgs.get(0), null);
                    }
                }
            }
            if (mThumbImgs.isEmpty()) {
                ArrayList<Drawable> drawableLike = new ArrayList<>(1);
                drawableLike.add(UIUtils.getResources().getDrawable(com.lorlator.R.drawable.sssdk_refueling_like_ico));
                openCheerThumb(drawableLike, 1);
            } else {
                // Images load asynchronously, and the bubbles start once every URL has reported,
                // counting successes in imgs and failures in failed. For example, with 3 URLs, 2
                // loads and 1 failure, the third callback sees 2 + 1 == 3 and starts with 2
                // images.
                final int size = mThumbImgs.size();
                final ArrayList<Drawable> imgs = new ArrayList<>(size);
                // A one-element array, so the anonymous targets can increment a shared counter.
                final int[] failed = new int[1];
                Fragment context = (Fragment) refuelView;
                for (String url : mThumbImgs) {
                    // Each image is loaded at 40 by 40 pixels with a center crop, and both source
                    // and result are cached on disk.
                    Glide.with(context).load(url).centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new SimpleTarget<Drawable>(40, 40) {

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    Config.d("点赞图片加载失败");
                                    failed[0]++;
                                    if (imgs.size() + failed[0] == size) {
                                        openLoadedThumbs(imgs);
                                    }
                                }

                                @Override
                                public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                    if (resource != null) {
                                        imgs.add(resource);
                                    }
                                    if (imgs.size() + failed[0] == size) {
                                        openLoadedThumbs(imgs);
                                    }
                                }
                            });

                }
            }
        }
    }

    /**
     * True while the thumb helper runs; it guards onResume against a second resume.
     */
    private boolean isCheerThumbStarted = false;

    /**
     * When every image failed, the like icon is used so the bubbles still start.
     */
    private void openLoadedThumbs(ArrayList<Drawable> imgs) {
        if (imgs.isEmpty()) {
            imgs.add(UIUtils.getResources().getDrawable(com.lorlator.R.drawable.sssdk_refueling_like_ico));
        }
        openCheerThumb(imgs, imgs.size());
    }

    /**
     * Only one helper exists at a time, because the previous one is destroyed before a new one is
     * made. Nothing starts if the view has no CheerThumbLayout.
     */
    private void openCheerThumb(ArrayList<Drawable> collection, int size) {
        if (mCheerThumbHelper != null) {
            mCheerThumbHelper.onDestroy();
            mCheerThumbHelper = null;
        }
        if (refuelView.getCheerThumbLayout() != null) {
            isCheerThumbStarted = true;
            CheerThumbLayout cheerThumbLayout = refuelView.getCheerThumbLayout();
            // size equals the number of drawables at both call sites, so the array is filled
            // exactly.
            cheerThumbLayout.setData(collection.toArray(new Drawable[size]));
            mCheerThumbHelper = new CheerThumbHelper((Fragment) refuelView, cheerThumbLayout);
            mCheerThumbHelper.start();
        }
    }

    /**
     * Writes code, list and power into the shared bean rather than replacing the instance, then
     * rebuilds the thumb bubbles from the list.
     */
    private void handlePropInfo(LivePropInfoBean infoBean) {
        if (ProcessUtil.assertIsDestroy(refuelView)) {
            return;
        }
        mLivePropInfoBean.code = infoBean.code;
        mLivePropInfoBean.allData = infoBean.allData;
        mLivePropInfoBean.setCurrentPower(infoBean.getCurrentPower());
        classifyPropList(mLivePropInfoBean.allData);
    }

    /**
     * Side switch from the props fragment: camp 3 picks the host with the red button, and camp 2
     * the visitor with the blue one. The save runs for any camp, and realLocalSaveLiveCamp skips
     * it when no team id is selected.
     */
    private final SupportPropsFragment.OnCheckedChangeListener checkedChangeListener = new SupportPropsFragment.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(int targetTeamCamp) {
            if (ProcessUtil.assertIsDestroy(refuelView)) {
                return;
            }
            if (targetTeamCamp == 3) {
                //主队数据
                setLiveSelectTeamBean(mHostTeamInfo);
                showRefuel(R.drawable.sssdk_refueling_red_btn, mHostTeamInfo.teamIcon);
            } else if (targetTeamCamp == 2) {
                //客队数据
                setLiveSelectTeamBean(mVisitTeamInfo);
                showRefuel(R.drawable.sssdk_refueling_blue_btn, mVisitTeamInfo.teamIcon);
            }
            localSaveLiveCamp();
        }
    };

    /**
     * Sets status 2, announces cheering as closed, stops the bubbles, dismisses any props fragment
     * and hides the view. Unlike refuelRelease, it keeps the view reference.
     */
    @Override
    public void refuelClose(boolean isShowToast) {
        if (refuelView == null) {
            return;
        }
        refuelStatus = 2;
        if (isShowToast) {
            SportsToast.showToast("助威已关闭");
        }
        Events.SwitchRefuelEvent switchRefuelEvent = new Events.SwitchRefuelEvent();
        switchRefuelEvent.setRefuelOpen(false);
        EventBus.getDefault().post(switchRefuelEvent);
        isCheerThumbStarted = false;
        if (mCheerThumbHelper != null) {
            mCheerThumbHelper.onDestroy();
            mCheerThumbHelper = null;
        }
        if (propsFragment != null) {
            propsFragment.dismiss();
        }
        refuelView.hideRefuelView();
    }

    /**
     * Final teardown: cancels the match refresh by TAG, clears the touch ignore rect, and drops
     * every queued handler message so no poll or own-gift message runs afterwards. It then
     * destroys the bubbles and releases the view, after which callbacks depend on their destroy
     * checks.
     */
    @Override
    public void refuelRelease() {

        Config.d("清除高速刷新请求队列");
        if (dataRefresh != null) {
            dataRefresh.cancel(TAG);
            dataRefresh = null;
        }
        removeIgnoreRect();
        mHandler.removeCallbacksAndMessages(null);
        if (mCheerThumbHelper != null) {
            mCheerThumbHelper.onDestroy();
        }
        if (refuelView != null) {
            refuelView = null;
        }
    }

    /**
     * Sends the view's on-screen rectangle in a local broadcast to TOUCH_IGNORE_RECT_RECEIVER;
     * removeIgnoreRect sends the same action with a null RECT.
     */
    @Override
    public void addIgnoreRect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        Intent intent = new Intent("TOUCH_IGNORE_RECT_RECEIVER");
        intent.putExtra("RECT", rect);
        LocalBroadcastManager.getInstance(LorlaTor.getContext()).sendBroadcast(intent);
    }

    private void removeIgnoreRect() {
        Intent intent = new Intent("TOUCH_IGNORE_RECT_RECEIVER");
        // The cast picks the Parcelable putExtra overload for a null value.
        intent.putExtra("RECT", (Parcelable) null);
        LocalBroadcastManager.getInstance(LorlaTor.getContext()).sendBroadcast(intent);
    }

    /**
     * resId is the red or blue button drawable chosen from the camp by the callers.
     */
    @Override
    public void showRefuel(@DrawableRes int resId, String localIcon) {
        refuelView.showRefuelView(resId, localIcon);
    }

    /**
     * 本地保存选边状态
     */
    private void realLocalSaveLiveCamp() {
        // Runs on the executor thread. The selected team is stamped with this live hall id and
        // stored in the set saved under LiveSelectTeamList; nothing is written while no side is
        // chosen.
        if (ProcessUtil.assertIsDestroy(refuelView)) {
            Config.d("当前fragment已销毁 -- liveSelectRunner");
            return;
        }
        LiveTeamBean teamBean = refuelModel.getSelectTeamBean();
        if (TextUtils.isEmpty(teamBean.teamId)) {
            Config.d("本地保存选边状态 -- 当前未选边不保存");
            return;
        }
        Config.d("本地保存选边状态 -- 当前选边teamId = " + teamBean.teamId);
        HashSet<LiveTeamBean> liveSelectTeamList = (HashSet<LiveTeamBean>) SerializeTool.read(LorlaTor.getContext(), LiveTeamBean.class, "LiveSelectTeamList");
        if (liveSelectTeamList == null) {
            liveSelectTeamList = new HashSet<>();
        }
        teamBean.matchId = liveCastId;
        // HashSet.add keeps an existing equal element, so the old entry is removed first to let
        // this instance replace it.
        liveSelectTeamList.remove(teamBean);
        liveSelectTeamList.add(teamBean);
        SerializeTool.keep(LorlaTor.getContext(), liveSelectTeamList, "LiveSelectTeamList");
    }

    /**
     * Sends a thumb request; code 20001 closes cheering with a toast, and other results are
     * ignored.
     */
    @Override
    public void toThumb() {
        refuelModel.requestThumb(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (ProcessUtil.assertIsDestroy(refuelView)) {
                    return;
                }
                if (parser.getCode() == 20001) {
                    refuelClose(true);
                }
            }
        });
    }

    /**
     * Main-looper handler that holds the presenter weakly; once the presenter is gone, its
     * messages are dropped.
     */
    static class InternalHandler extends Handler {

        WeakReference<RefuelPresenter> mFragmentWr;

        InternalHandler(RefuelPresenter fragment) {
            super(Looper.getMainLooper());
            mFragmentWr = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RefuelPresenter fragment = mFragmentWr.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                // Own-gift models are enqueued here on the main thread, and draining starts with
                // no slot given.
                case MSG_SELF:
                    LivePropModel obj = (LivePropModel) msg.obj;
                    Config.d(obj.toString());
                    fragment.modelSelfQueue.offer(obj);
                    fragment.sendGiftAnimation(null);
                    break;
                // Keeps polling every PENDING_TIME while a voice gift is still playing, then
                // drains the queues.
                case MSG_PENDING:
                    if (fragment.refuelView.isExistVoicingGift()) {
                        fragment.mHandler.sendEmptyMessageDelayed(MSG_PENDING, PENDING_TIME);
                    } else {
                        fragment.sendGiftAnimation(null);
                    }
                    break;
            }
        }
    }
}
