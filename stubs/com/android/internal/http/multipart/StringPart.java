/*
 * Stand-in for Android's former internal multipart API: a text part, encoded by Apache httpmime.
 */
package com.android.internal.http.multipart;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;

public class StringPart extends Part {
    private final String value;
    private final String charset;

    public StringPart(String name, String value, String charset) {
        super(name);
        this.value = value;
        this.charset = charset;
    }

    @Override
    ContentBody getBody() {
        return new StringBody(value, ContentType.create("text/plain", charset));
    }
}
