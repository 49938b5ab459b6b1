/*
 * A fragment with no view that ties the shared VideoPlayManager player to the host activity's
 * lifecycle, rotation and back key, and drives auto-play from list scroll events. The Builder
 * removes any earlier instance under the class-name tag and gives the new one an
 * AutoPlayController. Scroll callbacks pass idle lists to that controller, while play chooses
 * between resuming, continuing or restarting a video. Pause, stop and destroy are forwarded to the
 * player, and resume runs the controller's scan again.
 */
package com.sina.wbsupergroup.video.autoplay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.foundation.base.MediaHandler;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.VideoPlayManager;
import com.sina.wbsupergroup.video.interfaces.IAutoPlayController;
import com.sina.wbsupergroup.video.interfaces.IVideoListController;
import com.sina.wbsupergroup.video.interfaces.VideoCardListener;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.WeiboContext;

public class AutoPlayFragment extends Fragment implements MediaHandler {

    /**
     * Created lazily by autoPlay or onResume when the Builder did not supply one.
     */
    private IAutoPlayController mAutoPlayController;


    public void setAutoPlayController(IAutoPlayController autoPlayController) {
        this.mAutoPlayController = autoPlayController;
    }

    /**
     * Same media id in the same container only resumes. Same id in another container continues
     * playback there, but only if the player is in a playback state and is not playing a GIF type.
     * Anything else starts a fresh play with the given restore flag.
     */
    public void play(
            WeiboContext weiboContext,
            MediaDataObject mediaData,
            ViewGroup container,
            VideoCardListener listener,
            boolean restore,
            VideoPlayManager.PlayType playType,
            IVideoListController listController) {
        boolean same = TextUtils.equals(VideoPlayManager.getInstance().getOid(), mediaData.getObjectId());
        if (same &&
                VideoPlayManager.getInstance().getCurrentCardContainer() == container) {
            VideoPlayManager.getInstance().resume();
            return;
        }

        same = same && VideoPlayManager.getInstance().isInPlaybackState() && checkPlayType();

        if (same) {
            ToastUtils.showDebugToast("continuePlay");
            VideoPlayManager.getInstance().continuePlay(container, weiboContext, listener, playType, listController, "", mediaData.getVideoMode());
        } else {
            VideoPlayManager.getInstance().play(mediaData, container, listener, restore, playType, listController, weiboContext);
        }
    }

    /**
     * Scans only once scrolling stops, while the list controller sees every state change.
     * portraitVideo is passed on as forceAutoPlay, so true skips the global auto-play setting.
     */
    public void autoPlay(Activity activity, RecyclerView recyclerView, int newState, boolean portraitVideo, IVideoListController listController) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (mAutoPlayController == null) {
                mAutoPlayController = new AutoPlayController(activity);
            }
            mAutoPlayController.autoPlay(recyclerView, portraitVideo);
        }
        if (listController != null) {
            listController.onScrollStateChanged(recyclerView, newState);
        }
    }

    /**
     * The same for lists built on AbsListView.
     */
    public void autoPlay(Activity activity, AbsListView listView, int scrollState, boolean portraitVideo, IVideoListController listController) {
        // Unlike the RecyclerView version, no list controller is told about scroll state here.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (mAutoPlayController == null) {
                mAutoPlayController = new AutoPlayController(activity);
            }
            mAutoPlayController.autoPlay(listView, portraitVideo);
        }
    }

    private boolean checkPlayType() {
        //如果是gif自动播放 或者是gid 播放
        VideoPlayManager.PlayType playType = VideoPlayManager.getInstance().getPlayType();
        // Only GIF_AUTO and GIF are rejected; every other current type allows playback to
        // continue.
        if (playType != VideoPlayManager.PlayType.GIF_AUTO && playType != VideoPlayManager.PlayType.GIF)
            return true;
        else
            return false;

    }

    /**
     * The player checks whether it should tear down, then the list controller adjusts brightness
     * for the RecyclerView.
     */
    public void checkDestory(RecyclerView recyclerView, IVideoListController listController, int dy, int scrollState, boolean portraitVideo) {
        VideoPlayManager.getInstance().checkDestory();
        if (listController != null) {
            listController.changeBrightness(recyclerView);
        }
    }

    public void checkDestory(IVideoListController listController, int dy, int scrollState, boolean portraitVideo) {
        VideoPlayManager.getInstance().checkDestory();
    }

    @Override
    public boolean intercepterBackPressed() {
        // Consumes the back key only in full screen. A VideoListActivity rotates back through its
        // own method, and any other activity closes the player. Otherwise it returns false and the
        // host handles back.
        if (VideoPlayManager.getInstance().isFullScrren()) {
            if (getActivity() instanceof VideoListActivity) {
                ((VideoListActivity) getActivity()).changeScreenOrientation(true);
            } else {
                VideoPlayManager.getInstance().closeByActivity(getActivity());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers itself as a handler only with an AbstractActivity host.
        if (getActivity() instanceof AbstractActivity) {
            ((AbstractActivity) getActivity()).attach(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps full screen in step with rotation: landscape enters it if needed, and any other
        // orientation leaves it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!VideoPlayManager.getInstance().isFullScrren()) {
                VideoPlayManager.getInstance().enterFullScreen(false);
            }
        } else {
            if (VideoPlayManager.getInstance().isFullScrren()) {
                VideoPlayManager.getInstance().exitFullScreenWithKey(getActivity(), false);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown goes through a static method keyed by the activity, while onPause pauses the
        // shared instance.
        VideoPlayManager.onActivityDestroy(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayManager.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a fragment that was not made by the Builder.
        if (mAutoPlayController == null) {
            mAutoPlayController = new AutoPlayController(getActivity());
        }
        mAutoPlayController.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        VideoPlayManager.onActivityStop(getActivity());
    }

    public static class Builder {
        private FragmentActivity activity;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public AutoPlayFragment buildAndAdd() {
            return buildAndAddMedia(activity.getSupportFragmentManager());
        }

        public AutoPlayFragment buildAndAddMedia(FragmentManager fragmentManager) {
            // The tag is the class name, so each manager holds one instance.
            // executePendingTransactions makes the removal finish before the new fragment is
            // added.
            AutoPlayFragment oldFragment = (AutoPlayFragment) fragmentManager.findFragmentByTag(AutoPlayFragment.class.getName());
            if (oldFragment != null) {
                fragmentManager.beginTransaction().remove(oldFragment).commit();
                fragmentManager.executePendingTransactions();
            }

            AutoPlayFragment mediaFragment = new AutoPlayFragment();
            mediaFragment.setAutoPlayController(new AutoPlayController(activity));
            // commitAllowingStateLoss lets the add go through after state is saved, but the add
            // can be lost if that state is later restored.
            fragmentManager.beginTransaction().add(mediaFragment, AutoPlayFragment.class.getName()).commitAllowingStateLoss();
            return mediaFragment;
        }
    }
}
