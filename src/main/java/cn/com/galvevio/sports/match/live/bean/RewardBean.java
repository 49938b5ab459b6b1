/*
 * Records a gift sent to a team camp. It is built by copying the display fields of a LivePropBean
 * and adding a target camp and a count that starts at 1. Equality and hashing use only propId, so
 * two rewards of the same prop sent to different camps compare as equal.
 */
package cn.com.galvevio.sports.match.live.bean;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.List;
import java.util.Objects;

public class RewardBean {
    public String propId;
    public String propLogo;
    public String propName; // 礼物名称
    public int rewardCount = 1;
    public String level;
    public List<String> imgs;
    public String hot; // 礼物加热值

    public int targetTeamCamp;

    /**
     * Copies the fields by reference, so imgs is the same list object as the source prop's, and a
     * later change to that list shows in both beans.
     */
    public RewardBean(LivePropBean propBean, int targetTeamCamp) {
        this.propId = propBean.propId;
        this.propLogo = propBean.propLogo;
        this.propName = propBean.propName;
        this.level = propBean.level;
        this.imgs = propBean.imgs;
        this.hot = propBean.hot;
        this.targetTeamCamp = targetTeamCamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RewardBean)) {
            return false;
        }
        RewardBean other = (RewardBean) obj;

        // Only the prop id counts, and the target camp and count are ignored.
        return propId.equals(other.propId);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null propId, but equals above still calls propId.equals.
        return Objects.hashCode(propId);
    }

    @Override
    public String toString() {
        // Prints only the camp, the prop name and the count.
        return "ReWardBean{" +
                "targetTeamCamp=" + targetTeamCamp +
                ", pname='" + propName + '\'' +
                ", rewardCount=" + rewardCount +
                '}';
    }
}
