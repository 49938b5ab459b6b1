/*
 * Keeps one OkHttp WebSocket per manager and tracks its state in an int that startConnect, the
 * OkHttp callbacks and tryReconnect move between the values in the class comment. A successful
 * open resets the retry count, sets the state to connected and schedules an empty-text heartbeat
 * every 50 seconds on a main-thread Handler. A failed open or a refused send moves to state 2,
 * stops the heartbeat and schedules reconnectRunnable after 1 or 60 seconds. Each OkHttp callback
 * is forwarded to the WsStatusListener on the main thread, and stopConnect marks the close as
 * manual, which blocks further reconnect scheduling, before tearing everything down.
 */
package com.lorlator.match.livenew.websocket;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * WebSocket 连接管理，状态：-1 未连接，0 连接中，1 已连接，2 重连中
 */
public class WsManager implements IWsManager {
    private String wsUrl;

    /**
     * Supplied by the Builder; when null, initWebSocket returns without opening a socket.
     */
    private OkHttpClient mOkHttpClient; // 获取全局OkHttpClient

    private WebSocket mWebSocket;

    /**
     * Replaced in the constructor by the builder's map, which may be null; initWebSocket then adds
     * no headers.
     */
    private HashMap<String, String> headerMap = new HashMap<>();

    private WsStatusListener wsStatusListener;

    /**
     * Read and written only through synchronized methods, so the check in buildConnect and writes
     * from OkHttp threads see one value.
     */
    private int mCurrentStatus = -1;// websocket连接状态

    /**
     * Fixed at build time; when false, tryReconnect returns at once.
     */
    private boolean isNeedReconnect;// 是否需要断线自动重连
    private boolean isManualClose = false;// 是否为手动关闭websocket连接

    /**
     * Set to null by disconnect and not recreated anywhere in this class, so each use checks it
     * for null first.
     */
    private Handler wsMainHandler = new Handler(Looper.getMainLooper());// 所有WebSocket回调都在这

    //重连机制
    private int tryTime = 0; // 用于重连次数

    /**
     * Volatile because the runnables read these flags on the main thread while other threads set
     * them; a run already queued when its flag is set does nothing.
     */
    private volatile boolean isCloseHeart = false;//是否关闭心跳
    private volatile boolean isCloseReconnect = false;//是否关闭重连
    // 每隔50秒发送一次心跳消息
    private Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            // 延迟发送心跳消息
            if (!isCloseHeart) {
                // The heartbeat is an empty text frame; sendMessage only sends in state 1, and a
                // refused send starts tryReconnect.
                sendMessage("");
                // Rescheduling from inside the run keeps the 50-second cycle going until
                // cancelHeart sets the flag.
                postHeart();
            }
        }
    };
    // 重新连接
    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // 延迟发送重连
            if (!isCloseReconnect) {
                // reconnect itself only calls the listener's onReconnect.
                reconnect();
            }
        }
    };
    /**
     * 长连接回调
     */
    private WebSocketListener mWebSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            // Zeroing here lets the next series of failures start again at 1-second delays.
            tryTime = 0;// 重置重连次数

            mWebSocket = webSocket;
            // 连接成功，启动发送心跳线程
            setCurrentStatus(1);
            // Runs after the state is set to 1, so the first heartbeat, 50 seconds later, passes
            // the connected check in sendMessage.
            connected();
            if (wsStatusListener != null) {
                // OkHttp delivers listener callbacks on its own threads, so the event is posted to
                // the main looper; the listener is checked again inside the post because it may be
                // cleared before the post runs.
                if (Looper.myLooper() != Looper.getMainLooper()) {// 判断当前线程是否为主线程
                    if (wsMainHandler != null) {
                        wsMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (wsStatusListener != null) {
                                    wsStatusListener.onOpen(response);
                                }
                            }
                        });
                    }
                } else {
                    wsStatusListener.onOpen(response);
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            if (wsStatusListener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {// 判断当前线程是否为主线程
                    if (wsMainHandler != null) {
                        wsMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (wsStatusListener != null) {
                                    wsStatusListener.onMessage(text);
                                }
                            }
                        });
                    }
                } else {
                    wsStatusListener.onMessage(text);
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            if (wsStatusListener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {// 判断当前线程是否为主线程
                    if (wsMainHandler != null) {
                        wsMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (wsStatusListener != null) {
                                    wsStatusListener.onClosing(code, reason);
                                }
                            }
                        });
                    }
                } else {
                    wsStatusListener.onClosing(code, reason);
                }
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            if (wsStatusListener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {// 判断当前线程是否为主线程
                    if (wsMainHandler != null) {
                        wsMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (wsStatusListener != null) {
                                    wsStatusListener.onClosed(code, reason);
                                }
                            }
                        });
                    }
                } else {
                    wsStatusListener.onClosed(code, reason);
                }
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            // The retry is scheduled before the listener is told, and also when there is no
            // listener.
            tryReconnect();
            if (wsStatusListener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {// 判断当前线程是否为主线程
                    if (wsMainHandler != null) {
                        wsMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (wsStatusListener != null) {
                                    wsStatusListener.onFailure(t, response);
                                }
                            }
                        });
                    }
                } else {
                    wsStatusListener.onFailure(t, response);
                }
            }
        }
    };

    WsManager(Builder builder) {
        this.wsUrl = builder.wsUrl;
        // The builder's map is used as is, so it may be null.
        this.headerMap = builder.headerMap;
        this.isNeedReconnect = builder.needReconnect;
        this.mOkHttpClient = builder.mOkHttpClient;
    }

    /**
     * Synchronized with the state check so two concurrent startConnect calls cannot both open a
     * socket; states 0 and 1 return early, while -1 and 2 move to 0 and open.
     */
    private synchronized void buildConnect() {
        switch (getCurrentStatus()) {
            case 1:
            case 0:
                break;

            default:
                setCurrentStatus(0);
                initWebSocket();
                break;
        }
    }

    /**
     * 初始化Websocket连接
     */
    private void initWebSocket() {
        // The state has already been set to 0, so later startConnect calls also return early in
        // buildConnect.
        if (mOkHttpClient == null) {
            return;
        }

        Request.Builder builder = new Request.Builder().url(wsUrl);// 建立连接

        // 添加header
        if (headerMap != null && !headerMap.isEmpty()) {
            for (String key : headerMap.keySet()) {
                // addHeader appends rather than replaces, so each map entry becomes one header
                // line.
                builder.addHeader(key, headerMap.get(key));
            }
        }

        Request request = builder.build();

        // newWebSocket returns at once and connects asynchronously; the outcome arrives through
        // mWebSocketListener's onOpen or onFailure.
        mWebSocket = mOkHttpClient.newWebSocket(request, mWebSocketListener);// 连接（验证）
    }

    /**
     * 清理所有数据和连接
     */
    private void disconnect() {
        if (mWebSocket != null) {
            // Sends close code 1000, then reports 1001 to the listener right away on the calling
            // thread rather than waiting for OkHttp's onClosed; clearing the listener afterwards
            // keeps later OkHttp callbacks from reaching it.
            mWebSocket.close(1000, "正常关闭");

            if (wsStatusListener != null) {
                wsStatusListener.onClosed(1001, "非正常关闭");
            }

            WsLog.d("WebSocket销毁\n");

            wsStatusListener = null;
        }

        // 线程销毁
        if (wsMainHandler != null) {
            // Removes every pending heartbeat and reconnect run; with the handler then null,
            // postHeart and postConnect schedule nothing and off-main-thread callbacks are
            // dropped.
            wsMainHandler.removeCallbacksAndMessages(null);
            wsMainHandler = null;
            WsLog.d("线程销毁\n");
        }

        // -1 lets a later startConnect pass the check in buildConnect again.
        setCurrentStatus(-1);
    }

    /**
     * 开启重连
     */
    private void postConnect(int sec) {
        // Clearing the flag undoes an earlier cancelReconnect so the posted run is not skipped.
        isCloseReconnect = false;

        if (wsMainHandler != null) {
            // sec is in seconds; 60 gives a 60000 ms delay.
            wsMainHandler.postDelayed(reconnectRunnable, sec * 1000);
        }
    }

    /**
     * 取消重连
     */
    private void cancelReconnect() {
        // Only sets the flag: a run already queued still fires but does nothing.
        isCloseReconnect = true;
        WsLog.d("暂停重连线程\n");
    }

    /**
     * 取消心跳
     */
    private void cancelHeart() {
        isCloseHeart = true;
        WsLog.d("暂停心跳线程\n");
    }

    /**
     * 连接成功
     */
    private void connected() {
        // 停止重连
        cancelReconnect();

        // 开始心跳
        postHeart();
    }

    /**
     * 发送心跳
     */
    private void postHeart() {
        isCloseHeart = false;

        if (wsMainHandler != null) {
            // Removing first keeps at most one heartbeat pending, so calling postHeart again
            // restarts the 50-second wait instead of adding a second cycle.
            wsMainHandler.removeCallbacks(heartRunnable);
            wsMainHandler.postDelayed(heartRunnable, 50000L);
        }
    }

    // ---------------------------外部方法---------------------------

    @Override
    public synchronized int getCurrentStatus() {
        return mCurrentStatus;
    }

    @Override
    public synchronized void setCurrentStatus(int currentStatus) {
        this.mCurrentStatus = currentStatus;
    }

    @Override
    public void startConnect() {
        // Clearing the manual flag re-enables tryReconnect after an earlier stopConnect.
        isManualClose = false;
        buildConnect();
    }

    @Override
    public void stopConnect() {
        // Set before disconnect so a failure callback during teardown does not schedule a
        // reconnect.
        isManualClose = true;
        disconnect();
    }

    @Override
    public synchronized boolean isWsConnected() {
        return mCurrentStatus == 1;
    }

    @Override
    public boolean sendMessage(String msg) {
        boolean isSend = false;
        // When the state is not 1, nothing is sent, no reconnect is tried and the result is false.
        if (mWebSocket != null && isWsConnected()) {
            isSend = mWebSocket.send(msg);

            if (!isSend) {
                WsLog.d("消息发送失败\n");
            } else {
                WsLog.d("消息发送成功\n");
            }

            // OkHttp's send returns false when the message cannot be queued, for example on a
            // closing socket; that is treated as a broken link.
            if (!isSend) {
                tryReconnect();
            }
        }
        return isSend;
    }

    public synchronized void reconnect() {
        if (wsStatusListener != null) {
            wsStatusListener.onReconnect();
        }
    }

    public void tryReconnect() {
        // The non-short-circuit | evaluates both flags; either one stops the retry.
        if (!isNeedReconnect | isManualClose) {
            return;
        }
        setCurrentStatus(2);

        cancelHeart();

        // First failure makes tryTime 1 and waits 1 s, the second makes 2 and waits 1 s, the third
        // makes 3 and waits 60 s, as does each later one until onOpen resets it.
        tryTime++;

        if (tryTime >= 3) {
            postConnect(60);// 重试达到3次后，间隔加大到60秒
        } else {
            postConnect(1);
        }
    }

    public WsManager setWsUrl(String url) {
        // Only read by initWebSocket, so a new URL takes effect on the next socket opened.
        this.wsUrl = url;
        return this;
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        // Setting null silences later callbacks, since each delivery checks the listener for null.
        this.wsStatusListener = wsStatusListener;
    }

    // ----------------------------------外部方法--------------------------------

    public static final class Builder {
        private String wsUrl;
        private HashMap<String, String> headerMap;
        /**
         * Reconnect stays on unless needReconnect(false) is called.
         */
        private boolean needReconnect = true;

        private OkHttpClient mOkHttpClient;// 全局公用OkHttpClient

        public Builder client(OkHttpClient val) {
            mOkHttpClient = val;
            return this;
        }

        public Builder header(HashMap<String, String> val) {
            headerMap = val;
            return this;
        }

        public Builder needReconnect(boolean val) {
            needReconnect = val;
            return this;
        }

        public Builder wsUrl(String val) {
            wsUrl = val;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }

}
