/*
 * Callback that delivers an int result id together with a Bundle of data.
 */
package cn.com.galvevio.sports.listener;

import android.os.Bundle;

public interface OnBundleListener{
	void onBundleEvent(int resultId, Bundle bundle);
}
