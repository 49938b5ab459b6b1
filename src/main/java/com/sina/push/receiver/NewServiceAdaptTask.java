/*
 * Carries one intent from NewServiceAdaptReceiver to its service's doChannelOperation, so the
 * channel work runs on whichever thread executes this runnable.
 */
package com.sina.push.receiver;

import android.content.Intent;

/**
 * Runs one channel command of NewServiceAdaptReceiver on the task executor.
 */
class NewServiceAdaptTask implements Runnable {
	final NewServiceAdaptReceiver receiver;
	final Intent intent;

	NewServiceAdaptTask(NewServiceAdaptReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public void run() {
		receiver.service.doChannelOperation(intent);
	}
}
