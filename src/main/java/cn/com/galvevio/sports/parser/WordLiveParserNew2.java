/*
 * Parses a live-commentary response into messages sorted newest first and records the ids at both
 * ends of that order. parse runs the base class parse first, then rebuilds sortedList from the
 * same text and records firstdataId and lastdataId.
 */
package cn.com.galvevio.sports.parser;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class WordLiveParserNew2 extends WordLiveParserNewBase {

    String lastdataId="";
    String firstdataId="";
    public ArrayList<LiveMessageList.LiveMessage> sortedList = new ArrayList<>();

    public String getFirstdataId(){
        return firstdataId;
    }

    public String getLastDataid() {
        return lastdataId;
    }

    @Override
    public void parse(String  data) {
        super.parse(data);
        try {
            JSONObject jo = new JSONObject(data);
            sortedList = new LiveMessageList(jo).getItems();
            // Sorts in descending order of LiveMessage.hashCode, which is the numeric id or -1, so
            // messages without a numeric id fall to the end. For example, ids 12, 15 and abc sort
            // as 15, 12, abc, which gives firstdataId "15" and lastdataId "abc".
            Comparator<LiveMessageList.LiveMessage> comparator = new Comparator<LiveMessageList.LiveMessage>() {
                // The annotation marks the comparator for Android lint as needing KITKAT for
                // Integer.compare.
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public int compare(LiveMessageList.LiveMessage lhs, LiveMessageList.LiveMessage rhs) {
                    // 按消息id逆向排序

                    return Integer.compare(rhs.hashCode(), lhs.hashCode());

                }
            };

            // Collections.sort is stable, so messages that share a key keep their order from the
            // response.
            Collections.sort(sortedList, comparator);

            // An empty result leaves both ids at their earlier values, which are "" before any
            // parse that finds messages.
            if(sortedList!=null&&sortedList.size()>0) {
                firstdataId = sortedList.get(0).getMessageId();
                lastdataId = sortedList.get(sortedList.size()-1).getMessageId();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
