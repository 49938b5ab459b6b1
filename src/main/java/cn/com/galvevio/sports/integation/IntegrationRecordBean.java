/*
 * parse maps msg, point and create_time with opt getters, so absent fields become an empty string
 * or 0 and never throw; the fixed serialVersionUID keeps serialized forms compatible as long as
 * the fields stay the same.
 */
package cn.com.galvevio.sports.integation;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One entry of the points record: what it was for (msg), the points (negative when spent) and
 * when (createTime, as the server sends it).
 */
public class IntegrationRecordBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String msg;
    public int point;
    public long createTime;

    static IntegrationRecordBean parse(JSONObject item) {
        IntegrationRecordBean bean = new IntegrationRecordBean();
        bean.msg = item.optString("msg");
        bean.point = item.optInt("point");
        bean.createTime = item.optLong("create_time");
        return bean;
    }
}
