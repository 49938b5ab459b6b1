/*
 * Builds a LayoutInflater whose views are created by a custom factory that can load view classes
 * from both the host and a plugin class loader. from() clones the context's inflater and installs
 * the factory on the clone. It then records the plugin context (weakly) and its class loader,
 * which the factory reads only at inflation time. For each tag the factory tries several class
 * names across the two loaders and builds the view with the (Context, AttributeSet) constructor,
 * trying the host or plugin context first according to tryCoreResFirst. The returned inflater
 * keeps this wrapper alive through the factory, which is an inner class.
 */
package com.sina.sinavideo.coreplayer;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.xmlpull.v1.XmlPullParser;

public class CoreLayoutInflater {
	private LayoutInflater mLayoutInflater;

	private static final String Prefix = "android.widget.";

	private static final String Prefix2 = "android.view.";

	private static final Class<?>[] mConstructorSignature = new Class[] {
			Context.class, AttributeSet.class };

	/**
	 * Shared by all instances and reused for each view. createView fills it before newInstance and
	 * clears it in finally, so it does not keep a Context or AttributeSet.
	 */
	private static final Object[] mConstructorArgs = new Object[2];

	private ClassLoader plugClassLoader;

	private WeakReference<Context> mContextReference;

	private boolean mTryCoreResFirst;

	protected CoreLayoutInflater() {
	}

	/**
	 * Behaves like the two-argument form with tryCoreResFirst false, so the host context is tried
	 * first for view constructors.
	 */
	public static LayoutInflater from(Context context) {
		CoreLayoutInflater coreLayoutInflater = new CoreLayoutInflater();
		LayoutInflater layoutInflater;

		// Runs before the plugin fields are set. That order is fine because the factory reads
		// those fields only later, while inflating.
		coreLayoutInflater.initLayoutInflater(context);

		coreLayoutInflater.mContextReference = new WeakReference<Context>(
				PluginContext.getPluginContext(context));
		coreLayoutInflater.plugClassLoader = PluginContext
				.getPluginContext(context).getClassLoader();
		layoutInflater = coreLayoutInflater.mLayoutInflater;

		return layoutInflater;
	}
	
	public static LayoutInflater from(Context context, boolean tryCoreResFirst) {
		CoreLayoutInflater coreLayoutInflater = new CoreLayoutInflater();
		LayoutInflater layoutInflater;

		coreLayoutInflater.initLayoutInflater(context);

		coreLayoutInflater.mContextReference = new WeakReference<Context>(
				PluginContext.getPluginContext(context));
		coreLayoutInflater.plugClassLoader = PluginContext
				.getPluginContext(context).getClassLoader();

		coreLayoutInflater.mTryCoreResFirst = tryCoreResFirst;

		layoutInflater = coreLayoutInflater.mLayoutInflater;

		return layoutInflater;
	}

	private void initLayoutInflater(Context context) {
		if (mLayoutInflater == null) {
			// cloneInContext returns a separate inflater, so installing a factory here does not
			// change the inflater shared by the context.
			mLayoutInflater = LayoutInflater.from(context).cloneInContext(
					context);
			
			// On API 19 and below, the androidx compat factory is installed by reflection through
			// a Proxy that forwards calls to factory's four-argument onCreateView. Any failure,
			// such as androidx being absent, is logged and skipped.
			if (Build.VERSION.SDK_INT <= 19) {
				try {
					ClassLoader classloader = context.getClassLoader();
					Class<?> layoutInflaterCompat = classloader.loadClass("androidx.core.view.LayoutInflaterCompat");
					Class<?> factoryClass = classloader.loadClass("androidx.core.view.LayoutInflaterFactory");
					
					Method setFactoryMethod = layoutInflaterCompat.getMethod("setFactory", LayoutInflater.class, factoryClass);
					Object proxyFactory = Proxy.newProxyInstance(classloader, new Class[]{factoryClass}, new InvocationHandler() {
						
						@Override
						public Object invoke(Object arg0, Method method, Object[] args) throws Throwable {
							return factory.onCreateView((View)args[0],(String)args[1],(Context)args[2],(AttributeSet)args[3]);
						}
					});
					
					setFactoryMethod.invoke(null, mLayoutInflater,proxyFactory);
				} catch (Exception e) {
					Log.e("CoreLayoutInflater", "LayoutInflaterCompat install factory failed!");
					e.printStackTrace();
				}
				
			}
			
			// If a factory is already installed, as the compat step above may have done, the
			// platform throws; that exception is caught and logged.
			try {
				if (Build.VERSION.SDK_INT <= 11) {
					mLayoutInflater.setFactory(factory);
				} else {
					mLayoutInflater.setFactory2(factory);
				}
			} catch (Exception e) {
				Log.e("CoreLayoutInflater", "setFactory2 FAILED:" + e.toString());
			}
		}
	}

	public View inflate(int resource, ViewGroup root) {

		return mLayoutInflater.inflate(resource, root);
	}

	public View inflate(int resource, ViewGroup root, boolean attachToRoot) {

		return mLayoutInflater.inflate(resource, root, attachToRoot);
	}

	public View inflate(XmlPullParser parser, ViewGroup root,
			boolean attachToRoot) {

		return mLayoutInflater.inflate(parser, root, attachToRoot);
	}

	/**
	 * Field initializers run before the constructor body, so factory is already non-null when
	 * from() calls initLayoutInflater.
	 */
	private ViewFactory factory = new ViewFactory();

	private class ViewFactory implements LayoutInflater.Factory2 {

		private View createView(String name, Context context,
				AttributeSet attrs) {
			Class<?> curView = null;
			View view;
			
			try {
				// For a tag such as SurfaceView the lookup order is android.widget.SurfaceView,
				// then SurfaceView on the context loader, then SurfaceView on the plugin loader,
				// then android.view.SurfaceView. A tag like TextView stops at the first step. Only
				// the last attempt's ClassNotFoundException escapes.
				try {
					curView = context.getClassLoader().loadClass(Prefix + name);
				} catch (ClassNotFoundException e) {
					try {
						curView = context.getClassLoader().loadClass(name);
					} catch (ClassNotFoundException ex) {
						try {
							curView = plugClassLoader.loadClass(name);
						} catch (ClassNotFoundException exx) {
							curView = context.getClassLoader().loadClass(
									Prefix2 + name);
						}
					}
					
				}

				Constructor<?> construct = curView
						.getConstructor(mConstructorSignature);
				construct.setAccessible(true);
				mConstructorArgs[1] = attrs;
				
				Context contextPlugin;
				
				// Falls back to the inflating context when no plugin reference exists. If the weak
				// reference has been cleared, contextPlugin is null.
				if (mContextReference != null) {
					contextPlugin = mContextReference.get();
				} else {
					contextPlugin = context;
				}

				// With mTryCoreResFirst the plugin context is tried first and the inflating
				// context on failure; otherwise the order is reversed. A failure in the second
				// attempt propagates.
				try {
					mConstructorArgs[0] = mTryCoreResFirst ? contextPlugin : context;
					view = (View) construct.newInstance(mConstructorArgs);
				} catch (Exception e) {
					mConstructorArgs[0] = mTryCoreResFirst ? context : contextPlugin;
					view = (View) construct.newInstance(mConstructorArgs);
				}

			} catch (Exception e) {
				// Any failure is wrapped in an InflateException that names the XML position and
				// the class, or <unknown> when no class was found, with the original exception as
				// its cause.
				InflateException ie = new InflateException(
						attrs.getPositionDescription()
								+ ": Error inflating class "
								+ (curView == null ? "<unknown>" : curView
										.getName()));

				ie.initCause(e);

				throw ie;
			} finally {
				mConstructorArgs[0] = null;
				mConstructorArgs[1] = null;

			}

			return view;
		}

		@Override
		public View onCreateView(View parent, String name, Context context,
				AttributeSet attrs) {

			return createView(name, context, attrs);
		}

		@Override
		public View onCreateView(String name, Context context,
				AttributeSet attrs) {

			return createView(name, context, attrs);
		}

	}
}
