/*
 * Loads AHolder's static tag table, resolves a feed template tag to its holder class, builds that
 * holder and binds a bean to it. It also checks that an unknown tag gives no class, no index and
 * no holder. The table is static, so each test loads it itself before it asks anything.
 */
package cn.com.galvevio.sports.feed.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.aholder.AHolder;
import com.base.aholder.AHolderView;
import com.base.aholder.ARecyclerViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.com.galvevio.sports.R;

/** A feed row's template tag goes through AHolder's table (as SportsApp reads it) to its holder. */
@RunWith(RobolectricTestRunner.class)
public class FeedHolderConfigTest {

    @Test
    public void topBannerTagBuildsTheTopHolderAndShowsTheTextBanner() throws Exception {
        // The base table is read first and the AMatch one after it, in the same order for every
        // test that needs tpl_top_1.
        AHolder.readConfigFile("");
        AHolder.readConfigFile("AMatch");
        String cls = AHolder.getClassByTag("tpl_top_1");
        assertEquals(NewsTopOneHolder.class.getName(), cls);
        // For a known tag, getIndexByTag and getTagByIndex undo each other, so the index can stand
        // in for the tag.
        assertEquals("tpl_top_1", AHolder.getTagByIndex(AHolder.getIndexByTag("tpl_top_1")));

        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            Activity activity = host.get();
            FrameLayout parent = new FrameLayout(activity);
            // build takes the class name from the table; the holder stores its AHolderView in
            // itemView's tag, which the show call below takes back out.
            ARecyclerViewHolder<NewsTopOneHolderBean> vh = AHolder.build(cls, LayoutInflater.from(activity), parent, null);
            NewsTopOneHolderBean bean = new NewsTopOneHolderBean();
            // top_type "3" is the text-only banner, which is why the tag and image views are
            // expected to be GONE.
            bean.top_type = "3";
            bean.title = "<b>Finals</b> tonight";
            ((AHolderView<NewsTopOneHolderBean>) vh.itemView.getTag()).show(activity, vh.itemView, bean, 0, null);

            // The HTML title loses its markup, so the TextView holds only the plain words.
            assertEquals("Finals tonight", ((TextView) vh.itemView.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(View.GONE, vh.itemView.findViewById(R.id.tv_tag).getVisibility());
            assertEquals(View.GONE, vh.itemView.findViewById(R.id.iv_top_image).getVisibility());
        }
    }

    @Test
    public void unknownTagHasNoHolder() {
        AHolder.readConfigFile("");
        // An unknown tag gives an empty class name and index -1, not an exception.
        assertEquals("", AHolder.getClassByTag("tpl_no_such"));
        assertEquals(-1, AHolder.getIndexByTag("tpl_no_such"));
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            // build with an empty class name returns null, so callers must check the result before
            // they use it.
            assertNull(AHolder.build("", LayoutInflater.from(host.get()), null, null));
        }
    }
}
