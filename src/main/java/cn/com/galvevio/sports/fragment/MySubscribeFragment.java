/*
 * Shows the signed-in account's subscribed authors in a pull-to-refresh list, loaded from the
 * network by account uid and checked against a local subscription table to decide which rows get a
 * red point. Setup in onActivityCreated wires the adapter and click handler, registers a local
 * "REFRESH_SUB" receiver and an EventBus subscriber, then calls requestData; both notifications
 * only call setRefreshing on the refresh layout, whose listener calls requestData. requestData
 * cancels an undelivered earlier request, and its callback either shows an empty child fragment or
 * runs disposeData before giving the items to the adapter. onPause cancels by tag and onResume
 * resends a load that was cancelled.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.SubscribeAdapter;
import cn.com.galvevio.sports.config.bean.BaseSubscribe;
import cn.com.galvevio.sports.config.bean.SubscribeAuthorItem;
import cn.com.galvevio.sports.data.KandianSubscribeChangeEvent;
import cn.com.galvevio.sports.db.MySubscribeTable;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.net.RequestFactory;
import cn.com.galvevio.sports.parser.SubscribeAuthorParser;

import com.android.volley.Request;
import com.selvolia.ARouter;
import com.base.log.Config;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.toast.SportsToast;
import com.lorlator.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySubscribeFragment extends BaseLoadFragment {
    private PullRefreshLayout mPullToRefreshlayout;
    private ListView mListView;
    private SubscribeAdapter mAdapter;
    /**
     * Account uid, set only in onActivityCreated and only when logged in; while it is empty,
     * requestData sends nothing and disposeData returns at once.
     */
    private String weiboId;
    private RefreshSubReceiver mRereshSubBroadCastReceiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Tag put on each request so onPause can cancel this fragment's requests through HttpUtil.
     */
    private String TAG = MySubscribeFragment.class.getName();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read once here, so a later login does not change the uid this fragment requests with.
        if(AccountUtils.isLogin()){
            weiboId = AccountUtils.getUid();
        }
        // Pull is off until the first response; refreshLoading turns it back on.
        mPullToRefreshlayout.setPullToRefreshEnabled(false);
        mAdapter = new SubscribeAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);

        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_SUB");
        mRereshSubBroadCastReceiver = new RefreshSubReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Paired with the unregister calls in onDestroyView, so each created view holds exactly
        // one receiver and one EventBus registration.
        localBroadcastManager.registerReceiver(mRereshSubBroadCastReceiver, filter);
        EventBus.getDefault().register(this);

        requestData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_subscribe, container, false);
        mPullToRefreshlayout = v.findViewById(R.id.pull_to_refresh_layout);
        mPullToRefreshlayout.setOnRefreshListener(mOnRefreshListener);
        mListView = v.findViewById(R.id.lv_my_subscribe);
        // onCreatePageLoadView wraps the inflated layout, and its result, not the layout itself,
        // becomes the fragment's view.
        return onCreatePageLoadView(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        localBroadcastManager.unregisterReceiver(mRereshSubBroadCastReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler touches the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKandianSubscribeChangeEvent(KandianSubscribeChangeEvent message) {
        mPullToRefreshlayout.setRefreshing();
    }

    /**
     * Clears a visible red point before opening the author page; status 0 is written only when the
     * author is stored for the current uid, then the author route is opened and a click event is
     * logged.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SubscribeAuthorItem item = mAdapter.getItem(position);
            if (item == null)
                return;
            View redPoint = view.findViewById(R.id.iv_red_tip);
            if(redPoint != null && redPoint.getVisibility() == View.VISIBLE){
                // Writing status 0 stops disposeData's status 1 branch from forcing the red point
                // back on at the next load.
                if (!TextUtils.isEmpty(weiboId) && MySubscribeTable.isSubscribed(weiboId, item.uid)) {
                    MySubscribeTable.updateStatus(weiboId, item.uid, 0);
                }
                redPoint.setVisibility(View.GONE);
            }
            ARouter.jump(view.getContext(), "sinasports://supergroup/personal?uid=" + item.uid + "&tab=wenzhang&mp=1");
            AppStatManager.getInstance().trackEventWithArgs("kan_click",
                    "author", "name," + item.name,
                    "id," + item.uid, "position,mine");
        }
    };

    PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int direction, int type) {
            requestData();
        }
    };

    /**
     * Most recent request, kept so requestData can cancel one still in flight and onResume can
     * tell whether onPause cancelled it.
     */
    Request<BaseParser> mySubscribeReq;

    private void requestData() {
        removeEmptyFragment();
        // A request whose response was already delivered is left alone; only a pending one is
        // cancelled.
        if (mySubscribeReq != null && !mySubscribeReq.hasHadResponseDelivered()) {
            mySubscribeReq.cancel();
        }

        Config.e("Subscribe: weiboId = " + weiboId);
        // With no uid nothing is sent, so refreshLoading is not reached for this call.
        if (TextUtils.isEmpty(weiboId))
            return;
        SubscribeAuthorParser subscribeParser = new SubscribeAuthorParser(weiboId);
        mySubscribeReq = RequestFactory.getMySubscribe(weiboId,subscribeParser, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                SubscribeAuthorParser subscribeParser = ((SubscribeAuthorParser) parser);

                // Code 0 means success; on any other code the adapter keeps its old items and only
                // the message is logged.
                if(subscribeParser.getCode() == 0){
                    List<SubscribeAuthorItem> data = subscribeParser.getData();
                    Config.e("Subscribe: data size = " + data.size());
                    // An empty result shows the empty child fragment, yet setItems below still
                    // receives the empty list, so old rows are cleared.
                    if (data.size() == 0) {
                        addEmptyFragment();
                    } else {
                        removeEmptyFragment();
                        // disposeData runs before setItems so the isShowRedPoint flags it sets are
                        // already on the items the adapter shows.
                        disposeData(data);
                    }
                    mAdapter.setItems(data);
                }else{
                    Config.e("Subscribe: error = " + parser.getMsg());
                }
                // Runs on success and failure alike, ending the refresh and setting the page
                // state.
                refreshLoading(false, subscribeParser);
            }
        });

        // Same tag that onPause cancels by.
        mySubscribeReq.setTag(TAG);
        HttpUtil.addRequest(mySubscribeReq);

    }

    @Override
    public void onPause() {
        super.onPause();
        // A load cancelled here is resent in onResume.
        HttpUtil.cancelRequestByTag(TAG);
        Config.e("Subscribe: cancelRequest");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a request that exists and was cancelled is resent; the first load comes from
        // onActivityCreated.
        if (mySubscribeReq != null && mySubscribeReq.isCanceled()) {
            requestData();
        }
    }

    @Override
    public void refreshLoad() {
        requestData();
    }

    /**
     * Sets red points and syncs the local table for this uid: items not stored yet are inserted,
     * while stored ones get a red point if their stored status is 1 or their stored updateTime is
     * numerically below the network ctime, and only the latter kind is queued for update. Example:
     * stored "100" with ctime "150" gives a red point and an update; ctime "100" gives no red
     * point.
     */
    private void disposeData(List<SubscribeAuthorItem> list) {
        if (TextUtils.isEmpty(weiboId) || list == null || list.size() == 0)
            return;
        List<SubscribeAuthorItem> listUp = new ArrayList<SubscribeAuthorItem>();

        List<SubscribeAuthorItem> listIn = new ArrayList<SubscribeAuthorItem>();
        // Starts as a copy of every item; stored ones are removed below, leaving only new authors
        // to insert.
        listIn.addAll(list);
        Map<String, BaseSubscribe> dataBase = MySubscribeTable.queryAllByWeiboId(weiboId);
        Set<String> set = null;

        if (null != dataBase) {
            set = dataBase.keySet();
        }

        for(int i=0; i<list.size(); i++) {
            Config.d("dbLog : netWork uid: "+list.get(i).uid+", ctime: "+list.get(i).ctime+",status: "+list.get(i).status);
        }

        // With no stored rows for this uid, no flags are set here and every item goes to the
        // insert list.
        if (null != set && set.size() >0) {
            for(int i=0; i<list.size(); i++) {
                SubscribeAuthorItem o = list.get(i);
               if (set.contains(o.uid)){
                    // List.remove(Object) matches by equals and takes out the first matching
                    // element.
                    listIn.remove(o);
                    BaseSubscribe sub = dataBase.get(o.uid);

                   // A key mapped to null ends the whole method here, skipping the rest of the
                   // items and both database writes.
                   if(sub == null)
                       return;
                    // Status 1 forces the red point whatever the times, and the item is not queued
                    // for update.
                    if (sub.status == 1) {
                        o.isShowRedPoint = true;
                    } else {
                        //有更新，红点
                        if (!TextUtils.isEmpty(sub.updateTime) && !sub.updateTime.equals("0") && !TextUtils.isEmpty(o.ctime)) {
                            // Long.parseLong throws NumberFormatException on a non-numeric value,
                            // which leaves this method uncaught.
                            if (Long.parseLong(sub.updateTime) < Long.parseLong(o.ctime)) {
                                o.isShowRedPoint = true;
                                listUp.add(o);
                            } else {
                                o.isShowRedPoint = false;
                            }
                        } else {
                            o.isShowRedPoint = false;
                        }
                    }
                }
            }
        }

        // The success counts are only logged.
        int mUpdateSucNumber = MySubscribeTable.updateSubscribes(listUp);
        int mInsertSucNumber = MySubscribeTable.insertSubscribes(listIn);
        Config.d("dbLog :updateByBatchSucNum:"+mUpdateSucNumber);
        Config.d("dbLog :insertByBatchSucNum:"+mInsertSucNumber);
    }

    /**
     * 刷新界面加载数据
     * @param isLoadMore 是否是加载更多
     * @param parser 数据解析
     */
    private void refreshLoading(boolean isLoadMore, SubscribeAuthorParser parser) {
        // The only caller passes false, so both non-load-more branches always run.
        if (!isLoadMore) {
            mPullToRefreshlayout.onRefreshComplete();
        }
        int code = parser.getCode();
        // Code -1 is shown as a network error toast.
        if (-1 == code) {
            SportsToast.showToast(R.string.sssdk_net_error_msg);
        }
        if (!isLoadMore) {
            // Rows already in the adapter keep the page shown as loaded even after a failure; only
            // an empty adapter lets the code pick the status.
            if (mAdapter.getCount() > 0) {
                setPageLoaded();
            } else {
                setPageLoadedStatus(code);
            }
            // Turns back on the pull that onActivityCreated disabled.
            mPullToRefreshlayout.setPullToRefreshEnabled(true);
        }
    }

    /**
     * Creates the empty fragment once and reuses it, swapping it into content_layout;
     * commitAllowingStateLoss lets this run after the state is saved without throwing.
     */
    private void addEmptyFragment() {
        if (getContext() == null) {
            return;
        }
        if (mEmptyFragment == null) {
            mEmptyFragment = new SpecialColumnEmptyFragment();
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager == null || childFragmentManager.isDestroyed() || getActivity() == null) {
            return;
        }
        FragmentTransaction ft = childFragmentManager.beginTransaction();
        ft.replace(R.id.content_layout, mEmptyFragment);
        ft.commitAllowingStateLoss();
    }

    private void removeEmptyFragment() {
        // Nothing to remove if it was never created; each requestData call starts here, so an
        // earlier empty screen is gone before a new load.
        if (mEmptyFragment == null || getActivity() == null) {
            return;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager == null || childFragmentManager.isDestroyed()) {
            return;
        }
        FragmentTransaction ft = childFragmentManager.beginTransaction();
        ft.remove(mEmptyFragment);
        ft.commitAllowingStateLoss();
    }

    private SpecialColumnEmptyFragment mEmptyFragment;

    /**
     * 接收单个订阅后，刷新列表
     */
    class RefreshSubReceiver extends BroadcastReceiver {

        /**
         * Handles local "REFRESH_SUB" broadcasts by only entering the refreshing state.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            mPullToRefreshlayout.setRefreshing();
            Config.d("////////refresh mysub");
        }
    }

}
