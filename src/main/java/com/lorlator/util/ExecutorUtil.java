package com.lorlator.util;

/**
 * Single-thread executors (getSingle): the app's utils.ExecutorUtil under this module's name.
 */
public class ExecutorUtil extends cn.com.galvevio.sports.utils.ExecutorUtil {
}
