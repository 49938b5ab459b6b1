/*
 * Wraps an OkHttp response body so each read reports progress to a listener. The request is kept
 * only to supply the URL in each report. Content length and type come from the wrapped body
 * unchanged.
 */
package cn.com.galvevio.sports.image.fetch;

import com.sina.wbsupergroup.expose.image.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    //实际的待包装响应体
    private ResponseBody body;
    //进度回调接口
    private ProgressListener listener;
    //包装完成的BufferedSource
    private BufferedSource bufferedSource;
    private Request request;
    public ProgressResponseBody(Request request, ResponseBody body, ProgressListener listener) {
        this.request = request;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            // The wrapped source is built once, so repeated calls share one buffer and one running
            // byte count.
            bufferedSource = Okio.buffer(source(body.source()));
        }
        return bufferedSource;
    }

    /**
     * 读取，回调进度接口
     * @param source Source
     * @return Source
     */
    private Source source(Source source) {
        return new ForwardingSource(source) {
            //当前读取字节数
            long bytesRead = 0L;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // The -1 that marks end of stream is not added to the count.
                bytesRead += read != -1 ? read : 0;
                //回调，如果contentLength()不知道长度，会返回-1
                if (listener != null) {
                    // Called after every read, not only at the end. The last argument is true once
                    // the stream is exhausted.
                    listener.onProgress(request.url().url().toString(), bytesRead, body.contentLength(), read == -1);
                }
                return read;
            }
        };
    }
}
