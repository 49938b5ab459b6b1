/*
 * Command with type code 1002 that carries a PushDataPacket, set after construction through
 * setMessage and read back through getMessage.
 */
package com.sina.push.service.command;

import com.sina.push.response.PushDataPacket;

public class PushDataCommand extends BaseCommand {

    private PushDataPacket message;

    public PushDataCommand() {
        this.setType(1002);
    }

    public void setMessage(PushDataPacket message) {
        this.message = message;
    }

    public PushDataPacket getMessage() {
        return this.message;
    }

}
