/*
 * Shows a full-screen page over the lock screen with the time, a title and subtitle read from
 * JSON, a blurred background and a play button. When the intent carries kill=1, onCreate
 * re-enables the keyguard and closes. Otherwise it disables the keyguard, registers with
 * LockScreenUtils and listens for call state. LockScreenUtils.unlock leads back to
 * onLockStatusChanged(false), which hides FloatingView and finishes the activity. onStop, the play
 * button and an incoming ring all take that path.
 */
package cn.com.galvevio.sports.lockscreen;

import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.BaseLoadActivity;
import cn.com.galvevio.sports.parser.MatchPlayResItem;
import cn.com.galvevio.sports.widget.FloatingView;

import com.util.blur.BlurUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lock screen this time, video play
 */
public class LockSrceenActivity extends BaseLoadActivity implements LockScreenUtils.OnLockStatusChangedListener {

    private Bitmap bitmap = null;
    private LockScreenUtils mLockScreenUtils;
    private PhoneStateListener phoneStateListener;
    /**
     * This field is static so that the KeyguardLock that disabled the keyguard can be reused by a
     * later instance to re-enable it.
     */
    private static KeyguardManager.KeyguardLock sKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        // Turns off the window transition and adds flags so the window shows over the keyguard,
        // dismisses it, fills the screen and keeps it on.
        this.overridePendingTransition(0, 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lock_screen);
        // init runs on both paths, so even the kill intent builds the views and parses
        // key_item_json.
        init();
        if (getIntent() != null && getIntent().hasExtra("kill")
                && getIntent().getIntExtra("kill", 0) == 1) {
            enableKeyguard();
            // lockHomeButton is never called on this path, so the new LockScreenUtils has no
            // listener and this call does nothing.
            unlockHomeButton();
            finish();
        } else {
            disableKeyguard();
            lockHomeButton();
            // This listener is removed in onDestroy with LISTEN_NONE.
            phoneStateListener = new StateListener();
            TelephonyManager telephonyManager = (TelephonyManager)
                    getSystemService(TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * This is left empty so the back key cannot close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once locked, leaving the foreground calls onLockStatusChanged(false), which finishes the
        // activity.
        unlockHomeButton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                || (keyCode == KeyEvent.KEYCODE_POWER)
                || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                || (keyCode == KeyEvent.KEYCODE_CAMERA)
                || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // super is never called, so this answer is final; only HOME is reported as handled.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)
                || (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
                || (event.getKeyCode() == KeyEvent.KEYCODE_POWER)) {
            return false;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return false;
        }
    }

    private void init(){
        mLockScreenUtils = new LockScreenUtils();
        ImageView audio_play = (ImageView) findViewById(R.id.iv_play);
        audio_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen through the lock callback and broadcasts audio_pause.
                unlockHomeButton();
                LockSrceenActivity.this.sendBroadcast(new Intent("audio_pause"));
            }
        });
        MatchPlayResItem item = new MatchPlayResItem();
        String json = getIntent().getStringExtra("key_item_json");
        try {
            // On bad JSON the error is only printed, and the item stays as it was constructed.
            item.parserData(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long sysTime = System.currentTimeMillis();
        // The hh pattern gives a 12-hour clock.
        CharSequence sysTimeStr = DateFormat.format("hh:mm", sysTime);
        ((TextView)findViewById(R.id.tv_time)).setText(sysTimeStr);
        ((TextView)findViewById(R.id.tv_title)).setText(item.title);
        ((TextView)findViewById(R.id.tv_title_des)).setText(item.short_title);
        Bitmap temp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_lock_screen);
        // The image is blurred first, then cropped and tinted. temp is recycled only after
        // createScaledBitmap has copied from it.
        temp = BlurUtil.gaussBlur1(temp, 5);
        bitmap = createScaledBitmap(temp, true);
        temp.recycle();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BitmapDrawable bg = new BitmapDrawable(getResources(),bitmap);
                findViewById(R.id.layout_lock_screen).setBackgroundDrawable(bg);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The call-state listener exists only on the non-kill path, so a null check is needed.
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
                    .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    /**
     * Crops a centered region and tints it. The size is first clipped to a 1.44 width-to-height
     * ratio, then scaled by 0.6 around the center. For a 1080x1920 source, the width stays 1080
     * and the height drops to about 750. That gives a crop near 648x450 with its top-left corner
     * around (216, 735).
     */
    private Bitmap createScaledBitmap(Bitmap src, boolean filter) {
        int dwidth = src.getWidth();
        int dheight = src.getHeight();
        int cx = dwidth / 2;
        int cy = dheight / 2;
        float ratio = 1.44f;
        if (dwidth > dheight * ratio)
            dwidth = (int) (dheight * ratio);
        if (dheight > dwidth / ratio)
            dheight = (int) (dwidth / ratio);
        float scale = 0.6f;
        int x = (int) (cx - (dwidth * scale) / 2);
        int y = (int) (cy - (dheight * scale) / 2);
        int w = (int) (dwidth * scale);
        int h = (int) (dheight * scale);
        Bitmap b = Bitmap.createBitmap(src, x, y, w, h, null, filter);
        Canvas canvas = new Canvas(b);
        int c = 0x19000000;
        canvas.drawColor(c);
        return b;
    }

    private void disableKeyguard() {
        KeyguardManager mKM = (KeyguardManager) getApplicationContext().getSystemService(KEYGUARD_SERVICE);
        // The stored lock is reused when present, so one KeyguardLock is kept across instances for
        // enableKeyguard.
        KeyguardManager.KeyguardLock mKL = sKeyguardLock != null ? sKeyguardLock : mKM.newKeyguardLock("IN");
        sKeyguardLock = mKL;
        mKL.disableKeyguard();
    }

    private void enableKeyguard() {
        KeyguardManager mKM = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock mKL = sKeyguardLock != null ? sKeyguardLock : mKM.newKeyguardLock("IN");
        // If no lock was stored, a fresh lock is created and re-enabled.
        mKL.reenableKeyguard();
    }

    @Override
    public void onLockStatusChanged(boolean pIsLocked) {
        // Only the unlocked status is acted on.
        if (!pIsLocked) {
            unlockDevice();
        }
    }

    private void unlockDevice() {
        FloatingView.getInstance(this).hide();
        finish();
    }

    private void lockHomeButton() {
        mLockScreenUtils.lock(LockSrceenActivity.this);
    }

    private void unlockHomeButton() {
        mLockScreenUtils.unlock();
    }

    /**
    * Monitor the calling status
    *
    * @param state 1 ring 2 connected 0 hang up
    * @param incomingNumber incoming call number
    */
    private class StateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                // A ringing call closes this screen through unlockHomeButton. The off-hook and
                // idle states need no action.
                case TelephonyManager.CALL_STATE_RINGING:
                    unlockHomeButton();
                    break;
                //calling
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                //hang up
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
            }
        }
    }
}
