/*
 * A listener learns what kind of follow list changed (match or team) and which source the change
 * came from. The source is given as one of three enum values, which getFrom resolves from their
 * lowercase request names.
 */
package com.lorlator;

/**
 * Told by MatchAttentionHelper / TeamAttentionNotifyHelper when the followed matches or teams change.
 */
public interface OnAttentionChangeListener {

    enum Type {
        Match, Team
    }

    enum From {
        MINE("mine"),
        HOT("hot"),
        PROJECT("project");

        /**
         * getFrom compares against this lowercase name, never against the enum constant's own
         * name.
         */
        private final String name;

        From(String name) {
            this.name = name;
        }

        /**
         * The source named by a request; null for a name that is none of these (e.g. "").
         */
        public static From getFrom(String name) {
            for (From from : From.values()) {
                // Uses equals on the stored name, so a null argument matches nothing and returns
                // null. The match is case sensitive, so "Mine" also returns null.
                if (from.name.equals(name))
                    return from;
            }
            return null;
        }
    }

    void onAttentionChange(Type type, From from);
}
