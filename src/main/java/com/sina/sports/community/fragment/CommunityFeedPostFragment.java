/*
 * Shows a paged community post feed in a list, with pull-to-refresh, scroll-to-bottom paging and
 * an overlay for loading, empty and error states. onCreate reads the request options from the
 * arguments, onCreateView binds the views, and onActivityCreated wires the listeners, registers a
 * local receiver on getChildTag() and calls reload(). requestData sends the query, and its
 * callback either replaces the adapter list (refresh) or appends to it (load more). refreshLoading
 * then sets needLoadMore, which the scroll listener reads to decide when to fetch the next page.
 * Browse events go through buriedPoint, and pagerSelectedTab switches their logging on or off
 * through isStatistical.
 */
package com.sina.sports.community.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.BaseFragmentHasFooter;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.PreferDefaultUtils;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.ViewPager;

import com.sina.sports.community.adapter.FeedPostAdapter;
import com.sina.sports.community.bean.CommentBean;
import com.sina.sports.community.bean.FeedPostItemBean;
import com.sina.sports.community.bean.FeedPostListBean;
import com.sina.sports.community.utlis.CommunityPostModel;
import com.sina.sports.community.utlis.PostCallbackListener;

import custom.android.util.Config;
import custom.android.widget.PullRefreshLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the tab-strip observer so that setTabName and pagerSelectedTab can tell this fragment
 * whether its tab is the one showing.
 */
public abstract class CommunityFeedPostFragment extends BaseFragmentHasFooter implements PagerSlidingTabStrip.PagerSelectedObserver {

    protected static final int FIRST_PAGE_INDEX = 1;
    /**
     * When true, requestData adds the app parameter to every request; set from the IS_APP_NAME
     * argument.
     */
    private boolean isAppName;
    /**
     * Endpoint handed to postModel.performProcess; it is set only from the URL argument, so
     * without arguments it stays null.
     */
    private String requestUrl;
    protected String mCommId;
    protected ImageView ivAddPost;
    protected boolean isShowAddPostBtn;
    /**
     * Paging gate: set true after a full page (code 0), or when onScroll finds the last row flush
     * with the list bottom. It is cleared when a load-more starts, when a page comes back short or
     * empty, or when a request fails, so one arrival at the bottom sends at most one request.
     */
    private boolean needLoadMore;
    protected FeedPostAdapter mFeedPostAdapter;
    protected View mView;
    protected CommunityPostModel postModel = new CommunityPostModel<FeedPostListBean>();
    private CommunityFeedPostBroadcastReceiver communityFeedPostBroadcastReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * When false, buriedPoint skips one event and then resets this to true; pagerSelectedTab sets
     * it per tab so that a hidden tab's loads are not logged.
     */
    protected boolean isStatistical = true;
    protected String mTabName;
    private View loadView;
    private ImageView loadIcon;
    private TextView loadMsg;
    private LinearLayout loadLayout;

    protected PullRefreshLayout mPullRefreshLayout;
    /**
     * Placeholder list of five fixed rows, shown while a load is in progress.
     */
    private ListView rotatedView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional: without them, paging queries carry no community id and
        // statistics stay on.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isAppName = bundle.getBoolean("IS_APP_NAME", false);
            requestUrl = bundle.getString("URL");
            mCommId = bundle.getString("COMM_ID");
            isShowAddPostBtn = bundle.getBoolean("IS_ADD_POST_BTN", false);
            isStatistical = bundle.getBoolean("IS_STATISTICAL", true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass view must contain the same view IDs as the default layout, because every
        // lookup below uses them.
        if (getContentView() == null) {
            this.mView = inflater.inflate(R.layout.fragment_community_feed, container, false);
        } else {
            this.mView = getContentView();
        }

        this.ivAddPost = (ImageView) mView.findViewById(R.id.iv_add_post);

        mPullRefreshLayout = (PullRefreshLayout) mView.findViewById(R.id.pull_refresh_layout);

        mListView = (ListView) mView.findViewById(R.id.lv_posts);

        // The footer is added here, before setAdapter in onActivityCreated, because ListView on
        // older platform versions accepts footers only before an adapter is set.
        mListView.addFooterView(onCreateFooterView(inflater));

        loadView = (View) mView.findViewById(com.base.R.id.page_load);

        rotatedView = (ListView) mView.findViewById(com.base.R.id.layout_rotate_loading);

        rotatedView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                // Always five skeleton rows; each is inflated fresh, since convertView is not
                // reused.
                return 5;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getActivity().getLayoutInflater().inflate(R.layout.community_feed_loading, parent, false);
            }
        });
        rotatedView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swallow all touches so the loading placeholder list cannot be scrolled
                return true;
            }

        });


        loadIcon = (ImageView) mView.findViewById(com.base.R.id.page_icon);

        loadMsg = (TextView) mView.findViewById(com.base.R.id.page_msg);

        loadLayout = (LinearLayout) mView.findViewById(com.base.R.id.load_layout);

        // Clears the overlay background so the placeholder rows show over the fragment's own
        // background.
        loadLayout.setBackgroundResource(0);

        return mView;


    }

    /**
     * The subclass tag serves as the receiver's broadcast action, the adapter's tag, the
     * FILTER_STR passed to the post screen, and the prefix of the logging tag.
     */
    public abstract String getChildTag();

    /**
     * Returning null selects the default feed layout in onCreateView.
     */
    public abstract View getContentView();




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A pull always reloads the first page; refreshType is ignored.
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int refreshType) {
                requestData(false);
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getChildTag());
        // Registered here and unregistered in onDestroyView, so row updates are received only
        // while the view exists.
        localBroadcastManager = LocalBroadcastManager.getInstance(SportsApp.getContext());
        communityFeedPostBroadcastReceiver = new CommunityFeedPostBroadcastReceiver();
        localBroadcastManager.registerReceiver(communityFeedPostBroadcastReceiver, intentFilter);
        this.mFeedPostAdapter = new FeedPostAdapter(getActivity(), getChildTag());
        //item动画
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.item_animation);
        LayoutAnimationController lac = new LayoutAnimationController(anim);
        // Each row starts its animation half an animation-duration after the previous one, in list
        // order.
        lac.setDelay(0.5f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        mListView.setLayoutAnimation(lac);

        // Runs before setAdapter so that subclass headers are in place; item clicks later subtract
        // the header count from the position.
        addHeaderView();

        mListView.setAdapter(mFeedPostAdapter);
        mListView.setOnItemClickListener(mOnItemClickedListener);

        removeFooterView();

        mListView.setOnScrollListener(mOnScrollListener);
        //展示添加tie按钮
        if (isShowAddPostBtn) {
            ivAddPost.setVisibility(View.VISIBLE);
        }
        loadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });
        reload();


    }

    protected void addHeaderView(){

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        localBroadcastManager.unregisterReceiver(communityFeedPostBroadcastReceiver);
    }

    /**
     * Shows the placeholder overlay, scrolls to the top and requests the first page; used at
     * start-up and when the empty or error overlay is tapped.
     */
    protected void reload() {
        setLoading();
        mListView.smoothScrollToPositionFromTop(0, 0);
        requestData(false);
    }
    /**
     * Extra attributes that buriedPoint appends to feed events; the base returns an empty builder,
     * so nothing is added unless a subclass overrides this.
     */
    public StringBuilder getSimaAttribute(){
        return new StringBuilder();
    }
    /**
     * Builds the query and posts it to requestUrl. isLoadMore chooses between cursor paging from
     * the adapter's last item and a fresh first page, and the callback branches the same way.
     */
    protected void requestData(final boolean isLoadMore) {
        Map<String, String> paramMap = new HashMap<>();

        if (isAppName) {
            paramMap.put("app", "sports");
        }
        if (!TextUtils.isEmpty(mCommId)) {
            paramMap.put("comm_id", mCommId);
        }
        // The community login id is read on every request, so a login change takes effect on the
        // next load.
        String mUserId = PreferDefaultUtils.getPrefString(SportsApp.getContext(), "community_login_id", "");
        if (!TextUtils.isEmpty(mUserId)) {
            paramMap.put("user_id", mUserId);
        }
        // Load-more sends the last loaded item's id as the start cursor; if there is no last item,
        // the request is the same as a first-page query.
        if (isLoadMore && mFeedPostAdapter.getLastData() != null) {
            paramMap.put("start", mFeedPostAdapter.getLastData().id);
        }
        // Fixed page size of 20; onSuccess compares against the same number to detect the final
        // page.
        paramMap.put("count", "20");
        postModel.performProcess(getActivity(), paramMap, requestUrl, FeedPostListBean.class, this, new PostCallbackListener<FeedPostListBean>() {

            @Override
            public void onSuccess(FeedPostListBean response) {
                final StringBuilder attributes = new StringBuilder();

                if (response.data != null && response.data.size() > 0) {
                    int count = response.data.size();
                    setLoaded();
                    loadLayout.setVisibility(View.GONE);
                    //统计
                    if (isLoadMore) {
                        if (mFeedPostAdapter.getLastData() != null) {
                            attributes.append("start,").append(mFeedPostAdapter.getLastData().id);
                        }

                        attributes.append(",count,").append(count);

                        buriedPoint("POLLUP", attributes);

                        mFeedPostAdapter.addList(response.data);


                        refreshLoading(isLoadMore, 0);
                    } else {


                        // A refresh logs an empty start value; for example, a full page gives
                        // "start,,count,20".
                        attributes.append("start,").append("").append(",count,").append(count);
                        buriedPoint("POLLDOWN", attributes);

                        mFeedPostAdapter.setList(response.data);
                        // A short first page means there are no further pages, so code -3 stops
                        // paging. With 1 to 4 posts the refresh layout fills its parent, with 5 to
                        // 19 it wraps its content, and a full page of 20 leaves the layout
                        // unchanged and keeps paging on with code 0.
                        if (response.data.size() < 20) {
                            if (response.data.size() <= 4) {
                                final ViewGroup.LayoutParams flp = mPullRefreshLayout.getLayoutParams();
                                flp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                mPullRefreshLayout.setLayoutParams(flp);
                            } else {
                                final ViewGroup.LayoutParams flp = mPullRefreshLayout.getLayoutParams();
                                flp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                mPullRefreshLayout.setLayoutParams(flp);
                            }

                            refreshLoading(isLoadMore, -3);
                        } else {
                            refreshLoading(isLoadMore, 0);
                        }

                    }

                } else {

                    // An empty refresh clears the list and shows the empty overlay. An empty
                    // load-more keeps the existing posts and only shows a toast. Both cases stop
                    // paging with code -3.
                    if (!isLoadMore) {


                        attributes.append("start,").append("").append(",count,").append("0");
                        buriedPoint("POLLDOWN", attributes);

                        mFeedPostAdapter.clearList();

                        loadLayout.setVisibility(View.VISIBLE);
                        setLoadedState(-3);

                    } else {
                        if (mFeedPostAdapter.getLastData() != null) {
                            attributes.append("start,").append(mFeedPostAdapter.getLastData().id);
                        }
                        attributes.append(",count,").append("0");

                        buriedPoint("POLLUP", attributes);
                        ToastUtil.showToast("暂无更多内容");
                    }
                    refreshLoading(isLoadMore, -3);

                }

            }

            @Override
            public void onError(String cause) {

                // Shows the failure overlay, whose click calls reload(); code -1 blocks paging
                // until onScroll or a successful load re-enables it.
                loadLayout.setVisibility(View.VISIBLE);

                setLoadedState(-1);

                refreshLoading(isLoadMore, -1);


            }


        });
    }

    /**
     * Only a refresh ends the pull animation and re-enables pulling. Code 0 allows another page,
     * while -3 and -1 block it; the code is then passed on to the base class's footer state.
     */
    private void refreshLoading(boolean isLoadMore, int code) {
        if (!isLoadMore) {
            mPullRefreshLayout.onRefreshComplete();
            mPullRefreshLayout.setPullToRefreshEnabled(true);

        }
        if (code == 0) {
            needLoadMore = true;
        } else if (code == -3 || code == -1) {
            needLoadMore = false;
        }
        setLoadMoreState(isLoadMore, code);

    }

    protected AdapterView.OnItemClickListener mOnItemClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Header rows come before adapter index 0, so a tap on a header gives a negative pos
            // and is ignored. The adapter index goes to the post screen as a string, in the same
            // form the receiver parses from its pos extra.
            int pos = position - mListView.getHeaderViewsCount();
            if (pos >= 0) {
                FeedPostItemBean itemBean = mFeedPostAdapter.getItem(pos);
                if (itemBean != null) {
                    if (TextUtils.isEmpty(itemBean.post_id)) {
                        ToastUtil.showToast("该贴不存在");
                    } else if (itemBean.parent_info == null) {
                        ToastUtil.showToast("该贴不存在俱乐部");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("FILTER_STR", getChildTag());
                        bundle.putString("POSITION", "" + pos);
                        bundle.putBoolean("IS_CALL_UP", false);
                        CommentBean commentBean = new CommentBean();
                        commentBean.postId = itemBean.post_id;
                        bundle.putSerializable("COMMENT_BEAN", commentBean);
                        JumpUtil.toCommunityContent(getActivity(), bundle);
                    }
                }
            }
        }
    };
    protected AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Paging fires only when scrolling stops with the final row visible. needLoadMore is
            // cleared first so that repeated idle events cannot send a second request while one is
            // pending.
            if (scrollState == SCROLL_STATE_IDLE) {
                if (needLoadMore && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                    needLoadMore = false;
                    requestData(true);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // While paging is blocked, reaching the end with the last child flush against the list
            // bottom re-enables it. For example, with total 25, first 18 and visible 7, child 6 is
            // checked. A later idle event then retries.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                if (totalItemCount > 0) {
                    if (!needLoadMore) {
                        View lastVisibleItemView = mListView.getChildAt(totalItemCount - firstVisibleItem - 1);
                        if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == view.getHeight()) {
                            needLoadMore = true;
                        }
                    }
                }
            }
        }
    };

    @Override
    public void setTabName(String tabName) {
        this.mTabName = tabName;
    }

    protected boolean isSelected = false;

    @Override
    public void pagerSelectedTab(ViewPager viewPager, Object owner, int position, String title) {

        // mTabName is dereferenced here, so setTabName must have run first. Only the matching tab
        // logs a browse event with count 0 and turns statistics on; every other tab turns them
        // off.
        if (mTabName.equals(title)) {
            isSelected = true;
            isStatistical = true;
            final StringBuilder attributes = new StringBuilder();
            attributes.append("start,").append("").append(",count,").append("0");
            Config.d("event_id =COMM_BROWSER || attributes = " + attributes + "|| tag = " + this.getChildTag() + "_stream");
            LogModel.getInstance().addEvent("COMM_BROWSER", this.getChildTag() + "_stream", attributes.toString());
        } else {
            isSelected = false;
            isStatistical = false;
        }
        // showTip runs on every tab change while the current community tab name equals this
        // literal, whichever tab was picked; the base version does nothing.
        if("我的社区".equals(Variable.getInstance().getCurrentCommunityTabName())){
            showTip();
        }


    }

    protected void showTip(){

    }

    /**
     * For both feed event kinds, appends the subclass attributes and then logs a browse event
     * tagged getChildTag() plus "_stream". The method name itself is not logged, and a false
     * isStatistical suppresses exactly one event.
     */
    private void buriedPoint(String method, StringBuilder attributes) {

        final String tag = this.getChildTag() + "_stream";
        switch (method) {
            case "POLLUP":
            case "POLLDOWN":

                if (getSimaAttribute() != null){
                    attributes.append(getSimaAttribute());
                }
        }
        if (isStatistical) {
            Config.d("event_id =COMM_BROWSER || attributes = " + attributes + "|| tag = " + tag);
            LogModel.getInstance().addEvent("COMM_BROWSER", tag, attributes.toString());
        } else {
            isStatistical = true;
        }
    }

    /**
     * Updates one row in place when a local broadcast carries this fragment's tag, a pos string
     * and an itemBean. A missing or non-numeric pos, or any failure during the update, is ignored.
     */
    class CommunityFeedPostBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(getChildTag())) {
                try {
                    int pos = Integer.parseInt(intent.getStringExtra("pos"));
                    FeedPostItemBean itemBean = (FeedPostItemBean) intent.getSerializableExtra("itemBean");
                    mFeedPostAdapter.notifyDataSetItemChanged(pos, itemBean);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Shows only the placeholder rows and makes the overlay unclickable, so that tapping it during
     * a load cannot start another reload.
     */
    private void setLoading() {

        loadView.setVisibility(View.VISIBLE);
        rotatedView.setVisibility(View.VISIBLE);
        loadIcon.setVisibility(View.GONE);
        loadMsg.setVisibility(View.GONE);
        if (loadLayout != null) {
            loadLayout.setBackgroundResource(0);
        }
        loadLayout.setClickable(false);
    }

    /**
     * Hides the whole overlay; clickability is restored so a later empty or error state can
     * respond to taps.
     */
    private void setLoaded() {
        rotatedView.setVisibility(View.GONE);
        loadIcon.setVisibility(View.GONE);
        loadMsg.setVisibility(View.GONE);
        loadView.setVisibility(View.GONE);
        loadLayout.setClickable(true);
    }

    /**
     * -3 shows the empty icon and message, and -1 shows the tap-to-refresh icon with the failure
     * message; any other code falls back to the empty look. Making the layout clickable lets its
     * listener call reload().
     */
    private void setLoadedState(int state) {
        String msg = "暂无数据";
        int icon = R.drawable.ic_empty;
        switch (state) {
            case -3:
                msg = "暂无数据";
                icon = R.drawable.ic_empty;
                break;
            case -1:
                msg = "加载失败,点击刷新";
                icon = R.drawable.icon_click_refresh;
                break;
        }
        loadLayout.setClickable(true);
        rotatedView.setVisibility(View.GONE);
        if (loadLayout != null) {
            loadLayout.setBackgroundResource(0);
        }
        if (loadView != null) {
            loadView.setBackgroundResource(0);
        }


        loadIcon.setImageResource(icon);
        loadMsg.setText(msg);

        if (loadLayout != null) {
            loadLayout.setBackgroundResource(0);
        }
        loadIcon.setVisibility(View.VISIBLE);
        loadMsg.setVisibility(View.VISIBLE);
        loadView.setVisibility(View.VISIBLE);

    }

}
