/*
 * Decodes JSON bytes into an instance of a given class by wrapping them in an
 * android.util.JsonReader and passing it to JsonReaderDecoder.readJSON. The file-path and asset
 * overloads first load the bytes, then hand them to the byte-array overload with UTF-8.
 */
package com.obneren.jsonreader;

import android.content.res.Resources;
import android.util.JsonReader;

import com.obneren.Logger;
import com.obneren.util.AssetsUtil;
import com.obneren.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * android.util.JsonReader tool
 */
public class JsonReaderTool {

    public static <T> T parse(Class<T> cls, byte[] data, String charset) throws Exception {
        // Null or zero-length input returns null before any stream is opened or any time is
        // logged.
        if (data == null || data.length ==0){
            return null;
        }
        long s = System.currentTimeMillis();
        InputStream is = null;
        Reader reader = null;
        JsonReader jsonReader = null;
        try {
            is = new ByteArrayInputStream(data);
            reader = new InputStreamReader(is, charset);
            jsonReader = new JsonReader(reader);
            T t = (T) JsonReaderDecoder.readJSON(jsonReader, cls);
            return t;

        } catch (Exception e) {
            // Any decoding or charset exception is printed and becomes a null result, the same
            // value empty input produces.
            e.printStackTrace();
            return null;
        } finally {
            if(reader!=null)
            reader.close();
            if(is!=null)
            is.close();
            if(jsonReader!=null)
            jsonReader.close();

            // Runs in finally, so the elapsed milliseconds since s are logged on both success and
            // failure.
            Logger.e("JsonReader decoder time = " + (System.currentTimeMillis() - s));
        }
    }

    /**
     * 从file文件读取解析
     *
     * @param cls
     * @param filePath
     * @param <T>
     * @return
     * @throws Exception
     */
    public static <T> T parse(Class<T> cls, String filePath) throws Exception {
        byte[] data = FileUtil.read(filePath);
        return parse(cls, data, "UTF-8");
    }

    public static <T> T parse(Resources res, Class<T> cls, String assetsFileName) throws Exception {
        byte[] data = AssetsUtil.read(res, assetsFileName);
        return parse(cls, data, "UTF-8");
    }


}
