/*
 * Tab strip for the grouping pages, built on a MagicIndicator with a CommonNavigator whose adapter
 * reads the shared item list. Each item gets a centred single-line title, and a rounded line marks
 * the selected tab. Tapping a title goes through setCurrentItem: with a pager bound, the pager
 * changes page and reports back; without one, the selection is applied directly. Either way it
 * reaches onPageSelected, which records the index. The list is changed through updateData or
 * appendData, which refresh the navigator, and initSkin rereads the theme colors. onDestroy
 * unbinds the pager.
 */
package com.sina.wbsupergroup.display.group.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.sina.wbsupergroup.display.R;
import com.sina.weibo.lightning.widget.magicindicator.MagicIndicator;
import com.sina.weibo.lightning.widget.magicindicator.ViewPagerHelper;
import com.sina.weibo.lightning.widget.magicindicator.buildins.UIUtil;
import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sina.weibo.wcfc.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab titles of the grouping pages, one per IndicatorItem, with a line under the current one.
 * Tapping a title selects its page.
 */
public class GroupingPagerIndicator extends MagicIndicator {

    /**
     * Read by the adapter on every call, so any change has to be followed by a
     * notifyDataSetChanged.
     */
    private final List<IndicatorItem> mDataList = new ArrayList<>();
    private final CommonNavigator mNavigator;
    private ViewPager mViewPager;
    /**
     * Changes only through onPageSelected, so it lags until the pager or a direct selection
     * reports the new page.
     */
    private int mCurrentIndex;
    /**
     * Read when title views and the indicator are built; views that already exist keep their old
     * colors until the adapter rebuilds them.
     */
    private int mNormalColor;
    private int mSelectedColor;

    /**
     * getTitleView and getIndicator build new views each time, so a notifyDataSetChanged rebuilds
     * every title and the indicator.
     */
    private final CommonNavigatorAdapter mAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            TitleView titleView = new TitleView(context);
            IndicatorItem item = mDataList.get(index);
            titleView.setText(item.title);
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // The line is a fixed 18dp wide and 2.5dp tall with 2dp rounded corners, always in the
            // selected color.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineHeight(UIUtil.dip2px(context, 2.5));
            indicator.setLineWidth(UIUtil.dip2px(context, 18d));
            indicator.setRoundRadius(UIUtil.dip2px(context, 2));
            indicator.setYOffset(UIUtil.dip2px(context, 3));
            indicator.setColors(mSelectedColor);
            return indicator;
        }
    };

    public GroupingPagerIndicator(Context context) {
        super(context);
        mNavigator = new CommonNavigator(context);
        mNavigator.setScrollPivotX(0.65f);
        // Colors must be read before the adapter is attached, since title views take mNormalColor
        // when they are built.
        initColors();
        mNavigator.setAdapter(mAdapter);
        setNavigator(mNavigator);
    }

    private void initColors() {
        mNormalColor = ColorUtils.parseThemeColor(R.attr.sg_res_main_text_desc_color, getContext());
        mSelectedColor = ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, getContext());
    }

    public void bindViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // A null pager is stored as is, which makes setCurrentItem select tabs directly.
        if (viewPager != null) {
            ViewPagerHelper.bind(this, viewPager);
        }
    }

    /**
     * With a pager bound, only the page changes here, and ViewPagerHelper forwards the selection
     * back to onPageSelected.
     */
    public void setCurrentItem(int index) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        } else {
            onPageSelected(index);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The index is recorded before the navigator updates, so getCurrentIndex is already
        // correct if that update calls back.
        mCurrentIndex = position;
        super.onPageSelected(position);
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * Returns the live list, not a copy; changes made through it are not shown until the adapter
     * is notified.
     */
    public List<IndicatorItem> getDataList() {
        return mDataList;
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public IndicatorItem getTargetItem(int index) {
        if (index < 0 || index >= mDataList.size()) {
            return null;
        }
        return mDataList.get(index);
    }

    /** The item whose key (the channel's container id) is the given one. */
    public IndicatorItem getTargetItem(String key) {
        // A null key matches nothing, including items whose own key is null.
        if (key == null) {
            return null;
        }
        for (IndicatorItem item : mDataList) {
            if (key.equals(item.key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Replaces every tab; mCurrentIndex is left unchanged, so it may point past the new list.
     */
    public void updateData(List<IndicatorItem> items) {
        mDataList.clear();
        mDataList.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    public void appendData(List<IndicatorItem> items) {
        mDataList.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rereads the theme colors and rebuilds the titles and indicator so they show them.
     */
    public void initSkin() {
        initColors();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the pager binding made in bindViewPager; without a pager there is nothing to undo.
     */
    public void onDestroy() {
        if (mViewPager != null) {
            ViewPagerHelper.unbind(this, mViewPager);
        }
    }

    /**
     * One tab. dotType 0 means no badge, 1 a dot and 2 a number from dotValue; showTab false hides
     * the tab bar on that page; hasSelectColor asks for the theme's tint on the home icon.
     */
    public static class IndicatorItem {
        public String key;
        public String unReadId;
        public String title;
        public String dotValue;
        public int dotType;
        public String pic;
        public boolean showTab;
        public boolean hasSelectColor;

        public IndicatorItem(String key, String unReadId, String title, String dotValue, int dotType,
                             String pic, boolean showTab, boolean hasSelectColor) {
            this.key = key;
            this.unReadId = unReadId;
            this.title = title;
            this.dotValue = dotValue;
            this.dotType = dotType;
            this.pic = pic;
            this.showTab = showTab;
            this.hasSelectColor = hasSelectColor;
        }
    }

    /**
     * Switches color and fake bold only when selected or deselected; onLeave and onEnter are
     * empty, so there is no fade while swiping.
     */
    private class TitleView extends AppCompatTextView implements IPagerTitleView {
        TitleView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setSingleLine();
            int padding = UIUtil.dip2px(context, 12);
            setPadding(padding, 0, padding, 0);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            setTextColor(mNormalColor);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            setTextColor(mSelectedColor);
            getPaint().setFakeBoldText(true);
            invalidate();
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            setTextColor(mNormalColor);
            getPaint().setFakeBoldText(false);
            invalidate();
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        }
    }
}
