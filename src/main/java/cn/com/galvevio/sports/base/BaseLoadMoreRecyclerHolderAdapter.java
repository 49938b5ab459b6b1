/*
 * Adds a load-more footer to a RecyclerView adapter: while canLoadMore is true, one extra row sits
 * at index getDataSize(). A scroll listener notes whether a downward scroll reached the last row,
 * and when scrolling settles to idle it calls onLastItemVisible so that a subclass can fetch more.
 * The caller must attach getOnScrollListener() to the RecyclerView, whose layout manager must be a
 * LinearLayoutManager because of the cast. Subclasses report their real row count through
 * getDataSize, which the footer position and item count are built on.
 */
package cn.com.galvevio.sports.base;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.MyRecyclerHolder;
import com.base.bean.BaseBean;

/**
 * 支持上啦加载更多的adapter
 */
public abstract class BaseLoadMoreRecyclerHolderAdapter<B extends BaseBean> extends BaseRecyclerHolderAdapter {
    public static final int ITEM_TYPE_LOADMORE=-2;

    /**
     * Clearing this removes the footer row, so getItemCount falls back to getDataSize().
     */
    public boolean canLoadMore=true;
    /**
     * Set on each scroll event and read when scrolling stops, so an idle state after scrolling up
     * does not trigger loading.
     */
    private boolean isLastItemVisible;

    private RecyclerView.OnScrollListener mOnScrollListener;

    public RecyclerView.OnScrollListener getOnScrollListener() {
        return mOnScrollListener;
    }

    private LayoutInflater mInflater;

    public BaseLoadMoreRecyclerHolderAdapter(Context mContext) {
        super(mContext);
        mInflater = LayoutInflater.from(mContext);

        mOnScrollListener=new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isLastItemVisible) {
                    onLastItemVisible();
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager= (LinearLayoutManager) recyclerView.getLayoutManager();
                int position=manager.findLastVisibleItemPosition();
                int totalCount=manager.getItemCount();
                // Example: 20 data rows plus the footer give 21 items; a downward scroll showing
                // index 20 sets this to true.
                isLastItemVisible=(totalCount>0&&dy>0&&position>=totalCount-1);
            }
        };
    }

    protected abstract void onLastItemVisible();

    public class LoadMoreHolder extends MyRecyclerHolder {

        private TextView mTextView;

        public LoadMoreHolder(LayoutInflater inflater) {
            super(inflater.inflate(R.layout.foot_load, null));
            mTextView = (TextView) itemView.findViewById(R.id.foot_message);
        }
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer type is caught here before the base adapter sees it.
        if (ITEM_TYPE_LOADMORE == viewType) return new LoadMoreHolder(mInflater);
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {
        // The footer row has no data to bind; when canLoadMore is false this position is never
        // requested.
        if (position == getDataSize()) {
            return;
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (canLoadMore&&position == getDataSize()) {
            return ITEM_TYPE_LOADMORE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer while loading is allowed.
        return canLoadMore ?getDataSize() + 1:getDataSize();
    }

    /**
     * Number of data rows, excluding the footer.
     */
    public abstract int getDataSize();
}
