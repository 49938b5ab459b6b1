/*
 * Converts a response body into a String with the given charset name, returning null for a null
 * body or an unsupported charset.
 */
package com.obneren.parser;

import com.obneren.AResponseParser;

import java.io.UnsupportedEncodingException;

/**
 * 将响应体解析成String Parser
 */
public class StringParser implements AResponseParser<String> {


    @Override
    public String parse(byte[] response, String parserCharset) {
        if (response == null) {
            return null;
        }
        try {
            return new String(response, parserCharset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

}
