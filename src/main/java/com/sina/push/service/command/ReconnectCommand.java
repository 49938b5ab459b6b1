/*
 * Reconnect command; its constructor only fixes the type code at 1005.
 */
package com.sina.push.service.command;

public class ReconnectCommand extends BaseCommand{
    public ReconnectCommand(String appId) {
        this.setType(1005);
    }
}
