package cn.com.galvevio.sports.inter;

/**
 * Each parsed result, then all of them (see OnProtocolDataTaskListener).
 */
public interface ParsersCallback extends OnProtocolDataTaskListener {
}
