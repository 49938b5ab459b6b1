/*
 * Manages the websocket connection behind a live room fragment, leaving token lookup, room setup
 * and message handling to subclasses. startConnect builds a WsManager once, with reconnection
 * enabled and the address OkHttpConstants.WS_URL plus wsToken, and connects; one shared listener
 * forwards connection events to the abstract hooks and drops them once FragmentStateUtils reports
 * the fragment invalid. Each successful open arms a one-second timer that calls
 * onReceivedRapidMsgTimeOut if needRequestData is still true when it fires. A network listener
 * either asks the manager to reconnect or reloads room info after a loss, and onDestroy stops the
 * connection and unregisters the listener and service.
 */
package cn.com.galvevio.sports.match.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lorlator.match.livenew.BaseRecyclerVideoFragment;
import cn.com.galvevio.sports.helper.NetworkBroadcastHelper;
import com.lorlator.http.NetworkStateService;
import cn.com.galvevio.sports.ws.WsLog;
import com.lorlator.match.livenew.websocket.OkHttpConstants;
import com.lorlator.match.livenew.websocket.OkHttpUtils;
import com.lorlator.match.livenew.websocket.WsManager;
import com.lorlator.match.livenew.websocket.WsStatusListener;

import com.base.util.FragmentStateUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import okhttp3.Response;

public abstract class LiveWebSocketFragment extends BaseRecyclerVideoFragment {
    /**
     * Delay in milliseconds before the timeout check runs after an open.
     */
    private static final int TOLERATE_TIME = 1000;

    protected WsManager wsManager;

    /**
     * Appended to OkHttpConstants.WS_URL to form the connection address. While empty, the address is the
     * bare base.
     */
    protected String wsToken = "";//直播间验证后获取的tokenId(string)
    /**
     * True after onOpen; cleared by onClosed and onFailure even when the fragment is already
     * invalid.
     */
    protected boolean isWsConnected = false;

    /**
     * Set again on every reconnect; the timer clears it when it fires while still true, so the
     * timeout hook runs at most once per open.
     */
    protected boolean needRequestData = true;
    /**
     * Cleared on network loss; the next connect event with no reconnect to attempt sets it back
     * and calls initRoomInfo once.
     */
    protected boolean isInitRoom = true;

    /**
     * Created on each open and dropped either when the timer fires or when a rapid message arrives
     * after needRequestData is false.
     */
    private TimeoutHandler mHandler;

    private WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            WsLog.log("WsManager-----onOpen");
            // Events can arrive after the fragment is detached, so every callback that calls a
            // hook checks validity first.
            if (FragmentStateUtils.isInvalid(LiveWebSocketFragment.this)) {
                return;
            }
            // The timer is armed before the connected flag and onConnectFinished.
            whenOnOpenHandle();
            WsLog.log("服务器连接成功\n\n");
            isWsConnected = true;
            onConnectFinished(response);

        }

        @Override
        public void onClosed(int code, String reason) {
            WsLog.log("WsManager-----onClosed---" + " code = " + code + " reason = " + reason);
            WsLog.log("服务器连接已关闭\n");
            isWsConnected = false;
            if (FragmentStateUtils.isInvalid(LiveWebSocketFragment.this)) {
                return;
            }
            onConnectClosed(code, reason);
        }

        @Override
        public void onMessage(String text) {
            WsLog.log("WsManager-----onMessage-------text-------" + text);
            if (FragmentStateUtils.isInvalid(LiveWebSocketFragment.this)) {
                return;
            }
            if (!TextUtils.isEmpty(text)) {
                // Messages are routed by substring, with "rapid:live" tested first, so text
                // containing both markers goes only to the rapid hook; other text is ignored.
                if (text.contains("rapid:live")) {         //如果是文字直播
                    onReceivedRapidMsg(text);
                    // The pending timer is cancelled only once needRequestData is false; while it
                    // is true the timer is left to fire and call the timeout hook.
                    if (mHandler != null && !needRequestData) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler = null;
                    }
                } else if (text.contains("bonus:rwd")) { //如果是礼物
                    onReceivedBonusMsg(text);
                }
            }
        }

        @Override
        public void onReconnect() {
            WsLog.log("WsManager-----onReconnect");
            WsLog.log("服务器重连接中...\n");
            if (FragmentStateUtils.isInvalid(LiveWebSocketFragment.this)) {
                return;
            }
            // Resetting this re-enables the timeout hook for the next open; the connection then
            // waits for requestSocketVerify to call back, presumably with a refreshed wsToken.
            needRequestData = true;
            requestSocketVerify(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // If the manager was released, a fresh one is built; otherwise the existing
                    // one gets the address with the current token before reconnecting.
                    if (wsManager == null) {
                        startConnect();
                    } else {
                        wsManager.setWsUrl(OkHttpConstants.WS_URL + wsToken);
                        wsManager.startConnect();
                        WsLog.log("服务器连接地址:" + OkHttpConstants.WS_URL + wsToken);
                    }
                    return false;
                }
            });
        }

        @Override
        public void onClosing(int code, String reason) {
            WsLog.log("WsManager-----onClosing");
            WsLog.log("服务器连接关闭中...\n");
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            WsLog.log("WsManager-----onFailure");
            WsLog.log("服务器连接失败\n");
            isWsConnected = false;
            if (FragmentStateUtils.isInvalid(LiveWebSocketFragment.this)) {
                return;
            }
            onConnectFailure(t, response);
        }

    };

    protected abstract void initRoomInfo();

    protected abstract void requestSocketVerify(final Handler.Callback callback);



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        WsLog.log("onDestroy -- 销毁-- " + this);
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
        unRegisterNetworkBroadcast();
        super.onDestroy();
    }

    protected abstract void onReceivedRapidMsg(String jsonStr);

    protected abstract void onReceivedBonusMsg(String jsonStr);

    protected abstract void onConnectFinished(Response response);

    /**
     * Optional hook; the default does nothing.
     */
    protected void onConnectFailure(Throwable t, Response response){

    }

    /**
     * Optional hook; the default does nothing.
     */
    protected void onConnectClosed(int code, String reason){

    }

    protected abstract void onReceivedRapidMsgTimeOut();

    private NetworkBroadcastHelper mNetworkBroadcastReceiverHelper;


    private void registerBroadcast() {
        mNetworkBroadcastReceiverHelper = new NetworkBroadcastHelper(getActivity(),
                new NetworkBroadcastHelper.NetworkStateListener() {
                    @Override
                    public void onConnected() {
                        // With a manager whose status is neither 0 nor 1, the manager is asked to
                        // reconnect; otherwise room info is reloaded only if a disconnect cleared
                        // isInitRoom.
                        if (wsManager != null && wsManager.getCurrentStatus() != 0 && wsManager.getCurrentStatus() != 1) {
                            WsLog.log("registerBroadcast -- onConnected");
                            wsManager.tryReconnect();
                        } else {
                            if (!isInitRoom) {
                                isInitRoom = true;
                                initRoomInfo();
                            }
                        }
                    }

                    @Override
                    public void onDisconnected() {
                        isInitRoom = false;
                    }
                });
        mNetworkBroadcastReceiverHelper.register();
    }

    private void unRegisterNetworkBroadcast() {
        if (mNetworkBroadcastReceiverHelper != null) {
            mNetworkBroadcastReceiverHelper.unregister();
        }
        // Also stops NetworkStateService, matching the start in registerNetworkBroadcast.
        Intent mNetworkStateIntent = new Intent(getActivity(), NetworkStateService.class);
        if (getActivity() != null) {
            getActivity().stopService(mNetworkStateIntent);
        }
    }

    protected void registerNetworkBroadcast() {
        registerBroadcast();
        Intent mNetworkStateIntent = new Intent(getActivity(), NetworkStateService.class);
        // A failure to start the service is printed and does not undo the receiver registered just
        // above.
        try {
            if (getActivity() != null) {
                getActivity().startService(mNetworkStateIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected void startConnect() {
        //避免连接正常还触发这个请求
        if (wsManager != null && wsManager.isWsConnected()) return;
        // The manager is built once and reused; its address changes later only through setWsUrl in
        // onReconnect.
        if (wsManager == null) {
            HashMap<String, String> headers = new HashMap<>(1);
            // A single Origin header is sent with the handshake.
            headers.put("Origin", "https://live.example");
            WsManager.Builder builder = new WsManager.Builder();
            builder.client(OkHttpUtils.getInstance().getOkHttpClient());
            builder.needReconnect(true); //能够检测断开重连
            builder.wsUrl(OkHttpConstants.WS_URL + wsToken);
            builder.header(headers);
            wsManager = builder.build();
            wsManager.setWsStatusListener(wsStatusListener);
        }
        wsManager.startConnect();
        WsLog.log("服务器连接地址:" + OkHttpConstants.WS_URL + wsToken);
    }

    private void whenOnOpenHandle() {
        //发送一段时间后没有数据
        mHandler = new TimeoutHandler(Looper.getMainLooper(), this);
        mHandler.sendEmptyMessageDelayed(0, TOLERATE_TIME);
    }

    /**
     * Static with a weak reference so a pending delayed message does not keep the fragment alive.
     */
    private static class TimeoutHandler extends Handler {

        WeakReference<LiveWebSocketFragment> fragmentRef;

        TimeoutHandler(Looper looper, LiveWebSocketFragment fragment) {
            super(looper);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveWebSocketFragment fragment = this.fragmentRef.get();
            // A collected or invalid fragment makes the timer a no-op.
            if (FragmentStateUtils.isInvalid(fragment)) {
                return;
            }
            if (fragment.needRequestData) {
                WsLog.log("未在容忍时间内收到消息--发送超时提醒");
                fragment.needRequestData = false;
                fragment.onReceivedRapidMsgTimeOut();
            }
            // The handler is released after firing so a later rapid message finds nothing to
            // cancel.
            if (fragment.mHandler != null) {
                fragment.mHandler.removeCallbacksAndMessages(null);
                fragment.mHandler = null;
            }
        }
    }

}
