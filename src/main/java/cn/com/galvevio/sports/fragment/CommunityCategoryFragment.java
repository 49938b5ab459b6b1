/*
 * A two-pane fragment: a category column on the left and a paged content list on the right.
 * refreshLoad fetches the category list and then the "myfollow" tab, which asks in parallel for
 * followed items and the first recommendation page. Whichever response arrives rebuilds the list
 * through dealFollowRecommendItem. Any other category loads signed, paged content through
 * loadCategoryContent. mCategoryId is the selection shared by tab clicks, EventBus jumps, scroll
 * paging and every callback, and callbacks use it to drop responses for a tab that is no longer
 * selected.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.CommunityCategoryAdapter;
import cn.com.galvevio.sports.adapter.CommunityCategoryContentAdapter;
import cn.com.galvevio.sports.bean.CategoryChaohuaListBean;
import cn.com.galvevio.sports.bean.CommunityCategoryData;
import cn.com.galvevio.sports.data.SourceHolder;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.stat.SimaManager;

import com.selvolia.annotation.ARouter;
import com.obneren.ObneRen;
import com.obneren.parser.JsonReaderParser;
import com.base.aholder.AHolderBean;
import com.base.encode.SHA256;
import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerScrollListener;
import com.base.util.DensityUtil;
import com.base.util.DeviceID;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.feed.FooterViewForLoadMore;
import com.lorlator.trends.bean.CategoryChaohuaBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ARouter(uri = "sinasports://community.category", activity = "cn.com.galvevio.sports.app.ShortVideoActivity")
public class CommunityCategoryFragment extends BaseLoadFragment {

    /**
     * The recommendation section is merged in, and further recommendation pages are requested,
     * only while the follow list has at most this many entries.
     */
    private static final int MIN_FOLLOW_COUNT = 99999;

    /**
     * Follow items from the latest follow request; loadFollowList clears it before each request.
     */
    private List<CategoryChaohuaBean> mFollowList = new ArrayList<>();
    /**
     * Holds only the first recommendation page; every loadChaoHuaRecommend call clears it, but
     * only a page-1 response refills it.
     */
    private List<CategoryChaohuaBean> mRecommendList = new ArrayList<>();
    /**
     * Category ids in the order given to mCategoryAdapter, so an id's index here is its row in the
     * category column.
     */
    private List<String> mCategoryIdList = new ArrayList<>();

    private RecyclerView mCategoryRecyclerView;
    private MyRecyclerView mCategoryContentRecyclerView;
    private CommunityCategoryAdapter mCategoryAdapter;
    private CommunityCategoryContentAdapter mCategoryContentAdapter;
    private RelativeLayout mLoadingView;
    private FooterViewForLoadMore mFooterView;

    /**
     * True once follow data is in hand, or at once when logged out since there is nothing to
     * fetch; the recommendation section waits for it.
     */
    private volatile boolean mRequestFollowSuccess;
    /**
     * Set when the follow request fails; refreshLoad then retries only the follow list instead of
     * reloading the categories.
     */
    private volatile boolean mRequestFollowFail;
    /**
     * Page of the current non-follow category; the scroll listener increments it before
     * requesting.
     */
    private int mPage;
    private int mRecommendPage = 1;
    /**
     * Last adapter position at which bottom paging fired, so one bottom position triggers a single
     * request; tab switches reset it to 0.
     */
    private int mLastIndex;
    /**
     * Selected category id; the literal "myfollow" marks the follow tab and is the initial
     * selection.
     */
    private String mCategoryId = "myfollow";
    /**
     * Login state at the last check; onResume compares it with the current state.
     */
    private boolean mLoginState;

    @Override
    protected void refreshLoad() {
        // After a follow failure the categories are already shown, so only the follow list is
        // reloaded, with the loading view leaving the category column uncovered.
        if (mRequestFollowFail) {
            setLoadingViewMargin(94);
            setPageLoadedStatus(-1);
            loadFollowList();
            return;
        }
        // A full reload covers the whole width (margin 0), because there are no categories to show
        // yet.
        setLoadingViewMargin(0);
        setPageLoading();
        ObneRen.with().url(DevelopOptionsFragment.rewriteDomain("https://api.portal.example/api/chaohua/category2"))
                .parser(new JsonReaderParser<>(CommunityCategoryData.class))
                .error(error -> {
                    setLoadingViewMargin(0);
                    setPageLoadedStatus(-1);
                }).success((com.android.volley.Response.Listener<CommunityCategoryData>) bean -> {
            // The id list is cleared before the status check, so after a failed response
            // onJumpToCategoryTab finds no ids and ignores every jump.
            mCategoryIdList.clear();
            if (bean == null || bean.status == null || bean.status.code != 0) {
                setLoadingViewMargin(0);
                setPageLoadedStatus(-1);
                return;
            }

            if (bean.data != null) {
                setPageLoaded();
                mCategoryAdapter.setData(bean.data);
                // The follow tab starts loading right after the categories are set, whatever
                // category is selected; its callbacks check isMyFollow themselves.
                loadFollowList();
                for (int i = 0; i < bean.data.size(); i++) {
                    String id = bean.data.get(i).id;
                    mCategoryIdList.add(id);
                }
            } else {
                setLoadingViewMargin(0);
                setPageLoadedStatus(-3);
            }
        }).execute();
    }

    /**
     * Page 1 reports its outcome on the page, later pages on the footer. Each item is tagged
     * "myfollow_re". Page 1 is stored and merged with the follow list, and later pages are
     * appended directly after the rows already shown.
     */
    private void loadChaoHuaRecommend(final int page) {
        mRecommendList.clear();
        if (page != 1) {
            mFooterView.showLoading();
        }
        ObneRen.with().url(DevelopOptionsFragment.rewriteDomain("https://api.portal.example/api/chaohua/recommend"))
                .cookie("SUB", SportsCookiesUtil.getSubToken(".portal.example"))
                .cookie("sso_domain", ".portal.example")
                .param("did", DeviceID.get(getContext()))
                .param("page", String.valueOf(page))
                .parser(new JsonReaderParser<>(CategoryChaohuaListBean.class))
                .error(error -> {
                    setLoadingViewMargin(94);
                    mFooterView.showError();
                }).success((com.android.volley.Response.Listener<CategoryChaohuaListBean>) bean -> {
            // Ignores the response if the user left the follow tab while it was in flight.
            if (!isMyFollow()) {
                return;
            }
            if (bean == null || bean.status == null || bean.status.code != 0) {
                setLoadingViewMargin(94);
                // When logged out, page 1 is all the content there is, so a failure is shown
                // page-wide (-1, as on other failures). When logged in, follow rows may already be
                // visible, so only the footer reports it.
                if (page == 1 && !AccountUtils.isLogin()) {
                    setPageLoadedStatus(-1);
                } else {
                    mFooterView.showError();
                }
                return;
            }
            if (bean.data == null || bean.data.size() == 0) {
                setLoadingViewMargin(94);
                // Same split for an empty result: page-wide status -3 when logged out on page 1,
                // otherwise the footer's no-more state.
                if (page == 1 && !AccountUtils.isLogin()) {
                    setPageLoadedStatus(-3);
                } else {
                    mFooterView.showNoMore();
                }
                return;
            }
            mFooterView.showLoaded();
            dealRecommendBean(bean.data);
            if (page == 1) {
                setPageLoaded();
                mRecommendList.addAll(bean.data);
                dealFollowRecommendItem();
            } else {
                mCategoryContentAdapter.addAll(bean.data);
                mCategoryContentAdapter.notifyDataSetChanged();
            }
        }).execute();
    }

    /**
     * Resets the success flag and clears old follow items, then requests follow data only when
     * logged in. It always asks for recommendation page 1 without waiting. Both success paths call
     * dealFollowRecommendItem, so the order of arrival does not matter. If recommendations arrive
     * first, the section is held back until the follow success sets mRequestFollowSuccess.
     */
    private void loadFollowList() {
        mRequestFollowSuccess = false;
        setPageLoading();
        mFollowList.clear();
        if (AccountUtils.isLogin()) {
            ObneRen.with().url(DevelopOptionsFragment.rewriteDomain("https://api.portal.example/api/chaohua/follow"))
                    .cookie("SUB", SportsCookiesUtil.getSubToken(".portal.example"))
                    .cookie("sso_domain", ".portal.example")
                    .parser(new JsonReaderParser<>(CategoryChaohuaListBean.class))
                    .error(error -> {
                        setLoadingViewMargin(94);
                        setPageLoadedStatus(-1);
                        mRequestFollowFail = true;
                    })
                    .success((com.android.volley.Response.Listener<CategoryChaohuaListBean>) bean -> {
                        if (!isMyFollow()) {
                            return;
                        }
                        if (bean == null || bean.status == null || bean.status.code != 0) {
                            setLoadingViewMargin(94);
                            setPageLoadedStatus(-1);
                            mRequestFollowFail = true;
                            return;
                        }
                        // The failure flag is cleared before the data check. A success with null
                        // data leaves mRequestFollowSuccess false and does not rebuild the list.
                        mRequestFollowFail = false;
                        if (bean.data != null) {
                            setPageLoaded();
                            mRequestFollowSuccess = true;
                            dealFollowBean(bean.data);
                            mFollowList.addAll(bean.data);
                            dealFollowRecommendItem();
                        }
                    }).execute();
        } else {
            // Logged-out users have nothing to fetch, so the follow side counts as done and
            // recommendations can appear under the login prompt.
            mRequestFollowSuccess = true;
            mRequestFollowFail = false;
        }

        loadChaoHuaRecommend(1);
    }

    /**
     * Wires both lists once the views exist, then captures the login state and starts the first
     * load. The content adapter gets the shared footer view before it is attached.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCategoryAdapter = new CommunityCategoryAdapter();
        mCategoryRecyclerView.setAdapter(mCategoryAdapter);
        mCategoryRecyclerView.setHasFixedSize(true);
        mCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCategoryAdapter.setClickListener((view, position, categoryId) -> {
            // Re-tapping the selected category does nothing, which keeps its paging position.
            if (TextUtils.equals(categoryId, mCategoryId)) {
                return;
            }

            // mCategoryId is set before any request starts, because the callbacks compare against
            // it to drop stale results.
            mLastIndex = 0;
            mCategoryId = categoryId;
            mPage = 1;
            mRequestFollowFail = false;
            mCategoryAdapter.notifyDataSetChanged();
            // The follow tab restarts recommendations at page 1; other categories load their first
            // page.
            if (isMyFollow()) {
                mRecommendPage = 1;
                loadFollowList();
            } else {
                loadCategoryContent(categoryId, mPage);
            }
            SimaManager.getInstance().sendEventWithAttribute("CL_community_category", "custom", "click", "", "", "sinasports", "category_id", categoryId);
        });

        mCategoryContentAdapter = new CommunityCategoryContentAdapter(getContext());
        mCategoryContentAdapter.addFooterView(mFooterView);
        mCategoryContentRecyclerView.setAdapter(mCategoryContentAdapter);
        mCategoryContentRecyclerView.setHasFixedSize(true);
        mCategoryContentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCategoryContentRecyclerView.addOnRecyclerScrollListener(mScrollListener);

        mLoginState = AccountUtils.isLogin();
        refreshLoad();
    }

    private boolean isMyFollow() {
        return "myfollow".equals(mCategoryId);
    }

    /**
     * Page 1 shows page-level loading, later pages the footer. The response is dropped if the
     * selected category changed meanwhile. Each item is tagged with its category id. Page 1
     * replaces the list and scrolls to the top, while later pages are appended.
     */
    private void loadCategoryContent(String categoryId, final int page) {
        if (page == 1) {
            setPageLoading();
        } else {
            mFooterView.showLoading();
        }

        setLoadingViewMargin(94);
        // This map only feeds getSignature; the request parameters are added separately, with the
        // same category id and page.
        final HashMap<String, String> paramsMap = new HashMap<>();

        ObneRen.with().url(DevelopOptionsFragment.rewriteDomain("https://api.portal.example/api/chaohua/catelist"))
                .parser(new JsonReaderParser<>(CategoryChaohuaListBean.class))
                .param("cat_id", categoryId)
                .param("page", String.valueOf(page))
                .param("sign", getSignature(categoryId, page, paramsMap))
                .cookie("SUB", SportsCookiesUtil.getSubToken(".portal.example"))
                .cookie("sso_domain", ".portal.example")
                .param("did", DeviceID.get(getContext()))
                .error(error -> {
                    // A network error sets both the footer and the page-wide status, whatever the
                    // page.
                    mFooterView.showError();
                    setLoadingViewMargin(94);
                    setPageLoadedStatus(-1);
                }).success((com.android.volley.Response.Listener<CategoryChaohuaListBean>) bean -> {
            if (!TextUtils.equals(categoryId, mCategoryId)) {
                return;
            }
            if (bean != null && bean.status != null && bean.status.code == 0) {
                if (bean.data != null && bean.data.size() > 0) {
                    setPageLoaded();
                    for (CategoryChaohuaBean data : bean.data) {
                        data.categoryId = categoryId;
                    }

                    if (page == 1) {
                        mCategoryContentAdapter.clear();
                        mCategoryContentAdapter.addAll(bean.data);
                        mCategoryContentAdapter.notifyDataSetChanged();
                        mCategoryContentRecyclerView.scrollToPosition(0);
                    } else {
                        mFooterView.showLoaded();
                        mCategoryContentAdapter.addAll(bean.data);
                        mCategoryContentAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty first page gets the page-wide status -3; an empty later page only
                    // marks the footer as having no more.
                    if (page == 1) {
                        setPageLoadedStatus(-3);
                    } else {
                        mFooterView.showNoMore();
                    }
                    setLoadingViewMargin(94);
                }
            } else {
                setLoadingViewMargin(94);
                setPageLoadedStatus(-1);
                mFooterView.showError();
            }
        }).execute();
    }

    // Concatenates the parameter values in key order and takes chars 5..25 of their SHA-256.
    private String getSignature(String categoryId, int page, HashMap<String, String> paramsMap) {
        // Sorted keys are cat_id, page, secret, so the hashed string is the category id, the page
        // number and the secret joined. For example, cat_id "12" and page 3 give "123" followed by
        // the secret.
        paramsMap.put("cat_id", categoryId);
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("secret", "SIGN_SECRET_PLACEHOLDER");

        StringBuilder buffer = new StringBuilder();
        Set<String> keySet = paramsMap.keySet();
        String[] keyArray = keySet.toArray(new String[keySet.size()]);
        Arrays.sort(keyArray);
        for (String key : keyArray) {
            buffer.append(paramsMap.get(key));
        }
        // Takes 20 characters, so the digest string must be at least 25 characters long.
        return SHA256.get(buffer.toString()).substring(5, 25);
    }

    /**
     * Marks each recommendation item with the "myfollow_re" category id, which sets it apart from
     * follow items tagged "myfollow".
     */
    private void dealRecommendBean(List<CategoryChaohuaBean> categoryChaohuaBeans) {
        if (categoryChaohuaBeans == null || categoryChaohuaBeans.size() == 0) {
            return;
        }
        for (CategoryChaohuaBean categoryChaohuaBean : categoryChaohuaBeans) {
            categoryChaohuaBean.categoryId = "myfollow_re";
        }
    }

    /**
     * Marks each followed item with the "myfollow" category id, which sets it apart from
     * recommendation items tagged "myfollow_re".
     */
    private void dealFollowBean(List<CategoryChaohuaBean> categoryChaohuaBeans) {
        if (categoryChaohuaBeans == null || categoryChaohuaBeans.size() == 0) {
            return;
        }
        for (CategoryChaohuaBean categoryChaohuaBean : categoryChaohuaBeans) {
            categoryChaohuaBean.categoryId = "myfollow";
        }
    }

    /**
     * Rebuilds the follow tab from scratch on every call. The follow part comes first: follow
     * items, or a placeholder row carrying only an mAHolderTag. The recommendation title and items
     * follow. A recorded follow failure leaves the list empty and shows the page-wide error
     * instead.
     */
    private void dealFollowRecommendItem() {
        mCategoryContentAdapter.clear();
        if (mRequestFollowFail) {
            setLoadingViewMargin(94);
            setPageLoadedStatus(-1);
            return;
        }

        if (AccountUtils.isLogin()) {
            // The empty placeholder needs a confirmed success. An empty list while the request is
            // still pending adds nothing, so the placeholder does not flash before data arrives.
            if (mFollowList.size() == 0 && mRequestFollowSuccess) {
                CategoryChaohuaBean item = new CategoryChaohuaBean();
                item.mAHolderTag = "CHAOHUA_FOLLOW_EMPTY_ITEM";
                mCategoryContentAdapter.add(item);
            } else {
                mCategoryContentAdapter.addAll(mFollowList);
            }
        } else {
            CategoryChaohuaBean item = new CategoryChaohuaBean();
            item.mAHolderTag = "CHAOHUA_FOLLOW_NEED_LOGIN_ITEM";
            mCategoryContentAdapter.add(item);
        }

        // The recommendation section is added only after the follow side is done and page 1 is
        // stored. If recommendations arrive first, nothing is shown for them until the follow
        // response rebuilds the list.
        if (mFollowList.size() <= MIN_FOLLOW_COUNT && mRecommendList != null && mRecommendList.size() > 0 && mRequestFollowSuccess) {
            CategoryChaohuaBean item = new CategoryChaohuaBean();
            item.mAHolderTag = "CHAOHUA_RECOMMEND_TITLE_ITEM";
            mCategoryContentAdapter.add(item);

            mCategoryContentAdapter.addAll(mRecommendList);
        }
        mCategoryContentAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater mInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The footer is built against the content list here, before onActivityCreated attaches it
        // to the content adapter.
        View contentView = mInflater.inflate(R.layout.fragment_community_category, container, false);

        mCategoryRecyclerView = contentView.findViewById(R.id.recycler_category);
        mCategoryContentRecyclerView = contentView.findViewById(R.id.recycler_category_content);
        mLoadingView = contentView.findViewById(R.id.page_load);
        mFooterView = new FooterViewForLoadMore(contentView.getContext(), mCategoryContentRecyclerView);
        // The base class wraps the inflated content with its page-load view.
        return onCreatePageLoadView(contentView);
    }

    /**
     * Converts dp to px and writes the left margin into the loading view's current FrameLayout
     * params. With 94 the leftmost 94dp stay uncovered; with 0 the view starts at the left edge.
     */
    private void setLoadingViewMargin(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLoadingView.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dp2px(mContext, margin);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for SourceHolder jumps for the fragment's whole lifetime; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Switches to the category named by the event's source, but only when it is a known id other
     * than the current one. It moves the adapter's selection and scrolls the column to that row,
     * then resets paging and loads the tab as the click listener does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpToCategoryTab(SourceHolder source) {
        String sourceJump = source.getSource();
        if (mCategoryIdList.contains(sourceJump) && !sourceJump.equals(mCategoryId)) {
            mCategoryId = sourceJump;
            int index = mCategoryIdList.indexOf(sourceJump);
            mCategoryAdapter.setSelectedPosition(index);
            mCategoryAdapter.notifyDataSetChanged();
            mCategoryRecyclerView.scrollToPosition(index);

            mRequestFollowFail = false;
            mPage = 1;
            mLastIndex = 0;
            if (sourceJump.equals("myfollow")) {
                mRecommendPage = 1;
                loadFollowList();
            } else {
                loadCategoryContent(sourceJump, mPage);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // XOR is true only when the login state changed since the last check, e.g. a login
        // finished on another screen. The follow tab is reloaded only then, and only while it is
        // selected.
        if (isMyFollow() && mLoginState ^ AccountUtils.isLogin()) {
            mLoginState = AccountUtils.isLogin();
            loadFollowList();
        }
    }

    /**
     * Pages when scrolling stops at the bottom at a new last position. On the follow tab it loads
     * the next recommendation page while the follow list is within MIN_FOLLOW_COUNT; otherwise it
     * loads the next category page.
     */
    private final OnRecyclerScrollListener mScrollListener = new OnRecyclerScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state, int scrollX, int lastPosition, int totalItemCount, int lastVisibleItemPosition, int firstCompletelyVisibleItemPosition, int firstVisibleItemPosition, boolean scrollToBottom) {
            super.onScrollStateChanged(recyclerView, state, scrollX, lastPosition, totalItemCount, lastVisibleItemPosition, firstCompletelyVisibleItemPosition, firstVisibleItemPosition, scrollToBottom);
            if (state == RecyclerView.SCROLL_STATE_IDLE && scrollToBottom && mLastIndex != lastPosition) {
                mLastIndex = lastPosition;
                if (isMyFollow()) {
                    if (mFollowList == null || mFollowList.size() <= MIN_FOLLOW_COUNT) {
                        // Pre-increment sends the next page: with mRecommendPage at 1 it requests
                        // page 2 and keeps 2.
                        loadChaoHuaRecommend(++mRecommendPage);
                    }
                } else {
                    loadCategoryContent(mCategoryId, ++mPage);
                }
            }
        }
    };
}
