/*
 * A search screen that turns the trimmed text of its edit field into at most one list row. When a
 * row is tapped, it returns the row through setResult and finishes. Three hooks, getLayoutId,
 * toEntry and toResult, let a subclass change the layout, the row text and the returned intent.
 */
package com.sina.wbsupergroup.composer.page.topic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.composer.common.Contacts;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.weibo.wcfc.utils.KeyboardUtils;

import java.util.ArrayList;

/**
 * Screen for picking a topic ("/composer/topic_search", request code 1004). The typed keyword is
 * offered as the topic "#keyword#"; picking it returns its title and content with RESULT_OK, and
 * hands back the "softkeyboard" flag the caller passed (true when '#' was typed in the input, so
 * the composer drops the leading '#' of the content).
 */
public class TopicSearchActivity extends AbstractActivity implements TextWatcher, AdapterView.OnItemClickListener {

    private EditText searchEdit;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private String searchKeyWord;
    /**
     * Read once in onCreate, false when the extra is absent; it is only passed back in the result.
     */
    private boolean showSoftInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain edit_text and list_view, because both are used without a null
        // check.
        setContentView(getLayoutId());
        showSoftInput = getIntent().getBooleanExtra(Contacts.IS_SOFT_KEYBOARD, false);
        searchEdit = findViewById(R.id.edit_text);
        searchEdit.addTextChangedListener(this);
        listView = findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so whitespace alone leaves the list empty and nothing can be picked.
        searchKeyWord = s.toString().trim();
        // The list is cleared on every change, so at most one row ever exists.
        adapter.clear();
        if (!TextUtils.isEmpty(searchKeyWord)) {
            adapter.add(toEntry(searchKeyWord));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's text is the entry that toResult receives.
        setResult(RESULT_OK, toResult(adapter.getItem(position)));
        finish();
    }

    protected int getLayoutId() {
        return R.layout.composer_activity_topic_search;
    }

    protected String toEntry(String keyWord) {
        return "#" + keyWord + "#";
    }

    protected Intent toResult(String entry) {
        Intent intent = new Intent();
        // The title is the bare keyword and the content is the row: "  cats " gives "cats" and
        // "#cats#".
        intent.putExtra(Contacts.TOPIC_SEARCH_RESULT_TITLE, searchKeyWord);
        intent.putExtra(Contacts.TOPIC_SEARCH_RESULT_CONTENT, entry);
        intent.putExtra(Contacts.IS_SOFT_KEYBOARD, showSoftInput);
        return intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including right after a
        // pick.
        KeyboardUtils.hideSoftInput(this);
    }
}
