/*
 * Shows the chat comments of one match, fetched in pages from a chat endpoint keyed by cmntid,
 * matchid and a since cursor. requestData builds the URL and queues an SDKSportRequest. initData
 * takes the parsed page, stores the next since value, and either replaces the adapter's list on a
 * refresh or appends to it on a load-more. Pull-to-refresh clears since before requesting, while
 * settling at the list's end or clicking past the last row asks for the next page. Comments posted
 * through CommentFragment and chat messages pushed over the live WebSocket are inserted at the
 * top.
 */
package com.lorlator.match.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.selvolia.annotation.ARouter;
import com.base.bean.NameValuePair;
import com.base.log.Config;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.comment.CommentFragment;
import com.lorlator.comment.CommentSubmitInfoData;
import com.lorlator.feed.BaseFooterFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.match.livenew.websocket.LiveWebSocketHelper;
import com.lorlator.util.UIUtils;
import com.lorlator.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * ChatListFragment 文字直播间评论列表类
 */
@ARouter(activity = "com.lorlator.base.TitleActivity", uri = "sinasports://match.detail.chat")
public class ChatListFragment extends BaseFooterFragment {
    private ListView mListView;
    private ChatListAdapter mAdapter;
    private Bundle mArgs;

    private String cmntid;
    private String matchid;
    /**
     * Paging cursor taken from the last response and sent with each request; pull-to-refresh
     * clears it so the next request starts afresh.
     */
    private String since;

    /**
     * 列表滑动监听
     */
    private final AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        // Recomputed on every scroll event; true when the last row, counting headers and footers,
        // is on screen.
        private boolean isScollToFoot;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            isScollToFoot = (firstVisibleItem + visibleItemCount) == totalItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loading more waits until scrolling settles at the end, so it is requested on settle
            // rather than on every scroll event.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (isScollToFoot) {
                    requestData(true);
                }
            }
        }
    };

    /**
     * 下拉刷新监听
     */
    private final PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int direction, int total) {
            // With the cursor cleared, the request starts from the beginning and initData replaces
            // the list instead of appending.
            since = "";
            requestData(false);
        }
    };


    private PullRefreshLayout mPullToRefreshView;
    /**
     * AdapterView Item 点击监听
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Header rows come before the comments and are ignored.
            if (position < mListView.getHeaderViewsCount()) {
                return;
            }
            // A position equal to the comment count is the row just after the last comment when no
            // header precedes it; clicking it asks for the next page.
            if (position == mAdapter.getCount()) {
                requestData(true);
            }
        }
    };


    /**
     * Appends the three values as query parameters to the base URL through HttpUtil.formatWithDpc;
     * an empty since is still sent.
     */
    private String getCommentList(String cmntid, String matchid, String since) {
        String baseUrl = "http://chat-api.example/sdk/api/match/chat?";
        List<NameValuePair> valuePairList = new ArrayList<>();
        valuePairList.add(new NameValuePair("cmntid", cmntid));
        valuePairList.add(new NameValuePair("matchid", matchid));
        valuePairList.add(new NameValuePair("since", since));
        return HttpUtil.formatWithDpc(baseUrl, valuePairList);
    }

    /**
     * 初始化列表数据
     */
    private void initData(final boolean isLoadMore, final ChatListParser parser) {
        // A reply that arrives after the fragment has left its activity only clears the loading
        // state.
        if (isDetached()) {
            setPageLoaded();
            return;
        }
        // Only a refresh ends the pull-to-refresh spinner.
        if (!isLoadMore) {
            mPullToRefreshView.onRefreshComplete();
        }
        // Stored even when the code is nonzero, so the next load-more continues from whatever
        // cursor this reply carried.
        since = parser.getSince();
        int errorCode = parser.getCode();
        // Comments are applied only for code 0; a load-more posts the append to the UI thread
        // through mActivity.
        if (errorCode == 0) {
            if (isLoadMore) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.addList(parser.getComments());
                    }
                });
            } else {
                mAdapter.setList(parser.getComments());
            }
        }
        // The footer state is set to -3 when the page has fewer than 15 comments or the list is
        // still empty: a 9-comment page triggers it, a 15-comment page on a non-empty list does
        // not.
        if (parser.getComments().size() < 15 || mAdapter.getCount() == 0) {
            setLoadMoreState(mListView, isLoadMore, -3);
        }
        if (!isLoadMore) {
            // After a refresh, an empty list with any code other than -1 shows the empty-topic
            // page; otherwise the page status follows the code, so code 0 with 20 rows passes 0.
            if (errorCode != -1 && mAdapter.getCount() == 0) {
                setPageLoadedStatus(-3, R.drawable.sssdk_empty_topic, R.string.sssdk_empty_topic_content);
            } else {
                setPageLoadedStatus(errorCode);
            }
        } else {
            setPageLoaded();
        }
    }

    /**
     * 开始加载数据
     */
    private void requestData(final boolean isLoadMore) {
        // When canLoad refuses, nothing is shown and no request is sent.
        if (!canLoad(isLoadMore)) {
            return;
        }
        // A load-more shows footer state 0 while waiting, and a refresh uses setLoadingMore
        // instead.
        if (isLoadMore) {
            setLoadMoreState(mListView, true, 0);
        } else {
            setLoadingMore();
        }
        // A new parser is built for each request. The listener casts the result back to
        // ChatListParser and hands it to initData with the same isLoadMore flag.
        ChatListParser parser = new ChatListParser();
        String url = getCommentList(cmntid, matchid, since);
        OnProtocolTaskListener onProtocolTaskListener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser result) {
                initData(isLoadMore, (ChatListParser) result);
            }
        };
        HttpUtil.addRequest(new SDKSportRequest<>(url, parser, onProtocolTaskListener));
    }

    public CommentFragment.OnCommitSuccessListener getCommitSuccessListener() {
        return mOnCommitSuccessListener;
    }

    /**
     * Turns a submitted comment into a row at the top of the list. With no rows yet it builds a
     * one-item list, because addCommitSuccessItem ignores a list that was never set.
     */
    private final CommentFragment.OnCommitSuccessListener mOnCommitSuccessListener = new CommentFragment.OnCommitSuccessListener() {
        @Override
        public void success(CommentSubmitInfoData data) {
            ChatListParser.Comment item = new ChatListParser.Comment();
            item.content = data.getContent();
            item.nick = data.getNick();
            item.uid = data.getUser_id();
            item.mid = data.getId();
            if (mAdapter.getCount() <= 0) {
                List<ChatListParser.Comment> list = new ArrayList<>();
                list.add(item);
                mAdapter.setList(list);
            } else {
                mAdapter.addCommitSuccessItem(item);
            }
            // Clears any empty or error page now that at least one row exists.
            if (mAdapter.getCount() > 0) {
                setPageLoaded();
            }
        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        requestData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mArgs is read once, and saved state, when present, takes the place of the fragment
        // arguments. Its keys match those written in onSaveInstanceState.
        if (mArgs == null) {
            mArgs = getArguments();
            if (savedInstanceState != null) {
                mArgs = savedInstanceState;
            }
        }
        if (mArgs != null) {
            cmntid = mArgs.getString("cnmtid");
            matchid = mArgs.getString("matchid");
        }
        // Paired with the unregister in onDestroy.
        LiveWebSocketHelper.getInstance().registerMessageListener(messageListener);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_chat_list, container, false);
        mPullToRefreshView = view.findViewById(R.id.pull_to_refresh_View);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        mListView = view.findViewById(R.id.sssdk_pull_list);
        mListView.setDividerHeight(UIUtils.dp2px(0.5f));
        mListView.setDividerHeight(0);
        addFooterView(mListView);
        mAdapter = new ChatListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        removeFooterView(mListView);
        // Wraps the inflated layout in the base class's page-loading view.
        return onCreatePageLoadView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveWebSocketHelper.getInstance().unRegisterMessageListener(messageListener);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("cnmtid", cmntid);
        outState.putString("matchid", matchid);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void refreshLoad() {
        requestData(false);
    }

    private final LiveWebSocketHelper.MessageListener messageListener = new LiveWebSocketHelper.MessageListener() {
        @Override
        public void onReceivedMessage(String message) {
            if (TextUtils.isEmpty(message)) return;
            // Only messages whose text contains "rapid:chat" are turned into rows; others are
            // ignored.
            if (message.contains("rapid:chat")) {
                Config.e("WebSocket: " + message);
                if (TextUtils.isEmpty(message)) return;
                ChatListParser.Comment item = new ChatListParser.Comment();
                parserComment(item, message);
                // Skipped when the uid matches LorlaTor.getUID(); the user's own posts reach the
                // list through mOnCommitSuccessListener instead.
                if (TextUtils.equals(item.uid, LorlaTor.getUID())) return;
                mAdapter.addCommitSuccessItem(item);
            }
        }


        // Reads the fields from the object under "c". If the text is not JSON or that key is
        // absent, the exception is printed and the fields that were not reached stay null.
        private void parserComment(ChatListParser.Comment comment, String message) {
            try {
                JSONObject object = new JSONObject(message);
                JSONObject dataObject = object.optJSONObject("c");
                comment.content = dataObject.optString("content");
                comment.nick = dataObject.optString("nick");
                comment.uid = dataObject.optString("uid");
                comment.mid = dataObject.optString("mid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnectFinished(Response response) {

        }

        @Override
        public void onReceivedMessageTimeOut() {

        }
    };


}
