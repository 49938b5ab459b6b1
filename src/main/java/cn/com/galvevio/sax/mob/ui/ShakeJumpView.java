/*
 * Turns a run of accelerometer shakes into a jump to the ad detail. The sensor listener is
 * registered and the guide animation started when the view attaches, and both stop when it
 * detaches. setStyle supplies the layout sizes, the force threshold and the required count.
 * onSensorChanged takes the first event as a baseline and counts later events that move far enough
 * from it with alternating sign. After enough counts it unregisters the sensor and notifies the
 * listener once.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.common.util.Dips;
import cn.com.galvevio.sax.mob.param.SaxShakeStyle;

public class ShakeJumpView extends BaseJumpView implements SensorEventListener {
    // 初始与上次的加速度值(x y z)
    private float initAX = 0;
    private float initAY = 0;
    private float initAZ = 0;
    /**
     * The last value that counted on each axis starts at 0, so the first large move on any axis
     * counts.
     */
    private float lastAX = 0;
    private float lastAY = 0;
    private float lastAZ = 0;
    // 怎样的晃动算晃动
    private float force = 25.0f;
    // 引导动画图标
    private ImageView guideView;
    private TextView jumpTitle;
    private TextView jumpSubtitle;
    private JumpOperateViewListener jumpViewListener;
    private SensorManager sensorManager;
    private Sensor accSensor;
    // 震动次数
    private int turnNumber = -1;
    // 要晃动的次数
    private int needTurnFrequency = -1;

    private final Context context;

    // 防止在监听到多次摇动后，多次跳详情
    private boolean isJumpToDetail = false;

    public ShakeJumpView(@NonNull Context context) {
        this(context, null);
    }

    public ShakeJumpView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakeJumpView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void adjustUi(SaxShakeStyle shakeStyle) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideView.getLayoutParams();
        int subtitleMarginBottom = Dips.asIntPixels(shakeStyle.getAnimBotMargin(), context);
        if (shakeStyle.isAnimAboveTitle()) {
            // Either the guide sits above the title with a bottom margin, or it is pinned to the
            // bottom and the same distance becomes its bottom padding.
            params.addRule(RelativeLayout.ABOVE, R.id.tv_jump_title);
            params.bottomMargin = subtitleMarginBottom;
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            guideView.setPadding(0, 0, 0, subtitleMarginBottom);
        }
        guideView.setLayoutParams(params);

        jumpTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, shakeStyle.getTitleSize());
        jumpSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, shakeStyle.getSubtitleSize());
        jumpSubtitle.setPadding(0, 0, 0, Dips.asIntPixels(shakeStyle.getTitleBotMargin(), context));
    }

    private void doShakeGuideAnim() {
        if (guideView != null) {
            // The cast relies on initView having set the shake_guide_anim drawable.
            AnimationDrawable shakeGuideAnim = (AnimationDrawable) guideView.getDrawable();
            shakeGuideAnim.start();
        }
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.vw_shake_layout, this);
        // -1 is MATCH_PARENT for both width and height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        setLayoutParams(params);
        initView();
        initSensor();
    }

    private void initSensor() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    private void initView() {
        guideView = findViewById(R.id.iv_guide);
        jumpTitle = findViewById(R.id.tv_jump_title);
        jumpSubtitle = findViewById(R.id.tv_jump_subtitle);
        guideView.setImageResource(R.drawable.shake_guide_anim);
    }

    private void jumpToAd() {
        // Set before notifying so that events still queued afterwards are ignored.
        isJumpToDetail = true;
        if (jumpViewListener != null) {
            jumpViewListener.shakeActionParams();
            jumpViewListener.onJump("shake");
        }
    }

    /**
     * 满足触发点击事件的条件
     */
    private void meetShakeCondition() {
        turnNumber += 1;
        // With needTurnFrequency 2, counts move turnNumber from -1 to 0, then 1, then 2, so the
        // third counted shake triggers the jump.
        if (turnNumber >= needTurnFrequency) {
            // Unregistering first stops further counting while the listener runs.
            unregisterSensor();
            jumpToAd();
        }
    }

    private void registerSensor() {
        sensorManager.registerListener(this, accSensor, SensorManager.SENSOR_DELAY_UI);
    }

    private void setShakeStyle(SaxShakeStyle shakeStyle, float jumpShakeThreshold) {
        force = jumpShakeThreshold;
        needTurnFrequency = shakeStyle.getTurnFrequency();
    }

    private void stopShakeGuideAnim() {
        if (guideView != null) {
            AnimationDrawable shakeGuideAnim = (AnimationDrawable) guideView.getDrawable();
            shakeGuideAnim.stop();
        }
    }

    private void unregisterSensor() {
        sensorManager.unregisterListener(this);
    }

    @Override
    boolean isMeetCountDownFinishJumpDetailCondition() {
        // Returns false unconditionally.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        doShakeGuideAnim();
        // The sensor is listened to only while the view is attached, sampled at the UI rate.
        registerSensor();
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterSensor();
        stopShakeGuideAnim();
        super.onDetachedFromWindow();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (isJumpToDetail) {
            return;
        }

        float currentAX = event.values[0];
        float currentAY = event.values[1];
        float currentAZ = event.values[2];
        // While the baseline is all zero, the event becomes the baseline and is not tested.
        if (initAX == 0 && initAY == 0 && initAZ == 0) {
            initAX = currentAX;
            initAY = currentAY;
            initAZ = currentAZ;
            return;
        }
        // Only one axis counts per event, checked in the order X, Y, Z. An axis counts when it
        // differs from the baseline by at least force and its sign is opposite to, or zero with,
        // its last counted value. With a baseline of 0.2 and a force of 25, X readings of 30, -28
        // and 29 each count, but 30 followed by 31 counts once.
        if (Math.abs(currentAX - initAX) >= force && lastAX * currentAX <= 0) {
            meetShakeCondition();
            lastAX = currentAX;
        } else if (Math.abs(currentAY - initAY) >= force && lastAY * currentAY <= 0) {
            meetShakeCondition();
            lastAY = currentAY;
        } else if (Math.abs(currentAZ - initAZ) >= force && lastAZ * currentAZ <= 0) {
            meetShakeCondition();
            lastAZ = currentAZ;
        }
    }

    public void setJumpOperateViewListener(JumpOperateViewListener listener) {
        this.jumpViewListener = listener;
    }

    public void setJumpSubtitle(String subTitle) {
        // An empty subtitle falls back to sax_default_banner_text.
        jumpSubtitle.setText(TextUtils.isEmpty(subTitle) ? context.getResources().getString(R.string.sax_default_banner_text) : subTitle);
    }

    public void setStyle(SaxShakeStyle shakeStyle, float jumpShakeThreshold) {
        // Needs the views that init created, and sets both the layout and the shake rule.
        adjustUi(shakeStyle);
        setShakeStyle(shakeStyle, jumpShakeThreshold);
    }
}
