/*
 * FrameLayout base for SDK views whose content comes from the plug-in. Every constructor stores a
 * weak reference to the context and then calls install. Subclasses supply the proxy class and the
 * styled attributes, and implement install and uninstall from IDLProxyBase.
 */
package com.sina.sinavideo.dynamicload;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * A view of the SDK that holds the plug-in's view of the same kind (made through the static
 * proxy T) as its child. The plug-in view is installed as soon as the container is made.
 */
public abstract class DLProxyBaseContainer<T extends DLStaticProxyBase> extends FrameLayout implements IDLProxyBase {
    /**
     * Weak, so the container on its own does not keep the context from being collected; read it
     * with get() and be ready for null.
     */
    protected WeakReference<Context> mContextReference;

    public DLProxyBaseContainer(Context context) {
        super(context);
        mContextReference = new WeakReference<Context>(context);
        // Runs while the subclass is still being constructed, before its field initializers and
        // constructor body have run, so install must not rely on them.
        install();
    }

    public DLProxyBaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContextReference = new WeakReference<Context>(context);
        install();
    }

    public DLProxyBaseContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContextReference = new WeakReference<Context>(context);
        install();
    }

    protected abstract Class<T> getStaticProxyClass();

    protected abstract TypedArray obtainStyledAttributes(AttributeSet attrs);
}
