/*
 * A screen with a title bar that plays a rotate-in animation on its content frame when created.
 */
package com.sina.sports.community.activity;

import android.os.Bundle;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivityTitle;

import com.sina.sports.community.rotate3d.ActivitySwitcher;

public class SubActivityFlip extends SubActivityTitle {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the content frame already exists.
        ActivitySwitcher.animationIn(findViewById(R.id.content_frame), getWindowManager());
    }

}
