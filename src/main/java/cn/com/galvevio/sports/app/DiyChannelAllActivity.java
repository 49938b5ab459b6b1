/*
 * Shows every news channel with its check state in a grouped list, lets the user save the checked
 * set, and reports that set to click tracking. The int passed through newIntent decides in
 * initView where the starting data comes from: the default checked list for 0, the cached checked
 * list for 1 and 2. It also sets the tracking page source and what happens after saving. Saving
 * goes through saveChannelList. Its callback posts onto the UI thread to open MainActivity, return
 * RESULT_OK or simply finish, broadcasting -1 to the news tab each time. A scroll listener records
 * the tag of each group header it meets and moves a separate sticky label to follow the header
 * nearest the top.
 */
package cn.com.galvevio.sports.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.DiyAllChannelAdapter;
import cn.com.galvevio.sports.config.ChannelConfigBean;
import cn.com.galvevio.sports.config.ChannelConfigModel;
import cn.com.galvevio.sports.config.ChannelModel;
import cn.com.galvevio.sports.model.ClickTracker;
import cn.com.galvevio.sports.utils.DensityUtils;
import cn.com.galvevio.sports.widget.itemdecorator.GroupListItemDecorator;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻调整频道Activity
 */
public class DiyChannelAllActivity extends BaseTitleBarActivity {
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private DiyAllChannelAdapter adapter;

    private TextView stickyLabel;
    /**
     * Page source sent with the check tracking event; initView overwrites it for each entry mode.
     */
    private String pageSource = "usercenter";
    /**
     * Entry mode read from EXTRA_CODE. The values 0, 1 and 2 drive initView, onBackPressed and
     * onClick; any other value loads no data and makes the save button do nothing.
     */
    private int from = 0;
    private int firstVisiblePos = 0;
    /**
     * Height of the sticky label in pixels. It stays 0 until the label is measured, so it is read
     * after layout and read again on scroll state changes.
     */
    int headerHeight = 0;
    /**
     * Maps a header item's adapter position to its tag text. SparseArray keeps keys sorted, so
     * index order follows list order, which updateStickyHeader relies on to find the previous
     * group.
     */
    SparseArray<String> headerTags = new SparseArray<>(4);

    public static Intent newIntent(Activity activity, int from) {
        Intent intent = new Intent(activity, DiyChannelAllActivity.class);
        intent.putExtra("EXTRA_CODE", from);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initTitleBar() {
        rightButton.setText(getString(R.string.save));
        titleText.setText(getString(R.string.diy_title_a));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        from = getIntent().getIntExtra("EXTRA_CODE", 0);
        adapter = new DiyAllChannelAdapter(this, new ArrayList<ChannelConfigBean>());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        stickyLabel = (TextView) findViewById(R.id.tv_label);

        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Divider drawing asks the adapter for each position's view type so it can tell group
        // headers from ordinary rows.
        recyclerView.addItemDecoration(new GroupListItemDecorator(
                DensityUtils.getInstance().getDimensionPixelSize(R.dimen.divide_line),
                DensityUtils.getInstance().getDimensionPixelSize(R.dimen.divide_line_small_padding),
                new GroupListItemDecorator.DecorationCallback() {
                    @Override
                    public int getDataType(int position) {
                        return adapter.getItemViewType(position);
                    }
                }));

        recyclerView.addOnScrollListener(scrollListener);

        // Posted so the height is read after the label has been laid out; before layout getHeight
        // returns 0.
        stickyLabel.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = stickyLabel.getHeight();
            }
        });

        // Starts empty so an unknown entry mode still hands the adapter a non-null sorted list.
        List<ChannelConfigBean> sortedList = new ArrayList<>();
        switch (from) {
            case 0:
                backButton.setVisibility(View.INVISIBLE);
                // Mode 0 starts from the default checked channels and tags tracking as start. If
                // null comes back, the adapter keeps its empty list.
                ArrayList<ChannelConfigBean> list = ChannelConfigModel.getDefaultCheckedChannelList();
                if (list != null) {
                    adapter.setData(list);
                }
                sortedList = ChannelConfigModel.getChannelSortOrderListWithCheckStatus(list);
                pageSource = "start";
                break;
            case 1:
                backButton.setVisibility(View.INVISIBLE);
                backButton.setText("返回");
                // Modes 1 and 2 both load the checked list cached earlier; mode 2 also sets its
                // own title and tracking source.
                ArrayList<ChannelConfigBean> channelList = ChannelConfigModel.getCheckedChannelListFromCache(this);
                if (channelList != null) {
                    adapter.setData(channelList);
                }
                sortedList = ChannelConfigModel.getChannelSortOrderListWithCheckStatus(channelList);
                pageSource = "usercenter";
                break;
            case 2:
                backButton.setVisibility(View.INVISIBLE);
                backButton.setText("返回");
                titleText.setText("调整频道");
                ArrayList<ChannelConfigBean> channelList05 = ChannelConfigModel.getCheckedChannelListFromCache(this);
                if (channelList05 != null) {
                    adapter.setData(channelList05);
                }
                sortedList = ChannelConfigModel.getChannelSortOrderListWithCheckStatus(channelList05);
                pageSource = "channel_custom";
                break;
            default:
                break;
        }

        adapter.setSortedList(sortedList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * In mode 0 the default back handling runs first, then the selection is saved and MainActivity
     * is opened.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (from == 0) {
            backToMain();
        }
    }

    /**
     * Saves the current selection. When the save callback fires, it posts to the UI thread to open
     * MainActivity, finish this screen and broadcast -1 to the news tab fragment.
     */
    private void backToMain() {
        saveChannelList(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                backButton.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(DiyChannelAllActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        ChannelModel.getInstance().broad2NewsTabFragment(-1);
                    }
                });
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The right button saves in every known mode, but what follows differs. Mode 0 goes to
        // MainActivity, mode 2 returns RESULT_OK to the caller that started it for a result, and
        // mode 1 just closes.
        if (v.getId() == rightButton.getId()) {
            if (from == 0) {
                backToMain();
            } else if (from == 2) {
                saveChannelList(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // Posting through a view runs the finish work on the UI thread, whichever
                        // thread delivers the save callback.
                        backButton.post(new Runnable() {
                            @Override
                            public void run() {
                                ChannelModel.getInstance().broad2NewsTabFragment(-1);
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                        return false;
                    }
                });
            } else if (from == 1) {
                saveChannelList(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        backButton.post(new Runnable() {
                            @Override
                            public void run() {
                                ChannelModel.getInstance().broad2NewsTabFragment(-1);
                                finish();
                            }
                        });
                        return false;
                    }
                });
            }
        } else if (v.getId() == backButton.getId()) {
            // The back button leaves without saving anything.
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including those after a save, plays the slide-down exit animation.
        overridePendingTransition(R.anim.non, R.anim.push_bottom_out);
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (layoutManager == null || adapter == null) {
                return;
            }

            // Only the first visible item and the one after it are checked, so the header nearest
            // the top drives the sticky label. View type 0 is treated as the header type.
            firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            int nextPos = firstVisiblePos + 1;
            View firstView;

            if (adapter.getItemViewType(firstVisiblePos) == 0) {
                firstView = layoutManager.findViewByPosition(firstVisiblePos);
                recordHeaderTag(firstView, firstVisiblePos);
                updateStickyHeader(firstView, firstVisiblePos);
            } else if (adapter.getItemViewType(nextPos) == 0) {
                firstView = layoutManager.findViewByPosition(nextPos);
                recordHeaderTag(firstView, nextPos);
                updateStickyHeader(firstView, nextPos);
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fallback for when the posted measurement ran before the label had a height.
            if (headerHeight == 0) {
                headerHeight = stickyLabel.getHeight();
            }

        }
    };

    /**
     * 捕获每一个Header item的position，以及对应TextView的Text
     */
    public void recordHeaderTag(View firstView, int position) {
        // Header views must carry a String tag, and a null view is skipped. Writing only on change
        // leaves the map untouched when the same header scrolls past again.
        if (firstView != null) {
            String curTag = (String) firstView.getTag();
            String lastTag = headerTags.get(position, "");
            if (!curTag.equals(lastTag)) {
                headerTags.put(position, curTag);
            }
        }
    }

    /**
     * 吸顶label的文字渐变
     */
    public void updateStickyHeader(View firstView, int position) {
        // Acts only on positions already recorded, so recordHeaderTag must run first for the
        // position, as the scroll listener does.
        if (firstView != null && headerTags.get(position) != null) {
            String curTag = (String) firstView.getTag();
            String lastTag = "";
            // Finds the tag stored just before the current one in position order. If the current
            // header is the first one recorded, lastTag stays empty.
            for (int i = 1; i < headerTags.size(); i++) {
                if (curTag.equals(headerTags.get(headerTags.keyAt(i)))) {
                    lastTag = headerTags.get(headerTags.keyAt(i - 1));
                }
            }

            if (firstView.getTop() > headerHeight) {//此时显示非吸顶Tag，即表示第一个可见ItemView是header viewType
                stickyLabel.setY(0);
                stickyLabel.setText(lastTag);//也可以做渐变处理
            } else if (firstView.getTop() > 0 && firstView.getTop() <= headerHeight) {//ItemView往上滑动，此时吸顶Header和普通Header开始交界
                // Example: with headerHeight 40 and the header's top at 15, the label moves to
                // -25, so the incoming header appears to push it up.
                stickyLabel.setY(firstView.getTop() - headerHeight);
                stickyLabel.setText(lastTag);//也可以做渐变处理
            } else if (firstView.getTop() <= 0) {//仅可见的一个Item整体处于不可见，预示着下一个Header item即将到来
                stickyLabel.setY(0);
                stickyLabel.setText(curTag);
            }
        }
    }

    private void saveChannelList(Handler.Callback callback) {
        // The success toast and the tracking report are issued right after the save is requested,
        // without waiting for its callback.
        ChannelConfigModel.saveCheckedChannelListToCache(DiyChannelAllActivity.this, adapter.getData(), callback);

        SportsToast.showSuccessToastWithDelay("保存成功");

        reportCheckedChannels(adapter.getData());
    }

    private void reportCheckedChannels(ArrayList<ChannelConfigBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Builds check: followed by comma-separated channel ids; for example, ids 3 and 7 give
        // check:3,7. The empty check above keeps deleteCharAt from removing the colon.
        StringBuilder extraData = new StringBuilder();
        extraData.append("check:");
        for (int i = 0; i < data.size(); i++) {
            extraData.append(data.get(i).id).append(",");
        }
        extraData.deleteCharAt(extraData.length() - 1);
        ClickTracker.getInstance().trackEvent("favorite_check", pageSource, new String[]{extraData.toString()});
    }
}
