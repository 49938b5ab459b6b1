/*
 * Checks that the super-topic SearchActivity, started after initApp with a plain intent, lays out
 * its search text box and cancel button as shown and with a real height.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.galvevio.sports.R;

import com.sina.wbsupergroup.card.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The super-topic search page (route searchall): its search bar shows the text box to type in and the cancel button. */
@RunWith(RobolectricTestRunner.class)
public class SuperTopicSearchBarTest {

    @Test
    public void searchBoxAndCancelAreShown() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // try-with-resources closes the controller when the check ends, even on a failed
        // assertion.
        try (ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup()) {
            Activity page = search.get();
            for (int id : new int[]{R.id.search_text_edit, R.id.btn_cancel}) {
                View view = page.findViewById(id);
                assertTrue(view.isShown());
                // A shown view can still have zero height; this catches a bar that is present but
                // collapsed.
                assertTrue(view.getHeight() > 0);
            }
        }
    }
}
