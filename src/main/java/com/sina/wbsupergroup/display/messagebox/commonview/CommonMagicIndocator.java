/*
 * Tab strip built on MagicIndicator whose tabs come from a list of IndicatorItem. The anonymous
 * CommonNavigatorAdapter reads mDataList to build one MessagePagerTitleView per item, a single
 * line indicator and per-tab badge bundles. updateData swaps the list and notifies the adapter.
 * bindViewPager must be called before taps do anything, since each title's click handler acts only
 * when mViewPager is set and then moves the pager to that tab. A tap on the tab that is already
 * current also fires CurrentDoubleClickListener before the page is set again.
 */
package com.sina.wbsupergroup.display.messagebox.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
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
import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.model.UpdateBundle;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonMagicIndocator extends MagicIndicator {

    /**
     * Starts empty so getCount returns 0 until updateData supplies items. updateData keeps the
     * caller's list itself, so later edits to its items, such as setDotType, show only after
     * another updateData call.
     */
    private List<IndicatorItem> mDataList = new ArrayList<>();
    /**
     * Set by bindViewPager; while it is null, title taps are ignored.
     */
    private ViewPager mViewPager;
    private CurrentDoubleClickListener mCurrentDoubleClickListener;

    /**
     * Shared by all constructors through init. Every callback reads the current mDataList, so it
     * reflects the last list passed to updateData.
     */
    private CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(2);
            // Sizes are given in dp and converted for the context: a 2.5dp tall, 18dp wide line
            // with 2dp rounded corners and a 3dp offset. Its colour follows the same theme title
            // colour used for selected titles.
            indicator.setLineHeight(UIUtil.dip2px(context, 2.5));
            indicator.setLineWidth(UIUtil.dip2px(context, 18d));
            indicator.setRoundRadius(UIUtil.dip2px(context, 2));
            indicator.setYOffset(UIUtil.dip2px(context, 3));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            indicator.setColors(ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, getContext()));
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(final Context context, final int index) {
            final MessagePagerTitleView titleView = new MessagePagerTitleView(context);
            titleView.setText(mDataList.get(index).title);
            int[] paddings = mDataList.get(index).paddings;
            // paddings is used only when it holds exactly four values, read as left, top, right
            // and bottom pixels. Null or any other length falls back to 12dp on each side and 0
            // vertically. For example, {8, 0, 8, 0} gives 8px side margins around the text.
            if (paddings != null && paddings.length == 4) {
                titleView.setTitleTextPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
            } else {
                titleView.setTitleTextPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), 0);
            }
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setNormalColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_desc_color, getContext()));
            titleView.setSelectedColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, getContext()));
            // Selected and normal sizes are both 16, matching the initial text size, so a
            // selection change alters only the colour.
            titleView.setSelectedSize(16);
            titleView.setNormalSize(16);
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        // The check against getCurrentItem runs before setCurrentItem, which is
                        // what detects a repeat tap on the active tab. The page is still set
                        // afterwards, which leaves it unchanged in that case.
                        if (mCurrentDoubleClickListener != null && mViewPager.getCurrentItem() == index) {
                            mCurrentDoubleClickListener.onCurrentDoubleClicked(titleView);
                        }
                        mViewPager.setCurrentItem(index);
                    }
                }
            });
            return titleView;
        }

        @Override
        public UpdateBundle getUpdateBundle(Context context, int index) {
            // Out-of-range indexes and null items yield null instead of throwing.
            // MessagePagerTitleView.updateChild clears its badge when given null.
            if (index < 0 || index >= mDataList.size()) {
                return null;
            }
            UpdateBundle updateBundle = null;
            IndicatorItem indicatorItem = mDataList.get(index);
            if (indicatorItem == null) {
                return null;
            }
            updateBundle = new UpdateBundle();
            // Only the dot fields go into the bundle; the title and paddings are applied once in
            // getTitleView.
            updateBundle.dotType = indicatorItem.dotType;
            updateBundle.dotValue = indicatorItem.dotValue;
            return updateBundle;

        }
    };

    public CommonMagicIndocator(Context context) {
        super(context);
        init();
    }

    public CommonMagicIndocator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Runs once per construction: it builds the navigator around the shared adapter and
        // installs it, so the strip shows no tabs until updateData provides items.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(adapter);
        commonNavigator.setAdjustMode(true);
        setNavigator(commonNavigator);
    }

    public void bindViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        // Links page changes to this indicator through the library helper. Storing the pager lets
        // title taps switch pages.
        ViewPagerHelper.bind(this, viewPager);
    }

    public int getDataSize() {
        // Reports the size of the list last given to updateData, or 0 if that list is null.
        return adapter.getCount();
    }


    public void mSetCurrentItem(int item) {
        // Requires bindViewPager to have been called first, since it uses mViewPager directly.
        mViewPager.setCurrentItem(item);
    }

    public void setCurrentDoubleClickListener(CurrentDoubleClickListener currentDoubleClickListener) {
        mCurrentDoubleClickListener = currentDoubleClickListener;
    }

    public void updateData(@NonNull List<IndicatorItem> dataList) {
        mDataList = dataList;
        adapter.notifyDataSetChanged();
    }

    /**
     * Per-tab data read by the adapter. title and paddings shape the title view, while dotType and
     * dotValue feed the badge bundle. dotValue is not set by the constructor and stays null until
     * setDotValue is called.
     */
    public static class IndicatorItem {
        public String title;
        public boolean showArrow;
        public int dotType;
        public String dotValue;
        public int[] paddings;
        public String unReadId;

        public IndicatorItem(String title, boolean showArrow, int[] paddings, int dotType, String unReadId) {
            this.title = title;
            this.showArrow = showArrow;
            this.paddings = paddings;
            this.dotType = dotType;
            this.unReadId = unReadId;
        }

        public void setDotType(int type) {
            dotType = type;
        }

        public void setDotValue(String value) {
            dotValue = value;
        }
    }

    /**
     * Receives the title view when the user taps the tab that is already selected.
     */
    public interface CurrentDoubleClickListener {
        void onCurrentDoubleClicked(MessagePagerTitleView titleView);
    }
}
