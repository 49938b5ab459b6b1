/*
 * Routes string URIs to app screens, to methods invoked by reflection, or to other apps, using
 * lookup tables filled from a config class. readConfigFile must run before routing, because it
 * fills the page, host-activity and method tables that jump and fetch read. setOnARouterListener
 * optionally adds URI rewriting, custom handling, scheme whitelists and app wake-up. jump tries
 * the listener's special hook, then the inside whitelist, the outside whitelist, the method table
 * and the page table, and stops at the first one that succeeds. fetch uses only the page table and
 * returns a Fragment, and getArguments turns the URI query into the Bundle both paths deliver.
 */
package com.selvolia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obneren.Logger;
import com.selvolia.util.Utils;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

enum ARouterProvider {

    /**
     * The single enum constant makes one process-wide router, so the tables and listener below are
     * shared by every caller.
     */
    INSTANCE;


    //页面存储器
    private final Map<String, String> pageMap = new HashMap<>();
    //页面对应的启动页存储器
    private final Map<String, String> activityMap = new HashMap<>();
    //方法存储器
    private final Map<String, String> methodMap = new HashMap<>();
    //内部scheme白名单存储器
    private final List<String> insideWhiteList = new ArrayList<>();
    //外部scheme白名单存储器
    private final List<String> outsideWhiteList = new ArrayList<>();

    /**
     * Looks up the path in methodMap, creates a new instance of the class through its no-arg
     * constructor, and calls the named declared method. The query parameters become the arguments,
     * in the order they appear in the URI.
     */
    private boolean executeMethod(Context context, String uri) {
        if (context == null) {
            Logger.e("Jump_Error\uff08Method\uff09: context is null");
            return false;
        }
        if (TextUtils.isEmpty(uri)) {
            Logger.e("Jump_Error\uff08Method\uff09: uri is empty");
            return false;
        }
        if (methodMap.isEmpty()) {
            Logger.e("Jump_Error\uff08Method\uff09: methodMap is empty");
            return false;
        }
        // Only the part before "?" is the key, so "demo/run?x=1" and "demo/run" resolve to the
        // same method.
        String uriPath = getDefaultTargetClassNameKey(uri);
        if (TextUtils.isEmpty(uriPath)) {
            Logger.e("Jump_Error\uff08Method\uff09: uriPath is empty");
            return false;
        }
        String methodInfo = methodMap.get(uriPath);
        if (TextUtils.isEmpty(methodInfo)) {
            Logger.e("Jump_Error\uff08Method\uff09: method is not found");
            return false;
        }
        // The first "$" splits the entry, e.g. "com.example.Foo$bar" gives class "com.example.Foo"
        // and method "bar".
        int index = methodInfo.indexOf("$");
        if (index < 0) {
            Logger.e("Jump_Error\uff08Method\uff09: methodInfo is not contain $, is not for method");
            return false;
        }
        String className = methodInfo.substring(0, index);
        String methodName = methodInfo.substring(index + 1);

        List<Object> objectList = new ArrayList<>();
        List<Class<?>> classesList = new ArrayList<>();
        // Each "key=value" pair adds one argument. Key "context" passes the router's Context and
        // ignores its value; any other key passes its value as a String. Pairs with no "=" or an
        // empty key are dropped.
        int argIndex = uri.indexOf("?");
        if (argIndex >= 0) {
            String argStr = uri.substring(argIndex + 1);
            if (!TextUtils.isEmpty(argStr)) {
                String[] args = argStr.split("&");
                if (args != null && args.length > 0) {
                    for (String arg : args) {
                        if (!TextUtils.isEmpty(arg)) {
                            argIndex = arg.indexOf("=");
                            if (argIndex >= 0) {
                                String key = arg.substring(0, argIndex);
                                String value = arg.substring(argIndex + 1);
                                if (!TextUtils.isEmpty(key)) {
                                    // Example: "demo/run?context=1&name=a" builds the signature
                                    // (Context, String) with the arguments (context, "a"), so the
                                    // target method must declare its parameters in that same
                                    // order.
                                    if ("context".equals(key)) {
                                        objectList.add(context);
                                        classesList.add(Context.class);
                                    } else {
                                        // Values are passed as written, without decoding; "name="
                                        // passes an empty string.
                                        objectList.add(value == null ? "" : value);
                                        classesList.add(String.class);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        Object[] objects = objectList.toArray();
        Class<?>[] classes = new Class<?>[classesList.size()];
        classesList.toArray(classes);

        try {
            Class<?> clazz = Class.forName(className);
            Object object = clazz.newInstance();
            // getDeclaredMethod finds methods declared on the class itself, including non-public
            // ones, but not inherited ones. Non-public methods are not made accessible here, so
            // invoking one fails and lands in the catch.
            Method method = clazz.getDeclaredMethod(methodName, classes);
            if (objects != null && objects.length != 0) {
                method.invoke(object, objects);
            } else {
                method.invoke(object);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("Jump_Error\uff08Method\uff09: " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns everything before the first "?", or the whole uri. A "#" with no "?" before it stays
     * part of the key.
     */
    private String getDefaultTargetClassNameKey(String uri) {
        if (uri.contains("?")) {
            return uri.substring(0, uri.indexOf("?"));
        } else {
            return uri;
        }
    }

    /**
     * Reports whether the class name can be loaded; any loading error means false.
     */
    private boolean isClassExist(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        try {
            Class.forName(className);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Resolves the path through pageMap and creates a throwaway instance, only to learn whether
     * the target is an Activity or a Fragment. The target's no-arg constructor therefore always
     * runs once per jump.
     */
    private boolean jumpToNativePage(Object source, Context context, String uri) {
        if (context == null) {
            Logger.e("Jump_Error\uff08Page\uff09: context is null");
            return false;
        }
        if (TextUtils.isEmpty(uri)) {
            Logger.e("Jump_Error\uff08Page\uff09: uri is empty");
            return false;
        }
        if (pageMap.isEmpty()) {
            Logger.e("Jump_Error\uff08Page\uff09: pageMap is empty");
            return false;
        }
        String uriPath = getDefaultTargetClassNameKey(uri);
        if ("".equals(uriPath)) {
            Logger.e("Jump_Error\uff08Page\uff09: uriPath is empty");
            return false;
        }
        String targetClass = pageMap.get(uriPath);
        if (TextUtils.isEmpty(targetClass)) {
            Logger.e("Jump_Error\uff08Page\uff09: targetClass is not found");
            return false;
        }
        try {
            Class<?> target = Class.forName(targetClass);
            Object object = target.newInstance();
            if (object instanceof Activity) {
                // The Intent is built from the resolved context, but it is started from source, so
                // a Fragment caller receives the result in its own onActivityResult.
                Intent intent = new Intent(context, target);
                intent.putExtras(getArguments(uri));
                if (source instanceof Context) {
                    ((Context) source).startActivity(intent);
                    Logger.e("Jump_Success\uff08Page\uff09: start page by context");
                    return true;
                } else if (source instanceof Fragment) {
                    ((Fragment) source).startActivityForResult(intent, 38383);
                    Logger.e("Jump_Success\uff08Page\uff09: start page by fragment");
                    return true;
                } else {
                    Logger.e("Jump_Error\uff08Page\uff09: " + "context is not context or fragment!");
                    return false;
                }
            } else if (object instanceof Fragment) {
                // Fragments are shown inside a host Activity. FragmentLoadActivity is the default
                // host unless activityMap names one for this fragment class.
                Class<?> aClazz = FragmentLoadActivity.class;
                try {
                    if (!activityMap.isEmpty()) {
                        String activity = activityMap.get(targetClass);
                        if (activity != null && !"".equals(activity)) {
                            aClazz = Class.forName(activity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, aClazz);
                // The host Activity receives the fragment class name under "fragment_classname",
                // alongside the URI arguments from getArguments.
                intent.putExtra("fragment_classname", targetClass);
                intent.putExtras(getArguments(uri));
                if (source instanceof Context) {
                    ((Context) source).startActivity(intent);
                    Logger.e("Jump_Success\uff08Page\uff09: start page by context");
                    return true;
                } else if (source instanceof Fragment) {
                    ((Fragment) source).startActivityForResult(intent, 38383);
                    Logger.e("Jump_Success\uff08Page\uff09: start page by fragment");
                    return true;
                } else {
                    Logger.e("Jump_Error\uff08Page\uff09: " + "context is not context or fragment!");
                    return false;
                }
            } else {
                Logger.e("Jump_Error\uff08Page\uff09: is not a page");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("Jump_Error\uff08Page\uff09: " + e.getMessage());
        }
        return false;
    }

    private boolean openInsideScheme(Context context, String uri) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        int index = uri.indexOf("://");
        if (index < 0) {
            return false;
        }
        String schemeStr = uri.substring(0, index);
        Logger.e("Jump_Uri\uff08InsideWhiteList\uff09: scheme is '" + schemeStr + "'");
        if (TextUtils.isEmpty(schemeStr)) {
            return false;
        }
        boolean isHaved = false;
        if (aRouterListener != null) {
            // The whitelist is cleared first so that entries from an earlier call never carry over
            // while a listener is set.
            insideWhiteList.clear();
            aRouterListener.insideSchemeWhiteList(context, insideWhiteList);
        }
        if (!insideWhiteList.isEmpty()) {
            for (String inside : insideWhiteList) {
                if (!TextUtils.isEmpty(inside)) {
                    if (inside.equals(schemeStr)) {
                        isHaved = true;
                        break;
                    }
                }
            }
        }
        if (!isHaved) {
            Logger.e("Jump_Uri\uff08InsideWhiteList\uff09: scheme is not in white list");
            return false;
        }
        // Only exceptions thrown by startActivity reach here; they return false, so jump goes on
        // to the outside-scheme check.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("Jump_Uri\uff08InsideWhiteList\uff09: error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Like openInsideScheme, but checks the outside whitelist, builds the Intent with
     * Intent.parseUri, and only starts it if Utils.isPageExits accepts it.
     */
    private boolean openOutsideScheme(Context context, String uri) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        int index = uri.indexOf("://");
        if (index < 0) {
            return false;
        }
        String schemeStr = uri.substring(0, index);
        Logger.e("Jump_Uri\uff08OutsideWhiteList\uff09: scheme is '" + schemeStr + "'");
        if (TextUtils.isEmpty(schemeStr)) {
            return false;
        }
        boolean isHaved = false;
        if (!isHaved) {
            if (aRouterListener != null) {
                outsideWhiteList.clear();
                aRouterListener.outsideSchemeWhiteList(context, outsideWhiteList);
            }
            if (!outsideWhiteList.isEmpty()) {
                for (String outside : outsideWhiteList) {
                    if (!TextUtils.isEmpty(outside)) {
                        if (schemeStr.equals(outside)) {
                            isHaved = true;
                            break;
                        }
                    }
                }
            }
        }
        if (!isHaved) {
            Logger.e("Jump_Uri\uff08OutsideWhiteList\uff09: scheme is not in white list");
            return false;
        }
        try {
            Intent intent = Intent.parseUri(uri, 0);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // setFlags replaces any flags parsed from the uri with just FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (uri.startsWith("content://")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
            // Clearing the component and selector drops any explicit target parsed from the uri,
            // so the Intent resolves only through implicit matching.
            intent.setComponent(null);
            intent.setSelector(null);
            if (!Utils.isPageExits(context, intent)) {
                Logger.e("Jump_Uri\uff08OutsideWhiteList\uff09: error: the app is not find!");
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Logger.e("Jump_Uri\uff08OutsideWhiteList\uff09: error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns a new Fragment for the URI's page entry, with the URI arguments as its Bundle. It
     * returns null for a null context, an empty uri, an unknown path, an Activity target, or any
     * failure.
     */
    Fragment fetch(Context context, String uri) {
        if (context == null) {
            Logger.e("Fetch: Error: context is empty");
            return null;
        }
        if (uri == null || "".equals(uri)) {
            Logger.e("Fetch: Error: uri is empty");
            return null;
        }
        Logger.e("Fetch: Uri: " + uri);
        try {
            if (aRouterListener != null) {
                // The listener may rewrite the uri; an empty or null result keeps the original.
                String override = aRouterListener.overrideUri(context, ARouterOverrideMethod.FETCH, uri);
                if (override != null && !"".equals(override)) {
                    uri = override;
                    Logger.e("Fetch: overrideUri is: " + override);
                } else {
                    Logger.e("Fetch: overrideUri is no use");
                }
            }
            String uriPath = getDefaultTargetClassNameKey(uri);
            if ("".equals(uriPath)) {
                Logger.e("Fetch: Error: uri host is empty");
                return null;
            }
            if (pageMap.isEmpty()) {
                Logger.e("Fetch: Error: the router register map is empty");
                return null;
            }
            String targetClass = pageMap.get(uriPath);
            if (targetClass == null || "".equals(targetClass)) {
                Logger.e("Fetch: Error: targetClass is not found");
                return null;
            }
            Class<?> target = Class.forName(targetClass);
            // The instance is created only to check its type; the Fragment actually returned is a
            // separate one made by Fragment.instantiate.
            Object object = target.newInstance();
            if (object instanceof Activity) {
                Logger.e("Fetch: Error: targetClass is activity, could not be fetch");
                return null;
            } else if (object instanceof Fragment) {
                Logger.e("Fetch: Success: targetClass is " + targetClass);
                return Fragment.instantiate(context, targetClass, getArguments(uri));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("Fetch: Error: " + e.getMessage());
            return null;
        }
        // Reached when the target is neither an Activity nor a Fragment.
        Logger.e("Fetch: Error: unKnown error");
        return null;
    }

    /**
     * Parses arguments into string extras and always returns a non-null Bundle, which is empty for
     * a null or empty uri.
     */
    Bundle getArguments(String uri) {
        Bundle bundle = new Bundle();
        if (uri == null || "".equals(uri)) {
            return bundle;
        }
        String argStr = null;
        if (uri.contains("#")) {
            int index = uri.indexOf("#");
            String anchorStr = uri.substring(index + 1);
            anchorStr = Utils.decode(anchorStr);
            bundle.putString("uri_fragment", anchorStr);
            uri = uri.substring(0, index);
        }
        if (uri.contains("?")) {
            argStr = uri.substring(uri.indexOf("?") + 1);
        } else if (uri.contains("://")){
            argStr = uri.substring(uri.indexOf("://") + 3);
        }
        if (argStr == null) {
            return bundle;
        }
        if (!argStr.contains("&") && !argStr.contains("=")) {
            return bundle;
        }
        if (argStr.contains("&")) {
            String[] strArr = argStr.split("&");
            for (String str : strArr) {
                if (str.contains("=")) {
                    // Split at the first "=", so "a=b=c" gives key "a" and value "b=c"; keys and
                    // values both pass through Utils.decode, and later duplicate keys overwrite
                    // earlier ones.
                    String key = str.substring(0, str.indexOf("="));
                    String value = str.substring(str.indexOf("=") + 1);
                    bundle.putString(Utils.decode(key), Utils.decode(value));
                }
            }
        } else {
            if (argStr.contains("=")) {
                String key = argStr.substring(0, argStr.indexOf("="));
                String value = argStr.substring(argStr.indexOf("=") + 1);
                bundle.putString(Utils.decode(key), Utils.decode(value));
            }
        }
        return bundle;
    }

    /**
     * Tries each route in a fixed order and returns true at the first success. A Fragment source
     * supplies its Context, but a detached Fragment has none and the call fails early.
     */
    boolean jump(Object source, ARouterOverrideMethod method, String uri) {
        if (source == null) {
            Logger.e("Jump: Error: context is empty");
            return false;
        }
        Context context = null;
        if (source instanceof Fragment) {
            context = ((Fragment) source).getContext();
        } else if (source instanceof Context) {
            context = (Context) source;
        }
        if (context == null) {
            Logger.e("Jump: Error: context is empty");
            return false;
        }
        if (uri == null || "".equals(uri)) {
            Logger.e("Jump: Error: uri is empty");
            return false;
        }
        Logger.e("Jump: Uri: " + uri);
        if (aRouterListener != null) {
            String override = aRouterListener.overrideUri(context, method, uri);
            if (override != null && !"".equals(override)) {
                uri = override;
                Logger.e("Jump: overrideUri is: " + override);
            } else {
                Logger.e("Jump: overrideUri is no use");
            }
            // When the listener's special hook reports that it handled the uri, no other route is
            // tried.
            boolean special = aRouterListener.special(source, uri);
            if (special) {
                Logger.e("Jump: Success: is a special!");
                return true;
            } else {
                Logger.e("Jump: Uri is not special!");
            }
        }
        // Scheme whitelists run before the table lookups, so a whitelisted scheme always takes
        // precedence over the method and page tables.
        boolean insideWorked = openInsideScheme(context, uri);
        if (insideWorked) {
            Logger.e("Jump: Success: is a inside scheme!");
            return true;
        } else {
            Logger.e("Jump: Uri is not inside scheme!");
        }
        boolean outsideWorked = openOutsideScheme(context, uri);
        if (outsideWorked) {
            Logger.e("Jump: Success: is a outside scheme!");
            return true;
        } else {
            Logger.e("Jump: Uri is not outside scheme!");
        }
        boolean methodWorked = executeMethod(context, uri);
        if (methodWorked) {
            Logger.e("Jump: Success: is a method execute!");
            return true;
        } else {
            Logger.e("Jump: Uri is not a method execute!");
        }
        boolean nativeWorked = jumpToNativePage(source, context, uri);
        if (nativeWorked) {
            Logger.e("Jump: Success: is a native page!");
            return true;
        } else {
            Logger.e("Jump: Uri is not a native page!");
        }
        Logger.e("Jump: Uri is a unknown scheme!");
        return false;
    }

    /**
     * Forwards the Activity to the listener's awakeApp; with no listener set it does nothing.
     */
    void openApp(Activity activity) {
        if (aRouterListener != null) {
             aRouterListener.awakeApp(activity);
        }
    }

    /**
     * When null, jump and fetch skip URI overrides and the special hook, and both whitelists keep
     * their previous contents.
     */
    private OnARouterListener aRouterListener;

    void setOnARouterListener(OnARouterListener aRouterListener) {
        this.aRouterListener = aRouterListener;
    }

    /**
     * Loads "com.selvolia.ARouterConfigFile" plus the given suffix and reads three maps from its
     * uriInit, activityInit and methodInit methods. If that class does not exist, it returns
     * silently and loads nothing.
     */
    public void readConfigFile(String max_uuid) {
        String className = "com.selvolia.ARouterConfigFile"+max_uuid;
        if (!isClassExist(className)) {
            return;
        }
        Map<String, String> uri = null;
        Map<String, String> activity = null;
        Map<String, String> method = null;
        try {
            Class<?> clazz = Class.forName(className);
            Object object = clazz.newInstance();
            Method uriMethod = clazz.getDeclaredMethod("uriInit");
            uriMethod.setAccessible(true);
            Object uriObject = uriMethod.invoke(object);
            if (uriObject instanceof Map) {
                uri = (Map<String, String>) uriObject;
            }

            Method activityMethod = clazz.getDeclaredMethod("activityInit");
            activityMethod.setAccessible(true);
            Object activityObject = activityMethod.invoke(object);
            if (activityObject instanceof Map) {
                activity = (Map<String, String>) activityObject;
            }

            Method methodMethod = clazz.getDeclaredMethod("methodInit");
            methodMethod.setAccessible(true);
            Object methodObject = methodMethod.invoke(object);
            if (methodObject instanceof Map) {
                method = (Map<String, String>) methodObject;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Page and method keys share one namespace. A key already in either map throws a
        // RuntimeException, so loading the same config twice, or two configs that define the same
        // path, fails loudly. Entries with an empty key or value are skipped.
        if (uri != null && !uri.isEmpty()) {
            Set<Map.Entry<String, String>> uriSet = uri.entrySet();
            for (Map.Entry<String, String> entry : uriSet) {
                if (entry == null) continue;
                String key = entry.getKey();
                String value = entry.getValue();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) continue;
                if (pageMap.containsKey(key) || methodMap.containsKey(key)) {
                    throw new RuntimeException(new Throwable("ARouter Config: the scheme '"+key+"' is Multiple Definition，please check!!"));
                } else {
                    pageMap.put(key, value);
                }
            }
        }
        // Every non-empty host Activity name must be loadable or loading throws; an empty value is
        // still stored and later falls back to FragmentLoadActivity.
        if (activity != null && !activity.isEmpty()) {
            Set<Map.Entry<String, String>> uriSet = activity.entrySet();
            for (Map.Entry<String, String> entry : uriSet) {
                if (entry == null) continue;
                String key = entry.getKey();
                if (TextUtils.isEmpty(key)) continue;
                String value = entry.getValue();
                if (!TextUtils.isEmpty(value)) {
                    if (!isClassExist(value)) {
                        throw new RuntimeException(new Throwable("ARouter Config: the activity '"+value+"' is not exist，please check!!"));
                    }
                }
                activityMap.put(key, value);
            }
        }
        // Loaded after the page entries, so a path defined in both maps is reported here as a
        // duplicate.
        if (method != null && !method.isEmpty()) {
            Set<Map.Entry<String, String>> uriSet = method.entrySet();
            for (Map.Entry<String, String> entry : uriSet) {
                if (entry == null) continue;
                String key = entry.getKey();
                String value = entry.getValue();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) continue;
                if (pageMap.containsKey(key) || methodMap.containsKey(key)) {
                    throw new RuntimeException(new Throwable("ARouter Config: the scheme '"+key+"' is Multiple Definition，please check!!"));
                } else {
                    methodMap.put(key, value);
                }
            }
        }
    }
}
