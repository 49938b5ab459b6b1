/*
 * Drives the full-screen video list screen. It loads cards from the launching intent into a
 * VideoListEngine bound to the view's RecyclerView, then auto-plays the first playable card once
 * rows exist. It keeps the sound toggle in sync with device volume and a stored setting, and
 * handles the pick checkbox when opened with from value 4. Two accelerometer listeners share the
 * sensor_flag/stretch_flag pair: the click listener records the tilt for changeScreenSensor, and
 * the default listener, while the flags differ, posts angles to OrientationHandler, which rotates
 * the activity and makes the flags equal again. Sensors are registered after resume and released
 * on pause and destroy.
 */
package com.sina.wbsupergroup.video.autoplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.VideoPlayManager;
import com.sina.wbsupergroup.video.interfaces.IAutoPlayCard;
import com.sina.wbsupergroup.video.interfaces.IVideoAction;
import com.sina.wbsupergroup.video.interfaces.IVideoListController;
import com.sina.weibo.wcfc.common.exttask.CountRunnable;
import com.sina.weibo.wcff.model.PicInfo;
import com.sina.weibo.wcff.setting.VAutoPlayManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoListPresenter implements IVideoListController, VideoListContract.Presenter, AudioObserver.VolumeChangeListener {

    /**
     * Click-time listener and its accelerometer handle; both are created lazily in initSensor, so
     * they stay null until the delayed init after the first resume has run.
     */
    private ClickOrientationSensorListener mClickSensorListener;
    private Sensor mClickSensor;

    /**
     * Handles angle messages from OrientationSensorListener on the looper of the thread that built
     * the presenter; the weak reference means queued messages do not keep the presenter alive.
     */
    public static class OrientationHandler extends Handler {

        private WeakReference<VideoListPresenter> presenterWeakReference;

        public OrientationHandler(WeakReference<VideoListPresenter> presenterWeakReference) {
            this.presenterWeakReference = presenterWeakReference;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (presenterWeakReference == null) {
                return;
            }
            VideoListPresenter presenter = presenterWeakReference.get();
            if (presenter == null) {
                return;
            }
            // Nothing rotates while system auto-rotate is off; the tap path in changeScreenSensor
            // still works then.
            if (!isScreenAutoRotate(presenter.mContext.getSysContext())) {
                return;
            }
            if (msg.what == SENSOR_STATE_CHANGE) {
                int angle = msg.arg1;
                // Angles are degrees 0..359 with 0 as upright portrait; the exact boundaries 45,
                // 135, 225, 315 and 0, and the unknown value -1, match no branch and change
                // nothing. Landscape branches set both flags false and portrait branches set both
                // true, so after any rotation the flags are equal and OrientationSensorListener
                // stops posting until they differ again.
                if (angle > 45 && angle < 135) {
                    presenter.mContext.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    presenter.sensor_flag = false;
                    presenter.stretch_flag = false;
                } else if (angle > 135 && angle < 225) {
                    presenter.mContext.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    presenter.sensor_flag = true;
                    presenter.stretch_flag = true;
                } else if (angle > 225 && angle < 315) {
                    presenter.mContext.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    presenter.sensor_flag = false;
                    presenter.stretch_flag = false;
                } else if ((angle > 315 && angle < 360) || (angle > 0 && angle < 45)) {
                    presenter.mContext.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    presenter.sensor_flag = true;
                    presenter.stretch_flag = true;
                }
            }
        }
    }
    /**
     * Default rotation listener; it only posts while sensor_flag and stretch_flag differ, that is,
     * while the measured tilt disagrees with the current portrait or full-screen state.
     */
    public class OrientationSensorListener implements SensorEventListener {
        public static final int ORIENTATION_UNKNOWN = -1;
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;

        private Handler rotateHandler;
        public OrientationSensorListener(Handler handler) {
            rotateHandler = handler;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (sensor_flag != stretch_flag) {
                float[] values = event.values;
                // Negating the readings makes the vector point along gravity rather than against
                // it.
                float x = -values[_DATA_X];
                float y = -values[_DATA_Y];
                float z = -values[_DATA_Z];
                int orientation = ORIENTATION_UNKNOWN;
                float magnitude = x * x + y * y;
                // An angle is only computed when 4·(x²+y²) ≥ z², meaning the horizontal part is at
                // least half the z part; a phone lying nearly flat keeps ORIENTATION_UNKNOWN.
                if (magnitude * 4 >= z * z) {
                    float oneEightyOverPi = 57.29577957855f;
                    float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                    // Example: raw values (1, 9.8, 0) give x=-1, y=-9.8, atan2(9.8,-1)≈95.8°,
                    // rounded 96, then 90-96=-6, which wraps to 354 (portrait). Raw values (9.8,
                    // 0, 0) give atan2(0,-9.8)=180°, then 90-180=-90, which wraps to 270
                    // (landscape).
                    orientation = 90 - Math.round(angle);
                    while (orientation >= 360) {
                        orientation -= 360;
                    }
                    while (orientation < 0) {
                        orientation += 360;
                    }
                }
                if (rotateHandler != null) {
                    // arg1 carries the angle, including -1 when unknown, which the handler
                    // ignores.
                    rotateHandler.obtainMessage(SENSOR_STATE_CHANGE, orientation, 0).sendToTarget();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Stays registered after init and keeps recording the tilt, so a tap on the full-screen button
     * can rotate toward the way the device is held.
     */
    public class ClickOrientationSensorListener implements SensorEventListener{
        /**
         * 方向：未知
         */
        public static final int ORIENTATION_UNKNOWN = -1;

        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;


        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = -values[_DATA_X];
            float y = -values[_DATA_Y];
            float z = -values[_DATA_Z];
            int orientation = ORIENTATION_UNKNOWN;
            float magnitude = x * x + y * y;
            if (magnitude * 4 >= z * z) {
                float oneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                orientation = 90 - Math.round(angle);
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            // Maps the angle to an ActivityInfo orientation, setting sensor_flag true for the
            // portrait ranges and false for the landscape ranges; boundary angles change nothing.
            if (orientation > 45 && orientation < 135) {
                sensor_flag = false;
                mClickOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (orientation > 135 && orientation < 225) {
                sensor_flag = true;
                mClickOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            } else if (orientation > 225 && orientation < 315) {
                sensor_flag = false;
                mClickOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                sensor_flag = true;
                mClickOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (orientation == ORIENTATION_UNKNOWN) {
                sensor_flag = !sensor_flag;
                mClickOrientation = mClickOrientation == 0 ? 1 : 0;
            }
            // Once the tilt matches the current state, this re-arms the default listener that
            // changeScreenSensor unregistered; regiestDefaultSensor ignores repeat calls.
            if (stretch_flag == sensor_flag) {
                regiestDefaultSensor();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Reads the system accelerometer-rotation setting; only the value 1 counts as on, and a
     * missing setting leaves i at 0, which yields false.
     */
    public static boolean isScreenAutoRotate(Context context) {
        boolean autoRotate = false;
        int i = 0;
        try {
            i = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (i == 1) {
            autoRotate = true;
        }
        return autoRotate;
    }

    /**
     * The only message code that OrientationHandler reacts to.
     */
    public static final int SENSOR_STATE_CHANGE = 1;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private OrientationSensorListener mDefaultSensorListener;
    private VideoListEngine mVideoListEngine;
    private AudioManagerHelper mAudioManagerHelper;
    private VideoContext mContext;
    private VideoListContract.View mView;
    private VideoListContract.Model mModel;
    /**
     * Current sound state; saveAudioValue mirrors it to VAutoPlayManager and onResume reloads it
     * from there.
     */
    private boolean mValue;//mValue用于切换图标
    private AudioObserver mVolumeChangeObserver;
    /**
     * sensor_flag is true when the last measured tilt is portrait; stretch_flag is true while the
     * screen is in portrait rather than full screen, and is set by changeScreenSensor and
     * OrientationHandler.
     */
    private boolean sensor_flag = true;
    private boolean stretch_flag = true;
    /**
     * -1 means no tilt has been captured; changeScreenSensor resets it to -1 after each use.
     */
    private int mClickOrientation = -1;

    /**
     * Each listener is registered at most once and unregistered only when registered; getAndSet
     * does the check and the update in one step.
     */
    private AtomicBoolean regiestDefaultFlag = new AtomicBoolean(false);
    private AtomicBoolean regiestClickFlag = new AtomicBoolean(false);
    private Handler mHandler = new Handler();

    private final Runnable mInitSensorRunnable = new Runnable() {
        @Override
        public void run() {
            initSensor();
        }
    };

    private WeakReference<VideoListPresenter> weakReference;

    private OrientationHandler mOrientationHandler;

    public VideoListItem getVideoListtem() {
        return null;
    }

    @Override
    public void setNextVideoVisiable(int videoViewCenter) {

    }

    @Override
    public void changeBrightness(RecyclerView mRecyclerView) {

    }

    @Override
    public void changeTitleViewAlpha(boolean dark) {

    }

    /**
     * 获取微博卡片中的图片选中标志位
     *
     * @return 如果没有图片信息，则默认返回false
     */
    private boolean getPicInfoSelectedState() {

        List<PicInfo> picInfoList = mModel.getPicInfoCard(mContext.getActivity().getIntent(), mVideoListEngine);
        if (picInfoList == null) {
            return false;
        }
        // The loop overwrites flag on each pass, so the result is the selected value of the last
        // PicInfo; an empty list gives false.
        boolean flag = false;
        for (PicInfo info : picInfoList) {
            flag = info.selected;
        }
        return flag;
    }

    private int mFrom;

    private void initData(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extra = intent.getExtras();
        // Bundle.getInt returns 0 when the key is absent, so only a missing extras bundle yields
        // -1; the value 4 selects the local-picture path.
        mFrom = extra == null ? -1 : extra.getInt("video_list_from");

        if (mFrom == 4) {
            // Builds one MediaDataObject per PicInfo and uses the local originalPath for every URL
            // field; refreshCheckBox runs for each item, so the checkbox ends up showing the last
            // item's state.
            List<PicInfo> picInfoList = mModel.getPicInfoCard(intent, mVideoListEngine);
            if (picInfoList != null) {
                List<MediaDataObject> dataObjectList = new ArrayList<>();
                MediaDataObject object;
                for (PicInfo info : picInfoList) {
                    object = new MediaDataObject();
                    object.setDuration(info.duration + "");
                    object.setObjectId(info.localId + "");
                    object.setMp4SdUrl(info.originalPath);
                    object.setMp4HdUrl(info.originalPath);
                    object.setStreamUrl(info.originalPath);
                    object.setCurrentUrl(info.originalPath);
                    dataObjectList.add(object);
                    mView.refreshCheckBox(info.selected);
                }
                mVideoListEngine.setData(dataObjectList);
            }
        } else {
            // A null list from the model leaves the engine data unset.
            List<MediaDataObject> list = mModel.getCard(intent, mVideoListEngine);
            if (list != null) {
                mVideoListEngine.setData(list);
            }
        }
    }

    /**
     * Creates the manager, both accelerometer handles and both listeners only once, then registers
     * both. It runs from mInitSensorRunnable after resume and relies on mOrientationHandler, which
     * the constructor has already built.
     */
    private void initSensor() {
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) mContext.getActivity().getSystemService(Context.SENSOR_SERVICE);
        }

        if (mSensor == null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (mClickSensor == null) {
            mClickSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        if (mDefaultSensorListener == null) {
            mDefaultSensorListener = new OrientationSensorListener(mOrientationHandler);
        }

        if(mClickSensorListener == null) {
            mClickSensorListener = new ClickOrientationSensorListener();
        }

        regiestDefaultSensor();
        regiestClickSensor();
    }

    public VideoListPresenter(VideoContext context, VideoListContract.View view) {
        mContext = context;
        mView = view;
        mModel = new VideoListModel(mContext);
        VideoListEngineBuilder builder = new VideoListEngineBuilder();
        // The engine is built with this presenter as its list controller and published in the
        // context's service manager under VideoListEngine.class.
        mVideoListEngine = builder.initContext(mContext).addVideoListControllerSupport(this).build();
        mContext.getServiceManager().register(VideoListEngine.class, mVideoListEngine);
        mAudioManagerHelper = new AudioManagerHelper();
        mVolumeChangeObserver = new AudioObserver(mContext.getActivity());
        mVolumeChangeObserver.setVolumeChangeListener(this);
        weakReference = new WeakReference<VideoListPresenter>(this);
        // The handler gets the presenter through a weak reference only.
        mOrientationHandler = new OrientationHandler(weakReference);
    }

    /**
     * 刷新卡片UI
     */
    private void refreshUI() {
        // Waits for the RecyclerView to lay out rows. While it has no children and the runnable's
        // count is below 10, it adds to the count and retries 20 ms later; reaching 10 finishes
        // the activity. Once rows exist, it auto-plays the first playable card.
        mHandler.post(new CountRunnable() {
            @Override
            public void run() {
                if (mView.getRecyclerView().getChildCount() < 1) {
                    if (getCount() < 10) {
                        addCount();
                        mHandler.postDelayed(this, 20);
                    } else {
                        mContext.getActivity().finish();
                    }
                } else {
                    playCard();
                    mView.darkPlayingCard(true, false);
                }
            }
        });
    }

    @Override
    public void bindView() {
        mView.bindView();
        mVideoListEngine.bindView(mView.getRecyclerView());
        mVideoListEngine.setOnInitVolicePlayListener(new VideoListEngine.OnInitVolicePlayListener() {
            @Override
            public void onInitVolice() {
            }
        });
        // With no item animator, data changes redraw rows without change animations.
        mView.getRecyclerView().setItemAnimator(null);
    }

    /**
     * 自动播放第一个可见的视频卡片
     */
    private void playCard() {
        // Assumes a LinearLayoutManager. It walks positions 0 up to the number of attached
        // children and starts the first card whose item view is an IVideoAction with an
        // IAutoPlayCard video view, then stops; positions without a bound holder are skipped.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mView.getRecyclerView().getLayoutManager();
        int count = layoutManager.getChildCount();
        RecyclerView.ViewHolder viewHolder;
        View view;
        for (int position = 0; position < count; position++) {
            viewHolder = mView.getRecyclerView().findViewHolderForPosition(position);
            if (viewHolder != null && (view = viewHolder.itemView) != null) {
                if (view instanceof IVideoAction) {
                    View videoView = ((IVideoAction) view).getVideoView();
                    if (videoView != null && videoView instanceof IAutoPlayCard) {
                        ((IAutoPlayCard) videoView).autoPlay(false, false, VideoPlayManager.PlayType.NORMAL);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void changeAudioStatus() {
        // Flips the sound state, updates the icon and the player, and persists the new value.
        mValue = !mValue;
        mView.refreshAudioIcon(mValue);
        VideoPlayManager.getInstance().changeAudioStatus(mValue);
        saveAudioValue();
    }

    /**点击全屏按钮切换屏幕方向**/
    @Override
    public void changeScreenSensor(boolean mState) {
        //关闭方向监听
        unRegiestDefaultSensor();
        //竖屏切换到全屏
        if (stretch_flag) {
            // The default listener was unregistered first so tilt messages cannot undo the tap;
            // the click listener re-arms it once the tilt matches the new state.
            stretch_flag = false;
            //系统开启自动旋转时直接横屏
            if (isScreenAutoRotate(mContext.getActivity())) {
                mContext.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                //非全屏状态时点击全屏，以点击时的角度强制旋转
                if (mClickOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                        mClickOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    //点击时为竖屏方向，强制横屏
                    mContext.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    // mClickOrientation can still be -1 here if the click listener has not
                    // reported; -1 is ActivityInfo's unspecified orientation.
                    mContext.getActivity().setRequestedOrientation(mClickOrientation);
                }
            }
        } else {
            // Leaving full screen always requests plain portrait, whatever the tilt.
            stretch_flag = true;
            mContext.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Clears the captured tilt so the next tap uses the click listener's next reading.
        mClickOrientation = -1;
    }

    /**
     * 处理单独点击全屏时的监听
     */
    private void regiestClickSensor() {
        // Registered at SENSOR_DELAY_UI; mSensorManager must already exist, so this only runs
        // after initSensor has created it.
        if (!regiestClickFlag.getAndSet(true)) {
            mSensorManager.registerListener(mClickSensorListener,mClickSensor,SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void unRegiestClickSensor() {
       if (regiestClickFlag.getAndSet(false)){
           mSensorManager.unregisterListener(mClickSensorListener);
       }
    }

    /**
     * 处理旋转时的方向监听
     */
    private void regiestDefaultSensor() {
        // Called both from initSensor and from the click listener when the tilt matches the state;
        // the flag keeps it to one registration.
        if (!regiestDefaultFlag.getAndSet(true)) {
            mSensorManager.registerListener(mDefaultSensorListener, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void unRegiestDefaultSensor() {
        if (regiestDefaultFlag.getAndSet(false)) {
            mSensorManager.unregisterListener(mDefaultSensorListener);
        }
    }

    @Override
    public void checkSelected() {
        // The cast assumes the model returns an ArrayList, which the result intent needs as a
        // parcelable array list.
        ArrayList<PicInfo> picInfoList = (ArrayList<PicInfo>) mModel.getPicInfoCard(mContext.getActivity().getIntent(), mVideoListEngine);
        if (picInfoList == null) {
            return;
        }
        boolean flag = false;
        for (PicInfo info : picInfoList) {
            // Flips every item's selected state; flag ends as the last item's new state.
            info.selected = !info.selected;
            flag = info.selected;
        }
        mView.refreshCheckBox(flag);
        // Deselecting only sets the result and stays on screen; selecting sets the same result and
        // closes the activity. Both are skipped when the activity is missing or finishing.
        if (!flag) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("composer_pic_select", picInfoList);
            if (mContext.getActivity() != null && !mContext.getActivity().isFinishing()) {
                mContext.getActivity().setResult(Activity.RESULT_OK, intent);
            }
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("composer_pic_select", picInfoList);
            if (mContext.getActivity() != null && !mContext.getActivity().isFinishing()) {
                mContext.getActivity().setResult(Activity.RESULT_OK, intent);
                mContext.getActivity().finish();
            }
        }
    }

    @Override
    public void turnPage(boolean isFullScreen) {
        mView.onChangeScreen(isFullScreen);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onStart() {

    }

    /**
     * 设置音量为0
     */
    private void setSoundOFF() {
        // Only acts when sound is on, so repeated zero-volume callbacks do nothing.
        if (mValue) {
            mValue = false;
            //更新图标
            mView.refreshAudioIcon(mValue);
            VideoPlayManager.getInstance().changeAudioStatus(mValue);
            saveAudioValue();
        }
    }

    private void saveAudioValue() {
        // The sound state is stored as the auto-play setting.
        VAutoPlayManager.getInstance().setAutoPlay(mValue);
    }

    /**
     * 设置音量为打开
     */
    private void setSoundON() {
        // Unlike setSoundOFF, this runs on every non-zero volume event and refreshes the icon and
        // the player each time.
        mValue = true;
        //更新图标
        mView.refreshAudioIcon(mValue);
        VideoPlayManager.getInstance().changeAudioStatus(mValue);
        saveAudioValue();
    }


    @Override
    public void onDestory() {
        // Dropping a pending delayed init keeps sensors from being registered after destroy.
        mHandler.removeCallbacks(mInitSensorRunnable);
        unRegiestDefaultSensor();
        unRegiestClickSensor();
    }

    @Override
    public void onPause() {
        // Pause persists sound, stops volume updates and releases both sensors; onResume reverses
        // each of these steps.
        saveAudioValue();
        mVolumeChangeObserver.unregisterReceiver();
        mHandler.removeCallbacks(mInitSensorRunnable);
        unRegiestDefaultSensor();
        unRegiestClickSensor();
    }

    @Override
    public void onResume() {
        // The sound state is reloaded from the stored setting on every resume.
        mValue = VAutoPlayManager.getInstance().getAutoPlay();

        // In local-picture mode the toolbar shows the checkbox instead of the audio icon.
        if (mFrom == 4) {
            mView.refreshCheckBox(getPicInfoSelectedState());
        } else {
            mView.refreshAudioIcon(mValue);
        }
        mVolumeChangeObserver.registerReceiver();
        // Sensors are registered 500 ms after resume, on mHandler (the looper of the thread that
        // built the presenter).
        mHandler.removeCallbacks(mInitSensorRunnable);
        mHandler.postDelayed(mInitSensorRunnable, 500);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        mView.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onVolumeChanged(int volume) {
        // Any non-zero volume turns sound on; zero turns it off.
        if (volume != 0) {
            setSoundON();
        } else {
            setSoundOFF();
        }
    }

    @Override
    public void start(Bundle bundle) {
        // Loads the data and begins the wait-then-autoplay loop; without an intent nothing is
        // loaded or played. bindView must come first because refreshUI reads the view's
        // RecyclerView.
        Intent intent = mContext.getActivity().getIntent();
        if (intent != null) {
            initData(intent);
            refreshUI();
        }
    }

    @Override
    public void saveSate(Bundle bundle) {

    }
}
