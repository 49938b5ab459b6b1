/*
 * Describes a picture to save: its url, its media type, and its pager position, which is -1 until
 * set.
 */
package com.sina.wbsupergroup.gallery.model;

import com.sina.wbsupergroup.foundation.gallery.data.GalleryMediaData;

public class SavePicItem {

    public String url;
    public GalleryMediaData.WB_MEDIA_TYPE itemType;
    public transient int position = -1;

}
