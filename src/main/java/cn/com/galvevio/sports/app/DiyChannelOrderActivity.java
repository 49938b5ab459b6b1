/*
 * Shows the followed channels in a drag-to-reorder list and tracks which channel should become
 * current in the news tabs. posTag starts at the index passed in; the drag listener shifts it as
 * rows move, and a tapped row sets it directly. Closing or adding goes through saveData2Cache,
 * which writes the order to cache only when the adapter reports a change; otherwise it calls the
 * callback at once and broadcasts the new current channel if posTag moved. The add buttons open
 * DiyChannelCheckActivity in FROM_ORDER mode with request code 110, and onActivityResult reloads
 * the list from the "ORDER_CHANNEL" cache.
 */
package cn.com.galvevio.sports.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.DiyChannelAdapterB;
import cn.com.galvevio.sports.imp.OnRecyclerViewItemClickListener;
import cn.com.galvevio.sports.widget.dragrecycleview.SimpleItemTouchHelperCallback;
import cn.com.galvevio.sports.model.ChannelModel;
import cn.com.galvevio.sports.model.DiyChannelItemBean;
import cn.com.galvevio.sports.model.LogModel;

import custom.android.widget.MyScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiyChannelOrderActivity extends BaseTitleBarActivity {
    /**
     * Handed to SimpleItemTouchHelperCallback; onDrag receives the adapter positions of a moved
     * row, which this screen uses only to keep posTag on the selected channel.
     */
    public interface OnItemDragChangedListener extends cn.com.galvevio.sports.widget.dragrecycleview.OnItemDragChangedListener{
        public void onDrag(View view, int from, int to);
    }

    private ArrayList<DiyChannelItemBean> allData;
    private DiyChannelAdapterB adapter;
    private MyScrollView scrollview;
    private RecyclerView recyclerview;
    private TextView tv_add;
    private FrameLayout fl_bottom_add;

    private Space space;

    public static Intent intentDiyChannelActivityB(Activity activity, Serializable list, int currSelection) {
        Intent intent = new Intent(activity, DiyChannelOrderActivity.class);
        intent.putExtra("EXTRA_DATA", list);
        intent.putExtra("EXTRA_CHANNEL_INDEX", currSelection);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_diy_order;
    }

    @Override
    protected void initTitleBar() {

        setTitleBarColor(R.color.white);
        tv_add = (TextView) findViewById(R.id.tv_add);
        fl_bottom_add = (FrameLayout) findViewById(R.id.fl_bottom_add);
        scrollview = (MyScrollView) findViewById(R.id.scrollview);
        space = (Space) findViewById(R.id.space);

        scrollview.smoothScrollBy(0, -30);
        backButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);

        addButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        addButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        addButton.setImageResource(R.drawable.icon_diy_add);
        closeButton.setImageResource(R.drawable.icon_diy_close);

        fl_bottom_add.setOnClickListener(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            // -1 when the extra is missing, which setCurrentNewtab treats as no selection.
            posTag = intent.getIntExtra("EXTRA_CHANNEL_INDEX", -1);
            mOldPosTag = posTag;
            //还有一点是 change的position 要比传进来的实际的position 要小3 所以决定在确定的时候  +3
            List<DiyChannelItemBean> getData = (List<DiyChannelItemBean>) intent.getSerializableExtra("EXTRA_DATA");
            if (getData == null)
                getData = new ArrayList<DiyChannelItemBean>();
            // A separate list is built so the adapter's reordering does not act on the
            // deserialized list.
            allData = new ArrayList<DiyChannelItemBean>(getData.size());
            allData.clear();
            allData.addAll(getData);
            adapter = new DiyChannelAdapterB(this);

            adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping a row makes it the selected channel, converted to a channel index,
                    // and finish then saves and broadcasts.
                    posTag = position + 3;
                    finish();
                }
            });

            recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
            recyclerview.setHasFixedSize(true);
            recyclerview.setItemAnimator(new DefaultItemAnimator());
            recyclerview.setLayoutManager(new LinearLayoutManager(this));
            recyclerview.setAdapter(adapter);
            adapter.setAllData(allData);



            ItemTouchHelper touchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter, new OnItemDragChangedListener() {

                @Override
                public void onDrag(View view, int from, int to) {
                    // Keeps posTag pointing at the same channel. Example with posTag 5 (adapter
                    // position 2): a drag from 2 to 4 gives 7; a drag from 0 to 3 moves a row past
                    // it from above, so it becomes 4; a drag from 4 to 1 moves a row past it from
                    // below, so it becomes 6.
                    if(posTag == from + 3)
                        posTag = to + 3;
                    else if(from + 3 < posTag && to + 3 >= posTag)
                        posTag--;
                    else if(from + 3 > posTag && to + 3 <= posTag)
                        posTag ++;
                }

            }));
            touchHelper.attachToRecyclerView(recyclerview);

        }
    }

    private int posTag = -1;
    private int mOldPosTag = -1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 110 matches the request made in btnAddClicked. A null cache result leaves the adapter's
        // data as it was.
        if (110 == requestCode && RESULT_OK == resultCode) {
            allData = DiyChannelItemBean.getCheckedItemsFromCache(this, "ORDER_CHANNEL");
            if (allData != null) {
                adapter.setAllData(allData);
                if (allData.isEmpty()) {
                    space.setVisibility(View.GONE);
                } else {
                    space.setVisibility(View.VISIBLE);
                }
            }

        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == fl_bottom_add.getId()) {
            btnAddClicked("bottom");
        } else if (v.getId() == addButton.getId()) {
            btnAddClicked("top_left");
        } else if (v.getId() == closeButton.getId()) {
            finish();
        }
    }

    private void btnAddClicked(String tag) {
        LogModel.getInstance().addEvent("channel_sort_main_custom", tag);
        // Opening the check screen waits for the save callback, which is posted to the main thread
        // through backButton.
        saveData2Cache(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                backButton.post(new Runnable() {
                    @Override
                    public void run() {
                        startActivityForResult(DiyChannelCheckActivity.intentDiyChannelActivityA(DiyChannelOrderActivity.this, DiyChannelCheckActivity.FROM_ORDER), 110);
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.non);
                    }
                });

                return false;
            }

        });

    }


    private void saveData2Cache(Handler.Callback callback) {
        // Unchanged path: the callback runs synchronously with a null Message, and only this path
        // calls setCurrentNewtab directly. On the changed path, finish's callback does that after
        // the cache write.
        if (adapter == null || !adapter.isItemMod) {
            if (callback != null) {
                callback.handleMessage(null);
            }

            setCurrentNewtab();

            return;
        }
        ArrayList<DiyChannelItemBean> all = (ArrayList<DiyChannelItemBean>) adapter.getItemDatas();

        // Header rows are stripped before saving, but logOrderData receives the full adapter list.
        DiyChannelItemBean.saveCheckedItems2Cache(this, DiyChannelItemBean.getItemsRemoveHeaders(all), callback, "ORDER_CHANNEL");

        logOrderData(all);
    }

    private void setCurrentNewtab() {
        // Broadcasts only a valid index that differs from the one the screen was opened with.
        if (-1 < posTag && posTag != mOldPosTag) {

            Intent intent = new Intent("cn.com.galvevio.sports.refreshnewstab");
            intent.putExtra("cn.com.galvevio.sports.curchannel", posTag);
            LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(intent);
        }
    }


    private void logOrderData(ArrayList<DiyChannelItemBean> all) {
        if (all == null || all.isEmpty())
            return;
        StringBuilder sb = new StringBuilder();
        sb.append("list:");
        for (int i = 0; i < all.size(); i++) {
            sb.append(all.get(i).getId());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        // Produces "list:" followed by comma-separated ids, for example "list:3,7".
        LogModel.getInstance().addEvent("channel_sort_close", "", sb.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        posTag = -1;
        mOldPosTag = -1;
    }

    @Override
    public void finish() {
        // super.finish runs first and the save follows, so every close, including a tap on a row,
        // persists a changed order.
        super.finish();

        overridePendingTransition(R.anim.non, R.anim.push_up_out);


        saveData2Cache(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                // Checked again because on the unchanged path saveData2Cache has already called
                // setCurrentNewtab, and the callback skips the news-tab notification.
                if (adapter != null && adapter.isItemMod) {
                    backButton.post(new Runnable() {
                        @Override
                        public void run() {

                            ChannelModel.getInstance().broad2NewsTabFragment(posTag);
                            setCurrentNewtab();
                        }
                    });

                }
                return false;
            }
        });
    }

}
