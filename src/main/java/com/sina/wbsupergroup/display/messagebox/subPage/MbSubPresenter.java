/*
 * Drives one message-box sub-page: it owns the list adapter and fills it from network results.
 * requestData marks the page's dot read, then runs a RequestMbInfoTask. On completion, a since_id
 * of "0" means a first page, which replaces the list and is cached per message type; other pages
 * are appended. The adapter, the two caches and the since_id cursor are shared between that task
 * and the load methods. The end of the list is signalled to the view when a page is empty or the
 * server returns since_id "0". loadMore and refreshData do not request data directly: they hand a
 * cursor to the view's loadDataByType.
 */
package com.sina.wbsupergroup.display.messagebox.subPage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sina.wbsupergroup.display.messagebox.commonview.BaseRecyclerAdapter;
import com.sina.wbsupergroup.display.messagebox.core.MbSubPagerContract;
import com.sina.wbsupergroup.display.messagebox.manager.MbNetRequestManager;
import com.sina.wbsupergroup.display.messagebox.manager.SubPageContentAdapter;
import com.sina.wbsupergroup.display.messagebox.model.MbRequestResult;
import com.sina.wbsupergroup.display.messagebox.model.MbRequestResultItem;
import com.sina.wbsupergroup.foundation.account.task.BaseAsyncTask;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.foundation.unread.DotManager;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.network.exception.APIException;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.SchemeUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MbSubPresenter implements MbSubPagerContract.Presenter {
    private MbSubPagerContract.View mView;
    private MbSubFragment mFragment;
    private BroadcastReceiver mCardDotReceiver = null;
    private RequestMbInfoTask requestMbInfoTask;
    /**
     * Cursor for the next page. It starts at "0" and is replaced by the since_id of each
     * successful result.
     */
    private String since_id = "0";
    private SubPageContentAdapter adapter;
    /**
     * The last first-page result per message type. Only "mention_status" and "mention_cmt" are
     * kept, and loadFromCache reads them back.
     */
    private MbRequestResult mentionStatusCacheModel;
    private MbRequestResult mentionCMTCacheModel;
    private WeiboContext mContext;

    public MbSubPresenter(MbSubFragment fragment, MbSubPagerContract.View view, WeiboContext context) {
        mFragment = fragment;
        mView = view;
        mContext = context;
        adapter = new SubPageContentAdapter(fragment.getContext());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MbRequestResultItem item = adapter.getItemData(position);
                // An item without a card_scheme does nothing on click, and no log is sent for it.
                if ((item != null) && (item.card_scheme != null)) {
                    SchemeUtils.openSchemeWithContext(fragment.getActivity(),item.card_scheme);
                    String act_log = item.act_log;
                    if (act_log != null) {
                        JSONObject log = null;
                        // A malformed act_log is only printed. The scheme has already been opened,
                        // and no log is sent.
                        try {
                            log = new JSONObject(act_log);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (log != null) {
                            LogHelper.log(fragment.getContext(), log);
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });
    }

    @Override
    public View bindView(ViewGroup container) {
        mView.setAdapter(adapter);
        return mView.createView(container);
    }

    @Override
    public void loadFromCache(String msg_type) {
        MbRequestResult mbRequestResult = null;
        if ("mention_status".equals(msg_type)) {
            mbRequestResult = mentionStatusCacheModel;
        } else if ("mention_cmt".equals(msg_type)) {
            mbRequestResult = mentionCMTCacheModel;
        }
        // Other message types, or a type not yet cached, return without touching the view.
        if (mbRequestResult == null) {
            return;
        }
        //load data here
        if (mbRequestResult.msg_data == null || mbRequestResult.msg_data.size() == 0) {
            mView.setStatusEmpty(msg_type);
        } else {
            adapter.setData(mbRequestResult.msg_data);
            mView.setStatusNormal();
        }
        // End-of-list checks run only when the adapter holds items. An empty page therefore gets
        // the empty state but neither dataToEnd nor load-more.
        if (adapter.getItemCount() > 0) {
            // A since_id of "0" also marks the last page. For example, 20 items with since_id "0"
            // still end the list.
            if (mbRequestResult.msg_data == null || mbRequestResult.msg_data.size() == 0 || mbRequestResult.since_id.equals("0")) {
                //when the data result is 0
                //tell the view list is come to the end
                mView.dataToEnd();
            } else {
                mView.setCouldLoadMore(true);
            }
        }
    }

    @Override
    public void requestData(String msg_type, String mDotID, DefaultMbSubView.RequestCallback mCallback, int type, String inner_since_id) {
        Context context = mFragment.getContext();
        // Returns silently when the fragment has no context, such as when it is not attached. In
        // that case no callback fires.
        if (context == null) {
            return;
        }
        // The fragment's context must be a WeiboContext, or this cast throws.
        RequestParam.Builder mbRequstParam = new RequestParam.Builder((WeiboContext) context).setHostCode(1007)
        .enableCommonHttpClient()
        .addGetParam("msg_type", msg_type)
        .addGetParam("since_id", inner_since_id);

        // Type 1 sends no load_type. Higher types send type minus one, so type 3 sends load_type
        // "2".
        if (type > 1){ //load more
            mbRequstParam.addBodyParam("load_type", ""+(type-1));
        }

        // The dot is marked read before the request is sent, whether or not the request later
        // succeeds.
        DotManager.getInstance().readDot(mDotID);

        // The fragment's activity must be an AbstractActivity for this cast.
        requestMbInfoTask = new RequestMbInfoTask((AbstractActivity) mFragment.getActivity(),
                mbRequstParam,msg_type,mCallback,type,inner_since_id);
        requestMbInfoTask.execute();
    }

    /**
     * Sends one request from the given builder and applies the outcome to the shared adapter,
     * caches and cursor. The execute arguments are not used.
     */
    private class RequestMbInfoTask extends BaseAsyncTask<RequestParam, Void, MbRequestResult> {
        private RequestParam.Builder mbRequstParam;
        private DefaultMbSubView.RequestCallback mCallback;
        private String msg_type;
        private Context mContext;
        private int mType;

        private String m_inner_since_id;

        RequestMbInfoTask(AbstractActivity activity, RequestParam.Builder builder, String msg, DefaultMbSubView.RequestCallback callback
                , int type, String inner_since_id) {
            super(activity);
            mbRequstParam = builder;
            mCallback = callback;
            msg_type = msg;
            mType = type;
            m_inner_since_id = inner_since_id;
            mContext = activity;
        }

        @Override
        protected MbRequestResult doInBackground(RequestParam... requestContainers) {
            // API and JSON errors are printed and turned into null, which onPostExecute reports as
            // a failure.
            try {
                MbRequestResult result = MbNetRequestManager.executeRequest(mbRequstParam, mContext);
                return result;
            } catch (APIException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(MbRequestResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // An inner since_id of "0" means a first page, whose data replaces the list. Any
                // other value appends.
                if ("0".equals(m_inner_since_id)){
                    //first load
                    if (result.msg_data == null || result.msg_data.size() == 0) {
                        mView.setStatusEmpty(msg_type);

                        if ("mention_status".equals(msg_type)) {
                            mentionStatusCacheModel = result;
                        } else if ("mention_cmt".equals(msg_type)) {
                            mentionCMTCacheModel = result;
                        }

                    } else {
                        adapter.setData(result.msg_data);
                        mView.setStatusNormal();

                        if ("mention_status".equals(msg_type)) {
                            mentionStatusCacheModel = result;
                        } else if ("mention_cmt".equals(msg_type)) {
                            mentionCMTCacheModel = result;
                        }

                    }

                } else {
                    adapter.addData(result.msg_data);
                    mView.setStatusNormal();
                }
                if (adapter.getItemCount() > 0) {
                    if (result.msg_data == null || result.msg_data.size() == 0 || result.since_id.equals("0")) {
                        //when the data result is 0
                        //tell the view list is come to the end
                        mView.dataToEnd();
                    } else {
                        mView.setCouldLoadMore(true);
                    }
                }
                // The callback hears of the success, and then requestDone, before since_id
                // advances.
                mCallback.requestSuccess(msg_type, result, mType);
                mCallback.requestDone();
                // Kept for the next loadMore. A "0" here makes that loadMore fetch the first page
                // again, which replaces the list.
                since_id = result.since_id;
            } else {
                // A failure on the first page clears the whole list. A failed load-more keeps it.
                if ("0".equals(m_inner_since_id)) {
                    adapter.clearData();
                }
                mCallback.requestFail(msg_type, mType);
            }
        }
    }

    @Override
    public void loadMore() {
        // loadMore and reLoadMore are identical: both pass the stored cursor to the view.
        mView.loadDataByType(since_id);
    }

    @Override
    public void reLoadMore() {
        mView.loadDataByType(since_id);
    }

    @Override
    public void refreshData() {
        // The loading state is shown only on an empty list, so a refresh over existing items does
        // not switch to it.
        if (adapter.getItemCount() == 0) {
            mView.setStatusLoading();
        }
        // When this cursor comes back to the task as inner_since_id, the response is treated as a
        // first page, replacing the list and the cache.
        mView.loadDataByType("0");
    }
}
