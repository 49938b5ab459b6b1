/*
 * Plays a live or on-demand stream in a Vitamio VideoView, taking the URL, type and log id from
 * the launching Intent. Before playing, isChangeUrl checks the network and UnicomFlowPack state
 * and then either plays at once, shows a confirm dialog, or resolves a real URL on a worker thread
 * that hands the result back through handler. A listener under key 2 reacts to network changes,
 * and onDestroy logs the watch time in seconds, counted from the last play start.
 */
package cn.com.galvevio.sports.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.inter.ListenerManager;
import cn.com.galvevio.sports.inter.OnUnicomChangeListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.model.UnicomFlowPack;
import cn.com.galvevio.sports.prompt.DialogUtil;
import cn.com.galvevio.sports.task.UrlChangeAsynTask;
import cn.com.galvevio.sports.utils.SinaUrl;
import cn.com.galvevio.sports.utils.SportsUtil;

import custom.android.net.NetworkUtil;
import custom.android.util.Config;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

/** 流媒体播放类*/
public class SinaPlayAcitivity extends Activity {
    private VideoView mVideoView;
    /**
     * Overwritten in onCreate by the android_url extra.
     */
    private String path = "http://live.example/player/index_live_ios.meta?channel_id=120&children=1";
    /**
     * Intent extra keys read in onCreate.
     */
    public static final String android_url = "android_url";
    public static final String log_id = "log_id";
    public static final String android_type = "android_type";
    private String changeUrl = "";
    private String type = "";
    private String match_id;
    /**
     * Holds the millisecond time at which playback last started; onDestroy turns it into seconds
     * watched, e.g. a start at 1,000,000 and an exit at 1,090,000 give 90. It stays 0 if nothing
     * was played.
     */
    private long usetimelen;
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.videoview);
        mVideoView = (VideoView) findViewById(R.id.surface_view);
        path = getIntent().getStringExtra(android_url);
        type = getIntent().getStringExtra(android_type);
        match_id = getIntent().getStringExtra(log_id);
        isChangeUrl();
        // On a network change, WIFI restarts playback from the stored path, and any other type
        // stops playback and closes the screen.
        ListenerManager.addListener(2, new OnUnicomChangeListener() {
            @Override
            public void refresh(boolean changeTo3g, boolean needDialog) {
                //切换到WIFI后继续播放
                if(NetworkUtil.getNetworkType(SinaPlayAcitivity.this).equalsIgnoreCase("WIFI")){
                    play();
                }else { //然后又从WIFI切回3g/2g
                   mVideoView.stopPlayback();
                    finish();
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
 	            super.onActivityResult(requestCode, resultCode, data);
 	            // Request code 1 comes from SportsUtil.startAPNActivity in the settings dialog; on
 	            // return the network checks run again.
 	            if( requestCode == 1 )
 	            isChangeUrl();
    }
    @Override
    protected void onResume() {
        super.onResume();
        LogModel.getInstance(getApplicationContext()).onResume(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onStop(){
 	   super.onStop();
 	      //统计功能
 	      LogModel.getInstance(getApplicationContext()).onStop(getApplicationContext());
    }
    public void onDestroy(){
 	   super.onDestroy();
 	   // The network-change listener of onCreate goes with the screen.
 	   ListenerManager.addListener(2, null);
 	   // A value of 0 means no play started, and it is logged as 0.
 	   usetimelen = usetimelen == 0 ? 0 : (System.currentTimeMillis()-usetimelen)/1000;
 	   // Live sessions are logged against match_id only when one was passed; other types log the
 	   // stream path instead.
 	   if(type.equals("live")){
 		   if(!TextUtils.isEmpty(match_id))
 		   LogModel.getInstance(getApplicationContext()).addLiveEvent(match_id, "", usetimelen+"");
 	   }else{
 		   LogModel.getInstance(getApplicationContext()).addVideoEvent("", "", "", "", path, usetimelen+"");
 	   }
    }

    /**
     * Used by the dialog shown when isOrder() is true but the network type is not 3gnet: positive
     * opens startAPNActivity with request code 1, and negative closes the screen.
     */
    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    SinaPlayAcitivity.this.finish();
                    break;
                case DialogInterface.BUTTON_POSITIVE://设置
                    SportsUtil.startAPNActivity(SinaPlayAcitivity.this, 1);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Used by the plain confirm dialogs: positive plays anyway, and negative closes the screen.
     */
    private DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    SinaPlayAcitivity.this.finish();
                    break;
                case DialogInterface.BUTTON_POSITIVE://继续播放
                    play();
                    break;

                default:
                    break;
            }
        }
    };

    private void isChangeUrl() {
        Config.e(NetworkUtil.getNetworkType(this));
        // An empty network type means there is no connection, so only a toast is shown and nothing
        // plays.
        if (NetworkUtil.getNetworkType(this).equals("")) {
            Toast.makeText(SinaPlayAcitivity.this, "请检查网络状态", Toast.LENGTH_SHORT).show();
        } else {
            // Non-3G networks play directly. On 3G, isUnicom3G together with isOrder resolves a
            // real URL only on 3gnet; in the other cases a stored prompt flag from DialogUtil
            // decides between playing now and asking first.
            if (UnicomFlowPack.is3G()) {
                if (UnicomFlowPack.isUnicom3G()) {
                    if (UnicomFlowPack.isOrder()) {
                        if (NetworkUtil.getNetworkType(this).equalsIgnoreCase("3gnet")) {
                            requestRealUrl();
                        } else {
                            DialogUtil.show3GNetUnicom(this, onClickListener);
                        }
                    } else {
                        if (DialogUtil.getPromt_3GUnicom()) {
                            play();
                        } else {
                            DialogUtil.show3GUnicom(this, mOnClickListener);
                        }
                    }

                } else {
                    if (DialogUtil.getPromt_3GNotUnicom()) {
                        play();
                    } else {
                        DialogUtil.show3GNotUnicom(this, mOnClickListener);
                    }
                }
            } else {
                play();
            }
        }
    }

    private void requestRealUrl(){
        // URL resolution does network I/O, so it runs off the UI thread and reports through
        // handler: 0 when a URL came back, -1 when it came back empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Config.e(path);
                if(type.equals("live")){
                    changeUrl = UrlChangeAsynTask.getLiveUrl(path);
                } else {
                    changeUrl = UrlChangeAsynTask.getDemandUrl(path);
                }

                if (TextUtils.isEmpty(changeUrl)) {
                    handler.sendEmptyMessage(-1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Created on the UI thread along with the activity, so play runs there; -1 reaches the default
     * branch and nothing is shown.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 0 :
                   // Plays the resolved URL as is, without passing it through SinaUrl.getDemand.
                   play(changeUrl);
                   usetimelen = System.currentTimeMillis();
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Live plays path unchanged, while other types pass it through SinaUrl.getDemand first; the
     * start time is set even when play(String) returns early.
     */
    private void play(){
        if(type.equals("live")){
            play(path);
        }else{
            play(SinaUrl.getDemand(path));
        }
        usetimelen = System.currentTimeMillis();
    }
    private void play(String mPath) {
         // Stops here when the Vitamio library check fails, leaving the view idle.
         if (!LibsChecker.checkVitamioLibs(this))
             return;
            if (mPath == null || mPath.equals("")) {
                Toast.makeText(SinaPlayAcitivity.this, "地址获取失败，请重试!", Toast.LENGTH_LONG).show();
                return;
            }
            // Stops any current stream first, since this can run again after a network change.
            mVideoView.stopPlayback();
            mVideoView.setVideoPath(mPath);
            if(type.equals("video")){
                long length = mVideoView.getCurrentPosition();
                mVideoView.seekTo(length);
            }
            mVideoView.setMediaController(new MediaController(this));
            mVideoView.requestFocus();

            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setPlaybackSpeed(1.0f);
                }
            });

            // The screen closes when a stream ends.
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    SinaPlayAcitivity.this.finish();
                }
            });


    }


}
