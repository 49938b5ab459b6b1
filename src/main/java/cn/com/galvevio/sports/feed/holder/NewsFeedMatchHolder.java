/*
 * Shows a horizontally paged strip of match items in a feed cell, with a row of small bar
 * indicators beneath it. onViewCreated creates the pager adapter and a page listener. show then
 * rebuilds the indicators for the bean's list size, loads the items and jumps to the page stored
 * in the AppConfig singleton. The page listener writes each selected page back to that singleton
 * and recolours the indicators, so the chosen page is restored when the cell is bound again.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.newsbean.NewsFeedMatchViewHolderBean;
import cn.com.galvevio.sports.feed.newslist.NewsFeedMatchAdapter;
import cn.com.galvevio.sports.utils.AppConfig;
import cn.com.galvevio.sports.utils.DensityUtils;
import cn.com.galvevio.sports.widget.SubViewPager;
import cn.com.galvevio.sports.widget.ViewPager;

import com.base.adapter.BaseHolder;

public class NewsFeedMatchHolder extends BaseHolder<NewsFeedMatchViewHolderBean> {

    private NewsFeedMatchAdapter mNewsFeedMatchAdapter;

    //赛事ViewPager
    private SubViewPager mMatchViewPager;
    //赛事ViewPager下面的小圆点
    private LinearLayout mViewPoints;
    /**
     * One indicator per page; null when the list has at most one item.
     */
    private ImageView imageViews[];

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        View view = inflater.inflate(R.layout.cell_feed_match, parent, false);
        view.setClickable(true);
        mMatchViewPager = (SubViewPager) view.findViewById(R.id.match_vp);
        mViewPoints = (LinearLayout) view.findViewById(R.id.viewpager_point);
        return view;
    }

    @Override
    protected View createDividerView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected void onViewCreated(View v, Bundle savedInstanceState) {
        mNewsFeedMatchAdapter = new NewsFeedMatchAdapter(v.getContext());
        mMatchViewPager.setAdapter(mNewsFeedMatchAdapter);
        mMatchViewPager.setIgnoreItem(true);


        mMatchViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 设置AppConfig点的位置
                AppConfig.getInstance().setMatchPosition(position);
                // Null when there is one item or none, so no indicators are recoloured.
                if (imageViews != null) {
                    for (int i = 0; i < imageViews.length; i++) {
                        // The selected index gets the c_dd0000 colour and every other indicator
                        // gets c_dddddd.
                        imageViews[i].setBackgroundColor(position == i ? DensityUtils.getColor(R.color.c_dd0000) : DensityUtils.getColor(R.color.c_dddddd));
                    }
                }
            }
        });
    }

    @Override
    public void show(Context context, View convertView, NewsFeedMatchViewHolderBean bean, int position, Bundle b) throws Exception {

        // Skips binding until onViewCreated has built the adapter.
        if (mNewsFeedMatchAdapter != null) {
            int size = bean.matchItemList.size();
            // Restores the page last selected through the shared singleton, so the highlighted
            // indicator and the pager start on the same page; setCurrentItem runs after setData so
            // the pager already holds the pages it jumps to.
            int position2 = AppConfig.getInstance().getMatchPosition();
            initCircle(size, position2, convertView.getContext());
            mNewsFeedMatchAdapter.setData(bean.matchItemList);
            mMatchViewPager.setCurrentItem(position2);
        }
    }

    /**
     * Rebuilds the indicators from scratch on each bind: it clears the row, and for lens 3 and pos
     * 1 it adds three 15 by 2 dp bars with 2 dp side margins, highlighting the middle one. With
     * lens 0 or 1 the row stays empty and imageViews stays null.
     */
    private void initCircle(int lens, int pos, Context context) {
        if (imageViews != null) {
            imageViews = null;
        }
        mViewPoints.removeAllViews();
        if (lens>1){
            imageViews = new ImageView[lens];
            for (int i = 0; i < lens; i++) {
                LinearLayout.LayoutParams layoutParams = null;
                ImageView point = new ImageView(context);
                layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(15.0F), DensityUtils.dp2px(2.0F));
                layoutParams.setMargins(DensityUtils.dp2px(2.0F), 0, DensityUtils.dp2px(2.0F), 0);
                point.setLayoutParams(layoutParams);
                imageViews[i] = point;
                imageViews[i].setBackgroundColor((i == pos) ? DensityUtils.getColor(R.color.c_dd0000) : DensityUtils.getColor(R.color.c_dddddd));
                mViewPoints.addView(imageViews[i]);
            }
        }

    }



}
