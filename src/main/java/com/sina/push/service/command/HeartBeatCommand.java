/*
 * Command with type code 1007 that carries a HeartBeatMessage, set after construction through
 * setMessage and read back through getMessage.
 */
package com.sina.push.service.command;

import com.sina.push.message.HeartBeatMessage;

public class HeartBeatCommand extends BaseCommand {

    private HeartBeatMessage message;

    public HeartBeatCommand() {
        this.setType(1007);
    }

    public void setMessage(HeartBeatMessage message) {
        this.message = message;
    }

    public HeartBeatMessage getMessage() {
        return this.message;
    }

}
