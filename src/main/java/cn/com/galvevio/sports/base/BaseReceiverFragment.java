/*
 * Forwards tab-click broadcasts to a listener while the fragment is resumed: onResume registers a
 * receiver for the click-checked action, onPause unregisters it, and the receiver passes each
 * non-empty tag extra to the listener.
 */
package cn.com.galvevio.sports.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.base.app.BaseFragment;

/**
 * 具有接受广播机制
 */
public class BaseReceiverFragment extends BaseFragment {
    private OnCheckedTabClickListener mOnMoreClickCheckedTabListener;
    private MyReceiver myReceiver;

    @Override
    public void onPause() {
        super.onPause();
        if (mOnMoreClickCheckedTabListener != null && myReceiver!=null) {
            mContext.unregisterReceiver(myReceiver);
            // Clearing the field lets the next onResume register a fresh receiver and avoids
            // unregistering the same instance twice.
            myReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A listener set after onResume gets no broadcasts until the next resume.
        if (mOnMoreClickCheckedTabListener != null) {
            myReceiver = new MyReceiver();
            IntentFilter intentFilter1 = new IntentFilter("broadcast_action_click_checked");
            mContext.registerReceiver(myReceiver, intentFilter1);
        }
    }

    public void setOnClickCheckedTabListener(OnCheckedTabClickListener listener) {
        this.mOnMoreClickCheckedTabListener = listener;
    }

    public interface OnCheckedTabClickListener {
        void onCheckedTabClicked(String tag);
    }


    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String tag = intent.getStringExtra("tag_click_checked");
            // Broadcasts lacking the tag extra, or carrying an empty one, are dropped.
            if (mOnMoreClickCheckedTabListener != null && !TextUtils.isEmpty(tag)) {

                mOnMoreClickCheckedTabListener.onCheckedTabClicked(tag);
            }
        }
    }
}
