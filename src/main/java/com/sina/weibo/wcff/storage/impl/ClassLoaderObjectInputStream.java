/*
 * An ObjectInputStream that resolves each class named in the serialized stream through a
 * caller-chosen ClassLoader instead of the default lookup.
 */
package com.sina.weibo.wcff.storage.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class ClassLoaderObjectInputStream extends ObjectInputStream {

    /**
     * Stays null with the one-argument constructor, which makes resolveClass fall back to the
     * standard lookup.
     */
    private ClassLoader mClassLoader;

    public ClassLoaderObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    public ClassLoaderObjectInputStream(InputStream in, ClassLoader loader) throws IOException {
        super(in);
        mClassLoader = loader;
    }

    /**
     * Load the local class equivalent of the specified stream class
     * description.
     */
    @Override
    protected Class<?> resolveClass(ObjectStreamClass classDesc)
            throws IOException, ClassNotFoundException {
        if (mClassLoader != null) {
            // Passing false means the class is loaded but its static initializers are not run at
            // this point.
            return Class.forName(classDesc.getName(), false, mClassLoader);
        }
        return super.resolveClass(classDesc);
    }

}
