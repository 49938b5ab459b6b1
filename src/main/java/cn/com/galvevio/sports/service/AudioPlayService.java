/*
 * Bound service that plays one audio stream through `AudioPlayer` and reports state to the UI by
 * broadcasting `AUDIO_PLAYER_STATE_ACTION` with a "state" extra. A client binds through
 * `AudioPlayBind` and calls `setAudioData`: a new url starts loading, while the same url after a
 * network drop resumes. A connectivity receiver registered in `onCreate` pauses playback on
 * disconnect and sets the flag that `setAudioData` reads. Player callbacks become broadcasts.
 * `stopPlayer` discards the player, and later calls rebuild it lazily.
 */
package cn.com.galvevio.sports.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.base.util.NetworkUtils;

import com.sina.player_sdk.widget.AudioPlayer;

import custom.android.util.Config;

import io.vov.vitamio.MediaPlayer;

 public class AudioPlayService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    private static boolean isInitFinished = false;
    private AudioPlayBind mAudioPlayBind;
    private AudioPlayer mAudioPlayer;
    private String mAudioUrl;
    //记录网络是否曾断开的标识,网络断开后即为 true
    private boolean isNetworkChangeToConnectedFlag = false;

    public static final String ACTION_LOADING = "audio_loading";
    public static final String ACTION_PLAY = "audio_play";
    public static final String ACTION_PAUSE = "audio_pause";
    public static final String ACTION_ERROR = "audio_error";
    public static final String ACTION_COMPLETE = "audio_complete";
    public static final String ACTION_NETWORK_FAILED = "network_disconnection";
    public static final String AUDIO_PLAYER_STATE_ACTION = "audio_state";
    public static final String AUDIO_PLAYER_STATE_TOAST = "toast_state";
    public static final String FLAG_INTERUPT_PLAYER = "flag_interupt_player";

    /**
     * The url extra is added only once one has been set, so receivers can tell which stream a
     * state belongs to.
     */
    public void sendBroadcastToUI(final String action){
        Intent intent = new Intent(AUDIO_PLAYER_STATE_ACTION);
        intent.putExtra("state", action);
        if(mAudioUrl!=null) {
            intent.putExtra("AudioUrl", mAudioUrl);
        }
        sendBroadcast(intent);
    }
    /**
     * Uses its own action, so the UI can show an error toast apart from the state broadcast. It is
     * sent on every failed toggle in `onPauseResume`, whatever `sendBroadcastFlag` says.
     */
    private void sendErrorToastBroadcastToUI(){
        Intent intent = new Intent(AUDIO_PLAYER_STATE_TOAST);
        intent.putExtra("isError", true);
        sendBroadcast(intent);
    }

    public static final int NOTI_ID = 1388;
    /**
     * `cancelAll` removes every notification this app has posted, not only the one with `NOTI_ID`.
     */
    private void clearNotification() {
        NotificationManager nm = (NotificationManager)getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }
    
    /**
     * Lets a newly bound UI catch up on the current state. The error state wins over playing, and
     * every other case, idle included, is reported as pause.
     */
    public void remindUiPlayServiceState() {
        if(mAudioPlayer.isInErrorState()) {
            sendBroadcastToUI(AudioPlayService.ACTION_ERROR);
        } else if(mAudioPlayer.isPlaying()) {
            sendBroadcastToUI(AudioPlayService.ACTION_PLAY);
        } else {
            sendBroadcastToUI(AudioPlayService.ACTION_PAUSE);
        }
    }

    public class AudioPlayBind extends Binder {
        public AudioPlayService getService() {
            return AudioPlayService.this;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mAudioPlayBind = new AudioPlayBind();
        ininAudioPlayer();
        registerNetworkBroadcastReceiver();
    }

    /**
     * Unregisters the network receiver and stops playback before the base class tears down, so no
     * broadcast arrives after destruction.
     */
    @Override
    public void onDestroy() {
        isInitFinished = false;
        if(networkReceiver != null){
            unregisterReceiver(networkReceiver);
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.stopPlayback();
        }
        stopForeground(true);
        super.onDestroy();
    }
    @Override
    public void onLowMemory() {
        Config.e("AudioPlayService is onLowMemory");
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAudioPlayBind;
    }

    /**
     * Returning true asks the system to call `onRebind` when clients bind again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        super.onUnbind(intent);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        sendBroadcastToUI(ACTION_ERROR);
        return false;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        sendBroadcastToUI(ACTION_COMPLETE);
    }
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }
    /**
     * The UI hears play before `start()` runs. This callback follows the path set in
     * `setAudioUrl`.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        sendBroadcastToUI(ACTION_PLAY);
            mAudioPlayer.start();
    }

    /**
     * Built on the application context, so the player never holds a caller's context. Every player
     * callback goes to this service.
     */
    private void ininAudioPlayer(){
        mAudioPlayer = new AudioPlayer(getApplicationContext());
        mAudioPlayer.setVideoQuality(16);
        mAudioPlayer.setOnPreparedListener(this);
        mAudioPlayer.setOnBufferingUpdateListener(this);
        mAudioPlayer.setOnCompletionListener(this);
        mAudioPlayer.setOnErrorListener(this);
        mAudioPlayer.setOnInfoListener(this);
    }


    /**
     * 设置播放url
     */
    private void setAudioUrl(String audioUrl){
        if (mAudioPlayer == null) {
            ininAudioPlayer();
        }
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            mAudioPlayer.pause();
        }
        sendBroadcastToUI(ACTION_LOADING);
        mAudioPlayer.setAudioPath(audioUrl);
        mAudioPlayer.start();
    }
    //注册网络状态改变广播
    private void registerNetworkBroadcastReceiver(){
        IntentFilter mInfilter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, mInfilter);
    }
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action!=null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                // Acts only on a DISCONNECTED state. Nothing is sent unless a url has been set, so
                // a service that never loaded audio stays silent.
                if (networkInfo != null && !networkInfo.getState().equals(NetworkInfo.State.CONNECTED) && networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {//如果网络断开，则发送广播到UI，准备显示UI错误状态
                    if (mAudioPlayer != null && !TextUtils.isEmpty(mAudioUrl)) {
                        if(mAudioPlayer.isPlaying()) {
                            mAudioPlayer.pause();
                        }
                        sendBroadcastToUI(ACTION_NETWORK_FAILED);
                        // Marks that the next request for the same url should resume rather than
                        // restart.
                        isNetworkChangeToConnectedFlag = true;
                        clearNotification();
                    }
                }
            }
        }
    };

    //接收UI发过来的intent 设置url
    public void setAudioData(final Intent intent, Context context) {
        Bundle bundle = intent.getExtras();
        String lastAudioUrl = mAudioUrl;
        mAudioUrl = bundle.getString("AudioUrl");
        // Defaults to true when the extra is absent. Passing false makes a repeat of the same url
        // after a drop do nothing.
        boolean interuptFlag = bundle.getBoolean(FLAG_INTERUPT_PLAYER, true);
        if (!TextUtils.isEmpty(mAudioUrl)) {
            if(!isNetworkChangeToConnectedFlag || !mAudioUrl.equals(lastAudioUrl)) {
                isNetworkChangeToConnectedFlag = false;
                setAudioUrl(mAudioUrl);
            } else if(interuptFlag){ //恢复暂停
                onPauseResume(true);
            }
        }
    }


    //播放暂停恢复
    public void onPauseResume(boolean sendBroadcastFlag) {
        if (mAudioPlayer == null) {
            ininAudioPlayer();
            if (!TextUtils.isEmpty(mAudioUrl)) {
                mAudioPlayer.setAudioPath(mAudioUrl);
            }
        }
        boolean isNetworkConnected = NetworkUtils.isNetworkConnected(getApplicationContext());
        if (!mAudioPlayer.isInErrorState() && isNetworkConnected) {
            if (mAudioPlayer.isPlaying()) {
                if(sendBroadcastFlag){
                    sendBroadcastToUI(ACTION_PAUSE);
                }
                mAudioPlayer.pause();
            } else {
                if(sendBroadcastFlag){
                    sendBroadcastToUI(ACTION_PLAY);
                }
                mAudioPlayer.start();
            }
        } else {
            if(sendBroadcastFlag){
                sendBroadcastToUI(ACTION_ERROR);
            }
            sendErrorToastBroadcastToUI();
        }
    }
    /**
     * Reports false once `stopPlayer` has discarded the player.
     */
    public boolean isPlaying(){
        return mAudioPlayer != null ? mAudioPlayer.isPlaying():false;
    }

    /**
     * 停止和重置Player
     */
    public void stop(){
        if (mAudioPlayer != null&&mAudioPlayer.isPlaying()) {
            mAudioPlayer.stopPlayback();
        }
    }
    /**
     * StopPlayer
     */
    public void stopPlayer(){
        if(mAudioPlayer!=null && mAudioPlayer.isPlaying()){
            mAudioPlayer.stopPlayback();
            sendBroadcastToUI(ACTION_PAUSE);
            clearNotification();
            mAudioPlayer = null;
        }
    }
}
