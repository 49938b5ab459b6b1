/*
 * Hosts a two-tab pager for a player's football data, titled with the player's name and "国家队", and
 * reports each shown page to a ScreenShotListener. The arguments read in onCreate are passed to
 * FootballPlayerPagerAdapter when the pager is built in onActivityCreated. The first page is
 * reported once from a global-layout callback as soon as its data listener exists, and later pages
 * are reported from onPageSelected.
 */
package cn.com.galvevio.sports.teamplayer.player.football;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.listener.FootballDataListener;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;

import com.base.app.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PlayerFootballAcFragment extends BaseFragment {

    /**
     * These empty defaults, together with the defaulted getString calls in onCreate, mean the
     * values are never null when passed to setData.
     */
    private String playerId = "";
    private String leagueId = "";
    private String playerPosition = "";
    private String playerName = "";
    private PagerSlidingTabStrip tabStrip;
    private cn.com.galvevio.sports.widget.ViewPager viewPager;
    private FootballPlayerPagerAdapter pagerAdapter;
    private ScreenShotListener screenShotListener;

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reports the newly selected position together with the data listener the pager
            // adapter holds for that position.
            if (screenShotListener != null){
                screenShotListener.onScreenShot(position, pagerAdapter.getDataListener(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public interface ScreenShotListener{
        void onScreenShot(int position, FootballDataListener fragment);
    }

    /**
     * Set once page 0 has been reported, so later layout passes do not report it again.
     */
    private boolean screenShotLoaded = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExitBySlide(false);
        Bundle arg = getArguments();
        if (arg != null) {
            playerId = arg.getString("extra_pid", "");
            leagueId = arg.getString("extra_lid", "");
            playerPosition = arg.getString("extra_player_pos", "");
            playerName = arg.getString("extra_name", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_data_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabs);
        viewPager = (cn.com.galvevio.sports.widget.ViewPager) view.findViewById(R.id.pager_view);

        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This callback stays registered and runs on every layout pass, retrying until
                // page 0's data listener is non-null and then firing once. For example, if the
                // first two passes find no page-0 fragment, the third pass reports position 0 and
                // every later pass does nothing.
                if (screenShotListener != null && !screenShotLoaded) {
                    FootballDataListener fragment = pagerAdapter.getDataListener(0);
                    if (fragment != null){
                        screenShotLoaded = true;
                        screenShotListener.onScreenShot(0, fragment);
                    }
                }
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One page beside the current one is kept alive, which with two tabs covers both pages.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new FootballPlayerPagerAdapter(getChildFragmentManager());
        pagerAdapter.setData(getTabTitles(), playerId, leagueId, playerPosition);

        viewPager.setAdapter(pagerAdapter);
        tabStrip.setShouldExpand(true);
        tabStrip.setOnPageChangeListener(pageListener);
        tabStrip.setViewPager(viewPager);

        tabStrip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);
        tabStrip.setTabTextInfo(0xFF1E1E1E, 0xFFFF3934, 15,
                15, false, false, 12);
    }

    private List<String> getTabTitles() {
        List<String> list = new ArrayList<>();
        list.add(playerName);
        list.add("国家队");
        return list;
    }

    /**
     * A listener set before the first layout pass gets page 0 from the layout callback. A listener
     * set after page 0 was reported hears only of pages selected from then on.
     */
    public void setScreenShotListener(ScreenShotListener listener){
        this.screenShotListener = listener;
    }

}
