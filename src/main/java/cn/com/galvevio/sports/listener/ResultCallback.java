/*
 * Callback delivering an integer status together with a Bundle of extra data.
 */
package cn.com.galvevio.sports.listener;

import android.os.Bundle;

public interface ResultCallback {

    void onResult(int status, Bundle bundle);
}
