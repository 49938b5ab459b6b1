/*
 * Static helpers that add, replace or remove fragments in one transaction each. Every commit uses
 * commitAllowingStateLoss, so it does not throw after the host's state was saved, but such changes
 * may be lost on restore.
 */
package com.sina.weibo.wcfc.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment transactions, committed allowing state loss.
 */
public class FragmentUtils {

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        fragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int containerId,
            boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            // A null name makes an unnamed back stack entry, so Back reverses this replace.
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    public static void removeAllFragments(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // With no fragments, no transaction is begun or committed.
        if (fragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            // Null entries in the manager's list are skipped.
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
