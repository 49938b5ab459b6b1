/*
 * Turns each NetConnect result message into calls on empty hook methods, run on the main thread.
 * Subclasses override only the forms they use, and the unused ones do nothing.
 */
package com.netlib.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netlib.connect.NetConnect;
import com.netlib.response.NetResponse;

/**
 * Receives the results of NetConnect on the main thread. A screen overrides the callbacks it
 * needs; the screens name the same callback in several forms, and each form is called: onStart
 * when the request starts; for a reply onResponse(), then the reply under all its forms
 * (onResponse, onResult, onSuccess, handleResult); for a failed call onResponse(), then onFailure
 * and handleFailure; at the end onFinish, onComplete and onFinished.
 */
public class NetHandler extends Handler {
	protected final Context context;

	public NetHandler(Context context) {
		// The main looper is used whatever thread creates the handler, so every callback runs on
		// the UI thread.
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// The no-argument onResponse runs for both outcomes, before the branch.
		onResponse();
		// Failure is recognized by what alone, so a request code of 999 would send a successful
		// reply down the failure path.
		if (msg.what == NetConnect.NET_ERROR) {
			onFailure();
			handleFailure();
		} else {
			NetResponse response = (NetResponse) msg.obj;
			onResponse(msg.what, response);
			onResult(msg.what, response);
			onSuccess(msg.what, response);
			handleResult(msg.what, response);
		}
		// The finishing hooks run after either path, but an exception thrown in an earlier hook
		// skips them.
		onFinish();
		onComplete();
		onFinished();
	}

	public void onStart() {
	}

	public void onResponse() {
	}

	public void onResponse(int what, NetResponse response) {
	}

	public void onResult(int what, NetResponse response) {
	}

	public void onSuccess(int what, NetResponse response) {
	}

	public void handleResult(int what, NetResponse response) {
	}

	public void onFailure() {
	}

	public void handleFailure() {
	}

	public void onFinish() {
	}

	public void onComplete() {
	}

	public void onFinished() {
	}
}
