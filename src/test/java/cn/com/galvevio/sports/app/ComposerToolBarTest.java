package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import cn.com.galvevio.sports.R;

import com.sina.wbsupergroup.composer.page.ChoicePicActivity;
import com.sina.wbsupergroup.composer.page.ComposerMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The super-topic composer (route chaohua://composer): its tool bar is shown and its picture button opens the picture chooser. */
@RunWith(RobolectricTestRunner.class)
public class ComposerToolBarTest {

    @Test
    public void pictureButtonOpensChooser() {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComposerMainActivity.class);
        intent.setData(Uri.parse("chaohua://composer?composer_launcher_type=0"));
        try (ActivityController<ComposerMainActivity> composer = Robolectric.buildActivity(ComposerMainActivity.class, intent).setup()) {
            ComposerMainActivity page = composer.get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.findViewById(R.id.composer_tools_bar).getHeight() > 0);
            View pic = page.findViewById(R.id.composer_pic_btn);
            assertTrue(pic.isShown());
            assertTrue(pic.getHeight() > 0);
            pic.performClick();
            page.onRequestPermissionsResult(1002, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ChoicePicActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
