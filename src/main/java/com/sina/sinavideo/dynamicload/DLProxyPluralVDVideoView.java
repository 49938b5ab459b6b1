/*
 * Loads a video view class from a plugin package registered with DLPluginManager and builds
 * instances of it through reflection, returned as IVDVideoView. The constructor looks the package
 * up by name and, when it is found, resolves three public constructors matching the usual view
 * signatures. Each createRemoteInstance overload then calls the matching constructor. On any
 * failure the stack trace is printed and null is returned.
 */
package com.sina.sinavideo.dynamicload;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.sina.sinavideo.coreplayer.IVDVideoView;
import com.sina.sinavideo.dynamicload.internal.DLPluginManager;
import com.sina.sinavideo.dynamicload.internal.DLPluginPackage;

import java.lang.reflect.Constructor;

public class DLProxyPluralVDVideoView {

	private Constructor mConstructor1;
	private Constructor mConstructor2;
	private Constructor mConstructor3;
	private Context mContext;
	private DLPluginManager mPluginManager;
	private String mPackageName;
	private DLPluginPackage mPluginPackage;
	private AssetManager mAssetManager;
	private Resources mResources;

	private final static Class<?>[] mConstructorSignature1 = new Class<?>[] { Context.class };
	private final static Class<?>[] mConstructorSignature2 = new Class<?>[] {
			Context.class, AttributeSet.class };
	private final static Class<?>[] mConstructorSignature3 = new Class<?>[] {
			Context.class, AttributeSet.class, int.class };

	/**
	 * Later getInstance calls return this object even when they pass a different context.
	 */
	private static DLProxyPluralVDVideoView Singelton = null;

	private static final String ClassName = "com.sina.sinavideo.coreplayer.plural.VDVideoView";

	/**
	 * Singelton mode, make sure only one DLProxyPluralVDVideoView object in
	 * application; the package name of the first call is kept
	 */
	public static DLProxyPluralVDVideoView getInstance(Context context,
			String packageName) {
		if (Singelton == null) {
			Singelton = new DLProxyPluralVDVideoView(context, packageName);
		}
		return Singelton;
	}

	public DLProxyPluralVDVideoView(Context context, String packageName) {
		mPackageName = packageName;
		mContext = context;
		mPluginManager = DLPluginManager.getInstance(context);

		mPluginPackage = this.mPluginManager.getPackage(mPackageName);

		// If the package is not registered, all three constructors stay null, so each
		// createRemoteInstance call catches the resulting NullPointerException and returns null.
		if (mPluginPackage != null) {

			mAssetManager = mPluginPackage.assetManager;
			mResources = mPluginPackage.resources;
			loadTargetClass();
		}
	}

	private void loadTargetClass() {

		Class mClazz;

		try {
			// The plugin's own class loader is used, so the class comes from the plugin rather
			// than from the host's classpath.
			mClazz = mPluginPackage.classLoader.loadClass(ClassName);
			// getConstructor finds public constructors only. Lookups run in order, so a failure
			// skips the rest; for example, a missing two-argument constructor leaves both
			// mConstructor2 and mConstructor3 null.
			mConstructor1 = mClazz.getConstructor(mConstructorSignature1);
			mConstructor2 = mClazz.getConstructor(mConstructorSignature2);
			mConstructor3 = mClazz.getConstructor(mConstructorSignature3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public IVDVideoView createRemoteInstance(Context context) {

		IVDVideoView videoView = null;

		try {
			videoView = (IVDVideoView) this.mConstructor1.newInstance(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return videoView;
	}

	public IVDVideoView createRemoteInstance(Context context, AttributeSet attrs) {
		IVDVideoView videoView = null;
		try {
			videoView = (IVDVideoView) this.mConstructor2.newInstance(context,
					attrs);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return videoView;
	}

	public IVDVideoView createRemoteInstance(Context context,
			AttributeSet attrs, int defStyle) {
		IVDVideoView videoView = null;
		try {
			// defStyle is boxed for the varargs call, and reflection unboxes it for the int
			// parameter.
			videoView = (IVDVideoView) this.mConstructor3.newInstance(context,
					attrs, defStyle);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return videoView;
	}
}
