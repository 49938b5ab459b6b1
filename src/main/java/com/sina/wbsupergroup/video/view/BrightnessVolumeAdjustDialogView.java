/*
 * Popup content that shows a brightness or volume level: it inflates its layout into itself, binds
 * the label, icon, mute text and level bar, then styles them for the adjust type. Callers feed the
 * level through setRatingBar, which for volume switches between the level bar and a mute state at
 * zero.
 */
package com.sina.wbsupergroup.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.R;

public class BrightnessVolumeAdjustDialogView extends LinearLayout {
    private TextView mAdjustText;
    private ImageView mAdjustIcon;
    private TextView mMuteText;
    private VolumeAdjustView mVolumeAdjustView;

    /**
     * Chosen mode; left null by the AttributeSet constructor until initSkin() is called.
     */
    private AdjustType type;
    private RelativeLayout mAdjustViewLayout;

    public enum AdjustType{
        brightness,
        volume
    }

    public BrightnessVolumeAdjustDialogView(Context context, AdjustType type) {
        super(context);
        this.type = type;
        // Attaching with true makes this LinearLayout the parent of the inflated views, so
        // initView() can find them by id afterwards.
        LayoutInflater.from(context).inflate(R.layout.brightness_volume_adjust_dialog, this, true);

        initView();
        initSkin(type);
    }


    private void initView() {
        mAdjustText = findViewById(R.id.adjust_text);
        mAdjustIcon = findViewById(R.id.adjust_icon);
        mMuteText = findViewById(R.id.mute_text);
        mAdjustViewLayout=findViewById(R.id.adjustViewLayout);
        mVolumeAdjustView = findViewById(R.id.volumeAdjustView);
    }

    /**
     * Also updates the stored type, so a reused view can be switched between brightness and
     * volume; setRatingBar reads it.
     */
    public void initSkin(AdjustType type) {
        this.type = type;

        switch (type) {
            case brightness:
                mAdjustText.setText(getResources().getString(R.string.brightness));
                mAdjustIcon.setBackgroundResource(R.drawable.toast_icon_light);
                break;
            case volume:
                mAdjustText.setText(getResources().getString(R.string.sg_wcff_voice));
                mAdjustIcon.setBackgroundResource(R.drawable.toast_icon_voice);
                break;
        }
    }

    public void setRatingBar(float rating) {
        // The bar receives the level truncated to an int, while the mute test below uses the raw
        // float, so only exactly 0 counts as mute.
        mVolumeAdjustView.setRating((int) rating);
        if (AdjustType.volume.equals(type)) {
            if (rating == 0) {
                mAdjustIcon.setBackgroundResource(R.drawable.toast_icon_mute);
                mMuteText.setVisibility(VISIBLE);
                mVolumeAdjustView.setVisibility(GONE);
                mAdjustViewLayout.setVisibility(GONE);
            } else {
                mAdjustIcon.setBackgroundResource(R.drawable.toast_icon_voice);
                mMuteText.setVisibility(GONE);
                mVolumeAdjustView.setVisibility(VISIBLE);
                mAdjustViewLayout.setVisibility(VISIBLE);
            }
        } else {
            mMuteText.setVisibility(GONE);
            mVolumeAdjustView.setVisibility(VISIBLE);
            mAdjustViewLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike the other constructor, this one does not call initSkin(), so label and icon stay as
     * the layout defines them until it is called.
     */
    public BrightnessVolumeAdjustDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.brightness_volume_adjust_dialog, this, true);
        initView();

    }
}
