/*
 * Fetches match data for one league through a ProtocolTask and shows it in a ViewPager built from
 * the four match lists the parser returns. requestData cancels a running task, builds the request
 * from leagueType and passes the parsed result to initData. initData sets the page status,
 * visibility and adapter. When isFromProjectData is set, the fragment registers no back-press
 * hook. In that mode a failure or empty result hides the root view instead of showing a status.
 * DepthPageTransformer slides boxes inside the second, third and fourth pager children into place
 * as those pages scroll in.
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

import common.sports.app.data.request.RequestFactory;
import common.sports.app.data.task.ProtocolTask;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.OUAgainstAdapter;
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

@ARouter(
        activity = "cn.com.galvevio.sports.app.SubActivityTitle",
        uri = "sinasports://match/against/ou"
)
public class OUAgainstFragment extends BaseLoadFragment {
    private OUAgainstAdapter mAdapter;
    private MySubViewPager mViewPager;
    private TextView mTitleView;
    private List<MatchItem> matchList;
    private List<MatchItem> match16List;
    private List<MatchItem> match8List;
    private List<MatchItem> match4List;
    /**
     * Keeps the first parser delivered; later deliveries do not replace it.
     */
    private AgaintsParser mParser;
    /**
     * Read from the "type" argument and passed to the request factory; it stays null when there
     * are no arguments.
     */
    private String leagueType = null;

    //嵌入数据工程页面时，加载失败或没有数据则隐藏整个view

    private ProtocolTask mProtocolTask;
    /**
     * Root of the inflated layout. It starts GONE, and only initData makes it visible.
     */
    private View view;
    /**
     * Read from the "key_is_from_project_data" argument; it is false when there are no arguments.
     */
    private boolean isFromProjectData;

    private void requestData() {
        // Only a task that is still running is cancelled; a finished task is simply replaced.
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }
        HttpUriRequest httpUriRequest = RequestFactory.getAgainstRequest(this.leagueType, null);
        BaseParser paser = new AgaintsParser();
        ((BaseParser) paser).setHttpUriRequest(httpUriRequest);
        this.mProtocolTask = new ProtocolTask();
        // The parsed result arrives through onProgressUpdate and is cast to AgaintsParser before
        // initData uses it.
        this.mProtocolTask.setParserCallback(new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                OUAgainstFragment.this.initData((AgaintsParser) baseParser);
            }
        });
        this.mProtocolTask.execute(new BaseParser[]{(BaseParser) paser});
    }

    /**
     * Returns true only while the pager shows its first page.
     */
    private BaseActivity.BackPressChecker mOnFinishListener = new BaseActivity.BackPressChecker() {
        @Override
        public boolean canFinish() {
            return OUAgainstFragment.this.mViewPager.getCurrentItem() == 0;
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In standalone mode the host is cast to SubActivity to register the back-press check. In
        // embedded mode the page is marked loaded before the request starts.
        if (!isFromProjectData) {
            ((SubActivity) getActivity()).setOnFinishListener(mOnFinishListener);
        } else {
            setPageLoaded();
        }
        requestData();
    }

    protected void initData(AgaintsParser parser) {
        // The task can deliver after the fragment has been detached or removed. The results are
        // dropped then.
        if (isDetached() || getActivity() == null)
            return;
        // Only the first delivered parser is stored; the lists below are always read from the
        // current one.
        if (mParser == null) {
            mParser = parser;
        }
        // A nonzero code in standalone mode shows the root with that code as the page status. In
        // embedded mode the root is hidden. In both cases the method returns before the lists are
        // read.
        int pageStatus = parser.getCode();
        if (pageStatus == 0) {
            setPageLoaded();
        } else {
            if (!isFromProjectData) {
                view.setVisibility(View.VISIBLE);
                setPageLoadedStatus(pageStatus);
                return;
            } else {
                view.setVisibility(View.GONE);
                return;
            }
        }
        // The title is shown only after a successful response.
        mTitleView.setVisibility(View.VISIBLE);
        match16List = parser.getmMatchList16();
        match8List = parser.getmMatchList8();
        match4List = parser.getmMatchList4();
        matchList = parser.getmMatchList();


        // Only the 16 list decides the layout. When it is non-empty, all four lists go to a new
        // adapter. An offscreen limit of 4 keeps up to four pages on each side attached while the
        // transformer looks them up.
        if (match16List.size() > 0) {
            view.setVisibility(View.VISIBLE);
            mAdapter = new OUAgainstAdapter(getActivity(), match16List, match8List, match4List, matchList);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setPageTransformer(true, new DepthPageTransformer());
            mViewPager.setOffscreenPageLimit(4);
        } else if (!isFromProjectData) {
            view.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_against_layout, container, false);
        view.setVisibility(View.GONE);
        mViewPager = (MySubViewPager) view.findViewById(R.id.vPager);
        mTitleView = (TextView) view.findViewById(R.id.tv_title);
        mTitleView.setText("淘汰赛");
        mTitleView.setVisibility(View.GONE);
        // Wraps the root in the base class's page-load container.
        return onCreatePageLoadView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            leagueType = bundle.getString("type");
            isFromProjectData = bundle.getBoolean("key_is_from_project_data");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only leagueType is written to the saved state; onCreate reads both values back from
        // getArguments.
        if (leagueType != null) {
            outState.putString("type", leagueType);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Animates boxes inside pager children 1, 2 and 3 as they scroll in from the right. Each box
     * is translated from the position of a matching location view back to its own layout position.
     * Views and offsets for each child are looked up once, on the first call for that child, and
     * then reused.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {


        /**
         * Vertical distance from each of the eight boxes on child 1 to its matching location view,
         * measured with getTop.
         */
        float view2Offset1;
        float view2Offset2;
        float view2Offset3;
        float view2Offset4;
        float view2Offset5;
        float view2Offset6;
        float view2Offset7;
        float view2Offset8;


        /**
         * The same vertical distances for the four boxes on child 2.
         */
        float view3Offset1;
        float view3Offset2;
        float view3Offset3;
        float view3Offset4;

        /**
         * Scroll progress scaled so a box reaches its own position at 0.6 of the page offset.
         */
        float pageProgress;

        /**
         * Horizontal distance from finalLayout's left edge to realFinalLayout's left edge on child
         * 3.
         */
        float finalOffsetX;


        private RelativeLayout view2FirstLayout;
        private RelativeLayout view2SecondLayout;
        private RelativeLayout view2ThirdLayout;
        private RelativeLayout view2FourthLayout;
        private RelativeLayout view2FifthLayout;
        private RelativeLayout view2SixthLayout;
        private RelativeLayout view2SeventhLayout;
        private RelativeLayout view2EighthLayout;

        private RelativeLayout view3FirstLayout;
        private RelativeLayout view3SecondLayout;
        private RelativeLayout view3ThirdLayout;
        private RelativeLayout view3FourthLayout;

        private RelativeLayout finalLayout;
        private RelativeLayout realFinalLayout;


        private View location2View1;
        private View location2View2;
        private View location2View3;
        private View location2View4;
        private View location2View5;
        private View location2View6;
        private View location2View7;
        private View location2View8;

        private View location3View1;
        private View location3View2;
        private View location3View3;
        private View location3View4;

        @Override
        public void transformPage(View page, float position) {
            // Only positions strictly between 0 and 1 are handled, so a page at rest or left of
            // the current page is not touched.
            if (!(position < 1 && position > 0)) {
                return;
            }
            // Example: position 0.3 gives pageProgress 0.5, so each box sits at half its offset.
            // Position 0.6 gives 1.0 and no translation, and position 0.9 gives 1.5, which moves a
            // box by minus half its offset.
            pageProgress = position;
            pageProgress = pageProgress - 0;
            pageProgress /= 0.6f;

            // Pages are matched by their child index in the pager, not by adapter position.
            if (page == mViewPager.getChildAt(1)) {
                // Lookup and measurement run only while these fields are still null, so offsets
                // stay as measured on the first call.
                if (view2FirstLayout == null && location2View2 == null && view2ThirdLayout == null && view2FourthLayout == null && view2FifthLayout == null && view2SixthLayout == null && view2SeventhLayout == null && view2EighthLayout == null) {
                    view2FirstLayout = (RelativeLayout) page.findViewById(R.id.view2_first_layout);
                    view2SecondLayout = (RelativeLayout) page.findViewById(R.id.view2_second_layout);
                    view2ThirdLayout = (RelativeLayout) page.findViewById(R.id.view2_third_layout);
                    view2FourthLayout = (RelativeLayout) page.findViewById(R.id.view2_fourth_layout);
                    view2FifthLayout = (RelativeLayout) page.findViewById(R.id.view2_five_layout);
                    view2SixthLayout = (RelativeLayout) page.findViewById(R.id.view2_six_layout);
                    view2SeventhLayout = (RelativeLayout) page.findViewById(R.id.view2_seven_layout);
                    view2EighthLayout = (RelativeLayout) page.findViewById(R.id.view2_eight_layout);

                    location2View1 = page.findViewById(R.id.location_2_view1);
                    location2View2 = page.findViewById(R.id.location_2_view2);
                    location2View3 = page.findViewById(R.id.location_2_view3);
                    location2View4 = page.findViewById(R.id.location_2_view4);
                    location2View5 = page.findViewById(R.id.location_2_view5);
                    location2View6 = page.findViewById(R.id.location_2_view6);
                    location2View7 = page.findViewById(R.id.location_2_view7);
                    location2View8 = page.findViewById(R.id.location_2_view8);

                    // Offsets come from getTop, so they reflect the layout as it stood when this
                    // child was first transformed.
                    view2Offset1 = location2View1.getTop() - view2FirstLayout.getTop();
                    view2Offset2 = location2View2.getTop() - view2SecondLayout.getTop();
                    view2Offset3 = location2View3.getTop() - view2ThirdLayout.getTop();
                    view2Offset4 = location2View4.getTop() - view2FourthLayout.getTop();
                    view2Offset5 = location2View5.getTop() - view2FifthLayout.getTop();
                    view2Offset6 = location2View6.getTop() - view2SixthLayout.getTop();
                    view2Offset7 = location2View7.getTop() - view2SeventhLayout.getTop();
                    view2Offset8 = location2View8.getTop() - view2EighthLayout.getTop();
                }

                // At pageProgress 0 each box is shifted down by its offset onto its location view;
                // at 1 it sits at its own position.
                ViewHelper.setTranslationY(view2FirstLayout, view2Offset1 * (1 - pageProgress));
                ViewHelper.setTranslationY(view2SecondLayout, view2Offset2 * (1 - pageProgress));
                ViewHelper.setTranslationY(view2ThirdLayout, view2Offset3 * (1 - pageProgress));
                ViewHelper.setTranslationY(view2FourthLayout, view2Offset4 * (1 - pageProgress));
                ViewHelper.setTranslationY(view2FifthLayout, view2Offset5 * (1 - pageProgress));
                ViewHelper.setTranslationY(view2SixthLayout, view2Offset6 * (1 - pageProgress));
                ViewHelper.setTranslationY(view2SeventhLayout, view2Offset7 * (1 - pageProgress));
                ViewHelper.setTranslationY(view2EighthLayout, view2Offset8 * (1 - pageProgress));
            }

            // Child 2 uses the same scheme with four boxes.
            if (page == mViewPager.getChildAt(2)) {
                if (view3FirstLayout == null && location3View2 == null) {
                    view3FirstLayout = (RelativeLayout) page.findViewById(R.id.view3_first_layout);
                    view3SecondLayout = (RelativeLayout) page.findViewById(R.id.view3_second_layout);
                    view3ThirdLayout = (RelativeLayout) page.findViewById(R.id.view3_third_layout);
                    view3FourthLayout = (RelativeLayout) page.findViewById(R.id.view3_fourth_layout);
                    location3View1 = page.findViewById(R.id.location_3_view1);
                    location3View2 = page.findViewById(R.id.location_3_view2);
                    location3View3 = page.findViewById(R.id.location_3_view3);
                    location3View4 = page.findViewById(R.id.location_3_view4);

                    view3Offset1 = location3View1.getTop() - view3FirstLayout.getTop();
                    view3Offset2 = location3View2.getTop() - view3SecondLayout.getTop();
                    view3Offset3 = location3View3.getTop() - view3ThirdLayout.getTop();
                    view3Offset4 = location3View4.getTop() - view3FourthLayout.getTop();
                }
                ViewHelper.setTranslationY(view3FirstLayout, view3Offset1 * (1 - pageProgress));
                ViewHelper.setTranslationY(view3SecondLayout, view3Offset2 * (1 - pageProgress));
                ViewHelper.setTranslationY(view3ThirdLayout, view3Offset3 * (1 - pageProgress));
                ViewHelper.setTranslationY(view3FourthLayout, view3Offset4 * (1 - pageProgress));

            }

            // Child 3 slides finalLayout horizontally toward realFinalLayout's left edge, with the
            // same progress factor.
            if (page == mViewPager.getChildAt(3)) {
                if (finalLayout == null && realFinalLayout == null) {
                    finalLayout = (RelativeLayout) page.findViewById(R.id.final_layout);
                    realFinalLayout = (RelativeLayout) page.findViewById(R.id.real_final_layout);
                    finalOffsetX = realFinalLayout.getLeft() - finalLayout.getLeft();
                }
                ViewHelper.setTranslationX(finalLayout, finalOffsetX * (1 - pageProgress));
            }

        }
    }

    /**
     * A retry sends the request again, cancelling a task that is still running.
     */
    @Override
    public void refreshLoad() {
        requestData();
    }

}
