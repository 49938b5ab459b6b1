package cn.com.galvevio.sports.inter;

import cn.com.galvevio.sports.parser.BaseParser;

/**
 * The result of one parsed request, typed by its parser (see OnProtocolTaskListener); the
 * callback a ParserRequest takes.
 */
public interface ResponseListener<P extends BaseParser> extends OnProtocolTaskListener<P>, ParserCallback<P> {

}
