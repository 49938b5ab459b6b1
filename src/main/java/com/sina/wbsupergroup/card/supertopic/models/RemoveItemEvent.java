/*
 * Carries one Status from whoever posts the removal to whoever handles it.
 */
package com.sina.wbsupergroup.card.supertopic.models;

import com.sina.wbsupergroup.sdk.models.Status;

public class RemoveItemEvent {
    public Status status;

    public RemoveItemEvent(Status status) {
        this.status = status;
    }
}
