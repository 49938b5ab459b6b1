/*
 * Drives the live-match cheering panel shown by a Fragment that implements IRefuelView. initRefuel
 * loads match data through MatchHighSpeed, and each result arrives at mRefreshListener, which
 * records the host and visiting teams and then asks RefuelModel whether cheering is open. When it
 * is open, the prop list is fetched and split into thumb images, which feed CheerThumbHelper, and
 * reward props, which feed SupportPropsFragment. Reward bubbles come from three queues and play in
 * two PropFrameLayout slots, all on the main-looper InternalHandler: the user's own rewards first,
 * then voice rewards waiting for the audio channel, then rewards from other users. refuelRelease
 * detaches listeners and nulls refuelView, so it belongs at teardown.
 */
package cn.com.galvevio.sports.mvp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.OnRequestFileAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.SupportPropsFragment;
import cn.com.galvevio.sports.helper.CheerThumbHelper;
import cn.com.galvevio.sports.integation.IntegrationTool;
import cn.com.galvevio.sports.inter.OnMatchRefreshListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.SerializeTool;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.login.weibo.WeiboUser;
import cn.com.galvevio.sports.model.LivePropBean;
import cn.com.galvevio.sports.model.LivePropModel;
import cn.com.galvevio.sports.model.LiveSelectTeamBean;
import cn.com.galvevio.sports.model.LiveTeamBean;
import cn.com.galvevio.sports.model.MatchHighSpeed;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CheerPropParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.Constant;
import cn.com.galvevio.sports.utils.ExecutorUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.LoginClickListener;
import cn.com.galvevio.sports.utils.ReWardAnimationUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.TypeConverUtils;
import cn.com.galvevio.sports.utils.UIUtils;
import cn.com.galvevio.sports.widget.CheerThumbLayout;
import cn.com.galvevio.sports.widget.PropFrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import custom.android.threadpool.CommonThreadPoolFactory;
import custom.android.util.Config;

import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RefuelPresenter {

    /**
     * Message whose obj is the user's own LivePropModel; the handler moves it into modelSelfQueue
     * and then tries to display it.
     */
    public static final int MSG_SELF = 1;  //自己的发射弹幕
    /**
     * Empty message used as a poll: the handler re-checks whether a voice bubble is still playing
     * before retrying the display.
     */
    public static final int MSG_PENDING = 2;  //当前有等待中的语音消息

    /**
     * Delay in milliseconds between voice-channel polls, so a waiting voice reward is retried up
     * to five times a second.
     */
    public static final int PENDING_TIME = 200;

    /**
     * Must be a Fragment, as the constructor enforces, because Glide, activity lookups and
     * CheerThumbHelper all cast it; refuelRelease sets it to null.
     */
    private IRefuelView refuelView;
    private InternalHandler mHandler;
    /**
     * Set only by callbackListener's onShow and onDismiss; dismissSupportPropsFragment acts only
     * while this is true and propsFragment is non-null.
     */
    private boolean isShowingSupportFragment;
    private RefuelModel refuelModel;
    /**
     * The last sheet built by createSupportPropsFragment; cleared in onDismiss, and power updates
     * are dropped while it is null.
     */
    private SupportPropsFragment propsFragment;
    private String roomId, matchId;
    private CheerThumbHelper mCheerThumbHelper;
    /**
     * Stays null until props load with code 0 (NORMAL) or refuelClose runs (CLOSE).
     */
    private Constant.RefuelStatus refuelStatus;
    /**
     * Created lazily on the first initRefuel and reused, so later calls only reload data;
     * refuelRelease clears it.
     */
    private MatchHighSpeed dataRefresh;

    /**
     * Filled from team 1 of each match refresh; the change_team button maps the red camp to this
     * team and the blue camp to mVisitTeamInfo.
     */
    private LiveTeamBean mHostTeamInfo = new LiveTeamBean();
    private LiveTeamBean mVisitTeamInfo = new LiveTeamBean();
    /**
     * Every prop whose level is set and is not LEVEL1; this is the item list handed to the props
     * sheet.
     */
    private ArrayList<LivePropBean> mLivePropBeanList = new ArrayList<>();
    /**
     * Image URLs gathered from LEVEL1 props, used as the floating thumb icons.
     */
    private ArrayList<String> mThumbImgs = new ArrayList<>();

    /**
     * True while CheerThumbHelper is running; onResume resumes only when this is false, so two
     * resumes in a row restart it once.
     */
    private boolean isCheerThumbStarted = false;

    /**
     * The user's own rewards; sendGiftAnimation drains this queue before looking at the other two.
     */
    private ConcurrentLinkedQueue<LivePropModel> modelSelfQueue = new ConcurrentLinkedQueue<>();
    /**
     * Voice rewards that found the audio channel busy; they wait here and are retried every
     * PENDING_TIME ms.
     */
    private ConcurrentLinkedQueue<LivePropModel> modelVoicePendingQueue = new ConcurrentLinkedQueue<>();
    /**
     * Rewards from other users, in arrival order.
     */
    private ConcurrentLinkedQueue<LivePropModel> modelQueue = new ConcurrentLinkedQueue<>();


    /**
     * tag, matchId and roomId go to RefuelModel. The Fragment check runs before the handler and
     * model are created, so a non-Fragment view throws IllegalArgumentException and leaves no
     * presenter.
     */
    public RefuelPresenter(String tag, String roomId, String matchId, IRefuelView refuelView) {
        this.roomId = roomId;
        this.matchId = matchId;
        this.refuelView = refuelView;
        if (!isFragment()) {
            throw new IllegalArgumentException("必须是一个fragment");
        }
        mHandler = new InternalHandler(this);
        refuelModel = new RefuelModel(tag, matchId, roomId);
    }


    /**
     * Each result the loader delivers goes to mRefreshListener, which re-runs the open check. So
     * every refresh can reinitialise the panel or close it.
     */
    public void initRefuel(MatchItem matchItem) {
        if (AppUtils.assertIsDestory(refuelView)) {
            return;
        }

        if (dataRefresh == null) {
            dataRefresh = new MatchHighSpeed(mRefreshListener);
        }
        dataRefresh.loadData(matchItem);

    }

    /**
     * Code 0 starts the cheering UI and 20001 closes it without a toast. Code -1 shows a network
     * error, and any other code is ignored.
     */
    private void isOpenRefuel() {
        refuelModel.requestIsOpen(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (AppUtils.assertIsDestory(refuelView)) {
                    return;
                }
                if (parser.getCode() == 0) {  //0.助威开启
                    initLiveInteract();
                } else if (parser.getCode() == 20001) {  //20001.助威关闭
                    refuelClose(false);
                } else if (parser.getCode() == -1) {
                    ToastUtil.showNetErrorToast();
                }
            }
        });
    }


    /**
     * Sets the current selection's camp to "no_refuel" and leaves its other fields as they are.
     * Until a camp is loaded or chosen, headThumbAnim sends no side and change_team does nothing.
     */
    private void initLiveInteract() {

        LiveSelectTeamBean selectTeamBean = getLiveSelectTeamBean();
        selectTeamBean.teamCamp = "no_refuel";
        setLiveSelectTeamBean(selectTeamBean);
        refuelView.initLiveView();

        refuelModel.requestSupportProps(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (AppUtils.assertIsDestory(refuelView)) {
                    return;
                }

                // Any other parser type is ignored, so a mismatched response changes nothing.
                if (parser instanceof CheerPropParser) {
                    CheerPropParser mParser = (CheerPropParser) parser;

                    if (parser.getCode() == 0) {
                        ArrayList<LivePropBean> allPropList = mParser.getData();
                        refuelStatus = Constant.RefuelStatus.NORMAL;
                        classifyPropList(allPropList);
                    } else if (parser.getCode() == 20001) {  //助威关闭
                        refuelClose(false);
                    } else if (parser.getCode() == -1) {
                        ToastUtil.showNetErrorToast();
                    }
                }

            }
        });
    }

    /**
     * Restores this match's stored team choice, or asks the user to pick one. A missing file, an
     * empty set, or a stored object that is not a HashSet all lead to the selection dialog.
     */
    public void localLoadLiveCamp() {
        if (AppUtils.assertIsDestory(refuelView)) {
            return;
        }

        HashSet<LiveSelectTeamBean> liveSelectTeamBeans = null;
        Serializable serializable = SerializeTool.read(SportsApp.getContext(), LiveSelectTeamBean.class, "initLiveSelectTeamList");
        if (serializable != null) {
            try {
                liveSelectTeamBeans = (HashSet<LiveSelectTeamBean>) serializable;
            } catch (Exception ignore) {
            }
        }

        if (liveSelectTeamBeans == null || liveSelectTeamBeans.isEmpty()) {
            refuelView.showSelectTeamDialog();
            return;
        }

        boolean isSelected = false;

        // Only the first stored record for this matchId is used; the loop breaks after handling
        // it.
        for (LiveSelectTeamBean teamBean : liveSelectTeamBeans) {  //匹配是否有该比赛的选边记录
            if (!matchId.equals(teamBean.matchId)) {  //比赛id不同
                continue;
            }
            isSelected = true;
            switch (teamBean.teamCamp) {
                case "red_refuel":
                    // Copies the record into a new bean without matchId, because the model only
                    // needs the team and camp; matchId is added back when saving.
                    LiveSelectTeamBean selectRedTeamBean = new LiveSelectTeamBean();
                    selectRedTeamBean.teamId = teamBean.teamId;
                    selectRedTeamBean.teamName = teamBean.teamName;
                    selectRedTeamBean.teamCamp = "red_refuel";
                    selectRedTeamBean.teamIcon = teamBean.teamIcon;
                    refuelModel.setSelectTeamBean(selectRedTeamBean);
                    showRefuel(R.drawable.refueling_red_btn, teamBean.teamIcon);
                    break;
                case "blue_refuel":
                    LiveSelectTeamBean selectBlueTeamBean = new LiveSelectTeamBean();
                    selectBlueTeamBean.teamId = teamBean.teamId;
                    selectBlueTeamBean.teamName = teamBean.teamName;
                    selectBlueTeamBean.teamCamp = "blue_refuel";
                    selectBlueTeamBean.teamIcon = teamBean.teamIcon;
                    refuelModel.setSelectTeamBean(selectBlueTeamBean);
                    showRefuel(R.drawable.refueling_blue_btn, teamBean.teamIcon);
                    break;
                case "no_refuel":
                default:
                    refuelView.showSelectTeamDialog();
                    break;
            }
            break;
        }
        if (!isSelected) {
            refuelView.showSelectTeamDialog();
        }
    }

    /**
     * One Runnable is reused for every save, so each submission writes whatever selection is
     * current when it runs.
     */
    private Runnable liveSelectRunner = new Runnable() {
        @Override
        public void run() {
            realLocalSaveLiveCamp();
        }
    };

    /**
     * Moves the file read and write off the calling thread, onto the executor from
     * ExecutorUtil.getSingle().
     */
    public void localSaveLiveCamp() {
        ExecutorUtil.getSingle().submit(liveSelectRunner);
    }

    /**
     * Read-modify-write of the stored set: read it, replace this match's record, and write the
     * whole set back under the same key localLoadLiveCamp reads.
     */
    private void realLocalSaveLiveCamp() {
        if (AppUtils.assertIsDestory(refuelView)) {
            Config.d("当前fragment已销毁 -- liveSelectRunner");
            return;
        }
        LiveSelectTeamBean selectTeamBean = refuelModel.getSelectTeamBean();
        // Nothing has been chosen yet, so any earlier stored choice for this match is left as it
        // was.
        if (TextUtils.isEmpty(selectTeamBean.teamId)) {  //未选边不保存
            Config.d("本地保存选边状态 -- 当前未选边不保存");
            return;
        }
        Config.d("本地保存选边状态 -- 当前选边teamId = " + selectTeamBean.teamId);

        // matchId is stamped here so the loop in localLoadLiveCamp can find this record later.
        LiveSelectTeamBean teamBean = new LiveSelectTeamBean();
        teamBean.matchId = matchId;
        teamBean.teamId = selectTeamBean.teamId;
        teamBean.teamName = selectTeamBean.teamName;
        teamBean.teamCamp = selectTeamBean.teamCamp;
        teamBean.teamIcon = selectTeamBean.teamIcon;

        HashSet<LiveSelectTeamBean> liveSelectTeamBeans = null;
        Serializable serializable = SerializeTool.read(SportsApp.getContext(), LiveSelectTeamBean.class, "initLiveSelectTeamList");
        if (serializable != null) {
            try {
                liveSelectTeamBeans = (HashSet<LiveSelectTeamBean>) serializable;
            } catch (Exception e) {
            }
        }
        if (liveSelectTeamBeans == null) {
            liveSelectTeamBeans = new HashSet<>();
        }
        // HashSet.add keeps an existing equal element and does not replace it, so the old record
        // is removed first to make the new camp and icon fields stick.
        if (liveSelectTeamBeans.contains(teamBean)) {  //先移除旧记录再添加新的
            liveSelectTeamBeans.remove(teamBean);
        }
        liveSelectTeamBeans.add(teamBean);
        SerializeTool.keep(SportsApp.getContext(), liveSelectTeamBeans, "initLiveSelectTeamList");
    }

    /**
     * Rebuilds both lists on every call, so a repeated prop response replaces the earlier one
     * instead of appending to it.
     */
    private void classifyPropList(ArrayList<LivePropBean> allData) {
        mLivePropBeanList.clear();
        mThumbImgs.clear();

        if (allData == null || allData.size() == 0) { //没有数据，使用默认图
            // With no props at all, a single bundled icon drives the thumb animation.
            ArrayList<Drawable> drawables = new ArrayList<>(1);
            drawables.add(UIUtils.getResources().getDrawable(R.drawable.refueling_like_ico));
            openCheerThumb(drawables, 1);
            return;
        }

        for (LivePropBean bean : allData) {
            // Props with no level are dropped from both lists.
            if (TextUtils.isEmpty(bean.plevel)) {
                continue;
            }

            if (bean.plevel.equals("LEVEL1")) {  //点赞图片存起来
                mThumbImgs.addAll(bean.imgs);
            } else if (bean.plevel.equals("LEVEL3") && bean.imgs != null && !bean.imgs.isEmpty()) {  //LEVEL3要检查本地文件
                // Starts fetching the LEVEL3 audio file ahead of time with no callback, so a later
                // reward of this prop can find it ready.
                ReWardAnimationUtil.handleAudioFile(bean.imgs.get(0), null);
                mLivePropBeanList.add(bean);
            } else {
                mLivePropBeanList.add(bean);
            }
        }
        // This also covers LEVEL1 props whose image lists were empty.
        if (mThumbImgs.isEmpty()) {  //点赞图片为空，用默认图
            ArrayList<Drawable> drawables = new ArrayList<>(1);
            drawables.add(UIUtils.getResources().getDrawable(R.drawable.refueling_like_ico));
            openCheerThumb(drawables, 1);
        } else {
            // Each URL is loaded by Glide into a 40×40 target, and every callback adds to the same
            // list. openCheerThumb runs only when the list holds one drawable per URL: with 3
            // URLs, the third successful load triggers it with size 3. onLoadFailed only logs and
            // adds nothing.
            final int size = mThumbImgs.size();
            final ArrayList<Drawable> drawables = new ArrayList<>(size);
            Fragment fragment = (Fragment) refuelView;
            for (String thumbImg : mThumbImgs) {
                Glide.with(fragment).load(thumbImg)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<GlideDrawable>(40, 40) {

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                if (resource != null) {
                                    drawables.add(resource);
                                }
                                if (drawables.size() == size) {
                                    openCheerThumb(drawables, size);
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                Config.d("点赞图片加载失败");
                            }
                        });
            }
        }
    }

    public void showRefuel(@DrawableRes int id, String teamIcon) {
        refuelView.showRefuelView(id, teamIcon);
    }

    private boolean isFragment() {
        return refuelView instanceof Fragment;
    }

    /**
     * Destroys any running helper first so only one animates the layout. If the view has no
     * layout, the helper stays null and isCheerThumbStarted keeps its old value. size sets the
     * array length and matches the list size at both call sites.
     */
    private void openCheerThumb(ArrayList<Drawable> drawables, int size) {
        if (mCheerThumbHelper != null) {
            mCheerThumbHelper.onDestroy();
            mCheerThumbHelper = null;
        }
        if (refuelView.getCheerThumbLayout() != null) {
            isCheerThumbStarted = true;
            CheerThumbLayout thumbLayout = refuelView.getCheerThumbLayout();
            thumbLayout.setData(drawables.toArray(new Drawable[size]));
            mCheerThumbHelper = new CheerThumbHelper((Fragment) refuelView, thumbLayout);
            mCheerThumbHelper.start();
        }
    }

    /**
     * The returned sheet is kept so that power updates and dismissals can reach it. Taps pass
     * through LoginClickListener before they reach clickListener.
     */
    public void createSupportPropsFragment(String powerValue) {
        Fragment fragment = (Fragment) refuelView;
        propsFragment = SupportPropsFragment.createBuilder(fragment.getActivity(), fragment.getActivity().getSupportFragmentManager())
                .setOtherItems(mLivePropBeanList)
                .setMyPower(powerValue)
                .setClickListener(new LoginClickListener(clickListener))
                .setCallbackListener(callbackListener).show();
    }

    /**
     * Handles taps inside the props sheet; after the view is destroyed all taps are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AppUtils.assertIsDestory(refuelView)) {
                return;
            }

            switch (v.getId()) {
                // A prop tap closes the sheet, sends the reward, plays the thumb burst sized by
                // the prop's hot value, and posts to IntegrationTool, in that order.
                case R.id.item_view_id:
                    dismissSupportPropsFragment();

                    if (v.getTag() instanceof LivePropBean) {
                        LivePropBean bean = (LivePropBean) v.getTag();
                        toReWard(bean);
                        headThumbAnim(TypeConverUtils.coverseInt(bean.hot));
                        IntegrationTool.post(10, "助威成功");
                    }
                    break;
                case R.id.rank_list_tv:
                    Fragment fragment = (Fragment) refuelView;
                    JumpUtil.toLiveRank(fragment.getActivity(), matchId);
                    break;
                // Switches red (host) and blue (visit) using the latest refresh data. From any
                // other camp, such as "no_refuel", nothing switches, but the save and dismiss
                // still run; the save stops itself when no teamId is set.
                case R.id.change_team:
                    String selectCamp = refuelModel.getSelectTeamBean().teamCamp;
                    if ("blue_refuel".equals(selectCamp)) {  //当前选蓝色,变选成红色
                        LiveSelectTeamBean selectRedTeamBean = new LiveSelectTeamBean();
                        selectRedTeamBean.teamId = mHostTeamInfo.teamId;
                        selectRedTeamBean.teamName = mHostTeamInfo.teamName;
                        selectRedTeamBean.teamCamp = "red_refuel";
                        selectRedTeamBean.teamIcon = mHostTeamInfo.teamIcon;
                        refuelModel.setSelectTeamBean(selectRedTeamBean);
                        showRefuel(R.drawable.refueling_red_btn, mHostTeamInfo.teamIcon);
                    } else if ("red_refuel".equals(selectCamp)) { //当前选红色,变选成蓝色
                        LiveSelectTeamBean selectBlueTeamBean = new LiveSelectTeamBean();
                        selectBlueTeamBean.teamId = mVisitTeamInfo.teamId;
                        selectBlueTeamBean.teamName = mVisitTeamInfo.teamName;
                        selectBlueTeamBean.teamCamp = "blue_refuel";
                        selectBlueTeamBean.teamIcon = mVisitTeamInfo.teamIcon;
                        refuelModel.setSelectTeamBean(selectBlueTeamBean);
                        showRefuel(R.drawable.refueling_blue_btn, mVisitTeamInfo.teamIcon);
                    }
                    localSaveLiveCamp();
                    dismissSupportPropsFragment();
                    break;
                case R.id.my_support_tv:
                    Fragment fragment1 = (Fragment) refuelView;
                    JumpUtil.toMyCheer(fragment1.getActivity());
                    break;
            }
        }
    };

    /**
     * Checks the match, room, camp and visibility on the calling thread, and silently drops the
     * reward if any check fails. User lookup and audio handling then run on
     * CommonThreadPoolFactory's default executor.
     */
    public void toReWard(final LivePropBean bean) {

        if (TextUtils.isEmpty(matchId)) {
            Config.e("数据异常,无法获取直播大厅id");
            return;
        }
        if (TextUtils.isEmpty(roomId)) {
            Config.e("未获得当前房间号");
            return;
        }

        if (TextUtils.isEmpty(refuelModel.getSelectTeamBean().teamId)) {
            Config.e("请选择阵营");
            return;
        }

        if (!refuelView.isVisibleRefuelView()) {  //助威视图不可见
            return;
        }

        Config.d("live---打赏接口");
        CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // With no logged-in user, nothing is shown or requested.
                final WeiboUser user = WeiboModel.getInstance().getWeiboUser(SportsApp.getContext());

                if (user == null) {
                    return;
                }

                // Non-voice props and voice props without images are sent with no audio. Otherwise
                // the first image entry is handled as the audio file: its local path is sent on
                // success, or the "audio_error" marker on failure, so the bubble still plays,
                // silently.
                if (!"LEVEL3".equals(bean.plevel)) {  //普通弹幕
                    sendMyReWard(user, bean, null);
                } else if (bean.imgs == null || bean.imgs.isEmpty()) { //语音弹幕无图
                    sendMyReWard(user, bean, null);
                } else {  //语音弹幕
                    ReWardAnimationUtil.handleAudioFile(bean.imgs.get(0), new OnRequestFileAdapter() {
                        @Override
                        public void onCompletion(File audioFile) {
                            sendMyReWard(user, bean, audioFile.getAbsolutePath());
                        }

                        @Override
                        public void onError(Exception e) {
                            Config.d(e.getMessage());
                            sendMyReWard(user, bean, "audio_error");
                        }
                    });
                }
            }
        });
    }

    /**
     * 发射我的打赏弹幕
     *
     * @param user
     * @param bean
     */
    private void sendMyReWard(final WeiboUser user, final LivePropBean bean, String audio) {
        // Only when the view is alive and cheering has started is a bubble shown and the request
        // made. The bubble is queued before the request returns, so it appears whatever the server
        // answers.
        if (!AppUtils.assertIsDestory(refuelView) && refuelView.isRefuelStarted()) {  //添加自己的弹幕
            LivePropModel model = new LivePropModel();
            model.type = "1";
            model.uid = user.getId();
            model.screenName = user.getScreen_name();
            model.profileImageUrl = user.getAvatar_large();
            model.plogo = bean.plogo;
            model.oname = refuelModel.getSelectTeamBean().teamName;
            model.pname = bean.pname;
            model.audio = audio;
            // This can run off the main thread, so the model goes through the main-looper handler,
            // which owns the queues and views.
            Message msg = Message.obtain();
            msg.what = MSG_SELF;
            msg.obj = model;
            mHandler.sendMessage(msg);

            if (TextUtils.isEmpty(audio)) {
                Config.d("live---发射普通弹幕");
            } else if ("audio_error".equals(audio)) {
                Config.d("live---发射语音弹幕(无声)");
            } else {
                Config.d("live---发射语音弹幕");
            }

            // Code 0 pushes the returned data.power into the open sheet. 30111 shows a "not enough
            // stamina" toast and -1 a network error.
            refuelModel.requestReWard(bean, new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {

                    if (parser.getCode() == 0) {  //打赏成功
                        if (AppUtils.assertIsDestory(refuelView)) {
                            Config.d("当前fragment已销毁 -- requestReWard");
                            return;
                        }

                        if (parser.getObj() == null) return;

                        if (parser.getObj().has("data")) {
                            JSONObject obj = parser.getObj().optJSONObject("data");
                            if (obj == null) {
                                return;
                            }
                            String powerValue = obj.optString("power");
                            setMyPower(powerValue);
                        }

                    } else if (parser.getCode() == 30111) {  //体力不足
                        ToastUtil.showToast("体力不足");
                    } else if (parser.getCode() == -1) {
                        ToastUtil.showNetErrorToast();
                    }
                }
            });
        }
    }

    /**
     * Keeps isShowingSupportFragment and propsFragment in step with the sheet, whoever dismissed
     * it.
     */
    private SupportPropsFragment.FCallbackListener callbackListener = new SupportPropsFragment.FCallbackListener() {
        @Override
        public void onShow() {
            if (AppUtils.assertIsDestory(refuelView)) {
                return;
            }
            isShowingSupportFragment = true;
            refuelView.onPropFragmentShow();
        }

        @Override
        public void onDismiss() {
            if (AppUtils.assertIsDestory(refuelView)) {
                return;
            }
            isShowingSupportFragment = false;
            propsFragment = null;
            refuelView.onPropFragmentDismiss();
        }
    };

    private void setMyPower(String powerValue) {
        if (propsFragment != null) {
            propsFragment.setMyPower(powerValue);
        }
    }

    /**
     * Only a 20001 reply has an effect: it closes cheering and shows a toast, unlike the silent
     * close in isOpenRefuel.
     */
    public void toThumb() {
        refuelModel.requestThumb(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (AppUtils.assertIsDestory(refuelView)) {
                    return;
                }
                if (parser.getCode() == 20001) {  //20001.助威关闭
                    refuelClose(true);
                }
            }
        });
    }

    // 点赞申请动画
    public void headThumbAnim(int value) {
        // Sends a local broadcast. IS_LEFT is true for red and false for blue, and is left out for
        // any other camp; ZAN_COUNT carries value.
        Intent intent = new Intent("THUMB_RECEIVER");
        String selectCamp = getLiveSelectTeamBean().teamCamp;
        if ("red_refuel".equals(selectCamp)) {
            intent.putExtra("IS_LEFT", true);
        } else if ("blue_refuel".equals(selectCamp)) {
            intent.putExtra("IS_LEFT", false);
        }
        intent.putExtra("ZAN_COUNT", value);
        LocalBroadcastManager.getInstance(SportsApp.getContext())
                .sendBroadcast(intent);
    }

    /**
     * Sends v's on-screen visible rectangle to receivers of the ignore-rect action.
     */
    public void addIgnoreRect(View v) {
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        Intent intent = new Intent("TOUCH_IGNORE_RECT_RECEIVER");
        intent.putExtra("RECT", (Parcelable) rect);
        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(intent);
    }

    /**
     * Sends the same action with a null RECT extra; refuelRelease uses it on teardown.
     */
    private void removeIgnoreRect() {
        Intent intent = new Intent("TOUCH_IGNORE_RECT_RECEIVER");
        intent.putExtra("RECT", (Parcelable) null);
        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(intent);
    }


    /**
     * Returns true when a dismiss was issued. The fields are cleared later by the onDismiss
     * callback, not here.
     */
    public boolean dismissSupportPropsFragment() {
        if (propsFragment != null && isShowingSupportFragment) {
            propsFragment.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Resumes only a helper that exists and was paused; a closed panel has a null helper and stays
     * stopped.
     */
    public void onResume() {
        if (!isCheerThumbStarted && mCheerThumbHelper != null) {
            isCheerThumbStarted = true;
            mCheerThumbHelper.resume();
        }
    }

    public void onPause() {
        if (mCheerThumbHelper != null) {
            mCheerThumbHelper.pause();
            isCheerThumbStarted = false;
        }
    }

    /**
     * Order matters: the refresh listener is detached first so no new result arrives, queued
     * handler messages are dropped, the helper is destroyed, and only then is refuelView nulled.
     * The helper reference itself is kept.
     */
    public void refuelRelease() {
        Config.d("清除高速刷新请求队列");
        if (dataRefresh != null) {
            dataRefresh.clearListener(mRefreshListener);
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

    public void manualAddBubble() {
        if (mCheerThumbHelper != null) {
            mCheerThumbHelper.manualAddBubble(getLiveSelectTeamBean().teamCamp);
        }
    }

    /**
     * Parses a pushed reward. Rewards whose uid matches the logged-in user are skipped, because
     * the user's own rewards are already queued through MSG_SELF. Voice rewards are fetched first,
     * and a failed fetch falls back to the "audio_error" marker.
     */
    public void onReceivedBonusMsg(String text) {
        if (!refuelView.isVisibleRefuelView()) {
            return;
        }
        final LivePropModel livePropModel = new LivePropModel(text);
        Config.d(livePropModel.toString());

        if (livePropModel.uid.equals(WeiboModel.getInstance().getWeiboToken().getUid())) {  //过滤自己的
            return;
        }

        if (TextUtils.isEmpty(livePropModel.audio)) {
            startPropAnimation(livePropModel);
        } else {
            ReWardAnimationUtil.handleAudioFile(livePropModel.audio, new OnRequestFileAdapter() {
                @Override
                public void onCompletion(File audioFile) {
                    livePropModel.audio = audioFile.getAbsolutePath();
                    startPropAnimation(livePropModel);
                }

                @Override
                public void onError(Exception e) {
                    Config.d(e.getMessage());
                    livePropModel.audio = "audio_error";
                    startPropAnimation(livePropModel);
                }
            });
        }
    }

    /**
     * Enqueues the model, then tries the first free slot. When both slots are busy it stays queued
     * until an animation end calls sendGiftAnimation again.
     */
    private void startPropAnimation(LivePropModel model) {
        if (AppUtils.assertIsDestory(refuelView)) {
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
     * 发送普通礼物动画
     *
     * @param view 需要发送礼物的FrameLayout
     */
    private void sendGiftAnimation(PropFrameLayout view) {
        if (AppUtils.assertIsDestory(refuelView)) {
            return;
        }

        if (handleSelfReWard()) {
            return;
        }

        if (handlePendingAudioReWard()) {
            return;
        }

        if (view == null) {
            if (!refuelView.getPropFrameLayout1().isShowing()) {
                view = refuelView.getPropFrameLayout1();
            } else if (!refuelView.getPropFrameLayout2().isShowing()) {
                view = refuelView.getPropFrameLayout2();
            } else {
                return;
            }
        }
        final LivePropModel model = modelQueue.poll();
        if (model == null) {
            return;
        }
        Config.d("live---出队");

        // Only one voice bubble plays at a time: a second voice item moves to the pending queue,
        // and a poll is scheduled.
        if (refuelView.isExistVoicingGift() && !TextUtils.isEmpty(model.audio)) {  //当前为语音弹幕 且 已有语音弹幕显示则 存入等待队列并轮训
            Config.d("live---当前为语音弹幕 且 已有语音弹幕显示则 存入等待队列并轮训");
            modelVoicePendingQueue.offer(model);
            mHandler.sendEmptyMessageDelayed(MSG_PENDING, PENDING_TIME);
            return;
        }

        realSendGiftAnimation(view, model);

    }

    /**
     * Returns true whenever the own queue is non-empty, even when no slot is free, so pending and
     * general items wait until the user's own bubbles have drained. peek leaves the item queued
     * while the voice channel is busy.
     */
    private boolean handleSelfReWard() {
        if (!modelSelfQueue.isEmpty()) {  //自己的发射弹幕
            Config.d("live---入队");
            LivePropModel selfModel = modelSelfQueue.peek();

            if (refuelView.isExistVoicingGift() && !TextUtils.isEmpty(selfModel.audio)) { //自己的如果是语音弹幕
                Config.d("live---当前还有语音弹幕显示则继续轮训");
                mHandler.sendEmptyMessageDelayed(MSG_PENDING, PENDING_TIME);
                return true;
            } else if (!refuelView.getPropFrameLayout1().isShowing()) {
                Config.d("live---在第一个显示自己的弹幕");
                selfModel = modelSelfQueue.poll();
                realSendGiftAnimation(refuelView.getPropFrameLayout1(), selfModel);
                return true;
            } else if (!refuelView.getPropFrameLayout2().isShowing()) {
                Config.d("live---在第二个显示自己的弹幕");
                selfModel = modelSelfQueue.poll();
                realSendGiftAnimation(refuelView.getPropFrameLayout2(), selfModel);
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for waiting voice items. While this queue is non-empty it returns true, so the
     * general queue is held back until each waiting voice item has played.
     */
    private boolean handlePendingAudioReWard() {
        if (!modelVoicePendingQueue.isEmpty()) {  //当前有等待中的语音消息
            if (refuelView.isExistVoicingGift()) {  //当前如果还有语音弹幕显示则继续轮训
                Config.d("live---当前还有语音弹幕显示则继续轮训");
                mHandler.sendEmptyMessageDelayed(MSG_PENDING, PENDING_TIME);
                return true;
            } else if (!refuelView.getPropFrameLayout1().isShowing()) {
                Config.d("live---在第一个显示等待中的弹幕");
                LivePropModel pendingModel = modelVoicePendingQueue.poll();
                realSendGiftAnimation(refuelView.getPropFrameLayout1(), pendingModel);
                return true;
            } else if (!refuelView.getPropFrameLayout2().isShowing()) {
                Config.d("live---在第二个显示等待中的弹幕");
                LivePropModel pendingModel = modelVoicePendingQueue.poll();
                realSendGiftAnimation(refuelView.getPropFrameLayout2(), pendingModel);
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Each finished animation calls sendGiftAnimation for the same slot, so a slot keeps pulling
     * the next item: with three queued models and one free slot, they play one after another
     * through three end callbacks.
     */
    private void realSendGiftAnimation(final PropFrameLayout view, final LivePropModel model) {
        Config.d("live---真正发射弹幕 " + (TextUtils.isEmpty(model.audio) ? "无语音" : "有语音"));
        AnimatorSet animatorSet = view.startAnimation(model);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Config.d("live---递归");
                sendGiftAnimation(view);
            }
        });
    }


    /**
     * Closing clears the thumb helper and isCheerThumbStarted so onResume will not restart it,
     * closes any open sheet, and hides the panel.
     */
    public void refuelClose(boolean isTip) {
        refuelStatus = Constant.RefuelStatus.CLOSE;
        if (isTip) {
            ToastUtil.showToast("助威已关闭");
        }
        isCheerThumbStarted = false;
        if (mCheerThumbHelper != null) {
            mCheerThumbHelper.onDestroy();
            mCheerThumbHelper = null;
        }

        if (propsFragment != null) {  //如果道具框弹出，关闭它
            propsFragment.dismiss();
        }

        refuelView.hideRefuelView();
    }

    public Constant.RefuelStatus getRefuelStatus() {
        return refuelStatus;
    }


    public void setLiveSelectTeamBean(LiveSelectTeamBean selectTeamBean) {
        refuelModel.setSelectTeamBean(selectTeamBean);
    }

    public LiveSelectTeamBean getLiveSelectTeamBean() {
        return refuelModel.getSelectTeamBean();
    }

    /**
     * Holds the presenter weakly, so delayed MSG_PENDING polls do not keep it alive. It runs on
     * the main looper, which keeps queue work and view updates on one thread.
     */
    static class InternalHandler extends Handler {

        WeakReference<RefuelPresenter> mFragmentWr;

        InternalHandler(RefuelPresenter presenter) {
            super(Looper.getMainLooper());
            mFragmentWr = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {

            RefuelPresenter presenter = mFragmentWr.get();

            if (presenter == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SELF:
                    LivePropModel model = (LivePropModel) msg.obj;
                    Config.d(model.toString());

                    presenter.modelSelfQueue.offer(model);
                    presenter.sendGiftAnimation(null);

                    break;
                case MSG_PENDING:
                    // While a voice bubble is still playing, the poll reschedules itself;
                    // otherwise it reruns the display decision with no preferred slot.
                    if (presenter.refuelView.isExistVoicingGift()) {
                        presenter.mHandler.sendEmptyMessageDelayed(MSG_PENDING, PENDING_TIME);
                    } else {
                        presenter.sendGiftAnimation(null);
                    }
                    break;
            }
        }
    }

    /**
     * Team 1 becomes the host (red) and team 2 the visitor (blue) before the open check runs, so
     * change_team always uses the latest refresh.
     */
    private OnMatchRefreshListener mRefreshListener = new OnMatchRefreshListener() {
        @Override
        public void onPostExecute(MatchItem item) {
            if (AppUtils.assertIsDestory(refuelView)) {
                return;
            }
            refuelView.refreshMatchItem(item);

            mHostTeamInfo.teamId = item.newTeam1Id;
            mHostTeamInfo.teamName = item.getTeam1();
            mHostTeamInfo.teamIcon = item.getFlag1();

            mVisitTeamInfo.teamId = item.newTeam2Id;
            mVisitTeamInfo.teamName = item.getTeam2();
            mVisitTeamInfo.teamIcon = item.getFlag2();

            isOpenRefuel();
        }
    };
}
