/*
 * Receives the start, progress, error and completion events of a download, and is polled for
 * cancellation.
 */
package cn.com.galvevio.sports.inter;

import java.io.File;

public interface DownloadListener2 {

	void onProgressUpdate(long mCurrentSize, long mTotalSize);

	void onError(Exception e);

	void onStart(long mTotalSize);

	void onComplete(File downFile);

	boolean isCancelled();

}
