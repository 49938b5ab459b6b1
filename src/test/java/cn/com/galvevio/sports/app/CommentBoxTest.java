/*
 * Drives the comment bar end to end against a real local HTTP server. The server decodes and
 * records each form body and answers with an accepted comment. The bar is hosted in a bare
 * fragment activity, with the server's address passed in as its submit address. The test then
 * alternates sleeping with idling the main looper, so that both the background request and the
 * main-thread callbacks get to run. The user is set before the bar is built, and the finally block
 * clears it and stops the server, so later tests start logged out.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorlator.LorlaTor;
import com.lorlator.R;
import com.lorlator.comment.CommentFragment;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A logged-in reader taps a comment bar's input, types in the comment box and sends: the text goes to the
 * submit address the page gave the bar (a local server here), and the accepted comment closes the box.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentBoxTest {

    @Test
    public void typedCommentIsPostedToThePagesSubmitAddress() throws Exception {
        // Capacity 4 leaves room, since one submission is expected; add() throws
        // IllegalStateException once the queue is full.
        BlockingQueue<String> posted = new ArrayBlockingQueue<>(4);
        // Port 0 makes the system choose a free port, which getAddress() reads back when the
        // submit address is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/cmnt/submit", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) { in.transferTo(body); }
            // The body is a URL-encoded form, decoded whole so the assertion below can look for
            // plain pairs such as content=Great goal.
            posted.add(URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            // Status code 0 together with the comment's data is the answer that, in this test,
            // leads to the box closing.
            byte[] answer = "{\"result\":{\"status\":{\"code\":0},\"data\":{\"id\":\"c9\",\"content\":\"Great goal\"}}}"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            // close() ends the exchange, so the client sees a complete response of exactly
            // answer.length bytes.
            ex.close();
        });
        server.start();
        try {
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            // Sets the current user before the bar exists; the finally block undoes it by passing
            // all nulls.
            LorlaTor.setUserInfo("u1", "fan", "", new HashMap<>());
            Bundle args = new Bundle();
            args.putString("key_channel", "ty");
            args.putString("id", "news-1");
            // The submit address points at the port the server was given; the news id set just
            // above comes back in the form as newsid=news-1.
            args.putString("extra_submit_comment_url", "http://localhost:" + server.getAddress().getPort() + "/cmnt/submit");
            try (ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup()) {
                FragmentActivity page = host.get();
                // instantiate builds the bar by class name with the arguments attached, and
                // commitNow makes its view exist before the click below.
                Fragment bar = Fragment.instantiate(page, CommentFragment.class.getName(), args);
                page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bar).commitNow();

                // Clicking the input opens the comment box as a dialog, and getLatestDialog
                // returns the most recently created one.
                bar.getView().findViewById(R.id.et_content).performClick();
                Dialog box = ShadowDialog.getLatestDialog();
                assertTrue(box.isShowing());
                ((EditText) box.findViewById(R.id.et_content)).setText("Great goal");
                box.findViewById(R.id.tv_commit).performClick();

                // A post to the main thread is pending once the box sends: it runs until the form has come.
                for (int i = 0; i < 200 && posted.isEmpty(); i++) {
                    // Waits up to 200 rounds of 50 ms (about 10 s): the sleep lets the server
                    // thread take the post, and the idle runs what the box queued on the main
                    // looper.
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // Only the first recorded form is checked; it must hold the typed text, the news
                // id from the arguments and isauth=1.
                String form = posted.poll();
                assertTrue(form, form.contains("content=Great goal") && form.contains("newsid=news-1") && form.contains("isauth=1"));
                // A second wait of up to 10 s lets the answer come back; the looper has to keep
                // being idled, or the close posted to it never runs.
                long end = System.currentTimeMillis() + 10_000;
                while (box.isShowing() && System.currentTimeMillis() < end) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertFalse(box.isShowing());
            }
        } finally {
            // Runs even when an assertion fails, so the login does not leak into other tests in
            // the same process.
            LorlaTor.setUserInfo(null, null, null, null);
            server.stop(0);
        }
    }
}
