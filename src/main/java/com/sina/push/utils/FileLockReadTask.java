/*
 * Loads the saved log file back into the PushLogReporter and, when DataCenterConfig.saveBigFile is
 * set, appends the same text to the reporter's big file. The whole run holds manager.monitor, the
 * same monitor FileLockWriteTask takes, so a load and a write never interleave inside one process.
 * The FileLock covers only the big-file append. PushLogReporter.parseMap turns the JSON into
 * per-LogLevel string lists, applyMap hands them to the reporter, and onFileLoaded is called last.
 */
package com.sina.push.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import com.sina.push.datacenter.DataCenterConfig;

class FileLockReadTask implements Runnable {

	final PushLogReporter manager;

	FileLockReadTask(PushLogReporter manager) {
		this.manager = manager;
	}

	@Override
	public void run() {

		synchronized (manager.monitor) {
			File file = PushLogReporter.getFile(manager, true);
			// A missing or empty file returns before onFileLoaded, so in that case the reporter
			// gets no load callback.
			if (file == null || file.length()<=0) {
				return;
			}
			FileLock lock = null;
			String jsonStr = null;
			try {
				FileInputStream fis = new FileInputStream(file);
				InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
				StringBuffer fc = new StringBuffer();
				// Reads one char at a time while the reader reports input ready. The whole text
				// must parse as one JSON object, or the catch below skips both the merge and the
				// big-file append.
				while (isr.ready()) {
					fc.append((char) isr.read());
				}
				isr.close();
				fis.close();
				jsonStr = fc.toString();
				JSONObject json = new JSONObject(jsonStr);
				Map<LogLevel, ArrayList<String>> datas = PushLogReporter
						.parseMap(manager, json);
				if (null != datas && datas.size() > 0) {
					PushLogReporter.applyMap(manager, datas);
				}

				// Append the loaded content to the big file as well
				if (DataCenterConfig.saveBigFile) {
					File bigFile = manager.getBigFile();
					if (bigFile != null) {
						FileOutputStream fo = new FileOutputStream(bigFile, true);
						lock = fo.getChannel().lock();
						// A non-empty big file gets a comma before the new text, so repeated loads
						// build a comma-separated run such as {..},{..}.
						if (bigFile.length() > 0) {
							fo.write(",".getBytes());
							fo.write(fc.toString().getBytes("UTF-8"));
						} else {
							fo.write(fc.toString().getBytes("UTF-8"));
						}
						fo.flush();
						fo.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != lock) {
					try {
						lock.release();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Reached even after a caught exception, so the reporter is told the load finished
			// when parsing failed too.
			manager.onFileLoaded();
		}

	}
}
