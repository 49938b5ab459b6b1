/*
 * Shows the user's message box as a list. Messages are loaded from the personal message URL on
 * first display, on pull-to-refresh and on a retry tap, and only the newest request is kept while
 * it is undelivered. Each response first stops the pull spinner and sets the page state, then
 * fills the adapter only when the parser reports code 0. A tap routes by the item's sportsType to
 * a match, article, album, video, web page, feed video or topic page. As a tab observer it logs a
 * browse event when its own tab is selected.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.MessageBoxAdapter;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MessageBoxParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestPersonalUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.PullLoading;
import cn.com.galvevio.sports.widget.ViewPager;

import custom.android.util.Config;
import custom.android.widget.PullRefreshLayout;

public class MessageBoxFragment extends BaseFragment implements PagerSlidingTabStrip.PagerSelectedObserver {
    protected PullRefreshLayout mPullToRefreshView;
    protected PullLoading mTopPull;
    protected MessageBoxAdapter mAdapter;

    private ListView mListView;

    protected SportRequest mSportRequest;
    /**
     * Set by setTabName; it must be set before pagerSelectedTab runs, because that method
     * dereferences it.
     */
    private String mTabName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mViews = inflater.inflate(R.layout.fragment_message_box, container, false);
        mPullToRefreshView = (PullRefreshLayout) mViews.findViewById(R.id.pull_to_refresh_View);
        mTopPull = (PullLoading) mViews.findViewById(R.id.pull_top_loading);
        mListView = (ListView) mViews.findViewById(R.id.pull_list);
        return onCreatePageLoadView(mViews);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new MessageBoxAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPageLoading();
                requestData();
            }
        });
        requestData();
    }


    protected void requestData() {
        // An earlier request that has not yet delivered is cancelled, so an older response cannot
        // overwrite newer data.
        if (mSportRequest != null && !mSportRequest.hasHadResponseDelivered()) {
            mSportRequest.cancel();
        }
        MessageBoxParser mParser = new MessageBoxParser();
        OnProtocolTaskListener mCallBack = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser data) {
                // refreshData reads getCode from the result, so this relies on a non-null parser
                // being delivered.
                refreshData((MessageBoxParser) data);
            }
        };
        String url = RequestPersonalUrl.getMessageBox();
        mSportRequest = new SportRequest(url, mParser, mCallBack);
        HttpUtil.addRequest(mSportRequest);
    }

    protected void refreshData(MessageBoxParser mParser) {
        // Ignores responses that arrive after the fragment has left its activity.
        if (isDetached() || getActivity() == null)
            return;
        // Runs before the code check, so the spinner stops and the page state updates on both
        // success and failure.
        refreshLoading(mParser);
        // The loop body runs exactly once; break skips the list update when the code is non-zero.
        do {
            if (mParser.getCode() != 0) {
                break;
            }
            mAdapter.setItems(mParser.getList());
            mAdapter.notifyDataSetChanged();

        } while (false);
    }

    private void refreshLoading(MessageBoxParser mParser) {
        mPullToRefreshView.onRefreshComplete();
        int code = mParser.getCode();
        // Code -1 also shows a network-error toast. Every code is passed on with the alert icon
        // and the "no related content for now" text.
        if (code == -1) {
            ToastUtil.showNetErrorToast();
        }

        setPageLoadedDefalt(code, R.drawable.ic_alert, "暂时没有相关内容");
    }

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int mOnState) {
            requestData();
        }
    };

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MessageBoxParser.MessageItem item = mAdapter.getItem(position);
            if (item == null)
                return;

            // A type "1" item without a matchId matches none of the later branches, so it falls
            // through to the topic web page at the end.
            if ("1".equals(item.sportsType) && !TextUtils.isEmpty(item.matchId)) {
                LogModel.getInstance().addEvent("messagebox_click", "match", "url," + item.url
                        , "id," + item.matchId);
                Intent matchIntent = JumpUtil.getMatchDetail(view.getContext(), item.matchId);
                startActivity(matchIntent);
            } else if ("2".equals(item.sportsType)) {
                LogModel.getInstance().addEvent("messagebox_click", "news", "url," + item.url
                        , "id," + item.newsId);
                startActivity(JumpUtil.getNewsTextInArticleSDKById(view.getContext(), item.newsId));
            } else if ("4".equals(item.sportsType)) {
                startActivity(JumpUtil.getAlbumActivity(view.getContext(), item.url));
            } else if ("5".equals(item.sportsType)) {
                startActivity(JumpUtil.startVideoPlay(view.getContext(), item.url));//视频类型为5
            } else if ("108".equals(item.sportsType)) {
                startActivity(JumpUtil.getWebSubject(view.getContext(), item.url));//H5类型为108
            } else if ("10".equals(item.sportsType)) {
                // Feed video opens through a JumpUtil helper given the activity, not through
                // startActivity here.
                JumpUtil.startFeedVideoPlay(getActivity(), item.newsId, item.url,false);
            } else {
                // Fallback for every unlisted type; the helper is given the context and opens the
                // page itself.
                JumpUtil.getSpecialTopicWeb(view.getContext(), item.url, item.title);
            }
        }
    };

    private boolean isSelected = false;

    @Override
    public void setTabName(String name) {
        mTabName = name;

    }

    @Override
    public void pagerSelectedTab(ViewPager viewPager, Object tag, int preSelectedTab, String tabName) {
        // Compares by tab title. For example, if this fragment's name is "消息" and the selected
        // tabName is also "消息", it is marked selected and logs COMM_BROWSER.
        if (mTabName.equals(tabName)) {
            isSelected = true;

            StringBuilder attributes = new StringBuilder();
            // The unread attribute is always sent as "unread,0".
            attributes.append("unread,"+"0");
            Config.d("event_id =" + "COMM_BROWSER" + " || attributes = " + attributes + "|| tag = message_recomm");
            LogModel.getInstance().addEvent("COMM_BROWSER", "message_recomm", attributes.toString());

        } else {
            isSelected = false;
        }

    }
}
