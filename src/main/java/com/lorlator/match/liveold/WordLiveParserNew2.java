/*
 * After the base parse, reads the same text again into WordLiveNew2Bean and sorts its supported
 * entries from newest to oldest by numeric id. It then records the ids of the first and last
 * entries, so callers can tell which range a response covered.
 */
package com.lorlator.match.liveold;

import android.annotation.TargetApi;
import android.os.Build;

import com.lorlator.match.liveold.WordLiveNew2Bean.Data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class WordLiveParserNew2 extends WordLiveParserNewBase {
    /**
     * Both ids start as "" and keep their previous values when a response has no entries or fails
     * to parse.
     */
    String lastdataId = "";
    String firstdataId = "";
    public ArrayList<Data> sortedList = new ArrayList<>();

    @Override
    public void parse(String jsonData) {
        super.parse(jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            WordLiveNew2Bean wordLiveNew2Bean = new WordLiveNew2Bean(jsonObject);
            ArrayList<Data> data = wordLiveNew2Bean.getData();

            // This is the bean's own list, sorted in place rather than copied.
            sortedList = data;
            // newest first: descending by numeric id
            Comparator<Data> comparator = new Comparator<WordLiveNew2Bean.Data>() {

                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public int compare(Data lhs, Data rhs) {
                    // Uses Data.hashCode as the key with the larger value first: ids "30", "x",
                    // "12" end up as 30, 12, x, since "x" maps to -1.
                    return Integer.compare(rhs.hashCode(), lhs.hashCode());
                }
            };
            Collections.sort(sortedList, comparator);
            if (sortedList != null && sortedList.size() > 0) {
                firstdataId = sortedList.get(0).getId();
                lastdataId = sortedList.get(sortedList.size() - 1).getId();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getFirstdataId() {
        return firstdataId;
    }

    public String getLastDataid() {
        return lastdataId;
    }
}
