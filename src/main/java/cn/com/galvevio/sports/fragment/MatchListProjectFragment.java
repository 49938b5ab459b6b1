/*
 * Shows a sectioned, paged list of matches for the ID passed in as key_id, loaded in three modes:
 * a full reload, a top pull that prepends rows, and a bottom load that appends them. requestData
 * builds the URL from the mode and the date bounds held by mParser, cancels any undelivered
 * request, and sends a SportRequest whose callback goes to refreshData. refreshData broadcasts
 * refreshEndProject, updates the pull and footer states, and merges the response into mParser.
 * Unless the code is -1 or -2, it also changes the adapter and scrolls through setSelection. The
 * tab strip tells the fragment whether it is selected, which gates the reload on a checked-tab
 * click.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.MatchListAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestMatchAllUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.PullLoading;
import cn.com.galvevio.sports.widget.SectionListView;
import cn.com.galvevio.sports.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import custom.android.widget.PullRefreshLayout;

public class MatchListProjectFragment extends BaseFragmentHasFooter implements PagerSlidingTabStrip.PagerSelectedObserver {
    /**
     * These mode values pass through requestData and refreshData. onRefresh compares the pull
     * layout's own mode argument against the same values 1 and 2.
     */
    protected static final int REQUEST_PAGE_CUR = 0;
    protected static final int REQUEST_PAGE_PRE = 1;
    protected static final int REQUEST_PAGE_NEXT = 2;
    protected String mID;
    protected PullRefreshLayout mPullToRefreshView;
    protected MatchListAdapter mAdapter;
    /**
     * Null until the first response arrives. After that it holds the merged response, whose date
     * bounds anchor the top and bottom page requests.
     */
    private MatchParser mParser;
    /**
     * Disabled once a top pull returns an empty full list, so later top pulls just close the
     * spinner without a request. A full reload enables it again.
     */
    private PullLoading mTopPull;
    protected LinearLayout mEmptyView;
    /**
     * The latest request sent, kept so that the next requestData can cancel it if it has not
     * delivered yet.
     */
    protected SportRequest mSportRequest;
    private OnAttentionChangeListener mOnAttentionChangeListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChanged(Type type, From from) {
            if(type == Type.Match){
                mAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * PauseOnScrollListener wraps this in onActivityCreated and forwards events to it. onScroll
     * records whether the last visible row is the last row, and when scrolling stops there the
     * next page is requested. Example: 10 rows visible from row 10 out of 20 gives 10 + 10 == 20.
     */
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        private boolean isScollToFoot;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                if (isScollToFoot) {
                    requestData(REQUEST_PAGE_NEXT);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            isScollToFoot = firstVisibleItem + visibleItemCount == totalItemCount;
        }
    };
    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(final int currentMode) {
            // With nothing listed there is no date to page from, so the spinner closes without a
            // request.
            if (mListView.getCount() == 0) {
                mPullToRefreshView.onRefreshComplete();
                return;
            }
            if (REQUEST_PAGE_PRE == currentMode) {
                requestData(REQUEST_PAGE_PRE);
            } else if (REQUEST_PAGE_NEXT == currentMode) {
                requestData(REQUEST_PAGE_NEXT);
            }
        }
    };
    private AdapterView.OnItemClickListener mOnItemClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isVisible()) {
                // Header rows are subtracted first. An index equal to the adapter count is the
                // footer row after the data, and tapping it reloads the current page.
                int i = position - ((ListView) parent).getHeaderViewsCount();
                if (i == mAdapter.getCount()) {
                    setLoadMoreState(true, 0);
                    requestData(REQUEST_PAGE_CUR);
                } else {
                    MatchItem item = mAdapter.getMatch(i);
                    if (item != null) {
                        // Display type 1 opens the detail screen with the flag true, even without
                        // a livecast id. Any other type needs a non-empty id, or the tap does
                        // nothing.
                        if(item.getDisplayType() == 1){
                            Intent intent = JumpUtil.getMatchDetail(getActivity(),item.getLivecast_id(),item.toString(),true);
                            startActivity(intent);
                        }else if(!TextUtils.isEmpty(item.getLivecast_id())){
                            Intent intent = JumpUtil.getMatchDetail(getActivity(),item.getLivecast_id(),item.toString(),false);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The ID is read from the arguments before super.onCreate runs, and onSaveInstanceState
        // writes it back under the same key.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mID = bundle.getString("key_id");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mViews = inflater.inflate(R.layout.fragment_match, container, false);
        mPullToRefreshView = (PullRefreshLayout) mViews.findViewById(R.id.pull_to_refresh_View);
        mTopPull = (PullLoading) mViews.findViewById(R.id.pull_top_loading);
        mListView = (SectionListView) mViews.findViewById(R.id.pull_list);
        // The footer is added here, before setAdapter is called in onActivityCreated, because
        // older ListView versions accept footers only before an adapter is set.
        mListView.addFooterView(onCreateFooterView(inflater));
        mEmptyView = (LinearLayout) mViews.findViewById(R.id.ll_empty);
        return onCreatePageLoadView(mViews);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        mAdapter = new MatchListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        removeFooterView();
        // Universal Image Loader pauses image loading during scroll and fling, and every scroll
        // event is still passed on to mOnScrollListener.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, mOnScrollListener));
        mListView.setOnItemClickListener(mOnItemClickedListener);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        SportsApp.getInstance().addListener(mOnAttentionChangeListener);

        setOnClickCheckedTabListener(new BaseReceiverFragment.OnClickCheckedTabListener() {
            @Override
            public void callback(String tag) {
                // Reloads only when this page is the selected tab and both the tag from
                // pagerSelectedTab and the clicked tag equal the same one of the two strings.
                if (isSelected && (mTag.equals("click_checked_match") && tag.equals("click_checked_match") || mTag.equals("click_checked_euro") && tag.equals("click_checked_euro"))) {
                    requestData(0);
                }
            }
        });

        // The first load of the current page. A subclass's requestData may drop this call.
        requestData(REQUEST_PAGE_CUR);
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPageLoading();
                requestData(0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        SportsApp.getInstance().removeListener(mOnAttentionChangeListener);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("key_id", mID);
        super.onSaveInstanceState(outState);
    }

    protected void requestData(final int mode) {
        String direct = null;
        String begin = null;
        // Top pulls page from getFullDateBegin with direction tofull, and bottom loads page from
        // getPreDateBegin with topre, gated by canLoad(true). Before the first response mParser is
        // null, so both modes fall through with a null direction and date and fetch the first
        // page, like REQUEST_PAGE_CUR.
        if (REQUEST_PAGE_PRE == mode && mParser != null) {
            begin = mParser.getFullDateBegin();
            direct = "tofull";
            if (!mTopPull.isEnabled()) {
                mPullToRefreshView.onRefreshComplete();
                return;
            }
        } else if (REQUEST_PAGE_NEXT == mode && mParser != null) {
            if (!canLoad(true)) return;
            begin = mParser.getPreDateBegin();
            direct = "topre";
        }
        // An older request that has not delivered yet is cancelled, so only the newest request is
        // left pending. A call that returned above sends nothing and leaves the older one to arrive.
        if (mSportRequest != null && !mSportRequest.hasHadResponseDelivered()) {
            mSportRequest.cancel();
        }

        String url = getRequestUrl(mID, direct, begin);
        MatchParser parser = getParser(direct);
        OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                refreshData(mode, (MatchParser) parser);
            }
        };
        mSportRequest = new SportRequest(url, parser, callBack);
        HttpUtil.addRequest(mSportRequest);
    }

    /**
     * A hook for subclasses. The base ignores the direction and builds a fresh parser for each
     * request.
     */
    protected MatchParser getParser(String directId) {
        return new MatchParser();
    }

    /**
     * Direction and date are null for a full reload and for any request made before the first
     * response.
     */
    protected String getRequestUrl(String ID, String direct, String date_time) {
        return RequestMatchAllUrl.getMatchProject(ID, direct, date_time);
    }

    protected void refreshData(int mode, MatchParser parser) {
        if (isDetached() || getActivity() == null) {
            return;
        }
        // Sent for every response handled while attached, before any error check.
        Intent endAniintent = new Intent("cn.com.galvevio.sports.refreshEndProject");
        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(endAniintent);
        // Cached responses skip refreshLoading, so only network responses update the spinner, the
        // toast and the footer states.
        if (!parser.isUseCache()) {
            refreshLoading(mode, parser);
        }
        // The first response is kept as mParser, and later ones are handed to mParser.parse. The
        // next top or bottom request reads its date bounds from mParser. This step also runs for
        // error codes.
        if (mParser == null) {
            mParser = parser;
        } else {
            mParser.parse(parser);
        }

        // Codes -1 and -2 leave the list as it is. For a non-cached response, -1 has already shown
        // the network error toast in refreshLoading.
        if ((-1 == parser.getCode()) || (-2 == parser.getCode())) return;
        switch (mode) {
            case REQUEST_PAGE_PRE:
                // Top rows come from getFull_list and bottom rows from getPre_list. The position
                // that addListOfTop returns goes to setSelection.
                int pos = mAdapter.addListOfTop(parser.getFull_list());
                setSelection(pos);
                break;
            case REQUEST_PAGE_NEXT:
                mAdapter.addList(parser.getPre_list());
                break;
            case REQUEST_PAGE_CUR:
            default:
                // A full reload replaces the list and scrolls to getLastFinishPosition.
                mAdapter.setList(parser.getList());
                int selected = mAdapter.getLastFinishPosition();
                setSelection(selected);
                break;
        }
    }

    /**
     * Always closes the pull spinner first. An empty top page disables mTopPull, and an empty
     * bottom page sets the footer to state -3. A full reload resets the page view, enables the top
     * pull again and sets the footer from the code. If fewer than 5 bottom rows came back, it then
     * sets state -3: for example, 3 rows gives -3, while 5 rows leave the footer at the code.
     */
    private void refreshLoading(int mode, MatchParser parser) {
        mPullToRefreshView.onRefreshComplete();
        int code = parser.getCode();
        if (-1 == code) {
            ToastUtil.showNetErrorToast();
        }
        switch (mode) {
            case REQUEST_PAGE_PRE:
                if (parser.getFull_list().isEmpty()) {
                    mTopPull.setEnabled(false);
                }
                break;
            case REQUEST_PAGE_NEXT:
                if (parser.getPre_list().isEmpty()) {
                    setLoadMoreState(true, -3);
                }
                break;
            case REQUEST_PAGE_CUR:
            default:
                setPageLoadedDefalt(code, R.drawable.icon_click_refresh, "点击刷新");
                mTopPull.setEnabled(true);
                setLoadMoreState(false, code);
                if (parser.getPre_list().size() < 5) {
                    setLoadMoreState(true, -3);
                }
                break;
        }
    }

    protected void setEmptyPage(int code, int icon, String message) {
        setPageLoaded(code, icon, message);
    }

    /**
     * The target is capped at count - 5 and then raised to at least 0, so the list never scrolls
     * closer than five rows to the end. Example: count 20 and select 18 gives 15; count 3 and
     * select 2 gives -2, then 0. An empty adapter scrolls nothing.
     */
    protected void setSelection(final int select) {
        int newPos = select;
        if (!mAdapter.isEmpty()) {
            if (newPos > mAdapter.getCount() - 5) {
                newPos = mAdapter.getCount() - 5;
            }
            final int position = Math.max(0, (newPos >= mAdapter.getCount()) ? (mAdapter.getCount() - 1) : newPos);
            // Applied 500 ms later. A section row sits one divider height below the top, and any
            // other row is offset by the section view height minus the divider height.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter.isSection(position)) {
                        mListView.setSelectionFromTop(position, mListView.getDividerHeight());
                    } else {
                        SectionListView listView = (SectionListView) mListView;
                        int y = listView.getSectionViewHeight() - listView.getDividerHeight();
                        mListView.setSelectionFromTop(position, y);
                    }
                }
            }, 500);
        }
    }

    /**
     * Set through setTabName and compared against the selected tab's name in pagerSelectedTab.
     */
    private String mTabName;
    @Override
    public void setTabName(String tabName) {
        this.mTabName = tabName;

    }
    private boolean isSelected = false;
    private Object mTag;
    @Override
    public void pagerSelectedTab(ViewPager viewPager, Object tag,int position, String tabName) {
        this.mTag = tag;
        if(mTabName.equals(tabName)){
            isSelected = true;
        }else{
            isSelected = false;
        }
    }
}
