/*
 * Connects page scripts in a WebView to native actions and event dispatchers. Messages arrive
 * either as a URL whose path is scene&Base64-JSON (invoke) or as a plain JSON string holding scene
 * and data (onJSBridgeTransferData). Both are parsed into a list of JSBridgeInvokeMessage, and for
 * the message-queue scene each message is checked by SecurityManager and then run as a call,
 * register or unregister. Every answer, callback or event, is built into a
 * javascript:WeiboJSBridge._handleMessage(...) string and posted to the main handler, where it is
 * dropped once destory has set isDestory. bind must come before any event is delivered, and unbind
 * stops both the page-registered and the default dispatchers.
 */
package com.sina.wbsupergroup.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import app.manager.MainHandler;

import com.sina.wbsupergroup.browser.interfaces.BrowserContext;
import com.sina.wbsupergroup.browser.utils.WeiboBrowserUtils;
import com.sina.wbsupergroup.jsbridge.interfaces.JSBridgeAction;
import com.sina.wbsupergroup.jsbridge.interfaces.JSBridgeEventDispatcher;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeInvokeMessage;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeResponseMessage;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeResponseResult;
import com.sina.wbsupergroup.jsbridge.security.SecurityManager;
import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.security.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridgeManager {
    private WebView mBindWebView;
    /**
     * Dispatchers from JSBridgeActionConfig, filled once in the constructor; the same instances
     * are initialised and started on every bind and stopped and destroyed on every unbind.
     */
    private Map<String, JSBridgeEventDispatcher> mDefaultDispatchers = new HashMap<>();
    /**
     * Dispatchers the page registered at runtime, keyed by event name (the message action), so
     * there is at most one per name.
     */
    private Map<String, JSBridgeEventDispatcher> mDispatchers = new HashMap<>();
    private Runnable mLoadUrlRunnable;
    private LoadWeiboJSListener mListener;
    private LoadWBJSTask mLoadTask;
    /**
     * Set only by destory and never cleared; read by sendMessage and by queued responses when they
     * run, so no script is evaluated after teardown.
     */
    private boolean isDestory;
    private BrowserContext mBrowserContext;

    private static final String SCENE_MESSAGEQUEUE = "SCENE_MESSAGEQUEUE";
    private static final String SEPARATOR = "&";

    private static final String MESSAGE_TYPE_CALL = "call";
    private static final String MESSAGE_TYPE_REGISTER = "register";
    private static final String MESSAGE_TYPE_UNREGISTER = "unregister";

    public JSBridgeManager(BrowserContext browserContext) {
        this.mBrowserContext = browserContext;
        initDefaultEventDispatchers();
    }

    /**
     * A null webView leaves the manager unbound, so dispatchEventMessage stays a no-op.
     */
    public void bind(Activity activity, WebView webView) {
        if (webView == null) return;
        mBindWebView = webView;
        startDefaultEventDispatchers(activity);
    }

    public void unbind(Activity activity, WebView webView) {
        if (webView == null) return;
        // Page-registered dispatchers are removed for good, while the default ones are only
        // stopped and keep their map entries for the next bind.
        unregisterAllEventDispatchers();
        stopDefaultEventDispatchers(activity);
        mBindWebView = null;
    }

    public void unregisterAllEventDispatchers() {
        Set<String> keys = mDispatchers.keySet();
        for (String key : keys) {
            JSBridgeEventDispatcher dispatcher = mDispatchers.get(key);
            if (dispatcher != null) {
                dispatcher.stop();
                dispatcher.destory();
            }
        }
        mDispatchers.clear();
    }

    /**
     * Entry point for dispatchers to push an event to the page; the message goes through the same
     * security check as incoming calls, and a rejected one gets an illegal-access callback instead
     * of the event.
     */
    public void dispatchEventMessage(JSBridgeInvokeMessage message, JSBridgeResponseResult result) {
        WebView webView = mBindWebView;
        if (webView == null) return;

        if (checkDispatchEventMessageAccessible(webView, message)) {
            responesEvent(mBindWebView, message, result);
        }
    }

    /**
     * Cancels a pending script load and drops the listener; responses already posted to the main
     * handler still run but skip evaluation because isDestory is now true.
     */
    public void destory() {
        isDestory = true;
        if (mLoadTask != null) {
            mLoadTask.cancel(true);
        }
        if (mLoadUrlRunnable != null) {
            MainHandler.getInstance().removeCallbacks(mLoadUrlRunnable);
        }
        mListener = null;
    }

    /**
     * Handles a bridge_invoke_message URL; here the data part is Base64, unlike the transfer-data
     * path.
     */
    public void invoke(Activity activity, WebView webView, Uri uri) {
        String[] sceneAndData = parseSceneAndData(uri);
        if (sceneAndData == null) {
            return;
        }
        doAction(activity, webView, sceneAndData[0], parseJSBridgeInvokeMessage(sceneAndData[1], true));
    }

    public void onJSBridgeTransferData(Activity activity, WebView webView, String transferData) {
        // Malformed JSON is logged and ignored, so no callback reaches the page.
        if (TextUtils.isEmpty(transferData)) return;
        JSONObject object = null;
        try {
            object = new JSONObject(transferData);
        } catch (JSONException e) {
            LogUtils.e("JSBridgeManager", "onJSBridgeTransferData", e);
        }

        if (object == null) return;
        doAction(activity, webView, object.optString("scene"), parseJSBridgeInvokeMessage(object.optString("data"), false));
    }

    /**
     * Asks the page to run WeiboJSBridge._messageQueue(); no reply is read here.
     */
    public void sendMessage(WebView webView) {
        if (!isDestory) {
            String js = "javascript:WeiboJSBridge._messageQueue()";
            WeiboBrowserUtils.evaluateJavascript(webView, js, null);
        }
    }

    public void getWeiboJsString(Context context, LoadWeiboJSListener listener) {
        // The listener is kept in a field so a load already in progress reports to the latest
        // caller; an earlier caller's listener is replaced.
        mListener = listener;
        if (!TextUtils.isEmpty(mWbjsString)) {
            if (mListener != null) {
                mListener.onLoadEnd(mWbjsString);
            }
        } else if (mLoadTask == null || mLoadTask.getStatus() != ExtendedAsyncTask.Status.RUNNING) {
            mLoadTask = new LoadWBJSTask(context);
            ConcurrentManager.getInsance().execute(mLoadTask, AsyncUtils.Business.HIGH_IO, "default");
        }
    }

    /**
     * Only the host is compared, so any scheme matches; a URL whose host is bridge_invoke_message
     * returns true, and a null or empty url returns false.
     */
    public static boolean isJSBridgeInvoke(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if ("bridge_invoke_message".equals(host)) {
            return true;
        }
        return false;
    }

    public static boolean isJSBridgeTransferData(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if ("bridge_transfer_data".equals(host)) {
            return true;
        }
        return false;
    }

    public static boolean isJSBridgeinitialize(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if ("bridge_initialize".equals(host)) {
            return true;
        }
        return false;
    }

    private void doAction(Activity activity, WebView webView, String scene, List<JSBridgeInvokeMessage> messages) {
        // Any other scene is ignored with no callback to the page.
        if (SCENE_MESSAGEQUEUE.equals(scene)) {
            doMessageQueueAction(activity, webView, messages);
        }
    }

    private boolean checkDispatchEventMessageAccessible(WebView webView, JSBridgeInvokeMessage message) {
        String url = webView.getUrl();
        message.setCurWebUrl(url);
        // Only a check result of 1 lets the event through; every other value counts as rejection.
        int ret = SecurityManager.getInstance(mBrowserContext.getActivity()).check(message);
        if (ret == 1) {
            return true;
        } else {
            JSBridgeResponseResult responseResult = new JSBridgeResponseResult();
            responseResult.setStatusCode(JSBridgeStatusCode.STATUS_CODE_ILLEGAL_ACCESS);
            responseResult.setFailed(true);
            responesInvoke(webView, message, responseResult);
            return false;
        }

    }


    private void doMessageQueueAction(Activity activity, WebView webView, List<JSBridgeInvokeMessage> messages) {
        for (int i = 0; i < messages.size(); i++) {
            JSBridgeInvokeMessage message = messages.get(i);
            doMessageQueueAction(activity, webView, message);
        }
    }

    private void doMessageQueueAction(Activity activity, WebView webView, JSBridgeInvokeMessage message) {
        // 给每个message设置当前的URL，用于安全检测
        String url = webView.getUrl();
        message.setCurWebUrl(url);
        String msgType = message.getMsgType();
        // Checked per message, so one rejected message in a queue does not stop the rest.
        int ret = SecurityManager.getInstance(mBrowserContext.getActivity()).check(message);
        if (ret != 1) {
            JSBridgeResponseResult responseResult = new JSBridgeResponseResult();
            responseResult.setStatusCode(JSBridgeStatusCode.STATUS_CODE_ILLEGAL_ACCESS);
            responseResult.setFailed(true);
            responesInvoke(webView, message, responseResult);
            return;
        }

        // Unknown message types pass the security check but get no response at all.
        if (MESSAGE_TYPE_CALL.equals(msgType)) {
            startAction(activity, webView, message);
        } else if (MESSAGE_TYPE_REGISTER.equals(msgType)) {
            registerEventDispatchers(activity, webView, message);
        } else if (MESSAGE_TYPE_UNREGISTER.equals(msgType)) {
            unregisterEventDispatchers(activity, webView, message);
        }
    }

    private List<JSBridgeInvokeMessage> parseJSBridgeInvokeMessage(String msgQueue, boolean isBase64) {
        List<JSBridgeInvokeMessage> messages = new ArrayList<>();
        if (TextUtils.isEmpty(msgQueue)) {
            return messages;
        }

        if (isBase64) {
            // getBytes and new String both use the platform default charset.
            byte[] bArr = msgQueue.getBytes();
            bArr = Base64.decode(bArr);
            msgQueue = new String(bArr);
        }

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(msgQueue);
        } catch (JSONException e) {
            // A parse failure yields an empty list, so nothing in the queue is processed.
            LogUtils.e(e);
        }
        if (jsonArray == null) {
            return messages;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            // Entries for which build returns null are skipped, so the list can be shorter than
            // the array.
            JSONObject object = jsonArray.optJSONObject(i);
            JSBridgeInvokeMessage message = JSBridgeInvokeMessage.build(object);
            if (message != null) {
                messages.add(message);
            }
        }
        return messages;
    }

    private String[] parseSceneAndData(Uri uri) {
        List<String> paths = uri.getPathSegments();
        // A URI with no path segments cannot carry a scene and data.
        if (paths.size() == 0) {
            return null;
        }
        // 路径形如 /scene&data
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Example: path /SCENE_MESSAGEQUEUE&<base64> splits into two parts; a path with no & gives
        // one part and is rejected as null.
        String[] sceneAndData = path.split(SEPARATOR);
        if (sceneAndData == null || sceneAndData.length != 2) {
            return null;
        }
        String scene = sceneAndData[0];
        if (!TextUtils.isEmpty(scene) && scene.startsWith("/")) {
            // replace removes every slash in the scene, not only the leading one;
            // /SCENE_MESSAGEQUEUE becomes SCENE_MESSAGEQUEUE.
            scene = scene.replace("/", "");
            sceneAndData[0] = scene;
        }
        return sceneAndData;
    }

    private void initDefaultEventDispatchers() {
        Map<String, JSBridgeEventDispatcher> initMap = JSBridgeActionConfig.getDefaultEventDispatcherInstances();
        mDefaultDispatchers.putAll(initMap);
    }

    private void startDefaultEventDispatchers(Activity activity) {
        Set<String> keys = mDefaultDispatchers.keySet();
        for (String key : keys) {
            JSBridgeEventDispatcher dispatcher = mDefaultDispatchers.get(key);
            // Initialised with this manager so the dispatcher has it to report to, then started.
            dispatcher.init(activity, mBrowserContext, this);
            dispatcher.start();
        }
    }

    private void stopDefaultEventDispatchers(Activity activity) {
        Set<String> keys = mDefaultDispatchers.keySet();
        for (String key : keys) {
            JSBridgeEventDispatcher dispatcher = mDefaultDispatchers.get(key);
            dispatcher.stop();
            dispatcher.destory();
        }
    }

    private void registerEventDispatchers(Activity activity, WebView webView, JSBridgeInvokeMessage message) {
        boolean sus = true;
        String eventName = message.getAction();
        JSBridgeEventDispatcher dispatcher = mDispatchers.get(eventName);
        // Registering a name that is already present is answered OK without creating or restarting
        // a dispatcher.
        if (dispatcher == null) {
            dispatcher = JSBridgeActionConfig.getEventDispatcher(eventName);
            if (dispatcher == null) {
                // No dispatcher is configured for this name, so the page gets ACTION_NOT_FOUND.
                sus = false;
            } else {
                // Stored before start, so a later register of the same name finds it and a later
                // unregister can stop it.
                mDispatchers.put(eventName, dispatcher);
                dispatcher.init(activity, mBrowserContext, this);
                dispatcher.start();
            }
        }

        if (sus) {
            JSBridgeResponseResult responseResult = new JSBridgeResponseResult();
            responseResult.setStatusCode(JSBridgeStatusCode.STATUS_CODE_OK);
            responseResult.setFailed(false);
            responesInvoke(webView, message, responseResult);
        } else {
            JSBridgeResponseResult responseResult = new JSBridgeResponseResult();
            responseResult.setStatusCode(JSBridgeStatusCode.STATUS_CODE_ACTION_NOT_FOUND);
            responseResult.setFailed(true);
            responesInvoke(webView, message, responseResult);
        }
    }

    private void unregisterEventDispatchers(Activity activity, WebView webView, JSBridgeInvokeMessage message) {
        boolean sus = true;

        String eventName = message.getAction();
        JSBridgeEventDispatcher dispatcher = mDispatchers.get(eventName);
        // Unregistering an unknown or already removed name answers ACTION_NOT_FOUND rather than
        // OK.
        if (dispatcher != null) {
            dispatcher.stop();
            dispatcher.destory();
            mDispatchers.remove(eventName);
            sus = true;
        } else {
            sus = false;
        }

        if (sus) {
            JSBridgeResponseResult responseResult = new JSBridgeResponseResult();
            responseResult.setStatusCode(JSBridgeStatusCode.STATUS_CODE_OK);
            responseResult.setFailed(false);
            responesInvoke(webView, message, responseResult);
        } else {
            JSBridgeResponseResult responseResult = new JSBridgeResponseResult();
            responseResult.setStatusCode(JSBridgeStatusCode.STATUS_CODE_ACTION_NOT_FOUND);
            responseResult.setFailed(true);
            responesInvoke(webView, message, responseResult);
        }
    }


    private void startAction(Activity activity, WebView webView, JSBridgeInvokeMessage message) {
        String action = message.getAction();
        // The listener carries the webView and message, so a result delivered later still answers
        // the right callback id.
        JSBridgeAction jsAction = JSBridgeActionConfig.getActionInstance(action);

        if (jsAction != null) {
            JSBActionListener actionListener = new JSBActionListener(webView, message);
            jsAction.startAction(activity, this.mBrowserContext, message, actionListener);
        } else {
            JSBridgeResponseResult responseResult = new JSBridgeResponseResult();
            responseResult.setStatusCode(JSBridgeStatusCode.STATUS_CODE_ACTION_NOT_FOUND);
            responseResult.setFailed(true);
            responesInvoke(webView, message, responseResult);
        }
    }

    private void responesInvoke(WebView webView, JSBridgeInvokeMessage message, JSBridgeResponseResult result) {
        responesResult("callback", webView, message, result);
    }

    private void responesEvent(WebView webView, JSBridgeInvokeMessage message, JSBridgeResponseResult result) {
        responesResult("event", webView, message, result);
    }

    /**
     * Posting to the main handler lets actions report from any thread; the script runs when the
     * main loop reaches it, not inside this call.
     */
    private void responesResult(String type, WebView webView, JSBridgeInvokeMessage message, JSBridgeResponseResult result) {
        String msg = obtainJSMessage(type, message, result);
        String js = "javascript:WeiboJSBridge._handleMessage(" + msg + ")";
        ResponesRunnable runnable = new ResponesRunnable(webView, js);
        MainHandler.getInstance().post(runnable);
    }

    /**
     * The page matches callbacks by callBackId; the event name is the original message action in
     * both callback and event replies.
     */
    private String obtainJSMessage(String type, JSBridgeInvokeMessage message, JSBridgeResponseResult result) {
        String callBackId = message.getCallBackId();
        JSBridgeResponseMessage messageResult = new JSBridgeResponseMessage();
        messageResult.setMessageType(type);
        messageResult.setCallBackId(callBackId);
        messageResult.setEventName(message.getAction());
        messageResult.setResult(result);
        String msg = messageResult.constructMessage();
        return msg;
    }

    private String mWbjsString;
    /**
     * Lines are joined with no separator because readLine drops line endings, and the text is
     * prefixed with javascript: so it can be loaded as a URL. If opening the asset fails the
     * result is empty and is not cached; a read failure after opening returns what was read so
     * far.
     */
    private String loadWeiboJSString(Context context) {
        StringBuffer wbjs = new StringBuffer();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            is = context.getAssets().open("wbjs.js");
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line = br.readLine();
            wbjs.append("javascript:");
            while (line != null) {
                wbjs.append(line);
                line = br.readLine();
            }
        } catch (IOException e) {
            LogUtils.e(e);
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                LogUtils.e(e);
            }
        }
        String js = wbjs.toString();
        // 返回 Url
        return js;
    }

    /**
     * Receives the javascript: string built from wbjs.js, either at once from the cache or when
     * the load task finishes.
     */
    public interface LoadWeiboJSListener {
        void onLoadEnd(String url);
    }

    /**
     * Ties one asynchronous action result to the webView and message it came from.
     */
    private class JSBActionListener implements JSBridgeAction.ActionListener {
        private WebView webView;
        private JSBridgeInvokeMessage data;

        public JSBActionListener(WebView webView, JSBridgeInvokeMessage data) {
            this.webView = webView;
            this.data = data;
        }

        @Override
        public void onActionDone(JSBridgeResponseResult result) {
            responesInvoke(this.webView, this.data, result);
        }
    }

    /**
     * isDestory is read when the posted script is about to run, not when it was queued.
     */
    private class ResponesRunnable implements Runnable {
        private WebView webView;
        private String jsFunction;

        public ResponesRunnable(WebView webView, String jsFunction) {
            this.webView = webView;
            this.jsFunction = jsFunction;
        }

        @Override
        public void run() {
            if (!isDestory) {
                WeiboBrowserUtils.evaluateJavascript(this.webView, this.jsFunction, null);
            }
        }
    }

    private class LoadWBJSTask extends ExtendedAsyncTask<String, Object, String> {
        private Context mContext;

        public LoadWBJSTask(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... params) {
            // Reads the asset in the background on the HIGH_IO pool chosen in getWeiboJsString.
            return loadWeiboJSString(mContext);
        }

        @Override
        protected void onPostExecute(String url) {
            // An empty load leaves mWbjsString unset, so the next getWeiboJsString call retries;
            // the listener read here is the latest one set, or null after destory.
            if (!TextUtils.isEmpty(url)) {
                mWbjsString = url;
                if (mListener != null) {
                    mListener.onLoadEnd(mWbjsString);
                }
            }
        }
    }

}
