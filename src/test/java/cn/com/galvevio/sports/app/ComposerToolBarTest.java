/*
 * Opens the composer activity from its route URI and checks where its buttons lead. The picture
 * test grants the storage permission up front and also delivers the permission result by hand,
 * then reads the chooser intent that was started. The topic test points the composer's API host at
 * a ContentServer and waits for the picker to show its failure text. The last test types a topic
 * marker with no name into the input and draws it. Each test calls initApp first, and the topic
 * test clears the debug host map in its finally block.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.sina.wbsupergroup.composer.page.ChoicePicActivity;
import com.sina.wbsupergroup.composer.page.ComposerMainActivity;
import com.sina.wbsupergroup.composer.page.supertopic.SuperTopicSearchActivity;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.impl.Host;
import com.sina.weibo.wcff.config.impl.ProjectConfig;
import com.sina.weibo.wcff.core.AppCore;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

/** The super-topic composer (route chaohua://composer): its tool bar is shown, its picture button opens the picture chooser, and its
 * super-topic button opens the topic picker, which says that something went wrong when its list cannot be had. */
@RunWith(RobolectricTestRunner.class)
public class ComposerToolBarTest {

    @Test
    public void pictureButtonOpensChooser() {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // With the permission granted in advance, the click does not stop at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComposerMainActivity.class);
        intent.setData(Uri.parse("chaohua://composer?composer_launcher_type=0"));
        try (ActivityController<ComposerMainActivity> composer = Robolectric.buildActivity(ComposerMainActivity.class, intent).setup()) {
            ComposerMainActivity page = composer.get();
            shadowOf(Looper.getMainLooper()).idle();
            // A positive height shows the tool bar was laid out, not merely inflated.
            assertTrue(page.findViewById(R.id.composer_tools_bar).getHeight() > 0);
            View pic = page.findViewById(R.id.composer_pic_btn);
            assertTrue(pic.isShown());
            assertTrue(pic.getHeight() > 0);
            pic.performClick();
            // The grant is also delivered directly under request code 1002, which the page has to
            // treat as its picture request for the chooser to open.
            page.onRequestPermissionsResult(1002, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The next started activity must be the picture chooser.
            assertEquals(ChoicePicActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void superTopicButtonOpensTheTopicPickerWhichSaysSoWhenItsListFails() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        ContentServer server = new ContentServer();
        // The project config's debug host map redirects requests for a named host to another
        // scheme and address, here the local server's port.
        ProjectConfig config = (ProjectConfig) AppCore.getInstance().getAppManager(ConfigManager.class)
                .getConfig(ConfigManager.CONFIG_PROJECT);
        Map<String, Host> hosts = new HashMap<>();
        // The server answers nothing for the recent topics, so their request fails.
        hosts.put("api.community.example", new Host("http", "localhost:" + server.getPort()));
        config.setCommonHttpDebugHost(hosts);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComposerMainActivity.class);
        intent.setData(Uri.parse("chaohua://composer?composer_launcher_type=0"));
        try (ActivityController<ComposerMainActivity> composer = Robolectric.buildActivity(ComposerMainActivity.class, intent).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            composer.get().findViewById(R.id.composer_supertopic_btn).performClick();
            // The picker is started for a result, so its intent is taken from the activity's
            // started-for-result queue.
            Intent started = shadowOf(composer.get()).getNextStartedActivityForResult().intent;
            assertEquals(SuperTopicSearchActivity.class.getName(), started.getComponent().getClassName());
            try (ActivityController<SuperTopicSearchActivity> picker = Robolectric.buildActivity(SuperTopicSearchActivity.class, started).setup()) {
                View root = picker.get().getWindow().getDecorView();
                // Both texts are read from resources, so the checks follow the app's own strings.
                String wrong = picker.get().getString(R.string.something_wrong);
                String empty = picker.get().getString(R.string.nothing_here);
                // Waits up to 40 × 250 ms for either the failure text or the empty-list text, so a
                // page that settles on empty also ends the wait and is then caught by the
                // assertions below.
                for (int i = 0; i < 40 && !shownText(root, wrong) && !shownText(root, empty); i++) {
                    Thread.sleep(250);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // Once the request has ended the page stays on what it says.
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue("the failure is not shown", shownText(root, wrong));
                assertFalse(shownText(root, empty));
            }
        } finally {
            // An empty map removes the redirect, so later tests in the same process reach their
            // configured hosts.
            config.setCommonHttpDebugHost(new HashMap<String, Host>());
            server.stop();
        }
    }

    /**
     * Depth-first search for a TextView that is shown and whose whole text equals the given
     * string; hidden or partly matching text does not count.
     */
    private static boolean shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof test sits in the loop condition, so for a view that is not a ViewGroup
        // the loop never runs and the search returns false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shownText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A super topic with no name ("#[\u8d85\u8bdd]#") typed into the input box is styled and drawn without a crash. */
    @Test
    public void superTopicWithoutNameDrawsInTheInputBox() {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComposerMainActivity.class);
        intent.setData(Uri.parse("chaohua://composer?composer_launcher_type=0"));
        try (ActivityController<ComposerMainActivity> composer = Robolectric.buildActivity(ComposerMainActivity.class, intent).setup()) {
            ComposerMainActivity page = composer.get();
            shadowOf(Looper.getMainLooper()).idle();
            EditText input = page.findViewById(R.id.composer_input_edit);
            // Only the topic marker is typed, with no name inside it; after styling, the input
            // must keep exactly this text.
            input.setText("#[\u8d85\u8bdd]#");
            shadowOf(Looper.getMainLooper()).idle();
            // Both sizes must be positive, since Bitmap.createBitmap rejects a width or height of
            // zero.
            assertTrue(input.getWidth() > 0 && input.getHeight() > 0);
            // Drawing onto a real bitmap runs the text's drawing code, which the layout pass alone
            // does not reach.
            input.draw(new Canvas(Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888)));
            assertEquals("#[\u8d85\u8bdd]#", input.getText().toString());
        }
    }
}
