/*
 * Adds a hook to ParserCallback that receives several parser results together.
 */
package cn.com.galvevio.sports.inter;

import cn.com.galvevio.sports.parser.BaseParser;

public interface ArrayResultListener extends ParserCallback {
    public void onResultsUpdate(BaseParser[] parsers);
}
