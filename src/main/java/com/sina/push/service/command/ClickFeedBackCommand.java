/*
 * Command with type code 1008 that carries a ClickFeedBackMessage, set after construction through
 * setMessage and read back through getMessage.
 */
package com.sina.push.service.command;

import com.sina.push.message.ClickFeedBackMessage;

public class ClickFeedBackCommand extends BaseCommand {

    private ClickFeedBackMessage message;

    public ClickFeedBackCommand() {
        this.setType(1008);
    }

    public void setMessage(ClickFeedBackMessage message) {
        this.message = message;
    }

    public ClickFeedBackMessage getMessage() {
        return this.message;
    }

}
