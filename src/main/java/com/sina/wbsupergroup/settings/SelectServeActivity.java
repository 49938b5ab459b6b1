/*
 * Lets the user pick two server base URLs, one per text field, and keeps a history list for each.
 * Each field has its own HistoryAdapter, which loads its list from a private SharedPreferences
 * file named by the same key that ConfigManagerCenter uses, and seeds default servers when that
 * list is empty. Tapping a history row copies its text into the matching field. Confirming the
 * dialog moves both entered URLs to the top of their histories, passes both to ConfigManagerCenter
 * in one map, and leaves the screen.
 */
package com.sina.wbsupergroup.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcff.config.ConfigManagerCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectServeActivity extends ProjectTitleActivity {

    /**
     * Each key serves three purposes: it names the history's SharedPreferences file, it is the key
     * into ConfigManagerCenter, and it is the adapter type that decides which EditText a row tap
     * fills.
     */
    private static final String SPNAME = "chaohua_serve";
    private static final String SPNAMEMAPI = "mapi_serve";

    private HistoryAdapter adapter;
    private HistoryAdapter adapterMapi;
    private ListView historyListView;
    private ListView historyListViewMapi;
    private EditText editText;
    private EditText editTextMapi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_serve);

        titleTv.setText("选择服务器");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("完成");

        editText = findViewById(R.id.edit_text);
        editTextMapi = findViewById(R.id.edit_text2);
        historyListView = findViewById(R.id.history_list);
        historyListViewMapi = findViewById(R.id.history_list2);

        // Each adapter reads or seeds its history in its constructor, so both lists are filled
        // before setAdapter attaches them.
        adapter = new HistoryAdapter(SPNAME);
        adapterMapi = new HistoryAdapter(SPNAMEMAPI);
        historyListView.setAdapter(adapter);
        historyListViewMapi.setAdapter(adapterMapi);

        // Prefills each field with the URL ConfigManagerCenter returns for that key, with the
        // cursor at the end so typing appends to it.
        editText.setText(ConfigManagerCenter.getInstance().getNetURLFromLocal(SPNAME));
        editText.setSelection(editText.getText().length());
        editTextMapi.setText(ConfigManagerCenter.getInstance().getNetURLFromLocal(SPNAMEMAPI));
        editTextMapi.setSelection(editTextMapi.getText().length());

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first field has to be non-empty; the second field's text is saved even
                // when it is empty.
                if (editText.getText().toString() == null || editText.getText().toString().length() == 0) {
                    return;
                }
                AlertDialog dialog = new AlertDialog.Builder(SelectServeActivity.this)
                        .setTitle("确定要更改？")
                        .setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("更改", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both URLs move to the top of their histories and are persisted
                                // before the map is built, so they head the lists the next time
                                // the screen opens.
                                adapter.addData(editText.getText().toString());
                                adapterMapi.addData(editTextMapi.getText().toString());
                                Map<String, String> map = new HashMap<>();
                                map.put(SPNAME, editText.getText().toString());
                                map.put(SPNAMEMAPI, editTextMapi.getText().toString());
                                ConfigManagerCenter.getInstance().setNetURL(map);
                                // Leaves the screen once the new URLs have been handed over.
                                onBackPressed();
                            }
                        }).create();
                dialog.show();
            }
        });
    }

    /**
     * List adapter over one server history; mType picks both the preferences file and which
     * EditText a row tap fills.
     */
    private class HistoryAdapter extends BaseAdapter {

        private List<String> historyData;

        private String mType;

        public HistoryAdapter(String type) {
            mType = type;
            historyData = new ArrayList<>();
            // A missing list and an empty list both count as no history, so removing every entry
            // brings back the defaults on the next launch.
            if (readFromSP(mType) == null || readFromSP(mType).size() == 0) {
                // nothing saved yet: fill in the default servers
                if (SPNAME.equals(type)) {
                    historyData.add("https://api.topics.example");
                    historyData.add("https://api.topics.example");
                    historyData.add("http://api.i.topics.example");
                } else if (SPNAMEMAPI.equals(type)) {
                    historyData.add("https://api.social.example");
                    historyData.add("http://api.social.example");
                }

                // Persists the seeded defaults so that later launches read them from the file
                // instead of seeding again.
                writeToSP(mType);
            } else {
                historyData = readFromSP(mType);
            }
        }

        /**
         * Returns an empty list when the p_h key is absent; otherwise returns the list parsed from
         * the JSON array stored under p_h.
         */
        private List<String> readFromSP(String prefName) {
            SharedPreferences preferences  = getSharedPreferences(prefName, MODE_PRIVATE);
            List<String> history = new ArrayList<>();
            String historyString = preferences.getString("p_h", null);
            if (historyString == null) {
                return history;
            }
            history = JSON.parseArray(historyString, String.class);
            return history;
        }

        private void writeToSP(String prefName) {
            if (historyData == null || historyData.size() < 0) {
                return;
            }
            SharedPreferences sp = getSharedPreferences(prefName, MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // clear() wipes every key in this file first, so the file only ever holds the p_h
            // array.
            editor.clear();
            editor.putString("p_h", JSON.toJSONString(historyData));
            // apply() writes asynchronously; the adapter keeps showing the in-memory list.
            editor.apply();
        }

        /**
         * Puts url first, drops any earlier copy of it, keeps the other entries in their order,
         * then redraws and saves. Example: adding b to [a, b, c] gives [a, c], reversed [c, a],
         * appended [c, a, b], reversed [b, a, c].
         */
        public void addData(String url) {
            if (historyData.contains(url)) {
                historyData.remove(url);
            }
            if (historyData.size() != 0) {
                Collections.reverse(historyData);
            }
            historyData.add(url);
            Collections.reverse(historyData);
            notifyDataSetChanged();
            writeToSP(mType);
        }

        @Override
        public int getCount() {
            return historyData.size();
        }

        public List<String> getData() {
            return historyData;
        }

        @Override
        public String getItem(int position) {
            return historyData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so an entry's id shifts when an entry above it is added or
            // removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectServeActivity.this).inflate(R.layout.serve_history_item_layout, parent, false);
                // The listener is set once per inflated row and reads the text from the row's
                // holder at tap time, so a recycled row fills in the entry it currently shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SPNAME.equals(mType)) {
                            editText.setText(((ViewHolder) v.getTag()).history_text.getText().toString());
                            editText.setSelection(editText.getText().length());
                        } else if (SPNAMEMAPI.equals(mType)) {
                            editTextMapi.setText(((ViewHolder) v.getTag()).history_text.getText().toString());
                            editTextMapi.setSelection(editTextMapi.getText().length());
                        }
                    }
                });
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.history_text.setText(historyData.get(position));
            return convertView;
        }

        /**
         * List.remove(Object) drops only the first equal entry; the list is then redrawn and the
         * file rewritten.
         */
        public void removeData(String url) {
            historyData.remove(url);
            notifyDataSetChanged();
            writeToSP(mType);
        }

        public class ViewHolder {
            private TextView history_text;
            private ImageView remove_history_img;

            public ViewHolder(View itemView) {
                history_text = itemView.findViewById(R.id.serve_history_text);
                remove_history_img = itemView.findViewById(R.id.remove_serve_history_img);
                // Removes by the text the row shows now rather than by position, so it still
                // matches after the row is recycled.
                remove_history_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeData(history_text.getText().toString());
                    }
                });
            }
        }
    }

}
