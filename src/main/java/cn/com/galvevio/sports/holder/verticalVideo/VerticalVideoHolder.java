/*
 * Binds one item of a vertically scrolled short-video feed to a full-screen page. The page shows
 * the author, title, detail text, first-frame image, play time, comment and praise counts, and a
 * danmaku overlay fed with hot comments. show() stores the item, derives the praise id and wires
 * the tap, double-tap and button listeners, while the attach, detach, resume and pause callbacks
 * register with EventBus and start or release the overlay. Comment pages are fetched one at a time
 * by requestComments and chained through the overlay's end listener while reachEnd stays false.
 * EventBus subscribers apply an update only when the event's context key, and for praise also its
 * id, match this holder's, and every praise change is reported through mAHolderCallbackListener as
 * an "update_great" bundle.
 */
package cn.com.galvevio.sports.holder.verticalVideo;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.data.CommentCountEvent;
import cn.com.galvevio.sports.data.CommentDialogEvent;
import cn.com.galvevio.sports.data.CommentListEvent;
import cn.com.galvevio.sports.data.PageSizeEvent;
import cn.com.galvevio.sports.data.PlayVideoEvent;
import cn.com.galvevio.sports.data.TargetHolder;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.fragment.NewCommentListFragment;
import cn.com.galvevio.sports.holder.newcomment.NewCommentItemBean;
import cn.com.galvevio.sports.holder.newvideo.NewVideoHolderBean;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.share.VideoShareData;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.ClickLayout;
import cn.com.galvevio.sports.widget.danmaku.DanmakuView;

import com.lorrorio.annotation.AHolder;
import com.airbnb.lottie.LottieAnimationView;
import com.selvolia.ARouter;
import com.obneren.ObneRen;
import com.base.aholder.AHolderView;
import com.base.log.Config;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.base.util.SharedPrefUtil;
import com.base.util.SharedPreferencesUtil;
import com.base.util.UIUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorlator.eventbus.Events;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.UIUtils;
import com.lorlator.util.WeiBoPraiseTool;
import com.lorlator.widget.PraiseAnimationLayout;
import com.lorlator.widget.WeiboTextView;

import java.net.HttpCookie;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *纵向短视频
 */
@AHolder(tag = "tpl_603")
public class VerticalVideoHolder extends AHolderView<NewVideoHolderBean> {

    /**
     * Adapter position from the latest show(); it is sent back with every "update_great" callback.
     */
    private int mPosition;

    private TextView authorNameTv;

    private ImageView authorLogoIv;

    private ClickLayout clickLayout;

    private FrameLayout videoLayoutContainer;

    private ImageView firstFrameImage;
    private ImageView fullScreenIV;

    private ImageView playBtn;
    private ImageView pauseBtn;

    private TextView titleTV;
    private WeiboTextView videoDetailTv;

    private TextView currPlayTimeTV;
    private TextView videoLengthTV;
    private SeekBar playProgressBar;

    private ConstraintLayout praiseCl;
    private TextView praiseCountTv;
    private ImageView praiseIv;
    private LottieAnimationView praiseAnimation;

    private PraiseAnimationLayout praiseAnimationLayout;

    private ConstraintLayout commentCl;
    private TextView commentsCountTv;

    private ConstraintLayout shareCl;
    private TextView toCommentTv;


    private ImageView danmuSwitchIv;
    private DanmakuView danmakuView;
    /**
     * Schedules cancelPraiseLottiRunnable; keeping one handler lets showPraiseAnimation remove a
     * pending cancel before posting a new one.
     */
    private final Handler mHandler = new Handler();
    private ClickLayout.OnClickEventListener clickEventListener;
    private LottieAnimationView doubleClickLottiAnimation;
    /**
     * Hides the double-tap animation and resets lastAnimaitionStartTime to 0, which closes the 500
     * ms window in which further presses add hearts.
     */
    private Runnable cancelPraiseLottiRunnable;
    /**
     * Uptime in ms when the double-tap animation last started; 0 means no window is open, which is
     * what onDoubleTap checks before starting a fresh animation.
     */
    private long lastAnimaitionStartTime = 0;

    private ConstraintLayout newGuideLayout;
    private LottieAnimationView newGuideAnimation;

    /**
     * Cursor for the "weibo" comment endpoint: it starts at "0" and takes response.maxId after
     * each reply that carries one.
     */
    private String max_id = "0";
    /**
     * Page number for the "news" comment endpoint; it starts at 1 and increments only when a reply
     * returns items.
     */
    private int page = 1;
    /**
     * Endpoint chosen in requestComments from video_type; it keeps its previous value when the
     * type is neither "weibo" nor "news".
     */
    private String url = "";
    private String uid;
    /**
     * True while a request is in flight or after a reply with no items; the danmaku end listener
     * asks for more only when it is false.
     */
    private boolean reachEnd = false;
    /**
     * Whether the danmaku overlay runs; it is read from shared preferences under "isDanmakuOpen"
     * with default true and flipped by the switch button.
     */
    private boolean isDanmakuOpen = true;
    private String hotcmnt = "0";



    /**
     * context.toString() of the hosting context; events carry the same kind of key, so only events
     * from this page are applied.
     */
    private String contextString;
    private NewVideoHolderBean data;
    /**
     * Id that praise-update events must match; it is derived in show() from mid or comment_id.
     */
    private String priseID;

    /**
     * Page size in pixels, with width forced to the smaller side; it sizes the root view, the
     * video container and the first-frame image.
     */
    private int SCREEN_HEIGHT;
    private int SCREEN_WIDTH;
    private int DP_54;
    private int DP_8;
    private int DP_9;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // Inflated without attaching; onViewCreated then overrides the root's width and height.
        return inflater.inflate(R.layout.holder_vertical_video, parent, false);
    }

    /**
     * 初始化弹幕
     */
    private void initDanmaku() {
        // Runs on resume, on attach and when the switch is turned on, and does nothing while the
        // switch is off. release() before init() makes each call start from a fresh overlay.
        if (danmakuView != null && isDanmakuOpen) {
            danmakuView.release();
            danmakuView.init();
            // When the overlay runs out of entries it asks for the next page, unless the last
            // reply was empty or a request is still pending.
            danmakuView.setOnEndListener(() -> {
                if (!reachEnd) requestComments();
            });
            // Reads the item stored by show(), so show() must have run first; paging restarts from
            // max_id "0" and page 1 on every call.
            video_type = data.video_type;
            mid = data.mid;
            comment_id = data.comment_id;
            max_id = "0";
            page = 1;
            url = "";
            reachEnd = false;
            // Loads the first page at once; later pages come only through the end listener.
            requestComments();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops the overlay; onResume rebuilds it and fetches again from the
        // first page.
        if (danmakuView != null) {
            danmakuView.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume therefore refetches comments from the first page.
        initDanmaku();
    }

    @Override
    protected void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        // Pairs with unregister in onViewDetachedFromWindow, so the @Subscribe methods receive
        // events only while the view is attached.
        EventBus.getDefault().register(this);
        initDanmaku();
    }

    @Override
    protected void onViewCreated(View v) {

        // dp values are converted once per view: DP_54 shortens the first-frame image, and DP_8
        // and DP_9 tune title spacing in show().
        DP_8 = DensityUtil.dp2px(v.getContext(), 8);
        DP_9 = DensityUtil.dp2px(v.getContext(), 9);
        DP_54 = DensityUtil.dp2px(v.getContext(), 54);

        if (v.getContext() instanceof Activity) {
            Activity activity = (Activity) v.getContext();
            SCREEN_WIDTH = ScreenUtils.getScreenWidth2(activity);
            // With an Activity, height is the screen height minus the navigation bar height plus 5
            // px; otherwise the real screen height is used.
            SCREEN_HEIGHT = ScreenUtils.getScreenHeight2(activity) - ScreenUtils.getNavigationBarHeight2(activity) + 5;
        } else {
            SCREEN_WIDTH = ScreenUtils.getScreenWidth(v.getContext());
            SCREEN_HEIGHT = ScreenUtils.getScreenRealHeight(v.getContext());
        }

        // The swap keeps width as the smaller side even if measured in landscape; for example,
        // 2340x1080 becomes W=1080, H=2340.
        if (SCREEN_WIDTH > SCREEN_HEIGHT) {
            int temp = SCREEN_WIDTH;
            SCREEN_WIDTH = SCREEN_HEIGHT;
            SCREEN_HEIGHT = temp;
        }

        // The root is sized to exactly one screen so each item fills the page. The same size is
        // then broadcast as a PageSizeEvent keyed by the context string.
        ViewGroup.LayoutParams contentLayoutParams = v.getLayoutParams();
        contentLayoutParams.width = SCREEN_WIDTH;
        contentLayoutParams.height = SCREEN_HEIGHT;
        v.setLayoutParams(contentLayoutParams);
        //发送上下文宽高事件
        EventBus.getDefault().post(new PageSizeEvent(v.getContext().toString(), SCREEN_WIDTH, SCREEN_HEIGHT));
        Config.e("Vertical_Size: W = " + SCREEN_WIDTH + ", H = " + SCREEN_HEIGHT);

        //作者logo
        authorLogoIv = v.findViewById(R.id.iv_author_logo);
        //作者名
        authorNameTv = v.findViewById(R.id.tv_author_name);

        clickLayout = v.findViewById(R.id.click_layout);

        videoLayoutContainer = v.findViewById(R.id.video_layout);

        //视频封面图片
        firstFrameImage = v.findViewById(R.id.iv_first_frame);
        //全屏按钮
        fullScreenIV = v.findViewById(R.id.iv_black_video_full_screen);
        //播放按钮
        playBtn = v.findViewById(R.id.iv_black_video_play_icon);
        //暂停按钮
        pauseBtn = v.findViewById(R.id.iv_black_video_pause_icon);

        //视频标题
        titleTV = v.findViewById(R.id.tv_black_video_video_title);
        //视频详情
        videoDetailTv = v.findViewById(R.id.tv_video_detail);
        //当前播放时间
        currPlayTimeTV = v.findViewById(R.id.tv_black_video_curr_play_time);
        //视频时长
        videoLengthTV = v.findViewById(R.id.tv_black_video_video_length);
        //当前播放进度条
        playProgressBar = v.findViewById(R.id.seekbar_black_video_curr_play_progress);

        //点赞区域
        praiseCl = v.findViewById(R.id.cl_praise);
        //点赞图标
        praiseIv = v.findViewById(R.id.iv_praise);
        //点赞数量
        praiseCountTv = v.findViewById(R.id.tv_praise_count);
        //点赞动图
        praiseAnimation = v.findViewById(R.id.animation_praise);


        //留言区域
        commentCl = v.findViewById(R.id.cl_comment);
        //留言数量
        commentsCountTv = v.findViewById(R.id.tv_comments_count);


        //转发区域
        shareCl = v.findViewById(R.id.cl_share);

        //去评论
        toCommentTv = v.findViewById(R.id.tv_to_comment);

        danmuSwitchIv = v.findViewById(R.id.iv_danmu_switch);
        doubleClickLottiAnimation = v.findViewById(R.id.animation_double_click);

        praiseAnimationLayout = v.findViewById(R.id.fl_animation);


        danmakuView = v.findViewById(R.id.danmaku_view);

        // Pushes the overlay below a 56dp top area plus the status bar. The cast needs the parent
        // to supply FrameLayout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) danmakuView.getLayoutParams();
        params.setMargins(0, UIUtils.dp2px(56) + ScreenUtils.getStatusBarHeight(UIUtils.getResources()), 0, 0);
        danmakuView.setLayoutParams(params);

        // uid is compared with each comment's author id so the user's own comments get the brand
        // colour. It is also sent as a parameter on "news" requests.
        uid = AccountUtils.getUid();
        // Read here for the first initDanmaku on attach; show() reads it again on every bind.
        isDanmakuOpen = SharedPrefUtil.getInstance().getBoolean(v.getContext(), "isDanmakuOpen", true);

        // Built once per view and shared by every showPraiseAnimation call through mHandler.
        cancelPraiseLottiRunnable = new Runnable() {
            @Override
            public void run() {
                doubleClickLottiAnimation.cancelAnimation();
                doubleClickLottiAnimation.setVisibility(View.GONE);
                lastAnimaitionStartTime = 0;
            }
        };
    }

    @Override
    protected void onViewDestroyed(View view) {
        super.onViewDestroyed(view);
        // Removes the listener added by the last show(); clickEventListener holds only the latest
        // one.
        if (clickLayout != null) {
            clickLayout.removeOnClickEventListener(clickEventListener);
        }
    }

    @Override
    protected void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        // Stops event delivery and the overlay; a later attach registers again and reinitialises
        // the overlay.
        EventBus.getDefault().unregister(this);
        if (danmakuView != null) {
            danmakuView.release();
        }
    }

    /**
     * 更新评论数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCommentCountReceiver(CommentCountEvent event) {
        if (event == null) {
            return;
        }
        String contextString = event.getKey();
        if (TextUtils.isEmpty(contextString)) {
            return;
        }
        // Events from other pages, or events arriving before show() set contextString, are
        // ignored.
        if (TextUtils.isEmpty(this.contextString) || !contextString.equals(this.contextString)) {
            return;
        }

        int commentNumber = event.getCommentCount();
        // Only positive counts are applied, so this handler never lowers the label to zero. The
        // label is hidden when formatCount returns empty text.
        if (commentNumber > 0) {
            if (data != null) {
                data.commentNum = commentNumber;
            }
            if (commentsCountTv != null) {
                String count = AppUtils.formatCount(commentNumber);
                if (!TextUtils.isEmpty(count)) {
                    commentsCountTv.setVisibility(View.VISIBLE);
                    commentsCountTv.setText(count);
                } else {
                    commentsCountTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 更新点赞数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePraiseCountReceiver(Events.UpdatePraise event) {
        if (event == null) {
            return;
        }

        String contextStr = event.getContext();
        if (TextUtils.isEmpty(contextStr)) {
            return;
        }

        if (TextUtils.isEmpty(contextString)) {
            return;
        }

        // Both the context key and the praise id must match, so a praise on another item in the
        // same page leaves this one alone.
        if (!contextStr.equals(contextString)) {
            return;
        }
        String eventID = event.getID();
        if (TextUtils.isEmpty(eventID)) {
            return;
        }

        if (!eventID.equals(priseID)) {
            return;
        }


        //真正要操作的事件
        int number = event.getCount();

        // The event's count and state are copied into the item so a later rebind shows them.
        if (data != null) {
            data.greatNum = number;
        }

        boolean state = event.isGreat();
        if (data != null) {
            data.isGreat = state;
        }
        if (null != praiseIv) {
            if (!state) {
                praiseIv.setImageResource(R.drawable.icon_black_video_unlike_status);
                praiseCountTv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                praiseIv.setImageResource(R.drawable.icon_black_video_like_status);
                praiseCountTv.setTextColor(Color.parseColor("#ff3934"));
            }
        }

        // Falls back to the label "点赞" when formatCount yields empty text.
        String count = AppUtils.formatCount(number);
        if (!TextUtils.isEmpty(count)) {
            praiseCountTv.setText(count);
        } else {
            praiseCountTv.setText("点赞");
        }

        // Reports the new state through mAHolderCallbackListener with the same "update_great"
        // bundle the tap handlers use.
        Bundle dataBundle = new Bundle();
        dataBundle.putString("tag", "update_great");
        dataBundle.putBoolean("isGreat", state);
        dataBundle.putInt("great_num", number);
        mAHolderCallbackListener.callback(null, mPosition, dataBundle);
    }

    private int getProgress(String playTime, String videoLength) {
        // Returns whole percent of played time over length; for example, "30000" and "120000" give
        // 30000*100/120000 = 25. Non-numeric input or a zero length throws inside the try and
        // yields 0.
        if (TextUtils.isEmpty(playTime) || TextUtils.isEmpty(videoLength)) {
            return 0;
        }
        long progress = 0;
        try {
            progress = Long.parseLong(playTime) * 100 / Long.parseLong(videoLength);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return (int) progress;
    }

    private String getVideoTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        String timeString = "";
        try {
            // The number is taken as milliseconds and formatted as a clock, so 83000 becomes
            // "00:01:23"; parse errors give "".
            long t = Long.parseLong(time);
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            // GMT keeps the device time zone from adding its offset to the hours; with a local
            // zone, 83000 could show a nonzero hour.
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            timeString = formatter.format(t);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return timeString;
    }

    private String video_type;
    private String mid;
    private String comment_id;

    private void requestComments() {
        // Set before the request so the end listener cannot start a second request while this one
        // is pending; only a successful reply with items clears it.
        reachEnd = true;
        // With no explicit type, a mid means "weibo", and failing that a comment_id means "news";
        // the inferred value stays in the field for later pages.
        if (TextUtils.isEmpty(video_type)) {
            if (!TextUtils.isEmpty(mid)) {
                video_type = "weibo";
            } else if (!TextUtils.isEmpty(comment_id)) {
                video_type = "news";
            }
        }
        if ("weibo".equals(video_type))
            url = DevelopOptionsFragment.httpDomainPrefix + "api.sports.example/api/videov2/weibo_play_page_cmntv2";
        else if ("news".equals(video_type))
            url = DevelopOptionsFragment.httpDomainPrefix + "api.sports.example/api/videov2/news_play_page_cmntv2";

        // "weibo" pages by the max_id cursor and "news" by page number plus uid; both ask for hot
        // sort.
        Map<String, String> params = new HashMap<>();
        if ("weibo".equals(video_type)) {
            params.put("mid", mid);
            params.put("max_id", max_id);
            params.put("comment_sort", "hot");
        } else if ("news".equals(video_type)) {
            params.put("comment_id", comment_id);
            params.put("page", String.valueOf(page));
            params.put("uid", uid);
            params.put("comment_sort", "hot");
        }
        // hotcmnt is read from the bound item, not from the field of the same name.
        params.put("hotcmnt", this.data.hotcmnt);

        List<HttpCookie> list = new ArrayList<>();
        // Login cookies for the request's domain are attached only when the user is logged in.
        if (AccountUtils.isLogin()) {
            list.add(new HttpCookie("SUB", SportsCookiesUtil.getSubToken(".sports.example")));
            list.add(new HttpCookie("SUBP", SportsCookiesUtil.getSubPToken(".sports.example")));
            list.add(new HttpCookie("sso_domain", ".sports.example"));
        }
        // The parser turns the reply into a CommentPageResult; an error only sets reachEnd true,
        // which stops paging through the end listener.
        ObneRen.with().url(url)
                .parser(new NewCommentListFragment.NewCommentDataParser())
                .params(params)
                .cookies(list)
                .error(error -> reachEnd = true)
                .success((com.android.volley.Response.Listener<NewCommentListFragment.CommentPageResult>) response -> {
                    if (response == null) return;
                    // max_id advances whenever the reply carries one, even when it has no items.
                    if (!TextUtils.isEmpty(response.maxId)) {
                        max_id = response.maxId;
                    }
                    // An empty page returns with reachEnd still true, so paging stops until
                    // initDanmaku resets it.
                    if (response.items == null || response.items.isEmpty()) {
                        return;
                    }
                    // page advances only for non-empty replies. Each comment is then queued with
                    // isMine true when its author id equals uid.
                    page++;
                    for (NewCommentItemBean bean : (List<NewCommentItemBean>) (List) response.items) {
                        addDanmaku(bean.text, bean.user.id.equals(uid));
                    }
                    // Clearing reachEnd lets the end listener request the next page.
                    reachEnd = false;
                }).execute();
    }

    private void setTextViewStyles(TextView textView, final String startColor, final String endColor) {
        if (textView == null || textView.getPaint() == null || textView.getText() == null || TextUtils.isEmpty(startColor) || TextUtils.isEmpty(endColor))
            return;

        // Gradient width is estimated as character count times text size; for example, 5
        // characters at 40 px give 200 px. CLAMP keeps the end colour past that width.
        float textSize = textView.getPaint().getTextSize();
        float width = textView.getText().length() * textSize;

        Shader mShader = new LinearGradient(0, 0, width, 0,
                Color.parseColor(startColor), Color.parseColor(endColor),
                Shader.TileMode.CLAMP);

        textView.getPaint().setShader(mShader);

        textView.invalidate();
    }

    private void addDanmaku(String content, boolean isMine) {
        // Own comments use the brand colour and others white; the numeric arguments match those
        // used in insertDanmaku.
        int textColor = UIUtils.getColor(isMine ? R.color.brand_color : R.color.ablsdk_white);
        if (danmakuView != null)
            danmakuView.addDanmaku(
                    content,
                    1,
                    16,
                    textColor,
                    UIUtils.dp2px(16) * 30);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void insertDanmaku(Events.AddCommentToDanmaku addCommentToDanmaku) {
        // Inserts comments posted through EventBus in brand colour. No context key is checked, so
        // every registered holder receives them.
        if (danmakuView != null)
            danmakuView.insertDanmaku(
                    addCommentToDanmaku.getComment(),
                    1,
                    16,
                    UIUtils.getColor(R.color.brand_color),
                    UIUtils.dp2px(16) * 30);
    }

    private void showPraiseAnimation(View v, MotionEvent event) {
        // Each call restarts the 500 ms window: the pending cancel is removed and reposted, so
        // quick successive presses keep the animation up until 500 ms after the last one.
        lastAnimaitionStartTime = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(cancelPraiseLottiRunnable);
        mHandler.postDelayed(cancelPraiseLottiRunnable, 500);

        // Puts the animation's top-left corner 130dp above and to the left of the touch; for
        // example, at density 3 a touch at x=450 gives a left margin of 450-390 = 60 px.
        int marginLeft = (int) (event.getX() - DensityUtil.dp2px(v.getContext(), 130));
        int marginTop = (int) (event.getY() - DensityUtil.dp2px(v.getContext(), 130));

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) doubleClickLottiAnimation.getLayoutParams();
        params.setMargins(marginLeft, marginTop, 0, 0);
        doubleClickLottiAnimation.setLayoutParams(params);

        // Playback starts only when the animation is idle, so a running animation is not
        // restarted; the heart burst below is added on every call.
        if (!doubleClickLottiAnimation.isAnimating()) {
            doubleClickLottiAnimation.setVisibility(View.VISIBLE);
            doubleClickLottiAnimation.playAnimation();
        }
        praiseAnimationLayout.showObjectAnimation((int) event.getX(), (int) event.getY());
        SimaManager.getInstance().sendEvent("CL_video_blacklike_times", "custom", "CLICK", "", "", "sinasports");
    }

    @Override
    public void show(Context context, View v, NewVideoHolderBean item, int position, Bundle bd) throws Exception {
        // Position and context key are refreshed on every bind because the holder is reused across
        // items.
        mPosition = position;

        if (context != null) {
            contextString = context.toString();
        }

        data = item;
        if (item == null) {
            return;
        }
        // Reset so a previous item's id cannot match this item's events. For non-"weibo" items, a
        // comment_id with exactly three ':'-separated parts yields the middle part, so "a:b:c"
        // gives "b". Any other shape, or an empty middle as in "a::c", uses the whole comment_id.
        priseID = null;
        if ("weibo".equals(item.video_type)) {
            priseID = item.mid;
        } else {
            if (!TextUtils.isEmpty(item.comment_id)) {
                String[] array = item.comment_id.split(":");

                if (3 == array.length) {
                    priseID = array[1];
                }

                if (TextUtils.isEmpty(priseID)) {
                    priseID = item.comment_id;
                }
            }
        }

        // The old listener is removed before the new one is added, so a rebound holder keeps one
        // gesture listener, and the new one closes over this bind's item.
        if (clickEventListener != null) {
            clickLayout.removeOnClickEventListener(clickEventListener);
        }
        clickEventListener = new ClickLayout.OnClickEventListener() {
            @Override
            public boolean onDown(View v, MotionEvent event) {
                // A press within 500 ms of the last animation start, while it is visible, adds
                // another heart at the new point.
                if (doubleClickLottiAnimation.getVisibility() == View.VISIBLE && lastAnimaitionStartTime > 0 && SystemClock.uptimeMillis() - lastAnimaitionStartTime < 500) {
                    Config.e("On Down: Need Animate");
                    showPraiseAnimation(v, event);
                }

                // Returns true only while the double-tap animation is visible.
                return doubleClickLottiAnimation.getVisibility() == View.VISIBLE;
            }

            @Override
            public boolean onSingleTap(View v, MotionEvent event) {
                Config.e("CLICK: onSingleTap_1");

                return doubleClickLottiAnimation.getVisibility() == View.VISIBLE;
            }

            @Override
            public boolean onDoubleTap(View v, MotionEvent event) {
                Config.e("CLICK: onDoubleTap_1");
                // A zero start time means no window is open, so the double tap starts the
                // animation; presses inside an open window are handled by onDown.
                if (lastAnimaitionStartTime == 0) {
                    Config.e("Double Tap: Start Animate");
                    showPraiseAnimation(v, event);
                }


                // A double tap only praises and never unpraises. "weibo" items call the praise API
                // when not yet praised; other items go through login and then praise if not yet
                // praised.
                if ("weibo".equals(item.video_type)) {
                    if (!item.isGreat) {
                        WeiBoPraiseTool.doWeiBoPraise(v.getContext(), item.mid, new WeiBoPraiseTool.OnWeiBoPraiseListener() {
                            @Override
                            public void weiBoPraise(boolean success, String errorMsg) {
                                // On success the item, the owner callback, the icon animation, the
                                // count label and a WeiboPraiseFeed event are updated in that
                                // order; failure only shows a toast.
                                if (success) {
                                    item.isGreat = true;
                                    item.greatNum += 1;


                                    Bundle dataBundle = new Bundle();
                                    dataBundle.putString("tag", "update_great");
                                    dataBundle.putBoolean("isGreat", true);
                                    dataBundle.putInt("great_num", item.greatNum);
                                    mAHolderCallbackListener.callback(null, mPosition, dataBundle);

                                    praiseIv.setVisibility(View.INVISIBLE);
                                    praiseAnimation.setVisibility(View.VISIBLE);
                                    praiseAnimation.playAnimation();
                                    praiseCountTv.setTextColor(Color.parseColor("#ff3934"));
                                    String count = AppUtils.formatCount(item.greatNum);
                                    praiseCountTv.setText(count);

                                    Events.WeiboPraiseFeed event = new Events.WeiboPraiseFeed();
                                    event.wid = item.mid;
                                    event.isPraise = true;
                                    event.num = String.valueOf(item.greatNum);
                                    EventBus.getDefault().post(event);
                                } else {
                                    SportsToast.showErrorToast("操作失败");
                                }
                            }
                        });
                    }
                } else {
                    // Login is requested first, and onComplete applies the praise to the item and
                    // the views; this block makes no praise request of its own.
                    AccountUtils.login(context, new LoginListener() {
                        @Override
                        public void onComplete() {
                            if (!item.isGreat) {
                                item.isGreat = true;
                                item.greatNum += 1;

                                Bundle dataBundle = new Bundle();
                                dataBundle.putString("tag", "update_great");
                                dataBundle.putBoolean("isGreat", true);
                                dataBundle.putInt("great_num", item.greatNum);
                                mAHolderCallbackListener.callback(null, mPosition, dataBundle);

                                praiseIv.setVisibility(View.INVISIBLE);
                                praiseAnimation.setVisibility(View.VISIBLE);
                                praiseAnimation.playAnimation();
                                praiseCountTv.setTextColor(Color.parseColor("#ff3934"));
                                String count = AppUtils.formatCount(item.greatNum);
                                praiseCountTv.setText(count);
                                IntegrationRewardHelper.reward(6, "点赞成功", "积分上报失败");

                                SimaManager.getInstance().sendEvent("CL_video_blacklike", "custom", "CLICK", "", "", "sinasports");


                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

                }
                // Always reports the double tap as handled, whichever praise path ran.
                return true;
            }

            @Override
            public boolean onMoreTap(View v, MotionEvent event) {
                Config.e("CLICK: onMoreTap_1");
                // Taps beyond a double tap are reported as not handled.
                return false;
            }
        };

        clickLayout.addOnClickEventListener(clickEventListener);

        //作者logo
        authorLogoIv.setImageResource(R.drawable.sssdk_bg_shape_circle_gray);
        // A gray circle shows first, and the avatar loads over it, falling back to head_portrait.
        AppUtils.loadCircleImageOrDefault(authorLogoIv, item.userHeader, R.drawable.head_portrait);
        //作者名
        authorNameTv.setText(item.userName);

        //设置视频容器大小
        ViewGroup.LayoutParams videoLayoutParams = videoLayoutContainer.getLayoutParams();
        // The video container fills the page.
        videoLayoutParams.width = SCREEN_WIDTH;
        videoLayoutParams.height = SCREEN_HEIGHT;
        videoLayoutContainer.setLayoutParams(videoLayoutParams);
        //设置首帧图大小
        ViewGroup.LayoutParams firstFrameLayoutParams = firstFrameImage.getLayoutParams();
        firstFrameLayoutParams.width = SCREEN_WIDTH;
        // Until the bitmap arrives, the image is DP_54 shorter than the page and centred without
        // upscaling.
        firstFrameLayoutParams.height = SCREEN_HEIGHT - DP_54;
        firstFrameImage.setLayoutParams(firstFrameLayoutParams);
        firstFrameImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        //首帧图片
        Glide.with(v.getContext())
                .asBitmap()
                .load(item.image)
                .placeholder(R.drawable.sssdk_bg_short_video_default)
                .error(R.drawable.sssdk_bg_short_video_default)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Full width is kept, and height is recomputed only when a bitmap arrived.
                        if (resource != null) {
                            ViewGroup.LayoutParams layoutParams = firstFrameImage.getLayoutParams();
                            layoutParams.width = SCREEN_WIDTH;
                            // Height follows the bitmap's aspect ratio at full width; for example,
                            // width 1080 and a 720x1280 bitmap give 1080*1280/720 = 1920. Integer
                            // division truncates.
                            layoutParams.height = SCREEN_WIDTH * resource.getHeight() / resource.getWidth();
                            firstFrameImage.setLayoutParams(layoutParams);
                        }
                        firstFrameImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // Returning false lets Glide go on to put the bitmap into the view.
                        return false;
                    }
                })
                .into(firstFrameImage);
        //视频标题
        titleTV.setText(Html.fromHtml(item.stitle));
        // Items with a mid also show detail text below, so the title keeps one line; other items
        // get two.
        if (!TextUtils.isEmpty(item.mid)) {
            titleTV.setMaxLines(1);
        } else {
            titleTV.setMaxLines(2);
        }
        //视频详情
        if (!TextUtils.isEmpty(item.mid)) {
            // Detail text appears only for items with a mid. Its full-text hint opens the blog
            // detail for that mid, and a super topic click opens that topic.
            videoDetailTv.setVisibility(View.VISIBLE);
            videoDetailTv.setIsLongText(item.isLongText);
            videoDetailTv.setIsFullTextHintIconGray(true);
            videoDetailTv.setAtOrTalkColor("#B3FFFFFF");
            videoDetailTv.setFullTextHintColor("#f0f0f0");
            videoDetailTv.setOnTextClickListener(new WeiboTextView.OnTextClickListener() {
                @Override
                public void onFullTextHintClick(View view) {
                    // open detail
                    AppNavigator.openBlogDetail(context, item.mid);
                }

                @Override
                public void atOrTalkClick(View view, String data) {

                }

                @Override
                public void onTextViewClick(View view) {

                }

                @Override
                public void onSuperTopicClick(View view, String mFullTopic) {
                    // open super topic
                    AppNavigator.openSuperGroup(context, mFullTopic);
                }
            });
            videoDetailTv.setText(item.detailContent);
        } else {
            videoDetailTv.setVisibility(View.GONE);
        }
        // Title spacing subtracts the font's own padding. For example, at density 3 with DP_9 =
        // 27, top padding 6 and bottom padding 4, the extra line spacing is 17 px and the bottom
        // margin is 24 + 4 = 28 px.
        int topPadding = UIUtil.getFontTopPadding(titleTV);
        int bottomPadding = UIUtil.getFontBottomPadding(titleTV);
        ViewGroup.LayoutParams titleLayoutParams = titleTV.getLayoutParams();
        if (titleLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) titleLayoutParams).bottomMargin = DP_8 + bottomPadding;
            titleTV.setLayoutParams(titleLayoutParams);
            titleTV.setLineSpacing(DP_9 - topPadding - bottomPadding, 1.0f);
        }

        //当前播放时间
        currPlayTimeTV.setText(getVideoTime(item.video_play_progress));
        //视频时长
        videoLengthTV.setText(getVideoTime(item.video_length));
        // Progress uses the same two strings as the time labels; see getProgress.
        playProgressBar.setProgress(getProgress(item.video_play_progress, item.video_length));

        //全屏按钮
        if ("horizontal".equals(item.video_orientation)) {
            // The full-screen button appears only for "horizontal" videos, and its click only
            // sends a stat event.
            fullScreenIV.setVisibility(View.VISIBLE);
        } else {
            fullScreenIV.setVisibility(View.GONE);
        }

        //留言数量
        String commentCount = AppUtils.formatCount(item.commentNum);
        // An empty formatted count falls back to the label "评论".
        if (!TextUtils.isEmpty(commentCount)) {
            commentsCountTv.setText(commentCount);
        } else {
            commentsCountTv.setText("评论");
        }

        // Icon and text colour follow isGreat: red text when praised, white otherwise.
        if (!item.isGreat) {
            praiseIv.setImageResource(R.drawable.icon_black_video_unlike_status);
            praiseCountTv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            praiseIv.setImageResource(R.drawable.icon_black_video_like_status);
            praiseCountTv.setTextColor(Color.parseColor("#ff3934"));
        }
        String praiseCount = AppUtils.formatCount(item.greatNum);
        if (!TextUtils.isEmpty(praiseCount)) {
            praiseCountTv.setText(praiseCount);
        } else {
            praiseCountTv.setText("点赞");
        }


        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves every button, and the view id picks the action.
                switch (v.getId()) {
                    case R.id.iv_author_logo:
                    case R.id.tv_author_name:
                        // Opens the author's personal page only when userId is set.
                        if (!TextUtils.isEmpty(item.userId)) {
                            String url = "sinasports://supergroup/personal?uid=" + item.userId + "&tab=weiboVideo";
                            ARouter.jump(v.getContext(), url);
                        }
                        break;

                    case R.id.cl_praise:
                        //点赞
                        if ("weibo".equals(item.video_type)) {
                            // For "weibo" items the tap toggles: praise when not praised, unpraise
                            // otherwise. The praise stat is sent when the request starts, not on
                            // success.
                            if (!item.isGreat) {
                                //点赞
                                WeiBoPraiseTool.doWeiBoPraise(v.getContext(), item.mid, new WeiBoPraiseTool.OnWeiBoPraiseListener() {
                                    @Override
                                    public void weiBoPraise(boolean success, String errorMsg) {
                                        if (success) {
                                            item.isGreat = true;
                                            item.greatNum += 1;

                                            Bundle dataBundle = new Bundle();
                                            dataBundle.putString("tag", "update_great");
                                            dataBundle.putBoolean("isGreat", true);
                                            dataBundle.putInt("great_num", item.greatNum);
                                            mAHolderCallbackListener.callback(null, mPosition, dataBundle);

                                            praiseIv.setVisibility(View.INVISIBLE);
                                            praiseAnimation.setVisibility(View.VISIBLE);
                                            praiseAnimation.playAnimation();
                                            praiseCountTv.setTextColor(Color.parseColor("#ff3934"));
                                            String count = AppUtils.formatCount(item.greatNum);
                                            praiseCountTv.setText(count);

                                            Events.WeiboPraiseFeed event = new Events.WeiboPraiseFeed();
                                            event.wid = item.mid;
                                            event.isPraise = true;
                                            event.num = String.valueOf(item.greatNum);
                                            EventBus.getDefault().post(event);
                                        } else {
                                            SportsToast.showErrorToast("操作失败");
                                        }
                                    }
                                });
                                SimaManager.getInstance().sendEvent("CL_video_blacklike", "custom", "CLICK", "", "", "sinasports");

                            } else {
                                //取消点赞
                                WeiBoPraiseTool.unWeiBoPraise(v.getContext(), item.mid, new WeiBoPraiseTool.OnWeiBoPraiseListener() {
                                    @Override
                                    public void weiBoPraise(boolean success, String errorMsg) {
                                        if (success) {
                                            item.isGreat = false;
                                            // Unpraise mirrors praise: the count drops by one, the
                                            // unlike icon is set at once, and a WeiboPraiseFeed
                                            // with isPraise false is posted.
                                            item.greatNum -= 1;

                                            Bundle dataBundle = new Bundle();
                                            dataBundle.putString("tag", "update_great");
                                            dataBundle.putBoolean("isGreat", false);
                                            dataBundle.putInt("great_num", item.greatNum);
                                            mAHolderCallbackListener.callback(null, mPosition, dataBundle);

                                            praiseIv.setImageResource(R.drawable.icon_black_video_unlike_status);
                                            praiseCountTv.setTextColor(Color.parseColor("#ffffff"));
                                            String count = AppUtils.formatCount(item.greatNum);
                                            if (!TextUtils.isEmpty(count)) {
                                                praiseCountTv.setText(count);
                                            } else {
                                                praiseCountTv.setText("点赞");
                                            }

                                            Events.WeiboPraiseFeed event = new Events.WeiboPraiseFeed();
                                            event.wid = item.mid;
                                            event.isPraise = false;
                                            event.num = String.valueOf(item.greatNum);
                                            EventBus.getDefault().post(event);
                                        } else {
                                            SportsToast.showErrorToast("操作失败");
                                        }
                                    }
                                });
                            }
                        } else {
                            // Other items toggle only after login completes, with no praise
                            // request here; praising also reports an integration reward and a
                            // stat.
                            AccountUtils.login(context, new LoginListener() {
                                @Override
                                public void onComplete() {
                                    if (!item.isGreat) {
                                        item.isGreat = true;
                                        item.greatNum += 1;

                                        Bundle dataBundle = new Bundle();
                                        dataBundle.putString("tag", "update_great");
                                        dataBundle.putBoolean("isGreat", true);
                                        dataBundle.putInt("great_num", item.greatNum);
                                        mAHolderCallbackListener.callback(null, mPosition, dataBundle);

                                        praiseIv.setVisibility(View.INVISIBLE);
                                        praiseAnimation.setVisibility(View.VISIBLE);
                                        praiseAnimation.playAnimation();
                                        praiseCountTv.setTextColor(Color.parseColor("#ff3934"));
                                        String count = AppUtils.formatCount(item.greatNum);
                                        praiseCountTv.setText(count);
                                        IntegrationRewardHelper.reward(6, "点赞成功", "积分上报失败");

                                        SimaManager.getInstance().sendEvent("CL_video_blacklike", "custom", "CLICK", "", "", "sinasports");

                                    } else {
                                        // Unpraise path for these items; it sets the unlike icon
                                        // directly because no animation runs.
                                        item.isGreat = false;
                                        item.greatNum -= 1;

                                        Bundle dataBundle = new Bundle();
                                        dataBundle.putString("tag", "update_great");
                                        dataBundle.putBoolean("isGreat", false);
                                        dataBundle.putInt("great_num", item.greatNum);
                                        mAHolderCallbackListener.callback(null, mPosition, dataBundle);

                                        praiseIv.setImageResource(R.drawable.icon_black_video_unlike_status);
                                        praiseCountTv.setTextColor(Color.parseColor("#ffffff"));
                                        String count = AppUtils.formatCount(item.greatNum);
                                        if (!TextUtils.isEmpty(count)) {
                                            praiseCountTv.setText(count);
                                        } else {
                                            praiseCountTv.setText("点赞");
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }


                        break;

                    case R.id.cl_share:
                        //分享
                        VideoShareData videoShareData = new VideoShareData();
                        videoShareData.title = item.shareTitle;
                        videoShareData.imageUrl = item.sharePic;
                        videoShareData.url = item.shareLink;
                        // Share data goes out as a TargetHolder event keyed by the context string.
                        EventBus.getDefault().post(new TargetHolder(v.getContext().toString(), videoShareData));

                        SimaManager.getInstance().sendEvent("CL_video_black_share", "custom", "CLICK", "", "", "sinasports");

                        break;

                    case R.id.iv_black_video_full_screen:
                        //全屏按钮
                        SimaManager.getInstance().sendEvent("CL_video_black_fullscreen", "custom", "CLICK", "", "", "sinasports");
                        break;

                    case R.id.cl_comment:
                        //评论区域
                        SimaManager.getInstance().sendEvent("CL_video_blackcomments", "custom", "CLICK", "", "", "sinasports");
                        // Opens the comment list through an event; the last argument is true when
                        // the item has no comments.
                        EventBus.getDefault().post(new CommentListEvent(v.getContext().toString(), position, item.commentNum, item.commentNum == 0));
                        break;

                    case R.id.tv_to_comment:
                        //跳转评论
                        SimaManager.getInstance().sendEvent("CL_video_blackcommentbox", "custom", "CLICK", "", "", "sinasports");
                        //发送打开评论弹窗事件
                        EventBus.getDefault().post(new CommentDialogEvent(v.getContext().toString(), position, item.commentNum));
                        break;

                    case R.id.iv_black_video_play_icon:
                        //发送播放事件
                        EventBus.getDefault().post(new PlayVideoEvent(v.getContext().toString(), position));
                        break;

                    case R.id.iv_danmu_switch:
                        // The toggle is saved under the same key that onViewCreated and show()
                        // read. Turning it on refetches from the first page; turning it off
                        // releases the overlay.
                        isDanmakuOpen = !isDanmakuOpen;
                        danmuSwitchIv.setImageResource(isDanmakuOpen ? R.drawable.icon_black_video_danmu_open : R.drawable.icon_black_video_danmu_close);
                        SharedPrefUtil.getInstance().putBoolean(context, "isDanmakuOpen", isDanmakuOpen);
                        if (isDanmakuOpen) {
                            SimaManager.getInstance().sendEvent("CL_video_black_danmuon", "custom", "CLICK", "", "", "sinasports");
                            initDanmaku();
                        } else {
                            SimaManager.getInstance().sendEvent("CL_video_black_danmuoff", "custom", "CLICK", "", "", "sinasports");
                            if (danmakuView != null) {
                                danmakuView.release();
                            }
                        }
                        break;
                }
            }
        };
        // Listeners are set on every bind, replacing each view's previous click listener.
        authorLogoIv.setOnClickListener(clickListener);
        authorNameTv.setOnClickListener(clickListener);
        praiseCl.setOnClickListener(clickListener);
        shareCl.setOnClickListener(clickListener);
        commentCl.setOnClickListener(clickListener);
        toCommentTv.setOnClickListener(clickListener);
        playBtn.setOnClickListener(clickListener);

        pauseBtn.setOnClickListener(clickListener);
        danmuSwitchIv.setOnClickListener(clickListener);

        // When the praise animation ends, the static icon returns in its liked state.
        praiseAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                praiseAnimation.setVisibility(View.GONE);
                praiseIv.setVisibility(View.VISIBLE);
                praiseIv.setImageResource(R.drawable.icon_black_video_like_status);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The double-tap animation hides on end or cancel; cancelPraiseLottiRunnable also cancels
        // it 500 ms after the last start.
        doubleClickLottiAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                doubleClickLottiAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                doubleClickLottiAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        newGuideLayout = v.findViewById(R.id.cl_new_guide);
        newGuideAnimation = v.findViewById(R.id.animation_new_guide);
        // The guide shows once: the flag is written before it is displayed, so later binds hide it
        // even if the user never taps it.
        if (!SharedPreferencesUtil.getBooleanValue(v.getContext(), "guide_for_single_black_video")) {
            SharedPreferencesUtil.put(v.getContext(), "guide_for_single_black_video", true);
            newGuideLayout.setVisibility(View.VISIBLE);
            newGuideAnimation.playAnimation();
            newGuideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newGuideAnimation.cancelAnimation();
                    newGuideLayout.setVisibility(View.GONE);
                }
            });
        } else {
            newGuideLayout.setVisibility(View.GONE);
        }

        // Re-read on each bind so the switch icon matches the stored setting; this assignment
        // alone does not start or stop the overlay.
        isDanmakuOpen = SharedPrefUtil.getInstance().getBoolean(context, "isDanmakuOpen", true);
        danmuSwitchIv.setImageResource(isDanmakuOpen ? R.drawable.icon_black_video_danmu_open : R.drawable.icon_black_video_danmu_close);
    }
}
