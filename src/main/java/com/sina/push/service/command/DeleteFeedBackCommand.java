/*
 * Command with type code 1009 that carries a DeleteFeedBackMessage, set after construction through
 * setMessage and read back through getMessage.
 */
package com.sina.push.service.command;

import com.sina.push.message.DeleteFeedBackMessage;

public class DeleteFeedBackCommand extends BaseCommand {

    private DeleteFeedBackMessage message;

    public DeleteFeedBackCommand() {
        this.setType(1009);
    }

    public void setMessage(DeleteFeedBackMessage message) {
        this.message = message;
    }

    public DeleteFeedBackMessage getMessage() {
        return this.message;
    }

}
