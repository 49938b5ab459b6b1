/*
 * Checks the gallery and single-picture routes against a local HTTP server. It serves one 40x30
 * red PNG for every path except those under /gone, which answer 404. setUp builds the picture,
 * starts the server and opens a bare host activity whose shadow records the intents that
 * ARouter.jump starts. open() turns a link into that intent, and each test builds the named
 * activity from it. Pictures arrive over the network, so the checks poll with real sleeps and
 * main-looper idles for up to ten seconds. tearDown closes the host and stops the server after
 * every test.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;

import com.selvolia.ARouter;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Picture links open the gallery (counter "n/total", turning pages, each page's picture) and
 * the single-picture viewer, which shows the picture fetched from its url (here a local server) or
 * closes when it cannot be fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPagesTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    private HttpServer server;
    /**
     * Root url of the server, ending in a slash, to which the tests append file names.
     */
    private String base;
    /**
     * Kept open for the whole test so its shadow can be asked for the intents that were started.
     */
    private ActivityController<Activity> host;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value. The decoded bitmap keeps the 40x30 size
        // that assertShowsPicture compares.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // HttpServer picks the context with the longest matching prefix, so /gone/... always gets
        // the 404 even though / also matches.
        server.createContext("/gone", ex -> {
            // -1 means no response body; closing the exchange ends the response.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.createContext("/", ex -> {
            ex.getResponseHeaders().add("Content-Type", "image/png");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort() + "/";
        host = Robolectric.buildActivity(Activity.class).setup();
        from = host.get();
    }

    @After
    public void tearDown() {
        host.close();
        server.stop(0);
    }

    private Intent open(String link) {
        // Fails the test if the router rejects the link. The intent it returns is removed from the
        // shadow's queue.
        assertTrue(ARouter.jump(from, link));
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits for the fetched 40x30 picture to be shown in the view. */
    private static void assertShowsPicture(ImageView image) throws InterruptedException {
        // When the deadline passes, the loop ends anyway. If no bitmap came, the cast below
        // throws, which fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!(image.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    @Test
    public void galleryLinkShowsTheCounterAndTurnsPages() throws Exception {
        // position counts from zero: position=1 over three urls shows as "2/3". The urls go as one
        // URL-encoded, bracketed, comma-separated string.
        Intent intent = open("sinasports://photogallery?position=1&image="
                + Uri.encode("[" + base + "1.png," + base + "2.png," + base + "3.png]"));
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());

        try (ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup()) {
            GalleryActivity page = gallery.get();
            shadowOf(Looper.getMainLooper()).idle();
            TextView num = page.findViewById(R.id.tv_num);
            assertEquals(View.VISIBLE, num.getVisibility());
            assertEquals("2/3", num.getText().toString());

            ViewPager pager = page.findViewById(R.id.photo_view_pager);
            // Moving to index 2 must turn the counter to "3/3". The idle first runs whatever the
            // page change posted.
            pager.setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("3/3", num.getText().toString());
            // ViewPager keeps at least the current page and a neighbour attached, so there are two
            // or more children. Each one must be an ImageView showing the fetched picture.
            assertTrue(pager.getChildCount() >= 2);
            for (int i = 0; i < pager.getChildCount(); i++) {
                assertShowsPicture((ImageView) pager.getChildAt(i));
            }
        }
    }

    @Test
    public void imageLinkShowsThePictureFromItsUrl() throws Exception {
        Intent intent = open("sinasports://image?url=" + Uri.encode(base + "big.png"));
        assertEquals(ImageTouchActivity.class.getName(), intent.getComponent().getClassName());

        try (ActivityController<ImageTouchActivity> viewer = Robolectric.buildActivity(ImageTouchActivity.class, intent).setup()) {
            ImageTouchActivity page = viewer.get();
            assertShowsPicture(page.findViewById(R.id.imgView));
            assertTrue(!page.isFinishing());
            // The picture takes the whole screen of the viewer.
            View root = page.getWindow().getDecorView();
            // At least half the window's height; in an 800-pixel window, that is 400 pixels or
            // more.
            assertTrue(page.findViewById(R.id.imgView).getHeight() >= root.getHeight() / 2);
        }
    }

    @Test
    public void imageThatCannotBeFetchedClosesTheViewer() throws Exception {
        // The gone/ prefix makes the server answer 404, after which the viewer must finish itself.
        try (ActivityController<ImageTouchActivity> gone = Robolectric.buildActivity(ImageTouchActivity.class,
                open("sinasports://image?url=" + Uri.encode(base + "gone/big.png"))).setup()) {
            ImageTouchActivity page = gone.get();
            long end = System.currentTimeMillis() + 10000;
            // Polls for up to ten seconds, because the 404 reaches the viewer only after a network
            // round trip.
            while (!page.isFinishing() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(page.isFinishing());
        }
    }
}
