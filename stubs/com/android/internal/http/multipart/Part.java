/*
 * Stand-in for Android's former internal multipart API (com.android.internal.http.multipart), which
 * the platform no longer ships: the parts that com.obneren.ARequest uploads, encoded by Apache httpmime.
 */
package com.android.internal.http.multipart;

import org.apache.http.entity.mime.content.ContentBody;

public abstract class Part {
    private final String name;

    protected Part(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    abstract ContentBody getBody();
}
