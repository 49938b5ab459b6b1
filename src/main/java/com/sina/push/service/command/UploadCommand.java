/*
 * Command with type code 1003 that carries an UploadMessage, set after construction through
 * setMessage and read back through getMessage.
 */
package com.sina.push.service.command;

import com.sina.push.message.UploadMessage;

public class UploadCommand extends BaseCommand {

    private UploadMessage message;

    public UploadCommand() {
        this.setType(1003);
    }

    public void setMessage(UploadMessage message) {
        this.message = message;
    }

    public UploadMessage getMessage() {
        return this.message;
    }

}
