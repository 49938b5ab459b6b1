/*
 * Turns the feedback-history response into a list of RecordBean rows. parse first lets the base
 * parser read the raw text, then walks the "data.result" array. For each entry it maps the type
 * code to a label, formats "ctime" as a date and keeps up to three decoded picture URLs. Missing
 * data, an empty result or any exception while parsing sets code -3, which callers read through
 * the inherited code. The rows are read back with getRecordBeanList.
 */
package cn.com.galvevio.sports.personal.suggestion.model;

import android.text.TextUtils;

import cn.com.galvevio.sports.personal.suggestion.view.viewholder.RecordBean;

import com.base.util.DateUtil;
import com.base.util.URLUtil;
import com.lorlator.http.BaseParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordParser extends BaseParser {
    private List<RecordBean> mRecordBeanList = new ArrayList<>();

    @Override
    public void parse(String data) {
        super.parse(data);
        try {
            parseJson(getObj().optJSONObject("data"));
        } catch (Exception e) {
            // A null array entry, a non-numeric ctime or a "pics" value that is not an array all
            // land here, so one bad row fails the whole page.
            setCode(-3);
        }
    }

    private String getTypeData(String type) {
        // Codes outside 1 to 4, and empty input, yield an empty label rather than an error.
        if (TextUtils.isEmpty(type)) return "";
        String main = "";
        switch (type.trim()) {
            case "1":
                main = "建议";
                break;
            case "2":
                main = "故障";
                break;
            case "3":
                main = "疑问";
                break;
            case "4":
                main = "其他";
                break;
        }
        return main;
    }


    private void parseJson(JSONObject data) throws JSONException, UnsupportedEncodingException {
        if (data == null) {
            setCode(-3);
            return;
        }

        JSONArray temp = data.optJSONArray("result");
        if (temp == null || temp.length() == 0) {
            setCode(-3);
            return;
        }
        // The list is cleared only after the checks above pass, so a missing or empty result
        // leaves the beans from the previous parse in place.
        mRecordBeanList.clear();
        for (int i = 0; i < temp.length(); i++) {
            JSONObject object = temp.optJSONObject(i);

            RecordBean recordBean = new RecordBean();
            recordBean.content = object.optString("content");
            recordBean.type = getTypeData(object.optString("type"));
            recordBean.time = DateUtil.getDateFormat(Long.parseLong(object.optString("ctime")));

            // Every bean always gets three slots, with empty strings for unused ones. For example,
            // 5 URLs keep only the first three, and 2 URLs fill slots 0 and 1 and leave slot 2 as
            // "".
            int pictureNum = 3;//最大图片个数
            recordBean.pics = new String[]{"", "", ""};
            if (object.has("pics")) {
                JSONArray temp2 = object.getJSONArray("pics");
                if(temp2.length()<=pictureNum){
                    pictureNum = temp2.length();
                }
                for (int j = 0; j < pictureNum; j++) {
                    String url = temp2.getString(j);
                    recordBean.pics[j] = URLUtil.decode(url);
                }
            }

            mRecordBeanList.add(recordBean);
        }
    }

    public List<RecordBean> getRecordBeanList() {
        return mRecordBeanList;
    }
}
