/*
 * Serializable owner record with a name and an id. Equality compares both fields, while the hash
 * uses the id alone.
 */
package com.sina.cloudstorage.services.scs.model;

import java.io.Serializable;

public class Owner implements Serializable {

    private static final long serialVersionUID = -8916731456944569115L;

    private String name;

    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Owner)) {
            return false;
        }

        String otherOwnerId = ((Owner) obj).getId();
        String otherOwnerName = ((Owner) obj).getName();

        String thisOwnerId = this.getId();
        String thisOwnerName = this.getName();

        // A null name or id is treated as the empty string on both sides, so a null field equals
        // an empty one.
        if (otherOwnerName == null) {
            otherOwnerName = "";
        }

        if (thisOwnerName == null) {
            thisOwnerName = "";
        }

        if (otherOwnerId == null) {
            otherOwnerId = "";
        }

        if (thisOwnerId == null) {
            thisOwnerId = "";
        }

        return otherOwnerId.equals(thisOwnerId) && otherOwnerName.equals(thisOwnerName);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, the same as the empty string's hash, so owners that equals
        // matches through null-to-empty mapping still share a hash.
        return this.id != null ? this.id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "S3Owner [name=" + getName() + ",id=" + getId() + "]";
    }

}
