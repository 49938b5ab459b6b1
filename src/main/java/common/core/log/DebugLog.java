package common.core.log;

import com.base.log.BaseLog;

/** The app's log facade (com.base.log.BaseLog) under the name these callers use. */
public class DebugLog extends BaseLog {
}
