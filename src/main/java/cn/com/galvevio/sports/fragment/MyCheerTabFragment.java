/*
 * Two-page "cheer" screen with a record page and an explain page under a sliding tab strip. When
 * its view is created, it restyles the host's title bar (red background, white title, back icon)
 * and turns off slide-to-exit. Tapping the back icon finishes the activity. The host activity must
 * be a SubActivityTitle, because every host call casts to it.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.BaseFragmentStatePagerAdapter;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.ViewPager;

public class MyCheerTabFragment extends BaseFragment {

    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabs;

    private CheerTabPagerAdapter mCheerTabPagerAdapter;

    /**
     * Runs after onCreateView, so the host's title views already exist and can be restyled; each
     * cast requires a SubActivityTitle host.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SubActivityTitle) getActivity()).setIsExitBySlide(false);
        ((SubActivityTitle) getActivity()).getTitleLayout().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.theme_red));
        ((SubActivityTitle) getActivity()).getLeftView().setImageResource(R.drawable.ic_title_back);
        ((SubActivityTitle) getActivity()).getTitleView().setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        ((SubActivityTitle) getActivity()).getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_cheer_tab, container, false);

        // Page titles come from the my_cheer_tab string array.
        mCheerTabPagerAdapter = new CheerTabPagerAdapter(getChildFragmentManager(), getResources().getStringArray(R.array.my_cheer_tab));

        mViewPager = (ViewPager) view.findViewById(R.id.pager_view);
        // Converts 5 dp to pixels for the gap between pages; at density 2.0 that is 10 px, and the
        // int cast truncates fractions.
        mViewPager.setPageMargin(((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics())));
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mCheerTabPagerAdapter);
        mTabs = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabs);
        mTabs.setShouldExpand(true);
        mTabs.setViewPager(mViewPager);
        // Colours are opaque grey 0xff666666 and opaque red 0xffdd0000; the last argument is 10 dp
        // converted to pixels for this screen.
        mTabs.setTabTextInfo(0xff666666, 0xffdd0000, 15, 17, true, false, 20, AppUtils.dipToPixels(getActivity(),10));
        return view;
    }

    private class CheerTabPagerAdapter extends BaseFragmentStatePagerAdapter {

        public CheerTabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm, titles);
        }

        @Override
        protected Fragment getItemFragment(int position) {
            // Each call creates a new fragment and registers it as an observer at its position.
            // Positions other than 0 and 1 return null.
            Fragment fragment = null;
            if (position == 0) {
                CheerRecordFragment cheerRecordFragment = new CheerRecordFragment();
                mTabs.addSelectedObserver(cheerRecordFragment, position);
                fragment = cheerRecordFragment;
            } else if (position == 1) {
                CheerExplainFragment cheerExplainFragment = new CheerExplainFragment();
                mTabs.addSelectedObserver(cheerExplainFragment, position);
                fragment = cheerExplainFragment;
            }
            return fragment;
        }
    }
}
