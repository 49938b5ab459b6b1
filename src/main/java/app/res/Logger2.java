package app.res;

import com.base.log.BaseLog;

/** The app's log facade (com.base.log.BaseLog) under the name these callers use. */
public class Logger2 extends BaseLog {
}
