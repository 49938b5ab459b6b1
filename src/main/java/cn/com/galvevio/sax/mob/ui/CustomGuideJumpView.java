/*
 * Shows a full-screen guide that plays a looping frame animation and turns either a drawn gesture
 * or an upward slide into one jump to the ad detail. setStyle builds the recognition strategy,
 * sets the draw area, subtitle and slide-up style, and stores the guide folder url. On attach,
 * createGuide reads that url, so setStyle should run before attaching for the guide to load. The
 * url's MD5 names a local material folder; its frame images and json info are loaded on a thread
 * pool and posted back to the main thread, which sets the paint and recognition mode and starts
 * the animation. Touch callbacks from the draw view update shared touch coordinates and feed the
 * strategy, and jumpedAdDetail lets onJump fire at most once.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.bean.SaxGuideInfoData;
import cn.com.galvevio.sax.mob.common.util.DeCompressUtil;
import cn.com.galvevio.sax.mob.common.util.Dips;
import cn.com.galvevio.sax.mob.common.util.MD5;
import cn.com.galvevio.sax.mob.download.GuideMaterialManager;
import cn.com.galvevio.sax.mob.download.ThreadPool;
import cn.com.galvevio.sax.mob.factories.GestureRecognitionFactory;
import cn.com.galvevio.sax.mob.param.BaseSaxSlideCondition;
import cn.com.galvevio.sax.mob.param.BaseSaxSlideStyle;
import cn.com.galvevio.sax.mob.param.SaxConfig;
import cn.com.galvevio.sax.mob.param.SaxCustomGuideDrawStyle;
import cn.com.galvevio.sax.mob.presenter.GestureRecognitionStrategy;
import cn.com.galvevio.sax.mob.util.SlideUtils;

import com.bumptech.glide.Glide;
import com.sina.snbaselib.JsonUtils;
import com.sina.snbaselib.log.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class CustomGuideJumpView extends BaseJumpView implements GestureDrawListener {
    /**
     * Sub-paths under the MD5 folder; the leading separator makes md5 + path read as
     * "<md5>/guide_material" and "<md5>/guide_info.json".
     */
    private static final String GUIDE_ANIM_FOLDER = "guide_material";
    private static final String GUIDE_ANIM_PATH = File.separator + GUIDE_ANIM_FOLDER;
    private static final String GUIDE_INFO_FILE = "guide_info.json";
    private static final String GUIDE_INFO_PATH = File.separator + GUIDE_INFO_FILE;
    /**
     * Milliseconds per frame; for example, 20 frames give a one-second loop.
     */
    private static final int GUIDE_ANIM_DURATION = 50;

    /**
     * Bound to the main looper so results from the pool thread reach the views on the UI thread;
     * its queue is cleared on detach.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private String guideAnimFolderUrl;
    private ArrayList<Drawable> guideAnimDrawableList;
    private SaxGuideInfoData guideInfo;
    private GestureRecognitionStrategy recognitionStrategy;
    /**
     * The load in flight; it is cancelled before a new one starts and on detach.
     */
    private FutureTask<Pair<ArrayList<Drawable>, SaxGuideInfoData>> futureTask;
    private SlideGuideView slideUpGuideView;
    private View drawGuideContainer;
    private GestureDrawView drawAreaView;
    private ImageView guideView;
    private TextView guideSubTitle;
    private JumpOperateViewListener jumpViewListener;
    private JumpOperateProcessMonitor processMonitor;

    /**
     * Latched by jumpAdDetail after the first jump and never cleared in this class.
     */
    private boolean jumpedAdDetail = false;
    /**
     * Down point and latest move or up point, which SlideUtils compares against slideCondition.
     */
    private float touchDownX;
    private float touchDownY;
    private float touchMoveX;
    private float touchMoveY;
    private BaseSaxSlideCondition slideCondition;

    public CustomGuideJumpView(Context context) {
        this(context, null);
    }

    public CustomGuideJumpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomGuideJumpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Hashes the folder url into the key that names the cached material; an empty hash means there
     * is nothing to load.
     */
    private void createGuide() {
        String md5 = MD5.getMD5(guideAnimFolderUrl);
        if (TextUtils.isEmpty(md5)) {
            return;
        }
        analysisGuide(context, md5);
    }

    private void init() {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.vw_custom_guide_layout, this);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        initView();
    }

    private void initView() {
        slideUpGuideView = findViewById(R.id.v_slide_up);
        drawGuideContainer = findViewById(R.id.draw_guide_container);
        guideView = findViewById(R.id.iv_guide);
        guideSubTitle = findViewById(R.id.tv_jump_subtitle);
        drawAreaView = findViewById(R.id.v_draw_view);
        // Registers this view as the GestureDrawListener, so the finger and draw callbacks below
        // come from drawAreaView.
        drawAreaView.setGestureDrawCallback(this);
        //在引导动画开始播放之前关掉手势识别区的事件监听
        drawAreaView.setEnable(false);
    }

    /**
     * Runs on the pool thread, because Glide's submit().get() blocks until each frame is decoded.
     * It returns null when the folder has no files. A frame that fails is logged and skipped, so
     * the list can be shorter than the file count, or empty.
     */
    private ArrayList<Drawable> analysisGuideAnim(Context context, String md5) {
        File[] files = new GuideMaterialManager().getMaterialFiles(context, md5 + GUIDE_ANIM_PATH);
        if (files != null && 0 < files.length) {
            // File ordering is lexicographic by path, so frame order follows file names; for
            // example, "10.png" sorts before "2.png".
            Arrays.sort(files);
            ArrayList<Drawable> animList = new ArrayList<>(files.length);
            for (File file : files) {
                try {
                    Drawable drawable = Glide.with(context).asDrawable().load(file).submit().get();
                    animList.add(drawable);
                } catch (Exception e) {
                    Logger2.warn("Sax", e, "CustomGuideJumpView analysisGuideAnim Exception");
                }
            }
            return animList;
        } else {
            return null;
        }
    }

    /**
     * Never returns null: a missing file, empty text or json that parses to null all yield a
     * default SaxGuideInfoData.
     */
    private SaxGuideInfoData analysisGuideInfo(Context context, String md5) {
        File file = new GuideMaterialManager().getMaterialFile(context, md5 + GUIDE_INFO_PATH);
        if (file == null) {
            return new SaxGuideInfoData();
        } else {
            String jsonStr = DeCompressUtil.readFile(file.getPath());
            if (TextUtils.isEmpty(jsonStr)) {
                return new SaxGuideInfoData();
            }
            SaxGuideInfoData guideInfo = JsonUtils.fromJson(jsonStr, SaxGuideInfoData.class);
            return guideInfo == null ? new SaxGuideInfoData() : guideInfo;
        }
    }

    /**
     * Cancelling first keeps at most one load running, even if the view is attached again.
     */
    private void analysisGuide(Context context, String md5) {
        cancelTask();
        Callable<Pair<ArrayList<Drawable>, SaxGuideInfoData>> callable = () -> {
            ArrayList<Drawable> animList = analysisGuideAnim(context, md5);
            SaxGuideInfoData guideInfo = analysisGuideInfo(context, md5);
            return new Pair<>(animList, guideInfo);
        };
        futureTask = new FutureTask<Pair<ArrayList<Drawable>, SaxGuideInfoData>>(callable) {
            @Override
            protected void done() {
                super.done();
                try {
                    guideAnimDrawableList = get().first;
                    guideInfo = get().second;
                    // done runs on the pool thread, so view setup is posted to the main handler.
                    handler.post(() -> {
                        if (guideInfo == null) {
                            guideInfo = new SaxGuideInfoData();
                        }
                        initGuideInfo(guideInfo);
                        startGuideAnim();
                    });
                } catch (Exception e) {
                    Logger2.warn("Sax", e, "CustomGuideJumpView analysisGuide Exception");
                }
            }
        };
        ThreadPool.getInstance().execute(futureTask);
    }

    /**
     * cancel(true) interrupts a running load; on a task that has already completed it has no
     * effect.
     */
    private void cancelTask() {
        if (futureTask != null && !futureTask.isCancelled()) {
            futureTask.cancel(true);
        }
    }

    private void initGuideInfo(SaxGuideInfoData guideInfo) {
        setDrawPaint(guideInfo);
        setRecognitionMode(guideInfo);
    }

    /**
     * Only pauses the animation and keeps its frames, so restartGuideAnim can resume it. The cast
     * relies on the background being null or the AnimationDrawable set by startGuideAnim.
     */
    private void stopGuideAnim() {
        if (guideView != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) guideView.getBackground();
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    /**
     * Frames are built only while the background is empty. A later load finds the background set
     * and does nothing, so the draw area is enabled and the show report is sent once per view.
     */
    private void startGuideAnim() {
        if (guideAnimDrawableList == null || guideAnimDrawableList.size() == 0) {
            return;
        }
        if (guideView.getBackground() == null) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            for (Drawable drawable : guideAnimDrawableList) {
                animationDrawable.addFrame(drawable, GUIDE_ANIM_DURATION);
            }
            animationDrawable.setOneShot(false);
            guideView.setBackground(animationDrawable);
            animationDrawable.start();
            onStartGuideAnim();
            reportGuideShow();
        }
    }

    private void restartGuideAnim() {
        if (guideView != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) guideView.getBackground();
            if (animationDrawable != null && !animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    /**
     * Re-enables the draw area that initView disabled, only once the guide is playing.
     */
    private void onStartGuideAnim() {
        drawGuideContainer.setVisibility(View.VISIBLE);
        drawAreaView.setEnable(true);
    }

    /**
     * guideInfo is assigned only when a load completes, so hiding the guide and gesture jumps wait
     * for it.
     */
    private boolean isCustomGuideReady() {
        return guideInfo != null;
    }

    /**
     * Line width comes in dp and is converted to pixels for the path paint.
     */
    private void setDrawPaint(SaxGuideInfoData data) {
        drawAreaView.initPathPaint(data.getLineColor(), Dips.asIntPixels(data.getLineWidth(), context));
    }

    /**
     * Does nothing until setStyle has created the strategy; reset calls it again with the same
     * info after a failed attempt.
     */
    private void setRecognitionMode(SaxGuideInfoData data) {
        if (recognitionStrategy == null) {
            return;
        }
        if (data != null) {
            recognitionStrategy.setRecognitionMode(data);
        }
    }

    /**
     * Each setStyle call replaces the strategy with a new one from the factory.
     */
    private void initRecognitionStrategy(SaxCustomGuideDrawStyle style) {
        GestureRecognitionFactory factory = new GestureRecognitionFactory();
        recognitionStrategy = factory.createStrategy();
        recognitionStrategy.setSensitivity(context, style);
    }

    private void setDrawArea(SaxCustomGuideDrawStyle style) {
        // When all four margins are zero, the margins from the inflated layout are left as they
        // are.
        if (style.getScrollAreaLeftMargin() == 0 && style.getScrollAreaTopMargin() == 0
                && style.getScrollAreaRightMargin() == 0 && style.getScrollAreaBotMargin() == 0) {
            return;
        }
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) drawAreaView.getLayoutParams();
        layoutParams.leftMargin = Dips.asIntPixels(style.getScrollAreaLeftMargin(), context);
        layoutParams.topMargin = Dips.asIntPixels(style.getScrollAreaTopMargin(), context);
        layoutParams.rightMargin = Dips.asIntPixels(style.getScrollAreaRightMargin(), context);
        layoutParams.bottomMargin = Dips.asIntPixels(style.getScrollAreaBotMargin(), context);
        drawAreaView.setLayoutParams(layoutParams);
    }

    private void setGestureTitle(SaxCustomGuideDrawStyle style) {
        String subtitle = style.getSubtitle();
        // A null or empty subtitle falls back to the default string resource.
        subtitle = TextUtils.isEmpty(subtitle) ? context.getString(R.string.sax_custom_guide_gesture_subtitle) : subtitle;
        guideSubTitle.setText(subtitle);
    }

    private void setGestureGuideAnim(SaxCustomGuideDrawStyle style) {
        // Only stores the url; the material loads when the view is attached.
        guideAnimFolderUrl = style.getGuideAnimFolderUrl();
    }

    private void setSlideUpStyle(BaseSaxSlideStyle style) {
        slideUpGuideView.setStyle(style);
    }

    private boolean isMeetSlideUpCondition() {
        return SlideUtils.isMeetJumpCondition(slideCondition, touchDownX, touchDownY, touchMoveX, touchMoveY);
    }

    private boolean isMeetGestureRecognition() {
        // Needs loaded guide info, a strategy, and the strategy's own judgement of the drawn path.
        return isCustomGuideReady() && recognitionStrategy != null && recognitionStrategy.isMeetJumpCondition();
    }

    private void reset() {
        drawAreaView.reset();
        setRecognitionMode(guideInfo);
    }

    /**
     * The drawn gesture is checked before the slide, so a stroke that meets both is reported as
     * "draw".
     */
    private void doJump() {
        if (isMeetGestureRecognition()) {
            jumpAdDetail("draw");
        } else if (isMeetSlideUpCondition()) {
            jumpAdDetail("slide");
        }
    }

    /**
     * Called on every slide move, so a qualifying slide jumps mid-gesture. The slide point is
     * reported before the jump, and the early return stops repeat reports once the jump has
     * happened.
     */
    private void doDegradedJump(float x, float y) {
        if (jumpedAdDetail) {
            return;
        }
        if (isMeetSlideUpCondition()) {
            drawAreaView.reportSlideAction(x, y);
            jumpAdDetail("slide");
        }
    }

    /**
     * Returns true only for the first jump made while a listener is set; with no listener the flag
     * stays false, so a later attempt can still jump.
     */
    private boolean jumpAdDetail(String eventSource) {
        if (!jumpedAdDetail && jumpViewListener != null) {
            jumpedAdDetail = true;
            jumpViewListener.onJump(eventSource);
            return true;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts a new load on each attach.
        createGuide();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The task is cancelled and pending posts are removed, so a load that finishes late cannot
        // touch views after detach.
        cancelTask();
        handler.removeCallbacksAndMessages(null);
        stopGuideAnim();
        super.onDetachedFromWindow();
    }

    private void reportGuideShow() {
        if (processMonitor != null) {
            // Reports an empty name when no guide info has been loaded.
            processMonitor.reportProcessMonitor("customGuideShow", "success",
                    guideAnimFolderUrl,
                    guideInfo == null ? "" : guideInfo.getName());
        }
    }

    //******************************************************************************
    //  override method start
    //******************************************************************************
    @Override
    boolean isMeetCountDownFinishJumpDetailCondition() {
        // When the countdown ends, the strategy may treat the drawing so far as a jump; the result
        // is false if a jump already happened.
        if (recognitionStrategy != null && recognitionStrategy.isMeetSkipCountDownFinishJumpDetailCondition()) {
            return jumpAdDetail("draw");
        }
        return false;
    }

    /**
     * Configures everything the guide needs before attach; see the overview for the order of use.
     */
    public void setStyle(@NonNull SaxConfig config) {
        final SaxCustomGuideDrawStyle guideStyle = config.getCustomGuideDrawStyle();
        initRecognitionStrategy(guideStyle);
        setDrawArea(guideStyle);
        setGestureTitle(guideStyle);
        setGestureGuideAnim(guideStyle);
        setSlideUpStyle(config.getCustomGuideSlideStyle());
        slideCondition = config.getSlideJumpCondition();
    }

    @Override
    public void onFingerDown(float x, float y) {
        touchDownX = x;
        touchDownY = y;
        stopGuideAnim();
        // The guide is hidden under the finger only after loading, so before that it stays as it
        // is.
        if (isCustomGuideReady()) {
            guideView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFingerUp(float x, float y) {
        touchMoveX = x;
        touchMoveY = y;
        // Shows and resumes the guide, lets the strategy finish the stroke, then tries to jump; if
        // neither condition holds, the drawn path and recognition state are reset for another try.
        guideView.setVisibility(View.VISIBLE);
        restartGuideAnim();
        if (recognitionStrategy != null) {
            recognitionStrategy.onFingerUp();
        }
        doJump();
        if (!isMeetGestureRecognition() && !isMeetSlideUpCondition()) {
            reset();
        }
    }

    @Override
    public void onSlideUpMove(float x, float y) {
        touchMoveX = x;
        touchMoveY = y;
        // Uses the same touch fields as onFingerUp, so the slide check sees the latest point.
        doDegradedJump(x, y);
    }

    @Override
    public void outOfDrawArea() {
        if (recognitionStrategy != null) {
            recognitionStrategy.outOfDrawArea();
        }
    }

    @Override
    public void drawCoordinate(float x, float y) {
        // Forwards each drawn point to the strategy; without a strategy, points are dropped.
        if (recognitionStrategy != null) {
            recognitionStrategy.drawCoordinate(x, y);
        }
    }

    @Override
    public void reportSlideAction(Map<String, String> params) {
        // Slide action parameters are dropped when no listener is set.
        if (jumpViewListener != null) {
            jumpViewListener.slideActionParams(params);
        }
    }

    public void setJumpOperateViewListener(JumpOperateViewListener listener) {
        this.jumpViewListener = listener;
    }

    public void setProcessMonitor(JumpOperateProcessMonitor processMonitor) {
        this.processMonitor = processMonitor;
    }
}
