/*
 * Carries a single type string, and CHANGE_AVATAR_EVENT is the one type defined here.
 */
package com.sina.wbsupergroup.card.supertopic.models;

public class SuperPageEvent {
    public String type;

    public static final String CHANGE_AVATAR_EVENT = "change_avatar_event";

    public SuperPageEvent(String type) {
        this.type = type;
    }
}
