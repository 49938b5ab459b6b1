/*
 * Base screen for detailed analysis pages. onCreate reads the display metrics twice: into
 * displayMetrics through the activity's window manager, and into screenMetrics through the
 * WINDOW_SERVICE system service. It also creates the Presenter that onDestroy releases. The other
 * protected fields keep their defaults for subclasses, and refreshData is an empty hook they may
 * override.
 */
package com.cysabex.sdk.ui.info;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cysabex.sdk.ui.BaseUI;
import com.core.presenter.Presenter;

/**
 * 
 * 分析详细数据基类
 * 
 */
public class ScoreActBase extends BaseUI{
 
    protected LinearLayout headerLayout;
    protected LinearLayout footerLayout;

    protected ViewPager viewPager;
    protected DisplayMetrics displayMetrics = new DisplayMetrics();
    protected String sourceText = "";
    protected int selectedIndex = 0;
    protected boolean isLoaded = false;
    protected String dateText = "";
    protected String nameText = "";
    //获取屏幕分辨率
    DisplayMetrics screenMetrics = new DisplayMetrics();
    
	protected  Presenter presenter;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		presenter = new Presenter();
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(screenMetrics);
	}
	
	public void refreshData() {
    	
    }
	
	 @Override
	        protected void onDestroy() {
	            // Released before super.onDestroy; presenter is assigned only in onCreate, so this
	            // relies on onCreate having run.
	            presenter.release();
	            super.onDestroy();
	        }
}
