package cn.com.galvevio.sports.message;

import android.text.TextUtils;

import com.base.log.Config;
import com.base.util.ConvertUtils;
import com.base.util.DateUtil;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageSysParkParser extends BaseParser {

    private static final long serialVersionUID = -7683070030550246806L;
    private ArrayList<MsgParkSysInfo> mParkSysInfos = new ArrayList<MsgParkSysInfo>();

    private void parseDetailJson(JSONArray arr) {
        if (arr == null)return;
        JSONObject jsonObj;
        MsgParkSysInfo parkSysInfo;
        for (int i = 0; i < arr.length(); i++) {
            jsonObj = arr.optJSONObject(i);
            parkSysInfo = new MsgParkSysInfo();

            parkSysInfo.id = jsonObj.optString("id");
            parkSysInfo.type = jsonObj.optString("type");
            if (jsonObj.has("content")) {
                JSONObject contentJson = jsonObj.optJSONObject("content");
                if (contentJson == null) {
                    setCode(-1);
                    return;
                }
                parkSysInfo.content.text = contentJson.optString("text");
                parkSysInfo.content.link = contentJson.optString("link");
                parkSysInfo.content.sendtime = contentJson.optString("sendtime");
                parseUseInfo(contentJson, "sender", parkSysInfo.content.sender);
                parseUseInfo(contentJson, "receiver", parkSysInfo.content.receiver);
            }
            mParkSysInfos.add(parkSysInfo);
        }
        processData();
    }

    private void parseJson(JSONObject jsonObj) {
        mParkSysInfos.clear();
        if (jsonObj == null) return;
        if (jsonObj.has("sysnotify")) {
            parseDetailJson(jsonObj.optJSONArray("sysnotify"));
        }
    }

    private void parseUseInfo(JSONObject jsonObj, String nodeName, MsgParkSysInfo.MsgParkUseInfo useInfo) {
        if (jsonObj == null) return;
        if (jsonObj.has(nodeName)) {
            JSONObject userJson = jsonObj.optJSONObject(nodeName);
            if (userJson == null) return;
            useInfo.uid = userJson.optString("uid");
            useInfo.avatar = userJson.optString("avatar");
            useInfo.screen = userJson.optString("screen");
        }
    }

    public ArrayList<MsgParkSysInfo> getParkSysInfos() {
        return mParkSysInfos;
    }

    @Override
    public void parse(String jsonString) {
        super.parse(jsonString);
        Config.e(jsonString);
        if (getCode() == 0) {
            JSONObject jsonObj = getObj();
            JSONObject dataJson = jsonObj.optJSONObject("data");
            parseJson(dataJson);
        } else {
            setCode(-1);
        }
    }

    public void processData() {
        String timeShow;
        long lastLongTime = 0L;

        for (MsgParkSysInfo info : mParkSysInfos) {
            long curLongTime = 1L;
            MsgParkSysInfo.MsgParkContent content = info.content;
            String sendTime = content.sendtime;
            if (!TextUtils.isEmpty(sendTime)) {
                if (sendTime.contains(".")) {
                    sendTime = sendTime.split("\\.")[0];
                }
                curLongTime = DateUtil.convertYMDTime(ConvertUtils.convertToLong(sendTime, 0L));
            }
            if (lastLongTime == curLongTime) {
                content.showtime = "";
            } else {
                timeShow = DateUtil.getDateFormatByLong(sendTime, DateUtil.simpleDateFormat_MM_DD, true);
                content.showtime = timeShow;
                lastLongTime = curLongTime;
            }
        }
    }
}
