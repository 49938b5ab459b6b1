/*
 * Serializable base for one media item. It holds the item's store fields and orders items by date
 * taken; subclasses supply the media type.
 */
package com.sina.wbsupergroup.composer.photoalbum.modle;

import java.io.Serializable;

/**
 * A picture or video of the device's media store.
 */
public abstract class SMediaInfo implements Serializable, Comparable<SMediaInfo> {
    private long id;
    private String imagePath;
    private String mimeType;
    private long size;
    /**
     * The only field that compareTo reads.
     */
    private long dateTaken;
    private long dateModified;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    /**
     * Newest first, by the date taken.
     */
    @Override
    public int compareTo(SMediaInfo another) {
        // The arguments are swapped to sort in descending order: this 200 and another 100 gives
        // compare(100, 200) = -1, so this item sorts first. Long.compare also avoids the overflow
        // of subtracting two longs.
        return Long.compare(another.dateTaken, dateTaken);
    }

    /**
     * 1 for a picture, 2 for a video.
     */
    abstract int getMediaType();
}
