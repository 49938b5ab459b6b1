/*
 * Single-method callback that delivers a typed parser result to its receiver.
 */
package cn.com.galvevio.sports.inter;

import cn.com.galvevio.sports.parser.BaseParser;

public interface ParserCallback<P extends BaseParser>{

	public void onProgressUpdate(P result);
}
