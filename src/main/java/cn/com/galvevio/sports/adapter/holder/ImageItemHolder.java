/*
 * Holds one image view reference, null until something assigns it.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;

public class ImageItemHolder extends BaseHolder {
    public ImageView imageView;
}
