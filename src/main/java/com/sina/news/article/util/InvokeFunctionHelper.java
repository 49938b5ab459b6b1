/*
 * Calls a method on an object by name through reflection, with one or two arguments, and reports
 * whether a matching method was found.
 */
package com.sina.news.article.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**  
 * 类名称：InvokeFunctionHelper  
 * 类描述：利用反射动态调用函数帮助类  
 */
public class InvokeFunctionHelper {
	/**
	 * 
	 * 动态调用函数接口
	 * 
	 */
	public static boolean invokeMethod(Object obj, String methodName,
			Object param1) {
		// 参数判断
		boolean bInvoked = false;
		if (obj != null && methodName != null) {
			// 获取对象的Class
			Class<?> c = obj.getClass();

			try {
				// getDeclaredMethod searches only the methods declared on obj's own runtime class,
				// not inherited ones, and the parameter types must equal the arguments' runtime
				// classes, so foo(Object) is not found for a String argument. A null param1 throws
				// NullPointerException here, and the final catch turns that into true.
				Method classMethod = c.getDeclaredMethod(methodName,
						new Class<?>[] { param1.getClass() });
				// 调用方法
				classMethod.invoke(obj, new Object[] { param1 });
				bInvoked = true;
				
			} catch (NoSuchMethodException e) {
				// 此方法不支持
				bInvoked = false;
			} catch (InvocationTargetException e) {
				// These catches keep true because the method exists. Only a missing method, or a
				// null obj or methodName, gives false, even when the invoked method threw.
				bInvoked = true;
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				bInvoked = true;
				e.printStackTrace();
			} catch (Exception e) {
				bInvoked = true;
				e.printStackTrace();
			}
		}

		return bInvoked;
	}

	/**
	 * 
	 * 动态调用带两个参数的函数
	 * 
	 */
	public static boolean invokeMethod(Object obj, String methodName,
			Object param1, Object param2) {
		//参数判断
		boolean bInvoked = false;
		if (obj != null && methodName != null) {
			//获取对象的Class
			Class<?> c = obj.getClass();

			try {	
				// Same exact-type lookup as the one-argument form, applied to both arguments. If
				// either argument is null, the generic catch returns true.
				Method classMethod = c.getDeclaredMethod(methodName, new Class<?>[] {param1.getClass(), param2.getClass()});
				//调用方法
				classMethod.invoke(obj, new Object[] {param1, param2});
				bInvoked = true;
				
			} catch (NoSuchMethodException e) {
				//此方法不支持
				bInvoked = false;
			} catch (InvocationTargetException e) {
				bInvoked = true;
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				bInvoked = true;
				e.printStackTrace();
			} catch (Exception e) {
				bInvoked = true;
				e.printStackTrace();
			}			
		}		
		
		return bInvoked;
	}
}
