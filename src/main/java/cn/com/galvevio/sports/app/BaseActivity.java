/*
 * Base activity that logs lifecycle and push launches, offers a swipe-right gesture that closes
 * the page, and drives a shared page-loading overlay. onPostCreate reads the launch flags and the
 * doubled touch slop that the gesture uses. While isExitBySlide is set, dispatchTouchEvent feeds
 * each event to onFinishEvent, and a qualifying swipe calls finish. finish asks the optional
 * OnFinishListener, opens the main screen for push or browser launches, and applies the exit
 * animation. onCreatePageLoadView must run after the layout is set and before the other overlay
 * methods, which use the views it looks up.
 */
package cn.com.galvevio.sports.app;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.model.DAUUploadUtil;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.model.MobSplashAdModle;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.LoadingInterpolator;

import com.base.widget.RotateLoading;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseActivity. <br/>
 * Activity基类
 */
public class BaseActivity extends BaseSportActivity {

    /** 关闭此页面时的动画，如果没有关闭动画，则那只是finish */
    private int iExitAnim;
    /**
     * Views in which a swipe that starts inside them never closes the page.
     */
    private List<View> mIgnoredViews = new ArrayList<View>();
    protected View mPageLoadView;
    protected View mRotatedView;
    protected RotateLoading mRotateLoading;
    private Animation mAniLoading;
    protected ImageView mPageLoadIcon;
    protected TextView mPageLoadMsg;
    /**
     * Turns gesture tracking on; onExitBySlide leaves it false after a slide exit.
     */
    private boolean isExitBySlide;
    private boolean isFromBrower;
    private boolean isFromService;
    private OnFinishListener mOnFinishListener;

    /**
     * Zero until onPostCreate runs.
     */
    private int mTouchSlop;

    /**
     * Whether the current gesture can still end in a slide exit; a wrong-direction move clears it
     * until the next down event.
     */
    private boolean canFinish;

    private float lastX, lastY;

    public BaseActivity() {
        Config.e("Activity = " + getClass().getSimpleName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every page creation, before any subclass code that follows the super call.
        DAUUploadUtil.commitDAULogData(true, true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Read here and used by finish to decide whether to open the main screen.
        isFromBrower = getIntent().getBooleanExtra("IS_FROM_BROWER", false);
        ViewConfiguration cfg = ViewConfiguration.get(this);
        // 加倍滑动的最小距离值
        mTouchSlop = cfg.getScaledTouchSlop() * 2;
        addPushLog();
    }

    @Override
    protected void onResume() {
        LogModel.getInstance().onResume(this);
        MobSplashAdModle.getInstance(this).setIsApplication(true);
        super.onResume();
    }

    @Override
    protected void onStop() {
        LogModel.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only observes the event; it always still goes to super, so child views receive it.
        if (isExitBySlide) {
            onFinishEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // A listener returning false blocks the whole finish, including the main-screen jump and
        // the exit animation.
        if (mOnFinishListener == null || mOnFinishListener.canFinish()) {
            // 从PushService点击或者从浏览器退出时结束跳转到首页
            if (isFromService || isFromBrower) {
                startMainActivity();
            }
            super.finish();
            // Exit animation only when a positive resource is set, paired with R.anim.non as the
            // enter animation.
            if (iExitAnim > 0) {
                overridePendingTransition(R.anim.non, iExitAnim);
            }
        }
    }

    public void addPushLog() {
        // The extra's presence alone marks a push launch. The array holds an id or hash in slot 0,
        // a type in slot 1 and t in slot 2; type "1" is logged under id, other types under hash,
        // and arrays shorter than 3 are not logged.
        isFromService = getIntent().hasExtra("key_extra_log_push");
        if (isFromService) {
            String[] strArr = getIntent().getStringArrayExtra("key_extra_log_push");
            if (strArr != null && strArr.length >= 3) {
                if ("1".equalsIgnoreCase(strArr[1])) {
                    LogModel.getInstance().addEvent("pushinfo", "", "id", strArr[0], "type", strArr[1], "t", strArr[2]);
                } else {
                    LogModel.getInstance().addEvent("pushinfo", "", "hash", strArr[0], "type", strArr[1], "t", strArr[2]);
                }
            }
        }
    }

    private void startMainActivity() {
        startActivity(JumpUtil.getIntentMain(this, 0));
    }

    protected void onExitBySlide() {
        isExitBySlide = true;
        finish();
        isExitBySlide = false;
    }

    /**
     * Example with a doubled slop of 16: a move of dx 20 and dy 5 exits the page, dx 10 waits for
     * a later move, and dx -3 or dy larger than dx cancels the gesture.
     */
    private void onFinishEvent(MotionEvent event) {
        float distanceX;
        float distanceY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                canFinish = !isInIgnoredView(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (canFinish) {
                    distanceX = event.getX() - lastX;
                    distanceY = event.getY() - lastY;
                    if (distanceX < 0 || distanceX < Math.abs(distanceY)) {
                        canFinish = false;
                        break;
                    }
                    if (distanceX > mTouchSlop && distanceX > Math.abs(distanceY)) {
                        onExitBySlide();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
    }

    public void setOnFinishListener(OnFinishListener l) {
        mOnFinishListener = l;
    }

    /**
     * Lets a page veto closing, whether from the back path or a swipe.
     */
    public interface OnFinishListener {
        /**
         * 返回false，不让finish
         */
        boolean canFinish();
    }

    /**
     * Fails if the layout lacks iv_rotate_loading; the beat animation is only loaded here, not
     * started.
     */
    protected void onCreatePageLoadView() {
        mPageLoadView = findViewById(R.id.page_load);
        mRotatedView = findViewById(R.id.layout_rotate_loading);
        mRotateLoading = (RotateLoading) findViewById(R.id.iv_rotate_loading);
        mPageLoadIcon = (ImageView) findViewById(R.id.page_icon);
        mPageLoadMsg = (TextView) findViewById(R.id.page_msg);
        mAniLoading = AnimationUtils.loadAnimation(BaseActivity.this, R.anim.beats);
        mAniLoading.setInterpolator(new LoadingInterpolator());
        mRotateLoading.start();
    }

    /**
     * Shows the overlay with the spinner only.
     */
    protected void setPageLoading() {
        mPageLoadView.setVisibility(View.VISIBLE);
        mRotatedView.setVisibility(View.VISIBLE);
        mPageLoadIcon.setVisibility(View.GONE);
        mPageLoadMsg.setVisibility(View.GONE);
    }

    protected void setPageLoaded() {
        mRotatedView.setVisibility(View.GONE);
        mPageLoadIcon.setVisibility(View.GONE);
        mPageLoadMsg.setVisibility(View.GONE);
        mPageLoadView.setVisibility(View.GONE);

        if (mRotateLoading != null) {
            mRotateLoading.stop();
        }
    }

    /**
     * Chooses the icon and text from code: -3 shows the empty-data text, -1 shows tap-to-refresh,
     * and other codes keep msg with the alert icon.
     */
    protected void setPageLoadedDefalt(int code, int icon, String msg) {
        int iconRes = R.drawable.ic_alert;
        switch (code) {
            case -3:
                msg = "暂无数据";
                iconRes = R.drawable.ic_empty;
                break;
            case -1:
                msg = "点击刷新";
                iconRes = R.drawable.ic_click_refresh;
                break;
            default:
                break;
        }
        setPageLoaded(code, iconRes, msg);
    }

    /**
     * Same mapping but -3 shows the page-not-found text; other codes show empty text.
     */
    protected void setPageLoadedSecond(int code, int icon, String msg) {
        int iconRes = R.drawable.ic_alert;
        String text = "";
        switch (code) {
            case -3:
                text = "抱歉,该页面不存在";
                iconRes = R.drawable.ic_404_error;
                break;
            case -1:
                text = "点击刷新";
                iconRes = R.drawable.ic_click_refresh;
                break;
            default:
                break;
        }
        setPageLoaded(code, iconRes, text);
    }

    /**
     * Code 0 hides the whole overlay; any other code shows icon and message. The spinner is hidden
     * and stopped in both cases.
     */
    protected void setPageLoaded(int code, int icon, String msg) {
        mRotatedView.setVisibility(View.GONE);
        mPageLoadIcon.setImageResource(icon);
        mPageLoadMsg.setText(msg);

        switch (code) {
            case 0:
                mPageLoadIcon.setVisibility(View.GONE);
                mPageLoadMsg.setVisibility(View.GONE);
                mPageLoadView.setVisibility(View.GONE);
                break;
            default:
                mPageLoadIcon.setVisibility(View.VISIBLE);
                mPageLoadMsg.setVisibility(View.VISIBLE);
                mPageLoadView.setVisibility(View.VISIBLE);
                break;
        }

        if (mRotateLoading != null) {
            mRotateLoading.stop();
        }
    }

    public void addIgnorView(View view) {
        mIgnoredViews.add(view);
    }

    public void removeIgnorView() {
        mIgnoredViews.clear();
    }

    /**
     * Compares the event's x and y against each ignored view's visible rectangle on screen.
     */
    private boolean isInIgnoredView(MotionEvent ev) {
        Rect rect = new Rect();
        for (View v : mIgnoredViews) {
            v.getGlobalVisibleRect(rect);
            if (rect.contains((int) ev.getX(), (int) ev.getY())) {
                return true;
            }
        }
        return false;
    }

    public void setIsExitBySlide(boolean isExitBySlide) {
        this.isExitBySlide = isExitBySlide;
    }
}
