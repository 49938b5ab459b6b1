/*
 * Downloads a URL through Volley and stores the body as the file fileName under dirPath, handing
 * the File to an optional DownloadListener2. Volley calls parseNetworkResponse on a network
 * thread; there doParse writes the bytes and reports any failure to the callback directly. A
 * success reaches the callback later through deliverResponse. The callback must be set before the
 * request is queued for it to hear either outcome.
 */
package cn.com.galvevio.sports.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import cn.com.galvevio.sports.inter.DownloadListener2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCacheRequest extends Request<File> {

	private final String dirPath;
	private final String fileName;
	private DownloadListener2 callback;

	public FileCacheRequest(String url, String dirPath, String fileName) {
		super(Method.GET, url, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
			}

		});
		this.dirPath = dirPath;
		this.fileName = fileName;
		// Volley's own response cache is bypassed, so every request goes to the network.
		setShouldCache(false);
		// 设置超时时间(20秒), 重试两次, 系数(新的超时时间是原来超时时间的系数倍)
		setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 2, 1f));

	}

	/**
	 * Returns the saved File or a ParseError. Every error path calls callback.onError right here
	 * on the parsing thread, not on the delivery thread.
	 */
	private Response<File> doParse(NetworkResponse response) {
		byte[] data = response.data;
		if (data == null) {
			VolleyError error = new ParseError(response);
			if (callback != null) {
				callback.onError(error);
			}
			return Response.error(error);
		}
		File dirFile = new File(dirPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
			dirFile.canRead();
			dirFile.canWrite();
		}
		File file = new File(dirPath, fileName);
		// 已存在的文件直接返回
		if (file.exists()) {
			return Response.success(file, HttpHeaderParser.parseCacheHeaders(response, null));
		}
		try {
			file.createNewFile();
		} catch (IOException e2) {
			VolleyError error = new ParseError(response);
			if (callback != null) {
				callback.onError(error);
			}
			e2.printStackTrace();
			return Response.error(error);
		}
		ByteArrayInputStream bais = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		// written only turns true after the whole buffer is copied, so the finally block can
		// delete a half-written file when the copy throws.
		boolean written = false;
		try {
			bais = new ByteArrayInputStream(data);
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			byte[] buffer = new byte[1024];
			int length = 0;
			// Copies through a 1024-byte buffer; ByteArrayInputStream.read returns -1 once the
			// data is used up, which ends the loop.
			while ((length = bais.read(buffer)) > 0) {
				bos.write(buffer, 0, length);
			}
			written = true;

		} catch (Exception e) {
			VolleyError error = new ParseError(response);
			if (callback != null) {
				callback.onError(error);
			}
			e.printStackTrace();
			return Response.error(error);
		} finally {
			try {
				if (bos != null) {
					bos.flush();
					bos.close();
				}
				if (fos != null) {
					fos.close();
				}
				if (bais != null) {
					bais.close();
				}
			} catch (IOException e1) {
				// A failure while flushing or closing discards the file and turns the result into
				// an error, even if the copy itself finished.
				file.delete();
				VolleyError error = new ParseError(response);
				if (callback != null) {
					callback.onError(error);
				}
				e1.printStackTrace();
				return Response.error(error);
			}
			if (!written) {
				file.delete();
			}
		}
		return Response.success(file, HttpHeaderParser.parseCacheHeaders(response, null));
	}

	public void setCallback(DownloadListener2 callback) {
		this.callback = callback;
	}

	/**
	 * Forwards network errors to the callback, then returns the error unchanged so Volley still
	 * passes it to the error listener, which here only prints the stack trace.
	 */
	@Override
	protected VolleyError parseNetworkError(VolleyError error) {
		if (callback != null) {
			callback.onError(error);
		}
		return error;
	}

	@Override
	protected Response<File> parseNetworkResponse(NetworkResponse response) {

		// The lock is the class, not the instance, so only one FileCacheRequest in the process
		// checks, creates and writes its file at a time. This keeps two downloads to the same path
		// from interleaving.
		synchronized (FileCacheRequest.class) {
			try {
				return doParse(response);
			} catch (OutOfMemoryError e) {
				// The whole body is held in memory, so a large download can exhaust it; the size
				// is logged and the failure is reported as a ParseError.
				VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
				VolleyError error = new ParseError(response);
				if (callback != null) {
					callback.onError(error);
				}
				return Response.error(new ParseError(e));
			}
		}
	}

	@Override
	protected void deliverResponse(File file) {
		if (callback != null) {
			callback.onComplete(file);
		}
	}

}
