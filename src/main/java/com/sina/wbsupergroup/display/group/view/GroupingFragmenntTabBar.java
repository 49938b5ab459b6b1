/*
 * A horizontal tab bar: a hidden round button on the left, a pager indicator that fills the
 * remaining width, and a placeholder on the right. Channel lists pass through parseIndicator to
 * become indicator items, which the indicator then appends or replaces. bindViewPager ties the
 * indicator to a ViewPager and adds a listener that records the scroll direction and pixel offset
 * in currentState and currentPositionOffset. draw reads those two fields to clip the bar while
 * pages slide. The same listener hides the bar when the settled page's item does not show tabs,
 * and shows the left button on any page but the first.
 */
package com.sina.wbsupergroup.display.group.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.sina.wbsupergroup.card.sdk.model.Channel;
import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.group.view.GroupingPagerIndicator.IndicatorItem;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.theme.ThemeInfo;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.lightning.widget.magicindicator.ViewPagerHelper;
import com.sina.weibo.wcfc.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组Tab
 */
public class GroupingFragmenntTabBar extends LinearLayout {

    /**
     * RIGHT means the pager's first visible page is the current tab, so the next page is coming in
     * from the right. LEFT means the previous page is being revealed.
     */
    enum ScrollState {
        RIGHT, LEFT
    }

    private GroupingPagerIndicator indicator;
    private View placeHolderView;
    private ImageView squareIcon;
    /**
     * Pixel offset from the last onPageScrolled call, measured from the page at that call's
     * position; draw uses it as the clip edge.
     */
    private int currentPositionOffset = 0;
    private ScrollState currentState = ScrollState.LEFT;

    public GroupingFragmenntTabBar(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Without this, a LinearLayout has skip-draw set and the framework calls dispatchDraw
        // directly, so the overridden draw and its clipping would never run.
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int margin = SizeUtils.dp2px(12);
        // 微博广场按钮
        squareIcon = new ImageView(getContext());
        squareIcon.setImageResource(R.drawable.sg_wcff_discover_icon_home_white);
        LayoutParams layoutParams = new LayoutParams(SizeUtils.dp2px(28), SizeUtils.dp2px(28));
        layoutParams.leftMargin = margin;
        // Stays hidden until onPageSelected reports a page other than index 0; reInit hides it
        // again.
        squareIcon.setVisibility(GONE);
        addView(squareIcon, layoutParams);
        squareIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indicator != null) {
                    indicator.setCurrentItem(0);
                }
                LogHelper.log(GroupingFragmenntTabBar.this.getContext(), "3980");
            }
        });

        indicator = new GroupingPagerIndicator(getContext());
        // Width 0 with weight 1 gives the indicator all the width left after the button and the
        // placeholder.
        layoutParams = new LayoutParams(0, SizeUtils.dp2px(44));
        layoutParams.weight = 1;
        layoutParams.bottomMargin = SizeUtils.dp2px(2);

        addView(indicator, layoutParams);

        placeHolderView = new View(getContext());
        // Width starts at 0 and height at 1; updatePlaceHolderWidth later widens it to reserve
        // room at the right edge.
        layoutParams = new LayoutParams(0, 1);
        layoutParams.rightMargin = margin;
        addView(placeHolderView, layoutParams);
    }

    /**
     * A null or empty list is ignored, so this can never clear the tabs; channels that parse to
     * null are skipped.
     */
    public void appendData(List<Channel> datas) {
        if (indicator == null) {
            return;
        }
        if (CollectionUtil.isEmpty(datas)) {
            return;
        }
        List<IndicatorItem> items = new ArrayList<>();
        for (Channel channel : datas) {
            IndicatorItem indicatorItem = parseIndicator(channel);
            if (indicatorItem != null) {
                items.add(indicatorItem);
            }
        }
        indicator.appendData(items);
    }

    public GroupingFragmenntTabBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupingFragmenntTabBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void bindViewPager(ViewPager viewPager) {
        if (indicator != null) {
            indicator.bindViewPager(viewPager);

            if (viewPager != null) {
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // 0 is ViewPager's idle state. Once settled, the bar turns INVISIBLE (it
                        // keeps its layout space) only when the current item has showTab false;
                        // index 0 is never checked, so the first tab keeps the bar visible. While
                        // dragging or settling, the bar is visible so that draw's clip can animate
                        // it.
                        if (state == 0) {
                            int targetIndex = indicator.getCurrentIndex();
                            IndicatorItem item = null;
                            if (targetIndex > 0) {
                                item = indicator.getTargetItem(targetIndex);
                            }
                            setVisibility((item == null || item.showTab) ? VISIBLE : INVISIBLE);
                        } else {
                            setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        if (indicator == null) {
                            return;
                        }
                        int currentPosition = indicator.getCurrentIndex();
                        // invalidate makes draw run again with the new offset on every scroll
                        // frame.
                        currentState = (currentPosition == position) ? ScrollState.RIGHT : ScrollState.LEFT;
                        currentPositionOffset = positionOffsetPixels;
                        invalidate();
                    }

                    @Override
                    public void onPageSelected(int position) {
                        IndicatorItem item = indicator.getTargetItem(position);
                        // A fresh drawable is loaded for each selection so that tinting one does
                        // not carry over. It is tinted only if the item has a select colour and
                        // the theme gives a home icon colour; a null item leaves it untinted.
                        Drawable drawable = getResources().getDrawable(R.drawable.sg_wcff_discover_icon_home_white);
                        ThemeInfo themeInfo = ThemeManager.getCurrentThemeInfo();
                        if (item != null && item.hasSelectColor && themeInfo != null && themeInfo.homeIconFilterColor != null) {
                            squareIcon.setImageDrawable(ThemeTool.convertDrawable(drawable, themeInfo.homeIconFilterColor));
                        } else {
                            squareIcon.setImageDrawable(drawable);
                        }
                        // Hidden on page 0 because the button's click only jumps back to index 0.
                        squareIcon.setVisibility(position == 0 ? GONE : VISIBLE);
                    }
                });
            }
        }

    }

    public void disconnect(ViewPager viewPager) {
        ViewPagerHelper.unbind(indicator, viewPager);
    }

    // Clips the bar so it slides in/out together with pages that hide the tab
    @Override
    public void draw(Canvas canvas) {
        if (indicator == null) {
            super.draw(canvas);
            return;
        }
        List<IndicatorItem> dataList = indicator.getDataList();
        // With zero or one tab there is nothing to slide between, so the bar draws unclipped.
        if (dataList == null || dataList.size() <= 1) {
            super.draw(canvas);
            return;
        }
        float contentLeft = 0;
        float contentRight = getMeasuredWidth();
        int contentHeight = getMeasuredHeight();

        int currentIndex = indicator.getCurrentIndex();

        if (currentIndex >= dataList.size()) {
            super.draw(canvas);
            return;
        }

        IndicatorItem currentItem = dataList.get(currentIndex);

        // When both neighbouring items show tabs, neither inner branch runs and the clip stays
        // full width. Example with a width of 1080 and an offset of 270: in RIGHT, if the current
        // item shows and the next hides, the clip is [0, 810]; if only the next shows, it is [810,
        // 1080], so the bar follows the edge of the incoming page.
        switch (currentState) {
            case RIGHT:
                int nextIndex = currentIndex + 1;
                // The last tab has no next page, so the bar is either fully shown or fully clipped
                // away.
                if (nextIndex >= dataList.size()) {
                    if (currentItem.showTab) {
                        contentRight = getMeasuredWidth();
                    } else {
                        contentLeft = 0;
                        contentRight = 0;
                    }

                } else {
                    IndicatorItem nextItem = dataList.get(currentIndex + 1);
                    if (currentItem.showTab || nextItem.showTab) {
                        if (currentItem.showTab && !nextItem.showTab) {
                            contentLeft = 0;
                            contentRight = getMeasuredWidth() - currentPositionOffset;
                        } else if (!currentItem.showTab && nextItem.showTab) {
                            contentLeft = getMeasuredWidth() - currentPositionOffset;
                            contentRight = getMeasuredWidth();
                        }
                    } else {
                        contentLeft = 0;
                        contentRight = 0;
                    }
                }

                break;
            case LEFT:
                int preIndex = currentIndex - 1;
                // The first tab has no previous page; as on the last tab, the result is all or
                // nothing.
                if (preIndex < 0) {
                    if (currentItem.showTab) {
                        contentLeft = 0;
                    } else {
                        contentRight = 0;
                        contentLeft = 0;
                    }
                } else {
                    IndicatorItem preItem = dataList.get(currentIndex - 1);
                    if (currentItem.showTab || preItem.showTab) {
                        // In LEFT, the previous page covers [0, width - offset]. Example with a
                        // width of 1080 and an offset of 810: the bar is kept on [270, 1080], the
                        // part of the current page still on screen.
                        if (currentItem.showTab && !preItem.showTab) {
                            contentLeft = getMeasuredWidth() - currentPositionOffset;
                            contentRight = getMeasuredWidth();
                        } else if (!currentItem.showTab && preItem.showTab) {
                            contentLeft = 0;
                            contentRight = getMeasuredWidth() - currentPositionOffset;
                        }
                    } else {
                        contentLeft = 0;
                        contentRight = 0;
                    }
                }
                break;
        }
        // A rectangle of zero width hides everything drawn after it, including children.
        canvas.clipRect(contentLeft, 0, contentRight, contentHeight);

        super.draw(canvas);
    }

    public IndicatorItem getDataByKey(String key) {
        if (indicator != null) {
            return indicator.getTargetItem(key);
        }
        return null;
    }

    public List<IndicatorItem> getItemDatas() {
        if (indicator != null) {
            return indicator.getDataList();
        }
        return null;
    }

    public IndicatorItem getcurrentData() {
        if (indicator != null) {
            return indicator.getTargetItem(indicator.getCurrentIndex());
        }
        return null;
    }

    public void initSkin() {
        if (indicator != null) {
            indicator.initSkin();
        }
    }

    public void onDestroy() {
        indicator.onDestroy();
    }

    /**
     * Uses the channel's container id as the item key. The seventh argument is false only when the
     * type is "immersive_topic", and the eighth is true only when it is "immersive_discovery"; a
     * null type gives true and false, because equals is called on the literal.
     */
    public IndicatorItem parseIndicator(Channel data) {
        if (data == null) {
            return null;
        }
        String type = data.getType();
        IndicatorItem indicatorItem = new IndicatorItem(data.getContainerid(), data.getUnReadId(), data.getName(), null, 2, data.getPic(), !"immersive_topic".equals(type), "immersive_discovery".equals(type));
        return indicatorItem;
    }

    public void reInit() {
        squareIcon.setVisibility(GONE);
    }

    public void reconnect(ViewPager viewPager) {
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Changes the indicator's selection directly without moving any ViewPager.
     */
    public void switchIndicator(int index) {
        if (indicator != null) {
            indicator.onPageSelected(index);
        }
    }

    /**
     * A null or empty list leaves the existing tabs unchanged; otherwise the whole item list is
     * handed to the indicator's updateData.
     */
    public void updateData(List<Channel> datas) {
        if (indicator == null) {
            return;
        }
        if (CollectionUtil.isEmpty(datas)) {
            return;
        }
        List<IndicatorItem> items = new ArrayList<>();
        for (Channel channel : datas) {
            IndicatorItem indicatorItem = parseIndicator(channel);
            if (indicatorItem != null) {
                items.add(indicatorItem);
            }
        }
        indicator.updateData(items);
    }

    /**
     * Performs exactly the same conversion and indicator.updateData call as updateData.
     */
    public void updateDataByItems(List<Channel> datas) {
        if (indicator == null) {
            return;
        }
        if (CollectionUtil.isEmpty(datas)) {
            return;
        }
        List<IndicatorItem> items = new ArrayList<>();
        for (Channel channel : datas) {
            IndicatorItem indicatorItem = parseIndicator(channel);
            if (indicatorItem != null) {
                items.add(indicatorItem);
            }
        }
        indicator.updateData(items);
    }

    /**
     * If no item matches containId, item is null, so the visibility still changes when the lookup
     * for the current index also returns null.
     */
    public void updateItemStatus(String containId, boolean update) {
        if (indicator != null) {
            IndicatorItem item = indicator.getTargetItem(containId);
            if (item != null) {
                item.showTab = update;
            }
            // Visibility is applied at once only if the changed item is the current one; other
            // items take effect at the next idle scroll state.
            if (this.indicator.getTargetItem(indicator.getCurrentIndex()) == item) {
                setVisibility(update ? VISIBLE : INVISIBLE);
            }
        }
    }

    /**
     * Relies on the layout params that init set when adding the placeholder; the width is in
     * pixels and the right margin is kept.
     */
    public void updatePlaceHolderWidth(int width) {
        ViewGroup.LayoutParams layoutParams = placeHolderView.getLayoutParams();
        layoutParams.width = width;
        placeHolderView.setLayoutParams(layoutParams);
    }

}
