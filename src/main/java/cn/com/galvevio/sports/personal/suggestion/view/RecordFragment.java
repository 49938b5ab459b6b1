/*
 * Shows the user's submitted feedback as a paged list. onCreateView inflates the layout and finds
 * the RecyclerView. onActivityCreated wires up the adapter and listeners and asks RecordPresenter
 * for page 1, and the presenter answers through the RecordLoadCallback methods. currentPage is
 * shared by the scroll listener, the footer click, refresh and those callbacks: it is raised
 * before each load-more request and rolled back on failure. It also decides whether a result
 * replaces the list or extends it.
 */
package cn.com.galvevio.sports.personal.suggestion.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.personal.suggestion.presenter.RecordPresenter;
import cn.com.galvevio.sports.personal.suggestion.adapter.RecordAdapter;
import cn.com.galvevio.sports.personal.suggestion.view.callback.RecordLoadCallback;
import cn.com.galvevio.sports.personal.suggestion.view.viewholder.RecordBean;

import com.base.log.Config;
import com.base.util.ScreenUtils;
import com.lorlator.base.MvpHasFooterFragment;
import com.lorlator.teamplayer.againstgraph.DividerItemDecorator;
import com.lorlator.util.UIUtils;

import java.util.List;

public class RecordFragment extends MvpHasFooterFragment<RecordPresenter> implements RecordLoadCallback {
    /**
     * This is the first page number sent to the server; pages are counted from 1.
     */
    private static final int DEFALUT_PAGER = 1;
    private RecyclerView mRecyclerview;
    private RecordAdapter mRecordAdapter;

    /**
     * Holds the page of the latest request, not the last one that succeeded; onFailure steps it
     * back.
     */
    private int currentPage = DEFALUT_PAGER;

    @Override
    protected RecordPresenter createPresenter() {
        return new RecordPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActivityExitBySlide(false);
        // mRecyclerview was found in onCreateView, which runs before this method.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        Drawable drawable = UIUtils.getDrawable(R.drawable.sssdk_divider_with_left_margin);
        RecyclerView.ItemDecoration decoration = new DividerItemDecorator(drawable);
        mRecyclerview.addItemDecoration(decoration);

        mRecordAdapter = new RecordAdapter(mContext);
        mRecyclerview.setAdapter(mRecordAdapter);
        mRecyclerview.addOnScrollListener(mOnScrollListener);

        setFootViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadMore();
            }
        });

        setPageLoading();
        // This is the first request; its answer arrives in onEmpty, onFailure or onSuccess.
        mPresenter.loadRecords(currentPage);
        ScreenUtils.setNavigationBarBackgroundColor(getContext(), Color.WHITE);
    }

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

            int itemTotalCount = manager.getItemCount();
            int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
            // This fires on every scroll tick while the last item stays fully visible, for example
            // position 30 of 31 items. Only the inherited canLoadMore check stands between
            // repeated ticks and repeated page requests.
            if (lastItemPosition == itemTotalCount - 1 && canLoadMore()) {
                setLoadingMore();
                // The page number is raised before the request, so the callbacks compare against
                // the page they are answering.
                mPresenter.loadRecords(++currentPage);
            }
        }
    };

    /**
     * Same path as the scroll trigger, run when the footer is tapped, for example to retry after a
     * failure.
     */
    private void onLoadMore() {
        if (!canLoadMore()) return;
        Config.e("加载更多");
        setLoadingMore();
        mPresenter.loadRecords(++currentPage);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestion_record, container, false);
        mRecyclerview = view.findViewById(R.id.recyclerview);
        return onCreatePageLoadView(view);
    }

    @Override
    protected void refreshLoad() {
        // Clearing the adapter and resetting to page 1 makes the next onSuccess take the replace
        // branch.
        mRecordAdapter.clear();
        currentPage = DEFALUT_PAGER;
        mPresenter.loadRecords(currentPage);
    }

    @Override
    public void onEmpty() {
        // An empty first page shows the empty-state view. An empty later page only means there are
        // no more records, so the list stays and only the footer state changes.
        if (currentPage == DEFALUT_PAGER) {
            setPageLoadedStatus(-3, R.drawable.empty_reply, R.string.personal_suggestion_record_empty);
            setLoadMoreState(mRecordAdapter, -3);
        } else {
            setPageLoaded();
            setLoadMoreState(mRecordAdapter, -3);
        }
    }

    @Override
    public void onFailure() {
        if (currentPage > DEFALUT_PAGER) {
            // Undoes the increment made for the failed request, so the next load-more asks for the
            // same page again. Page 1 is never decremented.
            currentPage--;
        }
        setPageLoadedStatus(-1);
        setLoadMoreState(mRecordAdapter, -1);
    }

    @Override
    public void onSuccess(List<RecordBean> data) {
        setPageLoadedStatus(0);
        setLoadMoreState(mRecordAdapter, 0);
        if (currentPage == DEFALUT_PAGER) {
            // Page 1, from the initial load or a refresh, replaces the whole list.
            mRecordAdapter.reset(data);
            mRecordAdapter.notifyDataSetChanged();
        } else {
            mRecordAdapter.addAll(data);
            // The range start is computed after addAll. With 30 beans plus 30 new ones the count
            // is 60, so items 30 to 59 are announced as inserted.
            mRecordAdapter.notifyItemRangeInserted(mRecordAdapter.getBeanCount() - data.size(), data.size());
        }
    }
}
