/*
 * Hosts a single fragment, named by the start intent, inside a titled page, and adds
 * swipe-to-close, key and restore hooks around it. onCreate applies an optional theme before
 * super.onCreate and an optional window animation after it. It then sets the layout, builds the
 * fling listener and gesture detector, and calls initFragment. initFragment reads the exit
 * animation, push-log flag and fragment class from the intent and places the fragment, built with
 * the intent extras, in the content frame. Touches go through the gesture detector and an optional
 * listener before normal dispatch. Key presses go to an optional page hook, then the fragment,
 * then default handling.
 */
package cn.com.galvevio.sports.app;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.model.AppStatManager;

import com.base.app.BaseActivity;
import com.base.app.BaseFragment;
import com.base.gesture.FlingFinishGestureListener;

public class SubActivity extends BaseSportActivity {
    /**
     * Null when the intent names no fragment or instantiation fails; the page then shows only its
     * layout.
     */
    public Fragment contentFragment;
    protected RelativeLayout mTitleLayout;

    /**
     * Created in onCreate, so the setters that forward to it do nothing if called before then.
     */
    private FlingFinishGestureListener flingListener;
    /**
     * Read from "key_exit_anim"; 0, the default, means finish plays no exit animation.
     */
    private int exitAnimRes;
    /**
     * True when the intent carries the push-log extra at all, even one too short for addPushLog to
     * send.
     */
    private boolean pushLogEnabled;
    private GestureDetector gestureDetector;
    private DispatchFragmentTouchEventListener dispatchListener;

    /** Sees each touch of the page before it is dispatched (the World Cup home's pull-to-hide gesture). */
    public interface DispatchFragmentTouchEventListener {
        void dispatchFragmentTouchEvent(MotionEvent ev);
    }

    public void setDispatchListener(DispatchFragmentTouchEventListener listener) {
        dispatchListener = listener;
    }

    /**
     * Needs at least three strings. When index 1 is "1" (any case), index 0 is logged as id;
     * otherwise it is logged as hash. Index 2 goes as t. For example, {"42","1","9"} sends id=42,
     * type=1, t=9. A missing array or fewer than three entries send nothing.
     */
    protected void addPushLog() {
        if(!pushLogEnabled) {
            return;
        }
        String[] array = getIntent().getStringArrayExtra("key_extra_log_push");
        if(array == null) {
            return;
        }
        if(array.length >= 3) {
            if("1".equalsIgnoreCase(array[1])) {
                AppStatManager.getInstance().sendLog("pushinfo",
                        "",
                        "id", array[0],
                        "type", array[1],
                        "t", array[2]);
            } else {
                AppStatManager.getInstance().sendLog("pushinfo",
                        "",
                        "hash", array[0],
                        "type",  array[1],
                        "t", array[2]);
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every touch first, then the listener. The return value is always that
        // of the normal dispatch, so neither can consume the event.
        gestureDetector.onTouchEvent(event);
        if (dispatchListener != null) {
            dispatchListener.dispatchFragmentTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // The override follows super.finish and applies only to a positive resource id, using
        // sssdk_non for the incoming page.
        if(exitAnimRes > 0) {
            overridePendingTransition(R.anim.sssdk_non, exitAnimRes);
        }
    }

    /** Closes the page without its exit animation (the caller starts the next page itself). */
    public void onlyFinish() {
        super.finish();
    }

    @Override
    public void fragmentCallback(Fragment fragment, Bundle data) {
        // A null bundle changes nothing. A bundle without "is_exit_by_slide" turns slide-to-close
        // on, because the default is true.
        if(data != null) {
            boolean isExitBySlide = data.getBoolean("is_exit_by_slide", true);
            if(flingListener != null) {
                flingListener.setExitBySlide(isExitBySlide);
            }
        }
    }

    protected Fragment getFragment(String fragmentName) {
        Fragment fragment = null;
        // A null or empty name, or any exception from instantiate, gives null, and initFragment
        // then adds nothing.
        if(fragmentName != null && !"".equals(fragmentName)) {
            try {
                fragment = Fragment.instantiate(SubActivity.this, fragmentName, getIntent().getExtras());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return fragment;
    }

    protected void initFragment() {
        if(getIntent() != null) {
            exitAnimRes = getIntent().getIntExtra("key_exit_anim", 0);
            pushLogEnabled = getIntent().hasExtra("key_extra_log_push");
            contentFragment = getFragment(getIntent().getStringExtra("fragment_classname"));
        }
        if(contentFragment == null) {
            return;
        }
        // Web fragments turn slide-to-close off.
        if(contentFragment instanceof BaseWebFragment) {
            setIsExitBySlide(false);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, contentFragment);
        // commitAllowingStateLoss lets the replace go through even after state was saved, at the
        // cost of it not being in that saved state. The push log is sent only after a fragment was
        // placed.
        transaction.commitAllowingStateLoss();
        addPushLog();
    }

    public void onClick(View view) {
        // Both left title ids finish with the exit animation; other views do nothing.
        switch (view.getId()) {
            case R.id.iv_title_left:
            case R.id.layout_title_left:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(getIntent() != null) {
            // -1 means no theme. It has to be set before super.onCreate to take effect on the
            // window being created.
            int themeId = getIntent().getIntExtra("key_activity_theme", -1);
            if(themeId != -1) {
                setTheme(themeId);
            }
        }
        super.onCreate(savedInstanceState);
        if(getIntent() != null) {
            // -1 means no window animation. It is applied to the window right after
            // super.onCreate.
            int anim = getIntent().getIntExtra("key_activity_animation", -1);
            if(anim != -1) {
                getWindow().setWindowAnimations(anim);
            }
        }

        setContentView(R.layout.activity_second_layout);
        mTitleLayout = findViewById(R.id.tv_layout);

        flingListener = new FlingFinishGestureListener(this);
        gestureDetector = new GestureDetector(this, flingListener);

        initFragment();
    }

    /**
     * An older article page's hooks on its host: it may take a key press (its video player), and
     * it says whether the saved state may be restored.
     */
    public interface OnNewContentListener {
        boolean onKeyDown(int keyCode, KeyEvent event);

        boolean onRestoreInstanceState();
    }

    private OnNewContentListener newContentListener;

    public void setOnNewContentListener(OnNewContentListener listener) {
        newContentListener = listener;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Saved state is restored when no hook is set or the hook returns true; otherwise the
        // bundle is skipped.
        if (newContentListener == null || newContentListener.onRestoreInstanceState()) {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    /** A fling to the left, as the older article page hears it (it opens the comments). */
    public interface OnGestureListener {
        void right();
    }

    public void setOnGestureListener(final OnGestureListener listener) {
        // Wraps the listener so that each left slide calls right() and reports the slide as
        // handled. The listener must not be null, because right() is called on it directly.
        setOnSlideLeftListener(new BaseActivity.OnSlideLeftListener() {
            @Override
            public boolean onSlideLeft() {
                listener.right();
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page hook gets the key first. If it declines, a BaseFragment content gets it next,
        // and only then the default handling.
        if (newContentListener != null && newContentListener.onKeyDown(keyCode, event)) {
            return true;
        }
        if(contentFragment instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) contentFragment;
            boolean ret = fragment.onKeyDown(keyCode, event);
            if(ret) {
                return ret;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setIsExitBySlide(boolean isExitBySlide) {
        if(flingListener != null) {
            flingListener.setExitBySlide(isExitBySlide);
        }
    }

    public void setCanGesture(boolean canGesture) {
        // Same as setIsExitBySlide.
        setIsExitBySlide(canGesture);
    }

    public void setOnBackListener(BaseActivity.OnBackListener listener) {
        if(flingListener != null) {
            flingListener.setOnBackListener(listener);
        }
    }

    public void setOnFinishListener(BaseActivity.FinishChecker listener) {
        if(flingListener != null) {
            flingListener.setFinishListener(listener);
        }
    }

    /** setOnFinishListener under the names the screens call. */
    public void setBackPressChecker(BaseActivity.FinishChecker checker) { setOnFinishListener(checker); }
    public void setFinishChecker(BaseActivity.FinishChecker checker) { setOnFinishListener(checker); }
    public void setCanFinishCallback(BaseActivity.FinishChecker checker) { setOnFinishListener(checker); }
    public void setOnFinishCheckListener(BaseActivity.FinishChecker checker) { setOnFinishListener(checker); }
    public void setSlideHandler(BaseActivity.FinishChecker checker) { setOnFinishListener(checker); }

    public void setOnSlideLeftListener(BaseActivity.OnSlideLeftListener listener) {
        // Like the other setters, this forwards to the fling listener and is ignored before
        // onCreate.
        if(flingListener != null) {
            flingListener.setOnSlideLeftListener(listener);
        }
    }
}
