/*
 * Shows the user's followed boards as a row of icons in a list header, with the posts from those
 * boards in the list below it. A load runs in two chained steps. requestData creates a fresh
 * parser, and the first request fetches the followed boards. When that succeeds, a second request
 * reuses the same parser, switched to the post data type, and fills the adapter with posts. Both
 * requests carry TAG so onDestroyView can cancel them together. A local broadcast receiver lives
 * from onCreateView to onDestroyView and puts the layout into its refreshing state.
 * Pull-to-refresh stays disabled until refreshLoading handles the first response.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.CommunityPostsAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.cookie.SinaCookiesUtil;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CommunityMyAttentionParser;
import cn.com.galvevio.sports.parser.PostItem;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestCommunityUrl;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.ViewPager;

import com.android.volley.Request;

import custom.android.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CommunityAttentionFragment extends BaseFragment implements PagerSlidingTabStrip.PagerSelectedObserver {

    /**
     * Tags both requests so they can be cancelled as a group, and is also passed along when
     * opening the choose-attention screen.
     */
    private final String TAG = CommunityAttentionFragment.class.getName();

    private View mHeader;
    private LinearLayout headLayout;
    private LinearLayout myAttentionLayout;
    private CommunityPostsAdapter mPostsAdapter;

    /**
     * Followed boards from the first request; its size decides how many board icons the header row
     * holds.
     */
    private List<PostItem> myAttentionData = new ArrayList<PostItem>();
    /**
     * Posts shown in the list; refreshLoading checks its size, not the response code, to choose
     * between the list and the empty state.
     */
    private List<PostItem> myAttentionPostData = new ArrayList<PostItem>();

    /**
     * Kept so that a new load can cancel a still-pending request of the same kind before sending
     * another.
     */
    private Request<BaseParser> myAttentionRequest;
    private Request<BaseParser> myAttentionPostRequest;

    /**
     * One parser shared by both requests; requestData replaces it on each load, and its data type
     * is set before each request is built.
     */
    private CommunityMyAttentionParser myAttentionParser;
    private PullRefreshLayout mPullToRefreshlayout;
    private ListView mPostsListView;

    private LocalBroadcastManager localBroadcastManager;
    private RefreshPageBroadcastReceiver mRefreshPageBroadcastReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_community_attention, container, false);
        mPullToRefreshlayout = (PullRefreshLayout) mView.findViewById(R.id.pull_to_refresh_layout);
        mPostsListView = (ListView) mView.findViewById(R.id.lv_posts);
        // Inflated without a parent so it can be attached as a ListView header; it holds the icon
        // row and the head layout that refreshLoading hides when there are no posts.
        mHeader = View.inflate(getActivity(), R.layout.layout_community_myattention, null);
        myAttentionLayout = (LinearLayout) mHeader.findViewById(R.id.layout_myattention);
        headLayout = (LinearLayout) mHeader.findViewById(R.id.layout_head);
        mPostsListView.addHeaderView(mHeader);

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.galvevio.sports.community.refreshattenpage");
        // Uses the application context; the receiver registered here must be unregistered in
        // onDestroyView, which it is.
        localBroadcastManager  =  LocalBroadcastManager.getInstance(SportsApp.getContext());
        mRefreshPageBroadcastReceiver = new RefreshPageBroadcastReceiver();
        localBroadcastManager.registerReceiver(mRefreshPageBroadcastReceiver,filter);

        // Returns the view built by onCreatePageLoadView from mView, not mView itself.
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mPullToRefreshlayout.setOnRefreshListener(mOnRefreshListener);
        mPostsAdapter = new CommunityPostsAdapter(getActivity());
        mPostsListView.setAdapter(mPostsAdapter);
        mPostsListView.setOnItemClickListener(mOnItemClickedListener);
        // Pulling stays off during the first page load; refreshLoading turns it on once any
        // response has been handled.
        mPullToRefreshlayout.setPullToRefreshEnabled(false);

        setOnClickCheckedTabListener(new OnClickCheckedTabListener() {
            @Override
            public void callback(String tag) {
                // Acts only while this tab is selected. Example: with row 40 first visible, the
                // list jumps to row 5 and then smooth-scrolls to 0, so the animation covers only
                // five rows before refreshing starts.
                if(isSelected && tag.equals("click_checked_community")){
                    if(mPostsListView.getFirstVisiblePosition() > 5){
                        mPostsListView.setSelection(5);
                    }
                    mPostsListView.smoothScrollToPosition(0);
                    mPullToRefreshlayout.setRefreshing();
                }
            }
        });

        // Tapping the page-load layout retries the whole two-step load from the start.
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPageLoading();
                requestData();
            }
        });

        setPageLoading();
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling by tag drops pending board and post requests so their callbacks do not run
        // against a destroyed view.
        HttpUtil.cancelRequestByTag(TAG);
        localBroadcastManager.unregisterReceiver(mRefreshPageBroadcastReceiver);
    }

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int currentMode) {
            // currentMode is ignored; every pull reloads both boards and posts.
            requestData();
        }
    };

    private View.OnClickListener mOrderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no cookie, cookies are requested with a null callback instead of opening the
            // choose-attention screen.
            if (!SinaCookiesUtil.isCookieExist()) {
                SinaCookiesUtil.reqCookies(getActivity(), null);
            } else {
                JumpUtil.toChooseAttention(getActivity(), getString(R.string.title_choose_attention), TAG);
            }
        }
    };

    private void requestData() {
        // A new parser per load keeps results from an earlier load from being reused.
        myAttentionParser = new CommunityMyAttentionParser();
        requestMyAttentions();
    }

    /**
     * 我的关注
     */
    private void requestMyAttentions() {

        // A request with no response delivered yet is still in flight; cancelling it stops an
        // older response from overwriting a newer load.
        if (myAttentionRequest != null && !myAttentionRequest.hasHadResponseDelivered()) {
            myAttentionRequest.cancel();
        }
        myAttentionParser.setDataType(CommunityMyAttentionParser.DATA_TYPE.TYPE_MY_ATTENTION);
        myAttentionRequest = RequestCommunityUrl.getMyAttentionList(myAttentionParser, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Code 0 stores the boards, rebuilds the icon row and only then chains the post
                // request, provided the fragment is still attached.
                if(parser.getCode()==0){
                    if (!isDetached() && getActivity() != null) {
                        if (myAttentionData == null) {
                            myAttentionData = new ArrayList<PostItem>();
                        } else {
                            myAttentionData.clear();
                        }

                        myAttentionData = ((CommunityMyAttentionParser) parser).getMyAttentionsData();
                        refreshMyAttetionsData();
                        requestPostList();
                    }
                } else {
                    // On failure, if boards from an earlier load exist, the call goes to
                    // refreshAttentionPostsData, which skips the list update for a nonzero code
                    // and only settles the loading state. Otherwise the empty page is shown with
                    // the failure code.
                    if (myAttentionData != null && myAttentionData.size() > 0) {
                        refreshAttentionPostsData((CommunityMyAttentionParser) parser);
                    }else {
                        mPullToRefreshlayout.onRefreshComplete();
                        setPageLoadedDefalt(parser.getCode(),R.drawable.ic_alert,"\u6682\u65f6\u6ca1\u6709\u76f8\u5173\u5185\u5bb9");
                    }
                }
            }
        });
        myAttentionRequest.setTag(TAG);
        HttpUtil.addRequest(myAttentionRequest);
    }

    /**
     * 关注帖子
     */
    private void requestPostList() {
        if (myAttentionPostRequest != null && !myAttentionPostRequest.hasHadResponseDelivered()) {
            myAttentionPostRequest.cancel();
        }

        // The shared parser is switched to the post type here; requestMyAttentions switches it
        // back on the next load.
        myAttentionParser.setDataType(CommunityMyAttentionParser.DATA_TYPE.TYPE_ATTENTION_POST);
        myAttentionPostRequest = RequestCommunityUrl.getAttentionPostList(myAttentionParser, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Runs for both success and failure; refreshAttentionPostsData checks the code
                // itself.
                refreshAttentionPostsData((CommunityMyAttentionParser) parser);
            }
        });
        myAttentionPostRequest.setTag(TAG);
        HttpUtil.addRequest(myAttentionPostRequest);
    }

    private AdapterView.OnItemClickListener mOnItemClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // List positions include the header views. Example: with one header, the first post
            // row is position 1 and maps to adapter index 0.
            i = i - ((ListView) adapterView).getHeaderViewsCount();
            PostItem item = mPostsAdapter.getItem(i);
            if (item != null) {
                // Type 0 opens the board screen; any other type opens the post detail with the
                // tid, fid and flat-mode extras.
                if (item.getType() == 0) {//plate
                    JumpUtil.toPlate(getActivity(), item.getFid(),item.getFavId());
                } else {//post
                    Bundle args = new Bundle();
                    args.putString("cn.com.galvevio.sports.tid", item.getTid());
                    args.putString("cn.com.galvevio.sports.fid", item.getFid());
                    args.putBoolean("cn.com.galvevio.sports.isflat", true);
                    // Any digest value other than "1" sends no posttype extra.
                    if (!TextUtils.isEmpty(item.getDigest()) && "1".equals(item.getDigest())) { // digest 为1为精选帖子
                        args.putString("cn.com.galvevio.sports.posttype", "digest_1");
                    }
                    // Started from the fragment so the result is delivered back to this fragment.
                    JumpUtil.toPostsContentForResult(CommunityAttentionFragment.this, args);
                }
            }
        }
    };

    /**
     * 更新我的关注布局
     */
    private void refreshMyAttetionsData() {
        // The row is cleared first so repeated loads do not append duplicate icons.
        myAttentionLayout.removeAllViews();
        // Loops size + 1 times: one icon per followed board, then a trailing add button. Example:
        // with 3 boards, indices 0 to 2 are boards and index 3 is the add button.
        for (int i = 0; i < myAttentionData.size() + 1; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_community_myattention, myAttentionLayout, false);
            ImageView mIcon = (ImageView) view.findViewById(R.id.iv_myattention);
            if (i < myAttentionData.size()) {
                final PostItem postItem = myAttentionData.get(i);
                AppUtils.setIcon(postItem.getIcon(), mIcon, AppUtils.PIC_TYPE.TEAM_PIC);
                mIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click can arrive after the fragment has lost its activity, so the
                        // jump is skipped then.
                        if (getActivity() != null) {
                            JumpUtil.toPlate(getActivity(), postItem.getFid(),postItem.getFavId());
                        }
                    }
                });
            } else {
                mIcon.setOnClickListener(mOrderClickListener);
                mIcon.setImageResource(R.drawable.ic_btn_add_myattention);
            }
            myAttentionLayout.addView(view);
        }
    }

    /**
     * 更新下方帖子数据
     *
     * @param parser
     */
    private void refreshAttentionPostsData(CommunityMyAttentionParser parser) {
        // Guards both the success and failure paths against a response that arrives after
        // detaching.
        if (!isDetached() && getActivity() != null) {
            if (parser.getCode() == 0) {

                if (myAttentionPostData == null) {
                    myAttentionPostData = new ArrayList<PostItem>();
                } else {
                    myAttentionPostData.clear();
                }
                myAttentionPostData = parser.getAttentionsPostData();
                // Only a successful response replaces the list, so a failed refresh keeps the
                // previous posts visible.
                mPostsAdapter.setList(myAttentionPostData);
            }
            refreshLoading(parser);
        }
    }

    private void refreshLoading(BaseParser parser) {
        mPullToRefreshlayout.onRefreshComplete();
        int code = parser.getCode();
        // Only code -1 is treated as a network error and shows a toast; other nonzero codes show
        // none.
        if (code == -1) {
            ToastUtil.showNetErrorToast();
        }

        // The empty state depends on the posts held rather than this response, so a failed refresh
        // that follows an earlier success still shows the list.
        if(myAttentionPostData != null && myAttentionPostData.size() > 0){
            headLayout.setVisibility(View.VISIBLE);
            setPageLoaded();
        } else {
            headLayout.setVisibility(View.GONE);
            setPageLoadedDefalt(-1,R.drawable.ic_alert, "\u6682\u65f6\u6ca1\u6709\u76f8\u5173\u5185\u5bb9");
        }

        // Enabled on every completion; after the first one this is a no-op.
        mPullToRefreshlayout.setPullToRefreshEnabled(true);
    }

    private String mTabName;
    /**
     * Starts as true so the re-tap handler works before any pagerSelectedTab call arrives.
     */
    private boolean isSelected = true;

    @Override
    public void setTabName(String tabName) {
        mTabName = tabName;
    }

    @Override
    public void pagerSelectedTab(ViewPager viewPager, Object tag, int position, String tabName) {
        // mTabName comes from setTabName, which the parent calls when it creates this fragment.
        if (mTabName.equals(tabName)) {
            isSelected = true;
        } else {
            isSelected = false;
        }
    }

    class RefreshPageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Enters the layout's refreshing state, the same call the re-tap handler makes.
            mPullToRefreshlayout.setRefreshing();
        }
    }
}
