/*
 * Shows a paged list of posts for one forum channel, with a collapsible header (name, follow and
 * post counts, logo, follow toggle) and a pull-down filter menu. requestData builds a
 * CommunityPlateParser and queues a request tagged with this instance; the response comes back
 * through refreshData, which fills the header, replaces or appends adapter rows, works out the
 * page count and sets the footer and page-load state. Loads start from onActivityCreated,
 * pull-to-refresh, a re-click on the selected tab, reaching the bottom of the list, a footer tap,
 * cookie broadcasts and result code 911. The fields mPage, mTotalPage, isLoadAllPost and mFavid
 * are shared by these paths. PushLayout callbacks drive the header's alpha and fade the collapsed
 * title in and out.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.CommunityPostListAdapterUtil;
import cn.com.galvevio.sports.adapter.CommunityPostsAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.cookie.SinaCookiesUtil;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CommunityPlateParser;
import cn.com.galvevio.sports.parser.PostItem;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestCommunityUrl;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.CommunityUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.MyViewPager;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.PullLoading;
import cn.com.galvevio.sports.widget.PushLayout;
import cn.com.galvevio.sports.widget.ViewPager;

import com.android.volley.Request;
import com.base.bean.Rect;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.sina.news.article.imp.OnDisallowTouchListener;

import custom.android.widget.PullRefreshLayout;

import java.util.List;

/**
 * Handles clicks for every header and popup view in one onClick. As a tab-selection observer, it
 * reacts to a tab re-click only while its own tab is selected. It also acts as the disallow-touch
 * listener of a MyViewPager, reporting zero height and no rectangles.
 */
public class CommunityPlateFragment extends BaseFragmentHasFooter
        implements View.OnClickListener, PagerSlidingTabStrip.PagerSelectedObserver,OnDisallowTouchListener {
    /**
     * Reset to 1 by every non-load-more request and incremented before each load-more request; it
     * is compared against mTotalPage.
     */
    private int mPage = 1;
    /**
     * mFid comes from the "key_channel" argument and is sent with list requests, follow saves and
     * the post editor. A non-empty mFavid means the channel is followed; an unfollow sets it to
     * "".
     */
    private String mFid, mFavid;

    private CommunityPostsAdapter mAdapter;

    private PullRefreshLayout mPullToRefreshView;
    private PullLoading mTopPull;
    /**
     * Set only from first-page responses whose tpp is non-zero. It starts at 0, so a load-more
     * before any such response ends at once: mPage becomes 2 and 0 < 2.
     */
    private int mTotalPage;

    private PushLayout mPushLayout;
    private ViewGroup mTopLayout;
    private View mBottomLayout, mTopLayoutAnim;

    private View mView;
    private View title_layout;
    private TextView tv_title_right;
    private TextView tv_teamTitle;
    private TextView tv_team_name;
    private TextView tv_count_follow, tv_count_post;
    private ImageView iv_team_logo;
    private ImageView iv_title_left;
    private ImageView iv_send_comment;
    private ProgressBar progress_title_right;
    /**
     * Makes the pre-draw listener call mPushLayout.init only on the first draw.
     */
    private boolean mIsDrawed;
    /**
     * Latest list request, kept so the next requestData can cancel it if it is still undelivered.
     */
    private Request<BaseParser> mCommunityTeamRequest;
    private String Tag = CommunityPlateFragment.class.getName() + "@" + System.identityHashCode(this);
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver mAttentionChangeBroadCast;

    /**
     * Both popups are built lazily in showPulldownMenu and reused; dismissing the menu also
     * dismisses the shadow.
     */
    private PulldownMenu pulldownMenu = null;
    private PopupWindow shadow = null;
    private RelativeLayout layout_title_select;
    ImageView iv_all_post;
    ImageView iv_wonderful_post;
    LinearLayout showAllPost;
    LinearLayout showWonderfulPost;
    /**
     * Read from "key_is_title_show_left", defaulting to true; when false, the header and title bar
     * are hidden and pushing is turned off.
     */
    private boolean isTitleHeadNeeded =true;

    /**
     * Set by pagerSelectedTab; the tab re-click callback scrolls and refreshes only while this is
     * true.
     */
    private boolean isSelected = true;
    private String mTabName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            mFid = b.getString("key_channel");
            mFavid = b.getString("cn.com.galvevio.sports.favid");
            isTitleHeadNeeded = b.getBoolean("key_is_title_show_left",true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_community_team, container, false);
        mPullToRefreshView = (PullRefreshLayout) mView.findViewById(R.id.pull_to_refresh_View);
        mTopPull = (PullLoading) mView.findViewById(R.id.pull_top_loading);

        mListView = (ListView) mView.findViewById(R.id.pull_list);
        mListView.addFooterView(onCreateFooterView(inflater));

        mPushLayout = (PushLayout) mView.findViewById(R.id.push_layout);

        mTopLayout = (ViewGroup) mView.findViewById(R.id.layout_top);
        mBottomLayout = mView.findViewById(R.id.bottom_layout);

        mTopLayoutAnim = mView.findViewById(R.id.layout_top_anim);
        iv_send_comment = (ImageView) mView.findViewById(R.id.iv_send_com);
        iv_title_left = (ImageView) mView.findViewById(R.id.iv_title_left);
        tv_title_right = (TextView) mView.findViewById(R.id.tv_title_right);
        tv_teamTitle = (TextView) mView.findViewById(R.id.tv_team_title);
        tv_count_follow = (TextView) mView.findViewById(R.id.tv_count_follow);
        tv_count_post = (TextView) mView.findViewById(R.id.tv_count_post);
        iv_team_logo = (ImageView) mView.findViewById(R.id.iv_team_logo);
        tv_team_name = (TextView) mView.findViewById(R.id.tv_team_name);
        progress_title_right = (ProgressBar) mView.findViewById(R.id.progress_title_right);
        title_layout = mView.findViewById(R.id.title_layout);
        layout_title_select = (RelativeLayout) mView.findViewById(R.id.layout_title_select);
        title_select_btn = (ImageView) mView.findViewById(R.id.iv_title_select_btn);
        // On a tab re-click, a list scrolled far down first jumps to row 5 so the smooth scroll
        // stays short. For example, first visible row 40 jumps to 5 and then scrolls five rows to
        // 0 before the refresh starts.
        setOnClickCheckedTabListener(new BaseReceiverFragment.OnClickCheckedTabListener() {
            @Override
            public void callback(String fromTitle) {
                if (isSelected) {
                    if (mListView.getFirstVisiblePosition() > 5) {
                        mListView.setSelection(5);
                    }
                    mListView.smoothScrollToPosition(0);
                    mPullToRefreshView.setRefreshing();
                }
            }
        });
        return onCreatePageLoadView(mView);
    }
    @Override
    public void onViewCreated(View v,@Nullable Bundle savedInstanceState){
        super.onViewCreated(v, savedInstanceState);
        if(!isTitleHeadNeeded){
            mPushLayout.setIsSupportPush(false);
            mTopLayout.setVisibility(View.GONE);
            title_layout.setVisibility(View.GONE);
        }else{
            mTopLayout.setVisibility(View.VISIBLE);
            title_layout.setVisibility(View.VISIBLE);
            mPushLayout.setIsSupportPush(true);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tag is unique to this instance, so this cancels only this fragment's pending
        // requests.
        HttpUtil.cancelRequestByTag(Tag);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);

        mAdapter = new CommunityPostsAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        removeFooterView();
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        // Pull-to-refresh stays off until a first-page response turns it back on in refreshLoading
        // or refreshData.
        mPullToRefreshView.setPullToRefreshEnabled(false);
        mPushLayout.setOnViewUpdateListener(percentUpdateListener);
        mPushLayout.setAnimOnFinishListener(mOnAnimFinishListener);

        // Gives the follow label an initial state from the argument; a later refreshTitle replaces
        // it with the server's value.
        if (!TextUtils.isEmpty(mFavid)) {
            tv_title_right.setText("已关注");
        } else {
            tv_title_right.setText("关注");
        }
        iv_title_left.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        iv_send_comment.setOnClickListener(this);
        title_layout.setOnClickListener(this);
        layout_title_select.setOnClickListener(this);

        // onPreDraw runs after layout, so init sees measured header and bottom views. The listener
        // stays registered: the push flag is reapplied before every draw, while init runs only
        // once. Returning true lets each draw go ahead.
        ViewTreeObserver vto = mTopLayout.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!mIsDrawed) {
                    mPushLayout.init(mTopLayout, mBottomLayout);
                }
                if(!isTitleHeadNeeded){
                    mPushLayout.setIsSupportPush(false);
                }else{
                    mPushLayout.setIsSupportPush(true);
                }
                mIsDrawed = true;
                return true;
            }
        });
        // The first request asks for all posts; the pull-down menu changes this filter later.
        isLoadAllPost =true;

        requestData(false);

        // Listens on the application-wide LocalBroadcastManager for the cookie-out and cookie-ok
        // actions; AttentionChangeBroadCast handles both.
        if (getActivity() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.com.galvevio.sports.community.cookieout");
            filter.addAction("cn.com.galvevio.sports.community.cookieok");
            mAttentionChangeBroadCast = new AttentionChangeBroadCast();
            localBroadcastManager = LocalBroadcastManager.getInstance(SportsApp.getContext());
            localBroadcastManager.registerReceiver(mAttentionChangeBroadCast, filter);
        }
        // A tap on the page-load layout shows the loading state and reloads page 1.
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWebViewPageLoading();
                requestData(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAttentionChangeBroadCast != null) {
            LocalBroadcastManager.getInstance(SportsApp.getContext()).unregisterReceiver(mAttentionChangeBroadCast);
        }
        if (mListView != null) {
            mListView.setAdapter(null);
            mListView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null){
            LocalBroadcastManager.getInstance(SportsApp.getContext()).unregisterReceiver(mAttentionChangeBroadCast);
        }
        System.gc();
    }

    /**
     * 下拉刷新事件,
     */
    PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int mode) {
            requestData(false);
        }
    };

    /**
     * 顶部布局随推动比例改变透明度
     */
    private PushLayout.OnViewUpdateListener percentUpdateListener = new PushLayout.OnViewUpdateListener() {

        @Override
        public void onUpdate(boolean isPushUp, float percent) {
            if (isPushUp) {
                if (getActivity() != null) {
                    realPercent = percent * 2 - 1;
                    if (realPercent < 0) {
                        realPercent = 0;
                    }
                    ViewHelper.setAlpha(mTopLayoutAnim, realPercent);
                }
            } else {
                ViewHelper.setAlpha(mTopLayoutAnim, percent * 2);
            }
        }
    };
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            position -= ((ListView) parent).getHeaderViewsCount();
            if (position == mAdapter.getCount()) {
                setLoadMoreState(true, 0);
                requestData(true);
            } else {
                PostItem item = mAdapter.getItem(position);
                if (item != null) {
                    CommunityPostListAdapterUtil.setReaded(view, item);
                    Bundle b = new Bundle();
                    b.putString("cn.com.galvevio.sports.tid", item.getTid());
                    b.putString("cn.com.galvevio.sports.fid", item.getFid());
                    b.putBoolean("cn.com.galvevio.sports.isflat", true);
                    // A display order of "1" wins over a digest of "1". If neither matches, no
                    // post-type key is put.
                    if (!TextUtils.isEmpty(item.getDisplayorder()) && "1".equals(item.getDisplayorder())) {
                        b.putString("cn.com.galvevio.sports.posttype", "displayorder_1");
                    } else if (!TextUtils.isEmpty(item.getDigest()) && "1".equals(item.getDigest())) {
                        b.putString("cn.com.galvevio.sports.posttype", "digest_1");
                    }

                    // Started for a result, so onActivityResult can reload the list when the post
                    // screen returns 911.
                    JumpUtil.toPostsContentForResult(CommunityPlateFragment.this, b);
                }
            }
        }

    };
    /**
     * Holds the last clamped push-up alpha; only the push-up branch writes it.
     */
    private float realPercent;
    private PushLayout.OnAnimFinishListener mOnAnimFinishListener = new PushLayout.OnAnimFinishListener() {
        // Visibility is set first because the alpha animation alone would not show views that were
        // hidden. Both fades run in parallel over 500 ms.
        @Override
        public void up() {
            tv_teamTitle.setVisibility(View.VISIBLE);
            title_select_btn.setVisibility(View.VISIBLE);
            ValueAnimator animInOut = ObjectAnimator.ofFloat(tv_teamTitle, "alpha", new float[]{0f, 1.0f});
            animInOut.setDuration(500);
            animInOut.start();

            ValueAnimator animInOut2 = ObjectAnimator.ofFloat(title_select_btn, "alpha", new float[]{0f, 1.0f});
            animInOut2.setDuration(500);
            animInOut2.start();
        }

        @Override
        public void down() {
            ValueAnimator animInOut = ObjectAnimator.ofFloat(tv_teamTitle, "alpha", new float[]{1.0f, 0f});
            animInOut.setDuration(500);
            animInOut.start();

            ValueAnimator animInOut2 = ObjectAnimator.ofFloat(title_select_btn, "alpha", new float[]{1.0f, 0f});
            animInOut2.setDuration(500);
            animInOut2.start();
        }
    };

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        // True when the last row, including the footer, was visible on the last onScroll. A scroll
        // state of 0 (idle) with this set starts a load-more.
        private boolean isScollToFoot;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == 0 && isScollToFoot) {
                requestData(true);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // totalItemCount counts the header and footer rows. For example, first 10 + visible 8
            // = total 18 gives true.
            isScollToFoot = firstVisibleItem + visibleItemCount == totalItemCount;
        }
    };
    private ImageView title_select_btn;

    /**
     * Overriding dismiss means any way the menu closes also removes the full-screen shadow behind
     * it.
     */
    class PulldownMenu extends PopupWindow {

        public PulldownMenu(Context context) {
            super(context);
        }

        @Override
        public void dismiss() {
            super.dismiss();
            if (shadow != null)
                shadow.dismiss();
        }
    }

    /**
     * The shadow is sized to the display and shown first, then the menu on top of it, so the dim
     * layer sits under the menu. Clicks on both popups are sent to this fragment's onClick.
     */
    private void showPulldownMenu() {
        if (getActivity() == null)
            return;

        if (shadow == null) {
            int width = getActivity().getResources().getDisplayMetrics().widthPixels;
            int height = getActivity().getResources().getDisplayMetrics().heightPixels;

            View shadowLayerView = LayoutInflater.from(SportsApp.getContext()).inflate(R.layout.layout_shadow, null);
            shadowLayerView.findViewById(R.id.layout_shadow).setOnClickListener(this);

            shadow = new PopupWindow(getActivity());
            shadow.setWidth(width);
            shadow.setHeight(height);
            shadow.setContentView(shadowLayerView);
            shadow.setFocusable(true);
            shadow.setOutsideTouchable(true);
            shadow.setTouchable(true);
            shadow.setBackgroundDrawable(new BitmapDrawable());
        }
        shadow.showAtLocation(layout_title_select, Gravity.CENTER, 0, 0);

        if (pulldownMenu == null) {
            View pulldownMenuView = LayoutInflater.from(SportsApp.getContext()).inflate(R.layout.layout_pulldown_menu, null);
            pulldownMenuView.findViewById(R.id.view_title).setOnClickListener(this);
            showAllPost = (LinearLayout) pulldownMenuView.findViewById(R.id.layout_show_all_post);
            showWonderfulPost = (LinearLayout) pulldownMenuView.findViewById(R.id.layout_show_wonderful_post);
            showAllPost.setOnClickListener(this);
            showWonderfulPost.setOnClickListener(this);

            iv_all_post = (ImageView) pulldownMenuView.findViewById(R.id.iv_all_post);
            iv_wonderful_post = (ImageView) pulldownMenuView.findViewById(R.id.iv_wonderful_post);

            pulldownMenu = new PulldownMenu(getActivity());
            // A spec of 0 is an UNSPECIFIED measure spec, so the view reports its natural content
            // size, which then becomes the popup's width and height.
            pulldownMenuView.measure(0, 0);
            pulldownMenu.setWidth(pulldownMenuView.getMeasuredWidth());
            pulldownMenu.setHeight(pulldownMenuView.getMeasuredHeight());
            pulldownMenu.setContentView(pulldownMenuView);
            pulldownMenu.setFocusable(true);
            pulldownMenu.setOutsideTouchable(false);
            pulldownMenu.setTouchable(true);
            pulldownMenu.setBackgroundDrawable(new BitmapDrawable());
            pulldownMenu.setAnimationStyle(R.style.popup_post_pulldown);
        }

        // Gravity.TOP with the title's on-screen y places the menu's top edge level with the title
        // area.
        int[] location = new int[2];
        layout_title_select.getLocationOnScreen(location);
        pulldownMenu.showAtLocation(layout_title_select, Gravity.TOP, 0, location[1]);
    }

    /**
     * Rotates the arrow 0→180° over 200 ms; MenuCloseAnim turns it back.
     */
    private void MenuOpenAnim() {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(title_select_btn, "rotation", 0, 180);
        animator.setDuration(200);
        animator.start();
    }

    private void MenuCloseAnim() {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(title_select_btn, "rotation", 180, 0);
        animator.setDuration(200);
        animator.start();
    }

    private boolean isLoadAllPost;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                getActivity().finish();
                break;
            case R.id.title_layout:
                // Only acts when isSlideTop is true; it then calls startMoveAnimation(false).
                if (mPushLayout.isSlideTop()) {
                    mPushLayout.startMoveAnimation(false);
                }
                break;
            case R.id.layout_title_select:
            case R.id.view_title:
                // Both the title selector and the menu's own title row toggle the menu, and only
                // while the layout is slid to the top. Closing the menu also closes the shadow
                // through PulldownMenu.dismiss.
                if (mPushLayout.isSlideTop()) {
                    if (pulldownMenu != null && pulldownMenu.isShowing()) {
                        pulldownMenu.dismiss();
                        MenuCloseAnim();

                    } else {
                        MenuOpenAnim();
                        showPulldownMenu();

                    }
                }
                break;
            case R.id.iv_send_com:
                // Posting needs a cookie; without one, reqCookies is called. A later cookie
                // broadcast reloads the list through AttentionChangeBroadCast.
                if (!SinaCookiesUtil.isCookieExist()) {
                    SinaCookiesUtil.reqCookies(getActivity(), null);
                } else {
                    Bundle b = new Bundle();
                    b.putString("key_channel", mFid);
                    JumpUtil.toPostEdit(this, b, "发帖");
                }
                break;
            case R.id.tv_title_right:
                requestAttention();
                break;
            // Updates the check marks and backgrounds, then posts a runnable that sets the filter
            // just before setRefreshing, so a request started by that refresh reads the new
            // filter.
            case R.id.layout_show_all_post:
                MenuCloseAnim();
                pulldownMenu.dismiss();
                iv_all_post.setVisibility(View.VISIBLE);
                iv_wonderful_post.setVisibility(View.INVISIBLE);

                showAllPost.setBackgroundResource(R.drawable.btn_post_pulldown_item);
                showWonderfulPost.setBackgroundColor(0);
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        isLoadAllPost =true;
                        mPullToRefreshView.setRefreshing();
                    }
                });
                break;
            // The same steps as the all-posts entry, but isLoadAllPost becomes false.
            case R.id.layout_show_wonderful_post:
                MenuCloseAnim();

                pulldownMenu.dismiss();
                iv_all_post.setVisibility(View.INVISIBLE);
                iv_wonderful_post.setVisibility(View.VISIBLE);

                showWonderfulPost.setBackgroundResource(R.drawable.btn_post_pulldown_item);
                showAllPost.setBackgroundColor(0);
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        isLoadAllPost =false;
                        mPullToRefreshView.setRefreshing();
                    }
                });
                break;
        }
    }

    /**
     * Toggles following. Without a cookie it only asks for one. Otherwise it swaps the label for a
     * progress bar and blocks further taps until the callback restores them. On code 0 the
     * callback flips the label and mFavid and broadcasts attenchange, which is not one of this
     * fragment's own receiver actions.
     */
    private void requestAttention() {
        if (!SinaCookiesUtil.isCookieExist()) {
            SinaCookiesUtil.reqCookies(getActivity(), null);
        } else {
            tv_title_right.setVisibility(View.GONE);
            progress_title_right.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mFavid)) {
                tv_title_right.setText("关注");
                tv_title_right.setClickable(false);
                CommunityUtil.savMyFav(getActivity(), mFid, new CommunityUtil.CommunityUtilCallback() {
                    @Override
                    public void onFinish(BaseParser parser, Object backup) {
                        tv_title_right.setClickable(true);
                        tv_title_right.setVisibility(View.VISIBLE);
                        progress_title_right.setVisibility(View.GONE);
                        if (parser.getCode() == 0) {
                            tv_title_right.setText("已关注");
                            // The save call's backup value is the new favourite id; it is kept so
                            // a later unfollow can delete it.
                            mFavid = (String) backup;
                            LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("cn.com.galvevio.sports.community.attenchange"));
                        } else {
                            Toast.makeText(getActivity(), "关注失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                tv_title_right.setText("已关注");
                tv_title_right.setClickable(false);
                CommunityUtil.delMyFav(getActivity(), mFavid, new CommunityUtil.CommunityUtilCallback() {
                    @Override
                    public void onFinish(BaseParser parser, Object backup) {
                        tv_title_right.setClickable(true);
                        tv_title_right.setVisibility(View.VISIBLE);
                        progress_title_right.setVisibility(View.GONE);
                        if (parser.getCode() == 0) {
                            tv_title_right.setText("关注");
                            // An empty id marks the channel as not followed, so the next tap saves
                            // again.
                            mFavid = "";
                            LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("cn.com.galvevio.sports.community.attenchange"));
                        } else {
                            Toast.makeText(getActivity(), "取消关注失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (911 == resultCode) {
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    requestData(false);
                }
            });
        }
    }

    /**
     * Load-more example: mPage 2 and mTotalPage 5 request page 3. With mPage 3 and mTotalPage 3,
     * mPage becomes 4 and setLoadMoreEnd runs. mPage stays incremented, and the next refresh
     * resets it to 1.
     */
    private void requestData(boolean isLoadMore) {
        if (isLoadMore) {
            mPage++;
            if (mTotalPage < mPage) {
                this.setLoadMoreEnd();/*已加载全部*/
                return;
            }
        } else
            mPage = 1;
        // Cancels a request still waiting for delivery, so a slower earlier response cannot
        // overwrite the list for the new page or filter. A call that returned above asks for
        // nothing and leaves it to arrive.
        if (mCommunityTeamRequest != null && !mCommunityTeamRequest.hasHadResponseDelivered()) {
            mCommunityTeamRequest.cancel();
        }
        // A new parser for each call, with the filter passed to both the parser and the request.
        CommunityPlateParser parser = new CommunityPlateParser(isLoadAllPost);
        mCommunityTeamRequest = RequestCommunityUrl.getTeamList(mFid, mPage, parser,isLoadAllPost, new OnProtocolTaskListener() {

            @Override
            public void onProgressUpdate(BaseParser parser) {
                // isLoadMore is captured per call, so each response is handled as the kind of
                // request that sent it.
                refreshData((CommunityPlateParser) parser, isLoadMore);
            }
        });
        // The tag lets the cancel in onActivityCreated find this instance's requests.
        mCommunityTeamRequest.setTag(Tag);
        HttpUtil.addRequest(mCommunityTeamRequest);
    }

    /**
     * Returns early when detached or without an activity. Cached responses skip refreshLoading, so
     * the spinner stop and the footer state come only from network responses. A non-zero code
     * changes nothing else here.
     */
    private synchronized void refreshData(CommunityPlateParser parser, boolean isLoadMore) {
        if (isDetached() || getActivity() == null)
            return;
        if (!parser.isUseCache())
            refreshLoading(isLoadMore, parser);
        if (parser.getCode() == 0) {
            tv_team_name.setText(parser.getName());
            if (isLoadMore) {
                mAdapter.addList(parser.getList());
            } else {
                if (parser.getTpp() != 0) {
                    // Ceiling division. For example, 45 threads at 20 per page gives 2 + 1 = 3
                    // pages, and 40 threads gives 2. A tpp of 0 keeps the previous count.
                    mTotalPage = parser.getThreadcount() / parser.getTpp() + (parser.getThreadcount() % parser.getTpp() == 0 ? 0 : 1);
                }
                // An empty thread list shows the empty state and turns pull-to-refresh back on,
                // but skips refreshTitle; setList still runs with the parsed list.
                if (parser.isThreadListNull()) {
                    setPageLoadedDefalt(-3, R.drawable.ic_alert, "暂时没有相关内容");
                    mPullToRefreshView.setPullToRefreshEnabled(true);
                } else
                    refreshTitle(parser);
                mAdapter.setList(parser.getList());
            }
            isLoadedOver(isLoadMore);
        }
    }

    /**
     * The follow count is shown only when favtimes is non-empty; the post count is always set. A
     * server favid replaces mFavid; an empty one only resets the label and leaves mFavid as it
     * was.
     */
    private void refreshTitle(CommunityPlateParser parser) {
        tv_teamTitle.setText(parser.getName());
        if (!TextUtils.isEmpty(parser.getFavtimes())) {
            String str = ("关注" + ":\t" + parser.getFavtimes());
            tv_count_follow.setText(str);
        }
        tv_count_post.setText("发帖" + ":\t" + parser.getThreads());
        AppUtils.setIcon(parser.getIcon(), iv_team_logo, AppUtils.PIC_TYPE.TEAM_PIC);
        if (!TextUtils.isEmpty(parser.getFavid())) {
            mFavid = parser.getFavid();
            tv_title_right.setText("已关注");
        } else {
            tv_title_right.setText("关注");
        }
    }

    /**
     * Runs only after a first-page load, posted so the list has laid out the new rows. With no
     * header view, the row at getCount is the footer: 8 posts put the footer at position 8. If
     * that row is the last visible one, the whole page fits on screen and the footer is set to
     * state -3.
     */
    private void isLoadedOver(boolean isLoadMore) {
        if (mListView == null)
            return;
        mListView.post(new Runnable() {

            @Override
            public void run() {
                if (!isLoadMore && mAdapter != null && mListView != null && mListView.getLastVisiblePosition() == mAdapter.getCount()) {
                    setLoadMoreState(isLoadMore, -3);
                }
            }
        });
    }

    /**
     * Stops the pull spinner and sets the page-load state only for first-page loads. A code of -1
     * also shows the network-error toast. For example, with tpp 20 and 12 rows, code 0 becomes -3;
     * with a tpp of 0 it stays 0.
     */
    private void refreshLoading(boolean isLoadMore, CommunityPlateParser parser) {
        if (!isLoadMore)
            mPullToRefreshView.onRefreshComplete();
        int code = parser.getCode();
        if (code == -1) {
            ToastUtil.showNetErrorToast();
        }
        if (!isLoadMore) {
            setPageLoadedDefalt(code, R.drawable.ic_alert, "暂时没有相关内容");
            mPullToRefreshView.setPullToRefreshEnabled(true);
        }
        if (code == 0 && parser.getList().size() < parser.getTpp())
            code = -3;  //不足一页，视为无更多数据

        setLoadMoreState(isLoadMore, code);
    }

    /**
     * When a cookie exists, reloads page 1 so refreshTitle sets the follow label from the server.
     * Otherwise it only resets the label and leaves mFavid unchanged.
     */
    private class AttentionChangeBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SinaCookiesUtil.isCookieExist()) {
                requestData(false);
            } else {
                tv_title_right.setText("关注");
            }
        }
    }
    @Override
    public void setTabName(String tabName) {
        mTabName=tabName;
    }

    @Override
    public void pagerSelectedTab(ViewPager parent, Object tabs, int position, String title) {
        if(mTabName.equals(title)){
            isSelected=true;
            if(parent instanceof MyViewPager)
                ((MyViewPager)parent).setOnDisallowTouchListener(this);
        }else {
            isSelected=false;
        }
    }

    @Override
    public int scrollHeight() {
        return 0;
    }

    @Override
    public List<Rect> disallowRect() {
        return null;
    }
}
