/*
 * Command with type code 1006 that carries a BusinessMessage, set after construction through
 * setMessage and read back through getMessage.
 */
package com.sina.push.service.command;

import com.sina.push.message.BusinessMessage;

public class BusinessCommand extends BaseCommand {

    private BusinessMessage message;

    public BusinessCommand() {
        this.setType(1006);
    }

    public void setMessage(BusinessMessage message) {
        this.message = message;
    }

    public BusinessMessage getMessage() {
        return this.message;
    }
}
