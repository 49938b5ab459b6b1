/*
 * Interface only; getSearchInfo both returns a String and takes a SearchQuery, whose finish also
 * takes a String. createCustomFragment returns a plain Fragment, while createGroupCustomFragment
 * returns a CommonSubFragment that can be force-refreshed and re-themed.
 */
package com.sina.wbsupergroup.expose.api;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sina.wbsupergroup.expose.biz.group.CommonSubFragment;

/**
 * The host app's business hooks: theme colour, outer schemes, custom fragments and the search hint.
 */
public interface ExternalBizManager {
    /**
     * Receives the search hint when the host has it.
     */
    interface SearchQuery {
        void finish(String result);
    }

    String getThemeColor();

    String[] getSchemePrefix();

    boolean needInitView();

    Fragment createCustomFragment(Bundle fragmentArguments);

    CommonSubFragment createGroupCustomFragment(Bundle fragmentArguments);

    String getSearchInfo(SearchQuery searchQuery);
}
