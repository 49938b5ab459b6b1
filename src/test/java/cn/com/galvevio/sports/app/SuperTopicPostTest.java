/*
 * Drives the super-topic composer under Robolectric against a local ContentServer. setUp points
 * both the upload host and the super-topic host of the project config at that server. It also
 * binds a freshly created SendManagerService, so the composer's bind reaches this instance. Each
 * test adds the pages it opens to the shared opened list. tearDown closes those pages, then
 * destroys the service, clears the debug hosts and stops the server, in that order. The two send
 * tests share sendTextWithPictures, which fills the composer, feeds picture files back as the
 * chooser's result, checks the grid and taps send. Each test then polls the main looper until the
 * page finishes or a toast shows.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.com.galvevio.sports.R;

import com.selvolia.ARouter;
import com.sina.wbsupergroup.composer.page.ChoicePicActivity;
import com.sina.wbsupergroup.composer.page.ComposerMainActivity;
import com.sina.wbsupergroup.composer.send.SendManagerService;
import com.sina.weibo.router.utils.UriUtils;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.impl.Host;
import com.sina.weibo.wcff.config.impl.ProjectConfig;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.model.PicInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/**
 * The community square's add-post button opens the super-topic composer (chaohua://composer); its picture
 * button opens the chooser, and a post with text and two chosen pictures goes through the bound send service: the
 * pictures go up to the upload host and the post to the super-topic host (both the content-server stand-in, which
 * the project config's debug hosts point at), and the composer closes. A picture the upload host refuses ends the
 * send with its message, and the composer stays open. The chosen pictures show in the composer's grid, each with
 * its delete mark, before the add cell.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperTopicPostTest {
    /**
     * Every activity controller a test builds; tearDown pauses, stops and destroys each one, so a
     * page that is never added here is left running after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private ContentServer server;
    private ProjectConfig config;
    /**
     * Created in setUp and destroyed in tearDown; its binder is what every bind to
     * SendManagerService receives during the test.
     */
    private ServiceController<SendManagerService> service;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((SportsApp) app).initApp();
        server = new ContentServer();
        // Read from the AppCore singleton's ConfigManager, so it is only available after initApp
        // above has run.
        config = (ProjectConfig) AppCore.getInstance().getAppManager(ConfigManager.class)
                .getConfig(ConfigManager.CONFIG_PROJECT);
        Map<String, Host> hosts = new HashMap<>();
        // Both hosts map to the same plain-http localhost port, so picture uploads and the post
        // land on one server, and the first test can read their order from its asked list.
        for (String host : new String[]{"api.upload-service.example", "api.chaohua.weibo.cn"}) {
            hosts.put(host, new Host("http", "localhost:" + server.getPort()));
        }
        config.setCommonHttpDebugHost(hosts);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not run a real bind: the created service's onBind binder is registered
        // for its component name, so a bindService for SendManagerService gets this instance's
        // binder and sends run here.
        service = Robolectric.buildService(SendManagerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SendManagerService.class),
                service.get().onBind(null));
    }

    @After
    public void tearDown() {
        // Winds each opened page through pause, stop and destroy before the service goes away, so
        // no page is still bound to a destroyed service.
        for (ActivityController<?> page : opened) {
            page.pause().stop().destroy();
        }
        service.destroy();
        // Clears the debug hosts so later code that reads the same config no longer reaches the
        // stopped server's port.
        config.setCommonHttpDebugHost(new HashMap<String, Host>());
        server.stop();
    }

    @Test
    public void addPostButtonOpensTheComposerAndAPostWithPicturesReachesTheServer() throws Exception {
        // One answer per path: the upload path returns a picture id and fid, and the post path
        // returns a success code with the created status. The test expects two upload requests
        // against that single upload answer.
        server.answer("/operation/statuses/postimage", "{\"data\":{\"pic_id\":\"p1\",\"fid\":\"f1\"}}")
                .answer("/operation/statuses/post", "{\"code\":100000,\"status\":{\"id\":\"4002\",\"text\":\"Hello topic\"}}");
        // A bare host activity that only gives the square fragment a container and a fragment
        // manager.
        opened.add(Robolectric.buildActivity(FragmentActivity.class).setup());
        // The router resolves the square route into a Fragment instance; commitNow attaches it
        // synchronously, so its view exists on the next line.
        Fragment square = (Fragment) ARouter.fetch("sinasports://community.square?name=x");
        ((FragmentActivity) opened.get(0).get()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, square).commitNow();
        // The add-post button is taken to be the last child of fl_main_layout; clicking it starts
        // an activity through the application, whose shadow records the intent.
        ViewGroup main = square.getView().findViewById(R.id.fl_main_layout);
        main.getChildAt(main.getChildCount() - 1).performClick();
        Intent composer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ComposerMainActivity.class.getName(), composer.getComponent().getClassName());

        ComposerMainActivity page = sendTextWithPictures(composer, 2);
        // Polls for up to 40 × 250 ms = 10 s. The sleep lets the send's background uploads run,
        // and idling the main looper delivers their callbacks, including the one that finishes the
        // page.
        for (int i = 0; i < 40 && !page.isFinishing(); i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the composer stayed open", page.isFinishing());
        List<String> sent = new ArrayList<>();
        // Drains the server's asked URLs with a wait of 0 until the first null. The contains test
        // matches both the upload and the post paths, and each URL is cut from "/operation" up to
        // the '?' that starts its query.
        for (String url; (url = server.nextAsked(0)) != null; ) {
            if (url.contains("/operation/statuses/post")) {
                sent.add(url.substring(url.indexOf("/operation"), url.indexOf('?')));
            }
        }
        // Both uploads must come before the post; a post sent before both pictures are up fails
        // this comparison.
        assertEquals(Arrays.asList("/operation/statuses/postimage", "/operation/statuses/postimage",
                "/operation/statuses/post"), sent);
    }

    @Test
    public void refusedPictureEndsTheSendWithItsMessage() throws Exception {
        // An upload answer with succ false and no picture id, which the send treats as a refusal.
        server.answer("/operation/statuses/postimage", "{\"data\":{\"succ\":\"false\"}}");
        // Opens the composer straight from its link with launcher type 0, skipping the square.
        Intent composer = new Intent(RuntimeEnvironment.getApplication(), ComposerMainActivity.class)
                .setData(Uri.parse("chaohua://composer?composer_launcher_type=0"));
        // One picture: of two, the send stops the other's upload once one is refused, and which of the two ends
        // reports first is a matter of timing.
        ComposerMainActivity page = sendTextWithPictures(composer, 1);
        // Waits until any toast has shown, at most 40 × 250 ms; the first toast after the refusal
        // is expected to carry the message.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected text is the refusal message, compared as written in escapes.
        assertEquals("\u4e0a\u4f20\u65e0\u6548", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void sharedTextWithAnAmpersandFillsTheComposerWhole() throws Exception {
        // The launcher puts the shared text into the composer link as one of its query values, encoded.
        Bundle params = new Bundle();
        // The & and = would split or break the link's query if the value were not encoded.
        params.putString("blog_content", "Salt & pepper = seasoning");
        // buildCompleteUri adds the bundle's entries to the composer link as query parameters.
        Intent composer = new Intent(RuntimeEnvironment.getApplication(), ComposerMainActivity.class)
                .setData(UriUtils.buildCompleteUri(Uri.parse("chaohua://composer?composer_launcher_type=0"), params));
        opened.add(Robolectric.buildActivity(ComposerMainActivity.class, composer).setup());
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = opened.get(0).get().findViewById(R.id.composer_input_edit);
        // Only a value encoded whole and decoded back whole gives the full sentence; a split at
        // the & would leave "Salt ".
        assertEquals("Salt & pepper = seasoning", input.getText().toString());
    }

    /** Opens the composer, types a text, picks pictures through the chooser and taps send. */
    private ComposerMainActivity sendTextWithPictures(Intent composer, int pictures) throws Exception {
        opened.add(Robolectric.buildActivity(ComposerMainActivity.class, composer).setup());
        // The controller just added is the last in opened, which holds in both send tests whatever
        // was opened earlier.
        ComposerMainActivity page = (ComposerMainActivity) opened.get(opened.size() - 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.composer_input_edit)).setText("Hello topic");
        // The picture button asks for storage permission first. The result is handed straight to
        // the page as granted with request code 1002, and idling then lets it start the chooser.
        page.findViewById(R.id.composer_pic_btn).performClick();
        page.onRequestPermissionsResult(1002, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser is started for a result; keeping its intent lets receiveResult below answer
        // that same request.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ChoicePicActivity.class.getName(), chooser.getComponent().getClassName());
        ArrayList<PicInfo> picked = new ArrayList<>();
        for (int i = 1; i <= pictures; i++) {
            // Each picture is a real 8×8 JPEG in the page's cache directory, so the upload and the
            // grid have a decodable file behind both paths.
            File file = new File(page.getCacheDir(), "pic" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            PicInfo pic = new PicInfo();
            pic.originalPath = file.getAbsolutePath();
            pic.turmbPath = file.getAbsolutePath();
            // Local ids run from 1, e.g. 1 and 2 for two pictures.
            pic.localId = i;
            picked.add(pic);
        }
        // Returns the picked list under composer_pic_select with RESULT_OK, as the chooser's
        // result.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("composer_pic_select", picked));
        shadowOf(Looper.getMainLooper()).idle();
        // The composer's grid shows the chosen pictures, each with its delete mark, then the add cell.
        ViewGroup grid = page.findViewById(R.id.dynamicgridview);
        // One cell per picture plus the add cell, e.g. 3 children for 2 pictures.
        assertEquals(pictures + 1, grid.getChildCount());
        for (int i = 0; i <= pictures; i++) {
            View cell = grid.getChildAt(i);
            // Each cell must be laid out square with a non-zero width.
            assertTrue(cell.getWidth() > 0 && cell.getHeight() == cell.getWidth());
            // Cells before index pictures show a picture image; the cell at index pictures is the
            // add cell.
            View shown = cell.findViewById(i < pictures ? R.id.pic_show_image : R.id.pic_add_image);
            // The shown image must fill more than half the cell's width, so a collapsed or tiny
            // image fails.
            assertTrue(shown.isShown() && shown.getWidth() > cell.getWidth() / 2);
            // The delete mark shows on picture cells only, never on the add cell.
            assertEquals(i < pictures, cell.findViewById(R.id.pic_delete_iamge).isShown());
        }
        // The right button sends; the callers wait afterwards for its outcome.
        page.findViewById(R.id.composer_right_btn).performClick();
        return page;
    }
}
