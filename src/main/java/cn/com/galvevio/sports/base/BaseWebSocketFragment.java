/*
 * Base fragment that owns one WebSocket connection for a live room and sorts incoming text frames
 * into "rapid" and "bonus" callbacks for subclasses. The connection is built lazily in
 * startConnect, and its status listener drives everything after that. On open, a one-second timer
 * starts; the first rapid message either lands inside that window or triggers the timeout
 * callback. On reconnect, the subclass is asked for a fresh wsToken before the URL is rebuilt. A
 * network receiver registered in onCreate reconnects or reinitialises the room when connectivity
 * returns, and onDestroy tears the connection and receiver down.
 */
package cn.com.galvevio.sports.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.lorlator.match.livenew.BaseRecyclerVideoFragment;
import cn.com.galvevio.sports.helper.NetworkBroadcastReceiverHelper;
import com.lorlator.http.NetworkStateService;
import cn.com.galvevio.sports.utils.AppUtils;
import com.lorlator.match.livenew.websocket.OkHttpUtils;
import com.lorlator.match.livenew.websocket.WsLog;
import com.lorlator.match.livenew.websocket.WsManager;
import com.lorlator.match.livenew.websocket.WsStatusListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import okhttp3.Response;

/**
 * Subclasses supply the token request, room setup and message handlers, and read the shared flags
 * below.
 */
public abstract class BaseWebSocketFragment extends BaseRecyclerVideoFragment {
    /**
     * 当前 WebSocket 管理类
     */
    protected WsManager wsManager;
    /**
     * WebSocket 房间信息
     */
    protected String wsToken = "";
    /**
     * WebSocket 链接状态
     */
    protected boolean isWsConnected = false;
    /**
     * WebSocket 初始化房间标记
     */
    protected boolean isInitRoom = true;
    /**
     * 未在容忍时间内收到消息时是否发送超时提醒
     */
    protected boolean needRequestById = true;
    /**
     * 服务器连接成功的时间
     */
    private long mDelayTime = -1;     // 显示开始服务器连接开始时间
    /**
     * 是否刚开始开始连接服务器
     */
    private boolean whenOnOpen = false;
    /**
     * 连接成功后首条消息的容忍时间[单位:毫秒 ms]
     */
    private static final int TOLERATE_TIME = 1000;
    /**
     * handler.
     */
    private TimeHandler mHandler;
    /**
     * 网络监听[wifi -> data | data -> wifi]
     */
    private NetworkBroadcastReceiverHelper mNetworkBroadcastReceiverHelper;
    /**
     * WebSocket 连接监听回调
     */
    private WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            WsLog.d("WsManager-----onOpen");
            if (AppUtils.assertIsDestory(BaseWebSocketFragment.this)) {
                return;
            }
            // The timer must start before any message can arrive, so the first rapid frame can be
            // measured against mDelayTime.
            whenOnOpenHandle();
            WsLog.d("服务器连接成功\n\n");
            isWsConnected = true;
            onConnectFinished(response);

        }

        @Override
        public void onMessage(String text) {
            WsLog.d("WsManager-----onMessage-------text-------" + text);
            if (AppUtils.assertIsDestory(BaseWebSocketFragment.this)) {
                return;
            }
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // Routing is by substring: frames containing neither "rapid:live" nor "bonus:rwd" are
            // dropped silently.
            if (text.contains("rapid:live")) {
                boolean whenOnOpenMessageHandled = whenOnOpenMessageHandle(text);
                // 剔除在连接服务器成功后第一次接收到的消息
                if (!whenOnOpenMessageHandled) {
                    onReceivedRapidMsg(text);
                }
            } else if (text.contains("bonus:rwd")) {
                onReceivedBonusMsg(text);
            }
        }

        @Override
        public void onReconnect() {
            WsLog.d("WsManager-----onReconnect");
            WsLog.d("服务器重连接中...\n");
            if (AppUtils.assertIsDestory(BaseWebSocketFragment.this)) {
                return;
            }
            needRequestById = true;
            // The subclass must store the new wsToken before it invokes this callback, because the
            // URL below is built from it.
            requestSocketVerify(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (AppUtils.assertIsDestory(BaseWebSocketFragment.this)) {
                        return false;
                    }
                    if (wsManager == null) {
                        startConnect();
                    } else {
                        //更新wstoken
                        wsManager.setWsUrl("ws://ably.sports.example/" + wsToken).startConnect();
                        WsLog.d("服务器连接地址:ws://ably.sports.example/" + wsToken);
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
            WsLog.d("WsManager-----onClosed--- code = " + code + " reason = " + reason);
            WsLog.d("服务器连接已关闭\n");
            isWsConnected = false;
            if (AppUtils.assertIsDestory(BaseWebSocketFragment.this)) {
                return;
            }
            onConnectClosed(code, reason);
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            WsLog.d("WsManager-----onFailure");
            WsLog.d("服务器连接失败\n");
            isWsConnected = false;
            if (AppUtils.assertIsDestory(BaseWebSocketFragment.this)) {
                return;
            }
            onConnectFailure(t, response);
        }
    };

    /**
     * 连接服务器成功[用于接收[rapid]消息][至接收到消息，回调[onReceivedRapidMsg()]，判断接受消息是否在指定时间内[TOLERATE_TIME]]
     */
    private void whenOnOpenHandle() {
        mDelayTime = SystemClock.elapsedRealtime();
        whenOnOpen = true;
        // A new handler on the main looper replaces any earlier one; it holds the fragment weakly,
        // so a pending timer does not keep the fragment alive.
        mHandler = new TimeHandler(Looper.getMainLooper(), this);
        mHandler.sendEmptyMessageDelayed(0, TOLERATE_TIME);
    }

    /**
     * 处理 WebSocket 第一条消息(非广播)-- socket 连接成功
     *
     * @param text 服务器返回的数据
     */
    private boolean whenOnOpenMessageHandle(String text) {
        boolean whenOnOpenMessageHandled = false;
        //第一次请求 由socket连接成功时
        if (whenOnOpen) {
            whenOnOpen = false;
            long curTime = SystemClock.elapsedRealtime();
            if (Math.abs(curTime - mDelayTime) <= TOLERATE_TIME) { // 尚在可容忍时间内
                onReceivedRapidMsg(text); // 组合新数据列表
                whenOnOpenMessageHandled = true;
                WsLog.d("连接成功后,可容忍时间内收到消息\n\n");
            } else {
                // 保护策略 -- handler 未运行 且 未在规定时间内接收到服务器返回数据
                needRequestById = false;
                onReceivedRapidMsgTimeOut();
                whenOnOpenMessageHandled = true;
                WsLog.d("连接成功后,大于可容忍时间内收到消息\n\n");
            }
            // The pending timer is cancelled here only when needRequestById is false.
            if (mHandler != null && !needRequestById) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }
        return whenOnOpenMessageHandled;
    }

    /**
     * 开始连接 WebSocket[未连接时]
     */
    protected void startConnect() {
        // The manager is built once and reused, so a later token change must go through setWsUrl
        // rather than through this method.
        if (wsManager == null || !wsManager.isWsConnected()) {
            if (wsManager == null) {
                HashMap<String, String> headerMap = new HashMap<>(1);
                // A single Origin header is sent with the handshake.
                headerMap.put("Origin", "https://rapid.sports.example");
                wsManager = new WsManager.Builder()
                        .client(OkHttpUtils.getInstance().getOkHttpClient())
                        .needReconnect(true)
                        .wsUrl("ws://ably.sports.example/" + wsToken)
                        .header(headerMap)
                        .build();
                wsManager.setWsStatusListener(wsStatusListener);
            }
            wsManager.startConnect();
            WsLog.d("服务器连接地址:ws://ably.sports.example/" + wsToken);
        }
    }

    /**
     * @param content 发送消息内容
     */
    protected void sendMsg(String content) {
        if (AppUtils.assertIsDestory(this)) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (wsManager != null && wsManager.isWsConnected()) {
            wsManager.sendMessage(content);
        } else {
            WsLog.d("服务器连接中断\n");
        }
    }

    /**
     * onConnectFinished - WebSocket连接成功
     */
    protected abstract void onConnectFinished(Response response);

    /**
     * onReceivedBonusMsg - WebSocket接收[bonus]类型的消息
     */
    protected abstract void onReceivedBonusMsg(String text);

    /**
     * onReceivedRapidMsg - WebSocket接收[rapid]类型的消息
     */
    protected abstract void onReceivedRapidMsg(String text);

    /**
     * onReceivedRapidMsgTimeOut - WebSocket接收[rapid]类型的消息：超时提示信息
     */
    protected abstract void onReceivedRapidMsgTimeOut();

    /**
     * @param listener 发请求获取wstoken后的回调
     */
    protected abstract void requestSocketVerify(Handler.Callback listener);

    /**
     * onConnectClosed - WebSocket连接关闭
     */
    protected void onConnectClosed(int code, String reason) {

    }

    /**
     * onConnectFailure - WebSocket连接失败
     */
    protected void onConnectFailure(Throwable t, Response response) {

    }

    /**
     * Runs TOLERATE_TIME after onOpen if it is not cancelled. It closes the first-message window
     * and raises the timeout callback when needRequestById is still true.
     */
    private static class TimeHandler extends Handler {
        WeakReference<BaseWebSocketFragment> mFragment;

        TimeHandler(Looper looper, BaseWebSocketFragment fragment) {
            super(looper);
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseWebSocketFragment fragment = mFragment.get();
            if (AppUtils.assertIsDestory(fragment)) {
                return;
            }
            fragment.whenOnOpen = false;
            // 未在容忍范围内接受消息 -> 发送超时提示
            if (fragment.needRequestById) {
                WsLog.d("未在容忍时间内收到消息--发送超时提醒");
                fragment.needRequestById = false;
                fragment.onReceivedRapidMsgTimeOut();
            }
            // The handler clears its own reference on the fragment, so the next onOpen starts from
            // a fresh timer.
            if (fragment.mHandler != null) {
                fragment.mHandler.removeCallbacksAndMessages(null);
                fragment.mHandler = null;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WsLog.d("onCreate -- 开始 -- " + this);
        // 注册网络监听
        registerBroadcast();
        // 启动网络监听
        Intent intents = new Intent(getActivity(), NetworkStateService.class);
        // The NetworkStateService is started here and stopped in onDestroy, so the two calls stay
        // paired with the fragment lifecycle.
        getActivity().startService(intents);
    }

    /**
     * 网络监听[wifi -> data | data -> wifi]
     */
    private void registerBroadcast() {
        mNetworkBroadcastReceiverHelper = new NetworkBroadcastReceiverHelper(getActivity(),
                new NetworkBroadcastReceiverHelper.OnNetworkStateChangedListener() {
                    @Override
                    public void onConnected() {
                        // 状态 0、1 时无需重连
                        if (wsManager != null && (wsManager.getCurrentStatus() != 0 && wsManager.getCurrentStatus() != 1)) {
                            WsLog.d("registerBroadcast -- onConnected");
                            wsManager.reconnect();
                        } else if (!isInitRoom) { // 判断是否已加载 WebSocket 服务，若未加载则进行加载操作
                            isInitRoom = true;
                            initRoomInfo(); // 初始化房间信息
                        }
                    }

                    @Override
                    public void onDisConnected() {
                        // Marks the room for reinitialisation on the next onConnected.
                        isInitRoom = false;
                    }
                });
        mNetworkBroadcastReceiverHelper.register();
    }

    @Override
    public void onDestroy() {
        WsLog.d("onDestroy -- 销毁-- " + this);
        // Stopping and clearing the manager makes the network listener's null check skip any
        // reconnect after destruction.
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
        // Relies on onCreate having run, since the helper is only assigned in registerBroadcast.
        mNetworkBroadcastReceiverHelper.unregister();
        Intent intents = new Intent(getActivity(), NetworkStateService.class);
        getActivity().stopService(intents);
        super.onDestroy();
    }

    /**
     * 进行初始化 WebSocket[第一次]及其需要判断失败后重连
     */
    protected abstract void initRoomInfo();
}
