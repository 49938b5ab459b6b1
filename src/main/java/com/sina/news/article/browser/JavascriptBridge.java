/*
 * Queues and sends calls from native code into the page's JavaScript, and routes messages that the
 * page sends back. Each native event is wrapped in a window.listener.trigger snippet. While the
 * ready flag is false, these snippets are stored per key in first-queued order. After a caller
 * sets the flag and calls one of the two flush methods, they are replayed through the
 * IWebViewCommand executor with a javascript: prefix. The page calls process. process parses out a
 * method name and hands it, with the raw JSON, to the same executor's executeCommand. Most methods
 * synchronize on the bridge, so queuing, flushing and sending never interleave.
 */
package com.sina.news.article.browser;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.sina.news.article.jsprotocol.data.CommandData;
import com.sina.news.article.util.ArticleGsonHelper;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 与混合流相关的JavaScript相关接口及协议
 *
 */
public class JavascriptBridge {

    /**
     * 阅读页一些常见的callback方法
     */
    public interface Commands {
        String JS2NClickUrl = "urlClick";
        String JS2NH5Event = "native_bridge";
    }

    /**
     * These event names are passed in as the [type] of the trigger snippet. Only content-load gets
     * the extra emptiness check in requestJavascriptAction.
     */
    public static final String N2JSReplaceContent = "content-load";// 加载内容flow数据
    public static final String N2JSInsertContent = "content-insert";// 加载补充flow数据
    public static final String N2JSFillImage = "img-load";// 补充图片数据
    public static final String N2JsAttitudeDiggerWeibo = "digger-weibo-status-synch";// 微博赞状态同步
    public static final String N2JsStopAuido = "page-blur";//  失去焦点时通知停止播放语音朗读
    public static final String N2JsFontChange = "font-change";//  字体大小改变
    public static final String N2JsNightModleChange = "switch-daynight";// 新闻详情页夜间模式开关
    public static final String N2JsUpdateConstellation = "update-constellation";//  更新星座

    /**
     * Native发送给H5的协议抽象出来
     */
    private static final String HTML_EVENT_DATA = "try{window.listener.trigger(\"[type]\",[data]);}catch(e){}";
    /**
     * 一个类方法在webview较晚加载完成js的调用，先把要调用的js方法namepair存储起来，在js完成加载后统一执行
     */
    private HashMap<String, ArrayList<String>> mUnperformedCommands = new LinkedHashMap<String, ArrayList<String>>();

    /**
     * 由于Webview不同，主要用于统一不同webview的js调用方式
     *
     */
    public interface IWebViewCommand {

        /**
         * 调用js的方法
         *
         * @param jsAction
         */
        void requestJavascriptAction(String jsAction);

        /**
         * Receives the method name parsed by process together with the complete, unparsed JSON
         * string it came from.
         */
        void executeCommand(String method, String json);
    }

    /**
     * WebView中的js是否已加载完成，未完成时命令先缓存起来
     */
    private volatile boolean isWebViewReady;

    /**
     * Stays null until setWebViewCommandExecutor is called. Every sending path except the two
     * flush methods checks it and silently drops the call when it is null.
     */
    private IWebViewCommand mWebViewCommandExecutor;

    public JavascriptBridge() {

    }

    /**
     * 发送H5调用协议，data不能是null字符串（content-load时也不能为空），webview已经加载完成js时直接执行，否则把action存储起来。
     *
     * @param eventType
     * @param json
     */
    public synchronized void requestJavascriptAction(String eventType, String json) {
        if (N2JSReplaceContent.equals(eventType)) {//当eventtype=N2JSReplaceContent时，webView需要清空原来的数据，此时如果josn为空，则js在content的时候会异常导致无法回调，所以加此条防错判断
            if (TextUtils.isEmpty(json) || "null".equals(json)) {
                return;
            }
        }
        // For event types other than content-load, only the literal text "null" is rejected, so an
        // empty json still produces an action.
        if (!"null".equals(json)) {
            // For example, eventType font-change with json {"size":2} gives
            // try{window.listener.trigger("font-change",{"size":2});}catch(e){}.
            String action = HTML_EVENT_DATA.replace("[data]", json).replace(
                    "[type]", eventType);
            // Before the page is ready, every call is kept rather than overwritten, so two
            // content-insert calls leave a list of two. Putting an existing key back into the
            // LinkedHashMap keeps its original position.
            if (!isWebViewReady) {
                ArrayList<String> actionLists = mUnperformedCommands
                        .get(eventType);
                if (actionLists == null) {
                    actionLists = new ArrayList<String>();
                }
                actionLists.add(action);
                mUnperformedCommands.put(eventType, actionLists);
            } else if (mWebViewCommandExecutor != null) {
                mWebViewCommandExecutor
                        .requestJavascriptAction(getJsExecuteCode(action));
            }
        }

    }


    /**
     * @param action      sub相应的js回调函数名称
     * @param actionLists js方法的参数集合
     */
    public synchronized void requestJavascriptActionWithCallBack(String action, String actionLists) {
        // Here action is itself a JavaScript template containing [data], not an event type. It
        // also serves as the queue key, so calls with the same template are replayed together.
        if (!TextUtils.isEmpty(actionLists) && !"null".equals(actionLists) && !action.isEmpty()) {
            String js = action.replace("[data]", actionLists);
            if (!isWebViewReady) {
                ArrayList<String> lists = mUnperformedCommands.get(action);
                if (lists == null) {
                    lists = new ArrayList<>();
                }
                lists.add(js);
                mUnperformedCommands.put(action, lists);
            } else if (mWebViewCommandExecutor != null) {
                mWebViewCommandExecutor.requestJavascriptAction(getJsExecuteCode(js));
            }
        }

    }


    /**
     * webView回调js方法的处理
     */
    public synchronized void callBackJavascriptAction(String CallBackAction, String actionListas) {
        // Unlike the request methods, this never queues. If the page is not ready, or there is no
        // executor, the callback is simply discarded.
        String callBack = CallBackAction.replace("[data]", actionListas);
        if (isWebViewReady && mWebViewCommandExecutor != null) {
            mWebViewCommandExecutor.requestJavascriptAction(getJsExecuteCode(callBack));
        }
    }

    /**
     * 直接执行js的方法
     *
     * @param jsMethod
     */
    public synchronized void runJavascriptMethod(String jsMethod) {
        // Callers pass only the member expression: "foo()" becomes javascript:window.foo(). This
        // runs regardless of the ready flag.
        String jsAction = String.format("window.%s", jsMethod);
        if (mWebViewCommandExecutor != null) {
            mWebViewCommandExecutor.requestJavascriptAction(getJsExecuteCode(jsAction));
        }

    }

    /**
     * Prepends the javascript: scheme. Every outgoing snippet passes through here, and queued
     * snippets get the prefix only when they are replayed.
     */
    public String getJsExecuteCode(String action) {
        final StringBuilder builder = new StringBuilder();
        builder.append("javascript:").append(action);
        return builder.toString();
    }


    /**
     * When reached from process, this runs on the WebView's JavaScript bridge thread, not the UI
     * thread. It waits on the bridge lock if a flush is in progress.
     */
    public synchronized void executeCommand(String action, String json) {
        if (mWebViewCommandExecutor != null) {
            mWebViewCommandExecutor.executeCommand(action, json);
        }
    }

    public boolean isWebViewReady() {
        return isWebViewReady;
    }

    /**
     * Setting this to true does not replay queued actions by itself; a flush method must be called
     * afterwards. The field is volatile, so isWebViewReady reads it without taking the lock.
     */
    public void setWebViewReady(boolean isJavascriptReady) {
        this.isWebViewReady = isJavascriptReady;
    }

    public IWebViewCommand getWebViewCommandExecutor() {
        return mWebViewCommandExecutor;
    }

    public synchronized void setWebViewCommandExecutor(
            IWebViewCommand webViewCommandExecutor) {
        this.mWebViewCommandExecutor = webViewCommandExecutor;
    }

    /**
     * 执行之前由于页面未加载完成而等待的命令
     */
    public synchronized void performWaitingCommands() {
        // Does nothing until the page is ready, so queued actions wait for a later call. Keys are
        // replayed in first-queued order and each list in call order. The executor is used here
        // without a null check.
        if (isWebViewReady) {
            Iterator<Map.Entry<String, ArrayList<String>>> iterator = mUnperformedCommands
                    .entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ArrayList<String>> entry = iterator.next();
                ArrayList<String> actionLists = entry.getValue();
                for (String action : actionLists) {
                    // The snippets built by the request methods are never empty, so this check
                    // only filters entries added some other way.
                    if (!TextUtils.isEmpty(action))
                        mWebViewCommandExecutor
                                .requestJavascriptAction(getJsExecuteCode(action));
                }
                // Each key is removed after its list is sent, so calling the flush again never
                // repeats an action. Removing through the iterator avoids a
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
    }


    /**
     * Page script reaches this as jsBridge.process(json), because the web view registers the
     * bridge under that name.
     */
    @JavascriptInterface
    public void process(String result) {
        Config.e("JS_json = " + result);
        if (!TextUtils.isEmpty(result)) {
            // Only the method field of the parsed object is used. If parsing yields null, the
            // message is ignored.
            CommandData command = ArticleGsonHelper.parse(result, CommandData.class);
            if (command != null) {
                executeCommand(command.getMethod(), result);
            }
        }
    }



    /**
     * Returns the live queue itself, so changes made through it do not take the bridge lock.
     */
    public HashMap<String, ArrayList<String>> getmUnperformedCommands() {
        return mUnperformedCommands;
    }

    /**
     * Performs the same replay as performWaitingCommands, with the same readiness requirement and
     * removal of sent entries.
     */
    public synchronized void performUnPerformedCommands() {
        if (isWebViewReady) {
            Iterator<Map.Entry<String, ArrayList<String>>> iterator = mUnperformedCommands
                    .entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ArrayList<String>> entry = iterator.next();
                ArrayList<String> actionLists = entry.getValue();
                for (String action : actionLists) {
                    if (!TextUtils.isEmpty(action))
                        mWebViewCommandExecutor
                                .requestJavascriptAction(getJsExecuteCode(action));
                }
                iterator.remove();
            }
        }
    }
}
