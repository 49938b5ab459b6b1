/*
 * Holds two groups of views on one class: four text views with three image views, and the fields
 * of the three-picture news row below; any field never assigned stays null.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class MultiTextHolder extends BaseHolder {

    public TextView firstTv;
    public TextView secondTv;
    public TextView thirdTv;
    public TextView fourthTv;
    public ImageView firstImageView;
    public ImageView secondImageView;
    public ImageView thirdImageView;

    // The three-picture news row (NewsItemBinder.createImagesHolder).
    public TextView tagView;
    public TextView titleView;
    public TextView commentView;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public TextView imageCountView;
}
