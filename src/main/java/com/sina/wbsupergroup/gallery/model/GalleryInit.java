/*
 * Start-up data for the gallery screen: the items to page through, the index to open at, the
 * selection limit and the source.
 */
package com.sina.wbsupergroup.gallery.model;

import com.sina.wbsupergroup.foundation.gallery.data.GalleryItem;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryItemStruct;

import java.util.ArrayList;

public class GalleryInit {
    public transient GalleryItemStruct mTransStruct;
    public String tranStructString;
    public boolean isSerializable;
    public int currentMaxSelectNum;
    public int from;
    public ArrayList<GalleryItem> items;
    public int targetIndex;
}
