/*
 * Parses an Olympic medal table answer, binds its lines into TokyoOlympicMedalRankPageAdapter
 * inside a real RecyclerView, and checks the text, the layout, the row colours and the click
 * routing of the rows. The row views come from the holder registry loaded by
 * AHolder.readConfigFile. Clicks go out through ARouter, whose static listener is captured here
 * and reset after each test. A failed answer keeps its status but none of its lines, and an answer
 * without a result object gives null.
 */
package com.lorlator.matchlist.olympic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.aholder.AHolder;
import com.lorlator.R;
import com.selvolia.ARouter;
import com.selvolia.ARouterOverrideMethod;
import com.selvolia.OnARouterListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The Olympic medal table answer, shown through the page's adapter and its registered row holder. */
@RunWith(RobolectricTestRunner.class)
public class MedalRankPageTest {

    /**
     * The parser's result is returned as is, so a null from parse reaches the caller.
     */
    private static TokyoOlympicMedalRankPageRefreshParser parse(String json) throws Exception {
        return new TokyoOlympicMedalRankPageRefreshParser().parse(json.getBytes(StandardCharsets.UTF_8), "UTF-8");
    }

    @After
    public void tearDown() {
        // The listener is static on ARouter, so leaving it set would send other tests' jumps into
        // this test's list.
        ARouter.setOnARouterListener(null);
    }

    @Test
    public void medalLinesShowAsRowsAndARowOpensItsCountryPage() throws Exception {
        TokyoOlympicMedalRankPageRefreshParser p = parse("{\"result\":{\"status\":{\"code\":0},\"data\":{\"MedalLine\":["
                + "{\"Rank\":\"1\",\"CountryName\":\"Norway\",\"CountryUrl\":\"https://h5.example/no?a=1\",\"TOT_Gold\":\"16\","
                + "\"TOT_Silver\":\"8\",\"TOT_Bronze\":\"13\",\"TOT_Total\":\"37\"},"
                + "{\"Rank\":\"4\",\"CountryName\":\"USA\",\"TOT_Gold\":\"8\"}]}}}");
        // The second line has only a few fields and is still kept as a rank.
        assertEquals(2, p.getMedalRanks().size());

        // The adapter finds its row holder through this registry, so it is read before any rows
        // are built.
        AHolder.readConfigFile("AMatch");
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            Activity activity = host.get();
            RecyclerView rv = new RecyclerView(activity);
            rv.setLayoutManager(new LinearLayoutManager(activity));
            TokyoOlympicMedalRankPageAdapter adapter = new TokyoOlympicMedalRankPageAdapter(activity);
            rv.setAdapter(adapter);
            activity.setContentView(rv);
            adapter.addAll(p.getMedalRanks());
            adapter.notifyDataSetChanged();
            // An exact 720 by 1280 measure and layout makes the RecyclerView create and place its
            // rows at once. getChildAt then returns laid-out views with real sizes and positions.
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 1280);

            View first = rv.getChildAt(0);
            assertEquals("Norway", ((TextView) first.findViewById(R.id.tv_country_name)).getText().toString());
            assertEquals("16", ((TextView) first.findViewById(R.id.tv_rank_gold_num)).getText().toString());
            assertEquals("37", ((TextView) first.findViewById(R.id.tv_rank_total_num)).getText().toString());
            // One line per country: name, then gold ... total in columns to its right.
            View name = first.findViewById(R.id.tv_country_name);
            View gold = first.findViewById(R.id.tv_rank_gold_num);
            View total = first.findViewById(R.id.tv_rank_total_num);
            // Checks that the row forms one horizontal line: the name has width and ends before
            // gold starts, and gold ends before total starts. The next assertion checks that the
            // vertical centres of name and gold agree within one pixel.
            assertTrue(name.getWidth() > 0 && name.getRight() <= gold.getLeft() && gold.getRight() <= total.getLeft());
            assertEquals(name.getTop() + name.getHeight() / 2, gold.getTop() + gold.getHeight() / 2, 1);
            // The rows alternate in colour: the first row is tinted and the second is white.
            assertEquals(Color.parseColor("#FFF8F8"), ((ColorDrawable) first.getBackground()).getColor());
            assertEquals(Color.parseColor("#FFFFFF"), ((ColorDrawable) rv.getChildAt(1).getBackground()).getColor());

            final List<String> jumps = new ArrayList<>();
            // special returns true, so the router stops there and records the link instead of
            // starting an activity.
            ARouter.setOnARouterListener(new OnARouterListener() {
                public String overrideUri(Context c, ARouterOverrideMethod m, String uri) { return null; }
                public boolean special(Object source, String uri) { jumps.add(uri); return true; }
                public void insideSchemeWhiteList(Context c, List<String> l) { }
                public void outsideSchemeWhiteList(Context c, List<String> l) { }
                public void awakeApp(Activity a) { }
            });
            // Both rows are clicked, but only one jump is recorded, because the USA line has no
            // CountryUrl and its click opens nothing.
            first.performClick();
            rv.getChildAt(1).performClick();
            assertEquals(1, jumps.size());
            // The country URL is percent-encoded into the url parameter of a web-detail link.
            assertEquals("sinasports://web.detail?url=https%3A%2F%2Fh5.example%2Fno%3Fa%3D1", jumps.get(0));
        }
    }

    @Test
    public void failedAnswerKeepsItsCodeAndNoResultGivesNothing() throws Exception {
        // A code of -5 keeps the code and msg but yields no ranks, even though MedalLine is
        // present.
        TokyoOlympicMedalRankPageRefreshParser p = parse("{\"result\":{\"status\":{\"code\":-5,\"msg\":\"closed\"},\"data\":{\"MedalLine\":[{\"Rank\":\"1\"}]}}}");
        assertEquals(-5, p.getResponseCode());
        assertEquals("closed", p.getResponseMessage());
        assertEquals(0, p.getMedalRanks().size());
        // A top-level array has no result object, so parse returns null.
        assertNull(parse("[]"));
    }
}
