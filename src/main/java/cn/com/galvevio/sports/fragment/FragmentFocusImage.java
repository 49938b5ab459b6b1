/*
 * Shows news focus items in a looping horizontal pager with a title, a type badge and position
 * dots, and moves it on by itself every seven seconds. setData fills the adapter and sets
 * focusSize to the item count plus two wrap pages. onPageSelected maps those wrap positions back
 * to real ones, and updateDecorViews then redraws the title, badge and dots. A Timer posts
 * AUTO_MOVE to viewHandler, which moves the pager; visibility changes, touches and local
 * broadcasts matched against tabID start or stop that timer. The view is built once in
 * onViewCreated and reused after that.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.NewsHotFocusAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.feed.holder.TagConstant;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.widget.SubViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新闻热点对象主Fragment
 */
public class FragmentFocusImage extends com.base.app.BaseFragment {
    /**
     * Holds the items last passed to setData; it is cleared and refilled in place, handed to the
     * adapter and read by updateDecorViews.
     */
    private List<NewsDataItemBean> pageData = new ArrayList<>();

    //热点滚动
    public static final int CYCLE_TIME = 7000;
    /**
     * Message code the timer thread posts to viewHandler once per CYCLE_TIME (7000 ms) to advance
     * the pager by one page; onDestroy also removes any queued copy.
     */
    public static final int AUTO_MOVE = 222;

    private ImageButton backDefaultImage;
    private SubViewPager subvp_focus;
    private LinearLayout points;
    private TextView mNewsTitle;
    private RelativeLayout head_icon;
    private ImageView icon_left;
    private TextView icon;
    /**
     * Created by startTimer and set back to null by cancelTimer, so timer is null whenever
     * auto-scrolling is stopped.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Pager position after wrap pages have been mapped to real ones; onPageScrollStateChanged
     * jumps back to it once scrolling settles.
     */
    private int currentPosition = 0;
    /**
     * Page count as the code treats it: the items plus one wrap page at each end, so 3 items give
     * 5. The default of 100 lasts until setData runs, and a value of 3 (one item) turns
     * auto-scrolling off.
     */
    private int focusSize = 100;

    private NewsHotFocusAdapter mFocusAdapter;
    public LocalBroadcastManager localBroadcastManager;
    public FocusAutoBroadCastReceiver mFocusAutoBroadCastReceiver;
    /**
     * Kept so that a listener set before the view exists can still be given to the adapter in
     * onViewCreated.
     */
    private NewsHotFocusAdapter.onFocusImageClickListener mFocusImageClickListener;

    public String tabID;// 通过广播的方式让其想关的fragmen来决定那个tab来滚动轮播，那个tab来暂停轮播,只是为了记录当前tab

    /**
     * Starts the timer when the broadcast's key_tab equals this fragment's tabID, whatever the
     * action. Otherwise an AUTO broadcast stops it and a SINGLE_START broadcast is ignored.
     * Example: with tabID "a", AUTO with key_tab "b" cancels, while AUTO with key_tab "a" starts.
     */
    private class FocusAutoBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 设置标签，区分哪个fragment接受广播

            String tab = intent.getStringExtra("key_tab");
            if (!TextUtils.isEmpty(tabID) && !TextUtils.isEmpty(tab) && tabID.equals(tab)) {
                startTimer();
            } else if (intent.getAction().equals(TYPE_FOCUS_CHANGE.AUTO)) {
                cancelTimer();
            }
        }
    }

    /**
     * Action strings used both in the receiver's IntentFilter and by callers of
     * sendFocusChangeBroadcast.
     */
    public interface TYPE_FOCUS_CHANGE {
        String AUTO = "FOCUS_AUTO";
        String SINGLE_START = "SINGLE_START";
    }

    private View mFragmentView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Auto-scroll runs only while the fragment is reported as visible to the user.
        if (isVisibleToUser) {
            startTimer();
        } else {
            cancelTimer();
        }
    }

    @Override
    public void onDestroy() {
        cancelTimer();
        // Drops any AUTO_MOVE already queued, so viewHandler cannot move the pager after the
        // fragment is destroyed.
        viewHandler.removeMessages(AUTO_MOVE);
        super.onDestroy();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the first view again on later calls, so the pager and its state survive the view
        // being recreated; it is inflated without a parent.
        return mFragmentView != null ? mFragmentView : inflater.inflate(R.layout.subviewpager, null);
    }

    public void setOnFocusImageClickListener(NewsHotFocusAdapter.onFocusImageClickListener listener) {
        mFocusImageClickListener = listener;

        if (mFocusAdapter != null) {
            mFocusAdapter.setOnFocusImageClickListener(mFocusImageClickListener);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup runs only once for the cached view; running it again would register the receiver a
        // second time and replace the adapter.
        if (mFragmentView != null)
            return;

        mFragmentView = view;

        backDefaultImage = (ImageButton) view.findViewById(R.id.ibtn_logo_bg);
        subvp_focus = (SubViewPager) view.findViewById(R.id.subvp_focus);
        points = (LinearLayout) view.findViewById(R.id.points);
        mNewsTitle = (TextView) view.findViewById(R.id.title);
        head_icon = (RelativeLayout) view.findViewById(R.id.head_icon);
        icon_left = (ImageView) view.findViewById(R.id.icon_left);
        icon = (TextView) view.findViewById(R.id.icon);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TYPE_FOCUS_CHANGE.AUTO);
        intentFilter.addAction(TYPE_FOCUS_CHANGE.SINGLE_START);
        //接受其他Fragment发送的启动 和 停止滚动的广播
        mFocusAutoBroadCastReceiver = new FocusAutoBroadCastReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // This registration is removed only by unregisterBroadcast.
        localBroadcastManager.registerReceiver(mFocusAutoBroadCastReceiver, intentFilter);

        mFocusAdapter = new NewsHotFocusAdapter(view.getContext());
        if (mFocusImageClickListener != null) {
            mFocusAdapter.setOnFocusImageClickListener(mFocusImageClickListener);
        }
        subvp_focus.setAdapter(mFocusAdapter);

        subvp_focus.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps wrap pages to real ones. With 3 items, focusSize is 5 and count is 4, so
                // position 0 becomes 3 (the last item) and position 4 becomes 1 (the first item);
                // the item index passed on is currentPosition - 1.
                int count = focusSize - 1;
                currentPosition = position;

                if (currentPosition == 0) {
                    currentPosition = count - 1;
                } else if (currentPosition == count) {
                    currentPosition = 1;
                }

                updateDecorViews(currentPosition - 1, pageData);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling settles (state 0, idle), jumps without animation to the mapped
                // position, so a wrap page is swapped for its real page; with one item (focusSize
                // 3) it goes to position 0.
                if (state == 0 && subvp_focus != null) {
                    subvp_focus.setCanPageScroll(true);
                    if (focusSize == 3) {
                        currentPosition = 0;
                    }
                    subvp_focus.setCurrentItem(currentPosition, false);
                }
            }
        });

        subvp_focus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops auto-scrolling while a finger is down or moving and restarts it on
                // release; returning false leaves the touch for the pager to handle.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        cancelTimer();
                        break;

                    case MotionEvent.ACTION_UP:
                        startTimer();
                        break;
                }
                return false;
            }
        });

        // The badge row stays hidden until updateDecorViews finds an item with an open_type.
        head_icon.setVisibility(View.GONE);
    }

    /**
     * 取消广播的监听。
     */
    public void unregisterBroadcast() {
        // Needs onViewCreated to have run first, since localBroadcastManager and the receiver are
        // created there.
        localBroadcastManager.unregisterReceiver(mFocusAutoBroadCastReceiver);
    }

    public void cancelTimer() {
        // Calling this when already stopped does nothing, because both fields are checked for
        // null.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void startTimer() {
        // Replaces any running timer, so repeated calls from visibility, touch and broadcast
        // events leave only one schedule; the first AUTO_MOVE arrives after CYCLE_TIME.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so it posts a message to viewHandler
                // instead of touching views here.
                viewHandler.sendEmptyMessage(AUTO_MOVE);
            }
        };
        timer.schedule(timerTask, CYCLE_TIME, CYCLE_TIME);

    }

    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (subvp_focus == null) {
                return;
            }

            // A single item has nothing to rotate to.
            if (focusSize == 3) {
                return;
            }

            switch (msg.what) {
                case AUTO_MOVE:
                    // Advances one page, wrapping by focusSize: with focusSize 5, page 3 goes to
                    // 4, the trailing wrap page, which onPageSelected and the idle jump then turn
                    // into position 1.
                    int index = (subvp_focus.getCurrentItem() + 1) % focusSize;
                    subvp_focus.setCurrentItem(index, true);

                    if (index == focusSize) {
                        subvp_focus.setCurrentItem(1, false);
                    }

                    break;
            }
        }
    };

    /**
     * Rebuilds the dot row with one ImageView per item and 2 dp of padding; for zero or one item
     * the row is left empty. updateDecorViews sets the dot images later.
     */
    private void initPointsView(LinearLayout mFocusIndexView, int len) {
        if (mFocusIndexView == null)
            return;
        mFocusIndexView.removeAllViews();

        // 一个Item不需要创建焦点
        if (len > 1) {
            float density = mFocusIndexView.getResources().getDisplayMetrics().density;
            int pad = (int) (2 * density);
            for (int i = 0; i < len; i++) {
                ImageView iv = new ImageView(mFocusIndexView.getContext());
                iv.setPadding(pad, pad, pad, pad);
                mFocusIndexView.addView(iv);
            }
        }
    }

    private void updateDecorViews(int index, List<NewsDataItemBean> data) {
        // The index is 0-based, as in data; an index out of range or a null item changes nothing.
        if (data == null || index < 0 || index >= data.size()) {
            return;
        }

        NewsDataItemBean bean = data.get(index);
        if (bean == null) {
            return;
        }

        mNewsTitle.setText(bean.title);
        // With no open_type, the badge views keep whatever visibility they already had.
        if (!TextUtils.isEmpty(bean.open_type)) {
            head_icon.setVisibility(View.VISIBLE);
            icon_left.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);

            // A content_tag takes precedence over open_type; the badge row is shown or hidden to
            // match icon's visibility after TagConstant has filled it.
            if (!TextUtils.isEmpty(bean.content_tag)) {
                TagConstant.fillContentTagOnlyText(icon, bean.content_tag);
                if (icon.getVisibility() == View.VISIBLE) {
                    head_icon.setVisibility(View.VISIBLE);
                    icon_left.setVisibility(View.VISIBLE);
                    icon_left.setImageResource(R.drawable.tv_headnews_left);
                } else {
                    head_icon.setVisibility(View.GONE);
                    icon_left.setVisibility(View.GONE);
                }
            } else if ("slide".equals(bean.open_type)) {
                icon.setText("图集");
                icon_left.setImageResource(R.drawable.ic_focus_album);
            } else if ("webview".equals(bean.open_type) || "text".equals(bean.open_type)) {
                icon.setText("新闻");
                icon_left.setImageResource(R.drawable.tv_headnews_left);
            } else if ("video".equals(bean.open_type)) {
                icon.setText("视频");
                icon_left.setImageResource(R.drawable.ic_focus_vedio);
            } else {
                head_icon.setVisibility(View.GONE);
                icon_left.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
            }
        }

        // Highlights only the dot whose position equals index.
        final int length = points.getChildCount();
        for (int i = 0; i < length; i++) {
            ImageView iv = (ImageView) points.getChildAt(i);
            if (index == i) {
                iv.setImageResource(R.drawable.ic_news_focus_dot_p);
            } else {
                iv.setImageResource(R.drawable.ic_news_focus_dot_n);
            }
        }
    }

    public void setData(List<NewsDataItemBean> beans, String tabID) {
        // Ignored for null or empty input, and also before onViewCreated has built the adapter.
        if (beans == null || beans.size() == 0) {
            return;
        }

        if (mFocusAdapter == null) {
            return;
        }

        backDefaultImage.setVisibility(View.GONE);

        this.tabID = tabID;
        pageData.clear();
        pageData.addAll(beans);

        mFocusAdapter.setData(pageData);
        mFocusAdapter.notifyDataSetChanged();
        // Position 1 is the first real item, because position 0 is the leading wrap page.
        subvp_focus.setCurrentItem(1);
        initPointsView(points, pageData.size());
        // Keeps every item page alive off-screen.
        subvp_focus.setOffscreenPageLimit(pageData.size());

        updateDecorViews(0, pageData);
        // Set last, so page callbacks triggered by setCurrentItem above still see the previous
        // value; for example, 4 items give 6.
        focusSize = beans.size() + 2;
    }

    /**
     * 发送滚动的广播
     */
    public static void sendFocusChangeBroadcast(String changeAction, String tabID) {
        Intent focusIntent = new Intent();
        focusIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        focusIntent.setAction(changeAction);
        focusIntent.putExtra("key_tab", tabID);
        // Sent through the app-wide LocalBroadcastManager, so each registered receiver gets it and
        // compares key_tab with its own tabID.
        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(focusIntent);
    }
}
