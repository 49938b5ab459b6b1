/*
 * Keeps one day of push-connection statistics: an anchor timestamp that marks the day, accumulated
 * interaction time in milliseconds, the last activity time and eight packet counters. The state
 * lives as a JSON string in shared preferences. Callers load it, check isActiveToday, then either
 * call updateDuration or countPacket, or reset it, and finally save it back. isReportable filters
 * out days with an implausible duration before a copy is sent out. Every field has to be handled
 * in reset, copy, toString, load and save alike, or it is lost or carried into the next day.
 */
package com.sina.push.service.report;

import android.content.Context;
import android.text.TextUtils;

import com.sina.push.utils.SharedPreferenceWrapper;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MPSDaily implements Serializable {
    private long anchorTs; // 作为当日判断的依据
    private long duration; // 互动时长，单位毫秒
    private long lastActiveTs; // 最后一次活动的时间戳
    private int heartBeatPacket = 0; // 心跳包
    private int pushMsgPacket = 0; // 推送消息
    private int disconnectPacket = 0; // 断开长链
    private int clickMsgPacket = 0; // 点击消息
    private int actionPacket = 0; // 应用行为
    private int wesyncMsgPacket = 0; // wesync消息
    private int reverseHeartBeatPacket = 0;
    private int smartHeartBeatPacket = 0;
    
    /**
     * 是否是本日数据
     */
    public boolean isActiveToday() {
        // Compares calendar dates in the default time zone. A new or never-saved instance has
        // anchorTs 0, which falls on a past date, so it is never active today and callers take the
        // reset path.
        return isSameDay(System.currentTimeMillis(), anchorTs);
    }

    /**
     * 记录当前时间为最后活动时间
     */
    public void markActive() {
        // Unlike updateDuration, this adds nothing to duration, so the gap since the previous
        // activity is dropped.
        lastActiveTs = System.currentTimeMillis();
    }

    /**
     * 将当前时间与前次活动时间的差值累加到互动时长，异常值不处理
     */
    public void updateDuration() {
        long now = System.currentTimeMillis();
        // A lastActiveTs of 0 means no activity has been recorded yet, so the first call only sets
        // the timestamp. Example: lastActiveTs at 10:00:00.000 and now at 10:00:05.000 adds 5000
        // ms.
        if (lastActiveTs > 0) {
            long span = now - lastActiveTs;
            // A zero or negative span, as when the clock moves backwards, adds nothing, but
            // lastActiveTs still moves to now.
            if (span > 0) {
                duration += span;
            }
        }
        lastActiveTs = now;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns copy() instead of calling super.clone(), so no Cloneable check happens and the
        // declared exception is not thrown here.
        return copy();
    }

    /**
     * 本日数据重置
     */
     public void reset() {
        // The timing fields and the packet counters all restart.
        anchorTs = System.currentTimeMillis();
        duration = 0;
        // Starting lastActiveTs at the reset moment makes the next updateDuration count from now
        // instead of treating it as a first call.
        lastActiveTs = anchorTs;
        heartBeatPacket = 0;
        pushMsgPacket = 0;
        disconnectPacket = 0;
        clickMsgPacket = 0;
        actionPacket = 0;
        wesyncMsgPacket = 0;
        reverseHeartBeatPacket = 0;
        smartHeartBeatPacket = 0;
    }

    /**
     * Both bounds are strict: a duration of 3000 ms is rejected and 3001 ms passes. An anchorTs of
     * 0 means the record was never reset and is rejected.
     */
    public boolean isReportable() {
        // 过滤出正常互动时长（3秒到1天之间）
        return anchorTs > 0 && duration > 3000L && duration < 86400000L;
    }

    public MPSDaily copy() {
        // Copies every field, so a snapshot handed to a report is unaffected when the original is
        // reset afterwards.
        MPSDaily mpsDaily = new MPSDaily();
        mpsDaily.anchorTs = anchorTs;
        mpsDaily.duration = duration;
        mpsDaily.lastActiveTs = lastActiveTs;
        mpsDaily.heartBeatPacket = heartBeatPacket;
        mpsDaily.pushMsgPacket = pushMsgPacket;
        mpsDaily.disconnectPacket = disconnectPacket;
        mpsDaily.clickMsgPacket = clickMsgPacket;
        mpsDaily.actionPacket = actionPacket;
        mpsDaily.wesyncMsgPacket = wesyncMsgPacket;
        mpsDaily.reverseHeartBeatPacket = reverseHeartBeatPacket;
        mpsDaily.smartHeartBeatPacket = smartHeartBeatPacket;
        return mpsDaily;
    }

    public int getActionPacket() {
        return actionPacket;
    }

    public long getAnchorTs() {
        return anchorTs;
    }

    public int getClickMsgPacket() {
        return clickMsgPacket;
    }

    public int getDisconnectPacket() {
        return disconnectPacket;
    }

    public long getDuration() {
        return duration;
    }

    public int getHeartBeatPacket() {
        return heartBeatPacket;
    }

    public long getLastActiveTs() {
        return lastActiveTs;
    }

    public int getPushMsgPacket() {
        return pushMsgPacket;
    }

    public int getReverseHeartBeatPacket() {
        return reverseHeartBeatPacket;
    }

    public int getSmartHeartBeatPacket() {
        return smartHeartBeatPacket;
    }

    public int getWesyncMsgPacket() {
        return wesyncMsgPacket;
    }

    public void setActionPacket(int actionPacket) {
        this.actionPacket = actionPacket;
    }

    public void setAnchorTs(long anchorTs) {
        this.anchorTs = anchorTs;
    }

    public void setClickMsgPacket(int clickMsgPacket) {
        this.clickMsgPacket = clickMsgPacket;
    }

    public void setDisconnectPacket(int disconnectPacket) {
        this.disconnectPacket = disconnectPacket;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeartBeatPacket(int heartBeatPacket) {
        this.heartBeatPacket = heartBeatPacket;
    }

    public void setLastActiveTs(long lastActiveTs) {
        this.lastActiveTs = lastActiveTs;
    }

    public void setPushMsgPacket(int pushMsgPacket) {
        this.pushMsgPacket = pushMsgPacket;
    }

    public void setReverseHeartBeatPacket(int reverseHeartBeatPacket) {
        this.reverseHeartBeatPacket = reverseHeartBeatPacket;
    }

    public void setSmartHeartBeatPacket(int smartHeartBeatPacket) {
        this.smartHeartBeatPacket = smartHeartBeatPacket;
    }

    public void setWesyncMsgPacket(int wesyncMsgPacket) {
        this.wesyncMsgPacket = wesyncMsgPacket;
    }

    @Override
    public String toString() {
        return "MPSDaily{" +
                "anchorTs=" + anchorTs +
                ", duration=" + duration +
                ", lastActiveTs=" + lastActiveTs +
                ", heartBeatPacket=" + heartBeatPacket +
                ", pushMsgPacket=" + pushMsgPacket +
                ", disconnectPacket=" + disconnectPacket +
                ", clickMsgPacket=" + clickMsgPacket +
                ", actionPacket=" + actionPacket +
                ", wesyncMsgPacket=" + wesyncMsgPacket +
                ", reverseHeartBeatPacket=" + reverseHeartBeatPacket +
                ", smartHeartBeatPacket=" + smartHeartBeatPacket +
                '}';
    }

    /**
     * Reads the JSON written by save from the same preference file and key. Missing or empty text
     * yields a record with all fields at 0.
     */
    public static MPSDaily load(Context context) {
        String json = SharedPreferenceWrapper.getInstance(context, "sina_push_pref")
                .getString("StatisticsState", "");
        MPSDaily daily = new MPSDaily();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // The three time fields use optLong with a default of 0, but the counters use
                // getInt, which throws when a key is absent. The catch then leaves that counter
                // and every later one at 0, while earlier fields keep their parsed values. Text
                // that does not parse fails in the constructor and leaves everything at 0.
                daily.anchorTs = jsonObject.optLong("anchorTs", 0);
                daily.duration = jsonObject.optLong("duration", 0);
                daily.lastActiveTs = jsonObject.optLong("lastActiveTs", 0);
                daily.heartBeatPacket = jsonObject.getInt("heartBeatPacket");
                daily.pushMsgPacket = jsonObject.getInt("pushMsgPacket");
                daily.disconnectPacket = jsonObject.getInt("disconnectPacket");
                daily.clickMsgPacket = jsonObject.getInt("clickMsgPacket");
                daily.actionPacket = jsonObject.getInt("actionPacket");
                daily.wesyncMsgPacket = jsonObject.getInt("wesyncMsgPacket");
                daily.reverseHeartBeatPacket = jsonObject.getInt("reverseHeartBeatPacket");
                daily.smartHeartBeatPacket = jsonObject.getInt("smartHeartBeatPacket");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return daily;
    }

    public void countPacket(String action) {
        // Mapping null to the empty string avoids the NullPointerException that a switch on a null
        // String throws. Empty and unknown names match no case, so nothing is counted. This is how
        // onSocketActive with no packet advances only the duration.
        switch (action == null ? "" : action) {
            case "HeartBeatPacket":
                heartBeatPacket += 1;
                break;
            case "PushMsgPacket":
                pushMsgPacket += 1;
                break;
            case "DisconnectPacket":
                disconnectPacket += 1;
                break;
            case "ClickMsgPacket":
                clickMsgPacket += 1;
                break;
            case "ActionPacket":
                actionPacket += 1;
                break;
            case "WesyncMsgPacket":
                wesyncMsgPacket += 1;
                break;
            case "ReverseHeartBeatPacket":
                reverseHeartBeatPacket += 1;
                break;
            case "SmartHeartBeatPacket":
                smartHeartBeatPacket += 1;
                break;
        }
    }

    /**
     * Overwrites the whole stored JSON; load expects exactly these key names.
     */
    public void save(Context context) {

        SharedPreferenceWrapper wrapper = SharedPreferenceWrapper.getInstance(context, "sina_push_pref");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("anchorTs", anchorTs);
            jsonObject.put("duration", duration);
            jsonObject.put("lastActiveTs", lastActiveTs);
            jsonObject.put("heartBeatPacket", heartBeatPacket);
            jsonObject.put("pushMsgPacket", pushMsgPacket);
            jsonObject.put("disconnectPacket", disconnectPacket);
            jsonObject.put("clickMsgPacket", clickMsgPacket);
            jsonObject.put("actionPacket", actionPacket);
            jsonObject.put("wesyncMsgPacket", wesyncMsgPacket);
            jsonObject.put("reverseHeartBeatPacket", reverseHeartBeatPacket);
            jsonObject.put("smartHeartBeatPacket", smartHeartBeatPacket);
        } catch (JSONException e) {
            // A failed put is only printed, and the partly filled object is still stored below.
            e.printStackTrace();
        }
        wrapper.putString("StatisticsState", jsonObject.toString());
    }

    /**
     * 两个时间戳是否在同一天
     * @param ts 待判定日期时间戳（毫秒）
     * @param anchorTs 参照日期时间戳（毫秒）
     */
    private static boolean isSameDay(long ts, long anchorTs) {
        // A single Calendar is reused: the fields for ts are read before its time is moved to
        // anchorTs.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(ts);
        int aYear = cal.get(Calendar.YEAR);
        int aMonth = cal.get(Calendar.MONTH);
        int aDay = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTimeInMillis(anchorTs);
        int bYear = cal.get(Calendar.YEAR);
        int bMonth = cal.get(Calendar.MONTH);
        int bDay = cal.get(Calendar.DAY_OF_MONTH);
        return aYear == bYear && aMonth == bMonth && aDay == bDay;
    }
}
