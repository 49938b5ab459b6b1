/*
 * Shows a league's playoff bracket as a tabbed, swipeable pager. requestData runs a ProtocolTask
 * with an NBAAgaintsParser, and the task's listener passes the parsed result to initData. initData
 * builds an NBAAgainstAdapter from the four match lists and binds it to the pager and the tab
 * strip. The league type and the embedded flag (isFromProjectData) come from the arguments in
 * onCreate, and that flag changes both the loading state and how an empty bracket is hidden.
 * DepthPageTransformer slides the round layouts on pager children 1 to 3 into place while each
 * page scrolls in.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.NBAAgainstAdapter;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.NBAAgainstItem;
import cn.com.galvevio.sports.parser.NBAAgaintsParser;
import cn.com.galvevio.sports.request.RequestMatchDataUrl;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.MySubViewPager;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.ViewPager;

import com.nineoldandroids.view.ViewHelper;

import custom.android.util.DensityUtil;

import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

public class NBAAgainstFragment extends BaseFragment {
    private MySubViewPager mViewPager;
    private NBAAgainstAdapter mAdapter;
    private PagerSlidingTabStrip mTabs;
    private TextView mTitleView;
    private ProtocolTask mProtocolTask;
    private View view;
    /**
     * Filled only from a parser whose code is 0; the adapter receives all four lists together.
     */
    private List<NBAAgainstItem> match8List;
    private List<NBAAgainstItem> match4List;
    private List<NBAAgainstItem> match2List;
    private List<NBAAgainstItem> matchList;
    private String leagueType=null;
    private boolean isFromProjectData;
    /**
     * Keeps the first parser that reaches initData; later responses do not replace it.
     */
    private NBAAgaintsParser mParser;
    public NBAAgainstFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        // Without arguments, leagueType stays null and isFromProjectData stays false, so the
        // fragment acts as a standalone page.
        if (bundle!=null){
            leagueType=bundle.getString("key_type");
            isFromProjectData = bundle.getBoolean("key_is_from_project_data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (leagueType != null) {
            outState.putString("key_type", leagueType);
        }
        super.onSaveInstanceState(outState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_nba_against_layout, container, false);
        mTabs = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabs);
        mViewPager = (MySubViewPager) view.findViewById(R.id.vPager);
        mTitleView = (TextView) view.findViewById(R.id.tv_title);
        mTitleView.setText("季后赛赛程");
        mTitleView.setVisibility(View.GONE);
        // The inflated layout is wrapped by the base class's page-load view, so loading and loaded
        // states are shown around it.
        return onCreatePageLoadView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTabs.setShouldExpand(true);
        mTabs.setTextSize(DensityUtil.sp2px(getActivity(), 12));
        // A standalone fragment assumes its host is a SubActivity; the cast fails with any other
        // host. An embedded fragment has no host to register with, so it marks itself loaded right
        // away and does not wait for data.
        if(!isFromProjectData){
            ((SubActivity) getActivity()).setOnFinishListener(mOnFinishListener);
        } else {
            setPageLoaded();
        }
        requestData();
    }
    /**
     * Reports that finishing is allowed only while the pager shows its first page.
     */
    private SubActivity.OnFinishListener mOnFinishListener = new SubActivity.OnFinishListener() {
        @Override
        public boolean canFinish() {
            return mViewPager.getCurrentItem() == 0;
        }
    };



    private void requestData() {
        // Only a task that is still running is cancelled, so a stale response cannot overwrite the
        // new one.
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }
        // The second argument is passed as null, so only the league type selects the bracket.
        HttpUriRequest request = RequestMatchDataUrl.getNBAAgainstOrder(leagueType,null);
        NBAAgaintsParser parser = new NBAAgaintsParser();
        parser.setHttpUriRequest(request);
        mProtocolTask = new ProtocolTask();
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // The listener receives the base parser type, so it is cast back to the parser
                // built above.
                initData((NBAAgaintsParser) parser);
            }
        });
        mProtocolTask.execute(parser);
    }

    protected void initData(NBAAgaintsParser parser) {

        // The task may answer after the fragment is detached or removed; its views must then be
        // left alone.
        if (isDetached() || getActivity() == null)
            return;
        if(mParser==null) {
            mParser = parser;
        }
        // The page is marked loaded on both success and failure; a failure only adds the network
        // error toast.
        setPageLoaded();
        if (parser.getCode()==0) {
            mTitleView.setVisibility(View.VISIBLE);
            match8List = parser.getmMatchList8();
            match4List = parser.getmMatchList4();
            match2List = parser.getmMatchList2();
            matchList = parser.getmMatchList();
            // An empty first list counts as no bracket at all, even if the other lists hold
            // matches.
            if (match8List.size() > 0) {
                mAdapter = new NBAAgainstAdapter(getActivity(), match8List, match4List, match2List, matchList);
                mViewPager.setAdapter(mAdapter);
                mViewPager.setPageTransformer(true, new DepthPageTransformer());
                // A limit of 5 asks the pager to keep up to five pages on each side of the current
                // one, which with this bracket covers every page.
                mViewPager.setOffscreenPageLimit(5);
                mTabs.setViewPager(mViewPager);
            }else {
                // A standalone page keeps its title and tabs and hides only the pager. An embedded
                // one hides the whole inflated view.
                if (!isFromProjectData){
                    mViewPager.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.GONE);
                }

            }
        } else {
            ToastUtil.showNetErrorToast();
        }
    }

    /**
     * Moves each round's layouts from their offset to their final place as the page scrolls in.
     * Each child's views and distances are looked up and measured once, on its first frame, and
     * then cached in the fields below.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIDDLE = 0.6f;
        private static final float MIN = 0f;
        private static final float MAX = 0.6f;
          private LinearLayout mLineLayout;
        private LinearLayout mLineLayout3;
        private View mView2LocationTextView1;
        private View mView2LocationTextView2;
        private View mView2LocationTextView3;
        private View mView2LocationTextView4;
        private View mView3LocationTextView1;
        private View mView3LocationTextView2;
        private LinearLayout mView2TextView1;
        private LinearLayout mView2TextView2;
        private LinearLayout mView2TextView3;
        private LinearLayout mView2TextView4;
        private LinearLayout mView3TextView1;
        private LinearLayout mView3TextView2;
        private RelativeLayout mLocationFinalView;
        private LinearLayout mFinalView;
        private ImageView mLineView;

        float mFinalLayoutX;
        float mView2Text1Y;
        float mView2Text2Y;
        float mView2Text3Y;
        float mView2Text4Y;
        float mView3Text1Y;
        float mView3Text2Y;
        /**
         * position divided by MIDDLE: 0 when the page starts to enter and 1 at position 0.6.
         */
        float percent;
        @Override
        public void transformPage(View page, float position) {
            // only pages that are partly scrolled in are animated
            if (position >= 1.0f || position <= MIN)
                return;

            // Example: position 0.3 gives percent 0.5, so each layout is shifted by half of its
            // measured distance. Position 0.6 gives percent 1 and no shift. Above 0.6 the shift
            // changes sign.
            percent = (position - MIN) / MIDDLE;

            // Pages are matched by their child index in the pager, not by adapter position.
            if ((page == mViewPager.getChildAt(1))) {
                // Only these four fields are checked, and all are set together, so one null means
                // the whole group is still unset.
                if (null == mView2TextView1 && null == mView2LocationTextView2 && null == mView2TextView3 && null == mView2TextView4) {
                    mView2TextView1 = (LinearLayout) page.findViewById(R.id.view2_first_layout);
                    mView2TextView2 = (LinearLayout) page.findViewById(R.id.view2_second_layout);
                    mView2TextView3 = (LinearLayout) page.findViewById(R.id.view2_third_layout);
                    mView2TextView4 = (LinearLayout) page.findViewById(R.id.view2_fourth_layout);
                    mView2LocationTextView1 = page.findViewById(R.id.location_2_view1);
                    mView2LocationTextView2 = page.findViewById(R.id.location_2_view2);
                    mView2LocationTextView3 = page.findViewById(R.id.location_2_view3);
                    mView2LocationTextView4 = page.findViewById(R.id.location_2_view4);
                    mLineLayout = (LinearLayout) page.findViewById(R.id.line_layout);
                    // Each distance is the gap between a placeholder view's top and its layout's
                    // top. The offset is measured once, so later layout changes are not picked up.
                    mView2Text1Y = mView2LocationTextView1.getTop() - mView2TextView1.getTop();
                    mView2Text2Y = mView2LocationTextView2.getTop() - mView2TextView2.getTop();
                    mView2Text3Y = mView2LocationTextView3.getTop() - mView2TextView3.getTop();
                    mView2Text4Y = mView2LocationTextView4.getTop() - mView2TextView4.getTop();
                }

                ViewHelper.setTranslationY(mView2TextView1, (mView2Text1Y) * (float) (1 - percent));
                ViewHelper.setTranslationY(mView2TextView2, (mView2Text2Y) * (float) (1 - percent));
                ViewHelper.setTranslationY(mView2TextView3, (mView2Text3Y) * (float) (1 - percent));
                ViewHelper.setTranslationY(mView2TextView4, (mView2Text4Y) * (float) (1 - percent));
                // Because percent is always positive here, the connecting lines are hidden until
                // percent reaches 0.88, which is position 0.528.
                if(percent>0){
                    mLineLayout.setVisibility(View.INVISIBLE);
                }
                if(percent>=0.88){
                    mLineLayout.setVisibility(View.VISIBLE);
                }


            }

            if ((page == mViewPager.getChildAt(2))) {

                // The third-round page has two layouts, and they are cached the same way as on the
                // second page.
                if (null == mView3TextView1 && null == mView3LocationTextView2) {
                    mView3TextView1 = (LinearLayout) page.findViewById(R.id.view3_first_layout);
                    mView3TextView2 = (LinearLayout) page.findViewById(R.id.view3_second_layout);
                    mView3LocationTextView1 = page.findViewById(R.id.location_3_view1);
                    mView3LocationTextView2 = page.findViewById(R.id.location_3_view2);
                    mLineLayout3 = (LinearLayout) page.findViewById(R.id.line3_layout);
                    mView3Text1Y = mView3LocationTextView1.getTop() - mView3TextView1.getTop();
                    mView3Text2Y = mView3LocationTextView2.getTop() - mView3TextView2.getTop();

                }

                ViewHelper.setTranslationY(mView3TextView1, (mView3Text1Y) * (float) (1 - percent));
                ViewHelper.setTranslationY(mView3TextView2, (mView3Text2Y) * (float) (1 - percent));
                if(percent>0){
                    mLineLayout3.setVisibility(View.INVISIBLE);
                }
                if(percent>=0.88){
                    mLineLayout3.setVisibility(View.VISIBLE);
                }
            }

            if ((page == mViewPager.getChildAt(3))) {
                // The final-round layout slides horizontally instead, using the difference between
                // its placeholder's left edge and its own.
                if (null == mFinalView && null == mLocationFinalView) {

                    mFinalView = (LinearLayout) page.findViewById(R.id.final_layout);
                    mLocationFinalView = (RelativeLayout) page.findViewById(R.id.real_final_layout);
                      mLineView = (ImageView) page.findViewById(R.id.final_line);
                    mFinalLayoutX = mLocationFinalView.getLeft() - mFinalView.getLeft();
                }

                // Example: with mFinalLayoutX 120 px and position 0.15, percent is 0.25 and the
                // layout sits 90 px from its final place.
                ViewHelper.setTranslationX(mFinalView, (mFinalLayoutX) * (float) (1 - percent));
                if(percent>0){
                    mLineView.setVisibility(View.INVISIBLE);
                }
                if(percent>=0.88){
                    mLineView.setVisibility(View.VISIBLE);
                }
            }

        }



    }

}
