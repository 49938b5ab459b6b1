/*
 * Shows a row of up to four radio-button tabs over a swipeable pager and keeps the checked button,
 * the current page and a sliding cursor image in step. onActivityCreated attaches the adapter and
 * both listeners, then calls requestData. requestData runs a ProtocolTask whose progress callback
 * hands each parsed result to initData. initData relabels or hides the buttons, passes the tab
 * list to the adapter and sizes the cursor through initCursorView. mOffset and mCurrIndex are
 * shared between initCursorView and onPageSelected to place the cursor, and the isRequest flag
 * makes onHiddenChanged fetch again after a result whose code was not 0.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.AGNewsTabAdapter;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.AGNewsTabParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.SinaUrl;
import cn.com.galvevio.sports.widget.SubViewPager;

import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

public class AGNewsFragment extends BasicFragment {
	
    protected RadioGroup mTabs;
    protected ImageView mCursorView;
    protected SubViewPager mViewPager;
    protected int mCurrIndex;
	protected AGNewsTabAdapter mAdapter;
	protected ProtocolTask mProtocolTask;
	protected int mOffset;
	private boolean isRequest;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	mViews=inflater.inflate(R.layout.fragment_ag_news, null);
    	mTabs= (RadioGroup) mViews.findViewById(R.id.rg_tabs);
		mCursorView = (ImageView) mViews.findViewById(R.id.cursor_view);
		mViewPager =(SubViewPager) mViews.findViewById(R.id.viewpager);
		// Keeps four pages on either side of the current one alive, so with four tabs no page is
		// rebuilt when switching.
		mViewPager.setOffscreenPageLimit(4);
		return mViews;
    }
    
    public void onActivityCreated(Bundle savedInstanceState) {
	      super.onActivityCreated(savedInstanceState);
	      // Pages are fragments nested inside this one, so the adapter uses the child fragment
	      // manager.
	      mAdapter=new AGNewsTabAdapter(getChildFragmentManager());
	      mTabs.setOnCheckedChangeListener(mOnCheckedChangeListener);
	      mViewPager.setAdapter(mAdapter);
	      mViewPager.setOnPageChangeListener(mOnPageChangeListener);
	      // The request starts only after mAdapter exists, because initData calls
	      // mAdapter.setData.
	      requestData();
    }
    
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Button ids map to page indexes 0 to 3. setCurrentItem then fires onPageSelected,
			// which checks a button that is already checked, so the two listeners do not call each
			// other in a loop.
			switch (checkedId) {
			case R.id.rb_tab1:
				mViewPager.setCurrentItem(0);
				break;
			case R.id.rb_tab2:
				mViewPager.setCurrentItem(1);
				break;
			case R.id.rb_tab3:
				mViewPager.setCurrentItem(2);
				break;
			case R.id.rb_tab4:
				mViewPager.setCurrentItem(3);
				break;
			default:
				break;
			}
		}
	};

	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// The cursor slides from the old tab's left edge to the new one's: with mOffset 270,
			// moving from tab 1 to tab 3 translates from 270 to 810 px. mCurrIndex has to be
			// updated after the start point is computed, and setFillAfter keeps the cursor at its
			// end position.
			Animation animation = new TranslateAnimation(mOffset * mCurrIndex,
					mOffset * position, 0, 0);
			mCurrIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(200);
			mCursorView.startAnimation(animation);
			// Relies on the button order in the group matching the page order.
			RadioButton rb = (RadioButton) mTabs.getChildAt(position); //动态的获取到对应button.
			if (rb != null) {
				rb.setChecked(true);
			}
		}
	};

	@Override
	public void notifyDataSetChanged() {
		
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// isRequest is true only when the last result code was not 0, so showing the fragment
		// again refetches only in that case.
		if(!hidden&&isRequest){
			requestData();
		}
	}
	
	private void requestData() {
		// Cancels a running fetch, so only the newest task is running.
		if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
			mProtocolTask.cancel(true);
		}
		
		HttpUriRequest request = SinaUrl.getNewsAsian();
		AGNewsTabParser parser = new AGNewsTabParser();
		parser.setHttpUriRequest(request);
		// 请求数据
		mProtocolTask = new ProtocolTask();
		mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {

			@Override
			public void onProgressUpdate(BaseParser parser) {
				initData((AGNewsTabParser) parser);
			}
		});
		mProtocolTask.execute(parser);
	}

	// 用于加载解析后数据
	private void initData(AGNewsTabParser parser) {
		// Each existing button is handled in turn. The first dataLen buttons get a title and are
		// shown, and the rest are hidden: with 3 tabs of data and 4 buttons, the fourth is GONE.
		// The checked state is restored from mCurrIndex.
		List<AGNewsTabParser.Tab> list = parser.getList();
		RadioButton rb;
		int tabCount = mTabs.getChildCount();
		int dataLen = list.size();
		for (int i = 0; i < tabCount; i++) {
			rb = (RadioButton) mTabs.getChildAt(i);
			if (i < dataLen) {
				AGNewsTabParser.Tab tab = list.get(i);
				rb.setText(tab.getTitle());
				rb.setVisibility(ViewGroup.VISIBLE);
			} else {
				rb.setVisibility(ViewGroup.GONE);
			}
			rb.setChecked(i == mCurrIndex);
		}
		// The adapter receives the whole list, even entries beyond the number of buttons.
		mAdapter.setData(list);
		initCursorView(dataLen);
		// A code of -1 shows the failure pop-up over this fragment's view.
		if (parser.getCode() == -1) {
			AnimationUtil.startPop(getView(),AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
		}
		isRequest=parser.getCode()==0?false:true;
	}

	/**
	 * 更新游标位置
	 * 
	 * @param dataLen
	 */
	private void initCursorView(int dataLen) {
		// An empty list falls back to 4 tabs, which avoids dividing by zero. For example, a 1080
		// px wide screen with 3 tabs gives a 360 px cursor and step.
		if (dataLen == 0)
			dataLen = 4;
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		ViewGroup.LayoutParams lp = mCursorView.getLayoutParams();
		int tabWidth = dm.widthPixels;
		mOffset =tabWidth/dataLen;
		lp.width=mOffset ;
		mCursorView.setLayoutParams(lp);
	}
}
