/*
 * Bridges bus events to a BaseBusEventObserver held by a weak reference, so being registered on
 * the bus does not keep that target alive. Each subscriber method looks up the target and silently
 * drops the event once it has been collected. Topic-pick events trigger reInit, and local
 * notifications refresh the current page. Filter events refresh by container and object id, and
 * button clicks are passed through unchanged.
 */
package com.sina.wbsupergroup.card.supertopic;

import com.squareup.otto.Subscribe;

import com.sina.wbsupergroup.card.event.BaseBusEventObserver;
import com.sina.wbsupergroup.card.view.CardFilterView;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonClickEvent;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonLocalNotifyEvent;
import com.sina.wbsupergroup.sdk.biz.TopicPicker;

import java.lang.ref.WeakReference;

public class EventObserver {

    private WeakReference<BaseBusEventObserver> mActivityRef;

    public EventObserver(BaseBusEventObserver baseBusEventObserver) {
        mActivityRef = new WeakReference<>(baseBusEventObserver);
    }


    @Subscribe
    public void onLoad(TopicPicker.TopicPickEvent event) {
        // The referent is cleared if the target was collected while this observer stayed
        // registered; the null check turns that into a no-op.
        BaseBusEventObserver baseBusEventObserver = mActivityRef.get();
        if (baseBusEventObserver != null) {
            baseBusEventObserver.reInit(event.containerId, event.objId);
        }
    }

    @Subscribe
    public void onLocalNotify(ButtonLocalNotifyEvent event) {
        BaseBusEventObserver baseBusEventObserver = mActivityRef.get();
        if (baseBusEventObserver != null) {
            baseBusEventObserver.refreshCurrent();
        }
    }

    @Subscribe
    public void onRefresh(CardFilterView.FilterEvent event) {
        BaseBusEventObserver baseBusEventObserver = mActivityRef.get();
        if (baseBusEventObserver != null) {
            baseBusEventObserver.refreshCurrent(event.containerId, event.objId);
        }
    }

    @Subscribe
    public void onButtonEvent(ButtonClickEvent event) {
        BaseBusEventObserver baseBusEventObserver = mActivityRef.get();
        if (baseBusEventObserver != null) {
            baseBusEventObserver.onButtonEvent(event);
        }
    }
}
