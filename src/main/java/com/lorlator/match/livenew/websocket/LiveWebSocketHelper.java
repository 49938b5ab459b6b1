/*
 * Runs one app-wide live room WebSocket connection and fans its traffic out to registered
 * listeners. A fragment registers a ConnectListener, startConnect builds or reuses the WsManager,
 * and wsStatusListener tracks isWsConnected, forwards text to each MessageListener and reports
 * closes and failures. After each open, a main-thread TimeHandler waits TOLERATE_TIME and sends a
 * timeout notice if needRequestData is still set. A network receiver reconnects the socket or asks
 * for a room reload when connectivity returns, and unRegister tears both down.
 */
package com.lorlator.match.livenew.websocket;

import static com.lorlator.match.livenew.websocket.OkHttpConstants.RAPID_LIVE;
import static com.lorlator.match.livenew.websocket.OkHttpConstants.WS_URL;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.base.util.ProcessUtil;
import com.lorlator.http.NetworkBroadcastReceiverHelper;
import com.lorlator.http.NetworkStateService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 直播间webSocket帮助类
 */
public class LiveWebSocketHelper {

    /**
     * Delay in milliseconds, as passed to sendEmptyMessageDelayed, between the socket opening and
     * the timeout check.
     */
    private static final int TOLERATE_TIME = 1000;

    private TimeHandler mHandler;
    /**
     * Socket and network callbacks call this without a null check, so registerConnectListener must
     * run before they fire.
     */
    private ConnectListener mListener;
    private Fragment mFragment;
    public WsManager wsManager;
    public String wsToken = "";//拼接在连接地址后的令牌
    /**
     * Set true on open. Set false on close or failure even when the fragment is already destroyed,
     * because it is assigned before the destroyed check.
     */
    public boolean isWsConnected = false;
    public boolean isInitRoom = true;//用于网络断开重新连接之后 是否需要调用initRoom
    /**
     * Stays true until the first timeout notice after an open, and onReconnect sets it again.
     * While it is true, a live message does not cancel the pending check.
     */
    public boolean needRequestData = true;
    private NetworkBroadcastReceiverHelper mNetworkBroadcastReceiverHelper;

    /**
     * Each entry gets every message, timeout and open event in registration order. Adding or
     * removing a listener from inside one of those callbacks makes the for-each loop throw
     * ConcurrentModificationException.
     */
    private List<MessageListener> messageListeners = new ArrayList<>();

    /**
     * WebSocket状态监听
     */
    private WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            WsLog.d("WsManager-----onOpen");
            // Returns before any state changes when the fragment is gone, so no timer starts and
            // isWsConnected keeps its old value.
            if (ProcessUtil.assertIsDestroy(mFragment)) return;
            whenOnOpenHandle();
            WsLog.d("服务器连接成功\n\n");
            isWsConnected = true;
            dispatchConnectFinish(response);
        }

        @Override
        public void onMessage(String text) {
            WsLog.d("WsManager-----onMessage" + "-------text-------" + text);

            if (ProcessUtil.assertIsDestroy(mFragment)) return;
            if (!TextUtils.isEmpty(text)) {
                dispatchMessage(text);

                //收到直播消息 移除超时处理
                if (text.contains(RAPID_LIVE) && mHandler != null && !needRequestData) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
            }
        }

        @Override
        public void onReconnect() {
            WsLog.d("WsManager-----onReconnect");
            WsLog.d("服务器重连接中...\n");
            if (ProcessUtil.assertIsDestroy(mFragment)) return;
            needRequestData = true;
            // The listener obtains fresh verification and then calls back. The URL is rebuilt at
            // that moment from WS_URL plus the current wsToken.
            mListener.requestSocketVerify(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // wsManager is null after unRegister, so startConnect builds a new manager.
                    // Otherwise the existing one is pointed at the new URL and restarted.
                    if (wsManager == null) {
                        startConnect();
                    } else {
                        wsManager.setWsUrl(WS_URL + wsToken).startConnect();
                        WsLog.d("服务器连接地址:" + WS_URL + wsToken);
                    }
                    return false;
                }
            });
        }

        @Override
        public void onClosing(int code, String reason) {
            WsLog.d("WsManager-----onClosing");
            WsLog.d("服务器连接关闭中...\n");
        }

        @Override
        public void onClosed(int code, String reason) {
            WsLog.d("WsManager-----onClosed" + "--- code = " + code + " reason = " + reason);
            WsLog.d("服务器连接已关闭\n");
            isWsConnected = false;
            if (ProcessUtil.assertIsDestroy(mFragment)) return;
            mListener.onConnectClosed(code, reason);
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            WsLog.d("WsManager-----onFailure");
            WsLog.d("服务器连接失败\n");
            isWsConnected = false;
            if (ProcessUtil.assertIsDestroy(mFragment)) return;
            mListener.onConnectFailure(t, response);
        }
    };
    private static class Holder {
        private static final LiveWebSocketHelper INSTANCE = new LiveWebSocketHelper();
    }

    public static LiveWebSocketHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void registerConnectListener(Fragment fragment, ConnectListener listener) {
        mFragment = fragment;
        mListener = listener;
    }

    private LiveWebSocketHelper () {}

    public interface ConnectListener{
        void onConnectClosed(int code, String reason);
        void onConnectFailure(Throwable t, Response response);
        void requestSocketVerify(Handler.Callback callback);
        void initRoomInfo();
    }


    private void dispatchConnectFinish(Response response) {
        for (MessageListener m : messageListeners) {
            m.onConnectFinished(response);
        }

    }

    private void dispatchMessage(String text) {
        for (MessageListener m : messageListeners) {
            m.onReceivedMessage(text);
        }
        
    }

    private void dispatchMessageTimeOut() {
        for (MessageListener m : messageListeners) {
            m.onReceivedMessageTimeOut();
        }
    }

    public interface MessageListener{
        void onReceivedMessage( String text);
        void onReceivedMessageTimeOut();
        void onConnectFinished(Response response);
    }

    public void registerMessageListener(MessageListener listener) {
        messageListeners.add(listener);
    }

    public void unRegisterMessageListener(MessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Does nothing unless the fragment is attached to an activity. It starts NetworkStateService
     * and only logs a failure to start it.
     */
    public void registerNetworkBroadcast() {
        if (mFragment != null && mFragment.getActivity() != null) {
            registerBroadcast();
            Intent intent = new Intent(mFragment.getActivity(), NetworkStateService.class);
            try {
                mFragment.getActivity().startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 断网重连改变监听
     */
    private void registerBroadcast() {
        mNetworkBroadcastReceiverHelper = new NetworkBroadcastReceiverHelper(mFragment.getActivity(), new NetworkBroadcastReceiverHelper.OnNetworkStateChangedListener() {
            @Override
            public void onConnected() {
                // 状态值 0 和 1 时不重连
                if (wsManager != null && wsManager.getCurrentStatus() != 0 && wsManager.getCurrentStatus() != 1) {
                    WsLog.d("registerBroadcast -- onConnected");
                    wsManager.reconnect();
                } else if (!isInitRoom) {
                    isInitRoom = true;
                    mListener.initRoomInfo();
                }
            }

            @Override
            public void onDisConnected() {
                isInitRoom = false;
            }
        });

        mNetworkBroadcastReceiverHelper.register();
    }

    /**
     * 初始化完成后 延迟处理 可能没有实时更新的数据
     */
    private void whenOnOpenHandle() {
        // Every open replaces mHandler with a new handler bound to the main looper that holds the
        // fragment weakly.
        mHandler = new TimeHandler(Looper.getMainLooper(), mFragment);
        mHandler.sendEmptyMessageDelayed(0, TOLERATE_TIME);
    }


    public void startConnect () {
        if (wsManager != null && wsManager.isWsConnected())
            return;
        // The manager is built once, with reconnection enabled, an Origin header and the token
        // URL. Later calls reuse it without changing its URL.
        if (wsManager == null) {
            HashMap<String, String> header = new HashMap<>(1);
            header.put("Origin", "https://web.example");
            wsManager = new WsManager.Builder()
                    .client(OkHttpUtils.getInstance().getOkHttpClient())
                    .needReconnect(true)
                    .wsUrl(WS_URL + wsToken)
                    .header(header)
                    .build();
            wsManager.setWsStatusListener(wsStatusListener);

        }

        wsManager.startConnect();
        WsLog.d("服务器连接地址:" + WS_URL + wsToken);
    }


    /**
     * Stops and drops the manager so the next startConnect builds a fresh one, then removes the
     * network receiver and stops the service. Message listeners and the fragment stay registered.
     */
    public void unRegister() {
        WsLog.d("onDestroy -- 销毁-- " + this);
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
        unRegisterNetworkBroadcast();
    }

    private void unRegisterNetworkBroadcast() {
        if (mNetworkBroadcastReceiverHelper != null) {
            mNetworkBroadcastReceiverHelper.unregister();
        }
        // 关闭断网重连
        if (mFragment != null && mFragment.getActivity() != null) {
            Intent intent = new Intent(mFragment.getActivity(), NetworkStateService.class);
            mFragment.getActivity().stopService(intent);
        }
    }

    /**
     * Inner class, so it reads and clears the helper's needRequestData and mHandler directly; its
     * own mFragment field shadows the helper's.
     */
    private class TimeHandler extends Handler {
        WeakReference<Fragment> mFragment;

        TimeHandler(Looper mainLooper, Fragment fragment) {
            super(mainLooper);
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Trace: the socket opens at 0 ms and nothing cancels the check, so at 1000 ms the
            // flag is cleared, each listener gets onReceivedMessageTimeOut, and the handler is
            // discarded.
            if (ProcessUtil.assertIsDestroy(mFragment.get())) return;
            if (needRequestData) {
                WsLog.d("未在容忍时间内收到消息--发送超时提醒");
                needRequestData = false;
                dispatchMessageTimeOut();
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }
    }

}
