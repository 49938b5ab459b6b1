/*
 * Shows a paged list of comments for one news item in a pull-to-refresh list, with an embedded
 * comment composer beneath it. onCreate reads the channel, id, group and discipline type from the
 * arguments. These feed both the composer child fragment and the URL that getCommentList builds.
 * requestData sends an asynchronous request whose parsed result arrives in initData. A pull
 * refresh resets the page counter and reloads page 1, while stopping at the bottom of the list or
 * tapping the footer row loads the next page. A comment submitted in the composer is inserted
 * locally without reloading.
 */
package com.lorlator.teamplayer.old.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.selvolia.annotation.ARouter;
import com.base.bean.NameValuePair;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.comment.CommentFragment;
import com.lorlator.comment.CommentSubmitInfoData;
import com.lorlator.feed.BaseFooterFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.match.chat.ChatListAdapter;
import com.lorlator.match.chat.ChatListParser;
import com.lorlator.util.UIUtils;
import com.lorlator.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@ARouter(uri = {"sinasports://team.detail/old/chat"},
        activity = "com.lorlator.base.TitleActivity")
public class TeamChatListFragment extends BaseFooterFragment {
    private String channel;
    private String newsId;
    private String group;
    private final static String URL_COMMENT_LIST = "http://comments.example/api/comment/get_commentsv2";
    private ListView mListView;
    private ChatListAdapter mAdapter;
    private PullRefreshLayout mPullToRefreshView;
    private int iPage = 0;
    private CommentFragment mCommentFragment;

    private String type;

    // Adds the composer at most once. It returns early when the fragment has no context, and it
    // returns when a composer already exists so repeated calls add no duplicates.
    // commitAllowingStateLoss lets the transaction go through even after the activity state has
    // been saved.
    private void addCommentFragment() {
        if (getContext() == null) {
            return;
        }
        if (mCommentFragment != null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("key_channel", channel);
        bundle.putString("id", newsId);
        bundle.putString("group", group);
        bundle.putString("key_extra_Discipline_type", type);
        bundle.putInt("type", 5);
        mCommentFragment = (CommentFragment) Fragment.instantiate(getActivity(), CommentFragment.class.getName(), bundle);
        mCommentFragment.setOnCommitSuccessListener(mOnCommitSuccessListener);
        getChildFragmentManager().beginTransaction().replace(R.id.layout_comment, mCommentFragment).commitAllowingStateLoss();
    }

    // The page number is 1-based, because requestData passes iPage + 1. The type parameter is
    // added only for "football" or "basketball"; any other value, including null, is left out of
    // the query.
    public static String getCommentList(String channel, String newsId, String group, String type, int page) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("channel", channel));
        params.add(new NameValuePair("newsid", newsId));
        params.add(new NameValuePair("group", group));
        params.add(new NameValuePair("page", String.valueOf(page)));
        params.add(new NameValuePair("oe", "utf-8"));
        if ("football".equals(type) || "basketball".equals(type)) {
            params.add(new NameValuePair("type", type));
        }
        return HttpUtil.formatWithDpc(URL_COMMENT_LIST, params);
    }

    // Applies one parsed page. A detached fragment only marks the page as loaded. For a refresh,
    // the pull indicator is stopped first.
    private void initData(boolean isLoadMore, TeamChatListParser parser) {
        if (isDetached()) {
            setPageLoaded();
            return;
        }
        if (!isLoadMore) {
            mPullToRefreshView.onRefreshComplete();
        }
        // Code 0 means success: iPage advances, so after a refresh (iPage 0 becomes 1) the next
        // load-more asks for page 2. Appends for load-more are posted to the UI thread, while a
        // refresh replaces the whole list.
        int totalPage = parser.getCode();
        if (totalPage == 0) {
            iPage++;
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
        // A response with fewer than 15 comments, or an adapter that is still empty, is treated as
        // the end of the list, and the footer gets state -3.
        if (parser.getComments().size() < 15 || mAdapter.getCount() == 0) {
            setLoadMoreState(mListView, isLoadMore, -3);
        }

        if (!isLoadMore) {
            // After a refresh with no rows, any code except -1 shows the empty-topic placeholder;
            // otherwise the parser's code itself decides the page status.
            if (totalPage != -1 && mAdapter.getCount() == 0) {
                setPageLoadedStatus(-3,
                        R.drawable.sssdk_empty_topic,
                        R.string.sssdk_empty_topic_content);
            } else {
                setPageLoadedStatus(totalPage);
            }
        } else {
            setPageLoaded();
        }
    }

    // onScroll records whether the last row, the footer included, is visible. When scrolling
    // settles to idle in that position, the next page is requested.
    private final AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        private boolean isScollToFoot;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            isScollToFoot = (firstVisibleItem + visibleItemCount == totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (isScollToFoot) {
                        requestData(true);
                    }
                    break;
            }
        }
    };
    private final PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(int type, int direction) {
            requestData(false);
        }

    };

    private void requestData(final boolean isLoadMore) {
        // canLoad from the base class decides whether a request may start in this mode. A refused
        // call sends nothing and leaves iPage unchanged.
        if (!canLoad(isLoadMore))
            return;
        if (isLoadMore) {
            setLoadMoreState(mListView, true, 0);
        } else {
            // A refresh resets the counter so the URL below asks for page 1.
            iPage = 0;
            setLoadingMore();
        }
        TeamChatListParser parser = new TeamChatListParser();
        String url = getCommentList(channel, newsId, group, type, iPage + 1);
        OnProtocolTaskListener listener = new OnProtocolTaskListener() {

            @Override
            public void onProgressUpdate(BaseParser result) {
                TeamChatListParser parser = (TeamChatListParser) result;
                // The parsed result arrives through onProgressUpdate and is handed to initData
                // together with the isLoadMore value this request captured.
                initData(isLoadMore, parser);
            }


        };
        SDKSportRequest<TeamChatListParser> request = new SDKSportRequest<>(url, parser, listener);
        HttpUtil.addRequest(request);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listeners are attached here because the list view only exists after onCreateView.
        // The composer is added and the first page is requested only after that.
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        addCommentFragment();
        requestData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            channel = bundle.getString("key_channel");
            newsId = bundle.getString("id");
            group = bundle.getString("group");
            type = bundle.getString("key_extra_Discipline_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_team_chat_list, container, false);
        mPullToRefreshView = (PullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        mListView = (ListView) view.findViewById(R.id.sssdk_pull_list);
        mListView.setDividerHeight(UIUtils.dp2px(0.5f));
        mListView.setDividerHeight(0);
        // A footer is added before setAdapter and removed right after, so the ListView wraps its
        // adapter with footer support. The base class can then show the footer later, which older
        // platform versions only allow when a footer exists before setAdapter.
        addFooterView(mListView);
        mAdapter = new ChatListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        removeFooterView(mListView);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void refreshLoad() {
        requestData(false);
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks on header rows are ignored. With no headers, a position equal to the adapter
            // count is the row just past the data, which is the footer, and it triggers load-more.
            if (position < mListView.getHeaderViewsCount()) {
                return;
            }
            if (position == mAdapter.getCount()) {
                requestData(true);
            }
        }
    };

    // Builds a comment from the submission result. An empty adapter gets a one-item list through
    // setList; otherwise addCommitSuccessItem inserts it into the existing rows. Marking the page
    // as loaded then replaces any empty-topic placeholder.
    private final CommentFragment.OnCommitSuccessListener mOnCommitSuccessListener = new CommentFragment.OnCommitSuccessListener() {

        @Override
        public void success(CommentSubmitInfoData result) {
            ChatListParser.Comment ci = new ChatListParser.Comment();
            ci.content = result.getContent();
            ci.nick = result.getNick();
            ci.uid = result.getUser_id();
            ci.mid = result.getId();
            if (mAdapter.getCount() <= 0) {
                List<ChatListParser.Comment> list = new ArrayList<>();
                list.add(ci);
                mAdapter.setList(list);
            } else {
                mAdapter.addCommitSuccessItem(ci);
            }
            if (mAdapter.getCount() > 0) {
                setPageLoaded();
            }
        }
    };

}
