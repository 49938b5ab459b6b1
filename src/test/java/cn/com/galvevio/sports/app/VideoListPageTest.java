package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.selvolia.ARouter;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.ContentServer;

/**
 * J05, the older video pages: JumpUtil's miaopai list entry opens VideoDetailActvity, which sets up; a video by
 * id (sinasports://video.detail) plays the play address of the get_video answer (from the content server).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListPageTest {

    @Test
    public void miaopaiListOpensTheVideoPage() {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();

        Intent intent = JumpUtil.startMiaoPaiListPlay(app, 0, new ArrayList<>());
        assertEquals(VideoDetailActvity.class.getName(), intent.getComponent().getClassName());
        VideoDetailActvity page = Robolectric.buildActivity(VideoDetailActvity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertNotNull(page.findViewById(R.id.page_load));
    }

    @Test
    public void videoByIdPlaysTheAddressOfItsAnswer() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        ContentServer server = new ContentServer().answer("video-api.example/api/video/get_video", "{\"result\":{\"status\":"
                + "{\"code\":0},\"data\":{\"video_id\":\"251234\",\"title\":\"Top 10 dunks\",\"length\":\"45000\","
                + "\"video_url\":\"http://v.example/251234.mp4\",\"image\":\"http://img.example/v.jpg\"}}}");
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort())));
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            Activity from = Robolectric.setupActivity(Activity.class);
            assertTrue(ARouter.jump(from, "sinasports://video.detail?id=251234"));
            ActivityController<VideoDetailActivity> page = Robolectric.buildActivity(VideoDetailActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup();
            VDVideoView player = page.get().findViewById(R.id.video_holder);
            VDVideoInfo playing = null;
            for (int i = 0; i < 100 && (playing == null || !"251234".equals(playing.mVideoId)); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                playing = player.getListInfo() == null ? null : player.getListInfo().getVideoInfo(0);
            }
            assertEquals("http://v.example/251234.mp4", playing.mPlayUrl);
            page.pause().stop().destroy();
        } finally {
            ProxySelector.setDefault(old);
            server.stop();
        }
    }
}
