/*
 * Runs DownloadApkService under Robolectric against a local HttpServer and checks three results:
 * the apkfile_state preference, the bytes at ApkFileBean's local path, and what AppUpdateManager
 * reports. Each test stores the new version name and URL in SharedPrefUtil, starts the service,
 * then polls against a 10-second deadline. While polling it sleeps so the download thread can run
 * and idles the main looper so tasks the service posts there also run. The cases cover a normal
 * reply, a chunked reply, a 404 page and an update check made halfway through. Service and server
 * are shut down in finally blocks even when a wait times out.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import androidx.core.content.FileProvider;

import cn.com.galvevio.sports.bean.ApkFileBean;
import cn.com.galvevio.sports.utils.AppUpdateManager;

import com.base.util.SharedPrefUtil;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The new version's APK is fetched from the URL the update config stored (here a local server),
 * written to the apk cache, marked downloaded, and then counted as complete by the update manager; an update check
 * while it is still downloading lets it finish.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {

    /**
     * Robolectric gives each test its own data folder, but FileProvider keeps the roots it read first in a
     * static cache: forget them, so that the install offer of a later test finds its own apk cache.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field, so it is read by reflection and cleared through the
        // Map it holds.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void downloadsTheNewApkAndMarksItComplete() throws Exception {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        final byte[] apk = new byte[20000];
        // The bytes count 0 to 255 over and over, so a file that is truncated, shifted or padded
        // fails assertArrayEquals.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        // Port 0 lets the system pick a free port, and the stored URL reads it back with
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/new.apk", ex -> {
            // Giving the exact length makes the server send a Content-Length header, unlike the
            // chunked reply in the next test.
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(apk); }
        });
        server.start();
        ServiceController<DownloadApkService> service = null;
        try {
            SharedPrefUtil.getInstance().putString(app, "NAME_NEW_VERSION", "9.1.0");
            SharedPrefUtil.getInstance().putString(app, "URL_NEW_VERSION",
                    "http://localhost:" + server.getAddress().getPort() + "/new.apk");

            // startCommand(0, 1) calls onStartCommand with no flags and start id 1 right after
            // create, as a started service would receive.
            service = Robolectric.buildService(DownloadApkService.class).create().startCommand(0, 1);
            long end = System.currentTimeMillis() + 10000;
            // The state value is the status word joined to the version name, so it only matches
            // once version 9.1.0 itself is marked downloaded.
            while (!"apkfile_downloaded9.1.0".equals(SharedPrefUtil.getInstance().getString(app, "apkfile_state", ""))
                    && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            if (service != null) {
                service.destroy();
            }
            server.stop(0);
        }

        assertEquals("apkfile_downloaded9.1.0", SharedPrefUtil.getInstance().getString(app, "apkfile_state", ""));
        File file = new File(new ApkFileBean(app, "9.1.0").localPath);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        AppUpdateManager.getInstance().checkDownloadState(app);
        assertTrue(AppUpdateManager.getInstance().isDownloaded());
    }

    @Test
    public void downloadsAnApkSentWithoutContentLength() throws Exception {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        final byte[] apk = new byte[20000];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        // Length 0: the server sends the body chunked, with no Content-Length.
        downloadUpdate(app, ex -> {
            ex.sendResponseHeaders(200, 0);
            try (OutputStream os = ex.getResponseBody()) { os.write(apk); }
        });

        assertEquals("apkfile_downloaded9.1.0", SharedPrefUtil.getInstance().getString(app, "apkfile_state", ""));
        File file = new File(new ApkFileBean(app, "9.1.0").localPath);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void anErrorPageIsNotTakenForTheApk() throws Exception {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        final byte[] page = "<html><body><h1>404 Not Found</h1></body></html>".getBytes(StandardCharsets.UTF_8);
        downloadUpdate(app, ex -> {
            ex.sendResponseHeaders(404, page.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(page); }
        });

        // The error page leaves the state at the default given to getString, writes no file at the
        // apk path and starts no activity.
        assertEquals("", SharedPrefUtil.getInstance().getString(app, "apkfile_state", ""));
        assertFalse(new File(new ApkFileBean(app, "9.1.0").localPath).exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anUpdateCheckDuringTheDownloadLetsItFinish() throws Exception {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        final byte[] apk = new byte[20000];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        // Holds back the second half of the body until the test has made its update check.
        final CountDownLatch checked = new CountDownLatch(1);
        // The server sends the first half of the apk, and the rest once the update check has run.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/new.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(apk, 0, 10000);
                os.flush();
                // Waits at most 10 seconds, so if the test never counts down, the handler still
                // sends the rest of the body instead of hanging.
                checked.await(10, TimeUnit.SECONDS);
                os.write(apk, 10000, 10000);
            } catch (InterruptedException e) {
                // HttpHandler.handle may only throw IOException, so an interruption is wrapped in
                // one.
                throw new IOException(e);
            }
        });
        server.start();
        ServiceController<DownloadApkService> service = null;
        File file = new File(new ApkFileBean(app, "9.1.0").localPath);
        try {
            SharedPrefUtil.getInstance().putString(app, "NAME_NEW_VERSION", "9.1.0");
            SharedPrefUtil.getInstance().putString(app, "URL_NEW_VERSION",
                    "http://localhost:" + server.getAddress().getPort() + "/new.apk");
            service = Robolectric.buildService(DownloadApkService.class).create().startCommand(0, 1);
            // The system lists the download service as running.
            ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
            running.service = new ComponentName(app, DownloadApkService.class);
            // Robolectric's ActivityManager lists only the services given to setServices, so this
            // is what a running-services query sees during the check.
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
            long end = System.currentTimeMillis() + 10000;
            // Waits until the first 10000 bytes are on disk, so the update check below happens in
            // the middle of the download.
            while (file.length() < 10000 && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // The update check is made while the state still reads downloading. The test then
            // expects the download to end as downloaded, with the full bytes.
            AppUpdateManager.getInstance().showUpdateDialog(app, null);
            checked.countDown();
            // Reuses the deadline set before the first wait, so both waits together get 10
            // seconds.
            while ("apkfile_downloading9.1.0".equals(SharedPrefUtil.getInstance().getString(app, "apkfile_state", ""))
                    && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            if (service != null) {
                service.destroy();
            }
            server.stop(0);
        }

        assertEquals("apkfile_downloaded9.1.0", SharedPrefUtil.getInstance().getString(app, "apkfile_state", ""));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    /** Serves the update URL with reply, runs DownloadApkService and waits until its download has ended. */
    private static void downloadUpdate(SportsApp app, HttpHandler reply) throws Exception {
        // The wait here ends as soon as the state stops reading downloading, whatever it turns
        // into, so it serves both the success tests and the 404 test.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/new.apk", reply);
        server.start();
        ServiceController<DownloadApkService> service = null;
        try {
            SharedPrefUtil.getInstance().putString(app, "NAME_NEW_VERSION", "9.1.0");
            SharedPrefUtil.getInstance().putString(app, "URL_NEW_VERSION",
                    "http://localhost:" + server.getAddress().getPort() + "/new.apk");

            service = Robolectric.buildService(DownloadApkService.class).create().startCommand(0, 1);
            long end = System.currentTimeMillis() + 10000;
            while ("apkfile_downloading9.1.0".equals(SharedPrefUtil.getInstance().getString(app, "apkfile_state", ""))
                    && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            if (service != null) {
                service.destroy();
            }
            server.stop(0);
        }
    }
}
