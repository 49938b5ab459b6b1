/*
 * Builds the team record card holder registered under the tag nba_team/0 and binds it to a
 * TeamInfoBean that holds only standings. It then checks the rank, win and loss texts, the rounded
 * win rate, the conference title and the ten result icons. The holder's binder is the AHolderView
 * stored as the item view's tag, and its show call fills the whole card. Each test gets its own
 * activity through show, and tearDown closes it.
 */
package com.lorlator.teamplayer.viewholder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.base.aholder.AHolder;
import com.base.aholder.AHolderView;
import com.base.aholder.ARecyclerViewHolder;
import com.lorlator.R;
import com.lorlator.teamplayer.viewholder.holderbean.TeamInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The NBA team page's record card, built from its registered tag "nba_team/0". */
@RunWith(RobolectricTestRunner.class)
public class TeamRecordCardTest {
    /**
     * Set only by show, so tearDown expects every test to call show before it ends.
     */
    private ActivityController<Activity> host;

    @After
    public void tearDown() {
        host.close();
    }

    private View show(String conference, String winPct) throws Exception {
        // getClassByTag below resolves the tag through the registry loaded here.
        AHolder.readConfigFile("AMatch");
        host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();
        // Builds the holder from the class registered for the tag, with a detached FrameLayout as
        // its parent.
        ARecyclerViewHolder<TeamInfoBean> vh = AHolder.build(AHolder.getClassByTag("nba_team/0"),
                LayoutInflater.from(activity), new FrameLayout(activity), null);
        TeamInfoBean bean = new TeamInfoBean();
        bean.standings = new TeamInfoBean.StandingsBean();
        bean.standings.conference = conference;
        bean.standings.rank = "3";
        bean.standings.wins = "50";
        bean.standings.losses = "30";
        bean.standings.win_pct = winPct;
        ((AHolderView<TeamInfoBean>) vh.itemView.getTag()).show(activity, vh.itemView, bean, 0, null);
        return vh.itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void recordShowsWinsRateConferenceAndTenRateIcons() throws Exception {
        View card = show("Eastern", "0.625");
        assertEquals("3", text(card, R.id.tv_rank));
        assertEquals("\u80dc 50", text(card, R.id.tv_win));
        assertEquals("\u8d1f 30", text(card, R.id.tv_lose));
        // 0.625 is shown as 63 percent, so 62.5 is rounded half up rather than cut to 62.
        assertEquals("\u80dc\u738763%", text(card, R.id.tv_win_percent));
        // Eastern maps to its own title text, while an unknown conference such as Group A is shown
        // as given.
        assertEquals("\u4e1c\u90e8\u6392\u540d", text(card, R.id.tv_rank_name));

        TableRow row = card.findViewById(R.id.row_container);
        // The ten icons are filled from the standings alone, since the bean has no other fields
        // set.
        assertEquals(10, row.getChildCount());
        assertEquals(R.drawable.sssdk_ic_team_win_a, iconOf(row, 5));
        assertEquals(R.drawable.sssdk_ic_team_lose_h, iconOf(row, 6));
        assertEquals(R.drawable.sssdk_ic_team_lose_a, iconOf(row, 7));
    }

    @Test
    public void unknownConferenceIsShownAsGiven() throws Exception {
        assertEquals("Group A", text(show("Group A", "0"), R.id.tv_rank_name));
    }

    @Test
    public void recordBeforeAnyGameShowsConferenceAndEmptyRateIcons() throws Exception {
        // An empty win_pct still gives ten icons, and the first one is the away-lose icon.
        View card = show("Western", "");
        assertEquals("\u897f\u90e8\u6392\u540d", text(card, R.id.tv_rank_name));

        TableRow row = card.findViewById(R.id.row_container);
        assertEquals(10, row.getChildCount());
        assertEquals(R.drawable.sssdk_ic_team_lose_a, iconOf(row, 0));
    }

    private static int iconOf(TableRow row, int i) {
        // Reads, through Robolectric's shadow of the drawable, which drawable resource the
        // ImageView was given.
        return shadowOf(((ImageView) row.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }
}
