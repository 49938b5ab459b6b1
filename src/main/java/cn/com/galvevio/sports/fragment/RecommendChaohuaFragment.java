/*
 * Shows the super-topic entries of one list id taken from the arguments, fetched from the
 * manualrec endpoint and rendered in a RecyclerView with a load-more footer. Setup is spread over
 * the lifecycle: onCreate reads the list_id and page_title arguments, and onViewCreated finds the
 * RecyclerView and builds the footer. onActivityCreated runs after both, attaches the adapter and
 * starts refreshLoad. A successful response replaces the adapter's contents, while errors and
 * empty results show only through the footer.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.CommunityCategoryContentAdapter;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.bean.CategoryChaohuaListBean;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;

import com.selvolia.annotation.ARouter;
import com.obneren.ObneRen;
import com.obneren.parser.JsonReaderParser;
import com.base.util.DeviceID;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.feed.FooterViewForLoadMore;
import com.lorlator.trends.bean.CategoryChaohuaBean;

/**
 * 超话列表页
 */
@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://chaohua.list")
public class RecommendChaohuaFragment extends BaseLoadFragment {

    private RecyclerView mRecyclerView;
    private CommunityCategoryContentAdapter mAdapter;
    private FooterViewForLoadMore mFooterView;

    /**
     * Null when the fragment is opened without arguments or without a list_id entry; it is sent as
     * the id parameter and copied onto every loaded item.
     */
    private String chaohuaListId;//话题列表id
    private String title;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the page loaded before any request is made; the failure paths in refreshLoad later
        // call setPageLoadedStatus(-1).
        setPageLoaded();
        mAdapter = new CommunityCategoryContentAdapter(getContext());
        // mFooterView is created in onViewCreated, which runs before this method, so it is already
        // set when added as the adapter's footer.
        mAdapter.addFooterView(mFooterView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLoad();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            chaohuaListId = arguments.getString("list_id");
            title = arguments.getString("page_title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is passed through onCreatePageLoadView from BaseLoadFragment, and
        // that method's return value becomes the fragment's view.
        return onCreatePageLoadView(inflater.inflate(R.layout.fragment_chaohua_list, container, false));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Title text and style are reapplied on every resume, but only when the host is
        // SubActivityTitle; a missing page_title leaves the title text empty.
        if (getActivity() instanceof SubActivityTitle) {
            TextView titleView = ((SubActivityTitle) getActivity()).getTitleView();
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(getResources().getColor(R.color.c_1e1e1e));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recycler_chaohua_list);
        mFooterView = new FooterViewForLoadMore(view.getContext(), mRecyclerView);
    }


    @Override
    protected void refreshLoad() {
        // The base URL goes through DevelopOptionsFragment.rewriteDomain before use. The request
        // carries the list id and device id as parameters, plus a Referer header and the SUB and
        // sso_domain cookies.
        ObneRen.with().url(DevelopOptionsFragment.rewriteDomain("https://api.portal.example/api/chaohua/manualrec"))
                .parser(new JsonReaderParser<>(CategoryChaohuaListBean.class))
                .param("id", chaohuaListId)
                .header("Referer", "http://www.portal.example")
                .cookie("SUB", SportsCookiesUtil.getSubToken(".portal.example"))
                .cookie("sso_domain", ".portal.example")
                .param("did", DeviceID.get(getContext()))
                .error(e -> {
                    mFooterView.showError();
                    setPageLoadedStatus(-1);
                })
                .success((com.android.volley.Response.Listener<CategoryChaohuaListBean>) bean -> {
                    // A missing bean, a missing status or any status code other than 0 is handled
                    // the same way as a network error.
                    if (bean == null || bean.status == null || bean.status.code != 0) {//错误情况显示错误状态
                        setPageLoadedStatus(-1);
                        mFooterView.showError();
                        return;
                    }
                    // An empty or missing list only switches the footer to no-more and leaves
                    // whatever the adapter already shows.
                    if (bean.data == null || bean.data.size() <= 0) {//空数据情况显示到底状态
                        mFooterView.showNoMore();
                        return;
                    }
                    // Example: with code 0 and three items, each item is tagged with the current
                    // list id and has rank display turned off. The adapter is then cleared,
                    // refilled with those three, redrawn and scrolled back to the top.
                    for (CategoryChaohuaBean chaohuaBean : bean.data) {
                        chaohuaBean.categoryId = chaohuaListId;
                        chaohuaBean.setShowRank(false);
                    }
                    setPageLoaded();
                    mAdapter.clear();
                    mAdapter.addAll(bean.data);
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(0);
                })
                .execute();
    }
}
