/*
 * Entry in a list of followed or recommended teams and players. The JSON constructor runs
 * focusParse and then recommendParse on the same object, so recommend values overwrite fuidType,
 * fuid and teamId when both sets of keys are present. compareTo puts the host first, then followed
 * entries, then entries flagged isSplited, then recommended ones. Within the followed and
 * recommended groups, teams (fuidType "1") come before players. equals and hashCode use only
 * fuidType and name.
 */
package cn.com.galvevio.sports.worldcup.bean;

import androidx.annotation.NonNull;

import com.base.bean.BaseBean;

import org.json.JSONObject;

public class WcTeamBean extends BaseBean implements Comparable<WcTeamBean> {

    public WcTeamBean() {

    }

    /**
     * 关注球队
     */
    public WcTeamBean(JSONObject obj) {
        if (obj != null) {
            focusParse(obj);
            recommendParse(obj);
        }
    }

    private void focusParse(JSONObject jsonObj) {
        // Each field is copied only if its key exists, so absent keys keep the current value, null
        // on a new bean.
        if (jsonObj.has("fuid")) {
            fuid = jsonObj.optString("fuid");
        }
        if (jsonObj.has("fuid_type")) {
            fuidType = jsonObj.optString("fuid_type");//1:球队，2:球员
        }
        if (jsonObj.has("team_id")) {
            teamId = jsonObj.optString("team_id");
        }
    }

    private void recommendParse(JSONObject jsonObj) {
        if (jsonObj.has("title")) {
            name = jsonObj.optString("title");
        }
        if (!jsonObj.has("itemType"))
            return;
        // itemType "2" puts url into fuid and sets teamId to "0". itemType "1" puts url into
        // teamId and leaves fuid as focusParse set it. Any other value changes nothing beyond
        // name.
        String idType = jsonObj.optString("itemType");//球员 或 球队 --- 1.球队 2.球员
        if ("2".equals(idType)) {
            fuid = jsonObj.optString("url");
            fuidType = "2";
            teamId = "0";
        } else if ("1".equals(idType)) {
            teamId = jsonObj.optString("url");
            fuidType = "1";
        }
    }

    /**
     * 申请状态
     */
    public enum Status {
        UNSELECT,
        LOADING,
        FINISH,
    }

    public boolean isHost;

    /**
     * Returns null until a caller assigns hostStatus; nothing in this class sets it.
     */
    public Status getHostStatus() {
        return hostStatus;
    }

    /**
     * 球队id（FB）
     */
    public String teamId;
    /**
     * 球员id（FB）
     */
    public String fuid;

    public String fuidType;

    public String name;

    public String url;

    public boolean isSplited;
    public boolean isFocused;
    public boolean isRecommend;

    public Status hostStatus;

    @Override
    public int compareTo(@NonNull WcTeamBean focusBean) {
        //球队排在前面
        if (this.isHost) {
            return -1;
        } else if (focusBean.isHost) {
            return 1;
        }
        // For two followed entries, a team sorts before a player, and otherwise they are equal. A
        // followed entry sorts before one that is split or recommended.
        if (this.isFocused) {
            if (focusBean.isFocused) {
                if ("1".equals(this.fuidType) && !"1".equals(focusBean.fuidType)) {
                    return -1;
                } else if (!"1".equals(this.fuidType) && "1".equals(focusBean.fuidType)) {
                    return 1;
                } else {
                    return 0;
                }
            } else if (focusBean.isSplited) {
                return -1;
            } else if (focusBean.isRecommend) {
                return -1;
            }
        }
        // A split entry sorts after a followed one and before a recommended one.
        if (this.isSplited) {
            if (focusBean.isRecommend) {
                return -1;
            } else if (focusBean.isFocused) {
                return 1;
            }
        }
        // Recommended entries come after followed and split ones; among recommended entries, teams
        // come before players.
        if (this.isRecommend) {
            if (focusBean.isRecommend) {
                if ("1".equals(this.fuidType) && !"1".equals(focusBean.fuidType)) {
                    return -1;
                } else if (!"1".equals(this.fuidType) && "1".equals(focusBean.fuidType)) {
                    return 1;
                } else {
                    return 0;
                }
            } else if (focusBean.isSplited || focusBean.isFocused) {
                return 1;
            }
        }
        // Every pair not settled above, such as two entries with no flags set, compares equal.
        return 0;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof WcTeamBean))
            return false;

        WcTeamBean focusBean = (WcTeamBean) o;
        // Two beans are equal when fuidType and name both match, with null matching only null. Ids
        // are ignored, so two same-named teams with different teamId values are equal.
        if (fuidType != null ? !fuidType.equals(focusBean.fuidType) : focusBean.fuidType != null)
            return false;
        if (name != null ? !name.equals(focusBean.name) : focusBean.name != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal beans always hash alike; both fields
        // null gives 0.
        int result = fuidType != null ? fuidType.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
