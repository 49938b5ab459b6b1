/*
 * Lets the user reorder the checked channels by dragging, pick one to open, or jump to the full
 * channel list to change which channels are checked. selectedIndex tracks the chosen tab as an
 * index that counts forceCount leading entries before this list's positions. The drag listener
 * keeps it pointing at the same channel as items move. Leaving through finish saves the new order
 * to the cache when the adapter is editable, then broadcasts selectedIndex to the news tab.
 * Opening the full list saves first, starts DiyChannelAllActivity in mode 2 for request 110, and
 * reloads the cached list when that screen returns RESULT_OK.
 */
package cn.com.galvevio.sports.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.DiyCheckedChannelAdapter;
import cn.com.galvevio.sports.config.ChannelConfigBean;
import cn.com.galvevio.sports.config.ChannelConfigModel;
import cn.com.galvevio.sports.config.ChannelModel;
import cn.com.galvevio.sports.listener.ItemClickListener;
import cn.com.galvevio.sports.model.ClickTracker;
import cn.com.galvevio.sports.utils.DensityUtils;
import cn.com.galvevio.sports.widget.dragrecycleview.OnItemDragChangedListener;
import cn.com.galvevio.sports.widget.dragrecycleview.SimpleItemTouchHelperCallback;
import cn.com.galvevio.sports.widget.itemdecorator.GroupListItemDecorator;

import custom.android.widget.MyScrollView;

import java.util.ArrayList;

/**
 * 功能说明 频道自定义Activity
 */
public class DiyChannelCheckedActivity extends BaseTitleBarActivity {
    private RecyclerView recyclerView;
    private DiyCheckedChannelAdapter adapter;
    private MyScrollView scrollView;
    private FrameLayout bottomAddLayout;
    private Space space;

    /**
     * Index broadcast on exit; it is -1 until read from the intent, whose default is also -1.
     */
    private int selectedIndex = -1;
    private int initialSelection = -1; //刚打开Activity时的选中位置
    private ArrayList<ChannelConfigBean> channelList;
    /**
     * Number of entries counted ahead of this list's positions; it is added to every adapter
     * position before that position is compared with or stored into selectedIndex.
     */
    private int forceCount;

    public static Intent newIntent(Context context, int currSelection, int forceChannelCount) {
        Intent intent = new Intent(context, DiyChannelCheckedActivity.class);
        intent.putExtra("EXTRA_CHANNEL_INDEX", currSelection);
        intent.putExtra("EXTRA_CHANNEL_FORCE_COUNT", forceChannelCount);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_diy_order;
    }

    @Override
    protected void initTitleBar() {
        setTitleBarColor(R.color.white);
        bottomAddLayout = (FrameLayout) findViewById(R.id.fl_bottom_add);
        scrollView = (MyScrollView) findViewById(R.id.scrollview);
        space = (Space) findViewById(R.id.space);
        scrollView.smoothScrollBy(0, -30);

        backButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);

        // The add and close buttons both route to onClick below, as does the bottom add bar.
        addButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        addButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        addButton.setImageResource(R.drawable.icon_diy_add);
        closeButton.setImageResource(R.drawable.icon_diy_close);

        bottomAddLayout.setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // Without an intent there is no selection to work from, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }
        selectedIndex = intent.getIntExtra("EXTRA_CHANNEL_INDEX", -1);
        forceCount = intent.getIntExtra("EXTRA_CHANNEL_FORCE_COUNT", 0);
        initialSelection = selectedIndex;

        adapter = new DiyCheckedChannelAdapter(this, new ArrayList<ChannelConfigBean>(), new View(this));
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //exit Activity
                selectedIndex = forceCount + position;
                // Tapping a row makes that row the selection and leaves; finish then saves and
                // broadcasts it.
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new GroupListItemDecorator(
                DensityUtils.getInstance().getDimensionPixelSize(R.dimen.divide_line),
                DensityUtils.getInstance().getDimensionPixelSize(R.dimen.divide_line_small_padding),
                new GroupListItemDecorator.DecorationCallback() {
                    @Override
                    public int getDataType(int position) {
                        return adapter.getItemViewType(position);
                    }
                }));
        recyclerView.setAdapter(adapter);

        ItemTouchHelper helper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(
                adapter,
                new OnItemDragChangedListener() {
                    @Override
                    public void onDrag(View view, int from, int to) {
                        // Keeps selectedIndex on the same channel. Take forceCount 2 and
                        // selectedIndex 5. Dragging the selected item from 3 to 1 gives 3.
                        // Dragging another item from 1 to 4 crosses it downward and gives 4.
                        // Dragging one from 4 to 0 crosses it upward and gives 6.
                        if (selectedIndex == (forceCount + from)) {
                            selectedIndex = forceCount + to;
                        } else if (((forceCount + from) < selectedIndex) && ((forceCount + to) >= selectedIndex)) {
                            //马上拖动到选中
                            selectedIndex--;
                        } else if (((forceCount + from) > selectedIndex) && ((forceCount + to) <= selectedIndex)) {
                            selectedIndex++;
                        }
                    }
                }));

        helper.attachToRecyclerView(recyclerView);

        // Fills the list from the cache only after the adapter and touch helper are in place.
        refreshList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code used in openChannelAll; only a save that returned RESULT_OK
        // triggers a reload.
        if (110 == requestCode && RESULT_OK == resultCode) {
            refreshList();
        }
    }

    /**
     * 刷新列表数据，获取最新的列表
     */
    private void refreshList() {
        // The cached list replaces the adapter data; when the cache returns null, the old data and
        // spacer visibility stay as they were.
        channelList = ChannelConfigModel.getCheckedChannelListFromCache(this);
        if (channelList != null) {
            adapter.setData(channelList);
            if (channelList.isEmpty()) {
                space.setVisibility(View.GONE);
            } else {
                space.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == bottomAddLayout.getId()) {
            openChannelAll("bottom");
        } else if (v.getId() == addButton.getId()) {
            openChannelAll("top_left");
        } else if (v.getId() == closeButton.getId()) {
            finish();
        }
    }

    private void openChannelAll(String address) {
        // The address argument only labels, for tracking, which control opened the full list.
        ClickTracker.getInstance().trackEvent("channel_sort_main_custom", address);

        // Saves the current order before leaving, so the full list reads the latest order from the
        // cache.
        saveSortedChannels(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                backButton.post(new Runnable() {
                    @Override
                    public void run() {
                        startActivityForResult(DiyChannelAllActivity.newIntent(DiyChannelCheckedActivity.this, 2), 110);
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.non);
                    }
                });
                return false;
            }
        });
    }

    /**
     * 保存频道排序情况
     */
    private void saveSortedChannels(Handler.Callback callback) {
        // Only an editable adapter is saved. Otherwise the callback is invoked directly with a
        // null message, so callers continue the same way.
        if (adapter != null && adapter.editable) {
            ArrayList<ChannelConfigBean> data = (ArrayList<ChannelConfigBean>) adapter.getData();
            //保存入缓存
            ChannelConfigModel.saveCheckedChannelListToCache(this,
                    ChannelConfigModel.getItemsRemoveHeaders(data), callback);

            reportSortedChannels(data);
        } else {
            if (callback != null) {
                callback.handleMessage(null);
            }
        }

    }

    private void reportSortedChannels(ArrayList<ChannelConfigBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        StringBuilder extraData = new StringBuilder();
        extraData.append("list:");
        for (int i = 0; i < data.size(); i++) {
            extraData.append(data.get(i).id).append(",");
        }
        // Drops the trailing comma; for example, ids 3 and 7 give list:3,7. The empty check keeps
        // this from removing the colon.
        extraData.deleteCharAt(extraData.length() - 1);
        ClickTracker.getInstance().trackEvent("channel_sort_close", "", new String[]{extraData.toString()});
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedIndex = -1;
        initialSelection = -1;
    }

    @Override
    public void finish() {
        // Row taps and the close button both end here, so each exit saves the order and broadcasts
        // the current selection once the save callback runs.
        super.finish();
        overridePendingTransition(R.anim.non, R.anim.push_up_out);

        saveSortedChannels(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                backButton.post(new Runnable() {
                    @Override
                    public void run() {
                        ChannelModel.getInstance().broad2NewsTabFragment(selectedIndex);
                    }
                });
                return false;
            }
        });
    }

}
