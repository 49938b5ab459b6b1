/*
 * Holds the views of one feed row, with an EllipsizingTextView for content and a layout for
 * actions; no field has an initializer, so each stays null until assigned.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.widget.EllipsizingTextView;

public class EllipsizingFeedHolder extends BaseHolder {
    public ImageView avatarIv;

    public TextView titleTv;
    public TextView subTv;

    public ImageView badgeIv;
    public TextView timeTv;
    public TextView countTv;

    public EllipsizingTextView contentTv;
    public RelativeLayout actionRl;
}
