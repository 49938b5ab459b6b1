/*
 * Drives the periodic refresh of a screen that must be a FragmentActivity. While the screen is
 * resumed, a task on the shared scheduled executor posts a RefreshEvent on the default EventBus
 * right away and then once a minute. onPause and onDestroy cancel that task, and onDestroy also
 * drops the view reference. onRefresh sends "news" to the view only while ProcessUtil reports it
 * as not destroyed. onCreate2 reports daily activity, asks for message counts and starts the park
 * websocket controller.
 */
package cn.com.galvevio.sports.callback.refresh;

import androidx.fragment.app.FragmentActivity;

import cn.com.galvevio.sports.callback.MainPresenter;
import cn.com.galvevio.sports.callback.StringCallback;
import cn.com.galvevio.sports.data.RefreshEvent;
import cn.com.galvevio.sports.model.DauReporter;
import cn.com.galvevio.sports.message.MessageCountManager;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;

import com.base.util.ProcessUtil;
import com.lorlator.match.livenew.websocket.ParkWsController;
import com.lorlator.threadpool.CommonThreadPoolFactory;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RefreshPresenter implements MainPresenter{
    private StringCallback view;
    private ScheduledFuture refreshFuture;
    private long lastRefreshMillis;

    /**
     * Throws IllegalArgumentException unless the view is a FragmentActivity, because the liveness
     * checks depend on it being an activity.
     */
    public RefreshPresenter(StringCallback view){
        this.view = view;
        if (!isViewActivity()){
            throw new IllegalArgumentException("IMainView 必须是一个FragmentActivity");
        }
    }

    private boolean isViewActivity(){
        return view instanceof FragmentActivity;
    }

    private boolean isViewAlive(){
        return !ProcessUtil.assertIsDestroy(view);
    }

    private void postRefreshEvent(){
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void onResume(){
        startRefreshTimer();
        DeviceInfoHelper.getInstance().setPaused(false);

        if (System.currentTimeMillis() - lastRefreshMillis > 1 * 60 * 1000){
            postRefreshEvent();
        }
    }

    @Override
    public void onCreate2() {
        DauReporter.reportDau(true, true);
        MessageCountManager.getInstance().requestCounts();

        // 园区消息长连接
        ParkWsController.getInstance().onCreate();

    }

    @Override
    public void onRefresh(){
        if (!isViewAlive()){
            return;
        }
        view.onResult("news");
    }

    public void startRefreshTimer() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (ProcessUtil.assertIsDestroy(view)){
                    return;
                }
                postRefreshEvent();
            }
        };
        // The initial delay is 0, so the first event posts at once. Fixed delay means each later
        // run starts 60,000 ms after the previous one ends. Each call replaces refreshFuture, so
        // only the latest task's handle is kept.
        refreshFuture = CommonThreadPoolFactory.getDefaultExecutor().scheduleWithFixedDelay(task, 0, 1000 * 60, TimeUnit.MILLISECONDS);
        lastRefreshMillis = System.currentTimeMillis();
    }

    @Override
    public void onDestroy(){
        if (refreshFuture != null){
            // Passing false lets a run already in progress finish but stops all later runs.
            refreshFuture.cancel(false);
            refreshFuture = null;
        }

        if (view != null){
            view = null;
        }
    }

    @Override
    public void onPause() {
        // Records the time the screen paused in lastRefreshMillis.
        lastRefreshMillis = System.currentTimeMillis();
        DeviceInfoHelper.getInstance().setPaused(true);

        if (refreshFuture != null){
            refreshFuture.cancel(false);
            refreshFuture = null;
        }
    }
}
