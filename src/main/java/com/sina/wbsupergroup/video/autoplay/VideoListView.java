/*
 * Implements the video list screen's view. bindView looks up the RecyclerView and toolbar in the
 * activity and sets up the toolbar, after which the presenter drives it through the refresh
 * methods. The toolbar's right side shows either the sound button or the pick checkbox, and its
 * clicks call back into the presenter, which must be set through setPresenter before any tap.
 */
package com.sina.wbsupergroup.video.autoplay;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.video.VideoConstants;
import com.sina.weibo.lightning.widget.toolbar.ToolBar;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.setting.VAutoPlayManager;

public class VideoListView implements VideoListContract.View {
    private RecyclerView mRecyclerView;
    private VideoListContract.Presenter mPresenter;
    private WeiboContext mContext;
    private ToolBar mToolBar;

    public VideoListView(WeiboContext context) {
        mContext = context;
    }

    @Override
    public void darkPlayingCard(boolean isLasted, boolean isTitleHid) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {

    }

    @Override
    public void bindView() {
        // mRecyclerView and mToolBar stay null until this runs, so the refresh methods need it
        // called first.
        mRecyclerView = mContext.getActivity().findViewById(R.id.video_list_recyclerview);
        mToolBar =  mContext.getActivity().findViewById(R.id.tb_title);
        initToolBar();
    }

    private void initToolBar() {
        mToolBar.setBackgroundColor(Color.TRANSPARENT);
        mToolBar.setAlpha(VideoConstants.NORMAL_ALPHA);
        mToolBar.setLeftButtonBackgroundResource(R.drawable.title_back_white);
        // Starts from the stored sound state, before the presenter reloads it on resume.
        refreshAudioIcon(VAutoPlayManager.getInstance().getAutoPlay());
        mToolBar.setDividerVisible(View.GONE);

        // The first listener closes the activity; the second toggles sound through the presenter.
        mToolBar.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.getActivity().finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.changeAudioStatus();
            }
        });

        mToolBar.setRightCheckBoxClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkSelected may finish the activity when the item becomes selected.
                mPresenter.checkSelected();
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void refreshAudioIcon(boolean isOn) {
        //隐藏右侧checkBox，显示右侧按钮
        mToolBar.setRightCheckBoxVisibility(View.GONE);
        // Shows the sound button and hides the checkbox, so calling this undoes refreshCheckBox.
        mToolBar.setRightButtonVisibility(View.VISIBLE);
        if (isOn) {
            //声音开启图标
            mToolBar.setRightButtonBackgroundResource(R.drawable.videofeed_volume_on);
        } else {
            //声音关闭图标
            mToolBar.setRightButtonBackgroundResource(R.drawable.videofeed_volume_off);
        }
    }

    @Override
    public void refreshCheckBox(boolean state) {
        mToolBar.setRightCheckBoxVisibility(View.VISIBLE);
        // The checkbox replaces the button, which becomes INVISIBLE rather than GONE; an unchecked
        // box gets resource 0 instead of the check mark.
        mToolBar.setRightButtonVisibility(View.INVISIBLE);
        mToolBar.setRightCheckBoxBackgroudResource(state ? R.drawable.pic_check_selected : R.drawable.pic_check_selected_default);
        mToolBar.setRightCheckBoxResource(state ? R.drawable.choose_circle_checked : 0);
    }



    @Override
    public void onChangeScreen(boolean isFullScreen) {
        // Full screen hides the back button; leaving it shows the button again.
        if (isFullScreen) {
            mToolBar.setLeftButtonVisibility(View.GONE);
        } else {
            mToolBar.setLeftButtonVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(VideoListContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
