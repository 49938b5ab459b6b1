/*
 * Carries one public flag for whether the card list is shown; receivers read the field directly.
 */
package com.sina.wbsupergroup.card.event;

/**
 * Bus event telling whether the card list is now shown to the user; sliding cards pause when not.
 */
public class IsVisibleEvent {
    public boolean isVisible;

    public IsVisibleEvent(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
