/*
 * Calls a one- or two-argument method by name through reflection and reports whether a matching
 * method was found. The method is looked up with getDeclaredMethod on the object's runtime class,
 * using the runtime classes of the arguments. Only a method declared on that exact class, with
 * exactly those parameter types, matches.
 */
package com.sina.news.article.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ArticleInvokeFunctionHelper {

    /**
     * Returns false when object or methodName is null or no matching declared method exists. Every
     * other outcome returns true, including an exception thrown inside the invoked method.
     */
    public static boolean invokeMethod(Object object, String methodName, Object param1) {
        boolean result = true;
        if (object != null && methodName != null) {

            Class objectClass = object.getClass();
            try {
                // The parameter type comes from the argument's runtime class. A method declared
                // with a supertype, or with a primitive such as int, is not found for an Integer
                // argument.
                Method method = objectClass.getDeclaredMethod(methodName,param1.getClass());
                method.invoke(object, param1);
            } catch (NoSuchMethodException e) {
                result = false;
            } catch (InvocationTargetException e) {
                result = true;
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                result = true;
                e.printStackTrace();
            } catch (Exception e) {
                result = true;
                e.printStackTrace();
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Same lookup and result rules as the one-argument form. Both parameter types must match
     * exactly and in order.
     */
    public static boolean invokeMethod(Object object, String methodName, Object param1, Object param2) {
        boolean result = true;
        if (object != null && methodName != null) {
            Class objectClass = object.getClass();
            try {
                Method method = objectClass.getDeclaredMethod(methodName,param1.getClass(),param2.getClass());
                method.invoke(object, param1,param2);
            } catch (NoSuchMethodException e) {
                result = false;
            } catch (InvocationTargetException e) {
                result = true;
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                result = true;
                e.printStackTrace();
            } catch (Exception e) {
                result = true;
                e.printStackTrace();
            }
        } else {
            result = false;
        }
        return result;
    }
}
