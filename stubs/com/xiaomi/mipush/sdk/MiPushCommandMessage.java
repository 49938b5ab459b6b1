// Stand-in for the Xiaomi push SDK (not served by any registry): the result of a command
// (register, set-alias, ...). Only the members the app calls.
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private String command;
    private List<String> commandArguments = new ArrayList<>();
    private long resultCode = -1L;
    private String reason;
    private String category;

    public static MiPushCommandMessage fromBundle(Bundle b) {
        MiPushCommandMessage m = new MiPushCommandMessage();
        m.command = b.getString("command");
        ArrayList<String> args = b.getStringArrayList("commandArguments");
        if (args != null) {
            m.commandArguments = args;
        }
        m.resultCode = b.getLong("resultCode", -1L);
        m.reason = b.getString("reason");
        m.category = b.getString("category");
        return m;
    }

    public String getCommand() { return command; }
    public List<String> getCommandArguments() { return commandArguments; }
    public long getResultCode() { return resultCode; }
    public String getReason() { return reason; }
    public String getCategory() { return category; }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, reason={" + reason + "}";
    }
}
