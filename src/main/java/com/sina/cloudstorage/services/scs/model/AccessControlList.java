/*
 * Serializable holder of an unordered set of grants. The set is a HashSet, so a duplicate grant is
 * kept once. getGrants returns the live set, so callers add grants to it directly.
 */
package com.sina.cloudstorage.services.scs.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class AccessControlList implements Serializable {

    private static final long serialVersionUID = 8095040648034788376L;

    private HashSet<Object> grants;

    public AccessControlList() {
        grants = new HashSet<Object>();
    }

    public Set<Object> getGrants() {
        return grants;
    }

    @Override
    public String toString() {
        return "AccessControlList [grants=" + getGrants() + "]";
    }
}
