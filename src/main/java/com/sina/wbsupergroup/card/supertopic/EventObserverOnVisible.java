/*
 * The visible-only counterpart of EventObserver: it forwards super-page and filter events to a
 * weakly referenced BaseBusEventObserver and drops them once that target is gone.
 */
package com.sina.wbsupergroup.card.supertopic;

import com.squareup.otto.Subscribe;

import com.sina.wbsupergroup.card.event.BaseBusEventObserver;
import com.sina.wbsupergroup.card.supertopic.models.SuperPageEvent;
import com.sina.wbsupergroup.card.view.CardFilterView;

import java.lang.ref.WeakReference;

public class EventObserverOnVisible {

    private WeakReference<BaseBusEventObserver> mActivityRef;

    public EventObserverOnVisible(BaseBusEventObserver baseBusEventObserver) {
        mActivityRef = new WeakReference<>(baseBusEventObserver);
    }

    @Subscribe
    public void handleSuperPageEvent(SuperPageEvent event) {
        BaseBusEventObserver baseBusEventObserver = mActivityRef.get();
        if (baseBusEventObserver != null) {
            baseBusEventObserver.handleSuperPageEvent(event);
        }
    }

    /**
     * EventObserver also subscribes to filter events, so while both observers are registered,
     * refreshCurrent(containerId, objId) runs twice per event.
     */
    @Subscribe
    public void onRefresh(CardFilterView.FilterEvent event) {
        BaseBusEventObserver baseBusEventObserver = mActivityRef.get();
        if (baseBusEventObserver != null) {
            baseBusEventObserver.refreshCurrent(event.containerId, event.objId);
        }
    }
}
