package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.galvevio.sports.bean.ApkFileBean;
import cn.com.galvevio.sports.utils.AppUpdateManager;

import com.base.util.SharedPrefUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * J22: the new version's APK is fetched from the URL the update config stored (here a local server),
 * written to the apk cache, marked downloaded, and then counted as complete by the update manager.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {

    @Test
    public void downloadsTheNewApkAndMarksItComplete() throws Exception {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        final byte[] apk = new byte[20000];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/new.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(apk); }
        });
        server.start();
        ServiceController<DownloadApkService> service = null;
        try {
            SharedPrefUtil.getInstance().putString(app, "NAME_NEW_VERSION", "9.1.0");
            SharedPrefUtil.getInstance().putString(app, "URL_NEW_VERSION",
                    "http://localhost:" + server.getAddress().getPort() + "/new.apk");

            service = Robolectric.buildService(DownloadApkService.class).create().startCommand(0, 1);
            long end = System.currentTimeMillis() + 10000;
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
}
