/*
 * Checks that a special column holding a video collection fetches its videos from the column's own
 * address and lists their titles, when opened through the same intent and bundle the column list
 * builds. A process-wide ProxySelector sends the app's HTTP requests to a local ContentServer,
 * which answers the collection path with a fixed body of two videos. The test then runs the main
 * looper until the first title appears. The old selector is put back and the server stopped in
 * finally, because both are shared by every later test in the process.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import cn.com.galvevio.sports.fragment.SpecialColumnDetailFragment;
import cn.com.galvevio.sports.parser.SpecialColumn;
import cn.com.galvevio.sports.utils.JumpUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

/**
 * A special column's page, opened as the column list opens a column (JumpUtil.specialcolumndetail): a video collection
 * lists the videos found at the column's own address.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialColumnPageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    /**
     * The answer for the collection: status code 0 and a data array of two entries, each with
     * title, playlink and video_id; both titles are looked for on screen.
     */
    private static final String VIDEOS = "{\"result\":{\"status\":{\"code\":0},\"data\":["
            + "{\"title\":\"Late winner\",\"playlink\":\"https://video.localhost/1.mp4\",\"video_id\":\"v1\"},"
            + "{\"title\":\"Save of the week\",\"playlink\":\"https://video.localhost/2.mp4\",\"video_id\":\"v2\"}]}}";

    @Test
    public void aVideoCollectionListsTheVideosAtItsAddress() throws Exception {
        ContentServer server = new ContentServer().answer("video.localhost/collection", VIDEOS);
        ProxySelector old = ProxySelector.getDefault();
        // The selector proxies only while it is still the installed default, checked on every
        // call; code that kept a reference to it after finally restored the old selector gets
        // NO_PROXY instead of the stopped server.
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return Collections.singletonList(this == ProxySelector.getDefault()
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort())) : Proxy.NO_PROXY);
            }
            // Failed connections are ignored here; a failure shows up as the missing titles in the
            // assertions below.
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
            app.initApp();
            SpecialColumn column = new SpecialColumn();
            column.id = "c7";
            column.title = "Goals";
            column.type = "video_play_url";
            // The column's address uses the host video.localhost, which is reached only through
            // the proxy above, so the request lands on the local server's collection answer.
            column.videoParams = "http://video.localhost/collection?id=c7";
            // The bundle as the column list builds it for a video collection, in the intent that
            // JumpUtil.specialcolumndetail starts.
            Bundle bundle = new Bundle();
            bundle.putString("type", "video_play_url");
            bundle.putString("url", column.videoParams);
            bundle.putSerializable("column", column);
            // getIntentSub builds the intent for SubActivityTitle hosting
            // SpecialColumnDetailFragment under the column title; the bundle's type, url and
            // column are added to it.
            Intent opened = JumpUtil.getIntentSub(app, SpecialColumnDetailFragment.class, column.title).putExtras(bundle);
            // setup() takes the activity through create, start and resume; the controller is
            // closed when the block ends, even on a failed assertion.
            try (ActivityController<SubActivityTitle> controller = Robolectric.buildActivity(SubActivityTitle.class, opened).setup()) {
                View root = controller.get().getWindow().getDecorView();
                // Up to 200 rounds, each with a real 30 ms sleep so the network thread can answer
                // and 50 ms of looper time so posted work runs; this is about 6 s of real waiting
                // at most, and it ends as soon as the first title is found.
                for (int i = 0; i < 200 && Touch.withText(root, "Late winner") == null; i++) {
                    Thread.sleep(30);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
                assertNotNull("the collection's videos do not show", Touch.withText(root, "Late winner"));
                assertNotNull("the second video does not show", Touch.withText(root, "Save of the week"));
            }
        } finally {
            ProxySelector.setDefault(old);
            server.stop();
        }
    }
}
