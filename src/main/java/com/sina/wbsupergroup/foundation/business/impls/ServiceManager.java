/*
 * Keeps a map from class to implementation so callers can register and look up services by type.
 */
package com.sina.wbsupergroup.foundation.business.impls;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.sina.wbsupergroup.foundation.business.interfaces.IServiceManager;

import java.util.Map;

public class ServiceManager implements IServiceManager {
    private Map<Class<?>, Object> mServices = new ArrayMap<>();
    @Override
    public <S> S getService(@NonNull Class<S> schema) {
        Object object = mServices.get(schema);
        if (object == null) {
            return null;
        }
        // A missing key returns null; otherwise cast checks the stored object against the
        // requested class.
        return schema.cast(object);
    }

    @Override
    public <S> void register(@NonNull Class<S> schema, @NonNull S implementation) {
        // Registering the same class again replaces the earlier implementation.
        mServices.put(schema, schema.cast(implementation));
    }
}
