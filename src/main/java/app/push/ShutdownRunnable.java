/*
 * Runs on the TaskExecutor pool after shutdownConnection and closes the manager's socket
 * connection when one is set.
 */
package app.push;

import com.sina.push.utils.PushLog;

class ShutdownRunnable implements Runnable {
	final PushManager manager;

	ShutdownRunnable(PushManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		PushLog.info("shutdownConnection:断开向微友提供的sokect连接");
		if (manager.connection != null) {
			manager.connection.close();
		}
	}
}
