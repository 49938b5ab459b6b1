/*
 * The success list is typed as BaseParser, so callers need each parser's concrete type to read its
 * results.
 */
package com.lorlator.teamplayer.utils;

import com.lorlator.http.BaseParser;

import java.util.List;

/**
 * Result of MultiTeamRequest / MultiPlayerRequest: the parsers that loaded, or an error code.
 */
public interface OnDataFetchListener {
    void dataFetch(List<BaseParser> list);

    void dataFailed(int errCode);
}
