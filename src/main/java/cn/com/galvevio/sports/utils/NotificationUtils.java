/*
 * Checks and manages app notifications. It checks whether the system, every channel and the app's
 * stored push switch allow them, and whether one manufacturer's devices have enough channels. It
 * also creates channels, posts an ongoing progress notification, sets a launcher badge, and shows
 * a rate-limited prompt to turn notifications on. The prompt keeps its last-shown time in seconds
 * and a stage letter in shared preferences. The stage moves from A to B to C: the first prompt
 * shows at once, the second after a short interval, later ones after a long interval. Several
 * checks return true when a context or service is missing, which treats notifications as
 * available.
 */
package cn.com.galvevio.sports.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.config.bean.PushABTest;
import cn.com.galvevio.sports.dialog.NotificationDialog;

import com.base.log.Config;
import com.base.util.DeviceUtil;
import com.base.util.SharedPrefUtil;
import com.lorlator.util.PreferDefaultUtils;
import com.lorlator.util.SharedPreferenceData;

import java.util.List;

public class NotificationUtils {

    /**
     * 重置角标
     *
     * @param context 上下文
     */
    public static void resetBadge(Context context) {
        // Zero clears the badge, and it goes through the same launcher-version check as any other
        // count.
        setBadgeCount(context, 0);
    }

    /**
     * 打开通知设置
     *
     * @param context 上下文
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //这种方案适用于 API21——25之间
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // On API 21 to 25 the package and uid are passed under plain string keys instead of
            // the platform extra constant.
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            //这种方案适用于 API 21 以下,使用应用信息接口
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // This flag lets a non-activity context, such as the application, start the settings
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * vivo机型上判断通知通道数是否大于3，其他情况默认可用
     *
     * @param context 上下文
     * @return 通道是否足够展示通知
     */
    public static boolean hasEnoughNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //8.0以下默认可用
            return true;
        }
        // Only one exact manufacturer string gets the channel count check; any other value,
        // including one differing in letter case, passes.
        if (!"VIVO".equals(DeviceUtil.getManufacturer())) {
            //非Vivo手机默认可用
            return true;
        }
        if (context == null) {
            return true;
        }
        List<NotificationChannel> notificationChannels;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return true;
        }
        // If reading the channels throws, the list stays null and the method returns false below.
        try {
            notificationChannels = notificationManager.getNotificationChannels();
        } catch (Exception e) {
            notificationChannels = null;
            e.printStackTrace();
        }
        // At least four channels are needed: three gives false, four gives true.
        return notificationChannels != null && notificationChannels.size() > 3;
    }

    /**
     * 通知是否可用
     *
     * @param context 上下文
     * @return 通知是否可用
     */
    public static boolean isNotificationEnabled(Context context) {
        // A missing context counts as enabled.
        if (context == null) {
            return true;
        }
        // Starts from the app-wide switch; on API 26 and up, every channel must also be enabled.
        boolean result = NotificationManagerCompat.from(context).areNotificationsEnabled();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> notificationChannels;
            try {
                notificationChannels = notificationManager.getNotificationChannels();
            } catch (Exception e) {
                notificationChannels = null;
                e.printStackTrace();
            }
            if (notificationChannels != null && !notificationChannels.isEmpty()) {
                boolean channelEnabled = true;
                for (NotificationChannel notificationChannel : notificationChannels) {
                    // A single channel at IMPORTANCE_NONE reports disabled even when the app-wide
                    // switch is on; an empty or unreadable channel list leaves the app-wide answer
                    // unchanged.
                    if (notificationChannel != null && notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        channelEnabled = false;
                        break;
                    }
                }
                result = result && channelEnabled;
            }
        }
        return result;
    }

    /**
     * A null context gives false, unlike the individual checks, which treat it as enabled.
     */
    public static boolean isPushSwitchOn(Context context) {
        if (context == null) {
            return false;
        }
        boolean notificationSwitch = isNotificationEnabled(context);
        boolean hasEnoughChannel = hasEnoughNotificationChannels(context);
        // The stored push switch defaults to true when it was never written, so a fresh install
        // depends only on the system checks.
        boolean isEnabled = SharedPreferenceData.getBooleanSp(context, R.string.key_push_switcher_status, true);
        return notificationSwitch && hasEnoughChannel && isEnabled;
    }

    /**
     * 创建有声通道
     *
     * @param context 上下文
     */
    public static void createSoundChannel(Context context) {
        // The channel id and name are the same string, and showNotification posts to that id; on
        // older versions nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context, "有声通知", "有声通知", true);
        }
    }

    /**
     * 设置华为桌面角标，桌面版本不满足要求时不做处理
     *
     * @param context 上下文
     * @param number  角标
     */
    public static void setBadgeCount(Context context, int number) {
        if (context == null) {
            return;
        }
        int huaweiVersion;
        // A missing launcher package throws, which sets the version to 0 and so skips the badge.
        try {
            huaweiVersion = context.getPackageManager().getPackageInfo("com.huawei.android.launcher", 0).versionCode;
        } catch (Exception e) {
            huaweiVersion = 0;
            e.printStackTrace();
        }
        // Only launcher version codes of 63029 or higher get the badge call.
        if (huaweiVersion < 63029) {
            //华为桌面版本低于63029时直接返回
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", context.getPackageName());
            // The badge is tied to this fixed activity class name; renaming that activity without
            // changing this string sends the badge to a class that no longer exists.
            bundle.putString("class", "cn.com.galvevio.sports.app.LoadingActivity");
            bundle.putInt("badgenumber", number);
            // Any failure of the provider call is logged and ignored, so the badge may silently
            // stay unchanged.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建通知通道
     *
     * @param context 上下文
     */
    public static void createNotificationChannel(Context context, String channelName, String channelID) {
        // The parameter order differs: this method takes the name and then the ID, while
        // createChannel takes the ID and then the name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context, channelID, channelName, true);
        }
    }

    /**
     * Creates the channel at IMPORTANCE_HIGH, with the badge on and public lock-screen visibility;
     * the default sound is kept unless isSound is false, and every caller here passes true.
     */
    private static void createChannel(Context context, String id, String name, boolean isSound) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("通知类型");
            // 设置通知出现时上否使用桌面角标
            mChannel.setShowBadge(true);
            // 设置在锁屏界面上显示这条通知
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            if (!isSound) {
                mChannel.setSound(null, null);
            }
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * 通知提醒
     *
     * @param context 上下文对象
     */
    public static void showNotificationTip(Context context, DialogInterface.OnDismissListener listener) {
        // Each path that shows no dialog calls listener.onDismiss(null) directly, so the caller's
        // follow-up runs either way; when a dialog shows, the listener is attached to it instead.
        if (context == null) {
            if (listener != null) {
                listener.onDismiss(null);
            }
            return;
        }
        //通道不足时不弹窗
        if (!NotificationUtils.hasEnoughNotificationChannels(context)) {
            if (listener != null) {
                listener.onDismiss(null);
            }
            return;
        }

        // Time is kept in seconds, to match the stored last-prompt time and the day-based
        // intervals.
        long time = System.currentTimeMillis() / 1000L;
        boolean isPushStateOpen = SharedPreferenceData.getBooleanSp(context, R.string.key_push_switcher_status, true);
        boolean isNotificationEnabled = NotificationUtils.isNotificationEnabled(context);
        //如果打开了我们的推送开关，并且通知权限也打开了
        if (isPushStateOpen && isNotificationEnabled) {
            // When notifications are already on, the stage jumps to C and the time is refreshed,
            // so if they are turned off later the next prompt waits the long interval.
            SharedPrefUtil.getInstance().putLong(context, "notification_tip_last_time", time);
            SharedPrefUtil.getInstance().putString(context, "notification_tip_interval", "C");
            if (listener != null) {
                listener.onDismiss(null);
            }
            return;
        } else {
            // The defaults are 7 days (604800 s) before the second prompt and 30 days (2592000 s)
            // between later prompts.
            long textPushFirst = 86400 * 7L;
            long textPushSecond = 86400 * 30L;
            PushABTest mPushABTest = ConfigModel.getInstance().getConfigInfo().mPushABTest;
            if (mPushABTest != null) {
                // A positive tip_interval from remote config replaces the long interval, counted
                // in days; for example 14 gives 1209600 s, while 0 or less keeps 30 days.
                if (mPushABTest.tip_interval > 0) {
                    textPushSecond = 86400 * (long) mPushABTest.tip_interval;
                }
            }
            //当前如果是debug模式并且 push_interval_is_used 为勾选的状态，则从 sp 中取 消息首次推送时间，以及二次推送时间
            if (PreferDefaultUtils.getPrefBoolean(context, "push_interval_is_used", false) && Config.isDebug) {
                textPushFirst = SharedPrefUtil.getInstance().getLong(context, "text_push_interval_first", 10);
                textPushSecond = SharedPrefUtil.getInstance().getLong(context, "text_push_interval_second", 10);
            }

            long lastTipTime = SharedPrefUtil.getInstance().getLong(context, "notification_tip_last_time", 0);
            String tipInterval = SharedPrefUtil.getInstance().getString(context, "notification_tip_interval", "A");
            boolean showTip = false;
            // Worked flow: the first call has no stored time, so the stage becomes B and the
            // prompt shows. A call 8 days later in stage B exceeds 604800 s, so the stage becomes
            // C and the prompt shows. After that it shows only once the long interval has passed
            // since the last prompt.
            if (0 == lastTipTime) {
                SharedPrefUtil.getInstance().putString(context, "notification_tip_interval", "B");
                showTip = true;
            } else {
                if ("B".equals(tipInterval) && (time - lastTipTime) > textPushFirst) {
                    SharedPrefUtil.getInstance().putString(context, "notification_tip_interval", "C");
                    showTip = true;
                } else {
                    if ("C".equals(tipInterval) && (time - lastTipTime) > textPushSecond) {
                        showTip = true;
                    }
                }
            }
            if (showTip) {
                NotificationDialog mTipDialog = new NotificationDialog(context);
                mTipDialog.setOnDismissListener(listener);
                mTipDialog.show();
                // The time is stored only when a dialog actually shows, so skipped calls do not
                // push the next prompt further away.
                SharedPrefUtil.getInstance().putLong(context, "notification_tip_last_time", time);
                return;
            }
        }
        if (listener != null) {
            listener.onDismiss(null);
        }
    }

    /**
     * 显示通知
     *
     * @param context 上下文
     * @param id      通知id
     * @param title   通知标题
     * @param content 通知内容
     */
    public static NotificationCompat.Builder showNotification(Context context, int id, String title, String content) {
        // Returns null without a context or notification manager; otherwise it returns the
        // builder, so callers can change the progress and notify again with the same id.
        if (context == null) {
            return null;
        }
        NotificationUtils.createSoundChannel(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return null;
        }
        String channelId = null;
        // Below API 26 the channel id stays null and the builder ignores it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "有声通知";
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        // Ongoing and not auto-cancelled, so it stays until cancelled by id; it alerts only once
        // and starts at a fixed 3 of 100 determinate progress.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_sportlauncher))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.sssdk_ic_block_luncher)
                .setPriority(Notification.PRIORITY_HIGH)//设置该通知优先级
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setProgress(100, 3, false);

        notificationManager.notify(id, builder.build());
        return builder;
    }

    /** The names some pages use for the checks and the download notification above. */
    public static boolean areNotificationsFullyEnabled(Context context) {
        return isNotificationEnabled(context);
    }

    /**
     * Gives the same result as hasEnoughNotificationChannels, including true on every device that
     * skips the channel count check.
     */
    public static boolean hasManyChannels(Context context) {
        return hasEnoughNotificationChannels(context);
    }

    public static NotificationCompat.Builder createDownloadNotification(Context context, int id, String title, String content) {
        return showNotification(context, id, title, content);
    }
}
