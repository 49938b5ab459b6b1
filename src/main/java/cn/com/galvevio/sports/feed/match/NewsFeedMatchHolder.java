/*
 * Feed cell, registered under the tag TPL_MATCH_FEED, that shows a row's match items in a
 * horizontal pager with a strip of indicator bars below it. onCreateView finds the pager and
 * indicator container, onViewCreated attaches the adapter and a page listener, and show pushes
 * each bean's list and channel into the adapter. The selected page index is shared through
 * MatchPageManager: page changes write it, and show reads it back, so a rebound cell reopens on
 * the same page. The imageViews array holds the indicator bars that both initCircle and the
 * listener recolor.
 */
package cn.com.galvevio.sports.feed.match;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.news.bean.NewsFeedMatchViewHolderBean;
import cn.com.galvevio.sports.utils.DisplayUtils;
import cn.com.galvevio.sports.utils.MatchPageManager;
import cn.com.galvevio.sports.widget.SubViewPager;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "TPL_MATCH_FEED")
public class NewsFeedMatchHolder extends AHolderView<NewsFeedMatchViewHolderBean> {

    private SubViewPager mMatchViewPager;
    private LinearLayout mViewPoints;
    private ImageView[] imageViews;
    private NewsFeedMatchAdapter mNewsFeedMatchAdapter;

    /**
     * Rebuilds the indicator strip from scratch: num bars, each 15dp by 2dp with 2dp side margins,
     * with the bar at index colored c_dd0000 and the rest c_dddddd; an index outside 0..num-1
     * highlights no bar.
     */
    private void initCircle(int num, int index, Context context) {
        if (imageViews != null) {
            imageViews = null;
        }
        mViewPoints.removeAllViews();
        // With zero or one item the strip is hidden and imageViews stays null, which makes the
        // page listener skip recoloring.
        if (num <= 1) {
            mViewPoints.setVisibility(View.GONE);
            return;
        } else {
            mViewPoints.setVisibility(View.VISIBLE);
        }
        imageViews = new ImageView[num];
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(15.0F), DisplayUtils.dp2px(2.0F));
            lp.setMargins(DisplayUtils.dp2px(2.0F), 0, DisplayUtils.dp2px(2.0F), 0);
            imageView.setLayoutParams(lp);
            imageViews[i] = imageView;
            if (i == index) {
                imageViews[i].setBackgroundColor(DisplayUtils.getColor(R.color.c_dd0000));
            } else {
                imageViews[i].setBackgroundColor(DisplayUtils.getColor(R.color.c_dddddd));
            }
            mViewPoints.addView(imageViews[i]);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.cell_feed_match, container, false);
        mView.setClickable(true);
        mMatchViewPager = mView.findViewById(R.id.match_vp);
        mViewPoints = mView.findViewById(R.id.viewpager_point);
        return mView;
    }

    @Override
    protected void onViewCreated(View rootView) {
        mNewsFeedMatchAdapter = new NewsFeedMatchAdapter(rootView.getContext());
        mMatchViewPager.setAdapter(mNewsFeedMatchAdapter);
        mMatchViewPager.setIgnoreItem(true);
        mMatchViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selection is stored before the null check, so it is recorded even when no
                // indicators exist.
                MatchPageManager.getInstance().setSelectedIndex(position);
                if (imageViews == null) {
                    return;
                }
                for (int i = 0; i < imageViews.length; i++) {
                    if (position == i) {
                        imageViews[i].setBackgroundColor(DisplayUtils.getColor(R.color.c_dd0000));
                    } else {
                        imageViews[i].setBackgroundColor(DisplayUtils.getColor(R.color.c_dddddd));
                    }
                }
            }
        });
    }

    @Override
    public void show(Context context, View view, NewsFeedMatchViewHolderBean data, int position, Bundle bundle) throws Exception {
        // Nothing is shown until onViewCreated has created the adapter.
        if (mNewsFeedMatchAdapter != null) {
            int count = data.matchItemList.size();
            int selectId = MatchPageManager.getInstance().getSelectedIndex();
            // For example, 3 items and a stored index of 1 give three bars with the middle one
            // red.
            initCircle(count, selectId, view.getContext());
            mNewsFeedMatchAdapter.updateData(data.matchItemList, data.beyondChannel);
            // Selecting the page after updateData means the pager already has the new pages; a
            // change of page also fires onPageSelected, which writes the same index back.
            mMatchViewPager.setCurrentItem(selectId);
        }
    }

}
