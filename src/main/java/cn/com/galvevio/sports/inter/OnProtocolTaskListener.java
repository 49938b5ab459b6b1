/*
 * Receives parsed data of a chosen BaseParser subtype through onProgressUpdate.
 */
package cn.com.galvevio.sports.inter;

import cn.com.galvevio.sports.parser.BaseParser;

public interface OnProtocolTaskListener<P extends BaseParser> {
    void onProgressUpdate(P data);
}
