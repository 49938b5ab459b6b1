/*
 * A ThreadLocal that lazily gives each thread its own SimpleDateFormat for one fixed pattern,
 * using Locale.CHINA. On a thread's first get, initialValue hands the work to createFormat.
 */
package com.sina.push.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

class SimpleDateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
    final String pattern;

    SimpleDateFormatThreadLocal(String pattern) {
        super();
        this.pattern = pattern;
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    @Override
    protected SimpleDateFormat initialValue() {
        return createFormat();
    }
}
