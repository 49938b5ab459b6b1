package com.sina.wbsupergroup.ext_image_lib.glide.progress;

import com.bumptech.glide.load.model.GlideUrl;
import com.sina.wbsupergroup.expose.image.ProgressListener;

/**
 * An image url whose download reports its progress to a listener (through ProgressModelLoader).
 */
public class ProgressUrl extends GlideUrl {
    private final transient ProgressListener listener;

    public ProgressUrl(String url, ProgressListener listener) {
        super(url);
        this.listener = listener;
    }

    public ProgressListener getListener() {
        return listener;
    }
}
