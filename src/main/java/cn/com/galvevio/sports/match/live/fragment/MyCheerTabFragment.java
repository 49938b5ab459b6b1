/*
 * Hosts the cheer section as swipeable tabs: a ViewPager fed by CheerPagerAdapter, with titles
 * from a string array, and a PagerSlidingTabStrip bound to it. When the host activity is a
 * SubActivityTitle, onViewCreated also restyles its title bar and makes its back button finish the
 * activity.
 */
package cn.com.galvevio.sports.match.live.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.BaseFragmentStatePagerAdapter;
import cn.com.galvevio.sports.app.SubActivityTitle;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;

@ARouter(uri = "sinasports://mycheer", activity = "cn.com.galvevio.sports.app.SubActivity")
public class MyCheerTabFragment extends BaseFragment {
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_my_cheer_tab, container, false);
        CheerPagerAdapter pagerAdapter = new CheerPagerAdapter(getChildFragmentManager(),
                getResources().getStringArray(R.array.my_cheer_tab));
        ViewPager pager = contentView.findViewById(R.id.pager_view);
        // The gap between pages is given as 5 dp and converted to pixels for the current screen
        // density.
        pager.setPageMargin((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        // Keeps up to two pages on each side of the current one alive. With the pages at positions
        // 0 and 1, switching tabs therefore does not recreate the record list or restart its
        // request.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);
        PagerSlidingTabStrip tab = contentView.findViewById(R.id.pager_tabs);
        tab.setShouldExpand(true);
        tab.setViewPager(pager);
        tab.setTabTextInfo(-10066330, -2293760, 15, 17, true, false, 20);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar is styled only under SubActivityTitle; any other host activity is left as
        // it is.
        if (getActivity() instanceof SubActivityTitle) {
            ((SubActivityTitle) getActivity()).setIsExitBySlide(false);
            ((SubActivityTitle) getActivity()).getTitleLayout()
                    .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.theme_red));
            ((SubActivityTitle) getActivity()).getLeftView().setImageResource(R.drawable.sssdk_ic_title_back);
            ((SubActivityTitle) getActivity()).getTitleView()
                    .setTextColor(ContextCompat.getColor(getActivity(), R.color.ablsdk_white));
            ((SubActivityTitle) getActivity()).getLeftView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click may arrive after the fragment has been detached, when getActivity
                    // returns null.
                    if (MyCheerTabFragment.this.getActivity() != null) {
                        MyCheerTabFragment.this.getActivity().finish();
                    }
                }
            });
        }
    }

    //pagerAdapter
    private static class CheerPagerAdapter extends BaseFragmentStatePagerAdapter {

        CheerPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm, titles);
        }

        @Override
        protected Fragment getItemFragment(int position) {
            // Position 0 is the record list and position 1 the explanation page; each call creates
            // a fresh fragment for the state adapter to manage.
            if (position == 0) {
                return new CheerRecordFragment();
            } else if (position == 1) {
                return new CheerExplainFragment();
            }
            return null;
        }

    }
}
