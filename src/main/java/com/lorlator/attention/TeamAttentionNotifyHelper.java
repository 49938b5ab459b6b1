/*
 * Keeps one static, process-wide list of team attention listeners. notifyAttentionStatusChange
 * calls each listener in registration order with the given type and the From value mapped from
 * requestFrom. Null listeners are ignored on add and remove. A listener added twice is kept twice
 * and notified once per registration. No synchronization is done, and listeners must not change
 * the list while being notified.
 */
package com.lorlator.attention;

import com.lorlator.OnAttentionChangeListener;

import java.util.ArrayList;

public class TeamAttentionNotifyHelper {

    private static final ArrayList<OnAttentionChangeListener> mAttentionChangeListener = new ArrayList<>();

    public static void addListener(OnAttentionChangeListener onAttentionChangeListener) {
        if (onAttentionChangeListener != null) {
            mAttentionChangeListener.add(onAttentionChangeListener);
        }
    }

    public static void removeListener(OnAttentionChangeListener onAttentionChangeListener) {
        if (onAttentionChangeListener != null) {
            mAttentionChangeListener.remove(onAttentionChangeListener);
        }
    }

    public static void notifyAttentionStatusChange(OnAttentionChangeListener.Type type, String requestFrom) {
        for (final OnAttentionChangeListener listener : mAttentionChangeListener) {
            listener.onAttentionChange(type, OnAttentionChangeListener.From.getFrom(requestFrom));
        }
    }

}
