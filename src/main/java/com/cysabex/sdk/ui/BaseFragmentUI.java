/*
 * Gives fragment screens a context field and a NetConnect. Both stay null until a subclass calls
 * initBase.
 */
package com.cysabex.sdk.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.netlib.connect.NetConnect;

/**
 * Base of the screens made of fragments: like BaseUI, initBase sets the context and the connection
 * the screen sends its requests on.
 */
public class BaseFragmentUI extends FragmentActivity {
	public Activity context;
	public NetConnect netConnect;

	/**
	 * Each call makes a new NetConnect and replaces the old one.
	 */
	public void initBase() {
		this.context = this;
		this.netConnect = new NetConnect();
	}
}
