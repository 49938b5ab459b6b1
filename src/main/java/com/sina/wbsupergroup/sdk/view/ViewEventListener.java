package com.sina.wbsupergroup.sdk.view;

/**
 * Receives the events of a view that shows one item of type T.
 */
public interface ViewEventListener<T> {
}
