/*
 * Static shortcuts to Glide that return the app's request manager type for each kind of lifecycle
 * owner.
 */
package cn.com.galvevio.sports.glide;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    @NonNull
    public static AppRequestManager withContext(@NonNull Context context) {
        // Each with-method casts Glide.with's result, and the cast throws ClassCastException
        // unless the Glide setup returns AppRequestManager instances. The overload chosen, by
        // context, activity or fragment, decides which lifecycle the requests follow.
        return (AppRequestManager) Glide.with(context);
    }

    @NonNull
    public static AppRequestManager withActivity(@NonNull Activity activity) {
        return (AppRequestManager) Glide.with(activity);
    }

    @NonNull
    public static AppRequestManager withFragmentActivity(@NonNull FragmentActivity fragmentActivity) {
        return (AppRequestManager) Glide.with(fragmentActivity);
    }

    @NonNull
    public static AppRequestManager withFragment(@NonNull Fragment fragment) {
        return (AppRequestManager) Glide.with(fragment);
    }
}
