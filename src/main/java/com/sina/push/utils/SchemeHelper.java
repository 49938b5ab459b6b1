/*
 * Calls two static methods on classes looked up by name at run time: SchemeUtils.openScheme and
 * OEMUtils.isLauncher in com.sina.weibo.utils. Each call first checks PushUtils.isPort1004, then
 * resolves the class and method and invokes it with a null receiver, logging progress through
 * LogUtil. Reflection exceptions and exceptions thrown inside the target, which arrive wrapped in
 * InvocationTargetException, are caught and printed. After such a failure, openScheme simply does
 * nothing and isLauncher reports false.
 */
package com.sina.push.utils;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches into the Weibo app's classes by reflection, so this library needs no compile-time
 * dependency on them. Every call does nothing when PushUtils.isPort1004 reports false.
 */
public class SchemeHelper {

    /**
     * Calls SchemeUtils.openScheme of the Weibo app through reflection.
     */
    public static void openScheme(Context context, String jsonStr) {
        boolean hasWeibo = PushUtils.isPort1004(context);
        if (!hasWeibo) {
            return;
        }
        LogUtil.info("openScheme start!!!");

        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.sina.weibo.utils.SchemeUtils");
            // getMethod finds only public methods with exactly the parameter types (Context,
            // String). A renamed method or changed signature therefore ends in
            // NoSuchMethodException.
            Method method = clazz.getMethod("openScheme", Context.class, String.class);
            // The null first argument is the receiver, which works because openScheme is static.
            // Any return value is ignored.
            method.invoke(null, context, jsonStr);
            LogUtil.info("openScheme Finished");
        } catch (ClassNotFoundException e) {
            LogUtil.error("Class not found");
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            LogUtil.error("no such method as openScheme");
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls OEMUtils.isLauncher of the Weibo app through reflection.
     */
    public static boolean isLauncher(Context context) {
        boolean hasWeibo = PushUtils.isPort1004(context);
        if (!hasWeibo) {
            return false;
        }
        LogUtil.info("isLauncher start!!!");
        // Stays false on every caught failure, so a lookup or invocation error looks the same to
        // the caller as a real false answer.
        boolean result = false;
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.sina.weibo.utils.OEMUtils");
            LogUtil.info("before getMethod");
            Method method = clazz.getMethod("isLauncher", Context.class);
            LogUtil.info("after getMethod");
            LogUtil.info("before method.invoke");
            Object ret = method.invoke(null, context);
            // invoke boxes a primitive boolean return into a Boolean, so this cast and unboxing
            // match a target declared to return boolean.
            result = (Boolean) ret;
            LogUtil.info("after method.invoke");
            LogUtil.info("isLauncher Finished, result = " + result);
        } catch (ClassNotFoundException e) {
            LogUtil.error("Class not found");
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            LogUtil.error("no such method as isLauncher");
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

}
