/*
 * Collects every option in one Bundle. of stores the two uris, each with method adds values and
 * returns the same builder, and start copies the bundle into the caller's intent before launching
 * it. Each option group writes a *_SET flag next to its values, so the crop screen can tell an
 * option that was never set from one set to zero. Calling an option method twice overwrites the
 * earlier values. The target class is kept apart from the bundle and is applied only to the
 * intent.
 */
package com.base.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Builder for the crop screen: puts the input and output image, the aspect ratio and the largest
 * result size into the intent of the target screen and starts it for a result. The crop screen
 * reads these extras and answers with the output uri under {@link #EXTRA_OUTPUT_URI}.
 */
public class UCrop {

    /**
     * start always uses this request code, so the fragment's onActivityResult has to compare
     * against it.
     */
    public static final int REQUEST_CROP = 69;

    /**
     * All keys share this prefix, so they can't collide with other extras already in the intent.
     */
    private static final String EXTRA_PREFIX = "com.base";

    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";

    public static final String EXTRA_ASPECT_RATIO_SET = EXTRA_PREFIX + ".AspectRatioSet";
    public static final String EXTRA_ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";

    public static final String EXTRA_MAX_SIZE_SET = EXTRA_PREFIX + ".MaxSizeSet";
    public static final String EXTRA_MAX_SIZE_X = EXTRA_PREFIX + ".MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = EXTRA_PREFIX + ".MaxSizeY";

    private Bundle mCropOptionsBundle;
    private Class<? extends Activity> mTargetActivity;

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * Private, so a builder can only be made through of, which always stores both uris.
     */
    private UCrop(Uri source, Uri destination) {
        mCropOptionsBundle = new Bundle();
        mCropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        mCropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    /**
     * The screen that hosts the crop; the intent given to start is sent to it.
     */
    public UCrop withTargetActivity(Class<? extends Activity> targetActivity) {
        mTargetActivity = targetActivity;
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        mCropOptionsBundle.putBoolean(EXTRA_ASPECT_RATIO_SET, true);
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        mCropOptionsBundle.putBoolean(EXTRA_MAX_SIZE_SET, true);
        mCropOptionsBundle.putInt(EXTRA_MAX_SIZE_X, width);
        mCropOptionsBundle.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    /**
     * Adds the crop options to intent and starts it from fragment; the result comes back to the
     * fragment's onActivityResult with {@link #REQUEST_CROP}.
     */
    public void start(Fragment fragment, Intent intent) {
        // Without a target class, the intent keeps whatever component or action the caller gave
        // it.
        if (mTargetActivity != null) {
            intent.setClass(fragment.getActivity(), mTargetActivity);
        }
        // putExtras merges the bundle into the intent, so crop keys replace any extras with the
        // same names while other extras stay.
        intent.putExtras(mCropOptionsBundle);
        fragment.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * The cropped image's uri from the result intent, or null when there is none.
     */
    public static Uri getOutput(Intent intent) {
        // The key is the one that carried the destination uri in, and getParcelableExtra gives
        // null when the result intent lacks it.
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
