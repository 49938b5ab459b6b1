/*
 * Shows a horizontal strip of authors in a feed cell, with a "more" link that records an event and
 * opens the full author list. onCreateView looks up the two views. onViewCreated sets up the
 * RecyclerView with a horizontal LinearLayoutManager and one SubscribeAuthorAdapter that is kept
 * for the holder's whole life. Each show call passes the bound entity's author list to that same
 * adapter.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.SubscribeAuthorAdapter;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "kan_dian")
public class WatchFocusHolder extends AHolderView<WatchFocusViewHolderBean>{
    private RecyclerView watchAuthorRv;
    private TextView watchMoreTv;
    private SubscribeAuthorAdapter authorAdapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cell_watch_focus, container, false);
        watchAuthorRv = (RecyclerView) view.findViewById(R.id.watch_author_rv);
        watchMoreTv = (TextView) view.findViewById(R.id.watch_more_tv);
        return view;
    }

    @Override
    protected void onViewCreated(View itemView) {
        //横向作者列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Keeps the list from taking focus in touch mode, so a touch scrolls it instead of
        // focusing it first.
        watchAuthorRv.setFocusableInTouchMode(false);
        watchAuthorRv.setLayoutManager(linearLayoutManager);
        watchAuthorRv.setItemAnimator(new DefaultItemAnimator());
        // The single adapter is built once here; show swaps its data rather than creating a new
        // adapter on each bind.
        authorAdapter = new SubscribeAuthorAdapter(itemView.getContext());
        watchAuthorRv.setAdapter(authorAdapter);
        watchAuthorRv.requestDisallowInterceptTouchEvent(true);
        // 埋点并打开更多作者
        watchMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tracked before navigating, so it is recorded even if opening the
                // author list fails.
                AppStatManager.getInstance().trackEventWithArgs("kan_button_more", "", new String[]{"position,more_authors"});
                AppNavigator.openSubscribeMore(itemView.getContext());
            }
        });
    }

    @Override
    public void show(Context context, View itemView, WatchFocusViewHolderBean entity, int position, Bundle args) throws Exception {
        // An empty list skips the reset, so the strip keeps the previous entity's authors.
        if (entity.watchFocusAuthorList.size() > 0){
            // reset replaces the adapter's list and notifyDataSetChanged redraws the whole strip,
            // since no per-item changes are computed.
            authorAdapter.reset(entity.watchFocusAuthorList);
            authorAdapter.notifyDataSetChanged();
        }
    }
}
