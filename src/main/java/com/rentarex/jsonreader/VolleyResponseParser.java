/*
 * Reads JSON into a bean of a given class with JsonReaderTool. The input is either a response body
 * with a chosen charset or a local file read as UTF-8. The result is left in mBean.
 */
package com.rentarex.jsonreader;

import android.util.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 用 JsonReaderTool 把网络返回或本地缓存文件中的 JSON 读成 bean
 */
public class VolleyResponseParser<T> {
    public int mStatusCode;
    public T mBean;
    public long mNetworkTimeMs;//请求的耗时
    public boolean mNotModified;

    /**
     * 解析网络返回的数据
     */
    public void parse(Class<T> cls, byte[] data, String charset) throws Exception {
        // Exceptions propagate, and a null data array fails when the stream is created.
        mBean = read(cls, new ByteArrayInputStream(data), charset);
    }

    /**
     * 解析本地缓存文件，失败时 mBean 为 null
     */
    public void parserLocalJsonFile(Class<T> cls, String filePath) {
        // mBean is cleared first, so a failed read never leaves a bean from an earlier parse.
        mBean = null;
        try {
            mBean = read(cls, new FileInputStream(filePath), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private T read(Class<T> cls, InputStream in, String charset) throws Exception {
        JsonReader reader = new JsonReader(new InputStreamReader(in, charset));
        try {
            return (T) JsonReaderTool.readJSON(reader, cls);
        } finally {
            // Closing the JsonReader also closes the wrapped InputStreamReader and stream.
            reader.close();
        }
    }
}
