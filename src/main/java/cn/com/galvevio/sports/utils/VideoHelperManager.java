/*
 * Switches a video page's player between its window container and a full-screen container by
 * driving the screen orientation. Button presses, back and play end only request an orientation.
 * The onConfigurationChanged call that the page forwards then does the actual move through
 * toFullScreen and toWindow. Those two methods keep mIsFull as the single record of the current
 * mode. The page also forwards onResume, onPause and onKeyDown, and onDestroy releases the helper,
 * after which getVideoHelper returns null.
 */
package cn.com.galvevio.sports.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sina.player_sdk.SinaVideoViewHelper;

/**
 * The player of a video page and its turn to full screen. It owns the page's SinaVideoViewHelper and shows the
 * video in the full-screen container it is built on when the device turns to landscape (where the page allows it)
 * or the controller's full-screen button is pressed; back, or the turn to portrait, returns to the window, and the
 * page's RotateListener then puts the video back into its own container.
 */
public class VideoHelperManager {

    /** Told when the video leaves full screen, so the page can put it back into its window container. */
    public interface RotateListener {
        void onRotateChangeToWindow();
    }

    private final Activity mActivity;
    private final ViewGroup mFullContainer;
    private SinaVideoViewHelper mVideoHelper;
    private RotateListener mRotateListener;
    /**
     * When false, a turn of the device alone never reaches full screen; only the button's explicit
     * landscape request does.
     */
    private boolean mCouldRotateToFull;
    /**
     * True only between toFullScreen and toWindow; every toggle reads it to choose its direction.
     */
    private boolean mIsFull;
    /**
     * Kept so that toWindow can apply it again when the video returns from full screen.
     */
    private int mPortraitScaleType;
    /**
     * After full screen ends, waits for an upright reading and then hands the orientation back to
     * the sensor.
     */
    private final OrientationEventListener mUprightListener;

    public VideoHelperManager(ViewGroup fullContainer, Activity activity) {
        mActivity = activity;
        mFullContainer = fullContainer;
        mVideoHelper = new SinaVideoViewHelper(activity);
        // The controller's full-screen button turns the screen; the turn itself moves the video.
        mVideoHelper.setFullscreenListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only requests the new orientation; onConfigurationChanged moves the video once
                // the screen has actually turned.
                mActivity.setRequestedOrientation(mIsFull ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        mVideoHelper.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In full screen, back returns to portrait; in the window, it closes the page.
                if (mIsFull) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    mActivity.finish();
                }
            }
        });
        // Once the device is held upright after full screen, turns follow the sensor again.
        mUprightListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                // A reading within 30 degrees of upright, such as 10 or 350, counts as held
                // upright; ORIENTATION_UNKNOWN, as when the device lies flat, is ignored.
                if (degrees != ORIENTATION_UNKNOWN && (degrees < 30 || degrees > 330)) {
                    // Turned off on the first upright reading, so it stops listening and does not
                    // reset the orientation again.
                    disable();
                    // The sensor is not restored if rotation is no longer allowed or full screen
                    // was entered again in the meantime.
                    if (mCouldRotateToFull && !mIsFull) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }
            }
        };
    }

    public SinaVideoViewHelper getVideoHelper() {
        return mVideoHelper;
    }

    /** The scale type of the video while it is shown in the window. */
    public void setPortraitScaleType(int type) {
        mPortraitScaleType = type;
        // In full screen the type is only stored, and toWindow applies it on the way back.
        if (!mIsFull) {
            mVideoHelper.configVideoType(type);
        }
    }

    /** Whether turning the device to landscape shows the video in full screen; else the page stays portrait. */
    public void setCouldRotatetoFull(boolean could) {
        mCouldRotateToFull = could;
        // When false, this also locks the page to portrait, so a device held sideways stays in the
        // window.
        mActivity.setRequestedOrientation(could ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setRotateListener(RotateListener listener) {
        mRotateListener = listener;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape enters full screen when turning is allowed or when the button asked for
        // landscape; otherwise a landscape turn is ignored here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && (mCouldRotateToFull
                || mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
            toFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            toWindow();
            // After a return to portrait the requested orientation stays locked to portrait. The
            // sensor is re-armed only once the device is actually upright, because re-arming at
            // once would turn straight back to landscape while the device is still sideways.
            if (mCouldRotateToFull) {
                mUprightListener.enable();
            }
        }
    }

    private void toFullScreen() {
        // Repeated landscape changes do nothing once in full screen, and nothing happens after
        // onDestroy has released the helper.
        if (mIsFull || mVideoHelper == null) {
            return;
        }
        mIsFull = true;
        // Hides the status bar while in full screen; toWindow clears the flag again.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mFullContainer.setVisibility(View.VISIBLE);
        mVideoHelper.changeContainer(mFullContainer, true);
    }

    private void toWindow() {
        // A second call, such as the portrait change that follows notifyPlayEnd, does nothing.
        if (!mIsFull) {
            return;
        }
        mIsFull = false;
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mFullContainer.setVisibility(View.GONE);
        if (mVideoHelper != null) {
            mVideoHelper.configVideoType(mPortraitScaleType);
        }
        if (mRotateListener != null) {
            // Called last, after the full-screen container is hidden, so the page can move the
            // video back into its own container.
            mRotateListener.onRotateChangeToWindow();
        }
    }

    public void onResume() {
        mVideoHelper.resume();
    }

    public void onPause() {
        mVideoHelper.pause();
    }

    /** Back leaves full screen first; other keys go to the player's controller. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed here, so the activity does not close while in full screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsFull) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        // Other keys, and any key after onDestroy, return false unless the helper handles them.
        return mVideoHelper != null && mVideoHelper.onKeyDown(keyCode, event);
    }

    /** Nothing plays any more: a full-screen video goes back to the portrait window. */
    public void notifyPlayEnd() {
        if (mIsFull) {
            // toWindow runs at once instead of waiting for the configuration change; its mIsFull
            // guard makes the later portrait change do nothing for it.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            toWindow();
        }
    }

    public void onDestroy() {
        // Orientation callbacks are stopped first, so none arrive after the helper is released.
        mUprightListener.disable();
        if (mVideoHelper != null) {
            mVideoHelper.onDestroy();
            mVideoHelper = null;
        }
    }
}
