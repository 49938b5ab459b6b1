/*
 * Forwards bean decoding to JsonReaderTool. The caller supplies the reader already positioned, and
 * any decoding exception propagates unchanged.
 */
package com.obneren.jsonreader;

import android.util.JsonReader;

/**
 * 按 JsonReaderField 注解把 JsonReader 中的数据读成 bean，由 com.rentarex.jsonreader.JsonReaderTool 完成
 */
public class JsonReaderDecoder {

    public static Object readJSON(JsonReader jsonReader, Class<?> beanClass) throws Exception {
        return com.rentarex.jsonreader.JsonReaderTool.readJSON(jsonReader, beanClass);
    }
}
