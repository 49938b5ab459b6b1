/*
 * Keeps process-wide static tables: group id to weakly held views, and which groups are currently
 * shown. Every public method locks on the class. Weak references let a view be collected without
 * unregistering; unregister drops dead entries and members skips them.
 */
package com.lorlator.widget.redpoint;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Badge groups: views register for group ids (e.g. one per message type), and showing or hiding a
 * group shows or hides the badge of every view in it. A view that registers for a group that is
 * shown gets its badge at once.
 */
public class RedpointManager {

    /**
     * A view may belong to several groups, and a list stays in the map even after it is emptied.
     */
    private static final SparseArray<List<WeakReference<RedPointAble>>> groups = new SparseArray<>();
    /**
     * Remembers the last show or hide of each group; an id never shown reads as false.
     */
    private static final SparseBooleanArray shownGroups = new SparseBooleanArray();

    /**
     * Creates the group's list on first use, ignores a view already in it, and shows the badge at
     * once if the group is currently shown.
     */
    public static synchronized void register(RedPointAble view, int groupId) {
        if (view == null) {
            return;
        }
        List<WeakReference<RedPointAble>> list = groups.get(groupId);
        if (list == null) {
            list = new ArrayList<>();
            groups.put(groupId, list);
        }
        // The duplicate check is by identity, so a second register is a no-op, including the
        // immediate show.
        for (WeakReference<RedPointAble> ref : list) {
            if (ref.get() == view) {
                return;
            }
        }
        list.add(new WeakReference<>(view));
        if (shownGroups.get(groupId)) {
            view.showPoint();
        }
    }

    /**
     * Removes the view from every group and also prunes references whose views have been
     * collected.
     */
    public static synchronized void unregister(RedPointAble view) {
        for (int i = 0; i < groups.size(); i++) {
            Iterator<WeakReference<RedPointAble>> it = groups.valueAt(i).iterator();
            while (it.hasNext()) {
                RedPointAble item = it.next().get();
                if (item == null || item == view) {
                    it.remove();
                }
            }
        }
    }

    public static synchronized void notifyShowGroup(int groupId) {
        shownGroups.put(groupId, true);
        // Loops over a snapshot from members, so a showPoint that registers or unregisters cannot
        // disturb the iteration.
        for (RedPointAble view : members(groupId)) {
            view.showPoint();
        }
    }

    public static synchronized void notifyHideGroup(int groupId) {
        shownGroups.put(groupId, false);
        for (RedPointAble view : members(groupId)) {
            view.hindPoint();
        }
    }

    /**
     * Copies a group's live views into a new list; the list is empty when the group is unknown.
     */
    private static List<RedPointAble> members(int groupId) {
        List<RedPointAble> result = new ArrayList<>();
        List<WeakReference<RedPointAble>> list = groups.get(groupId);
        if (list != null) {
            for (WeakReference<RedPointAble> ref : list) {
                RedPointAble view = ref.get();
                if (view != null) {
                    result.add(view);
                }
            }
        }
        return result;
    }
}
