/*
 * Plays a list of videos full screen in a VDVideoView and keeps the screen on meanwhile. The list
 * arrives as the serializable extra "key_list" in onPostCreate. It is wrapped in a
 * VDVideoListInfo, handed to play_list_view, and played from index 0. The lifecycle callbacks are
 * forwarded to the video view. On completion the activity finds the finished video by play URL and
 * plays the next one, stopping after the last.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.com.galvevio.sports.R;

import com.sina.sinavideo.coreplayer.IVDVideoPlayListView;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;
import com.sina.sinavideo.util.statistics.StatisticUtil;

import java.util.List;

public class NewsVideoActivity extends BaseSportActivity implements VDVideoExtListeners.OnVDVideoPlaylistListener, VDVideoExtListeners.OnVDVideoCompletionListener {

    private VDVideoView videoView = null;

    private List<VDVideoInfo> videoList;

    private void showPlaylist(VDVideoListInfo list) {
        View playListView = findViewById(R.id.play_list_view);
        // The instanceof test is also false when the view is missing, so a layout without a
        // playlist view just skips it.
        if (playListView instanceof IVDVideoPlayListView) {
            ((IVDVideoPlayListView) playListView).onVideoList(list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.v_news_video_full);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        StatisticUtil.init(NewsVideoActivity.this, null);

        videoView = (VDVideoView)findViewById(R.id.video_holder);
        // Gives the player its parent ViewGroup as container.
        videoView.setVDVideoViewContainer((ViewGroup)videoView.getParent());

        videoView.setCompletionListener(this);
    }

    @Override
    protected void onDestroy() {
        videoView.release(false);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.onPause();
    }

    @Override
    public void onPlaylistClick(VDVideoInfo video, int position) {
        // position indexes the list opened in onPostCreate.
        videoView.play(position);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                // Any exception from reading the extra or starting playback is swallowed. The
                // player is then left unopened and videoList may be unset.
                try {
                    videoList = (List<VDVideoInfo>)bundle.getSerializable("key_list");

                    VDVideoListInfo videoInfo = new VDVideoListInfo();
                    videoInfo.addVideoList(videoList);

                    showPlaylist(videoInfo);
                    videoView.open(NewsVideoActivity.this, videoInfo);
                    videoView.play(0);

                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        videoView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        videoView.onStartWithVideoResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        videoView.onStop();
    }

    @Override
    public void onVDVideoCompletion(VDVideoInfo video, int index) {
        // For a list of three, finishing index 2 stops playback and finishing index 0 plays index
        // 1. An unmatched video returns -1; that plays index 0, unless the list is empty, where -1
        // equals size - 1 and playback stops.
        int videoIndex = indexOfVideo(video);

        if (videoIndex == videoList.size() - 1) {
            videoView.stop();
        } else {
            videoView.play(videoIndex + 1);
        }
    }

    /**
     * Matches when the finished video's URL contains a listed URL, so extra text around that URL
     * still matches. The earliest such entry wins, and -1 means no list or no match.
     */
    private int indexOfVideo(VDVideoInfo video) {
        if (videoList == null || videoList.size() < 1)
            return -1;

        for (int i = 0; i < videoList.size(); i++) {
            if (video.mPlayUrl.contains(videoList.get(i).mPlayUrl)) {
                return i;
            }
        }

        return -1;
    }
}
