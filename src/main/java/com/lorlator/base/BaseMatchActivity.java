/*
 * Generic container activity that creates the fragment named in the launching intent and places it
 * in content_frame. Its theme, window animation and exit animation can also come from intent
 * extras. Every touch first passes through a GestureDetector driven by a
 * FlingFinishGestureListener, which handles slide-to-exit and receives the finish, slide-left and
 * back listeners set here. Key presses go to the hosted fragment first when it is a BaseFragment.
 * Creation and destruction are reported to the SDK lifecycle callbacks. The IPage methods expose a
 * page code that defaults to "AA_" plus the class name.
 */
package com.lorlator.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.app.BaseActivity;
import com.base.app.BaseFragment;
import com.base.gesture.FlingFinishGestureListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.contract.log.IPage;
import com.lorlator.feed.MatchDataWebFragment;

public class BaseMatchActivity extends BaseActivity implements IPage {

    /**
     * Exit animation resource read from key_exit_anim; the default 0 means finish keeps the normal
     * transition.
     */
    private int iExitAnim;
    public Fragment mFragment;
    private GestureDetector mGestureDetector;
    private FlingFinishGestureListener flingFinishGestureListener;

    public void onClick(View v) {
        int id = v.getId();
        // The title arrow and the layout around it both close the activity; other ids are ignored.
        if (id == R.id.iv_title_left) {
            finish();
        } else if (id == R.id.layout_title_left) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (iExitAnim > 0) {
            overridePendingTransition(R.anim.sssdk_non, iExitAnim);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before normal dispatch, and its result is discarded, so
        // child views still receive every touch.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A BaseFragment returning true consumes the key, and the activity's default handling is
        // skipped.
        if (mFragment instanceof BaseFragment && ((BaseFragment) mFragment).onKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Nothing is added when the intent is missing or no fragment could be created. The commit uses
     * commitAllowingStateLoss, which does not throw after state has been saved.
     */
    protected void initFragment() {
        if (getIntent() != null) {
            iExitAnim = getIntent().getIntExtra("key_exit_anim", 0);
            mFragment = getFragment(getIntent().getStringExtra("fragment_classname"));
        }

        if (mFragment == null) {
            return;
        }
        if (mFragment instanceof MatchDataWebFragment) {  // 基础数据页面不要抽屉效果
            setIsExitBySlide(false);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content_frame, mFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void fragmentCallback(Fragment fragment, Bundle bundle) {
        if (bundle != null) {
            // Slide exit stays enabled when the bundle has no is_exit_by_slide entry.
            boolean isExitBySlide = bundle.getBoolean("is_exit_by_slide", true);
            if (flingFinishGestureListener != null)
                flingFinishGestureListener.setExitBySlide(isExitBySlide);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate. For this class it becomes "AA_BaseMatchActivity"; a subclass
        // gets its own simple name.
        pageCode = "AA_" + getClass().getSimpleName();
        if (getIntent() != null) {
            int themeID = getIntent().getIntExtra("key_activity_theme", -1);
            // The theme is applied before super.onCreate so it takes effect before any view is
            // created; -1 means no theme was passed.
            if (themeID != -1) {
                setTheme(themeID);
            }
        }
        super.onCreate(savedInstanceState);
        if (LorlaTor.getOnSDKActivityLifecycleCallbacks() != null) {
            LorlaTor.getOnSDKActivityLifecycleCallbacks().onActivityCreated(this);
        }
        if (getIntent() != null) {
            // key_activity_animation holds a window animation style; -1 keeps the default.
            int themeID = getIntent().getIntExtra("key_activity_animation", -1);
            if (themeID != -1) {
                final Window window = getWindow();
                window.setWindowAnimations(themeID);
            }
        }
        setContentView(R.layout.sssdk_activity_base_match);
        setFullScreen(false);
        setNavigationBarBackgroundColor(Color.WHITE);
        flingFinishGestureListener = new FlingFinishGestureListener(BaseMatchActivity.this);
        // The listener must exist before initFragment runs, because setIsExitBySlide does nothing
        // while it is null.
        mGestureDetector = new GestureDetector(this, flingFinishGestureListener);
        initFragment();
    }

    @Override
    protected void onDestroy() {
        if (LorlaTor.getOnSDKActivityLifecycleCallbacks() != null) {
            LorlaTor.getOnSDKActivityLifecycleCallbacks().onActivityDestroyed(this);
        }
        super.onDestroy();
    }

    public void setIsExitBySlide(boolean isExitBySlide) {
        if (flingFinishGestureListener != null) {
            flingFinishGestureListener.setExitBySlide(isExitBySlide);
        }
    }

    protected Fragment getFragment(String sFragmentName) {
        if (sFragmentName != null && !"".equals(sFragmentName)) {
            try {
                return Fragment.instantiate(this, sFragmentName, getIntent().getExtras());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * This and the two setters below only take effect after onCreate has created the gesture
     * listener; earlier calls are dropped.
     */
    public void setOnFinishListener(OnFinishListener listener) {
        if (flingFinishGestureListener != null)
            flingFinishGestureListener.setFinishListener(listener);
    }

    public void setOnSlideLeftListener(OnSlideLeftListener listener) {
        if (flingFinishGestureListener != null)
            flingFinishGestureListener.setOnSlideLeftListener(listener);
    }

    public void setOnBackListener(OnBackListener listener) {
        if (flingFinishGestureListener != null)
            flingFinishGestureListener.setOnBackListener(listener);
    }

    @NonNull
    @Override
    public String getPageDataId() {
        return "";
    }

    private String pageCode;

    @NonNull
    @Override
    public String generatePageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    private String pagePageId;
    @NonNull
    @Override
    public String getPagePageId() {
        // Returns whatever setPagePageId last stored.
        return pagePageId;
    }

    public void setPagePageId(String pagePageId) {
        this.pagePageId = pagePageId;
    }

    @NonNull
    @Override
    public String getPagePath() {
        return "";
    }

    @Override
    public boolean isIgnorePage() {
        return false;
    }
}
