/*
 * Holds the paging state of a list segment: a max-id cursor, its type and a total count, all set
 * and read through plain accessors.
 */
package com.sina.wbsupergroup.display.detail.model;

public class ListSegment {
    private String maxId;
    private int totalNumber;
    private int maxIdType;

    public String getMaxId() {
        // Null is returned as an empty string, so callers never receive null.
        return maxId == null ? "" : maxId;
    }

    public int getMaxIdType() {
        return maxIdType;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public void setMaxIdType(int maxIdType) {
        this.maxIdType = maxIdType;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }
}
