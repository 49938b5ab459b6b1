/*
 * Shows a paged list of authors the user can subscribe to, loaded from ApiUrls.mediaListUrl. For
 * logged-in users, a second query fetches each author's subscribe status. requestData drives the
 * flow: a fresh load resets to page one and replaces the list, and stopping a scroll at the bottom
 * appends the next page; each non-empty response advances mTempRequestPageIndex. The inner adapter
 * reads and writes the fragment's own mItemBeanList, so the fragment owns the data and the adapter
 * only binds rows. A "REFRESH_SUB" broadcast, a pull-to-refresh, the base retry hook and a
 * finished login from the header row all reload from page one.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.api.ApiUrls;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.feed.subscribeAuthor.StatusCallback;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorData;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorItemBean;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.CircleImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.ARequest;
import com.obneren.ObneRen;
import com.obneren.parser.JsonReaderParser;
import com.lorlator.feed.BaseFooterFragment;
import com.lorlator.toast.SportsToast;
import com.lorlator.widget.pullrefresh.PullRefreshLayout;
import com.lorlator.widget.pullrefresh.loading.PullHeaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://subscribe.more")
public class SubscribeMoreFragment extends BaseFooterFragment implements PullRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    /**
     * Page numbering starts at 1; mTempRequestPageIndex holds the page the next request will ask
     * for.
     */
    private static final int FIRST_PAGE_INDEX = 1;
    private int mTempRequestPageIndex = FIRST_PAGE_INDEX;
    /**
     * Set on every onScroll when the last item is on screen, and read when scrolling goes idle to
     * decide on a load-more.
     */
    private boolean isScollToFoot;
    /**
     * Holds the current request; requestData starts no new one while this is unfinished, and
     * onDestroy cancels it.
     */
    private ARequest mVolleyRequest;
    private PullRefreshLayout mPullToRefreshView;
    private View mFragmentView;
    private SubscribeAdapter subscribeMoreAdapter;
    private PullHeaderView pullLoading;
    /**
     * Read from the "FROM_MY_SUBSCRIBE" argument; when true, pull-to-refresh is turned off and the
     * title bar is left unstyled.
     */
    private boolean isFromMySub = false;
    /**
     * Backing list shared by the fragment and SubscribeAdapter; it is created in onActivityCreated
     * before the adapter, which reads it in getCount and getView.
     */
    private List<SubscribeAuthorItemBean> mItemBeanList;
    ListView mListView;
    private SubscribeHelper mSubscribeModel = new SubscribeHelper();
    boolean isLogin = true;
    /**
     * Login prompt row, inflated only when the user is logged out; refreshData removes it once a
     * login has happened.
     */
    View mHeaderView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the receiver alive across view
        // recreation, since the view can be rebuilt while the fragment lives on.
        SubscribeHelper.registerRefreshReceiver(getActivity(),receiver);
        Bundle arguments = getArguments();
        if (null!=arguments) {
            isFromMySub = arguments.getBoolean("FROM_MY_SUBSCRIBE", false);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "REFRESH_SUB".equals(intent.getAction())) {
                refreshData();
            }
        }
    };

    /**
     * Removes the login header if the user is now logged in, shows the pull header's refreshing
     * state, scrolls to the top and reloads page one.
     */
    final void refreshData(){
        if (AccountUtils.isLogin()) {
            mListView.removeHeaderView(mHeaderView);
        }
        if (pullLoading != null) {
            pullLoading.refresh();
        }
        mListView.setSelectionFromTop(0, 0);
        requestData(false);
    }

    /**
     * Joins the uids of the newly loaded page into a comma list, e.g. uids 11 and 22 give "11,22,"
     * and the trailing comma is cut to "11,22"; an empty page gives "".
     */
    private void requestQuerySubscribe(boolean isLoadMore, List<SubscribeAuthorItemBean> netData) {
        StringBuilder ids = new StringBuilder();
        for (SubscribeAuthorItemBean bean : netData) {
            ids.append(bean.uid).append(",");
        }
        if (ids.length() != 0) {
            ids.deleteCharAt(ids.length() - 1);
        }
        SubscribeHelper.fetchSubscribeStatus(ids.toString(), getActivity(), new StatusCallback() {
            @Override
            public void onResult(@Nullable Map<String, String> uidStatusMap) {
                // The status callback is asynchronous, so it is ignored once the fragment has lost
                // its activity or been detached.
                if (getActivity() == null || !isAdded() || isDetached()) {
                    return;
                }
                feedReqEnd(isLoadMore);
                if (uidStatusMap != null && !uidStatusMap.isEmpty()) {
                    // resultList is the same list object as mItemBeanList, so the reassignment
                    // below changes nothing; any status change must reach the items through that
                    // shared list, covering every loaded page and not only the new one.
                    List<SubscribeAuthorItemBean> resultList = mItemBeanList;
                    SubscribeHelper.markSubscribed(uidStatusMap,resultList);
                    mItemBeanList = resultList;
                }
                // Code -3 is passed to the page status when nothing is in the list.
                if (subscribeMoreAdapter == null || subscribeMoreAdapter.isEmpty()) {
                    requestEndNoData(isLoadMore, -3);
                } else {
                    setPageLoaded();
                    subscribeMoreAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Only a fresh load has a pull-to-refresh state to close; a load-more leaves the refresh views
     * alone.
     */
    protected void feedReqEnd(boolean isLoadMore) {
        if (!isLoadMore) {
            mPullToRefreshView.onRefreshComplete();
            if (pullLoading != null) {
                pullLoading.reset();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the cached view as is, so onCreateFeedListView runs only on the first inflation;
        // onDestroyView strips header, footer and adapter so the cached list can be reused.
        if (mFragmentView != null) {
            return mFragmentView;
        }
        mFragmentView = inflater.inflate(R.layout.fragment_subscribe_more, container, false);
        onCreateFeedListView(mFragmentView, inflater);
        return onCreatePageLoadView(mFragmentView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new list on each activity creation drops rows from any earlier view; the adapter is
        // built afterwards so it reads this list.
        mItemBeanList = new ArrayList<>();
        AppStatManager.getInstance().trackEvent("kan_view_more");
        if (!AccountUtils.isLogin()) {
            isLogin = false;
            mHeaderView = View.inflate(getActivity(),R.layout.layout_subscribe_login, null);
            mHeaderView.findViewById(R.id.header_login_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountUtils.login(getActivity(), new LoginListener() {
                        @Override
                        public void onComplete() {
                            isLogin = true;
                            refreshData();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
            // The header is added before the adapter is set below, so it appears above the author
            // rows.
            mListView.addHeaderView(mHeaderView);
        }
        subscribeMoreAdapter = new SubscribeAdapter(getActivity());
        mListView.setAdapter(subscribeMoreAdapter);
        requestData(false);
    }

    public void onCreateFeedListView(View fragmentView, LayoutInflater inflater) {
        this.mPullToRefreshView = fragmentView.findViewById(R.id.pull_to_refresh_View);
        this.pullLoading = fragmentView.findViewById(R.id.pull_top_loading);
        this.mListView = fragmentView.findViewById(R.id.pull_list);
        // The footer comes from onCreateFooterView and removeFooterView is called right after, so
        // the list starts without it showing.
        mListView.addFooterView(onCreateFooterView(inflater));
        removeFooterView(mListView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets login flag and detaches views that were attached to the cached list, so the next
        // onActivityCreated can add them again.
        isLogin = true;
        if (mHeaderView != null) {
            mListView.removeHeaderView(mHeaderView);
        }
        removeFooterView(mListView);
        mListView.setAdapter(null);
        mPullToRefreshView.onRefreshComplete();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPullToRefreshView.setOnRefreshListener(this);
        // Pull-to-refresh is allowed only when not opened from My Subscribe.
        if (isFromMySub) {
            mPullToRefreshView.setPullToRefreshEnabled(false);
        } else {
            mPullToRefreshView.setPullToRefreshEnabled(true);
        }
        mListView.setOnScrollListener(this);
        // The title bar is restyled only when the host is a SubActivityTitle and the page was not
        // opened from My Subscribe; its back arrow finishes the activity.
        if (!isFromMySub && getActivity() instanceof SubActivityTitle) {
            ((SubActivityTitle) getActivity()).getTitleLayout().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.theme_red));
            ((SubActivityTitle) getActivity()).getLeftView().setImageResource(R.drawable.sssdk_ic_title_back);
            ((SubActivityTitle) getActivity()).getTitleView().setTextColor(ContextCompat.getColor(getActivity(), R.color.ablsdk_white));
            ((SubActivityTitle) getActivity()).getLeftView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public void refreshLoad() {
        requestData(false);
    }

    @Override
    public void onRefresh(int from, int id) {
        if (pullLoading != null) {
            pullLoading.refresh();
        }
        mListView.setSelectionFromTop(0, 0);
        requestData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SubscribeHelper.unregisterRefreshReceiver(getActivity(),receiver);
        // Called after this fragment's own receiver is unregistered.
        mSubscribeModel.sendRefreshBroadcast();

        if (mVolleyRequest != null && !mVolleyRequest.isCanceled()) {
            mVolleyRequest.cancel();
        }
    }

    public void requestData(final boolean isLoadMore) {
        // Allows one request at a time: a load-more raised while a refresh is running is dropped,
        // not queued.
        if (mVolleyRequest != null && !mVolleyRequest.isFinished()) {
            return;
        }
        if (!isLoadMore) {
            // Only fresh loads reset the page; a load-more reuses the counter that the last
            // success advanced.
            mTempRequestPageIndex = FIRST_PAGE_INDEX;
        }
        String url = ApiUrls.mediaListUrl;
        mVolleyRequest = ObneRen.with().url(url)
                .param("dpc", "1")
                .param("page", mTempRequestPageIndex + "")
                .parser(new JsonReaderParser<>(SubscribeAuthorData.class))
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        // Code -1 shows the network error toast in requestEndNoData before the
                        // refresh views are closed.
                        requestEndNoData(isLoadMore, -1);
                        feedReqEnd(isLoadMore);
                    }
                })
                .success(new Response.Listener<SubscribeAuthorData>() {
                    @Override
                    public void onResponse(final SubscribeAuthorData data) {
                        // A late or empty response returns without touching the list or page
                        // state.
                        if (getActivity() == null || !isAdded() || isDetached() || data == null) {
                            return;
                        }
                        if (data.result == null) {
                            return;
                        }
                        if (data.result.data != null && data.result.data.size() > 0) {
                            // Logged-out users see every author as status "0", unsubscribed; isTip
                            // is cleared for all rows in both branches.
                            if (!AccountUtils.isLogin()) {
                                for (SubscribeAuthorItemBean bean : data.result.data) {
                                    bean.status = "0";
                                    bean.isTip = false;
                                }
                            } else {
                                for (SubscribeAuthorItemBean bean : data.result.data) {
                                    bean.isTip = false;
                                }
                            }
                            // Load-more appends to the shared list; a fresh load replaces it
                            // through updateList.
                            if (isLoadMore) {
                                mItemBeanList.addAll(data.result.data);
                            } else {
                                subscribeMoreAdapter.updateList(data.result.data);
                            }

                            // Logged-out loads finish at once; logged-in loads wait for the status
                            // query, whose callback ends the refresh and notifies the adapter.
                            if (!AccountUtils.isLogin()) {
                                feedReqEnd(isLoadMore);
                                setPageLoaded();
                                subscribeMoreAdapter.notifyDataSetChanged();
                            } else {
                                requestQuerySubscribe(isLoadMore, data.result.data);
                            }
                            // Advanced as soon as the page has items, before the status query
                            // returns, e.g. after page 1 loads the next scroll to the bottom asks
                            // for page 2.
                            mTempRequestPageIndex += 1;
                        } else {
                            // A page with no items shows the -3 empty state only when nothing is
                            // listed; otherwise the refresh is closed, which does nothing for a
                            // load-more.
                            if (subscribeMoreAdapter.isEmpty()) {
                                requestEndNoData(isLoadMore, -3);
                            } else {
                                feedReqEnd(isLoadMore);
                            }
                        }
                    }
                }).execute();
    }

    /**
     * Code -1 also raises the network toast. A fresh load reports the code through the page
     * status, while a load-more drops the footer and marks loading as ended.
     */
    public void requestEndNoData(boolean isLoadMore, int code) {
        if (code == -1) {
            SportsToast.showToast(R.string.sssdk_net_error_msg);
        }
        if (!isLoadMore) {
            setPageLoadedStatus(code);
        } else {
            removeFooterView(mListView);
            setLoadMoreEnd();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more fires only when scrolling stops with the last item visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && isScollToFoot) {
            requestData(true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // e.g. first visible 10, 5 visible, 15 in total gives 10+5 == 15, so the list is at its
        // end; the counts include header and footer views.
        isScollToFoot = (firstVisibleItem + visibleItemCount == totalItemCount);
    }

    class SubscribeAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private SubscribeAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Fills the fragment's shared list in place; the caller must still call
         * notifyDataSetChanged.
         */
        public void updateList(List<SubscribeAuthorItemBean> list) {
            mItemBeanList.clear();
            mItemBeanList.addAll(list);
        }

        @Override
        public int getCount() {
            return mItemBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Redraws one row's subscribe icon directly instead of rebinding the whole list. Positions
         * are adapter positions, so header rows are subtracted, e.g. one header and first visible
         * list position 1 give first = 0. The bean is the list's own element, so rows off screen
         * pick up the new status when getView binds them later.
         */
        public void updateSubscribeState(int position, SubscribeAuthorItemBean bean) {
            int first = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
            int last = mListView.getLastVisiblePosition() - mListView.getHeaderViewsCount();
            if (position >= first && position <= last) {
                // Child index is relative to the first visible child, which is position - first
                // once the header offset is taken out.
                ViewHolder holder = (ViewHolder) mListView.getChildAt(position - first).getTag();
                if ("0".equals(bean.status)) {
                    holder.subscribeBtnIcon.setImageResource(R.drawable.author_sub);
                } else if ("1".equals(bean.status)) {
                    holder.subscribeBtnIcon.setImageResource(R.drawable.author_subed);
                }
                mItemBeanList.set(position, bean);
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows reuse convertView and cache their child views in a ViewHolder kept as the
            // view's tag.
            final SubscribeAuthorItemBean item = mItemBeanList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_subscribe, null);
                holder = new ViewHolder();
                holder.itemLayout = convertView.findViewById(R.id.item_view_rl);
                holder.avatarView = convertView.findViewById(R.id.item_author_civ);
                holder.titleView = convertView.findViewById(R.id.item_title_tv);
                holder.introView = convertView.findViewById(R.id.item_intro_tv);
                holder.subscribeBtnLayout = convertView.findViewById(R.id.item_subscribe_btn_rl);
                holder.subscribeBtnIcon = convertView.findViewById(R.id.item_subscribe_btn_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AppUtils.loadPicture(item.pic, holder.avatarView, AppUtils.PIC_TYPE.KANDIAN_AUTHOR);
            holder.titleView.setText(item.name);
            holder.introView.setText(item.intro);
            // Status "0" shows the follow button and "1" the subscribed icon.
            if ("0".equals(item.status)) {
                holder.subscribeBtnIcon.setImageResource(R.drawable.button_follow);
            } else if ("1".equals(item.status)) {
                holder.subscribeBtnIcon.setImageResource(R.drawable.author_subed);
            }
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppStatManager.getInstance().trackEventWithArgs("kan_click", "author", "name," + item.name, "id," + item.uid, "position,more");
                    // Opens the author's personal page by uid through the router.
                    com.selvolia.ARouter.jump(v.getContext(),"sinasports://supergroup/personal?uid="+item.uid+"&tab=wenzhang&mp=1");
                }
            });
            // A new listener per bind captures this row's item and position, since recycled views
            // are rebound to other rows.
            holder.subscribeBtnLayout.setOnClickListener(new FollowClickListener(item, position));
            return convertView;
        }

        /**
         * Handles the subscribe button: it logs the tap, asks SubscribeHelper to toggle the
         * subscription with a login check, and writes back the returned status.
         */
        class FollowClickListener implements View.OnClickListener {
            SubscribeAuthorItemBean bean;
            int position;

            FollowClickListener(SubscribeAuthorItemBean bean, int position) {
                this.bean = bean;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Status "0" is logged as a subscribe tap; any other status is logged as
                // unsubscribe.
                if ("0".equals(bean.status)) {
                    AppStatManager.getInstance().trackEventWithArgs("kan_subscribe", "subscribe", "name," + bean.name, "id," + bean.uid, "position,more");
                } else {
                    AppStatManager.getInstance().trackEventWithArgs("kan_subscribe", "unsubscribe", "name," + bean.name, "id," + bean.uid, "position,more");
                }
                SubscribeHelper.SubscribeRequest request = new SubscribeHelper.SubscribeRequest();
                request.fuid = bean.uid;
                // The current status and tip flag are sent so the helper can choose the toggle
                // direction and whether to toast.
                request.status = bean.status;
                request.showToast = bean.isTip;
                SubscribeHelper.toggleSubscribeWithLogin(getActivity(), request, this, new StatusCallback() {
                    @Override
                    public void onResult(@Nullable Map<String, String> uidStatusMap) {
                        // Only a non-empty status for this uid overwrites the bean; the visible
                        // row is redrawn in either case.
                        if (uidStatusMap != null) {
                            String status = uidStatusMap.get(bean.uid);
                            if (!TextUtils.isEmpty(status)) {
                                bean.status = status;
                            }
                        }
                        updateSubscribeState(position, bean);
                    }
                });
            }
        }

        class ViewHolder {
            RelativeLayout itemLayout;
            CircleImageView avatarView;
            TextView titleView;
            TextView introView;
            RelativeLayout subscribeBtnLayout;
            ImageView subscribeBtnIcon;
        }
    }
}
