/*
 * Adds a camp and a match id to the app's team bean and bases equality on the match id alone.
 */
package com.lorlator.match.livenew;

/**
 * The side a user cheers for in a live room: the team (teamId, teamName, teamIcon), its camp
 * (3 home, 2 visiting) and the live cast it was chosen in. The chosen sides are kept in one set
 * ("LiveSelectTeamList"), one entry per live cast, so beans are equal by matchId.
 */
public class LiveTeamBean extends cn.com.galvevio.sports.model.LiveTeamBean {
    private static final long serialVersionUID = 1L;

    public int teamCamp;
    public String matchId;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveTeamBean)) {
            return false;
        }
        String otherId = ((LiveTeamBean) obj).matchId;
        return matchId == null ? otherId == null : matchId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return matchId == null ? 0 : matchId.hashCode();
    }
}
