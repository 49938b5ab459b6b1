/*
 * Gives a video screen a simple title bar: onCreate inflates the layout, sets up the window
 * styling and caches the title, back and right icon views. onPostCreate then fills the title from
 * the "title" intent extra, makes the back icon close the screen and hides the right icon. Because
 * onPostCreate hides the right icon, subclasses that want it must show it again after that point.
 */
package com.lorlator.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlator.R;

public class TitleActivity extends MatchVideoActivity {
    protected ImageView mLeftView;
    protected ImageView mRightView;
    private TextView mTitleView;

    public ImageView getLeftView() {
        return mLeftView;
    }

    public ImageView getRightView() {
        return mRightView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the lookups below, so the cached views are non-null.
        setContentView(R.layout.sssdk_activity_base_title);
        setFullScreen(true);
        setStatusBarColor(true);
        setNavigationBarBackgroundColor(Color.WHITE);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mLeftView = (ImageView) findViewById(R.id.iv_back);
        mRightView = (ImageView) findViewById(R.id.iv_right);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing "title" key gives "", so the title is cleared instead of being set to
                // null.
                String title = bundle.getString("title", "");
                mTitleView.setText(title);
            }
        }
        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hidden on every post-create, after any setup done in onCreate.
        mRightView.setVisibility(View.GONE);
    }


}
