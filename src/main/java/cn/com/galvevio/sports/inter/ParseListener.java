package cn.com.galvevio.sports.inter;

import cn.com.galvevio.sports.parser.BaseParser;

/**
 * The result of one parsed request (see OnProtocolTaskListener).
 */
public interface ParseListener extends OnProtocolTaskListener<BaseParser> {
}
