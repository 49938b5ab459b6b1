/*
 * Runs the support features of a live match page. It polls match status, checks whether support is
 * open, loads prop info to build the floating cheer-thumb animation, and lets the user pick a side
 * and send gifts. Gifts move through three queues and play on two PropFrameLayout slots. When an
 * animation ends, it pulls the next gift, in this order: the user's own gifts, then voice gifts
 * held back while another voice gift plays, then other users' gifts. A main-looper handler carries
 * each send and a 200 ms poll. The view must be a Fragment, and callbacks check
 * AppUtils3.isDestroyed before using it.
 */
package cn.com.galvevio.sports.match.liveview;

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
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.res.Logger2;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.ProgressCallback;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.event.FlagHolder;
import cn.com.galvevio.sports.event.SupportCheckedEvent;
import cn.com.galvevio.sports.glide.GlideHelper;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.match.live.bean.LivePropBean;
import cn.com.galvevio.sports.match.live.bean.LivePropInfoBean;
import cn.com.galvevio.sports.match.live.bean.LivePropModel;
import cn.com.galvevio.sports.match.live.bean.LiveTeamBean;
import cn.com.galvevio.sports.match.live.bean.RewardBean;
import cn.com.galvevio.sports.match.live.fragment.SupportPropsFragment;
import cn.com.galvevio.sports.match.live.request.LiveRequestManager;
import cn.com.galvevio.sports.match.live.widget.CheerThumbLayout;
import cn.com.galvevio.sports.match.live.widget.PropFrameLayout;
import cn.com.galvevio.sports.match.cheer.AnimatorUtils;
import cn.com.galvevio.sports.match.cheer.CheerAnimationDriver;
import cn.com.galvevio.sports.match.cheer.TeamFlagHelper;
import cn.com.galvevio.sports.match.refresh.MatchDataListener;
import cn.com.galvevio.sports.match.refresh.MatchHighSpeedLoader;
import cn.com.galvevio.sports.match.refresh.MatchStatusUpdate;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MyPowerParser;
import cn.com.galvevio.sports.utils.ExecutorHolder;
import cn.com.galvevio.sports.utils.PreferenceUtils;
import cn.com.galvevio.sports.utils.UiUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.util.AppUtils3;
import com.base.util.CacheUtils;
import com.base.util.NumberUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds the match, team, prop and queue state for one live room. It is driven by the hosting view,
 * by network callbacks and by animation-end events.
 */
public class LivePropPresenter implements MatchLiveBase {
    /**
     * Used as the request tag of the match loader, so destroy() can cancel that loader's pending
     * requests by tag.
     */
    private final String tag = LivePropPresenter.class.getName();

    private PropHandler handler;
    private MatchHighSpeedLoader matchRequest;
    private CheerAnimationDriver cheerPresenter;

    /**
     * Index 0 holds the left team's logo and index 1 the right team's logo, both filled in by
     * bindMatch. The same array is assigned to propInfo.teamIds.
     */
    private String[] teamIds = new String[2];
    /**
     * Kept as one instance and updated in place by applyPropInfo, requestReward and
     * sendPropMessage; the same object is handed to SupportPropsFragment.
     */
    private LivePropInfoBean propInfo = new LivePropInfoBean();
    private LiveTeamBean leftTeam = new LiveTeamBean();
    private LiveTeamBean rightTeam = new LiveTeamBean();
    /**
     * Image URLs of LEVEL1 props, rebuilt by each updateThumbs call and used as the cheer-thumb
     * images.
     */
    private ArrayList<String> thumbUrls = new ArrayList<>();

    private String liveId;
    private String roomNumber;
    /**
     * True while the cheer animation is considered running, so resumeCheer does not restart an
     * already running driver.
     */
    private boolean cheering = false;
    /**
     * Set by propListener when the prop fragment shows and cleared when it is dismissed; it keeps
     * showPropFragment from opening a second one.
     */
    private boolean propFragmentShowing;
    /**
     * Starts at 1 and is only changed to 2, by stopSupport.
     */
    private int supportStatus = 1;
    private SupportPropsFragment propFragment;
    /**
     * 自己发送的礼物队列
     */
    private ConcurrentLinkedQueue<LivePropModel> propQueue = new ConcurrentLinkedQueue<>();
    /**
     * 若正在显示语音礼物,此时有语音送礼则加到此等待队列(因为目前最多显示两个礼物)
     */
    private ConcurrentLinkedQueue<LivePropModel> voiceWaitQueue = new ConcurrentLinkedQueue<>();
    /**
     * 收到的他人礼物队列
     */
    private ConcurrentLinkedQueue<LivePropModel> localPropQueue = new ConcurrentLinkedQueue<>();

    /**
     * Set to null by destroy(); later callbacks guard on AppUtils3.isDestroyed before using it.
     */
    private MatchLiveView liveView;
    private LiveDataRequester dataRequester;

    /**
     * Fails fast if the view is not a Fragment, since later code casts liveView to Fragment for
     * Glide, the cheer driver and the fragment manager.
     */
    public LivePropPresenter(String matchId, String roomNumber, String liveId, MatchLiveView liveView) {
        this.liveView = liveView;
        if (!isHostFragment())
            throw new IllegalArgumentException("必须是一个fragment");

        this.roomNumber = roomNumber;
        this.liveId = liveId;
        this.handler = new PropHandler(this);
        dataRequester = new LiveDataRequester(matchId, this.liveId, roomNumber);
    }

    /**
     * Serves voiceWaitQueue. It returns true whenever that queue is non-empty, even when both
     * slots are busy and nothing was played, so showNextProp does not move on to localPropQueue
     * while voice gifts are waiting.
     */
    private boolean showWaitingProp() {
        if (!voiceWaitQueue.isEmpty()) {
            if (liveView.isExistVoicingGift()) {
                Logger2.debug("live---当前还有语音弹幕显示则继续轮训");
                // Re-checks in 200 ms through message 2 instead of blocking, because only one
                // voice gift may play at a time.
                handler.sendEmptyMessageDelayed(2, 200);
                return true;
            } else if (!liveView.getPropFrameLayout1().isPlaying()) {
                Logger2.debug("live---在第一个显示等待中的弹幕");
                LivePropModel model = voiceWaitQueue.poll();
                playProp(liveView.getPropFrameLayout1(), model);
            } else if (!liveView.getPropFrameLayout2().isPlaying()) {
                Logger2.debug("live---在第二个显示等待中的弹幕");
                LivePropModel model = voiceWaitQueue.poll();
                playProp(liveView.getPropFrameLayout2(), model);
            }
            return true;
        }
        return false;
    }

    /**
     * Serves the user's own gifts first. Only the head is peeked, so a voice gift at the head
     * blocks the gifts behind it while another voice gift plays.
     */
    private boolean showQueuedProp() {
        if (!propQueue.isEmpty()) {
            Logger2.debug("live---入队");
            LivePropModel noVoiceProp = propQueue.peek();
            // Example: the head has an audio path and a voice gift is playing, so polling repeats
            // every 200 ms. A head with no audio plays in a free slot even while a voice gift is
            // playing.
            if (liveView.isExistVoicingGift() && !TextUtils.isEmpty(noVoiceProp.audio)) {
                //若为有语音的弹幕同时已有语音弹幕显示,则此处直接轮训等待
                Logger2.debug("live---当前还有语音弹幕显示则继续轮训");
                handler.sendEmptyMessageDelayed(2, 200);
                return true;
            } else if (!liveView.getPropFrameLayout1().isPlaying()) {
                Logger2.debug("live---在第一个显示自己的弹幕");
                LivePropModel model = propQueue.poll();
                playProp(liveView.getPropFrameLayout1(), model);
            } else if (!liveView.getPropFrameLayout2().isPlaying()) {
                Logger2.debug("live---在第二个显示自己的弹幕");
                LivePropModel model = propQueue.poll();
                playProp(liveView.getPropFrameLayout2(), model);
            }
            // Returns true even when both slots are busy, which leaves the gift queued. The next
            // animation end calls showNextProp again and picks it up.
            return true;
        }
        return false;
    }

    /**
     * Posts a FlagHolder set to true, re-initialises the view, then requests prop info, which in
     * turn builds the cheer thumbs.
     */
    private void enableLiveProps() {
        FlagHolder flag = new FlagHolder();
        flag.setFlag(true);
        EventBus.getDefault().post(flag);

        liveView.initLiveView();
        requestPropInfo();
    }

    private boolean isHostFragment() {
        return liveView instanceof Fragment;
    }

    /**
     * Code 0 enables props. Code 20001 stops support without a toast and posts
     * SupportCheckedEvent. Any other code only posts SupportCheckedEvent.
     */
    private void requestLiveStatus() {
        LiveRequestManager.getInstance().requestIsOpen(liveId, new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (AppUtils3.isDestroyed(liveView))
                    return;
                if (parser.getCode() == 0) {
                    enableLiveProps();
                } else if (parser.getCode() == 20001) {
                    stopSupport(false);
                    EventBus.getDefault().post(new SupportCheckedEvent());
                } else {
                    EventBus.getDefault().post(new SupportCheckedEvent());
                }
            }
        });
    }

    /**
     * 保存选边状态到本地
     */
    private void saveSelectedTeam() {
        // Runs on an executor thread through saveTeamRunnable, so it re-checks the view before
        // touching shared state.
        if (AppUtils3.isDestroyed(liveView)) {
            Logger2.debug("当前fragment已销毁 -- liveSelectRunner");
            return;
        }

        LiveTeamBean teamBean = dataRequester.getTeamBean();
        // An empty team name means no side has been chosen, so there is nothing to store.
        if (TextUtils.isEmpty(teamBean.name)) {
            Logger2.debug("本地保存选边状态 -- 当前未选边不保存");
            return;
        }
        Logger2.debug("本地保存选边状态 -- 当前选边teamId = " + teamBean.name);
        // The cache key "LiveSelectTeamList" is shared with restoreSelectedTeam. A null result
        // (nothing saved yet) starts a new set.
        HashSet<LiveTeamBean> set = (HashSet<LiveTeamBean>) CacheUtils.load(SportsApp.getAppContext(), LiveTeamBean.class, "LiveSelectTeamList");
        if (set == null)
            set = new HashSet<>();

        // Overwrites teamId on the bean held by dataRequester with the live id.
        // restoreSelectedTeam matches saved entries by that field. Removing before adding lets
        // this instance replace an entry the set treats as equal.
        teamBean.teamId = liveId;
        set.remove(teamBean);
        set.add(teamBean);
        CacheUtils.save(SportsApp.getAppContext(), set, "LiveSelectTeamList");
    }

    /**
     * Wraps saveSelectedTeam so saveTeamAsync can submit it to the shared executor.
     */
    private Runnable saveTeamRunnable = new Runnable() {
        @Override
        public void run() {
            saveSelectedTeam();
        }
    };

    //清除touch ignore rect
    private void clearTouchIgnoreRect() {
        // Sends the same action as broadcastTouchRect with a null RECT. The Parcelable cast
        // selects the putExtra(String, Parcelable) overload, which a bare null would leave
        // ambiguous.
        Intent thumbIntent = new Intent("TOUCH_IGNORE_RECT_RECEIVER");
        thumbIntent.putExtra("RECT", (Parcelable) null);
        LocalBroadcastManager.getInstance(SportsApp.getAppContext())
                .sendBroadcast(thumbIntent);
    }

    /**
     * A result with index -1 shows an error toast but is still applied, so the thumbs fall back to
     * the heart drawable when props are empty.
     */
    public void requestPropInfo() {
        LiveRequestManager.getInstance().requestPropInfo(liveId,
                new LiveRequestManager.ResponseCallback<LivePropInfoBean>() {
                    @Override
                    public void onResponse(LivePropInfoBean result) {
                        if (result.index == -1) {
                            SportsToast.showErrorToast(R.string.error_data);
                        }
                        applyPropInfo(result);
                    }
                });
    }

    /**
     * Reloads team data and acts only on code 20001, stopping support with a toast.
     */
    public void checkSupportClosed() {
        dataRequester.loadTeamData(new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (AppUtils3.isDestroyed(liveView))
                    return;
                if (parser.getCode() == 20001) {
                    stopSupport(true);
                }
            }
        });
    }

    public LiveTeamBean getSelectedTeam() {
        return dataRequester.getTeamBean();
    }

    public int getSupportStatus() {
        return supportStatus;
    }

    /**
     * Looks up this room's saved side by matching liveId against each entry's teamId. Rank 2 or 3
     * re-selects the team and shows the matching icon. Any other rank, no match or an empty cache
     * opens the select-team dialog.
     */
    public void restoreSelectedTeam() {
        if (AppUtils3.isDestroyed(liveView))
            return;
        HashSet<LiveTeamBean> set = (HashSet<LiveTeamBean>) CacheUtils.load(SportsApp.getAppContext(), LiveTeamBean.class, "LiveSelectTeamList");
        if (set == null || set.isEmpty()) {
            liveView.showSelectTeamDialog();
            return;
        }
        boolean found = false;
        for (LiveTeamBean ltb : set) {
            if (liveId.equals(ltb.teamId)) {
                found = true;
                switch (ltb.rank) {
                    case 2:
                        selectTeam(ltb);
                        showRefuelIcon(R.drawable.live_home, ltb.shortName);
                        break;
                    case 3:
                        selectTeam(ltb);
                        showRefuelIcon(R.drawable.live_away, ltb.shortName);
                        break;
                    default:
                        liveView.showSelectTeamDialog();
                }
                break;
            }
        }
        // SupportCheckedEvent is posted only when a matching entry exists, including the case
        // where its rank fell to the default branch.
        if (!found) {
            liveView.showSelectTeamDialog();
        } else {
            EventBus.getDefault().post(new SupportCheckedEvent());
        }
    }

    public void saveTeamAsync() {
        ExecutorHolder.getExecutor().submit(saveTeamRunnable);
    }

    /**
     * Passes the rank of the currently selected team to the cheer driver; does nothing before
     * showCheerThumbs has created one.
     */
    public void refreshCheerView() {
        if (cheerPresenter != null) {
            cheerPresenter.showCheer(getSelectedTeam().rank);
        }
    }

    /**
     * Clears cheering only when a driver exists, so a later resumeCheer can restart it.
     */
    public void pauseCheer() {
        if (cheerPresenter != null) {
            cheerPresenter.stop();
            cheering = false;
        }
    }

    public void resumeCheer() {
        if (!cheering && cheerPresenter != null) {
            cheering = true;
            cheerPresenter.restart();
        }
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }

    /**
     * Cancels the match loader first so no more onMatchData arrives, clears the touch-ignore rect,
     * removes every handler message so the 200 ms polling stops, stops the cheer thread, then
     * drops the view reference.
     */
    public void destroy() {
        Logger2.debug("清除高速刷新请求队列");
        if (matchRequest != null) {
            matchRequest.cancelTag(tag);
            matchRequest = null;
        }
        clearTouchIgnoreRect();
        handler.removeCallbacksAndMessages(null);
        if (cheerPresenter != null) {
            cheerPresenter.clearThread();
        }
        if (liveView != null) {
            liveView = null;
        }
    }

    /**
     * Sends one reward only while the view is alive and refuel has started. Camp 2 maps to the
     * right team's name, camp 3 to the left team's, and anything else to an empty id.
     */
    private void requestReward(final RewardBean reward, final String audioPath) {
        if (reward == null || AppUtils3.isDestroyed(liveView) || !liveView.isRefuelStarted())
            return;
        String teamId;
        switch (reward.targetTeamCamp) {
            case 2:
                teamId = rightTeam.name;
                break;
            case 3:
                teamId = leftTeam.name;
                break;
            default:
                teamId = "";
        }

        dataRequester.loadLiveData(reward, teamId, new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // On code 0 the returned power updates propInfo's position before the gift is
                // shown. Codes 30111, 20001 and -1 each get their own handling; other codes are
                // ignored.
                if (parser.getCode() == 0) {
                    if (AppUtils3.isDestroyed(liveView)) {
                        Logger2.debug("当前fragment已销毁 -- requestReWard");
                        return;
                    }
                    if (parser.getObj() == null || !parser.getObj().has("data")) {
                        return;
                    }
                    JSONObject data = parser.getObj().optJSONObject("data");
                    if (data == null)
                        return;
                    String power = data.optString("power");
                    propInfo.setPosition(NumberUtils.parseIntSafe(power));
                    // When the forbid flag is set, the gift request has already succeeded and the
                    // stat event is still sent, but the user's own gift is not queued for display.
                    boolean forbidLiveFlag = PreferenceUtils.getBoolean2(SportsApp.getAppContext(), "forbid_live_flag", false);
                    if (!forbidLiveFlag) {
                        sendPropMessage(reward, audioPath);
                    } else {
                        SportsToast.showToast(R.string.forbid_live_msg);
                    }
                    SimaManager.getInstance().sendDebugEvent("CL_live_present", "custom", "CLICK", "", "", "sinasports");
                } else if (parser.getCode() == 30111) {
                    SportsToast.showToast("体力不足");
                } else if (parser.getCode() == 20001) {
                    stopSupport(false);
                } else if (parser.getCode() == -1) {
                    SportsToast.showErrorToast(R.string.error_data);
                }
            }
        });
    }

    /**
     * Returns whether a showing prop fragment was dismissed by this call.
     */
    public boolean dismissPropFragment() {
        if (propFragment != null && propFragmentShowing) {
            propFragment.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Turns a team id into the side code passed to PropFrameLayout.play: 1 for empty or null, 3
     * when it equals leftTeam.name, and 2 for any other id. Example: "abc", which differs from the
     * left team's name, gives 2.
     */
    private int getTeamSideType(String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            return 1;
        }
        return teamId.equals(leftTeam.name) ? 3 : 2;
    }

    /**
     * Starts high-speed loading for this match. Each update copies status, teams, scores and time
     * into matchItem, refreshes the view, rebuilds both team beans and re-checks live status, so
     * requestLiveStatus runs on every update.
     */
    public void bindMatch(final MatchItem matchItem) {
        if (AppUtils3.isDestroyed(liveView))
            return;
        matchRequest = new MatchHighSpeedLoader(matchItem, tag, new MatchDataListener() {
            @Override
            public void onMatchData(MatchStatusUpdate update) {
                if (matchItem == null || update == null || AppUtils3.isDestroyed(liveView))
                    return;
                matchItem.setStatus(update.status);
                matchItem.setZbjzt(update.zbjzt);
                matchItem.setNewTeam1Id(update.newTeam1Id);
                matchItem.setNewTeam2Id(update.newTeam2Id);
                matchItem.setTeam1(update.team1);
                matchItem.setTeam2(update.team2);
                matchItem.setScore1(update.score1);
                matchItem.setScore2(update.score2);
                matchItem.setDate(update.date);
                matchItem.setTime(update.time);
                matchItem.setPeriod_cn(update.periodCn);
                liveView.refreshMatchItem(matchItem);

                // Camp 3 builds the left team and camp 2 the right team, matching the mappings in
                // requestReward, sendPropMessage and teamSelectListener.
                leftTeam = TeamFlagHelper.buildTeamBean(3, matchItem);
                teamIds[0] = leftTeam.logo;
                rightTeam = TeamFlagHelper.buildTeamBean(2, matchItem);
                teamIds[1] = rightTeam.logo;
                propInfo.teamIds = teamIds;
                requestLiveStatus();
            }
        });
        matchRequest.load();
    }

    /**
     * Updates the existing propInfo in place rather than replacing it, so every holder of that
     * object sees the new index, props and position, then rebuilds the cheer thumbs.
     */
    private void applyPropInfo(LivePropInfoBean info) {
        if (AppUtils3.isDestroyed(liveView))
            return;
        propInfo.index = info.index;
        propInfo.props = info.props;
        propInfo.setPosition(info.getPosition());
        updateThumbs(propInfo.props);
    }

    /**
     * Collects the image URLs of every LEVEL1 prop. For a LEVEL3 prop, the first imgs entry is
     * prefetched through AnimatorUtils.downloadAudio. With no props or no usable URLs, a single
     * heart drawable is shown instead.
     */
    private void updateThumbs(ArrayList<LivePropBean> props) {
        thumbUrls.clear();
        if (props == null || props.size() == 0) {
            ArrayList<Drawable> result = new ArrayList<>(1);
            result.add(UiUtils.getResources2().getDrawable(R.drawable.liveview_heart));
            showCheerThumbs(result, 1);
            return;
        }
        for (LivePropBean plb : props) {
            if (TextUtils.isEmpty(plb.level)) {
                continue;
            }
            if (plb.level.equals("LEVEL1") && (plb.imgs != null && !plb.imgs.isEmpty())) {
                thumbUrls.addAll(plb.imgs);
                continue;
            } else if (plb.level.equals("LEVEL3") && plb.imgs != null && !plb.imgs.isEmpty()) {
                AnimatorUtils.downloadAudio(plb.imgs.get(0), null);
            }
        }
        if (thumbUrls.isEmpty()) {
            ArrayList<Drawable> result = new ArrayList<>(1);
            result.add(UiUtils.getResources2().getDrawable(R.drawable.liveview_heart));
            showCheerThumbs(result, 1);
        } else {
            // Example: two LEVEL1 props with 2 and 1 images give count 3. The thumbs appear only
            // after the third image is ready.
            final int count = thumbUrls.size();
            final ArrayList<Drawable> drawables = new ArrayList<>(count);
            final Fragment fragment = (Fragment) liveView;
            for (String url : thumbUrls) {
                GlideHelper.withFragment(fragment).load(url)
                        .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Drawable>(40, 40) {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                if (resource != null) {
                                    drawables.add(resource);
                                }
                                // A failed load only logs and adds nothing, so count is reached
                                // only once every URL has loaded.
                                if (drawables.size() == count) {
                                    showCheerThumbs(drawables, count);
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                Logger2.debug("点赞图片加载失败");
                            }
                        });
            }
        }
    }

    /**
     * Stops and drops any existing driver first, so only one cheer animation thread runs. When the
     * view has no CheerThumbLayout, it returns with no driver.
     */
    private void showCheerThumbs(final ArrayList<Drawable> drawables, final int count) {
        if (cheerPresenter != null) {
            cheerPresenter.clearThread();
            cheerPresenter = null;
        }
        if (liveView.getCheerThumbLayout() == null)
            return;
        cheering = true;
        CheerThumbLayout cheerLayout = liveView.getCheerThumbLayout();
        // count matches drawables.size() at both call sites, so toArray fills the sized array
        // exactly.
        cheerLayout.setData(drawables.toArray(new Drawable[count]));
        cheerPresenter = new CheerAnimationDriver(((Fragment) liveView), cheerLayout);
        cheerPresenter.start();
    }

    /**
     * Does nothing while one is already showing. It wires the three listeners and shares propInfo,
     * then keeps the shown fragment so stopSupport and dismissPropFragment can close it.
     */
    public void showPropFragment() {
        if (propFragment != null && propFragmentShowing)
            return;
        Fragment fragment = (Fragment) liveView;
        SupportPropsFragment.Builder builder = SupportPropsFragment.createBuilder(fragment.getActivity(), fragment.getActivity().getSupportFragmentManager());
        builder.setLiveId(liveId);
        builder.setPropInfo(propInfo);
        builder.setPropDialogListener(propListener);
        builder.setTeamSelectListener(teamSelectListener);
        builder.setPropInfoChangedListener(propSendListener);
        propFragment = builder.show();
    }

    /**
     * Only acts after refuel has started. For a LEVEL3 reward with images, the first imgs entry is
     * downloaded as audio. Success sends the local path; failure sends the "audio_error" marker,
     * so the gift is still sent and shown without sound. Any other reward is sent with a null
     * path.
     */
    private void sendGift(final RewardBean reward) {
        if (reward == null)
            return;
        if (liveView.isRefuelStarted()) {
            if ("LEVEL3".equals(reward.level) && reward.imgs != null && !reward.imgs.isEmpty()) {
                AnimatorUtils.downloadAudio(reward.imgs.get(0), new ProgressCallback() {
                    @Override
                    public void onComplete(File file) {
                        requestReward(reward, file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Exception e) {
                        Logger2.debug(e.getMessage());
                        requestReward(reward, "audio_error");
                    }
                });
            } else {
                requestReward(reward, null);
            }
        }
    }

    /**
     * Builds the display model for the user's own gift and hands it to the handler as message 1,
     * which queues it on propQueue on the main thread. A camp other than 2 or 3 leaves teamId
     * null, which getTeamSideType turns into 1.
     */
    private void sendPropMessage(RewardBean reward, String path) {
        LivePropModel model = new LivePropModel();
        model.type = "1";
        model.uid = AccountUtils.getUid();
        model.screenName = SportsUserInfo.getInstance().getNickName();
        model.profileImageUrl = SportsUserInfo.getInstance().getAvatarLarge();
        model.plogo = reward.propLogo;
        model.pname = reward.propName;
        model.audio = path;
        model.num = reward.rewardCount;
        switch (reward.targetTeamCamp) {
            case 2:
                model.teamId = rightTeam.name;
                model.oname = rightTeam.logo;
                break;
            case 3:
                model.teamId = leftTeam.name;
                model.oname = leftTeam.logo;
                break;
        }
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = model;
        handler.sendMessage(msg);

        if (TextUtils.isEmpty(path)) {
            Logger2.debug("live---发射普通弹幕");
        } else if ("audio_error".equals(path)) {
            Logger2.debug("live---发射语音弹幕(无声)");
        } else {
            Logger2.debug("live---发射语音弹幕");
        }

        // Re-reads the user's power after the send and stores it as propInfo's position.
        LiveRequestManager.getInstance().requestPower(new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    String powerStr = ((MyPowerParser) parser).getData();
                    propInfo.setPosition(NumberUtils.parseIntSafe(powerStr));
                }
            }
        });
    }

    /**
     * Side 1 means no side was chosen and nothing is broadcast. Otherwise IS_LEFT is true for side
     * 3 and false for side 2.
     */
    public void broadcastZanCount(int side, long count) {
        Intent thumbIntent = new Intent("THUMB_RECEIVER");
        // 1 为未选边
        if (side != 1) {
            thumbIntent.putExtra("IS_LEFT", side == 3);
            thumbIntent.putExtra("ZAN_COUNT", count);
            LocalBroadcastManager.getInstance(SportsApp.getAppContext())
                    .sendBroadcast(thumbIntent);
        }
    }

    /**
     * 将助威列表的边界告诉cheerlayout
     */
    public void broadcastTouchRect(View view) {
        // Uses the view's on-screen visible bounds, so the receiver can compare them against touch
        // positions.
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        Intent thumbIntent = new Intent("TOUCH_IGNORE_RECT_RECEIVER");
        thumbIntent.putExtra("RECT", rect);
        LocalBroadcastManager.getInstance(SportsApp.getAppContext())
                .sendBroadcast(thumbIntent);
    }

    public void showRefuelIcon(@DrawableRes int resId, String teamName) {
        liveView.showRefuelView(resId, teamName);
    }

    /**
     * 处理收到的礼物弹幕消息,忽略自己发送的
     */
    public void receiveProp(String data) {
        // The forbid flag drops every incoming gift. Gifts are handled only after refuel has
        // started, and those whose uid is the current user's are skipped because the user's own
        // gifts already go through propQueue.
        boolean forbidLiveFlag = PreferenceUtils.getBoolean2(SportsApp.getAppContext(), "forbid_live_flag", false);
        if (forbidLiveFlag) return;
        if (liveView.isRefuelStarted()) {
            final LivePropModel prop = new LivePropModel(data);
            Logger2.debug(prop.toString());
            if (prop.uid.equals(AccountUtils.getUid())) {
                return;
            }
            // A gift with audio waits for its download. Its audio field is then replaced by the
            // local path, or by "audio_error" on failure, before it is queued.
            if (!TextUtils.isEmpty(prop.audio)) {
                AnimatorUtils.downloadAudio(prop.audio, new ProgressCallback() {
                    @Override
                    public void onComplete(File file) {
                        prop.audio = file.getAbsolutePath();
                        enqueueProp(prop);
                    }

                    @Override
                    public void onError(Exception e) {
                        Logger2.debug(e.getMessage());
                        prop.audio = "audio_error";
                        enqueueProp(prop);
                    }
                });
            } else {
                enqueueProp(prop);
            }
        }
    }

    /**
     * Queues the gift, then starts a free slot, trying slot 1 first. When both slots are busy it
     * only queues; the next animation end picks it up.
     */
    private void enqueueProp(LivePropModel prop) {
        if (AppUtils3.isDestroyed(liveView))
            return;
        Logger2.debug("live---入队");
        localPropQueue.offer(prop);
        if (!liveView.getPropFrameLayout1().isPlaying()) {
            Logger2.debug("live---在第一个显示");
            showNextProp(liveView.getPropFrameLayout1());
        } else if (!liveView.getPropFrameLayout2().isPlaying()) {
            Logger2.debug("live---在第二个显示");
            showNextProp(liveView.getPropFrameLayout2());
        }
    }

    /**
     * Tries the user's own queue, then the voice wait queue, then other users' gifts. A null
     * layout means any free slot, and nothing is played when both are busy.
     */
    private void showNextProp(PropFrameLayout frameLayout) {
        if (AppUtils3.isDestroyed(liveView))
            return;
        if (showQueuedProp()) {
            return;
        } else if (showWaitingProp()) {
            return;
        }

        if (frameLayout == null) {
            if (!liveView.getPropFrameLayout1().isPlaying()) {
                frameLayout = liveView.getPropFrameLayout1();
            } else if (!liveView.getPropFrameLayout2().isPlaying()) {
                frameLayout = liveView.getPropFrameLayout2();
            } else {
                return;
            }
        }
        LivePropModel prop = localPropQueue.poll();
        if (prop != null) {
            Logger2.debug("live---出队");
            // A voice gift from another user that arrives while a voice gift is playing moves to
            // voiceWaitQueue and starts the 200 ms poll, instead of playing alongside it.
            if (liveView.isExistVoicingGift() && !TextUtils.isEmpty(prop.audio)) {
                //若为有语音的弹幕同时已有语音弹幕显示,则存入等待队列并轮训
                Logger2.debug("live---当前为语音弹幕 且 已有语音弹幕显示则 存入等待队列并轮训");
                voiceWaitQueue.offer(prop);
                handler.sendEmptyMessageDelayed(2, 200);
            } else {
                playProp(frameLayout, prop);
            }
        }
    }

    /**
     * Plays the gift with the side code derived from its team id. When the animation ends,
     * showNextProp is called on the same layout, so each slot keeps drawing from the queues until
     * they are empty.
     */
    private void playProp(final PropFrameLayout layout, LivePropModel prop) {
        Logger2.debug("live---真正发射弹幕 " + (TextUtils.isEmpty(prop.audio) ? "无语音" : "有语音"));
        layout.play(prop, getTeamSideType(prop.teamId)).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Logger2.debug("live---递归");
                showNextProp(layout);
            }
        });
    }

    /**
     * Sets status 2, posts a FlagHolder set to false, stops and drops the cheer driver, closes any
     * prop fragment and hides the refuel view. The toast is optional so callers can stop quietly.
     */
    public void stopSupport(boolean showToast) {
        supportStatus = 2;
        if (showToast) {
            SportsToast.showToast("助威已关闭");
        }
        FlagHolder flag = new FlagHolder();
        flag.setFlag(false);
        EventBus.getDefault().post(flag);

        cheering = false;
        if (cheerPresenter != null) {
            cheerPresenter.clearThread();
            cheerPresenter = null;
        }
        if (propFragment != null) {
            propFragment.dismiss();
        }
        liveView.hideRefuelView();
    }


    //真正的选边方法
    public void selectTeam(LiveTeamBean teamBean) {
        // The team's rank is copied into propInfo.count. The bean held by dataRequester is later
        // read for its name by sendGifts and saveSelectedTeam, and for its rank by
        // refreshCheerView.
        propInfo.count = teamBean.rank;
        dataRequester.setTeamBean(teamBean);
    }

    /**
     * 发送礼物
     */
    private boolean sendGifts(Map<String, RewardBean> giftMap) {
        if (AppUtils3.isDestroyed(liveView)) {
            return true;
        }
        if (TextUtils.isEmpty(liveId)) {
            Logger2.error("数据异常,无法获取直播大厅id");
            return true;
        }
        if (TextUtils.isEmpty(roomNumber)) {
            Logger2.error("未获得当前房间号");
            return true;
        }
        if (TextUtils.isEmpty(dataRequester.getTeamBean().name)) {
            Logger2.error("请选择阵营");
            return true;
        }
        if (giftMap == null || giftMap.isEmpty())
            return false;
        Logger2.debug("发射礼物...");
        for (RewardBean reward : giftMap.values()) {
            sendGift(reward);
            long rewardScore = NumberUtils.parseLongOrDefault(reward.hot, Long.valueOf(1L)) * reward.rewardCount;
            broadcastZanCount(reward.targetTeamCamp, rewardScore);
        }
        return false;
    }

    /**
     * 礼物弹出层
     */
    private SupportPropsFragment.OnPropDialogListener propListener = new SupportPropsFragment.OnPropDialogListener() {
        @Override
        public void onShow() {
            if (AppUtils3.isDestroyed(liveView))
                return;
            propFragmentShowing = true;
            liveView.onPropFragmentShow();
        }

        @Override
        public void onDismiss(Map<String, RewardBean> data) {
            if (sendGifts(data)) {
                propFragmentShowing = false;
                propFragment = null;
                liveView.onPropFragmentDismiss();
                return;
            }

            propFragmentShowing = false;
            propFragment = null;
            liveView.onPropFragmentDismiss();
        }

        @Override
        public void onSend(Map<String, RewardBean> data) {
            sendGifts(data);
        }
    };
    /**
     * Camp 3 selects the left team and camp 2 the right team; any other camp selects nothing. The
     * current selection is then saved off the main thread in every case.
     */
    private SupportPropsFragment.OnTeamSelectListener teamSelectListener = new SupportPropsFragment.OnTeamSelectListener() {
        @Override
        public void onTeamSelected(int camp) {
            if (AppUtils3.isDestroyed(liveView))
                return;
            if (camp == 3) {
                selectTeam(leftTeam);
                showRefuelIcon(R.drawable.live_away, leftTeam.shortName);
            } else if (camp == 2) {
                selectTeam(rightTeam);
                showRefuelIcon(R.drawable.live_home, rightTeam.shortName);
            }
            saveTeamAsync();
        }
    };
    /**
     * Applies prop info changed inside the fragment to the shared propInfo and rebuilds the
     * thumbs.
     */
    private SupportPropsFragment.OnPropInfoChangedListener propSendListener = new SupportPropsFragment.OnPropInfoChangedListener() {
        @Override
        public void onPropInfoChanged(LivePropInfoBean infoBean) {
            applyPropInfo(infoBean);
        }
    };

    /**
     * Static, holding the presenter by weak reference, so delayed messages do not keep it alive.
     * It runs on the main looper, so queue polling and showNextProp run on the UI thread.
     */
    static class PropHandler extends Handler {
        WeakReference<LivePropPresenter> presenterRef;

        PropHandler(LivePropPresenter presenter) {
            super(Looper.getMainLooper());
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            LivePropPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }
            switch (msg.what) {
                // Message 1 carries one of the user's own gifts. It is queued on propQueue, then
                // any free slot is filled.
                case 1:     //发送了一个礼物
                    LivePropModel model = (LivePropModel) msg.obj;
                    Logger2.debug(model.toString());
                    presenter.propQueue.offer(model);
                    presenter.showNextProp(null);
                    break;
                // Message 2 keeps rescheduling itself every 200 ms while a voice gift is playing,
                // then resumes the queues on any free slot.
                case 2:     //之前发射的弹幕自带语音播放导致轮训
                    if (presenter.liveView.isExistVoicingGift()) {
                        presenter.handler.sendEmptyMessageDelayed(2, 200);
                    } else {
                        presenter.showNextProp(null);
                    }
                    break;
            }
        }
    }

}
