/*
 * Hosts the search screen by reading options from the launching intent and handing them to a
 * single SearchContentFragment placed in the fragment container. The keyboard flag and container
 * id are read from the intent data URI first, because initFragment copies them into the fragment's
 * arguments. The default search content and the search hint are pushed to that fragment after it
 * is created, and the keyboard is hidden again when the activity finishes.
 */
package com.sina.wbsupergroup.card;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.card.fragment.SearchContentFragment;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.FragmentUtils;
import com.sina.weibo.wcfc.utils.KeyboardUtils;

public class SearchActivity extends AbstractActivity {
    public static final String PARAM_KEY_SEARCH_NO_KEYBOARD = "no_keyboard";
    private SearchContentFragment historyFramgnet;
    private String searchHint;
    private String containerId;
    private boolean noKeyBoard = false; //是否不弹出搜索键盘

    /**
     * Builds a new fragment on every call, with the flag and container id as arguments, so both
     * fields must already hold their parsed values. A fresh start adds it to the container; a
     * restored instance goes through replaceFragment instead.
     */
    private void initFragment(Bundle savedInstanceState) {
        historyFramgnet = new SearchContentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM_KEY_SEARCH_NO_KEYBOARD, noKeyBoard);
        bundle.putString("containerid",containerId);
        historyFramgnet.setArguments(bundle);
        if (savedInstanceState == null) {
            FragmentUtils.addFragment(getSupportFragmentManager(), historyFramgnet, R.id.fragment_container);
        } else {
            FragmentUtils.replaceFragment(getSupportFragmentManager(), historyFramgnet, R.id.fragment_container, false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the soft keyboard is hidden as the screen closes.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate. A UI mode value of 32 picks the dark
        // style, and any other value picks the light one.
        setTheme(DisplayUtils.currentUIMode() == 32 ? R.style.sg_res_LeftTORightAnimtionImmersiveTheme_dark : R.style.sg_res_LeftTORightAnimtionImmersiveTheme_light);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sg_foundation_content_main);
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // If the parameter is absent, the current value (false) is kept.
                noKeyBoard = uri.getBooleanQueryParameter(PARAM_KEY_SEARCH_NO_KEYBOARD, noKeyBoard);
                containerId = uri.getQueryParameter("containerid");
            }
        }
        // This must come after the URI parsing so the arguments carry the parsed values. It must
        // also come before the setters below, because historyFramgnet is null until this call.
        initFragment(savedInstanceState);
        String defaultSearchContent = intent.getStringExtra("DEFAULT_SEARCH_CONTENT_KEY");
        historyFramgnet.setDefaultSearchContent(defaultSearchContent);
        Uri uri = intent.getData();
        // When a data URI exists, the hint comes only from its "q" parameter, which may be null.
        // The "searchHint" extra is used only when there is no URI.
        if (uri !=null){
            searchHint = uri.getQueryParameter("q");
        }else {
            searchHint = intent.getStringExtra("searchHint");
        }
        historyFramgnet.setSearchHint(searchHint);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public String getUICode() {
        return "30000269";
    }
}
