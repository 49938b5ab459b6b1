/*
 * Follows a community post from its deep link to the web page that shows it. A ContentServer
 * answers the post and hot-reply paths and is reached through a default proxy selector.
 * JumpActivity turns the link into an intent for SubActivityTitle, and the test waits until that
 * page's web view loads the post page. Robolectric's web view loads nothing, so the page-finished
 * callback is then invoked by hand, and the page pushes its data in through a javascript: URL. A
 * second test drives the web bridge as the page's script would, and a third resizes the post
 * editor to stand for the soft keyboard.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.CommunityPostEditFragment;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.MyWebView;

import com.sina.news.article.browser.BaseWebView;
import com.sina.sports.community.utlis.CommunityCommentEditDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import server.ContentServer;

/**
 * A fan community post from its link (sinasports://type=999&hash=postId-clubId): the post and its hot
 * replies (from the content server) reach the post page once it has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPostPageTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    @Test
    public void postAndItsHotRepliesReachThePage() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // Each answer() registers a fixed JSON body for one path; the hot list holds a single
        // reply, r1, with the text Nice goal, which is later searched for in the handed data.
        ContentServer server = new ContentServer()
                .answer("/unity/post/get", "{\"err\":\"0\",\"msg\":\"ok\",\"data\":{\"id\":\"p9\",\"post_id\":\"p9\","
                        + "\"parent_id\":\"cm1\",\"parent_info\":{\"id\":\"cm1\",\"title\":\"Club One\"},\"text\":\"Match day\","
                        + "\"user_info\":{\"nickname\":\"fan9\"}}}")
                .answer("/unity/feed/comm/post/list/byhot", "{\"err\":\"0\",\"msg\":\"ok\",\"data\":[{\"id\":\"r1\","
                        + "\"post_id\":\"r1\",\"praise\":\"12\",\"text\":\"Nice goal\",\"user_info\":{\"nickname\":\"fan3\"}}]}");
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Only while it is the default: a client built meanwhile (Glide's) goes direct again once the test ends.
            @Override public List<Proxy> select(URI uri) {
                return this == ProxySelector.getDefault()
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()))) : old.select(uri);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            Intent post = null;
            // The link's hash is the post id and club id joined by '-': p9-cm1 names post p9 in
            // club cm1, and the loaded URL below carries post_id=p9.
            try (ActivityController<JumpActivity> jump = Robolectric.buildActivity(JumpActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("sinasports://type=999&hash=p9-cm1"))).setup()) {
                // The post page's intent may only be started after work queued on the main looper,
                // so it is polled up to 100 times, 20 ms apart.
                for (int i = 0; i < 100 && post == null; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                    post = shadowOf(jump.get()).getNextStartedActivity();
                }
            }
            // The captured intent is replayed into a SubActivityTitle, which hosts the post page.
            try (ActivityController<SubActivityTitle> page = Robolectric.buildActivity(SubActivityTitle.class, post).setup()) {
                MyWebView web = page.get().findViewById(R.id.community_web_view);
                ShadowWebView shadow = shadowOf(web);
                // getLastLoadedUrl stays null until the page calls loadUrl; the wait allows up to
                // 100 × 50 ms.
                for (int i = 0; i < 100 && shadow.getLastLoadedUrl() == null; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals("http://sports.example/api/community/index.shtml?post_id=p9", shadow.getLastLoadedUrl());

                // The shadow web view never finishes a load on its own, so onPageFinished is
                // called on the client the page installed. The page answers with a second loadUrl,
                // which replaces the last loaded URL that is read next.
                shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
                String handed = shadow.getLastLoadedUrl();
                // The data arrives as one javascript: URL that calls window.listener.trigger with
                // a content-load event inside a try, and it must contain both the post text and
                // the hot reply's text.
                assertTrue(handed, handed.startsWith("javascript:try{window.listener.trigger(\"content-load\","));
                assertTrue(handed, handed.contains("Match day") && handed.contains("Nice goal"));
            }
        } finally {
            ProxySelector.setDefault(old);
            server.stop();
        }
    }

    @Test
    public void tappingAReplyOnAPostWithoutItsClubOpensTheReplyBox() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // The post answer carries no parent_info (its club), which the page allows.
        ContentServer server = new ContentServer()
                .answer("/unity/post/get", "{\"err\":\"0\",\"msg\":\"ok\",\"data\":{\"id\":\"p8\",\"post_id\":\"p8\","
                        + "\"parent_id\":\"cm1\",\"text\":\"Match day\",\"user_info\":{\"nickname\":\"fan9\"}}}")
                .answer("/unity/feed/comm/post/list/byhot", "{\"err\":\"0\",\"msg\":\"ok\",\"data\":[{\"id\":\"r1\","
                        + "\"post_id\":\"r1\",\"praise\":\"12\",\"text\":\"Nice goal\",\"user_info\":{\"nickname\":\"fan3\"}}]}");
        // The same proxy routing as the first test, again falling back to the old selector once it
        // is no longer the default.
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return this == ProxySelector.getDefault()
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()))) : old.select(uri);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            Intent post = null;
            try (ActivityController<JumpActivity> jump = Robolectric.buildActivity(JumpActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("sinasports://type=999&hash=p8-cm1"))).setup()) {
                for (int i = 0; i < 100 && post == null; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                    post = shadowOf(jump.get()).getNextStartedActivity();
                }
            }
            try (ActivityController<SubActivityTitle> page = Robolectric.buildActivity(SubActivityTitle.class, post).setup()) {
                MyWebView web = page.get().findViewById(R.id.community_web_view);
                ShadowWebView shadow = shadowOf(web);
                for (int i = 0; i < 100 && shadow.getLastLoadedUrl() == null; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // Invoked by hand as in the first test, so that the page hands over its data,
                // including the hot reply.
                shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
                String handed = shadow.getLastLoadedUrl();
                assertTrue(handed, handed.contains("Nice goal"));

                // The page's script reports a tap on the reply r1 through the bridge.
                ((BaseWebView.JsBridge) shadow.getJavascriptInterface("jsBridge")).process("{\"method\":\"requestCallback\","
                        + "\"data\":{\"action\":\"reserved\",\"__dataType\":\"community_com\",\"id\":\"cm1\",\"user_id\":\"u3\","
                        + "\"post_id\":\"r1\",\"nickname\":\"fan3\",\"text\":\"Nice goal\"}}");
                // Idling lets anything the bridge call queued on the main looper run before the
                // dialog is looked up.
                shadowOf(Looper.getMainLooper()).idle();
                Dialog box = ShadowDialog.getLatestDialog();
                // The dialog must be the community reply box specifically; String.valueOf(box)
                // puts null, or the dialog's description, into the failure message.
                assertTrue(String.valueOf(box), box instanceof CommunityCommentEditDialog && box.isShowing());
            }
        } finally {
            ProxySelector.setDefault(old);
            server.stop();
        }
    }

    @Test
    public void closingTheKeyboardBringsBackThePicturePanel() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // As the post page's quote reply opens the editor; the user opens its picture panel.
        Bundle args = new Bundle();
        // The club id cm1 and post id p9 match the first test; the usage value is passed under the
        // key the edit fragment reads.
        args.putString("key_channel", "cm1");
        args.putString("key_id", "p9");
        args.putInt("USAGE_COMMUNITYPOSTEDITFRAGMENT", 3);
        // getIntentSub builds an intent for the SubActivityTitle host naming the fragment class
        // and title, and the arguments are merged in as extras.
        Intent edit = JumpUtil.getIntentSub(RuntimeEnvironment.getApplication(), CommunityPostEditFragment.class, "Quote reply").putExtras(args);
        try (ActivityController<SubActivityTitle> page = Robolectric.buildActivity(SubActivityTitle.class, edit).setup()) {
            View panel = page.get().findViewById(R.id.bottom_view);
            // The panel's parent is the view whose height is changed below, so the test relies on
            // bottom_view sitting directly inside the editor.
            View editor = (View) panel.getParent();
            // Tapping the picture button shows the panel; idling runs the layout pass before its
            // visibility is read.
            page.get().findViewById(R.id.ib_picture).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, panel.getVisibility());
            // The full height is recorded while the panel is open; halving it below is what stands
            // for the keyboard being up.
            int full = editor.getHeight();

            // The soft keyboard opens (the window resizes for it, so the editor loses half its height), then closes.
            editor.getLayoutParams().height = full / 2;
            // requestLayout followed by an idle is what makes the new height take effect; changing
            // the params alone does not re-run layout.
            editor.requestLayout();
            shadowOf(Looper.getMainLooper()).idle();
            // While the smaller height is in place, the panel is hidden.
            assertEquals(View.GONE, panel.getVisibility());
            // MATCH_PARENT restores the full height, standing for the keyboard closing; the panel
            // must come back without another tap.
            editor.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            editor.requestLayout();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, panel.getVisibility());
        }
    }
}
