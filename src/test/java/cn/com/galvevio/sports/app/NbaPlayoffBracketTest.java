package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.NBAAgainstFragment;
import cn.com.galvevio.sports.parser.NBAAgainstItem;
import cn.com.galvevio.sports.parser.NBAAgaintsParser;
import cn.com.galvevio.sports.utils.JumpUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J08: the NBA playoff bracket (a standings table's type-20 "see more" row) builds its four round pages
 * once its bracket answer arrives; a finished series won by team 2 shows team 2's status mark.
 */
@RunWith(RobolectricTestRunner.class)
public class NbaPlayoffBracketTest {
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    private static List<NBAAgainstItem> finished(int n) {
        List<NBAAgainstItem> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            NBAAgainstItem item = new NBAAgainstItem();
            item.setTeam1Name("A" + i);
            item.setTeam2Name("B" + i);
            item.setTeam1Score("2");
            item.setTeam2Score("4");
            item.setStatus(3);
            item.setFinalTeam(2);
            list.add(item);
        }
        return list;
    }

    @Test
    public void bracketBuildsEveryRound() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        Intent intent = JumpUtil.getNBAAgainstDataDetail(RuntimeEnvironment.getApplication(), "nba");
        try (ActivityController<? extends FragmentActivity> bracket = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup()) {
            FragmentActivity page = bracket.get();
            Fragment fragment = page.getSupportFragmentManager().getFragments().get(0);
            assertTrue(fragment instanceof NBAAgainstFragment);

            NBAAgaintsParser parser = new NBAAgaintsParser();
            parser.setCode(NBAAgaintsParser.SUCCESS);
            parser.setmMatchList8(finished(8));
            parser.setmMatchList4(finished(4));
            parser.setmMatchList2(finished(2));
            parser.setmMatchList(finished(1));
            Method initData = NBAAgainstFragment.class.getDeclaredMethod("initData", NBAAgaintsParser.class);
            initData.setAccessible(true);
            initData.invoke(fragment, parser);
            shadowOf(Looper.getMainLooper()).idle();

            ViewPager pager = page.findViewById(R.id.vPager);
            assertEquals(4, pager.getChildCount());
            View semifinal = pager.findViewById(R.id.view2_first_team2_status);
            assertTrue(semifinal instanceof ImageView);
            assertEquals(View.VISIBLE, semifinal.getVisibility());
            assertTrue(pager.findViewById(R.id.view3_second_team2_status) instanceof ImageView);
        }
    }
}
