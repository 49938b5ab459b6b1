/*
 * Builds the search screen: it inflates the layout, attaches the results fragment, and wires the
 * keyboard's search action and the cancel button. The fragment is looked up in the container
 * first, so after a configuration change the restored one is reused instead of a second one being
 * added. A search only passes the trimmed keyword to the fragment; the fragment does the lookup.
 */
package com.sina.sports.community.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.BaseActivity;

import com.sina.sports.community.fragment.CommunitySearchDataFragment;

/**
 * Searches the clubs: the keyword typed in the search box is looked up by
 * CommunitySearchDataFragment when the keyboard's search key is pressed; "cancel" closes the
 * screen.
 */
public class CommunitySerchActivity extends BaseActivity {

    private CommunitySearchDataFragment mSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_search);
        mSearchFragment = (CommunitySearchDataFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A new fragment is added only when none was restored, which avoids stacking duplicates
        // when the activity is recreated.
        if (mSearchFragment == null) {
            mSearchFragment = new CommunitySearchDataFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mSearchFragment).commit();
        }
        final EditText searchView = (EditText) findViewById(R.id.et_search);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyWord = searchView.getText().toString().trim();
                // Other editor actions and empty input return false so the default handling runs.
                // Because the text is trimmed, a keyword of only spaces triggers nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(keyWord)) {
                    mSearchFragment.doSearch(keyWord);
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
