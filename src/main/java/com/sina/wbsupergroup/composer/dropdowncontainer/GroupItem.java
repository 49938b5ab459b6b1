/*
 * Value object for one group row: name, cover file path, item count, position, bucket info and a
 * highlight state. equals and hashCode use only groupName and position, so items that differ only
 * in count, cover, bucket or state compare equal. state is transient, so Java serialization leaves
 * it out.
 */
package com.sina.wbsupergroup.composer.dropdowncontainer;

import com.sina.wbsupergroup.composer.photoalbum.modle.BucketInfo;

public class GroupItem {

    public static final int STATE_TRUE = 1;
    public static final int STATE_FALSE = 0;

    public String groupName;
    public String groupCover;
    public long count;
    public int position;
    public BucketInfo bucketInfo;

    /**
     * GroupItemView highlights the row only when this equals STATE_TRUE; any other value gets the
     * normal background.
     */
    public transient int state;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || GroupItem.class != o.getClass()) return false;

        GroupItem groupItem = (GroupItem) o;

        if (position != groupItem.position){
            return false;
        }

        return groupName != null ? groupName.equals(groupItem.groupName) : groupItem.groupName == null;
    }

    @Override
    public int hashCode() {
        int result = groupName != null ? groupName.hashCode() : 0;
        result = 31 * result + position;
        return result;
    }
}
