/*
 * Runnable that, when run, logs and passes its stored push command to the command dispatcher
 * reached through the outer connection of the check receiver given at construction.
 */
package com.sina.push.service;

import com.sina.push.model.PushCommand;
import com.sina.push.utils.PushLog;

class LongConnectionCheckSender implements Runnable {
    LongConnectionCheckSender(PushConnection.CheckReceiver paramCheckReceiver, PushCommand paramPushCommand) {
        this.owner = paramCheckReceiver;
        this.message = paramPushCommand;
    }

    @Override
    public void run() {
        PushLog.info("收到了检测长连接运行情况的广播后发送指令602-1");
        this.owner.outer.commandDispatcher.dispatchCommand(this.message);
    }

    final PushCommand message;
    final PushConnection.CheckReceiver owner;
}
