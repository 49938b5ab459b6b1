/*
 * Shows a paged list of comments for one news item, with an optional hot list, and hosts a child
 * comment-input fragment unless the style is chat room. onCreate reads channel, id, group, type,
 * style and the back-navigation target from the arguments or the saved state. onCreateView builds
 * the list and adapter, and onActivityCreated wires the listeners and sends the first request.
 * Each request goes through requestData, which sets the page counter; its parser result comes back
 * to initData, which fills or extends the adapter and sets the footer and page status. A comment
 * posted through the child fragment is inserted into the adapter directly, without a reload.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.CommentAdapter;
import cn.com.galvevio.sports.adapter.CommentViews;
import cn.com.galvevio.sports.adapter.holder.NewsItemHolder;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.jump.JumpBean;
import cn.com.galvevio.sports.jump.JumpManager;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.request.RequestCommentUrl;
import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.parser.CommentListParser;
import cn.com.galvevio.sports.utils.BundleUtils;
import cn.com.galvevio.sports.utils.NewsBundleFactory;

import com.base.app.BaseActivity;
import com.base.log.Config;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.comment.CommentFragment;
import com.lorlator.comment.CommentSubmitInfoData;
import com.lorlator.feed.BaseFooterFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.util.UIUtils;
import com.lorlator.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListFragment extends BaseFooterFragment implements CommentAdapter.CommentActionListener {

    /**
     * Style comes from the "key_style" argument. Default keeps the title bar, dividers and input
     * fragment. Include hides the title and dividers. Chat room also drops the input fragment and
     * tells the parser not to expect a hot list.
     */
    private static final int STYLE_DEFAULT = 0;
    public static final int STYLE_INCLUDE = 1;
    public static final int STYLE_CHAT_ROOM = 2;

    public static final String IS_NO_HOT_LIST = "isNoHotList";

    private String channel;
    private String id;
    private String group;
    private String type;

    /**
     * One-based page sent with each request: reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int iPage = 1;
    private int style = STYLE_DEFAULT;
    private boolean isNoHotList = false;
    //是否是从热评详细跳过来的
    private boolean isFromHotComment = false;
    private int from; //评论入口

    private LayoutInflater mInflater;
    private PullRefreshLayout mPullToRefreshView;
    private ListView mListView;

    private CommentAdapter mAdapter;

    private CommentFragment mCommentFragment;

    private JumpBean jumpBean;
    private OnReplyListener mOnReplyListenerImpl;
    /**
     * Once set by the first onCreate, a later onCreate on the same instance skips rereading
     * arguments or saved state.
     */
    private Bundle mArgs;

    /**
     * Exposes the same listener given to the child input fragment, so another input can also
     * insert its posted comment into this list.
     */
    public CommentFragment.OnCommitSuccessListener getCommitSuccessListener() {
        return mOnCommitSuccessListener;
    }

    /**
     * Adds the input fragment only while a context exists and only once; the null check keeps a
     * second onCreateView from replacing it. commitAllowingStateLoss lets the transaction go
     * through even after state has been saved.
     */
    private void addCommentFragment() {
        if (getContext() == null) return;
        if (mCommentFragment != null) return;
        Bundle argment = NewsBundleFactory.createEnterBundle(channel, id, group, type, 5, from);
        mCommentFragment = (CommentFragment) Fragment.instantiate(getActivity(),
                CommentFragment.class.getName(), argment);
        mCommentFragment.setOnCommitSuccessListener(mOnCommitSuccessListener);
        getChildFragmentManager().beginTransaction().replace(R.id.layout_comment, mCommentFragment).commitAllowingStateLoss();
    }

    /**
     * Builds a list item from the submitted data plus this fragment's news id. An empty adapter
     * gets a fresh one-item list with no hot list, otherwise the item is inserted. The page is
     * then marked loaded so an empty-state view gives way to the list.
     */
    private final CommentFragment.OnCommitSuccessListener mOnCommitSuccessListener = new CommentFragment.OnCommitSuccessListener() {
        @Override
        public void success(CommentSubmitInfoData data) {
            CommentListItem item = new CommentListItem();
            item.setContent(data.getContent());
            item.wb_profile_img = data.getProfileImageUrl();
            item.setNick(data.getNick());
            item.setTime(data.getTime());
            item.uid = data.getUser_id();
            item.newsid = CommentListFragment.this.id;
            item.mid = data.getId();

            if(mAdapter.getCount() <= 0) {
                List<CommentListItem> list = new ArrayList<>();
                list.add(item);
                mAdapter.setData(list, null);
            }else {
                mAdapter.insertItem(item);
            }
            if(mAdapter.getCount() > 0) {
                setPageLoaded();
            }
        }
    };

    /**
     * Acts only when opened from a hot comment with a jump target: it finishes this activity and
     * starts the resolved intent with a left-enter animation. It returns true only if an intent
     * was started; when resolution yields null the activity is still finished but false is
     * returned, and callers go on to their default handling.
     */
    private boolean checkGoBack() {
        if (isFromHotComment && jumpBean != null && getActivity() != null) {
            getActivity().finish();
            Intent intent = JumpManager.getInstance().resolveIntent(mContext, jumpBean);
            if (intent != null) {
                intent.putExtra("key_activity_animation", R.style.activity_left_enter);
                mContext.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state, when present, takes precedence over the original arguments;
        // onSaveInstanceState writes the same keys back.
        if (mArgs == null) {
            mArgs = getArguments();
            if (savedInstanceState != null) {
                mArgs = savedInstanceState;
            }
        }
        if (mArgs != null) {
            channel = mArgs.getString("key_channel");
            id = mArgs.getString("id");
            group = mArgs.getString("group");
            type = mArgs.getString("key_extra_Discipline_type");
            style = BundleUtils.getInt(mArgs, "key_style", STYLE_DEFAULT);
            from = mArgs.getInt("key_enter_from", 0);
            isNoHotList = BundleUtils.getBoolean(mArgs, IS_NO_HOT_LIST, false);
            jumpBean = (JumpBean) mArgs.getSerializable("extra_jump_bean");
            isFromHotComment = BundleUtils.getBoolean(mArgs, "extra_is_from_hot_comment", false);
            Config.d("abc1:" + from);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View root = inflater.inflate(R.layout.fragment_commentlist, container, false);
        //title
        root.findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkGoBack()) {
                    if (getActivity() != null) getActivity().finish();
                }
            }
        });
        View titleLayout = root.findViewById(R.id.title_layout);

        mPullToRefreshView = (PullRefreshLayout) root.findViewById(R.id.pull_to_refresh_View);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        mListView = (ListView) root.findViewById(R.id.pull_list);
        mListView.setDividerHeight(UIUtils.dp2px(0.5f));

        // Include and chat room styles hide the title bar and set the divider height to 0; only
        // the default style keeps the 0.5dp divider.
        if (style == STYLE_INCLUDE || style == STYLE_CHAT_ROOM) {
            titleLayout.setVisibility(View.GONE);
            mListView.setDividerHeight(0);
        }
        if (style != STYLE_CHAT_ROOM) {
            addCommentFragment();
        }
        // Adding the footer before setAdapter and removing it right after lets the ListView take a
        // footer later, which older ListView versions allow only if one existed when the adapter
        // was set; the list starts with no footer showing.
        addFooterView(mListView);
        // The two flags tell the adapter whether the style is default and whether it is chat room.
        mAdapter = new CommentAdapter(getActivity(), this,
                style == STYLE_DEFAULT, style == STYLE_CHAT_ROOM);
        mListView.setAdapter(mAdapter);
        removeFooterView(mListView);
        Config.d("----------------------------CommentListFragment-------------------------");
        return onCreatePageLoadView(root);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are wired once the activity exists, and back presses handled by the host also
        // go through checkGoBack. The cast requires the host activity to be a SubActivity.
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        ((SubActivity)mActivity).setOnBackListener(new BaseActivity.OnBackListener() {
            @Override
            public boolean onBack() {
                return checkGoBack();
            }
        });
        // Loads page 1 as a refresh.
        requestData(false);
    }


    @Override
    protected void refreshLoad() {
        requestData(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (checkGoBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * canLoad from the footer base class can veto the request. Load more bumps iPage before the
     * URL is built, so the first load-more after a refresh asks for page 2, while a refresh resets
     * iPage to 1. The flag is copied to a final local so the callback can use it.
     */
    private void requestData(boolean isLoadMore) {
        if (!canLoad(isLoadMore)) return;//loadmore
        if (isLoadMore) {
            iPage++;
            setLoadMoreState(mListView, true , 0);
        } else {
            setLoadingMore();
            iPage = 1;
        }
        final boolean isLoadingMore = isLoadMore;
        CommentListParser parser = new CommentListParser();
        parser.setHasHot(style != STYLE_CHAT_ROOM);
        final String url = RequestCommentUrl.getCommentList(channel, id, group, type, iPage);
        OnProtocolTaskListener mOnProtocolTaskListener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser result) {
                initData(isLoadingMore, (CommentListParser) result);
            }
        };
        SportRequest request = new SportRequest<CommentListParser>(url, parser, mOnProtocolTaskListener);
        Map<String , String> header = new HashMap<>(1);
        // Sends the SUB login token, read from the cookie store for the portal domain, as a Cookie
        // header with each list request.
        header.put("Cookie", "SUB=" + SportsCookiesUtil.getSubToken(".portal.example") + ";sso_domain=.portal.example");
        request.setHeader(header);
        HttpUtil.addRequest(request);
    }

    /**
     * If the fragment is detached, only the loading state is cleared. A refresh ends the pull
     * animation. On code 0, a load-more page is appended on the UI thread; a refresh replaces all
     * data, and the hot list is dropped when isNoHotList is set.
     */
    private void initData(boolean isLoadingMore, final CommentListParser parser) {
        if (isDetached()) {
            setPageLoaded();
            return;
        }
        if (!isLoadingMore) mPullToRefreshView.onRefreshComplete();

        int errorCode = parser.getCode();

        if (errorCode == 0) {
            if (isLoadingMore) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.appendItems(parser.getList());
                    }
                });
            } else {
                if (isNoHotList) {
                    mAdapter.setData(parser.getList(), null);
                } else {
                    mAdapter.setData(parser.getList(), parser.getHot_list());
                }
            }

        }
        // A page shorter than 20 items, or an empty adapter, is taken as the end of the list, and
        // the footer gets state -3. For example, a page of 12 comments stops further loading.
        if (parser.getList().size() < 20 || mAdapter.getCount() == 0) {
            setLoadMoreState(mListView, isLoadingMore, -3);
        }
        if (!isLoadingMore) {
            // On a refresh, code -1 or a non-empty adapter shows the page status for that code.
            // Any other code with no items, including 0, shows the empty-topic view instead. A
            // load-more only clears the loading state.
            if (errorCode == -1 || mAdapter.getCount() != 0) {
                setPageLoadedStatus(errorCode);
            } else {
                setPageLoadedStatus(-3, R.drawable.empty_topic, R.string.empty_topic_content);
            }
        } else {
            setPageLoaded();
        }
    }

    /**
     * isAtBottom is true when the last row, footer included, is visible; a load-more request fires
     * only when scrolling comes to rest there. Every scroll also writes the first visible position
     * into the shared CommentViews.replyPosition.
     */
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        private boolean isAtBottom;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            isAtBottom = (firstVisibleItem + visibleItemCount) == totalItemCount;
            CommentViews.replyPosition = firstVisibleItem;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (isAtBottom) {
                    requestData(true);
                }
            }
        }
    };
    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int from, int requestCode) {
            requestData(false);
        }
    };
    /**
     * Taps on header rows are ignored. A tap at the position equal to the adapter's item count
     * requests the next page.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position < mListView.getHeaderViewsCount()) return;//header
            if (position == mAdapter.getCount()) {
                requestData(true);
            }
        }
    };

    /**
     * Writes the same keys onCreate reads, so a recreated fragment restores its request parameters
     * and back target.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("key_channel", channel);
        outState.putString("id", id);
        outState.putString("group", group);
        outState.putString("key_extra_Discipline_type", type);
        outState.putInt("key_style", style);
        outState.putInt("key_enter_from", from);
        outState.putBoolean(IS_NO_HOT_LIST, isNoHotList);
        outState.putBoolean("extra_is_from_hot_comment", isFromHotComment);
        outState.putSerializable("extra_jump_bean", jumpBean);
        super.onSaveInstanceState(outState);
    }

    /**
     * Opens the child input fragment's editor for the reply when that fragment exists. In chat
     * room style none is added, so the reply is passed to the external listener if one is set,
     * else dropped.
     */
    @Override
    public void replay(String newsId,String author) {
        if(mCommentFragment!=null) {
            mCommentFragment.showEdit(newsId,author);
        } else if (mOnReplyListenerImpl != null) {
            mOnReplyListenerImpl.replay(newsId, author);
        }
    }

    /**
     * Rebinds just one row in place when it is on screen. pos turns the adapter position into a
     * child index, and the row must be past the first visible child, within the adapter range and
     * of view type 0; for example, position 7 with first visible 5 gives child 2. In any other
     * case the whole list is refreshed.
     */
    @Override
    public void notifyDataChange(int position) {
        if (mAdapter == null) {
            return;
        }
        int pos = position - mListView.getFirstVisiblePosition();
        if (pos > 0 && pos <= mAdapter.getCount() - 1 && mAdapter.getItemViewType(position) == 0 && mListView.getChildAt(pos) != null) {
            View v  =  mListView.getChildAt(pos);
            NewsItemHolder holder = (NewsItemHolder) v.getTag();
            CommentViews.bindView(position, mAdapter.getItem(position), holder, mInflater, this);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives reply requests when this fragment hosts no input fragment, as in chat room style.
     */
    public interface OnReplyListener {
        void replay(String channel, String author);
    }

    public void setOnReplyListenerImpl(OnReplyListener mOnReplyListenerImpl) {
        this.mOnReplyListenerImpl = mOnReplyListenerImpl;
    }
}
