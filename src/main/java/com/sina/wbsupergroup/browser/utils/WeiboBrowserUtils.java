/*
 * Static helpers for WebView screens. The whitelist check accepts a URL when its host fully
 * matches one of a fixed set of host patterns, which are compiled into a shared list on the first
 * check. Script helpers read an asset into one javascript: URL, and run script through
 * evaluateJavascript on KitKat and later or loadUrl before it. Reflection wrappers log and swallow
 * lookup and call failures and return null or false instead; one of them turns WebView content
 * debugging on or off from the project config.
 */
package com.sina.wbsupergroup.browser.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.impl.ProjectConfig;
import com.sina.weibo.wcff.core.AppCore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiboBrowserUtils {

    /**
     * 浏览器关闭schema
     */
    public final static String BROWSER_CLOSE_SCHEME = "sinaweibo://browser/close";

    /**
     * 超话关闭schema
     */
    public final static String BROWSER_CHAOHUA_CLOSE_SCHEME = "://browser/close";

    public final static String BROWSER_CHAOHUA_POP_TO_ROOT = "://poptoroot";

    public static boolean matchwhiteListUrl(String url){
        init();
        if(TextUtils.isEmpty(url)){
            return false;
        }
        Uri u = Uri.parse(url);
        if(u==null){
            return false;
        }
        String host = u.getHost();
        if(host == null){
            return false;
        }
        boolean match = false;
        for(Pattern regex:regexList){
            Matcher matcher = regex.matcher(host);
            if(null != matcher && matcher.matches()) {
                match = true;
                break;
            }
        }
        return match;
    }

    /**
     * matches() must cover the whole host, and the ".*\." patterns need a dot before the domain,
     * so bare weibo.com and weibo.cn need entries of their own.
     */
    private static final String[] whitelist_url = {
            ".*\\.weibo\\.cn",
            ".*\\.weibo\\.com",
            "weibo\\.com",
            "weibo\\.cn",
            ".*\\.sina\\.cn",
            ".*\\.sina\\.com\\.cn"};

    /**
     * Compiled forms of whitelist_url, filled by the first init call and shared by all callers.
     */
    private static final List<Pattern> regexList = new ArrayList<>();

    private static void init(){
        if(!CollectionUtil.isEmpty(regexList)){
            return ;
        }
        if(null != whitelist_url && whitelist_url.length>=1){
            for(String ss :whitelist_url){
                regexList.add(Pattern.compile(ss));
            }
        }
    }

    /**
     * 设置webview调试模式
     */
    public static void setWebContentsDebugging() {
        // Overload resolution picks the Class overload here, so the static WebView method is
        // invoked with a null receiver and the config flag; the returned success flag is ignored.
        WeiboBrowserUtils.invokeVoidMethod(WebView.class,"setWebContentsDebuggingEnabled",getBrowserSharePrefManager());
    }

    public static String getQueryParameter(Uri uri, String name){
        if(uri==null){
            return null;
        }
        // Opaque URIs such as "mailto:x" have no query part, and Uri.getQueryParameter throws on
        // them, so they give null instead.
        if(uri.isHierarchical()){
            return uri.getQueryParameter(name);
        }
        return null;

    }

    /**
     * 移除js接口对象
     * @param webView
     * @param name
     */
    public static void removeJavascriptInterface(WebView webView, String name){
        webView.removeJavascriptInterface(name);
    }

    /**
     * 加载js代码
     * @param context
     * @param fileName
     * @return
     */
    public static String loadWeiboJSString(Context context,String fileName){
        // Lines are joined without newlines after a single javascript: prefix, so "a();" and
        // "b();" on two lines become "javascript:a();b();". If the asset cannot be opened, the
        // result is the empty string; a later read failure returns what was read so far.
        StringBuffer sb = new StringBuffer();
        InputStream is = null;
        InputStreamReader reader = null;
        BufferedReader bf = null;

        try {
            is = context.getAssets().open(fileName);
            reader = new InputStreamReader(is);
            bf = new BufferedReader(reader);
            String temp = bf.readLine();
            sb.append("javascript:");
            while (temp != null) {
                sb.append(temp);

                temp = bf.readLine();
            }

        } catch (IOException e) {
            LogUtils.e(e);
        }finally {
            // Readers are closed outermost first, and a failure in one close is logged and skips
            // the closes after it.
            try {
                if(bf != null){
                    bf.close();
                }

                if(reader != null){
                    reader.close();
                }

                if(is != null) {
                    is.close();
                }
            } catch (IOException e) {
                LogUtils.e(e);
            }
        }

        return sb.toString();
    }

    /**
     * 是否开启webview调试
     * @return
     */
    public static boolean getBrowserSharePrefManager(){
        // Stays false when the config manager or project config is missing, so debugging is off by
        // default.
        boolean debug = false;
        ConfigManager configManager = AppCore.getInstance().getAppManager(ConfigManager.class);
        if (null == configManager) {
            return debug;
        }

        ProjectConfig projectConfig = (ProjectConfig) configManager.getConfig(1);
        if (null != projectConfig && projectConfig.isWebViewDebug()) {
            debug = true;
        }

        return debug;
    }

    public static String getDomainName(String url) throws URISyntaxException {
        URI uri = new URI(url);
        String domain = uri.getHost();
        if(TextUtils.isEmpty(domain)){
            return "";
        }
        return domain.startsWith("www.") ? domain.substring(4) : domain;
    }

    public static void evaluateJavascript(WebView webView, String script, ValueCallback<String> resultCallback) {
        if(webView == null){
            return;
        }
        // On KitKat and later, evaluateJavascript is called through reflection with the callback.
        // On older releases, loadUrl runs the script, which then needs a javascript: prefix like
        // the one loadWeiboJSString adds, and the callback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            invokeParamsMethod(webView, "evaluateJavascript", new Class[]{String.class, ValueCallback.class}, new Object[]{script, resultCallback});
        } else {
            webView.loadUrl(script);
        }
    }

    /**
     * getMethod finds only public methods, inherited ones included. Reflection failures are logged
     * and swallowed, but a null target still throws NullPointerException from getClass.
     */
    public static void invokeVoidMethod(Object classObject, String methodName) {
        Class<?> obj = classObject.getClass();
        try {
            Method m = obj.getMethod(methodName);
            m.invoke(classObject);
        } catch (SecurityException e) {
            LogUtils.e(e);
        } catch (NoSuchMethodException e) {
            LogUtils.e(e);
        } catch (IllegalArgumentException e) {
            LogUtils.e(e);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        } catch (InvocationTargetException e) {
            LogUtils.e(e);
        }
    }

    public static void invokeVoidMethod(Object classObject, String methodName, boolean arg) {
        Class<?> obj = classObject.getClass();
        try {
            // boolean.class matches only a primitive boolean parameter, not a Boolean one.
            Method m = obj.getMethod(methodName, boolean.class);
            m.invoke(classObject, arg);
        } catch (SecurityException e) {
            LogUtils.e(e);
        } catch (NoSuchMethodException e) {
            LogUtils.e(e);
        } catch (IllegalArgumentException e) {
            LogUtils.e(e);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        } catch (InvocationTargetException e) {
            LogUtils.e(e);
        }
    }

    /**
     * Invokes a static method, hence the null receiver; true means the call completed, and false
     * means a failure was logged.
     */
    public static boolean invokeVoidMethod(Class<?> clzss, String methodName, boolean arg) {
        try {
            Method m = clzss.getMethod(methodName, boolean.class);
            m.invoke(null, arg);
            return true;
        } catch (SecurityException e) {
            LogUtils.e(e);
        } catch (NoSuchMethodException e) {
            LogUtils.e(e);
        } catch (IllegalArgumentException e) {
            LogUtils.e(e);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        } catch (InvocationTargetException e) {
            LogUtils.e(e);
        }
        return false;
    }

    /**
     * The field is always looked up on WebView itself, whatever the object's class, and
     * getDeclaredField does not search superclasses. Null comes back on any logged failure and
     * also when the field holds null.
     */
    public static Object getPrivateProperty(Object classObject, String fieldName) {
        Class<?> obj = WebView.class;
        Object ret = null;
        try {
            Field f = obj.getDeclaredField(fieldName);
            f.setAccessible(true);
            ret = f.get(classObject);
        } catch (SecurityException e) {
            LogUtils.e(e);
        } catch (NoSuchFieldException e) {
            LogUtils.e(e);
        } catch (IllegalArgumentException e) {
            LogUtils.e(e);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        } catch (ClassCastException e) {
            LogUtils.e(e);
        }
        return ret;
    }
    /**
     * Works like invokeMethod but marks the method accessible first; null is returned both after a
     * logged failure and for void methods, so callers cannot tell the two apart.
     */
    public static Object invokeParamsMethod(Object classObject, String methodName, Class<?>[] paramsClz, Object[] arg) {
        Class<?> obj = classObject.getClass();
        try {
            Method m = obj.getMethod(methodName, paramsClz);
            m.setAccessible(true);
            return m.invoke(classObject, arg);

        } catch (NoSuchMethodException e) {
            LogUtils.e(e);
        } catch (IllegalArgumentException e) {
            LogUtils.e(e);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        } catch (InvocationTargetException e) {
            LogUtils.e(e);
        }
        return null;
    }
    /**
     * Returns the method's result, or null after a logged lookup or call failure.
     */
    public static Object invokeMethod(Object classObject, String methodName, Class<?>[] paramsClz, Object[] arg) {
        Class<?> obj = classObject.getClass();
        try {
            Method m = obj.getMethod(methodName, paramsClz);
            return m.invoke(classObject, arg);

        } catch (SecurityException e) {
            LogUtils.e(e);
        } catch (NoSuchMethodException e) {
            LogUtils.e(e);
        } catch (IllegalArgumentException e) {
            LogUtils.e(e);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        } catch (InvocationTargetException e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * 正则表达式检查，输入字符串
     */
    public static boolean patternCheck(String str, String expression) {
        // The pattern is compiled anew on each call, and find() accepts a match anywhere in the
        // string, unlike the full-host matches() above: ("abc123", "\d+") gives true. A malformed
        // expression throws PatternSyntaxException to the caller.
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

}
