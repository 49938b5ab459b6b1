/*
 * Parses the personal page configuration after a successful status. The "data" object supplies an
 * ad list from adpos.items, a single my-team entry from "myteams", grouped quick entrances from
 * entrance.groups and a show flag from usercount.show. Every entry is a PersonalEntranceItemBean
 * decoded from the JSON text of its object, with an optional nested sima bean. Any section absent
 * from the response leaves its field null or false.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import com.obneren.AResponseParser;
import com.rentarex.bean.BaseJSONParserBean;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalPageInfoParser implements AResponseParser<PersonalPageInfoParser> {


    /**
     * Null until a response contains an adpos.items array; an empty array gives an empty list.
     */
    private List<PersonalEntranceItemBean> adItemList;
    private PersonalEntranceItemBean myTeamEntranceItem;
    /**
     * Holds one inner list per group that has an "items" array, in response order; groups lacking
     * that array are dropped, while a group with an empty array stays as an empty list.
     */
    private List<List<PersonalEntranceItemBean>> quickEntranceGroups;
    private boolean showUserInteractiveInfo;

    public List<PersonalEntranceItemBean> getAdItemList() {
        return adItemList;
    }

    public PersonalEntranceItemBean getMyTeamEntranceItem() {
        return myTeamEntranceItem;
    }

    public List<List<PersonalEntranceItemBean>> getQuickEntranceGroups() {
        return quickEntranceGroups;
    }

    public boolean isShowUserInteractiveInfo() {
        return showUserInteractiveInfo;
    }

    @Override
    public PersonalPageInfoParser parse(byte[] content, String charset) throws Exception {
        Status status = Status.parse(content, charset);
        // A null status, a null result or a failed status returns null, so none of the page data
        // reaches the caller.
        if(status == null || status.result == null || !status.isSuccess())
            return null;
        JSONObject responseDataJSONObject = status.result.optJSONObject("data");
        if(responseDataJSONObject != null){
            JSONObject adJSONObject =  responseDataJSONObject.optJSONObject("adpos");
            if(adJSONObject != null){
                JSONArray itemArray = adJSONObject.optJSONArray("items");
                if(itemArray != null){
                    // A fresh list is assigned each time, so a repeated parse replaces the ad list
                    // rather than appending to it; non-object elements are skipped.
                    adItemList = new ArrayList<>();
                    for(int i = 0; i < itemArray.length(); i++){
                        JSONObject adItemJSONObject = itemArray.optJSONObject(i);
                        if(adItemJSONObject != null){
                            PersonalEntranceItemBean adItemBean = new PersonalEntranceItemBean();
                            // decodeJSON can throw on malformed text, and the exception propagates
                            // out of parse, leaving later sections unread.
                            adItemBean.decodeJSON(adItemJSONObject.toString());
                            adItemList.add(adItemBean);
                        }
                    }
                }
            }

            JSONObject myTeamJSONObject = responseDataJSONObject.optJSONObject("myteams");
            if(myTeamJSONObject != null){
                myTeamEntranceItem = new PersonalEntranceItemBean();
                myTeamEntranceItem.decodeJSON(myTeamJSONObject.toString());
            }

            JSONObject entranceJSONObject = responseDataJSONObject.optJSONObject("entrance");
            if(entranceJSONObject != null){
                JSONArray groupsArray = entranceJSONObject.optJSONArray("groups");
                if(groupsArray != null){
                    quickEntranceGroups = new ArrayList<>();
                    for(int i = 0; i < groupsArray.length(); i++){
                        JSONObject groupJSONObject = groupsArray.optJSONObject(i);
                        if(groupJSONObject != null){
                            JSONArray itemsArray = groupJSONObject.optJSONArray("items");
                            if(itemsArray != null){
                                List<PersonalEntranceItemBean> singleGroup = new ArrayList<>();
                                for(int j = 0; j < itemsArray.length(); j++){
                                    JSONObject itemJSONObject = itemsArray.optJSONObject(j);
                                    if(itemJSONObject != null){
                                        PersonalEntranceItemBean quickEntranceItemBean = new PersonalEntranceItemBean();
                                        quickEntranceItemBean.decodeJSON(itemJSONObject.toString());
                                        singleGroup.add(quickEntranceItemBean);
                                    }
                                }
                                // Added after the inner loop, so the group keeps its position even
                                // when all of its items were skipped.
                                quickEntranceGroups.add(singleGroup);
                            }
                        }
                    }
                }
            }

            JSONObject interactiveJSONObject = responseDataJSONObject.optJSONObject("usercount");
            if(interactiveJSONObject != null){
                // optBoolean yields false when "show" is missing, and it also accepts the strings
                // "true" and "false".
                showUserInteractiveInfo = interactiveJSONObject.optBoolean("show");
            }

        }

        return this;
    }
    public static class PersonalEntranceItemBean extends BaseJSONParserBean{
        public String title;
        public String pic;
        public String schema;
        public PersonalEntranceItemSimaBean sima;

        @Override
        public void decodeJSON(String jsonString) throws Exception {
            // Empty input returns early with all fields null; otherwise optString turns missing
            // keys into empty strings, and sima is built only for a nested "sima" object.
            if(TextUtils.isEmpty(jsonString))
                return;
            JSONObject itemJSONObject = new JSONObject(jsonString);
            String itemId = itemJSONObject.optString("id");
            this.title = itemJSONObject.optString("title");
            this.pic = itemJSONObject.optString("pic");
            this.schema = itemJSONObject.optString("schema");
            JSONObject simaJSONObject = itemJSONObject.optJSONObject("sima");
            if(simaJSONObject != null){
                this.sima = new PersonalEntranceItemSimaBean();
                this.sima.decodeJSON(simaJSONObject.toString());
            }
        }
    }

    public static class PersonalEntranceItemSimaBean extends BaseJSONParserBean {
        public String eventType;
        public String eventKey;
        public String channel;

        @Override
        public void decodeJSON(String jsonString) throws Exception {
            if(TextUtils.isEmpty(jsonString)){
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            // The short keys "et" and "ek" fill eventType and eventKey.
            eventType = jsonObject.optString("et");
            eventKey = jsonObject.optString("ek");
            channel = jsonObject.optString("channel");
            String attribute = jsonObject.optString("attribute");
        }
    }
}
