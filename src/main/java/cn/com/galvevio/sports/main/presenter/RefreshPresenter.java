/*
 * Posts a NewsRefreshEvent on the default EventBus on a repeating schedule while the host screen
 * is in the foreground. onResume starts a fixed-delay task and clears the app's background flag.
 * onPause sets that flag and cancels the task. The task future and lastRefreshTime are shared
 * between these lifecycle calls. init starts config, message and WebSocket work, and onDestroy
 * cancels the task and drops the host reference.
 */
package cn.com.galvevio.sports.main.presenter;

import androidx.fragment.app.FragmentActivity;

import cn.com.galvevio.sports.event.NewsRefreshEvent;
import cn.com.galvevio.sports.callback.MainPresenter;
import cn.com.galvevio.sports.main.TabSwitchListener;
import cn.com.galvevio.sports.message.MessageManager;
import cn.com.galvevio.sports.model.AppConfigModel;
import cn.com.galvevio.sports.utils.AppStateHelper;
import cn.com.galvevio.sports.ws.WebSocketManager;

import com.base.util.ActivityUtil;

import app.executor.ExecutorHolder;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 刷新页面业务类
 */
public class RefreshPresenter implements MainPresenter {

    private TabSwitchListener mainView;

    private ScheduledFuture refreshFuture;
    private long lastRefreshTime;

    /**
     * The listener must itself be a FragmentActivity, or construction fails with
     * IllegalArgumentException.
     */
    public RefreshPresenter(TabSwitchListener iMainView) {
        this.mainView = iMainView;

        if (!isFragmentActivity()) {
            throw new IllegalArgumentException("IMainView 必须是一个FragmentActivity");
        }
    }

    /**
     * 检查是Activity
     */
    private boolean isFragmentActivity() {
        return mainView instanceof FragmentActivity;
    }

    private boolean isViewAvailable() {
        return !ActivityUtil.isDestroyed(mainView);
    }

    /**
     * 刷新新闻页面列表数据
     */
    private void refreshNews() {
        //刷新新闻数据
        EventBus.getDefault().post(new NewsRefreshEvent());
    }

    @Override
    public void onResume() {
        startTimer();
        AppStateHelper.getInstance().setInBackground(false);

        if (System.currentTimeMillis() - lastRefreshTime > 60 * 1000) {
            refreshNews();
        }
    }

    @Override
    public void init() {
        AppConfigModel.request(true, true);
        MessageManager.getInstance().refresh();
        WebSocketManager.getInstance().start();
    }

    @Override
    public void selectNewsTab() {
        // Tab selection is ignored once the host activity is destroyed.
        if (!isViewAvailable()) {
            return;
        }
        mainView.selectTab("news");
    }

    /**
     * 启动定时器
     */
    public void startTimer() {
        Runnable command = new Runnable() {
            @Override
            public void run() {
                // The scheduled task keeps firing until it is cancelled, so it checks that the
                // host is still alive before each post.
                if (ActivityUtil.isDestroyed(mainView)) {
                    return;
                }
                refreshNews();
            }
        };
        // With zero initial delay, a refresh posts at once, then every 60 000 ms after each run
        // ends.
        refreshFuture = ExecutorHolder.getInstance().scheduleWithFixedDelay(command, 0, 60 * 1000, TimeUnit.MILLISECONDS);
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        if (refreshFuture != null) {
            // cancel(false) lets a refresh already running finish without interrupting it. Nulling
            // the future makes a later pause or destroy skip the cancel.
            refreshFuture.cancel(false);
            refreshFuture = null;
        }
        if (mainView != null) {
            mainView = null;
        }
    }

    @Override
    public void onPause() {
        // Records when the screen left the foreground.
        lastRefreshTime = System.currentTimeMillis();
        AppStateHelper.getInstance().setInBackground(true);

        if (refreshFuture != null) {
            refreshFuture.cancel(false);
            refreshFuture = null;
        }
    }
}
