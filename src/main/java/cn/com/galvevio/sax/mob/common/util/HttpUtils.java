/*
 * Counts an Apache HttpResponse as successful only with status 200; other 2xx codes and a missing
 * status line count as failure.
 */
package cn.com.galvevio.sax.mob.common.util;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * http响应检查
 */
public class HttpUtils {

    /**
     * 响应存在且状态码为200
     */
    public static boolean isResponseValid(HttpResponse response) {
        return response != null && response.getStatusLine() != null
                && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
    }
}
