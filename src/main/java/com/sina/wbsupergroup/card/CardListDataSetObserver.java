/*
 * A single callback with no arguments, by which a card asks its list to recount and redraw.
 */
package com.sina.wbsupergroup.card;

/**
 * Told by a card view whose own row count changed (BaseCardView.registerDataSetObserver), so the
 * list adapter that holds it recounts its rows and refreshes.
 */
public interface CardListDataSetObserver {
    void notifyAdapterChanged();
}
