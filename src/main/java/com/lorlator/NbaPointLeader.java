/*
 * Plain bean with four text fields and no checks. A stat is stored and shown exactly as received,
 * and a field that was never set stays null.
 */
package com.lorlator;

/**
 * A team's top scorer of a finished NBA game, as listed in the schedule (player, points,
 * rebounds, assists).
 */
public class NbaPointLeader {
    private String player;
    /**
     * Kept as text, not as a number, so anyone comparing or summing scores has to parse it first.
     */
    private String points;
    private String rebounds;
    private String assists;

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getRebounds() {
        return rebounds;
    }

    public void setRebounds(String rebounds) {
        this.rebounds = rebounds;
    }

    public String getAssists() {
        return assists;
    }

    public void setAssists(String assists) {
        this.assists = assists;
    }
}
