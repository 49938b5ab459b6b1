// Stand-in for the Weibo open SDK (not served by any registry). Sign-in and sharing through the
// Weibo client are not rebuilt: without that client every request ends in an error callback.
package com.sina.weibo.sdk.api;

import android.net.Uri;

import java.util.ArrayList;

public class MultiImageObject {
    public ArrayList<Uri> imageList;

    public void setImageList(ArrayList<Uri> imageList) {
        this.imageList = imageList;
    }
}
