/*
 * Reflection helpers that look up public methods, fields and constructors by name and invoke them.
 * Some declare the checked reflection exceptions for the caller to handle. Others catch them and
 * either print the stack trace and return null, or stay silent. Helpers given only argument values
 * take parameter types from each value's runtime class; the rest take explicit Class arrays.
 * DeviceInfo2 uses the public invokeMethod on an instance it built reflectively.
 */
package com.weibo.ssosdk;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtils {

    //**************************************1.反射方法*************************************************//
    /**
     * 根据方法名字和方法的参数调用对象的公有方法，参数类型取自各参数的运行时类型
     *
     * @return 方法调用后的返回值
     */
    public static Object invokeMethod(Object object, String methodName, Object[] params) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Parameter types come from each argument's getClass. A null argument throws
        // NullPointerException. A boxed value such as Integer does not match a method declared
        // with int, so getMethod then throws NoSuchMethodException.
        Class<?>[] classes = new Class<?>[params.length];
        int length = params.length;
        for (int i = 0; i < length; i++) {
            classes[i] = params[i].getClass();
        }
        Class<?> ownerClass = object.getClass();
        Method method;
        // getMethod finds only public methods, including inherited ones.
        method = ownerClass.getMethod(methodName, classes);
        return method.invoke(object, params);
    }

    /**
     * 按给定参数类型查找对象的公有方法，设为可访问后调用
     *
     * @return 方法调用后的返回值
     */
    @SuppressWarnings("rawtypes")
    private static Object invokeDeclaredMethod(Object o, String methodName, Class[] parameterTypes,
                                              Object[] parameterValues) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Class ownerClass = o.getClass();
        // Lookup uses getMethod, so only public methods, including inherited ones, are found.
        // setAccessible(true) turns off access checks for the invoke that follows.
        Method method = ownerClass.getMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(o, parameterValues);
    }

    //**************************************2.反射字段值*************************************************//
    /**
     * 获取对象某个公有字段的值
     */
    private static Object getField2(Object object, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Class<?> ownerClass = object.getClass();
        // getField finds public fields, including inherited ones; primitive values come back
        // boxed.
        Field field = ownerClass.getField(fieldName);
        return field.get(object);
    }

    /**
     * 根据类名获取公有静态字段的值
     */
    private static Object getStaticField(String className, String fieldName) throws ClassNotFoundException,
            IllegalAccessException, NoSuchFieldException {
        Class<?> ownerClass = Class.forName(className);
        Field field = ownerClass.getField(fieldName);
        // For a static field the receiver argument is ignored, so passing the Class object works.
        return field.get(ownerClass);
    }

    //**************************************3.反射静态方法*************************************************//
    /**
     * 根据类名、方法名和参数调用静态方法，参数类型取自各参数的运行时类型
     *
     * @return 方法调用后的返回值
     */
    @SuppressWarnings("rawtypes")
    private static Object invokeStaticMethod(String className, String methodName, Object[] params)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> ownerClass = Class.forName(className);
        // Same runtime-type rule as invokeMethod: null arguments and primitive-typed parameters
        // cannot be matched.
        Class[] classes = new Class[params.length];
        int length = params.length;
        for (int i = 0; i < length; i++) {
            classes[i] = params[i].getClass();
        }
        Method method = ownerClass.getMethod(methodName, classes);
        // The receiver is null because the method is expected to be static; an instance method
        // found here makes invoke throw NullPointerException.
        return method.invoke(null, params);
    }

    //**************************************4.反射创建实例*************************************************//
    /**
     * 通过无参构造方法创建类的实例
     *
     * @return 实例化的对象
     */
    @SuppressWarnings("rawtypes")
    private static Object newInstance(String className, Object[] pro) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> ownerClass = Class.forName(className);
        // Only the public no-argument constructor is used, so pro must be null or empty; any
        // elements make newInstance throw IllegalArgumentException.
        Constructor constructor = ownerClass.getConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance(pro);
    }

    //**************************************5.java反射机制判断属性类型是否相同*************************************************//

    /**
     * 判断一个对象是否为某个类的实例
     */
    private static boolean isInstanceOf(Object proObject, Class<?> cla) {
        // False for a null object, as Class.isInstance defines.
        return cla.isInstance(proObject);
    }

    //**************************************6.反射数组*************************************************//

    /**
     * 获取数组中某元素的值
     */
    private static Object getArrayElement(Object obj, int index) {
        // Primitive elements come back boxed. A non-array throws IllegalArgumentException, and an
        // index out of range throws ArrayIndexOutOfBoundsException.
        return Array.get(obj, index);
    }


    //**************************************7.反射设置某个类的属性*************************************************//

    /**
     * 调用只有一个boolean参数的公有方法，异常被忽略
     */
    private static void invokeBooleanSetter(Object obj, String property, boolean value) {

        try {
            // Looks for a public method with one primitive boolean parameter. Every failure is
            // swallowed, so the caller cannot tell whether the call happened.
            Method m = obj.getClass().getMethod(property, boolean.class);
            m.invoke(obj, value);
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }


    //**************************************8.反射处理异常*************************************************//

    /**
     * 按给定参数类型调用对象的公有方法，失败时打印异常并返回null
     */
    private static Object invokeMethod(Object object, String methodName, Class<?>[] pars, Object[] vals) {
        try {
            // Null is returned both on failure and when the method returns null or is void, so
            // callers cannot tell these cases apart.
            Method setter = object.getClass().getMethod(methodName, pars);
            Object result = setter.invoke(object, vals);
            return result;

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据类名按给定参数类型调用静态方法，失败时打印异常并返回null
     */
    private static Object invokeStaticMethodByName(String methodClass, String methodName, Class<?>[] pars,
                                                  Object[] vals) {
        try {
            // Failures are printed and give null, as does a static method that returns null or is
            // void.
            Class<?> cls = (Class<?>) Class.forName(methodClass);
            Method method = cls.getMethod(methodName, pars);
            Object result = method.invoke(null, vals);
            return result;

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按给定参数类型调用某个类的静态方法，失败时打印异常并返回null
     */
    private static Object invokeStaticMethodOnClass(Class<?> methodClass, String methodName, Class<?>[] pars, Object[] vals) {
        try {
            // Takes the Class directly, so no class lookup by name can fail; otherwise it follows
            // the same null-on-failure rule.
            Method method = methodClass.getMethod(methodName, pars);
            Object result = method.invoke(null, vals);
            return result;

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }


}
