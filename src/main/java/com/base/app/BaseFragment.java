/*
 * Base fragment that logs each lifecycle step with the subclass name, keeps its host Activity and
 * Context, and removes saved fragment state the same way BaseActivity does. When the host activity
 * implements FragmentCallbackListener, it becomes the listener, and callbackActivity sends bundles
 * to it; setActivityExitBySlide is one such message. Permission results are forwarded to
 * PermissionManager together with the host activity.
 */
package com.base.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.res.log.Logger;
import com.base.permission.PermissionManager;

public class BaseFragment extends Fragment {


    protected final String TAG = getClass().getSimpleName();

    /**
     * Set in onAttach(Activity) or through setOnFragmentCallbackListener; while it is null,
     * callbackActivity drops the bundle.
     */
    private FragmentCallbackListener fragmentCallbackListener;

    /**
     * Assigned only in onAttach(Activity).
     */
    protected Activity mActivity;

    /**
     * Set in onAttach(Context) and cleared in onDetach, so it is non-null only while the fragment
     * is attached.
     */
    protected Context mContext;

    public BaseFragment() {
        Logger.log("Container_Fragment: " + TAG);
    }

    public void callbackActivity(Bundle args) {
        if (fragmentCallbackListener != null) {
            fragmentCallbackListener.fragmentCallback(this, args);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.log("LifeCycle_Fragment: onActivityCreated--" + TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.mActivity = activity;

        // A host that does not implement the interface leaves any listener set earlier through the
        // setter in place.
        if (activity instanceof FragmentCallbackListener) {
            setOnFragmentCallbackListener((FragmentCallbackListener) activity);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Removed before super.onCreate reads it, so no child fragments are restored from the
        // saved state.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        Logger.log("LifeCycle_Fragment: onCreate--" + TAG);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log("LifeCycle_Fragment: onCreateView--" + TAG);
        // Returns whatever the framework returns; subclasses override this to supply their own
        // view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("LifeCycle_Fragment: onDestroy--" + TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log("LifeCycle_Fragment: onDestroyView--" + TAG);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.log("LifeCycle_Fragment: onDetach--" + TAG);
        this.mContext = null;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false by default, leaving the key unhandled; subclasses override this to consume
        // keys.
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log("Hidden_Fragment: hidden = " + hidden + "--" + TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("LifeCycle_Fragment: onPause--" + TAG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The host comes from getActivity(), the activity the fragment is currently attached to.
        PermissionManager.getInstance().onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("LifeCycle_Fragment: onResume--" + TAG);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removed after super has written it, matching the removal in onCreate.
        outState.remove("android:support:fragments");
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.log("LifeCycle_Fragment: onStart--" + TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log("LifeCycle_Fragment: onStop--" + TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log("LifeCycle_Fragment: onViewCreated--" + TAG);
    }

    public void setActivityExitBySlide(boolean exit) {
        Bundle args = new Bundle();
        // The host reads this key from the bundle in fragmentCallback.
        args.putBoolean("is_exit_by_slide", exit);

        callbackActivity(args);
    }

    /**
     * Empty hook that subclasses override to receive a bundle.
     */
    public void setMessage(Bundle bundle) {
    }

    public void setOnFragmentCallbackListener(FragmentCallbackListener fragmentCallbackListener) {
        this.fragmentCallbackListener = fragmentCallbackListener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Logger.log("LifeCycle_Fragment: setUserVisibleHint--" + TAG + " = " + isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.log("LifeCycle_Fragment: onAttach--" + TAG);
        this.mContext = context;
    }

}
