/*
 * Shows a knockout bracket as a horizontally paged view that is filled from one network request.
 * requestData runs a ProtocolTask with an AgaintsParser, and the task's progress callback passes
 * the parsed result to initData. On success, initData hands four match lists to an
 * OUAgainstAdapter and installs a DepthPageTransformer, which slides rows on the second to fourth
 * pages toward marker views as a page scrolls. The isFromProjectData argument switches between
 * running as a standalone screen and running embedded. Standalone, the screen registers a finish
 * guard and shows load status. Embedded, it hides itself on empty or failed data.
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

@ARouter(
        activity = "com.lorlator.base.SubActivityTitle",
        uri = {
                "sinasports://match/against/ou",
                "matchsdk://match/against/ou"
        }
)
public class OUAgainstFragment extends BaseLoadFragment {
    private MySubViewPager mViewPager;
    private OUAgainstAdapter mAdapter;
    private AgaintsParser mParser;
    private TextView mTitleView;
    private List<MatchItem> match16List;
    private List<MatchItem> match8List;
    private List<MatchItem> match4List;
    private List<MatchItem> matchList;
    private String leagueType = null;
    private boolean isFromProjectData;
    private View view;
    private ProtocolTask mProtocolTask;

    // Lets the host activity finish only while the pager shows its first page. It is registered
    // only in standalone mode.
    private BaseActivity.OnFinishListener mOnFinishListener = new BaseActivity.OnFinishListener() {

        @Override
        public boolean canFinish() {
            if (mViewPager.getCurrentItem() == 0)
                return true;
            else {
                return false;
            }
        }
    };

    // Cancels any running load, then starts a new one whose progress callback feeds initData. The
    // parser here is a local variable separate from the mParser field, which initData fills from
    // the first parser it receives.
    private void requestData() {
        // Only a task in the RUNNING state is cancelled; a pending or finished task is left alone.
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }

        HttpUriRequest httpRequest = RequestMatchDataUrl.getAgainstOrder(leagueType, null);

        BaseParser mParser = new AgaintsParser();
        mParser.setHttpUriRequest(httpRequest);

        mProtocolTask = new ProtocolTask();
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {

            @Override
            public void onProgressUpdate(BaseParser parser) {
                // The cast assumes the task reports back the AgaintsParser it was given in
                // execute.
                initData((AgaintsParser) parser);
            }
        });
        mProtocolTask.execute(mParser);
    }

    // A code of 0 means success: the page is marked loaded, the title is shown and the four lists
    // are copied from the parser. Any other code is treated as a failure and is handled according
    // to the mode.
    protected void initData(final AgaintsParser parser) {
        // The response can arrive after the fragment is detached or removed; touching its views
        // then is skipped.
        if (isDetached() || getActivity() == null) {
            return;
        }

        // The field keeps the parser from the first response; later loads do not replace it.
        if (mParser == null) {
            mParser = parser;
        }
        int code = parser.getCode();

        if (code == 0) {
            setPageLoaded();
            mTitleView.setVisibility(View.VISIBLE);
            match16List = parser.getmMatchList16();
            match8List = parser.getmMatchList8();
            match4List = parser.getmMatchList4();
            matchList = parser.getmMatchList();
            // Only match16List decides whether the bracket pager is built. The other three lists
            // are passed to the adapter as they are.
            if (match16List.size() > 0) {
                view.setVisibility(View.VISIBLE);
                mAdapter = new OUAgainstAdapter(getActivity(), match16List, match8List, match4List, matchList);
                mViewPager.setAdapter(mAdapter);
                // A fresh transformer is created on each successful load, so its cached views and
                // offsets start out empty for the new pages.
                mViewPager.setPageTransformer(true, new DepthPageTransformer());
                // Keeps neighbouring pages alive so they are not rebuilt while swiping, because
                // the transformer holds on to views it found in them.
                mViewPager.setOffscreenPageLimit(4);
            } else {
                // With no bracket data, a standalone screen shows its root view with the pager
                // hidden. An embedded one hides the whole root view.
                if (!isFromProjectData) {
                    view.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        } else {
            // On a failure code, a standalone screen shows the load status for that code, while an
            // embedded one just stays hidden.
            if (!isFromProjectData) {
                view.setVisibility(View.VISIBLE);
                setPageLoadedStatus(code);
            } else {
                view.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Standalone mode needs the host to be a BaseMatchActivity because of this cast. Embedded
        // mode marks the page loaded at once, before any data arrives.
        if (!isFromProjectData) {
            ((BaseMatchActivity) getActivity()).setOnFinishListener(mOnFinishListener);
        } else {
            setPageLoaded();
        }
        // The request starts only here, after onCreateView has created the views that initData
        // touches.
        requestData();
    }

    //实现转场效果
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN = 0.0f;
        private static final float MAX = 0.6f;
        private static final float MIDDLE = 0.6f;
        /**
         * Offsets from each second-page row to its marker view, measured once when the rows are
         * first looked up.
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
        /**
         * Holds the scale from the latest call and is read by whichever page branch runs in that
         * same call.
         */
        float percent;
        private RelativeLayout mView2TextView1;
        private RelativeLayout mView2TextView2;
        private RelativeLayout mView2TextView3;
        private RelativeLayout mView2TextView4;
        private RelativeLayout mView2TextView5;
        private RelativeLayout mView2TextView6;
        private RelativeLayout mView2TextView7;
        private RelativeLayout mView2TextView8;
        private View mView2LocationTextView1;
        private View mView2LocationTextView2;
        private View mView2LocationTextView3;
        private View mView2LocationTextView4;
        private View mView2LocationTextView5;
        private View mView2LocationTextView6;
        private View mView2LocationTextView7;
        private View mView2LocationTextView8;
        private RelativeLayout mView3TextView1;
        private RelativeLayout mView3TextView2;
        private RelativeLayout mView3TextView3;
        private RelativeLayout mView3TextView4;
        private View mView3LocationTextView1;
        private View mView3LocationTextView2;
        private View mView3LocationTextView3;
        private View mView3LocationTextView4;
        private RelativeLayout mFinalView;
        private RelativeLayout mLocationFinalView;
        /**
         * Horizontal counterpart of the row offsets, used for the fourth page's final block.
         */
        float mFinalLayoutX;

        @Override
        public void transformPage(View view, float position) {
            // Pages at 0, at 1 or beyond, or at a negative position return early and keep whatever
            // translation was last applied to them.
            if (!(position < 1 && position > 0)) {
                return;
            } else {
                final float scale = MIN + (position - MIN) / MAX;
                percent = scale;
            }

            // Pages are matched by their child index inside the pager, not by adapter position.
            if (view == mViewPager.getChildAt(1)) {
                //首次进入时查找视图并计算位移
                if (mView2TextView1 == null && mView2LocationTextView2 == null && mView2TextView3 == null
                        && mView2TextView4 == null && mView2TextView5 == null && mView2TextView6 == null
                        && mView2TextView7 == null && mView2TextView8 == null) {

                    // Views are looked up only while the guard fields are null, so later calls
                    // reuse these references.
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

                    // Each offset is the marker's top minus the row's top, read from the current
                    // layout; for example, a row at 40 with its marker at 160 gets 120.
                    mView2Text1Y = mView2LocationTextView1.getTop() - mView2TextView1.getTop();
                    mView2Text2Y = mView2LocationTextView2.getTop() - mView2TextView2.getTop();
                    mView2Text3Y = mView2LocationTextView3.getTop() - mView2TextView3.getTop();
                    mView2Text4Y = mView2LocationTextView4.getTop() - mView2TextView4.getTop();
                    mView2Text5Y = mView2LocationTextView5.getTop() - mView2TextView5.getTop();
                    mView2Text6Y = mView2LocationTextView6.getTop() - mView2TextView6.getTop();
                    mView2Text7Y = mView2LocationTextView7.getTop() - mView2TextView7.getTop();
                    mView2Text8Y = mView2LocationTextView8.getTop() - mView2TextView8.getTop();

                }

                // A row's translation equals its offset at percent 0 and is 0 at percent 1.
                ViewHelper.setTranslationY(mView2TextView1, mView2Text1Y * (1 - percent));
                ViewHelper.setTranslationY(mView2TextView2, mView2Text2Y * (1 - percent));
                ViewHelper.setTranslationY(mView2TextView3, mView2Text3Y * (1 - percent));
                ViewHelper.setTranslationY(mView2TextView4, mView2Text4Y * (1 - percent));
                ViewHelper.setTranslationY(mView2TextView5, mView2Text5Y * (1 - percent));
                ViewHelper.setTranslationY(mView2TextView6, mView2Text6Y * (1 - percent));
                ViewHelper.setTranslationY(mView2TextView7, mView2Text7Y * (1 - percent));
                ViewHelper.setTranslationY(mView2TextView8, mView2Text8Y * (1 - percent));

            }
            if (view == mViewPager.getChildAt(2)) {
                // The third page follows the same scheme with four rows, guarded by its first row
                // and its second marker view.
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
                ViewHelper.setTranslationY(mView3TextView1, mView3Text1Y * (1 - percent));
                ViewHelper.setTranslationY(mView3TextView2, mView3Text2Y * (1 - percent));
                ViewHelper.setTranslationY(mView3TextView3, mView3Text3Y * (1 - percent));
                ViewHelper.setTranslationY(mView3TextView4, mView3Text4Y * (1 - percent));
            }

            // On the fourth page the final block slides along X toward real_final_layout's left
            // edge instead of moving vertically.
            if (view == mViewPager.getChildAt(3)) {
                if (mFinalView == null && mLocationFinalView == null) {
                    mFinalView = (RelativeLayout) view.findViewById(R.id.final_layout);
                    mLocationFinalView = (RelativeLayout) view.findViewById(R.id.real_final_layout);
                    mFinalLayoutX = mLocationFinalView.getLeft() - mFinalView.getLeft();
                }
                ViewHelper.setTranslationX(mFinalView, mFinalLayoutX * (1 - percent));
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the league type passed to the request and the flag that chooses embedded or
        // standalone behaviour. With no arguments, the type stays null and the flag stays false.
        Bundle d = getArguments();
        if (d != null) {
            leagueType = d.getString("type");
            isFromProjectData = d.getBoolean("key_is_from_project_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view starts hidden and becomes visible only through initData.
        view = inflater.inflate(R.layout.sssdk_activity_against_layout, container, false);
        view.setVisibility(View.GONE);
        mViewPager = (MySubViewPager) view.findViewById(R.id.vPager);
        mTitleView = (TextView) view.findViewById(R.id.tv_title);
        // The title text is set here but stays hidden until a successful load shows it.
        mTitleView.setText("淘汰赛");
        mTitleView.setVisibility(View.GONE);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // A null type is not written.
        if (leagueType != null) {
            outState.putString("type", leagueType);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refreshLoad() {
        requestData();
    }

}
