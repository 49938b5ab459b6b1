/*
 * Holder that keeps the text view of one chat row.
 */
package com.lorlator.match.chat;

/**
 * The view of one row of the match chat list (ChatListAdapter).
 */
class ChatHolder {
    ChatTextView chatTextView;
}
