/*
 * Shows the user's subscribed special columns as a list, with an optional ad row at the top and a
 * header row that opens the column management screen. On first load a cursor loader reads the
 * columns stored in the local table, fills the in-memory list and the adapter, and then decides
 * whether to upload local subscriptions after login or just fetch the server list. Network
 * callbacks and image downloads post message codes to the inner handler, which rebuilds the row
 * list from the table on a pool thread and then refreshes the adapter on the handler's thread. A
 * local broadcast receiver, registered in onCreate and released in onDestroy, turns login, logout,
 * subscribe, unsubscribe and unread-count events into the same request and message flow. The
 * adapter records each row's measured height, which drives a spacer footer and the scroll offset
 * reported to the base list fragment.
 */
package cn.com.galvevio.sports.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SpecialColumnMoreActivity;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.cache.FocusCacher;
import cn.com.galvevio.sports.db.SpecialColumnLoader;
import cn.com.galvevio.sports.db.SpecialColumnTable;
import cn.com.galvevio.sports.feed.FeedUtils;
import cn.com.galvevio.sports.feed.newsbean.FocusColumnBean;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboLogin;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.SpecialColumn;
import cn.com.galvevio.sports.parser.SpecialColumnMySubParser;
import cn.com.galvevio.sports.parser.SubScriptCancelParse;
import cn.com.galvevio.sports.parser.SubScriptParse;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestSpecialColumUrl;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ScDataUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.base.adapter.BaseScrollMonitorAdapter;
import com.sydevo.sports.ad_sdk.ADModel;
import com.sydevo.sports.ad_sdk.listener.AdModelListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.AdProtocolTask;
import com.sydevo.sports.ad_sdk.util.ShowAndJumpParser;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequestManager;

import custom.android.threadpool.CommonThreadPoolFactory;
import custom.android.util.Config;
import custom.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Loads its cached rows through LoaderManager with a Cursor loader (see onCreateLoader and
 * onLoadFinished), on top of the list, pull-to-refresh and page-loading behaviour of the base feed
 * fragment.
 */
public class SpecialColumnFragment extends BaseFeedNewsListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private View mFragmentView;
    private SpecialColumnEmptyFragment mEmptyFragment;
    private FrameLayout mEmptyContainer;
    private View mHeaderView;
    private View mEmptyFooterView;
    private Context mContext;
    /**
     * Duration of the ad row's collapse animation, read from the platform short animation time in
     * onCreate, with 300 ms used when that resource is 0.
     */
    private int mAniTime;
    private ProgressDialog pd;
    /**
     * Lets dealCache run its login and sync decision once per fragment instance; later loader
     * results only refresh the list.
     */
    private boolean mIsFirst = true;
    private ShowAndJumpParser mShowAndJumpParser;
    /**
     * Set only when the ad image finishes downloading; bindAdData draws it only while mShowAd is
     * also true.
     */
    private Bitmap mAdBitmap;
    /**
     * Decides whether addAdToList puts the ad placeholder first and whether getItemType treats
     * position 0 as the ad row. It is set on a finished image download and cleared when the close
     * animation ends.
     */
    private boolean mShowAd = false;
    private AdProtocolTask mAdProtocolTask;
    private String adJumpUrl;
    /**
     * Placeholder row standing for the ad. Its id is String.valueOf(ADID), which is "32", and that
     * is how the click listener tells it apart from real columns.
     */
    private SpecialColumn adSpecialColumn;
    /**
     * Every column known to be subscribed, kept unique by id through addMemoryList. It is passed
     * to the management screen and uploaded when a login needs syncing.
     */
    public ArrayList<SpecialColumn> memoryColumns = new ArrayList<SpecialColumn>();
    /**
     * Rows handed to the adapter in order: the ad placeholder when shown, then the subscribed
     * columns. It is rebuilt by initCacheData and initCombineList.
     */
    private List<SpecialColumn> mList;
    /**
     * Subscribed columns only, without the ad. The adapter uses its size to map positions to view
     * types and to hide the divider on the last row.
     */
    private List<SpecialColumn> mHasSubScriptList;
    /**
     * Reused for each subscribe request; cleared and refilled with the ids of the columns being
     * sent.
     */
    public List<String> subIds;
    /**
     * Reused for each unsubscribe request in the same way as subIds.
     */
    public List<String> cancelIds;
    /**
     * Message codes for mHandler. ADID and TITLEID are not handled as messages; they are compared
     * as string ids of non-column rows.
     */
    private final int SYNCDATA = 0x4;
    private final int GETMYSUBSCRIPT = 0x8;
    private final int ADID = 0x20;
    private final int INITCOMBINELIST = 0x40;
    private final int TITLEID = 0x80;
    private final int WORKDONE = 0x400;
    private final int REFRESH = 0x800;
    /**
     * Tag set on each request made here, so onDestroyView can cancel any still in flight with
     * HttpUtil.cancelRequestByTag.
     */
    private final String TAG = SpecialColumnFragment.class.getName();
    private boolean isPageSelected;//ViewPager选中的页面
    /**
     * Copied into the subscription-list parser on each request. cancelSub sets it to false and a
     * pull-to-refresh sets it back to true.
     */
    private boolean isSendPv = true;//请求我的收藏列表接口时是否发送pv


    /**
     * 创建适配器方法
     *
     * @return BaseScrollMonitorAdapter
     */
    @Override
    public BaseScrollMonitorAdapter initAdapter() {
        // The adapter is created from the activity context, while the row views themselves are
        // inflated with the application context held in mContext.
        return new SpecialColumnAdapter(getActivity());
    }


    /**
     * Handler
     * SYNCDATA:同步数据条件 ADID：广告ID；INITCOMBINELIST：检测合并列表 TITLEID：标题ＩＤ
     */
    private final Handler mHandler = new WeakHandler();


    /**
     * Fragment创建方法
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "key_id" argument becomes mID, which is passed to the focus callback and logged when
        // the tab is selected.
        Bundle args = getArguments();
        if (args != null) {
            mID = args.getString("key_id");
        }
        // The application context outlives the activity, so the receiver, toasts and loader built
        // from it stay valid while the fragment's view is rebuilt.
        mContext = getActivity().getApplicationContext();
        mAniTime = mContext.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // A 0 from the resource would make the collapse jump straight to its end, so 300 ms is
        // used instead.
        if (mAniTime == 0) {
            mAniTime = 300;
        }
        // Registering in onCreate rather than onCreateView keeps events flowing while the view is
        // destroyed and recreated by the pager.
        initFilterIntent();
    }

    /**
     * Fragment创建View方法
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused, so the list listeners below are attached only
        // on the first call; later calls return the same view.
        if (mFragmentView != null) {
            return mFragmentView;
        } else {
            mFragmentView = inflater.inflate(R.layout.fragment_special_column, container, false);
            mEmptyContainer = (FrameLayout) mFragmentView.findViewById(R.id.fl_empty_container);
            onCreateFeedListView(mFragmentView, inflater);
            mListView.setOnItemClickListener(onItemClickListener);
            mPullToRefreshView.setPullRefreshScrollChangedListener(this);
            // The base fragment wraps the inflated view with its page-loading layer, and that
            // wrapper is what gets shown.
            return onCreatePageLoadView(mFragmentView);
        }

    }

    /**
     * ActivityCreated回调方法
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * TitleBar高度监听
     *
     * @param topMarginHeight
     */
    @Override
    protected void topMarginReceiver(int topMarginHeight) {
        super.topMarginReceiver(topMarginHeight);
        // Pushes the empty-state container down by the base empty height plus the title bar height
        // it receives, so the empty fragment is not hidden behind the bar.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mEmptyContainer.getLayoutParams();
        params.topMargin = mEmptyHeight + topMarginHeight;
        mEmptyContainer.setLayoutParams(params);
    }

    /**
     * 没有数据显示的Fragment
     */
    private void addEmptyFragment() {
        // On the visible tab, the empty container drops back to the base margin and a scroll of 0
        // is reported, so the title bar shows fully above the empty state.
        if (isTabSelected()) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mEmptyContainer.getLayoutParams();
            params.topMargin = mEmptyHeight;
            mEmptyContainer.setLayoutParams(params);
            if (mFeedNewsListRefreshListener != null) {
                mFeedNewsListRefreshListener.feedNewsListScroll(0);
            }
        }

        // One empty fragment instance is reused. replace rather than add means repeated calls keep
        // a single copy in the container.
        if (mEmptyFragment == null) {
            mEmptyFragment = new SpecialColumnEmptyFragment();
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null && !fragmentManager.isDestroyed() && getActivity() != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_empty_container, mEmptyFragment);
            // commitAllowingStateLoss lets this run from network and handler callbacks that may
            // arrive after the activity has saved its state.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 移除无数据显示Fragment
     */
    private void removeEmptyFragment() {
        // Nothing is removed if the empty fragment was never created or the fragment is detached.
        if (mEmptyFragment != null && getActivity() != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager != null && !fragmentManager.isDestroyed()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(mEmptyFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 动画左视图高度
     *
     * @return int
     */
    @Override
    public int getHeaderLeftHeight() {
        // While the empty fragment is on screen the header height is the fixed empty height;
        // otherwise the base calculation from the list is used.
        if (mEmptyFragment != null && mEmptyFragment.isVisible()) {
            return mEmptyHeight;
        } else {
            return super.getHeaderLeftHeight();
        }
    }

    private void showScManager() {
        Intent intent = new Intent(mContext, SpecialColumnMoreActivity.class);
        // memoryColumns is an ArrayList of serializable columns, which lets it travel as an Intent
        // extra.
        intent.putExtra("datalist", memoryColumns);
        startActivity(intent);
        LogModel.getInstance().addEvent("column_subbutton");

    }

    /**
     * 创建Loader 从数据库获取专栏数据
     *
     * @param id
     * @param args
     * @return
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // The loader id and args are ignored; there is one loader, which queries the stored
        // special columns.
        return new SpecialColumnLoader(mContext);
    }


    /**
     * 数据库数据加载完毕回调方法
     * 更新保存的列表
     *
     * @param loader
     * @param cursor
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Copies every cursor row into a new list and closes the cursor. A null cursor yields an
        // empty list, which leads to the empty state.
        List<SpecialColumn> tempList = new ArrayList<SpecialColumn>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SpecialColumn specialColumn = new SpecialColumn();
                fillCursorData(cursor, specialColumn);
                tempList.add(specialColumn);
            }
            cursor.close();
        }
        // memoryColumns must be filled before initCacheData, which tests its size, and before
        // dealCache, which may upload it.
        addMemoryList(tempList);
        initCacheData(tempList);
        dealCache();
    }

    /**
     * Loader重置回调
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Activity或者Fragment重新起来的时候调用
     */
    @Override
    protected void resumeHeaderFooter() {
        // The view is reused across recreation, so the header and spacer footer removed in
        // onDestroyView are put back here.
        super.resumeHeaderFooter();
        if (mHeaderView != null)
            mListView.addHeaderView(mHeaderView);
        if (mEmptyFooterView != null)
            mListView.addFooterView(mEmptyFooterView);
    }

    /**
     * Fragment注销时回调方法
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending sync, list-result and rebuild messages so they do not touch a view that is
        // gone.
        if (mHandler != null) {
            mHandler.removeMessages(SYNCDATA);
            mHandler.removeMessages(GETMYSUBSCRIPT);
            mHandler.removeMessages(INITCOMBINELIST);
        }
        // Cancels requests still in flight so their callbacks do not post work for a destroyed
        // view.
        HttpUtil.cancelRequestByTag(TAG);
        // The header and footer come off here and go back on in resumeHeaderFooter, so they are
        // not added twice to the cached ListView.
        if (mHeaderView != null)
            mListView.removeHeaderView(mHeaderView);
        if (mEmptyFooterView != null)
            mListView.removeFooterView(mEmptyFooterView);
    }

    /**
     * The receiver registered in onCreate is kept while the pager rebuilds this page's view, and
     * released with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(SportsApp.getContext()).unregisterReceiver(receiver);
    }

    /**
     * 下拉刷新
     *
     * @param currentMode
     */
    @Override
    public void onRefresh(int currentMode) {
        super.onRefresh(currentMode);
        // A pull-to-refresh re-enables isSendPv, asks for the subscription list and ad through
        // SYNCDATA, and reloads the focus images.
        isSendPv = true;
        mHandler.sendEmptyMessage(SYNCDATA);
        reqFocusData();
    }

    /**
     * 用来初始化注册监听类
     */
    private void initFilterIntent() {
        // The five local actions cover login success, logout, unsubscribe, subscribe and an
        // unread-count change for one column.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.galvevio.sports.loginsuc");
        intentFilter.addAction("cn.com.galvevio.sports.logoutuser");
        intentFilter.addAction("cn.com.galvevio.sports.sc_cancel_sub");
        intentFilter.addAction("cn.com.galvevio.sports.sc_sub");
        intentFilter.addAction("cn.com.sinasports.updateunreadcount");//收藏更新
        LocalBroadcastManager.getInstance(mContext)
                .registerReceiver(receiver, intentFilter);
    }

    /**
     * 创建Receiver
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Single-element list reused to wrap the one column carried by a subscribe or unsubscribe
        // broadcast.
        private List<SpecialColumn> mColumns = new ArrayList<SpecialColumn>();

        @Override
        public void onReceive(Context context, Intent intent) {
            // Events that arrive while the fragment is detached are ignored.
            if (getActivity() == null) return;
            String action = intent.getAction();
            if (TextUtils.equals(action, "cn.com.galvevio.sports.loginsuc")) {
                // After login, if local subscriptions exist and were not yet uploaded, they are
                // sent with isSync true. Otherwise the account is marked synced and the server
                // list is fetched.
                boolean isSync = SharedPrefUtil.getInstance().getBoolean(mContext, "issynchronous", false);
                if (!isSync && memoryColumns != null && memoryColumns.size() > 0) {
                    subScriptData(memoryColumns, true);
                } else {
                    SharedPrefUtil.getInstance().put(mContext, "issynchronous", true);
                    mHandler.sendEmptyMessage(SYNCDATA);
                }
            } else if (TextUtils.equals(action, "cn.com.galvevio.sports.logoutuser")) {
                // Clearing the flag makes the next login upload the local subscriptions again.
                SharedPrefUtil.getInstance().put(mContext, "issynchronous", false);
            } else if (TextUtils.equals(action, "cn.com.galvevio.sports.sc_sub")) {
                // The broadcast carries one serialized column in "sc". Subscribing it is a user
                // action, so isSync is false and a progress dialog is shown.
                SpecialColumn specialColumn = (SpecialColumn) intent.getSerializableExtra("sc");
                mColumns.clear();
                mColumns.add(specialColumn);
                subScriptData(mColumns, false);
            } else if (TextUtils.equals(action, "cn.com.galvevio.sports.sc_cancel_sub")) {
                // Same single-column wrapping as a subscribe, but it goes through cancelSub, which
                // always shows the dialog.
                SpecialColumn specialColumn = (SpecialColumn) intent.getSerializableExtra("sc");
                mColumns.clear();
                mColumns.add(specialColumn);
                cancelSub(mColumns);
            } else if (TextUtils.equals(action, "cn.com.sinasports.updateunreadcount")) {
                // The "id" extra names the column whose unread count is cleared in memory and in
                // the table.
                String id = intent.getStringExtra("id");
                upDateUnReadCount(id);
            }
        }
    };

    /**
     * 保存一次刷新后的全部数据
     *
     * @param column
     */
    public void addMemoryList(SpecialColumn column) {
        // Appends the column only if no entry has the same id. With [A, B] and C: i = 0 and i = 1
        // do not match, and at the last index C is appended. With B: the match at i = 1 breaks
        // before anything is added.
        if (memoryColumns == null) {
            memoryColumns = new ArrayList<SpecialColumn>();
        }
        if (!memoryColumns.isEmpty()) {
            for (int i = 0; i < memoryColumns.size(); i++) {
                SpecialColumn s = memoryColumns.get(i);
                if (TextUtils.equals(s.id, column.id)) {
                    break;
                }
                if (i == (memoryColumns.size() - 1)) {
                    memoryColumns.add(column);
                }
            }
        } else {
            memoryColumns.add(column);
        }
    }

    /**
     * Runs the single-column dedup for each item, so duplicates inside the list itself are also
     * skipped.
     */
    public void addMemoryList(List<SpecialColumn> columns) {
        if (memoryColumns == null) {
            memoryColumns = new ArrayList<SpecialColumn>();
        }
        for (SpecialColumn specialColumn : columns) {
            addMemoryList(specialColumn);
        }
    }

    /**
     * 移除已取消保存的数据
     *
     * @param column
     */
    public void removeMemoryList(SpecialColumn column) {
        // Removes the first entry with a matching id. The break is needed because continuing a
        // for-each after remove would throw ConcurrentModificationException.
        if (memoryColumns != null) {
            for (SpecialColumn s : memoryColumns) {
                if (TextUtils.equals(column.id, s.id)) {
                    memoryColumns.remove(s);
                    break;
                }
            }
        }
    }

    /**
     * Each column is removed by id; ids not present are ignored.
     */
    public void removeMemoryList(List<SpecialColumn> columns) {
        if (memoryColumns != null) {
            for (SpecialColumn specialColumn : columns) {
                removeMemoryList(specialColumn);
            }
        }
    }

    /**
     * 进入时缓存
     */
    private void dealCache() {
        // Logged in with a valid session: same choice as the login broadcast, either uploading
        // local columns or fetching the server list. Logged in but session invalid: a new login is
        // started, and its success broadcast continues the flow. Not logged in: only the fetch.
        if (mIsFirst) {
            if (WeiboModel.getInstance().isLogin()) {
                if (WeiboModel.getInstance().getWeiboToken().isSessionValid()) {
                    boolean isSync = SharedPrefUtil.getInstance().getBoolean(mContext, "issynchronous", false);
                    if (!isSync && memoryColumns != null && memoryColumns.size() > 0) {
                        subScriptData(memoryColumns, true);
                    } else {
                        SharedPrefUtil.getInstance().put(mContext, "issynchronous", true);
                        mHandler.sendEmptyMessage(SYNCDATA);
                    }
                } else {
                    WeiboLogin.login(mContext, null);
                }
            } else {
                mHandler.sendEmptyMessage(SYNCDATA);
            }
            // Cleared on every branch, so a failed or pending login does not repeat this decision
            // on later loader results.
            mIsFirst = false;
        }
    }

    /**
     * 初始化数据在创建Fragment时调用
     */
    @Override
    public void initData() {
        // Focus data is requested first, the loading state is shown, then the loader reads the
        // table and delivers to onLoadFinished.
        reqFocusData();
        setPageLoading();
        getLoaderManager().initLoader(1, null, this);
    }

    @Override
    public void reLoadData() {
        // No extra reloading is done here beyond the base fragment.
        super.reLoadData();
    }

    /**
     * 请求数据，本页为空实现
     *
     * @param isToLoadMore 是否进行加载更多
     */
    @Override
    public void requestData(boolean isToLoadMore) {
    }

    /**
     * 初始化加载缓存的数据方法
     *
     * @param tempList
     */
    private void initCacheData(List<SpecialColumn> tempList) {
        // memoryColumns is checked rather than tempList; since addMemoryList just ran, a non-empty
        // tempList always passes. mHasSubScriptList then shares the same list object as tempList.
        if (memoryColumns != null && memoryColumns.size() > 0) {
            initList();
            addAdToList();
            mHasSubScriptList = tempList;
            mList.addAll(mHasSubScriptList);
            fillAdapterData();
            updateAdapter();
            setPageLoaded();//加载完成
        } else {
            addEmptyFragment();
        }
    }

    /**
     * 创建头部方法
     *
     * @return view
     */
    private View createHeaderView() {
        // The header row is one title-bar height tall, and tapping it opens the management screen
        // with the current memoryColumns.
        View view = View.inflate(mContext, R.layout.sc_header, null);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.title_bar_height)));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScManager();
            }
        });
        return view;
    }

    /**
     * 创建底部占位View方法
     *
     * @param height
     * @return
     */
    private View createEmptyFooterView(int height) {
        // A blank row of the given height, used as a footer so a short list still fills the
        // ListView's height.
        View view = new View(mContext);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(params);
        return view;
    }


    /**
     * 更新Adapter
     */
    private void updateAdapter() {
        // With rows and the fragment's own adapter type: the first time, no adapter is attached
        // yet, so the placeholder header is dropped, listeners are told data arrived, and the
        // header is added before setAdapter so it appears above the rows.
        if (mAdapter.getCount() > 0 && mAdapter instanceof SpecialColumnAdapter) {
            if (mListView.getAdapter() == null) {
                if (mOnDataFetchSuccessListener != null) {
                    if (mEmptyView != null) {
                        mListView.removeHeaderView(mEmptyView);
                        //释放内存
                        mEmptyView.destroyDrawingCache();
                        mEmptyView = null;
                    }
                    mOnDataFetchSuccessListener.initCreate(this);
                }
                fragmentDataFetchSuccess();
                mHeaderView = createHeaderView();
                mListView.addHeaderView(mHeaderView);
                mListView.setAdapter(mAdapter);
                setListViewSelection(0);
            } else {
                // Once the adapter is attached, only a data change notification is needed.
                mAdapter.notifyDataSetChanged();
            }
            removeEmptyFragment();
        } else {
            // With no rows, headers, footers and the adapter are taken off the list and the empty
            // fragment is shown instead.
            removeAnimHeaderView();
            if (mEmptyView != null) {
                mListView.removeHeaderView(mEmptyView);
                //释放内存
                mEmptyView.destroyDrawingCache();
                mEmptyView = null;
            }
            removeFooterView();
            if (mHeaderView != null) {
                mListView.removeHeaderView(mHeaderView);
            }
            if (mEmptyFooterView != null) {
                mListView.removeFooterView(mEmptyFooterView);
            }
            mListView.setAdapter(null);
            addEmptyFragment();
        }
    }

    /**
     * 新闻列表数据添加
     */
    private synchronized void fillAdapterData() {
        // Clears the adapter and appends mList's rows in order, so adapter positions match mList
        // indexes.
        if (mList != null) {
            mAdapter.clear();
            for (SpecialColumn specialColumn : mList) {
                mAdapter.add(mAdapter.getCount(), specialColumn);
            }
        }
    }

    /**
     * 从数据库查询出的cursor填充数据到SpecialColumn
     *
     * @param cursor
     * @param sColumn
     */
    private void fillCursorData(Cursor cursor, SpecialColumn sColumn) {
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
        // query.
        sColumn.id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        sColumn.adText = cursor.getString(cursor.getColumnIndexOrThrow("adText"));
        sColumn.fansNum = cursor.getInt(cursor.getColumnIndexOrThrow("fans_num"));
        sColumn.feedId = cursor.getString(cursor.getColumnIndexOrThrow("feed_id"));
        sColumn.lastMsg = cursor.getString(cursor.getColumnIndexOrThrow("lastMsg"));
        sColumn.desc = cursor.getString(cursor.getColumnIndexOrThrow("desc"));
        sColumn.pic = cursor.getString(cursor.getColumnIndexOrThrow("pic"));
        sColumn.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        sColumn.unReadCount = cursor.getString(cursor.getColumnIndexOrThrow("unReadCount"));
        sColumn.adParams = cursor.getString(cursor.getColumnIndexOrThrow("adParams"));
        sColumn.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        sColumn.videoParams = cursor.getString(cursor.getColumnIndexOrThrow("videoParams"));
        String monitor1 = cursor.getString(cursor.getColumnIndexOrThrow("ext1"));
        String monitor2 = cursor.getString(cursor.getColumnIndexOrThrow("ext2"));
        // Empty values and the literal text "null" are skipped, so each row carries zero, one or
        // two monitor URLs.
        if (!TextUtils.isEmpty(monitor1) && !TextUtils.equals("null", monitor1)) {
            sColumn.monitorUrls.add(monitor1);
        }
        if (!TextUtils.isEmpty(monitor2) && !TextUtils.equals("null", monitor2)) {
            sColumn.monitorUrls.add(monitor2);
        }
    }

    /**
     * 初始化List用于更新数据
     */
    private void initList() {
        // The same list object is reused on each rebuild; clearing it drops the previous ad
        // placeholder and columns.
        if (mList == null) {
            mList = new ArrayList<SpecialColumn>();
        }
        mList.clear();
    }

    /**
     * 添加广告数据
     */
    private void addAdToList() {
        // Must run right after initList so the ad placeholder sits at index 0, which is what
        // getItemType and bindMySubData assume when mShowAd is true.
        if (mShowAd) {
            if (adSpecialColumn == null) {
                adSpecialColumn = new SpecialColumn();
                adSpecialColumn.id = String.valueOf(ADID);
            }
            mList.add(adSpecialColumn);
        }
    }


    /**
     * 用于订阅
     *
     * @param specialColumns 要订阅或者同步订阅的列表
     */

    private void subScriptData(final List<SpecialColumn> specialColumns, final boolean isSync) {
        // An empty column list shows a toast and sends nothing. The dialog is shown only for
        // user-started subscriptions, not for the login sync.
        if (subIds == null) {
            subIds = new ArrayList<String>();
        }
        subIds.clear();
        for (SpecialColumn specialColumn : specialColumns) {
            subIds.add(specialColumn.id);
        }
        if (subIds.size() == 0) {
            Toast.makeText(mContext, "请重新订阅", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isSync)
            showDialog();
        SubScriptParse parser = new SubScriptParse();
        parser.specialColumns = specialColumns;
        Request<BaseParser> request = RequestSpecialColumUrl.subSpecialColumn(subIds, parser, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Code -1 shows the network-error toast; any nonzero code, including -1, also
                // shows the failure toast. Only code 0 adds the columns to memory and, for a sync,
                // marks the account synced.
                SubScriptParse p = (SubScriptParse) parser;
                int code = p.getCode();
                if (code == -1) {
                    ToastUtil.showNetErrorToast();
                }
                if (code == 0) {
                    addMemoryList(specialColumns);
                    if (isSync)
                        SharedPrefUtil.getInstance().put(mContext, "issynchronous", true);
                } else {
                    Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                }
                // A sync posts SYNCDATA to fetch the server list and ad. A user subscription posts
                // WORKDONE, which fetches the list only; the dialog closes later in
                // INITCOMBINELIST.
                if (isSync)
                    mHandler.sendEmptyMessage(SYNCDATA);
                else {
                    mHandler.sendEmptyMessage(WORKDONE);
                }
                // The outcome is broadcast with the first column of the request, so a list passed
                // in here must not be empty; the check above ensures that.
                sendWorkEndBroadCast("cn.com.galvevio.sports.sc_sub", ((SubScriptParse) parser).specialColumns.get(0), code);
            }
        });
        request.setTag(TAG);
        HttpUtil.addRequest(request);
    }


    /**
     * 获取订阅列表
     *
     * @param fromSingal 是否是登出和登录触发
     */
    private void requestMySubData(final boolean fromSingal) {
        // All shown calls pass true, so results post REFRESH; with false they would post
        // GETMYSUBSCRIPT and be counted by combineList.
        SpecialColumnMySubParser specialColumnMySubParser = new SpecialColumnMySubParser();
        specialColumnMySubParser.isSendPv = this.isSendPv;
        Request<BaseParser> request = RequestSpecialColumUrl.getSpecialColumnList(specialColumnMySubParser, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // The rebuild is posted whatever the response code, so the list reflects the table
                // after every attempt; the pull-to-refresh spinner and loading footer are also
                // reset on every response.
                SpecialColumnMySubParser p = (SpecialColumnMySubParser) parser;
                int code = p.getCode();
                if (code == -1) {
                    ToastUtil.showNetErrorToast();
                }
                if (fromSingal) {
                    mHandler.sendEmptyMessage(REFRESH);
                } else {
                    mHandler.sendEmptyMessage(GETMYSUBSCRIPT);
                }
                setListViewSelection(0);
                mPullToRefreshView.onRefreshComplete();
                if (pullLoading != null) {
                    pullLoading.reset();
                }
            }

        });
        request.setTag(TAG);
        HttpUtil.addRequest(request);
    }

    /**
     * 用于取消收藏
     *
     * @param specialColumns 取消收藏的SpecialColumn
     */
    private void cancelSub(final List<SpecialColumn> specialColumns) {
        // Marks the next subscription-list request as not sending a pv; a pull-to-refresh turns it
        // back on.
        this.isSendPv = false;
        if (cancelIds == null) {
            cancelIds = new ArrayList<String>();
        }
        cancelIds.clear();
        for (SpecialColumn specialColumn : specialColumns) {
            cancelIds.add(specialColumn.id);
        }
        if (cancelIds.size() == 0) {
            Toast.makeText(mContext, "请重新取消", Toast.LENGTH_SHORT).show();
            return;
        }
        showDialog();
        SubScriptCancelParse parser = new SubScriptCancelParse();
        parser.specialColumns = specialColumns;
        Request<BaseParser> request = RequestSpecialColumUrl.cancelSubScript(cancelIds, parser, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                SubScriptCancelParse p = (SubScriptCancelParse) parser;
                // The dialog closes as soon as the response arrives, unlike the subscribe path,
                // which closes it after the rebuild.
                dismissDialog();
                int code = p.getCode();
                if (code == -1) {
                    ToastUtil.showNetErrorToast();
                }
                // On success the columns leave memory and REFRESH rebuilds the rows from the table
                // without another network request.
                if (code == 0) {
                    removeMemoryList(specialColumns);
                    mHandler.sendEmptyMessage(REFRESH);
                } else {
                    Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                }
                // Like subscribing, the outcome is broadcast with the first column so other
                // screens can update their state.
                sendWorkEndBroadCast("cn.com.galvevio.sports.sc_cancel_sub", ((SubScriptCancelParse) parser).specialColumns.get(0), code);
            }
        });
        request.setTag(TAG);
        HttpUtil.addRequest(request);
    }

    /**
     * 获取广告信息
     */
    private void requestAd() {
        // A running ad task is cancelled first, so a later SYNCDATA does not leave two tasks
        // delivering results.
        if (null != mAdProtocolTask &&
                AsyncTask.Status.RUNNING == mAdProtocolTask.getStatus()) {
            mAdProtocolTask.cancel(true);
        }
        mAdProtocolTask = new AdProtocolTask(getContext());
        mAdProtocolTask.setOnProtocolTaskListener(new AdModelListenter() {

            @Override
            public void onPostExecute(ADParser parser) {
                // On code 0 the jump link is kept for the ad click and only the first image URL is
                // downloaded; the row appears once that download completes.
                if (parser.getCode() == 0) {
                    mShowAndJumpParser = (ShowAndJumpParser) parser;
                    if (mShowAndJumpParser != null) {
                        adJumpUrl = mShowAndJumpParser.getJumpLink();
                        List<String> srcList = mShowAndJumpParser.getSrcList();
                        if (srcList != null && srcList.size() > 0) {
                            downloadAd(srcList.get(0));
                        }
                    }
                    // Debug logging of the jump link and the ad payload.
                    Config.e("getJumpLink " + adJumpUrl);
                    Config.e("getData " + mShowAndJumpParser.obj.toString());
                }


            }
        });
        // The request parameters come from ADModel's shared ad parser; execute runs the task off
        // the main thread.
        ADParser mADParser = ADModel.getInstance().getAppSzldtParser();
        mAdProtocolTask.execute(mADParser);
    }

    /**
     * 下载广告图片方法
     *
     * @param url
     */
    private void downloadAd(String url) {
        // An empty URL does nothing. Only a completed download shows the ad; failed or cancelled
        // loads leave mShowAd as it was.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    mShowAd = true;
                    mAdBitmap = loadedImage;
                    // REFRESH rebuilds mList, now with the ad placeholder at the top, and updates
                    // the adapter.
                    mHandler.sendEmptyMessage(REFRESH);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * 工作结束发送广播
     *
     * @param action
     * @param column
     * @param code
     */
    private void sendWorkEndBroadCast(String action, SpecialColumn column, int code) {
        // Nothing is sent while detached. Listeners read "action" to tell subscribe from
        // unsubscribe, "sc" for the column and "code" for the result, where 0 is success.
        if (getActivity() != null) {
            Intent intent = new Intent("cn.com.galvevio.sports.sc_end");
            intent.putExtra("action", action);
            intent.putExtra("sc", column);
            intent.putExtra("code", code);
            LocalBroadcastManager.getInstance(mContext)
                    .sendBroadcast(intent);
        }
    }


    /**
     * 展示Dialog
     */
    private void showDialog() {
        // One dialog is created lazily and reused; it can be dismissed with back, and a second
        // show is skipped while it is visible.
        if (pd == null) {
            pd = new ProgressDialog(getActivity());
            pd.setMessage("正在处理...");
            pd.setCancelable(true);
        }
        if (!pd.isShowing())
            pd.show();
    }

    /**
     * 删除Dialog
     */
    private void dismissDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }

    }

    /**
     * 清空未读数量方法
     *
     * @param id
     */
    private void upDateUnReadCount(String id) {
        // The table update runs on the pool thread. Each adapter row whose id matches gets
        // unReadCount "0" and an adapter refresh, which hides its red dot.
        if (!TextUtils.isEmpty(id) && getActivity() != null && !isDetached()) {
            CommonThreadPoolFactory.getDefaultExecutor().execute(new UpdateData(id));
            int s = mAdapter.getCount();
            for (int i = 0; i < s; i++) {
                SpecialColumn column = (SpecialColumn) mAdapter.getItem(i);
                if (TextUtils.equals(id, column.id)) {
                    column.unReadCount = "0";
                    updateAdapter();
                }
            }
        }
    }

    /**
     * 将数据库清空未读数量
     */
    private class UpdateData implements Runnable {
        /**
         * Clears the stored unread count for one column id off the main thread through
         * SpecialColumnTable.updateUnread.
         */
        private String mId;

        public UpdateData(String id) {
            mId = id;
        }

        @Override
        public void run() {
            SpecialColumnTable.updateUnread(mId);
        }
    }

    /**
     * 列表POSTION点击监听
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions include header views, so they are shifted. With the header row and the ad
            // shown, position 1 becomes index 0, the ad placeholder, which its "32" id filters
            // out; id "128" from TITLEID is filtered the same way.
            if (mAdapter == null) return;
            int index = position - mListView.getHeaderViewsCount();
            if (index >= 0 && index < mAdapter.getCount()) {
                SpecialColumn sColumn = (SpecialColumn) mAdapter.getItem(index);
                if (sColumn != null && !TextUtils.equals(String.valueOf(ADID), sColumn.id) && !TextUtils.equals(String.valueOf(TITLEID), sColumn.id)) {
                    if (TextUtils.equals(sColumn.type, SpecialColumn.SCTYPE.feed_id.toString())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "feed_id");
                        bundle.putSerializable("column", sColumn);
                        JumpUtil.specialcolumndetail(getActivity(), bundle);
                    } else if (TextUtils.equals(sColumn.type, SpecialColumn.SCTYPE.qingyang_wm.toString())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "qingyang_wm");
                        bundle.putString("url", RequestUrl.getADNewsHotList("clear", sColumn.adParams));
                        bundle.putSerializable("column", sColumn);
                        JumpUtil.specialcolumndetail(getActivity(), bundle);
                        ADModel.SendDetectToSax(sColumn.monitorUrls);
                    } else if (TextUtils.equals(sColumn.type, SpecialColumn.SCTYPE.video_play_url.toString())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "video_play_url");
                        bundle.putString("url", sColumn.videoParams);
                        bundle.putSerializable("column", sColumn);
                        JumpUtil.specialcolumndetail(getActivity(), bundle);
                    }
                    // The click time is stored in seconds against the column id.
                    ScDataUtil.put(sColumn.id, System.currentTimeMillis() / 1000);
                    // The unread count is cleared only on subscription rows (view type 1) that
                    // still show a nonzero count, in memory first and then in the table.
                    if (!TextUtils.equals("0", sColumn.unReadCount) && mAdapter.getItemViewType(index) == 1) {
                        sColumn.unReadCount = "0";
                        updateAdapter();
                        CommonThreadPoolFactory.getDefaultExecutor().execute(new UpdateData(sColumn.id));
                    }
                }
            }
        }
    };

    /**
     * 列表图片显示配置
     */
    static DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
            .showImageForEmptyUri(R.drawable.ic_default_icon).showImageOnFail(R.drawable.ic_default_icon)
            .showImageOnLoading(R.drawable.ic_default_icon).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .displayer(new RoundedBitmapDisplayer(5)).build();

    /**
     * 自定义Handler
     */
    @SuppressLint("HandlerLeak")
    private class WeakHandler extends Handler {
        /**
         * Counts GETMYSUBSCRIPT messages; combineList rebuilds when it reaches 2, and
         * initCombineList sets it back to 0.
         */
        private int count;
        /**
         * Rebuilds the lists on a pool thread while holding the handler's lock, so two rebuilds do
         * not interleave, then posts INITCOMBINELIST so the adapter is filled on the handler's
         * thread.
         */
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (mHandler) {
                    initCombineList();
                    mHandler.sendEmptyMessage(INITCOMBINELIST);
                }
            }
        };

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // SYNCDATA starts both the subscription-list request and the ad request; each
                // later posts its own message.
                case SYNCDATA:
                    requestMySubData(true);
                    requestAd();
                    break;
                case GETMYSUBSCRIPT:
                    count++;
                    combineList();
                    break;
                case INITCOMBINELIST:
                    dismissDialog();
                    fillAdapterData();
                    updateAdapter();
                    mPullToRefreshView.onRefreshComplete();
                    // A known empty subscription list shows a tap-to-refresh state; a null list,
                    // or one with rows, ends loading normally.
                    if (mHasSubScriptList != null && mHasSubScriptList.isEmpty()) {
                        setPageLoaded(-1, R.drawable.ic_click_refresh, "点击刷新");
                    } else {
                        setPageLoaded();
                    }
                    break;
                case WORKDONE:
                    requestMySubData(true);
                    break;
                case REFRESH:
                    CommonThreadPoolFactory.getDefaultExecutor().execute(runnable);
                    break;
            }
        }

        /**
         * 合并列表
         */
        private void combineList() {
            // Rebuilds only on the second result. Example: the first GETMYSUBSCRIPT gives count 1
            // and waits, the second gives 2 and starts the runnable.
            if (count == 2) {
                CommonThreadPoolFactory.getDefaultExecutor().execute(runnable);
            }
        }

        /**
         * 初始化合并列表数据
         */
        private void initCombineList() {
            // Order matters: clear, add the ad first, then append the columns read from the table,
            // so index 0 is the ad whenever mShowAd is set.
            initList();
            addAdToList();
            Cursor cursor = SpecialColumnTable.getAllData();
            if (mHasSubScriptList == null) {
                mHasSubScriptList = new ArrayList<SpecialColumn>();
            }
            mHasSubScriptList.clear();
            readHasSubFromDB(cursor);
            if (mHasSubScriptList != null && mHasSubScriptList.size() > 0) {
                mList.addAll(mHasSubScriptList);
            }
            count = 0;
        }

        /**
         * 从数据库读取数据
         *
         * @param cursor
         */
        private void readHasSubFromDB(Cursor cursor) {
            // Each table row goes into the subscribed list and into memoryColumns, where existing
            // ids are skipped. If reading fails part-way, the rows read so far are kept, and the
            // cursor is closed in either case.
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        SpecialColumn sColumn = new SpecialColumn();
                        fillCursorData(cursor, sColumn);
                        mHasSubScriptList.add(sColumn);
                        addMemoryList(sColumn);
                    }
                } catch (Exception e) {
                    // 读取失败时保留已读取的数据
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        }
    }

    /**
     * 自定义BaseAdapter
     */
    private class SpecialColumnAdapter extends BaseScrollMonitorAdapter<SpecialColumn> {
        /**
         * These values are what getItemViewType returns: 0 for the ad row and 1 for a subscribed
         * column.
         */
        final static int TYPE_1 = 0;//广告
        final static int TYPE_2 = 1;//订阅


        public SpecialColumnAdapter(Context context) {
            super(context);
        }


        /**
         * 返回根据position对应的view的Type
         *
         * @param position 返回position的未知View类型。从0开始，小于getViewTypeCount的值。
         * @return 返回int值。
         */

        @Override
        public int getItemViewType(int position) {
            // The type depends only on position, mShowAd and the size of mHasSubScriptList, not on
            // the row object.
            return getItemType(position);
        }

        /**
         * 列表项类型数：广告+订阅
         *
         * @return 返回int值。
         */
        @Override
        public int getViewTypeCount() {
            // Two row layouts, ad and subscription, so the ListView keeps a separate pool of
            // recycled views for each.
            return 2;
        }

        /**
         * 返回给定position对应的列表项View，可以视需要使用convertView(重用View).
         *
         * @param position    索引位置。
         * @param convertView 重用的View，请先检查！
         * @param parent      给定的View
         * @return 返回View类型。
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled view is reused only if its tag holds the matching holder type; otherwise
            // a fresh layout of the right type is inflated.
            int type;
            SpecialColumn specialColumn = this.getItem(position);
            ViewHolderMySub viewHolderMySub = null;
            ViewHolderAD viewHolderAD = null;
            type = getItemViewType(position);
            if (convertView == null) {
                switch (type) {
                    case TYPE_1:
                        convertView = View.inflate(SpecialColumnFragment.this.mContext, R.layout.specialcolumn_top_ad_item, null);
                        viewHolderAD = new ViewHolderAD();
                        initAdViewHolder(convertView, viewHolderAD);

                        break;
                    case TYPE_2:
                        convertView = View.inflate(SpecialColumnFragment.this.mContext, R.layout.specialcolumn_has_sub_item, null);
                        viewHolderMySub = new ViewHolderMySub();
                        initSubViewHolder(convertView, viewHolderMySub);
                        break;
                }
            } else {
                Object obj = convertView.getTag();
                switch (type) {
                    case TYPE_1:
                        if (obj instanceof ViewHolderAD) {
                            viewHolderAD = (ViewHolderAD) convertView.getTag();
                        } else {
                            convertView = View.inflate(SpecialColumnFragment.this.mContext, R.layout.specialcolumn_top_ad_item, null);
                            viewHolderAD = new ViewHolderAD();
                            initAdViewHolder(convertView, viewHolderAD);
                        }
                        break;
                    case TYPE_2:
                        if (obj instanceof ViewHolderMySub) {
                            viewHolderMySub = (ViewHolderMySub) convertView.getTag();
                        } else {
                            convertView = View.inflate(SpecialColumnFragment.this.mContext, R.layout.specialcolumn_has_sub_item, null);
                            viewHolderMySub = new ViewHolderMySub();
                            initSubViewHolder(convertView, viewHolderMySub);
                        }
                        break;
                }
            }
            // Binding is skipped for a null item, but the view is still measured and returned.
            if (specialColumn != null) {
                switch (type) {
                    case TYPE_1:
                        if (viewHolderAD != null) {
                            bindAdData(viewHolderAD);
                        }
                        break;
                    case TYPE_2:
                        if (viewHolderMySub != null) {
                            bindMySubData(specialColumn, viewHolderMySub, position);
                        }
                        break;
                }
            }
            // Measured after binding, so the recorded height reflects the row's content.
            recordItemMeasure(position, convertView, parent);
            return convertView;
        }

        @Override
        public void recordItemMeasure(int position, View convertView, ViewGroup parent) {
            // measure(0, 0) asks for the row's natural height. The footer becomes the ListView
            // height minus row heights and header height, clamped at 0: with a 1000 px list, three
            // 200 px rows and a 100 px header, the footer is 300 px.
            int viewHeight = 0;
            if (convertView != null) {
                convertView.measure(0, 0);
                viewHeight = convertView.getMeasuredHeight();
            }
            mMeasureMap.put(position, viewHeight);
            int headerViewHeight = 0;
            if (mHeaderView != null) {
                headerViewHeight = mHeaderView.getHeight();
            }
            int listRealHeight = ((SpecialColumnAdapter) mAdapter).getRealHeight() + headerViewHeight;
            int listViewHight = mListView.getHeight();
            int footerHeight = listViewHight - listRealHeight;
            if (footerHeight < 0) {
                footerHeight = 0;
            }
            // The old spacer is removed before a new one with the recalculated height is added, so
            // exactly one spacer footer is attached.
            if (mEmptyFooterView != null) {
                mListView.removeFooterView(mEmptyFooterView);
                mEmptyFooterView = null;
            }
            mEmptyFooterView = createEmptyFooterView(footerHeight);
            mListView.addFooterView(mEmptyFooterView);
        }

        @Override
        public void clear() {
            // Heights from the previous data set are dropped with the rows, so they do not count
            // toward the scroll or footer sums.
            super.clear();
            mMeasureMap.clear();
        }


        @Override
        public int getAdapterViewScrollHeight(int firstVisiblePosition, int headerViewCount, int top) {
            int result = 0;
            int firstVisibleAdpaterViewPosition = firstVisiblePosition - headerViewCount;
            Iterator<Map.Entry<Integer, Integer>> iter = mMeasureMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, Integer> entry = iter.next();
                Integer position = entry.getKey();
                if (position < firstVisibleAdpaterViewPosition) {
                    int height = entry.getValue();
                    result += height;
                }
            }

            return result - top;
        }

        /**
         * 获取不同类型的ItemViewType
         *
         * @param position
         * @return
         */

        private int getItemType(int position) {
            // With the ad shown, position 0 is the ad and 1 to size are columns; for size 3 those
            // are positions 1 to 3. Without it, 0 to size-1 are columns. Any other position
            // returns -1.
            int itemType = -1;
            if (mShowAd) {
                if (position == 0) {
                    itemType = TYPE_1;
                } else if (mHasSubScriptList != null && mHasSubScriptList.size() > 0 && position >= 1 && position <= mHasSubScriptList.size()) {
                    itemType = TYPE_2;
                }
            } else {
                if (mHasSubScriptList != null && mHasSubScriptList.size() > 0 && position >= 0 && position <= mHasSubScriptList.size() - 1) {
                    itemType = TYPE_2;
                }
            }
            return itemType;
        }

        /**
         * 绑定数据
         *
         * @param specialColumn
         * @param viewHolderMySub
         * @param position
         */
        private void bindMySubData(SpecialColumn specialColumn, ViewHolderMySub viewHolderMySub, int position) {
            // The divider is hidden on the last column row: position size when the ad takes
            // position 0, otherwise position size-1.
            if (mHasSubScriptList != null && mHasSubScriptList.size() > 0) {
                if (mShowAd) {
                    if (position == mHasSubScriptList.size()) {
                        viewHolderMySub.vHassubDivider.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolderMySub.vHassubDivider.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (position == (mHasSubScriptList.size() - 1)) {
                        viewHolderMySub.vHassubDivider.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolderMySub.vHassubDivider.setVisibility(View.VISIBLE);
                    }
                }

            }
            ImageLoader.getInstance().displayImage(specialColumn.pic, viewHolderMySub.iconImageView, options);
            if (!TextUtils.isEmpty(specialColumn.title)) {
                viewHolderMySub.titleTextView.setText(specialColumn.title);
            } else {
                viewHolderMySub.titleTextView.setText("");
            }
            if (!TextUtils.isEmpty(specialColumn.lastMsg)) {
                viewHolderMySub.descTextView.setText(specialColumn.lastMsg);
            } else {
                viewHolderMySub.descTextView.setText("");
            }
            // The red dot shows only when unReadCount parses to a nonzero number; empty or
            // non-numeric text hides it.
            if (!TextUtils.isEmpty(specialColumn.unReadCount)) {
                try {
                    int count = Integer.parseInt(specialColumn.unReadCount);
                    if (count == 0) {
                        viewHolderMySub.iconRed.setVisibility(View.GONE);
                    } else {
                        viewHolderMySub.iconRed.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    viewHolderMySub.iconRed.setVisibility(View.GONE);
                }
            } else {
                viewHolderMySub.iconRed.setVisibility(View.GONE);
            }
        }

        /**
         * Click handlers are set again on every bind because recycled views are shared between
         * rows. A click opens adJumpUrl in the web news screen and reports the ad's monitor URLs.
         */
        private void bindAdData(final ViewHolderAD tempViewHolderAD) {
            tempViewHolderAD.adImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().startActivity(JumpUtil.getWebNews(SpecialColumnFragment.this.mContext, adJumpUrl));
                        ADModel.SendDetectToSax(mShowAndJumpParser.getMonitorList());
                    }
                }
            });
            // A recycled ad view keeps its old image until a bitmap exists and the ad is still
            // enabled.
            if (mAdBitmap != null && mShowAd) {
                tempViewHolderAD.adImageView.setImageBitmap(mAdBitmap);
            }
            tempViewHolderAD.closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Animates from 0 to minus the original height. The layout params from
                    // rl_topad_sc are applied to the list's first visible child, with height and
                    // alpha shrinking together: at 200 px and a value of -50, the height is 150
                    // and the alpha 0.75.
                    final ViewGroup.LayoutParams params = tempViewHolderAD.rl_topad_sc.getLayoutParams();
                    final int originHeigh = tempViewHolderAD.rl_topad_sc.getHeight();
                    final View adView = mListView.getChildAt(0);
                    if (adView != null) {
                        ValueAnimator animator = ValueAnimator.ofInt(0, -originHeigh);
                        animator.setDuration(mAniTime);
                        animator.start();
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int value = (Integer) animation.getAnimatedValue();
                                params.height = originHeigh + value;
                                adView.setLayoutParams(params);
                                float alpha = 1 - Math.abs(value / (float) originHeigh);
                                ViewHelper.setAlpha(adView, alpha);
                            }
                        });
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // After the collapse the ad is disabled and its placeholder
                                // removed from the adapter. Later rebuilds skip it because
                                // addAdToList checks mShowAd.
                                mShowAd = false;
                                remove(adSpecialColumn);
                                notifyDataSetChanged();
                            }
                        });

                    }
                }
            });

        }

        /**
         * 订阅
         */

        class ViewHolderMySub {

            /**
             * Views of a subscribed-column row, found once and kept as the row's tag.
             */
            ImageView iconImageView;// 缩略图
            TextView titleTextView;// 标题
            TextView descTextView;// 内容
            ImageView iconRed;// 小红点
            View vHassubDivider;

        }

        /**
         * 广告
         */
        class ViewHolderAD {
            /**
             * Views of the ad row: the image, its close button and the container whose height the
             * close animation reads.
             */
            ImageView adImageView;//图
            ImageView closeImageView;
            RelativeLayout rl_topad_sc;

        }

        /**
         * 订阅ViewHolder初始化
         *
         * @param convertView
         * @param viewHolderMySub
         */
        private void initSubViewHolder(View convertView, ViewHolderMySub viewHolderMySub) {
            // The holder is stored as the view's tag, which getView checks before reusing a
            // recycled view.
            viewHolderMySub.iconImageView = (ImageView) convertView
                    .findViewById(R.id.iv_icon);
            viewHolderMySub.titleTextView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolderMySub.descTextView = (TextView) convertView
                    .findViewById(R.id.tv_desc);
            viewHolderMySub.iconRed = (ImageView) convertView
                    .findViewById(R.id.iv_red_tip);
            viewHolderMySub.vHassubDivider = convertView.findViewById(R.id.v_hassub_divider);
            convertView.setTag(viewHolderMySub);
        }

        /**
         * 广告ViewHolder初始化
         *
         * @param convertView
         * @param viewHolderAD
         */
        private void initAdViewHolder(View convertView, ViewHolderAD viewHolderAD) {
            // Same tagging as the column holder, so getView can tell an ad view from a column
            // view.
            viewHolderAD.adImageView = (ImageView) convertView
                    .findViewById(R.id.iv_ad);
            viewHolderAD.closeImageView = (ImageView) convertView
                    .findViewById(R.id.iv_close);
            viewHolderAD.rl_topad_sc = (RelativeLayout) convertView.findViewById(R.id.rl_topad_sc);
            convertView.setTag(viewHolderAD);
        }

        /**
         * Only positions inside the current count are summed, so heights recorded for rows that no
         * longer exist are ignored.
         */
        public int getRealHeight() {
            int realHeight = 0;
            Iterator<Map.Entry<Integer, Integer>> iter = mMeasureMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, Integer> entry = iter.next();
                int position = entry.getKey();
                if (position >= 0 && position < getCount()) {
                    int height = entry.getValue();
                    realHeight += height;
                }
            }

            return realHeight;
        }
    }

    /**
     * 封面回调 对Tab的选择状态监听
     *
     * @param viewPager
     * @param isSelected
     */
    @Override
    public void tabSelected(ViewPager viewPager, boolean isSelected) {
        // Stores the pager selection state; selection also writes a debug log with this page's id.
        isPageSelected = isSelected;
        if (isSelected) {
            Config.e("ALEX--It is " + mID);
        }
    }


    /**
     * 焦点图请求焦点图数据
     */
    @Override
    protected void reqFocusData() {
        FocusCacher focusCacher = new FocusCacher();

        // The request goes through the shared volley manager with a focus cacher; no extra
        // parameters are added.
        VolleyRequestManager.add(SportsApp.getContext(), FocusColumnBean.class, focusCacher, new VolleyResponseListener<FocusColumnBean>() {
            @Override
            public void configParams(Map<String, String> params) {
            }

            @Override
            public void onSuccessResponse(Context context, FocusColumnBean response) {
                // Needs a non-null response whose result passes checkResultFocus, and a registered
                // focus callback. Items that fail to convert are skipped.
                if (response != null && checkResultFocus(response.result)) {
                    if (focusCallback != null) {
                        List<DisplayItem> items = new ArrayList<>();
                        for (int i = 0, size = response.result.data.focus.data.size(); i < size; i++) {
                            DisplayItem displayItem = FeedUtils.convert2DisplayItem4NewsListProjectFragment2(response.result.data.focus.data.get(i));
                            if (displayItem != null) {
                                items.add(displayItem);
                            }
                        }
                        // fragmentDataFetchSuccess runs whether or not any item converted, so the
                        // page leaves its loading state even with no focus images.
                        if (items.size() > 0) {
                            fragmentDataFetchSuccess();
                        } else {
                            fragmentDataFetchSuccess();
                        }
                        if (focusCallback != null) {
                            // The converted items and this page's id go to the callback, which
                            // refreshes the focus image pager.
                            focusCallback.refreshFocusVP(FeedUtils.convert2NewsDataItemBeans(items), mID);
                        }
                    }
                }
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                // Failure text is only logged; transport errors are ignored and the focus area
                // keeps its previous content.
                Config.e(failMsg);
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
            }
        });
    }


}
