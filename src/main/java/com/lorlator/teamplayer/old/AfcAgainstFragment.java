/*
 * Shows a knockout bracket. The fragment reads a league type from its arguments, fetches the
 * bracket through a ProtocolTask, and shows it in a sub view pager whose pages come from an
 * AfcAgainstAdapter built with four match lists. The inner DepthPageTransformer moves layouts on
 * the pager's second, third and fourth children as pages slide in, between their own positions and
 * the positions of matching location views. The isFromProjectData flag picks one of two modes.
 * Standalone mode hooks a finish check into the host BaseMatchActivity and shows load errors;
 * embedded mode hides the whole view when there is nothing to show.
 */
package com.lorlator.teamplayer.old;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseActivity;
import com.nineoldandroids.view.ViewHelper;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.bean.MatchItem;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.ProtocolTask;
import com.lorlator.match.nativedata.RequestMatchDataUrl;
import cn.com.galvevio.sports.widget.MySubViewPager;

import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

@ARouter(activity = "com.lorlator.base.SubActivityTitle",
        uri = {"sinasports://match/against/afc" ,"matchsdk://match/against/afc"})
public class AfcAgainstFragment extends BaseLoadFragment {
	private View view;
	private MySubViewPager mViewPager;
	private AfcAgainstAdapter mAdapter;
	private String leagueType = null;
	// Set from the key_is_from_project_data argument. When true, the fragment is embedded and
	// hides itself instead of showing error or empty states.
	private  boolean isFromProjectData;
	private TextView mTitleView;
	// Taken from the first response only; later responses do not replace it.
	private AgaintsParser mParser;
	private ProtocolTask mProtocolTask;
	private List<MatchItem> match16List;
	private List<MatchItem> match8List;
	private List<MatchItem> match4List;
	private List<MatchItem> matchList;
	// A task still running is cancelled before another starts, so refreshes do not stack requests.
	private void requestData() {
		if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
			mProtocolTask.cancel(true);
		}
		
		HttpUriRequest request = RequestMatchDataUrl.getAgainstOrder(leagueType,null);

		final BaseParser parser = new AgaintsParser();
		parser.setHttpUriRequest(request);
		mProtocolTask = new ProtocolTask();
		mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
			@Override
			public void onProgressUpdate(BaseParser protocolPathsParser) {
				AgaintsParser parser = (AgaintsParser) protocolPathsParser;
				initData(parser);
			}
		});
		mProtocolTask.execute(new BaseParser[]{parser});
	}

	protected void initData(final AgaintsParser parser) {
		// A response that arrives after the fragment is detached or removed is ignored.
		if(this.isDetached() || getActivity() == null){
			return;
		}
		
		if (mParser == null) {
			mParser = parser;
		}
		int code = parser.getCode();
		// Code 0 means success: the load state is cleared, the title is shown, and the four lists
		// are copied out of the parser.
		if (code == 0) {
			setPageLoaded();
			mTitleView.setVisibility(View.VISIBLE);
			match16List = parser.getmMatchList16();
			match8List = parser.getmMatchList8();
			match4List = parser.getmMatchList4();
			matchList = parser.getmMatchList();
			// The pager is filled only when match16List is non-empty. An empty first list counts
			// as no bracket, whatever the other lists hold.
			if (match16List.size() > 0) {
				view.setVisibility(View.VISIBLE);
				mAdapter = new AfcAgainstAdapter(getActivity(),match16List,match8List,match4List,matchList);
				
				mViewPager.setAdapter(mAdapter);
				// The true argument draws pages in reverse order, and each successful load
				// installs a new transformer with empty caches.
				mViewPager.setPageTransformer(true, new DepthPageTransformer());
				// Keeps up to four pages on either side of the current one alive instead of
				// recreating them.
				mViewPager.setOffscreenPageLimit(4);
			}else {
				// Empty bracket: standalone mode shows the frame without the pager, while embedded
				// mode hides everything.
				if (!isFromProjectData) {
					view.setVisibility(View.VISIBLE);
					mViewPager.setVisibility(View.GONE);
				}else {
					view.setVisibility(View.GONE);
				}
			}
		} else {
			// Failed request: standalone mode shows the load status for the code, while embedded
			// mode hides the fragment.
			if (!isFromProjectData) {
				view.setVisibility(View.VISIBLE);
				setPageLoadedStatus(code);
			}else {
				view.setVisibility(View.GONE);
			}
		}
	}

	// Lets the host activity finish only while the pager is on its first page; on any later page
	// canFinish returns false.
	private final BaseActivity.OnFinishListener mOnFinishListener = new BaseActivity.OnFinishListener() {
		@Override
		public boolean canFinish() {
			if (mViewPager.getCurrentItem()==0) {
				return true;
			}
			return false;
			
		}
	};
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only standalone use casts the activity to BaseMatchActivity; embedded use marks the page
		// loaded at once and skips the load state.
		if (!isFromProjectData) {
			((BaseMatchActivity) getActivity()).setOnFinishListener(mOnFinishListener);
		}else {
			setPageLoaded();
		}
		requestData();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle!=null){
			// Only type is written back in onSaveInstanceState; key_is_from_project_data is read
			// again only from the fragment arguments.
			leagueType=bundle.getString("type");
			isFromProjectData = bundle.getBoolean("key_is_from_project_data");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.sssdk_activity_against_layout, container, false);
		// The content and title stay hidden until initData decides what to show. The content is
		// then handed to onCreatePageLoadView, whose result is returned.
		view.setVisibility(View.GONE);
		mViewPager = (MySubViewPager) view.findViewById(R.id.vPager);
		mTitleView = (TextView) view.findViewById(R.id.tv_title);
		mTitleView.setText("淘汰赛");
		mTitleView.setVisibility(View.GONE);
		return onCreatePageLoadView(view);
	}
	
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		if(leagueType!=null){
			outState.putString("type",leagueType);
		}
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void refreshLoad() {
		requestData();
	}
	
	// Slides bracket layouts into place as a page enters. It acts only for positions strictly
	// between 0 and 1, and only on the pager's child views at index 1, 2 and 3.
	public class DepthPageTransformer implements ViewPager.PageTransformer {
	    private static final float MAX = 0.6f;
	    /**
	     * MIDDLE is the span of position over which the motion runs.
	     */
	    private static final float MIDDLE = 0.6f;
	    private static final float MIN = 0.0f;
		@Override
	    public void transformPage(View view, float position) {
	        if (position < 1 && position>0) {
	        	// percent scales position by MIDDLE. Position 0.3 gives 0.5, so each layout moves
	        	// by half its stored offset; position 0.6 gives 1, so the offset is zero.
	        	percent = (position - 0)/MIDDLE;
	        	if (view == mViewPager.getChildAt(1)) {
	        		// Views and offsets are looked up once, on the first frame where the checked
	        		// cache fields are all null, and reused after that. Each offset is the top of
	        		// a location view minus the top of its layout, read from the layout at that
	        		// moment.
	        		if (mView2TextView1 == null && mView2LocationTextView2 == null && mView2TextView3 == null && mView2TextView4 == null
	        				&& mView2TextView5 == null && mView2TextView6 == null && mView2TextView7 == null && mView2TextView8 == null) {
	        			mView2TextView1 = (RelativeLayout) view.findViewById(R.id.view2_first_layout);
	        			mView2TextView2 = (RelativeLayout) view.findViewById(R.id.view2_second_layout);
	        			mView2TextView3 = (RelativeLayout) view.findViewById(R.id.view2_third_layout);
	        			mView2TextView4 = (RelativeLayout) view.findViewById(R.id.view2_fourth_layout);
	        			mView2TextView5 = (RelativeLayout) view.findViewById(R.id.view2_five_layout);
	        			mView2TextView6 = (RelativeLayout) view.findViewById(R.id.view2_six_layout);
	        			mView2TextView7 = (RelativeLayout) view.findViewById(R.id.view2_seven_layout);
	        			mView2TextView8 = (RelativeLayout) view.findViewById(R.id.view2_eight_layout);
	        			
	        			mView2LocationTextView1 = view.findViewById(R.id.location_2_view1);
	        			mView2LocationTextView2 = view.findViewById(R.id.location_2_view2);
	        			mView2LocationTextView3 = view.findViewById(R.id.location_2_view3);
	        			mView2LocationTextView4 = view.findViewById(R.id.location_2_view4);
	        			mView2LocationTextView5 = view.findViewById(R.id.location_2_view5);
	        			mView2LocationTextView6 = view.findViewById(R.id.location_2_view6);
	        			mView2LocationTextView7 = view.findViewById(R.id.location_2_view7);
	        			mView2LocationTextView8 = view.findViewById(R.id.location_2_view8);
	        			
	        			mView2Text1Y = mView2LocationTextView1.getTop() - mView2TextView1.getTop();
	        			mView2Text2Y = mView2LocationTextView2.getTop() - mView2TextView2.getTop();
	        			mView2Text3Y = mView2LocationTextView3.getTop() - mView2TextView3.getTop();
	        			mView2Text4Y = mView2LocationTextView4.getTop() - mView2TextView4.getTop();
	        			mView2Text5Y = mView2LocationTextView5.getTop() - mView2TextView5.getTop();
	        			mView2Text6Y = mView2LocationTextView6.getTop() - mView2TextView6.getTop();
	        			mView2Text7Y = mView2LocationTextView7.getTop() - mView2TextView7.getTop();
	        			mView2Text8Y = mView2LocationTextView8.getTop() - mView2TextView8.getTop();
	        		}
	        		// Translation is offset times (1 - percent). As position falls from 0.6 toward
	        		// 0, each layout moves from its own top toward the top of its location view.
	        		ViewHelper.setTranslationY(mView2TextView1, mView2Text1Y*(1-percent));
	        		ViewHelper.setTranslationY(mView2TextView2, mView2Text2Y*(1-percent));
	        		ViewHelper.setTranslationY(mView2TextView3, mView2Text3Y*(1-percent));
	        		ViewHelper.setTranslationY(mView2TextView4, mView2Text4Y*(1-percent));
	        		ViewHelper.setTranslationY(mView2TextView5, mView2Text5Y*(1-percent));
	        		ViewHelper.setTranslationY(mView2TextView6, mView2Text6Y*(1-percent));
	        		ViewHelper.setTranslationY(mView2TextView7, mView2Text7Y*(1-percent));
	        		ViewHelper.setTranslationY(mView2TextView8, mView2Text8Y*(1-percent));
	        		
	        	}
	        	if (view == mViewPager.getChildAt(2)) {
	        		// The third page caches its four layouts and location views the same way.
	        		if (mView3TextView1 == null && mView3LocationTextView2 == null) {
	        			mView3TextView1 = (RelativeLayout) view.findViewById(R.id.view3_first_layout);
						mView3TextView2 = (RelativeLayout) view.findViewById(R.id.view3_second_layout);
						mView3TextView3 = (RelativeLayout) view.findViewById(R.id.view3_third_layout);
						mView3TextView4 = (RelativeLayout) view.findViewById(R.id.view3_fourth_layout);

						mView3LocationTextView1 = view.findViewById(R.id.location_3_view1);
	        			mView3LocationTextView2 = view.findViewById(R.id.location_3_view2);
	        			mView3LocationTextView3 = view.findViewById(R.id.location_3_view3);
	        			mView3LocationTextView4 = view.findViewById(R.id.location_3_view4);
						
						mView3Text1Y = mView3LocationTextView1.getTop() - mView3TextView1.getTop();
	        			mView3Text2Y = mView3LocationTextView2.getTop() - mView3TextView2.getTop();
	        			mView3Text3Y = mView3LocationTextView3.getTop() - mView3TextView3.getTop();
	        			mView3Text4Y = mView3LocationTextView4.getTop() - mView3TextView4.getTop();
					}
					
					ViewHelper.setTranslationY(mView3TextView1, mView3Text1Y*(1-percent));
        			ViewHelper.setTranslationY(mView3TextView2, mView3Text2Y*(1-percent));
        			ViewHelper.setTranslationY(mView3TextView3, mView3Text3Y*(1-percent));
        			ViewHelper.setTranslationY(mView3TextView4, mView3Text4Y*(1-percent));
				}
	        	
	        	if (view== mViewPager.getChildAt(3)) {
	        		if (mFinalView == null && mLocationFinalView == null) {
	        			mFinalView = (RelativeLayout) view.findViewById(R.id.final_layout);
	        			mLocationFinalView = (RelativeLayout) view.findViewById(R.id.real_final_layout);
	        			mSubFinalView = (RelativeLayout) view.findViewById(R.id.sub_final_layout);
	        			
	        			// The fourth page moves sideways. The offset is the left edge of
	        			// real_final_layout minus that of final_layout, and sub_final_layout is
	        			// shifted by the same amount.
	        			mFinalLayoutX = mLocationFinalView.getLeft()-mFinalView.getLeft();
	        			
					}
	        		ViewHelper.setTranslationX(mFinalView, mFinalLayoutX*(1-percent));
	        		ViewHelper.setTranslationX(mSubFinalView, mFinalLayoutX*(1-percent));
				}
	        }
	    }
	    
	    /**
	     * Scaled position from the latest transformPage call, shared by the three page blocks.
	     */
	    float percent;
	    
	    /**
	     * Reference views whose top edges give the target positions for the second page's layouts.
	     */
	    private View mView2LocationTextView8;
		private View mView2LocationTextView7;
		private View mView2LocationTextView6;
		private View mView2LocationTextView5;
		private View mView2LocationTextView4;
		private View mView2LocationTextView3;
		private View mView2LocationTextView2;
		private View mView2LocationTextView1;
		/**
		 * Reference views whose top edges give the target positions for the third page's layouts.
		 */
		private View mView3LocationTextView4;
		private View mView3LocationTextView3;
		private View mView3LocationTextView2;
		private View mView3LocationTextView1;
		/**
		 * Layouts that are translated, cached on first use and paired by number with the location
		 * views above.
		 */
		private RelativeLayout mView2TextView1;
		private RelativeLayout mView2TextView2;
		private RelativeLayout mView2TextView3;
		private RelativeLayout mView2TextView4;
		private RelativeLayout mView2TextView5;
		private RelativeLayout mView2TextView6;
		private RelativeLayout mView2TextView7;
		private RelativeLayout mView2TextView8;
		private RelativeLayout mView3TextView1;
		private RelativeLayout mView3TextView2;
		private RelativeLayout mView3TextView3;
		private RelativeLayout mView3TextView4;
		
		float mFinalLayoutX;
		private RelativeLayout mLocationFinalView;
		private RelativeLayout mSubFinalView;
		private RelativeLayout mFinalView;
		
		/**
		 * Cached vertical offsets, computed once for each transformer instance.
		 */
		float mView2Text1Y;
		float mView2Text2Y;
		float mView2Text3Y;
		float mView2Text4Y;
		float mView2Text5Y;
		float mView2Text6Y;
		float mView2Text7Y;
		float mView2Text8Y;
		float mView3Text1Y;
		float mView3Text2Y;
		float mView3Text3Y;
		float mView3Text4Y;

	}
}
