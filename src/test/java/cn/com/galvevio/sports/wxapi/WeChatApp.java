/*
 * Swaps the app's static WeChat API field in SportsApp for a dynamic proxy that records every
 * sendReq and answers other calls with fixed defaults. It restores the original when uninstall is
 * called on the same instance. Install and uninstall must be paired, or the proxy stays in
 * SportsApp for later tests.
 */
package cn.com.galvevio.sports.wxapi;

import cn.com.galvevio.sports.app.SportsApp;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Tests' WeChat client (WeChat is not on the machine): installed, at API level 0, it keeps each request the app
 * sends it. install() puts it in the app's place of the WeChat API, uninstall() puts the app's back.
 */
public final class WeChatApp {
    /**
     * A blocking queue, so a test can wait for a request that the app sends from another thread.
     */
    public final BlockingQueue<BaseReq> sent = new LinkedBlockingQueue<>();
    /**
     * The app's own API object, kept so uninstall can put it back.
     */
    private final Object appApi;

    private WeChatApp() throws Exception {
        // The original value must be read before the proxy is set, or uninstall would restore the
        // proxy.
        appApi = field().get(null);
        field().set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> {
                    // Only sendReq is recorded; its first argument is the request.
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    // boolean methods return true, int methods 0 and String methods "WeChat";
                    // every other method, void ones included, returns null.
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.TRUE : type == int.class ? (Object) 0
                            : type == String.class ? "WeChat" : null;
                }));
    }

    public static WeChatApp install() throws Exception {
        return new WeChatApp();
    }

    public void uninstall() throws Exception {
        // Works only on the instance install returned, since that instance holds the saved
        // original.
        field().set(null, appApi);
    }

    private static Field field() throws NoSuchFieldException {
        // wxApi is a static field, so get and set are called with a null target; setAccessible is
        // needed because the field is not public.
        Field field = SportsApp.class.getDeclaredField("wxApi");
        field.setAccessible(true);
        return field;
    }
}
