/*
 * Base activity for the app's screens: it logs each lifecycle callback with the subclass's simple
 * name, reports resume and stop to AppForegroundManager, and forwards permission results to
 * PermissionManager. It removes saved fragment state under "android:support:fragments" both when
 * saving and before restoring, so the fragment manager finds nothing to rebuild. It can also lay
 * the page out behind a transparent status bar and shift chosen views down by the bar height, only
 * once per view. It also declares small callback interfaces for back, finish and slide handling.
 */
package com.base.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.res.log.Logger;
import com.base.permission.PermissionManager;
import com.base.util.ScreenUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class BaseActivity extends FragmentActivity implements FragmentCallbackListener {
    /**
     * Set after startActivityForResult returns normally and cleared on the next onResume, so it is
     * true only while another launched activity covers this one.
     */
    private boolean isHadStartActivity = false;

    /** Views that already carry the status bar height in their top padding or top margin. */
    private final Set<View> insetPaddingViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    /**
     * Weak keys let discarded views be collected; because Set.add returns false for a view already
     * present, a repeated setFullScreen call does not add the height twice.
     */
    private final Set<View> insetMarginViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /**
     * Field initialisers run before the constructor body, so the constructor log already shows the
     * concrete subclass name.
     */
    protected final String TAG = getClass().getSimpleName();

    static {
        //使用support
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    protected BaseActivity() {
        Logger.log("Container_Activity: " + TAG);
    }

    public boolean isHadStartActivity() {
        return isHadStartActivity;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Logger.log("Activity: onAttachedToWindow--" + TAG);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This must happen before super.onCreate, because that call reads the bundle to restore
        // fragments.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        Logger.log("Activity: onCreate--" + TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("Activity: onDestroy--" + TAG);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.log("Activity: onDetachedFromWindow--" + TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("Activity: onPause--" + TAG);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Logger.log("Activity: onPostCreate--" + TAG);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Logger.log("Activity: onPostResume--" + TAG);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The framework result is handled first, then PermissionManager receives it with this
        // activity.
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log("Activity: onRestart--" + TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("Activity: onResume--" + TAG);
        // Called on every resume; the manager itself ignores calls made while the app is already
        // marked as foreground.
        AppForegroundManager.getInstance().onEnterForeground(this);
        // Cleared after the foreground report, once the launched activity has returned.
        isHadStartActivity = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removed after super has written it, so the saved bundle never carries fragment state.
        outState.remove("android:support:fragments");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log("Activity: onStart--" + TAG);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log("Activity: onStop--" + TAG);
        // Reported from onStop, when the activity is no longer visible, rather than onPause.
        AppForegroundManager.getInstance().onEnterBackground(this);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // A failed launch, such as ActivityNotFoundException, is printed and swallowed; the flag
        // is then left unchanged.
        try {
            super.startActivityForResult(intent, requestCode, options);
            isHadStartActivity = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing by default; subclasses override it to handle bundles sent by
     * BaseFragment.callbackActivity.
     */
    @Override
    public void fragmentCallback(Fragment fragment, Bundle bundle) {
    }

    public void setFullScreen(boolean fullScreen, View... paddingViews) {
        // Only padding views are adjusted; the null array means no margins change.
        setFullScreen(fullScreen, paddingViews, (View[]) null);
    }

    /**
     * From API 23 on, full screen lays the page out behind a transparent status bar; the status bar
     * height is then added to the top padding of paddingViews (their background reaches under the
     * bar) and to the top margin of marginViews (they move below it).
     */
    public void setFullScreen(boolean fullScreen, View[] paddingViews, View... marginViews) {
        // Below API 23 both turning full screen on and turning it off do nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!fullScreen) {
            // Turning it off clears only the two layout flags; insets added earlier stay, and the
            // views stay recorded, so turning it on again does not add the height a second time.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
        // Example: with a 72 px status bar, a view with top padding 16 gets 88; a second call
        // skips it because it is already in the set.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getResources());
        if (paddingViews != null) {
            for (View view : paddingViews) {
                if (view != null && insetPaddingViews.add(view)) {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                            view.getPaddingRight(), view.getPaddingBottom());
                }
            }
        }
        if (marginViews != null) {
            for (View view : marginViews) {
                // Views whose layout params carry no margins are skipped and not recorded, so a
                // later call can still shift them once the params change.
                if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                        && insetMarginViews.add(view)) {
                    ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin += statusBarHeight;
                    // The margin is changed on the existing params object, so a new layout pass
                    // has to be requested explicitly.
                    view.requestLayout();
                }
            }
        }
    }

    /** dark: dark status bar text and icons on a light page. */
    public void setStatusBarColor(boolean dark) {
        // All work is done in ScreenUtils.
        ScreenUtils.setStatusBarColor(this, dark);
    }

    public void setNavigationBarBackgroundColor(int color) {
        ScreenUtils.setNavigationBarBackgroundColor(this, color);
    }

    public interface BackInterceptor {
        boolean interceptBack();
    }

    public interface OnBackListener {
        boolean onBack();
    }

    public interface FinishChecker {
        boolean canFinish();
    }

    /** FinishChecker under the names the screens use. */
    public interface OnFinishListener extends FinishChecker {
    }

    /**
     * Adds nothing to FinishChecker; any of these aliases can be passed where a FinishChecker is
     * expected.
     */
    public interface BackPressChecker extends FinishChecker {
    }

    public interface OnFinishCheckListener extends FinishChecker {
    }

    public interface CanFinishCallback extends FinishChecker {
    }

    public interface OnSlideLeftListener {
        boolean onSlideLeft();
    }
}
