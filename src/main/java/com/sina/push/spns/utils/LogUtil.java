package com.sina.push.spns.utils;

/**
 * The SPNS connection states' log facade: the same calls as the push client's LogUtil.
 */
public class LogUtil extends com.sina.push.utils.LogUtil {
}
