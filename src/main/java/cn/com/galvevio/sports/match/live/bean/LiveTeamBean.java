/*
 * Holds one team in a live room: id, short and full names, logo and a rank. Equality and hash code
 * depend only on teamId, so two beans with the same id count as one team in sets and maps.
 */
package cn.com.galvevio.sports.match.live.bean;

import java.io.Serializable;

public class LiveTeamBean implements Serializable {
    private static final long serialVersionUID = -3352396982581028474L;
    public String teamId;

    public String shortName;
    public String name;
    public String logo;
    /**
     * Starts at 1 until it is set.
     */
    public int rank = 1;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveTeamBean)) {
            return false;
        }
        LiveTeamBean other = (LiveTeamBean) obj;
        // teamId must be set before equals or hashCode is used, since both call methods on it
        // directly.
        return teamId.equals(other.teamId);
    }

    @Override
    public int hashCode() {
        return teamId.hashCode();
    }
}
