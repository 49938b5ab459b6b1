/*
 * Adds two behaviours to a base fragment: a user-visible hint that only takes effect when every
 * ancestor fragment is also visible, and a receiver for repeated taps on an already checked tab. A
 * fragment whose hint is set true under a hidden ancestor marks itself as waiting and drops the
 * hint. When the ancestor is later shown, it re-sends true to each waiting child; when it is
 * hidden, it marks its visible children as waiting and hides them. The receiver is registered only
 * between onResume and onPause, and only if a tab listener was set before onResume.
 */
package com.lorlator.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.base.app.BaseFragment;

import java.util.List;

public class BaseReceiverFragment extends BaseFragment {

    private OnMoreClickCheckedTabListener mOnMoreClickCheckedTabListener;
    /**
     * Ignores broadcasts that lack a non-empty tag_click_checked extra, and any that arrive while
     * no listener is set.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String tag = intent.getStringExtra("tag_click_checked");
                if (mOnMoreClickCheckedTabListener == null || TextUtils.isEmpty(tag)) {
                    return;
                }
                mOnMoreClickCheckedTabListener.moreClick(tag);
            }
        }
    }

    private String mNamespace;
    private MyReceiver myReceiver;

    /**
     * 是否正在等待显示给用户
     */
    private boolean isWaitingShowToUser;

    public String getNamespace() {
        return mNamespace;
    }

    /**
     * 用于子类设置父亲的默认命名空间，若参数bundle不含命名空间则采用该命名空间
     *
     * @return 命名空间
     */
    protected String getDefaultNamespace() {
        return "";
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    public boolean isWaitingShowToUser() {
        return isWaitingShowToUser;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment attached already marked visible under a hidden parent is deferred the same
        // way setUserVisibleHint defers it.
        if (getUserVisibleHint() && !checkUserVisibleHint()) {
            isWaitingShowToUser = true;
            setUserVisibleHint(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The namespace argument takes priority, and the default applies only when arguments
            // exist without that key; with no arguments mNamespace stays null until setNamespace
            // is called.
            mNamespace = args.getString("namespace", getDefaultNamespace());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters only a receiver that onResume registered; both checks stop a fragment that
        // never registered from unregistering.
        if (mOnMoreClickCheckedTabListener != null && myReceiver != null) {
            mContext.unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mOnMoreClickCheckedTabListener != null) {
            // A new receiver is created on each resume, so a listener set after onResume is not
            // connected until the next resume.
            myReceiver = new MyReceiver();
            mContext.registerReceiver(myReceiver, new IntentFilter("broadcast_action_click_checked"));
        }
    }

    public void setNamespace(String namespace) {
        mNamespace = namespace;
    }

    public void setOnClickCheckedTabListener(OnMoreClickCheckedTabListener listener) {
        mOnMoreClickCheckedTabListener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The recursive call with false runs the hiding branch below, so this fragment's own
        // children are also hidden and marked as waiting.
        if (isVisibleToUser && !checkUserVisibleHint()) {
            isWaitingShowToUser = true;
            setUserVisibleHint(false);
            return;
        }

        // getChildFragmentManager throws when the fragment is not attached to a host, so the pass
        // over children is skipped while getActivity is null.
        if (getActivity() == null) {
            return;
        }

        List<Fragment> fragList = getChildFragmentManager().getFragments();
        // Example: ParentA is hidden and ChildB is set visible, so ChildB waits with its hint
        // false. When ParentA is later set visible, it finds ChildB waiting, clears the flag and
        // sets it true, which now passes checkUserVisibleHint.
        if (isVisibleToUser) {
            if (fragList != null && fragList.size() > 0) {
                BaseReceiverFragment f;
                for (Fragment tf : fragList) {
                    if (tf instanceof BaseReceiverFragment) {
                        f = (BaseReceiverFragment) tf;
                        if (f.isWaitingShowToUser()) {
                            f.setWaitingShowToUser(false);
                            tf.setUserVisibleHint(true);
                        }
                    }
                }
            }
        } else {

            // Each visible child is marked as waiting, so the next show restores exactly those
            // children.
            if (fragList != null && fragList.size() > 0) {
                BaseReceiverFragment f;
                for (Fragment tf : fragList) {
                    if (tf instanceof BaseReceiverFragment) {
                        f = (BaseReceiverFragment) tf;
                        if (tf.getUserVisibleHint()) {
                            f.setWaitingShowToUser(true);
                            tf.setUserVisibleHint(false);
                        }
                    }
                }
            }

        }
    }

    public void setWaitingShowToUser(boolean isWaitingShowToUser) {
        this.isWaitingShowToUser = isWaitingShowToUser;
    }

    /**
     * @return 父辈对用户是否可见，包括自己
     */
    private boolean checkUserVisibleHint() {
        // Walks from this fragment up the parent chain, fails at the first hidden fragment, and
        // returns true only if all of them are visible.
        boolean userVisibleHint = getUserVisibleHint();
        if (!userVisibleHint) {
            return false;
        }

        Fragment fp = getParentFragment();
        while (fp != null) {
            userVisibleHint = fp.getUserVisibleHint();
            if (!userVisibleHint) {
                return false;
            }
            fp = fp.getParentFragment();
        }

        return userVisibleHint;
    }

    /**
     * 重复点击导航栏的监听器
     */
    public interface OnMoreClickCheckedTabListener {
        void moreClick(String tag);
    }
}
