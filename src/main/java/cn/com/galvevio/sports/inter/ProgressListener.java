package cn.com.galvevio.sports.inter;

import cn.com.galvevio.sports.parser.BaseParser;

/**
 * The result of one parsed request (see OnProtocolTaskListener).
 */
public interface ProgressListener extends OnProtocolTaskListener<BaseParser> {
}
