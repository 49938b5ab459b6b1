/*
 * Drives a RecyclerView of videos. bindView installs a vertical LinearLayoutManager, a
 * VideoListAdapter made once, and a scroll listener. The listener pauses image loading while the
 * list moves, resumes it when the list is idle, and forwards every scroll event to AutoPlayUtils
 * so the autoplay fragment can check playback. When a video starts, the engine calls the
 * onInitVolice hook. setData works only after bindView has created the adapter.
 */
package com.sina.wbsupergroup.video.autoplay;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.business.interfaces.IServiceManager;
import com.sina.wbsupergroup.foundation.utils.ActivityUtils;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.interfaces.IVideoListController;

import java.util.List;

public class VideoListEngine implements IServiceManager {

    private VideoListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private OnInitVolicePlayListener onInitVolicePlayListener;
    /**
     * onScrolled passes 0 and 0 as the visible range and false for fling, so only the list view
     * and the controller carry real information.
     */
    private RecyclerView.OnScrollListener mGlideListsner = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mContext == null) {
                return;
            }
            // The controller comes from the context's service manager, not from this engine.
            IVideoListController iController = mContext.getServiceManager().getService(IVideoListController.class);
            AutoPlayUtils.onScroll(mContext.getActivity(), recyclerView, iController, 0, 0, false,
                    false);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mContext == null) {
                return;
            }
            // Once the activity is destroyed nothing more is done, because the image loader calls
            // below need that activity.
            if (ActivityUtils.isDestroyedActivity(mContext.getActivity())) {
                return;
            }
            // Dragging and settling both pause image requests and only the idle state resumes
            // them, so images load only while the list is still.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    ImageLoaderHelper.getInstance().getImageLoader().resumeRequests(mContext.getActivity());
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    ImageLoaderHelper.getInstance().getImageLoader().pauseRequests(mContext.getActivity());
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    ImageLoaderHelper.getInstance().getImageLoader().pauseRequests(mContext.getActivity());
                    break;
                default:
                    break;
            }
            // Runs on every state change, including dragging, after the image loader has been
            // updated; AutoPlayUtils decides from the state whether to play.
            AutoPlayUtils.autoPlay(recyclerView,
                    newState,
                    false,
                    mContext.getServiceManager().getService(IVideoListController.class),
                    mContext.getActivity());
        }
    };
    /**
     * Only the start of playback does anything; video clicks and closes are ignored.
     */
    AutoPlayTextureView.OnAutoPlayListener mAutoPlayListener = new AutoPlayTextureView.OnAutoPlayListener() {
        @Override
        public void onVideoClick() {

        }

        @Override
        public void onClose(boolean autoFinish) {

        }

        @Override
        public void onStartPlay() {
            if (onInitVolicePlayListener != null) {
                onInitVolicePlayListener.onInitVolice();
            }
        }
    };
    /**
     * The listeners above read mContext only when an event fires, so declaring it after them makes
     * no difference.
     */
    private IVideoListContext mContext;

    public VideoListEngine(IVideoListContext context) {
        mContext = context;
    }

    /**
     * Clears the adapter and layout manager from any earlier RecyclerView so it stops holding this
     * adapter. The adapter is made once and reused across rebinds, so its data is kept. Removing
     * the scroll listener before adding it again keeps it from being added twice when the same
     * RecyclerView is bound again.
     */
    public void bindView(RecyclerView recyclerView) {
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView.setLayoutManager(null);
        }
        mRecyclerView = recyclerView;
        if (mAdapter == null) {
            mAdapter = new VideoListAdapter(mContext.getWeiboContext());
            mAdapter.setOnVideoPlayListener(mAutoPlayListener);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext.getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.removeOnScrollListener(mGlideListsner);
        mRecyclerView.addOnScrollListener(mGlideListsner);

    }

    /**
     * Must follow bindView, because the adapter is created there.
     */
    public void setData(List<MediaDataObject> dataObjects) {
        mAdapter.setData(dataObjects);
    }

    /**
     * The listener is read when a video starts, so it can be set before or after bindView.
     */
    public void setOnInitVolicePlayListener(OnInitVolicePlayListener onInitVolicePlay) {
        onInitVolicePlayListener = onInitVolicePlay;
    }

    @Override
    public <T> T getService(Class<T> tClass) {
        return null;
    }

    @Override
    public <T> void register(Class<T> tClass, T t) {

    }

    public interface OnInitVolicePlayListener {
        void onInitVolice();
    }
}
