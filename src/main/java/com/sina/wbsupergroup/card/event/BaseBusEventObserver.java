/*
 * Callbacks an event-bus observer implements: a plain refresh, a refresh or re-initialisation by
 * group and container id, and handlers for button-click and super-page events.
 */
package com.sina.wbsupergroup.card.event;

import com.sina.wbsupergroup.card.supertopic.models.SuperPageEvent;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonClickEvent;

public interface BaseBusEventObserver {

    void refreshCurrent();

    void refreshCurrent(String groupId, String containerId);

    void reInit(String groupId, String containerId);

    void onButtonEvent(ButtonClickEvent event);

    void handleSuperPageEvent(SuperPageEvent event);
}
