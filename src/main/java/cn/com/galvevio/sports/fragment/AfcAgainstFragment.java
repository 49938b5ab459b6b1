/*
 * Loads the knockout bracket for the league type given in the arguments and shows it in a paged
 * view. requestData runs an AgaintsParser on a ProtocolTask, and the task's progress callback
 * hands the parser to initData. On success, initData gives the four match lists to an
 * AfcAgainstAdapter and installs DepthPageTransformer, which slides each later round's cells in
 * from the spots of the round before. onCreate must read the arguments and onCreateView must find
 * the views before onActivityCreated starts the request, because initData and the transformer use
 * those fields. When the key_is_from_project_data flag is set, the fragment hides itself on empty
 * or failed data instead of showing a status.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import lib.sports.core.common.request.RequestFactory;
import lib.sports.core.common.task.ProtocolTask;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.AfcAgainstAdapter;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.AgaintsParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.widget.MySubViewPager;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseActivity;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://match/against/afc")
public class AfcAgainstFragment extends BaseLoadFragment {
    /**
     * Passed to RequestFactory.createAgainstRequest; it stays null when the arguments have no
     * "type" entry.
     */
    private String leagueType = null;
    /**
     * Kept so that a request still running can be cancelled before the next one starts.
     */
    private ProtocolTask mProtocolTask;
    /**
     * Holds the first parser delivered to initData; later deliveries don't replace it.
     */
    private AgaintsParser mParser;
    private MySubViewPager mViewPager;
    private TextView mTitleView;
    private AfcAgainstAdapter mAdapter;
    /**
     * Root of the inflated layout; hidden from onCreateView on until initData decides to show it.
     */
    private View view;
    private List<MatchItem> match16List;
    private List<MatchItem> match8List;
    private List<MatchItem> match4List;
    private List<MatchItem> matchList;
    /**
     * Read from the key_is_from_project_data argument; when true the fragment skips the back-press
     * hook and hides itself instead of showing errors or an empty pager.
     */
    private boolean isFromProjectData;

    /**
     * Cancels a task that is still running, then builds the request for leagueType and runs a new
     * AgaintsParser on a new ProtocolTask.
     */
    private void requestData() {
        if (this.mProtocolTask != null && AsyncTask.Status.RUNNING == this.mProtocolTask.getStatus()) {
            this.mProtocolTask.cancel(true);
        }
        HttpUriRequest request = RequestFactory.createAgainstRequest(leagueType ,null);
        // This local parser is separate from the mParser field; initData receives it back through
        // the callback.
        BaseParser mParser = new AgaintsParser();
        mParser.setHttpUriRequest(request);
        this.mProtocolTask = new ProtocolTask();
        this.mProtocolTask.setListener(new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // The parsed result arrives through the progress callback, and initData is its
                // only consumer.
                initData((AgaintsParser) parser);
            }

        });

        this.mProtocolTask.execute(mParser);
    }

    /**
     * Status code 0 with a non-empty list from getmMatchList16 builds the adapter and the
     * transformer. Any other outcome either shows the root with the base class status or hides the
     * whole root, depending on isFromProjectData.
     */
    protected void initData(AgaintsParser parser) {
        // The callback can arrive after the fragment has left its activity, so it returns early
        // rather than touching views or creating an adapter with no activity.
        if (AfcAgainstFragment.this.isDetached() || getActivity() == null) {
            return;
        }
        if (this.mParser == null) {
            this.mParser = parser;
        }
        int status = parser.getCode();
        if (status == 0) {
            // Called on every successful parse, including when the first list turns out empty.
            setPageLoaded();
            mTitleView.setVisibility(View.VISIBLE);
            match16List = parser.getmMatchList16();
            match8List = parser.getmMatchList8();
            match4List = parser.getmMatchList4();
            matchList = parser.getmMatchList();
            // Only the list from getmMatchList16 decides whether a bracket is drawn; the other
            // three lists are passed along as they are.
            if (match16List.size()>0){
                view.setVisibility(View.VISIBLE);
                mAdapter = new AfcAgainstAdapter(getActivity(),match16List,match8List,match4List,matchList);
                mViewPager.setAdapter(mAdapter);
                // With reverse drawing order set to true, the pager draws its pages from last to
                // first.
                mViewPager.setPageTransformer(true, new DepthPageTransformer());
                // Keeps up to four pages on each side of the current one alive instead of
                // destroying them when the user swipes away.
                mViewPager.setOffscreenPageLimit(4);
            }else {
                // Empty bracket: a standalone page shows the root with the pager removed, while an
                // embedded one (isFromProjectData) hides entirely.
                if (!isFromProjectData){
                    view.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.GONE);
                }else{
                    view.setVisibility(View.GONE);
                }
            }
        }else{
            // Non-zero code: the status is handed to the base class to show, unless
            // isFromProjectData hides the root instead.
            if (!isFromProjectData){
                view.setVisibility(View.VISIBLE);
                setPageLoadedStatus(status);
            }else{
                view.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A standalone page installs the back-press checker on its activity, which must be a
        // SubActivity or the cast fails. An embedded page is marked loaded at once, before its
        // data arrives.
        if (!isFromProjectData){
            ((SubActivity)getActivity()).setBackPressChecker(mOnFinishListener);
        }else {
            setPageLoaded();
        }
        // Runs after onCreate has read leagueType and onCreateView has found the views, both of
        // which initData needs.
        requestData();
    }

    // Only lets the activity finish while the first page is shown.
    private BaseActivity.BackPressChecker mOnFinishListener = new BaseActivity.BackPressChecker() {

        @Override
        public boolean canFinish() {
            return mViewPager.getCurrentItem() == 0;
        }
    };

    @Override
     public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them leagueType stays null and isFromProjectData stays
        // false.
        Bundle bundle = getArguments();
        if (bundle != null){
            leagueType = bundle.getString("type");
            isFromProjectData = bundle.getBoolean("key_is_from_project_data");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root starts hidden so nothing shows until initData has a result.
        view = inflater.inflate(R.layout.activity_against_layout, container, false);
        view.setVisibility(View.GONE);
        mViewPager = (MySubViewPager) view.findViewById(R.id.vPager);
        mTitleView = (TextView)view.findViewById(R.id.tv_title);
        // The title text is set here, but the title only becomes visible on a successful parse.
        mTitleView.setText("淘汰赛");
        mTitleView.setVisibility(View.GONE);
        return onCreatePageLoadView(view);
    }

    @Override
    protected void refreshLoad() {
        // Retries by issuing the same request again; requestData first cancels a task that is
        // still running.
        requestData();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only a known type is written to the saved state.
        if (leagueType != null){
            outState.putString("type",leagueType);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Moves the match cells of each knockout round from the positions of the
     * previous round towards their own places while the page scrolls in.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {

        /**
         * Round cells on the second pager child; the location views below mark where each cell
         * starts. Both sets are found once and reused.
         */
        private RelativeLayout firstLayout;
        private RelativeLayout secondLayout;
        private RelativeLayout thirdLayout;
        private RelativeLayout fourthLayout;
        private RelativeLayout fifthLayout;
        private RelativeLayout sixthLayout;
        private RelativeLayout seventhLayout;
        private RelativeLayout eighthLayout;


        private View location2View1;
        private View location2View2;
        private View location2View3;
        private View location2View4;
        private View location2View5;
        private View location2View6;
        private View location2View7;
        private View location2View8;
        private RelativeLayout view3FirstLayout;
        private RelativeLayout view3SecondLayout;
        private RelativeLayout view3ThirdLayout;
        private RelativeLayout view3FourthLayout;
        private View location3View1;
        private View location3View2;
        private View location3View3;
        private View location3View4;
        /**
         * Vertical distance from each cell's own top to the top of its matching location view,
         * measured once when the views are first found.
         */
        float offsetFirst, offsetSecond, offsetThird, offsetFourth, offsetFifth, offsetSixth, offsetSeventh, offsetEighth;
        float offset3First , offset3Second , offset3Third, offset3Fourth;
        float finalOffset;
        /**
         * Shared by all three page branches and recomputed on each call.
         */
        float progress;
        private RelativeLayout finalLayout;
        private RelativeLayout realFinalLayout;
        private RelativeLayout subFinalLayout;

        @Override
        public void transformPage(View view, float position) {
            // Only pages positioned strictly between 0 and 1 are animated, which is the page
            // coming in from the right while the user scrolls. The current page at 0, and any page
            // a full width or more away, is left as it is.
            if (!(position < 1 && position > 0)){
                return;
            }
            // The move completes after 0.6 of a page width. At position 0.3, progress is 0.5 and
            // each cell sits halfway between its location view and its own place; at 0.6, progress
            // is 1 and the translation becomes 0.
            progress = (position - 0) / 0.6f;
            // Pages are told apart by their index among the pager's children: child 1 holds eight
            // cells, child 2 holds four, and child 3 holds the final pair.
            if (view == mViewPager.getChildAt(1)){
                // Lookups and measurements happen once, on the first frame handled for this page;
                // later frames reuse the stored offsets.
                if (firstLayout == null && location2View2 == null && thirdLayout == null && fourthLayout == null && fifthLayout ==null && sixthLayout == null && seventhLayout == null && eighthLayout == null){

                    firstLayout = (RelativeLayout)view.findViewById(R.id.view2_first_layout);
                    secondLayout = (RelativeLayout)view.findViewById(R.id.view2_second_layout);
                    thirdLayout = (RelativeLayout)view.findViewById(R.id.view2_third_layout);
                    fourthLayout = (RelativeLayout)view.findViewById(R.id.view2_fourth_layout);
                    fifthLayout = (RelativeLayout)view.findViewById(R.id.view2_five_layout);
                    sixthLayout = (RelativeLayout)view.findViewById(R.id.view2_six_layout);
                    seventhLayout = (RelativeLayout)view.findViewById(R.id.view2_seven_layout);
                    eighthLayout = (RelativeLayout)view.findViewById(R.id.view2_eight_layout);

                    location2View1 = view.findViewById(R.id.location_2_view1);
                    location2View2 = view.findViewById(R.id.location_2_view2);
                    location2View3 = view.findViewById(R.id.location_2_view3);
                    location2View4 = view.findViewById(R.id.location_2_view4);
                    location2View5 = view.findViewById(R.id.location_2_view5);
                    location2View6 = view.findViewById(R.id.location_2_view6);
                    location2View7 = view.findViewById(R.id.location_2_view7);
                    location2View8 = view.findViewById(R.id.location_2_view8);

                    // Example: a location view at top 300 and a cell at top 100 give an offset of
                    // 200, so at progress 0 the cell is drawn 200 pixels lower, over the location
                    // view.
                    offsetFirst = location2View1.getTop() - firstLayout.getTop();
                    offsetSecond = location2View2.getTop() - secondLayout.getTop();
                    offsetThird = location2View3.getTop() - thirdLayout.getTop();
                    offsetFourth = location2View4.getTop() - fourthLayout.getTop();
                    offsetFifth = location2View5.getTop() - fifthLayout.getTop();
                    offsetSixth = location2View6.getTop() - sixthLayout.getTop();
                    offsetSeventh = location2View7.getTop() - seventhLayout.getTop();
                    offsetEighth = location2View8.getTop() - eighthLayout.getTop();

                }

                // Translation shrinks linearly with progress as offset times (1 - progress),
                // reaching 0 when progress is 1.
                ViewHelper.setTranslationY(firstLayout,offsetFirst * (1- progress));
                ViewHelper.setTranslationY(secondLayout,offsetSecond * (1 - progress));
                ViewHelper.setTranslationY(thirdLayout,offsetThird * (1 - progress));
                ViewHelper.setTranslationY(fourthLayout,offsetFourth * (1 - progress));
                ViewHelper.setTranslationY(fifthLayout,offsetFifth * (1 - progress));
                ViewHelper.setTranslationY(sixthLayout,offsetSixth * (1 - progress));
                ViewHelper.setTranslationY(seventhLayout,offsetSeventh * (1 - progress));
                ViewHelper.setTranslationY(eighthLayout,offsetEighth * (1 - progress));

            }

            if (view == mViewPager.getChildAt(2)){
                // The same one-time lookup, for the four cells of the third child.
                if (view3FirstLayout == null && location3View2 == null) {
                    view3FirstLayout = (RelativeLayout) view.findViewById(R.id.view3_first_layout);
                    view3SecondLayout = (RelativeLayout) view.findViewById(R.id.view3_second_layout);
                    view3ThirdLayout = (RelativeLayout) view.findViewById(R.id.view3_third_layout);
                    view3FourthLayout = (RelativeLayout) view.findViewById(R.id.view3_fourth_layout);

                    location3View1 = view.findViewById(R.id.location_3_view1);
                    location3View2 = view.findViewById(R.id.location_3_view2);
                    location3View3 = view.findViewById(R.id.location_3_view3);
                    location3View4 = view.findViewById(R.id.location_3_view4);

                    offset3First = location3View1.getTop() - view3FirstLayout.getTop();
                    offset3Second = location3View2.getTop() - view3SecondLayout.getTop();
                    offset3Third = location3View3.getTop() - view3ThirdLayout.getTop();
                    offset3Fourth = location3View4.getTop() - view3FourthLayout.getTop();

                }

                ViewHelper.setTranslationY(view3FirstLayout,offset3First * (1 - progress));
                ViewHelper.setTranslationY(view3SecondLayout,offset3Second * (1 - progress));
                ViewHelper.setTranslationY(view3ThirdLayout,offset3Third * (1 - progress));
                ViewHelper.setTranslationY(view3FourthLayout,offset3Fourth * (1 - progress));
            }
            // The fourth child moves horizontally. The final and sub-final layouts start shifted
            // by the left-edge distance between real_final_layout and final_layout, and slide back
            // as progress grows.
            if (view == mViewPager.getChildAt(3)){
                if (finalLayout == null && realFinalLayout == null){
                    finalLayout = (RelativeLayout)view.findViewById(R.id.final_layout);
                    realFinalLayout = (RelativeLayout)view.findViewById(R.id.real_final_layout);
                    subFinalLayout = (RelativeLayout)view.findViewById(R.id.sub_final_layout);

                    // Both layouts move by this single offset, so they keep their spacing to each
                    // other.
                    finalOffset = realFinalLayout.getLeft() - finalLayout.getLeft();

                }

                ViewHelper.setTranslationX(finalLayout,finalOffset * (1 - progress));
                ViewHelper.setTranslationX(subFinalLayout,finalOffset * (1 - progress));
            }

        }
    }

}
