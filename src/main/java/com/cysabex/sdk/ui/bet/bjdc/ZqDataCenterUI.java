/*
 * Hosts a three-tab match data screen as an ActivityGroup, embedding the window of one child
 * activity at a time in contentLayout. onCreate sets the layout, fills the header from a
 * five-string paramList extra, hooks the tab views to selectTab and opens tab 1. selectTab
 * restyles the tabs and calls startTabActivity, which discards the previous child before starting
 * the next one with a plType extra. currentTab records the shown tab so that a repeat click does
 * nothing.
 */
package com.cysabex.sdk.ui.bet.bjdc;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysabex.sdk.data.bet.BetData;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *@func 足彩数据中心
 */
public class ZqDataCenterUI extends ActivityGroup {
	public Activity activity;

	private TextView guestTextView;
	private TextView homeTextView;
	private TextView matchTimeTextView;

	public LinearLayout contentLayout;

	public ArrayList<String> paramList;
	public String homeName;
	public String guestName;
	public String matchTime;
	public String matchDate;
	public String matchCode;
	public String extraOne;
	public String extraTwo;

	public final int tabFirstId;
	public final int tabSecondId;
	public final int tabThirdId;
	public TextView tab1View;
	public TextView tab2View;
	public TextView tab3View;
	/**
	 * Starts at 0, which matches no tab, so the first selectTab(1) from onCreate is not skipped.
	 */
	public int currentTab;

	public boolean[] flags;

	public BetData firstData;
	public BetData secondData;

	public List<BetData.Team> firstList;
	public List<BetData.Team> secondList;
	public List<BetData.Team> thirdList;
	public List<BetData.Odds> firstItemList;
	public List<BetData.Odds> secondItemList;

	public ProgressBar progressBar;

	public ZqDataCenterUI() {
		tabFirstId = 1;
		tabSecondId = 2;
		tabThirdId = 3;
		currentTab = 0;
		extraOne = "";
		extraTwo = "";
		flags = new boolean[4];
		firstData = new BetData();
		secondData = new BetData();
		firstList = new ArrayList<BetData.Team>();
		secondList = new ArrayList<BetData.Team>();
		thirdList = new ArrayList<BetData.Team>();
		firstItemList = new ArrayList<BetData.Odds>();
		secondItemList = new ArrayList<BetData.Odds>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int resId = ResourceUtil.getResId("layout", "aicaisdk_sfc_zqdata");
		setContentView(resId);
		// Assigned before selectTab runs, because the tab styling and startTabActivity use it as
		// their context.
		activity = this;
		CenterTitleControl centerTitle = (CenterTitleControl)findViewById(ResourceUtil.getResId("id", "zqTitle"));
		centerTitle.bindDataView("数据分析", this);
		progressBar = (ProgressBar)findViewById(ResourceUtil.getResId("id", "progressBarLayout"));
		guestTextView = (TextView)findViewById(ResourceUtil.getResId("id", "zqdata_guest"));
		homeTextView = (TextView)findViewById(ResourceUtil.getResId("id", "zqdata_home"));
		matchTimeTextView = (TextView)findViewById(ResourceUtil.getResId("id", "zqdata_matchTime"));
		contentLayout = (LinearLayout)findViewById(ResourceUtil.getResId("id", "zqdataBody"));
		paramList = getIntent().getStringArrayListExtra("paramList");
		// Only a list of exactly five entries is read: home name, guest name, match time, then
		// extraOne and extraTwo. Otherwise the names stay null, the extras keep their empty
		// defaults and the header keeps the text from the layout.
		if (paramList == null || paramList.isEmpty() || paramList.size() != 5) {
		} else {
			homeName = paramList.get(0);
			guestName = paramList.get(1);
			matchTime = paramList.get(2);
			extraOne = paramList.get(3);
			extraTwo = paramList.get(4);
			// Each team label is the name, a space, and then a string resource.
			guestTextView.setText(guestName + " " + getString(ResourceUtil.getResId("string", "aicaisdk_detail_ke")));
			homeTextView.setText(homeName + " " + getString(ResourceUtil.getResId("string", "aicaisdk_detail_zhu")));
			matchTimeTextView.setText(matchTime);
		}
		tab1View = (TextView)findViewById(ResourceUtil.getResId("id", "zqdataTab1"));
		tab2View = (TextView)findViewById(ResourceUtil.getResId("id", "zqdataTab2"));
		tab3View = (TextView)findViewById(ResourceUtil.getResId("id", "zqdataTab3"));
		tab1View.setOnClickListener(new ZqDataCenterUI$1(this));
		tab2View.setOnClickListener(new ZqDataCenterUI$2(this));
		tab3View.setOnClickListener(new ZqDataCenterUI$3(this));
		selectTab(1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle = false;
		// Back closes the whole group at once instead of being passed to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			handle = true;
		} else {
			handle = super.onKeyDown(keyCode, event);
		}
		return handle;
	}

	/**
	 * Clears every tab's background and sets black text before styling the chosen tab, so only one
	 * tab looks selected. Tab 1 starts ZqDataJf with an empty plType, while tabs 2 and 3 start
	 * ZqDataPl with "0" and "1". A value outside 1 to 3 leaves all tabs plain, starts nothing and
	 * still becomes currentTab.
	 */
	final void selectTab(int which) {
		if (which == currentTab)
			return;
		tab1View.setBackgroundResource(0);
		tab2View.setBackgroundResource(0);
		tab3View.setBackgroundResource(0);
		AppUtils2.applyTextColor(tab1View, ResourceUtil.getResId("color", "aicaisdk_n_txtblack"), activity);
		AppUtils2.applyTextColor(tab2View, ResourceUtil.getResId("color", "aicaisdk_n_txtblack"), activity);
		AppUtils2.applyTextColor(tab3View, ResourceUtil.getResId("color", "aicaisdk_n_txtblack"), activity);
		switch (which) {
		case 1:
			AppUtils2.applyTextStyle(tab1View, ResourceUtil.getResId("drawable", "aicaisdk_n_zc_tab"), ResourceUtil.getResId("color", "aicaisdk_white"), activity);
			startTabActivity(ZqDataJf.class, "");
			break;
		case 2:
			AppUtils2.applyTextStyle(tab2View, ResourceUtil.getResId("drawable", "aicaisdk_n_zc_tab"), ResourceUtil.getResId("color", "aicaisdk_white"), activity);
			startTabActivity(ZqDataPl.class, "0");
			break;
		case 3:
			AppUtils2.applyTextStyle(tab3View, ResourceUtil.getResId("drawable", "aicaisdk_n_zc_tab"), ResourceUtil.getResId("color", "aicaisdk_white"), activity);
			startTabActivity(ZqDataPl.class, "1");
			break;
		default:
			break;
		}
		currentTab = which;
	}

	/**
	 * Every child is started under the same id "". Removing all local activities first keeps the
	 * manager from handing back the previous child instead of starting one for the new intent, and
	 * clearing contentLayout leaves only the new window shown.
	 */
	private void startTabActivity(Class<?> clz, String plType) {
		Intent intent = new Intent(activity, clz).putExtra("plType", plType);
		contentLayout.removeAllViews();
		getLocalActivityManager().removeAllActivities();
		Window window = getLocalActivityManager().startActivity("", intent);
		contentLayout.addView(window.getDecorView());
	}
}
