/*
 * Serializable choice of one team in one match, compared by match id alone.
 */
package cn.com.galvevio.sports.model;

import java.io.Serializable;

/**
 * 选择队伍后封装
 */

public class LiveSelectTeamBean implements Serializable {
    public String teamId;  //队id
    public String matchId; //比赛id
    public String teamName;//队名
    public String teamIcon;//队图标
    public String teamCamp;//主或客


    //按比赛id比较
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
           return true;
        }
        if (!(obj instanceof LiveSelectTeamBean)) {
            return false;
        }
        LiveSelectTeamBean bean = (LiveSelectTeamBean)obj;
        // Only matchId decides equality, so the other team of the same match gives an equal bean
        // and a HashSet keeps one choice per match; matchId must be non-null.
        return matchId.equals(bean.matchId);
    }

    @Override
    public int hashCode() {
        // Hashes matchId alone to stay consistent with equals.
        return matchId.hashCode();
    }
}
