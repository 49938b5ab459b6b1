/*
 * Generic over the parser type, so a listener gets its own request's parser without casting.
 */
package com.lorlator;

import com.lorlator.http.BaseParser;

/**
 * Callback of SportRequest / ProtocolTask: receives each parser once its request is done.
 */
public interface OnProtocolTaskListener<P extends BaseParser> {
    void onProgressUpdate(P data);
}
