/*
 * Has a single method, so a lambda can serve as the callback; false means the share did not
 * complete.
 */
package com.lorlator.contract.share;

/**
 * Result of a share started through IShareAdapter.
 */
public interface IShareCallback {
    void shareCompleted(boolean isSuccess);
}
