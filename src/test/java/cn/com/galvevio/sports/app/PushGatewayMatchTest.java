/*
 * Carries a push from the gateway to an opened match page inside one Robolectric process. It
 * points the push client's static host, port and API settings at a local ContentServer and
 * PushGateway, marks privacy as accepted and starts the app. The test then starts the push service
 * and its pending job itself. The job gets its work through a proxy IJobCallback backed by the
 * shadow's queue. After the gateway sees a login, it sends a message and waits for the ack while
 * the main looper is pumped. The test then waits for notification 21 and follows its content
 * intent through JumpActivity. The finally block restores every static setting.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.IJobCallback;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Looper;

import cn.com.galvevio.sports.push.PushHelper;

import com.base.util.SharedPreferencesUtil;
import com.lorlator.base.MatchVideoActivity;
import com.lorlator.match.MatchFragment;
import com.sina.push.datacenter.PushConfig;
import com.sina.push.service.SinaPushNewService;
import com.sina.push.utils.ServerAddress;
import com.sina.weibo.unifypushsdk.UnifiedPushClient;
import com.sina.weibo.unifypushsdk.utils.UPConstant;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import server.ContentServer;
import server.PushGateway;

/**
 * A push through the app's own push client: with privacy accepted the start registers push, the
 * client's job service connects and logs in to the gateway (the stand-in, which the client's
 * custom-server setting names), and a message the gateway sends shows its notification; its tap
 * opens the match it names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushGatewayMatchTest.WorkKeepingJobScheduler.class)
public class PushGatewayMatchTest {

    /** Robolectric keeps an enqueued job but drops its work; this keeps the work, as the system does. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static and shared with parameters(): enqueue adds items, and dequeueWork takes them in
         * order. The queue outlives the test, so the finally block clears it.
         */
        static final Queue<JobWorkItem> work = new ConcurrentLinkedQueue<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            // Kept before the superclass records the job, so a job started later finds its work
            // already queued.
            work.add(item);
            return super.enqueue(job, item);
        }
    }

    @Test
    public void gatewayMessageShowsItsNotificationAndItsTapOpensTheMatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentServer api = new ContentServer();
        PushGateway gateway = new PushGateway();
        ServiceController<SinaPushNewService> service = null;
        // These static values are saved here and put back in the finally block.
        String apiHost = UPConstant.MAPI_SERVER_HOST;
        String gatewayHost = ServerAddress.host;
        int gatewayPort = ServerAddress.port;
        boolean logEnabled = PushConfig.logEnabled;
        try {
            // a device's networks have type names; Robolectric's have none
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any type other than TYPE_WIFI gets the name MOBILE.
            for (NetworkInfo info : cm.getAllNetworkInfo()) {
                ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            }
            // the push API and the client's custom-server setting point at this machine
            UnifiedPushClient.setDebugHost("http://localhost:" + api.getPort());
            ServerAddress.host = gateway.getHost();
            ServerAddress.port = gateway.getPort();
            PushConfig.logEnabled = true;
            // privacy accepted at an earlier start
            SharedPreferencesUtil.put(app, "app_privacy_status_8", "1.0.0_privacy_accepted");
            ((SportsApp) app).initApp();
            // Runs what initApp posted to the main thread, including the service start and job
            // scheduling checked next.
            shadowOf(Looper.getMainLooper()).idle();

            // Robolectric runs no service or job that the start asks for: the run starts the service and its
            // pending job (10001) with the enqueued work, as the system would.
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(SinaPushNewService.class.getName(), started.getComponent().getClassName());
            JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(10001);
            assertEquals(SinaPushNewService.class.getName(), job.getService().getClassName());
            // create runs before startCommand, as the system does. startCommand passes no flags
            // and start id 1.
            service = Robolectric.buildService(SinaPushNewService.class, started).create().startCommand(0, 1);
            // The parameters carry the same job id, and their dequeueWork hands out the queued
            // items.
            service.get().onStartJob(parameters(job.getId()));

            assertTrue(gateway.awaitLogin(20));
            // push_id 21 is the id the notification is looked up by below. Hash MatchA1 must reach
            // the match page as its id extra.
            String data = new JSONObject().put("type", "1").put("hash", "MatchA1").put("title", "Match")
                    .put("body", "kick-off").put("push_id", 21).toString();
            gateway.push("m-21", new JSONObject().put("app-id", 1021)
                    .put("mps", new JSONObject().put("title", "Goal").put("content", "1:0").put("uniq_id", "u-21"))
                    .put("extra", new JSONObject().put("handle_by_app", "1").put("data", data)).toString());
            // The start has posted work to the main thread by now: it runs while the gateway waits for the ack.
            String acknowledged = null;
            // nextAcknowledged(0) checks without waiting. Up to 200 rounds of 50 ms, about 10 s in
            // all, alternate with main-looper idles so the posted work can run and send the ack.
            for (int i = 0; i < 200 && (acknowledged = gateway.nextAcknowledged(0)) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("m-21", acknowledged);
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification n = null;
            // Polls by the clock for up to ten seconds until a notification with id 21 appears.
            for (long end = System.currentTimeMillis() + 10000; n == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                n = shadowOf(nm).getNotification(21);
            }
            assertNotNull(n);
            // The expected title is the data's "Match", not the mps title "Goal".
            assertEquals("Match", shadowOf(n).getContentTitle().toString());

            // Sending the PendingIntent records an activity start on the application's shadow;
            // that intent is used to build JumpActivity.
            n.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            try (ActivityController<JumpActivity> jump = Robolectric.buildActivity(JumpActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup()) {
                Intent page = null;
                // JumpActivity starts the match page on its own, so the test polls for up to five
                // seconds to catch that start.
                for (long end = System.currentTimeMillis() + 5000; page == null && System.currentTimeMillis() < end; ) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                    page = shadowOf(jump.get()).getNextStartedActivity();
                }
                assertNotNull(page);
                assertEquals(MatchVideoActivity.class.getName(), page.getComponent().getClassName());
                assertEquals(MatchFragment.class.getName(), page.getStringExtra("fragment_classname"));
                assertEquals("MatchA1", page.getStringExtra("id"));
            }
        } finally {
            // service is still null if the test failed before it was built.
            if (service != null) {
                service.destroy();
            }
            // Unregisters push while the local servers are still running.
            PushHelper.unregister(app);
            // The push client's settings are the process's: the next test finds them as they were.
            PushConfig.logEnabled = logEnabled;
            ServerAddress.host = gatewayHost;
            ServerAddress.port = gatewayPort;
            UnifiedPushClient.setDebugHost(apiHost);
            // Drops any unconsumed work so the static queue is empty for the next test.
            WorkKeepingJobScheduler.work.clear();
            gateway.stop();
            api.stop();
        }
    }

    /** The job's parameters: its work comes from what the program enqueued. */
    private static JobParameters parameters(int jobId) {
        // The Binder carries the callback and is also returned by asBinder. attachInterface makes
        // its queryLocalInterface yield this proxy.
        Binder binder = new Binder();
        IJobCallback callback = (IJobCallback) Proxy.newProxyInstance(IJobCallback.class.getClassLoader(),
                new Class<?>[]{IJobCallback.class}, (proxy, method, args) -> {
                    // dequeueWork returns null once the queue is empty, which tells the job there
                    // is no more work. completeWork reports success, and every other method
                    // returns null.
                    switch (method.getName()) {
                        case "dequeueWork":
                            return WorkKeepingJobScheduler.work.poll();
                        case "completeWork":
                            return true;
                        case "asBinder":
                            return binder;
                        default:
                            return null;
                    }
                });
        binder.attachInterface(callback, IJobCallback.class.getName());
        // Only the binder and the job id carry meaning here; the other arguments are null, zero or
        // false.
        return new JobParameters(binder, null, jobId, null, null, null, 0, false, false, false, null, null, null);
    }
}
