/*
 * Callback type with a single no-argument, no-result method, onComplete.
 */
package com.sina.sports.community.utlis;

public interface CommunityLoginListener {
    void onComplete();
}
