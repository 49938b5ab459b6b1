package com.base.util;

/** The app's log facade (com.base.log.BaseLog) under the name these callers use. */
public class BaseLog extends com.base.log.BaseLog {
}
