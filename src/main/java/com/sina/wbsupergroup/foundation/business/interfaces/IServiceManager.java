/*
 * Class-keyed contract for registering services and looking them up.
 */
package com.sina.wbsupergroup.foundation.business.interfaces;

public interface IServiceManager {
    <T> void register(Class<T> cls, T service);

    <T> T getService(Class<T> cls);
}
