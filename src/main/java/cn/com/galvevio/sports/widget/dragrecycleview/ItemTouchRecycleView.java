/*
 * Abstract RecyclerView that picks an ItemTouchHelperAdapter, installs it as the adapter and
 * attaches an ItemTouchHelper to itself. The constructor takes the adapter from
 * getItemTouchAdapter when that returns non-null. Otherwise it uses reflection to instantiate a
 * class named in the ItemTouchRecycleView XML attributes. onFinishInflate then passes the same
 * adapter to SimpleItemTouchHelperCallback.
 */
package cn.com.galvevio.sports.widget.dragrecycleview;

import cn.com.galvevio.sports.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;


import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class ItemTouchRecycleView extends RecyclerView {
    /**
     * Signature of the preferred adapter constructor, which takes one Context; a public
     * no-argument constructor is the fallback.
     */
    private static final Class<?>[] ADAPTER_CONSTRUCTOR_SIGNATURE = new Class[]{Context.class};

    public ItemTouchRecycleView(Context context) {
        this(context, null);
    }

    /**
     * Set once in the constructor and read by subclasses and onFinishInflate; it stays null when
     * no adapter is found and attrs is null.
     */
    protected ItemTouchHelperAdapter adapter;

    /**
     * Called from the constructor before subclass fields are initialised; returning null selects
     * the XML class name instead.
     */
    public abstract ItemTouchHelperAdapter getItemTouchAdapter();

    /**
     * Returns null for a null or blank name. Otherwise it loads the class, checks that it
     * implements ItemTouchHelperAdapter and invokes the Context or no-argument constructor. Each
     * reflection failure is rethrown as IllegalStateException tagged with the XML position.
     */
    private ItemTouchHelperAdapter createAdapter(Context context, String className, AttributeSet attrs){
        if (className != null) {
            className = className.trim();
            if (! className.isEmpty()) {
                try {
                    ClassLoader classLoader;
                    if (isInEditMode()) {
                        classLoader = this.getClass().getClassLoader();
                    } else {
                        classLoader = context.getClassLoader();
                    }

                    Class<? extends ItemTouchHelperAdapter> adapterClass = classLoader.loadClass(className)
                            .asSubclass(ItemTouchHelperAdapter.class);
                    Constructor adapterConstructor = null;
                    Object[] constructorArgs = null;
                    try {
                        adapterConstructor = adapterClass.getConstructor(ADAPTER_CONSTRUCTOR_SIGNATURE);
                        constructorArgs = new Object[]{context};
                    } catch (NoSuchMethodException e) {
                        // If we can't find a constructor with a context, try a no-arg one.
                        try {
                            adapterConstructor = adapterClass.getConstructor();
                        } catch (NoSuchMethodException e1) {
                            e1.initCause(e);
                            throw new IllegalStateException(attrs.getPositionDescription()
                                    + ": Error creating Adapter " + className, e1);
                        }
                    }
                    adapterConstructor.setAccessible(true);
                    // constructorArgs is still null in the no-argument case, which newInstance
                    // accepts as an empty argument list.
                    return (ItemTouchHelperAdapter) adapterConstructor.newInstance(constructorArgs);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(attrs.getPositionDescription()
                            + ": Unable to find Adapter " + className, e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(attrs.getPositionDescription()
                            + ": Could not instantiate the Adapter: " + className, e);
                } catch (InstantiationException e) {
                    throw new IllegalStateException(attrs.getPositionDescription()
                            + ": Could not instantiate the Adapter: " + className, e);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(attrs.getPositionDescription()
                            + ": Cannot access non-public constructor " + className, e);
                } catch (ClassCastException e) {
                    throw new IllegalStateException(attrs.getPositionDescription()
                            + ": Class is not a Adapter " + className, e);
                }
            }
        }
        return null;
    }

    /**
     * Called only after XML inflation, so views created directly in code get no ItemTouchHelper.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(this);
    }

    public ItemTouchRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemTouchRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The hook runs twice here, and the second call's result is the one stored.
        if (getItemTouchAdapter() != null) {
            adapter = getItemTouchAdapter();
        } else {
            // Reads the adapter class name from the first entry of the ItemTouchRecycleView
            // styleable and recycles the TypedArray at once.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.ItemTouchRecycleView, defStyleAttr, 0);
            String adapterName = a.getString(0);
            a.recycle();

            adapter = createAdapter(context, adapterName, attrs);
        }
        // Only an object that is also a RecyclerView.Adapter gets installed. Anything else, null
        // included, throws when attrs exists and is left uninstalled when attrs is null.
        if (adapter instanceof Adapter) {
            setAdapter((Adapter) adapter);
        } else {
            if (attrs != null) {
                throw new IllegalStateException(attrs.getPositionDescription()
                        + ": Adapter is not RecyclerView.Adapter");
            }
        }
        // Turns off the edge overscroll effect.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
