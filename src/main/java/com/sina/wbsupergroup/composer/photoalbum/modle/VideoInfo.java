/*
 * Carries a video file's path, resolution, duration, MIME type and size as an SMediaInfo. Its
 * image path is the video path itself, and it reports media type 2 where ImageInfo reports 1.
 */
package com.sina.wbsupergroup.composer.photoalbum.modle;

public final class VideoInfo extends SMediaInfo {
    private static final long serialVersionUID = -6069133182929619639L;

    private String mVideoPath;
    private String mResolution;
    private long mDuration;
    private String mMimeType;
    private long mSize;

    public long getDuration() {
        return mDuration;
    }

    /**
     * Code that reads getImagePath on any SMediaInfo receives the video file path here, because no
     * separate cover path is stored.
     */
    @Override
    public String getImagePath() {
        return getVideoPath();
    }

    @Override
    public String getMimeType() {
        return mMimeType;
    }

    public String getResolution() {
        return mResolution;
    }

    @Override
    public long getSize() {
        return mSize;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    @Override
    public void setMimeType(String mimeType) {
        this.mMimeType = mimeType;
    }

    public void setResolution(String resolution) {
        this.mResolution = resolution;
    }

    @Override
    public void setSize(long size) {
        this.mSize = size;
    }

    public void setVideoPath(String videoPath) {
        this.mVideoPath = videoPath;
    }

    @Override
    int getMediaType() {
        return 2;
    }
}
