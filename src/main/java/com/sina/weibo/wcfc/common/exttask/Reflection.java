/*
 * Wraps java.lang.reflect lookups for loading classes, reading public static fields, creating
 * objects and calling methods by name. The variants differ in how parameter types are found and
 * how failures surface. Some derive types from the argument values and throw. Others take explicit
 * types and return null after printing the trace.
 */
package com.sina.weibo.wcfc.common.exttask;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
	private static final String TAG = Reflection.class.getName();

	/**
	 * The cast is unchecked; a missing class is logged and rethrown as a RuntimeException with no
	 * message or cause.
	 */
	public static <T> Class<T> getClass(Context context, String className) {
		try {
			return (Class<T>) context.getClassLoader().loadClass(className);
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "", e);
			throw new RuntimeException();
		}
	}

	public static Object invokeMethod(Object instance, String method,
			Object... paramsValue) throws Exception {
		Class<?> cls = instance.getClass();
		// Parameter types come from each argument's runtime class, so getMethod needs an exact
		// public match: a null argument throws NullPointerException, and a method taking int is
		// not found for an Integer argument.
		Class<?> paramsClass[] = new Class[paramsValue.length];
		for (int i = 0, size = paramsValue.length; i < size; i++) {
			paramsClass[i] = paramsValue[i].getClass();
		}
		Method met = cls.getMethod(method, paramsClass);
		return met.invoke(instance, paramsValue);
	}

	public Object getStaticProperty(String className, String propertyName)
			throws Exception {
		Class<?> cla = Class.forName(className);
		Field field = cla.getField(propertyName);
		// For a static field the object passed to get is ignored.
		return field.get(cla);
	}

	public Object invokeParamsMethod(Object targetObject, String methodName,
			Class<?>[] paramsClass, Object[] params) throws SecurityException,
			NoSuchMethodException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		Class<?> cls = targetObject.getClass();
		Method met = cls.getMethod(methodName, paramsClass);
		met.setAccessible(true);
		return met.invoke(targetObject, params);
	}

	public Object newInstance(String className, Object[] params)
			throws Exception {
		Class<?> cls = Class.forName(className);
		// Uses the same runtime-class matching as the static invokeMethod, applied to public
		// constructors.
		Class<?> paramsClass[] = new Class[params.length];
		for (int i = 0, size = params.length; i < size; i++) {
			paramsClass[i] = params[i].getClass();
		}
		Constructor<?> cons = cls.getConstructor(paramsClass);
		cons.setAccessible(true);
		return cons.newInstance(params);
	}

	/**
	 * Reflection failures are printed and yield null, which callers cannot tell apart from a
	 * method that returns null or void.
	 */
	public Object invokeMethod(Object targetObject, String methodName,
			Class<?>[] paramsClass, Object[] params) {
		try {
			Class<?> cls = targetObject.getClass();
			Method met = cls.getMethod(methodName, paramsClass);
			return met.invoke(targetObject, params);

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

	public static Object invokeStaticMethod(String className, String methodName,
			Class<?>[] paramsClass, Object[] params) {
		try {
			Class<?> cls = Class.forName(className);
			Method met = cls.getMethod(methodName, paramsClass);
			// A null target is passed because the method is static.
			return met.invoke(null, params);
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

	public static void invokeSuperVoidMethod(Object object, String voidMethod) {
		Class<?> baseClass = object.getClass();
		// Walks from the runtime class up to, but not including, Object, calling the no-argument
		// method declared at each level, private ones included. A method declared in both a
		// subclass and its parent therefore runs twice, subclass first. Levels lacking it are
		// logged and skipped.
		while (baseClass != Object.class) {
			try {
				Method method = baseClass.getDeclaredMethod(voidMethod);
				method.setAccessible(true);
				if (method != null)
					method.invoke(object);
			} catch (NoSuchMethodException e) {
				Log.e(TAG, e.getMessage());
			} catch (IllegalAccessException e) {
				Log.e(TAG, e.getMessage());
			} catch (IllegalArgumentException e) {
				Log.e(TAG, e.getMessage());
			} catch (InvocationTargetException e) {
				Log.e(TAG, e.getMessage());
			}
			baseClass = baseClass.getSuperclass();
		}
	}
}
