package com.obneren.parser;

import android.util.JsonReader;

import com.obneren.AResponseParser;
import com.obneren.Logger;
import com.obneren.jsonreader.JsonReaderDecoder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * android.util.JsonReader解析器
 */
public class JsonReaderParser<T> implements AResponseParser<T> {
    private final Class<T> tClass;
    private parserFinishListener<T> tListener;

    public JsonReaderParser(Class<T> cls) {
        super();
        tClass = cls;
    }

    /**
     * For a subclass that is its own result type: parses into the subclass.
     */
    @SuppressWarnings("unchecked")
    protected JsonReaderParser() {
        tClass = (Class<T>) getClass();
    }

    /**
     * Any decoding failure is logged and returned as null; only an error while closing the streams
     * reaches the caller.
     */
    @Override
    public T parse(byte[] response, String parserCharset) throws Exception {
        long s = System.currentTimeMillis();
        InputStream is = null;
        Reader reader = null;
        JsonReader jsonReader = null;
        try {
            is = new ByteArrayInputStream(response);
            reader = new InputStreamReader(is, parserCharset);
            jsonReader = new JsonReader(reader);
            T t = (T) JsonReaderDecoder.readJSON(jsonReader, tClass);
            // The hook and the listener run synchronously on the parsing thread before the result is
            // returned, and are skipped when decoding throws.
            parserFinish(t);
            if (tListener != null) {
                tListener.parserFinish(t);
            }
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (is != null) {
                is.close();
            }
            if (jsonReader != null) {
                jsonReader.close();
            }

            // Logged in every case, including failures.
            Logger.e("JsonReader decoder time = " + (System.currentTimeMillis() - s));
        }
    }

    /**
     * Lets a subclass complete the decoded result (the object parse returns).
     */
    protected void parserFinish(T t) {
    }

    /**
     * 获取JsonReaderDecoder解析完毕的返回结果
     *
     * @param listener
     */
    public void setParserFinishListener(parserFinishListener<T> listener) {
        tListener = listener;
    }

    /**
     * Receives the same object that parse returns.
     */
    public interface parserFinishListener<T> {
        void parserFinish(T t);
    }

}
