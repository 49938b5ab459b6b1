/*
 * Queues outgoing commands and sends them over the push channel from a dedicated dispatch thread.
 * Callers add commands through sendMessage or insertMessage, and insertMessage starts the thread
 * if it is not running. That thread runs MessageSendLoop, which calls handleSendMessages. Each
 * pass of handleSendMessages asks the channel manager for its state with command 611. It takes a
 * queued command only when that state is "1"; otherwise it sleeps, counts the retry and stops the
 * handler after too many. A taken command is routed by its type code to a private send method,
 * which wraps it in a PushCommand with that method's own command code.
 */
package com.sina.push.service;

import android.os.Looper;

import com.sina.push.message.BusinessMessage;
import com.sina.push.message.ClickFeedBackMessage;
import com.sina.push.message.DeleteFeedBackMessage;
import com.sina.push.message.HeartBeatMessage;
import com.sina.push.message.ReverseHeartBeatMessage;
import com.sina.push.message.SmartHeartBeatMessage;
import com.sina.push.message.UploadMessage;
import com.sina.push.model.PushCommand;
import com.sina.push.network.NetworkStatus;
import com.sina.push.service.command.BaseCommand;
import com.sina.push.service.command.BusinessCommand;
import com.sina.push.service.command.ClickFeedBackCommand;
import com.sina.push.service.command.DeleteFeedBackCommand;
import com.sina.push.service.command.HeartBeatCommand;
import com.sina.push.service.command.ReverseHeartBeatCommand;
import com.sina.push.service.command.SmartHeartBeatCommand;
import com.sina.push.service.command.UploadCommand;
import com.sina.push.service.message.BusinessServiceMsg;
import com.sina.push.service.message.ServiceMsg;
import com.sina.push.service.message.UploadServiceMsg;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushStatistics;

import app.push.channel.ChannelManager;

import java.util.concurrent.LinkedBlockingQueue;

public class MessageSendHandler {
    /**
     * Unbounded queue shared by callers of insertMessage and the dispatch thread; take blocks
     * until a command is present.
     */
    private LinkedBlockingQueue<BaseCommand> messageQueue = new LinkedBlockingQueue<BaseCommand>();

    /**
     * One constructor sets pushService and the other sets pushNewService. handleSendMessages
     * checks pushService first and falls back to pushNewService when it is null.
     */
    private SinaPushService pushService = null;

    private SinaPushNewService pushNewService = null;

    private ChannelManager channel;
    private PreferenceUtil settings;
    /**
     * Tracker taken from the preferences; it is told when channel waiting starts and when sending
     * stops or restarts.
     */
    private PushStatistics          connectionManager;

    /**
     * Volatile because start, stop and the send loop's finally block write it from different
     * threads while the dispatch loop reads it.
     */
    volatile boolean running = false;

    private Thread dispatchThread = null;
    /**
     * Counts consecutive passes where the channel was not ready; it is reset to 0 only when it
     * passes the limit, not after a successful take.
     */
    private int queryCount = 0;

    /**
     * Looper of the dispatch thread, set by MessageSendLoop, so that stop can quit it.
     */
    Looper looper = null;

    /**
     * Wires the handler to the given service, that service's channel manager, its preferences and
     * the preferences' tracker.
     */
    public MessageSendHandler(SinaPushService paramSinaPushService) {
        this.pushService = paramSinaPushService;
        this.channel = paramSinaPushService.getChannel();
        this.settings = PreferenceUtil.getInstance(paramSinaPushService);
        this.connectionManager = this.settings.getTracker();
    }

    /**
     * Runs on the dispatch thread until running is cleared or a blocked take is interrupted.
     */
    final void handleSendMessages() {
        PushLog.debug("MessageSendHandler handleSendMessages...");
        if (this.messageQueue == null)
            return;
        while (this.running) {
            PushLog.debug("--MessageSendHandler(" + this.messageQueue.size() + ")--->handleMessages---waiting");
            BaseCommand localBaseCommand = null;
            // A fresh query command is built on each pass. When the network type is UNKNOW no
            // query is sent, so the state check below sees only what a new PushCommand holds.
            PushCommand pushCommand = new PushCommand();
            if (this.settings.getNetworkType() != NetworkStatus.NetworkType.UNKNOW) {
                pushCommand.setSource(0);
                pushCommand.setCommand(611);
                ChannelManager localChannelManager = this.channel;
                if (localChannelManager != null) {
                    localChannelManager.dispatchCommand(pushCommand);
                }
            }
            try {
                PushLog.info("mMsgQueue mService channel state:" + pushCommand.getState());
                // state "1": the channel is ready, otherwise wait and count the retries
                if ("1".equals(pushCommand.getState())) {
                    PushLog.info("able to acquire upload message");
                    // Blocks until a command is queued; an interrupt from stop leaves the method
                    // through the outer catch.
                    localBaseCommand = this.messageQueue.take();
                } else {
                    try {
                        // Only the first not-ready pass in a row tells the tracker that waiting
                        // has begun.
                        if (this.queryCount == 0) {
                            this.connectionManager.onChannelWaitStart();
                        }

                        // An interrupt during this sleep is caught by the inner catch, not the
                        // outer one, so the loop goes on and ends only once running is false.
                        Thread.sleep(3000L);
                        PushLog.info("内部通道查询次数mCount=" + this.queryCount);
                        // The post-increment means the check sees the old value. With counts 0, 1,
                        // …, the test first holds when queryCount is 11, on the twelfth not-ready
                        // pass in a row, after about 36 s of sleeps.
                        if (this.queryCount++ > 10) {
                            PushLog.debug("内部通道查询次数mCount:" + this.queryCount + "大于10:停止消息处理");
                            this.queryCount = 0;
                            stop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (this.settings.getNetworkType() != NetworkStatus.NetworkType.UNKNOW) {
                        PushLog.info("unable to acquire upload message, because connection is not ready!");
                    }
                }
            } catch (InterruptedException localInterruptedException) {
                PushLog.debug("mMsgQueue take interrupt : " + localInterruptedException.getMessage());
                return;
            }
            // While the owning service is stopping, the pass is skipped, and any command already
            // taken is not sent.
            if (this.pushService != null) {
                if (this.pushService.isStopRequested()) {
                    PushLog.notice("ignore message when ShutDown");
                    continue;
                }
            } else if (this.pushNewService.isStopRequested()) {
                PushLog.notice("ignore message when ShutDown");
                continue;
            }
            // Either no command was taken because the channel was not ready, or the manager has no
            // channel; in both cases the next pass starts.
            if ((this.channel.getChannel() == null) || (localBaseCommand == null)) {
                continue;
            }
            PushLog.info("MessageSendHandler dispatch messages! Msg type = " + localBaseCommand.getType());
            // Routes by the command's type code and casts to the matching command class; a type
            // not listed here is taken but not sent.
            if (localBaseCommand.getType() == 1003) {
                sendUpload(((UploadCommand) localBaseCommand).getMessage());
            } else if (localBaseCommand.getType() == 1006) {
                sendBusinessMessage(((BusinessCommand) localBaseCommand).getMessage());
            } else if (localBaseCommand.getType() == 1007) {
                sendHeartBeat(((HeartBeatCommand) localBaseCommand).getMessage());
            } else if (localBaseCommand.getType() == 1008) {
                sendClickFeedBack(((ClickFeedBackCommand) localBaseCommand).getMessage());
            } else if (localBaseCommand.getType() == 1009) {
                sendDeleteFeedBack(((DeleteFeedBackCommand) localBaseCommand).getMessage());
            } else if (localBaseCommand.getType() == 1010) {
                sendReverseHeartBeat(((ReverseHeartBeatCommand) localBaseCommand).getMessage());
            } else if (localBaseCommand.getType() == 1011) {
                PushLog.info("从消息队列提取到智能心跳数据发送上行消息给服务器。");
                sendSmartHeartBeat(((SmartHeartBeatCommand) localBaseCommand).getMessage());
            }
        }

    }

    public void clearMessages() {
        this.messageQueue.clear();
    }

    boolean isRunning() {
        return this.running;
    }

    /**
     * Informs the tracker, clears running, drops queued commands, quits the dispatch Looper and
     * interrupts the dispatch thread, which wakes a blocked take. start must have run first,
     * because dispatchThread is otherwise null.
     */
    public void stop() {
        this.connectionManager.setSendStopped(true);
        this.connectionManager.onSendStopped();
        this.running = false;
        this.messageQueue.clear();
        if (this.looper != null) {
            this.looper.quit();
        }
        this.dispatchThread.interrupt();
    }

    /**
     * Each call creates and starts a new dispatch thread; insertMessage calls it only when running
     * is false.
     */
    public void start() {
        this.running = true;
        this.connectionManager.setSendStopped(false);
        this.dispatchThread = new Thread(new MessageSendLoop(this));
        this.dispatchThread.setName("Dispatch-message");
        this.dispatchThread.start();
    }

    /**
     * Null commands are ignored; after a stop, the first insert starts a new dispatch thread
     * before the command is queued.
     */
    public void insertMessage(BaseCommand command) {
        PushLog.debug("--MessageSendHandler->insertMessage---");
        if ((this.messageQueue == null) || (command == null)) {
            return;
        }
        if (!isRunning()) {
            start();
        }
        this.messageQueue.add(command);
    }

    /**
     * Queues an upload or business message the service received from the app, as the command
     * of its type; other messages are ignored.
     */
    public void sendMessage(ServiceMsg message) {
        if (message instanceof UploadServiceMsg) {
            UploadCommand command = new UploadCommand();
            command.setAppId(message.getAppId());
            command.setMessage(((UploadServiceMsg) message).getUploadMessage());
            insertMessage(command);
        } else if (message instanceof BusinessServiceMsg) {
            BusinessCommand command = new BusinessCommand();
            command.setAppId(message.getAppId());
            command.setMessage(((BusinessServiceMsg) message).getBusinessMessage());
            insertMessage(command);
        }
    }

    /**
     * Same wiring as the other constructor, but for the newer service; pushService stays null, so
     * handleSendMessages reads this service's stop flag.
     */
    public MessageSendHandler(SinaPushNewService paramSinaPushNewService) {
        pushNewService = paramSinaPushNewService;
        channel = pushNewService.getChannel();
        settings = PreferenceUtil.getInstance(pushNewService);
        connectionManager = settings.getTracker();
    }

    /**
     * Each send method wraps its message in a PushCommand with source 0 and its own command code,
     * here 613, and hands it to the matching method of the current channel; handleSendMessages has
     * already checked that channel is not null.
     */
    private void sendBusinessMessage(BusinessMessage businessMessage) {
        PushLog.debug("发送上传业务消息" + businessMessage.toString());

        PushCommand pushCommand = new PushCommand();
        pushCommand.setSource(0);
        pushCommand.setCommand(613);
        pushCommand.setMessage(businessMessage);
        channel.getChannel().sendBusiness(pushCommand);
    }

    /**
     * Upload messages use command code 608 and the channel's upload path.
     */
    private void sendUpload(UploadMessage paramUploadMessage) {
        PushCommand localPushCommand = new PushCommand();
        localPushCommand.setSource(0);
        localPushCommand.setCommand(608);
        localPushCommand.setMessage(paramUploadMessage);
        this.channel.getChannel().sendUpload(localPushCommand);
    }

    private void sendHeartBeat(HeartBeatMessage paramHeartBeatMessage) {
        PushCommand localPushCommand = new PushCommand();
        localPushCommand.setSource(0);
        localPushCommand.setCommand(615);
        localPushCommand.setMessage(paramHeartBeatMessage);
        this.channel.getChannel().sendHeartBeat(localPushCommand);
    }

    private void sendClickFeedBack(ClickFeedBackMessage paramClickFeedBackMessage) {
        PushCommand localPushCommand = new PushCommand();
        localPushCommand.setSource(0);
        localPushCommand.setCommand(616);
        localPushCommand.setMessage(paramClickFeedBackMessage);
        this.channel.getChannel().sendClickFeedback(localPushCommand);
    }

    private void sendDeleteFeedBack(DeleteFeedBackMessage paramDeleteFeedBackMessage) {
        PushCommand localPushCommand = new PushCommand();
        localPushCommand.setSource(0);
        localPushCommand.setCommand(617);
        localPushCommand.setMessage(paramDeleteFeedBackMessage);
        this.channel.getChannel().sendDeleteFeedback(localPushCommand);
    }

    private void sendReverseHeartBeat(ReverseHeartBeatMessage paramReverseHeartBeatMessage) {
        PushCommand localPushCommand = new PushCommand();
        localPushCommand.setSource(0);
        localPushCommand.setCommand(622);
        localPushCommand.setMessage(paramReverseHeartBeatMessage);
        this.channel.getChannel().sendReverseHeartBeat(localPushCommand);
    }

    /**
     * Smart heartbeat data uses command code 623, the last of the codes routed from type 1011.
     */
    private void sendSmartHeartBeat(SmartHeartBeatMessage paramSmartHeartBeatMessage) {
        PushLog.info("通过MPS通道发送智能心跳数据");
        PushCommand localPushCommand = new PushCommand();
        localPushCommand.setSource(0);
        localPushCommand.setCommand(623);
        localPushCommand.setMessage(paramSmartHeartBeatMessage);
        this.channel.getChannel().sendSmartHeartBeat(localPushCommand);
    }
}
