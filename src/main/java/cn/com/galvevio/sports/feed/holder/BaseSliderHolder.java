/*
 * Adds a pull-past-the-end "see more" gesture to a horizontally scrolling card row. A subclass
 * builds the list in initRecycleView, which runs before the scroll listener is attached. It must
 * set recyclerView there, along with the linearLayoutManager, adapter and tipView that the
 * listener reads. While the user drags beyond the last item, onScrolled adds each horizontal step
 * to lastItemScrollDistance and switches the tip text and corner radius at the 10dp and 30dp
 * marks. When scrolling stops, the holder either opens the see-more target or scrolls back by the
 * tracked distance.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;

import com.base.adapter.BaseHolder;
import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.bean.BaseViewHolderBean;
import com.base.util.DensityUtils;

public abstract class BaseSliderHolder<T extends BaseViewHolderBean> extends BaseHolder<T> {
    protected BaseRecyclerHolderAdapter adapter;
    protected LinearLayoutManager linearLayoutManager;
    protected RecyclerView recyclerView;
    protected TextView tipView;
    /**
     * True while horizontal movement should be added to lastItemScrollDistance, both during the
     * drag and during the rebound scroll.
     */
    private boolean isDraggingLastItem = false;
    private int lastItemScrollDistance = 0;
    private boolean isLooseSeeMore = false;
    /**
     * Pixel thresholds taken from the app context at construction; on a screen with density 3,
     * dip10 is 30px and dip30 is 90px.
     */
    private int dip2 = DensityUtils.dip2px(SportsApp.getContext(), 2);
    private int dip10 = DensityUtils.dip2px(SportsApp.getContext(), 10);
    private int dip30 = DensityUtils.dip2px(SportsApp.getContext(), 30);

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        initRecycleView(view.getContext());

        //显示更多功能 Listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        //如果滚到最底 触发“查看更多”
                        if (linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                            if (isLooseSeeMore && canSeeMore()) {
                                jumpToSeeMore();
                                isLooseSeeMore = false;
                                // The reset is delayed 300 ms, so the tip and corners keep their
                                // pulled state while the see-more target opens.
                                recyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetTipView();
                                        updateCornerRadius(0);
                                        lastItemScrollDistance = 0;
                                        isDraggingLastItem = false;
                                    }
                                }, 300);
                            } else {
                                resetTipView();
                                if (lastItemScrollDistance > 0) {
                                    // Scrolling back by the negative distance produces a negative
                                    // dx in onScrolled. With tracking kept on, that counts the
                                    // distance back down toward zero and clears the tip once it
                                    // drops below dip10.
                                    recyclerView.smoothScrollBy(-1 * lastItemScrollDistance, 0);
                                    isDraggingLastItem = true;
                                }
                            }
                        }
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        // A drag that starts with no room left to the right begins a fresh pull
                        // from zero.
                        if (!recyclerView.canScrollHorizontally(1)) {
                            isDraggingLastItem = true;
                            lastItemScrollDistance = 0;
                            updateCornerRadius(1);
                        }
                        break;
                    }
                    default:
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isDraggingLastItem) {
                    lastItemScrollDistance += dx;
                    // Posted so the radius changes after the current scroll pass; past dip30 the
                    // radius follows the pull length.
                    if (lastItemScrollDistance > dip30) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                updateCornerRadius(lastItemScrollDistance);
                            }
                        });
                    }
                    //显示查看更多
                    if ((lastItemScrollDistance >= dip10) && (lastItemScrollDistance < dip30) && !tipView.getText().toString().equals(SportsApp.getContext().getString(R.string.see_more))) {
                        tipView.setText(R.string.see_more);
                        tipView.setVisibility(View.VISIBLE);
                        isLooseSeeMore = false;
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                updateCornerRadius(dip2);
                            }
                        });
                    }
                    //显示松开即查看
                    if ((lastItemScrollDistance >= dip30) && !tipView.getText().toString().equals(SportsApp.getContext().getString(R.string.loose_see))) {
                        tipView.setText(R.string.loose_see);
                        tipView.setVisibility(View.VISIBLE);
                        isLooseSeeMore = true;
                    }
                    if (lastItemScrollDistance < dip10) {
                        resetTipView();
                        isLooseSeeMore = false;
                    }
                }
            }
        });
    }

    private void resetTipView() {
        tipView.setVisibility(View.GONE);
        tipView.setText("");
    }

    /**
     * Lets a subclass stop tracking the pull without touching the tip view.
     */
    protected void resetDraggingTag() {
        isDraggingLastItem = false;
        lastItemScrollDistance = 0;
    }

    protected abstract void jumpToSeeMore();

    protected abstract boolean canSeeMore();

    protected abstract void initRecycleView(Context context);

    protected abstract void updateCornerRadius(int length);

}
