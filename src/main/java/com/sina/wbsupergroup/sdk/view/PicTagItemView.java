/*
 * Shows one named tag bubble for a picture. It inflates a layout whose text is capped at half the
 * screen width. update applies a PicTag's name and clickability, and picks a mirrored bubble
 * background and padding depending on whether posX is at or below 0.5. getPositionValue returns
 * the tag's stored coordinates for the caller to place the view.
 */
package com.sina.wbsupergroup.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.models.PicTag;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.weibo.wcfc.utils.SizeUtils;

public class PicTagItemView extends LinearLayout {

    /**
     * In dp; converted to pixels on each update.
     */
    private static final int PIC_TAG_BUBBLE_TEXT_MIN_PADDING = 4;
    private static final int PIC_TAG_BUBBLE_TEXT_MAX_PADDING = 34;

    private Context mContext;
    private TextView mContentView;
    private PicTag mPicTag;

    public PicTagItemView(Context context) {
        super(context);
        init(context);
    }

    public PicTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pic_tag_item_layout, this, true);
        mContentView = (TextView) findViewById(R.id.picTagItemContent);

        int width = Utils.getScreenWidth(mContext);
        mContentView.setMaxWidth(width/2);
    }

    public float[] getPositionValue() {
        // Only valid after update has stored a tag; before that, mPicTag is null.
        return new float[]{mPicTag.getPosX(), mPicTag.getPosY()};
    }

    public void update(PicTag picTag) {
        mPicTag = picTag;
        // The tag is stored even when it is skipped here, so getPositionValue reflects it while
        // the old text and background stay shown.
        if (mPicTag == null || TextUtils.isEmpty(mPicTag.getTagName())) {
            return;
        }
        int minPadding = SizeUtils.dp2px(PIC_TAG_BUBBLE_TEXT_MIN_PADDING);
        int maxPadding = SizeUtils.dp2px(PIC_TAG_BUBBLE_TEXT_MAX_PADDING);
        mContentView.setText(mPicTag.getTagName());
        setEnabled(mPicTag.isClickable());
        // A posX of 0.5 or less takes the right-bubble background with the 34dp padding on the
        // left. A larger posX takes the left-bubble background with that padding on the right. The
        // other three sides get 4dp.
        if (mPicTag.getPosX() <= 0.5f) {
            //draw right logo
            mContentView.setBackgroundResource(R.drawable.preview_tag_right);
            mContentView.setPadding(maxPadding, minPadding, minPadding, minPadding);
        } else {
            //draw left logo
            mContentView.setBackgroundResource(R.drawable.preview_tag_left);
            mContentView.setPadding(minPadding, minPadding, maxPadding, minPadding);
        }
    }

}
