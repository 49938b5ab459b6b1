/*
 * Keeps one app-wide WebSocket client alive for the logged-in user. Login and logout broadcasts
 * call start and destroy. start watches network changes and starts NetworkStateService; connect
 * then asks the server for a WebSocket link, and connectTo builds or reuses the WsClient. When
 * WsClient asks to reconnect, a fresh link is fetched and applied to the existing client before it
 * resumes. Incoming text containing park:notice raises a red-point notice.
 */
package cn.com.galvevio.sports.ws;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.helper.NetworkBroadcastReceiverHelper;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.AccountUtils;
import com.lorlator.widget.redpoint.RedpointManager;
import cn.com.galvevio.sports.request.RequestUtils;
import com.lorlator.http.NetworkStateService;
import cn.com.galvevio.sports.url.ApiUrls;

import java.util.HashMap;

import okhttp3.Response;

public class WsManager {
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built manager.
     */
    private static volatile WsManager instance;
    private WsClient wsClient;
    private NetworkBroadcastReceiverHelper connectionHelper;
    /**
     * Starts true. onDisconnected sets it false, and the next onConnected that finds no client to
     * revive sets it back to true and calls connect. A network return with no earlier drop
     * therefore does nothing.
     */
    private boolean connectionLost = true;

    /**
     * Lets destroy's teardown run once until start clears the flag.
     */
    private volatile boolean destroyed = false;

    private WsListener listener = new WsListener() {
        @Override
        public void onOpen(Response response) {
            WsLog.log("WsManager-----onOpen");
            WsLog.log("服务器连接成功\n\n");
        }

        @Override
        public void onClosed(int code, String reason) {
            WsLog.log("服务器连接已关闭\n");
        }

        @Override
        public void onMessage(String text) {
            WsLog.log("WsManager-----onMessage-------text-------" + text);
            //消息通知
            if (!TextUtils.isEmpty(text) && text.contains("park:notice")) {
                RedpointManager.notifyShowGroup(8);
            }
        }

        @Override
        public void onReconnect() {
            WsLog.log("WsManager-----onReconnect");
            WsLog.log("服务器重连接中...\n");
            // Fetches a fresh link each time. If the manager has dropped its client in the
            // meantime, connectTo builds a new one; otherwise the existing client takes the new
            // URL and reconnects from state 2.
            fetchWsLink(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (wsClient == null) {
                        connectTo((String) msg.obj);
                    } else {
                        wsClient.setUrl((String) msg.obj).resumeConnection();
                        WsLog.log("服务器连接地址:" + msg.obj);
                    }
                    return false;
                }
            });
        }

        @Override
        public void onClosing(int code, String reason) {
            WsLog.log("服务器连接关闭中...\n");
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            WsLog.log("服务器连接失败\n");
        }
    };


    /**
     * Registers for local login and logout broadcasts for the manager's lifetime; release removes
     * the registration.
     */
    private WsManager() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.galvevio.sports.loginsuc");
        filter.addAction("cn.com.galvevio.sports.logoutuser");
        LocalBroadcastManager.getInstance(SportsApp.getAppContext()).registerReceiver(loginReceiver, filter);
    }

    public static WsManager getInstance() {
        if (instance == null) {
            synchronized (WsManager.class) {
                if (instance == null) {
                    instance = new WsManager();
                }
            }
        }
        return instance;
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final String intentAction = intent.getAction();
            if (intentAction == null) {
                return;
            }
            // Only the two actions registered in the constructor are handled; any other action
            // falls through.
            switch (intentAction) {
                case "cn.com.galvevio.sports.loginsuc":
                    start();
                    break;
                case "cn.com.galvevio.sports.logoutuser":
                    destroy();
                    break;
            }

        }
    };

    /**
     * Dropping the reference after close means the next connectTo builds a new client with a fresh
     * handler and listener.
     */
    private synchronized void closeClient() {
        if (wsClient != null) {
            wsClient.close();
            wsClient = null;
        }
    }

    private void initHelper() {
        // Each start builds and registers a new helper; destroy unregisters the most recent one.
        connectionHelper = new NetworkBroadcastReceiverHelper(SportsApp.getAppContext(), new NetworkBroadcastReceiverHelper.NetworkStateCallback() {

            @Override
            public void onDisconnected() {
                connectionLost = false;
            }

            @Override
            public void onConnected() {
                // States 0 and 1 mean connecting or open. An existing client in any other state
                // gets an immediate reconnect prompt instead of waiting for its scheduled one.
                if (wsClient != null && (wsClient.getState() != 0 && wsClient.getState() != 1)) {
                    WsLog.log("registerBroadcast -- onConnected");
                    wsClient.notifyReconnecting();
                } else {
                    if (!connectionLost) {
                        connectionLost = true;
                        connect();
                    }
                }
            }
        });
        connectionHelper.register();
    }

    public void start() {
        // Nothing starts without a logged-in account.
        if (!AccountUtils.isLogin()) {
            return;
        }
        destroyed = false;
        WsLog.log("onCreate -- 开始");
        initHelper();

        Intent intent = new Intent(SportsApp.getAppContext(), NetworkStateService.class);
        // If starting the service throws, the error is printed and the connection is still
        // attempted.
        try {
            SportsApp.getAppContext().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        connect();
    }

    public void destroy() {
        // The client is closed on every call, but the helper and service teardown is skipped when
        // the manager is already destroyed.
        closeClient();
        if (destroyed) {
            return;
        }
        if (connectionHelper != null) {
            connectionHelper.unregister();
            Intent intent = new Intent(SportsApp.getAppContext(), NetworkStateService.class);
            SportsApp.getAppContext().stopService(intent);
        }
        WsLog.log("onDestroy -- 销毁");
        destroyed = true;
    }

    public synchronized void connect() {
        // Skips the link request when the current client is already open.
        if (wsClient != null && wsClient.isConnected()) {
            return;
        }
        fetchWsLink(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                connectTo((String) msg.obj);
                return false;
            }
        });
    }

    /**
     * Unregisters the broadcast receiver and clears the singleton, so a later getInstance builds
     * and registers a new manager. It does not close the client.
     */
    public void release() {
        LocalBroadcastManager.getInstance(SportsApp.getAppContext()).unregisterReceiver(loginReceiver);
        instance = null;
    }

    private void fetchWsLink(@NonNull final Handler.Callback callback) {
        if (!AccountUtils.isLogin()) {
            return;
        }
        RequestUtils.addParserRequest(ApiUrls.createWsLinkRequest(new ParserCallback<WsLinkParser>() {
            @Override
            public void onProgressUpdate(WsLinkParser data) {
                // Code 0 with an empty userlink ends here with no callback and no retry. Otherwise
                // the callback runs synchronously with the link in msg.obj.
                if (data.getCode() == 0) {// code为0时返回消息链接
                    if (TextUtils.isEmpty(data.userlink)) {
                        return;
                    }
                    Message msg = Message.obtain();
                    msg.obj = data.userlink;
                    callback.handleMessage(msg);
                } else {// code不为0时，重连服务器
                    WsLog.log("请求ws地址失败 -- 重连");
                    // A failed link request schedules a retry only when a client exists and is not
                    // open.
                    if (wsClient != null && !wsClient.isConnected()) {
                        wsClient.scheduleRetry();
                    }
                }
            }
        }));
    }

    private synchronized void connectTo(String url) {
        // Checked again under the lock because the link arrives asynchronously, after connect's
        // own check.
        if (wsClient != null && wsClient.isConnected()) {
            return;
        }
        if (wsClient == null) {
            // A client is built only when none exists; it sends an Origin header, uses the shared
            // OkHttp client and has retries turned on.
            HashMap<String, String> headers = new HashMap<>(1);
            headers.put("Origin", "https://rapid.sports.example");
            WsClient.Builder builder = new WsClient.Builder();
            builder.setClient(OkHttpUtils.getInstance().getClient());
            builder.setRetryEnabled(true);
            builder.setUrl(url);
            builder.setHeaders(headers);
            wsClient = builder.build();
            wsClient.setListener(listener);
        }
        // An existing client also goes through resumeConnection, which connects only from state -1
        // or 2.
        wsClient.resumeConnection();
        WsLog.log("服务器连接地址:" + url);
    }
}
