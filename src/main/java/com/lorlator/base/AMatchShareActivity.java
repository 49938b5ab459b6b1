/*
 * Hosts one fragment, named by class in the launching intent, in a share page with no open or
 * close animation and no dimming behind the window. onCreate reports creation to the SDK lifecycle
 * callbacks. It then builds the fragment through getFragment, passing the intent extras as its
 * arguments, and swaps it into the content container. onDestroy reports destruction to the same
 * callbacks. The IPage methods mark the page as ignored and return empty ids.
 */
package com.lorlator.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.app.BaseActivity;
import com.base.gesture.FlingFinishGestureListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.contract.log.IPage;

/**
 * 分享页面activity
 */
public class AMatchShareActivity extends BaseActivity implements IPage {

    private FlingFinishGestureListener flingFinishGestureListener;

    public Fragment mFragment;

    @Override
    public void finish() {
        // The sssdk_none pair is applied after super.finish so closing shows no visible
        // transition.
        super.finish();
        overridePendingTransition(R.anim.sssdk_none, R.anim.sssdk_none);
    }

    private String pageCode;

    /**
     * Returns whatever setPageCode last stored; nothing else in this class assigns pageCode.
     */
    @NonNull
    @Override
    public String generatePageCode() {
        return pageCode;
    }

    /**
     * Returns null for a null or empty class name, and also when instantiation throws, for example
     * for a class that does not exist.
     */
    protected Fragment getFragment(String sFragmentName) {
        if (sFragmentName != null && !"".equals(sFragmentName)) {
            try {
                return Fragment.instantiate(this, sFragmentName, AMatchShareActivity.this.getIntent().getExtras());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LorlaTor.getOnSDKActivityLifecycleCallbacks() != null) {
            LorlaTor.getOnSDKActivityLifecycleCallbacks().onActivityCreated(this);
        }
        setContentView(R.layout.sssdk_activity_amatch_share);
        flingFinishGestureListener = new FlingFinishGestureListener(this);
        // Slide-to-exit is switched off for this page.
        flingFinishGestureListener.setExitBySlide(false);
        if(getIntent()!=null) {
            mFragment = getFragment(getIntent().getStringExtra("fragment_classname"));
        }
        // Without a fragment the method stops here, so the dimming, full-screen and transition
        // settings below are not applied.
        if(mFragment==null)
            return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, mFragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();

        Window window = getWindow();
        // A dim amount of zero leaves whatever is behind this window undimmed.
        window.setDimAmount(0);
        setFullScreen(false);
        overridePendingTransition(R.anim.sssdk_none, R.anim.sssdk_none);
    }

    @NonNull
    @Override
    public String getPageDataId() {
        return "";
    }

    @NonNull
    @Override
    public String getPagePageId() {
        return "";
    }

    @NonNull
    @Override
    public String getPagePath() {
        return "";
    }

    @Override
    public boolean isIgnorePage() {
        // Marks this page as ignored, while BaseMatchActivity returns false.
        return true;
    }

    @Override
    protected void onDestroy() {
        if (LorlaTor.getOnSDKActivityLifecycleCallbacks() != null) {
            LorlaTor.getOnSDKActivityLifecycleCallbacks().onActivityDestroyed(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key press sets the empty transition, and the event is still passed on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            overridePendingTransition(R.anim.sssdk_none, R.anim.sssdk_none);
        }
        return super.onKeyDown(keyCode, event);
    }


    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }
}
