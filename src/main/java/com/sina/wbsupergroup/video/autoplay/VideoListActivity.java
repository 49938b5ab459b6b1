/*
 * Hosts the video list screen in a view and presenter pattern. onCreate builds the view and the
 * presenter, links each to the other, binds the view and starts the presenter with the saved
 * state. After that, pause, resume and destroy, as well as orientation and page-turn requests, are
 * forwarded to the presenter. Every forward checks mPresenter for null, so a call made before
 * onCreate has finished is ignored.
 */
package com.sina.wbsupergroup.video.autoplay;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.foundation.base.MediaHandler;

public class VideoListActivity extends AbstractActivity {
    private VideoListContract.Presenter mPresenter;

    @Override
    public void attach(MediaHandler mediaHandler) {
        super.attach(mediaHandler);
    }

    /**
     * Passes the landscape flag to the presenter, which decides how the screen sensor changes.
     */
    public void changeScreenOrientation(boolean isScreenLand) {
        if (mPresenter != null) {
            mPresenter.changeScreenSensor(isScreenLand);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected boolean immersiveStatus() {
        // Returns false for the base class's immersive-status hook.
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videl_list_activity);
        VideoListView videoListView = new VideoListView(this);
        // The activity itself is passed as the WeiboContext that VideoContext wraps.
        mPresenter = new VideoListPresenter(new VideoContext(this), videoListView);
        // The presenter is handed to the view before bindView and start, so callbacks raised by
        // the view during binding can reach it.
        videoListView.setPresenter(mPresenter);
        mPresenter.bindView();
        mPresenter.start(savedInstanceState);
        // setNavigationBarColor exists only from API 21 onward, so older devices keep their
        // default navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
    }

    @Override
    protected void onDestroy() {
        // The base class is torn down first, and then the presenter gets its onDestory.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestory();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    /**
     * Forwards the direction to the presenter; true means the next page.
     */
    public void turnPage(boolean toNext) {
        if (mPresenter != null) {
            mPresenter.turnPage(toNext);
        }
    }
}
