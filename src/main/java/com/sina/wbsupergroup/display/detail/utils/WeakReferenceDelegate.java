/*
 * Wraps an object in a dynamic proxy that reaches it only through a weak reference, so holding the
 * proxy does not keep the object alive. bind stores the reference, gathers the interfaces declared
 * on the object's class and each of its superclasses, and builds a proxy with this handler. invoke
 * forwards each call to the live object, and returns null once it is collected or if bind never
 * ran.
 */
package com.sina.wbsupergroup.display.detail.utils;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.foundation.utils.WBPreconditions;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

public class WeakReferenceDelegate<T> implements InvocationHandler {

    private WeakReference<T> ref;

    public WeakReferenceDelegate() {
    }

    public T bind(@NonNull T obj){
        this.ref = new WeakReference<>(WBPreconditions.checkNotNull(obj));
        ArrayList<Class<?>> interfacesList = new ArrayList<>();
        // The loop stops at Object and takes only the interfaces each class declares directly.
        for (Class<?> clazz = obj.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()){
            Class<?>[] interfaces = clazz.getInterfaces();
            if (interfaces!=null && interfaces.length>0) {
                for (Class<?> cls : interfaces) {
                    interfacesList.add(cls);
                }
            }
        }
        Class<?>[] interfacesArr = new Class<?>[interfacesList.size()];
        interfacesList.toArray(interfacesArr);
        // The unchecked cast holds only when T is an interface the object implements; the proxy is
        // not an instance of the object's class.
        return (T) Proxy.newProxyInstance(obj.getClass().getClassLoader(), interfacesArr, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (ref==null||ref.get()==null){
            return null;
        }
        // Exceptions thrown by the target come back wrapped in InvocationTargetException.
        return method.invoke(ref.get(), args);
    }
}
