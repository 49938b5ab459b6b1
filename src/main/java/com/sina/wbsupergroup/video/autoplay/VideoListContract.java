/*
 * Groups the interfaces for the video list. View renders the screen and reports scroll-state
 * changes. Presenter takes lifecycle calls from BaseContract and adds orientation, paging, audio
 * and selection actions. Model takes media cards and picture cards from a launch Intent with the
 * engine's help. The interfaces are package-private, so only classes in this package can implement
 * them.
 */
package com.sina.wbsupergroup.video.autoplay;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.foundation.business.base.BaseContract;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.weibo.wcff.base.BaseView;
import com.sina.weibo.wcff.model.PicInfo;

import java.util.List;

public class VideoListContract {

    interface View extends BaseView<Presenter>{
        void bindView();

        void onChangeScreen(boolean isLand);

        void refreshAudioIcon(boolean audioStatus);

        void refreshCheckBox(boolean isSelected);

        /**
         * The second flag tells the view whether the playing card is a long video.
         */
        void darkPlayingCard(boolean needDark, boolean isLongVideo);

        RecyclerView getRecyclerView();

        void onScrollStateChanged(RecyclerView view, int scrollState);
    }

    interface Presenter extends BaseContract.LifeCycleActivityPresenter{
        void changeScreenSensor(boolean isScreenLand);

        void onStart();

        void turnPage(boolean toNext);

        void changeAudioStatus();

        void checkSelected();
    }


    interface Model {
        List<MediaDataObject> getCard(Intent intent, VideoListEngine videoListEngine);
        List<PicInfo> getPicInfoCard(Intent intent, VideoListEngine videoListEngine);
    }



}
