/*
 * Hosts the message screen: a pager of four fixed tabs behind a sliding tab strip. The two comment
 * tabs are served by BaseMessageFragment with different URLs, and the other two by their own
 * fragment types. onCreate builds the tab list, and onActivityCreated wires the pager, adapter and
 * strip together and hooks the host activity's back view and finish check. Each page change clears
 * a red point group, sends an analytics event, or does both. Every page the adapter creates is
 * registered with the tab strip as a selection observer under its index.
 */
package cn.com.galvevio.sports.message;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.analytics.Analytics;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityTitleBack;
import cn.com.galvevio.sports.bean.TabInfo;
import com.lorlator.widget.redpoint.RedpointManager;
import cn.com.galvevio.sports.message.redpoint.RedPointPagerAdapter;
import cn.com.galvevio.sports.utils.PageEventTracker;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;

import com.base.app.BaseActivity;
import com.base.app.BaseFragment;
import com.base.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageTabFragment extends BaseFragment {
    private View rootView;
    private List<TabInfo> tabInfos;
    private TabFragmentAdapter pagerAdapter;
    private cn.com.galvevio.sports.widget.ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    /**
     * Reports the activity as finishable only while the first tab is shown.
     */
    BaseActivity.OnFinishCheckListener backPressCallback = new BaseActivity.OnFinishCheckListener() {
        @Override
        public boolean canFinish() {
            return viewPager.getCurrentItem() == 0;
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // Page changes that arrive after the fragment has become invalid are ignored.
            if (!ContextUtils.isInvalid(MessageTabFragment.this)) {
                // Positions follow the tab order built in onCreate. Position 0 only hides its red
                // point group and sends no event, and position 3 sends the same event name as
                // position 2.
                switch (position) {
                    case 0:
                        RedpointManager.notifyHideGroup(1);
                        break;
                    case 1:
                        Analytics.getInstance().sendEvent(
                                "CL_usermessage_mycomment",
                                "custom", "CLICK",
                                "", "", "exampleapp", "", "");
                        break;
                    case 2:
                        RedpointManager.notifyHideGroup(7);
                        Analytics.getInstance().sendEvent(
                                "CL_usermessage_push",
                                "custom", "CLICK",
                                "", "", "exampleapp", "", "");

                        break;
                    case 3:
                        RedpointManager.notifyHideGroup(6);
                        Analytics.getInstance().sendEvent(
                                "CL_usermessage_push",
                                "custom", "CLICK",
                                "", "", "exampleapp", "", "");
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This order fixes each tab's index: createFragment and onPageSelected both switch on
        // these positions. The first two names are the ones BaseMessageFragment tests its tabName
        // against.
        tabInfos = new ArrayList<>();
        TabInfo tab1 = new TabInfo("回复我的");
        tabInfos.add(tab1);
        TabInfo tab2 = new TabInfo("我的评论");
        tabInfos.add(tab2);
        TabInfo tab3 = new TabInfo("系统消息");
        tabInfos.add(tab3);
        TabInfo tab4 = new TabInfo("推送");
        tabInfos.add(tab4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_msg_tab, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The host activity must be both a SubActivityTitleBack and a SubActivity, since both
        // casts below assume it.
        super.onActivityCreated(savedInstanceState);
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), tabInfos);
        viewPager = (cn.com.galvevio.sports.widget.ViewPager) rootView.findViewById(R.id.pager_view);
        // A 5 dp gap between pages, converted to pixels for the current display.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        // With four tabs, a limit of 4 keeps every page alive once it is created, so each list,
        // and the reply tab's timer, survives swiping between tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pager_tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setTabPaddingLeftRight(0);
        tabStrip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(pageChangeListener);
        tabStrip.setTabTextInfo(-14803426, -50892, 15, 15, false, false, 20);
        ((SubActivityTitleBack) getActivity()).getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ((SubActivity) getActivity()).setOnFinishCheckListener(backPressCallback);
        PageEventTracker.track(getContext(), "notification_enter_message");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the strip's red point views when this fragment's view is torn down.
        tabStrip.removeRedViews();
    }

    /**
     * Builds each page on demand from its index.
     */
    private class TabFragmentAdapter extends RedPointPagerAdapter {

        TabFragmentAdapter(FragmentManager fm, List<TabInfo> tabInfos) {
            super(fm, tabInfos);
        }

        /**
         * Each page is registered with the strip as a selection observer under its own index, so
         * pagerSelectedTab reaches it. An index outside 0 to 3 returns null.
         */
        @Override
        protected Fragment createFragment(int i) {
            Fragment fragment = null;
            if (i == 0) {
                // The two comment tabs differ only in the URL argument, which BaseMessageFragment
                // reads in onCreate.
                BaseMessageFragment replyFragment = new BaseMessageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("URL", "http://comment.example/api/comment/user_reply");
                replyFragment.setArguments(bundle);
                tabStrip.addSelectedObserver(replyFragment, i);
                fragment = replyFragment;
            } else if (i == 1) {
                BaseMessageFragment commentFragment = new BaseMessageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("URL", "http://comment.example/api/comment/user_cmnt");
                commentFragment.setArguments(bundle);
                tabStrip.addSelectedObserver(commentFragment, i);
                fragment = commentFragment;
            } else if (i == 2) {
                MessageSysParkFragment sysParkFragment = new MessageSysParkFragment();
                tabStrip.addSelectedObserver(sysParkFragment, i);
                fragment = sysParkFragment;
            } else if (i == 3) {
                MessagePushFragment boxFragment = new MessagePushFragment();
                tabStrip.addSelectedObserver(boxFragment, i);
                fragment = boxFragment;
            }
            return fragment;
        }

    }


}
