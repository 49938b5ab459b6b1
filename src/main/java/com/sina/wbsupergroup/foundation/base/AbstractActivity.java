/*
 * Base activity that wires in swipe-back gestures, immersive status bar and navigation bar colour,
 * scheme handling, event-bus subscriptions, page logging and media back-press interception.
 * onCreate builds the swipe helper when enableSwipe() allows it, builds the scheme helper and
 * registers bus observers. onPostCreate completes the swipe setup, and onDestroy unregisters the
 * observers. Subclasses adjust behaviour by overriding boolean hooks such as enableSwipe,
 * needLoginEvent, needImmersive, needlog and needUploadLog. A back press is offered first to an
 * attached MediaHandler, then to shouldInterceptBackPressed, and only then to the default
 * handling.
 */
package com.sina.wbsupergroup.foundation.base;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.manager.MainHandler;
import com.squareup.otto.Subscribe;

import com.sina.wbsupergroup.foundation.finish.SchemeActionHelper;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.ImmersiveManager;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.UIModeChangeReceiver;
import com.sina.weibo.wcff.account.LoginStateChangeEvent;
import com.sina.weibo.wcff.base.BaseActivity;

import java.lang.ref.WeakReference;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public abstract class AbstractActivity extends BaseActivity implements SwipeBackActivityBase,
        SwipeBackLayout.SwipeListener {

    protected SchemeActionHelper mSchemeActionHelper;
    protected SwipeBackActivityHelper mSwipeBackActivityHelper;
    /**
     * Set to true by onScrollOverThreshold and never reset in this class.
     */
    protected boolean isSwipeBack = false;
    /**
     * Decides whether a login-state change refreshes this activity in place or closes it.
     */
    private boolean autoRefresh = false;

    private ResidentEventObserver eventObserver;
    private VisitorEventObserver visitorEventObserver;

    @Override
    protected boolean shouldInterceptBackPressed() {
        return false;
    }

    /**
     * On a login-state change: if autoRefresh is set, accountRefresh runs. Otherwise, if the
     * scheme helper marks the launch as localScheme, nothing happens and the activity stays open.
     * In every other case the activity finishes after a 1000 ms delay posted to the main handler.
     */
    class ResidentEventObserver {
        @Subscribe
        public void loginStateChanged(LoginStateChangeEvent event) {
            if(autoRefresh){
                accountRefresh();
            }else{
                if(mSchemeActionHelper!=null && mSchemeActionHelper.localScheme){

                }else{
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000L);
                }
            }
        }
    }

    /**
     * Registered whatever needLoginEvent returns. On a UI mode change it starts a copy of this
     * activity with the same intent and then finishes this one; runOnUiThread moves both steps
     * onto the UI thread whichever thread delivers the event.
     */
    class VisitorEventObserver {
        @Subscribe
        public void uiModeChanged(UIModeChangeReceiver.UIModeChangeEvent event) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //处理换肤的代码
                    startActivity(getIntent());
                    finish();
                }
            });
        }
    }

    private void registeBus() {
        // Any exception is swallowed. If the first registration throws, the visitor observer is
        // never registered, and onCreate carries on regardless.
        try {
            if (needLoginEvent()) {
                eventObserver = new ResidentEventObserver();
                BusSaferUtil.safeRegister(eventObserver);
            }
            visitorEventObserver = new VisitorEventObserver();
            BusSaferUtil.safeRegister(visitorEventObserver);
        } catch (Exception e) {

        }
    }

    private void unRegisteBus() {
        try {
            if (eventObserver != null) {
                BusSaferUtil.safeUnRegister(eventObserver);
                // Nulling the fields makes a repeated unRegisteBus call a no-op.
                eventObserver = null;
            }
            if (visitorEventObserver != null) {
                BusSaferUtil.safeUnRegister(visitorEventObserver);
                visitorEventObserver = null;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Empty hook, called only when autoRefresh is true and the login state changes.
     */
    protected void accountRefresh() {

    }

    /**
     * Returning false skips the login observer, so login changes neither refresh nor close this
     * activity.
     */
    protected boolean needLoginEvent() {
        return true;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    @Override
    protected void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration config = getResources().getConfiguration();
        config.fontScale =1.0f;
        getResources().updateConfiguration(null,null);
        if (enableSwipe()) {
            mSwipeBackActivityHelper = new SwipeBackActivityHelper(this);
            // Alpha 0 gives a fully transparent default background; the scrim is also switched off
            // below.
            mSwipeBackActivityHelper.setDefaultBackgroundColor(0x00ffffff);
            mSwipeBackActivityHelper.onActivityCreate();
            mSwipeBackActivityHelper.getSwipeBackLayout().addSwipeListener(this);
            mSwipeBackActivityHelper.getSwipeBackLayout().setScrimEnable(false);
        }

        if (needImmersive()) {
            ImmersiveManager.getInstance().updateImmersiveStatus(this, immersiveStatus());
        }
        if (Build.VERSION.SDK_INT >= 21) {

            // setNavigationBarColor needs API 21. When currentUIMode() returns 32 the bar is
            // opaque black; otherwise it takes the theme's navigationBarColor attribute.
            getWindow().setNavigationBarColor(DisplayUtils.currentUIMode() == 32 ?
                    0xFF000000 : ColorUtils.parseThemeColor(android.R.attr.navigationBarColor, this));
        }
        // getForceFinish, setForceFinish and showCheckFinish go through this helper, so they must
        // not be called before onCreate has reached this point.
        mSchemeActionHelper = new SchemeActionHelper();
        mSchemeActionHelper.processScheme(getIntent());
        registeBus();
    }

    protected boolean needImmersive() {
        return true;
    }


    protected boolean immersiveStatus() {
        return !(DisplayUtils.currentUIMode() == 32);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two flags are independent: needlog controls page start and end events tied to this
        // activity, and needUploadLog controls resume and pause logging with the application
        // context.
        if(needlog()){
            LogHelper.onPageStart(this);
        }
        if (needUploadLog()) {
            LogHelper.onResume(Utils.getContext());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(needlog()){
            LogHelper.onPageEnd(this);
        }
        if (needUploadLog()) {
            LogHelper.onPause(Utils.getContext());
        }
    }

    protected boolean needUploadLog() {
        return true;
    }
    protected boolean needlog(){
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisteBus();
    }

    @Override
    public void setTheme(int themeResid) {
        // Dark mode is refreshed before the theme is applied, and any exception from
        // super.setTheme is swallowed.
        DisplayUtils.refreshDarkMode();
        try {
            super.setTheme(themeResid);
        } catch (Exception e) {

        }
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Returns null when swiping is disabled; setSwipeBackEnable and scrollToFinishActivity
        // check enableSwipe() before using the result.
        if (enableSwipe()) {
            return mSwipeBackActivityHelper.getSwipeBackLayout();
        } else {
            return null;
        }
    }

    protected void schemeActionCheck() {

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish on every finish through this override, including the delayed one
        // from the login observer and the one from the UI-mode observer.
        schemeActionCheck();
    }

    protected int getForceFinish() {
        return mSchemeActionHelper.getForceFinish();
    }

    protected void setForceFinish(int forceFinish) {
        mSchemeActionHelper.setForceFinish(forceFinish);
    }

    protected boolean showCheckFinish(String tip, SchemeActionHelper.CheckBackCallback
        callback) {
        return mSchemeActionHelper.showBackDialog(this, tip, callback);
    }

    @Override
    public void onBackPressed() {
        // A true result from either check consumes the press, and the media handler is asked
        // first.
        if (intercepterBackPressed4media()) {
            return;
        }
        if (shouldInterceptBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        View v = super.findViewById(id);
        // Falls back to the swipe helper's lookup only when the activity's own lookup returns null
        // and a helper exists.
        if (v == null && mSwipeBackActivityHelper != null) {
            return (T) mSwipeBackActivityHelper.findViewById(id);
        } else {
            return (T) v;
        }
    }

    /**
     * Overriding this to return false stops the helper from being created, and every swipe method
     * here then skips its helper call.
     */
    public boolean enableSwipe() {
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (enableSwipe()) {
            mSwipeBackActivityHelper.onPostCreate();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure has its stack trace printed; only exceptions other than
            // IllegalArgumentException also show a debug toast with their message.
            if (!(e instanceof IllegalArgumentException)) {
                ToastUtils.showDebugToast(e.getMessage());
            }
        }
    }

    @Override
    public void scrollToFinishActivity() {
        if (enableSwipe()) {
            me.imid.swipebacklayout.lib.Utils.convertActivityToTranslucent(this, null);
            getSwipeBackLayout().scrollToFinishActivity();
        }
    }

    @Override
    public void onEdgeTouch(int edgeFlag) { }

    @Override
    public void onScrollOverThreshold() {
        isSwipeBack = true;
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {

    }

    public void setSwipeBackEnable(boolean enable) {
        if (enableSwipe()) {
            getSwipeBackLayout().setEnableGesture(enable);
        }
    }

    //Media begin
    private WeakReference<MediaHandler> mediaHandler;

    public void attach(MediaHandler mediaHandler) {
        this.mediaHandler = new WeakReference<>(mediaHandler);
    }

    /**
     * Returns false when no handler is attached or the handler has already been collected.
     */
    protected boolean intercepterBackPressed4media() {
        WeakReference<MediaHandler> mediaHandlerWeakReference = mediaHandler;
        if (mediaHandlerWeakReference != null) {
            MediaHandler handler = mediaHandlerWeakReference.get();
            if (handler != null) {
                return handler.intercepterBackPressed();
            }
        }
        return false;
    }
}
