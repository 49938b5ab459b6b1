/*
 * Process-wide singleton that starts routes from a shared route table and shared global
 * interceptors. Static init records a default Activity class and a dispatcher for later lookup.
 * The instance init stores the table and interceptors that each build uses. Every build overload
 * then creates a new InternalRoute over that table, adds each global interceptor to it in list
 * order, and returns the result of that route's own build call.
 */
package com.sina.weibo.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.Map;

public class Router {

    public interface RouterDefaultDispatcher {
        Class<? extends Activity> dispatch();

        boolean hasInit();
    }

    private static Router mInstance;

    private static RouterDefaultDispatcher dispatcher;

    /**
     * volatile, so a class set by init on one thread is seen by defaultClass on other threads.
     */
    private static volatile Class<? extends Activity> initClass;

    public static Class<? extends Activity> defaultClass() {
        return initClass;
    }

    public static RouterDefaultDispatcher defaultDispatcher() {
        return dispatcher;
    }

    private Map<String, RouteConfig> mRoutes;
    private List<RouteInterceptor> mGlobalInterceptors;

    private Router() {

    }

    private void addGlobalInterceptors(Route route, List<RouteInterceptor> interceptors) {
        // A null list adds nothing to the route.
        if (interceptors == null) {
            return;
        }
        for (RouteInterceptor interceptor : interceptors) {
            route.addGlobalInterceptor(interceptor);
        }
    }

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized Router getInstance() {
        if (mInstance == null) {
            mInstance = new Router();
        }
        return mInstance;
    }

    public static void init(Class<? extends Activity> cls, RouterDefaultDispatcher defaultDispatcher) {
        initClass = cls;
        dispatcher = defaultDispatcher;
    }

    public Route build(String scheme) {
        final InternalRoute route = new InternalRoute(mRoutes);
        addGlobalInterceptors(route, mGlobalInterceptors);
        return route.build(scheme);
    }

    /**
     * Keeps the Configurations' live map and list rather than copies, so later changes to them
     * reach routes built afterwards.
     */
    public void init(Configurations configurations) {
        mRoutes = configurations.getRoutes();
        mGlobalInterceptors = configurations.getGlobalInterceptors();
    }

    public Route build(Uri uri) {
        final InternalRoute route = new InternalRoute(mRoutes);
        addGlobalInterceptors(route, mGlobalInterceptors);
        return route.build(uri);
    }

    public Route build(Intent intent) {
        final InternalRoute route = new InternalRoute(mRoutes);
        addGlobalInterceptors(route, mGlobalInterceptors);
        return route.build(intent);
    }

}
