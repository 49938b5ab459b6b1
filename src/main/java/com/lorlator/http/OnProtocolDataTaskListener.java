/*
 * Extends the raw listener type, so onProgressUpdate here takes a plain BaseParser. The array
 * holds every parser of the task.
 */
package com.lorlator.http;

import com.lorlator.OnProtocolTaskListener;

/**
 * Adds a completion callback that carries all parser results of a ProtocolTask as an array.
 */
public interface OnProtocolDataTaskListener extends OnProtocolTaskListener {
    void onPostExecute(BaseParser[] data);
}
