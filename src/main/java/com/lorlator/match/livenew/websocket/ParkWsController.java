/*
 * Keeps one websocket connection open while a user is logged in and turns incoming notice messages
 * into a red-point update. A login broadcast calls onCreate, which registers a network listener,
 * starts NetworkStateService and calls init. init fetches the websocket address over HTTP through
 * obtainWsUrl, then startConnect builds a WsManager on the shared OkHttp client. A logout
 * broadcast calls onDestroy, which stops and drops the manager and undoes the network
 * registration. wsManager, isInit and isDestory are the shared state; on reconnect or network
 * return, the address is fetched again or the existing manager reconnects.
 */
package com.lorlator.match.livenew.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorlator.OnProtocolTaskListener;
import com.lorlator.LorlaTor;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.NetworkBroadcastReceiverHelper;
import com.lorlator.http.NetworkStateService;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.widget.redpoint.RedpointManager;

import java.util.HashMap;

import okhttp3.Response;

public class ParkWsController {

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile ParkWsController sInstance;

    /**
     * HTTP endpoint that returns the websocket address, read by WsLinkParser.
     */
    private static final String WS_PARK_MSG_URL = "https://ws-link.example/home/api/room/getwslink";
    /**
     * Created lazily in startConnect and set to null in interrupt; null means no connection is set
     * up.
     */
    private WsManager wsManager;

    /**
     * Starts true and becomes false on network loss, so onConnected calls init only after a loss.
     * For example, a disconnect sets false, and the next connect with manager status 0 or 1 sets
     * it back to true and calls init once.
     */
    private boolean isInit = true;
    private NetworkBroadcastReceiverHelper mNetworkBroadcastReceiverHelper;
/**
 * Held in a field so the same instance can be unregistered in clearControllerInstance.
 */
private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Only the login and logout actions are handled; any other action falls through the
        // switch.
        switch (action) {
            case "cn.com.galvevio.sports.loginsuc":
                onCreate();
                break;
            case "cn.com.galvevio.sports.logoutuser":
                onDestroy();
                break;
        }
    }
};

    /**
     * Registration happens when the singleton is first created, so these broadcasts are seen only
     * after getInstance has been called once.
     */
    private ParkWsController() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.galvevio.sports.loginsuc");
        filter.addAction("cn.com.galvevio.sports.logoutuser");
        LocalBroadcastManager.getInstance(LorlaTor.getContext()).registerReceiver(receiver, filter);
    }

    private WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            WsLog.d("WsManager-----onOpen");
            WsLog.d("服务器连接成功\n\n");
        }

        @Override
        public void onMessage(String text) {
            WsLog.d("WsManager-----onMessage-------text-------" + text);
            // Only texts containing "park:notice" trigger the red-point update; every other
            // message is only logged.
            if (!TextUtils.isEmpty(text) && text.contains("park:notice")) {
                RedpointManager.notifyShowGroup(8);
            }

        }

        @Override
        public void onReconnect() {
            WsLog.d("WsManager-----onReconnect");
            WsLog.d("服务器重连接中...\n");
            // The address is fetched again instead of reused; then either a fresh manager is built
            // or the existing one gets the new URL and restarts. Nothing happens while logged out,
            // because obtainWsUrl returns early.
            obtainWsUrl(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    if (wsManager == null) {
                        startConnect((String) message.obj);
                    } else {
                        wsManager.setWsUrl((String) message.obj).startConnect();
                        WsLog.d("服务器连接地址:" + message.obj);
                    }
                    // obtainWsUrl ignores this return value.
                    return false;
                }
            });
        }

        @Override
        public void onClosing(int code, String reason) {
            WsLog.d("服务器连接关闭中...\n");
        }

        @Override
        public void onClosed(int code, String reason) {
            WsLog.d("服务器连接已关闭\n");
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            WsLog.d("服务器连接失败\n");
        }
    };

    public static ParkWsController getInstance() {
        if (sInstance == null) {
            synchronized (ParkWsController.class) {
                if (sInstance == null) {
                    sInstance = new ParkWsController();
                }
            }
        }
        return sInstance;
    }

    private SDKSportRequest<WsLinkParser> getMsgParkWsUrl(OnProtocolTaskListener<WsLinkParser> listener) {
        return new SDKSportRequest<>(WS_PARK_MSG_URL, new WsLinkParser(), listener);
    }

    /**
     * Synchronized together with interrupt and init so creating and dropping wsManager cannot
     * interleave. Returns early when already connected, so repeated calls never open a second
     * socket.
     */
    private synchronized void startConnect(String link) {
        if (wsManager != null && wsManager.isWsConnected()) {
            return;
        }
        if (wsManager == null) {
            HashMap<String, String> headers = new HashMap<>(1);
            headers.put("Origin", "https://ws-link.example");
            wsManager = new WsManager.Builder()
                    .client(OkHttpUtils.getInstance().getOkHttpClient()).needReconnect(true).wsUrl(link)
                    .header(headers).build();
            // The status listener is attached once, when the manager is built.
            wsManager.setWsStatusListener(wsStatusListener);
        }
        wsManager.startConnect();
        WsLog.d("服务器连接地址:" + link);
    }

    /**
     * Clearing the field after stopping makes the next startConnect build a new manager instead of
     * restarting the stopped one.
     */
    private synchronized void interrupt() {
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
    }

    /**
     * Drops the receiver and the singleton so the next getInstance registers afresh; the
     * connection itself is left to onDestroy.
     */
    public void clearControllerInstance() {
        LocalBroadcastManager.getInstance(LorlaTor.getContext()).unregisterReceiver(receiver);
        sInstance = null;
    }

    /**
     * A non-empty address goes to the callback; an empty one ends silently; a non-zero code
     * retries through tryReconnect only when a manager exists and is not connected.
     */
    private void obtainWsUrl(@NonNull final Handler.Callback callback) {
        if (!LorlaTor.isLogin()) {
            return;
        }
        HttpUtil.addRequest(getMsgParkWsUrl(new OnProtocolTaskListener<WsLinkParser>() {
            @Override
            public void onProgressUpdate(WsLinkParser data) {
                if (data.getCode() == 0) {
                    if (TextUtils.isEmpty(data.userlink)) {
                        return;
                    }

                    Message message = Message.obtain();
                    message.obj = data.userlink;
                    callback.handleMessage(message);
                } else {
                    WsLog.d("请求ws地址失败 -- 重连");
                    if (wsManager != null && !wsManager.isWsConnected()) {
                        wsManager.tryReconnect();
                    }
                }
            }
        }));
    }

    private void registerBroadcast() {
        mNetworkBroadcastReceiverHelper = new NetworkBroadcastReceiverHelper(LorlaTor.getContext(),
                new NetworkBroadcastReceiverHelper.OnNetworkStateChangedListener() {
                    @Override
                    public void onConnected() {
                        // With no manager or a status of 0 or 1, the init path is taken; any other
                        // status reconnects the existing manager.
                        if (wsManager == null || wsManager.getCurrentStatus() == 0 || wsManager.getCurrentStatus() == 1) {
                            if (!isInit) {
                                isInit = true;
                                init();
                            }

                        } else {
                            WsLog.d("registerBroadcast -- onConnected");
                            wsManager.reconnect();
                        }
                    }

                    @Override
                    public void onDisConnected() {
                        isInit = false;
                    }
                });
        mNetworkBroadcastReceiverHelper.register();
    }

    /**
     * Makes the network teardown in onDestroy run once per onCreate; onCreate resets it.
     */
    private volatile boolean isDestory = false;

    /**
     * The lock covers only the connected check and the address request; the connect itself happens
     * later, in the callback through startConnect.
     */
    public synchronized void init() {
        if (wsManager != null && wsManager.isWsConnected()) {
            return;
        }
        obtainWsUrl(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                startConnect((String) message.obj);
                return false;
            }
        });
    }

    /**
     * Order: clear the destroy flag, listen for network changes, start the service, then fetch the
     * address and connect.
     */
    public void onCreate() {
        if (!LorlaTor.isLogin()) {
            return;
        }
        isDestory = false;
        WsLog.d("onCreate -- 开始");
        registerBroadcast();
        Intent intent = new Intent(LorlaTor.getContext(), NetworkStateService.class);
        try {
            LorlaTor.getContext().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
    }

    /**
     * interrupt runs before the flag check, so the socket stops even on a repeated call; the rest
     * runs once until the next onCreate.
     */
    public void onDestroy() {
        interrupt();
        if (isDestory) {
            return;
        }
        if (null != mNetworkBroadcastReceiverHelper) {
            mNetworkBroadcastReceiverHelper.unregister();
            Intent intent = new Intent(LorlaTor.getContext(), NetworkStateService.class);
            LorlaTor.getContext().stopService(intent);
        }
        WsLog.d("onDestroy -- 销毁");
        isDestory = true;
    }


}
