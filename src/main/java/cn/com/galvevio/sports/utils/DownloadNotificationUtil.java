/*
 * Groups helpers for an app-download notification and a stop-service banner. The static
 * serviceRunning and notificationBuilder are shared by onDownloadFailed, updateDownloadProgress
 * and notifyDownloadComplete, and each of these does nothing unless serviceRunning is true. reset
 * clears both fields. createServiceBanner adds a StopServiceBannerView at the bottom of the given
 * parent when feature gates pass. reportStopService posts a signed log entry holding a position
 * and whether the news app is installed.
 */
package cn.com.galvevio.sports.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationCompat;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.DownloadSinaNewsService;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.gk.GkUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.widget.StopServiceBannerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obneren.ObneRen;
import com.obneren.parser.StringParser;
import com.base.encode.SHA256;
import com.base.log.Config;
import com.base.util.ProcessUtil;
import com.lorlator.http.Status;

import java.io.File;

public class DownloadNotificationUtil {

    private static boolean serviceRunning;
    private static NotificationCompat.Builder notificationBuilder;
    private static String LOG_URL = "http://log.sports.news.example/api/log/intronews";

    public static View createServiceBanner(ViewGroup parent, String pageType, String pageSource) {
        // Nothing is added unless gate r3034 is hit. When it is, pageType must be non-null,
        // because a switch on a null String throws NullPointerException. Unknown page types map to
        // -1 and end at null.
        if (GkUtils.isHit("r3034")) {
            int type = -1;
            switch (pageType) {
                case "match_live":
                    type = 0;
                    break;
                case "player":
                    type = 1;
                    break;
                case "team":
                    type = 2;
                    break;
                case "player_old":
                    type = 3;
                    break;
                case "team_old":
                    type = 4;
                    break;
            }
            // Each type checks its own gate before adding a banner. match_live, player_old and
            // team_old use RelativeLayout params with ALIGN_PARENT_BOTTOM, while player and team
            // use CoordinatorLayout params with BOTTOM gravity. player and player_old share
            // PC49/r3028, and team and team_old share PC48/r2980.
            switch(type) {
                case 0:
                    if (GkUtils.isHit("r3033")) {
                        StopServiceBannerView bannerView = new StopServiceBannerView(parent.getContext(),"PC50","r3033",pageSource);
                        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        parent.addView(bannerView,params);
                        return bannerView;
                    }
                    break;
                case 1:
                    if (GkUtils.isHit("r3028")) {
                        StopServiceBannerView bannerView = new StopServiceBannerView(parent.getContext(), "PC49", "r3028", pageSource);
                        ViewGroup.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((CoordinatorLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
                        parent.addView(bannerView, params);
                        return bannerView;
                    }
                    break;
                case 2:
                    if (GkUtils.isHit("r2980")) {
                        StopServiceBannerView bannerView= new StopServiceBannerView(parent.getContext(),"PC48","r2980",pageSource);
                        ViewGroup.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((CoordinatorLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
                        parent.addView(bannerView,params);
                        return bannerView;
                    }
                    break;
                case 3:
                    if (GkUtils.isHit("r3028")) {
                        StopServiceBannerView bannerView = new StopServiceBannerView(parent.getContext(), "PC49", "r3028", pageSource);
                        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        parent.addView(bannerView, params);
                    }
                    break;
                case 4:
                    if (GkUtils.isHit("r2980")) {
                        StopServiceBannerView bannerView= new StopServiceBannerView(parent.getContext(),"PC48","r2980",pageSource);
                        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        parent.addView(bannerView,params);
                        return bannerView;
                    }
            }
        }
        return null;
    }

    public static void onDownloadFailed(){
        // Only edits the builder. The failure text and the dismissible state appear when a
        // notification is next posted from it, as updateDownloadProgress does.
        if (serviceRunning && notificationBuilder != null) {
            notificationBuilder.setContentText("下载失败").setOngoing(false);
        }
    }

    public static void reportStopService(String pos, boolean hasNewsApp) {
        final String deviceId = SportsApp.getAppDeviceId();
        // Seconds since the epoch as an int string, the same value that is both signed and sent as
        // time.
        final String time = "" + (int) (System.currentTimeMillis() / 1000);
        // The sign uses hasNewsApp as the text 'true' or 'false', while has_newsapp is sent as '1'
        // or '0'. For example, true with pos PC49 signs deviceId + 'truePC49' + salt + time.
        // Characters 5 to 24 of the hash are kept.
        String sign = SHA256.get(deviceId + hasNewsApp+pos + "YOUR_REPORT_SALT" + time).substring(5, 25);
        String hasApp = "";
        if(hasNewsApp){
            hasApp="1";
        }else{
            hasApp="0";
        }
        ObneRen.with().url(DevelopOptionsFragment.rewriteDomain(LOG_URL))
                .method(Request.Method.POST)
                .parser(new StringParser())
                .header("Referer", "http://news.example")
                .cookie("SUB", SportsCookiesUtil.getSubToken(".galvevio.com.cn"))
                .cookie("sso_domain", ".news.example")
                .param("device_id", deviceId)
                .param("pos", pos)
                .param("has_newsapp", hasApp)
                .param("sign", sign)
                .param("time", time)
                .success(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The result is only logged; neither outcome triggers a retry or a state
                        // change.
                        Status status = Status.parse(response);
                        if(status.isSuccess()){
                            Config.e("StopService_Repost_Success");
                        }else{
                            Config.e("StopService_Repost_Failed_"+response);
                        }
                    }
                })
                .execute();
    }

    public static void updateDownloadProgress(long current, long total) {
        if (serviceRunning) {
            Config.e("Auto Download Service Update Progress");
            if (notificationBuilder != null) {
                // Floating-point percent truncated to an int: 2,500,000 of 10,000,000 bytes gives
                // 25, and 1 of 3 gives 33.
                int percentage = (int) (current * 100.0 / total);

                notificationBuilder.setProgress(100, percentage, false)
                        .setContentText("正在下载" + percentage + "%");
            }
            // Posts under DownloadSinaNewsService.notificationId, so each call replaces the same
            // progress notification instead of adding another.
            NotificationManager notificationManager = (NotificationManager) SportsApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify(DownloadSinaNewsService.notificationId, notificationBuilder.build());
            }
        }
    }

    public static void notifyDownloadComplete(File apk) {
        if (serviceRunning) {

            Config.e("Auto Download Service Completed");

            NotificationManager notificationManager = (NotificationManager) SportsApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // The progress notification is removed first; the install route then depends on
                // the foreground task.
                notificationManager.cancel(DownloadSinaNewsService.notificationId);

                ActivityManager am = (ActivityManager) SportsApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);

                // If the top activity of the top running task belongs to this app, the installer
                // is launched directly. Otherwise a tappable notification is posted.
                ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                String currentPackageName = cn.getPackageName();
                if (serviceRunning) {

                    if (SportsApp.getContext().getPackageName().equals(currentPackageName)) {
                        AppUtils.installApk(SportsApp.getContext(), apk);
                    } else {
                        Intent apkIntent = ProcessUtil.installApk(SportsApp.getContext(), apk);
                        // High-priority, auto-cancelling notification under installNotificationId
                        // whose tap fires the intent from ProcessUtil.installApk. The builder's
                        // second argument is its channel id.
                        NotificationCompat.Builder notification = new NotificationCompat.Builder(SportsApp.getContext(), "有声通知");
                        notification.setLargeIcon(BitmapFactory.decodeResource(SportsApp.getContext().getResources(), R.drawable.ic_sportlauncher))
                                .setContentTitle("资讯客户端-体育版")
                                .setContentText("下载完成，点击安装！")
                                .setSmallIcon(R.drawable.sssdk_ic_block_luncher)
                                .setPriority(Notification.PRIORITY_HIGH)
                                .setAutoCancel(true)
                                .setOngoing(false)
                                .setContentIntent(PendingIntent.getActivity(SportsApp.getContext(), DownloadSinaNewsService.installNotificationId, apkIntent, 0));

                        notificationManager.notify(DownloadSinaNewsService.installNotificationId, notification.build());
                    }
                }
            }
        }
    }

    /**
     * Clears the shared state, so later progress, failure and completion calls return without
     * effect until both fields are set again.
     */
    public static void reset() {
        serviceRunning = false;
        notificationBuilder = null;

    }
}
