/*
 * Parses the schedule filter response into three lists: every date string under data.dates.all,
 * the disciplines and the venues. Disciplines and venues both end up as
 * TokyoOlympicScheduleDisciplineBean with a code and a name, so they can be handled alike. A null
 * result means the body could not be read, and a failed answer returns this with code and message
 * set. Each section is read on its own, so a missing dates block does not stop disciplines or
 * venues.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.api.ApiResponse;

import com.obneren.ResponseParser;
import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TokyoOlympicScheduleDisciplineAndDateParser implements ResponseParser<TokyoOlympicScheduleDisciplineAndDateParser> {

    /**
     * These lists are final and only appended to, so repeated parse calls on one instance
     * accumulate results.
     */
    private final List<String> allDatesArray = new ArrayList<>();
    private final List<TokyoOlympicScheduleDisciplineBean> disciplines = new ArrayList<>();
    private final List<TokyoOlympicScheduleDisciplineBean> venues = new ArrayList<>();
    private int responseCode;
    private String responseMessage;

    public List<String> getAllDatesArray() {
        return allDatesArray;
    }

    public List<TokyoOlympicScheduleDisciplineBean> getDisciplines() {
        return disciplines;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public List<TokyoOlympicScheduleDisciplineBean> getVenues() {
        return venues;
    }

    @Override
    public TokyoOlympicScheduleDisciplineAndDateParser parse(byte[] response, String src) throws Exception {
        ApiResponse apiResponse = ApiResponse.parseBytes(response, src);
        if(apiResponse == null || apiResponse.result == null){
            return null;
        }
        if(!apiResponse.isSuccess()){
            responseCode = apiResponse.code;
            responseMessage = apiResponse.msg;
            return this;
        }
        JSONObject dataObject = apiResponse.result.optJSONObject("data");
        if(dataObject == null){
            return this;
        }
        JSONObject datesJson = dataObject.optJSONObject("dates");
        if(datesJson != null){
            JSONArray datesJsonArr = datesJson.optJSONArray("all");
            if(datesJsonArr != null){
                for(int i = 0; i < datesJsonArr.length(); i++){
                    // Empty strings are dropped, so an array such as ["a", "", "b"] yields two
                    // dates.
                    String s = datesJsonArr.optString(i);
                    if(!TextUtils.isEmpty(s)){
                        allDatesArray.add(s);
                    }
                }
            }
        }
        JSONArray disciplinesArr = dataObject.optJSONArray("disciplines");
        if(disciplinesArr != null){
            for(int i = 0; i < disciplinesArr.length(); i++){
                // Each element is taken as its JSON text and decoded by the bean, which uses its
                // first key as the code.
                String s = disciplinesArr.optString(i);
                if(!TextUtils.isEmpty(s)){
                    TokyoOlympicScheduleDisciplineBean bean = new TokyoOlympicScheduleDisciplineBean();
                    bean.decodeJSON(s);
                    disciplines.add(bean);
                }
            }
        }
        JSONArray venuesJsonArr = dataObject.optJSONArray("venues");
        if(venuesJsonArr != null){
            for(int i = 0; i< venuesJsonArr.length(); i++){
                String s = venuesJsonArr.optString(i);
                if(!TextUtils.isEmpty(s)){
                    // Venue entries carry explicit code and name keys, unlike disciplines; the
                    // values are copied into a discipline bean so both lists share one type.
                    OlympicScheduleVenueBean bean = new OlympicScheduleVenueBean();
                    bean.decodeJSON(s);
                    TokyoOlympicScheduleDisciplineBean temp = new TokyoOlympicScheduleDisciplineBean();
                    temp.code = bean.code;
                    temp.name = bean.name;
                    venues.add(temp);
                }
            }
        }

        return this;
    }


    /**
     * Reads a venue from an object with code and name keys; empty input leaves both fields null,
     * and a missing key gives an empty string.
     */
    public class OlympicScheduleVenueBean extends BaseJSONParserBean{

        public String code;
        public String name;


        @Override
        public void decodeJSON(String src) throws Exception {
            if(TextUtils.isEmpty(src)){
                return;
            }
            JSONObject jsonObject = new JSONObject(src);
            code = jsonObject.optString("code");
            name = jsonObject.optString("name");
        }
    }

    /**
     * Decodes like the venue bean: code and name keys, with both fields left null on empty input.
     */
    public class TokyoOlympicScheduleCountryBean extends BaseJSONParserBean{

            public String code;
            public String name;

        @Override
        public void decodeJSON(String src) throws Exception {
            if(TextUtils.isEmpty(src)){
                return;
            }
            JSONObject jsonObject = new JSONObject(src);
            code = jsonObject.optString("code");
            name = jsonObject.optString("name");

        }
    }

    /**
     * Holds one discipline written as a single-entry object whose key is the code and whose value
     * is the name.
     */
    public class TokyoOlympicScheduleDisciplineBean extends BaseJSONParserBean{

        public String code;
        public String name;

        @Override
        public void decodeJSON(String src) throws Exception {
            if(TextUtils.isEmpty(src)){
                return;
            }
            JSONObject jsonObject = new JSONObject(src);
            // 第一个键为项目代码，其值为项目名称
            Iterator<String> iterator = jsonObject.keys();
            // For {"K":"V"} this gives code K and name V; an empty object leaves both null, and
            // any key after the first the iterator yields is ignored.
            if(iterator != null && iterator.hasNext()){
                code = iterator.next();
                name = jsonObject.getString(code);
            }

        }
    }
}
