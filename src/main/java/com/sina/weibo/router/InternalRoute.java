/*
 * Builds and starts an Android navigation through a fluent builder: setters store a path, class
 * name, URI or ready Intent in a RouteRequest, along with extras, flags, animations, a request
 * code and a callback, and navigation() turns that request into a started Activity. getIntent
 * looks up a path in the "default" route table, uses an explicit class as given, or for a URI uses
 * the scheme to pick a table and host plus path as the key. If no Intent results, navigation falls
 * back to a dispatcher or a default class and skips interceptors. Otherwise global interceptors
 * run, then session interceptors, and either can stop the launch; callbacks report found,
 * interrupted or arrived.
 */
package com.sina.weibo.router;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.AnimRes;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.sina.weibo.router.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 路由操作开始对象
 */
public class InternalRoute implements Route {

    //原生路由配置信息集合
    private Map<String, RouteConfig> mRoutes;
    //全局路由拦截器
    private List<RouteInterceptor> mInterceptors = new ArrayList<>();
    //当前session路由拦截器
    private List<RouteInterceptor> mSessionInterceptors = new ArrayList<>();

    //路由请求信息对象，路由请求过程中的重要信息
    private RouteRequest mRouteRequest = new RouteRequest();

    //路由用到的Intent
    private Intent mIntent;

    /**
     * 构造函数，传递路由表信息
     */
    public InternalRoute(Map<String, RouteConfig> routes) {
        // The map is held by reference. If it is null, getRouteConfig returns null, so path routes
        // give no Intent and URI routes keep an Intent with data but no class.
        mRoutes = routes;
    }

    /**
     * 根据domain获取不同的路由列表
     *
     * @param domain domain为uri的scheme，为空时使用default
     */
    private RouteConfig getRouteConfig(String domain) {

        // 将domain设置为default
        if (TextUtils.isEmpty(domain)) {
            // Path routes always pass null, so they use the "default" table. A URI with no scheme
            // also looks up "default".
            domain = "default";
        }

        if (mRoutes == null) {
            return null;
        }

        return mRoutes.get(domain);
    }

    /**
     * 处理路由拦截器
     *
     * @param delegate 上下文对象代理
     * @return 如果返回true，需要拦截路由
     */
    private boolean handleInterceptors(ContextDelegate delegate) {

        // Interceptors run in insertion order, and the first one that returns true ends the loop,
        // so later ones are never consulted.
        for (RouteInterceptor interceptor : mInterceptors) {
            if (interceptor.intercept(delegate, this)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 处理路由当前拦截器
     *
     * @param delegate 上下文对象代理
     * @return 如果返回true，需要拦截路由
     */
    private boolean handleSessionInterceptors(ContextDelegate delegate) {

        // These run only after every global interceptor has returned false.
        for (RouteInterceptor interceptor : mSessionInterceptors) {
            if (interceptor.intercept(delegate, this)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 此方法是判断是否为Rt导出的scheme
     */
    public static boolean isExportScheme(Uri uri) {
        // This is a prefix match, not equality: the scheme matches when it starts with any
        // non-empty entry of Config.OUTER_SCHEME_ARRAY. Unlike the two checks below, the
        // comparison is case-sensitive.
        boolean is = false;
        if (uri != null) {
            String scheme = uri.getScheme();
            for (String exportScheme : Config.OUTER_SCHEME_ARRAY) {
                if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(exportScheme) && scheme.startsWith(exportScheme)) {
                    is = true;
                    break;
                }
            }

        }
        return is;
    }

    public static boolean isHttpOrHttps(Uri uri) {
        boolean is = false;
        if (uri != null) {
            String scheme = uri.getScheme();
            // The comparison ignores case, so "HTTPS" also counts. A null scheme gives false.
            if ("http".equalsIgnoreCase(scheme) ||
                    "https".equalsIgnoreCase(scheme)) {
                is = true;
            }
        }
        return is;
    }

    public static boolean isSuperTopicScheme(Uri uri) {
        boolean is = false;
        if (uri != null) {
            String scheme = uri.getScheme();
            // Accepts Config.INNER_SCHEME itself or Config.AN followed by it, both ignoring case.
            if (Config.INNER_SCHEME.equalsIgnoreCase(scheme) || (Config.AN + Config.INNER_SCHEME).equalsIgnoreCase(scheme)) {
                is = true;
            }
        }
        return is;
    }

    /**
     * 在获取到class类名，添加Intent的flags信息
     *
     * @param flags Intent的flags
     */
    @Override
    public Route addFlags(int flags) {
        // getIntent adds the stored flags only when the value is not -1.
        mRouteRequest.setFlags(flags);
        return this;
    }

    @Override
    public Route addGlobalInterceptor(RouteInterceptor interceptor) {
        // Global interceptors live in this Route instance. build(Uri) does not clear them, and
        // they run before session interceptors on each navigation.
        mInterceptors.add(interceptor);
        return this;
    }

    @Override
    public Route addInterceptor(RouteInterceptor interceptor) {
        mSessionInterceptors.add(interceptor);
        return this;
    }

    @Override
    public Route animation(@AnimRes int enterAnim, @AnimRes int exitAnim) {

        // When both values are 0, the system animation is used unless the URI carries
        // none_animate=1.
        mRouteRequest.setEnterAnim(enterAnim);
        mRouteRequest.setExitAnim(exitAnim);

        return this;
    }

    @Override
    public Route build(String path) {
        // Unlike build(Uri), this keeps the current request, so earlier options survive. A
        // non-empty path takes priority over the class name and the URI in getIntent.
        mRouteRequest.setPath(path);
        return this;
    }

    @Override
    public Route callback(RouteCallback callback) {
        mRouteRequest.setCallback(callback);
        return this;
    }

    @Override
    public Route disableInterceptors() {
        // navigation also sets this itself when it falls back to the default page.
        mRouteRequest.setDisableInterceptors(true);
        return this;
    }

    @Override
    public Intent getIntent(Context context) {

        // An Intent from build(Intent) is returned as is, so no extras, flags, package or NEW_TASK
        // are applied to it.
        if (mIntent != null) {
            return mIntent;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        //使用path的方式
        String path = mRouteRequest.getPath();
        String clazz = mRouteRequest.getClassName();
        Uri uri = mRouteRequest.getUri();

        // Only the first non-empty source is used, in this order: path, class name, URI.
        if (!TextUtils.isEmpty(path)) {

            RouteConfig routeConfig = getRouteConfig(null);
            if (routeConfig == null)    //获取路由失败
            {
                // A null return makes navigation fall back to the dispatcher or default class.
                return null;
            }

            String className = routeConfig.getClassName(path);
            if (TextUtils.isEmpty(className))    //获取路由失败
            {
                return null;
            }

            intent.setClassName(context, className);
        }//使用class name方式
        else if (!TextUtils.isEmpty(clazz)) {
            intent.setClassName(context, clazz);
        }//使用uri方式
        else if (uri != null) {

            Bundle bundle = mRouteRequest.getUriParamsBundle();
            if (bundle != null) {
                //更新Uri
                uri = UriUtils.buildCompleteUri(uri, bundle);
            }

            intent.setData(uri);


            // 通过scheme和host，path 进行路由
            String scheme = uri.getScheme();
            String uriPath = uri.getPath();
            String host = uri.getHost();

            String key = "";

            host = !TextUtils.isEmpty(host) ? host : key;
            key = host + uriPath;

            RouteConfig routeConfig = getRouteConfig(scheme);
            // If this scheme has no table, the Intent keeps its data but no class, so Android
            // resolves it by action and data. If the table exists but lacks the key, null is
            // returned.
            if (routeConfig != null) {
                String className = routeConfig.getClassName(key);
                if (TextUtils.isEmpty(className)) {
                    return null;
                }

                intent.setClassName(context, className);
            }
        }

        // 为Intent添加Bundle数据
        Bundle bundle = mRouteRequest.getBundle();
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // 添加flags
        int flags = mRouteRequest.getFlags();
        // -1 means no flags were set.
        if (flags != -1) {
            intent.addFlags(flags);
        }

        //添加包名
        String packageName = mRouteRequest.getPackageName();
        // Without an explicit package, the caller's own package is used, which limits resolution
        // to this app.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        } else {
            if (context != null) {
                String appPackage = context.getPackageName();
                intent.setPackage(appPackage);
            }
        }

        if (!(context instanceof Activity)) {
            // 非Activity的context启动Activity需要NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    @Override
    public RouteRequest getRouteRequest() {
        return mRouteRequest;
    }

    @Override
    public void navigation(ContextDelegate delegate, RouteCallback callback) {

        // The callback replaces any callback set earlier through callback().
        mRouteRequest.setCallback(callback);
        navigation(delegate);
    }

    @Override
    public void navigationNormally(Context context, RouteCallback callback) {
        mRouteRequest.setCallback(callback);
        navigationNormally(context);
    }

    @Override
    public Route packageName(String packageName) {
        mRouteRequest.setPackageName(packageName);
        return this;
    }

    @Override
    public Route requestCode(int requestCode) {
        mRouteRequest.setRequestCode(requestCode);
        return this;
    }

    @Override
    public Route updateUri(Uri uri) {
        mRouteRequest.setUri(uri);
        return this;
    }

    @Override
    public Route with(Bundle bundle) {
        mRouteRequest.setBundle(bundle);
        return this;
    }

    @Override
    public Route withUriParams(Bundle bundle) {
        mRouteRequest.setUriParamsBundle(bundle);
        return this;
    }

    @Override
    public Route build(Uri uri) {
        // Starts a fresh RouteRequest and drops any path, bundle, flags, callback or other
        // settings made before, so call it first. An Intent from an earlier build(Intent) stays in
        // effect and still wins over this URI.
        mRouteRequest = new RouteRequest();
        mRouteRequest.setUri(uri);
        return this;
    }

    @Override
    public void navigation(ContextDelegate delegate) {

        Context context = delegate.getSourceContext();
        RouteCallback callback = mRouteRequest.getCallback();
        // A stored Intent skips resolution entirely.
        Intent intent = mIntent != null ? mIntent : getIntent(context);
        if (intent == null) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            Class<?> dispatchClass = null;
            Router.RouterDefaultDispatcher defaultDispatcher = Router.defaultDispatcher();
            // An initialized dispatcher must supply a class. If it returns null, navigation ends
            // here with no callback at all.
            if (defaultDispatcher != null && defaultDispatcher.hasInit()) {
                dispatchClass = defaultDispatcher.dispatch();

                //处理异常情况，如果dispatchClass为null，则不执行dispatchClass
                if (dispatchClass == null) {
                    return;
                }
                // 设置路由类型, 指定统一的路由启动框
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

            //如果没有通过新框架路由规则去找路由，使用默认配置的Class进行加载
            if (dispatchClass == null) {
                // With no dispatcher, or one that is not initialized, Router.defaultClass() is
                // used. If that is also null, navigation ends with no callback.
                dispatchClass = Router.defaultClass();
            }

            if (dispatchClass == null) {
                return;
            }
            intent.setClass(context, dispatchClass);
            //默认页面不经过拦截器
            mRouteRequest.setDisableInterceptors(true);
        }

        // 获取当前bundle，并开放参数给调用者
        Bundle bundle = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        // onPreNavigation may add to or change this bundle, and it is then written back to the
        // Intent with putExtras, merging into the extras already there.
        delegate.onPreNavigation(bundle);

        // 将Bundle存储到Intent当中
        intent.putExtras(bundle);

        //如果没有找到目标页面信息
        if (intent == null) {
            if (callback != null) {
                callback.onLost(this);
            }
            return;
        }

        //已经找到路由信息
        if (callback != null) {
            // onFound fires before the interceptors run, so an intercepted route reports both
            // onFound and onInterrupt.
            callback.onFound(this);
        }

        //如果没有disableInterceptors
        if (!mRouteRequest.isDisableInterceptors()) {
            //处理拦截器的逻辑
            if (handleInterceptors(delegate)) {
                if (callback != null) {
                    callback.onInterrupt(this);
                }
                return;
            }
            //处理当前rt的自有拦截器逻辑
            if (handleSessionInterceptors(delegate)) {
                if (callback != null) {
                    callback.onInterrupt(this);
                }
                return;
            }
        }

        //如果到这里 说明有路由信息，并且在启动路由后 调到路由目标
        //取得requestCode
        int requestCode = mRouteRequest.getRequestCode();
        Bundle options = null;
        if (mRouteRequest.getActivityOptions() != null) {
            // Caller-supplied activity options become the base launch bundle.
            options = mRouteRequest.getActivityOptions().toBundle();
        }

        Uri uri = intent.getData();
        //判断uri中是否有不做动画的标示符none_animate=1
        boolean noAnimate = false;
        // Only hierarchical URIs are read, because getQueryParameter throws on opaque ones such as
        // mailto:.
        if (uri != null && uri.isHierarchical()) {
            String animate = uri.getQueryParameter("none_animate");
            if ("1".equals(animate)) {
                noAnimate = true;
            }
        }
        //处理动画
        if ((mRouteRequest.getEnterAnim() != 0) || (mRouteRequest.getExitAnim() != 0) || noAnimate) {
            // With none_animate=1 and no custom animation, both resources are 0, which gives a
            // transition with no animation. These animation keys overwrite the same keys in any
            // caller options.
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(context,
                    mRouteRequest.getEnterAnim(),
                    mRouteRequest.getExitAnim());
            if (options == null) {
                options = optionsCompat.toBundle();
            } else {
                options.putAll(optionsCompat.toBundle());
            }
        }
        // An exception thrown while starting, such as no Activity found, is caught here, and then
        // onArrival is not called.
        try {
            //只有无uri、http/https、超话或导出的scheme才启动Activity
            if (uri == null || isHttpOrHttps(uri) || isSuperTopicScheme(uri) || isExportScheme(uri)) {
                //启动Activity的逻辑
                Activity activity = null;
                try {
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    } else if (context instanceof ContextWrapper) {
                        // Only the immediate base context is unwrapped. If it is not an Activity,
                        // the cast throws, the exception is caught, and activity stays null.
                        activity = (Activity) ((ContextWrapper) context).getBaseContext();
                    }
                } catch (Exception e) {
                }

                // A result is requested only when the request code is positive and an Activity was
                // found. Otherwise a plain start is made and the code is ignored.
                if ((requestCode > 0 && activity != null)) {
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
                } else {
                    ContextCompat.startActivity(context, intent, options);
                }
            }
            // Reached even when the URI scheme failed the check above and no Activity was started.
            if (callback != null) {
                callback.onArrival(this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void navigationNormally(Context context) {

        // Wraps the plain Context in a delegate whose onPreNavigation does nothing, so the extras
        // are left unchanged.
        navigation(new ContextDelegate() {
            @Override
            public Context getSourceContext() {
                return context;
            }

            @Override
            public void onPreNavigation(Bundle bundle) {

            }
        });
    }

    @Override
    public Route build(Intent intent) {
        // The stored Intent takes precedence over every other target, and later build(Uri) or
        // build(String) calls do not clear it.
        mIntent = intent;
        return this;
    }
}
