/*
 * Arms one-shot elapsed-realtime alarms per type and turns their broadcasts into channel commands.
 * setAlarm replaces any pending alarm of the type and remembers its interval; a broadcast reaches
 * AlarmReceiver only if registerAction has added that type's action. onAlarm then forgets the
 * fired alarm, re-arms the connection check and dispatches the command. State is guarded by this
 * object's lock, and release unregisters the receiver without cancelling alarms.
 */
package com.sina.push.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.util.SparseArray;
import android.util.SparseLongArray;

import app.push.channel.ChannelManager;

import com.sina.push.model.PushCommand;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;

import java.util.HashSet;
import java.util.Set;

/**
 * The push service's alarms. Type 2 is the heartbeat, 3 the smart heartbeat and 5 the periodic
 * check that the long connection runs. Each fires a broadcast with its app-specific action; the
 * actions the channel registered are turned into channel commands (600, 621, 602). The check
 * alarm re-arms itself with its interval; the heartbeats are re-armed by the channel.
 */
public class PushAlarmManager {

    public static final int ALARM_HEARTBEAT = 2;
    public static final int ALARM_SMART_HEARTBEAT = 3;
    public static final int ALARM_CONNECTION_CHECK = 5;

    private final Context context;
    private final ChannelManager channel;
    private final AlarmManager alarmManager;
    /**
     * Pending alarms by type; an entry exists from setAlarm until the alarm fires or is cancelled,
     * and hasAlarm reports exactly that.
     */
    private final SparseArray<PendingIntent> alarms = new SparseArray<PendingIntent>();
    /**
     * Last interval set per type; kept after cancel, and read as 0 for a type never set.
     */
    private final SparseLongArray intervals = new SparseLongArray();
    /**
     * Every action registered so far; the receiver's filter is rebuilt from this set.
     */
    private final Set<String> actions = new HashSet<String>();
    private BroadcastReceiver receiver;

    public PushAlarmManager(SinaPushService service, ChannelManager channel) {
        this(service.getApplicationContext(), channel);
    }

    public PushAlarmManager(SinaPushNewService service, ChannelManager channel) {
        this(service.getApplicationContext(), channel);
    }

    private PushAlarmManager(Context context, ChannelManager channel) {
        this.context = context;
        this.channel = channel;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Actions include the app id read at call time; an unknown type gives null, which makes
     * setAlarm do nothing.
     */
    private String actionOf(int type) {
        String appId = PreferenceUtil.getInstance(context).getAppId();
        switch (type) {
            case ALARM_HEARTBEAT:
                return "com.sina.heartbeat.action." + appId;
            case ALARM_SMART_HEARTBEAT:
                return "com.sina.smart.heartbeat.action" + appId;
            case ALARM_CONNECTION_CHECK:
                return "com.sina.pushtask.isruning.action." + appId;
            default:
                return null;
        }
    }

    /** Listens for one alarm action from now on. */
    public synchronized void registerAction(String action) {
        // Null and already-registered actions return without touching the receiver, since Set.add
        // returns false for a duplicate.
        if (action == null || !actions.add(action)) {
            return;
        }
        // The old receiver is unregistered and a new one registered with a filter of all actions,
        // so exactly one receiver listens for the whole set.
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                PushLog.warn("PushAlarmManager unregister: " + e.getMessage());
            }
        }
        IntentFilter filter = new IntentFilter();
        for (String a : actions) {
            filter.addAction(a);
        }
        receiver = new AlarmReceiver();
        context.registerReceiver(receiver, filter);
    }

    /** Sets (or replaces) alarm type to fire at elapsed-realtime trigger. */
    public synchronized void setAlarm(int type, long interval, long trigger) {
        String action = actionOf(type);
        if (action == null || alarmManager == null) {
            return;
        }
        // Cancels the old PendingIntent first, so a second call moves the alarm rather than adding
        // one.
        cancelAlarm(type);
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE is added only from API 23, the first level that defines it.
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The alarm type is the request code, so each type gets its own PendingIntent.
        PendingIntent operation = PendingIntent.getBroadcast(context, type, intent, flags);
        // With the wake-up preference off, an alarm due while the device sleeps is delivered when
        // it next wakes.
        boolean wakeUp = PreferenceUtil.getInstance(context).isAlarmWakeUp();
        // trigger is an absolute elapsed-realtime time, such as SystemClock.elapsedRealtime() +
        // interval, not a delay.
        alarmManager.set(wakeUp ? AlarmManager.ELAPSED_REALTIME_WAKEUP : AlarmManager.ELAPSED_REALTIME,
                trigger, operation);
        alarms.put(type, operation);
        intervals.put(type, interval);
        PushLog.info("PushAlarmManager set alarm " + type + " at " + trigger + ", interval " + interval);
    }

    public synchronized boolean hasAlarm(int type) {
        return alarms.get(type) != null;
    }

    public synchronized void cancelAlarm(int type) {
        PendingIntent operation = alarms.get(type);
        if (operation != null) {
            if (alarmManager != null) {
                alarmManager.cancel(operation);
            }
            operation.cancel();
            alarms.remove(type);
        }
    }

    public synchronized void cancelAll() {
        // cancelAlarm removes the entry, so index 0 names the next remaining type until the array
        // is empty.
        while (alarms.size() > 0) {
            cancelAlarm(alarms.keyAt(0));
        }
    }

    /** Stops listening; the alarms themselves are cancelled by cancelAll. */
    public synchronized void release() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                PushLog.warn("PushAlarmManager release: " + e.getMessage());
            }
            receiver = null;
        }
        actions.clear();
    }

    /**
     * Runs on the main thread, since the receiver is registered without a handler.
     */
    private void onAlarm(String action) {
        int type;
        int command;
        // Actions are recomputed from the current app id; an action matching none of them is
        // ignored.
        if (action.equals(actionOf(ALARM_HEARTBEAT))) {
            type = ALARM_HEARTBEAT;
            command = 600;
        } else if (action.equals(actionOf(ALARM_SMART_HEARTBEAT))) {
            type = ALARM_SMART_HEARTBEAT;
            command = 621;
        } else if (action.equals(actionOf(ALARM_CONNECTION_CHECK))) {
            type = ALARM_CONNECTION_CHECK;
            command = 602;
        } else {
            return;
        }
        long interval;
        synchronized (this) {
            // The fired one-shot alarm is no longer pending, so hasAlarm turns false for it.
            alarms.remove(type);
            interval = intervals.get(type);
        }
        PushLog.info("PushAlarmManager alarm " + type + " fired, command " + command);
        // Only the check alarm re-arms itself: with interval 300000 firing at elapsed 1000000, the
        // next trigger is 1300000; an interval of 0 ends the cycle.
        if (type == ALARM_CONNECTION_CHECK && interval > 0) {
            setAlarm(type, interval, SystemClock.elapsedRealtime() + interval);
        }
        if (channel != null) {
            PushCommand cmd = new PushCommand();
            // Channel code 0, with the command code picked above.
            cmd.setChannelCode(0);
            cmd.setCommandCode(command);
            channel.dispatchCommand(cmd);
        }
    }

    /**
     * Forwards each action to onAlarm; a null intent or action is ignored.
     */
    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                onAlarm(intent.getAction());
            }
        }
    }
}
