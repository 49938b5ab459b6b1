/*
 * Stops the given newer service, then cancels all its alarms and releases its alarm manager if it
 * has one; any exception from the alarm manager is logged and printed, not rethrown.
 */
package com.sina.push.service;

import com.sina.push.utils.PushLog;

class StopNewServiceTask implements Runnable {
    StopNewServiceTask(SinaPushNewService pushService) {
        this.service = pushService;
    }

    @Override
    public void run() {
        this.service.stopSelf();
        try {
            if (this.service.alarmManager != null) {
                this.service.alarmManager.cancelAll();
                this.service.alarmManager.release();
            }
        } catch (Exception localException) {
            PushLog.error("SinaPushService PushAlarmManager error", localException);
            localException.printStackTrace();
        }
    }

    final SinaPushNewService service;
}
