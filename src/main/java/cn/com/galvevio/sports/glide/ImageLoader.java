/*
 * Each static with() overload forwards its lifecycle owner to the matching Glide.with and casts
 * the returned manager to AppRequestManager. The cast holds only while Glide is set up to build
 * AppRequestManager instances; otherwise every call throws ClassCastException. The protected
 * constructor lets the uninstantiable alias classes extend this one.
 */
package cn.com.galvevio.sports.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Entry to the app's Glide requests, bound to the lifecycle of the given context, fragment or
 * view.
 */
public class ImageLoader {

    protected ImageLoader() {
    }

    @NonNull
    public static AppRequestManager with(@NonNull Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    @NonNull
    public static AppRequestManager with(@NonNull Activity activity) {
        return (AppRequestManager) Glide.with(activity);
    }

    @NonNull
    public static AppRequestManager with(@NonNull FragmentActivity activity) {
        return (AppRequestManager) Glide.with(activity);
    }

    @NonNull
    public static AppRequestManager with(@NonNull Fragment fragment) {
        return (AppRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static AppRequestManager with(@NonNull View view) {
        return (AppRequestManager) Glide.with(view);
    }
}
