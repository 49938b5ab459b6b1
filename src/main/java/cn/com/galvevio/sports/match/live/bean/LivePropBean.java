/*
 * Describes one gift prop in a live room, filled from a JSON object by parseFrom. A prop counts as
 * free when its wealth is empty or "0". calculatePoints turns a position value into points by
 * dividing by the wealth, while free props get a fixed score. Equality and hashing use both the
 * prop id and the prop name. The download state and the selection flags can be returned to their
 * defaults with reset.
 */
package cn.com.galvevio.sports.match.live.bean;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.base.util.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivePropBean implements Serializable {

    private static final long serialVersionUID = 4854849844906938562L;
    /**
     * Volatile so that a change made on one thread is seen by the others; reset puts it back to 3.
     */
    public volatile int state = 3; // 下载状态
    public String propId; // 礼物ID
    public String propLogo; // 礼物logo
    public String propName; // 礼物名称
    public String wealth; // 礼物价值
    public String hot; // 礼物加热值
    public String level; // 礼物等级
    public boolean reset;
    public boolean selected; // 是否被选中
    public boolean free; // 是否免费礼物
    // 计算算出的能打赏到礼物的经验点
    public int points;
    // gif动画地址
    public List<String> gifs;
    // 图片地址列表
    public List<String> imgs;

    private void setPoints(int points) {
        this.points = points;
    }

    /**
     * A null object leaves every field untouched, and keys missing from the JSON object become
     * empty strings through optString.
     */
    public void parseFrom(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        propId = jsonObject.optString("pid");
        propLogo = jsonObject.optString("plogo");
        propName = jsonObject.optString("pname");
        jsonObject.optString("pdesc");
        jsonObject.optString("ptype");
        wealth = jsonObject.optString("wealth");
        // An absent, empty or "0" wealth marks the prop as free, and calculatePoints relies on
        // that flag.
        if (TextUtils.isEmpty(wealth) || "0".equals(wealth)) {
            free = true;
        } else {
            free = false;
        }
        hot = jsonObject.optString("hot");
        // Defaults an empty heat value to "0", so RewardBean copies a non-empty string.
        if (TextUtils.isEmpty(hot)){
            hot = "0";
        }
        level = jsonObject.optString("plevel");
        // The lists are built only when the array exists and is non-empty; otherwise gifs and imgs
        // keep their earlier value, which is null on a fresh bean.
        JSONArray gifArray = jsonObject.optJSONArray("gifs");
        if (gifArray != null && gifArray.length() > 0) {
            gifs = new ArrayList<>(gifArray.length());
            for (int i = 0; i < gifArray.length(); i++) {
                gifs.add(gifArray.optString(i));
            }
        }
        JSONArray imgsArray = jsonObject.optJSONArray("imgs");
        if (imgsArray != null && imgsArray.length() > 0) {
            imgs = new ArrayList<>(imgsArray.length());
            for (int i = 0; i < imgsArray.length(); i++) {
                imgs.add(imgsArray.optString(i));
            }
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
        LivePropBean other = (LivePropBean) obj;
        // Two props are equal only when both the id and the name match, which fits the fields used
        // by hashCode.
        return propId.equals(other.propId) && propName.equals(other.propName);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(propId, propName);
    }

    /**
     * Clears the reset and selected flags and returns the download state to 3.
     */
    public void reset() {
        reset = false;
        selected = false;
        state = 3;
    }

    /**
     * Free props always get 1000. Otherwise the result is integer division: position 250 with
     * wealth "60" gives 250 / 60 = 4. A wealth that parses to 0 is replaced by a divisor of 1, so
     * the result is the position itself.
     */
    public void calculatePoints(int position) {
        if (free) {
            setPoints(1000);
        } else {
            setPoints(position / (NumberUtils.parseIntSafe(wealth) == 0 ? 1 : NumberUtils.parseIntSafe(wealth)));
        }
    }
}
