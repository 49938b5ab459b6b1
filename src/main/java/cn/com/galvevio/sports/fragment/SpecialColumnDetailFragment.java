/*
 * Shows the detail screen of one column, taken with its type and url from the fragment arguments,
 * over a paged news list. The header's views fade and shrink with the collapse percent that
 * PushLayout reports. Whether the column is subscribed is looked up in SpecialColumnTable on a
 * pool thread, and the result is posted to MyHandler, which swaps the subscribe button image.
 * Tapping that button shows a progress dialog and sends a local subscribe or cancel broadcast. An
 * "sc_end" broadcast closes the dialog and repeats the lookup; that receiver is registered in
 * onActivityCreated and unregistered in onDestroyView.
 */
package cn.com.galvevio.sports.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.SpecialColumnTable;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.NewsProjectParser;
import cn.com.galvevio.sports.parser.NewsVideoScPaser;
import cn.com.galvevio.sports.parser.SpecialColumn;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestSpecialColumUrl;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.widget.CircleImageView;
import cn.com.galvevio.sports.widget.PullLoading;
import cn.com.galvevio.sports.widget.PushLayout;

import com.android.volley.Request;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import custom.android.threadpool.CommonThreadPoolFactory;
import custom.android.widget.PullRefreshLayout;

import java.lang.ref.WeakReference;

public class SpecialColumnDetailFragment extends NewsListProjectFragment implements View.OnClickListener {

    private SpecialColumn mSpecialColumn;
    private ImageView mIvSub;
    private CircleImageView mIconScdetail;
    private TextView mTvTitleScdetail;
    private TextView mTvDescScdetail;
    private TextView mTvOtherInfoScdetail;
    private LinearLayout mBackLayout;
    private PushLayout mPushLayout;
    private ViewGroup mHeadView;
    /**
     * Set on the first pre-draw pass, so that PushLayout.init runs once, after the header and the
     * list have been laid out.
     */
    private boolean mIsDrawed;
    private ProgressDialog mPd;
    /**
     * Written by the lookup runnable on a pool thread; onClick reads it to choose between the
     * subscribe and the cancel broadcast.
     */
    private boolean mIsSub = false;
    /**
     * Chooses the request builder in requestData; a null or unknown type falls through to the
     * plain SportRequest branch.
     */
    private String mType;
    private MyHandler mHandler = null;
    /**
     * A non-empty url also turns off paging, because the scroll listener below then stops before
     * its load-more logic.
     */
    private String mUrl;
    private TextView mTopTitle;
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        // True when the last row is on screen, e.g. first visible 10 plus 5 visible equals a total
        // of 15.
        private boolean isScollToFoot;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // With a url the list is one fixed page, so each scroll event marks loading as ended
            // and returns.
            if (!TextUtils.isEmpty(mUrl)) {
                setLoadMoreEnd();
                return;
            }
            // Paging starts only once scrolling has come to rest, and only if the foot was reached
            // on the last onScroll.
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                return;

            if (isScollToFoot)
                requestData(true);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            if (!TextUtils.isEmpty(mUrl)) {
                setLoadMoreEnd();
                return;
            }
            isScollToFoot = (firstVisibleItem + visibleItemCount == totalItemCount);
        }
    };

    /**
     * Uses mHandler, which onCreateView creates, so the runnable must only run after that; the
     * code starts it from onActivityCreated and from the receiver. A row for the id counts as
     * subscribed and sends what 0, no row sends what 1.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (mSpecialColumn == null || TextUtils.isEmpty(mSpecialColumn.id)) {
                return;
            }

            Cursor cursor = null;
            try {
                cursor = SpecialColumnTable.queryById(mSpecialColumn.id);
                if (cursor != null && cursor.moveToFirst()) {
                    mIsSub = true;
                    mHandler.sendEmptyMessage(0);
                } else {
                    mIsSub = false;
                    mHandler.sendEmptyMessage(1);
                }
            } finally {
                // Closed in finally so the cursor is released even if moveToFirst or
                // sendEmptyMessage throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    };

    /**
     * percent is used directly as both alpha and scale. At 0.4 the header views are 40% opaque and
     * 40% size, while the top title is 60% opaque, so the two fade in opposite directions.
     */
    private PushLayout.OnViewUpdateListener percentUpdateListener = new PushLayout.OnViewUpdateListener() {
        @Override
        public void onUpdate(boolean isSlipUp, float percent) {
            ViewHelper.setAlpha(mTvDescScdetail, percent);
            ViewHelper.setAlpha(mTvOtherInfoScdetail, percent);
            ViewHelper.setAlpha(mTvTitleScdetail, percent);
            ViewHelper.setAlpha(mIconScdetail, percent);
            ViewHelper.setAlpha(mTopTitle, 1 - percent);

            ViewHelper.setScaleX(mIconScdetail, percent);
            ViewHelper.setScaleY(mIconScdetail, percent);

            ViewHelper.setScaleX(mTvDescScdetail, percent);
            ViewHelper.setScaleY(mTvDescScdetail, percent);

            ViewHelper.setScaleX(mTvOtherInfoScdetail, percent);
            ViewHelper.setScaleY(mTvOtherInfoScdetail, percent);

            ViewHelper.setScaleX(mTvTitleScdetail, percent);
            ViewHelper.setScaleY(mTvTitleScdetail, percent);
        }
    };
    /**
     * When the animation settles, the top title snaps fully shown or fully hidden, whatever the
     * last percent was.
     */
    private PushLayout.OnAnimFinishListener mOnAnimFinishListener = new PushLayout.OnAnimFinishListener() {
        @Override
        public void up() {
            ViewHelper.setAlpha(mTopTitle, 1);
        }

        @Override
        public void down() {
            ViewHelper.setAlpha(mTopTitle, 0);
        }
    };
    /**
     * The default column icon stands in for an empty or failed picture url; resetViewBeforeLoading
     * clears the previous bitmap first.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .considerExifParams(true)
            .resetViewBeforeLoading(true)
            .showImageForEmptyUri(R.drawable.ic_sc_defalut_icon)
            .showImageOnFail(R.drawable.ic_sc_defalut_icon)
            .build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the column, type and url all stay null, and the header is then left
        // unfilled in onActivityCreated.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSpecialColumn = (SpecialColumn) bundle.getSerializable("column");
            mType = bundle.getString("type");
            mUrl = bundle.getString("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mViews = inflater.inflate(R.layout.fragment_specialcolumn_detail, container, false);
        mHeadView = (ViewGroup) mViews.findViewById(R.id.header);
        mPushLayout = (PushLayout) mViews.findViewById(R.id.md_sv);
        mPullToRefreshView = (PullRefreshLayout) mViews.findViewById(R.id.pull_to_refresh_View);
        mListView = (ListView) mViews.findViewById(R.id.pull_list);
        mBackLayout = (LinearLayout) mViews.findViewById(R.id.iv_title_left);
        mIconScdetail = (CircleImageView) mViews.findViewById(R.id.iv_icon_scdetail);
        mTvTitleScdetail = (TextView) mViews.findViewById(R.id.tv_title_scdetail);
        mTvDescScdetail = (TextView) mViews.findViewById(R.id.tv_desc_scdetail);
        mTvOtherInfoScdetail = (TextView) mViews.findViewById(R.id.tv_otherinfo_scdetail);
        mIvSub = (ImageView) mViews.findViewById(R.id.iv_sub);
        mTopPull = (PullLoading) mViews.findViewById(R.id.pull_top_loading);
        mTopTitle = (TextView) mViews.findViewById(R.id.tv_topTitle);

        mBackLayout.setOnClickListener(this);
        mIvSub.setOnClickListener(this);
        mTopTitle.setOnClickListener(this);

        // The handler is built here on the main thread, so messages sent from the pool thread are
        // handled on the main thread.
        mHandler = new MyHandler(mIvSub);

        // The listener stays registered and returns true so every frame still draws; mIsDrawed
        // limits init to the first frame.
        ViewTreeObserver vto = mHeadView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!mIsDrawed) {
                    mPushLayout.init(mHeadView, mPullToRefreshView);
                }
                mIsDrawed = true;
                return true;
            }
        });
        mPushLayout.setOnViewUpdateListener(percentUpdateListener);
        mPushLayout.setAnimOnFinishListener(mOnAnimFinishListener);

        mListView.addFooterView(onCreateFooterView(inflater));

        // The layout is wrapped by the base class's page-load view, and that wrapper is what the
        // fragment shows.
        return onCreatePageLoadView(mViews);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mSpecialColumn != null) {
            mTvTitleScdetail.setText(mSpecialColumn.title);
            mTvDescScdetail.setText(mSpecialColumn.desc);
            // Shows the fans count followed by the word for subscriptions, e.g. 120 becomes
            // "120订阅".
            mTvOtherInfoScdetail.setText(String.valueOf(mSpecialColumn.fansNum) + "订阅");
            ImageLoader.getInstance().displayImage(mSpecialColumn.pic, mIconScdetail, options);
            mTopTitle.setText(mSpecialColumn.title);
            // Starts hidden because the header begins expanded; the PushLayout callbacks fade it
            // in as the header collapses.
            ViewHelper.setAlpha(mTopTitle, 0);

            if (!TextUtils.isEmpty(mSpecialColumn.id)) {
                LogModel.getInstance().addEvent("column_detail", mSpecialColumn.id);
            }
        }

        // Runs the first subscription lookup so the button shows the right image.
        CommonThreadPoolFactory.getDefaultExecutor().execute(runnable);

        // Registered only while attached to an activity; onReceive also ignores broadcasts once
        // detached.
        if (getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.com.galvevio.sports.sc_end");
            LocalBroadcastManager.getInstance(SportsApp.getContext()).registerReceiver(receiver, intentFilter);
        }
        mListView.setOnScrollListener(mOnScrollListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;

            case R.id.tv_topTitle:
                //顶部标题滑动到顶部
                if (mPushLayout.isSlideTop()) {
                    mPushLayout.startMoveAnimation(false);
                }
                break;

            case R.id.iv_sub:
                if (getActivity() != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("sc", mSpecialColumn);
                    intent.putExtras(bundle);

                    // Both branches leave the dialog open; it is closed only when an "sc_end"
                    // broadcast arrives, and that broadcast also refreshes mIsSub and the button.
                    if (mIsSub) {
                        showDialog();
                        intent.setAction("cn.com.galvevio.sports.sc_cancel_sub");
                        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(intent);
                    } else {
                        showDialog();
                        intent.setAction("cn.com.galvevio.sports.sc_sub");
                        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(intent);
                    }
                }
                break;
        }
    }

    @Override
    protected void requestData(final boolean isLoadMore) {
        // The base class's canLoad decides whether a load may start, and nothing is sent when it
        // says no.
        if (!canLoad(isLoadMore)) {
            return;
        }
        // An earlier request still waiting for its response is cancelled, so a late response can't
        // overwrite this one.
        if (mSportRequest != null && !mSportRequest.hasHadResponseDelivered()) {
            mSportRequest.cancel();
        }
        // A fresh load clears the end_time paging key so the feed starts from its beginning;
        // load-more keeps the key left by the previous page.
        if (!isLoadMore) {
            end_time = "";
        }

        Request<BaseParser> request;
        // The feed_id type pages by column id and end_time, while video_play_url and any other
        // type fetch mUrl. Every callback passes the parser to refreshData with the same
        // isLoadMore flag.
        if (TextUtils.equals(mType, SpecialColumn.SCTYPE.feed_id.toString())) {
            request = RequestSpecialColumUrl.getScDetailById(mSpecialColumn.id, end_time, new NewsProjectParser(), new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    refreshData(isLoadMore, (NewsProjectParser) parser);
                }
            });
        } else if (TextUtils.equals(mType, SpecialColumn.SCTYPE.video_play_url.toString())) {
            request = RequestUrl.getVideoCollect(mUrl, new NewsVideoScPaser(), new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    refreshData(isLoadMore, (NewsProjectParser) parser);
                }
            });
        } else {
            request = new SportRequest(mUrl, new NewsVideoScPaser(), new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    refreshData(isLoadMore, (NewsProjectParser) parser);
                }
            });
        }

        // Kept so the next requestData call can cancel it if it has not yet answered.
        mSportRequest = (SportRequest) request;
        HttpUtil.addRequest(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Ends the "sc_end" subscription opened in onActivityCreated, so the receiver stops
        // touching views once they are gone.
        LocalBroadcastManager.getInstance(SportsApp.getContext()).unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null) {
                return;
            }
            // The filter registers only this action, but the check still guards against any other
            // action.
            if (TextUtils.equals(intent.getAction(), "cn.com.galvevio.sports.sc_end")) {
                dismissDialog();
                CommonThreadPoolFactory.getDefaultExecutor().execute(runnable);
            }
        }

    };

    /**
     * Created once and reused on later taps; it can be dismissed with back, and it is not shown
     * twice.
     */
    private void showDialog() {
        if (mPd == null) {
            mPd = new ProgressDialog(getActivity());
            mPd.setMessage("正在处理...");
            mPd.setCancelable(true);
        }
        if (!mPd.isShowing()) {
            mPd.show();
        }
    }

    /**
     * Does nothing if no dialog was ever created or if it is already hidden.
     */
    private void dismissDialog() {
        if (mPd != null && mPd.isShowing()) {
            mPd.dismiss();
        }
    }

    /**
     * Static and holding the button only through a WeakReference, so queued messages don't keep
     * the view alive. Message 0 shows the cancel image and message 1 the subscribe image, and any
     * other message is ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ImageView> mSubBtnInHandler;

        public MyHandler(ImageView imageView) {
            mSubBtnInHandler = new WeakReference<ImageView>(imageView);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the button has been collected; the switch then changes nothing.
            ImageView subImageView = mSubBtnInHandler.get();
            switch (msg.what) {
                case 0:
                    if (subImageView != null) {
                        subImageView.setImageResource(R.drawable.selector_scdetail_cancel_sub);
                    }
                    break;

                case 1:
                    if (subImageView != null) {
                        subImageView.setImageResource(R.drawable.selector_scdetail_sub);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
