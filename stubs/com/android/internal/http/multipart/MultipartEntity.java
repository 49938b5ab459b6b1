/*
 * Stand-in for Android's former internal multipart API: a multipart/form-data entity of the given
 * parts, built and written by Apache httpmime.
 */
package com.android.internal.http.multipart;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Builds an httpmime entity from the parts in order and forwards each HttpEntity call to it.
 */
public class MultipartEntity implements HttpEntity {
    private final HttpEntity entity;

    public MultipartEntity(Part[] parts) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // Null parts give an empty entity; Android's class threw IllegalArgumentException.
        if (parts != null) {
            for (Part part : parts) {
                builder.addPart(part.getName(), part.getBody());
            }
        }
        entity = builder.build();
    }

    @Override
    public boolean isRepeatable() {
        return entity.isRepeatable();
    }

    @Override
    public boolean isChunked() {
        return entity.isChunked();
    }

    @Override
    public long getContentLength() {
        return entity.getContentLength();
    }

    @Override
    public Header getContentType() {
        return entity.getContentType();
    }

    @Override
    public Header getContentEncoding() {
        return entity.getContentEncoding();
    }

    @Override
    public InputStream getContent() throws IOException {
        return entity.getContent();
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        entity.writeTo(outstream);
    }

    @Override
    public boolean isStreaming() {
        return entity.isStreaming();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void consumeContent() throws IOException {
        entity.consumeContent();
    }
}
