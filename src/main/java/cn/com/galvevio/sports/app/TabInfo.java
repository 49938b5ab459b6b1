/*
 * Holds one tab's title, fragment class and arguments plus the owning activity. The constructor
 * leaves the fragment field null for callers to fill, and only the class and activity are final.
 */
package cn.com.galvevio.sports.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class TabInfo {
    public String title;
    public final Class<?> fragmentClass;
    public Bundle arguments;
    public Fragment fragment;
    public final FragmentActivity activity;

    public TabInfo(FragmentActivity activity, String title, Class<?> implClass, Bundle args) {
        this.activity = activity;
        this.title = title;
        this.fragmentClass = implClass;
        this.arguments = args;
    }

}
