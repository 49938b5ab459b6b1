/*
 * Shows a team's experience detail: a list header with the team logo, name, current and next
 * experience values, a progress bar and a level, above a paged list of experience entries.
 * onCreate takes the team data and the exp int array from the arguments or from saved state, and
 * onCreateView binds the views. onActivityCreated then wires the listeners, fills the header and
 * fetches page one. Pull-to-refresh, scrolling that stops at the bottom and tapping the footer all
 * call requestData, whose task hands its parser to refreshData. The logo bitmap is also blurred
 * off the main thread and cropped into the top layout's background.
 */
package cn.com.galvevio.sports.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import sports.app.lib.core.api.TeamRequestUrls;
import sports.app.lib.core.task.ProtocolTask;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.TeamExpAdapter;
import cn.com.galvevio.sports.base.BaseFooterFragment;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.TeamExpParser;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.parser.TeamExpItem;
import cn.com.galvevio.sports.widget.BgPercentBar;
import cn.com.galvevio.sports.widget.pullrefresh.PullRefreshLayout;
import cn.com.galvevio.sports.widget.pullrefresh.loading.PullHeaderView;

import com.base.util.CircleBitmapUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.util.blur.BlurUtil;

import common.thread.executor.BackgroundExecutor;

import java.util.List;

public class TeamExpDetailFragment extends BaseFooterFragment {
    /**
     * Request currently in flight; requestData cancels it, if it is still running, before starting
     * a new one.
     */
    private ProtocolTask mProtocolTask;
    /**
     * Page number of the latest request, starting at 1. It goes up before a load-more request and
     * back down in refreshData when that request fails, so a retry asks for the same page.
     */
    private int iPage = 1;
    /**
     * Experience values read by index: 0 is shown as the current value, 2 as the next-level value
     * and 3 as the zero-based level. initData and getExpPercent need at least four entries.
     */
    private int[] mExp;
    private TeamItem mData;
    //VIEW
    private View mTopLayout;
    private ImageView mLogo;
    private TextView mName;
    private TextView mCurExp;
    private TextView mNextExp;
    private TextView mLevel;
    private View mCurExpPer;
    private ListView mListView;
    private PullHeaderView mTopPull;
    private PullRefreshLayout mPullToRefreshView;
    //Data
    private TeamExpAdapter mAdapter;
    /**
     * Latest blurred, cropped header background, written on the background thread and read on the
     * UI thread in setHeaderViewBG.
     */
    private Bitmap blurImg;

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        // Updated on every scroll callback so the idle-state callback knows whether the last row
        // is showing.
        private boolean isAtBottom;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads the next page only once scrolling has stopped, so a fling past the end sends
            // one request rather than one per scroll callback.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isAtBottom) {
                requestData(true);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True when the visible rows reach the last row, footer included. For example, first
            // row 10 with 5 visible and 15 total gives 10 + 5 == 15.
            isAtBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
        }

    };

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(int type, int state) {
            requestData(false);
        }
    };

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int size = mAdapter.getCount();
            // Subtracting the header count turns the list position into an adapter index; an index
            // equal to the item count is the footer row. With one header and 20 items, tapping
            // position 21 gives 20 and loads more.
            if (position - ((ListView) parent).getHeaderViewsCount() == size) {
                setLoadMoreState(mListView, true, 0);
                requestData(true);
            }
        }
    };

    /**
     * Crops a thin strip around the bitmap's center and tints it. The width is capped at 7.2 times
     * the height, the height at that width divided by 7.2, and both are then scaled by 0.6. For a
     * 100x100 input the width stays 100 and the height becomes 13, so the crop is 60x7 starting at
     * (20, 46). legalLnc is passed as createBitmap's filter flag.
     */
    private Bitmap createScaledBitmap(Bitmap origBitmap, boolean legalLnc) {

        float XScale = 7.2f;
        float YScale = 0.6f;
        int origBitmapW = origBitmap.getWidth();
        int origBitmapH = origBitmap.getHeight();
        int origBitmapCenterX = origBitmapW / 2;
        int origBitmapCenterY = origBitmapH / 2;
        float desBitmapW;
        float desBitmapH;
        float desBitmapWScale = XScale;
        float desBitmapHScale = YScale;
        // 给出最大边宽度标准值
        int maxScaleWidth = origBitmapW;
        int maxScaleHeight = origBitmapH;
        if (origBitmapW > (origBitmapH * desBitmapWScale)) {
            maxScaleWidth = (int) (origBitmapH * desBitmapWScale);
        }
        if (origBitmapH > (maxScaleWidth / desBitmapWScale)) {
            maxScaleHeight = (int) (maxScaleWidth / desBitmapWScale);
        }
        // 修正截取宽高
        desBitmapW = maxScaleWidth * desBitmapHScale;
        desBitmapH = maxScaleHeight * desBitmapHScale;
        // 计算截取的适配效果
        Bitmap mResizeBitmap = Bitmap.createBitmap(origBitmap, (int) (origBitmapCenterX - desBitmapW / 2f),
                (int) (origBitmapCenterY - desBitmapH / 2f), (int) (desBitmapW),
                (int) (desBitmapH), null, legalLnc);
        // Blends the semi-transparent color 0x4C000000 over the whole crop in place.
        Canvas c = new Canvas(mResizeBitmap);
        c.drawColor(0x4C000000);
        return mResizeBitmap;
    }

    /**
     * Fills the header from mData and mExp. It must run after onCreateView has bound the header
     * views and onCreate has set both fields.
     */
    private void initData() {
        mName.setText(mData.getName());
        // Without a logo URL no image load starts and no blurred background is made.
        if (!TextUtils.isEmpty(mData.getLogo())) {
            ImageLoader.with(this)
                    .asBitmap()
                    .load(mData.getLogo())
                    .placeholder(R.drawable.ic_match_team)
                    .error(R.drawable.ic_match_team)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                // When MatchItem.isPersonOfTeam is true for the discipline, the
                                // logo is cut round, with a radius of half its width, before it is
                                // shown and blurred.
                                if (MatchItem.isPersonOfTeam(mData.getDiscipline())) {
                                    resource = CircleBitmapUtil.toRoundBitmap(resource,
                                            resource.getWidth() / 2);
                                }
                                mLogo.setImageBitmap(resource);
                                // The same bitmap, round or not, is the source for the blurred
                                // header background.
                                setHeaderViewBG(resource);
                            }
                        }
                    });
        }
        mCurExp.setText(String.valueOf(mExp[0]));
        mNextExp.setText(String.valueOf(mExp[2]));
        BgPercentBar bg = new BgPercentBar();
        bg.setRatio(3);
        mCurExpPer.setBackgroundDrawable(bg);
        // Percent from getExpPercent, which lies between 0 and 100 while the current value does
        // not exceed the next-level value.
        bg.setLevel(getExpPercent());
        // Index 3 is zero-based, so a stored 2 shows as LV.3.
        mLevel.setText("LV." + (mExp[3] + 1));
    }

    /**
     * Inflated with the list as parent but not attached, so the list's layout params apply.
     * initData later writes into the views it binds.
     */
    private View onCreateHeader(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.item_team_exp_top, mListView, false);
        mLogo = (ImageView) v.findViewById(R.id.team_logo);
        mName = (TextView) v.findViewById(R.id.team_name);
        mCurExpPer = v.findViewById(R.id.team_exp_per);
        mCurExp = (TextView) v.findViewById(R.id.team_exp);
        mNextExp = (TextView) v.findViewById(R.id.team_exp_next);
        mLevel = (TextView) v.findViewById(R.id.team_exp_level);
        return v;
    }

    private void setHeaderViewBG(final Bitmap source) {
        // Blurring and cropping run on the background executor; only setting the drawable goes
        // back to the UI thread.
        BackgroundExecutor.get().execute(new Runnable() {

            @Override
            public void run() {
                if (source != null) {
                    final Activity activity = getActivity();
                    // Skips the work when the fragment has no activity or the activity is
                    // finishing.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    final Bitmap src = BlurUtil.blur(source, 5);
                    blurImg = createScaledBitmap(src, true);
                    // Only the intermediate blurred bitmap is recycled; the crop held in blurImg
                    // is kept for the drawable.
                    src.recycle();
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            BitmapDrawable mBackgroundDrawable = new BitmapDrawable(getResources(), blurImg);
                            mTopLayout.setBackgroundDrawable(mBackgroundDrawable);
                        }
                    });
                }
            }
        });
    }

    /**
     * Integer percent of mExp[0] over mExp[2], truncated. A zero divisor returns 0 instead of
     * throwing ArithmeticException. For example, 150 of 600 gives 25.
     */
    public int getExpPercent() {
        if (mExp[2] == 0) {
            return 0;
        } else {
            return (mExp[0] * 100) / mExp[2];
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new TeamExpAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        // The footer was added in onCreateView, before the adapter; removeFooterView runs only
        // once the adapter is set.
        removeFooterView(mListView);
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        // The header fills from the arguments at once, and then the first page is fetched.
        initData();
        requestData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Saved state, when present, replaces the arguments; its keys match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            mExp = bundle.getIntArray("id");
            mData = (TeamItem) bundle.getSerializable("key_item_json");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mFragmentView = inflater.inflate(R.layout.fragment_team_exp, container, false);

        mTopLayout = mFragmentView.findViewById(R.id.layout_top);
        mPullToRefreshView = (PullRefreshLayout) mFragmentView.findViewById(R.id.pull_to_refresh_View);
        mTopPull = (PullHeaderView) mFragmentView.findViewById(R.id.pull_top_loading);
        mListView = (ListView) mFragmentView.findViewById(R.id.pull_list);

        // Header and footer are added here, before onActivityCreated sets the adapter.
        mListView.addHeaderView(onCreateHeader(inflater));
        mListView.addFooterView(onCreateFooterView(inflater));

        return onCreatePageLoadView(mFragmentView);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (mData != null)
            outState.putSerializable("key_item_json", mData);
        if (mExp != null)
            outState.putIntArray("id", mExp);
        super.onSaveInstanceState(outState);
    }

    /**
     * Applies one response. A full reload ends pull-to-refresh, code 0 replaces or appends the
     * list data, and a failed load-more rolls iPage back; the page and footer states are then
     * updated.
     */
    protected void refreshData(boolean isLoadMore, TeamExpParser parser) {
        // Drops the response when canLoad rejects it, the same check requestData makes before
        // sending.
        if (!canLoad(isLoadMore)) {
            return;
        }

        int code = parser.getCode();
        List<TeamExpItem> list = parser.getList();
        if (!isLoadMore) {
            mPullToRefreshView.onRefreshComplete();
            // An empty or null first page sets status -3 before the code is applied below.
            if (list == null || list.isEmpty()) {
                setPageLoadedStatus(-3);
            }
        }
        if (code == 0) {
            if (isLoadMore) {
                mAdapter.addData(parser.getList());
            } else {
                mAdapter.setData(parser.getList());
            }
        } else if (isLoadMore) {
            iPage--;
        }
        setPageLoadedStatus(code);
        // Once the reported page total is reached, code -3 goes to the footer only, after the page
        // status has taken the real code. For example, a total of 3 with iPage 3 ends load-more.
        if (code == 0 && parser.getPageTotal() <= iPage) {
            code = -3;
        }
        setLoadMoreState(mListView, isLoadMore, code);

    }

    @Override
    public void refreshLoad() {
        requestData(false);
    }

    /**
     * Builds the request from mData's id and iPage and runs it on a ProtocolTask, whose progress
     * callback passes the parser to refreshData; mData must be set.
     */
    protected void requestData(final boolean isLoadMore) {
        if (!canLoad(isLoadMore)) {
            return;
        }

        // Only one request runs at a time: a running one is cancelled before the new one starts.
        if (mProtocolTask != null
                && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }
        // The page changes before the request is built, so refreshData sees the requested page in
        // iPage.
        if (isLoadMore) {
            iPage++;
        } else {
            iPage = 1;
        }
        TeamExpParser parser = new TeamExpParser();
        parser.setHttpUriRequest(TeamRequestUrls.getTeamExpUrl(mData.getId(), iPage));
        mProtocolTask = new ProtocolTask();
        mProtocolTask.setCallback(new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                refreshData(isLoadMore, (TeamExpParser) parser);
            }
        });
        mProtocolTask.execute(new BaseParser[]{parser});
    }
}
