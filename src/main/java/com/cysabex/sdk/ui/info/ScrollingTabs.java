/*
 * A horizontally scrolling tab strip kept in step with a ViewPager. bindDataAndView attaches the
 * pager and listens for page changes. setTabAdapter then gives the pager placeholder pages and
 * builds one tab per adapter view in a horizontal LinearLayout. Tab clicks, page swipes and
 * setCurrentIndex all lead to scrollToTab, which centres the tab, moves the pager and, after 200
 * ms, marks the selected tab and tells the adapter. updateView later swaps a real page into a
 * slot.
 */
package com.cysabex.sdk.ui.info;

import android.content.Context;
import android.graphics.Color;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 
 * 滑动菜单组件
 * 
 */
public class ScrollingTabs extends HorizontalScrollView {
    
    protected ViewPager viewPager;
    private LinearLayout tabStrip;
    private int tabCount;
    /**
     * Index of the selected tab; scrollToTab compares it with the pager's page, so callers set it
     * before that call.
     */
    private int currentIndex = 0;
    private boolean equalWidth;
    /**
     * Width in pixels of the default display, read once in initView. It is used both to size
     * equal-width tabs and to centre the selected tab.
     */
    private int screenWidth;
    /**
     * Stays 0 unless equal-width mode sets it; while it is 0, updateTabs shares the strip among
     * the tabs by weight.
     */
    private int tabWidth;
    private TabAdapter adapter;
    private Runnable scrollRunnable;
    /**
     * Pages for the ViewPager, keyed by tab index: placeholders from setTabAdapter until
     * updateView replaces them.
     */
    protected SparseArray<View> tabViews;
    
    /**
     * onTabSelected and onTabDeselected are called from the delayed runnable in scrollToTab, once
     * per tab, with the tab strip as parent.
     */
    public static interface TabAdapter{
        View getTabView(int position);
        int getTabCount();
        void onTabSelected(int position, ViewGroup parentView);
        void onTabDeselected(int position, ViewGroup parentView);
    }
    public ScrollingTabs(Context context) {
        super(context);
        initView(context);
    }
    
    public ScrollingTabs(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }
    
    public ScrollingTabs(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initView(context);
    }
    
    public void setCurrentIndex(int index){

		this.currentIndex = index;

		this.scrollToTab(index);
	}
    
    public void bindDataAndView(ViewPager viewPager){
    	   this.viewPager = viewPager;
    	   if(this.viewPager != null){//导航标签栏滑动
    		   // Replaces any listener already set on the pager; a swipe to a new page selects the
    		   // matching tab.
    		   this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						
					}
					public void onPageSelected(int index) {
						ScrollingTabs.this.setCurrentIndex(index);	
					}
					public void onPageScrollStateChanged(int state) {
				
					}
    		   });
    	   }
    }
    
    /**
     * Stores view as the page for index and refreshes the pager. getItemPosition then returns
     * POSITION_NONE for the old page at that index, so the pager drops it and instantiates the new
     * one.
     */
    public void updateView(int index, View view){
		androidx.viewpager.widget.ViewPager.LayoutParams params=new androidx.viewpager.widget.ViewPager.LayoutParams();
		params.width=LayoutParams.MATCH_PARENT;
		params.height=LayoutParams.MATCH_PARENT;
		view.setLayoutParams(params);
        tabViews.put(index, view);
        pagerAdapter.notifyDataSetChanged();//更新view
    }
         protected PagerAdapter pagerAdapter = new PagerAdapter() {
            public final int getCount() {
                return tabViews.size();
            }
            
            public final boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // The tag set in instantiateItem gives the page's index, which is checked against the
            // view now stored there.
            public final int getItemPosition(Object object) {
                int position = (Integer) ((View) object).getTag();
                if (object != tabViews.get(position))
                    return POSITION_NONE;
                else
                    return position;
            }

            public final Object instantiateItem(ViewGroup container, int position) {
                View view = tabViews.get(position);
                view.setTag(position);
                // Removing the view first keeps addView from failing when the view is already a
                // child of the container.
                container.removeView(view);
                container.addView(view);
                return view;
            }

            public final void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    private void initView(Context context){
        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        //set content layout
        tabStrip = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabStrip.setLayoutParams(lp);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip);
        //get screen width
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        tabViews= new SparseArray<View>();
    }
    
    /**
     * On the first call, while there are no pages, one transparent placeholder page is made per
     * tab and the pager gets its adapter, so bindDataAndView must already have set viewPager.
     * Later calls keep the existing pages and only rebuild the tabs.
     */
    public void setTabAdapter(TabAdapter adapter){
        this.adapter = adapter;
        tabCount = adapter.getTabCount();
        if(tabViews.size()<=0){
			androidx.viewpager.widget.ViewPager.LayoutParams params=new androidx.viewpager.widget.ViewPager.LayoutParams();
			params.width=LayoutParams.MATCH_PARENT;
			params.height=LayoutParams.MATCH_PARENT;
            for(int i=0;i<tabCount;i++){
                View view = new View(getContext());
                view.setLayoutParams(params);
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setTag(i);
                tabViews.put(i, view);
            }
            this.viewPager.setAdapter(pagerAdapter);
            
        }
        updateTabs();
    }
    private void updateTabs(){
        
        if(adapter!=null){
            tabStrip.removeAllViews();
            // Each tab is measured; if their natural widths fit on the screen together, every tab
            // gets screenWidth / tabCount. For example, 4 tabs totalling 600 px on a 1080 px
            // screen get 270 px each.
            if(equalWidth){
                int totalWidth = 0;
                for(int i=0;i<tabCount;i++){
                    View view = adapter.getTabView(i);
                    measureView(view);
                    totalWidth += view.getMeasuredWidth();
                    if(view.getLayoutParams()==null){
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,100f);
                        view.setLayoutParams(lp);
                    }
                }
                if(totalWidth < screenWidth){
                    tabWidth = screenWidth / tabCount;
                }
            }
        }
        for(int i=0;i<tabCount;i++){
            final View tabView = adapter.getTabView(i);
            tabView.setTag(i);
            // A fixed width when equal-width mode set one; otherwise zero width with equal weight
            // 100, so the tabs share the strip's width evenly.
            if(tabWidth!=0){
                tabStrip.addView(tabView,new LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT));
            }else{
                tabStrip.addView(tabView,new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,100f));
            }
            tabView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Clicking the selected tab does nothing. Otherwise the index is stored before
                    // scrollToTab, so that call moves the pager to this tab.
                    int index = (Integer)tabView.getTag();
                	  if(index != currentIndex){
                		  currentIndex = index;
                		  scrollToTab(index);
                		  
                	  }
                }
            });
        }
    }
    private void scrollToTab(final int tabIndex){
        View tabView = tabStrip.getChildAt(tabIndex);
        if(tabView == null){
            return;
        }
        int tabWidth = tabView.getMeasuredWidth();
        int tabLeft = tabView.getLeft();
        // Lines up the tab's centre with the screen's centre. A tab at left 540 px and 270 px wide
        // on a 1080 px screen gives 540 + 135 - 540 = 135.
        int scrollX = tabLeft + tabWidth / 2 - screenWidth / 2;
        smoothScrollTo(scrollX, getScrollY());
        // Moves the pager only when it shows another page. The page-change listener then calls
        // back here, and this check ends the round trip.
        if(viewPager != null && viewPager.getCurrentItem() != currentIndex)
        {
        	viewPager.setCurrentItem(currentIndex, false);
        	
        }
        // Cancels a pending update, so rapid changes apply only the last selection.
        if(scrollRunnable!=null){
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                TabAdapter adapter = ScrollingTabs.this.adapter;
                for(int i=0;i< tabStrip.getChildCount();i++){
                    View child = tabStrip.getChildAt(i);
                    child.setSelected(i==tabIndex);
                    if(adapter!=null){
                        if(i==tabIndex){
                            adapter.onTabSelected(tabIndex, tabStrip);
                        }else{
                            adapter.onTabDeselected(i, tabStrip);
                        }
                    }
                }
            }
        };
        postDelayed(scrollRunnable, 200);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-centres the selected tab after a layout change, since centring needs the tabs'
        // laid-out positions.
        if(changed){
            scrollToTab(currentIndex);
        }
    }
    public void setEqualWidth(boolean equalWidth){
        this.equalWidth = equalWidth;
    }
    public static void measureView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
                lp = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Width is measured against an unspecified parent spec of size 0. A positive fixed height
        // is measured exactly; otherwise height is unconstrained.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int heightSpec;
        if (lp.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(lp.height,
                                MeasureSpec.EXACTLY);
        } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0,
                                MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
    }
    public int getCount() {
	    	return tabCount;
    }
    
    /**
     * Changes only the stored count; setTabAdapter resets it from the adapter when it rebuilds the
     * tabs.
     */
    public void setCount(int count) {
	    	this.tabCount = count;
    }
    public int getCurrentIndex() {
    	return currentIndex;
}
}
