/*
 * Adds a callback that receives an array of parsed results.
 */
package cn.com.galvevio.sports.inter;

import cn.com.galvevio.sports.parser.BaseParser;

public interface OnProtocolDataTaskListener extends OnProtocolTaskListener {
    void onPostExecute(BaseParser[] data);
}
