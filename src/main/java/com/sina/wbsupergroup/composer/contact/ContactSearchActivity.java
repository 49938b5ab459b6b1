package com.sina.wbsupergroup.composer.contact;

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

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.weibo.wcfc.utils.KeyboardUtils;

import java.util.ArrayList;

/**
 * Screen for picking a user to mention ("/contact/search", request code 1002). The typed name is
 * offered as "@name"; picking it returns "@name " under "contact" with RESULT_OK. The space closes
 * the mention, and the composer drops the leading '@' when '@' was typed before the cursor.
 */
public class ContactSearchActivity extends AbstractActivity implements TextWatcher, AdapterView.OnItemClickListener {

    private EditText searchEdit;
    private ListView listView;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composer_activity_contact_search);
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
        String name = s.toString().trim();
        adapter.clear();
        if (!TextUtils.isEmpty(name)) {
            adapter.add("@" + name);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String contact = adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("contact", contact + " ");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(this);
    }
}
