/*
 * Keeps one app-wide session id that is created lazily and dropped after a short idle period. Each
 * getSessionId call in the foreground restarts an ExpiryTimer countdown of timeoutSeconds, and a
 * call in the background cancels it. When the countdown fires, clearSessionId empties the id, so
 * the next call builds a new one. A new id is the first 10 characters of the 16-character MD5
 * slice of a UUID, the current millis and a three-digit random number. The SessionCallback, if
 * set, hears about each new id.
 */
package com.sina.snbaselib.session;

import com.sina.snbaselib.SNTextUtils;
import com.sina.snbaselib.session.core.ExpiryTimer;
import com.sina.snbaselib.session.core.SessionCallback;
import com.sina.snbaselib.session.core.SessionInfo;
import com.sina.snbaselib.lifecycle.AppForeground;
import com.sina.snbaselib.log.Logger2;
import com.sina.snbaselib.util.Md5Util;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

@SuppressWarnings({"PMD.UseConcurrentHashMap", "PMD.AvoidReassigningParameters"})
public class SessionManager {

    // Holder-class singleton: the JVM initialises INSTANCE on the first getInstance call, and
    // class initialisation is thread-safe.
    private static class SingletonHolder {

        //单例对象
        private static final SessionManager INSTANCE = new SessionManager();
    }

    //session id 生成回调
    private SessionCallback callback;

    // Converted to milliseconds in scheduleExpiry, so 2 gives a 2000 ms countdown.
    private long timeoutSeconds = 2L; //session 过期时间（秒）

    // Volatile so that the unlocked first check in getSessionId sees an id written by another
    // thread.
    private volatile String sessionId = "";
    //用于串联session生成因素
    private SessionInfo sessionInfo = new SessionInfo();

    // clearSessionId sets sessionInfo to null, so this rebuilds it before storing the new inputs.
    private void restoreSessionInfo(String uuid, String timestamp, String random) {
        try {
            if (sessionInfo == null) {
                sessionInfo = new SessionInfo();
            }
            sessionInfo.setUuid(uuid);
            sessionInfo.setTimestamp(timestamp);
            sessionInfo.setRandom(random);
        } catch (Throwable e) {
            Logger2.error(e, "restoreSessionInfo error, concurrent");
        }
    }

    /**
     * session id 的生成规则：UUID、时间戳和 3 位随机数拼接后取 MD5，截取前 10 位
     *
     * @return session id，生成失败时返回空字符串
     */
    private String createSessionId() {
        String uuid = UUID.randomUUID().toString();
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        // nextInt(900) yields 0 to 899, and adding 100 gives 100 to 999, which is always three
        // digits.
        String randomThree = String.valueOf(new Random().nextInt(900) + 100);
        //设置session info
        restoreSessionInfo(uuid, currentTimeMillis, randomThree);
        String md5;
        md5 = Md5Util.md5Sixteen(uuid + currentTimeMillis + randomThree);

        Logger2.debug("sessionId: createNewSessionId: " + uuid + ", " + currentTimeMillis + ", " + randomThree);
        // On an empty result the method returns an empty string, and getSessionId then tries again
        // on its next call.
        if (SNTextUtils.isEmpty(md5) || md5.length() < 10) {
            Logger2.error("sessionId: createNewSessionId null");
            return "";
        }
        //截取 10 位字符串
        md5 = md5.substring(0, 10);

        return md5;
    }

    public static SessionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void ensureTimer() {
        if (timer == null) {
            timer = new ExpiryTimer();
        }
    }

    //清空一次，为一次 session
    public void clearSessionId() {
        Logger2.debug("sessionId: clearSessionId");
        sessionId = "";

        //清空 session 因素
        sessionInfo = null;
    }

    // In the foreground, each call pushes expiry out by timeoutSeconds. For example, calls at 0 s
    // and 1.5 s move the clear to 3.5 s. Creation uses double-checked locking on this, so only one
    // thread builds the id and notifies the callback. The return value can be an empty string if
    // creation failed.
    public String getSessionId() {

        try {
            if (AppForeground.isForeground()) {
                scheduleExpiry();
            } else {
                cancelTimer();
            }

            if (SNTextUtils.isEmpty(sessionId)) {
                synchronized (this) {
                    if (SNTextUtils.isEmpty(sessionId)) {
                        sessionId = createSessionId();
                        if (callback != null) {
                            callback.onSessionCreated(sessionId);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.error(e, "getSessionId error");
        }


        return sessionId;
    }

    public void cancelTimer() {
        ensureTimer();
        timer.cancel();
    }

    private ExpiryTimer timer;

    private SessionManager() {
        Executors.newSingleThreadScheduledExecutor();
        timer = new ExpiryTimer();
    }

    // cancelTimer runs before schedule, so the pending clear is dropped before the newest
    // countdown is queued.
    public void scheduleExpiry() {

        ensureTimer();

        cancelTimer();

        timer.schedule(new Runnable() {
            @Override
            public void run() {
                clearSessionId();
            }
        }, timeoutSeconds * 1000);
    }


}
