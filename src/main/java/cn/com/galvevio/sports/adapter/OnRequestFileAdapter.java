/*
 * No-op implementation of every OnRequestFileListener callback, so a subclass overrides only the
 * file-request events it cares about.
 */
package cn.com.galvevio.sports.adapter;

import cn.com.galvevio.sports.inter.OnRequestFileListener;

import java.io.File;

public class OnRequestFileAdapter implements OnRequestFileListener {

	@Override
	public void onStart(long length) {
	}

	@Override
	public void onProgressUpdate(long transfered, long length) {
	}

	@Override
	public void onCompletion(File file) {
	}

	@Override
	public void onError(Exception e) {
	}

}
