/*
 * Plain public view references with no behaviour, kept per row so that binding reuses them instead
 * of searching the row's view tree again.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for one news feed row: picture, video marks, tag, title, content and the bottom bar.
 * NewsItemBinder.createNewsHolder fills the fields and bindNewsWithMode binds them.
 */
public class NewsViewHolder extends BaseHolder {

    public ImageView newsImage;
    public ImageView videoMaskView;
    public ImageView videoIcon;
    /**
     * Typed as a plain View, so only generic View calls such as visibility apply without a cast.
     */
    public View videoBar;
    public TextView tagView;
    public TextView titleView;
    public TextView contentView;
    public TextView videoTimeView;
    public TextView durationView;
    public TextView playTimesView;
    public ImageView adImage;
    public TextView timeView;
    public TextView countView;
    public TextView typeLabel;
}
