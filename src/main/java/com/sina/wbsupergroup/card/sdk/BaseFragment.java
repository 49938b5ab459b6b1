/*
 * Tracks whether the fragment is really on screen, from its resume state, hidden flag,
 * user-visible hint and those of its ancestors, and pushes each change down to showing
 * BaseFragment children via dispatchVisible; subclasses react in onVisibleChanged and
 * onFirstVisible. At attach it also picks a WeiboContext from the parent holder, the host context,
 * or a FragmentBusinessContext wrapping the activity whose session log carries this fragment's UI
 * code.
 */
package com.sina.wbsupergroup.card.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sina.wbsupergroup.foundation.business.base.BusinessContext;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.ActivityWeiboContext;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.WeiboContextFragmentHolder;
import com.sina.weibo.wcff.log.SessionLog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 注意，如果子类改变userVisibleHint，需要注意
 */
public class BaseFragment extends Fragment implements WeiboContextFragmentHolder {
    /**
     * Resolved in onAttach and handed to child fragments through inheritWeiboContext; stays null
     * if no branch there assigns it.
     */
    protected WeiboContext mWeiboContext;

    /**
     * True until the first visible dispatch; set back to true in onDestroyView only when
     * mResetFirstVisibleOnDestroyView is on, so onFirstVisible fires again after the view is
     * recreated.
     */
    private boolean mIsFirstVisible = true;

    /**
     * Last state passed to dispatchVisible; the lifecycle callbacks compare against it and
     * dispatch only when the state would change.
     */
    private boolean mIsVisible;

    /**
     * Last value given to setUserVisibleHint, starting true; getUserVisibleHint reports true when
     * this or the framework hint is true.
     */
    private boolean mVisibleHint = true;

    private boolean mResetFirstVisibleOnDestroyView;

    public boolean ismIsFirstVisible() {
        return mIsFirstVisible;
    }

    public void onVisibleChanged(boolean visible) {

    }

    protected void onFirstVisible() {

    }

    /**
     * Records the new state, then recurses into child BaseFragments that are not hidden and whose
     * hint is true, so children get their callbacks before this fragment's own. Example: the first
     * call with true runs onFirstVisible then onVisibleChanged(true); later calls run only
     * onVisibleChanged.
     */
    public void dispatchVisible(boolean visible, boolean includeChild) {
        mIsVisible = visible;

        if (includeChild) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            if (childFragmentManager != null) {
                List<Fragment> fragments = childFragmentManager.getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof BaseFragment && !fragment.isHidden() &&
                                fragment.getUserVisibleHint()) {
                            ((BaseFragment) fragment).dispatchVisible(visible, true);
                        }
                    }
                }
            }
        }
        if (mIsVisible && mIsFirstVisible) {
            mIsFirstVisible = false;
            onFirstVisible();
        }
        onVisibleChanged(mIsVisible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mResetFirstVisibleOnDestroyView) {
            mIsFirstVisible = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment fragment = getParentFragment();

        if(fragment != null){
            if(fragment instanceof WeiboContextFragmentHolder){
                mWeiboContext = ((WeiboContextFragmentHolder) fragment).inheritWeiboContext();
            }
        }
        if (mWeiboContext == null) {
            if (context instanceof WeiboContext) {
                mWeiboContext = (WeiboContext) context;
            } else {
                Activity activity = Utils.getActivityFromContext(context);
                // If the activity is itself a WeiboContext but the context is not, no branch
                // assigns and mWeiboContext stays null.
                if(activity != null && !(activity instanceof WeiboContext)) {
                    mWeiboContext = new FragmentBusinessContext(new ActivityWeiboContext(activity), this);
                }
            }
        }
    }

    @Override
    public WeiboContext inheritWeiboContext() {
        return mWeiboContext;
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint() || mVisibleHint;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        mVisibleHint = isVisibleToUser;
        // Before resume nothing is dispatched; onResume rechecks the hint then.
        if (isResumed()) {
            if (mIsVisible && !isVisibleToUser) {
                dispatchVisible(false, true);
            } else if (!mIsVisible && isVisibleToUser) {
                dispatchVisible(true, true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mIsVisible) {
            // Children are not walked here because each child BaseFragment gets its own onPause.
            dispatchVisible(false, false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (isResumed()) {
            if (mIsVisible && hidden) {
                dispatchVisible(false, true);
            } else if (!mIsVisible && !hidden) {
                dispatchVisible(true, true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!mIsVisible) {
            if (isParentFragmentVisible() && !isHidden() && getUserVisibleHint()) {
                // Dispatches only to itself; resumed children do the same check in their own
                // onResume.
                dispatchVisible(true, false);
            }
        }
    }


    protected String getUICode(){
        // Returning null or empty means FragmentBusinessContext adds no UI code to the session
        // log.
        return null;
    }

    public boolean isFragmentVisible() {
        return mIsVisible;
    }

    public void setResetFirstVisibleOnDestroyView(boolean shouldReset) {
        this.mResetFirstVisibleOnDestroyView = shouldReset;
    }

    private boolean isParentFragmentVisible() {
        // 只有当父Fragment处于显示状态，并且能够在父fragment栈中多次向上查找均为显示状态才算true
        Fragment parentFragment = getParentFragment();
        while (parentFragment != null) {
            if (parentFragment.isHidden() || !parentFragment.getUserVisibleHint()) {
                return false;
            }
            parentFragment = parentFragment.getParentFragment();
        }
        return true;
    }

    /**
     * Holds the fragment weakly so this context does not keep it from being garbage collected.
     */
    public static class FragmentBusinessContext extends BusinessContext {
        private WeakReference<BaseFragment> reference;

        public FragmentBusinessContext(@NonNull WeiboContext parent, BaseFragment fragment) {
            super(parent);

            if(fragment != null){
                reference = new WeakReference<>(fragment);
            }
        }

        @Override
        public SessionLog getSessionLog() {
            // A fresh log each call; the UI code is added only while the fragment is still
            // reachable and returns a non-empty code.
            SessionLog sessionLog = new SessionLog();

            if(reference != null){
                BaseFragment fragment = reference.get();

                if(fragment != null) {
                    String uiCode = fragment.getUICode();

                    if(!TextUtils.isEmpty(uiCode)){
                        sessionLog.putUiCode(uiCode);
                    }
                }
            }
            return sessionLog;
        }
    }
}
