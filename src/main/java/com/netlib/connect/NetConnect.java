/*
 * Runs network requests on one worker thread and reports each outcome to the request's Handler.
 * send, addRequest, sendRequest and startRequest each just call execute. cancelAll drops queued
 * requests. close stops the worker and disconnects the HTTP client, after which the executor
 * rejects new submissions.
 */
package com.netlib.connect;

import android.os.Handler;
import android.os.Message;

import com.netlib.handler.NetHandler;
import com.netlib.http.NetHttpClient;
import com.netlib.request.NetRequest;
import com.netlib.response.NetResponse;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs requests on a background thread, one after the other. The result goes to the request's
 * handler as a message: what is the request's code and obj the parsed reply; a failed call sends
 * NET_ERROR with the request's code in arg1.
 */
public class NetConnect {
	public static final int NET_ERROR = 999;

	/**
	 * One thread with an unbounded queue means requests never overlap and run in submission order.
	 */
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>());
	private final NetHttpClient client = new NetHttpClient();

	public void execute(final NetRequest request) {
		final Handler handler = request.handler;
		if (handler instanceof NetHandler) {
			// onStart is posted before the work is queued, so on the same handler it runs ahead of
			// the result message.
			handler.post(new Runnable() {
				public void run() {
					((NetHandler) handler).onStart();
				}
			});
		}
		executor.execute(new Runnable() {
			public void run() {
				Message msg;
				try {
					String body = client.fetch(request.getUrl(), request.postData);
					NetResponse response;
					if (request.parser != null) {
						response = request.parser.parse(body);
					} else {
						response = new NetResponse();
						response.setRespMesg(body);
					}
					// The what field is the request's code and obj is the response, which may be
					// null if a parser returns null.
					msg = Message.obtain(handler, request.what, response);
				} catch (Exception e) {
					// Any exception, whether from the network, a non-200 status or parsing,
					// becomes NET_ERROR. The exception itself is discarded.
					msg = Message.obtain(handler, NET_ERROR, request.what, 0);
				}
				// With no handler the message is built but dropped.
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		});
	}

	public void send(NetRequest request) {
		execute(request);
	}

	public void addRequest(NetRequest request) {
		execute(request);
	}

	public void sendRequest(NetRequest request) {
		execute(request);
	}

	public void startRequest(NetRequest request) {
		execute(request);
	}

	/** Drops the requests that have not started yet. */
	public void cancelAll() {
		// A request that is already running still completes and reports.
		executor.getQueue().clear();
	}

	public void close() {
		// shutdownNow interrupts the worker. client.close disconnects a live connection, so a
		// blocked read ends.
		executor.shutdownNow();
		client.close();
	}
}
