/*
 * An immutable event that pairs an entry name with whether to show that entry; both fields are
 * public and final.
 */
package sports.app.lib.common.event;

/**
 * Posted on the event bus when a park list learns whether it has posts: show tells whether the
 * entry named (the "post" button) should be offered.
 */
public class PostEntryEvent {
    public final String name;
    public final boolean show;

    public PostEntryEvent(String name, boolean show) {
        this.name = name;
        this.show = show;
    }
}
