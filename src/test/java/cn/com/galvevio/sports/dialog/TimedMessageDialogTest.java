/*
 * Pins the literal resource numbers TimedMessageDialog uses, then shows the dialog with an icon
 * and an HTML message and checks what it displays. If a resource change makes aapt assign other
 * numbers, the first three assertions fail before the dialog is ever built.
 */
package cn.com.galvevio.sports.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.com.galvevio.sports.R;

/** The dialog's layout and style are written as numbers in the code: aapt must give them those numbers. */
@RunWith(RobolectricTestRunner.class)
public class TimedMessageDialogTest {

    @Test
    public void inflatesItsNumberedLayoutAndShowsTheMessage() {
        // These literals must equal the generated R values; the assertions only compare them and
        // give them no other meaning.
        assertEquals(2131493478, R.layout.layout_toast_timed_message);
        assertEquals(2131820782, R.style.TimedMessageDialogStyle);
        assertEquals(0x7f0904c3, R.id.iv_image);

        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            Activity activity = host.get();
            TimedMessageDialog dialog = new TimedMessageDialog(activity, android.R.drawable.ic_dialog_info,
                    Html.fromHtml("Followed <b>Lakers</b>"));
            // showTimed shows the dialog at once, so isShowing is already true on the next line.
            dialog.showTimed();

            assertTrue(dialog.isShowing());
            // The image is looked up by the same literal id the dialog code uses, not through R.
            ImageView image = dialog.findViewById(0x7f0904c3);
            assertNotNull(image.getDrawable());
            TextView message = dialog.findViewById(R.id.tv_mess);
            // Html.fromHtml turns the bold tag into a span, and toString drops spans, so only the
            // plain words remain.
            assertEquals("Followed Lakers", message.getText().toString());
            // the 2 s timer dismisses from another thread, possibly during a later test: close it here so that is a no-op
            dialog.dismiss();
        }
    }
}
