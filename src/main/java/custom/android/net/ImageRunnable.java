/*
 * Loads image bytes for a URL, from a local file when it exists or else over HTTP, caching a 200
 * response body in the file, then decodes them into a Bitmap. The Bitmap, or null when nothing was
 * read or an IOException occurred, is always posted through mHandler to the Callback, which runs
 * on the Looper thread that constructed this runnable.
 */
package custom.android.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import custom.android.util.BitmapUtil;
import custom.android.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @info 下载bitmap
 */
public class ImageRunnable implements Runnable {

	private final int width;// 宽度
	private final int height;// 高度
	private final String url;// 图片链接
	private final File file;// 存储file
	private final Callback callback;// 完成回调
	private final Handler mHandler;// 异步handler

	public ImageRunnable(String url, File file,Callback callback) {
		this(url, 0, 0, file, callback);
	}

	public ImageRunnable(String url, int width, int height, File file
			,Callback callback) {
		this.url = url;
		this.file = file;
		this.width = width;
		this.height = height;
		this.callback = callback;
		// The Handler binds to the Looper of the constructing thread, which is where the callback
		// later runs.
		mHandler = new Handler();
	}

	@Override
	public void run() {
		try {
			byte bytes[] = null;
			// 从本地文件
			if (file != null && file.exists()) {

				bytes = FileUtil.getBytesFromFile(file);

			} else { // 网络请求

				URL request = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) request
						.openConnection();
				if( conn.getResponseCode() ==HttpURLConnection.HTTP_OK ) {
					InputStream is = conn.getInputStream();
					bytes = readStream(is);

					if (bytes != null && file != null) // 如果file 不为空，存储文件
						FileUtil.saveBytesToFile(bytes, file);
				}
			}

			// Decoding happens only when bytes were obtained; with both width and height positive
			// they go to BitmapUtil.getCompressedBitmap with that size, while the short
			// constructor's 0, 0 selects a full decode by BitmapFactory.decodeByteArray, which
			// yields null for data it cannot decode. That null then reaches the callback
			// unchanged.
			Bitmap bitmap = bytes == null ? null : width > 0 && height > 0 ? BitmapUtil
					.getCompressedBitmap(bytes, width, height)
					: BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

			final Bitmap finalBitmap = bitmap;

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.handleMessage(finalBitmap);
				}
			});

		} catch (IOException e) {
			e.printStackTrace();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.handleMessage(null);
				}
			});
		}
	}

	/**
	 * 将inputStream转存成byte数组
	 */
	public byte[] readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, len);
		}
		outputStream.close();
		inputStream.close();
		return outputStream.toByteArray();
	}
}
