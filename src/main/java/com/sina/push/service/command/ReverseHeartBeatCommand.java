/*
 * Command with type code 1010 that exposes a ReverseHeartBeatMessage through its getter.
 */
package com.sina.push.service.command;

import com.sina.push.message.ReverseHeartBeatMessage;

public class ReverseHeartBeatCommand extends BaseCommand {

    private ReverseHeartBeatMessage message;

    public ReverseHeartBeatCommand() {
        this.setType(1010);
    }

    public ReverseHeartBeatMessage getMessage() {
        return this.message;
    }

}
