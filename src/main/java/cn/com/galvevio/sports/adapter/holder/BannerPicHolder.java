/*
 * Holder carrying the single banner image view of a list row.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;

public class BannerPicHolder extends BasicHolder {

    public ImageView bannerPic;
}
