/*
 * Runs the server check of CheckUpdateTask and reacts in the Handler callback once the answer
 * arrives. The callback hands over to AppUpdateManager unless the activity is already finishing.
 */
package cn.com.galvevio.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.com.galvevio.sports.task.CheckUpdateTask;
import cn.com.galvevio.sports.utils.AppUpdateManager;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;

/**
 * Asks the server for a newer version, then shows the update dialog on the activity. A check the
 * user started (isAuto false) also tells when the app is already the latest version; an automatic
 * one stays silent then.
 */
public class UpdateAsyncTask extends CheckUpdateTask {

    public UpdateAsyncTask(final Activity activity, final boolean isAuto) {
        super(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A finishing activity can't host a dialog, so the answer is dropped.
                if (activity.isFinishing()) {
                    return false;
                }
                // A manual check always goes on to AppUpdateManager. An automatic one goes on only
                // when DeviceInfoHelper reports a newer version.
                if (!isAuto || DeviceInfoHelper.getInstance().hasNewVersion()) {
                    AppUpdateManager.getInstance().checkUpdate(activity);
                }
                return false;
            }
        });
    }
}
