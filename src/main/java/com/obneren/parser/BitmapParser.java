/*
 * Turns a response body into a Bitmap by decoding the whole byte array from offset zero with
 * BitmapFactory.
 */
package com.obneren.parser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obneren.AResponseParser;

/**
 * 将响应体解析成图片 Parser
 */
public class BitmapParser implements AResponseParser<Bitmap> {

    @Override
    public Bitmap parse(byte[] response, String parserCharset) throws Exception {
        return BitmapFactory.decodeByteArray(response, 0, response.length);
    }
}
