package cn.com.galvevio.sports.inter;

import cn.com.galvevio.sports.parser.BaseParser;

/**
 * The result of one parsed request, typed by its parser (see OnProtocolTaskListener).
 */
public interface ResponseListener<P extends BaseParser> extends OnProtocolTaskListener<P> {
}
