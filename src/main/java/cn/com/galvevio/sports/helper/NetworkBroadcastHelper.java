/*
 * Only renames: its listener type extends NetworkStateCallback without adding methods, and the
 * constructor picks the superclass's callback overload, so all behaviour is inherited.
 */
package cn.com.galvevio.sports.helper;

import android.content.Context;

/**
 * Network up and down events between register and unregister (see
 * NetworkBroadcastReceiverHelper).
 */
public class NetworkBroadcastHelper extends NetworkBroadcastReceiverHelper {

    public NetworkBroadcastHelper(Context context, NetworkStateListener listener) {
        super(context, listener);
    }

    public interface NetworkStateListener extends NetworkStateCallback {
    }
}
