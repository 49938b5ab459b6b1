/*
 * Plain data holder passed to the photo presenter and model through setInit: original and small
 * media, source item data, picture and media info, and a from value.
 */
package com.sina.wbsupergroup.gallery.photo.model;

import com.sina.wbsupergroup.foundation.gallery.data.GalleryItemData;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryMediaData;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.weibo.wcff.model.PicInfo;

public class PhotoInit {
    public GalleryMediaData original;
    public GalleryMediaData small;
    public int from;
    public GalleryItemData picData;
    public PicInfo picInfo;
    public MediaDataObject mediaInfo;
    public static final int STATE_TRUE = 1;
    public static final int STATE_FALSE = 0;
    /**
     * Defaults to STATE_TRUE; transient keeps it out of Java serialization.
     */
    public transient int checkNet = STATE_TRUE;
}
