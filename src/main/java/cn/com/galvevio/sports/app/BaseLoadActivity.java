/*
 * Adds two shared behaviours to sport pages: swipe-right-to-finish and a loading, empty or error
 * overlay. Touches flow from dispatchTouchEvent to onFinishEvent. That method remembers the down
 * point and finishes the page on a mostly horizontal rightward move beyond mTouchSlop. It does not
 * finish if the touch began inside a registered ignored view or allowExit is false. Subclasses
 * call onCreatePageLoadView after setting their layout, then switch the overlay with
 * setPageLoading and setPageLoadedStatus. onPostCreate reads the intent flag, computes the slop
 * and logs push statistics.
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

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.model.AppStatManager;

import com.base.widget.SportLoadingView;
import com.base.widget.round.RoundImageView;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.LoadingInterpolator;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoadActivity extends BaseSportActivity {
    /**
     * 父activity能否退出，用于特殊的页面不能允许退出
     */
    protected boolean allowExit = true;
    /**
     * 在滑动的View中，子View能够滑动事件也响应的view
     */
    private List<View> mIgnoredViews = new ArrayList<>();
    protected View mRootLoadView;
    private RoundImageView mRotateBg;
    private ImageView mRotatedIV;
    private Animation mAniLoading;
    protected SportLoadingView mRotateLoading;
    protected View mRotatedView;
    protected ImageView mPageLoadIcon;
    protected TextView mPageLoadMsg;

    /**
     * Position of the last ACTION_DOWN. Every move is measured from this point, not from the
     * previous move.
     */
    private float lastX, lastY;

    /**
     * Twice the scaled system touch slop, assigned in onPostCreate; it is zero before then.
     */
    private int mTouchSlop;
    // 用于区分是首次触发左右滑动，然后后面根据判断值决定继续触发，还是停止触发
    private boolean canFinish;

    /**
     * While true, dispatchTouchEvent runs the swipe check. onExitBySlide also raises it only for
     * the duration of its own finish call.
     */
    private boolean isExitBySlide;

    protected boolean isFromBrower = false;

    private boolean isFromService = false;

    /**
     * 添加push流量统计
     * 从推送进入的页面，会带push统计参数
     */
    private void addPushLog() {
        // The extra is read as at least three strings: a key, a type, and a value logged as "t".
        // Type "1" logs the key as "id"; any other type logs it as "hash". Shorter arrays are
        // skipped.
        isFromService = getIntent().hasExtra("key_extra_log_push");
        if (isFromService) {
            String[] strings = getIntent().getStringArrayExtra("key_extra_log_push");
            if (strings != null && strings.length >= 3) {
                if ("1".equalsIgnoreCase(strings[1])) {
                    AppStatManager.getInstance().trackEventWithArgs("pushinfo", "", "id", strings[0], "type", strings[1], "t", strings[2]);
                } else {
                    AppStatManager.getInstance().trackEventWithArgs("pushinfo", "", "hash", strings[0], "type", strings[1], "t", strings[2]);
                }
            }
        }
    }

    private boolean isInIgnoredView(MotionEvent mEvent) {
        // One Rect is reused for every view. An empty ignore list always returns false, so every
        // touch may start a swipe check.
        Rect rect = new Rect();
        for (View view : mIgnoredViews) {
            view.getGlobalVisibleRect(rect);
            if (rect.contains((int) mEvent.getX(), (int) mEvent.getY())) {
                return true;
            }
        }
        return false;
    }

    private void onExitBySlide() {
        // The flag is set only around finish so that finish overrides can tell a swipe exit apart,
        // and it is cleared right after.
        isExitBySlide = true;
        finish();
        isExitBySlide = false;
    }

    private void onFinishEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getX();
                lastY = event.getY();
                canFinish = !isInIgnoredView(event); //如果当前点击位置不包含在忽略列表内，则可以检测滑动返回事件
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float nowX = event.getX();
                float nowY = event.getY();
                float diffX = nowX - lastX;
                float diffY = nowY - lastY;
                if (canFinish) {
                    // With a scaled slop of 8, mTouchSlop is 16. A move of dx 20, dy 5 finishes
                    // the page. A move of dx 20, dy 25, or any leftward dx, clears canFinish, and
                    // the gesture stays rejected until the next ACTION_DOWN.
                    if (diffX < 0) {
                        canFinish = false;
                        break;
                    }
                    if (diffX < Math.abs(diffY)) {
                        //手指滑动角度太大，不认为是要退出页面，这里对角度做限制
                        canFinish = false;
                        break;
                    }
                    if (diffX > mTouchSlop && diffX > Math.abs(diffY) && allowExit) {
                        onExitBySlide();//如果发现是右滑动事件，则退出
                    }
                }
                break;
            }
        }
    }

    /**
     * 添加滑动退出时能直接触发ACTION_DOWN/ACTION_MOVE事件但是不响应页面finish的view
     */
    public void addIgnorView(View view) {
        mIgnoredViews.add(view);
    }

    /**
     * 恢复滑动退出时默认退出的所有事件
     */
    public void removeIgnorView() {
        mIgnoredViews.clear();
    }

    /***
     * 添加侧滑返回逻辑
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The swipe check runs only while isExitBySlide is set. Events are always passed on to
        // normal dispatch afterwards.
        if (isExitBySlide) {
            onFinishEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run after the layout holding these ids is set. stopRotateLoading and
     * setPageLoadedStatus dereference these views without null checks.
     */
    protected void onCreatePageLoadView() {
        mRootLoadView = findViewById(R.id.page_load);
        mRotateBg = findViewById(R.id.rotate_bg);
        mRotatedIV = findViewById(R.id.rotate_iv);
        mRotatedView = findViewById(R.id.layout_rotate_loading);
        mRotateLoading = findViewById(R.id.iv_rotate_loading);
        mPageLoadIcon = findViewById(R.id.page_icon);
        mPageLoadMsg = findViewById(R.id.page_msg);

        mAniLoading = AnimationUtils.loadAnimation(this, R.anim.sssdk_beats);
        mAniLoading.setInterpolator(new LoadingInterpolator());

        mRootLoadView.setBackgroundResource(R.color.ablsdk_c_f8f8f8);
        mRotateBg.setBackgroundResource(R.color.ablsdk_transparent_white_78);
        mRotatedIV.setImageResource(R.drawable.ablsdk_sport_loading_white);
        mRotateLoading.start();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        isFromBrower = getIntent().getBooleanExtra("IS_FROM_BROWER", false);
        // Doubling the system slop makes a short wobble of the finger too small to count as a
        // swipe.
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop() * 2;
        addPushLog();
    }

    protected void setPageLoading() {
        ViewUtils.VISIBLE(mRootLoadView, mRotateBg, mRotatedView);
        ViewUtils.GONE(mPageLoadIcon, mPageLoadMsg);
    }

    protected void setPageLoaded() {
        // Status 0 hides the whole overlay, icon and message included.
        setPageLoadedStatus(0);
    }

    protected void setPageLoadedStatus(int status) {
        int drawableId;
        int stringId;
        // Any status except -1 picks the empty-content text and icon. Only -1 picks the
        // network-error pair.
        if (status != -1) {
            stringId = R.string.sssdk_empty_content_error;
            drawableId = R.drawable.sssdk_empty_content;
        } else {
            stringId = R.string.sssdk_empty_network_error;
            drawableId = R.drawable.sssdk_empty_refresh;
        }
        setPageLoadedStatus(status, drawableId, stringId);
    }

    protected void setPageLoadedStatus(int status, @DrawableRes int drawableId, @StringRes int stringId) {
        stopRotateLoading();
        if (mRootLoadView != null) {
            // Removes the loading background so the result state is drawn without it.
            mRootLoadView.setBackgroundResource(0);
        }
        switch (status) {
            // Status -1 shows a network toast and falls through to default, which shows the icon
            // and message. Status 0 hides everything. Any other value shows the icon and message
            // with no toast.
            case -1:
                SportsToast.showToast(R.string.sssdk_net_error_msg);
            default:
                mPageLoadIcon.setImageResource(drawableId);
                mPageLoadMsg.setText(UIUtils.getString(stringId));

                ViewUtils.VISIBLE(mPageLoadIcon, mPageLoadMsg, mRootLoadView);
                break;
            case 0:
                ViewUtils.GONE(mPageLoadIcon, mPageLoadMsg, mRootLoadView);
                break;
        }

    }

    private void stopRotateLoading() {
        mRotatedView.setVisibility(View.GONE);
        mRotateBg.setVisibility(View.GONE);
        if (mAniLoading != null) {
            mAniLoading.cancel();
            mAniLoading.reset();
        }
        if (mRotateLoading != null) {
            mRotateLoading.stop();
        }
    }

    public void setIsExitBySlide(boolean isExitBySlide) {
        this.isExitBySlide = isExitBySlide;
    }
}
