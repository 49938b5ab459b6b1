package com.weibo.ssosdk;

import java.lang.reflect.InvocationTargetException;

/**
 * 作用：反射工具。
 * 
 */
public final class ReflectionUtils {

    /**
     * 通过反射执行某个对象的某个方法
     * 
     * @param mObject    对象，如：mContext
     * @param methodName 方法名，如：getDefaultUDID
     * @param args       实参数组
     * @return 执行方法得到的对象
     * @throws NoSuchMethodException     没有对应的方法
     * @throws IllegalAccessException    类访问异常
     * @throws InvocationTargetException 目标方法抛出异常
     */
    public static Object invokeMethod(Object mObject, String methodName, Object args[])
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Parameter types come from the arguments' runtime classes, so they must equal the
        // declared types. Passing an Activity will not match a Context parameter. A null argument
        // throws NullPointerException.
        Class<?> cls = mObject.getClass();
        Class<?> paramTypes[] = new Class<?>[args.length];
        int i = 0;
        for (int j = args.length; i < j; ++i) {
            paramTypes[i] = args[i].getClass();
        }

        return cls.getMethod(methodName, paramTypes).invoke(mObject, args);
    }
}
