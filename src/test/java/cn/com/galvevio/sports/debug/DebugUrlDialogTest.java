/*
 * Shows the debug URL dialog on a Robolectric activity, types padded text into it and presses OK,
 * then checks that the listener got the text once with its outer spaces removed.
 */
package cn.com.galvevio.sports.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.com.galvevio.sports.R;

/** The developer options' input dialog hands the trimmed text to its listener on OK. */
@RunWith(RobolectricTestRunner.class)
public class DebugUrlDialogTest {

    @Test
    public void okHandsTheTrimmedInputToTheListener() {
        // Closing the controller in try-with-resources tears down the host activity even when an
        // assertion fails.
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            Activity activity = host.get();
            final List<String> got = new ArrayList<>();
            // setTestListener returns the dialog itself, so it chains onto the constructor; the
            // lambda collects each URL it gets.
            DebugUrlDialog dialog = new DebugUrlDialog(activity).setTestListener((v, url) -> got.add(url));
            dialog.show();
            assertTrue(dialog.isShowing());

            ((EditText) dialog.findViewById(R.id.et_url)).setText("  https://ssfe.test.example/page  ");
            // One click must give exactly one callback, and the surrounding spaces must be gone by
            // the time the listener sees the text.
            dialog.findViewById(R.id.btn_test_ok).performClick();
            assertEquals(1, got.size());
            assertEquals("https://ssfe.test.example/page", got.get(0));
            // The dialog is closed while its host activity is still alive, before the try block
            // destroys it.
            dialog.dismiss();
        }
    }
}
