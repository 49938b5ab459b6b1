/*
 * Holds one cheering prop as parsed from a server JSON object, plus client-side state: how many of
 * it the user can afford, whether it is selected or being sent, and a countdown. Equality and
 * hashing use pid and pname together, so two parses of the same prop compare equal.
 */
package com.lorlator.match.livenew;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.base.util.ConvertUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播加油道具
 */
public class LivePropBean implements Serializable {
    private static final long serialVersionUID = 4854849844906938562L;
    public String pid; //道具ID
    public String plogo;
    public String pname;
    public String pdesc;
    public String ptype;
    public String wealth;//多少红火
    /**
     * Derived in parserPropData: true when wealth is empty or "0".
     */
    public boolean isFree;//免费吗
    public String hot; //热度
    public String plevel;
    public List<String> gifs;
    public List<String> imgs;

    //以下字段，动态生成
    public int redCount;//算出是几个红火
    public boolean isChecked;//是否被选中
    public boolean isContinue;//是否点击了赠送
    /**
     * Volatile, so a write from one thread is seen by readers on others; resetStatus restores it
     * to 3 along with the two flags.
     */
    public volatile int countDown = 3;


    private void setRedCount(int redCount) {
        this.redCount = redCount;
    }

    /**
     * Free props get a fixed 1000. Otherwise the result is the integer division of the user's
     * power by the price, with a price that converts to 0 treated as 1 so there is no division by
     * zero. For power 250 and wealth "30" the result is 8.
     */
    public void calculateRedCount(int currentPower) {
        if (isFree) {
            setRedCount(1000);
        } else {
            int wealth = ConvertUtils.convertToInt(this.wealth) == 0 ? 1 : ConvertUtils.convertToInt(this.wealth);
            setRedCount(currentPower / wealth);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof LivePropBean)) {
            return false;
        }

        LivePropBean propBean = (LivePropBean) obj;
        if (pid.equals(propBean.pid) && pname.equals(propBean.pname)) {
            return true;
        }

        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(pid, pname);
    }

    public void parserPropData(JSONObject propJSONObject) {
        if (propJSONObject == null) return;
        pid = propJSONObject.optString("pid");
        plogo = propJSONObject.optString("plogo");
        pname = propJSONObject.optString("pname");
        pdesc = propJSONObject.optString("pdesc");
        ptype = propJSONObject.optString("ptype");
        wealth = propJSONObject.optString("wealth");
        // optString gives an empty string when the key is missing, so a prop without a price
        // counts as free.
        isFree = TextUtils.isEmpty(wealth) || "0".equals(wealth);
        hot = propJSONObject.optString("hot");
        if (TextUtils.isEmpty(hot)) {
            hot = "0";
        }
        plevel = propJSONObject.optString("plevel");
        JSONArray gifJsonArray = propJSONObject.optJSONArray("gifs");
        // gifs and imgs keep their previous value, which is null for a new bean, when the array is
        // absent or empty.
        if (gifJsonArray != null && gifJsonArray.length() > 0) {
            gifs = new ArrayList<>(gifJsonArray.length());
            for (int k = 0; k < gifJsonArray.length(); k++) {
                gifs.add(gifJsonArray.optString(k));
            }
        }
        JSONArray imgJsonArray = propJSONObject.optJSONArray("imgs");
        if (imgJsonArray != null && imgJsonArray.length() > 0) {
            imgs = new ArrayList<>(imgJsonArray.length());
            for (int j = 0; j < imgJsonArray.length(); j++) {
                imgs.add(imgJsonArray.optString(j));
            }
        }
    }

    public void resetStatus() {
        this.isChecked = false;
        this.isContinue = false;
        this.countDown = 3;
    }
}
