/*
 * Holds a page to show: the owning activity, its tag and the class to create; the constructor
 * leaves fragment null.
 */
package cn.com.galvevio.sports.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class PageTarget {
    public final FragmentActivity activity;
    public Fragment fragment;
    public String tag;
    public final Class<?> targetClass;
    public PageTarget(FragmentActivity activity, String tag, Class<?> cls, Bundle bundle) {
        this.activity = activity;
        this.tag = tag;
        this.targetClass = cls;
    }
}
