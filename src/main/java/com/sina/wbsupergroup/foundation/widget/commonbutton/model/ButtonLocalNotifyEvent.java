package com.sina.wbsupergroup.foundation.widget.commonbutton.model;

/**
 * Posted on the event bus when a button's notify action asks the pages showing the same object to
 * refresh.
 */
public class ButtonLocalNotifyEvent {
    private final String type;
    private final String path;

    public ButtonLocalNotifyEvent(String type, String path) {
        this.type = type;
        this.path = path;
    }
}
