/*
 * Maps JavaScript bridge action and event names to fully qualified class names, and creates
 * instances of those classes by reflection when asked. Two static maps are filled once in the
 * static initializer and are only read afterwards. Lookup methods return null for an empty or
 * unregistered name. When a class cannot be loaded or constructed, they log the exception and
 * return null. Every call builds a new instance and nothing is cached. The list-building methods
 * create one dispatcher for each registered event, while the default-dispatcher method creates
 * only the text-size one.
 */
package com.sina.wbsupergroup.jsbridge;

import android.text.TextUtils;

import com.sina.wbsupergroup.jsbridge.interfaces.JSBridgeAction;
import com.sina.wbsupergroup.jsbridge.interfaces.JSBridgeEventDispatcher;
import com.sina.weibo.wcfc.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JSBridgeActionConfig {
    public static final String ACTION_PICK_IMAGE = "pickImage";
    public static final String ACTION_SET_BROWSER_TITLE = "setBrowserTitle";
    public static final String ACTION_GET_BROWSERINFO = "getBrowserInfo";
    public static final String ACTION_SHARE = "share";
    public static final String ACTION_LOGIN_ACCOUNT = "loginWeiboAccount";
    public static final String ACTION_BIND_WEIXIN = "bindWeixin";
    public static final String ACTION_LOGIN_WITH_ALT = "loginWithALT";
    public static final String ACTION_SET_SHARE_CONTENT = "setSharingContent";
    public static final String ACTION_CHECK_AVAILABLITY = "checkAvailability";
    public static final String ACTION_GET_AID = "getAid";
    public static final String ACTION_SHARE_DIALOG = "shareActionSheet";
    public static final String ACTION_SAVE_IMAGE = "saveImage";
    public static final String ACTION_CHECK_CAN_OPEN_URL = "CheckCanOpenUrl";
    public static final String ACTION_GET_USER_INFO = "getUserInfo";
    public static final String ACTION_SET_TOKEN = "setUserInfo";
    public static final String ACTION_TRIGGER_ACT = "triggerAct";

    ///夜间模式js接口
    public static final String ACTION_DARKMODE = "getInterfaceStyle";

    public static final String EVENT_BROWSER_TEXT_SIZE = "_fontSettingChanged";
    public static final String EVENT_VISIBILITY_CHANGE = "visibilityChange";

    ///夜间模式切换的监听事件
    public static final String EVENT_DARKMODE = "traitDidChange";

    /**
     * Keys are JavaScript action names and values are class names under PACKAGE_NAME_ACTION. Since
     * these are HashMaps, iterating their keys or entries follows no declared order.
     */
    private static Map<String,String> actionMap= new HashMap<>();
    private static Map<String,String> eventMap= new HashMap<>();

    /**
     * Each registered class must really exist under these prefixes. Otherwise Class.forName fails
     * at runtime and the lookup yields null, with no error at build time.
     */
    private static String PACKAGE_NAME_ACTION = "com.sina.wbsupergroup.jsbridge.action.";
    private static String PACKAGE_NAME_DISPATCHER = "com.sina.wbsupergroup.jsbridge.event.";
    static {
        // Class names do not always follow the constant names. For example, ACTION_LOGIN_ACCOUNT
        // resolves to CookieSyncAction and ACTION_SET_TOKEN resolves to SetUserInfo, so always
        // check the mapping here rather than guessing it.
        actionMap.put(ACTION_PICK_IMAGE, PACKAGE_NAME_ACTION+"PickImageAction");
        actionMap.put(ACTION_SET_BROWSER_TITLE, PACKAGE_NAME_ACTION+"SetBrowserTitleAction");
        actionMap.put(ACTION_GET_BROWSERINFO, PACKAGE_NAME_ACTION+"GetBrowserInfoAction");
        actionMap.put(ACTION_SHARE, PACKAGE_NAME_ACTION+"ShareAction");
        actionMap.put(ACTION_LOGIN_ACCOUNT, PACKAGE_NAME_ACTION+"CookieSyncAction");
        actionMap.put(ACTION_BIND_WEIXIN, PACKAGE_NAME_ACTION+"BindWeixinAction");
        actionMap.put(ACTION_LOGIN_WITH_ALT, PACKAGE_NAME_ACTION+"LoginWithALTAction");
        actionMap.put(ACTION_SET_SHARE_CONTENT, PACKAGE_NAME_ACTION+"SharingContentAction");
        actionMap.put(ACTION_CHECK_AVAILABLITY, PACKAGE_NAME_ACTION+"CheckAvailablityAction");
        actionMap.put(ACTION_GET_AID, PACKAGE_NAME_ACTION+"GetAidAction");
        actionMap.put(ACTION_SHARE_DIALOG, PACKAGE_NAME_ACTION+"ShareDialogAction");
        actionMap.put(ACTION_SAVE_IMAGE, PACKAGE_NAME_ACTION+"SaveImageAction");
        actionMap.put(ACTION_CHECK_CAN_OPEN_URL, PACKAGE_NAME_ACTION+"CheckCanOpenUrlAction");
        actionMap.put(ACTION_GET_USER_INFO, PACKAGE_NAME_ACTION+"GetUserInfoAction");
        actionMap.put(ACTION_SET_TOKEN, PACKAGE_NAME_ACTION+"SetUserInfo");
        actionMap.put(ACTION_TRIGGER_ACT, PACKAGE_NAME_ACTION+"TriggerActAction");
        actionMap.put(ACTION_DARKMODE, PACKAGE_NAME_ACTION+"DarkModeAction");
        eventMap.put(EVENT_BROWSER_TEXT_SIZE, PACKAGE_NAME_DISPATCHER+"BrowserTextSizeChangeDispatcher");
        eventMap.put(EVENT_VISIBILITY_CHANGE, PACKAGE_NAME_DISPATCHER+"VisibilityChangeDispatcher");
        eventMap.put(EVENT_DARKMODE, PACKAGE_NAME_DISPATCHER+"DarkModeChangeDispatcher");
    }

    /**
     * Resolves a name to a new object. For example, "share" maps to the ShareAction class name,
     * which is loaded and built with its no-argument constructor.
     */
    public static JSBridgeAction getActionInstance(String actionName) {
        if (TextUtils.isEmpty(actionName)) {
            return null;
        }
        String className = actionMap.get(actionName);
        if (TextUtils.isEmpty(className)) {
            return null;
        }

        try {
            Class<?> clzz = Class.forName(className);
            // newInstance needs an accessible no-argument constructor, or it throws an exception
            // that is logged below. The cast throws an uncaught ClassCastException if the loaded
            // class is not a JSBridgeAction.
            return (JSBridgeAction) clzz.newInstance();
        } catch (ClassNotFoundException e) {
            LogUtils.e(e);
        } catch (InstantiationException e) {
            LogUtils.e(e);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        }

        return null;
    }

    /**
     * Copies the keys into a new list, so callers can change the result without touching the map.
     * The order is whatever the HashMap yields, not the order of registration.
     */
    public static List<String> getAllActions(){
        List<String> actions = new ArrayList<>();
        actions.addAll(actionMap.keySet());
        return actions;
    }

    /**
     * Returns event names, not dispatcher objects, copied the same way as in getAllActions.
     */
    public static List<String> getAllDispatchers(){
        List<String> dispatchers = new ArrayList<>();
        dispatchers.addAll(eventMap.keySet());
        return dispatchers;
    }

    /**
     * Includes only the browser text-size dispatcher, keyed by its event name. If that class fails
     * to load, the returned map is empty rather than null.
     */
    public static Map<String,JSBridgeEventDispatcher> getDefaultEventDispatcherInstances(){
        Map<String,JSBridgeEventDispatcher> dispatchers = new HashMap<>();
        JSBridgeEventDispatcher dispatcher = getEventDispatcherInstance(eventMap.get(EVENT_BROWSER_TEXT_SIZE));
        if (dispatcher != null) {
            dispatchers.put(EVENT_BROWSER_TEXT_SIZE, dispatcher);
        }
        return dispatchers;
    }

    /**
     * Applies the same empty-name and unknown-name checks as getActionInstance, then delegates
     * construction to the shared helper.
     */
    public static JSBridgeEventDispatcher getEventDispatcher(String eventName){
        if (TextUtils.isEmpty(eventName)) {
            return null;
        }
        String className = eventMap.get(eventName);
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        return getEventDispatcherInstance(className);

    }


    /**
     * Takes a class name, not an event name. Callers must resolve the name through eventMap first.
     */
    private static JSBridgeEventDispatcher getEventDispatcherInstance(String className) {
        try {
            Class<?> clzz = Class.forName(className);
            return (JSBridgeEventDispatcher) clzz.newInstance();
        } catch (ClassNotFoundException e) {
            LogUtils.e(e);
        } catch (InstantiationException e) {
            LogUtils.e(e);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        }

        return null;
    }

    /**
     * Builds one dispatcher per registered event, skipping any that fail to load. The list can
     * therefore hold fewer than three entries, and it drops the event names that the dispatchers
     * belong to.
     */
    public static List<JSBridgeEventDispatcher> getEventDispatcherInstances(){
        List<JSBridgeEventDispatcher> eventDispatchers = new ArrayList<>();
        Set<Map.Entry<String,String>> entries = eventMap.entrySet();
        Iterator<Map.Entry<String,String>> mapIterator = entries.iterator();
        Map.Entry<String,String> entry;
        JSBridgeEventDispatcher dispatcher;
        while (mapIterator.hasNext()) {
            entry = mapIterator.next();
            dispatcher = getEventDispatcherInstance(entry.getValue());
            if(dispatcher != null){
                eventDispatchers.add(dispatcher);
            }
        }
        return eventDispatchers;
    }

}
