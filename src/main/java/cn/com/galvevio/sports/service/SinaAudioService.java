/*
 * Plays live match audio in a bound service and keeps a foreground notification and a floating
 * view in step with it. onCreate creates the binder and registers two receivers. A client binds,
 * takes the service from SinaAudioBind, calls initAudioPlayer, and then calls setAudioData or
 * setUrl, which open the player, start it and post the notification. Notification buttons send
 * broadcasts that MediaControlReceiver turns into pause, play or stop, while screen on/off
 * broadcasts open the lock-screen player during playback. onDestroy unregisters both receivers and
 * removes the notification.
 */
package cn.com.galvevio.sports.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import android.widget.RemoteViews;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.lockscreen.LockSrceenActivity;
import cn.com.galvevio.sports.parser.MatchPlayResItem;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.FloatingView;

import com.sina.sinavideo.sdk.VDAudioPlayer;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

import custom.android.util.Config;

/**
 * 播放音频服务
 */

public class SinaAudioService extends Service implements VDVideoExtListeners.OnVDVideoCompletionListener,
        VDVideoExtListeners.OnVDVideoErrorListener, VDVideoExtListeners.OnVDVideoInfoListener,
        VDVideoExtListeners.OnProgressUpdateListener, VDVideoExtListeners.OnVDVideoPreparedListener{
    private SinaAudioBind mSinaAudioBind;
    private NotificationManager mNotificationManager;
    /**
     * The state this service last requested, which picks the notification's play or pause button;
     * it is kept apart from the player's own getIsPlaying.
     */
    private boolean mIsPlayIng = false;
    /**
     * Foreground notification id reused by every showNotifacation call, so each call replaces the
     * one notification.
     */
    private static int autoNotifyId = 1224;
    private VDAudioPlayer mVDAudioPlayer;//音频播放器
    /**
     * Broadcast actions sent by the notification buttons and handled by MediaControlReceiver.
     */
    public static final String ACTION_PLAY = "audio_play";
    public static final String ACTION_PAUSE = "audio_pause";
    public static final String ACTION_CANCEL = "audio_cancel";
    private LockScreenReceiver mReceiver;
    /**
     * Set by setAudioData and read by the lock-screen receiver to fill the activity's extras.
     */
    private MatchPlayResItem mMatchPlayResItem;
    private MediaControlReceiver mMediaControlReceiver;

    public class SinaAudioBind extends Binder {
        public SinaAudioService getService() {
            return SinaAudioService.this;
        }
    }

    public void setUrl(Context context, String url){
        // A track already playing is paused before the new list is opened.
        if(mVDAudioPlayer != null && mVDAudioPlayer.getIsPlaying()){
            mVDAudioPlayer.pause();
            mIsPlayIng = false;
        }
        VDVideoInfo info = new VDVideoInfo();
        info.mPlayUrl = "http://media.host.example/v_play_ipad.php?vid=131386882&tags=sports_android";
        VDVideoListInfo vdVideoListInfo = new VDVideoListInfo();
        vdVideoListInfo.addVideoInfo(info);

        // open and play are called without a null check, so initAudioPlayer must have run first.
        mVDAudioPlayer.open(context,vdVideoListInfo);
        mVDAudioPlayer.play(0);
        mIsPlayIng = true;

        showNotifacation(context,"");
        FloatingView.getInstance(context).show();

    }

    /**
     * Starts live audio for a match: the item is kept for the lock screen, and its program id
     * fills a live VDVideoInfo. The one-entry list is then opened and played from index 0, after
     * which the notification and floating view are shown. As with setUrl, initAudioPlayer must run
     * first.
     */
    public void setAudioData(Context context,MatchPlayResItem item){
        if(mVDAudioPlayer != null && mVDAudioPlayer.getIsPlaying()){
            mVDAudioPlayer.pause();
            mIsPlayIng = false;
        }

        mMatchPlayResItem = item;
        VDVideoInfo info = new VDVideoInfo();
        info.mVMSProgram_id = item.program_id;
        info.mIsLive = true;

        VDVideoListInfo vdVideoListInfo = new VDVideoListInfo();
        vdVideoListInfo.addVideoInfo(info);
        mVDAudioPlayer.open(context,vdVideoListInfo);
        mVDAudioPlayer.play(0);
        mIsPlayIng = true;
        showNotifacation(context,"");
        FloatingView.getInstance(context).show();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mSinaAudioBind;
    }


    @Override
    public void onVDVideoCompletion(VDVideoInfo vdVideoInfo, int status) {
    }

    @Override
    public void onVDVideoError(VDVideoInfo vdVideoInfo, int errWhat, int errExtra) {

    }

    @Override
    public void onVDVideoInfo(VDVideoInfo vdVideoInfo, int infWhat) {

    }

    @Override
    public void onProgressUpdate(long current, long duration) {

    }

    @Override
    public void onVDVideoPrepared(VDVideoInfo vdVideoInfo) {
    }

    public SinaAudioService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSinaAudioBind = new SinaAudioBind();
        registerLockScreen();
        registerMediaControl();
    }

    /**
     * Creates the player on the first call and reuses it afterwards; the listeners are attached
     * again on every call.
     */
    public void initAudioPlayer(Context context){
        if(mVDAudioPlayer == null){
            mVDAudioPlayer = new VDAudioPlayer(context);
        }
        mVDAudioPlayer.setCompletionListener(this);
        mVDAudioPlayer.setErrorListener(this);
        mVDAudioPlayer.setInfoListener(this);
        mVDAudioPlayer.setOnProgressUpdateListener(this);
        mVDAudioPlayer.setPreparedListener(this);
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY_COMPATIBILITY lets the system recreate the service after it is killed,
        // without promising that onStartCommand runs again.
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * Registered at runtime, so the three notification actions are handled only while the service
     * is alive.
     */
    private void registerMediaControl(){
        mMediaControlReceiver = new MediaControlReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PAUSE);
        intentFilter.addAction(ACTION_PLAY);
        intentFilter.addAction(ACTION_CANCEL);
        registerReceiver(mMediaControlReceiver,intentFilter);

    }

    /**
     * 注册亮屏、灭屏广播
     */
    private void registerLockScreen() {
        Config.e("registerLockScreen ###############################");
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mReceiver = new LockScreenReceiver();
        registerReceiver(mReceiver, intentFilter);
    }


    /**
     * 锁屏监听
     */
    private class LockScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hides the floating view and opens the lock-screen activity, but only while the
            // player reports playback.
            if ((intent.getAction().equals(Intent.ACTION_SCREEN_OFF)
                    || intent.getAction().equals(Intent.ACTION_SCREEN_ON)
                    || intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) && getAudioPlayIng()) {
                FloatingView.getInstance(context).hide();
                lockScreen(context);
            }
        }

        /**
         * 启动锁屏播放页
         */
        private void lockScreen(Context context) {
            // Opens only when mMatchPlayResItem has been set by setAudioData. NEW_TASK is needed
            // because the context here is not an activity.
            if (mMatchPlayResItem == null) {
                return;
            }
            Intent intent = new Intent(context, LockSrceenActivity.class);
            intent.putExtra("key_item_json",mMatchPlayResItem.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 通知栏播放控制
     */
    private class MediaControlReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Pause: the player is paused only if actually playing, the flag is cleared, the
            // notification is rebuilt with the play button, and the floating view is shown via
            // disPlay.
            if(ACTION_PAUSE.equals(intent.getAction())){
                if(mVDAudioPlayer.getIsPlaying()){
                    mVDAudioPlayer.pause();
                }
                mIsPlayIng = false;
                showNotifacation(context,"");
                FloatingView.getInstance(context).disPlay();
            }else if(ACTION_PLAY.equals(intent.getAction())){
                // Play resumes with start rather than reopening the list, then the notification
                // switches to the pause button and the floating view is hidden.
                mVDAudioPlayer.start();
                mIsPlayIng = true;
                showNotifacation(context,"");
                FloatingView.getInstance(context).hide();
            }else if(ACTION_CANCEL.equals(intent.getAction())){
                // Cancel stops the player and drops the notification through stopForeground; the
                // player is not released here.
                mVDAudioPlayer.stop();
                cancelNotification();
                FloatingView.getInstance(context).hide();

            }

        }
    }

    @Override
    public void onDestroy() {
        stopForeground(true);  //true清楚notification,false保留。
        // Both receivers were registered in onCreate and must be unregistered here, or the service
        // would leak them.
        unregisterReceiver(mReceiver);
        unregisterReceiver(mMediaControlReceiver);
        cancelNotification();
        super.onDestroy();

    }

    public void release() {
        // Releases the player if one was created; onDestroy does not call this, so the player is
        // freed only through this method.
        if (mVDAudioPlayer != null) {
            mVDAudioPlayer.release(false);
        }
    }

    private void cancelNotification() {
        // stopForeground(true) leaves foreground state and removes the notification posted under
        // autoNotifyId.
        stopForeground(true);
    }


    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * 显示播放控制通知
     */
    private void showNotifacation(Context context, String matchId) {
        // Builds a custom RemoteViews notification whose play/pause button follows mIsPlayIng:
        // while playing it shows the pause icon and fires ACTION_PAUSE, otherwise the play icon
        // with ACTION_PLAY.
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder bulder = new NotificationCompat.Builder(context);
        RemoteViews remoteViews = new RemoteViews(SportsApp.getContext().getPackageName(), R.layout.layout_notifaction_audio);
        remoteViews.setTextViewText(R.id.tv_title, "克利夫兰骑士VS金州勇士队");
        remoteViews.setTextViewText(R.id.tv_content, "科比退役前的最后一站");

        bulder.setContent(remoteViews);
        // Each action has its own request code, so FLAG_UPDATE_CURRENT updates only its own
        // PendingIntent.
        PendingIntent playIntent = PendingIntent.getBroadcast(context,2,new Intent(ACTION_PLAY),PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pauseIntent = PendingIntent.getBroadcast(context,3,new Intent(ACTION_PAUSE),PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent cancelIntent = PendingIntent.getBroadcast(context,4,new Intent(ACTION_CANCEL),PendingIntent.FLAG_UPDATE_CURRENT);
        if(mIsPlayIng){
            remoteViews.setImageViewResource(R.id.iv_play_pause,R.drawable.ic_audio_pause_selector);
            remoteViews.setOnClickPendingIntent(R.id.iv_play_pause,pauseIntent);
        }else{
            remoteViews.setImageViewResource(R.id.iv_play_pause,R.drawable.ic_audio_play_selector);
            remoteViews.setOnClickPendingIntent(R.id.iv_play_pause, playIntent);
        }
        remoteViews.setOnClickPendingIntent(R.id.iv_delete, cancelIntent);
        // Tapping the notification body opens the match detail screen that JumpUtil builds for
        // matchId.
        Intent intent = JumpUtil.getMatchDetail(context,matchId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        bulder.setContentIntent(pendingIntent);
        bulder.setSmallIcon(R.drawable.ic_sportlauncher);
        Notification notify = bulder.build();
        // The ongoing and no-clear flags keep the notification from being swiped away;
        // startForeground then posts it and marks the service as foreground.
        notify.flags |= Notification.FLAG_ONGOING_EVENT;
        notify.flags |= Notification.FLAG_NO_CLEAR;//不可被清除
        notify.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        startForeground(autoNotifyId,notify);//id＞0
    }

    public boolean getAudioPlayIng(){
        // Returns false until initAudioPlayer has created the player.
        if(mVDAudioPlayer != null){
            return mVDAudioPlayer.getIsPlaying();
        }
        return false;
    }

}
