/*
 * Collects up to three interactive entries for a personal page from the "data" object, in the
 * order "chpost", "cmnt", "chstar". Each entry is a PersonalSingleInteractiveInfoBean filled by
 * decodeJSON from the object's re-serialized text. An optional nested "sima" object is decoded the
 * same way into its own bean.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import com.obneren.AResponseParser;
import com.rentarex.bean.BaseJSONParserBean;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonalInteractiveInfoParser implements AResponseParser<PersonalInteractiveInfoParser> {

    /**
     * Absent entries are simply skipped, so a list index does not identify an entry kind; the list
     * is only appended to, so it grows if parse runs twice.
     */
    private List<PersonalSingleInteractiveInfoBean> interactiveInfoBeanList = new ArrayList<>();

    public List<PersonalSingleInteractiveInfoBean> getInteractiveInfoBeanList(){
        return interactiveInfoBeanList;
    }

    @Override
    public PersonalInteractiveInfoParser parse(byte[] content, String charset) throws Exception {
        Status status = Status.parse(content, charset);
        // Any missing or failed status returns null, so unlike the parsers that keep a response
        // code, no failure details are kept here.
        if(status == null || status.result == null || !status.isSuccess())
            return null;
        JSONObject dataJSONObject = status.result.optJSONObject("data");
        if(dataJSONObject != null){
            JSONObject postJSONObject = dataJSONObject.optJSONObject("chpost");
            if(postJSONObject != null){
                PersonalSingleInteractiveInfoBean postInfo = new PersonalSingleInteractiveInfoBean();
                // A malformed entry makes decodeJSON throw, and the exception leaves parse through
                // its throws clause, so later entries are not read.
                postInfo.decodeJSON(postJSONObject.toString());
                interactiveInfoBeanList.add(postInfo);
            }
            JSONObject cmtJSONObject = dataJSONObject.optJSONObject("cmnt");
            if(cmtJSONObject != null){
                PersonalSingleInteractiveInfoBean commentInfo = new PersonalSingleInteractiveInfoBean();
                commentInfo.decodeJSON(cmtJSONObject.toString());
                interactiveInfoBeanList.add(commentInfo);
            }
            JSONObject attentionJSONObject = dataJSONObject.optJSONObject("chstar");
            if(attentionJSONObject != null){
                PersonalSingleInteractiveInfoBean attentionInfo = new PersonalSingleInteractiveInfoBean();
                attentionInfo.decodeJSON(attentionJSONObject.toString());
                interactiveInfoBeanList.add(attentionInfo);
            }
        }
        return this;
    }
    public static class PersonalSingleInteractiveInfoBean extends BaseJSONParserBean{
        public String title;
        public String value;
        public String schema;
        public PersonalSingleInteractiveInfoSimaBean sima;

        @Override
        public void decodeJSON(String jsonString) throws Exception {
            // An empty string leaves every field null; otherwise optString turns missing keys into
            // empty strings, and sima stays null when there is no nested "sima" object.
            if(TextUtils.isEmpty(jsonString))
                return;
            JSONObject itemJSONObject = new JSONObject(jsonString);
            this.title = itemJSONObject.optString("title");
            this.value = itemJSONObject.optString("value");
            this.schema = itemJSONObject.optString("schema");
            JSONObject simaJSONObject = itemJSONObject.optJSONObject("sima");
            if(simaJSONObject != null){
                this.sima = new PersonalSingleInteractiveInfoSimaBean();
                this.sima.decodeJSON(simaJSONObject.toString());
            }
        }
    }

    public static class PersonalSingleInteractiveInfoSimaBean extends BaseJSONParserBean {
        public String eventType;
        public String eventKey;
        public String channel;

        @Override
        public void decodeJSON(String jsonString) throws Exception {
            if(TextUtils.isEmpty(jsonString)){
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            // The short keys "et" and "ek" map to eventType and eventKey.
            eventType = jsonObject.optString("et");
            eventKey = jsonObject.optString("ek");
            channel = jsonObject.optString("channel");
            String attribute = jsonObject.optString("attribute");
        }
    }
}
