/*
 * Manages one OkHttp WebSocket connection using an int state, a repeating heartbeat and delayed
 * reconnect prompts, all timed on a main-looper Handler. resumeConnection opens a socket only when
 * one is not already connecting or open. OkHttp's listener callbacks are re-posted to the main
 * thread before they reach the WsListener. A failure or a failed send moves the state to 2 and
 * schedules reconnectTask, which does not reconnect by itself; it calls the listener's
 * onReconnect, and the caller must then call resumeConnection again. close tears everything down
 * and leaves the handler and listener null.
 */
package cn.com.galvevio.sports.ws;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WsClient implements WsConnection {
    private WebSocket socket;
    private WsListener listener;
    private HashMap<String, String> headers = new HashMap<>();
    /**
     * Connection state: -1 before any connect and after close, 0 while a socket is being opened, 1
     * once it is open, and 2 after a failure when a retry has been scheduled.
     */
    private int state = -1;
    /**
     * close sets this and resumeConnection clears it; while it is set, scheduleRetry does nothing.
     */
    private boolean closedByUser = false;
    /**
     * Every delayed task and every forwarded callback runs through this main-looper handler. close
     * sets it to null, after which nothing more is scheduled and off-thread callbacks are dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts consecutive failures since the last successful open; scheduleRetry uses it to pick
     * the retry delay.
     */
    private int retryCount = 0;
    private volatile boolean heartbeatPaused = false;//心跳暂停线程
    private volatile boolean reconnectPaused = false;//重连暂停线程

    /**
     * Set from the Builder; when it is null, connectSocket opens nothing.
     */
    private OkHttpClient client;

    private String url;
    private boolean retryEnabled;//是否允许重连

    /**
     * Runs after the retry delay and only asks the listener to reconnect. It does nothing if a
     * socket opened in the meantime and paused it.
     */
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            if (!reconnectPaused) {
                notifyReconnecting();
            }
        }
    };

    /**
     * Sends an empty text frame every 50 seconds and then re-posts itself. If pauseHeartbeat has
     * set the flag before the task runs, that run does nothing and the cycle stops.
     */
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (!heartbeatPaused) {
                send("");
                scheduleHeartbeat();
            }
        }
    };

    /**
     * Receives OkHttp callbacks on OkHttp's threads. Each callback is re-posted to the main
     * handler when it is not already on the main looper, and the listener is checked again when
     * the post runs because close may have cleared it by then.
     */
    private WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onClosed(code, reason);
                                }
                            }
                        });
                    }
                } else {
                    listener.onClosed(code, reason);
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onClosing(code, reason);
                                }
                            }
                        });
                    }
                } else {
                    listener.onClosing(code, reason);
                }
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            // A failure schedules a retry before the listener hears about it; onClosed and
            // onClosing schedule no retry.
            scheduleRetry();
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFailure(t, response);
                                }
                            }
                        });
                    }
                } else {
                    listener.onFailure(t, response);
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onMessage(text);
                                }
                            }
                        });
                    }
                } else {
                    listener.onMessage(text);
                }
            }
        }

        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            // A successful open resets the backoff count, records the live socket and sets state 1
            // before the heartbeat starts, so heartbeat sends pass the isConnected check.
            retryCount = 0;
            socket = webSocket;
            setState(1);
            onSocketOpened();
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onOpen(response);
                                }
                            }
                        });
                    }
                } else {
                    listener.onOpen(response);
                }
            }
        }
    };

    /**
     * Opens a socket only from state -1 or 2. For example, after a failure has set state 2, this
     * sets 0 and connects; a second call during that attempt sees 0 and returns. Being
     * synchronized keeps two callers from both passing the check.
     */
    private synchronized void connectIfIdle() {
        int state = this.getState();
        //如果正在连接或者已经连上，无需重复连接
        if (state != 0 && state != 1) {
            this.setState(0);
            this.connectSocket();
        }
    }

    private void pauseHeartbeat() {
        heartbeatPaused = true;
        WsLog.log("暂停心跳线程\n");
    }

    private void pauseReconnect() {
        reconnectPaused = true;
        WsLog.log("暂停重连线程\n");
    }

    /**
     * Pausing reconnect first means a reconnectTask still queued from an earlier failure will not
     * ask for another connection.
     */
    private void onSocketOpened() {
        pauseReconnect();
        scheduleHeartbeat();
    }

    /**
     * Closes the socket with the normal code 1000 but reports onClosed(1001) to the listener
     * directly on the calling thread. It then drops the listener, so the later real close callback
     * reaches nobody. Removing all handler messages cancels any pending heartbeat, reconnect and
     * forwarded callbacks.
     */
    private void destroySocket() {
        if (socket != null) {
            socket.close(1000, "正常关闭");
            if (listener != null) {
                listener.onClosed(1001, "非正常关闭");
            }
            WsLog.log("WebSocket销毁\n");
            listener = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            WsLog.log("线程销毁\n");
        }

        this.setState(-1);
    }

    /**
     * Copies every header into the upgrade request; a null or empty map adds none. The socket
     * reference is stored right away, so close can reach it even before onOpen.
     */
    private void connectSocket() {
        if (client == null) {
            return;
        }
        Request.Builder builder = new Request.Builder().url(url);

        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                builder.addHeader(key, value);
            }
        }
        Request request = builder.build();
        socket = client.newWebSocket(request, socketListener);
    }

    private void scheduleHeartbeat() {
        // Clears the pause flag and removes any queued heartbeat before posting, so at most one
        // heartbeat is pending at a time.
        heartbeatPaused = false;
        if (handler != null) {
            handler.removeCallbacks(heartbeatTask);
            //心跳间隔50秒
            handler.postDelayed(heartbeatTask, 50000L);
        }
    }

    private void scheduleReconnect(int second) {
        reconnectPaused = false;
        if (handler != null) {
            // The argument is in seconds, so 60 posts the task with a 60000 ms delay.
            handler.postDelayed(reconnectTask, second * 1000);
        }
    }

    /**
     * Public so WsManager can ask for a reconnect directly when the network returns; it runs on
     * the caller's thread.
     */
    public synchronized void notifyReconnecting() {
        if (listener != null) {
            listener.onReconnect();
        }
    }

    //建立连接
    public void resumeConnection() {
        // Clearing closedByUser lets scheduleRetry work again after an earlier close.
        closedByUser = false;
        connectIfIdle();
    }

    //关闭连接
    public void close() {
        closedByUser = true;
        destroySocket();
    }

    /**
     * 计划重试
     */
    public void scheduleRetry() {
        // Returns early when retries are disabled or the user closed the connection.
        if (!retryEnabled | closedByUser) {
            return;
        }
        this.setState(2);
        pauseHeartbeat();
        retryCount++;
        // Backoff example: the first two failures each wait 1 second, and the third and later
        // failures wait 60 seconds, until onOpen resets the count.
        if (retryCount >= 3) {
            scheduleReconnect(60);
        } else {
            scheduleReconnect(1);
        }
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */

    public void setListener(WsListener listener) {
        this.listener = listener;
    }

    /**
     * 获取当前连接状态
     */
    public synchronized int getState() {
        return this.state;
    }

    /**
     * Returns this so WsManager can chain resumeConnection; the next connectSocket uses the new
     * URL.
     */
    public WsClient setUrl(String url) {
        this.url = url;
        return this;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    /**
     * 判断是否处于连接状态
     */
    public synchronized boolean isConnected() {
        return this.state == 1;
    }

    /**
     * 给服务端发送一个字符串
     */
    public boolean send(String text) {
        // Sends only while state is 1 and a socket exists; otherwise it returns false without
        // retrying. A send that OkHttp refuses triggers scheduleRetry.
        boolean result = false;
        if (socket != null && isConnected()) {
            result = socket.send(text);
            if (!result) {
                WsLog.log("消息发送失败\n");
            } else {
                WsLog.log("消息发送成功\n");
            }
            if (!result) {
                //发送失败则重连
                scheduleRetry();
            }
        }
        return result;
    }

    /**
     * Package-private; instances come from Builder.build, which passes in the url, headers, retry
     * flag and client.
     */
    WsClient(Builder builder) {
        this.url = builder.url;
        this.headers = builder.headers;
        this.retryEnabled = builder.retryEnabled;
        this.client = builder.client;
    }

    public static final class Builder {
        private String url;
        private HashMap<String, String> headers;
        /**
         * Retries are on unless setRetryEnabled(false) is called.
         */
        private boolean retryEnabled = true;
        private OkHttpClient client;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setClient(OkHttpClient okHttpClient) {
            this.client = okHttpClient;
            return this;
        }

        public Builder setRetryEnabled(boolean enabled) {
            this.retryEnabled = enabled;
            return this;
        }

        public WsClient build() {
            return new WsClient(this);
        }


    }

}
