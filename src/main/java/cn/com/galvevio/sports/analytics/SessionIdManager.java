/*
 * Holds one process-wide session id, created lazily from an MD5 digest. Setting it to an empty
 * string makes the next read create a fresh id.
 */
package cn.com.galvevio.sports.analytics;

import com.sina.snbaselib.SNTextUtils;
import com.sina.snbaselib.util.Md5Util;

import java.util.Random;
import java.util.UUID;

public class SessionIdManager {
    private static String sessionId = "";

    public static String getSessionId() {
        if (SNTextUtils.isEmpty(sessionId)) {
            // The seed joins a random UUID, the current millisecond time and a number from 100 to
            // 999 (nextInt(900) gives 0..899, then 100 is added).
            String uuidData = UUID.randomUUID().toString() + String.valueOf(System.currentTimeMillis()) + (new Random().nextInt(900) + 100);
            uuidData = Md5Util.md5(uuidData);

            // If the digest is empty or shorter than ten characters, nothing is stored and the
            // empty id is returned.
            if (!SNTextUtils.isEmpty(uuidData) && uuidData.length() >= 10) {
                setSessionId(uuidData.substring(0, 10));
            }
        }
        return sessionId;
    }

    public static void setSessionId (String sessionId) {
        SessionIdManager.sessionId = sessionId;
    }
}
