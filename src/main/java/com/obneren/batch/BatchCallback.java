/*
 * Progress hooks for RequestBatch: one call per finished request, then one for the batch.
 */
package com.obneren.batch;

import com.android.volley.Request;

public interface BatchCallback {

    void onRequestFinished(Request<?> request);
    void onBatchFinished();
}
