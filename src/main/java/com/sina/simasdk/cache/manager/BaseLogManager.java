/*
 * Drives periodic batch upload of stored log events. The constructor reads the subclass's
 * LogConfigItem for batch size and interval, and start() schedules send() at that fixed rate on a
 * single-thread executor. Each run asks the subclass whether sending is allowed. It then gathers a
 * batch (priority events topped up with retry or normal rows from storage), marks it through
 * updateLogExpireState and hands it to SNLogManagerCore. The upload callback deletes the batch on
 * success or routes a failure to delete or retry, then sets mStatus to FINISHED. mStatus,
 * mSendFuture and disallowSend are shared by the scheduler thread, the upload callback and callers
 * of start, stop and setPeriod.
 */
package com.sina.simasdk.cache.manager;

import android.util.Pair;

import app.log.AppLogger;

import com.sina.simasdk.ISimaUploader;
import com.sina.simasdk.bean.LogConfigItem;
import com.sina.simasdk.cache.priority.PriorityLogMemory;
import com.sina.simasdk.core.SNLogGlobalPrams;
import com.sina.simasdk.core.SNLogManagerCore;
import com.sina.simasdk.core.logverify.SimaBigLogStrategy;
import com.sina.simasdk.event.SNBaseEvent;
import com.sina.simasdk.sima.SIMAUploadTask;
import com.sina.simasdk.utils.SNLogUtils;
import com.sina.simasdk.utils.SimaErrorLogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 上传日志
 * 启动一个定时任务，定期上传日志
 */
public abstract class BaseLogManager {

    protected LogConfigItem mLogConfigItem;
    protected ScheduledExecutorService mSendExecutor;
    protected Runnable mSendTask;

    /**
     * Non-null and not cancelled only while polling is scheduled; stop() cancels it and resets it
     * to null, which is what lets start() schedule again.
     */
    protected volatile Future mSendFuture;


    private AppBackgroundSendStrategy mBackSendStrategy;

    protected int mPerUploadNum;                //每次上传多少条
    protected long mSendInterval;               //定时上传周期间隔
    /**
     * Set to RUNNING when a batch starts and to FINISHED when it ends; checkInstantSendCondition
     * refuses to begin another batch while it is RUNNING, so batches do not overlap.
     */
    protected volatile Status mStatus;
    //是否禁止发送
    protected volatile boolean disallowSend = false;

    public BaseLogManager() {
        mStatus = Status.PENDING;
        // Called from the constructor, so a subclass's implementation runs before that subclass's
        // own field initializers; the returned item is dereferenced immediately and must not be
        // null.
        mLogConfigItem = getSimaLogConfigItem();

        mBackSendStrategy = new AppBackgroundSendStrategy(this, mLogConfigItem.getSendIntervalTimeLong());

        mPerUploadNum = this.mLogConfigItem.getUploadStepNum();
        // The config value is in seconds and is converted to milliseconds, e.g. 30 becomes 30000,
        // matching the TimeUnit.MILLISECONDS used in start().
        mSendInterval = this.mLogConfigItem.getUploadStepTimeLong() * 1000L;

        // With a single thread, one run of mSendTask never overlaps the next scheduled run.
        mSendExecutor = Executors.newSingleThreadScheduledExecutor(
                new NamedThreadFactory(getSimpleTag()));
        mSendTask = new Runnable() {
            @Override
            public void run() {
                send();
            }
        };
    }

    protected abstract String getSimpleTag();

    protected abstract LogConfigItem getSimaLogConfigItem();

    /**
     * 判定是否开启定时上传
     */
    protected abstract boolean isCanStartPolling();

    /**
     * 判定是否达到上传条件, 具体实现有的不同
     */
    protected abstract boolean isMeetSendCondition();

    /**
     * 优先日志发送检测
     *
     * @return null 不做优先日志发送的数据处理；Pair的first为埋点id到是否排除的映射，标记为true的埋点不再重复加入；Pair的second为优先发送的埋点
     */
    protected Pair<Map<String, Boolean>, List<SNBaseEvent>> getPriorityData() {
        return null;
    }

    /**
     * 从DB中获取埋点日志
     *
     * @param size 要获取的数据数目
     */
    protected abstract List<SNBaseEvent> getData(int size);

    /**
     * 从DB中获取重试数据
     */
    protected abstract List<SNBaseEvent> getRetryData();


    /**
     * 发送之前更新数据的状态
     */
    protected abstract void updateLogExpireState(List<SNBaseEvent> sendEvents);

    /**
     * 更新一批数据
     */
    protected abstract void updateData(List<SNBaseEvent> sendEvents);

    /**
     * 从DB中删除已成功发送的无用数据
     *
     * @param eventList 要使用其内的log信息,从DB中删除掉符合条件的数据
     */
    protected abstract void deleteData(List<SNBaseEvent> eventList);

    /**
     * 获取待更新的数据数目
     */
    protected abstract int getDataCount();

    /**
     * Returns true only when sending is not disabled, the transport chosen by the uploader's mode
     * is usable, and no batch is RUNNING.
     */
    protected boolean checkInstantSendCondition() {
        if (disallowSend) {
            return false;
        }

        boolean condition;
        ISimaUploader simaUploader = SNLogGlobalPrams.getInstance().getSimaUploader();
        // Without a custom uploader the mode is 0, so the branches that dereference simaUploader
        // are only reached when it exists.
        int uploadMode = simaUploader == null ? 0 : simaUploader.getUploadMode();
        // 0：只看网络；1：只看自定义上传器；其他：两者都要满足
        if (uploadMode == 0) {
            condition = SNLogUtils.isNetworkAvailable();
        } else if (uploadMode == 1) {
            condition = simaUploader.uploadIsEnable();
        } else {
            condition = SNLogUtils.isNetworkAvailable()
                    && simaUploader.uploadIsEnable();
        }
        if (!condition || mStatus == Status.RUNNING) {
            return false;
        }
        return true;
    }

    /**
     * Adds a network test on top of checkInstantSendCondition. Wi-Fi always passes. Mobile passes
     * only when stored events exceed maxNum times rate: maxNum 1000 and rate 0.8 give 800, so 801
     * pending events send and 800 do not. Any other type fails.
     */
    protected boolean checkNonInstantSendCondition() {
        String netType = SNLogUtils.getNetType();

        if (checkInstantSendCondition()) {
            if ("wifi".equals(netType)) {
                return true;
            }

            if ("mobile".equals(netType)) {
                double count = getDataCount();
                double max_count = mLogConfigItem.getMaxNum();
                double maxCount = max_count * mLogConfigItem.getRate();
                if (count > maxCount) {
                    return true;
                }
            }
        }

        return false;
    }

    public void disallowSend(boolean disallow) {
        disallowSend = disallow;
    }

    /**
     * True when nothing is scheduled or the future was cancelled; start() relies on it to avoid
     * scheduling twice.
     */
    public boolean isSendFutureCancelled() {
        return null == mSendFuture || mSendFuture.isCancelled();
    }

    public void send() {
        if (isMeetSendCondition()) {
            sendLog();
        }
    }


    /**
     * 从数据库获取埋点
     */
    private List<SNBaseEvent> getDataFromDB() {
        // Retry rows take precedence; a fresh batch of mPerUploadNum rows is read only when there
        // is nothing to retry.
        List<SNBaseEvent> list = getRetryData();
        if (list == null || list.isEmpty()) {
            return getNormalData();
        } else {
            return list;
        }
    }

    private List<SNBaseEvent> getNormalData() {
        return getData(mPerUploadNum);
    }

    /**
     * 获取发送的埋点
     */
    private List<SNBaseEvent> getSendEvents() {
        List<SNBaseEvent> sendEvents;
        Pair<Map<String, Boolean>, List<SNBaseEvent>> pair = getPriorityData();

        if (pair == null || pair.second == null || pair.second.isEmpty()) {
            sendEvents = getDataFromDB();
        } else {
            // The priority list itself is extended below, so storage rows are appended into the
            // list returned by getPriorityData.
            sendEvents = pair.second;
            //优先埋点不足数目
            if (sendEvents.size() < PriorityLogMemory.get().getUploadMinCount()) {
                AppLogger.debug("priority data ");
                try {
                    List<SNBaseEvent> snCommonEvents = getDataFromDB();
                    if (null != snCommonEvents && !snCommonEvents.isEmpty()) {
                        int size = snCommonEvents.size();
                        // 排除已在优先数据中的埋点
                        Map<String, Boolean> needSaveEventMap = pair.first;

                        for (int i = 0; i < size; i++) {
                            SNBaseEvent snCommonEvent = snCommonEvents.get(i);
                            if (snCommonEvent == null) {
                                continue;
                            }
                            // A missing or false map entry means the event is not already in the
                            // priority batch; true entries are skipped so the event is not sent
                            // twice.
                            if (needSaveEventMap.get(snCommonEvent.eventId()) == null || !needSaveEventMap.get(snCommonEvent.eventId())) {
                                sendEvents.add(snCommonEvent);
                            }
                            // Since elements are added one at a time, the equality test stops the
                            // loop exactly when the list reaches the step count.
                            if (sendEvents.size() == PriorityLogMemory.get().getUploadStepCount()) {
                                break;
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any failure while topping up is only logged, and the priority events
                    // gathered so far are still sent.
                    AppLogger.error("getDataFromDB priority error " + e.getMessage());
                }
            }
        }

        if (null != sendEvents && sendEvents.size() > 0) {
            // Marks the chosen events before upload; a null or empty result skips this and is
            // returned as is.
            updateLogExpireState(sendEvents);
        }
        return sendEvents;
    }

    /**
     * 发送日志
     */
    private void sendLog() {
        mStatus = Status.RUNNING;
        final List<SNBaseEvent> sendEvents = getSendEvents();
        if (sendEvents != null && sendEvents.size() > 0) {
            SNLogManagerCore.getInstance().sendtoAll(sendEvents, new SIMAUploadTask.OnSIMAUploadListener() {
                @Override
                public void onSIMAUpload(boolean success, int resultModel, int resultCode) {
                    AppLogger.info("SIMA_SDK_LOG","sendLog-end::success:" + success + " resultModel:" + resultModel + " resultCode:" + resultCode);
                    // Callbacks for another result model return here without deleting or retrying
                    // rows and without changing mStatus.
                    if (!SIMAUploadTask.isCurrentResultModel(resultModel)) {
                        return;
                    }
                    if (success) {
                        deleteData(sendEvents);
                    } else {
                        handleUploadErrorResult(resultCode, sendEvents);
                    }
                    mStatus = Status.FINISHED;
                    if (mBackSendStrategy != null) {
                        mBackSendStrategy.sendOnAppBackground(success);
                    }
                }
            });
        } else {
            handleNoLogToSend();
            // With nothing to send, the status goes straight back to FINISHED so a later tick can
            // try again.
            mStatus = Status.FINISHED;
        }
    }

    /**
     * 没有日志上传时处理
     */
    protected void handleNoLogToSend() {
    }

    /**
     * 异常处理
     */
    private void handleUploadErrorResult(int resultCode, List<SNBaseEvent> sendEvents) {
        // With the big-log strategy on, result codes in the filter list drop the batch instead of
        // retrying it; with the strategy off, every failure keeps the batch for retry through
        // updateData.
        if (SimaBigLogStrategy.isOpenStrategy()) {
            List<String> codes = SNLogGlobalPrams.getInstance().getFilterCodeList();
            // getFilterCodeList never returns null, and the code is compared as text, e.g. 500
            // matches an entry "500".
            if (codes.contains(String.valueOf(resultCode))) {
                //不重试
                deleteData(sendEvents);
            } else {
                //重试
                updateData(sendEvents);
            }
            // Result code 413 additionally reports the batch through SimaErrorLogUtil, after it
            // has been deleted or kept.
            if (413 == resultCode) {
                SimaErrorLogUtil.uploadBigErrorEvent(sendEvents);
            }
        } else {
            updateData(sendEvents);
        }
    }

    /**
     * Non-positive counts are ignored; a new size applies from the next normal data read.
     */
    public void setCount(int count) {
        if (count > 0) {
            mPerUploadNum = count;
        }
    }

    /**
     * period is in seconds. A non-positive or unchanged value does nothing. A new value restarts
     * polling only if a future exists, e.g. setPeriod(60) while polling stops it and reschedules
     * at 60000 ms.
     */
    public void setPeriod(int period) {
        if (period > 0 && (mSendInterval != period * 1000)) {
            mSendInterval = period * 1000;
            if (mSendFuture != null) {
                stop();
                start();
            }
        }
    }

    /**
     * Returns early when the subclass disallows polling or a live future already exists; the first
     * run starts at once because the initial delay is 0.
     */
    public void start() {
        if (!isCanStartPolling()) {
            return;
        }

        if (!isSendFutureCancelled()) {
            return;
        }

        mSendFuture = mSendExecutor.scheduleAtFixedRate(
                mSendTask, 0, mSendInterval, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (isSendFutureCancelled()) {
            return;
        }

        try {
            // cancel(true) interrupts a run in progress; an exception is only printed, and the
            // future is cleared either way.
            mSendFuture.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSendFuture = null;
    }
}
