/*
 * Plain serializable holder for one media folder. Setters store values as given, nothing is
 * checked or derived, and unset fields stay 0 or null.
 */
package com.sina.wbsupergroup.composer.photoalbum.modle;

import java.io.Serializable;

/**
 * A folder (bucket) of the media store: its name, path, size, cover picture and type (0 both,
 * 1 pictures, 2 videos).
 */
public class BucketInfo implements Serializable {
    /**
     * An int, unlike the long id of SMediaInfo.
     */
    private int id;
    private String name;
    private String path;
    /**
     * Path of the cover picture, kept apart from the folder's own path.
     */
    private String imgPath;
    /**
     * Number of items, as the caller sets it; it is not counted here.
     */
    private int count;
    private int bucketType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getBucketType() {
        return bucketType;
    }

    public void setBucketType(int bucketType) {
        this.bucketType = bucketType;
    }
}
