package com.sina.wbsupergroup.foundation.unread;

/**
 * Posted on the event bus when the unread counts change.
 */
public class DotEvent {
}
