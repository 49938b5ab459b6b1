/*
 * Holds one NetConnect for its lifetime; execute and sendRequest both hand a request to it, and
 * release closes it.
 */
package com.core.presenter;

import com.netlib.connect.NetConnect;
import com.netlib.request.NetRequest;

/**
 * Sends the requests of a match-analysis screen; release() ends them with the screen.
 */
public class Presenter {
	private final NetConnect netConnect = new NetConnect();

	public void execute(NetRequest request) {
		netConnect.execute(request);
	}

	public void sendRequest(NetRequest request) {
		netConnect.execute(request);
	}

	public void release() {
		netConnect.close();
	}
}
