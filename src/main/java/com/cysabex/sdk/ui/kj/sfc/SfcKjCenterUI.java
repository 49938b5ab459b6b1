/*
 * Hosts the draw results screen for the 14-match and pick-9 games as two fragment pages in a
 * ViewPager that stays in step with a tab strip. onCreate reads the game code and issue from the
 * intent, requests the issue list, sets up the title and wires an issue picker. The picker uses
 * issueList, which netHandler fills. Picking an issue updates issueNo and the title, then calls
 * refresh on both pages. gameCode, issueNo, nineMatch and matchList are public fields.
 */
package com.cysabex.sdk.ui.kj.sfc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.lottery.constant.LotteryCodes;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.common.popup.DatePopupWindow;
import com.cysabex.sdk.net.parser.ScoreParser;
import com.cysabex.sdk.data.kj.KjData;
import com.cysabex.sdk.data.kj.KjData.KjEntry;
import com.cysabex.sdk.data.kj.LotteryInfoBean.MatchBean;
import com.cysabex.sdk.ui.BaseFragmentUI;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.info.InfoFragment;
import com.cysabex.sdk.ui.info.TabBtnControl;
import com.cysabex.sdk.ui.info.TabBtnControl.OnTabSelectListener;
import com.cysabex.sdk.ui.kj.KJListUI;
import com.cysabex.sdk.ui.kj.ToBetLinearLayout;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.ArrayList;
import java.util.Vector;

public class SfcKjCenterUI extends BaseFragmentUI{

	public final String sfcGameType = LotteryCodes.SFC;
	public CenterTitleControl titleControl;
	/**
	 * Order matters: when an issue is picked, index 0 is cast to SfcDrawFragment and index 1 to
	 * SfcPassFragment.
	 */
	public ArrayList<InfoFragment> pages = new ArrayList<InfoFragment>();
	private FragmentManager fragmentManager;
	private TabBtnControl tabButtons;
	ViewPager pager;
	private OnTabSelectListener tabListener;
	private String[] tabTitles = new String[]{ "开奖详情", "过关统计"};
	private ToBetLinearLayout toBetButton;

    public String gameCode;
    public String issueNo;
    
    private KjData sfcData;
    Vector<String> issueList = new Vector<String>();
    /**
     * True while the issue popup is showing, so a second tap on the title does not open another
     * popup.
     */
    boolean pickerOpen = false;
    /**
     * Position of the current issue in issueList; it is passed to the popup and updated on each
     * selection.
     */
    int selectedIssueIndex = 0;
    
    public boolean nineMatch = false;
    public Vector<MatchBean> matchList = new Vector<MatchBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		initBase();
		setContentView(ResourceUtil.getResId("layout", "aicaisdk_score_ui"));
		
		titleControl = (CenterTitleControl)findViewById(ResourceUtil.getResId("id", "scoreTitleCtl"));
		pager = (ViewPager) findViewById(ResourceUtil.getResId("id", "scoreViewPager"));
		tabButtons = (TabBtnControl) findViewById(ResourceUtil.getResId("id", "tab_score"));
		toBetButton = (ToBetLinearLayout) findViewById(ResourceUtil.getResId("id", "toBetButton"));
		toBetButton.setVisibility(View.VISIBLE);
		
        Intent intent = this.getIntent();
        gameCode = intent.getStringExtra(KJListUI.EXTRA_LOTTERY);
        issueNo = intent.getStringExtra(KJListUI.EXTRA_TERM);
        
        // Any code other than LotteryCodes.SFC counts as the pick-9 game; gameCode must be present
        // in the intent because equals is called on it.
        nineMatch = !gameCode.equals(sfcGameType);
        
	    // The issue list is always requested for the SFC code, whatever gameCode is, and the
	    // request is tagged 7 so that netHandler can match it.
	    String requestUrl = KjData.buildUrl(sfcGameType, 1, 7);
		ScoreParser parser = new ScoreParser();
		NetRequest netRequest = new NetRequest(
				this, requestUrl, parser,
				netHandler, 7);
		netConnect.execute(netRequest);
		
		titleControl.bindScoreTitleView(nineMatch ? "任选9场" : "14场胜负彩");
		titleControl.txtGameId.setText(issueNo + "期");
		titleControl.ivJian.setVisibility(View.GONE);
		titleControl.btnRight.setVisibility(View.GONE);
		CenterTitleControl.btnBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		
		titleControl.viewGameId.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!pickerOpen) {
					pickerOpen = true;
					titleControl.ivGameId.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_socre_cz_title_up"));
					final DatePopupWindow datePopup = new DatePopupWindow(SfcKjCenterUI.this);
					int nums = 3;
					// Until netHandler fills issueList, the popup receives an empty list.
					datePopup.bindData(issueList, nums, selectedIssueIndex);
					datePopup.showAsDropDown(titleControl);
					datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							pickerOpen = false;
							titleControl.ivGameId.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_socre_cz_title_down"));
						}
					});
					
					datePopup.setDropdownListener(new DatePopupWindow.DropdownListener() {
						
						@Override
						public void onItemSelected(int index, String issue) {
							// Dismissing first also runs the dismiss listener, which clears
							// pickerOpen and restores the down arrow.
							datePopup.dismiss();
							titleControl.txtGameId.setText(issue + "期");
							selectedIssueIndex = index;
							issueNo = issue;
							((SfcDrawFragment)pages.get(0)).refresh();
							((SfcPassFragment)pages.get(1)).refresh();
						}
					});
				}

				
			}
		});
		
		toBetButton.setCaizhong(gameCode);
		
		pages.add(0, new SfcDrawFragment());
		pages.add(1, new SfcPassFragment());
		fragmentManager = getSupportFragmentManager();
		pager.setOnPageChangeListener(new PageChangeListener());
		SfcPagerAdapter pagerAdapter = new SfcPagerAdapter(fragmentManager, pages);
		pager.setAdapter(pagerAdapter);
		// With a limit of 2, both pages stay attached while the other one is shown.
		pager.setOffscreenPageLimit(2);

		tabListener = new OnTabSelectListener() {
			@Override
			public void onTabSelected(int position) {
				pager.setCurrentItem(position);
			}
		};
		
		tabButtons.initView(2, tabTitles, tabListener);
		tabButtons.adapter.initialized = true;
		
	}
	
	/**
	 * Called both directly and from page swipes through PageChangeListener; it marks the tab and
	 * moves the pager, so the tab strip and pager stay in step either way.
	 */
	public final void selectTab(int position) {
		tabButtons.adapter.select(position);
		tabListener.onTabSelected(position);
	}
	
	private Handler netHandler = new NetHandler(this) {

		@Override
		public void onFinish() {
			
		}

		@Override
		public void onResponse(int what, NetResponse nr) {
			if (what == 7) {
				sfcData = (KjData)nr;
				Vector<KjEntry> entries = sfcData.getEntries();
				// Cleared first so that a repeated response replaces the issues instead of
				// appending duplicates.
				issueList.clear();
				for (KjEntry entry : entries) {
					issueList.add(entry.getIssueNo());
				}
			}
			
		}
	};
	
	
	
	public final class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {	
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}
	}
	
	public final class SfcPagerAdapter extends FragmentStatePagerAdapter {

		ArrayList<InfoFragment> pages;
		
		public SfcPagerAdapter(FragmentManager fm, ArrayList<InfoFragment> pages) {
			super(fm);
			this.pages = pages;
		}

		@Override
		public int getCount() {
			// Fixed at 2, matching the two pages added in onCreate.
			return 2;
		}

		@Override
		public Fragment getItem(int pos) {
			return pages.get(pos);
		}
		
	}
	
}
