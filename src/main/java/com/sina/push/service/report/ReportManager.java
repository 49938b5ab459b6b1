/*
 * Owns the push service's runtime components: a channel, an alarm manager built on that channel,
 * and receive and send handlers. start tears down any previous set with stop before creating a new
 * one. The getters return whatever is current, which is null before start, after stop, or for a
 * handler that was not created because of an earlier failure.
 */
package com.sina.push.service.report;

import app.push.channel.ChannelManager;
import com.sina.push.service.MessageReceiveHandler;
import com.sina.push.service.MessageSendHandler;
import com.sina.push.service.PushAlarmManager;
import com.sina.push.service.SinaPushService;
import com.sina.push.utils.LogUtil;

// 推送服务各组件的管理类
public class ReportManager {
    /**
     * Public, non-final and created eagerly; callers share this one instance.
     */
    public static ReportManager instance = new ReportManager();

    
    
    
    private MessageReceiveHandler connectionManager;
    private PushAlarmManager alarmManager;
    private MessageSendHandler keepAliveManager;
    
    private ChannelManager channel;

    
    public void start(SinaPushService pushService){
        // Stopping first keeps a second start from leaving the old channel and handlers running.
        stop();
        initComponents(pushService);
    }
    
    private void initComponents(SinaPushService pushService){
        // The channel is created first because PushAlarmManager is constructed with it.
        channel = new ChannelManager(pushService);
        alarmManager = new PushAlarmManager(pushService,channel);
        // A failure in MessageReceiveHandler or MessageSendHandler is swallowed. Fields after the
        // failing one stay null, so their getters can return null.
        try {
            // 长连接管理
            connectionManager = new MessageReceiveHandler(pushService);
            connectionManager.start();
            keepAliveManager = new MessageSendHandler(pushService);
            keepAliveManager.start();
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }
    
    public PushAlarmManager getAlarmManager(){
        return alarmManager;
    }
    
    public  MessageSendHandler getKeepAliveManager() {
        return keepAliveManager;
    }
    
    public ChannelManager getChannel(){
        return channel;
    }
    
    public void stop(){
        if (channel !=null){
            channel.closeChannel();
            channel = null;
        }
        
        // Exceptions from cancelling or releasing alarms are logged here so the handlers below are
        // still stopped.
        try {
            if (alarmManager != null) {
                alarmManager.cancelAll();
                alarmManager.release();
            }
        } catch (Exception e) {
            LogUtil.error("SinaPushService PushAlarmManager error", e);
            e.printStackTrace();
        }
    
        // 断开服务连接
        if (connectionManager !=null){
            connectionManager.stop();
        }
        if (keepAliveManager !=null){
            keepAliveManager.stop();
        }
        // Cleared fields make a later stop skip these components, and the getters return null
        // until the next start.
        alarmManager = null;
        connectionManager = null;
        keepAliveManager = null;
    }
    
    public MessageReceiveHandler  getConnectionManager(){
        return connectionManager;
    }
}
