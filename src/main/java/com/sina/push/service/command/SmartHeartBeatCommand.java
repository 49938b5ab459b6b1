/*
 * Command with type code 1011 that carries a SmartHeartBeatMessage, set after construction through
 * setMessage and read back through getMessage.
 */
package com.sina.push.service.command;

import com.sina.push.message.SmartHeartBeatMessage;

public class SmartHeartBeatCommand extends BaseCommand {

    private SmartHeartBeatMessage message;

    public SmartHeartBeatCommand() {
        this.setType(1011);
    }

    public void setMessage(SmartHeartBeatMessage message) {
        this.message = message;
    }

    public SmartHeartBeatMessage getMessage() {
        return this.message;
    }

}
