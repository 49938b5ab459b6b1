/*
 * Hosts one fragment chosen at run time: onPostCreate builds it from the class name in the
 * "fragment_classname" intent extra, hands it all intent extras as arguments, and puts it in the
 * fragment container. Saved fragment state is dropped when saving and before restoring, so the
 * framework never recreates fragments and a fresh one is built each time.
 */
package com.selvolia;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class FragmentLoadActivity extends FragmentActivity {

    public Fragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The key must go before super.onCreate, which restores fragments from this bundle.
        if (savedInstanceState != null) {
            //取消HOLD Fragment状态
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_load);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String className = getIntent().getStringExtra("fragment_classname");
        try {
            mFragment = Fragment.instantiate(this, className, getIntent().getExtras());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or unloadable class name leaves mFragment null and the container empty.
        if (mFragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, mFragment);
        // Does not throw if the activity state was already saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        //取消HOLD Fragment状态
        outState.remove("android:support:fragments");
    }

}
