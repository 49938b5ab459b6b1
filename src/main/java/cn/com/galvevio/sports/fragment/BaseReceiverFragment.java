/*
 * Links a fragment to its activity and to a broadcast sent when a tab is clicked again. onAttach
 * makes a BaseActivity host the target of callbackActivity. While the fragment is resumed, a
 * receiver listens for broadcast_action_click_checked and passes a non-empty tag_click_checked
 * extra to the OnClickCheckedTabListener. The listener must be set before onResume, because the
 * receiver is registered only if one exists at that point.
 */
package cn.com.galvevio.sports.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.app.BaseActivity;
import com.base.app.OnFragmentCallbackListener;

public class BaseReceiverFragment extends BaseSportFragment {

    public static final String CALL_BACK_EVENT_TYPE = "call_back_event_type";

    private OnClickCheckedTabListener mOnClickCheckedTabListener;
    private MyReceiver myReceiver;
    private OnFragmentCallbackListener fragmentCallbackListener;

    public void setOnClickCheckedTabListener(OnClickCheckedTabListener listener) {
        mOnClickCheckedTabListener = listener;
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The broadcast is ignored unless both a listener and a non-empty tag are present.
                String tag = intent.getStringExtra("tag_click_checked");
                if (mOnClickCheckedTabListener != null) {
                    if (!TextUtils.isEmpty(tag)) {
                        mOnClickCheckedTabListener.callback(tag);
                    }
                }
            }

        }

    }

    /**
     * tab再次点击的回调
     *
     */
    public interface OnClickCheckedTabListener {
        void callback(String tag);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseActivity) {
            setFragmentCallbackListener(((BaseActivity) activity));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mOnClickCheckedTabListener != null) {
            // A new receiver is registered on each resume and unregistered in onPause, so it
            // exists only between the two.
            myReceiver = new MyReceiver();
            mContext.registerReceiver(myReceiver, new IntentFilter("broadcast_action_click_checked"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // myReceiver is null when nothing was registered, which keeps unregisterReceiver from
        // running without a registration.
        if (mOnClickCheckedTabListener != null && myReceiver != null) {
            mContext.unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    public void setFragmentCallbackListener(OnFragmentCallbackListener listener) {
        this.fragmentCallbackListener = listener;
    }

    /**
     * 通过回调监听把数据回传给activity
     */
    public void callbackActivity(Bundle bundle) {
        // fragmentCallbackListener is set only by onAttach for a BaseActivity host or by
        // setFragmentCallbackListener, so this must come after one of those.
        fragmentCallbackListener.fragmentCallback(this, bundle);
    }

    /**
     * Empty by default; subclasses may override it.
     */
    public void setMessage(Bundle bundle) {
    }
}
