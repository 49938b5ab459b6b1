/*
 * Holds the views of a feed row: a top and a bottom layout, an icon with source and time, title
 * and ellipsizing content, subtitle and extra text, an action area with icon and label, and a
 * count.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.widget.EllipsizingTextView;

public class FeedItemHolder extends BaseHolder {

    public RelativeLayout topRl;
    public LinearLayout bottomLl;

    public ImageView iconIv;
    public TextView sourceTv;
    public TextView timeTv;

    public TextView titleTv;
    public EllipsizingTextView contentTv;

    public TextView subTitleTv;
    public TextView extraTv;

    public RelativeLayout actionRl;
    public ImageView actionIv;
    public TextView actionTv;

    public TextView countTv;

}
