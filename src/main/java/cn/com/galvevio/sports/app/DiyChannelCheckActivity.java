/*
 * Lets the user choose which channels to follow from a sectioned list, then saves the choice and
 * leaves in a way that depends on where the screen was opened from. initView reads the launch
 * source and fills the adapter with every item plus a checked set, taken from the cache, from the
 * intent, or from a raw list with default items forced on. While scrolling, the listener records
 * each header row's tag by position in a SparseArray and moves tv_label so the current section
 * name stays pinned at the top or is pushed up by the next header. Saving writes the checked items
 * to cache, and the callback passed in then posts the follow-up navigation through backButton.
 */
package cn.com.galvevio.sports.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.DiyChannelAdapter;
import cn.com.galvevio.sports.model.ChannelModel;
import cn.com.galvevio.sports.model.DiyChannelItemBean;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiyChannelCheckActivity extends BaseTitleBarActivity {

    /**
     * Launch-source codes carried in the "EXTRA_CODE" extra; initView and onClick branch on them,
     * and a missing extra counts as FROM_USERGUIDE.
     */
    public static final int FROM_USERGUIDE = 0;
    public static final int FROM_PERSONAL = 1;
    public static final int FROM_DIYA = 2;
    public static final int FROM_ORDER = 3;

    private int from = 0;

    private RecyclerView recyclerview;
    private TextView tv_label;
    private DiyChannelAdapter adapter;
    private int mCurrentPosition = 0;
    /**
     * Height of the sticky label in pixels; it stays 0 until tv_label has been laid out, and is
     * filled by the post in initView or by the scroll-state callback.
     */
    int headerHeight = 0;
    LinearLayoutManager linearLayoutManager;

    /**
     * The list extra is read back only when from is FROM_DIYA, where it becomes the adapter's full
     * data with no checked set.
     */
    public static Intent intentDiyChannelActivityA(Activity activity, int from, Serializable list) {
        Intent intent = new Intent(activity, DiyChannelCheckActivity.class);
        intent.putExtra("EXTRA_CODE", from);
        intent.putExtra("EXTRA_DATA", list);
        return intent;
    }

    public static Intent intentDiyChannelActivityA(Activity activity, int from) {
        return intentDiyChannelActivityA(activity, from, null);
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
    protected void initView(@Nullable Bundle savedInstanceState) {

        from = getIntent().getIntExtra("EXTRA_CODE", FROM_USERGUIDE);
        adapter = new DiyChannelAdapter(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        tv_label = (TextView) findViewById(R.id.tv_label);
        recyclerview.setVerticalScrollBarEnabled(false);

        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(myScrollListener);
        // Posting defers the read until after layout; reading getHeight directly here would return
        // 0.
        tv_label.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = tv_label.getHeight();
            }
        });

        List<DiyChannelItemBean> listForAdapter = new ArrayList<DiyChannelItemBean>();

        switch (from) {
            case FROM_PERSONAL:
                backButton.setVisibility(View.INVISIBLE);
                backButton.setText("返回");
                // A null cache result skips setCheckedData but is still passed to
                // getAllItemsWithChecked.
                ArrayList<DiyChannelItemBean> checkedlist1 = DiyChannelItemBean.getCheckedItemsFromCache(this);
                if (checkedlist1 != null)
                    adapter.setCheckedData(checkedlist1);
                listForAdapter = DiyChannelItemBean.getAllItemsWithChecked(this, checkedlist1);
                tagFrom = "usercenter";
                break;
            case FROM_DIYA:
                listForAdapter = (ArrayList<DiyChannelItemBean>) getIntent().getSerializableExtra("EXTRA_DATA");
                break;

            case FROM_USERGUIDE:

                backButton.setVisibility(View.INVISIBLE);
                // The guide starts from the raw item list, and foceCheckedSomeItem pre-checks its
                // default items.
                listForAdapter = DiyChannelItemBean.getRawItemsFromAssert();

                ArrayList<DiyChannelItemBean> checkedlist2 = new ArrayList<DiyChannelItemBean>();

                foceCheckedSomeItem(listForAdapter, checkedlist2);

                adapter.setCheckedData(checkedlist2);
                tagFrom = "start";

                break;
            case FROM_ORDER:
                backButton.setVisibility(View.INVISIBLE);
                backButton.setText("返回");
                titleText.setText("调整频道");
                // Unlike FROM_PERSONAL, this branch also skips setCheckedData when the cached list
                // is empty.
                ArrayList<DiyChannelItemBean> checkedlist = DiyChannelItemBean.getCheckedItemsFromCache(this);
                if (checkedlist != null && !checkedlist.isEmpty())
                    adapter.setCheckedData(checkedlist);
                listForAdapter = DiyChannelItemBean.getAllItemsWithChecked(this, checkedlist);
                tagFrom = "channel_custom";
                break;
        }

        // A from value matching no case leaves listForAdapter as the empty list.
        adapter.setAllData(listForAdapter);

    }

    /**
     * Maps the adapter position of each header row seen so far to that row's view tag; SparseArray
     * keeps keys in ascending order, so keyAt(i - 1) is the header just above.
     */
    SparseArray<String> array = new SparseArray<String>(4);

    RecyclerView.OnScrollListener myScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (headerHeight == 0)
                headerHeight = tv_label.getHeight();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            super.onScrolled(recyclerView, dx, dy);

            if (linearLayoutManager != null && adapter != null) {
                // If the first visible row is a header (view type 0), it drives the label;
                // otherwise the next row is tried as the header about to reach the top. Example:
                // row 5 is an item and row 6 a header, so row 6 is used. When neither row is a
                // header, the label is left unchanged.
                mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int childPos = mCurrentPosition + 1;
                View child;
                if (adapter.getItemViewType(mCurrentPosition) == 0) {
                    child = linearLayoutManager.findViewByPosition(mCurrentPosition);
                    logStickLabelIndex(child, mCurrentPosition);
                    updateStickLabel(child, mCurrentPosition);
                } else if (adapter.getItemViewType(childPos) == 0) {
                    child = linearLayoutManager.findViewByPosition(childPos);
                    logStickLabelIndex(child, childPos);
                    updateStickLabel(child, childPos);
                }
            }

        }

    };

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The guide save runs after the superclass handling, so leaving the guide by back still
        // stores the choice and opens MainActivity.
        super.onBackPressed();
        if (from == FROM_USERGUIDE)
            saveCheckDataByUserGuide();
    }

    private void saveCheckDataByUserGuide() {
        // The callback posts through backButton, so the switch to MainActivity and finish run on the
        // main thread whichever thread invokes it.
        saveDta(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                backButton.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(DiyChannelCheckActivity.this, MainActivity.class);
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

        if (v.getId() == rightButton.getId()) {
            // FROM_DIYA only closes; nothing is written to cache.
            if (from == FROM_DIYA)
                finish();
            else if (from == FROM_USERGUIDE) {
                saveCheckDataByUserGuide();
            } else if (from == FROM_ORDER) {

                saveDta(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {

                        backButton.post(new Runnable() {
                            @Override
                            public void run() {
                                ChannelModel.getInstance().broad2NewsTabFragment(-1);
                                // DiyChannelOrderActivity starts this screen with request code 110
                                // and reloads its list only on RESULT_OK.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });

                        return false;
                    }
                });
            } else if (from == FROM_PERSONAL) {

                saveDta(new Handler.Callback() {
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
            finish();
        }

    }

    @Override
    public void finish() {
        super.finish();

        // Overriding finish gives every exit path, including back and save, the same
        // slide-out-to-bottom animation.
        overridePendingTransition(R.anim.non, R.anim.push_bottom_out);

    }

    /**
     * The toast and the log run right away and do not wait for the callback.
     */
    private void saveDta(Handler.Callback callback) {
        DiyChannelItemBean.saveCheckedItems2Cache(this, adapter.getCheckedData(), callback);
        ToastUtil.showToast("保存成功");
        logOrderData(adapter.getCheckedData());
    }

    /**
     * Checks every item with isdefault 1, type "2" and a non-null parent_id, setting its isChecked
     * flag and adding it to checked. Null items and items without parent_id are skipped, and an id
     * already in checked is not added twice.
     */
    private static void foceCheckedSomeItem(List<DiyChannelItemBean> listForAdapter, ArrayList<DiyChannelItemBean> checked) {
        if (listForAdapter != null && !listForAdapter.isEmpty()) {
            for (int i = 0; i < listForAdapter.size(); i++) {
                if (listForAdapter.get(i) == null || listForAdapter.get(i).getParent_id() == null)
                    continue;
                if (listForAdapter.get(i).getIsdefault() == 1
                        && "2".equals(listForAdapter.get(i).getType())) {
                    if (!DiyChannelAdapter.alreadyHaveSameId(checked, listForAdapter.get(i).getId())) {
                        listForAdapter.get(i).setIsChecked((short) 1);
                        checked.add(listForAdapter.get(i));
                    }
                }
            }
        }
    }

    /**
     * pretag is the tag of the header logged just before curtag, or "" when curtag is the first
     * key. If the header's top is below the label height, the label sits at 0 and shows the
     * previous section. If the top is inside the label, the label is shifted up by the overlap;
     * for example, height 40 and top 25 give Y = -15. Once the header reaches the top, the label
     * shows the header's own tag. The method returns early if pos has not been logged yet.
     */
    public void updateStickLabel(View child, int pos) {
        if (child == null || array.get(pos) == null)
            return;
        String curtag = (String) child.getTag();
        String pretag = "";
        for (int i = 1; i < array.size(); i++) {
            if (curtag.equals(array.get(array.keyAt(i)))) {
                pretag = array.get(array.keyAt(i - 1));
            }
        }
        if (child.getTop() > headerHeight) {
            tv_label.setY(0);
            tv_label.setText(pretag);
        } else if (child.getTop() > 0 && child.getTop() <= headerHeight) {
            tv_label.setY(child.getTop() - headerHeight);
            tv_label.setText(pretag);
        } else if (child.getTop() <= 0) {
            tv_label.setY(0);
            tv_label.setText(curtag);
        }
    }

    public void logStickLabelIndex(View child, int pos) {
        if (child != null) {
            String curtag = (String) child.getTag();
            // get with default "" makes a position that has not been seen yet count as changed, so
            // its tag is stored.
            if (!curtag.equals(array.get(pos, ""))) {
                array.put(pos, curtag);
            }
        }
    }

    /**
     * Source label for the "favorite_check" event; initView sets it per launch source, and
     * FROM_DIYA keeps "usercenter".
     */
    String tagFrom = "usercenter";

    /**
     * Builds "check:" followed by the comma-separated ids, so ids 3 and 7 give "check:3,7";
     * deleteCharAt drops the trailing comma. Nothing is logged for a null or empty list.
     */
    private void logOrderData(ArrayList<DiyChannelItemBean> all) {
        if (all == null || all.isEmpty())
            return;
        StringBuilder sb = new StringBuilder();
        sb.append("check:");
        for (int i = 0; i < all.size(); i++) {
            sb.append(all.get(i).getId());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        LogModel.getInstance().addEvent("favorite_check", tagFrom, sb.toString());
    }
}
